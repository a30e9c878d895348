/*
 * Compile-time int constants for two tag resource ids; callers inline their values.
 */
package unnamed;

public final class ViewTagIds {
    public static final int is_pooling_container_tag = 2131297339;
    public static final int pooling_container_listener_holder_tag = 2131298294;
}
