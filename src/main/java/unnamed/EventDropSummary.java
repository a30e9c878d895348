package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf tags 1 and 2 fix the encoded field numbers; renumbering them breaks reading data
 * already written.
 */
public final class EventDropSummary {

  /**
   * Shared instance with an empty log source and an empty, unmodifiable event list.
   */
  public static final EventDropSummary DEFAULT = new Builder().build();

  public final String logSource;
  public final List<LogEventDropped> droppedEvents;

  /**
   * The public constructor stores the list as given, without the unmodifiable wrapper that build
   * adds.
   */
  public EventDropSummary(String logSource, List<LogEventDropped> droppedEvents) {
    this.logSource = logSource;
    this.droppedEvents = droppedEvents;
  }

  /** Returns the source of the log events. */
  @Protobuf(tag = 1)
  public String getLogSource() {
    return logSource;
  }

  /** Returns the list of dropped log events. */
  @Protobuf(tag = 2)
  public List<LogEventDropped> getDroppedEvents() {
    return droppedEvents;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {

    public String logSource = "";
    public List<LogEventDropped> droppedEvents = new ArrayList<>();

    /** Sets the source of the log events. */
    public Builder setLogSource(String value) {
      logSource = value;
      return this;
    }

    /** Sets the list of dropped log events. */
    public Builder setDroppedEvents(List<LogEventDropped> value) {
      droppedEvents = value;
      return this;
    }

    public EventDropSummary build() {
      // Wraps without copying, so later changes to the list given to setDroppedEvents still show
      // in the built summary.
      return new EventDropSummary(logSource, Collections.unmodifiableList(droppedEvents));
    }
  }
}
