/*
 * Binds a single-service steward entry, showing its chname and forwarding taps to the listener
 * given at construction.
 */
package com.solnovio.service.fragment.steward.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.OnItemClick;
import com.solnovio.service.oldBean.ServiceStewardItemSpecailBean;
import com.solnovio.service.oldutils.ListUtils;

public class StewardSingleProvider extends ItemViewProvider<ServiceStewardItemSpecailBean> {

  public OnItemClick mListener;

  public StewardSingleProvider(OnItemClick listener) {
    mListener = listener;
  }

  @Override protected int getItemLayoutId() {
    return R.layout.service_item_stewardsingle;
  }

  @Override protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final ServiceStewardItemSpecailBean item, int position) {
    // With no item bean, the row gets neither text nor a click listener.
    if (item.getItemBean() != null) {
      holder.getTextView(R.id.stewardSingle_name).setText(TextUtils.isEmpty(item.getItemBean().chname) ? "" : item.getItemBean().chname);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // The tap is forwarded only when loginSign() returns false and the service list is
          // non-empty. Only the first entry is passed; for example, a list of three services
          // always reports the one at index 0.
          if (!RouterLogin.getUserSignService().loginSign() && !ListUtils.isEmpty(item.getItemBean().getServicelist())) {
            mListener.itemClick(v, item.getItemBean().getServicelist().get(0));
          }
        }
      });
    }
  }
}
