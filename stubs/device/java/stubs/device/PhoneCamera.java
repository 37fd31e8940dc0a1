// Stand-in for the phone's camera (a device), behind Robolectric's camera shadow: a back lens, and a shot is a real JPEG
// picture (a plain grey frame of the picture size set) instead of Robolectric's empty one.
package stubs.device;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/** Installed by a run's or a test's {@code @Config(shadows = PhoneCamera.class)}. */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        if (getNumberOfCameras() == 0) {
            addCameraInfo(0, back); // the phone's back lens
        }
        ShadowCamera.getCameraInfo(cameraId, cameraInfo);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            Camera.Size size = getParameters().getPictureSize();
            BufferedImage frame = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frame.createGraphics();
            g.setColor(Color.GRAY);
            g.fillRect(0, 0, size.width, size.height);
            g.dispose();
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            try {
                ImageIO.write(frame, "jpg", picture);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }
}
