// Stand-in for the phone's video recorder (a device): a recording writes a real small MP4 (Motion JPEG frames of what the camera shows, one solid picture) to the output file it was given, and the media decoder can take its frames.
package stubs.device;

import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Installed for every run by src/test/resources/robolectric.properties (the tests and the start command). */
@Implements(MediaRecorder.class)
public class VideoRecorder extends ShadowMediaRecorder {

    /** What the camera shows. */
    private static final int PICTURE = 0xFF4A7A8C;

    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        String path = getOutputPath();
        if (path == null) {
            return;
        }
        int rate = getVideoFrameRate() > 0 ? getVideoFrameRate() : 30;
        int width = getVideoWidth() > 0 ? getVideoWidth() : 320;
        int height = getVideoHeight() > 0 ? getVideoHeight() : 240;
        // A real recorder encodes the frames the camera delivered; here count identical frames are
        // derived from elapsed uptime at the set rate, with at least one: 2000 ms at 30 fps gives
        // 60 frames.
        int count = (int) Math.max(1, (SystemClock.uptimeMillis() - startedAt) * rate / 1000);
        try {
            byte[] frame = jpeg(width, height);
            try (OutputStream out = new FileOutputStream(path)) {
                out.write(mp4(frame, count, rate, width, height));
            }
        } catch (IOException e) {
            throw new RuntimeException("stop failed: " + e.getMessage(), e);
        }
        Bitmap shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shown.eraseColor(PICTURE);
        for (int i = 0; i < count; i++) {
            // Robolectric's MediaMetadataRetriever shadow does not decode the written file and
            // only returns frames registered with it, so each frame is registered at i * 1000000 /
            // rate microseconds: at 30 fps, frame 2 sits at 66666.
            ShadowMediaMetadataRetriever.addFrame(path, i * 1000000L / rate, shown);
        }
        // The duration is registered for the same reason as the frames; its value is count * 1000
        // / rate milliseconds, so 60 frames at 30 fps give 2000.
        ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(count * 1000L / rate));
    }

    private static byte[] jpeg(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(PICTURE & 0xFFFFFF));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** An MP4 file: ftyp, the frames in mdat, and moov with one video track of count frames at rate per second. */
    private static byte[] mp4(byte[] frame, int count, int rate, int width, int height) throws IOException {
        byte[] ftyp = box("ftyp", d -> {
            d.writeBytes("isom");
            d.writeInt(512);
            d.writeBytes("isomiso2mp41");
        });
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            frames.write(frame);
        }
        byte[] mdat = box("mdat", d -> d.write(frames.toByteArray()));
        int firstFrame = ftyp.length + 8;
        long millis = count * 1000L / rate;

        byte[] esds = full("esds", 0, 0, d -> {
            d.write(new byte[]{0x03, 21, 0, 1, 0});                    // ES descriptor, ES id 1
            d.write(new byte[]{0x04, 13, 0x6C, 0x11, 0, 0, 0});        // decoder config: JPEG, visual stream
            d.writeInt(0);
            d.writeInt(0);
            d.write(new byte[]{0x06, 1, 0x02});                        // SL config
        });
        byte[] mp4v = box("mp4v", d -> {
            d.write(new byte[6]);
            d.writeShort(1);                                           // data reference 1
            d.write(new byte[16]);
            d.writeShort(width);
            d.writeShort(height);
            d.writeInt(0x00480000);
            d.writeInt(0x00480000);
            d.writeInt(0);
            d.writeShort(1);                                           // one frame a sample
            d.write(new byte[32]);
            d.writeShort(0x18);
            d.writeShort(-1);
            d.write(esds);
        });
        List<byte[]> table = new ArrayList<>();
        table.add(full("stsd", 0, 0, d -> {
            d.writeInt(1);
            d.write(mp4v);
        }));
        table.add(full("stts", 0, 0, d -> {
            d.writeInt(1);
            d.writeInt(count);
            d.writeInt(1);
        }));
        table.add(full("stsc", 0, 0, d -> {
            d.writeInt(1);
            d.writeInt(1);
            d.writeInt(count);
            d.writeInt(1);
        }));
        table.add(full("stsz", 0, 0, d -> {
            d.writeInt(frame.length);
            d.writeInt(count);
        }));
        table.add(full("stco", 0, 0, d -> {
            d.writeInt(1);
            d.writeInt(firstFrame);
        }));
        byte[] stbl = box("stbl", d -> {
            for (byte[] b : table) {
                d.write(b);
            }
        });
        byte[] minf = box("minf", d -> {
            d.write(full("vmhd", 0, 1, v -> v.write(new byte[8])));
            d.write(box("dinf", i -> i.write(full("dref", 0, 0, r -> {
                r.writeInt(1);
                r.write(full("url ", 0, 1, u -> { }));
            }))));
            d.write(stbl);
        });
        byte[] mdia = box("mdia", d -> {
            d.write(full("mdhd", 0, 0, h -> {
                h.writeInt(0);
                h.writeInt(0);
                h.writeInt(rate);
                h.writeInt(count);
                h.writeShort(0x55C4);                                  // language "und"
                h.writeShort(0);
            }));
            d.write(full("hdlr", 0, 0, h -> {
                h.writeInt(0);
                h.writeBytes("vide");
                h.write(new byte[12]);
                h.writeBytes("VideoHandler");
                h.writeByte(0);
            }));
            d.write(minf);
        });
        byte[] moov = box("moov", d -> {
            d.write(full("mvhd", 0, 0, h -> {
                h.writeInt(0);
                h.writeInt(0);
                h.writeInt(1000);
                h.writeInt((int) millis);
                h.writeInt(0x00010000);
                h.writeShort(0x0100);
                h.write(new byte[10]);
                matrix(h);
                h.write(new byte[24]);
                h.writeInt(2);
            }));
            d.write(box("trak", t -> {
                t.write(full("tkhd", 0, 3, h -> {
                    h.writeInt(0);
                    h.writeInt(0);
                    h.writeInt(1);
                    h.writeInt(0);
                    h.writeInt((int) millis);
                    h.write(new byte[16]);
                    matrix(h);
                    h.writeInt(width << 16);
                    h.writeInt(height << 16);
                }));
                t.write(mdia);
            }));
        });
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(ftyp);
        file.write(mdat);
        file.write(moov);
        return file.toByteArray();
    }

    private static void matrix(DataOutputStream d) throws IOException {
        for (int v : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            d.writeInt(v);
        }
    }

    private interface Body {
        void write(DataOutputStream d) throws IOException;
    }

    private static byte[] box(String type, Body body) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        body.write(new DataOutputStream(content));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(8 + content.size());
        d.writeBytes(type);
        content.writeTo(d);
        return out.toByteArray();
    }

    private static byte[] full(String type, int version, int flags, Body body) throws IOException {
        return box(type, d -> {
            d.writeInt(version << 24 | flags);
            body.write(d);
        });
    }
}
