/*
 * Full-width dialog that shows APK download progress through an ElasticDownloadView, with a text
 * button that dismisses it. A caller forwards download events to onStart, onProgress, onError and
 * onSuccess. The animOver flag gates progress: dismiss clears it, and the tasks posted 600 ms into
 * onStart set it again, so progress arriving while it is false is dropped. isForce decides whether
 * the button appears once the intro ends.
 */
package com.solnovio.home.checkupdate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.home.R;
import com.solnovio.home.view.ElasticDownloadView;

public class ApkDownloadDialog extends Dialog {

    private ElasticDownloadView elastic_download_view;
    private TextView tv_bg_download;
    /**
     * True lets onProgress update the view. It starts true, dismiss sets it false, and the delayed
     * tasks in onStart set it back.
     */
    private boolean animOver = true;
    private boolean force;

    public ApkDownloadDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views are looked up and wired before the root becomes the content view.
        View rootView = getLayoutInflater().inflate(R.layout.home_apk_download_dialog, null);
        initView(rootView);
        initEvent();
        super.setContentView(rootView);
    }

    private void initEvent() {
        // Only dismisses the dialog; no download is stopped here.
        tv_bg_download.setOnClickListener(view -> dismiss());
    }

    private void initView(View contentView) {
        elastic_download_view = (ElasticDownloadView) contentView.findViewById(R.id.elastic_download_view);
        tv_bg_download = contentView.findViewById(R.id.tv_bg_download);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        animOver = false;
    }

    public ApkDownloadDialog isForce(boolean force) {
        this.force = force;
        return this;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Makes the dialog as wide as the display in pixels.
        p.width = d.getWidth(); //宽度设置为屏幕
        getWindow().setAttributes(p);    //设置生效
        // Hidden until the delayed task in onStart decides its visibility.
        ViewTools.INVISIBLE(tv_bg_download);

        // Neither back nor outside touches close it; only the button, onError or onSuccess do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    /**
     * Shows the failed state, relabels the button "Close", then dismisses immediately.
     */
    public void onError() {
        if (elastic_download_view != null) {
            elastic_download_view.fail();
        }
        ViewTools.setText(tv_bg_download, "关闭");
        dismiss();
    }

    /**
     * The value is passed straight to the view, and the button is labelled for background download
     * on each accepted update.
     */
    public void onProgress(float value) {

        if (animOver) {
            if (elastic_download_view != null) {
                elastic_download_view.setProgress(value);
            }
            ViewTools.setText(tv_bg_download, "后台下载");
        }
    }

    /**
     * Runs when the dialog is shown and again when the download listener forwards a start, so the
     * intro may play twice. After 600 ms the button is shown, unless force is set.
     */
    @Override
    public void onStart() {
        if (elastic_download_view != null) {
            elastic_download_view.startIntro();

            elastic_download_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animOver = true;
                    if (force) {
                        ViewTools.INVISIBLE(tv_bg_download);
                    } else {
                        ViewTools.VISIBLE(tv_bg_download);
                    }
                }
            }, 600);


            elastic_download_view.postDelayed(() -> animOver = true, 600);
        }
    }

    /**
     * Hides the button, plays the success state, and dismisses 2000 ms later. Nothing happens if
     * the view was not found.
     */
    public void onSuccess() {
        if (elastic_download_view != null) {
            ViewTools.INVISIBLE(tv_bg_download);
            elastic_download_view.success();
            elastic_download_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 2000);
        }
    }

    public void setAnimOver() {
        this.animOver = true;
    }
}
