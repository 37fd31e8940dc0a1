/*
 * A bottom dialog for picking an activity type in two steps: first a list of ActiveTypeBean items,
 * then, once a parent is tapped, a second list built from that item's sublist. A parent tap runs
 * changUI, which marks the item selected, shows its typename in tv_type and swaps the first list
 * for the second. A child tap sends the stored parent index and the child position to the listener
 * and closes the dialog. tv_sure goes back to the first list. The adapters exist only after
 * onCreate, so setDataList has an effect only once the dialog has been created.
 */
package com.solnovio.service.dialog;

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
import com.solnovio.service.R;
import com.solnovio.service.adapter.ActiveTypeAdapter;
import com.solnovio.service.adapter.ActiveTypeChildAdapter;
import com.solnovio.service.oldBean.ActiveTypeBean;

import java.util.ArrayList;

public class ChoiceActiveTypeDialog extends Dialog {

    private Context context;

    private ActiveTypeAdapter adapter;
    private ActiveTypeChildAdapter childAdapter;
    private TextView tv_cancel;

    private TextView tv_type;

    private TextView tv_sure;

    private RecyclerView recyclerVew;
    private RecyclerView recyclerVewChild;


    /**
     * Position of the last tapped parent; changUI runs before it is stored, and each child tap
     * reads it.
     */
    private int index = 0;

    DialogOnClickPositionListener listener;

    public ChoiceActiveTypeDialog(@NonNull Context context,   DialogOnClickPositionListener listener) {
        super(context, R.style.plank_dialog_bottom_full);
        this.listener = listener;
        this.context = context;
    }

    public ChoiceActiveTypeDialog(@NonNull Context context, int themeResId  ,  DialogOnClickPositionListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }

    public interface DialogOnClickPositionListener {
        /**
         * position is the parent index and childPosition is the index within that parent's
         * sublist.
         */
        void ClickPosition(int position ,int childPosition);
    }


    /**
     * The parent adapter and changUI both work on this same list, so the selection flags changed
     * in changUI are the ones the adapter draws.
     */
    ArrayList<ActiveTypeBean.ActiveTypeBeanItem> dataList ;
    /**
     * 改变ui 到二级标题
     *
     * @param position
     */
    private void changUI(int position) {
        // The tapped item's flag is toggled and every other flag is cleared. For example, tapping
        // item 2 twice leaves no item selected, but the child list still opens both times.
        for (int i = 0; i < dataList.size(); i++) {
            if (i == position) {
                dataList.get(i).setSelect(!dataList.get(i).isSelect());
                tv_type.setText(dataList.get(position).typename); //第一个类型
            } else {
                dataList.get(i).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();

        // INVISIBLE keeps the parent list's space in the layout while the child list is shown in
        // its place.
        recyclerVew.setVisibility(View.INVISIBLE);
        recyclerVewChild.setVisibility(View.VISIBLE  );
        tv_sure.setVisibility(View.VISIBLE);
        tv_type.setVisibility(View.VISIBLE);
        childAdapter.setNewData(dataList.get(position).sublist);
    }



    private void initView(){

         tv_cancel = findViewById(R.id.tv_cancel);
         tv_sure = findViewById(R.id.tv_sure);
         tv_type = findViewById(R.id.tv_type);
        recyclerVew = findViewById(R.id.recyclerVew);
        recyclerVewChild = findViewById(R.id.recyclerVew_child);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        recyclerVew.setLayoutManager(manager);
        recyclerVewChild.setLayoutManager(manager2);

        // The null checks keep one adapter of each kind per dialog. The parent adapter starts with
        // whatever the dataList field holds at this point.
        if (adapter==null) {
            adapter = new ActiveTypeAdapter (R.layout.activity_type_item, dataList);
            recyclerVew.setAdapter(adapter);
        }

        if (childAdapter==null) {
            childAdapter = new ActiveTypeChildAdapter(R.layout.activity_type_item, null);
            recyclerVewChild.setAdapter(childAdapter);
        }



         tv_cancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dismiss();
             }
         });


        // Acts as a back step: it restores the first list and hides the child controls, but keeps
        // the selection flags that changUI set.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerVew.setVisibility(View.VISIBLE);
                recyclerVewChild.setVisibility(View.INVISIBLE);
                tv_sure.setVisibility(View.INVISIBLE);
                tv_type.setVisibility(View.GONE);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                changUI(position);
                index = position;
            }
        });
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // index comes from the parent tap that opened this child list.
                listener.ClickPosition(index,position);
                    dismiss();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_active_type_dialog);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM); //可以指定弹窗位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = UIUtils.screenWidth();
        params.height = UIUtils.dip2px(760);
        window.setAttributes(params);

        initView();



    }

    /**
     * Does nothing until onCreate has built the adapter. Once it has, the adapter and changUI both
     * use the passed list.
     */
    public void setDataList(ArrayList<ActiveTypeBean.ActiveTypeBeanItem> dataList) {
        if (adapter != null) {
            adapter.setNewData(dataList);
            this.dataList = dataList;
            adapter.notifyDataSetChanged();
        }
    }
}
