/*
 * Binds each system-message row in a multi-type list. It shows an unread dot, a category label and
 * icon chosen from the numeric message type, the title and the display time, and makes the row's
 * card clickable. A click marks an unread message read locally, redraws its label and icon through
 * messRightPic and posts the new read state to the server. It then routes to a screen picked by
 * messageType, through router services, web page jumps or route paths. Type families are often
 * tested by integer division by 100, so 2003 / 100 == 20 selects the neighbourhood branch.
 */
package com.solnovio.usercenter.provider;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.MessageBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.util.UserCenterUtil;

/**
 * One instance binds every row, so the only shared state is the host screen and the cached
 * transfer service; per-row state lives in the message object and in view tags.
 */
public class MineSystemMessageProvider extends ItemViewProvider<MessageBean.Message> {

    /**
     * Host screen. It supplies colours, the context for Glide loads and some jumps, and the
     * lifecycle that requests are tied to.
     */
    private ActivityFrame mContext;

    public MineSystemMessageProvider(ActivityFrame context) {
        this.mContext = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_item_message;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final MessageBean.Message message, int i) {
        ExpressionTextView mEtvMessContent = (ExpressionTextView) holder.getView(R.id.tv_mess_content);
        TextView mTvMessTime = holder.getTextView(R.id.tv_mess_time);
        ImageView mIvMessIcon = holder.getImageView(R.id.iv_type_icon);
        TextView mTvMess = holder.getTextView(R.id.tv_message_type);
        RelativeLayout mCardView = (RelativeLayout) holder.getView(R.id.card_view);
        View mViewDot = holder.getView(R.id.view_dot);

        // Resets the content colour on every bind, because a recycled view may still carry the
        // grey that a click sets below.
        mEtvMessContent.setTextColor(mContext.getResources().getColor(R.color.word_normal_color));

        if (null != message) {
            // An isRead of 0 means unread and shows the dot; any other value hides it.
            // messRightPic repeats the same check.
            if (0 == message.isRead) {
                mViewDot.setVisibility(View.VISIBLE);
            } else {
                mViewDot.setVisibility(View.GONE);
            }
            messRightPic(message,mTvMess,mViewDot,mIvMessIcon);
            mEtvMessContent.setText(UserCenterUtil.topicContent(mContext,message.messageTitle));
            mTvMessTime.setText(message.messageTimeShow);
            // Stores the position as the card's tag, which the click listener requires to be
            // non-null before doing anything.
            mCardView.setTag(i);
            // A new listener is set on each bind and captures this row's message and views, so a
            // recycled card always acts on the item it currently shows.
            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null == v.getTag())
                        return;

                    // Greys the content on any tap, even for already read messages and for types
                    // that open nothing.
                    mEtvMessContent.setTextColor(mContext.getResources().getColor(R.color.light_grey_color));

                    // Only the first click on an unread message flips isRead to 1, redraws the
                    // label and sends the read request. For type 9900 the redraw switches the
                    // label background from readUrl to hiddenUrl; later clicks skip this block.
                    if (0 == message.isRead) {
                        message.isRead = 1;
                        messRightPic(message,mTvMess,mViewDot,mIvMessIcon);
                        changeMessReadStatus(message.messageId);
                    }

                    // Branch order matters because family tests by /100 run before exact-code
                    // tests: 1201 lands here and opens nothing, and 9900 is handled by the 99
                    // family branch.
                    if (message.messageType / 100 == 12) {//客服 无需跳转
                    } else if (message.messageType / 100 == 20) {//邻里圈
                        ITransferService service = RouterService.getTransferService();
                        if (null != service) {
                            service.jumpDongTaiDetails(message.extra.postId, null, null);
                        }
                    } else if (message.messageType == 2101) {//邻趣
                        String noToken = "&accessToken=" + BaseRequest.token();
                        String url = message.extra.backUrl;
                        // noToken always starts with a literal prefix and is never empty, so only
                        // the url check decides whether a page opens.
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(noToken)) {
                            // Example: "h/p?a=1#/x" becomes "h/p?a=1&accessToken=T#/x", keeping
                            // the parameter before the fragment. A URL with two '#' signs splits
                            // into three parts and is opened unchanged.
                            if (url.contains("#")) {
                                String[] stringSeg = url.split("#");
                                if (stringSeg.length == 2) {
                                    url = stringSeg[0] + noToken + "#" + stringSeg[1];
                                }
                            } else {
                                url = url+noToken;
                            }

                            IWebService service = RouterWeb.getWebService();
                            if (null != service) {
                                service.url(url).jump();
                            }
                        }
                    } else if (message.messageType == 2201) {//反馈
                        String url = message.extra.backUrl;
                        if (!TextUtils.isEmpty(url)) {
                            IWebService service = RouterWeb.getWebService();
                            if (null != service) {
                                // The feedback page gets its token through
                                // UserCenterUtil.appendAssesToken instead of the manual splice
                                // used for 2101.
                                service.url(UserCenterUtil.appendAssesToken(url)).jump();
                            }
                        }
                    } else if (message.messageType / 100 == 99) {
                        // Within the 99 family only 9900, 9910 and 9998 open a page, and only when
                        // extra.url is present; other 99xx codes do nothing on click.
                        if (message.messageType == 9900 || message.messageType == 9910 || message.messageType == 9998) {
                            if (null == message.extra || null == message.extra.url) {
                                return;
                            }
                            IWebService service = RouterWeb.getWebService();
                            if (null != service) {
                                service.url(message.extra.url).jump();
                            }

                        }
                    } else if (message.messageType == 1301 || message.messageType == 1302) {//维修
                        // Both repair codes open the same repair detail for extra.rid.
                        if (message.messageType == 1301) {
                            iTransferService.jumpRepairDetail(message.extra.rid);
                        } else if (message.messageType == 1302) {
                            iTransferService.jumpRepairDetail(message.extra.rid);
                        }
                    } else if (message.messageType / 100 == 11) {//无需跳转


                    } else if (
                            message.messageType == 1601
                                    || message.messageType == 1602
                                    || message.messageType == 1603) {//订单

                        String orderId = message.extra.orderId;
                        // A missing or empty order id ends the handler; otherwise the string id is
                        // converted with NumberUtils.toLong.
                        if (orderId == null || orderId.equals(""))
                            return;
                        IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                        if (null != orderInfoService) {
                            orderInfoService.jumpOrderDetails(NumberUtils.toLong(message.extra.orderId));
                        }

                    } else if (message.messageType == 3001 || message.messageType == 3002) {//优惠券
                        // Opens the coupon list by route path with no message data.
                        EasyRouter.build("/usercenter/mine/coupons").navigation();
                    } else if (message.messageType / 100 == 14) {//快递
                        iTransferService.jumpExpressMainList(message.extra.expressNum);

                    } else if (message.messageType / 100 == 19) {//通知、新闻
                        // 1903/1912 and 1904/1911 all open the shareable page for noticeId, and
                        // 1905/1906 open the reply list for commentId with false. 1913 records the
                        // org, and other 19xx codes do nothing.
                        switch (message.messageType) {
                            case 1903:
                            case 1912:
                                jumpWebViewHaveShare(message.extra.noticeId);
                                break;
                            case 1904:
                            case 1911:
                                jumpWebViewHaveShare(message.extra.noticeId);
                                break;
                            case 1905:
                                if (null != iTransferService) {
                                    iTransferService.jumpEventCheckAllReplay(mContext, "" + message.extra.commentId, false);
                                }
                                break;
                            case 1906:
                                if (null != iTransferService) {
                                    iTransferService.jumpEventCheckAllReplay(mContext, "" + message.extra.commentId, false);
                                }
                                break;
                            case 1913:
                                // Binds the user to extra.orgId on the server; the home page opens
                                // only after that request succeeds.
                                recordCommunity(message.extra.orgId);
                                break;
                        }
                    } else if (
                            message.messageType == 1701
                                    || message.messageType == 1702
                                    || message.messageType == 1703) {//活动

                        switch (message.messageType) {
                            case 1701:
                                // An activityId of -1 skips the jump to the applicant list.
                                if (message.extra.activityId != -1)
                                    iTransferService.jumpApplayPersonList(mContext,
                                            "" + message.extra.activityId + "", message.extra.activity_title_top);
                                break;
                            case 1702:
                                if (null != iTransferService)
                                    iTransferService.jumpEventComment(mContext, "" + message.extra.activityId, "");
                                break;
                            case 1703:
                                if (null != iTransferService) {
                                    // Same reply-list jump as 1905/1906 but with true as the last
                                    // argument.
                                    iTransferService.jumpEventCheckAllReplay(mContext, "" + message.extra.commentId, true);
                                }
                                break;
                        }
                    } else if (message.messageType == 1501) {//商品
                        // 1501 and 1502 perform the same jump. 1501 checks extra before looking up
                        // the service, and 1502 checks it after.
                        if (message.extra != null && !StringUtils.isEmpty(message.extra.goodsId)) {
                            ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
                            if (null != communeInfoService) {
                                communeInfoService.jumpGoodsDetails(message.extra.goodsUrl,
                                        NumberUtils.toInt(message.extra.goodsId));
                            }
                        }
                    } else if (message.messageType == 1502) {//商品
                        ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
                        if (null != communeInfoService) {
                            if (message.extra != null && !StringUtils.isEmpty(message.extra.goodsId)) {
                                communeInfoService.jumpGoodsDetails(message.extra.goodsUrl,
                                        NumberUtils.toInt(message.extra.goodsId));
                            }
                        }
                    } else if (message.messageType == 2501) {
                        //特权权益
                        RouterPrivilege.myRights().navigation();
                    } else if (message.messageType == 2504 || message.messageType == 2505) {
                        //评价买家
                        RouterCommune.jumpBuyersaiddetail(message.extra.evaluationId).navigation();

                    } else if (message.messageType == 1806) {
                        // Opens the property-info application screen by route, using no message
                        // data.
                        RouterUserCenter.minePropertyInfoApply().navigation();
                    } else if (message.messageType == 1807) {
                        if (null == message.extra || null == message.extra.url) {
                            return;
                        }
                        IWebService service = RouterWeb.getWebService();
                        if (null != service) {
                            // Unlike the 99xx pages, the 1807 page asks the web service to add the
                            // access token before jumping.
                            service.url(message.extra.url).accessToken().jump();
                        }
                    }
                }
            });
        }
    }

    // 修改消息阅读状态
    private void changeMessReadStatus(final String messageId) {
        // The result is not used: the row was already marked read locally before this call, and
        // the success callback is empty.
        UserCenterApiCup.get().requestChangeMessReadStatus(mContext, new SimpleRequest().put("messageId", messageId),
                new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }

    /**
     * Sets the category label and icon for one message. Tagging the label with the message lets
     * the asynchronous image loads below check that the row still shows the same message.
     */
    private void messRightPic(MessageBean.Message message, TextView tvMessage, View viewDot, ImageView ivImage) {
        ViewTools.VISIBLE(tvMessage);
        // Restoring the defaults first clears a downloaded background or another type's icon left
        // on a recycled view.
        restoreDefault(tvMessage, ivImage);
        tvMessage.setTag(message);
        if (0 == message.isRead) {//消息已读/未读
            viewDot.setVisibility(View.VISIBLE);
        } else {
            viewDot.setVisibility(View.GONE);
        }

        if (message.messageType / 100 == 12) {//客服
            ViewTools.setText(tvMessage,"客服");
            ivImage.setImageResource(R.drawable.type_kf);
        } else if (message.messageType == 1301 || message.messageType == 1302) {//维修
            ViewTools.setText(tvMessage,"维修");
            ivImage.setImageResource(R.drawable.type_wx);
        } else if (message.messageType / 100 == 18 || message.messageType / 100 == 99) {
            // 9900 shows no text and keeps the default icon. Its label background is an image
            // loaded from readUrl while unread and from hiddenUrl once read.
            if (message.messageType == 9900) {
                ViewTools.setText(tvMessage,"");
                if (0 == message.isRead) {//消息已读/未读
                    GlideLoader.drawable(mContext, message.extra.readUrl, new GlideLoader.DrawableListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Drawable drawable) {
                            // The identity check drops a late image if the recycled view has
                            // meanwhile been rebound to another message.
                            if (tvMessage.getTag() == message)
                                tvMessage.setBackground(drawable);
                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
                }else{
                    GlideLoader.drawable(mContext, message.extra.hiddenUrl, new GlideLoader.DrawableListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Drawable drawable) {
                            if (tvMessage.getTag() == message)
                                tvMessage.setBackground(drawable);
                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
                }

            } else if (message.messageType == 9998) {//团购
                ViewTools.setText(tvMessage,"团购");
                ivImage.setImageResource(R.drawable.type_tg);
            } else if (message.messageType == 9910) {//粮票
                ViewTools.setText(tvMessage,"粮票");
                ivImage.setImageResource(R.drawable.type_lp);
            } else {
                ViewTools.setText(tvMessage,"系统");
                ivImage.setImageResource(R.drawable.type_sys);
            }
        } else if (
                message.messageType == 1601
                        || message.messageType == 1602
                        || message.messageType == 1603) {//订单
            ViewTools.setText(tvMessage,"订单");
            ivImage.setImageResource(R.drawable.type_dd);

        } else if (message.messageType == 3001 || message.messageType == 3002) {//优惠券
            ViewTools.setText(tvMessage,"优惠券");
            ivImage.setImageResource(R.drawable.type_yhj);
        } else if (message.messageType / 100 == 14) {//快递
            ViewTools.setText(tvMessage,"快递");
            ivImage.setImageResource(R.drawable.type_kd);
        } else if (
                message.messageType == 1701
                        || message.messageType == 1702
                        || message.messageType == 1703) {//活动
            ViewTools.setText(tvMessage,"活动");
            ivImage.setImageResource(R.drawable.type_hd);
        } else if (message.messageType == 1501 || message.messageType == 1502) {//商品
            ViewTools.setText(tvMessage,"商品");
            ivImage.setImageResource(R.drawable.type_sp);
        } else if (message.messageType == 1903 || message.messageType == 1906 || message.messageType == 1912) {//通告
            ViewTools.setText(tvMessage,"通知");
            ivImage.setImageResource(R.drawable.type_gg);

        } else if (message.messageType == 1904 || message.messageType == 1905 || message.messageType == 1911) {//新闻
            ViewTools.setText(tvMessage,"新闻");
            ivImage.setImageResource(R.drawable.type_xw);
        } else if (message.messageType == 2001 || message.messageType == 2002 || message.messageType == 2003) {//邻里圈
            ViewTools.setText(tvMessage,"邻里圈");
            ivImage.setImageResource(R.drawable.type_llq);
        } else if (message.messageType == 2101) {//邻趣
            ViewTools.setText(tvMessage,"邻趣");
            ivImage.setImageResource(R.drawable.type_lq);
        } else if (message.messageType == 2201) {//反馈
            ViewTools.setText(tvMessage,"反馈");
            ivImage.setImageResource(R.drawable.type_fk);
        }else {
            ViewTools.setText(tvMessage,"系统");
            ivImage.setImageResource(R.drawable.type_sys);
        }
    }


    /**
     * Snapshots the label's original background and icon the first time a view is seen, then
     * restores both on every call. The snapshot is stored under the tv_message_type key so it does
     * not clash with the plain message tag.
     */
    private void restoreDefault(TextView tvMessage, ImageView ivImage) {
        if (!(tvMessage.getTag(R.id.tv_message_type) instanceof Drawable[])) {
            tvMessage.setTag(R.id.tv_message_type, new Drawable[]{tvMessage.getBackground(), ivImage.getDrawable()});
        }
        // Example: the first bind stores {layout background, layout icon}. After a 9900 row sets a
        // downloaded background, the next bind of that view puts the stored layout background
        // back.
        Drawable[] defaults = (Drawable[]) tvMessage.getTag(R.id.tv_message_type);
        tvMessage.setBackground(defaults[0]);
        ivImage.setImageDrawable(defaults[1]);
    }

    /**
     * 跳转可分享的网页详情
     */
    private void jumpWebViewHaveShare(int noticeId) {
        // Looks up the transfer service on each call instead of using the cached field, and passes
        // 0 as the second argument.
        ITransferService service = RouterService.getTransferService();
        if (null != service)
            service.jumpWebViewHaveShare(noticeId,0);
    }


    private void recordCommunity(int orgId) {
        // The request is tied to the host lifecycle. On success the returned user replaces the
        // stored user info, and the home page opens with argument 2.
        UserCenterApiCup.get().addOrgInfor(mContext.getLifecycle(), orgId, new OnLoadListener<UserBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(UserBean userBean) {
                RouterLogin.getUserInfoService().updateUserInfo(userBean);
                IHomeService iHomeService = RouterHome.getHomeService();
                if (null != iHomeService) {
                    iHomeService.jumpHomePage(2);
                }
            }
        });
    }

    /**
     * Looked up once when the provider is constructed and shared by the click handlers of all
     * rows.
     */
    private ITransferService iTransferService = RouterService.getTransferService();

}
