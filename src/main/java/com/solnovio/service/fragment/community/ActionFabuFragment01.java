/*
 * Runs a three-step form for publishing a community activity: first the basic details, then a
 * cover picture and a rich-text description, then the sign-up options, the activity type and the
 * agreement. Views and callbacks all write into one ReleaseRequestDate bean. releaseSend checks
 * only the current step on each call and advances pageNo until the last step submits the bean
 * through EventDataHelper; the server's reply comes back through the NetWorkCallback to
 * parseSendResult. Drafts persist through BeanCacheManager: three objects are read in processLogic
 * and saved or deleted from showSavePrompt, while the rich-editor blocks are saved in
 * onDestroyView. Picked addresses arrive through a broadcast receiver registered in onCreate and
 * unregistered in onDestroy, and picked times arrive through one listener routed by
 * time_picker_flager.
 */
package com.solnovio.service.fragment.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renmetor.utils.ClickThrottle;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.widget.switchbutton.SwitchButton;
import com.frame.widget.wheelview.OnWheelChangedListener;
import com.frame.widget.wheelview.WheelView;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.ActiveApplySetting;
import com.solnovio.service.activity.community.BeanCacheManager;
import com.solnovio.service.activity.community.EventDataHelper;
import com.solnovio.service.activity.community.ReleaseSuccessActivity;
import com.solnovio.service.activity.community.action.FabuPartner;
import com.solnovio.service.activity.community.action.RichTextActivity;
import com.solnovio.service.activity.search.MapSearchToLocation;
import com.solnovio.service.adapter.CountryCityZoneAdapter;
import com.solnovio.service.adapter.SendHuoDongAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.dialog.ChoiceActiveRangeDialog;
import com.solnovio.service.dialog.ChoiceActiveTypeDialog;
import com.solnovio.service.fragment.BaseFragment;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.iinterface.IAppCountry;
import com.solnovio.service.iinterface.OnItemClick;
import com.solnovio.service.oldBean.ActiveApplyData;
import com.solnovio.service.oldBean.ActiveCostData;
import com.solnovio.service.oldBean.ActiveCostItem;
import com.solnovio.service.oldBean.ActiveReleaseResponseBean;
import com.solnovio.service.oldBean.ActiveTypeBean;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.MyAddress;
import com.solnovio.service.oldBean.ReleaseRequestDate;
import com.solnovio.service.oldBean.RichEditSaveBean;
import com.solnovio.service.oldView.CustomGridView;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.solnovio.service.oldView.ScrollWebView;
import com.solnovio.service.oldView.rechEditor.RichEditorDataPartner;
import com.solnovio.service.oldView.rechEditor.RichTextEditor;
import com.solnovio.service.oldView.time.SlideDateTimeListener;
import com.solnovio.service.oldView.time.SlideDateTimePicker;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.receiver.SendDongTai2GoHomeReceiver;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnWheelChangedListener so that both activity-type wheels report scrolling to
 * onChanged. Click handling reaches onClick through the setOnClickListener(this) calls in
 * initEvents.
 */
public class ActionFabuFragment01 extends BaseFragment implements OnWheelChangedListener {
    /**
     * Values of current_active_range. showChooseRangeDialog pairs RANGE_JUST_COMMUNITY with
     * scopeType "1" and RANGE_JUST_CITY with scopeType "2", and those strings are what the request
     * carries.
     */
    private static final int RANGE_JUST_COMMUNITY = 5;
    private static final int RANGE_JUST_CITY = 6;
    private EditText release_theme_title;
    private TextView release_time_start;
    private TextView release_time_end;
    private TextView release_infor_des;
    private ScrollWebView release_infor_des_webview;
    private TextView release_address_content;
    private TextView release_gather_address_content;
    private EditText release_phone_content;
    private ImageView release_stewardpictrue_img;
    private ImageView release_stewardpictrue_camera;

    private ImageView release_stewardpictrue_showImg;
    private TextView release_range_content;
    private TextView release_setting_type;
    private EditText release_apply_content;
    private TextView tv_protocol_content;
    private RoundButton tv_send_release;
    private ImageView release_infor_img;
    private ImageView release_infor_camera;

    private RelativeLayout rl_infor_miaoshu;

    private RelativeLayout rl_jbxx;
    private RelativeLayout rl_js;
    private RelativeLayout rl_sz;
    private ImageView iv_choice_jbxx;
    private ImageView iv_choice_js;
    private ImageView iv_choice_sz;
    private TextView tv_choice_jbxx;
    private TextView tv_choice_js;
    private TextView tv_choice_sz;
    private LinearLayout ll_jbxx;
    private LinearLayout ll_js;
    private LinearLayout ll_sz;
    private CustomGridView gv_send_pic;
    private RichTextEditor richEditor;

    private RelativeLayout rl_type_choose;
    private WheelView active_type_title;
    private WheelView active_type_sub;
    private LinearLayout ll_bmbt;
    private LinearLayout ll_name;
    private LinearLayout ll_phone;
    private LinearLayout ll_number;
    private ImageView iv_select_name;
    private ImageView iv_select_phone;
    private ImageView iv_select_number;
    private SwitchButton switch_up_limit;
    private LinearLayout ll_signup_time;
    private TextView tv_signup_time;
    /**
     * Sign-up end time in epoch milliseconds. Zero means unset, which is why initViewData only
     * fills tv_signup_time when the value is greater than zero.
     */
    private long release_time_sign_time_mill;
    private Date time_picker_data_sign_end;
    private ImageView iv_protocol_check;

    private TextView bt_queding;
    private TextView bt_cancel;

    /**
     * The watchers are kept in fields so onDestroy can remove the exact instances that initEvents
     * added.
     */
    private TextWatcher release_theme_title_textwatcher;
    private TextWatcher release_phone_content_textwatcher;
    private int requestFlag;
    /**
     * The address flags double as startActivityForResult request codes and as the
     * KEY_FLAG_ACTIVE_ADDRESS extra, which the receiver reads back to decide which address to
     * overwrite.
     */
    public static final int FLAG_ACTIVE_ADDRESS = 1;
    public static final int FLAG_ACTIVE_ADDRESS_GETHER = 2;
    /**
     * Request code for RichTextActivity. It must differ from 1, 2, 7 and 8, because
     * onActivityResult tells results apart only by this code.
     */
    private static final int FLAG_RICHEDITOR = 4;
    public static final String KEY_FLAG_ACTIVE_ADDRESS = "key_flag_active_address";
    private CountryCityZoneAdapter countryAdapter;
    private CountryCityZoneAdapter typeSubAdapter;
    private ArrayList<ActiveTypeBean.ActiveTypeBeanItem> typelist;


    /**
     * Bundle keys written by onSaveInstanceState and read by onActivityCreated. The four object
     * keys are only read when the request bean under this key is restored.
     */
    private static final String KEY_RESTOR_RELEASEREQUESTDATE = "key_restor_releaserequestdate";
    private static final String KEY_RESTOR_BEAN_ACTIVE_ADDRESS = "key_restor_bean_active_address";
    private static final String KEY_RESTOR_BEAN_ACTIVE_ADDRESS_GETHER = "key_restor_bean_active_address_gether";
    private static final String KEY_RESTOR_ACTIVECOSTDATA = "key_restor_activecostdata";
    private static final String KEY_RESTOR_ACTIVEAPPLYDATA = "key_restor_activeapplydata";

    //缓存文件名
    private static final String CACHE_NAME_RELEASE = "cache_name_release";
    /**
     * Names the cache that holds the rich-editor block list; onDestroyView writes it and
     * richEditor() reads it back. Together with the three other cache names it forms one draft,
     * which clearReleaseCach deletes as a whole.
     */
    public static final String CACHE_NAME_RELEASE_RICH = "cache_name_release_rich";
    private static final String CACHE_NAME_RELEASE_COST = "cache_name_release_cost";
    private static final String CACHE_NAME_RELEASE_APPLY = "cache_name_release_apply";

    /**
     * The request body shared by every step. processLogic reads it from the draft cache or creates
     * it, and the text watchers, pickers, dialogs, receiver and result handlers all write straight
     * into it.
     */
    public ReleaseRequestDate releaseRequestDate;
    private ActiveCostData activeCostData;
    private ActiveApplyData activeApplyData;
    private MyAddress bean_active_address;
    private MyAddress bean_active_address_gether;
    /**
     * Registered on the host activity in onCreate and unregistered in onDestroy, so it lives for
     * the fragment's whole lifetime rather than only while the view exists.
     */
    private ActionFabuFragment01.MSendDongTai2GoHomeReceiver mSendDongTai2GoHomeReceiver;

    /**
     * Static, so one list is shared by every instance of this fragment; setData replaces it with
     * the caller's list object.
     */
    private static List<String> pathList = new ArrayList<>();
    private ActivityCommon activityCommon;
    public String stewardPicPath;

    /**
     * Static address slots that setAddressData writes without needing an instance. onCreate and
     * onDestroy reset them so one screen's values do not carry into the next, and onResume only
     * logs them.
     */
    private static String isadd1_click1;
    private static double latitude;
    private static double longitude;

    /**
     * Request code for the cost screen. It sits alongside 8 for the sign-up setting screen, whose
     * result onActivityResult copies into the request.
     */
    private static final int TAG_REQUEST_COST_SETTING = 7;
    private static final int TAG_REQUEST_APPLY_SETTING = 8;
    private static final int MAX_CLICK_DURATION = 80;


    /**
     * Values for time_picker_flager. The caller sets the flag before opening the picker, and the
     * shared listener uses it to decide whether the chosen date goes into the start, end or
     * sign-up field.
     */
    public static final int TIME_PICKER_FLAGER_START = 1;//活动开始时间
    public static final int TIME_PICKER_FLAGER_END = 2;//活动结束时间
    public static final int TIME_PICKER_FLAGER_SIGN_END = 3;//报名截至时间
    public static final String HUODONG_UPLOADED = "com.solnovio.horse.loaded.tag";

    /**
     * Starts at community scope. initViewData and showChooseRangeDialog change it together with
     * scopeType.
     */
    private int current_active_range = RANGE_JUST_COMMUNITY;
    /**
     * SpHelper key under which parseTypeData stores the raw type-list JSON after a successful
     * network fetch. requestTypeDate reads this key first and only calls the network when the
     * stored value is empty.
     */
    public static String ACTIVETYPEDATA;
    private EventDataHelper eventDataHelper;
    private long release_time_start_time_mill;
    private long release_time_stop_time_mill;

    private String mCurrentTypeName;
    private String mCurrentTypeSubName;
    /**
     * Formats picked times for display to minute precision with 24-hour hours. The stored
     * millisecond values keep the full time.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Wheel indexes into typelist and into the current main type's sublist. parseTypeData resets
     * both to 0 each time a list is loaded.
     */
    private int type_pos;
    private int type_pos_sub;
    private SendHuoDongAdapter sendHuoDongAdapter;
    /**
     * Starts agreed, so initView draws iv_protocol_check selected. Step 3 of releaseSend refuses
     * to submit while this is false.
     */
    private boolean isAgree = true;
    private String phonenumber;
    private String phonenum;

    private ArrayList<HashMap<String, Object>> imageItem;
    /**
     * Current step, from 0 to 2. Only releaseSend advances it, one step per accepted call. The tab
     * rows switch panels with selectedUI and leave pageNo unchanged, so the next send still checks
     * the step that was reached.
     */
    private int pageNo = 0;
    private SlideDateTimePicker slideDateTimePicker;
    /**
     * Initial date for the next picker. onClick prepares it before setTimePick reads it.
     */
    private Date current_data;
    private FabuPartner partner;

    /**
     * Receives the cover picture path from FabuPartner. The null check drops any callback that
     * arrives while no request bean exists.
     */
    private OnItemClick<String> mOnItemClick = (view, picPath) -> {
        if (releaseRequestDate != null) {
            releaseRequestDate.picPath = picPath;
        }
    };

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        // Only onSuccess acts. Replies are told apart by comparing the URL with the submit and
        // type-list endpoints, and failures are not shown here.
        return new NetWorkCallback() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onLoading(float progress, String url) {

            }

            @Override
            public void onSuccess(String result, String url) {
                // An empty submit reply is ignored. A type-list reply is parsed with fromCache
                // false, so parseTypeData stores it for later requests.
                if (url.equals(Constant.Event.ACTION_FABU)) {
                    if (!TextUtils.isEmpty(result))
                        parseSendResult(result);
                } else if (url.equals(Constant.Event.ACTION_TYPE)) {
                    parseTypeData(result, false);
                }
            }

            @Override
            public void onCancelled(String url) {

            }

            @Override
            public void onFailure(String message, String url) {

            }
        };
    }

    /**
     * With nothing changed, the host closes at once. Otherwise a two-button dialog decides. The
     * right button writes the three draft objects before finishing. The left button deletes all
     * four draft caches, which also stops onDestroyView from writing the rich-editor cache again.
     */
    public void showSavePrompt() {
        if (!isDataChanged()) {
            getActivity().finish();
            return;
        }
        DoubleBtnDialogFragment.newInstance(getActivity())
                .setContent("是否保存活动草稿？")
                .setLeftBtn("不保存")
                .setRightBtn("保存")
                .setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
                    @Override
                    public void pressRightCallBack(View view) {
                        saveReleaseCach();
                        isSaveCach = true;
                        getActivity().finish();
                    }

                    @Override
                    public void pressLeftCallBack(View view) {
                        isSaveCach = false;
                        clearReleaseCach();
                        getActivity().finish();
                    }
                }).show();
    }

    /**
     * Runs the same step-by-step checks as the publish button but marks the request with
     * actionType 0. After a successful submit, parseSendResult treats that value as a preview.
     */
    public void yulan() {
        releaseSend(releaseRequestDate, true);
    }

    /**
     * Records the choice made in showSavePrompt. isReleaseCachCleared below is set only by
     * clearReleaseCach.
     */
    public boolean isSaveCach;//是否保存过缓存
    private boolean isReleaseCachCleared;

    @Override
    public int setLayoutId() {
        return R.layout.service_action_release;
    }

    /**
     * The switch is set checked before initEvents attaches its listener, so the initial state does
     * not run the visibility change and the layout's own visibility for the sign-up rows stays.
     * The host activity must be an ActivityCommon for the cast, and changeUI(pageNo) opens the
     * form on step 0.
     */
    @Override
    public void initView() {
        release_theme_title = (EditText) view.findViewById(R.id.release_theme_title);
        release_time_start = (TextView) view.findViewById(R.id.release_time_start);
        release_time_end = (TextView) view.findViewById(R.id.release_time_end);
        release_address_content = (TextView) view.findViewById(R.id.release_address_content);
        release_gather_address_content = (TextView) view.findViewById(R.id.release_gather_address_content);
        release_phone_content = (EditText) view.findViewById(R.id.release_phone_content);
        release_stewardpictrue_img = (ImageView) view.findViewById(R.id.release_stewardpictrue_img);
        release_stewardpictrue_camera = (ImageView) view.findViewById(R.id.release_stewardpictrue_camera);
        release_stewardpictrue_showImg = (ImageView) view.findViewById(R.id.release_stewardpictrue_showImg);
        release_range_content = (TextView) view.findViewById(R.id.release_range_content);
        release_setting_type = (TextView) view.findViewById(R.id.release_setting_type);
        release_apply_content = (EditText) view.findViewById(R.id.release_apply_content);
        tv_protocol_content = (TextView) view.findViewById(R.id.tv_protocol_content);

        tv_send_release = (RoundButton) view.findViewById(R.id.tv_send_release);
        release_infor_img = (ImageView) view.findViewById(R.id.release_infor_img);
        release_infor_camera = (ImageView) view.findViewById(R.id.release_infor_camera);

        iv_protocol_check = (ImageView) view.findViewById(R.id.iv_protocol_check);
        release_infor_des = (TextView) view.findViewById(R.id.release_infor_des);
        release_infor_des_webview = (ScrollWebView) view.findViewById(R.id.release_infor_des_webview);
        rl_infor_miaoshu = (RelativeLayout) view.findViewById(R.id.rl_infor_miaoshu);

        rl_jbxx = (RelativeLayout) view.findViewById(R.id.rl_jbxx);
        rl_js = (RelativeLayout) view.findViewById(R.id.rl_js);
        rl_sz = (RelativeLayout) view.findViewById(R.id.rl_sz);

        //选中类别
        rl_type_choose = (RelativeLayout) view.findViewById(R.id.rl_type_choose);
        active_type_title = (WheelView) view.findViewById(R.id.active_type_title);
        active_type_sub = (WheelView) view.findViewById(R.id.active_type_sub);

        bt_queding = (TextView) view.findViewById(R.id.bt_queding);
        bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);

        iv_choice_jbxx = (ImageView) view.findViewById(R.id.iv_choice_jbxx);
        iv_choice_js = (ImageView) view.findViewById(R.id.iv_choice_js);
        iv_choice_sz = (ImageView) view.findViewById(R.id.iv_choice_sz);
        tv_choice_jbxx = (TextView) view.findViewById(R.id.tv_choice_jbxx);
        tv_choice_js = (TextView) view.findViewById(R.id.tv_choice_js);
        tv_choice_sz = (TextView) view.findViewById(R.id.tv_choice_sz);

        ll_jbxx = (LinearLayout) view.findViewById(R.id.ll_jbxx);
        ll_js = (LinearLayout) view.findViewById(R.id.ll_js);
        ll_sz = (LinearLayout) view.findViewById(R.id.ll_sz);
        gv_send_pic = (CustomGridView) view.findViewById(R.id.gv_send_pic);
        richEditor = (RichTextEditor) view.findViewById(R.id.richEditor);
        ll_bmbt = (LinearLayout) view.findViewById(R.id.ll_bmbt);
        ll_name = (LinearLayout) view.findViewById(R.id.ll_name);
        ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
        ll_number = (LinearLayout) view.findViewById(R.id.ll_number);
        iv_select_name = (ImageView) view.findViewById(R.id.iv_select_name);
        iv_select_phone = (ImageView) view.findViewById(R.id.iv_select_phone);
        iv_select_number = (ImageView) view.findViewById(R.id.iv_select_number);
        switch_up_limit = (SwitchButton) view.findViewById(R.id.switch_up_limit);
        ll_signup_time = (LinearLayout) view.findViewById(R.id.ll_signup_time);
        tv_signup_time = (TextView) view.findViewById(R.id.tv_signup_time);
        switch_up_limit.setChecked(true);
        iv_protocol_check.setSelected(isAgree);
        activityCommon = (ActivityCommon) getActivity();
        initEvents();
        protocal();
        changeUI(pageNo);
    }

    /**
     * Returns false when no request bean exists. Otherwise it returns true if any address, apply
     * or cost object is present, or if a title, contact, non-zero activityId, activity type or
     * scope is set. A restored draft always counts as changed, because initViewData creates both
     * address objects. Picking a range alone also counts, since it sets scopeType.
     */
    public Boolean isDataChanged() {
        if (releaseRequestDate == null)
            return false;
        boolean isChanged = false;
        if (bean_active_address != null
                || bean_active_address_gether != null
                || activeApplyData != null
                || activeCostData != null) {
            isChanged = true;
        } else if (!TextUtils.isEmpty(releaseRequestDate.title)
                || !TextUtils.isEmpty(releaseRequestDate.contact)) {
            isChanged = true;
        } else if ((releaseRequestDate.activityId != null && releaseRequestDate.activityId != 0)
                || !TextUtils.isEmpty(releaseRequestDate.activityType)
                || !TextUtils.isEmpty(releaseRequestDate.scopeType)) {
            isChanged = true;
        }
        return isChanged;
    }

    @Override
    public void processLogic() {
        // FabuPartner takes the cover ImageView found in initView, and initViewData writes into
        // views found there, so both need initView to have run first. A cached draft replaces any
        // existing bean; only a missing cache leads to a fresh ReleaseRequestDate.
        phonenumber = getActivity().getIntent().getStringExtra("phonenumber");
        phonenum = getActivity().getIntent().getStringExtra("phonenum");
        partner = new FabuPartner((ActivityCommon) getActivity(), release_stewardpictrue_showImg);
        partner.setOnItemClick(mOnItemClick);
        eventDataHelper = new EventDataHelper(getActivity());
        getReleaseCach();
        if (releaseRequestDate == null) {
            releaseRequestDate = new ReleaseRequestDate();
        } else {
            initViewData();
        }
        countryAdapter = new CountryCityZoneAdapter(getActivity());
        active_type_title.setViewAdapter(countryAdapter);
        active_type_title.setVisibleItems(7);
        active_type_sub.setVisibleItems(7);
    }

    @Override
    public void setListener() {

    }

    /**
     * Reads the three draft objects in order. Any exception, including a class cast on an
     * unexpected stored type, is logged and stops the remaining reads; fields that were already
     * assigned keep their new values.
     */
    private void getReleaseCach() {
        try {
            releaseRequestDate = (ReleaseRequestDate) BeanCacheManager.readObject(getActivity(), CACHE_NAME_RELEASE);
            activeCostData = (ActiveCostData) BeanCacheManager.readObject(getActivity(), CACHE_NAME_RELEASE_COST);
            activeApplyData = (ActiveApplyData) BeanCacheManager.readObject(getActivity(), CACHE_NAME_RELEASE_APPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEvents() {
        // Trims only for the length test, then cuts the raw text at index 40. Example: 45
        // characters without spaces are cut to 40; the deletion fires the watcher again, and the
        // second pass stores the 40. Text of 38 characters plus 5 trailing spaces trims to 38, so
        // it is kept at 43 raw characters.
        release_theme_title_textwatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 40) {
                    ToastUtils.get().shortToast("标题输入字符不超过40");
                    editable.delete(40, editable.length());
                }
                releaseRequestDate.title = editable.toString();
            }
        };
        // Mirrors the contact field into the request without checking it; releaseSend validates
        // the number on step 0.
        release_phone_content_textwatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                releaseRequestDate.contact = editable.toString();
            }
        };
        release_theme_title.addTextChangedListener(release_theme_title_textwatcher);
        release_phone_content.addTextChangedListener(release_phone_content_textwatcher);
        release_time_start.setOnClickListener(this);
        release_time_end.setOnClickListener(this);
        release_address_content.setOnClickListener(this);
        release_stewardpictrue_img.setOnClickListener(this);
        release_stewardpictrue_camera.setOnClickListener(this);
        release_gather_address_content.setOnClickListener(this);
        release_range_content.setOnClickListener(this);
        release_setting_type.setOnClickListener(this);

        tv_protocol_content.setOnClickListener(this);
        tv_send_release.setOnClickListener(this);
        release_infor_img.setOnClickListener(this);
        release_infor_camera.setOnClickListener(this);
        iv_protocol_check.setOnClickListener(this);
        rl_infor_miaoshu.setOnClickListener(this);

        // Treats a touch as a tap when the movement between down and up stays under the window
        // touch slop on both axes, and then opens the rich editor; larger moves count as scrolls.
        // Returning false lets the web view still handle every event, so scrolling keeps working.
        release_infor_des_webview.setOnTouchListener(new View.OnTouchListener() {
            float startX = 0;
            float startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        startY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float xDiff = Math.abs(event.getRawY() - startY);
                        float yDiff = Math.abs(event.getRawX() - startX);
                        // Each axis is compared with the same slop, so the names of the two
                        // differences do not change the outcome. startX and startY are reset to 0
                        // after every release.
                        if (xDiff < ViewConfiguration.getWindowTouchSlop() && yDiff < ViewConfiguration.getWindowTouchSlop()) {
                            startTORichEdite();
                        }
                        startX = 0;
                        startY = 0;
                        break;
                }
                return false;
            }
        });

        bt_queding.setOnClickListener(this);
        rl_type_choose.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        tv_signup_time.setOnClickListener(this);

        active_type_title.addChangingListener(this);
        active_type_sub.addChangingListener(this);
        // Unchecking hides the sign-up item row with INVISIBLE, which keeps its space, but removes
        // the sign-up time row with GONE, which collapses it.
        switch_up_limit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_bmbt.setVisibility(View.VISIBLE);
                    ll_signup_time.setVisibility(View.VISIBLE);
                } else {
                    ll_bmbt.setVisibility(View.INVISIBLE);
                    ll_signup_time.setVisibility(View.GONE);
                }
            }
        });
        // These three toggles only flip selection state. Step 3 of releaseSend reads them to build
        // the sign-up items.
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_select_name.setSelected(!iv_select_name.isSelected());
            }
        });
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_select_phone.setSelected(!iv_select_phone.isSelected());
            }
        });
        ll_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_select_number.setSelected(!iv_select_number.isSelected());
            }
        });
        ll_signup_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // changeUI marks a step icon selected once that step is reached, so a tab only responds
        // after its step has been reached. The first icon is selected from initView onward, so
        // this tab always responds.
        rl_jbxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iv_choice_jbxx.isSelected()) {
                    selectedUI(0);
                }

            }
        });
        rl_js.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iv_choice_js.isSelected()) {
                    selectedUI(1);
                } else {
                    ToastUtils.get().shortToast("请按顺序填写");
                }
            }
        });
        rl_sz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iv_choice_sz.isSelected()) {
                    selectedUI(2);
                } else {
                    ToastUtils.get().shortToast("请按顺序填写");
                }
            }
        });
    }

    /**
     * Copies a cached draft back into the views. Each time is shown only when it is greater than
     * zero. Each address object is rebuilt from the request's flat fields and shown as the name
     * followed directly by the detail.
     */
    private void initViewData() {
        if (!TextUtils.isEmpty(releaseRequestDate.htmlurl_active_detail)) {
            release_infor_des_webview.setVisibility(View.VISIBLE);
            release_infor_des_webview.loadUrl(releaseRequestDate.htmlurl_active_detail);
            release_infor_des.setVisibility(View.GONE);
        }

        release_time_start_time_mill = releaseRequestDate.startTime;
        if (release_time_start_time_mill > 0) {
            time_picker_data_start = new Date(release_time_start_time_mill);
            String date = mFormatter.format(time_picker_data_start);
            release_time_start.setText(date);
            release_time_start.setTextColor(Color.parseColor("#222222"));
        }
        release_time_stop_time_mill = releaseRequestDate.endTime;
        if (release_time_stop_time_mill > 0) {
            time_picker_data_end = new Date(release_time_stop_time_mill);
            String date = mFormatter.format(time_picker_data_end);
            release_time_end.setText(date);
            release_time_end.setTextColor(Color.parseColor("#222222"));
        }
        release_time_sign_time_mill = releaseRequestDate.signupEndtime;
        if (release_time_sign_time_mill > 0) {
            time_picker_data_sign_end = new Date(release_time_sign_time_mill);
            String date = mFormatter.format(time_picker_data_sign_end);
            tv_signup_time.setText(date);
            tv_signup_time.setTextColor(Color.parseColor("#222222"));
        }

        if (!TextUtils.isEmpty(releaseRequestDate.title)) {
            release_theme_title.setText(releaseRequestDate.title);
        }
        if (!TextUtils.isEmpty(releaseRequestDate.contact)) {
            release_phone_content.setText(releaseRequestDate.contact);
        }
        if (bean_active_address == null) {
            bean_active_address = new MyAddress();
        }
        // Coordinates are copied as the strings the request stores; chooseActiveAddress later
        // sends them to the map screen as a prefill.
        bean_active_address.addressDetail = releaseRequestDate.activetyAdress_detail;
        bean_active_address.latitude = releaseRequestDate.latitude;
        bean_active_address.longitude = releaseRequestDate.longitude;
        bean_active_address.addressName = releaseRequestDate.activetyAdress_name;
        if (bean_active_address_gether == null) {
            bean_active_address_gether = new MyAddress();
        }
        bean_active_address_gether.addressDetail = releaseRequestDate.setAddress_detail;
        bean_active_address_gether.addressName = releaseRequestDate.setAddress_name;
        bean_active_address_gether.longitude = releaseRequestDate.setlon;
        bean_active_address_gether.latitude = releaseRequestDate.setlat;
        if (!TextUtils.isEmpty(bean_active_address.addressDetail)) {
            release_address_content.setText((bean_active_address.addressName == null ? "" : bean_active_address.addressName) + bean_active_address.addressDetail);
        }
        if (!TextUtils.isEmpty(bean_active_address_gether.addressDetail)) {
            release_gather_address_content.setText((bean_active_address_gether.addressName == null ? "" : bean_active_address_gether.addressName) + bean_active_address_gether.addressDetail);
        }
        // Any scopeType other than "1", including null, shows the all-visible label.
        if (releaseRequestDate.scopeType != null && "1".equals(releaseRequestDate.scopeType)) {
            release_range_content.setText("本小区可见");
        } else {
            release_range_content.setText("全部可见");
        }

        release_setting_type = (TextView) view.findViewById(R.id.release_setting_type);

        if(releaseRequestDate.activityTypeItemName!=null){
            // Shows the main and sub type names separated by one space, the same form that
            // bt_queding and showActiveDialog write.
            release_setting_type.setText(releaseRequestDate.activityTypeItemName.concat(" ").concat(releaseRequestDate.activityTypeItemNameSub));
        }

        // A cached apply object only changes the label here; its values were already copied into
        // the request when the setting screen returned.
        if (activeApplyData != null) {
            release_apply_content.setText("已设置");
        }
        //如果是通用组织默认属性是本小区可见
        if (RouterLogin.getUserInfoService().isCommonOrg()) {
            // For common organisations, community scope overrides a cached scopeType, and
            // showChooseRangeDialog blocks changing it.
            current_active_range = RANGE_JUST_COMMUNITY;
            releaseRequestDate.scopeType = "1";
            ViewTools.setText(release_range_content, "本小区可见");
        }

        //管家图片展示
        if (StringUtils.isNotEmpty(releaseRequestDate.picPath)) {
            // partner here is the one processLogic creates just before it calls initViewData.
            partner.insertBitmap(releaseRequestDate.picPath);
        }
    }

    /**
     * Code 100 means success, and the returned activityId is stored. With actionType 0 the preview
     * page opens with the bean. Any other value opens the success screen, reports RESULT_OK, posts
     * a refresh event, deletes the draft and closes. A success without data does nothing; a
     * failure only shows its message when that message is non-empty.
     */
    private void parseSendResult(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, ActiveReleaseResponseBean.class);
        Log.e("AAA", "act" + result);
        if (bean.code == 100) {
            if (bean.data != null) {
                releaseRequestDate.activityId = ((ActiveReleaseResponseBean) bean.data).activityId;
                if (releaseRequestDate.actionType.intValue() == 0) {//预览
                    RouterService.jumpTopicEventHome("" + ((ActiveReleaseResponseBean) bean.data).activityId)
                            .withBoolean("key_is_preview", true)
                            .withSerializable("key_is_preview_bean", releaseRequestDate)
                            .navigation(getActivity(), new OnActivityResultListener() {
                                @Override
                                public void onReceiveResult(ActivityResult result) {

                                }
                            });
                } else {
                    Intent intent = new Intent(getActivity(), ReleaseSuccessActivity.class);
                    intent.putExtra(ReleaseSuccessActivity.KEY_RELEASE_RESPONSE_DATA, (Serializable) bean.data);
                    startActivity(intent);
                    getActivity().setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new EventCenter<>("EVENT_REFESH_ACTIVE_FLOW", null));
                    // Clearing before finish sets isReleaseCachCleared, so onDestroyView will not
                    // write the published content back as a draft.
                    clearReleaseCach();
                    getActivity().finish();
                    ToastUtils.get().shortToast(bean.msg);
                }
            }
        } else if (!TextUtils.isEmpty(bean.msg)) {
            ToastUtils.get().shortToast(bean.msg);
        }
    }

    /**
     * Only a code-100 reply is cached, and only when it came from the network, so a reply read
     * from the cache is never written again. A successful list resets both wheel positions and
     * opens the type dialog. A success without data and any failure each show a toast.
     */
    private void parseTypeData(String result, boolean fromCache) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, ActiveTypeBean.class);
        if (bean.code == 100) {
            if (!fromCache) {
                SpHelper.getSoonConfig().write(ACTIVETYPEDATA, result);
            }
            ActiveTypeBean activeTypeBean = (ActiveTypeBean) bean.data;
            if (activeTypeBean != null) {
                type_pos = 0;
                type_pos_sub = 0;
                typelist = activeTypeBean.list;
                showActiveDialog(typelist);
            } else {
                ToastUtils.get().shortToast("数据错误");
            }
        } else {
            ToastUtils.get().shortToast(bean.msg);
        }
    }

    /**
     * Saves the request bean and the four related objects so a recreated fragment can restore them
     * in onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_RESTOR_RELEASEREQUESTDATE, releaseRequestDate);
        outState.putSerializable(KEY_RESTOR_BEAN_ACTIVE_ADDRESS, bean_active_address);
        outState.putSerializable(KEY_RESTOR_BEAN_ACTIVE_ADDRESS_GETHER, bean_active_address_gether);
        outState.putSerializable(KEY_RESTOR_ACTIVECOSTDATA, activeCostData);
        outState.putSerializable(KEY_RESTOR_ACTIVEAPPLYDATA, activeApplyData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The four related objects are only restored when the request bean comes back as a
        // ReleaseRequestDate. Each one is type-checked, so a missing key or a wrong type leaves
        // the field as it was. All of this runs before super.onActivityCreated.
        if (savedInstanceState != null) {
            Serializable restoredata = savedInstanceState.getSerializable(KEY_RESTOR_RELEASEREQUESTDATE);
            if (restoredata instanceof ReleaseRequestDate) {
                releaseRequestDate = (ReleaseRequestDate) restoredata;
                Serializable bean_active_address = savedInstanceState.getSerializable(KEY_RESTOR_BEAN_ACTIVE_ADDRESS);
                if (bean_active_address instanceof MyAddress) {
                    this.bean_active_address = (MyAddress) bean_active_address;
                }
                Serializable bean_active_address_gether = savedInstanceState.getSerializable(KEY_RESTOR_BEAN_ACTIVE_ADDRESS_GETHER);
                if (bean_active_address_gether instanceof MyAddress) {
                    this.bean_active_address_gether = (MyAddress) bean_active_address_gether;
                }
                Serializable activeCostData = savedInstanceState.getSerializable(KEY_RESTOR_ACTIVECOSTDATA);
                if (activeCostData instanceof ActiveCostData) {
                    this.activeCostData = (ActiveCostData) activeCostData;
                }
                Serializable activeApplyData = savedInstanceState.getSerializable(KEY_RESTOR_ACTIVEAPPLYDATA);
                if (activeApplyData instanceof ActiveApplyData) {
                    this.activeApplyData = (ActiveApplyData) activeApplyData;
                }

            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Clears the static address slots, detaches both watchers and unregisters the receiver
     * registered in onCreate. The null checks on the views cover the case where the view was never
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 清理外部变量
         *
         * */
        isadd1_click1 = null;
        latitude = 0;
        longitude = 0;
        if (release_theme_title != null) {
            release_theme_title.removeTextChangedListener(release_theme_title_textwatcher);
        }
        if (release_phone_content != null) {
            release_phone_content.removeTextChangedListener(release_phone_content_textwatcher);
        }
        mSendDongTai2GoHomeReceiver.unRegister(getActivity());
    }

    /**
     * The rich editor blocks are saved under CACHE_NAME_RELEASE_RICH when the view is destroyed,
     * unless the draft files were cleared, then the list is emptied.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before the list is saved. Afterwards the block list is cleared, so a new view of
        // the same fragment starts empty and richEditor() reloads the blocks from the cache.
        RichEditorDataPartner.getInstance().filterResetDate();
        if (!isReleaseCachCleared) {
            BeanCacheManager.saveObject(getContext(), meditList, CACHE_NAME_RELEASE_RICH);
        }
        meditList.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared RichEditorDataPartner data when the fragment leaves its activity, so
        // the next editor session starts without it.
        RichEditorDataPartner.getInstance().clearData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static slots are reset on creation because another instance may have left values in
        // them.
        isadd1_click1 = null;
        latitude = 0;
        longitude = 0;
        mSendDongTai2GoHomeReceiver = new ActionFabuFragment01.MSendDongTai2GoHomeReceiver();
        mSendDongTai2GoHomeReceiver.register(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs the static address when setAddressData has stored one; the form itself takes
        // addresses from the receiver.
        if (isadd1_click1 != null) {
            Log.e("log", "address:::" + isadd1_click1);
            Log.e("log", "latitude:::" + latitude);
            Log.e("log", "longitude:::" + longitude);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    /**
     * Static so callers can store an address without a fragment reference. The values remain until
     * onCreate or onDestroy resets them.
     */
    public static void setAddressData(String address, double latitude,
                                      double longitude) {
        isadd1_click1 = address;
        ActionFabuFragment01.latitude = latitude;
        ActionFabuFragment01.longitude = longitude;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Moving the main wheel rebuilds the sub list through updateTypeSub. Moving the sub wheel
        // writes the chosen typecode and sub name at once, skipping any index past the end of
        // subTypelist, which updateTypeSub fills.
        if (wheel == active_type_title) {
            updateTypeSub();
        } else if (wheel == active_type_sub) {
            type_pos_sub = active_type_sub.getCurrentItem();
            if (subTypelist.size() > type_pos_sub) {
                releaseRequestDate.activityType = subTypelist.get(type_pos_sub).typecode;
                mCurrentTypeSubName = subTypelist.get(type_pos_sub).getName();
            }
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.release_time_start) {// 开始时间
            // The picker opens on the earlier start, or 15 minutes (900,000 ms) from now when
            // there is none. The listener still rejects any start that is not later than the
            // current time.
            time_picker_flager = TIME_PICKER_FLAGER_START;
            current_data = time_picker_data_start;
            if (current_data == null) {
                current_data = new Date(System.currentTimeMillis() + 15 * 60 * 1000);
            }
            setTimePick(new Date(System.currentTimeMillis() - 10 * 1000));
        } else if (v.getId() == R.id.release_time_end) {// 结束时间
            // The end picker falls back in this order: the earlier end, else the start plus one
            // day, else now plus one day. Example: a start at 10:00 opens the end picker at 10:00
            // the next day. 24*60*60*1000 is 86,400,000, which fits in an int without overflow.
            time_picker_flager = TIME_PICKER_FLAGER_END;
            current_data = time_picker_data_end;
            if (current_data == null && time_picker_data_start == null) {
                current_data = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            } else if (current_data == null) {
                if (time_picker_data_start != null) {
                    current_data = new Date(time_picker_data_start.getTime() + 24 * 60 * 60 * 1000);
                }
            }

            setTimePick(time_picker_data_start);
        } else if (v.getId() == R.id.tv_signup_time) {//报名截至时间
            // The sign-up picker always opens at the start time, so a start must already have been
            // picked.
            time_picker_flager = TIME_PICKER_FLAGER_SIGN_END;
            current_data = time_picker_data_sign_end;
            current_data = new Date(time_picker_data_start.getTime());
            setTimePick(time_picker_data_start);
        } else if (v.getId() == R.id.release_address_content) {//活动地点
            chooseActiveAddress(ActionFabuFragment01.FLAG_ACTIVE_ADDRESS);
        } else if (v.getId() == R.id.release_stewardpictrue_img) {//封面
            // FabuPartner opens the gallery or the camera; the chosen path comes back through
            // mOnItemClick into picPath.
            partner.openSystermPic(1, true);
        } else if (v.getId() == R.id.release_stewardpictrue_camera) {//拍照
            partner.openCamera(true);
        } else if (v.getId() == R.id.release_gather_address_content) {//集合地点
            chooseActiveAddress(ActionFabuFragment01.FLAG_ACTIVE_ADDRESS_GETHER);
        } else if (v.getId() == R.id.release_setting_type) {//活动类型
            requestTypeDate();
        } else if (v.getId() == R.id.release_range_content) {//可见范围
            showChooseRangeDialog();
        } else if (v.getId() == R.id.release_apply_content) {//报名设置
            // Sends the chosen start and end times and the current apply object. The edited object
            // returns under TAG_REQUEST_APPLY_SETTING.
            Intent intent = new Intent(getActivity(), ActiveApplySetting.class);
            intent.putExtra("KEY_APPLY_DATA_START", release_time_start_time_mill);
            intent.putExtra("KEY_APPLY_DATA_END", release_time_stop_time_mill);
            intent.putExtra("key_apply_data", activeApplyData);

            startActivityForResult(intent, TAG_REQUEST_APPLY_SETTING);
        } else if (v.getId() == R.id.tv_protocol_content) {//活动协议
            IWebService webService = RouterWeb.getWebService();
            // Without a web service, the agreement link does nothing.
            if (webService == null) {
                return;
            }
            webService
                    .url(Constant.CommonUrl.APP_ACT_AGREEMENT)
                    .showTitleBar()
                    .title("悦邻+活动协议")
                    .setUseReceivedTitle(false)
                    .hideClose()
                    .hiddenShare()
                    .jump();
        } else if (v.getId() == R.id.tv_send_release) {//发布
            // Rapid repeat clicks are dropped, so one tap validates and advances at most one step.
            if (ClickThrottle.isRapidClick()) return;
            releaseSend(releaseRequestDate, false);

        } else if (v.getId() == R.id.release_infor_img) {//详情图片
            startTORichEdite();
        } else if (v.getId() == R.id.release_infor_camera) {//详情拍照
            startTORichEdite();
        } else if (v.getId() == R.id.iv_protocol_check) {//协议勾选
            isAgree = !isAgree;
            iv_protocol_check.setSelected(isAgree);
        } else if (v.getId() == R.id.rl_infor_miaoshu) {
            // 描述区域点击不处理
        } else if (v.getId() == R.id.bt_queding) {
            // Commits the wheel choice only when both indexes are inside their lists. The name
            // fields are written to the request even when the lists were out of range, and the
            // overlay closes either way.
            if (typelist != null && typelist.size() > type_pos) {
                ArrayList<ActiveTypeBean.ActiveTypeBeanItem.ActiveTypeBeanItemSub> sublist = typelist.get(type_pos).sublist;
                mCurrentTypeName = typelist.get(type_pos).getName();
                if (sublist != null && sublist.size() > type_pos_sub) {
                    releaseRequestDate.activityType = sublist.get(type_pos_sub).typecode;
                    mCurrentTypeSubName = sublist.get(type_pos_sub).getName();
                    release_setting_type.setText(mCurrentTypeName + " " + mCurrentTypeSubName);
                }

            }
            releaseRequestDate.activityTypeItemName = mCurrentTypeName;//设置上传主类名称
            releaseRequestDate.activityTypeItemNameSub = mCurrentTypeSubName;//设置上传副类类名称
            rl_type_choose.setVisibility(View.GONE);
        } else if (v.getId() == R.id.bt_cancel) {
            rl_type_choose.setVisibility(View.GONE);
        } else if (v.getId() == R.id.rl_type_choose) {
            rl_type_choose.setVisibility(View.GONE);
        }

    }

    /**
     * Marks every step up to the given one as selected, gives reached and later steps different
     * label colors, and shows only that step's panel. Values other than 0 to 2 change nothing.
     */
    private void changeUI(int pageNo) {
        switch (pageNo) {
            case 0:
                iv_choice_jbxx.setSelected(true);
                iv_choice_js.setSelected(false);
                iv_choice_sz.setSelected(false);

                tv_choice_jbxx.setTextColor(Color.parseColor("#222222"));
                tv_choice_js.setTextColor(Color.parseColor("#CCCCCC"));
                tv_choice_sz.setTextColor(Color.parseColor("#CCCCCC"));
                ll_jbxx.setVisibility(View.VISIBLE);
                ll_js.setVisibility(View.GONE);
                ll_sz.setVisibility(View.GONE);
                break;
            case 1:
                iv_choice_jbxx.setSelected(true);
                iv_choice_js.setSelected(true);
                iv_choice_sz.setSelected(false);

                tv_choice_js.setTextColor(Color.parseColor("#222222"));
                tv_choice_jbxx.setTextColor(Color.parseColor("#222222"));
                tv_choice_sz.setTextColor(Color.parseColor("#CCCCCC"));
                ll_jbxx.setVisibility(View.GONE);
                ll_js.setVisibility(View.VISIBLE);
                ll_sz.setVisibility(View.GONE);
                break;
            case 2:
                iv_choice_jbxx.setSelected(true);
                iv_choice_js.setSelected(true);
                iv_choice_sz.setSelected(true);
                tv_choice_sz.setTextColor(Color.parseColor("#222222"));
                tv_choice_js.setTextColor(Color.parseColor("#222222"));
                tv_choice_jbxx.setTextColor(Color.parseColor("#222222"));
                ll_jbxx.setVisibility(View.GONE);
                ll_js.setVisibility(View.GONE);
                ll_sz.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 只切换显示的页面，不改变步骤状态
     */
    private void selectedUI(int pageNo) {
        switch (pageNo) {
            case 0:
                ll_jbxx.setVisibility(View.VISIBLE);
                ll_js.setVisibility(View.GONE);
                ll_sz.setVisibility(View.GONE);
                break;
            case 1:
                ll_jbxx.setVisibility(View.GONE);
                ll_js.setVisibility(View.VISIBLE);
                ll_sz.setVisibility(View.GONE);
                break;
            case 2:
                ll_jbxx.setVisibility(View.GONE);
                ll_js.setVisibility(View.GONE);
                ll_sz.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 发布活动
     */
    private void releaseSend(ReleaseRequestDate releaseRequestDate, boolean isYulan) {
        // The action type is set before any check, so it stays on the bean even when validation
        // stops the call.
        if (isYulan) {
            releaseRequestDate.actionType = 0;
        } else {
            releaseRequestDate.actionType = 1;
        }
        // The step 0 checks run in order; the first failure shows a toast and returns with pageNo
        // unchanged. The title is read from the field itself rather than from the watcher's copy.
        if (pageNo == 0) {
            if (TextUtils.isEmpty(release_theme_title.getText().toString())) {
                ToastUtils.get().shortToast("活动主题不能为空");
                return;
            }
            releaseRequestDate.title = release_theme_title.getText().toString();

            if (releaseRequestDate.startTime == 0) {
                ToastUtils.get().shortToast("请设置活动开始时间");
                return;
            }

            if (releaseRequestDate.endTime == 0) {
                ToastUtils.get().shortToast("请设置活动结束时间");
                return;
            }
            // The receiver copies the activity latitude only when it is non-zero, so an activity
            // address picked at latitude 0 with no earlier one fails here. The gathering latitude
            // is always copied as a string, so it is never empty once an address has been chosen.
            if (TextUtils.isEmpty(releaseRequestDate.activetyAdress) || TextUtils.isEmpty(releaseRequestDate.latitude)) {
                ToastUtils.get().shortToast("活动地址不能为空");
                return;
            }
            if (TextUtils.isEmpty(releaseRequestDate.setAddress) || TextUtils.isEmpty(releaseRequestDate.setlat)) {
                ToastUtils.get().shortToast("活动集合地址不能为空");
                return;
            }
            if (TextUtils.isEmpty(release_phone_content.getText().toString())) {
                ToastUtils.get().shortToast("负责人手机号不能为空");
                return;
            }
            if (!ServiceUtils.isAvalidPhoneNum(release_phone_content.getText().toString())) {
                ToastUtils.get().shortToast("请输入正确的电话号码");
                return;
            }
            releaseRequestDate.contact = release_phone_content.getText().toString();
            // Passing step 0 shows the picture-and-description panel and creates the picture grid
            // adapter on first use.
            pageNo = 1;
            changeUI(pageNo);
            initAdapter();

        } else if (pageNo == 1) {
            // The cover is the adapter's first image URL. An empty adapter, an empty URL list or
            // an empty first URL stops the call with a toast.
            int count = sendHuoDongAdapter.getCount();
            if (count > 0 && sendHuoDongAdapter.getImageUrls().size() > 0 && !sendHuoDongAdapter.getImageUrls().get(0).isEmpty()) {
                releaseRequestDate.picPath = sendHuoDongAdapter.getImageUrls().get(0);
            } else {
                ToastUtils.get().shortToast("请选择管家轮播图");
                return;
            }
            // Only the exact value "0" takes the sign-up end from the apply object; any other
            // value makes sign-up close at the activity start.
            if (releaseRequestDate.beforestart.equals("0")) {//是否设置报名截止时间
                releaseRequestDate.signupEndtime = activeApplyData.signupEndtime;
            } else {
                releaseRequestDate.signupEndtime = releaseRequestDate.startTime;
            }
            // richEditor() converts and uploads the current editor blocks. The upload completes
            // later, so the step can advance before the description URL is stored.
            richEditor();
            if (richEditor.getEditText().isEmpty()) {
                ToastUtils.get().shortToast("请添加您的活动描述");
                return;
            }
            pageNo = 2;
            changeUI(pageNo);
        } else if (pageNo == 2) {
            if (!isAgree) {
                ToastUtils.get().shortToast("悦邻+用户协议未同意");
                return;
            }

            if (TextUtils.isEmpty(releaseRequestDate.activityType)) {
                ToastUtils.get().shortToast("请选择活动类型");
                return;
            }
            // Step 3 builds a fresh apply object from the switch and the three toggles, replacing
            // any object returned by the setting screen. Example: with name and count selected and
            // phone not, signupConf holds those two items joined by "|".
            activeApplyData = new ActiveApplyData();
            activeApplyData.isCanApplyBeforeStart = switch_up_limit.isChecked();
            if (iv_select_name.isSelected()) {
                activeApplyData.items.add("姓名");
            }
            if (iv_select_phone.isSelected()) {
                activeApplyData.items.add("电话");
            }
            if (iv_select_number.isSelected()) {
                activeApplyData.items.add("人数");
            }
            releaseRequestDate.beforestart = activeApplyData.isCanApplyBeforeStart ? "1" : "0";//开始前是否可报名
            releaseRequestDate.signupEndtime = this.releaseRequestDate.signupEndtime;//报名截止时间
            // The limit flag is always "1" here; maxLimit changes only when the field parses as an
            // integer.
            releaseRequestDate.isLimit = "1";//是否人数限制0不限制1限制
            // Only a decimal integer in release_apply_content replaces maxLimit. Integer.parseInt
            // throws NumberFormatException on empty or non-numeric text, and the current value is kept.
            try {
                releaseRequestDate.maxLimit = Integer.parseInt(release_apply_content.getText().toString());//人数上限
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            releaseRequestDate.signupConf = customFormat(activeApplyData.items);
            // Submits with a progress dialog. The reply returns through the NetWorkCallback under
            // the submit URL.
            eventDataHelper.rleaseFabu(
                    getNetRequestHelper(getActivity()).isShowProgressDialog(true),
                    releaseRequestDate);
        }
    }

    /**
     * Deletes all four draft files. The flag stops onDestroyView from recreating the rich-editor
     * cache.
     */
    public void clearReleaseCach() {
        BeanCacheManager.deleteCache(getActivity(), CACHE_NAME_RELEASE);
        BeanCacheManager.deleteCache(getActivity(), CACHE_NAME_RELEASE_COST);
        BeanCacheManager.deleteCache(getActivity(), CACHE_NAME_RELEASE_APPLY);
        BeanCacheManager.deleteCache(getActivity(), CACHE_NAME_RELEASE_RICH);
        isReleaseCachCleared = true;
    }

    /**
     * Writes only these three objects; onDestroyView saves the rich-editor list separately.
     */
    public void saveReleaseCach() {
        BeanCacheManager.saveObject(getActivity(), releaseRequestDate, CACHE_NAME_RELEASE);
        BeanCacheManager.saveObject(getActivity(), activeCostData, CACHE_NAME_RELEASE_COST);
        BeanCacheManager.saveObject(getActivity(), activeApplyData, CACHE_NAME_RELEASE_APPLY);
    }


    /**
     * Opens the map search with the flag as both an extra and the request code, prefilled from the
     * matching address object when it exists. onActivityResult has no branch for these codes; the
     * picked address is handled by the receiver's setAddressDate, which reads the same flag.
     */
    private void chooseActiveAddress(int flag) {
        Intent intent = new Intent(getActivity(), MapSearchToLocation.class);
        intent.putExtra(KEY_FLAG_ACTIVE_ADDRESS, flag);
        if (flag == FLAG_ACTIVE_ADDRESS) {
            if (bean_active_address != null) {
                intent.putExtra("address", bean_active_address.addressDetail);
                intent.putExtra("addressName", bean_active_address.addressName);
                intent.putExtra("latitude", bean_active_address.latitude);
                intent.putExtra("longitude", bean_active_address.longitude);
            }
        }

        if (flag == FLAG_ACTIVE_ADDRESS_GETHER) {
            if (bean_active_address_gether != null) {
                intent.putExtra("address", bean_active_address_gether.addressDetail);
                intent.putExtra("addressName", bean_active_address_gether.addressName);
                intent.putExtra("latitude", bean_active_address_gether.latitude);
                intent.putExtra("longitude", bean_active_address_gether.longitude);
            }
        }
        startActivityForResult(intent, flag);
    }

    private ArrayList<ActiveTypeBean.ActiveTypeBeanItem.ActiveTypeBeanItemSub> subTypelist;


    /**
     * Hides the keyboard for both text fields, logging and ignoring any failure, and sets pan mode
     * so the window is not resized. A non-empty cached list is used at once; only an empty cache
     * triggers a network request.
     */
    private void requestTypeDate() {
        try {
            final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(release_phone_content.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(release_theme_title.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (!TextUtils.isEmpty(SpHelper.getSoonConfig().readString(ActionFabuFragment01.ACTIVETYPEDATA))) {
            parseTypeData(SpHelper.getSoonConfig().readString(ActionFabuFragment01.ACTIVETYPEDATA), true);
        } else {
            eventDataHelper.activeTypeInfor(getNetRequestHelper(getActivity()).isShowProgressDialog(true));
        }
    }

    /**
     * Returns the index of the item whose getName() equals name, or 0 when name is empty or not
     * found. Every item must implement IAppCountry. Example: names A, B and C give 2 for C and 0
     * for D.
     */
    private int getCityZonePosition(List<?> datas, String name) {
        if (TextUtils.isEmpty(name)) return 0;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            titles.add(((IAppCountry) datas.get(i)).getName());
        }

        return titles.indexOf(name) == -1 ? 0 : titles.indexOf(name);
    }

    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        // Returning false rejects the picked date and leaves all fields unchanged. Returning true
        // means the date was stored in the Date field, the millisecond field, the label and the
        // request.
        @Override
        public Boolean onDateTimeSet(Date date) {
            if (time_picker_flager == TIME_PICKER_FLAGER_START) {//设置开始时间

                // The start must be strictly later than now; a start equal to now is rejected.
                if (date.getTime() <= System.currentTimeMillis()) {
                    ToastUtils.get().shortToast("活动开始时间应该晚于当前时间");
                    return false;
                }
                time_picker_data_start = date;
                release_time_start_time_mill = time_picker_data_start.getTime();
                String releaseDATA = mFormatter.format(date);
                release_time_start.setText(releaseDATA);
                release_time_start.setTextColor(Color.parseColor("#222222"));
                releaseRequestDate.startTime = release_time_start_time_mill;//开始时间
            } else if (time_picker_flager == TIME_PICKER_FLAGER_END) {//设置结束时间
                // The end is checked against the start only when a start is set. An end picked
                // first is accepted, and a start picked later is checked only against the current
                // time.
                if (release_time_start_time_mill > 0 && date.getTime() <= release_time_start_time_mill) {
                    ToastUtils.get().shortToast("活动结束时间应晚于开始时间");
                    return false;
                }
                time_picker_data_end = date;
                release_time_stop_time_mill = time_picker_data_end.getTime();
                String releaseDATA = mFormatter.format(date);
                release_time_end.setText(releaseDATA);
                release_time_end.setTextColor(Color.parseColor("#222222"));
                releaseRequestDate.endTime = release_time_stop_time_mill;//结束时间

            } else if (time_picker_flager == TIME_PICKER_FLAGER_SIGN_END) {//设置报名截至时间
                // The sign-up end must lie strictly between the start and the end, and each bound
                // applies only when it is set. Example: with a start at 10:00 and an end at 12:00,
                // 10:00 and 12:00 are rejected and 11:00 is accepted.
                if ((release_time_start_time_mill > 0 && date.getTime() <= release_time_start_time_mill)
                        || (release_time_stop_time_mill > 0 && date.getTime() >= release_time_stop_time_mill)) {
                    ToastUtils.get().shortToast("活动报名截至时间应晚于开始时间并且早于结束时间");
                    return false;
                }
                time_picker_data_sign_end = date;
                release_time_sign_time_mill = time_picker_data_sign_end.getTime();
                String releaseDATA = mFormatter.format(date);
                tv_signup_time.setText(releaseDATA);
                tv_signup_time.setTextColor(Color.parseColor("#222222"));
                releaseRequestDate.signupEndtime = release_time_sign_time_mill;//报名截止时间
            }
            return true;
        }

        @Override
        public void onDateTimeCancel() {
        }

    };

    private int time_picker_flager;
    private Date time_picker_data_start;
    private Date time_picker_data_end;


    /**
     * Points both wheels at the entries with the given names, falling back to index 0.
     */
    private void setCurrentPosition(String cotry, String cityName) {
        type_pos = getCityZonePosition(typelist, cotry);
        active_type_title.setCurrentItem(type_pos);
        type_pos_sub = getCityZonePosition(subTypelist, cityName);
        active_type_sub.setCurrentItem(type_pos_sub);
    }

    /**
     * A main index outside typelist keeps the previous name and sub list. A null sub list becomes
     * an empty list, so the sub adapter and the size check in onChanged work. The sub adapter is
     * created once and reused.
     */
    private void updateTypeSub() {
        int pozChois = active_type_title.getCurrentItem();
        type_pos = pozChois;
        if (typelist.size() > pozChois) {
            mCurrentTypeName = typelist.get(pozChois).getName();
            subTypelist = typelist.get(pozChois).sublist;
        }

        if (subTypelist == null) {
            subTypelist = new ArrayList<>();
        }
        if (typeSubAdapter == null) {
            typeSubAdapter = new CountryCityZoneAdapter(getActivity());
        }
        typeSubAdapter.setDatas(subTypelist);
        active_type_sub.setViewAdapter(typeSubAdapter);

    }

    /**
     * Picking a pair writes both names and the sub item's typecode straight into the request. The
     * names here come from typename, whereas the wheels use getName(). The list is handed to the
     * dialog after show().
     */
    private void showActiveDialog(final ArrayList<ActiveTypeBean.ActiveTypeBeanItem> typelist) {
        final ChoiceActiveTypeDialog dialog = new ChoiceActiveTypeDialog(getContext(), new ChoiceActiveTypeDialog.DialogOnClickPositionListener() {
            @Override
            public void ClickPosition(int groupPos, int childPos) {
                mCurrentTypeName = typelist.get(groupPos).typename;
                mCurrentTypeSubName = typelist.get(groupPos).sublist.get(childPos).typename;
                release_setting_type.setText(mCurrentTypeName + " " + mCurrentTypeSubName);
                releaseRequestDate.activityTypeItemName = mCurrentTypeName;
                releaseRequestDate.activityTypeItemNameSub = mCurrentTypeSubName;
                releaseRequestDate.activityType = typelist.get(groupPos).sublist.get(childPos).typecode;
            }
        });
        dialog.show();
        dialog.setDataList(typelist);
    }

    /**
     * Common organisations are kept on community scope and shown a toast. Position 0 sets
     * community scope with scopeType "1", position 1 sets all-visible with "2", and any other
     * position changes nothing.
     */
    private void showChooseRangeDialog() {
        if (RouterLogin.getUserInfoService().isCommonOrg()) {
            ToastUtils.get().shortToast("请先选择小区");
            return;
        }
        ChoiceActiveRangeDialog dialog = new ChoiceActiveRangeDialog(getContext(), new ChoiceActiveRangeDialog.DialogOnClickPositionListener() {
            @Override
            public void ClickPosition(int pos) {
                switch (pos) {
                    case 0:
                        current_active_range = RANGE_JUST_COMMUNITY;
                        releaseRequestDate.scopeType = "1";
                        release_range_content.setText("本小区可见");
                        break;
                    case 1:
                        current_active_range = RANGE_JUST_CITY;
                        releaseRequestDate.scopeType = "2";
                        release_range_content.setText("全部可见");
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a new picker on each call, opening at current_data with 24-hour time. The result
     * reaches the shared listener, which uses the time_picker_flager value the caller set.
     */
    private void setTimePick(Date date) {
        slideDateTimePicker = new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(listener)
                .setInitialDate(current_data)
                .setIs24HourTime(true)
                .build();
        slideDateTimePicker.setInitialDate(current_data);
        slideDateTimePicker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result codes are not checked. Any returned intent with the rich-editor code loads its
        // URL into the web view and stores the URL and the detail id; the id defaults to 0 when
        // absent.
        if (FLAG_RICHEDITOR == requestCode && data != null) {

            String htmlurl_active_detail = data.getStringExtra("key_active_detail_htmlurl");
            int active_detail_htmulrId = data.getIntExtra("key_active_detail_htmlurl_id", 0);
            release_infor_des_webview.setVisibility(View.VISIBLE);
            release_infor_des_webview.loadUrl(htmlurl_active_detail);
            release_infor_des.setVisibility(View.GONE);
            releaseRequestDate.detailId = active_detail_htmulrId;
            releaseRequestDate.htmlurl_active_detail = htmlurl_active_detail;

        } else if (TAG_REQUEST_APPLY_SETTING == requestCode && data != null) {
            // Copies the returned apply settings field by field into the request, turning the two
            // booleans into "1" or "0" and joining the item names with "|".
            activeApplyData = (ActiveApplyData) data.getSerializableExtra("key_apply_data");
            releaseRequestDate.beforestart = activeApplyData.isCanApplyBeforeStart ? "1" : "0";//开始前是否可报名
            releaseRequestDate.signupEndtime = activeApplyData.signupEndtime;//报名截止时间
            releaseRequestDate.isLimit = activeApplyData.isLimit ? "1" : "0";
            releaseRequestDate.maxLimit = activeApplyData.maxLimit;//人数限制
            releaseRequestDate.signupConf = customFormat(activeApplyData.items);
            release_apply_content.setText("已设置");
        }
    }

    //设置集合地点 活动地址
    class MSendDongTai2GoHomeReceiver extends SendDongTai2GoHomeReceiver {
        /**
         * A missing flag reads as -1, which matches neither branch, so the broadcast is ignored.
         */
        @Override
        public void setAddressDate(Intent intent) {
            int flag_active_address = intent.getIntExtra(KEY_FLAG_ACTIVE_ADDRESS, -1);

            if (flag_active_address == FLAG_ACTIVE_ADDRESS) {
                // The activity address is stored as "name(detail)", with an empty name when there
                // is none. Coordinates arrive as doubles defaulting to 0 and become strings; for
                // example, 31.2 becomes "31.2". When the new coordinate is 0, the request keeps
                // its previous one.
                bean_active_address = new MyAddress();
                bean_active_address.addressDetail = intent.getStringExtra("KEY_ADDRESS");
                bean_active_address.addressName = intent.getStringExtra("KEY_ADDRESS_NAME");
                bean_active_address.latitude = "" + intent.getDoubleExtra("latitude", 0);
                bean_active_address.longitude = "" + intent.getDoubleExtra("longitude", 0);

                if (!TextUtils.isEmpty(bean_active_address.addressDetail)) {
                    release_address_content.setText((bean_active_address.addressName == null ? "" : bean_active_address.addressName) + "(" + bean_active_address.addressDetail + ")");
                }
                releaseRequestDate.activetyAdress = (bean_active_address.addressName == null ? "" : bean_active_address.addressName) + "(" + bean_active_address.addressDetail + ")";
                releaseRequestDate.activetyAdress_name = bean_active_address.addressName;
                releaseRequestDate.activetyAdress_detail = bean_active_address.addressDetail;
                if (Double.parseDouble(bean_active_address.latitude) != 0) {
                    releaseRequestDate.latitude = "" + bean_active_address.latitude;
                }
                if (Double.parseDouble(bean_active_address.longitude) != 0) {
                    releaseRequestDate.longitude = "" + bean_active_address.longitude;
                }

                // When no gathering address has a detail yet, the gathering field is pointed at
                // the very same object as the activity address, and its coordinates are copied
                // even when they are 0.
                if (bean_active_address_gether == null || TextUtils.isEmpty(bean_active_address_gether.addressDetail)) {//集合地址跟活动地址同步
                    bean_active_address_gether = bean_active_address;
                    if (!TextUtils.isEmpty(bean_active_address_gether.addressDetail)) {
                        release_gather_address_content.setText((bean_active_address_gether.addressName == null ? "" : bean_active_address_gether.addressName) + "(" + bean_active_address_gether.addressDetail + ")");
                    }

                    releaseRequestDate.setAddress = (bean_active_address_gether.addressName == null ? "" : bean_active_address_gether.addressName) + "(" + bean_active_address_gether.addressDetail + ")";
                    releaseRequestDate.setAddress_name = bean_active_address_gether.addressName;
                    releaseRequestDate.setAddress_detail = bean_active_address_gether.addressDetail;
                    releaseRequestDate.setlat = "" + bean_active_address_gether.latitude;
                    releaseRequestDate.setlon = "" + bean_active_address_gether.longitude;
                }

            }
            if (flag_active_address == FLAG_ACTIVE_ADDRESS_GETHER) {
                bean_active_address_gether = new MyAddress();
                // getExtras() is non-null here because the flag extra was read from it. getDouble
                // returns 0.0 when a coordinate is missing.
                bean_active_address_gether.addressDetail = intent.getExtras().getString("KEY_ADDRESS");
                bean_active_address_gether.addressName = intent.getExtras().getString("KEY_ADDRESS_NAME");
                bean_active_address_gether.latitude = "" + intent.getExtras().getDouble("latitude");
                bean_active_address_gether.longitude = "" + intent.getExtras().getDouble("longitude");

                if (!TextUtils.isEmpty(bean_active_address_gether.addressDetail)) {
                    release_gather_address_content.setText((bean_active_address_gether.addressName == null ? "" : bean_active_address_gether.addressName) + "(" + bean_active_address_gether.addressDetail + ")");
                }
                releaseRequestDate.setAddress = (bean_active_address_gether.addressName == null ? "" : bean_active_address_gether.addressName) + "(" + bean_active_address_gether.addressDetail + ")";
                releaseRequestDate.setAddress_name = bean_active_address_gether.addressName;
                releaseRequestDate.setAddress_detail = bean_active_address_gether.addressDetail;
                releaseRequestDate.setlat = "" + bean_active_address_gether.latitude;
                releaseRequestDate.setlon = "" + bean_active_address_gether.longitude;
                Log.e("lbss", "bean_active_address_gether----" + bean_active_address_gether.toString() + releaseRequestDate.setlat + "--" + releaseRequestDate.setlon);

            }

        }

        @Override
        public void closeReleasePager() {
            // Closes the host activity after the base class has handled the broadcast.
            super.closeReleasePager();
            getActivity().finish();
        }
    }

    /**
     * clear() empties the previous list object, and then the static field points at the caller's
     * list itself.
     */
    public void setData(List<String> list) {
        pathList.clear();
        pathList = list;
    }

    /**
     * Joins the items with "|" and drops the trailing separator. Example: a and b give "a|b|",
     * which becomes "a|b"; an empty list gives "".
     */
    private String customFormat(List<String> items) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : items) {
            stringBuilder.append(item).append("|");
        }
        if (stringBuilder.length() > 0) {
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Mode 0 joins values, mode 1 joins names, and mode 2 writes name(value) with ";" after each
     * entry; the last character is then dropped. Example in mode 2 with X costing 5 and Y costing
     * 8: "X(5);Y(8);" becomes "X(5);Y(8)". Other modes and empty lists give "".
     */
    private String customformat(List<ActiveCostItem> costItems, int method) {
        StringBuilder stringBuilder = new StringBuilder();
        for (ActiveCostItem item : costItems) {
            switch (method) {
                case 0:
                    stringBuilder.append(item.costValues).append("|");
                    break;
                case 1:
                    stringBuilder.append(item.costNames).append("|");
                    break;
                case 2:
                    stringBuilder.append(item.costNames).append("(").append(item.costValues).append(");");
                    break;

            }
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            return "";
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * Rich-editor blocks in cache form. dealEditData rebuilds the list, the posted task in
     * richEditor() may replace it with the cached list, and onDestroyView saves and then clears
     * it.
     */
    public ArrayList<RichEditorDataPartner.CachEditData> meditList = new ArrayList<>();


    /**
     * 初始化管家轮播图列表
     */
    private void initAdapter() {
        // Created on first use and only refreshed on later passes, so the grid keeps its pictures
        // when step 0 is passed again.
        if (sendHuoDongAdapter == null) {
            sendHuoDongAdapter = new SendHuoDongAdapter(activityCommon);
            gv_send_pic.setAdapter(sendHuoDongAdapter);
        } else {
            sendHuoDongAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 下一步富文本编辑器
     */
    private void richEditor() {
        // The posted task runs after the current call, so dealEditData below works on the editor's
        // present blocks. The cached blocks are only loaded into the editor and meditList
        // afterwards.
        richEditor.getRootView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<RichEditorDataPartner.CachEditData> editDatas = (ArrayList<RichEditorDataPartner.CachEditData>) BeanCacheManager.readObject(getContext(), CACHE_NAME_RELEASE_RICH);
                    if (editDatas != null) {
                        meditList = editDatas;
                        richEditor.setEditData(meditList);//到达试图形成时 初始化上一次的数据
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dealEditData(richEditor.buildEditData());
    }

    /**
     * 保存富文本编辑的内容
     *
     * @param lists
     */
    protected void dealEditData(List<RichTextEditor.EditData> lists) {
        String text;
        // Cleared in place before rebuilding from the editor, so each call yields exactly one
        // entry per block.
        if (meditList != null) {
            meditList.clear();
        }


        for (RichTextEditor.EditData itemData : lists) {
            RichEditorDataPartner.CachEditData editData = new RichEditorDataPartner.CachEditData();
            // An image block gets its url from RichEditorDataPartner by local path, and that url
            // is written into both the editor item and the cached entry.
            if (itemData.imagePath != null) {
                itemData.url = RichEditorDataPartner.getInstance().isHaveUpdate(itemData.imagePath);
            }
            editData.imagePath = itemData.imagePath;
            editData.inputStr = itemData.inputStr;
            editData.url = itemData.url;
            meditList.add(editData);
        }

        text = dateToHtml(lists);
        saveRichContent(text);
    }

    /**
     * 富文本内容转成Html
     */
    private String dateToHtml(List<RichTextEditor.EditData> lists) {
        // Each text block is HTML-escaped, has its spaces turned into &nbsp; and is wrapped in a
        // paragraph. A block without text but with a url becomes an image followed by a line
        // break, and a block with neither is skipped. Newlines become <br/> last. Example: "a
        // b\nc" gives "<p>a&nbsp;b<br/>c</p>". inputStr is overwritten with the escaped text on
        // the caller's items.
        StringBuffer buffer = new StringBuffer();
        for (RichTextEditor.EditData itemData : lists) {
            if (itemData.inputStr != null) {
                itemData.inputStr = TextUtils.htmlEncode(itemData.inputStr).replace(" ", "&nbsp;");
                buffer.append("<p>" + itemData.inputStr + "</p>");
            } else if (itemData.url != null) {
                buffer.append("<img src=\"" + itemData.url + "\"><br/>");
            }
        }
        return buffer.toString().replace("\n", "<br/>");
    }

    private void saveRichContent(String text) {
        // Without a connection, only a toast appears and the request's detail fields keep their
        // earlier values. On success, the returned page loads in the web view and its id and URL
        // go into the request; on error, the message is shown.
        if (NetUtils.isNetConnected()) {
            RichEditorDataPartner.getInstance().save((ActivityCommon) getActivity(), text, "", new OnLoadListener<RichEditSaveBean>() {
                @Override
                public void onSuccess(RichEditSaveBean bean) {
                    String url = bean.url;
                    int textIdInfo = bean.textId;
                    release_infor_des_webview.loadUrl(url);
                    releaseRequestDate.detailId = textIdInfo;
                    releaseRequestDate.htmlurl_active_detail = url;
                }

                @Override
                public void onError(int code, String error) {
                    super.onError(code, error);
                    ToastUtils.get().shortToast(error);
                }
            });
        } else {
            ToastUtils.get().shortToast("网络不可用");
        }
    }

    /**
     * description: 样式画
     */
    private void protocal() {
        // Lets the description web view load network images and, from API 21, allows mixed content
        // in compatibility mode. The agreement label is then built from two spans of font size 12
        // in two resource colors.
        release_infor_des_webview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            release_infor_des_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        List<SpanSetting> list = new ArrayList<>();
        SpanSetting left = new SpanSetting();
        left.setFontSize(12f);
        left.setColor(getResources().getColor(R.color.c_6A6D77));
        left.setCharSequence("我同意");

        SpanSetting middile = new SpanSetting();
        middile.setFontSize(12f);
        middile.setColor(getResources().getColor(R.color.c_F39910));
        middile.setCharSequence("《悦邻+服务协议》");
        list.add(left);
        list.add(middile);

        tv_protocol_content.setVisibility(View.VISIBLE);
        SpanTextUtils.setText(tv_protocol_content, list);
    }

    /**
     * 进入富文本编辑器界面
     */
    private void startTORichEdite() {
        // The editor's result comes back to onActivityResult under FLAG_RICHEDITOR.
        startActivityForResult(new Intent(getActivity(), RichTextActivity.class), FLAG_RICHEDITOR);
    }

    public int dip2px(Context context, float dpValue) {
        // Multiplies by the screen density and adds 0.5 so the int cast rounds to the nearest
        // value for positive inputs. Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
