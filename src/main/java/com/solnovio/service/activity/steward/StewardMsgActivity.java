/*
 * Lists the user's notifications page by page, 20 per page, in a pull-to-refresh list. A tapped
 * notification is routed by its type code to a post detail, the express list, certification pages
 * or a web page. Refresh always requests page 1 and replaces the list; load-more requests the page
 * after pageNum and appends it. For express notices the user must first accept terms through a
 * dialog, whose callback records acceptance on the server before opening the express list.
 * Returning from that list with RESULT_OK updates the express red-point state.
 */
package com.solnovio.service.activity.steward;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.solnovio.common.redpoint.RedPointOptional;
import com.solnovio.common.refresh.JianYeRefreshHeader;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IWebService;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.service.R;
import com.solnovio.service.activity.steward.binder.AllMsgProvider;
import com.solnovio.service.dialog.ExpressDealDialog;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.ExpressStatus;
import com.solnovio.service.oldBean.StewardMsgBean;
import com.solnovio.service.oldutils.ListUtils;
import com.solnovio.service.router.InnerServiceRouter;

/**
 * 全部通知
 */
@Route(path = "/service/activity_stewardmsg")
public class StewardMsgActivity extends ActivityFrame implements OnRefreshLoadMoreListener, OnItemClickListener<StewardMsgBean.Message>, ExpressDealDialog.OnExpressDealDialogCallBack {


    @BindView(R.id.stewardMsg_recy)
    RecyclerView stewardMsgRecy;
    @BindView(R.id.stewardMsg_layout)
    YiJiaSmartRefreshLayout stewardMsgLayout;
    private Items buff;
    private MultiTypeAdapter mAdapter;
    /**
     * Sent as pageSize with every message request.
     */
    private final int pageSize = 20;
    /**
     * The last page shown. It is reset to 1 on refresh and raised by one only after a non-empty
     * load-more page. Example: after a refresh pageNum is 1, load-more asks for page 2, and a
     * non-empty reply makes it 2, so the next load-more asks for page 3.
     */
    private int pageNum = 1;
    @BindView(R.id.empty)
    LinearLayout empty;
    /**
     * 物业服务id
     */
    private String expressServiceId;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_stewardmsg;
    }


    /**
     * The adapter works on its own Items list; what is shown is replaced or extended through
     * mAdapter.refresh and addAll in initMessage.
     */
    public void initRecy() {
        buff = new Items();
        stewardMsgRecy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiTypeAdapter<>(new Items());
        mAdapter.register(StewardMsgBean.Message.class, new AllMsgProvider().setOnItemClickListener(this));
        stewardMsgRecy.setAdapter(mAdapter);
    }

    @Override
    public void onInitStart() {
        // Views are bound here, so every use of a bound field has to come after this call.
        ButterKnife.bind(this);
        setTitleBarText("全部通知");
        setRightTextVisible(false);

        initRecy();
        stewardMsgLayout.setRefreshHeader(new JianYeRefreshHeader(getActivity()));
        //首次加载
        stewardMsgLayout.autoRefresh();
        stewardMsgLayout.setOnRefreshLoadMoreListener(this);
        stewardMsgLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
    }


    /**
     * Loads page tempNum and closes the indicator that matches it: 1 is treated as a refresh and
     * any other value as load-more. With no user logged in, nothing is requested and the indicator
     * is simply closed.
     */
    private void initMessage(final int tempNum) {
        if (RouterLogin.getUserInfoService().isLogin()){
            SimpleRequest request = new SimpleRequest();
            request.put("pageNo", tempNum);
            request.put("pageSize", pageSize);
            AsyncDataCenter.getkindsMessage(this, request, new OnLoadListener<StewardMsgBean>() {
              @Override
              public void onSuccess(StewardMsgBean bean) {
                  // A missing or empty list on page 1 clears the adapter and shows the empty view.
                  // On a later page it marks that there is no more data, which stops further
                  // load-more.
                  if (bean != null && !ListUtils.isEmpty(bean.list)) {
                      if (tempNum == 1) {
                          mAdapter.refresh(bean.list);
                          stewardMsgLayout.finishRefresh();
                      } else {
                          // Advanced only here, after a page has actually arrived, so a failed
                          // load-more asks for the same page again next time.
                          pageNum++;
                          mAdapter.addAll(bean.list);
                          stewardMsgLayout.finishLoadMore();
                      }
                      empty.setVisibility(View.GONE);
                  } else {
                      if (tempNum == 1) {
                          mAdapter.refresh(new Items());
                          stewardMsgLayout.finishRefresh();
                          empty.setVisibility(View.VISIBLE);
                      } else {
                          stewardMsgLayout.finishLoadMoreWithNoMoreData();
                      }
                  }
              }

              @Override
              public void onError(int code, String msg) {
                  super.onError(code, msg);
                  // Errors only close the indicator; the list and pageNum stay as they were.
                  if (tempNum == 1) {
                      stewardMsgLayout.finishRefresh();
                  } else {
                      stewardMsgLayout.finishLoadMore();
                  }

              }
          });
        } else if (tempNum == 1) {
            stewardMsgLayout.finishRefresh();
        } else {
            stewardMsgLayout.finishLoadMore();
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        initMessage(pageNum + 1);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting first makes the following load-more start from page 2.
        pageNum = 1;
        initMessage(pageNum);

    }

    @Override
    public void onItemClick(int position, StewardMsgBean.Message message) {
        // Dispatches on the message type string; a null type and types not listed here are ignored.
        if (message.messageType == null) {
            return;
        }
        switch (message.messageType) {
            //点击该条跳转到该条的动态详情
            case "2001":
                // postId must be numeric text, or Integer.parseInt throws NumberFormatException.
                if (message.extra != null && !TextUtils.isEmpty(message.extra.postId)) {
                    InnerServiceRouter.jumpDongTaiDetails(Integer.parseInt(message.extra.postId), null, null);
                }
                break;
            //点击提示进入借件列表
            case "1401":
                if (message.extra != null && !TextUtils.isEmpty(message.extra.expressNum)) {
                    // Kept for requestMessData, which runs after the express list returns.
                    expressServiceId = message.extra.expressNum;
                    //判断是该用户是否已经接受了免责条约
                    if (!RouterLogin.getUserInfoService().getUser().acceptExpressTerms) {
                        // The dialog reports back through onExpressDealCB, which records
                        // acceptance on the server and only then opens the express list.
                        ExpressDealDialog.newInstance().setCallBack(this).show(getSupportFragmentManager(), "expressdeal");
                    } else {
                        // Request code 2017 ties this launch to the red-point update in
                        // onActivityResult.
                        EasyRouter.build("/service/activity_main_list_express").navigation(this, 2017);
                    }
                }
                break;
            //点击提示
            case "1805":
                RouterUserCenter.mineOwerCertification().navigation();
                break;
            //点击提示
            case "1806":
                RouterUserCenter.minePropertyInfoApply().navigation();
                break;
            //点击提示 进入h5
            case "1807":
                IWebService webService = RouterWeb.getWebService();
                if (webService != null && message.extra != null) {
                    webService.url(message.extra.url).accessToken().jump();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is acted on; backing out of the express list without it changes
        // nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            //借件返回
            case 2017:
                requestMessData();
                break;
        }
    }
    /**
     * 物业服务点击 是否有快递、快递红点服务
     */
    private void requestMessData() {
        // Express status is fetched only when the current org status is at least 2; otherwise the
        // red point is left as it is.
        if (RouterLogin.getUserInfoService().getCurrentOrgStatus() >= 2) {
            AsyncDataCenter.getExpressStatus(this, SimpleRequest.get(), new OnLoadListener<ExpressStatus>() {
                @Override
                public void onSuccess(ExpressStatus bean) {
                    // Skipped when isNotFinish reports the activity as finished, and also when the
                    // reply is null.
                    if (ToolUtils.isNotFinish(getActivity()) && bean != null) {
                        RedPointOptional.clickService(String.valueOf(expressServiceId), bean.ishaveExpress);
                    }
                }
            });
        }
    }

    /**
     * Records the user's acceptance of the express terms while a loading indicator is shown. Only
     * on success does it open the express list with request code 2017, so a failure leaves the
     * user on this screen.
     */
    private void requestAcceptExpressState() {
        AsyncDataCenter.acceptExpressState(getActivity(), SimpleRequest.get(), new OnLoadListener<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(String bean) {
                EasyRouter.build("/service/activity_main_list_express").navigation(getActivity(), 2017);
            }
        });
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
    public void onExpressDealCB() {
        requestAcceptExpressState();
    }
}
