/*
 * Registers a field-by-field encoder for rollout assignments with an encoder registry. The nested
 * encoder writes five named fields, each taken from the matching getter. configure installs that
 * one shared encoder instance for both RolloutAssignment and RolloutAssignmentValue.
 */
package unnamed;

import java.io.IOException;

public final class EncoderConfig implements Configurer {
    public static final Configurer INSTANCE = new EncoderConfig();

    public static final class RolloutAssignmentEncoder implements ObjectEncoder<RolloutAssignment> {
        public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
        /**
         * These names are the keys under which each value's fields appear in the encoded output.
         */
        public static final FieldDescriptor rolloutIdDescriptor = FieldDescriptor.of("rolloutId");
        public static final FieldDescriptor parameterKeyDescriptor = FieldDescriptor.of("parameterKey");
        public static final FieldDescriptor parameterValueDescriptor = FieldDescriptor.of("parameterValue");
        public static final FieldDescriptor variantIdDescriptor = FieldDescriptor.of("variantId");
        public static final FieldDescriptor templateVersionDescriptor = FieldDescriptor.of("templateVersion");

        @Override
        public void encode(RolloutAssignment value, ObjectEncoderContext encoderContext) throws IOException {
            encoderContext.add(rolloutIdDescriptor, value.getRolloutId());
            encoderContext.add(parameterKeyDescriptor, value.getParameterKey());
            encoderContext.add(parameterValueDescriptor, value.getParameterValue());
            encoderContext.add(variantIdDescriptor, value.getVariantId());
            encoderContext.add(templateVersionDescriptor, value.getTemplateVersion());
        }
    }

    @Override
    public void configure(EncoderRegistry<?> registry) {
        Class cls = RolloutAssignment.class;
        RolloutAssignmentEncoder rolloutAssignmentEncoder = RolloutAssignmentEncoder.INSTANCE;
        registry.registerEncoder(cls, rolloutAssignmentEncoder);
        // Because the same instance is registered for this class, its values are written through
        // the same five getters.
        registry.registerEncoder(RolloutAssignmentValue.class, rolloutAssignmentEncoder);
    }
}
