/*
 * Runs one photo pick without a screen of its own and reports the outcome to GalleryFinal's
 * callback. onCreate launches either the camera, which writes into a FileProvider uri for a new
 * file in the take-photo folder, or a GET_CONTENT gallery pick. onActivityResult turns what comes
 * back into PhotoInfo entries in mResult: gallery picks are capped at maxSize, checked against the
 * filter list and copied into the take-photo folder. When cropping is on and there is exactly one
 * photo, it goes on to UCrop, and the crop result replaces that photo's path. Every path through
 * the code ends in success or failure, each of which passes the callback its request code and then
 * finishes the activity.
 */
package com.frame.photo.gallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.TakePhoto;
import com.frame.photo.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Window-less step of a picker run: asks the system gallery or camera for photos, copies them into
 * the take-photo folder, crops a single photo when the run asks for it, then reports to the
 * GalleryFinal callback and closes.
 */
public class PhotoSelectActivity extends Activity {

    /**
     * Request codes that tell the three kinds of result apart in onActivityResult.
     */
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_CROP = 1003;
    private static final String STATE_CAMERA_FILE = "camera_file";
    private static final String STATE_CROP_SOURCE = "crop_source";

    /**
     * Set just before the camera is launched and read when its result arrives, which may happen in
     * a recreated instance, so it is kept in the saved state.
     */
    private File mCameraFile;
    /**
     * Photos gathered in this run. When it holds exactly one, that photo's path is saved so that a
     * crop result arriving after recreation still has an entry to update.
     */
    private ArrayList<PhotoInfo> mResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance in a shared static field. onDestroy clears it only if it still
        // points here, so an older instance being destroyed cannot wipe a newer one's
        // registration.
        Global.mPhotoSelectActivity = this;
        // On recreation the gallery, camera or crop launched earlier is still pending and delivers
        // its result to this instance, so only state is rebuilt here; launching again would open a
        // second picker.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            mCameraFile = path == null ? null : new File(path);
            String source = savedInstanceState.getString(STATE_CROP_SOURCE);
            if (source != null) {
                // Rebuilds the single pending entry from its file, which also reads its size
                // again.
                mResult.add(toPhotoInfo(new File(source)));
            }
            return;
        }
        int mode = getIntent().getIntExtra(GalleryFinal.EXTRA_MODE, GalleryFinal.MODE_SINGLE);
        try {
            if (mode == GalleryFinal.MODE_CAMERA) {
                openCamera();
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Multiple selection is requested only in multi mode with a limit above 1; the
                // loop in onActivityResult enforces the limit either way.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == GalleryFinal.MODE_MUTI && maxSize() > 1);
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        } catch (ActivityNotFoundException | IOException | IllegalArgumentException e) {
            failure(mode == GalleryFinal.MODE_CAMERA ? "无法打开相机" : "无法打开相册");
        }
    }

    private void openCamera() throws IOException {
        File folder = takePhotoFolder();
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        mCameraFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app receives a content uri rather than a file path, and these flags grant it
        // write and read access to that uri.
        Uri output = FileProvider.getUriForFile(this, TakePhoto.AUTHORITY, mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
        // Only the single-photo case is saved, because a crop is started only for a lone photo.
        if (mResult.size() == 1) {
            outState.putString(STATE_CROP_SOURCE, mResult.get(0).getPhotoPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result is handled before the resultCode check because a cancelled crop still
        // leaves an uncropped photo in mResult.
        if (requestCode == REQUEST_CROP) {
            // Only an OK result that has data yields an output uri. Cancel and UCrop.RESULT_ERROR
            // both leave it null and fall through to the branches below.
            Uri output = resultCode == RESULT_OK && data != null ? UCrop.getOutput(data) : null;
            if (output != null) {
                mResult.get(0).setPhotoPath(output.getPath());
                fillSize(mResult.get(0));
                success(mResult);
            } else if (config().isForceCrop()) {
                success(new ArrayList<PhotoInfo>());
            } else {
                success(mResult);
            }
            return;
        }
        // A cancelled gallery or camera pick is reported as success with an empty list, not as a
        // failure.
        if (resultCode != RESULT_OK) {
            success(new ArrayList<PhotoInfo>());
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA) {
                // The camera may return OK without having written anything, so a missing or empty
                // file counts as a failure.
                if (mCameraFile == null || !mCameraFile.exists() || mCameraFile.length() == 0) {
                    failure("拍照失败");
                    return;
                }
                mResult.add(toPhotoInfo(mCameraFile));
            } else if (requestCode == REQUEST_GALLERY) {
                for (Uri uri : pickedUris(data)) {
                    // Example with a limit of 3 and picks a, b, c, d, e where b is filtered: a, c
                    // and d are copied, and the loop stops before e.
                    if (mResult.size() >= maxSize()) {
                        break;
                    }
                    if (isFiltered(uri)) {
                        continue;
                    }
                    // An IOException on any uri aborts the whole run with a failure, even when
                    // earlier copies succeeded.
                    mResult.add(toPhotoInfo(copyToFolder(uri)));
                }
            }
        } catch (IOException e) {
            failure("图片读取失败");
            return;
        }
        // With zero or several photos the crop is skipped and the list is returned as is.
        if (config().isCrop() && mResult.size() == 1) {
            startCrop(mResult.get(0));
        } else {
            success(mResult);
        }
    }

    private void startCrop(PhotoInfo info) {
        FunctionConfig config = config();
        // The crop writes to a new file in the same folder, so the picked or taken copy is left
        // untouched.
        File out = new File(takePhotoFolder(), "CROP_" + System.currentTimeMillis() + ".jpg");
        UCrop crop = UCrop.of(Uri.fromFile(new File(info.getPhotoPath())), Uri.fromFile(out));
        // A square crop takes precedence. Otherwise the ratio is used only when both sides are
        // positive; if neither applies, no ratio is sent and UCropActivity uses the image's own
        // ratio.
        if (config.isCropSquare()) {
            crop.withAspectRatio(1, 1);
        } else if (config.getCropWidth() > 0 && config.getCropHeight() > 0) {
            crop.withAspectRatio(config.getCropWidth(), config.getCropHeight());
        }
        crop.start(this, REQUEST_CROP);
    }

    private List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // A multiple selection arrives as ClipData and a single one in getData. Items without a
        // uri are skipped, and null data gives an empty list, which ends as success with no
        // photos.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private boolean isFiltered(Uri uri) {
        ArrayList<String> filter = config().getFilterList();
        // A uri matches if the filter holds its string form, its path, or the path its copy would
        // get from pickedName, so paths from earlier results are recognised.
        return filter != null && (filter.contains(uri.toString()) || filter.contains(uri.getPath())
                || filter.contains(new File(takePhotoFolder(), pickedName(uri)).getAbsolutePath()));
    }

    /** A picked photo's copy is named after its uri, so a photo picked again is found among the filter's paths. */
    private static String pickedName(Uri uri) {
        return "PICK_" + uri.toString().replaceAll("\\W", "_") + ".jpg";
    }

    private File copyToFolder(Uri uri) throws IOException {
        // File uris are used in place without copying, so the photo path is the original file.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        File folder = takePhotoFolder();
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        // The same uri always gives the same name, so picking it again overwrites the earlier
        // copy.
        File file = new File(folder, pickedName(uri));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            // The stream is copied in 8 KB chunks until read returns -1; the finally block closes
            // both streams even when the copy fails.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        return file;
    }

    private PhotoInfo toPhotoInfo(File file) {
        PhotoInfo info = new PhotoInfo();
        // The id is the hash of the absolute path, so the same file always gets the same id.
        info.setPhotoId(file.getAbsolutePath().hashCode());
        info.setPhotoPath(file.getAbsolutePath());
        fillSize(info);
        return info;
    }

    private void fillSize(PhotoInfo info) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the header is decoded, so no pixels are allocated; a file that cannot be decoded
        // leaves width and height at -1.
        BitmapFactory.decodeFile(info.getPhotoPath(), options);
        info.setWidth(options.outWidth);
        info.setHeight(options.outHeight);
    }

    /**
     * Uses the folder configured in CoreConfig, or otherwise a photo folder under the app's
     * external cache.
     */
    private File takePhotoFolder() {
        CoreConfig core = GalleryFinal.getCoreConfig();
        if (core != null && core.getTakePhotoFolder() != null) {
            return core.getTakePhotoFolder();
        }
        return new File(getExternalCacheDir(), "photo");
    }

    private FunctionConfig config() {
        FunctionConfig config = GalleryFinal.getFunctionConfig();
        // Falls back to a default-built FunctionConfig when GalleryFinal has none, so callers
        // never see null.
        return config != null ? config : new FunctionConfig.Builder().build();
    }

    private int maxSize() {
        // Limits of 0 or below become 1, so a single pick always gets through the cap.
        return Math.max(1, config().getMaxSize());
    }

    private void success(List<PhotoInfo> list) {
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.getCallback();
        if (callback != null) {
            callback.onHanlderSuccess(GalleryFinal.getRequestCode(), list);
        }
        finish();
    }

    private void failure(String msg) {
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.getCallback();
        if (callback != null) {
            callback.onHanlderFailure(GalleryFinal.getRequestCode(), msg);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance being destroyed from clearing a newer instance's
        // registration.
        if (Global.mPhotoSelectActivity == this) {
            Global.mPhotoSelectActivity = null;
        }
    }
}
