/*
 * Lets the user edit an activity's fee settings, held in an ActiveCostData that is passed in and
 * returned under KEY_COST_DATA: whether it charges, a list of named fee rows, whether refunds are
 * allowed and a refund deadline. onInitStart binds the views, then attaches the listeners, then
 * loads the incoming data into the views. After that, switch changes and picked deadlines write
 * straight back into the same activeCostData object. Fee rows are views kept in viewitems in
 * screen order, starting with the layout's own template row; new rows go after the last one and
 * are removed through their close icons. Submitting reads the rows back into items, checks the
 * refund deadline and returns the object as the activity result.
 */
package com.solnovio.service.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.widget.switchbutton.SwitchButton;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.ActiveCostData;
import com.solnovio.service.oldBean.ActiveCostItem;
import com.solnovio.service.oldView.time.SlideDateTimeListener;
import com.solnovio.service.oldView.time.SlideDateTimePicker;
import com.solnovio.service.oldbase.BaseHomeActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 活动费用设置 ActiveCostSetting
 */
@Deprecated
public class ActiveCostSetting extends BaseHomeActivity implements View.OnClickListener {
    /**
     * Intent extra key used both for the incoming ActiveCostData and for the one that submit
     * returns.
     */
    public static final String KEY_COST_DATA = "key_cost_data";
    // 是否收费
    private SwitchButton switch_is_free;
    // 费用类型编辑框1
    private EditText release1_cost_content;
    // 费用类型编辑框1金额
    private EditText release1_cost_num_content;
    // 删除按钮
    private ImageView iv_close;
    /**
     * Fee row that is part of the layout itself; initView makes it the first entry of viewitems
     * and processLogic fills it with the first item.
     */
    private RelativeLayout rl_cost_type_modle;
    /**
     * Close icon of the row most recently added by the no-argument addItem; each call overwrites
     * it.
     */
    private ImageView iv_close_item;
    private RoundButton tv_add_item;
    /**
     * Container of the add-row button, hidden together with the rows while charging is off.
     */
    private LinearLayout ll_add_item;
    // 添加费用后线性布局
    private LinearLayout linearlayout_main;
    // 控件组合
    private ArrayList<View> viewitems = new ArrayList<>();
    // 是否支持退款
    private SwitchButton switch_release_can_back;
    /**
     * Shows the refund deadline and opens the picker when tapped; visible only while refunds are
     * switched on.
     */
    private TextView tv_back_time;
    /**
     * Last deadline picked; set to the current time before the picker opens if it is still null.
     */
    private Date current_data;

    /**
     * Minute precision, so the seconds of a picked time are not shown.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Activity start time in epoch milliseconds from the KEY_APPLY_DATA_START extra, or 0 when
     * absent; only a positive value bounds the refund deadline.
     */
    private long acStartTime;
    private Date startData;
    /**
     * Object being edited; assigned in processLogic and read by the switch listeners and submit,
     * so those must not run before it.
     */
    private ActiveCostData activeCostData;

    /**
     * Opens the date-time picker at the activity start time when one is known, and passes null as
     * the initial date otherwise.
     */
    private void setTimePick() {
        if (current_data == null) {
            current_data = new Date(System.currentTimeMillis());
        }
        startData = null;
        if (acStartTime > 0) {
            startData = new Date(acStartTime);
        }
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(startData)
                .setIs24HourTime(true)
                .build()
                .show();
    }

    /**
     * Receives the picked deadline; it returns false after a rejection toast and true after
     * storing the date.
     */
    private com.solnovio.service.oldView.time.SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeCancel() {

        }

        @Override
        public Boolean onDateTimeSet(Date date) {

            // The deadline must be strictly before the start: with the start at 10:00, picking
            // 10:00 or later is refused and nothing is stored.
            if (acStartTime > 0 && date.getTime() >= acStartTime) {
                shortToast("退款截止时间应该早于活动开始时间");
                return false;
            }

            current_data = date;
            // Stored as epoch milliseconds, which submit requires to be positive when refunds are
            // on.
            activeCostData.refundEdnTime = date.getTime();
            tv_back_time.setText(mFormatter.format(current_data));
            return true;
        }
    };

    /**
     * Rebuilds items from the rows on screen only while charging is on; when it is off, the
     * earlier items are kept as they are. Each row needs both a name and an amount, otherwise it
     * stops with a toast before anything is returned.
     */
    private void submit() {

        if (activeCostData.isCharge) {
            activeCostData.items.clear();
            for (View view : viewitems) {
                EditText costName = (EditText) view.findViewById(R.id.release1_cost_content_modle);
                EditText costValue = (EditText) view.findViewById(R.id.release1_cost_num_content_modle);
                ActiveCostItem item = new ActiveCostItem();
                if (TextUtils.isEmpty(costName.getText().toString())) {
                    shortToast("请补充完整收费类型");
                    return;
                }
                item.costNames = costName.getText().toString();

                if (TextUtils.isEmpty(costValue.getText().toString())) {
                    shortToast("请补充完整收费类型");
                    return;
                }
                item.costValues = costValue.getText().toString();

                activeCostData.items.add(item);
            }
        }

        // A refund without a deadline is refused; a refundEdnTime of 0 counts as unset.
        if (activeCostData.isAllowrefund && activeCostData.refundEdnTime <= 0) {
            shortToast("请设置退款截止时间");
            return;
        }


        // Puts the result into the launching intent and hands that same intent back to the caller.
        Intent intent = getIntent();
        intent.putExtra(KEY_COST_DATA, activeCostData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Adds an empty fee row with a working close icon directly after the last row in viewitems, or
     * after the template row when the list is empty.
     */
    public void addItem() {
        if (viewitems == null) {
            viewitems = new ArrayList<>();
        }
        View view1 = LayoutInflater.from(this).inflate(R.layout.service_action_release_cost_setting_item, null, false);
        ((EditText) view1.findViewById(R.id.release1_cost_num_content_modle)).setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        iv_close_item = (ImageView) view1.findViewById(R.id.iv_close);
        iv_close_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Relies on the close icon's direct parent being the row root, since that is the
                // view held in viewitems and removed from both the layout and the list.
                View parent = (View) v.getParent();
                linearlayout_main.removeView(parent);
                viewitems.remove(parent);
            }
        });
        // indexOfChild gives -1 for a view not in the layout, so if the template row was removed
        // and no rows remain, the new row goes in at position 0.
        int indexOfChild = linearlayout_main.indexOfChild(rl_cost_type_modle);
        if (viewitems.size() > 0) {
            indexOfChild = linearlayout_main.indexOfChild(viewitems.get(viewitems.size() - 1));
        }
        // Every row gets a 10dp top margin.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, UIUtils.dip2px(10.0), 0, 0);
        linearlayout_main.addView(view1, indexOfChild + 1, params);

        // Appended last so that the next row is placed after this one.
        viewitems.add(view1);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_action_release_cost_setting;
    }

    /**
     * Binds the template row's fields and close icon directly from the layout, and seeds viewitems
     * with the template row so that later rows are inserted after it.
     */
    public void initView() {
        this.switch_is_free = (SwitchButton) findViewById(R.id.switch_is_free);
        this.switch_release_can_back = (SwitchButton) findViewById(R.id.switch_release_can_back);
        this.tv_back_time = (TextView) findViewById(R.id.tv_back_time);
        this.tv_add_item = (RoundButton) findViewById(R.id.tv_add_item);
        this.ll_add_item = (LinearLayout) findViewById(R.id.ll_add_item);
        this.linearlayout_main = (LinearLayout) findViewById(R.id.linearlayout);
        this.rl_cost_type_modle = (RelativeLayout) findViewById(R.id.rl_cost_type_modle);

        this.release1_cost_content = (EditText) findViewById(R.id.release1_cost_content_modle);
        this.release1_cost_num_content = (EditText) findViewById(R.id.release1_cost_num_content_modle);
        // Amount fields accept numbers with a decimal point; both addItem variants set the same
        // input type on their rows.
        this.release1_cost_num_content.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        this.iv_close = (ImageView) this.rl_cost_type_modle.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View parent = (View) v.getParent();
                linearlayout_main.removeView(parent);
                viewitems.remove(parent);
            }
        });
        this.viewitems.add(rl_cost_type_modle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back_time) {
            setTimePick();
        } else if (v.getId() == R.id.tv_add_item) {
            addItem();
        }
    }

    /**
     * Order matters: processLogic uses the views bound by initView, and it runs after setListener
     * so that the switch listeners are attached when it sets the switches.
     */
    @Override
    public void onInitStart() {
        super.onInitStart();
        this.initView();
        this.setListener();
        this.processLogic();
        if (getDefaultTitleBar() != null) {
            TextView tvRightTitle = getDefaultTitleBar().getTvRightTitle();
            ViewTools.VISIBLE(tvRightTitle);
            ViewTools.setText(tvRightTitle, "完成");
            tvRightTitle.setOnClickListener(v -> submit());
        }
    }

    /**
     * Uses the incoming ActiveCostData when present and of that type, otherwise a new one. The
     * first item fills the template row and later items get added rows, with the last one's close
     * icon hidden: for three items, item 0 goes to the template, item 1 gets a removable row and
     * item 2 a row without a close icon.
     */
    public void processLogic() {
        Intent intent = getIntent();
        Serializable serializableExtra = intent.getSerializableExtra(KEY_COST_DATA);
        if (serializableExtra != null && serializableExtra instanceof ActiveCostData) {
            activeCostData = (ActiveCostData) serializableExtra;
        } else {
            activeCostData = new ActiveCostData();
        }
        acStartTime = intent.getLongExtra("KEY_APPLY_DATA_START", 0);
        switch_is_free.setChecked(activeCostData.isCharge);
        switch_release_can_back.setChecked(activeCostData.isAllowrefund);

        if (activeCostData.items.size() > 0) {
            for (int i = 0; i < activeCostData.items.size(); i++) {
                ActiveCostItem item = activeCostData.items.get(i);
                if (i == 0) {
                    release1_cost_content.setText(item.costNames);
                    release1_cost_num_content.setText(item.costValues);
                } else if (i == activeCostData.items.size() - 1) {
                    addItem(item.costNames, item.costValues, true);
                } else {
                    addItem(item.costNames, item.costValues, false);
                }
            }
        }

        // A stored deadline is shown only when positive; otherwise the text keeps its layout
        // value.
        if (activeCostData.refundEdnTime > 0) {
            tv_back_time.setText(mFormatter.format(new Date(activeCostData.refundEdnTime)));
        }

    }

    @Override
    public String bindTitleBarText() {
        return "设置活动费用";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * The charge switch shows or hides the template row, the add button and every row, and the
     * refund switch shows or hides the deadline text; both write their state straight into
     * activeCostData.
     */
    public void setListener() {
        this.switch_is_free.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCharge) {
                // 是否收费
                activeCostData.isCharge = isCharge;
                if (isCharge) {
                    // 服务费用类型内容
                    rl_cost_type_modle.setVisibility(View.VISIBLE);
                    ll_add_item.setVisibility(View.VISIBLE);
                    for (View view : viewitems) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_cost_type_modle.setVisibility(View.GONE);
                    ll_add_item.setVisibility(View.GONE);
                    for (View view : viewitems) {
                        view.setVisibility(View.GONE);
                    }
                }

            }
        });
        this.switch_release_can_back.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                activeCostData.isAllowrefund = isChecked;
                if (isChecked) {
                    tv_back_time.setVisibility(View.VISIBLE);
                } else {
                    tv_back_time.setVisibility(View.GONE);
                }
            }
        });
        this.tv_back_time.setOnClickListener(this);
        this.tv_add_item.setOnClickListener(this);
    }

    /**
     * Works like the empty-row addItem, but fills in a name and amount, and hides the close icon
     * when hideRemove is true so that row cannot be removed.
     */
    public void addItem(String cost, String costValue, boolean hideRemove) {
        if (viewitems == null) {
            viewitems = new ArrayList<>();
        }
        View view1 = LayoutInflater.from(this).inflate(R.layout.service_action_release_cost_setting_item, null, false);
        ((EditText) view1.findViewById(R.id.release1_cost_num_content_modle)).setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        if (hideRemove) {
            view1.findViewById(R.id.iv_close).setVisibility(View.GONE);
        } else {
            view1.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            view1.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    View parent = (View) v.getParent();
                    linearlayout_main.removeView(parent);
                    viewitems.remove(parent);
                }
            });
        }
        ((EditText) view1.findViewById(R.id.release1_cost_content_modle)).setText(cost);
        ((EditText) view1.findViewById(R.id.release1_cost_num_content_modle)).setText(costValue);
        // Same placement as the other addItem: after the last row held in viewitems.
        int indexOfChild = linearlayout_main.indexOfChild(rl_cost_type_modle);
        if (viewitems.size() > 0) {
            indexOfChild = linearlayout_main.indexOfChild(viewitems.get(viewitems.size() - 1));
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, UIUtils.dip2px(10.0), 0, 0);
        linearlayout_main.addView(view1, indexOfChild + 1, params);

        viewitems.add(view1);
    }

}
