/*
 * Abstract record with a name, type, source, value and timestamp, created through builder(), which
 * returns a RecordBuilder.Builder. One static encoder, built from EncoderConfig2.INSTANCE, is
 * shared by all records.
 */
package unnamed;

public abstract class WordRecord {
    public abstract String getName();
    public abstract String getType();
    public abstract String getSource();
    public abstract String getValue();
    public abstract long getTimestamp();

    /**
     * Built during class initialisation, before any record or builder is created.
     */
    public static final Encoder2 encoder = new EncoderBuilder().withConfig(EncoderConfig2.INSTANCE).build();

    public static WordRecord.Builder builder() {
        return new RecordBuilder.Builder();
    }

    public static abstract class Builder {

        public abstract Builder setName(String name);
        public abstract Builder setType(String type);
        public abstract Builder setSource(String source);
        public abstract Builder setValue(String value);
        public abstract Builder setTimestamp(long timestamp);

        public abstract WordRecord build();
    }
}
