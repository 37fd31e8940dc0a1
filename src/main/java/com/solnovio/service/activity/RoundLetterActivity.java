/*
 * Lets the user pick a phone number from the device contacts and hands it back to the screen that
 * started this one. entranceContact starts it for a result and passes the key under which the
 * number will be returned. Once the contacts permission is granted, initViews starts a ContactTask
 * on a thread pool. The task's callbacks show a loading state, append each contact to contactList,
 * and finally either attach the adapter or show the empty state. The adapter reads straight from
 * contactList, and a tapped row's number is returned under the saved key; denying or cancelling
 * the permission closes the screen.
 */
package com.solnovio.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.iinterface.MyItemClickListener;
import com.solnovio.service.oldBean.ContactItemData;
import com.solnovio.service.oldView.ColorGenerator;
import com.solnovio.service.oldView.TextDrawable;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldservice.ContactTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Path under which the router can open this screen.
 */
@Route(path = "/service/activity_roundletter")
public class RoundLetterActivity extends BaseHomeActivity implements ContactTask.IContact, MyItemClickListener {

    @BindView(R2.id.rv_recycle_view)
    RecyclerView rv_recycle_view;

    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    /**
     * Builds round letter icons; all rows share this one builder.
     */
    private TextDrawable.IBuilder mDrawableBuilder = TextDrawable.builder().round();
    /**
     * Running contact loader, kept so it can be cancelled when a new load starts or the activity
     * is destroyed.
     */
    private ContactTask task;

    private MyAdapter mAdatper;

    /**
     * Request code that entranceContact uses when starting this screen for a result.
     */
    public static final int CONTACT_REQUEST_CODE = 1798;
    public static String CONTACT_KEY = "CONTACT_KEY";
    /**
     * Result key, read from the CONTACT_KEY extra in initViews; onItemClick stores the chosen
     * number under it.
     */
    public String key = "";

    /**
     * OnDataReady fills this one contact at a time, and both the adapter and onItemClick read from
     * it, so list positions match row positions.
     */
    private List<ContactItemData> contactList = new ArrayList<>();

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_round_letter;
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        // Contacts load only after permission is granted; a denial or cancel finishes the activity
        // without loading anything.
        SoonPermission.with(this).contacts()
                .setPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onDenied() {
                        finish();
                    }

                    @Override
                    public void onGranted() {
                        initViews();
                    }
                }).start();
    }

    @Override
    public void OnBegin() {
        showLoadSirLoading();
    }

    @Override
    public void OnDataReady(ContactItemData data) {
        // Items are only collected here; nothing is shown until OnFinished attaches the adapter.
        contactList.add(data);
    }

    @Override
    public void OnFinished(boolean task_result) {
        // A true result attaches the adapter, creating it and its click listener on the first run,
        // and shows the list; false shows the empty state.
        if (task_result) {
            if (mAdatper == null) {
                mAdatper = new MyAdapter();
                mAdatper.setClickListener(this);
            }
            rv_recycle_view.setAdapter(mAdatper);
            showLoadSirSuccess();
        } else {
            showLoadSirEmpty();
        }
    }

    private void initViews() {
        key = getIntent().getStringExtra(CONTACT_KEY);
        rv_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        // Cancels any earlier load, with interruption allowed, before replacing it.
        if (task != null) {
            task.cancel(true);
        }
        task = new ContactTask(this, this);
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    protected void onDestroy() {
        // Cancels the load and drops the reference when the screen goes away.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is the adapter position reported by the row's click handler at the moment of
        // the click.
        ContactItemData data = contactList.get(position);
        IntentBuilder.builder(this).with(key, data.number).setResult();
    }

    @Override
    public String bindTitleBarText() {
        return "通讯录";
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
    public Object setLoadSirTarget() {
        // The loading, success and empty states are shown over the list view.
        return rv_recycle_view;
    }

    // key: 选中号码在返回结果中使用的键
    public static void entranceContact(Activity activity, String key) {
        Intent intent = new Intent(activity, RoundLetterActivity.class);
        intent.putExtra(CONTACT_KEY, key);
        // The caller receives the outcome in onActivityResult with request code 1798.
        activity.startActivityForResult(intent, CONTACT_REQUEST_CODE);
    }

    /**
     * Inner class, so it reads the activity's contactList and icon builders directly.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        public MyItemClickListener listener;

        public void setClickListener(MyItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.service_item_letter_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            ContactItemData data = contactList.get(position);
            if (data == null) {
                return;
            }
            // The icon shows the name's first character on a color chosen from the whole name.
            TextDrawable drawable = mDrawableBuilder.build(String.valueOf(data.name.charAt(0)),
                    mColorGenerator.getColor(data.name));
            holder.iv_img.setImageDrawable(drawable);
            holder.tv_name.setText(data.name);
            holder.tv_phone.setText(data.number);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Uses the holder's current adapter position rather than the bound
                        // position, which could be stale if rows moved after binding.
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return contactList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_name, tv_phone;
            ImageView iv_img;

            MyViewHolder(View itemView) {
                super(itemView);
                iv_img = itemView.findViewById(R.id.rlv_name_view);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_phone = itemView.findViewById(R.id.tv_phone);
            }
        }
    }
}
