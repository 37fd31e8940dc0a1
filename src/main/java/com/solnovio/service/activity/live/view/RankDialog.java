/*
 * Asks the live API for the invite ranking of one stream and, once it arrives, builds a bottom
 * sheet around the ranking layout. show() only starts the request, which is tied to the activity's
 * lifecycle; its success path hands the bean to showList. showList inflates the view, wires a
 * MultiTypeAdapter for the rank item type, chooses between the list and the empty view, and opens
 * the sheet. Each successful load creates a new dialog held only in a local variable.
 */
package com.solnovio.service.activity.live.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.activity.live.publisher.provider.RankMultiItemProvider;
import com.solnovio.service.oldBean.LiveRankListBean;

/**
 * The viewer's invite ranking of a live show: loads the ranking of the stream and shows it in a
 * bottom sheet, or the empty view when nobody is ranked; the invite button closes the sheet and
 * runs the share listener.
 */
public class RankDialog {

    /**
     * Only onSuccess is overridden here, and showList is reached only from it, so a failed load
     * opens no sheet.
     */
    public void show(final FragmentActivity activity, String streamName, final View.OnClickListener shareListener) {
        LiveApiCup.get().requestLiveRankList(activity.getLifecycle(), streamName, new OnLoadListener<LiveRankListBean>() {
            @Override
            public void onSuccess(LiveRankListBean bean) {
                // The answer can arrive after the user has left; a dialog shown on a finishing
                // activity has no window to attach to, so the sheet is skipped then.
                if (!activity.isFinishing()) {
                    showList(activity, bean, shareListener);
                }
            }
        });
    }

    private void showList(Activity activity, LiveRankListBean bean, final View.OnClickListener shareListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.service_publisher_ranklist, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.service_player_room_rank_dialog);
        dialog.setContentView(contentView);
        RecyclerView rankList = contentView.findViewById(R.id.rv_ranklist);
        MultiTypeAdapter adapter = new MultiTypeAdapter(new Items());
        // LiveRankListItemBean is the one registered type, so every element of liveInvites must be
        // of that type to be bound.
        adapter.register(LiveRankListBean.LiveRankListItemBean.class, new RankMultiItemProvider());
        rankList.setLayoutManager(new LinearLayoutManager(activity));
        rankList.setAdapter(adapter);
        // A null bean, a null list and an empty list all lead to the empty view: for example,
        // liveInvites of size 0 hides rv_ranklist and shows rl_empty_data.
        if (bean != null && bean.liveInvites != null && !bean.liveInvites.isEmpty()) {
            adapter.refresh(bean.liveInvites);
            ViewTools.VISIBLE(rankList);
            ViewTools.GONE(contentView.findViewById(R.id.rl_empty_data));
        } else {
            ViewTools.GONE(rankList);
            ViewTools.VISIBLE(contentView.findViewById(R.id.rl_empty_data));
        }
        // The sheet is dismissed first, then the share listener runs with the invite button as its
        // view; a null listener just closes the sheet.
        contentView.findViewById(R.id.tv_rank_invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (shareListener != null) {
                    shareListener.onClick(v);
                }
            }
        });
        dialog.show();
    }
}
