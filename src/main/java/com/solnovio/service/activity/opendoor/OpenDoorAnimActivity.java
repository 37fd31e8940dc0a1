/*
 * Plays the open-door GIFs on a full screen, and shows progress text when openDoorLog() on the
 * user-center service returns true. The first animation is chosen by the PLAY_WHAT intent extra.
 * Later steps arrive as event-bus events keyed by tag, so one instance can go from start to
 * success or failure. When openDoorLog() is false, the text is hidden and the background is
 * transparent. The screen then closes itself, two seconds after a success or failure animation, or
 * at once on the over signal.
 */
package com.solnovio.service.activity.opendoor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.service.R;
import com.solnovio.service.oldbase.BaseHomeActivity;

public class OpenDoorAnimActivity extends BaseHomeActivity {

    /**
     * Intent extra key holding one of the OpenDoorEventType PLAY_ values; a missing extra reads as
     * -1.
     */
    public static final String PLAY_WHAT = "playwhat";

    private ImageView iv_open_door_anim;
    private TextView tv_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.registerEventBus(this);
        // initView has to run before initAnim, because the animation methods write into the views
        // it looks up.
        initView();
        initAnim();
    }

    private void initAnim() {
        int what = getIntent().getIntExtra(PLAY_WHAT, -1);
        switch (what) {
            case OpenDoorEventType.PLAY_START:
                startOpendoor();
                break;
            case OpenDoorEventType.PLAY_FAIL:
                opendoorFail();
                break;
            case OpenDoorEventType.PLAY_SUCCEED:
                opendoorSucceed();
                break;
            case OpenDoorEventType.PLAY_OVER:
                // On the over signal the screen stays open only when openDoorLog() is true, so the
                // log text remains readable; a missing service also leaves it open.
                final IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
                if (userCenterService == null) {
                    return;
                }
                if (!userCenterService.openDoorLog()) {
                    finish();
                }
                break;

        }
    }

    private void initView() {
        setContentView(R.layout.service_opendoor_anim_view);

        iv_open_door_anim = findViewById(R.id.iv_open_door_anim);
        tv_content = findViewById(R.id.tv_content);
        View root = findViewById(R.id.fl_root);


        // With no user-center service the text stays visible and the background keeps its layout
        // colour.
        final IUserCenterService service = RouterUserCenter.getUserCenterService();
        if (service == null) {
            return;
        }
        if (!service.openDoorLog()) {
            tv_content.setVisibility(View.GONE);
            // A transparent background, so only the animation shows.
            root.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unRegisterEventBus(this);
    }

    @Override
    public void onHandleEvent(String tags, EventCenter eventCenter) {
        super.onHandleEvent(tags, eventCenter);
        // For OPENDOOR_MESSAGE, the event's data is the text itself and is cast to String.
        if (OpenDoorEventType.OPENDOOR_MESSAGE.equals(tags)) {
            addText(((String) eventCenter.data));
        } else if (OpenDoorEventType.PLAY_START_TYPE.equals(tags)) {
            //开始开门
            startOpendoor();
        } else if (OpenDoorEventType.PLAY_FAIL_TYPE.equals(tags)) {
            //播放 失败动画
            opendoorFail();
        } else if (OpenDoorEventType.PLAY_SUCCEED_TYPE.equals(tags)) {
            //播放 成功了动画
            opendoorSucceed();
        } else if (OpenDoorEventType.PLAY_OVER_TYPE.equals(tags)) {
            final IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
            if (userCenterService == null) {
                return;
            }
            if (!userCenterService.openDoorLog()) {
                finish();
            }
        }
    }

    public void startOpendoor() {
        //开始开门
        tv_content.setText("");
        // Clears any earlier message and loads the in-progress GIF into the same view that the
        // outcome GIFs later replace.
        Glide.with(this).load(R.raw.opendoor_ing).asGif().into(iv_open_door_anim);
    }

    public void opendoorSucceed() {
        //开门成功
        Glide.with(this).load(R.raw.opendoor_succeed).asGif().into(iv_open_door_anim);
        // Both outcome animations share overOpendoor, which decides whether and when the screen
        // closes.
        overOpendoor();
    }

    public void opendoorFail() {
        //开门失败
        Glide.with(this).load(R.raw.opendoor_fail).asGif().into(iv_open_door_anim);
        overOpendoor();
    }

    private void overOpendoor() {
        final IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
        if (userCenterService == null) {
            return;
        }
        if (!userCenterService.openDoorLog()) {
            // The two-second delay lets the outcome GIF play before the screen closes; posting on
            // the image view runs finish on the UI thread.
            iv_open_door_anim.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }
    }

    private void addText(String msg) {
        final IUserCenterService service = RouterUserCenter.getUserCenterService();
        if (service == null) {
            return;
        }
        // Messages are shown only while logging is on; otherwise initView has hidden the text view
        // and the message is dropped.
        if (service.openDoorLog()) {
            tv_content.setText(msg);
        }
    }

}
