/*
 * Drives the legacy android.hardware.Camera for a CameraView surface. onResume posts openCamera,
 * which opens the camera, sets JPEG output, rotation and the preview and picture sizes chosen by
 * CameraSize. Preview starts from whichever step comes second, either openCamera or
 * surfaceCreated, tracked by mIsInitSurfaceView. takePhoto allows one capture at a time through
 * mWaitForTakePhoto, writes the JPEG to the given file and restarts the preview. onPause releases
 * the camera, and touches on the given touch view trigger a one-shot focus.
 */
package com.solnovio.usercenter.certification;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.dorvilin.base.utils.FileUtils;

import java.io.File;
import java.util.List;

public class CameraHelper implements SurfaceHolder.Callback {

    private CameraView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private boolean mIsInitSurfaceView = false;

    /**
     * touchView must be non-null whenever surfaceView is; its listener returns true, so it
     * consumes every touch it receives.
     */
    public CameraHelper(CameraView surfaceView, View touchView){
        this.mSurfaceView = surfaceView;
        if(mSurfaceView != null){
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
            touchView.setOnTouchListener((v, event) -> {
                requestFocus();
                return true;
            });
        }
    }

    private void closeCamera() {
        if(mCamera == null){
            return;
        }
        stopPreview();
        mCamera.release();
        mCamera = null;
        // Clearing the flag here keeps a capture that never completed from blocking takePhoto
        // after the camera is reopened.
        mWaitForTakePhoto = false;
    }

    private int getDisplayOrientation() {
        int result = 0;
        if(mSurfaceView != null) {
            int rotation = ((WindowManager) mSurfaceView.getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);
            // For a back camera mounted at 90 degrees, a display at ROTATION_0 gives 90 and one at
            // ROTATION_90 gives (90 - 90 + 360) % 360 = 0.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }


    private void openCamera() {
        if(open()) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            // The same angle is applied to the saved JPEG so that it matches the preview
            // orientation.
            parameters.setRotation(getDisplayOrientation());
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            int width = mSurfaceView.getWidth();
            int height = mSurfaceView.getHeight();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            //竖屏  height width
            if(previewSizes != null){
                Camera.Size size = CameraSize.getPreviewSize(previewSizes, height, width);
                if(size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                }
            }
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            if(pictureSizes != null){
                Camera.Size size = CameraSize.getPictureSize(pictureSizes, height, width);
                if(size != null) {
                    parameters.setPictureSize(size.width, size.height);
                }
            }
            mCamera.setParameters(parameters);
            // Preview starts here only when the surface already exists; otherwise surfaceCreated
            // starts it later.
            if(mIsInitSurfaceView) {
                startPreview();
            }
        }
    }

    public void onPause() {
        closeCamera();
    }

    public void onResume() {
        if(mSurfaceView != null){
            // Posting defers opening to the view's message queue, so the surface size is read
            // after onResume has returned.
            mSurfaceView.post(this::openCamera);
        }
    }

    boolean mWaitForTakePhoto = false;

    /**
     * Returns true when a camera was already open; a failure to open is logged and gives false,
     * which makes openCamera do nothing.
     */
    public boolean open() {
        try {
            if(mCamera == null){
                mCamera = Camera.open();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void requestFocus() {
        if(mCamera != null) {
            try {
                // Focus is cancelled as soon as the callback arrives, whatever the result, so each
                // touch runs one focus pass.
                mCamera.autoFocus((success, camera) -> {
                    mCamera.cancelAutoFocus();
                });
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAutoFocus(){
        if(mCamera != null){
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // This replaces the FOCUS_MODE_AUTO set in openCamera; the preference order is
            // continuous picture, fixed, infinity, then the first supported mode.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            } else {
                parameters.setFocusMode(focusModes.get(0));
            }
            mCamera.setParameters(parameters);
        }
    }


    public void startPreview(){
        if(mCamera != null){
            try {
                // Errors from any step are only logged, and the steps after the one that fails are
                // skipped.
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.setDisplayOrientation(getDisplayOrientation());
                if(mSurfaceView != null){
                    mSurfaceView.adjustDisplayRatio(mCamera, getDisplayOrientation());
                }
                setAutoFocus();
                mCamera.startPreview();
                requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPreview(){
        if(mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mIsInitSurfaceView = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Keeps the newest holder for the next setPreviewDisplay call.
        mSurfaceHolder = holder;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With this cleared, a later openCamera configures the camera but does not start a
        // preview.
        mIsInitSurfaceView = false;
    }

    public void takePhoto(final File file, final OnTakePhotoListener listener){
        // A call made while a capture is pending, or with no open camera, is ignored without
        // notifying the listener.
        if(mCamera != null && mWaitForTakePhoto == false){
            if(mSurfaceView != null && file != null && listener != null){
                mWaitForTakePhoto = true;
                mSurfaceView.post(() -> {
                    listener.takePhotoStart();
                    // Runs on the surface view's thread before the target file is created.
                    CertificationUtils.clearCache();
                    FileUtils.createFile(file);
                    if(file.isFile() && file.exists()){
                        try {
                        // Only the JPEG callback is given; the camera stops its preview after
                        // takePicture, which is why the finally block restarts it.
                        mCamera.takePicture(null, null, new Camera.PictureCallback() {
                            @Override
                            public void onPictureTaken(byte[] data, Camera camera) {
                                try {
                                    FileUtils.saveFileCache(data, file);
                                    listener.takePhotoSuccess(file);
                                    mWaitForTakePhoto = false;
                                }catch (Exception e){
                                    listener.takePhotoError(new RuntimeException(e));
                                    mWaitForTakePhoto = false;
                                }finally {
                                    startPreview();
                                }
                            }
                        });
                        } catch (Exception e) {
                            listener.takePhotoError(e);
                            mWaitForTakePhoto = false;
                        }
                    }else{
                        // Reached when the path could not be created as a regular file.
                        listener.takePhotoError(new RuntimeException("file必须是文件类型！"));
                        mWaitForTakePhoto = false;
                    }
                });
            }
        }
    }


    public interface OnTakePhotoListener{
        void takePhotoStart();

        void takePhotoSuccess(File file);

        void takePhotoError(Exception e);
    }

}
