/*
 * Scans for a code in the camera preview. The camera is opened once the fragment is resumed and
 * the surface exists, whichever happens last, and frames are then requested one at a time. Each
 * frame is decoded on a background HandlerThread, and the result is posted back to the main
 * thread. A miss requests another frame after RETRY_DELAY, while a hit clears mDecoding, calls the
 * callback and stops until restart(). onPause closes the camera and quits the thread, and onResume
 * creates a fresh thread.
 */
package com.frame.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * Camera preview that decodes frames until a code is read, then reports it and waits for
 * restart().
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Milliseconds to wait after a failed decode before asking for the next frame.
     */
    private static final long RETRY_DELAY = 200;

    private CodeUtils.AnalyzeCallback mAnalyzeCallback;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private boolean mHasSurface;
    /**
     * Checked on the main thread; it is cleared on a hit and on closing, so decode results that
     * arrive late are dropped.
     */
    private boolean mDecoding;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * Frame requests, result checks and callbacks all run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mSurfaceView = new SurfaceView(inflater.getContext());
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(new ViewfinderView(inflater.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stand-in for the camera (a device): a code given for the run (system property
        // qrcode.scan) is handed on as if decoded from a frame.
        final String given = System.getProperty("qrcode.scan");
        if (given != null) {
            // Posting runs the callback after onResume returns; isResumed is checked again in case
            // the fragment paused before it ran.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isResumed() && mAnalyzeCallback != null) {
                        mAnalyzeCallback.onAnalyzeSuccess((Bitmap) null, given);
                    }
                }
            });
            return;
        }
        // A new thread is needed on each resume because onPause quits the previous one.
        mDecodeThread = new HandlerThread("qrcode-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        SurfaceHolder holder = mSurfaceView.getHolder();
        // The surface can outlive a pause, so the camera may open right away; otherwise
        // surfaceCreated opens it.
        if (mHasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        if (mDecodeThread != null) {
            mDecodeThread.quit();
            mDecodeThread = null;
            mDecodeHandler = null;
        }
        // Once a surface has been created, the callback stays registered so that surfaceDestroyed
        // can still clear mHasSurface.
        if (!mHasSurface) {
            mSurfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    /**
     * Starts decoding frames again after a result was reported.
     */
    public void restart() {
        if (mCamera != null) {
            mDecoding = true;
            requestFrame();
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // onResume and surfaceCreated can both reach this point, and the guard keeps the camera
        // from being opened twice.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            // This rotates only the on-screen preview for portrait; the frame bytes handed to
            // onPreviewFrame keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mDecoding = true;
            requestFrame();
        } catch (Exception e) {
            // Any failure part way through releases whatever was opened.
            closeCamera();
        }
    }

    private void closeCamera() {
        // This is cleared first so that decodes still queued report nothing.
        mDecoding = false;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void requestFrame() {
        if (mCamera != null && mDecoding) {
            // A one-shot callback delivers a single frame per request, so at most one frame is
            // being decoded at a time.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // mDecodeHandler is null after onPause, and frames arriving then are ignored.
        if (!mDecoding || data == null || mDecodeHandler == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // The whole frame's luminance plane is decoded, not just the viewfinder square,
                // and it is not mirrored.
                final String text = CodeUtils.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped if the fragment paused or a code was already
                        // reported while the decode ran.
                        if (!mDecoding) {
                            return;
                        }
                        if (text != null) {
                            mDecoding = false;
                            if (mAnalyzeCallback != null) {
                                mAnalyzeCallback.onAnalyzeSuccess((Bitmap) null, text);
                            }
                        } else {
                            mMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // requestFrame checks mDecoding and the camera again, so a
                                    // retry that fires after pause or a hit does nothing.
                                    requestFrame();
                                }
                            }, RETRY_DELAY);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (!mHasSurface) {
            mHasSurface = true;
            // If the fragment is not resumed yet, onResume opens the camera once it is.
            if (isResumed()) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // The camera is not closed here; the flag only makes the next resume wait for
        // surfaceCreated.
        mHasSurface = false;
    }

    /**
     * Dims the preview outside a centred square where the code is expected.
     */
    private static class ViewfinderView extends View {
        private final Paint mMaskPaint = new Paint();
        private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect mFrame = new Rect();

        ViewfinderView(android.content.Context context) {
            super(context);
            mMaskPaint.setColor(0x60000000);
            mFramePaint.setColor(Color.WHITE);
            mFramePaint.setStyle(Paint.Style.STROKE);
            mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // Example: a 1080x1920 view gives a side of 648 and a frame at (216, 636, 864, 1284).
            // The square is only a visual guide, since decoding uses the full frame.
            int side = Math.min(w, h) * 3 / 5;
            mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            // Four rectangles around the frame dim the outside while leaving the square itself
            // undimmed.
            canvas.drawRect(0, 0, w, mFrame.top, mMaskPaint);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
            canvas.drawRect(mFrame.right, mFrame.top, w, mFrame.bottom, mMaskPaint);
            canvas.drawRect(0, mFrame.bottom, w, h, mMaskPaint);
            canvas.drawRect(mFrame, mFramePaint);
        }
    }
}
