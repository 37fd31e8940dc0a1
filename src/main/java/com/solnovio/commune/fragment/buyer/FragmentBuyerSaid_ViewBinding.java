/*
 * Looks up the fragment's three views by id in its inflated root and assigns them to the
 * fragment's fields; unbind clears those fields again.
 */
package com.solnovio.commune.fragment.buyer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.commune.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentBuyerSaid_ViewBinding implements Unbinder {

    private FragmentBuyerSaid target;

    @UiThread
    public FragmentBuyerSaid_ViewBinding(FragmentBuyerSaid target, View view) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view
        // has another type, so the layout must contain all three views.
        target.smartRefresh = Utils.findRequiredViewAsType(view, R.id.smartRefresh, "field 'smartRefresh'", YiJiaSmartRefreshLayout.class);
        target.bsRecy = Utils.findRequiredViewAsType(view, R.id.bs_recy, "field 'bsRecy'", RecyclerView.class);
        target.mTopImg = Utils.findRequiredViewAsType(view, R.id.topImg, "field 'mTopImg'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentBuyerSaid target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the fields drops the fragment's references to these views.
            this.target = null;
            target.smartRefresh = null;
            target.bsRecy = null;
            target.mTopImg = null;
        }
    }
}
