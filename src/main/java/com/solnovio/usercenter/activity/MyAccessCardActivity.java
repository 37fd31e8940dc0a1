/*
 * Shows the signed-in user's pass card, made of an avatar, a nickname and a QR code image. On
 * start it reads the user from the login service and fills the avatar and name. It then shows any
 * QR code cached in shared preferences under "ACCESS_INFO_CARD", so an image appears before the
 * network replies. Last, it requests a fresh card from the server. A reply with a non-empty QR URL
 * overwrites the cache and reloads the image.
 */
package com.solnovio.usercenter.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.bean.AccessBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;

import de.hdodenhof.circleimageview.CircleImageView;

@Route(path = "/usercenter/mine/passcheck", extras = 1)
public class MyAccessCardActivity extends ActivityCommon {
    @BindView(R2.id.iv_qr)
    ImageView mIvRr;
    @BindView(R2.id.iv_portrait)
    CircleImageView mIvPortrait;
    @BindView(R2.id.tv_name)
    TextView mTvName;

    private UserBean mUserBean;

    @Override
    public String bindTitleBarText() {
        return "身份通行证";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_my_access_card;
    }

    @Override
    public void onInitStart() {
        // getData reads mUserBean.avatar.smallPicUrl directly, so this screen expects a user
        // object that carries an avatar object.
        mUserBean = RouterLogin.getUserInfoService().getUser();
        getData();
    }

    private void getData() {
        final String head =mUserBean.avatar.smallPicUrl;
        String name = mUserBean.nickname;
        // A null or empty URL goes straight to the default drawable. Otherwise Glide loads the URL
        // and uses the same drawable as both placeholder and error image.
        if (!TextUtils.isEmpty(head)) {
            GlideLoader.into(mIvPortrait, head, R.drawable.usercenter_avatar,R.drawable.usercenter_avatar);

        } else {
            mIvPortrait.setImageResource(R.drawable.usercenter_avatar);
        }

        // An empty nickname leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(name)) {
            mTvName.setText(name);
        }

        // The cached card is read before the request so the QR code shows without waiting on the
        // network. When nothing is cached, the image stays as laid out until the reply arrives.
        AccessBean access = SpHelper.getConfig().readObject("ACCESS_INFO_CARD", AccessBean.class);
        if (access != null) {
            GlideLoader.into(mIvRr, access.qrCodeUrl);
        }

        UserCenterApiCup.get().requestAccessCard(this, new OnLoadListener<AccessBean>() {
            @Override
            public void onSuccess(AccessBean item) {
                // Only a reply with a non-empty URL replaces the cache. Any other reply leaves
                // both the cache and the shown image unchanged.
                if (item != null && !item.qrCodeUrl.isEmpty()) {
                    SpHelper.getConfig().writeObject("ACCESS_INFO_CARD", item);
                    GlideLoader.into(mIvRr, item.qrCodeUrl);
                }
            }
        });
    }

}
