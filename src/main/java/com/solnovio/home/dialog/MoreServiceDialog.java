/*
 * Shows a bottom-anchored dialog that fills the screen with a four-column grid of service items
 * and a close image. onCreate sets the content view, stretches and styles the window, then calls
 * initView. initView binds the grid to a MoreServiceAdapter built from dataList and forwards item
 * taps to the DialogOnClickPositionListener by adapter position. setDataList only acts once the
 * adapter exists, so it must be called after the dialog has been created, for example after
 * show(); earlier calls change nothing.
 */
package com.solnovio.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.home.R;
import com.solnovio.home.adapter.MoreServiceAdapter;
import com.solnovio.plank.bean.GoodLifeBean;

import java.util.List;

public class MoreServiceDialog extends Dialog {

    /**
     * Kept so initView can build the GridLayoutManager with the same context the dialog was
     * created with.
     */
    private Context context;
    private ImageView tv_cancel;
    private RecyclerView recyclerVew;
    private MoreServiceAdapter adapter;
    /**
     * Called from the item click handler without a null check, so it must be non-null by the time
     * items can be tapped.
     */
    DialogOnClickPositionListener listener;

    /**
     * Passed to the adapter when initView first creates it; setDataList only assigns it after the
     * adapter already exists.
     */
    List<GoodLifeBean.SiListBean> dataList;

    public MoreServiceDialog(@NonNull Context context, DialogOnClickPositionListener listener) {
        // Uses the module's bottom full-screen dialog style; the second constructor lets callers
        // supply a different theme.
        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
        this.context = context;
    }

    public MoreServiceDialog(@NonNull Context context, int themeResId, DialogOnClickPositionListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }


    /**
     * Looks up views by id, so it only works after setContentView, which is why onCreate calls it
     * last.
     */
    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        recyclerVew = findViewById(R.id.recyclerVew);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        recyclerVew.setLayoutManager(manager);
        // The null check keeps an existing adapter, and the data already pushed into it, if
        // onCreate runs again.
        if(adapter == null)
            adapter = new MoreServiceAdapter(R.layout.more_service_item, dataList);
        recyclerVew.setAdapter(adapter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //点击事件处理
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the tapped item's index in the adapter's current list, so the
                // listener can index into the list it supplied.
                listener.ClickPosition(position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_service_dialog);

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = win.getAttributes();
        // Width comes from the app's screen width helper, while height uses real metrics, which
        // include system bar areas, so the window covers the whole physical display.
        p.width = UIUtils.screenWidth();
        DisplayMetrics dm = new DisplayMetrics();
        win.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        p.height = dm.heightPixels;
        win.setAttributes(p);

        // 透明背景
        View decorView = win.getDecorView();
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is
        // visible.
        win.setBackgroundDrawable(new ColorDrawable(0));
        // 布局延伸到状态栏 | 浅色状态栏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Both system bars are painted opaque black while the layout extends underneath the status
        // bar.
        win.setStatusBarColor(0xFF000000);
        win.setNavigationBarColor(0xFF000000);

        // Makes the dialog a panel window attached to the application window.
        win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        initView();

    }

    public interface DialogOnClickPositionListener {
        void ClickPosition(int position);
    }

    /**
     * Replaces the adapter's data and keeps the field in step with it; does nothing while the
     * adapter is null.
     */
    public void setDataList(List<GoodLifeBean.SiListBean> dataList) {
        if(adapter!=null){
            adapter.setNewData(dataList);
            this.dataList = dataList;
            // Forces a full rebind after setNewData so every grid cell reflects the new list.
            adapter.notifyDataSetChanged();
        }
    }
}
