/*
 * Holds the attribute tables for custom views, each as an int[] of attribute resource ids plus int
 * constants that give positions inside that array. A constant named Owner_attr is an index into
 * the array named Owner, so the value read for that attribute is found at that position of
 * whatever is read against that array. The ids in each array run in ascending order. An index
 * constant must change whenever its array gains, loses or reorders an entry, or it will point at
 * another attribute's slot.
 */
package unnamed;

/**
 * Only static members, and the class is final.
 */
public final class AttrIds {
    /**
     * Index 0 of the single-entry AnimatedTextView array.
     */
    public static final int AnimatedTextView_mode = 0;

    // aapt resource value: { 2130969769 }
    public static final int[] AnimatedTextView = {
            2130969769
    };

    /**
     * The wave_* indices run 6 through 19 and come after the canDrag and marker_* indices 0
     * through 5, because positions follow the ids in the array and not the order of these
     * declarations.
     */
    public static final int AudioWaveSeekBar_wave_background_color = 6;

    /**
     * Slot 7 of the AudioWaveSeekBar array, the eighth of its twenty ids.
     */
    public static final int AudioWaveSeekBar_wave_corner_radius = 7;

    public static final int AudioWaveSeekBar_wave_gap = 8;

    public static final int AudioWaveSeekBar_wave_gravity = 9;

    /**
     * Slot 10; every AudioWaveSeekBar index must stay below the array length of 20.
     */
    public static final int AudioWaveSeekBar_wave_max_progress = 10;

    public static final int AudioWaveSeekBar_wave_min_height = 11;

    public static final int AudioWaveSeekBar_wave_padding_Bottom = 12;

    public static final int AudioWaveSeekBar_wave_padding_left = 13;

    public static final int AudioWaveSeekBar_wave_padding_right = 14;

    public static final int AudioWaveSeekBar_wave_padding_top = 15;

    public static final int AudioWaveSeekBar_wave_progress = 16;

    public static final int AudioWaveSeekBar_wave_progress_color = 17;

    public static final int AudioWaveSeekBar_wave_visible_progress = 18;

    public static final int AudioWaveSeekBar_wave_width = 19;

    /**
     * Index 0, the lowest id in AudioWaveSeekBar.
     */
    public static final int AudioWaveSeekBar_canDrag = 0;

    public static final int AudioWaveSeekBar_marker_color = 1;

    public static final int AudioWaveSeekBar_marker_text_color = 2;

    public static final int AudioWaveSeekBar_marker_text_padding = 3;

    public static final int AudioWaveSeekBar_marker_text_size = 4;

    /**
     * Index 5, the last marker_* slot; wave_background_color takes slot 6 right after it.
     */
    public static final int AudioWaveSeekBar_marker_width = 5;

    // aapt resource value: { 2130968866, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130970711, 2130970712, 2130970713, 2130970714, 2130970715, 2130970716, 2130970717, 2130970718, 2130970719, 2130970720, 2130970721, 2130970722, 2130970723, 2130970724 }
    public static final int[] AudioWaveSeekBar = {
            2130968866, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130970711,
            2130970712, 2130970713, 2130970714, 2130970715, 2130970716, 2130970717, 2130970718,
            2130970719, 2130970720, 2130970721, 2130970722, 2130970723, 2130970724
    };

    /**
     * Position 0 of the two-entry BatteryProgressBar array.
     */
    public static final int BatteryProgressBar_corner_radius = 0;

    /**
     * Position 1 of BatteryProgressBar, its last slot.
     */
    public static final int BatteryProgressBar_progressbar_color = 1;

    // aapt resource value: { 2130969071, 2130970126 }
    public static final int[] BatteryProgressBar = {
            2130969071, 2130970126
    };

    /**
     * The only slot of CaptureButton.
     */
    public static final int CaptureButton_circle_color = 0;

    // aapt resource value: { 2130968930 }
    public static final int[] CaptureButton = {
            2130968930
    };

    /**
     * CircleIndicator positions 0 to 4 match its five ids, with spacing last at index 4.
     */
    public static final int CircleIndicator_animationDuration = 0;

    public static final int CircleIndicator_normalColor = 1;

    public static final int CircleIndicator_radius = 2;

    public static final int CircleIndicator_selectedColor = 3;

    /**
     * Index 4 is the fifth and last CircleIndicator entry.
     */
    public static final int CircleIndicator_spacing = 4;

    // aapt resource value: { 2130968663, 2130969834, 2130970134, 2130970181, 2130970228 }
    public static final int[] CircleIndicator = {
            2130968663, 2130969834, 2130970134, 2130970181, 2130970228
    };

    /**
     * CircleProgressView uses positions 0 to 3, one for each of its four ids.
     */
    public static final int CircleProgressView_cpv_bgCircleColor = 0;

    public static final int CircleProgressView_cpv_progress = 1;

    public static final int CircleProgressView_cpv_progressCircleColor = 2;

    /**
     * Index 3, the final CircleProgressView slot.
     */
    public static final int CircleProgressView_cpv_strokeWidth = 3;

    // aapt resource value: { 2130969080, 2130969081, 2130969082, 2130969083 }
    public static final int[] CircleProgressView = {
            2130969080, 2130969081, 2130969082, 2130969083
    };

    /**
     * CircularProgressBar has its own four-entry array, so its index 0 reads a different id from
     * CircleProgressView's index 0.
     */
    public static final int CircularProgressBar_backgroundColor = 0;

    public static final int CircularProgressBar_progress = 1;

    public static final int CircularProgressBar_progressColor = 2;

    /**
     * Index 3, the last CircularProgressBar slot.
     */
    public static final int CircularProgressBar_strokeWidth = 3;

    // aapt resource value: { 2130968689, 2130970121, 2130970125, 2130970347 }
    public static final int[] CircularProgressBar = {
            2130968689, 2130970121, 2130970125, 2130970347
    };

    // aapt resource value: 0
    public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;

    // aapt resource value: 1
    public static final int FullscreenAttrs_fullscreenTextColor = 1;

    // aapt resource value: { 2130969322, 2130969323 }
    public static final int[] FullscreenAttrs = {
            2130969322, 2130969323
    };

    /**
     * IconTextView holds three ids, addressed by positions 0, 1 and 2.
     */
    public static final int IconTextView_icon = 0;

    public static final int IconTextView_iconStartPadding = 1;

    /**
     * Index 2, the last IconTextView slot.
     */
    public static final int IconTextView_iconTopPadding = 2;

    // aapt resource value: { 2130969425, 2130969431, 2130969434 }
    public static final int[] IconTextView = {
            2130969425, 2130969431, 2130969434
    };

    /**
     * Position 0 in the single-entry MaxHeightLLManager array.
     */
    public static final int MaxHeightLLManager_manager_maxHeight = 0;

    // aapt resource value: { 2130969673 }
    public static final int[] MaxHeightLLManager = {
            2130969673
    };

    /**
     * Position 0 in MaxHeightScrollView; it is separate from MaxHeightLLManager even though both
     * hold one id.
     */
    public static final int MaxHeightScrollView_maxHeight = 0;

    // aapt resource value: { 2130969738 }
    public static final int[] MaxHeightScrollView = {
            2130969738
    };

    /**
     * Position 0 in the single-entry MultiEditText array.
     */
    public static final int MultiEditText_min_text_size = 0;

    // aapt resource value: { 2130969762 }
    public static final int[] MultiEditText = {
            2130969762
    };

    // aapt resource value: 0
    public static final int RecordAudioAnimPillarView_pillarHeight = 0;

    // aapt resource value: 1
    public static final int RecordAudioAnimPillarView_pillarMaxHeight = 1;

    // aapt resource value: 2
    public static final int RecordAudioAnimPillarView_pillarSpacing = 2;

    // aapt resource value: 3
    public static final int RecordAudioAnimPillarView_pillarWidth = 3;

    // aapt resource value: { 2130970080, 2130970081, 2130970082, 2130970083 }
    public static final int[] RecordAudioAnimPillarView = {
            2130970080, 2130970081, 2130970082, 2130970083
    };

    // aapt resource value: 0
    public static final int RecordAudioAnimView_defaultScaleFactor = 0;

    // aapt resource value: { 2130969109 }
    public static final int[] RecordAudioAnimView = {
            2130969109
    };

    // aapt resource value: 0
    public static final int TriangleView_tr_color = 0;

    // aapt resource value: 1
    public static final int TriangleView_tr_direction = 1;

    // aapt resource value: { 2130970649, 2130970650 }
    public static final int[] TriangleView = {
            2130970649, 2130970650
    };

    // aapt resource value: 0
    public static final int UploadProgressBar_cornerRadius = 0;

    // aapt resource value: 1
    public static final int UploadProgressBar_progressBarColor = 1;

    // aapt resource value: { 2130969063, 2130970122 }
    public static final int[] UploadProgressBar = {
            2130969063, 2130970122
    };

    // aapt resource value: { }
    public static final int[] VocabularyCover = {

    };

    // aapt resource value: 0
    public static final int WatermarkView_watermarkAngle = 0;

    // aapt resource value: 1
    public static final int WatermarkView_watermarkColor = 1;

    // aapt resource value: 2
    public static final int WatermarkView_watermarkSpacing = 2;

    // aapt resource value: 3
    public static final int WatermarkView_watermarkText = 3;

    // aapt resource value: 4
    public static final int WatermarkView_watermarkTextSize = 4;

    // aapt resource value: { 2130970700, 2130970701, 2130970702, 2130970703, 2130970704 }
    public static final int[] WatermarkView = {
            2130970700, 2130970701, 2130970702, 2130970703, 2130970704
    };
}
