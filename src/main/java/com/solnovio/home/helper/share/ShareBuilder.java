/*
 * Collects share content through chained setters, then either opens a dialog of channel buttons
 * or, through show, shares straight to one channel. createShareItems turns the current state into
 * ShareItem buttons. Each channel button is kept only if channelMap, filled by addShareChannel, is
 * null or contains that channel. The community button also needs an allowed source and id, and the
 * refresh button needs a listener. Tapping a button calls toShareLinli, toShareWeChatFriend or
 * toShareWeChatCircle, which read the fields at that moment, so content must be set before a
 * button is tapped.
 */
package com.solnovio.home.helper.share;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.adapter.multi.ViewProvider;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.IShareListener;
import com.frame.mob.share.interfaces.SimpleShareListener;
import com.frame.mob.share.platform.ShareLinli;
import com.frame.mob.share.platform.ShareWeChat;
import com.frame.mob.share.platform.ShareWeChatMoments;
import com.solnovio.home.R;
import com.solnovio.plank.router.service.IUserInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareBuilder {

    private String shareTitle;
    private String shareText;
    private String sharePic;
    private String shareUrl;

    /**
     * Passed to both WeChat sharers as the share type. It starts at 3, the same value
     * setShareWebPageType sets.
     */
    private int shareModelType;
    private IShareListener mShareListener;
    /**
     * Local image resource passed to both WeChat sharers alongside sharePic; it stays -1 unless
     * setSharePicRes is called.
     */
    private int sharePicRes = -1;

    /**
     * Filled by pathAppendKeyValue; a later call with the same key replaces the earlier value.
     */
    private HashMap<String, String> appendMap;

    /**
     * Selected channels, each stored as both key and value. While it is null, the item methods
     * still offer the WeChat buttons, but showShareDialog shows nothing.
     */
    private HashMap<Integer, Integer> channelMap;

    private View.OnClickListener refreshListener;

    private int linliSource;
    private int linliShareId;
    /**
     * When non-null, this is sent to the community share in place of linliShareId; only the int id
     * decides whether that channel is allowed.
     */
    private Object linliShareIdObj;
    private int postId;

    public ShareBuilder() {
        shareModelType = 3;
    }

    /**
     * Builds buttons in a fixed order (community, WeChat friend, moments, refresh) and skips any
     * helper that returns null. The list can end up empty, which both dialog methods check before
     * showing.
     */
    private ArrayList<ShareItem> createShareItems() {
        ArrayList<ShareItem> items = new ArrayList<>();
        ShareItem linliItem = linliItem();
        if (linliItem != null) {
            items.add(linliItem);
        }
        ShareItem weChatItem = weChatItem();
        if (weChatItem != null) {
            items.add(weChatItem);
        }
        ShareItem weChatCircleItem = weChatCircleItem();
        if (weChatCircleItem != null) {
            items.add(weChatCircleItem);
        }
        ShareItem refreshItem = refreshItem();
        if (refreshItem != null) {
            items.add(refreshItem);
        }
        return items;
    }

    /**
     * Applies the same allow check as toShareLinli, so source 2 with id 0 yields a button. A
     * non-null channelMap must also contain LinLi.
     */
    private ShareItem linliItem() {
        // Source 8 and negative source or id values cannot be shared to the community
        boolean isSupported = linliSource != 8 && linliSource >= 0 && linliShareId >= 0;
        if (!isSupported) {
            return null;
        }
        if (channelMap != null && !channelMap.containsKey(ShareChannel.LinLi)) {
            return null;
        }
        return new ShareItem(R.drawable.home_share_community_button_normal, "邻里圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareLinli();
            }
        });
    }

    private ShareItem refreshItem() {
        if (refreshListener == null) {
            return null;
        }
        return new ShareItem(R.drawable.home_share_refresh_button_normal, "刷新页面", refreshListener);
    }

    /**
     * Only the three ShareChannel values are stored; any other value is ignored and the builder is
     * returned unchanged. Adding the same channel twice leaves a single entry because the map is
     * keyed by channel.
     */
    public ShareBuilder addShareChannel(int channel) {
        switch (channel) {
            case ShareChannel.LinLi:
            case ShareChannel.WeChatFriend:
            case ShareChannel.WeChatMoments:
                if (channelMap == null) {
                    channelMap = new HashMap<>();
                }
                if (channel == ShareChannel.WeChatFriend) {
                    channelMap.remove(ShareChannel.WeChatFriend);
                }
                channelMap.put(channel, channel);
                break;
        }
        return this;
    }

    private void toAuth(IUserInfoService service) {
        service.doActionWithAuth(true, null);
    }

    /**
     * Checks run in order. With no user service it returns silently. A logged-out user triggers
     * the login action with a null callback, and the method returns without sharing. An org status
     * of 0 triggers the auth action instead. Only after these checks is the community share sent,
     * and it carries no share listener, unlike the WeChat paths.
     */
    private void toShareLinli() {
        // The check is repeated here because show can call this method directly without linliItem
        // having filtered the case; a failing check shows a toast instead of sharing.
        boolean isSupported = linliSource != 8 && linliSource >= 0 && linliShareId >= 0;
        if (!isSupported) {
            ToastUtils.get().shortToast("不支持分享到邻里圈");
        } else {
            IUserInfoService userInfoService = RouterLogin.getUserInfoService();
            if (userInfoService == null) {
                return;
            }
            if (!userInfoService.isLogin()) {
                userInfoService.doActionWithLogin(null);
                return;
            }
            if (userInfoService.getCurrentOrgStatus() == 0) {
                toAuth(userInfoService);
                return;
            }
            // linliShareIdObj wins when set; otherwise the int id is boxed into the same setId
            // call.
            ShareLinli.make()
                    .setContent(shareText)
                    .setTitle(shareTitle)
                    .setId(linliShareIdObj == null ? linliShareId : linliShareIdObj)
                    .setImageUrl(sharePic)
                    .setSource(linliSource)
                    .setTargetUrl(shareUrl)
                    .setPostId(postId)
                    .toShare();
        }
    }

    /**
     * Both key and value must be non-empty; otherwise the call does nothing and the map is not
     * created.
     */
    public ShareBuilder pathAppendKeyValue(String key, String value) {
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
            if (appendMap == null) {
                appendMap = new HashMap<>();
            }
            appendMap.put(key, value);
        }
        return this;
    }

    /**
     * Reads every content field when the share is sent, so values set after the dialog opened are
     * still used. The listener comes from getShareListener, which creates the default listener if
     * none is set.
     */
    private void toShareWeChatCircle() {
        ShareWeChatMoments.make()
                .setImageData(sharePicRes)
                .setImageUrl(sharePic)
                .setTitle(shareTitle)
                .setText(shareText)
                .setUrl(shareUrl)
                .setShareType(shareModelType)
                .setShareListener(getShareListener()).toShare();
    }

    /**
     * Sends the same fields and listener as the moments share, but to the WeChat friend channel.
     */
    private void toShareWeChatFriend() {
        ShareWeChat.make()
                .setImageData(sharePicRes)
                .setImageUrl(sharePic)
                .setTitle(shareTitle)
                .setText(shareText)
                .setUrl(shareUrl)
                .setShareType(shareModelType)
                .setShareListener(getShareListener()).toShare();
    }

    /**
     * Shown by default while channelMap is null; once any channel is added, it appears only if
     * WeChatMoments was among the channels added.
     */
    private ShareItem weChatCircleItem() {
        if (channelMap != null && !channelMap.containsKey(ShareChannel.WeChatMoments)) {
            return null;
        }
        return new ShareItem(R.drawable.home_share_friends_button_normal, "朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareWeChatCircle();
            }
        });
    }

    /**
     * Shown by default while channelMap is null; once any channel is added, it appears only if
     * WeChatFriend was added.
     */
    private ShareItem weChatItem() {
        if (channelMap != null && !channelMap.containsKey(ShareChannel.WeChatFriend)) {
            return null;
        }
        return new ShareItem(R.drawable.home_share_weixin_button_normal, "微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareWeChatFriend();
            }
        });
    }

    /**
     * Creates a default listener on first use that only calls the SimpleShareListener behaviour,
     * and caches it so later shares reuse the same instance. setShareListener replaces it; passing
     * null makes the next call here create a fresh default.
     */
    public IShareListener getShareListener() {
        if (mShareListener == null) {
            mShareListener = new SimpleShareListener() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ShareInfo result) {
                    super.onSuccess(result);
                }
            };
        }
        return mShareListener;
    }

    /**
     * Delegates to show, so a single selected channel is shared without a dialog.
     */
    public void immediatelyToShare(FragmentActivity activity) {
        show(activity);
    }

    public ShareBuilder setLinliObjId(Object id) {
        linliShareIdObj = id;
        return this;
    }

    public ShareBuilder setLinliPostId(int postId) {
        this.postId = postId;
        return this;
    }

    public ShareBuilder setLinliShareId(int id) {
        linliShareId = id;
        return this;
    }

    public ShareBuilder setLinliSource(int numSource) {
        linliSource = numSource;
        return this;
    }

    public ShareBuilder setRefreshListener(View.OnClickListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Each type setter writes shareModelType: this one sets 2, setShareTextType sets 1 and
     * setShareWebPageType sets 3. When several are called, the last value wins.
     */
    public ShareBuilder setShareImageType() {
        shareModelType = 2;
        return this;
    }

    public ShareBuilder setShareListener(IShareListener listener) {
        mShareListener = listener;
        return this;
    }

    public ShareBuilder setSharePic(String url) {
        sharePic = url;
        return this;
    }

    public ShareBuilder setSharePicRes(int mipmapSharePicRes) {
        this.sharePicRes = mipmapSharePicRes;
        return this;
    }

    public ShareBuilder setShareText(String text) {
        shareText = text;
        return this;
    }

    public ShareBuilder setShareTextType() {
        shareModelType = 1;
        return this;
    }

    public ShareBuilder setShareTitle(String title) {
        shareTitle = title;
        return this;
    }

    public ShareBuilder setShareUrl(String url) {
        shareUrl = url;
        return this;
    }

    public ShareBuilder setShareWebPageType() {
        shareModelType = 3;
        return this;
    }

    /**
     * Unlike show, this requires at least one channel added through addShareChannel, so a builder
     * with only a refresh listener opens nothing. A null activity is also ignored.
     */
    public void showShareDialog(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (channelMap == null || channelMap.isEmpty()) {
            return;
        }
        ArrayList<ShareItem> items = createShareItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        NiceDialog.init()
                .setLayoutId(R.layout.home_share_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_items);
                        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
                        ViewProvider<ShareItem> provider = new ShareItemProvider();
                        // A click dismisses the dialog first and then calls the item's listener
                        // with a null View. Listeners, including the one given to
                        // setRefreshListener, must therefore not use their argument.
                        provider.setOnItemClickListener(new OnItemClickListener<ShareItem>() {
                            @Override
                            public void onItemClick(int position, ShareItem data) {
                                dialog.dismiss();
                                if (data.getListener() != null) {
                                    data.getListener().onClick(null);
                                }
                            }
                        });
                        adapter.register(ShareItem.class, provider);
                        // The grid has four columns, so up to four buttons fit on one row.
                        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
                        recyclerView.setAdapter(adapter);
                    }
                })
                .setShowBottom(true)
                .setAnimStyle(R.style.base_dialog_bottom_animation)
                .setOutCancel(true)
                .show(activity);
    }

    /**
     * With exactly one channel in channelMap, this shares to it directly with no dialog. With an
     * empty map, channel stays -1 and nothing happens. A null map, or two or more channels, falls
     * through to the same dialog as showShareDialog. With a null map, that dialog offers both
     * WeChat buttons and, if allowed, the community button.
     */
    @Deprecated
    public void show(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (channelMap != null && channelMap.size() <= 1) {
            int channel = -1;
            // The loop runs at most once because the size is at most one, so it reads the only
            // channel.
            for (Map.Entry<Integer, Integer> entry : channelMap.entrySet()) {
                channel = entry.getValue();
            }
            switch (channel) {
                case ShareChannel.LinLi:
                    toShareLinli();
                    break;
                case ShareChannel.WeChatFriend:
                    toShareWeChatFriend();
                    break;
                case ShareChannel.WeChatMoments:
                    toShareWeChatCircle();
                    break;
            }
        } else {
            final ArrayList<ShareItem> items = createShareItems();
            if (items == null || items.isEmpty()) {
                return;
            }
            // Builds the same dialog as showShareDialog, with the same cancel and item click
            // handling.
            NiceDialog.init()
                    .setLayoutId(R.layout.home_share_dialog)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                            super.convertView(holder, dialog);
                            holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_items);
                            MultiTypeAdapter adapter = new MultiTypeAdapter(items);
                            ViewProvider<ShareItem> provider = new ShareItemProvider();
                            provider.setOnItemClickListener(new OnItemClickListener<ShareItem>() {
                                @Override
                                public void onItemClick(int position, ShareItem data) {
                                    dialog.dismiss();
                                    if (data.getListener() != null) {
                                        data.getListener().onClick(null);
                                    }
                                }
                            });
                            adapter.register(ShareItem.class, provider);
                            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
                            recyclerView.setAdapter(adapter);
                        }
                    })
                    .setShowBottom(true)
                    .setAnimStyle(R.style.base_dialog_bottom_animation)
                    .setOutCancel(true)
                    .show(activity);
        }
    }
}
