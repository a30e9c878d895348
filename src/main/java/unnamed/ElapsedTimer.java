package unnamed;

import android.os.SystemClock;

public final class ElapsedTimer {
  public Long startTime;
  /**
   * The time elapsed in milliseconds, as measured by the last call to {@link #formatElapsed()}.
   */
  public long elapsedMillis;

  public ElapsedTimer() {
  }

  /** Starts the timer. */
  public final void start() {
    this.startTime = SystemClock.elapsedRealtime();
  }

  /**
   * If {@link #start()} has been called, records the elapsed time and returns it in a readable
   * format as follows:
   *
   * <ul>
   *   <li>If the elapsed time is ten hours or more, then hours without padding, minutes and
   *       seconds in the format "H:MM:SS". Ex: "12:34:56"
   *   <li>If the elapsed time is at least one hour, then hours, minutes and seconds in the
   *       format "HH:MM:SS". Ex: "02:34:56"
   *   <li>Otherwise minutes and seconds in the format "MM:SS". Ex: "03:45"
   * </ul>
   *
   * <p>Returns "00:00" if the timer has not been started.
   */
  public final String formatElapsed() {
    if (startTime == null) {
      return "00:00";
    }

    long start = startTime;
    elapsedMillis = SystemClock.elapsedRealtime() - start;
    long elapsedSeconds = elapsedMillis / 1000;

    long hours = elapsedSeconds / 3600;
    long minutes = (elapsedSeconds % 3600) / 60;
    long seconds = elapsedSeconds % 60;

    String minutesStr = StringUtils2.padStart(String.valueOf(minutes), 2, '0');
    String secondsStr = StringUtils2.padStart(String.valueOf(seconds), 2, '0');

    if (hours > 9) {
      return hours + ":" + minutesStr + ":" + secondsStr;
    } else if (hours > 0) {
      return StringUtils2.padStart(String.valueOf(hours), 2, '0') + ":" + minutesStr + ":" + secondsStr;
    } else {
      return minutesStr + ":" + secondsStr;
    }
  }

  public final long getElapsedMillis() {
    return elapsedMillis;
  }
}
