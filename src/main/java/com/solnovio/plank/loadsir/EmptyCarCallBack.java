/*
 * Same empty-state flow as EmptyCallBack, but on the car layout, and its Transport also wires the
 * round button to open the home page through the router's home service. getTransport sets the
 * margin, tip and picture as EmptyCallBack does. The show methods route through the showCallBack
 * overloads, which do nothing for a null LoadService.
 */
package com.solnovio.plank.loadsir;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.ui.factory.ViewTools;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;
import com.solnovio.plank.R;
import com.solnovio.plank.router.service.IHomeService;

public class EmptyCarCallBack extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.plank_load_sir_empty_car;
    }

    public static Transport getTransport(String tip, int picRes, int topMargin) {
        return (context, view) -> {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.rootLayout);
            // A positive margin shifts the content down and centres it only horizontally; zero or
            // less centres it both ways. Example: topMargin 80 sets the params' topMargin to 80.
            // The cast requires a FrameLayout parent.
            if (topMargin > 0) {
                FrameLayout.LayoutParams lytPrm = (FrameLayout.LayoutParams) layout.getLayoutParams();
                lytPrm.topMargin = topMargin;
                layout.setLayoutParams(lytPrm);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                layout.setGravity(Gravity.CENTER);
            }

            TextView empty_textview = (TextView) view.findViewById(R.id.emptyTv);
            // A null or empty tip falls back to the generic empty-tip string.
            if (StringUtils.isNotEmpty(tip)) {
                ViewTools.setText(empty_textview, tip);
            } else {
                ViewTools.setText(empty_textview, R.string.plank_empty_tip);
            }

            ImageView ivPic = (ImageView) view.findViewById(R.id.emptyImg);
            // picRes 0 selects the default placeholder picture.
            if (picRes != 0) {
                ViewTools.setImageResource(ivPic, picRes);
            } else {
                ViewTools.setImageResource(ivPic, R.drawable.plank_tongyong_pic_normal);
            }
            //跳转首页
            ViewTools.setOnClickListener(view.findViewById(R.id.roundButton), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the router returns no home service, the click does nothing; otherwise it
                    // passes 1 to jumpHomePage.
                    IHomeService homeService = RouterHome.getHomeService();
                    if (homeService != null) {
                        homeService.jumpHomePage(1);
                    }
                }
            });
        };
    }

    /**
     *	显示结果
     */
    public static void showCallBack(LoadService loadService, final String tip, final int pic, final int topMargin) {
        if (loadService != null) {
            loadService.setCallBack(EmptyCarCallBack.class, getTransport(tip, pic, topMargin));
            loadService.showCallback(EmptyCarCallBack.class);
        }
    }

    public static void showEmpty(LoadService loadService) {
        // A null tip gives the generic empty string; the other three-argument calls also end with
        // margin 0.
        showCallBack(loadService, null, R.drawable.plank_tongyong_pic_normal);
    }

    public static void showEmpty(LoadService loadService, String tip) {
        showCallBack(loadService, tip, R.drawable.plank_tongyong_pic_normal);
    }

    public static void showError(LoadService loadService, String tip) {
        showCallBack(loadService, tip, R.drawable.plank_tongyong_pic_normal);
    }

    public static void showError(LoadService loadService, String tip, int topMargin) {
        // The only preset that carries a top margin into the Transport.
        showCallBack(loadService, tip, R.drawable.plank_tongyong_pic_normal, topMargin);
    }

    public static void showCallBack(LoadService loadService, final String tip, final int pic) {
        if (loadService != null) {
            // Margin 0 makes the Transport take the centred branch.
            loadService.setCallBack(EmptyCarCallBack.class, getTransport(tip, pic, 0));
            loadService.showCallback(EmptyCarCallBack.class);
        }
    }
}
