/*
 * Binds a service category block: the category name, a nested five-column grid of services, and a
 * "more" link. The grid gets a new adapter whose ServiceGridProvider shares this provider's
 * listener. Grid taps therefore reach the same callback with a ServiceBean, and the more link
 * reaches it with the category name.
 */
package com.solnovio.service.fragment.steward.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.OnItemClick;
import com.solnovio.service.oldBean.ServiceStewardItemBean;
import com.solnovio.service.oldutils.ListUtils;

public class ServiceItemsProvider extends ItemViewProvider<ServiceStewardItemBean> {

    public OnItemClick mListener;

    public ServiceItemsProvider(OnItemClick listener) {
        mListener = listener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_stewardservice;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final ServiceStewardItemBean item, int position)
    {
        // A null or empty name is shown as an empty string.
        holder.getTextView(R.id.serviceName).setText(TextUtils.isEmpty(item.chname)?"":item.chname);

        if(!ListUtils.isEmpty(item.getServicelist()))
        {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.stewardservice_recy);
            // The layout manager and adapter are rebuilt on every bind. With five columns, 12
            // services fill two full rows plus two cells of a third.
            recyclerView. setLayoutManager(new GridLayoutManager(holder.itemView.getContext(),5));

            MultiTypeAdapter adapter = new MultiTypeAdapter<>(item.getServicelist());
            adapter.register(ServiceBean.class,new ServiceGridProvider(mListener));
            recyclerView.setAdapter(adapter);
            // Nested scrolling is turned off so the inner grid does not scroll separately inside
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);
        }
        else
        {
            ((RecyclerView) holder.getView(R.id.stewardservice_recy)).setAdapter(null);
        }

        holder.getTextView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw chname, which may be null even though the title falls back to "".
                mListener.itemClick(v,item.chname);
            }
        });
    }
}
