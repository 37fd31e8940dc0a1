/*
 * Lets the user edit an activity's signup settings and hands them back to the calling screen as a
 * result. The screen takes an ActiveApplyData and the activity's start and end times
 * (milliseconds) from intent extras, then fills the switches, the fixed field checkboxes, the
 * people limit field and the custom field rows from them. Switch and checkbox listeners write into
 * that ActiveApplyData as the user toggles. Custom rows are only merged into its items list in
 * submit, which then returns the object under KEY_APPLY_DATA with RESULT_OK. The signup end time
 * is chosen with a date picker that is kept within the activity's start and end times.
 */
package com.solnovio.service.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.widget.switchbutton.SwitchButton;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.ActiveApplyData;
import com.solnovio.service.oldView.time.SlideDateTimeListener;
import com.solnovio.service.oldView.time.SlideDateTimePicker;
import com.solnovio.service.oldbase.BaseHomeActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 活动报名信息设置
 */
public class ActiveApplySetting extends BaseHomeActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{
    public static final String KEY_APPLY_DATA = "key_apply_data";//报名设置数据
    public static final String KEY_APPLY_DATA_START = "KEY_APPLY_DATA_START";//活动开始时间
    public static final String KEY_APPLY_DATA_END = "KEY_APPLY_DATA_END";//活动结束时间

    private SwitchButton switch_start_before_can_signup,switch_up_limit;
    private LinearLayout ll_release_signup_time,ll_release_people_num_limit;
    private TextView et_release_signup_time_stop;
    private EditText et_release_people_num_limit;
    private RoundButton tv_add_item;
    private LinearLayout item_container;
    private CheckBox release_signup_name_check,release_signup_phone_check,release_signup_pnum_check;
    private LinearLayout release_signup_name,release_signup_phone,release_signup_pnum;
    private ActiveApplyData activeApplyData;

    /**
     * Custom field rows in the order they were added. New rows are inserted after the last one,
     * and submit walks this list to merge their text into the item list.
     */
    private ArrayList<View> items = new ArrayList<>();

    /**
     * Activity start and end in epoch milliseconds from the intent. A value of 0 means no bound,
     * so the clamps and checks below only apply when the value is greater than 0.
     */
    private long acStartTime;
    private long acEndTime;

    /**
     * Only assigned in setTimePick, from the activity start and end times.
     */
    private Date startData;
    private Date endData;

    private SlideDateTimePicker slideDateTimePicker;


    @Override
    protected int getRootViewResID() {
        return R.layout.service_action_release_signup_setting;
    }

    @Override
    public void onInitStart(){
        super.onInitStart();
        initView();
        setListener();
        processLogic();

        // The title bar may be absent. Only when it exists does its right text become a "完成"
        // action that runs submit.
        if (getDefaultTitleBar() != null) {
            TextView tvRightTitle = getDefaultTitleBar().getTvRightTitle();
            ViewTools.VISIBLE(tvRightTitle);
            ViewTools.setText(tvRightTitle,"完成");
            tvRightTitle.setOnClickListener(v -> submit());
        }
    }


    @Override
    public String bindTitleBarText() {
        return "报名设置";
    }

    /**
     * 完成后，带结果回退
     */
    private void submit(){
        if (activeApplyData.isLimit){
            try {
                // An empty limit stops submission with a toast and the screen stays open. A
                // non-numeric entry is caught and also stops submission with a toast.
                if (StringUtils.isEmpty(et_release_people_num_limit.getText().toString())){
                    ToastUtils.get().shortToast("请填写上限人数");
                    return;
                }
                // Integer.parseInt also throws for a value outside the int range, and the catch
                // below turns that into the same toast.
                activeApplyData.maxLimit = Integer.parseInt(et_release_people_num_limit.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.get().shortToast("请填写上限人数");
                return;
            }
        }

        //其他项
        for (View view : items) {
            // The tag is set only by addItem(String) and holds the text the row was created with.
            // Rows added with the button have no tag, so only their current text counts.
            Object oldText = view.getTag();
            // If a restored row's text was edited, the old text is dropped from the list first.
            // Example: a row created as "身份证" is changed to "学校" and left checked, so "身份证" is
            // removed and "学校" is added.
            if (oldText != null && !oldText.equals(((EditText)view.findViewById(R.id.et_custom_signup_infor)).getText().toString())) {
                activeApplyData.items.remove(oldText);
            }
            // A checked row adds its current text once. An unchecked row removes that text, which
            // covers a restored row the user has turned off.
            if(((CheckBox)view.findViewById(R.id.release_signup_cardid_check)).isChecked()){
                String et_custom_signup_infor = ((EditText)view.findViewById(R.id.et_custom_signup_infor)).getText().toString();
                if (!activeApplyData.items.contains(et_custom_signup_infor)) {
                    activeApplyData.items.add(et_custom_signup_infor);
                }
            }else {
                String et_custom_signup_infor = ((EditText)view.findViewById(R.id.et_custom_signup_infor)).getText().toString();
                activeApplyData.items.remove(et_custom_signup_infor);
            }
        }


        // The intent that started this screen is reused as the result carrier.
        Intent intent = getIntent();
        intent.putExtra(KEY_APPLY_DATA,activeApplyData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void initView() {
        switch_start_before_can_signup = findViewById(R.id.switch_start_before_can_signup);
        switch_up_limit = findViewById(R.id.switch_up_limit);
        ll_release_signup_time = findViewById(R.id.ll_release_signup_time);
        et_release_signup_time_stop = findViewById(R.id.et_release_signup_time_stop);
        ll_release_people_num_limit = findViewById(R.id.ll_release_people_num_limit);

        release_signup_name = findViewById(R.id.release_signup_name);
        release_signup_name_check = findViewById(R.id.release_signup_name_check);

        release_signup_phone = findViewById(R.id.release_signup_phone);
        release_signup_phone_check = findViewById(R.id.release_signup_phone_check);

        release_signup_pnum = findViewById(R.id.release_signup_pnum);
        release_signup_pnum_check = findViewById(R.id.release_signup_pnum_check);

        et_release_people_num_limit = findViewById(R.id.et_release_people_num_limit);

        tv_add_item = findViewById(R.id.tv_add_item);
        item_container = findViewById(R.id.item_container);
    }

    public void processLogic() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(KEY_APPLY_DATA);

        // A missing extra defaults to 0, which later code treats as no time bound.
        acStartTime = intent.getLongExtra(KEY_APPLY_DATA_START, 0);
        acEndTime = intent.getLongExtra(KEY_APPLY_DATA_END, 0);

        // The extra is used only if it is an ActiveApplyData. Otherwise the screen starts from an
        // empty default object.
        if (serializable != null && serializable instanceof ActiveApplyData){
            activeApplyData = (ActiveApplyData) serializable;
        }else {
            activeApplyData = new ActiveApplyData();
        }

        switch_start_before_can_signup.setChecked(activeApplyData.isCanApplyBeforeStart);
        switch_up_limit.setChecked(activeApplyData.isLimit);
        ll_release_signup_time.setVisibility(switch_start_before_can_signup.isChecked() ? View.GONE:View.VISIBLE);
        ll_release_people_num_limit.setVisibility(switch_up_limit.isChecked() ? View.VISIBLE:View.GONE);

        // The field is only filled for 2 or more: a stored limit of 0 or 1 leaves it blank. The
        // cursor is placed after the last digit.
        if (activeApplyData.maxLimit > 1){
            et_release_people_num_limit.setText(""+activeApplyData.maxLimit);
            et_release_people_num_limit.setSelection((""+activeApplyData.maxLimit).length());
        }
        if(activeApplyData.items.size() > 0){
            // Fixed field names turn on their checkboxes and every other entry becomes a
            // pre-checked custom row. Checking a box fires the listener, which finds the item
            // already present and adds nothing, so the list is not changed while this loop walks
            // it.
            for (String item : activeApplyData.items) {
                if (StringUtils.isEquals("姓名", item)){
                    release_signup_name_check.setChecked(true);
                }else if (StringUtils.isEquals("电话", item)){
                    release_signup_phone_check.setChecked(true);
                }else if (StringUtils.isEquals("人数", item)){
                    release_signup_pnum_check.setChecked(true);
                }else {
                    addItem(item);
                }
            }
        }

        // An end time above 0 is shown in the "yyyy-MM-dd HH:mm" format. Otherwise the field keeps
        // its layout text.
        if (activeApplyData.signupEndtime > 0){
            et_release_signup_time_stop.setText(mFormatter.format(new Date(activeApplyData.signupEndtime)));
        }

    }

    public void setListener() {
        switch_start_before_can_signup.setOnCheckedChangeListener(this);
        switch_up_limit.setOnCheckedChangeListener(this);
        release_signup_name_check.setOnCheckedChangeListener(this);
        release_signup_phone_check.setOnCheckedChangeListener(this);
        release_signup_pnum_check.setOnCheckedChangeListener(this);
        tv_add_item.setOnClickListener(this);
        et_release_signup_time_stop.setOnClickListener(this);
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The screen's listener methods decide which control fired by comparing the view to the
        // fields.
        if (buttonView == switch_start_before_can_signup){
            activeApplyData.isCanApplyBeforeStart = isChecked;
            // When signup is allowed before start, the signup end time row is hidden. The limit
            // row is shown only while the limit is on.
            ll_release_signup_time.setVisibility(isChecked ? View.GONE:View.VISIBLE);
        }else if (buttonView == switch_up_limit){
            activeApplyData.isLimit = isChecked;
            ll_release_people_num_limit.setVisibility(isChecked ? View.VISIBLE:View.GONE);
        }else if (buttonView == release_signup_name_check){
            if (isChecked){
                if (!activeApplyData.items.contains("姓名")) {
                    activeApplyData.items.add("姓名");
                }
            }else {
                activeApplyData.items.remove("姓名");
            }


            // The box already holds this state, so CompoundButton does not fire the listener
            // again. The visible step is the drawable swap that follows.
            release_signup_name_check.setChecked(isChecked);
            release_signup_name_check.setButtonDrawable(release_signup_name_check.isChecked() ? R.drawable.checkbox_right_big:R.drawable.checkbox_right_big_normal);
        }else if (buttonView == release_signup_phone_check){
            if (isChecked){
                if (!activeApplyData.items.contains("电话")) {
                    activeApplyData.items.add("电话");
                }
            }else {
                activeApplyData.items.remove("电话");
            }

            release_signup_phone_check.setChecked(isChecked);
            release_signup_phone_check.setButtonDrawable(release_signup_phone_check.isChecked() ? R.drawable.checkbox_right_big:R.drawable.checkbox_right_big_normal);
        }else if (buttonView == release_signup_pnum_check){
            if (isChecked){
                if (!activeApplyData.items.contains("人数")) {
                    activeApplyData.items.add("人数");
                }
            }else {
                activeApplyData.items.remove("人数");
            }


            release_signup_pnum_check.setChecked(isChecked);
            release_signup_pnum_check.setButtonDrawable(release_signup_pnum_check.isChecked() ? R.drawable.checkbox_right_big:R.drawable.checkbox_right_big_normal);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id: the add button creates an empty custom row, and the
        // end time field opens the picker.
        if(v.getId() == R.id.tv_add_item){
            addItem();
        }else if (v.getId() == R.id.et_release_signup_time_stop){
            setTimePick();
        }
    }

    public void addItem(){
        if (items == null){
            items = new ArrayList<>();
        }

        // The row is inflated without a parent, so its layout params (full width, 50dp high) are
        // passed to addView.
        View view = LayoutInflater.from(this).inflate(R.layout.service_action_release_signup_setting_item, null, false);
        // New rows go just below the phone-count row, or below the last custom row if any exist.
        // Example: with release_signup_pnum at index 3, the first row lands at 4 and the next at
        // 5.
        int offset = item_container.indexOfChild(release_signup_pnum);
        if (items.size() > 0){
            offset = item_container.indexOfChild(items.get(items.size()-1));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  UIUtils.dip2px(50.0));

        item_container.addView(view, offset+1, layoutParams);
        items.add(view);
    }

    public void addItem(String str){
        if (items == null){
            items = new ArrayList<>();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.service_action_release_signup_setting_item, null, false);
        EditText et_custom_signup_infor = view.findViewById(R.id.et_custom_signup_infor);
        CheckBox release_signup_cardid_check = view.findViewById(R.id.release_signup_cardid_check);
        // A restored row is pre-checked, and its tag keeps the original text so submit can tell
        // whether it was edited.
        release_signup_cardid_check.setChecked(true);
        view.setTag(str);
        et_custom_signup_infor.setText(str);
        et_custom_signup_infor.setSelection(str.length());
        int offset = item_container.indexOfChild(release_signup_pnum);
        if (items.size() > 0){
            offset = item_container.indexOfChild(items.get(items.size()-1));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50.0));
        item_container.addView(view, offset+1, layoutParams);
        items.add(view);
    }







    /**
     * Used both for the end time stored on entry and for each picked time.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Last date the picker opened at or accepted, so reopening starts from it.
     */
    private Date current_data;

    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public Boolean onDateTimeSet(Date date) {
            // A date at or after the activity end is rejected with a toast and returns false. The
            // stored end time and the field then stay unchanged.
            if (acEndTime >0 && date.getTime() >= acEndTime){
                shortToast("报名截止时间应该早于活动结束时间");
                return false;
            }
            // An accepted date is stored in milliseconds as signupEndtime and shown in the field.
            current_data = date;
            activeApplyData.signupEndtime = current_data.getTime();
            et_release_signup_time_stop.setText(mFormatter.format(current_data));
            return true;
        }

        @Override
        public void onDateTimeCancel() {

        }
    };


    private void setTimePick() {
        // The first open starts at the current time.
        if (current_data == null){
            current_data = new Date(System.currentTimeMillis());
        }


        // Example: now is 10:00 and the activity starts at 12:00, so the picker opens at 12:00:20.
        if(acStartTime >  0){
            startData = new Date(acStartTime);
            //初始时间不早于活动开始时间(活动开始后20秒)
            current_data = startData.getTime() > current_data.getTime() ? new Date(acStartTime+20000):current_data;
        }

        // The end clamp runs after the start clamp, so if start plus 20 seconds falls after the
        // end, the end time wins. These clamps update current_data even if the picker is then
        // cancelled.
        if(acEndTime >  0){
            endData = new Date(acEndTime);
            //初始时间不晚于活动结束时间
            current_data = endData.getTime() < current_data.getTime() ? endData:current_data;
        }

        // Initialize
        slideDateTimePicker = new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setIs24HourTime(true)
                .build();

        // A new picker is built on each open, wired to the listener above, in 24-hour mode.
        slideDateTimePicker.setInitialDate(current_data);
        slideDateTimePicker.show();
    }

}
