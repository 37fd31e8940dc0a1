/*
 * LoadSir loading state that holds two progress bars. onViewCreate tints the cpv_loading spinner
 * with the app theme colour on Lollipop and later. The Transport from getTransport hides that
 * spinner and shows progressBar in its place.
 */
package com.solnovio.plank.loadsir;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.Transport;
import com.solnovio.plank.R;

public class LoadingCallBack extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.plank_load_sir_loading;
    }

    public static Transport getTransport() {
        return (context, view) -> {
            // Whoever applies this Transport swaps the tinted spinner for the other bar.
            ViewTools.GONE((ProgressBar) view.findViewById(R.id.cpv_loading));
            ViewTools.VISIBLE((ProgressBar) view.findViewById(R.id.progressBar));
        };
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // Indeterminate tint APIs exist only from API 21, so older devices keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.cpv_loading);
            progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            progressBar.setIndeterminateTintList(UIUtils.getColorStateList(R.color.app_theme_color));
        }
    }
}
