/*
 * Lists the user's activity sign-ups in a RecyclerView, with an optional header view in slot 0
 * that shifts every data index by one. Rows are bound from the json2 list. Each row's action
 * button dispatches on the bean's buttonState to payment, a confirm-and-cancel flow, or a notice.
 * Cancelling opens a dialog that stores the bean and index in fields, then posts a request whose
 * tag carries that index. On a success code the callback removes the row from json2 and notifies
 * the matching adapter position. addAll, addHeader and clear change the same list and refresh the
 * whole view.
 */
package com.solnovio.service.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPay;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.dialog.IdiotDialog;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.iinterface.MyItemClickListener;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.SignupListBean;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleHuodongMyApplyAdapter extends AbsSimpleRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * The header type is 0. Item types are 1 for rows without an image URL and 2 for rows with
     * one, as chosen in getItemViewType.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM_SMALL = 2;
    private static final int VIEW_TYPE_ITEM_BIGER = 1;
    private NetRequestHelper netRequestHelper;
    /**
     * Set by performButtonAction just before the cancel dialog opens, and read when its confirm
     * button is pressed. A second button press before confirming replaces them.
     */
    private SignupListBean tempListBean;
    private int tempPos;
    private String s;
    private String ss;
    /**
     * Static, so the last clicked data index is shared by every instance of this adapter.
     */
    public static int positionX = -1;
    public static int x = 0;
    public static int isPraice = 0;
    public View mHeaderView;
    private int num = 0;
    /**
     * Backing data. When mHeaderView is set, an index here is the adapter position minus one.
     */
    private List<SignupListBean> json2 = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private MyItemClickListener itemClickListener;

    /**
     * headerView may be null, in which case no header slot is reserved and positions map
     * one-to-one to json2.
     */
    public SimpleHuodongMyApplyAdapter(Context context, View headerView) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mHeaderView = headerView;
    }

    /**
     * Inserts at the front of the data rather than setting the header view, so every existing row
     * moves down one index.
     */
    public void addHeader(SignupListBean singleObject) {
        json2.add(0, singleObject);
        notifyDataSetChanged();
    }

    public void addAll(List<SignupListBean> jsonList) {
        json2.addAll(jsonList);
        notifyDataSetChanged();
    }

    /**
     * 获取所有数据，返回列表
     */
    public List<SignupListBean> getData() {
        // Returns the live list itself, so changes made through it skip the notify calls made in
        // this adapter.
        return json2;
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        // Skips the refresh when the list is already empty.
        if (json2.size() > 0) {
            json2.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getmHeaderView() {
        return mHeaderView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored header view is used for type 0. Every other type, including both item types,
        // is inflated from the same smaller row layout, and the image is hidden at bind time when
        // there is no URL.
        if (viewType == VIEW_TYPE_HEADER && mHeaderView != null) {
            return new HeaderViewHolder(mHeaderView);
        }
        return new ItemViewHolder(mInflater.inflate(R.layout.service_action_list_smaller_item_my, parent, false),
                itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            // Turns the adapter position into a json2 index: with a header, position 3 reads
            // json2.get(2).
            final int i = mHeaderView == null ? position : position - 1;
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final SignupListBean bean = json2.get(i);
            // An activityId of -1 makes the whole row ignore taps, so the row listener is not
            // reached for it. The action button keeps its own listener.
            if (bean.activityId == -1) {
                itemViewHolder.itemView.setClickable(false);
            } else {
                itemViewHolder.itemView.setClickable(true);
            }

            if (bean != null) {
                // Visibility is reset first because a recycled holder may still have the image
                // hidden from an earlier bean.
                itemViewHolder.iv_action_list_item_img.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.imageurl)) {
                    DrawableRequestBuilder<String> loader = Glide.with(holder.itemView.getContext()).load(bean.imageurl);
                    loader.placeholder(R.drawable.yijia_default_bg);
                    loader.error(R.drawable.yijia_default_bg);
                    loader.into(itemViewHolder.iv_action_list_item_img);
                } else {
                    itemViewHolder.iv_action_list_item_img.setVisibility(View.GONE);
                }
                String buttonShow = bean.buttonShow;
                // Any non-empty label other than the signed-up one gets theme text color and the
                // themed background. The signed-up label or an empty one loses the background but
                // keeps whatever text color the view last had.
                if (!TextUtils.isEmpty(buttonShow) && !"已报名".equals(buttonShow)) {
                    itemViewHolder.iv_action_list_item_prise1.setTextColor(ContextCompat.getColor(mContext, R.color.app_theme_color));
                    itemViewHolder.iv_action_list_item_prise1.setBackgroundResource(R.drawable.service_shape_rectangle_theme);
                } else {
                    itemViewHolder.iv_action_list_item_prise1.setBackground(null);
                }
                itemViewHolder.iv_action_list_item_prise1.setText(buttonShow);

                // The tag keeps the json2 index of this binding. The click handler reads the
                // holder's current adapter position instead.
                itemViewHolder.iv_action_list_item_prise1.setTag(i);

                // The index is recomputed at click time from getAdapterPosition, so removals after
                // binding do not shift the target. A holder no longer in the adapter ignores the
                // tap.
                itemViewHolder.iv_action_list_item_prise1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPos = itemViewHolder.getAdapterPosition();
                        if (adapterPos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        int i = mHeaderView == null ? adapterPos : adapterPos - 1;
                        positionX = i;
                        final SignupListBean bean = json2.get(i);
                        performButtonAction(bean, i);
                    }
                });
                itemViewHolder.tv_action_list_item_address.setText(bean.activetyAdress);
                itemViewHolder.tv_action_list_item_title.setText("[" + bean.typeShow + "]" + bean.title);
                itemViewHolder.tv_action_list_item_time.setText(bean.startTimeShow);
                String isCharge = bean.isCharge;
                // isCharge must be numeric text, or parseInt throws. A value of 0 shows the
                // formatted chargeRule price; null or any other number shows free.
                if (isCharge != null && 0 == Integer.parseInt(isCharge)) {
                    itemViewHolder.tv_action_list_item_price.setText(ServiceUtils.setPriceSize(bean.chargeRule, true));
                } else {
                    itemViewHolder.tv_action_list_item_price.setText("免费");
                }
                // The ended state uses white text on the end background. Every other state
                // restores the colors captured when the holder was built, which undoes that
                // styling on recycled views.
                if (bean.stateShow.equals("已结束")) {
                    itemViewHolder.tv_state.setTextColor(Color.WHITE);
                    itemViewHolder.tv_state.setBackgroundResource(R.drawable.end_bg_shape);
                } else {
                    itemViewHolder.tv_state.setTextColor(itemViewHolder.stateTextColors);
                    itemViewHolder.tv_state.setBackground(itemViewHolder.stateBackground);
                }
                itemViewHolder.tv_state.setText(bean.stateShow);
                // Shows sign-ups over the limit with only the sign-up count colored: for "3" and
                // 20 the text is "3/20" and only the "3" is orange.
                String currentNumber = bean.isSignUpActive + "/" + bean.maxLimit;
                SpannableString spanString = new SpannableString(currentNumber);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FE9623"));
                spanString.setSpan(span, 0, bean.isSignUpActive.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                itemViewHolder.tv_action_list_item_number.setText(spanString);
            }
        }
    }

    /**
     * Confirm calls posetCancle with the bean and index saved in tempListBean and tempPos. Cancel
     * just closes the dialog.
     */
    private void createReminderDialog(Context ctx, String message) {
        IdiotDialog dialog = IdiotDialog.create(ctx);
        dialog.setContent(message);
        dialog.setLeftBtn("取消");
        dialog.setRightBtn("确定");
        dialog.setmListener(new IdiotDialog.OnCommonDialogListener() {
            @Override
            public void pressRightCallBack(View view) {
                posetCancle(tempListBean.activityId, tempPos);
            }

            @Override
            public void pressLeftCallBack(View view) {
            }
        });
        dialog.show();
    }

    //取消报名
    protected void posetCancle(int activityId, int pos) {
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("activityId", activityId);
        if (!TextUtils.isEmpty(Constant.Event.ACTIVE_PRAISE)) {
            // Created on the first cancel and then reused, so every later request reports to the
            // same callback.
            if (netRequestHelper == null) {
                netRequestHelper = new NetRequestHelper(mContext, setNetWorkCallback());
            }
            // The tag carries the data index after '@', for example ACTIVE_CANCLE@4, so the
            // callback knows which row to remove.
            netRequestHelper.postRequest(Constant.Event.ACTIVE_CANCLE, mapParams,
                    Constant.Event.ACTIVE_CANCLE + "@" + pos);
        }
    }

    /**
     * Subclasses can override this to supply their own callback. It is read only when the helper
     * is first created.
     */
    protected NetWorkCallback setNetWorkCallback() {

        return new defaultNetWorkCallback();
    }

    class defaultNetWorkCallback implements NetWorkCallback {


        @Override
        public void onStart(String tag) {

        }

        @Override
        public void onSuccess(String result, String tag) {
            // Splits the tag built in posetCancle back into the event name and the index. Tags for
            // other events are ignored.
            String arrays[] = tag.split("@");
            if (Constant.Event.ACTIVE_CANCLE.equals(arrays[0])) {
                int pos = Integer.parseInt(arrays[1]);
                parseCancleData(result, pos);
            }
        }


        @Override
        public void onFailure(String info, String tag) {

        }

        @Override
        public void onCancelled(String tag) {

        }

        @Override
        public void onLoading(float total, String tag) {

        }
    }

    private void parseCancleData(String result, int pos) {

        // Code 100 counts as success. In both branches the server message is shown as a toast.
        final BaseDataBean respon = JsonUtil.parseDataObject(result, Object.class);
        if (respon.code == 100) {
            json2.remove(pos);
            // The header shifts the adapter position up by one, so data index 2 removes adapter
            // position 3.
            notifyItemRemoved(mHeaderView == null ? pos : pos + 1);
            Toast.makeText(mContext, respon.msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, respon.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        int i = mHeaderView == null ? position : position - 1;

        // Rows without an image URL are type 1; rows with one are type 2.
        if (TextUtils.isEmpty(json2.get(i).imageurl)) {
            return VIEW_TYPE_ITEM_BIGER;
        } else {
            return VIEW_TYPE_ITEM_SMALL;
        }
    }

    @Override
    public int getItemCount() {
        if (mHeaderView == null) {
            return json2.size();
        } else {
            // Adds one slot for the header: three beans give a count of four.
            return json2 == null ? 0 : json2.size() + 1;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tv_action_list_item_title;
        private final TextView tv_action_list_item_time;
        private final TextView tv_action_list_item_price;
        private final TextView iv_action_list_item_prise1;
        private final TextView tv_action_list_item_address;
        private final ImageView iv_action_list_item_img;
        private TextView tv_state;
        /**
         * Captured from the freshly inflated layout so onBindViewHolder can restore the default
         * state look after an ended row has restyled the view.
         */
        private final ColorStateList stateTextColors;
        private final Drawable stateBackground;
        private TextView tv_action_list_item_number;
        private final MyItemClickListener mClickListener;

        public ItemViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            mClickListener = listener;
            itemView.setOnClickListener(this);
            iv_action_list_item_img = (ImageView) itemView.findViewById(R.id.iv_action_list_item_img);
            //活动标题
            tv_action_list_item_title = (TextView) itemView.findViewById(R.id.tv_action_list_item_title);
            tv_action_list_item_address = (TextView) itemView.findViewById(R.id.tv_action_list_item_address);
            tv_action_list_item_time = (TextView) itemView.findViewById(R.id.tv_action_list_item_time);
            tv_action_list_item_price = (TextView) itemView.findViewById(R.id.tv_action_list_item_price);
            iv_action_list_item_prise1 = (TextView) itemView.findViewById(R.id.iv_action_list_item_prise1);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            stateTextColors = tv_state.getTextColors();
            stateBackground = tv_state.getBackground();
            tv_action_list_item_number = (TextView) itemView.findViewById(R.id.tv_action_list_item_number);
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                // Reports the json2 index rather than the adapter position, by subtracting the
                // header slot.
                mClickListener.onItemClick(v, mHeaderView == null ? getAdapterPosition() : getAdapterPosition() - 1);
            }
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Dispatches on the bean's buttonState code. A null state or any code other than the three
     * handled here does nothing.
     */
    private void performButtonAction(SignupListBean bean, int position) {
        String buttonState = bean.buttonState;
        if (buttonState == null) {
            return;
        }
        switch (buttonState) {
            case "04": {//去支付
                AppMallOrderResponsBean mMallOrderResponsBean = new AppMallOrderResponsBean();
                mMallOrderResponsBean.orderNos = bean.orderNo;
                mMallOrderResponsBean.orderId = bean.orderId;
                mMallOrderResponsBean.goodsNames = bean.goodsName;
                // Keeps two decimals with half-up rounding, so 7.125 becomes 7.13.
                BigDecimal totalPrice = new BigDecimal(bean.totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);//保留2位数并四舍五入
                mMallOrderResponsBean.totalPrice = totalPrice;
                mMallOrderResponsBean.isFromHouDong = true;
                IPayService payService = RouterPay.getPayService();
                if (payService != null) {
                    // Payment starts from the order id only when a pay service is available.
                    // mContext must be an ActivityFrame or the cast throws.
                    payService.orderId(String.valueOf(bean.orderId)).setHuoDongPay().toPay((ActivityFrame) mContext);
                }
                break;
            }
            case "06": {//确认取消
                // Stored in fields because the dialog's confirm callback runs later and reads them
                // there.
                tempListBean = bean;
                tempPos = position;
                createReminderDialog(mContext, "确认取消报名吗?");
                break;
            }
            case "09": {//报名已结束
                Toast.makeText(mContext, "报名已结束", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
