/*
 * Shows a list of viewer avatars, keyed by user id in a concurrent map that callers fill through
 * the add and remove methods. A Handler runnable runs about once a second. It serializes the map
 * to JSON and compares it with the last snapshot. It rebuilds the list only when the map is
 * non-empty and the snapshot changed. The loop keeps rescheduling itself until the activity
 * finishes or onDestory drops the handler.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.service.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TCUserAvatarAdapter extends MultiTypeAdapter {

    private Handler mHandler;
    private String oldMd5;
    private Activity activity;
    private String mPusherId;
    /**
     * Caps the shown avatars: with 350 users in the map, notifyUI copies only 300, taken in the
     * map's iteration order.
     */
    private int MAX_COUNT = 300;
    private ConcurrentHashMap<String, TCSimpleUserInfo> hashMap;

    public TCUserAvatarAdapter(Activity activity, String pusherId) {
        super(new Items());
        mPusherId = pusherId;
        this.activity = activity;
        mHandler = new Handler();
        this.hashMap = new ConcurrentHashMap<>();
        register(TCSimpleUserInfo.class, new TCUserAvatarProvider());
        mHandler.post(refreshUI);
    }

    // Checks the user map every second and refreshes the list only when its content changed.
    private Runnable refreshUI = new Runnable() {
        public void run() {
            String json = GsonUtils.toJson(hashMap);
            // An empty map counts as unchanged here, so this branch only reschedules and never
            // clears the list.
            if (hashMap == null || hashMap.isEmpty() || StringUtils.isEquals(json, oldMd5)) {
                toRefresh();
            } else {
                // Keeps the JSON snapshot so a later tick with identical content skips the
                // refresh.
                oldMd5 = json;
                notifyUI();
            }
        }
    };

    private void notifyUI() {
        List<TCSimpleUserInfo> items = new ArrayList<>();
        for (Map.Entry<String, TCSimpleUserInfo> entry : hashMap.entrySet()) {
            if (items.size() < MAX_COUNT) {
                items.add(entry.getValue());
            }
        }
        if (ToolUtils.isNotFinish(activity)) {
            refresh(items);
            toRefresh();
        }
    }

    private void toRefresh() {
        // Once onDestory nulls mHandler, or the activity finishes, no further tick is posted and
        // the loop ends.
        if (mHandler != null && ToolUtils.isNotFinish(activity)) {
            mHandler.postDelayed(refreshUI, 1000);
        }
    }

    public boolean addItem(TCSimpleUserInfo info) {
        // The pusher's own id is never listed, and an existing id is not overwritten.
        if (info == null || StringUtils.isEquals(info.userid, mPusherId)) {
            return false;
        }
        if (!hashMap.containsKey(info.userid)) {
            hashMap.put(info.userid, info);
            // The first user appears at once rather than waiting for the next tick.
            if (hashMap.size() == 1) {
                notifyUI();
            }
            return true;
        }
        return false;
    }

    public void addItemAll(List<TCSimpleUserInfo> infoList) {
        for (TCSimpleUserInfo info : infoList) {
            // A repeated userid replaces the earlier entry. Nothing refreshes here; the next tick
            // picks up the change.
            if (info.isNotNull()) {
                hashMap.put(info.userid, info);
            }
        }
    }

    @Override
    public void onDestory() {
        if (mHandler != null && refreshUI != null) {
            mHandler.removeCallbacks(refreshUI);
        }
        mHandler = null;
    }

    public void removeItem(String userid) {
        hashMap.remove(userid);
        // Polling ignores an empty map, so the last removal clears the list directly here.
        if (hashMap != null && hashMap.isEmpty()) {
            notifyUI();
        }
    }

    public static class TCUserAvatarProvider extends ItemViewProvider<TCSimpleUserInfo> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.service_item_user_avatar;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TCSimpleUserInfo item, int position) {
            CircleImageView iv_avatar = (CircleImageView) holder.getView(R.id.iv_avatar);
            // Loads headpic into the round view, with the same drawable used as the placeholder
            // and the error image.
            GlideLoader.into(iv_avatar, item.headpic, R.drawable.index_image_moren, R.drawable.index_image_moren);
        }
    }
}
