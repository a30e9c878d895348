/*
 * Fixed numeric resource ids for camera-screen sizes and a translation result, written as literal
 * integers rather than taken from R.
 */
package unnamed;

public final class CameraIds {
  public static final int camera_capture = 2131165279;

  public static final int camera_lookup_height = 2131165280;

  public static final int camera_lookup_top = 2131165281;

  public static final int camera_lookup_width = 2131165282;

  public static final int camera_object_CollapsingTool_mine_height = 2131165283;

  public static final int translation_result = 2131166915;
}
