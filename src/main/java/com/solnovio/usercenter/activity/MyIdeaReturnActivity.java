/*
 * Feedback form screen: the user types an opinion and taps submit to send it to the server. The
 * default title bar is hidden, so the layout supplies its own back and submit views. onInitStart
 * wires the back view to finish and the submit view to submit(). submit() rejects empty text with
 * a toast. Otherwise it posts the text with a null attachment entry, and on success it toasts and
 * closes the screen.
 */
package com.solnovio.usercenter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.helper.UserCenterApiCup;

/**
 * @desc : 意见反馈
 */
@Route(path = "/usercenter/mine/feedback", extras = 1)
public class MyIdeaReturnActivity extends ActivityCommon {
    @BindView(R2.id.et_idea)
    EditText et_idea;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;
    @BindView(R2.id.iv_back)
    ImageView ivBack;

    @Override
    public String bindTitleBarText() {
        return "董事长信箱";
    }

    @Override
    public boolean isShowTitleBar() {
        // With the default bar hidden, ivBack from the layout is the only back control this screen
        // wires itself.
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }


    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_idea_return;
    }


    @Override
    public void onCustomTitleBar(View titleBar) {
        super.onCustomTitleBar(titleBar);
        // Returns early when no default title bar exists, leaving the right title text and colour
        // unset.
        if (getDefaultTitleBar() == null) return;
        final TextView textView = getDefaultTitleBar().getTvRightTitle();

        ViewTools.VISIBLE(textView);
        ViewTools.setText(textView, getResources().getString(R.string.usercenter_feedback_submit));
        ViewTools.setTextColor(textView, UIUtils.getColor(R.color.c_F39910));
    }


    @Override
    public void onInitStart() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSubmit.setOnClickListener(view -> submit());
    }

    public void submit() {
        String idea = et_idea.getText().toString();
        // TextUtils.isEmpty only catches null or zero length, so whitespace-only text such as "  "
        // is still sent.
        if (!TextUtils.isEmpty(idea)) {
            SimpleRequest request = new SimpleRequest();
            request.put("opinion", idea);
            // The attachment key is always sent, with a null value.
            request.put("attachements", null);
            UserCenterApiCup.get().requestSubmitIdea(MyIdeaReturnActivity.this, request, new OnLoadListener<String>() {
                @Override
                public void onSuccess(String item) {
                    shortToast("提交成功");
                    // The screen closes only on success. On failure it stays open and the typed
                    // text is kept.
                    finish();
                }
            });
        } else {
            shortToast("请填写，意见");
        }
    }
}
