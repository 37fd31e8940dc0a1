/*
 * Bottom-anchored dialog that shows a live stream's gifts as pages of a grid, shows the user's
 * diamond balance and sends a gift when a cell is tapped. Callers chain reflushDiamonNum and
 * reflushGiftList to start requests through UserDataHelper. Every response comes back to
 * onSuccess, which picks a branch by URL and either fills the balance text or builds the pager.
 * reflushDiamonNum also registers the dialog with LiveRechargeResultObserver, and dismiss
 * unregisters it, so recharges made while the dialog is open update the balance through
 * rechargeResult.
 */
package com.solnovio.service.activity.xiaozhibo.ui.customviews;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.galdavo.jianxiexpression.widget.CustomGridView;
import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.commen.GiftItemClickListener;
import com.solnovio.service.activity.xiaozhibo.interf.ILiveRechargeResultCallback;
import com.solnovio.service.activity.xiaozhibo.observer.LiveRechargeResultObserver;
import com.solnovio.service.activity.xiaozhibo.ui.GiftGridViewAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.DiamondNumBean;
import com.solnovio.service.oldBean.DiamondRechargeResultBean;
import com.solnovio.service.oldBean.GiftListBean;
import com.solnovio.service.oldView.time.CustomViewPager;
import com.solnovio.service.oldutils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间发送礼物dialog
 *
 */
public class LiveSendGiftDialog extends Dialog implements GiftItemClickListener, View.OnClickListener, NetWorkCallback, ILiveRechargeResultCallback {

    private FragmentActivity mActivity;
    private DialogClickListener mDialogClickListener;
    private CustomViewPager vp;
    private TextView tv_recharge_num;
    private TextView tv_recharge;
    private ImageView iv_show_title;
    private String mStreamname;
    private NetRequestHelper netRequestHelper;
    private UserDataHelper userDataHelper;

    @SuppressLint("InflateParams")
    private LiveSendGiftDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.service_send_gift_dialog, null);
        initView(view);
        initListener();
        // requestWindowFeature has to run before setContentView on the next line, because the
        // window rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
    }

    /**
     * The private constructor runs first and builds the views, so mActivity and the helpers are
     * still null during initView and initListener. The helper gets this dialog as its callback, so
     * every request's result arrives in onSuccess and the other NetWorkCallback methods.
     */
    public LiveSendGiftDialog(FragmentActivity activity, String streamNmae) {
        this(activity, R.style.service_live_recharge_dialog);
        mActivity = activity;
        mStreamname = streamNmae;
        netRequestHelper = new NetRequestHelper(mActivity, this);
        userDataHelper = new UserDataHelper(mActivity);
    }

    /**
     * This constructor sets up only the base Dialog: no layout is inflated and none of the view or
     * helper fields are assigned.
     */
    private LiveSendGiftDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Falls back to a fixed message when msg is null or empty; it is also used to show server
     * messages after a successful send.
     */
    private void dataError(String msg) {
        ToastUtils.get().shortToast(TextUtils.isEmpty(msg) ? "no~~数据出错，请重新试试~~" : msg);
    }

    /**
     * Splits the gifts into pages of eight and hands the pager to the adapter, so the first page
     * can set the pager's height.
     */
    private void inflateListData(List<GiftListBean.GiftBean> giftList) {
        List<List<GiftListBean.GiftBean>> lists = new ArrayList<>();
        listDataTransform(giftList, lists);
        GiftAdapter giftAdapter = new GiftAdapter(lists, mActivity);
        giftAdapter.setNeedRestParentSize(vp);
        vp.setAdapter(giftAdapter);
    }

    private void initListener() {
        tv_recharge.setOnClickListener(this);
        iv_show_title.setOnClickListener(this);
    }

    private void initView(View decorView) {
        vp = decorView.findViewById(R.id.vp);
        tv_recharge_num = decorView.findViewById(R.id.tv_recharge_num);
        tv_recharge = decorView.findViewById(R.id.tv_recharge);
        iv_show_title = decorView.findViewById(R.id.iv_show_title);
    }

    /**
     * 每8个分一页，不足8的倍数时用null补齐
     *
     * @param giftList
     * @param lists
     */
    private void listDataTransform(List<GiftListBean.GiftBean> giftList, List<List<GiftListBean.GiftBean>> lists) {
        // Pads giftList in place with nulls, so the caller's list grows. For example, 10 gifts
        // give 10 % 8 = 2 and 6 nulls, making 16 items; that is two pages, the second holding 2
        // gifts and 6 empty cells. The i % 8 check is true at i = 0, so list is assigned before
        // the first add. An empty list produces no pages.
        List<GiftListBean.GiftBean> list = null;
        if (giftList.size() % 8 != 0) {
            int count = 8 - giftList.size() % 8;
            for (int i = 0; i < count; i++) {
                giftList.add(null);
            }
        }
        for (int i = 0; i < giftList.size(); i++) {
            if (i % 8 == 0) {
                list = new ArrayList<>();
                lists.add(list);
            }
            list.add(giftList.get(i));
        }
    }

    private void showTitlePop() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.service_query_info, null, false);
        // Measures the content at exactly 235dp wide with unbounded height, so its height is known
        // before it is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(UIUtils.dip2px(235), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup close it.
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopWindow.setFocusable(true);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        // The x offset moves the popup left by (235dp minus icon width) so its right edge lines up
        // with the icon's right edge. The y offset lifts it by the icon's height plus its own, so
        // it sits above the icon instead of below it.
        mPopWindow.showAsDropDown(iv_show_title, -(UIUtils.dip2px(235) - iv_show_title.getMeasuredWidth()), -iv_show_title.getMeasuredHeight() - popupHeight);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes the registration made in reflushDiamonNum, so recharge results stop reaching a
        // closed dialog.
        LiveRechargeResultObserver.getInstace().unRegisterObserver(this);
    }

    public DialogClickListener getmDialogClickListener() {
        return mDialogClickListener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_recharge) {
            // Opens the recharge dialog. The new balance comes back through the observer to
            // rechargeResult, not through this call.
            new LiveRechargeDialog(mActivity).requestData(null).show();
        } else if (v.getId() == R.id.iv_show_title) {
            showTitlePop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom with no background and sets its width to the display
        // width, so the dialog spans the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    @Override
    public void onGiftItemClick(GiftListBean.GiftBean giftBean) {
        // Sends one unit of the tapped gift. The reply is handled by the LIVE_SEND_GIFT branch of
        // onSuccess.
        userDataHelper.getLiveSendGift(netRequestHelper, mStreamname, giftBean.giftId, 1);
    }

    @Override
    public void onCancelled(String url) {
        // 取消
    }

    @Override
    public void onFailure(String error, String url) {
        // 错误
    }

    @Override
    public void onLoading(float percent, String url) {
        // 进行中
    }

    @Override
    public void onStart(String url) {
        // 开始
    }

    @Override
    public void onSuccess(String result, String url) {
        // 成功
        if (url.equals(Constant.LiveUrl.LIVE_DIAMOND_NUM)) {
            // 获取钻石余额
            if (result != null) {
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, DiamondNumBean.class);
                if (baseDataBean != null && baseDataBean.code == 100) {
                    tv_recharge_num.setText(String.format("%d", ((DiamondNumBean) baseDataBean.data).diamondRest));
                } else if (baseDataBean != null && !TextUtils.isEmpty(baseDataBean.msg)) {
                    dataError(baseDataBean.msg);
                } else {
                    dataError(null);
                }
            }

        } else if (url.equals(Constant.LiveUrl.LIVE_GIFT_LIST)) {
            // 获取礼物列表
            if (result != null) {
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, GiftListBean.class);
                // The pager is built only when the list is present and non-empty; an empty list is
                // reported as an error instead.
                if (baseDataBean != null && baseDataBean.code == 100 && baseDataBean.data != null && ((GiftListBean) baseDataBean.data).giftList != null && ((GiftListBean) baseDataBean.data).giftList.size() > 0) {
                    inflateListData(((GiftListBean) baseDataBean.data).giftList);
                } else if (baseDataBean != null && !TextUtils.isEmpty(baseDataBean.msg)) {
                    dataError(baseDataBean.msg);
                } else {
                    dataError(null);
                }
            }

        } else if (url.equals(Constant.LiveUrl.LIVE_SEND_GIFT)) {
            // 发送礼物 返回钻石余额
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, DiamondNumBean.class);
            if (baseDataBean != null && baseDataBean.code == 100) {
                tv_recharge_num.setText(String.format("%d", ((DiamondNumBean) baseDataBean.data).diamondRest));
                // On success a non-empty server message is also shown as a toast.
                if (!TextUtils.isEmpty(baseDataBean.msg)) {
                    dataError(baseDataBean.msg);
                }
            } else if (baseDataBean != null && !TextUtils.isEmpty(baseDataBean.msg)) {
                dataError(baseDataBean.msg);
            } else {
                dataError(null);
            }
        }
    }

    @Override
    public void rechargeResult(DiamondRechargeResultBean diamondRechargeResultBean) {
        // 充值结果回调
        if (diamondRechargeResultBean != null) {
            int diamondRest = diamondRechargeResultBean.diamondRest;
            // Only a positive balance is shown; a zero or negative value leaves the previous text
            // in place.
            if (diamondRest > 0) {
                tv_recharge_num.setText(String.format("%d", diamondRest));
            }
        }
    }

    /**
     * 刷新钻石余额
     *
     * @return
     */
    public LiveSendGiftDialog reflushDiamonNum() {
        userDataHelper.getLiveDiamondNum(netRequestHelper);
        // Registration happens here rather than in the constructor, so the balance request and the
        // recharge observer start together.
        LiveRechargeResultObserver.getInstace().registerObserver(this);
        return this;
    }

    /**
     * 刷新礼物列表
     *
     * @return
     */
    public LiveSendGiftDialog reflushGiftList() {
        userDataHelper.getLiveGiftList(netRequestHelper);
        return this;
    }

    public void setmDialogClickListener(DialogClickListener mDialogClickListener) {
        this.mDialogClickListener = mDialogClickListener;
    }

    /**
     * The dialog only stores this listener through its setter and getter; nothing in this class
     * calls it.
     */
    public interface DialogClickListener {
        /**
         * 对item的选择
         */
        void onClick(int position);
    }

    /**
     * Each page is a CustomGridView built from one inner list of eight items. With four columns,
     * every page has two rows.
     */
    private class GiftAdapter extends PagerAdapter {


        private final List<List<GiftListBean.GiftBean>> mList;
        private final Context mContext;
        /**
         * The view whose height is matched to the first page; it is set through
         * setNeedRestParentSize.
         */
        private View parent;


        public GiftAdapter(List<List<GiftListBean.GiftBean>> list, Context context) {
            mList = list;
            mContext = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the grid view itself as the page key, so the view can be
            // removed directly here and isViewFromObject can compare by identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private void resetParentH(final int position, final CustomGridView gridView) {
            // Only page 0 sets the pager height. The listener ignores layout passes where the grid
            // is 120dp tall or less and stays attached until a taller measure arrives. It then
            // removes itself and sets the pager's height to the grid's height, so the pager fits
            // its first page.
            if (position == 0) {
                gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int h = gridView.getMeasuredHeight();
                        if (h > UIUtils.dip2px(120)) {
                            gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if (parent != null) {
                                parent.getLayoutParams().height = h;
                                parent.requestLayout();
                            }

                        }
                    }
                });
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final CustomGridView gridView = new CustomGridView(mContext);
            resetParentH(position, gridView);
            gridView.setNumColumns(4);
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(gridView);
            gridView.setAdapter(new GiftGridViewAdapter(mList.get(position), mContext));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
                    // position is the page index and posi is the cell within that page. The null
                    // padding cells added by listDataTransform are skipped, so tapping an empty
                    // cell does nothing.
                    GiftListBean.GiftBean giftBean = mList.get(position).get(posi);
                    if (giftBean != null) {
                        onGiftItemClick(giftBean);
                    }
                }
            });
            return gridView;
        }

        public void setNeedRestParentSize(View vp) {
            parent = vp;
        }

    }
}
