/*
 * Shows a non-cancelable, full-screen summary of a finished live session (time, viewer count,
 * likes and the current user's avatar), read from fragment arguments when the dialog is created.
 * The layout is chosen by screen orientation, and the views are bound before any of them are
 * touched. The save button closes the dialog and sets a result on the host activity. The delete
 * button is shown only inside the publisher activities; it asks the server to delete the recording
 * for the stored live id, and on success either sets a result or finishes the host, depending on
 * the host's type.
 */
package com.solnovio.service.activity.xiaozhibo.ui.customviews;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.galdavo.smallvideorecord2.ScreenUtils;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.activity.live.publisher.TCLivePublisherActivityNew;
import com.solnovio.service.activity.xiaozhibo.ui.TCLiveExitsPublisherActivity;
import com.solnovio.service.activity.xiaozhibo.ui.TCLivePublisherActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The host activity's class decides both whether delete is offered and what happens after a
 * successful delete.
 */
public class DetailDialogFragment extends DialogFragment {

    @BindView(R.id.ll_root)
    View ll_root;
    @BindView(R.id.btn_delete)
    TextView btn_delete;
    @BindView(R.id.tv_time)
    TextView tvDetailTime;
    @BindView(R.id.tv_admires)
    TextView tvDetailAdmires;
    @BindView(R.id.tv_members)
    TextView tvDetailWatchCount;
    @BindView(R.id.iv_publisher_head)
    CircleImageView mHeadAvatar;
    /**
     * Copied from the "live_id" argument in onCreateDialog and sent with the delete request.
     */
    private String mLiveId;
    private Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The portrait and landscape layouts must both contain every bound view id, or binding
        // below fails.
        Dialog dialog = new Dialog(getActivity(), R.style.service_tc_dialog);

        if (SoonUtils.isPortraitScreen(getActivity())) {
            dialog.setContentView(R.layout.service_dialog_publish_detail);
        } else {
            dialog.setContentView(R.layout.service_dialog_publish_detail_h);
        }

        // Binding must come before any use of ll_root or the text views, which stay null until
        // then.
        unbinder = ButterKnife.bind(this, dialog);
        // Arguments are required: the keys "time", "totalMemberCount", "heartCount" and "live_id"
        // are read below, and a missing bundle throws when the first key is read.
        Bundle bundle = getArguments();

        // Back presses and outside touches do not close the dialog, so save or a successful delete
        // are the ways to close it.
        dialog.setCancelable(false);
        // stretch the root view to the screen size
        ViewGroup.LayoutParams params = ll_root.getLayoutParams();
        params.height = ScreenUtils.getScreenSize(getActivity()).y;
        params.width = ScreenUtils.getScreenSize(getActivity()).x;
        ll_root.requestLayout();

        if (getActivity() instanceof TCLivePublisherActivityNew
                || getActivity() instanceof TCLivePublisherActivity
                || getActivity() instanceof TCLiveExitsPublisherActivity) {
            // The button is visible only when the host is one of these three publisher activities.
            ViewTools.VISIBLE(btn_delete);
        } else {
            ViewTools.GONE(btn_delete);
        }

        tvDetailTime.setText(bundle.getString("time"));
        tvDetailWatchCount.setText(bundle.getString("totalMemberCount"));
        tvDetailAdmires.setText(bundle.getString("heartCount"));
        mLiveId = bundle.getString("live_id");

        IUserInfoService contactService = RouterLogin.getUserInfoService();
        // With no user-info service the avatar keeps its layout default; the same drawable is used
        // as placeholder and as error image.
        if (contactService != null) {
            GlideLoader.into(mHeadAvatar
                    , contactService.getUser().avatar.smallPicUrl
                    , R.drawable.index_image_moren, R.drawable.index_image_moren);
        }

        return dialog;
    }

    @OnClick(R.id.btn_delete)
    void onDeleteVideo() {
        delelteVideo();
    }

    @OnClick(R.id.btn_save)
    void onSaveVideo() {
        // Dismisses before posting the toast and setting the result on the host.
        dismiss();
        ToastUtils.get().shortToast("保存成功！");
        IntentBuilder.builder(getActivity()).setResult();
    }

    private void delelteVideo() {
        // The branches match the three hosts that show the delete button; the final else casts to
        // TCLivePublisherActivity.
        if (getActivity() instanceof TCLivePublisherActivityNew) {
            LiveApiCup.get().requestDelelteVideo(
                    ((TCLivePublisherActivityNew) getActivity()).getLifecycle(), mLiveId, new OnLoadListener<String>() {
                        @Override
                        public void onError(int code, String error) {
                            // On failure the dialog stays open, so the user can retry or save
                            // instead.
                            super.onError(code, error);
                            ToastUtils.get().shortToast("删除失败！");
                        }

                        @Override
                        public void onSuccess(String response) {
                            dismiss();
                            ToastUtils.get().shortToast("已成功删除！");
                            // This host is kept running and only gets a result; the other two
                            // hosts are finished on success.
                            IntentBuilder.builder(getActivity()).setResult();
                        }
                    });
        } else if (getActivity() instanceof TCLiveExitsPublisherActivity) {
            LiveApiCup.get().requestDelelteVideo(
                    ((TCLiveExitsPublisherActivity) getActivity()).getLifecycle(), mLiveId, new OnLoadListener<String>() {
                        @Override
                        public void onError(int code, String error) {
                            super.onError(code, error);
                            ToastUtils.get().shortToast("删除失败！");
                        }

                        @Override
                        public void onSuccess(String response) {
                            dismiss();
                            ToastUtils.get().shortToast("已成功删除！");
                            getActivity().finish();
                        }
                    });
        } else {
            LiveApiCup.get().requestDelelteVideo(
                    ((TCLivePublisherActivity) getActivity()).getLifecycle(), mLiveId, new OnLoadListener<String>() {
                        @Override
                        public void onError(int code, String error) {
                            super.onError(code, error);
                            ToastUtils.get().shortToast("删除失败！");
                        }

                        @Override
                        public void onSuccess(String response) {
                            dismiss();
                            ToastUtils.get().shortToast("已成功删除！");
                            getActivity().finish();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references and click listeners set up in onCreateDialog.
        unbinder.unbind();
    }
}
