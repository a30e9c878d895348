/*
 * Declares setters for gravity, clickability, duration, line limit, icon resource, checked state
 * and repeat count; every body here executes throw null, which raises NullPointerException.
 */
package unnamed;

public class ViewConfigurator {
    public void setGravity(int gravity) {
        throw null;
    }

    public void setClickable(boolean clickable) {
        throw null;
    }

    public void setDuration(int duration) {
        throw null;
    }

    public void setMaxLines(int maxLines) {
        throw null;
    }

    public void setIconRes(int iconRes) {
        throw null;
    }

    public void setChecked(boolean checked) {
        throw null;
    }

    public void setRepeatCount(int count) {
        throw null;
    }
}
