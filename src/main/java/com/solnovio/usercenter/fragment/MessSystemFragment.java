/*
 * Shows the paged list of system messages, with pull-to-refresh and load-more. Both loads share
 * one PageRequest: onLoadData resets it to the first page and replaces the list, and
 * onLoadMoreData advances it and appends the new page, moving it back when a page fails.
 * Long-pressing a message asks for confirmation and then deletes it on the server. Deleting a
 * message, or marking all messages read, reloads the list from the first page.
 */
package com.solnovio.usercenter.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemLongClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.loadsir.EmptyCallBack;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.MessageBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.provider.MineSystemMessageProvider;

public class MessSystemFragment extends FragmentRefreshList {

    /**
     * This is the page cursor shared by first-page and load-more requests; its page size is set to
     * 20 when the fragment first becomes visible.
     */
    private PageRequest pageRequest = new PageRequest();

    /**
     * Opens a two-button confirmation dialog. Both buttons dismiss the dialog first, and only the
     * confirm button calls removeItemMess.
     */
    private void createDialog(String messId){
        DialogIos.create(activity().getSupportFragmentManager())
                .message("确定要删除吗？")
                .left("取消", (dialog, position) -> dialog.dismiss())
                .right("确定", (dialog, position) -> {
                    dialog.dismiss();
                    removeItemMess(messId);
                }).show();
    }

    /**
     * The row is not removed locally. After the server accepts the deletion, the whole list is
     * fetched again, which also resets paging.
     */
    private void removeItemMess(String messId){
        UserCenterApiCup.get().removeItemMess(activity(), new SimpleRequest()
                .put("messageId", messId), new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result) {
                //刷新数据
                onLoadData();
            }
        });
    }


    /**
     * 一键已读
     */
    public void changeMessAllRead(){
        // As with deletion, success triggers a full first-page reload, so every row picks up its
        // read state from the server.
        UserCenterApiCup.get().getMessageAllRead(activity(), new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result) {
                //刷新数据
                onLoadData();
            }
        });
    }

    private void setEmptyBg() {
        // mLoadService may be null, and in that case no empty state is shown.
        if (null != mLoadService) {
            EmptyCallBack.showCallBack(mLoadService, "暂无消息", R.drawable.usercenter_mine_system_message_empty);
        }
    }


    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.mess_sys_fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        pageRequest.setPageSize(20);
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {
    }

    @Override
    public int getSmartRefreshLayoutID() {
        return R.id.smartRefresh;
    }

    @Override
    public int getSwipeRecyclerViewID() {
        return R.id.rv_items;
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        adapter.register(MessageBean.Message.class, new MineSystemMessageProvider(activity())
                .setOnItemLongClickListener(new OnItemLongClickListener<MessageBean.Message>() {
                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder holder, int position, MessageBean.Message message) {
                        createDialog(message.messageId);
                    }
                }));
    }


    @Override
    public void onLoadData() {
        loading();

        pageRequest.firstPage();
        UserCenterApiCup.get().requestMineSystemMessage(getLifecycle(), pageRequest, new OnLoadListener<MessageBean>() {
            @Override
            public void onError(int code, String msg) {
                setEmptyBg();
            }

            @Override
            public void onSuccess(MessageBean result) {
                // A request error, a null body and an empty list all end in the same empty-state
                // view.
                if (result == null || result.list.isEmpty()) {
                    setEmptyBg();
                } else {
                    loadSuccess(result);
                }
            }
        });
    }


    public void loadSuccess(MessageBean result) {
        // refresh replaces the adapter contents, so a reload after a delete or mark-read does not
        // stack on top of old pages.
        Items items = new Items();
        items.addAll(result.list);
        getAdapter().refresh(items);

        firstLoadSuccess();
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();

        // Example: after the first page, the cursor moves on to the second page. If that request
        // fails, prePage moves it back, so the next load-more asks for the second page again.
        pageRequest.nextPage();

        UserCenterApiCup.get().requestMineSystemMessage(getLifecycle(), pageRequest, new OnLoadListener<MessageBean>() {
            @Override
            public void onError(int code, String msg) {
                loadMoreError(msg);
                pageRequest.prePage();
            }

            @Override
            public void onSuccess(MessageBean result) {
                if (null != result && result.list.size() > 0) {
                    getAdapter().addAll(result.list);
                    loadMoreSuccess(result.list);
                } else {
                    // A null or empty page is reported by passing null instead of a list.
                    loadMoreSuccess(null);
                }
            }
        });
    }

}
