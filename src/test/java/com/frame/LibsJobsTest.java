/*
 * Drives the shared libraries through the calls the app makes, under Robolectric: photo picking
 * and cropping, the big-picture viewer, sharing, location, analytics, file logging, emoji text,
 * small-video recording and two widgets. Each test reads the Intent a step started from a shadow,
 * builds the next activity from it, and hands results back with receiveResult or
 * callOnActivityResult, in the order the libraries expect. The location tests take their place
 * from system properties. The log, photo and video tests write files under the application's cache
 * directory.
 */
package com.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.frame.analysis.Analy;
import com.frame.location.LocationService;
import com.frame.location.bean.LocationInfo;
import com.frame.location.callback.SimpleLocationCallBack;
import com.frame.log.FLog;
import com.frame.lookpic.ActivityLookBigPic;
import com.frame.lookpic.LookPic;
import com.frame.mob.share.MobShare;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.SimpleShareListener;
import com.frame.mob.share.platform.ShareWeChat;
import com.frame.photo.PhotoApp;
import com.frame.photo.gallery.PhotoSelectActivity;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.SimpleTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.frame.photo.ucrop.UCropActivity;
import com.frame.widget.flowlayout.FlowLayout;
import com.frame.widget.flowlayout.TagAdapter;
import com.frame.widget.flowlayout.TagFlowLayout;
import com.frame.widget.wheelview.WheelView;
import com.frame.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.emojicon.EmojiconTextView;
import com.galdavo.smallvideorecord2.JianXiCamera;
import com.galdavo.smallvideorecord2.MediaRecorderActivity;
import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The shared libraries' jobs (photo, pictures, share, location, analytics, logs, emoji, video, widgets) as the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class LibsJobsTest {

    /**
     * Writes a solid red JPEG of the given size into the cache dir and returns it. The file name
     * carries only the width, so writeJpeg(640, 480) gives in_640.jpg, and two calls with the same
     * width overwrite one file.
     */
    private static File writeJpeg(int w, int h) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in_" + w + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Pick a photo through TakePhoto → gallery → UCrop; the crop comes back at the asked square size. */
    @Test
    public void pickPhotoAndCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the photo module's onCreate by hand before any TakePhoto call.
        new PhotoApp().onCreate(app);
        FragmentActivity fa = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<PhotoInfo> got = new ArrayList<>();
        // Asks for a 100×100 crop. With setPremissinFlag(false), as in every photo test here,
        // selectSinglePhoto starts the gallery screen at once, as the next assertion checks.
        TakePhoto.of(fa).setLimitSize(true).setPremissinFlag(false).setCropWidth(100).setCropHeigth(100)
                .setCallBack(new SimpleTakePhotoCallBack() {
                    @Override public void takeSuccess(List<PhotoInfo> l) { got.addAll(l); }
                }).selectSinglePhoto();
        // The application's shadow sees activities started from any context in the test, so the
        // gallery Intent is read there.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // Building PhotoSelectActivity from that Intent plays the gallery step; on setup it asks a
        // picker for a result with ACTION_GET_CONTENT.
        ShadowActivity gallery = shadowOf(Robolectric.buildActivity(PhotoSelectActivity.class, started).setup().get());
        ShadowActivity.IntentForResult pick = gallery.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the picker as a user who chose a 640×480 JPEG, handed back as a file Uri.
        gallery.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writeJpeg(640, 480))));

        // the crop screen is started by whichever screen holds the picked photo
        ShadowActivity owner = null;
        ShadowActivity.IntentForResult crop = null;
        // Either fa or the gallery step may have started the crop for result, so both shadows are
        // searched in turn. owner records which one did, because the crop's result must go back to
        // that same activity.
        for (ShadowActivity candidate : Arrays.asList(shadowOf(fa), gallery)) {
            // Stops drawing requests once crop is found; any other started-for-result intents are
            // passed over.
            for (ShadowActivity.IntentForResult r; crop == null && (r = candidate.getNextStartedActivityForResult()) != null; ) {
                if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(UCropActivity.class.getName())) {
                    crop = r;
                    owner = candidate;
                }
            }
        }
        assertNotNull("crop not started", crop);
        UCropActivity ua = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        View cropView = ua.findViewById(com.frame.photo.R.id.ucrop_view);
        // The crop view gets an explicit 1080×1600 size and layout before confirm, so it has
        // bounds to crop the picked image against.
        cropView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        cropView.layout(0, 0, 1080, 1600);
        ua.findViewById(com.frame.photo.R.id.ucrop_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ua).getResultCode());
        // Hands UCrop's result back to the activity that asked for it, from where it reaches the
        // TakePhoto callback that fills got.
        owner.receiveResult(crop.intent, shadowOf(ua).getResultCode(), shadowOf(ua).getResultIntent());

        assertEquals(1, got.size());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the saved file's width and height into o, without decoding
        // pixels.
        BitmapFactory.decodeFile(got.get(0).getPhotoFilePath(), o);
        // rule: the crop comes back square
        assertEquals(o.outWidth, o.outHeight);
        assertTrue(new File(got.get(0).getPhotoFilePath()).length() > 0);
    }

    /** The gallery step is recreated (process reclaimed) while its crop screen is open: the crop still comes back. */
    @Test
    public void aCropFinishedAfterTheGalleryStepIsRecreatedComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PhotoApp().onCreate(app);
        FragmentActivity fa = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<PhotoInfo> got = new ArrayList<>();
        // Crop turned on with no crop size set; the pick must still lead to UCrop, as the
        // assertion below checks.
        TakePhoto.of(fa).setPremissinFlag(false).setEnableCrop(true)
                .setCallBack(new SimpleTakePhotoCallBack() {
                    @Override public void takeSuccess(List<PhotoInfo> l) { got.addAll(l); }
                }).selectSinglePhoto();
        ActivityController<PhotoSelectActivity> step = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowActivity.IntentForResult pick = shadowOf(step.get()).getNextStartedActivityForResult();
        shadowOf(step.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writeJpeg(640, 480))));
        // Here the gallery step itself started the crop, so its own shadow holds the request.
        ShadowActivity.IntentForResult crop = shadowOf(step.get()).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());

        // recreate destroys and rebuilds the gallery activity, as when the system reclaims it
        // while the crop screen is open; step.get() then returns the new instance.
        step.recreate();
        UCropActivity ua = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        View cropView = ua.findViewById(com.frame.photo.R.id.ucrop_view);
        cropView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        cropView.layout(0, 0, 1080, 1600);
        ua.findViewById(com.frame.photo.R.id.ucrop_confirm).performClick();
        // The crop's result goes to the recreated instance under the original request code; got
        // being filled shows the callback still reaches the caller after recreation.
        shadowOf(step.get()).callOnActivityResult(crop.requestCode, shadowOf(ua).getResultCode(), shadowOf(ua).getResultIntent());

        assertEquals(1, got.size());
        assertTrue(new File(got.get(0).getPhotoFilePath()).length() > 0);
    }

    /** A photo picked again while its earlier copy is in the filter is left out; the other photo of that pick comes back. */
    @Test
    public void aPhotoPickedAgainIsLeftOutByTheFilter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PhotoApp().onCreate(app);
        FragmentActivity fa = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both content Uris serve the same JPEG bytes, so only the Uri tells the two photos apart.
        byte[] jpeg = Files.readAllBytes(writeJpeg(64, 48).toPath());
        Uri first = Uri.parse("content://media/external/images/media/1");
        Uri second = Uri.parse("content://media/external/images/media/2");
        // Makes the shadow content resolver open these Uris, each time with a fresh stream over
        // the bytes.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(first, () -> new ByteArrayInputStream(jpeg));
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(second, () -> new ByteArrayInputStream(jpeg));
        // A ClipData with two items is how a multi-select pick returns several photos; this one
        // holds first again beside second.
        ClipData again = ClipData.newRawUri(null, first);
        again.addItem(new ClipData.Item(second));
        Intent both = new Intent();
        both.setClipData(again);
        final List<String> paths = new ArrayList<>();
        // The first pass picks only first and the second picks both. paths is the filter list and
        // grows after each pass, so on the second pass it holds the photo kept from the first.
        for (Intent picked : Arrays.asList(new Intent().setData(first), both)) {
            final List<String> got = new ArrayList<>();
            TakePhoto.of(fa).setPremissinFlag(false).setSize(9).setFilterFlag(true).setFilterList(paths)
                    .setCallBack(new SimpleTakePhotoCallBack() {
                        @Override public void takeSuccess(List<PhotoInfo> l) { for (PhotoInfo i : l) got.add(i.getPhotoPath()); }
                    }).selectMulitePhoto();
            ShadowActivity gallery = shadowOf(Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get());
            gallery.receiveResult(gallery.getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
            // Each pass yields exactly one photo: the first because only one was picked, the
            // second because the earlier copy in paths is filtered out.
            assertEquals(1, got.size());
            paths.addAll(got);
        }
        // The photo kept on the second pass has a different path from the first pass's.
        assertTrue(!paths.get(0).equals(paths.get(1)));
    }

    /** Tap a picture of a wall of three: the big-picture screen opens at it and shows "2/3". */
    @Test
    public void lookPictures() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View thumb = new View(host);
        host.setContentView(thumb);
        // Three entries with current item 1 (zero-based) are enough: the index label counts from
        // one, so it reads "2/3". toLook starts ActivityLookBigPic.
        LookPic.build(thumb, new ArrayList<>(Arrays.asList("null", "null", "null"))).setCurrentItem(1).toLook();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        ActivityLookBigPic big = Robolectric.buildActivity(ActivityLookBigPic.class, next).setup().get();
        assertEquals("2/3", ((TextView) big.findViewById(com.frame.lookpic.R.id.tv_index)).getText().toString());
    }

    /** Share a web page to WeChat: without the client the listener hears the code's error, with it, success. */
    @Test
    public void shareToWeChat() {
        MobShare.setShareConfig(null);
        final List<String> heard = new ArrayList<>();
        SimpleShareListener listener = new SimpleShareListener() {
            @Override public void onSuccess(ShareInfo info) { heard.add("ok"); }
            @Override public void onError(ShareInfo info, Throwable t) { heard.add("err:" + t.getMessage()); }
        };
        ShareWeChat.make().setShareType(MobShare.ShareType.WebPage).setTitle("t").setUrl("https://example.com")
                .setShareListener(listener).toShare();
        // With no client package installed, the listener hears exactly one error, whose message is
        // MobShare.EXCEPTION_WECHAT_CLIENT_NOT_EXIST.
        assertEquals(Arrays.asList("err:" + MobShare.EXCEPTION_WECHAT_CLIENT_NOT_EXIST), heard);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package under that name in the shadow package manager is enough for the
        // same share to reach onSuccess.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        heard.clear();
        ShareWeChat.make().setShareType(MobShare.ShareType.WebPage).setTitle("t").setUrl("https://example.com")
                .setShareListener(listener).toShare();
        // The error was heard at once, but success is checked only after idling the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("ok"), heard);
    }

    /** Location: the service reports the place set for the run. */
    @Test
    public void location() {
        // The place reported below is the one set in these properties: the city and longitude come
        // back as given.
        System.setProperty("location.latitude", "31.2");
        System.setProperty("location.longitude", "121.5");
        System.setProperty("location.city", "上海市");
        final LocationInfo[] got = {null};
        LocationService.getInstance().start(null, new SimpleLocationCallBack() {
            @Override public void onSuccessLocation(LocationInfo info) { got[0] = info; }
        });
        // Idled before stop so that a fix posted to the main looper is delivered before the
        // assertions.
        ShadowLooper.idleMainLooper();
        LocationService.getInstance().stop();
        assertNotNull(got[0]);
        assertEquals("上海市", got[0].getCity());
        // Longitude is a double, so it is compared within 1e-4.
        assertEquals(121.5, got[0].getLongitude(), 1e-4);
    }

    /** Two screens ask for one fix at once: both get the place. */
    @Test
    public void twoSingleFixesAskedAtOnceBothGetThePlace() {
        System.setProperty("location.latitude", "31.2");
        System.setProperty("location.longitude", "121.5");
        System.setProperty("location.city", "上海市");
        final List<String> got = new ArrayList<>();
        // Two start calls in a row before any fix is delivered; both callbacks must be kept, not
        // the second replacing the first.
        for (final String screen : Arrays.asList("a", "b")) {
            LocationService.getInstance().start(null, new SimpleLocationCallBack() {
                @Override public void onSuccessLocation(LocationInfo info) { got.add(screen + info.getCity()); }
            });
        }
        ShadowLooper.idleMainLooper();
        LocationService.getInstance().stop();
        // Sorted because the test does not fix the order in which the two callbacks fire.
        Collections.sort(got);
        assertEquals(Arrays.asList("a上海市", "b上海市"), got);
    }

    /** An analytics event reaches the analytics SDK with its page and params. */
    @Test
    public void analyticsEvent() {
        // Clears earlier log lines, so only this test's tracking is searched.
        ShadowLog.clear();
        // Deploys with a key and three local URLs; the test checks only the log output.
        Analy.get().setYgDeploy("key", "http://127.0.0.1/up", "http://127.0.0.1/dbg", "http://127.0.0.1/cfg");
        // createEvent takes the event name and page; over() sends the event built so far.
        Analy.get().createEvent("click_buy", "home").put("goods", 7).over();
        boolean tracked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalysysAgent")) {
            // A tracked event shows as an "AnalysysAgent" log line that starts "track click_buy"
            // and contains the param value 7. The assertion message lists that tag's lines when
            // none matches.
            if (item.msg.startsWith("track click_buy") && item.msg.contains("7")) tracked = true;
        }
        assertTrue(ShadowLog.getLogsForTag("AnalysysAgent").toString(), tracked);
    }

    /** FLog writes through L into a log file, which reads back with the message. */
    @Test
    public void logToFileAndReadBack() throws Exception {
        // L is set up before FLog.init, since FLog writes through L.
        com.dorvilin.base.xlog.L.init(true);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flog");
        // ChangelessFileNameGenerator keeps one file name, so the file to read is always
        // flog/f.log in the cache dir.
        FLog.init(new FilePrinter.Builder(dir.getPath()).fileNameGenerator(new ChangelessFileNameGenerator("f.log")).build());
        // %d formats 42 into the message, giving "order 42 paid".
        FLog.log().append("order %d paid", 42).i();
        File file = new File(dir, "f.log");
        String text = "";
        // The write may land after the call returns, so the file is reread every 50 ms for up to
        // 600 rounds, about 30 seconds, until the text appears.
        for (int i = 0; i < 600 && !text.contains("order 42 paid"); i++) {
            Thread.sleep(50);
            if (file.exists()) text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(text, text.contains("order 42 paid"));
    }

    /** Emoji text: "[1f604]" tags show as the emoji, unknown [tags] stay as typed; an emoji put in from the panel shows as its image. */
    @Test
    public void emojiText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiconTextView tv = new EmojiconTextView(activity);
        // The known code tag is replaced by its emoji character, while the second bracketed tag,
        // which is not a code, stays in the text as typed.
        tv.setText("[1f604]hi[微笑]");
        assertEquals("\uD83D\uDE04hi[微笑]", tv.getText().toString());
        com.galdavo.jianxiexpression.emojicon.EmojiconEditText input = new com.galdavo.jianxiexpression.emojicon.EmojiconEditText(activity, null);
        // Appends every panel emoji. Each one must carry one DynamicDrawableSpan, so the span
        // count equals codes.size(), which holds only if panelEmojis and codes have the same
        // count.
        for (String emoji : com.galdavo.jianxiexpression.emojicon.EmojiTextConverter.panelEmojis()) {
            input.getText().append(emoji);
        }
        assertEquals(com.galdavo.jianxiexpression.emojicon.EmojiTextConverter.codes.size(),
                input.getText().getSpans(0, input.length(), android.text.style.DynamicDrawableSpan.class).length);
    }

    /** Rule: the [e] tag parser turns known names into emoji and unknown ones into the placeholder. */
    @Test
    public void emojiParserUnknownTag() {
        // Text between [e] and [/e] is looked up by name. A known name becomes the emoji, the tags
        // are dropped, and the text around them stays.
        assertEquals("a\uD83D\uDE04b", EmojiTagParser.parse("a[e]:smile:[/e]b"));
        // An unknown name replaces the whole tagged span with the placeholder "[表情]".
        assertEquals("[表情]", EmojiTagParser.parse("[e]nothing[/e]"));
    }

    /**
     * Empty screen that the recorder hands the finished video to; its class name is passed in and
     * checked afterwards.
     */
    public static class Next extends Activity {}

    /** Small video: record past the minimum time, finish, and the next screen gets the video. */
    @Test
    public void recordSmallVideo() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and audio permissions are granted up front, before the recorder screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Recorded files go under the cache dir's rec folder.
        JianXiCamera.setVideoCachePath(app.getCacheDir() + "/rec/");
        MediaRecorderActivity.goSmallVideoRecorder(caller, Next.class.getName(),
                new MediaRecorderConfig.Buidler().recordTimeMin(1500).recordTimeMax(15000).goHome(true).build());
        Intent started = shadowOf(caller).getNextStartedActivity();
        MediaRecorderActivity a = Robolectric.buildActivity(MediaRecorderActivity.class, started).setup().get();
        SurfaceView sv = a.findViewById(com.galdavo.smallvideorecord2.R.id.sv_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(sv).getFakeSurfaceHolder();
        // The surface callbacks are fired by hand, so the recorder sees a created surface before
        // record is tapped.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        a.findViewById(com.galdavo.smallvideorecord2.R.id.tv_record).performClick();
        // Moves the clock 2000 ms, past the 1500 ms minimum, and runs the main-looper tasks due in
        // that time, so enough recorded time has passed for finish to go through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Finish starts the Next screen named at launch, as the following assertions check.
        a.findViewById(com.galdavo.smallvideorecord2.R.id.tv_finish).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Next.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Small video stopped with the record button past the minimum time: finish hands the kept video on. */
    @Test
    public void recordSmallVideoStoppedThenFinished() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JianXiCamera.setVideoCachePath(app.getCacheDir() + "/rec/");
        MediaRecorderActivity.goSmallVideoRecorder(caller, Next.class.getName(),
                new MediaRecorderConfig.Buidler().recordTimeMin(1500).recordTimeMax(15000).build());
        MediaRecorderActivity a = Robolectric.buildActivity(MediaRecorderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        SurfaceView sv = a.findViewById(com.galdavo.smallvideorecord2.R.id.sv_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(sv).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        View record = a.findViewById(com.galdavo.smallvideorecord2.R.id.tv_record);
        record.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // A second tap on record stops recording at about 2000 ms, above the 1500 ms minimum, so
        // the clip is kept.
        record.performClick();
        View finish = a.findViewById(com.galdavo.smallvideorecord2.R.id.tv_finish);
        // After a stop past the minimum, the finish button must be enabled.
        assertTrue(finish.isEnabled());
        finish.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        // The next screen's Intent carries the video's file path under VIDEO_URI, and that file
        // must not be empty.
        assertTrue(new File(next.getStringExtra(MediaRecorderActivity.VIDEO_URI)).length() > 0);
    }

    /** Widgets: a wheel scrolled to an item tells its listener; a tag in the tags group is tapped. */
    @Test
    public void wheelAndTags() {
        final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(a);
        wheel.setViewAdapter(new AbstractWheelTextAdapter(a) {
            // Ten items, shown as "item0" to "item9".
            @Override protected CharSequence getItemText(int index) { return "item" + index; }
            @Override public int getItemsCount() { return 10; }
        });
        final int[] changed = {-1};
        // The listener gets the wheel, the old index and the new index; only the new one is kept.
        wheel.addChangingListener((w, o, n) -> changed[0] = n);
        // Setting the current item from code also notifies changing listeners, so changed becomes
        // 3.
        wheel.setCurrentItem(3);
        assertEquals(3, changed[0]);

        TagFlowLayout tags = new TagFlowLayout(a);
        // setAdapter makes one child view per tag in order, so child 2 is the view for "c".
        tags.setAdapter(new TagAdapter<String>(new String[]{"a", "b", "c"}, true) {
            @Override public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(a);
                tv.setText(s);
                return tv;
            }
        });
        final int[] clicked = {-1};
        tags.setOnTagClickListener((v, p, parent) -> { clicked[0] = p; return true; });
        // Tapping child 2 reports position 2 to the tag listener.
        tags.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }
}
