/*
 * Bottom sheet that lists ChargeBean.RecordBean items and returns the tapped position at once:
 * tapping an item calls the listener with its position and dismisses. The confirm button is
 * hidden, so the dialog closes only on an item tap, cancel or the platform's own dismissal. It
 * reuses the change_builder_dialog layout with a new title. setDataList takes effect only after
 * onCreate has built the adapter.
 */
package com.solnovio.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.home.R;
import com.solnovio.home.adapter.ChangeChargeAdapter;
import com.solnovio.home.bean.ChargeBean;

import java.util.List;

public class ChangeChargeDialog extends Dialog {

    private Context context;
    DialogOnClickPositionListener listener;

    private TextView tv_cancel;
    private TextView tv_sure;
    private RecyclerView recyclerVew;
    private ChangeChargeAdapter adapter;
    private TextView tv_title;

    /**
     * Still null when onCreate first builds the adapter with it. setDataList assigns the real list
     * afterwards.
     */
    List<ChargeBean.RecordBean> dataList;



    public ChangeChargeDialog(@NonNull Context context, DialogOnClickPositionListener listener) {
        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
        this.context = context;
    }

    public ChangeChargeDialog(@NonNull Context context, int themeResId, DialogOnClickPositionListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }


    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        // INVISIBLE hides the button but keeps its space in the shared layout.
        tv_sure.setVisibility(View.INVISIBLE);
        tv_title = findViewById(R.id.tv_title);
        // Replaces the title of the reused layout with this dialog's own heading.
        tv_title.setText("选择预存科目");

        recyclerVew = findViewById(R.id.recyclerVew);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerVew.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new ChangeChargeAdapter(R.layout.dialog_charge_item, dataList);
        }
        recyclerVew.setAdapter(adapter);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the position is reported, with no selection state kept. The listener maps
                // it back to the list it passed to setDataList.
                listener.ClickPosition(position);
                dismiss();
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_builder_dialog);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//底部滑出
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UIUtils.screenWidth();
        // Same size and bottom gravity as ChangeBuilderDialog, because both dialogs use the same
        // layout.
        lp.height = UIUtils.dip2px(760);

        dialogWindow.setAttributes(lp);
        initView();
    }

    public void setDataList(List<ChargeBean.RecordBean> list) {
        if (adapter != null) {
            // The adapter gets the list before the field switches to it, so both keep the same
            // reference.
            adapter.setNewData(list);
            this.dataList = list;
            adapter.notifyDataSetChanged();
        }

    }


    public interface DialogOnClickPositionListener {
        void ClickPosition(int position);
    }
}
