package unnamed;

import android.content.Context;

public class ReviewManagerFactory {

    /**
     * Creates a new instance of {@link ReviewManager}.
     *
     * @param context Context
     * @return Instance of {@link ReviewManager}
     */
    public static ReviewManager create(Context context) {
        // Prefers the application context so the manager does not hold an activity; falls back
        // when that is null.
        Context applicationContext = context.getApplicationContext();

        if (applicationContext == null) applicationContext = context;

        return new com.google.android.play.core.review.ub(new ReviewService(applicationContext));
    }

}
