/*
 * A RecordStore that stands in until a deferred RecordStore becomes available, then forwards to
 * it. Reads go through an AtomicReference that the availability callback sets. Until then,
 * getRecord returns empty session files, and isEnabled and contains return false. put does not
 * read the reference; it hands its call to the Deferred's whenAvailable instead.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeComponent implements RecordStore {

  /**
   * A shared instance whose accessors all return null.
   */
  public static final NativeSessionFiles EMPTY_SESSION_FILES = new EmptySessionFiles();
  public final AtomicReference<RecordStore> nativeComponent = new AtomicReference<>(null);

  public final Deferred<RecordStore> deferredComponent;

  public DeferredNativeComponent(Deferred<RecordStore> deferred) {
      this.deferredComponent = deferred;

    deferred.whenAvailable(handle -> {
      AppLogger2.getLogger().debug("Crashlytics native component now available.");
      nativeComponent.set(handle.get());
    });
  }

  @Override
  public NativeSessionFiles getRecord(String sessionId) {
    RecordStore current =
        nativeComponent.get();
    // Reading the reference once keeps the null check and the call on the same object, even if the
    // callback sets it in between.
    return current == null ? EMPTY_SESSION_FILES : current.getRecord(sessionId);
  }

  @Override
  public boolean isEnabled() {
    RecordStore current =
        nativeComponent.get();
    return current != null && current.isEnabled();
  }

  @Override
  public boolean contains(String sessionId) {
    RecordStore current =
        nativeComponent.get();
    return current != null && current.contains(sessionId);
  }

  @Override
  public void put(String sessionId, String userId, long startedAtSeconds, SessionData options) {
    AppLogger2.getLogger().verbose("Deferring native open session: " + sessionId);
    deferredComponent.whenAvailable(
        handle ->
            handle.get().put(sessionId, userId, startedAtSeconds, options)
    );
  }

  public static final class EmptySessionFiles implements NativeSessionFiles {
    @Override
    public File minidumpFile() {
      return null;
    }

    @Override
    public SessionReport.Payload binaryImagesFile() {
      return null;
    }

    @Override
    public File metadataFile() {
      return null;
    }

    @Override
    public File sessionFile() {
      return null;
    }

    @Override
    public File appFile() {
      return null;
    }

    @Override
    public File deviceFile() {
      return null;
    }

    @Override
    public File warningsFile() {
      return null;
    }
  }
}
