/*
 * A dialog fragment that shows the service terms prompt with three actions: cancel, accept, and a
 * link to the terms page. newInstance keeps the new fragment in a static field, and setCallBack
 * stores the listener in another static field and returns that kept fragment, so newInstance has
 * to run first for the chain to yield a fragment. The layout is inflated in onCreateView and its
 * buttons are wired in onActivityCreated. Accept records the user's acceptance, notifies the
 * callback if one is set, and closes the dialog. onDetach clears the stored callback.
 */
package com.solnovio.service.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterWeb;
import com.solnovio.common.globaldialog.GlobalDialogFragment;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;

/**
 * 服务协议弹窗
 */

public class ExpressDealDialog extends GlobalDialogFragment {
    /**
     * Static, so one listener is shared by every instance; setCallBack sets it and onDetach resets
     * it to null.
     */
    private static OnExpressDealDialogCallBack callBack;
    private View view;
    /**
     * The instance most recently made by newInstance, handed back by setCallBack.
     */
    private static ExpressDealDialog fragment;

    /**
     * 点击接口回调
     */
    public interface OnExpressDealDialogCallBack{
        void onExpressDealCB();
    }

    /**
     * 新建实例
     */
    public static ExpressDealDialog newInstance() {
        fragment = new ExpressDealDialog();
        return fragment;
    }

    /**
     * 设置点击事件回调
     */
    public static ExpressDealDialog setCallBack(OnExpressDealDialogCallBack callBack) {
        // Whatever newInstance stored last is returned, which is null if newInstance has not been
        // called yet.
        ExpressDealDialog.callBack = callBack;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView looks up buttons in the view that onCreateView stored, which is set by the time
        // onActivityCreated runs.
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.service_express_deal, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Without this the static field would keep pointing at the listener after the fragment is
        // gone.
        callBack = null;
    }

    /**
     * 初始化控件,设置监听器
     */
    private void initView() {
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is saved on the current user before the callback runs and before the
                // dialog closes.
                RouterLogin.getUserInfoService().getUser().updateAcceptExpressTerms(true);
                if (callBack != null) {
                    callBack.onExpressDealCB();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.service_deal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWebService service = RouterWeb.getWebService();
                // When no web service is available the tap does nothing, and the dialog stays
                // open.
                if (service == null) {
                    return;
                }
                // Opens the express terms page under a fixed title instead of the page's own
                // title, then closes the dialog.
                service.url(Constant.Express.EXPRESS_SERVICE_DEAL).setUseReceivedTitle(false).title("服务协议").jump();
                dismiss();
            }
        });
    }
}
