package com.solnovio.service.oldView.dropviewrefesh;

/**
 * Number helpers for the pull-to-refresh header.
 */
public class Utils {
    /** Maps value linearly from [fromLow, fromHigh] to [toLow, toHigh]; values outside map outside. */
    public static double mapValueFromRangeToRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        double fromRangeSize = fromHigh - fromLow;
        double toRangeSize = toHigh - toLow;
        double valueScale = (value - fromLow) / fromRangeSize;
        return toLow + (valueScale * toRangeSize);
    }
}
