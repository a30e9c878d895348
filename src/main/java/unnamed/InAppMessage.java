/*
 * A mutable settings holder with nullable boxed fields. Each field has a static setter that
 * assigns the value and also returns it, so a setter can sit inside an expression. Builder wraps a
 * single instance and forwards every chained call to those static setters. computeWidth and
 * computeHeight turn pairs of fields into integer sizes. Every field starts as null, so any getter
 * or computation that unboxes a field that was never set throws NullPointerException. duration and
 * scaleY have no getter and are read only through their public fields.
 */
package unnamed;

public class InAppMessage {

    public Float key;

    public Boolean enabled;

    public Float color;

    public Boolean visible;

    public Boolean active;

    public Float duration;

    public Float scaleY;

    public Integer durationY;

    public Integer durationX;

    public Integer type;

    public Integer repeatCount;

    public Integer tags;

    public Integer steps;

    /**
     * Like every static setter here, it stores the argument as given, null included, and returns
     * that same argument rather than the old value.
     */
    public static Integer setTags(InAppMessage message, Integer amount) {
        message.tags = amount;
        return amount;
    }

    public static Boolean setEnabled(InAppMessage message, Boolean isEnabled) {
        message.enabled = isEnabled;
        return isEnabled;
    }

    public static Float setKey(InAppMessage message, Float space) {
        message.key = space;
        return space;
    }

    public static Float setColor(InAppMessage message, Float max) {
        message.color = max;
        return max;
    }

    public static Boolean setVisible(InAppMessage message, Boolean isVisible) {
        message.visible = isVisible;
        return isVisible;
    }

    public static Boolean setActive(InAppMessage message, Boolean isActive) {
        message.active = isActive;
        return isActive;
    }

    public static Float setDuration(InAppMessage message, Float max) {
        message.duration = max;
        return max;
    }

    public static Float setScaleY(InAppMessage message, Float offset) {
        message.scaleY = offset;
        return offset;
    }

    public static Integer setDurationY(InAppMessage message, Integer offset) {
        message.durationY = offset;
        return offset;
    }

    public static Integer setDurationX(InAppMessage message, Integer offset) {
        message.durationX = offset;
        return offset;
    }

    public static Integer setType(InAppMessage message, Integer count) {
        message.type = count;
        return count;
    }

    public static Integer setRepeatCount(InAppMessage message, Integer offset) {
        message.repeatCount = offset;
        return offset;
    }

    public static Integer setSteps(InAppMessage message, Integer offset) {
        message.steps = offset;
        return offset;
    }

    /**
     * Each call returns a builder around a new, separate InAppMessage.
     */
    public static InAppMessage.Builder builder() {
        return new InAppMessage.Builder();
    }

    public Integer tags() {
        return this.tags;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public Boolean getActive() {
        return this.active;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Multiplies key by durationX as floats, then truncates toward zero: key 1.5 and durationX 3
     * give 4.5, which becomes 4. It throws NullPointerException if either field is null.
     */
    public int computeWidth() {
        return (int) (key() * durationX());
    }

    /**
     * Same rule as computeWidth, using color and durationY: color 2.25 and durationY 2 give 4.5,
     * which becomes 4.
     */
    public int computeHeight() {
        return (int) (color() * durationY());
    }

    public Integer durationX() {
        return this.durationX;
    }

    public Integer durationY() {
        return this.durationY;
    }

    public Float key() {
        return this.key;
    }

    public Float color() {
        return this.color;
    }

    public Integer repeatCount() {
        return this.repeatCount;
    }

    public Integer type() {
        return this.type;
    }

    public Integer steps() {
        return this.steps;
    }

    /**
     * Chained setters that all write into the one config object, so the order of calls only
     * matters when the same setter is called more than once; the last value wins.
     */
    public static class Builder {

        /**
         * Created once in the constructor and never replaced.
         */
        public final InAppMessage config;

        public Builder() {
            this.config = new InAppMessage();
        }

        public InAppMessage.Builder setVisible(Boolean value) {
            InAppMessage.setVisible(this.config, value);
            return this;
        }

        public InAppMessage.Builder setActive(Boolean isActive) {
            InAppMessage.setActive(this.config, isActive);
            return this;
        }

        public InAppMessage.Builder setEnabled(Boolean value) {
            InAppMessage.setEnabled(this.config, value);
            return this;
        }

        public InAppMessage.Builder setDuration(Float value) {
            InAppMessage.setDuration(this.config, value);
            return this;
        }

        public InAppMessage.Builder setScaleY(Float value) {
            InAppMessage.setScaleY(this.config, value);
            return this;
        }

        public InAppMessage.Builder setDurationX(Integer value) {
            InAppMessage.setDurationX(this.config, value);
            return this;
        }

        public InAppMessage.Builder setDurationY(Integer value) {
            InAppMessage.setDurationY(this.config, value);
            return this;
        }

        public InAppMessage.Builder setKey(Float value) {
            InAppMessage.setKey(this.config, value);
            return this;
        }

        public InAppMessage.Builder setColor(Float value) {
            InAppMessage.setColor(this.config, value);
            return this;
        }

        public InAppMessage.Builder setRepeatCount(Integer value) {
            InAppMessage.setRepeatCount(this.config, value);
            return this;
        }

        public InAppMessage.Builder setType(Integer value) {
            InAppMessage.setType(this.config, value);
            return this;
        }

        public InAppMessage.Builder setSteps(Integer value) {
            InAppMessage.setSteps(this.config, value);
            return this;
        }

        public InAppMessage.Builder setTags(Integer value) {
            InAppMessage.setTags(this.config, value);
            return this;
        }

        /**
         * Returns the builder's own instance without copying it. Setter calls made after complete
         * still change the returned message, and repeated calls return the same object.
         */
        public InAppMessage complete() {
            return this.config;
        }
    }
}
