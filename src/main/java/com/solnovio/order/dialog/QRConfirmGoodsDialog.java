/*
 * Shows a centered dialog with a title and a QR image loaded from a URL, and either the confirm
 * button or the close icon dismisses it. The constructor inflates the layout, caches the four
 * views and wires both buttons before setting the content. onCreate later sizes the window width
 * from the screen. Callers set the title through the chained setTitle and then call show(url),
 * which applies the title and the image just before showing.
 */
package com.solnovio.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.order.R;

public class QRConfirmGoodsDialog extends Dialog {

    private RoundButton tv_confim;
    private Context mContext;
    private TextView tv_title;
    private ImageView iv_qr;
    private ImageView img_close;
    private String title;
    private String QRUrl;

    public QRConfirmGoodsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        View view = getLayoutInflater().inflate(R.layout.order_qr_confirm_goods_dialog, null);
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(view);
        initListener();
        super.setContentView(view);
    }

    public QRConfirmGoodsDialog(Activity mContext) {
        // The Activity overload always uses the order quick-option style.
        this(mContext, R.style.order_quick_option_dialog);
        this.mContext = mContext;
    }

    private void initListener() {
        tv_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView(View view) {
        tv_confim = view.findViewById(R.id.tv_confim);
        tv_title = view.findViewById(R.id.tv_title);
        iv_qr = view.findViewById(R.id.iv_qr);
        img_close = view.findViewById(R.id.img_close);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);    //此处可以设置dialog显示的位置
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, if dip2px(28) gives 84 px on a 1080 px wide display, the dialog is 996 px
        // wide and centered.
        p.width = d.getWidth() - UIUtils.dip2px(28);    // 宽度设置为屏幕宽度减去28dp
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * A String argument resolves to this overload rather than Dialog.setTitle(CharSequence), so
     * the window title is not set. The value is only stored and is applied by show(url).
     */
    public QRConfirmGoodsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show(String url) {
        // An empty title keeps whatever text the layout already has, and an empty url leaves the
        // image view unchanged.
        if (StringUtils.isNotEmpty(title)) {
            ViewTools.setText(tv_title, title);
        }
        if (!TextUtils.isEmpty(url)) {
            GlideLoader.into(iv_qr,url);
        }
        show();
    }
}
