/*
 * Handles the toOrderList protocol by opening the order home on the tab chosen by the type
 * parameter.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterOrder;
import com.solnovio.web.SoonWebController;

public class ProtocolToOrderList extends NativeApiProtocol{

    @Override
    public String host() {
        return "toOrderList";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        // Types 1 to 4 select the pending payment, pending shipment, pending receipt and pending
        // review tabs; 0 from a missing parameter, or any other value such as 5, opens the
        // all-orders tab.
        int type = uri.getIntParamOrZero("type");
        if(type == 1){
            RouterOrder.jumpOrderHome("待付款").navigation();
        }else if(type == 2){
            RouterOrder.jumpOrderHome("待发货").navigation();
        }else if(type == 3){
            RouterOrder.jumpOrderHome("待收货").navigation();
        }else if(type == 4){
            RouterOrder.jumpOrderHome("待评价").navigation();
        }else{
            RouterOrder.jumpOrderHome("全部").navigation();
        }
    }

    /**
     * 获取协议key
     */
    public static String key(){
        return "nativeapitoOrderList";
    }
}
