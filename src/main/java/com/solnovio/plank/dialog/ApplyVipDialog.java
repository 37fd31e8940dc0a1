/*
 * A centered dialog, full screen width and 200dp tall, whose confirm button acts in one of two
 * modes set by isApply. In apply mode it reads the stored UserBean, opens a membership web page
 * through the routed web service using the user's id, phone and token, and closes; otherwise it
 * only reports the click to the listener. onCreate, run on first show, binds the views, so the
 * setters change the display only after that.
 */
package com.solnovio.plank.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterWeb;
import com.solnovio.plank.R;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.H5PathUtils;

public class ApplyVipDialog extends Dialog {

    private ImageView iv_close;
    private TextView tv_title, tv_sure, tv_content;
    /**
     * Defaults to apply mode and must stay non-null, since the confirm handler unboxes it.
     */
    private Boolean isApply = true;
    /**
     * Null after the one-argument and theme constructors, which the non-apply branch allows for by
     * checking it before calling.
     */
    DialogOnClickPositionListener listener;

    public ApplyVipDialog(@NonNull Context context) {
        super(context, R.style.plank_dialog_bottom_full);
    }

    /**
     * 非申请业务时，确认按钮的点击通过 listener 回传
     *
     * @param context
     * @param listener
     */
    public ApplyVipDialog(@NonNull Context context, DialogOnClickPositionListener listener) {
        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
    }

    public ApplyVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 初始化控件
     */
    private void initView(){
        iv_close = findViewById(R.id.iv_close);
        tv_title = findViewById(R.id.tv_title);
        tv_sure = findViewById(R.id.tv_sure);
        tv_content = findViewById(R.id.tv_content);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In apply mode nothing happens, and the dialog stays open, unless a UserBean is
                // stored under its simple class name.
                if(isApply) {
                    // 正常的申请业务
                    if (SpHelper.getUser().hasKey(UserBean.class.getSimpleName())){
                        UserBean userInfo = SpHelper.getUser().readObject(UserBean.class.getSimpleName(), UserBean.class);
                        // 打开会员申请页面
                        IWebService service = RouterWeb.getWebService();
                        // Without a web service no page opens, yet the dialog is still dismissed
                        // below.
                        if(null != service) {
                            service.url(H5PathUtils.Companion.applyForMembership(String.valueOf(userInfo.getUserId()), userInfo.mobilephone, userInfo.getAccessToken())).hideTitleBar().jump();
                        }
                        dismiss();
                    }
                }else{
                    // 将点击状态传回到原界面
                    if(null != listener){
                        // This branch never dismisses the dialog.
                        listener.ClickPosition();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_vip_dialog);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtils.screenWidth();
        lp.height = UIUtils.dip2px(200);
        window.setAttributes(lp);

        initView();
    }

    /**
     * 设置提示内容
     * @param content
     */
    public void setContent(String content){
        // Before onCreate the view is null and the text is dropped, not kept for later; setSure
        // behaves the same way.
        if(null != tv_content)
            tv_content.setText(content);
    }

    /**
     * 是否是申请业务
     * @param isApply
     */
    public void setIsApply(Boolean isApply){
        this.isApply = isApply;
        // The flag is stored even before the views exist, but the close icon only follows it once
        // they do; INVISIBLE rather than GONE keeps its space in the layout.
        if(null != iv_close)
            iv_close.setVisibility(Boolean.TRUE.equals(isApply) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置确认按钮文字
     * @param sure
     */
    public void setSure(String sure){
        if(null != tv_sure)
            tv_sure.setText(sure);
    }

    /**
     * 点击事件监听器
     */
    public interface DialogOnClickPositionListener{
        void ClickPosition();
    }

}
