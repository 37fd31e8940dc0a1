// Stand-in for the dmcbig media picker library: picks images/videos through Android's document picker and copies them to the cache.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the choice to the system content picker, where the library shows its own grid of the
 * device's photos and videos.
 */
public class PickerActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        int mode = getIntent().getIntExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE_VIDEO);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mode == PickerConfig.PICKER_VIDEO) {
            intent.setType("video/*");
        } else if (mode == PickerConfig.PICKER_IMAGE) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1);
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
            finishWith(new ArrayList<Media>());
        }
    }

    private int maxCount() {
        return getIntent().getIntExtra(PickerConfig.MAX_SELECT_COUNT, PickerConfig.DEFAULT_SELECTED_MAX_COUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Media> result = new ArrayList<>();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            try {
                for (Uri uri : pickedUris(data)) {
                    if (result.size() >= maxCount()) {
                        break;
                    }
                    result.add(toMedia(uri, result.size()));
                }
            } catch (IOException e) {
                Toast.makeText(this, "文件读取失败", Toast.LENGTH_SHORT).show();
                result.clear();
            }
        }
        finishWith(result);
    }

    private void finishWith(ArrayList<Media> result) {
        finish();
        PickerManager.getInstance().deliver(result);
    }

    private List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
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

    private Media toMedia(Uri uri, int index) throws IOException {
        String type = getContentResolver().getType(uri);
        if (type == null && uri.getPath() != null) {
            type = uri.getPath().matches("(?i).*\\.(mp4|3gp|mkv|webm|mov)$") ? "video/*" : "image/*";
        }
        boolean video = type != null && type.startsWith("video/");
        File file;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            file = new File(uri.getPath());
        } else {
            File folder = new File(getCacheDir(), "mediapicker");
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            // Copies each item picked through a content Uri into the cache, named by pick time and
            // index, with .jpg or .mp4 chosen by kind alone, so the returned path is this copy
            // rather than the media's own file as the library gives.
            file = new File(folder, "PICK_" + System.currentTimeMillis() + "_" + index + (video ? ".mp4" : ".jpg"));
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                in.close();
                out.close();
            }
        }
        return new Media(file.getAbsolutePath(), file.getName(), file.lastModified(),
                video ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_IMAGE, file.length(), file.getAbsolutePath().hashCode(),
                file.getParent());
    }
}
