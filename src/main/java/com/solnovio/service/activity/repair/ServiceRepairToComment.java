/*
 * 为一次已完成的维修评分：entrence 以 requestCode 启动本页，RECORD_INFO 放维修 id，KEY_DESCRIPTIONS 放描述。onCreate reads
 * both extras, shows the description and wires the back and submit buttons. A submit tap rounds
 * the stars, builds the form map and posts it through the request helper. The answer comes back in
 * the callback from setNetWorkCallback, and only a parsed answer with code 100 sets RESULT_OK and
 * closes the page.
 */
package com.solnovio.service.activity.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldbase.BaseActivity;

import java.util.HashMap;

/**
 * Rates a finished repair: one to five stars and an optional remark. Submitting without stars is
 * refused with a hint; a saved rating closes the page with RESULT_OK.
 */
public class ServiceRepairToComment extends BaseActivity {
    /**
     * Only entrence writes this extra, so the key stays private.
     */
    private static final String KEY_DESCRIPTIONS = "descriptions";

    private String rid;
    private RatingBar rb_repair_score;
    private EditText et_repair_comment;

    /**
     * The caller's requestCode is passed through, so the caller can tell this page's result apart
     * from others.
     */
    public static void entrence(Activity activity, String rid, String descriptions, int requestCode) {
        Intent intent = new Intent(activity, ServiceRepairToComment.class);
        intent.putExtra(ServiceRepairRecordActivity.RECORD_INFO, rid);
        intent.putExtra(KEY_DESCRIPTIONS, descriptions);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The layout is supplied through this hook; onCreate looks up views only after super.onCreate.
     */
    @Override
    public int mysetContentView() {
        return R.layout.service_act_repair_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the page was started without this extra, and that null
        // would then be posted as repairId.
        rid = getIntent().getStringExtra(ServiceRepairRecordActivity.RECORD_INFO);
        ((TextView) findViewById(R.id.tv_repair_descriptions)).setText(getIntent().getStringExtra(KEY_DESCRIPTIONS));
        rb_repair_score = findViewById(R.id.rb_repair_score);
        et_repair_comment = findViewById(R.id.et_repair_comment);
        findViewById(R.id.btn_repair_comment_submit).setOnClickListener(this);
        findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_title_bar_left) {
            finish();
        } else if (v.getId() == R.id.btn_repair_comment_submit) {
            // The float rating is rounded: 0.4 gives 0 and is refused, 0.5 gives 1, 4.5 gives 5.
            int score = Math.round(rb_repair_score.getRating());
            if (score <= 0) {
                toast("请为本次维修打分");
                return;
            }
            // All values go as strings; content is added only when it is non-blank after trimming,
            // so an empty remark is not sent at all.
            HashMap<String, Object> map = new HashMap<>();
            map.put("repairId", rid);
            map.put("score", String.valueOf(score));
            String content = et_repair_comment.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                map.put("content", content);
            }
            String tag = Constant.Repair.REPAIR_COMMENT;
            // The same constant serves as the request address and as the tag the callback
            // receives.
            getNetRequestHelper(this).isShowProgressDialog(true).postRequest(tag, map, tag, 60000);
        }
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onStart(String requestTag) {
            }

            @Override
            public void onLoading(float progress, String requestTag) {
            }

            @Override
            public void onFailure(String message, String requestTag) {
                // A transport failure shows a general hint and keeps the page open, so the user
                // can submit again.
                toast("评价失败，请稍后再试");
            }

            @Override
            public void onSuccess(String response, String requestTag) {
                // the answer's data is the plain text "评价成功"
                BaseDataBean<String> parse = new Gson().fromJson(response, new TypeToken<BaseDataBean<String>>() { }.getType());
                // A null parse, such as from an empty body, takes the else branch with a fixed
                // text; other codes show the server's msg.
                if (parse != null && parse.code == 100) {
                    toast(parse.data);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(parse == null ? "评价失败" : parse.msg);
                }
            }

            @Override
            public void onCancelled(String requestTag) {
            }
        };
    }
}
