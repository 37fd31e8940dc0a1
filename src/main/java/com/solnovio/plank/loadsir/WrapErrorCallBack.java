/*
 * Same flow as CustomErrorCallBack, but on its own wrap layout: showCallBack registers a tip
 * Transport and then shows it, and does nothing for a null LoadService.
 */
package com.solnovio.plank.loadsir;

import android.widget.TextView;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;
import com.solnovio.plank.R;

/**
 *	包括标题栏的自定义错误视图
 */
public class WrapErrorCallBack extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.plank_load_sir_custom_error_wrap;
    }

    public static Transport getTransport(String tip) {
        return (context, view) -> {
            TextView empty_textview = (TextView) view.findViewById(R.id.tv_empty);
            // A null or empty tip shows the generic empty-tip string.
            if (StringUtils.isNotEmpty(tip)) {
                ViewTools.setText(empty_textview, tip);
            } else {
                ViewTools.setText(empty_textview, R.string.plank_empty_tip);
            }
        };
    }

    /**
     *	显示结果
     */
    public static void showCallBack(LoadService loadService, final String tip) {
        if (loadService != null) {
            // The Transport is registered first, so the tip is set before the view is shown.
            loadService.setCallBack(WrapErrorCallBack.class, getTransport(tip));
            loadService.showCallback(WrapErrorCallBack.class);
        }
    }

    public static void showEmptyCallBack(LoadService loadService) {
        showCallBack(loadService, null);
    }

    public static void showNetErrorCallBack(LoadService loadService) {
        // The net-error text is shown in this layout as a plain tip.
        showCallBack(loadService, UIUtils.getString(R.string.plank_net_error));
    }
}
