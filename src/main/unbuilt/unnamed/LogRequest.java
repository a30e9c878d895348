/*
 * Describes a request as a set of events plus extra bytes. builder returns a
 * LogRequestImpl.Builder, which sets both and builds the request.
 */
package unnamed;

public abstract class LogRequest {
  public static LogRequest.Builder builder() {
    return new LogRequestImpl.Builder();
  }

  public abstract Iterable<Event> events();

  public abstract byte[] extras();

  public abstract static class Builder {
    public abstract Builder setEvents(Iterable<Event> events);

    public abstract Builder setExtras(byte[] extras);

    public abstract LogRequest build();
  }
}
