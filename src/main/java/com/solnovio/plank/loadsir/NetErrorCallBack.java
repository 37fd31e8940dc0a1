/*
 * Network-error LoadSir layout with two Transport builders: one sets a top offset and the tip, the
 * other only the tip. Both fall back to the net-error string when the tip is null or empty. The
 * class has no show helpers, so callers register a Transport and show it themselves.
 */
package com.solnovio.plank.loadsir;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.Transport;
import com.solnovio.plank.R;

public class NetErrorCallBack extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.plank_load_sir_net_error;
    }

    public static Transport getTransport(String tip, int topMargin) {
        return (context, view) -> {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.rootLayout);
            // A positive margin moves the content down and centres it only horizontally; otherwise
            // it is centred both ways. The root's parent must be a FrameLayout for the cast.
            if (topMargin > 0) {
                FrameLayout.LayoutParams lytPrm = (FrameLayout.LayoutParams) layout.getLayoutParams();
                lytPrm.topMargin = topMargin;
                layout.setLayoutParams(lytPrm);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                layout.setGravity(Gravity.CENTER);
            }

            TextView empty_textview = (TextView) view.findViewById(R.id.emptyTv);
            if (StringUtils.isNotEmpty(tip)) {
                ViewTools.setText(empty_textview, tip);
            } else {
                ViewTools.setText(empty_textview, R.string.plank_net_error);
            }
        };
    }

    public static Transport getTransport(String tip) {
        // Leaves gravity and margins as they are, including whatever an earlier Transport set on
        // this view.
        return (context, view) -> {
            TextView empty_textview = (TextView) view.findViewById(R.id.emptyTv);
            if (StringUtils.isNotEmpty(tip)) {
                ViewTools.setText(empty_textview, tip);
            } else {
                ViewTools.setText(empty_textview, R.string.plank_net_error);
            }
        };
    }
}
