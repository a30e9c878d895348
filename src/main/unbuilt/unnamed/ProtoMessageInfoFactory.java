/*
 * Tells whether a class extends GeneratedMessageLite and, for such a class, fetches its
 * MessageInfo. One shared INSTANCE, returned by getInstance, serves both calls.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public class ProtoMessageInfoFactory implements MessageInfoProvider {
    public static final ProtoMessageInfoFactory INSTANCE = new ProtoMessageInfoFactory();

    public static ProtoMessageInfoFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isMessageClass(Class<?> clazz) {
        return GeneratedMessageLite.class.isAssignableFrom(clazz);
    }

    @Override
    public MessageInfo messageInfoFor(Class<?> clazz) {
        // A class that is not a message fails here with IllegalArgumentException before any lookup
        // is tried.
        if (!GeneratedMessageLite.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Unsupported message type: " + clazz.getName());
        }

        // A failed cast to MessageInfo is also caught below and rethrown as a RuntimeException
        // naming the class.
        try {
            return (MessageInfo)
                    GeneratedMessageLite.b(clazz.asSubclass(GeneratedMessageLite.class)).up();
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for " + clazz.getName(), e);
        }
    }
}
