/*
 * A screen where the signed-in user sets a nickname and uploads an avatar. onInitStart records a
 * per-user flag, builds the tip, shows the current name as a hint and loads the current avatar.
 * Tapping done checks that the field is non-empty, sends the nickname, stores the returned user
 * and closes the screen. Tapping the avatar opens a picker that allows one square-cropped photo;
 * its callback passes the first photo's path to setUserPhoto, which uploads it and shows the local
 * file when the upload succeeds. Both requests show the loading view in onStart and hide it in
 * onFinish.
 */
package com.solnovio.login.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.solnovio.common.R;
import com.solnovio.login.R2;
import com.solnovio.login.helper.LoginApiCup;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.login.request.NickHeadDialogRequest;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.sharedprefer.SpHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityNickName extends ActivityCommon {
    @BindView(R2.id.fragment_nickhead_edit)
    EditText fragmentNickheadEdit;
    @BindView(R2.id.fragment_nickhead_open)
    CircleImageView fragmentNickheadOpen;
    @BindView(R2.id.fragment_nickhead_done)
    TextView fragmentNickheadDone;
    @BindView(R2.id.fragment_nickhead_tip)
    TextView fragmentNickheadTip;

    /**
     * Builds the tip from two spans in the app colour, the first at size 18 and the second at 24,
     * so the second phrase stands out; SpanTextUtils gets them in list order.
     */
    private void setNickTitle() {
        List<SpanSetting> list = new ArrayList<>();
        SpanSetting title = new SpanSetting();
        title.setFontSize(18);
        title.setCharSequence("高端颜值和");
        title.setColor(UIUtils.getColor(R.color.app));

        SpanSetting subtitle = new SpanSetting();
        subtitle.setFontSize(24);
        subtitle.setCharSequence("霸气昵称");
        subtitle.setColor(UIUtils.getColor(R.color.app));

        list.add(title);
        list.add(subtitle);

        SpanTextUtils.setText(fragmentNickheadTip, list);

    }

    @OnClick(R2.id.fragment_nickhead_close)
    public void closePage() {
        finish();
    }

    @OnClick(R2.id.fragment_nickhead_done)
    public void done() {
        // Empty input shows a toast and returns before any request is made.
        if (StringUtils.isEmpty(fragmentNickheadEdit.getText().toString())) {
            shortToast("请输入您的昵称哦~");
            return;
        }

        // Sends the typed text under the key "nickname"; it is read again from the field here
        // rather than from a cached value.
        LoginApiCup.get().ChangeNikeNameResultAll(this, SimpleRequest.get().put("nickname", fragmentNickheadEdit.getText().toString()), new OnLoadListener<UserBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(UserBean entity) {
                // Stores the returned user so later reads of UserHelper see the new name. The
                // screen closes only here, so a failed request leaves it open.
                UserHelper.saveUserInfo(entity);
                finish();
            }
        });
    }


    @Override
    protected int getRootViewResID() {
        return com.solnovio.login.R.layout.login_activity_nick_name;
    }

    @OnClick(R2.id.fragment_nickhead_open)
    public void nickHeadOpen() {
        // Limits the picker to one image with a square crop; the result arrives through
        // mOnTakePhotoCallBack.
        TakePhoto.of(this)
                .setLimitSize(true)
                .setSize(1)
                .setCropSquare(true)
                .setCallBack(mOnTakePhotoCallBack)
                .showDialog(getSupportFragmentManager());
    }


    @Override
    public void onInitStart() {
        // The flag key is "first_opennickhead" followed by the user id, so each account gets its
        // own flag; it is written on every open.
        SpHelper.getConfig().write("first_opennickhead" + BaseRequest.userId(), true);
        setNickTitle();
        // The current name goes in as a hint, not as text, so the field stays empty and done still
        // needs the user to type a name.
        if (StringUtils.isNotEmpty(UserHelper.getUser().getShowName())) {
            fragmentNickheadEdit.setHint(UserHelper.getUser().getShowName());
        }

        fragmentNickheadEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of the four listed IME actions hides the keyboard; returning false leaves
                // the editor's own handling of the action in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_GO:
                        KeyBoardUtils.hiddenSoftInput(getActivity());
                        break;
                }
                return false;
            }
        });

        // The avatar loads only when the user has one; the same drawable is used as both the
        // placeholder and the error image.
        if (UserHelper.getUser().avatar != null) {
            GlideLoader.into(fragmentNickheadOpen, UserHelper.getUser().avatar.picUrl, com.solnovio.login.R.drawable.login_nickname_not_uploaded, com.solnovio.login.R.drawable.login_nickname_not_uploaded);
        }
    }

    /**
     * Only the first returned photo is used, and an empty list does nothing; failure and cancel
     * leave the screen unchanged.
     */
    private OnTakePhotoCallBack mOnTakePhotoCallBack = new OnTakePhotoCallBack() {
        @Override
        public void takeSuccess(List<PhotoInfo> photos) {
            if (!photos.isEmpty()) {
                setUserPhoto(photos.get(0).getPhotoFilePath());
            }
        }

        @Override
        public void takeFaile(String error) {

        }

        @Override
        public void takeCancel() {

        }
    };


    public void setUserPhoto(String pic) {
        // The file is final so that the success callback can show the local image without
        // downloading it again.
        final File file = new File(pic);
        LoginApiCup.get().Modify_photo_info(this, new NickHeadDialogRequest(NickHeadDialogRequest.PhotoType.SMALLIMAGE, file), new OnLoadListener<UserBean.Avatar>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(UserBean.Avatar entity) {
                // The cached user takes the avatar returned by the server, while the view shows
                // the local file that was uploaded.
                UserHelper.getUser().updateUserAvatar(entity);
                GlideLoader.into(fragmentNickheadOpen, file);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Runs the listener's default error handling first, then shows the server's
                // message as a toast.
                shortToast(message);
            }
        });
    }
}
