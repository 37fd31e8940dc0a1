/*
 * Bottom sheet that lists CommunityBean items in a RecyclerView for the user to pick one. Tapping
 * an item toggles its selected flag, clears all other flags and stores the tapped position in
 * index. Confirm passes index to the listener only when the list is non-empty, then dismisses.
 * initView creates the adapter during onCreate, so setDataList has no effect until the dialog has
 * been created.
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
import com.solnovio.home.adapter.ChangeBuilderAdapter;
import com.solnovio.home.bean.CommunityBean;

import java.util.ArrayList;
import java.util.List;

public class ChangeBuilderDialog extends Dialog {

    private Context context;
    DialogOnClickPositionListener listener;

    private TextView tv_cancel;
    private TextView tv_sure;
    private RecyclerView recyclerVew;
    private ChangeBuilderAdapter adapter;

    /**
     * Starts empty so the adapter built in onCreate has a list. setDataList later replaces this
     * reference with the caller's list.
     */
    List<CommunityBean> dataList = new ArrayList<>();
    /**
     * Holds the last tapped position and stays 0 if nothing was tapped, so confirm then reports
     * the first item. Tapping the same item twice deselects it, but index keeps that position.
     */
    private int index = 0;


    public ChangeBuilderDialog(@NonNull Context context, DialogOnClickPositionListener listener) {
        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
        this.context = context;
    }

    public ChangeBuilderDialog(@NonNull Context context, int themeResId, DialogOnClickPositionListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }


    // Toggles the tapped item and clears every other selection
    private void changUI(int position) {
        // Example: with three items where item 2 is selected, tapping item 0 selects it and clears
        // items 1 and 2. Tapping item 0 again clears it, which leaves nothing selected.
        for (int j = 0; j < dataList.size(); j++) {
            if (j == position) {
                dataList.get(j).setSelected(!dataList.get(j).getSelected());
            } else {
                dataList.get(j).setSelected(false);
            }
        }
        // Redraws every row, because any row's selected flag may have changed.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        recyclerVew = findViewById(R.id.recyclerVew);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerVew.setLayoutManager(layoutManager);
        // Built once, on the current dataList.
        if (adapter == null) {
            adapter = new ChangeBuilderAdapter(R.layout.change_builder_item, dataList);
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
                if (dataList.size() > 0) {
                    // index is reported as a position in dataList, which the caller supplied
                    // through setDataList.
                    listener.ClickPosition(index);
                }
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                changUI(position);
                index = position;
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
        // Full screen width and 760 dp tall.
        lp.height = UIUtils.dip2px(760);

        dialogWindow.setAttributes(lp);
        initView();
    }

    public void setDataList(List<CommunityBean> list) {
        if (adapter != null) {
            // The adapter gets the new list before the field switches to it, so changUI and the
            // confirm check work on the same list the adapter shows.
            adapter.setNewData(list);
            this.dataList = list;
            adapter.notifyDataSetChanged();
        }

    }


    public interface DialogOnClickPositionListener {
        void ClickPosition(int position);
    }
}
