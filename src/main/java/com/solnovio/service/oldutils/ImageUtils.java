package com.solnovio.service.oldutils;

import com.solnovio.plank.utils.Constant;

import java.io.File;

/**
 * Where camera pictures are stored, and the MIME type of a picture file read from its header.
 */
public class ImageUtils {
    /** Folder for pictures taken with the camera. */
    public static final String REQUEST_CODE_GETIMAGE_BYCAMERA_PATH = Constant.AppCache + "camera";

    /**
     * "image/jpeg", "image/png", "image/gif" or "image/bmp"; null when the file is missing or
     * none of these.
     */
    public static String getImageType(File file) {
        return com.frame.lookpic.ImageUtils.getImageType(file);
    }
}
