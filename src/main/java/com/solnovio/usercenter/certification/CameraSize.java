/*
 * Chooses a camera size from a supported list for a requested width and height. Sizes whose
 * width-to-height ratio is within 0.1 of the request's long-to-short ratio come first, and among
 * them the height nearest the requested short side wins. If none match the ratio, the nearest
 * height alone decides. Picture and preview sizes go through the same selection.
 */
package com.solnovio.usercenter.certification;

import android.hardware.Camera;

import java.util.List;

public class CameraSize {

    /**
     * 优先选择宽高比与要求接近且高度最接近的尺寸，没有则只按高度选择
     */
    public static Camera.Size getPictureSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size s = null;
        double minDiffx = Double.MAX_VALUE;
        double rv;

        // Width and height are first reduced to long and short sides, so 1080x1920 and 1920x1080
        // both give rv of about 1.778.
        int requireLong = Math.max(width, height);
        int requireShort = Math.min(width, height);
        rv = requireLong * 1.0 / requireShort;

        for (Camera.Size size : sizes) {
            if (Math.abs((double) (size.width / (size.height * 1.0)) - rv) <= 0.1) {
                // Strict less-than keeps the earliest size on ties. For a 1080x1920 request,
                // 1280x720 (diff 360) loses to 1920x1080 (diff 0), and 1600x1200 (ratio 1.333) is
                // skipped.
                if (Math.abs(size.height - requireShort) < minDiffx) {
                    minDiffx = Math.abs(size.height - requireShort);
                    s = size;
                }
            }
        }

        if (s == null) {
            minDiffx = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - requireShort) < minDiffx) {
                    minDiffx = Math.abs(size.height - requireShort);
                    s = size;
                }
            }
        }
        // Null only when the list is empty.
        return s;
    }

    /**
     * 优先选择宽高比与要求接近且高度最接近的尺寸，没有则只按高度选择
     */
    public static Camera.Size getPreviewSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size s = null;
        double minDiffx = Double.MAX_VALUE;
        double rv;

        int requireLong = Math.max(width, height);
        int requireShort = Math.min(width, height);
        rv = requireLong * 1.0 / requireShort;

        for (Camera.Size size : sizes) {
            if (Math.abs((double) (size.width / (size.height * 1.0)) - rv) <= 0.1) {
                if (Math.abs(size.height - requireShort) < minDiffx) {
                    minDiffx = Math.abs(size.height - requireShort);
                    s = size;
                }
            }
        }

        if (s == null) {
            minDiffx = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - requireShort) < minDiffx) {
                    minDiffx = Math.abs(size.height - requireShort);
                    s = size;
                }
            }
        }
        return s;
    }
}
