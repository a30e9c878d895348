package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Holder class for a rollout assignment: a rollout's parameter key and value for a variant. */
public abstract class RolloutAssignment {
    public static final Encoder2 DEFAULT_CODEC =
            new EncoderBuilder().configure(EncoderConfig.INSTANCE).build();

    /** Returns the rollout ID of a RolloutAssignment. */
    public abstract String getRolloutId();

    /** Returns the parameter key of a RolloutAssignment. */
    public abstract String getParameterKey();

    /** Returns the parameter value of a RolloutAssignment. */
    public abstract String getParameterValue();

    /** Returns the variant ID of a RolloutAssignment. */
    public abstract String getVariantId();

    /** Returns the template version of a RolloutAssignment. */
    public abstract long getTemplateVersion();

    /** Creates a RolloutAssignment using a serialized JSON string of this rollout assignment. */
    public static RolloutAssignment fromJson(String rolloutAssignmentString) throws JSONException {
        // Throws JSONException if the text is not a JSON object, if any of the five keys is
        // missing, or if templateVersion is not a number.
        JSONObject json = new JSONObject(rolloutAssignmentString);

        // Goes through create, so values read from JSON are truncated as well.
        return RolloutAssignment.create(
                json.getString("rolloutId"),
                json.getString("parameterKey"),
                json.getString("parameterValue"),
                json.getString("variantId"),
                json.getLong("templateVersion"));
    }

    /** Creates a new rollout assignment with a truncated parameter value. */
    public static RolloutAssignment create(
            String rolloutId,
            String parameterKey,
            String parameterValue,
            String variantId,
            long templateVersion) {
        String truncatedFlagValue = truncateValue(parameterValue);
        return new RolloutAssignmentValue(
                rolloutId, parameterKey, truncatedFlagValue, variantId, templateVersion);
    }

    /** Limits the value to 256 characters. */
    public static String truncateValue(String originalValue) {
        // The limit counts UTF-16 chars, so a surrogate pair at the boundary can be split. A
        // 300-char value keeps its first 256 chars. A null value throws NullPointerException.
        if (originalValue.length() > 256) {
            originalValue = originalValue.substring(0, 256);
        }
        return originalValue;
    }

    /** Converts this RolloutAssignment into its report model. */
    public RolloutProtos.Rollout.Assignment.Proto toProto() {
        // Variant id and parameter value are nested in Variant. The other fields sit at the top
        // level.
        return RolloutProtos.Rollout.Assignment.Proto.newBuilder()
                .setVariant(
                        RolloutProtos.Rollout.Assignment.Proto.Variant.newBuilder()
                                .setVariantId(this.getVariantId())
                                .setParameterValue(this.getParameterValue())
                                .build())
                .setRolloutId(this.getRolloutId())
                .setParameterKey(this.getParameterKey())
                .setTemplateVersion(this.getTemplateVersion())
                .build();
    }
}
