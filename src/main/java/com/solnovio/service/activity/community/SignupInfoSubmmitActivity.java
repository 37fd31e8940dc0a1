/*
 * Shows a signup form for one activity and submits it. On start it reads the activity id from the
 * intent and posts a request for the activity's ticket types and signup fields. The response fills
 * two list adapters: one with a quantity stepper per ticket type, one with an editable field per
 * signup item. Edits and quantity changes are written straight back into the adapters' bean lists,
 * which checkPostParameter packs into ActiveSignupPostData for postdata to send. The network
 * callback routes each response by endpoint, and a successful signup either goes to the pay
 * service when ticket types exist or opens ActionActivity as a free signup.
 */
package com.solnovio.service.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.router.RouterPay;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.action.ActionActivity;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.ActiveSignupPostData;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.EventIsSignupResultBean;
import com.solnovio.service.oldBean.EventSigupListBean;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.MyTitleBarHelper;
import com.solnovio.service.oldutils.ServiceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignupInfoSubmmitActivity extends BaseActivity {

    private ListView mli_ticket_infor;
    private TextView tv_apply_title;
    private TextView tv_ticket_title;
    private ListView mli_apply_infor;
    private SignUpsAdapter signUpsAdapter;
    private ChargesAdapter myChargeAdapter;
    /**
     * Last parsed list response; its numsofsignup caps each ticket stepper in ChargesAdapter, and
     * the plus button refuses increments while it is still null.
     */
    private EventSigupListBean bean;
    /**
     * Filled from the list response and then handed to ChargesAdapter.setData, so the adapter's
     * chargeItems is this same list object; parseSigupInfo checks its size to choose between the
     * paid and the free path.
     */
    private List<EventSigupListBean.ChargeBean> chargeList = new ArrayList<>();
    private int activityId;
    private MyTitleBarHelper myTitleBarHelper;
    private RoundButton tv_signup_post;
    private static final int SIGNUP_WRITE_POST = 17494;
    /**
     * Created in mysetContentView with the activity id, then filled by checkPostParameter just
     * before postdata sends it.
     */
    private ActiveSignupPostData activeSignupPostData;
    /**
     * Copied from the launching intent's extra; 7 switches the title text, and -1 means the extra
     * was absent.
     */
    private int requestCode;

    private boolean checkPostParameter() {
        String goodsIds = "";
        String ccids = "";
        String chargeNames = "";
        String chargeMoneys = "";
        String chargeCodes = "";
        int total = 0;
        String nums = "";
        for (EventSigupListBean.ChargeBean bean : myChargeAdapter.chargeItems) {
            if (bean.chargeNum > 0) {
                if (TextUtils.isEmpty(goodsIds)) {
                    goodsIds += bean.goodsId;
                } else {
                    goodsIds += ("@@" + bean.goodsId);
                }

                if (TextUtils.isEmpty(nums)) {
                    nums += bean.chargeNum;
                } else {
                    nums += ("@@" + bean.chargeNum);
                }

                total = total + bean.chargeNum;

                if (TextUtils.isEmpty(chargeCodes)) {
                    chargeCodes += bean.chargeCode;
                } else {
                    chargeCodes += ("@@" + bean.chargeCode);
                }

                if (TextUtils.isEmpty(chargeNames)) {
                    chargeNames += bean.chargeName;
                } else {
                    chargeNames += ("@@" + bean.chargeName);
                }

                if (TextUtils.isEmpty(chargeMoneys)) {
                    chargeMoneys += bean.chargeMoney;
                } else {
                    chargeMoneys += ("@@" + bean.chargeMoney);
                }

                if (TextUtils.isEmpty(ccids)) {
                    ccids += bean.ccid;
                } else {
                    ccids += ("@@" + bean.ccid);
                }
            }
        }

        // When no ticket is chosen, total stays 0 and the charge fields of activeSignupPostData
        // keep whatever they held before, so no new charge values are written for a free signup.
        if (total > 0) {
            activeSignupPostData.goodsIds = goodsIds;
            activeSignupPostData.ccids = ccids;
            activeSignupPostData.chargeNames = chargeNames;
            activeSignupPostData.chargeMoneys = chargeMoneys;
            activeSignupPostData.chargeCodes = chargeCodes;
            activeSignupPostData.nums = nums;
        }

        String signupConfName = "";
        String signupConfCode = "";
        String signupConfValue = "";
        // Signup values are joined with "|" instead; one empty value stops the loop with a toast
        // and false, after the charge fields above may already have been written.
        for (EventSigupListBean.SignUpBean bean : signUpsAdapter.signUpItems) {
            if (!TextUtils.isEmpty(bean.confValue)) {
                if (TextUtils.isEmpty(signupConfName)) {
                    signupConfName += bean.confName;
                } else {
                    signupConfName += ("|" + bean.confName);
                }

                if (TextUtils.isEmpty(signupConfCode)) {
                    signupConfCode += bean.confCode;
                } else {
                    signupConfCode += ("|" + bean.confCode);
                }

                if (TextUtils.isEmpty(signupConfValue)) {
                    signupConfValue += bean.confValue;
                } else {
                    signupConfValue += ("|" + bean.confValue);
                }
            } else {
                toast("请补全报名人信息");
                return false;
            }
        }
        activeSignupPostData.signupConfName = signupConfName;
        activeSignupPostData.signupConfCode = signupConfCode;
        activeSignupPostData.signupConfValue = signupConfValue;
        return true;
    }

    /**
     * Passes requestCode both as the extra read back in mysetContentView and as the request code
     * of startActivityForResult, so the caller's onActivityResult sees the same number that picked
     * the title.
     */
    public static void mstartActivityForResult(Activity context, int activityId, int requestCode) {
        Intent intent = new Intent(context, SignupInfoSubmmitActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Handles the list response: code 100 is success, and only then is data cast to
     * EventSigupListBean. Each section's title is shown only when its list is non-empty; on any
     * other code the server message is toasted, and a null parse result is ignored without a
     * message.
     */
    private void parseInfo(String json, String url) {
        BaseDataBean base = JsonUtil.parseDataObject(json, EventSigupListBean.class);
        if (base != null && base.code == 100) {
            bean = (EventSigupListBean) base.data;
            if (bean != null) {
                List<EventSigupListBean.ChargeBean> chargeList = bean.chargeList;
                if (chargeList != null && !chargeList.isEmpty()) {
                    // Copied into the field rather than assigned, because the field is the list
                    // parseSigupInfo later checks for ticket types.
                    this.chargeList.clear();
                    this.chargeList.addAll(bean.chargeList);

                    ViewTools.VISIBLE(tv_ticket_title);
                    myChargeAdapter.setData(this.chargeList);
                } else {
                    ViewTools.GONE(tv_ticket_title);
                }

                // The signup list is handed to the adapter directly, so text typed in
                // SignUpsAdapter lands in bean.signUpList itself.
                List<EventSigupListBean.SignUpBean> signUpList = bean.signUpList;
                if (signUpList != null && !signUpList.isEmpty()) {
                    ViewTools.VISIBLE(tv_apply_title);
                    ViewTools.VISIBLE(mli_ticket_infor);
                    signUpsAdapter.setData(bean.signUpList);
                } else {
                    ViewTools.GONE(tv_apply_title);
                    ViewTools.GONE(mli_ticket_infor);
                }
            }
        } else {
            if (base != null) {
                toast(base.msg);
            }
        }
    }

    /**
     * Handles the signup submission result. On code 100 it first broadcasts "send_refresh_pager",
     * then branches: when ticket types were loaded and data is present the order id goes to the
     * pay service, otherwise the signup is treated as free, ActionActivity is opened and this
     * screen finishes.
     */
    private void parseSigupInfo(String json, String url) {
        BaseDataBean base = JsonUtil.parseDataObject(json, EventIsSignupResultBean.class);
        if (base.code == 100) {//在户外活动列表需要刷新数据
            sendBroadcast(new Intent("send_refresh_pager"));

            if (chargeList.size() > 0 && base.data != null) {
                AppMallOrderResponsBean appMallOrderResponsBean = new AppMallOrderResponsBean();
                // Rounds the total half up to two decimal places, so a totalAmount of 19.5 becomes
                // 19.50.
                appMallOrderResponsBean.totalPrice = new BigDecimal(((EventIsSignupResultBean) base.data).totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
                appMallOrderResponsBean.orderId = ((EventIsSignupResultBean) base.data).orderId;
                appMallOrderResponsBean.goodsNames = ((EventIsSignupResultBean) base.data).orderName;
                appMallOrderResponsBean.orderNos = ((EventIsSignupResultBean) base.data).orderFormIds;
                appMallOrderResponsBean.isFromHouDong = true;
                IPayService payService = RouterPay.getPayService();
                // RouterPay may return null, in which case no payment screen opens but the result
                // below is still set.
                if (payService != null) {
                    payService
                            .orderId("" + ((EventIsSignupResultBean) base.data).orderId)
                            .setHuoDongPay()
                            .toPay(getActivity());
                }

            } else {//报名成功，免费
                Intent intent = new Intent(this, ActionActivity.class);
                startActivity(intent);
                finish();
            }
            // RESULT_OK is returned whether the signup was paid or free.
            setResult(Activity.RESULT_OK, getIntent());
        } else {
            toast(base.msg);
        }
    }

    /**
     * Posts only the activity id to the list endpoint; the reply arrives through
     * setNetWorkCallback and is handled by parseInfo.
     */
    private void postEventInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        if (!TextUtils.isEmpty(Constant.Event.EVENT_SIGNUPLIST)) {
            getNetRequestHelper(this).postRequest(Constant.Event.EVENT_SIGNUPLIST, params, Constant.Event.EVENT_SIGNUPLIST);
        }
    }

    /**
     * Binds views and creates both adapters; parseInfo fills these adapters, so this must run
     * before a list response is handled.
     */
    public void initView() {
        View content = getWindow().getDecorView().findViewById(android.R.id.content);
        myTitleBarHelper = new MyTitleBarHelper(this, content);
        myTitleBarHelper.resetState();
        myTitleBarHelper.setOnclickListener(this);

        // A request code of 7 from mstartActivityForResult selects the shorter title.
        if (requestCode == 7) {
            myTitleBarHelper.setMiddleText("活动报名");
        } else {
            myTitleBarHelper.setMiddleText("填写报名信息");
        }

        mli_ticket_infor = (ListView) findViewById(R.id.mli_ticket_infor);

        tv_apply_title = (TextView) findViewById(R.id.tv_apply_title);
        tv_ticket_title = (TextView) findViewById(R.id.tv_ticket_title);
        mli_apply_infor = (ListView) findViewById(R.id.mli_apply_infor);

        tv_signup_post = (RoundButton) findViewById(R.id.tv_signup_post);//报名
        tv_signup_post.setOnClickListener(this);

        myChargeAdapter = new ChargesAdapter();
        mli_ticket_infor.setAdapter(myChargeAdapter);

        signUpsAdapter = new SignUpsAdapter();
        mli_apply_infor.setAdapter(signUpsAdapter);
    }

    /**
     * Reads the extras and starts the list request before returning the layout id; a missing
     * activityId is sent as -1.
     */
    @Override
    public int mysetContentView() {
        Intent intent = getIntent();
        activityId = intent.getIntExtra("activityId", -1);
        requestCode = intent.getIntExtra("requestCode", -1);
        activeSignupPostData = new ActiveSignupPostData();
        activeSignupPostData.activityId = activityId;

        postEventInfo();
        return R.layout.service_event_writeinfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a result arrives for SIGNUP_WRITE_POST, whatever its resultCode.
        if (requestCode == SIGNUP_WRITE_POST) {
            finish();
        }
    }

    /**
     * The submit button posts only when checkPostParameter has accepted the form; the left
     * title-bar button closes the screen.
     */
    @Override
    public void onClick(View view) {//tv_signup_post
        if (view.getId() == R.id.tv_signup_post) {
            if (checkPostParameter()) {//检查数据合法性
                postdata(activeSignupPostData);
            }
        } else if (view.getId() == R.id.iv_title_bar_left) {//返回上一个界面
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Sends all ten fields to the signup endpoint, using the endpoint constant as the tag that
     * onSuccess routes on.
     */
    protected void postdata(ActiveSignupPostData postData) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("signupConfName", postData.signupConfName);
        params.put("signupConfCode", postData.signupConfCode);
        params.put("signupConfValue", postData.signupConfValue);
        params.put("goodsIds", postData.goodsIds);
        params.put("activityId", postData.activityId);

        params.put("nums", postData.nums);
        params.put("chargeCodes", postData.chargeCodes);
        params.put("chargeNames", postData.chargeNames);
        params.put("chargeMoneys", postData.chargeMoneys);
        params.put("ccids", postData.ccids);

        getNetRequestHelper(this).postRequest(Constant.Event.EVENT_SIGUP, params, Constant.Event.EVENT_SIGUP);
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onLoading(float progress, String url) {

            }

            @Override
            public void onSuccess(String json, String url) {
                // Routes each response by the endpoint constant given as its tag when it was
                // posted; any other tag is ignored.
                if (url == Constant.Event.EVENT_SIGNUPLIST) {
                    parseInfo(json, url);
                } else if (url == Constant.Event.EVENT_SIGUP) {
                    parseSigupInfo(json, url);
                }
            }

            @Override
            public void onFailure(String error, String url) {
                ServiceUtils.errorNetMes();
            }

            @Override
            public void onCancelled(String url) {

            }
        };
    }

    //只负责展示报名人需要填写的信息
    private class SignUpsAdapter extends BaseAdapter {
        int size1 = 0;
        /**
         * Shares the list passed to setData, so text typed in a row is stored in the same beans
         * checkPostParameter later reads.
         */
        List<EventSigupListBean.SignUpBean> signUpItems = new ArrayList<>();
        private TextView tv_signup_type;
        private EditText tv_signup_value;

        @Override
        public int getCount() {
            return signUpItems.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, so each EditText carries only the one watcher
            // added below; reusing the old view would add a further watcher each time the row is
            // bound.
            view = LayoutInflater.from(SignupInfoSubmmitActivity.this).inflate(R.layout.service_event_writeinfo_signup_item, viewGroup, false);
            final EventSigupListBean.SignUpBean signUpBean = signUpItems.get(position);
            tv_signup_type = (TextView) view.findViewById(R.id.tv_signup_type);
            tv_signup_value = (EditText) view.findViewById(R.id.tv_signup_value);
            tv_signup_type.setText("*" + signUpBean.confName);
            //设置编辑框 输入类型
            if (signUpBean.confCode == 1 || signUpBean.confCode == 5) {
                // confCode 1 or 5 gets a numeric keyboard; other codes keep the input type from
                // the freshly inflated layout.
                tv_signup_value.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // An empty stored value shows a hint chosen by confName; a stored value is put back
            // into the field before the watcher is attached, so restoring it does not trigger a
            // write.
            if (TextUtils.isEmpty(signUpBean.confValue)) {
                if (signUpBean.confName.equals("电话")) {
                    tv_signup_value.setHint("请填写" + signUpBean.confName + "号码");
                } else if (signUpBean.confName.equals("人数")) {
                    tv_signup_value.setHint("请输入参加" + signUpBean.confName);
                } else {
                    tv_signup_value.setHint("请输入" + signUpBean.confName);
                }
            } else {
                tv_signup_value.setText(signUpBean.confValue);
            }

            // position is captured from this bind, and the row view is never reused for another
            // position, so each write goes to the bean this field was created for.
            tv_signup_value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    signUpItems.get(position).confValue = s.toString();//保存当前编辑值
                }
            });

            return view;
        }

        /**
         * Drops the old list's contents and then takes the given list itself, not a copy.
         */
        public void setData(List<EventSigupListBean.SignUpBean> signUpList) {
            signUpItems.clear();
            signUpItems = signUpList;
            notifyDataSetChanged();
        }
    }

    /**
     * Shows each ticket type with its price and a minus/plus stepper whose count lives in the
     * ChargeBean's chargeNum.
     */
    private class ChargesAdapter extends BaseAdapter {
        List<EventSigupListBean.ChargeBean> chargeItems = new ArrayList<>();
        /**
         * These view fields only hold the row being bound at the moment; the click handlers find
         * their row through the view tag, not through these fields.
         */
        private TextView tv_ticket_type;
        private TextView tv_ticket_costnum;
        private ImageView iv_ticket_sub;
        private TextView tv_ticket_num;
        private ImageView iv_tivket_plus;

        @Override
        public int getCount() {
            return chargeItems.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Recycled rows are reused here; listeners are replaced through setOnClickListener on
            // every bind, so they do not pile up.
            if (view == null) {
                view = LayoutInflater.from(SignupInfoSubmmitActivity.this).inflate(R.layout.service_event_writeinfo_ticket_item, viewGroup, false);
            }

            //设置数据
            EventSigupListBean.ChargeBean chargeBean = chargeItems.get(position);
            tv_ticket_type = (TextView) view.findViewById(R.id.tv_ticket_type);
            tv_ticket_costnum = (TextView) view.findViewById(R.id.tv_ticket_costnum);
            tv_ticket_num = (TextView) view.findViewById(R.id.tv_ticket_num);
            iv_ticket_sub = (ImageView) view.findViewById(R.id.iv_ticket_sub);
            iv_tivket_plus = (ImageView) view.findViewById(R.id.iv_tivket_plus);

            // The position is stored as the tag so a recycled button reads the row it currently
            // shows.
            iv_ticket_sub.setTag(position);
            tv_ticket_num.setText("" + chargeBean.chargeNum);
            tv_ticket_type.setText(chargeBean.chargeName);
            // A price parsed as an integer above 0 is drawn red, and 0 or below grey; a value that
            // is not an integer, such as "9.9", throws, is caught, and leaves the color as it was.
            try {
                if (Integer.parseInt(chargeBean.chargeMoney) > 0) {
                    tv_ticket_costnum.setTextColor(Color.parseColor("#ff3939"));
                } else {
                    tv_ticket_costnum.setTextColor(Color.parseColor("#cccccc"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_ticket_costnum.setText("¥" + chargeBean.chargeMoney);
            iv_ticket_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = Integer.parseInt(v.getTag().toString());//当前行
                    EventSigupListBean.ChargeBean chargeBean = chargeItems.get(tag);
                    // The count never goes below 0.
                    if (chargeBean.chargeNum > 0) {
                        chargeBean.chargeNum--;
                        notifyDataSetChanged();
                    }
                }
            });

            iv_tivket_plus.setTag(position);
            iv_tivket_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = Integer.parseInt(v.getTag().toString());//当前行
                    EventSigupListBean.ChargeBean chargeBean = chargeItems.get(tag);
                    // Each ticket type is capped on its own at numsofsignup; with a cap of 3, a
                    // press on a row at 3 shows the toast instead of rising to 4. Until the list
                    // response has set bean, every press shows the toast.
                    if (chargeBean != null && bean != null && chargeBean.chargeNum < bean.numsofsignup) {
                        chargeBean.chargeNum++;
                        notifyDataSetChanged();
                    } else {
                        toast("没有多余的票了");
                    }
                }
            });
            return view;
        }

        /**
         * Like SignUpsAdapter.setData, keeps the given list itself; here that is the activity's
         * chargeList field.
         */
        public void setData(List<EventSigupListBean.ChargeBean> chargeList) {
            chargeItems.clear();
            chargeItems = chargeList;
            notifyDataSetChanged();
        }
    }
}
