/*
 * Prepares a list of local image paths on a background thread. For each path it strips the file
 * scheme, reads the rotation and detects the format from the first bytes, then may rescale the
 * image through PhotoUtils before handing the path to a Listener. The AsyncTask callbacks drive
 * the Listener in a fixed order: SST_OnBegin before work starts, SST_OnDataReady once per path in
 * list order, then SST_OnFinished with whether every path got through. The list must be passed as
 * the first execute argument.
 */
package com.solnovio.order.task;

import android.content.Context;
import android.os.AsyncTask;

import com.solnovio.common.worn.selectPortrait.PhotoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CropImgAsyctask extends AsyncTask<Object, String, Boolean> {

    /**
     * When true, every image that is not a GIF is rescaled. When false, only images rotated by 90,
     * 180 or 270 degrees are rescaled.
     */
    private boolean      mNeedCompress = true;
    private List<String> urls          = new ArrayList<>();
    private Listener     mListener     = null;
    private Context      context;

    public CropImgAsyctask(Listener listener,Context context, boolean needCompress) {
        this.mListener = listener;
        this.context = context;
        this.mNeedCompress = needCompress;
    }

    public interface Listener {

        public void SST_OnBegin();

        public void SST_OnDataReady(String info);

        public void SST_OnFinished(boolean result);

    }

    /**
     * Returns null for a null or missing file, or when the file cannot be opened or read. Once the
     * stream is opened it is closed on every path.
     */
    public String getImageType(File imageFile) {
        InputStream inputStream = null;
        String imgType = null;
        if (imageFile != null && imageFile.exists()) {
            try {
                inputStream = new FileInputStream(imageFile);
                imgType = getImageType(inputStream);
            } catch (IOException e) {
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                        inputStream = null;
                    } catch (IOException e) {
                    }
                }
            }
        }
        return imgType;
    }

    @Override
    protected void onPreExecute() {

        if (mListener != null) {
            mListener.SST_OnBegin();
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected Boolean doInBackground(Object... params) {
        try {
            // params[0] must be a List<String>; anything else fails this cast, and the catch below
            // turns that into false.
            urls = (List<String>) params[0];
            for (int i = 0; i < urls.size(); i++) {
                String path = urls.get(i);

                if (path.contains("file://")) {
                    path = path.replace("file://", "");
                }
                int readPictureDegree = PhotoUtils.readPictureDegree(path);
                String type = getImageType(new File(path));
                // Example: with mNeedCompress false, a JPEG rotated 90 degrees is rescaled and an
                // unrotated one passes through unchanged. A GIF is never rescaled, while a file of
                // unknown type (null) is.
                if (mNeedCompress || readPictureDegree == 90 || readPictureDegree == 180 || readPictureDegree == 270) {
                    if (type == null || !type.contains("gif")) {
                        path = PhotoUtils.imageZoomForBestSize(context, path);
                    }

                }

                // Reaches the listener through onProgressUpdate, carrying the path PhotoUtils
                // returned when the image was rescaled.
                publishProgress(path);
            }

        } catch (Exception e) {
            // An exception on any path stops the loop. Paths already published stay delivered, and
            // the listener then receives false.
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (mListener != null) {
            if (result) {
                mListener.SST_OnFinished(true);
            } else {
                mListener.SST_OnFinished(false);
            }
        }

    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (mListener != null) {
            mListener.SST_OnDataReady(values[0]);
        }
    }

    /**
     * Reads up to eight bytes, the longest signature checked. The buffer is always eight long, so
     * the length guards in the is* helpers pass, and any bytes not read stay zero.
     */
    public String getImageType(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            byte buffer[] = new byte[8];
            inputStream.read(buffer);
            return getImageType(buffer);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Checks run in the order JPEG, GIF, PNG, BMP, and the first match wins. Null means none
     * matched.
     */
    public static String getImageType(byte[] imgArrayBytes) {
        if (isJPEG(imgArrayBytes))
            return "image/jpeg";
        if (isGIF(imgArrayBytes))
            return "image/gif";
        if (isPNG(imgArrayBytes))
            return "image/png";
        if (isBMP(imgArrayBytes))
            return "application/x-bmp";
        return null;
    }

    private static boolean isJPEG(byte[] data) {
        if (data.length < 2) {
            return false;
        }
        // JPEG image files begin with FF D8 and end with FF D9
        return data[0] == (byte) 0xff && data[1] == (byte) 0xd8;
    }

    /**
     * Matches the six-character headers GIF87a and GIF89a.
     */
    private static boolean isGIF(byte[] data) {
        if (data.length < 6) {
            return false;
        }

        return data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8'
                && (data[4] == '7' || data[4] == '9') && data[5] == 'a';
    }

    /**
     * Compares all eight leading bytes with a fixed sequence, so any shorter array is rejected
     * first.
     */
    private static boolean isPNG(byte[] data) {
        if (data.length < 8) {
            return false;
        }
        return data[0] == (byte) 137 && data[1] == (byte) 80 && data[2] == (byte) 78 && data[3] == (byte) 71
                && data[4] == (byte) 13 && data[5] == (byte) 10 && data[6] == (byte) 26 && data[7] == (byte) 10;
    }

    /**
     * Compares only the first two bytes with fixed values.
     */
    private static boolean isBMP(byte[] data) {
        if (data.length < 2) {
            return false;
        }
        return data[0] == 0x42 && data[1] == 0x4d;
    }

}
