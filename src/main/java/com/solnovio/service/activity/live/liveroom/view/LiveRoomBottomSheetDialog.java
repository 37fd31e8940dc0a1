/*
 * A bottom sheet that opens as soon as it is constructed. It shows the cover and title of an
 * exited live session, plus entries to resume an abnormally exited stream, create a notice or
 * start a new broadcast. The peek height grows when the abnormal-exit row is visible. A successful
 * notice result calls onListRefresh on the supplied interface. Each drag is answered by requesting
 * the expanded state.
 */
package com.solnovio.service.activity.live.liveroom.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.liveroom.LiveRoomDeleteInterface;

public class LiveRoomBottomSheetDialog extends BottomSheetDialog {
	private Activity activity;
	private LiveRoomDeleteInterface mLiveRoomDeleteInterface;
	public LiveRoomBottomSheetDialog(@NonNull Activity activity, ExitsLiveBean exitsLiveBean, LiveRoomDeleteInterface liveRoomDeleteInterface) {
		super(activity, R.style.service_player_room_rank_dialog);
		this.activity = activity;
		this.mLiveRoomDeleteInterface = liveRoomDeleteInterface;
		View view = LayoutInflater.from(activity).inflate(R.layout.service_live_room_play_bottomsheet, null);
		setContentView(view);
		// This runs after setContentView because BottomSheetDialog wraps the content in its sheet
		// container, whose view is the parent BottomSheetBehavior.from needs.
		BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
		ImageView liverImageView = view.findViewById(R.id.iv_live_abnoraml_avatar);
		// The cover is loaded only when frontcover is present, using its small picture URL.
		if (exitsLiveBean.frontcover != null) {
			GlideLoader.into(liverImageView, exitsLiveBean.frontcover.smallPicUrl);
		}
		ViewTools.setText((TextView) view.findViewById(R.id.tv_live_abnoraml_title), exitsLiveBean.title);

		View abnormalView = view.findViewById(R.id.crl_abnoraml);
		if (exitsLiveBean != null && exitsLiveBean.isAbnormalExit()){
			// The taller peek makes room for the abnormal-exit row shown below; 240 is used when
			// the row is gone.
			mDialogBehavior.setPeekHeight(Dimens.setMm(360.0).toIntPx());
			ViewTools.VISIBLE(abnormalView);
		} else {
			mDialogBehavior.setPeekHeight(Dimens.setMm(240.0).toIntPx());
			ViewTools.GONE(abnormalView);
		}

		view.findViewById(R.id.iv_publisher_live).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.rl_abnoraml).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The publisher screen receives a resume flag, the stream name as live_id, the
				// bean itself and the screen direction as publisher_mode.
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_player_abnormal_exit", true);
				bundle.putString("live_id", exitsLiveBean.streamname);
				bundle.putSerializable("ExitsLiveBean", exitsLiveBean);
				bundle.putInt("publisher_mode", exitsLiveBean.screenDirection);
				bundle.putSerializable("ExitsLiveBean", exitsLiveBean);
				RouterService.livePublisher().withAll(bundle).navigation();
			}
		});
		view.findViewById(R.id.tv_publisher_notice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				RouterService.liveNotice().navigation(activity, new OnActivityResultListener() {
					@Override
					public void onReceiveResult(ActivityResult activityResult) {
						// Only a non-null, successful result refreshes the list; a cancelled or
						// failed notice screen leaves it as it is.
						if (activityResult != null && activityResult.isSuccess()) {
							mLiveRoomDeleteInterface.onListRefresh();
						}
					}
				});
			}
		});
		view.findViewById(R.id.tv_publisher_newvideo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				RouterService.liveSetting().navigation();
			}
		});
		mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				// Each time the user starts dragging, the sheet asks to go to the expanded state.
				if (newState == BottomSheetBehavior.STATE_DRAGGING) {
					mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				}
			}
			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
		});
		// Showing from the constructor means creating the dialog is enough to display it.
		show();
	}
}
