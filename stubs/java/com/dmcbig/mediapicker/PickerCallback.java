// Stand-in for the dmcbig media picker library: receives the picked media (empty when cancelled).
package com.dmcbig.mediapicker;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;

public interface PickerCallback {
    void callback(ArrayList<Media> list);
}
