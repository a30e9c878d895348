/*
 * Forwards a timeout and content flags through a shared INSTANCE to
 * AccessibilityManager.getRecommendedTimeoutMillis and returns the timeout it recommends
 * unchanged.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityTimeout2 {
  public static final AccessibilityTimeout2 INSTANCE = new AccessibilityTimeout2();

  public final int getRecommendedTimeout(
      AccessibilityManager accessibilityManager, int originalTimeout, int accessibilityFlags) {
    return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, accessibilityFlags);
  }
}
