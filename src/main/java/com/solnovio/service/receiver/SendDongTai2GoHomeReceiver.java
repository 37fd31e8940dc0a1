/*
 * Listens for seven in-app broadcast actions and turns each into a call on a public hook method
 * whose body is empty here, so an overriding subclass supplies the behavior. A caller first calls
 * register, which builds an IntentFilter through getActionFilter and registers this instance with
 * the given Context. onReceive then dispatches each matching broadcast by its action, and
 * unRegister detaches the instance from the Context it was registered with. The action strings are
 * public constants, so senders can build Intents that match the filter.
 */
package com.solnovio.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

@Deprecated
public class SendDongTai2GoHomeReceiver extends BroadcastReceiver {

    //更新小红点和消息数量的广播
    public static final String SEND_MESSAGE_NUM_UPDATE_REFRESH_VIEW = "send_message_num_update_refresh_view";

    //地址选择结果的广播
    public static final String SEND_ADDRESS_CHOOSE_LOCATION = "send_address_choose_location";

    //关闭发布界面的广播
    public static final String SEND_CLOSE_RELEASE_PAGER = "send_close_release_pager";

    //刷新界面的广播
    public static final String SEND_REFRESH_PAGER = "send_refresh_pager";

    //修改用户等级的广播
    public static final String USER_LEVEL_CHANGE = "user_level_change";

    /**
     * Mutates and returns the passed filter. The seven actions added here must stay in step with
     * the branches in onReceive: an action missing here is never delivered, and one missing there
     * is delivered but ignored.
     */
    private IntentFilter getActionFilter(IntentFilter intentFilter) {
        intentFilter.addAction("send_dong_tai_2_go_home");
        intentFilter.addAction("send_change_current_auth_state_view");
        intentFilter.addAction(SEND_MESSAGE_NUM_UPDATE_REFRESH_VIEW);
        intentFilter.addAction(SEND_ADDRESS_CHOOSE_LOCATION);
        intentFilter.addAction(SEND_CLOSE_RELEASE_PAGER);
        intentFilter.addAction(SEND_REFRESH_PAGER);
        intentFilter.addAction(USER_LEVEL_CHANGE);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch checks for null itself, so a null Intent falls through every branch and does
        // nothing, as does any unlisted action. setAddressDate, refresh and changeUserLevel
        // receive the Intent so their overrides can read its extras.
        if (intent != null && "send_dong_tai_2_go_home".equals(intent.getAction())) {
            goHome2Up();
        }else if(intent != null && "send_change_current_auth_state_view".equals(intent.getAction())){
            resetCurrentAuthState();
        }else if(intent != null && SEND_MESSAGE_NUM_UPDATE_REFRESH_VIEW.equals(intent.getAction())){
            resetNotifyAndMessageNumUpdateView();
        }else if(intent != null && SEND_ADDRESS_CHOOSE_LOCATION.equals(intent.getAction())){
            setAddressDate(intent);
        }else if(intent != null && SEND_CLOSE_RELEASE_PAGER.equals(intent.getAction())){
            closeReleasePager();
        }else if(intent != null && SEND_REFRESH_PAGER.equals(intent.getAction())){
            refresh(intent);
        }else if (intent != null && USER_LEVEL_CHANGE.equals(intent.getAction())){
            changeUserLevel(intent);
        }
    }

    /**
     * 回到首页
     */
    public void goHome2Up(){

    }

    /**
     * 更新认证状态的view
     */
    public void resetCurrentAuthState(){

    }

    /**
     * 更新通知和消息的HomeView
     */
    public void resetNotifyAndMessageNumUpdateView(){

    }

    /**
     * 重置通知和消息的数量
     */
    public void resetNotifyAndMessageNum(){

    }

    /**
     * 设置地址信息
     */
    public void setAddressDate(Intent intent){

    }

    /**
     * 关闭发布页面
     */
    public void closeReleasePager(){

    }

    /**
     * 刷新页面数据
     */
    public void refresh(Intent intent){

    }

    /**
     * 修改用户等级
     */
    public void changeUserLevel(Intent intent){

    }

    /**
     * 注册广播
     */
    public void register(Context context, int priority) {
        IntentFilter intentFilter = new IntentFilter();
        // Priority only matters for ordered broadcasts, where receivers with higher values are
        // called first.
        intentFilter.setPriority(priority);
        getActionFilter(intentFilter);
        registerInApp(context, intentFilter);
    }

    private void registerInApp(Context context, IntentFilter intentFilter) {
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts sent by
        // other apps are not delivered to it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }

    public void unRegister(Context context){
        // Throws IllegalArgumentException if this instance is not currently registered with the
        // context, so call it once for each successful register.
        context.unregisterReceiver(this);
    }

    /**
     * 注册广播
     */
    public void register(Context context) {
        // Same as the priority overload, but the filter keeps its default priority.
        IntentFilter intentFilter = new IntentFilter();
        getActionFilter(intentFilter);
        registerInApp(context, intentFilter);
    }

}
