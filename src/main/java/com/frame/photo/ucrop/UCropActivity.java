/*
 * Shows the image from the input uri in a CropImageView and writes the framed part to the output
 * uri as JPEG. The aspect ratio, gesture, bottom-control and maximum-size extras set by UCrop
 * configure the view before the bitmap is decoded. Confirming returns RESULT_OK with the output
 * uri, cancelling returns RESULT_CANCELED, and a decode or write failure returns
 * UCrop.RESULT_ERROR with the exception.
 */
package com.frame.photo.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.frame.photo.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen: the input image under a crop frame; confirming writes the framed part to the output
 * uri as JPEG and returns it.
 */
public class UCropActivity extends Activity {

    /**
     * Used when no maximum size is sent; it caps the longer side of the decoded bitmap.
     */
    private static final int DEFAULT_MAX_BITMAP_SIZE = 2048;

    private CropImageView mCropView;
    private Uri mOutputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucrop_activity_photobox);
        mCropView = findViewById(R.id.ucrop_view);
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        mOutputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int[] gestures = intent.getIntArrayExtra(UCrop.EXTRA_ALLOWED_GESTURES);
        if (gestures != null && gestures.length > 0) {
            // The first entry is the scale tab's setting: 1 or 3 allows pinching and any other
            // value turns it off. Without the extra, the view's default (enabled) stays.
            mCropView.setScaleEnabled(gestures[0] == 1 || gestures[0] == 3);
        }
        // Without both ratio sides positive, the view keeps its own ratio setting, which by
        // default follows the image.
        if (ratioX > 0 && ratioY > 0) {
            mCropView.setAspectRatio(ratioX / ratioY);
        }
        findViewById(R.id.ucrop_bottom_controls).setVisibility(
                intent.getBooleanExtra(UCrop.EXTRA_HIDE_BOTTOM_CONTROLS, false) ? View.GONE : View.VISIBLE);

        Bitmap bitmap = inputUri == null || mOutputUri == null ? null
                : decode(inputUri, intent.getIntExtra(UCrop.EXTRA_MAX_BITMAP_SIZE, DEFAULT_MAX_BITMAP_SIZE));
        // A missing uri or an image that cannot be decoded ends the screen with an error before
        // any buttons are wired.
        if (bitmap == null) {
            setError(new IOException("cannot decode " + inputUri));
            return;
        }
        mCropView.setImageBitmap(bitmap);

        findViewById(R.id.ucrop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.ucrop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSave();
            }
        });
        findViewById(R.id.ucrop_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.reset();
            }
        });
    }

    private Bitmap decode(Uri uri, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Example: 6000x4000 with a maximum of 2048 gives 6000 > 2048, so 2; then 3000 > 2048,
            // so 4; then 1500 stops it, and the bitmap decodes at about 1500x1000. A maximum of 0
            // or less keeps the full size.
            while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / sample > maxSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void cropAndSave() {
        Bitmap cropped = mCropView.getCroppedBitmap();
        // An empty crop only shows a toast and keeps the screen open so the user can try again.
        if (cropped == null) {
            Toast.makeText(this, R.string.ucrop_error_crop, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            OutputStream out = getContentResolver().openOutputStream(mOutputUri);
            if (out == null) {
                throw new IOException("cannot write " + mOutputUri);
            }
            try {
                // JPEG at quality 90; a false return from compress is treated like a write error.
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("cannot write " + mOutputUri);
                }
            } finally {
                out.close();
            }
        } catch (IOException | SecurityException e) {
            setError(e);
            return;
        }
        // UCrop.getOutput reads this extra, which is how PhotoSelectActivity finds the cropped
        // file.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, mOutputUri));
        finish();
    }

    private void setError(Throwable throwable) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
        finish();
    }
}
