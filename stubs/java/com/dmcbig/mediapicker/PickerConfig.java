// Stand-in for the dmcbig media picker library: the picker's intent keys and modes.
package com.dmcbig.mediapicker;

public class PickerConfig {
    public static final String MAX_SELECT_COUNT = "max_select_count";
    public static final int DEFAULT_SELECTED_MAX_COUNT = 40;
    public static final String SELECT_MODE = "select_mode";
    public static final int PICKER_IMAGE = 100;
    public static final int PICKER_IMAGE_VIDEO = 101;
    public static final int PICKER_VIDEO = 102;
}
