/*
 * Dispatches an incoming link to the matching handler. The constructor registers each host key
 * against a handler class name. handleIntent reads the link from the PROTOCOL_KEY extra or the
 * intent data and looks up the parsed host. findProtocolByKey creates the handler by reflection on
 * first use and caches the instance in the map. hasHandle is the static entry point for an
 * activity and builds a fresh dispatcher on each call, so that cache lasts only for one call;
 * onDestroy empties the map, after which no host resolves.
 */
package com.solnovio.home.smsprotocol;

import android.content.Intent;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;

public class SoonSmsProtocol {
    /**
     * Maps each host key to a pair of handler class name and a lazily created instance; the second
     * slot stays null until the first lookup.
     */
    private ArrayMap<String, Pair<String, ISmsProtocol>> mProtocolMap = new ArrayMap<>();

    public SoonSmsProtocol() {
        // Each registered class needs an accessible no-argument constructor, since
        // findProtocolByKey creates it with newInstance.
        addProtocol(SmsProtocol.WEB, SmsWebProtocol.class.getName());
        addProtocol(SmsProtocol.SEARCH, SmsSearchProtocol.class.getName());
        addProtocol(SmsProtocol.PACKAGE_DETAIL, SmsPackageDetailProtocol.class.getName());

        addProtocol(SmsProtocol.CHOICENESS_STORE, SmsChoicenessStoreProtocol.class.getName());
        addProtocol(SmsProtocol.CLASSIFY_COMMODITY, SmsClassifyCommodityProtocol.class.getName());
        addProtocol(SmsProtocol.CHOOSE_PRODUCTS_DIVISION, SmsChooseProductsDivisionProtocol.class.getName());
        addProtocol(SmsProtocol.SPECIAL_COMMODITY, SmsSpecialCommodityProtocol.class.getName());
        addProtocol(SmsProtocol.GOODS_DETAIL, SmsGoodsDetailProtocol.class.getName());
        addProtocol(SmsProtocol.MY_RIGHTS, SmsMyRightsProtocol.class.getName());
        addProtocol(SmsProtocol.DONGTAI_DETAIL, SmsDongTaiDetailProtocol.class.getName());
        addProtocol(SmsProtocol.TOPIC_DETAIL, SmsTopicDetailProtocol.class.getName());
        addProtocol(SmsProtocol.NEWS_DETAIL, SmsNewsDetailProtocol.class.getName());
        addProtocol(SmsProtocol.NOTICE_DETAIL, SmsNoticeDetailProtocol.class.getName());
        addProtocol(SmsProtocol.RIGHTS_DETAIL, SmsRightsDetailProtocol.class.getName());
        addProtocol(SmsProtocol.REPAIR_DETAIL, SmsRepairDetailProtocol.class.getName());
        addProtocol(SmsProtocol.ORDER_DETAIL, SmsOrderDetailProtocol.class.getName());
        addProtocol(SmsProtocol.WALLET_CARD, SmsWalletCardProtocol.class.getName());
        addProtocol(SmsProtocol.EXPRESS_LIST, SmsExpressListProtocol.class.getName());
        addProtocol(SmsProtocol.HOUSE_AUTH, SmsHouseAuthProtocol.class.getName());
    }


    private void addProtocol(String key, String clazz) {
        // First registration wins: a repeated key keeps its earlier class and is not replaced.
        if(!mProtocolMap.containsKey(key)){
            // No instance yet; one is created on the first lookup.
            mProtocolMap.put(key, Pair.create(clazz, null));
        }
    }

    /**
     * 查询业务
     */
    private ISmsProtocol findProtocolByKey(String key) {
        ISmsProtocol sms = null;
        // Empty or unregistered keys skip straight to returning null.
        if (StringUtils.isNotEmpty(key) && mProtocolMap.containsKey(key)) {
            Pair<String, ISmsProtocol> clazz = mProtocolMap.get(key);
            if (clazz != null) {
                try {
                    if (StringUtils.isNotEmpty(clazz.first)) {
                        if(clazz.second != null && clazz.second instanceof ISmsProtocol){
                            //避免重复实例化
                            sms = (ISmsProtocol)clazz.second;
                        }else {
                            // First use: load the class by name and instantiate it. A wrong name,
                            // a class that is not an ISmsProtocol, or a failing constructor throws
                            // and is caught below.
                            sms = (ISmsProtocol) Class.forName(clazz.first).newInstance();
                            // Replaces the pair so later lookups on this dispatcher reuse the
                            // instance.
                            mProtocolMap.put(key, Pair.create(clazz.first, sms));
                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed; the method then returns null and handleIntent
                    // reports the link as unhandled.
                    e.printStackTrace();
                }
            }
        }
        return sms;
    }

    /**
     * Returns true only if the activity passes ToolUtils.isNotFinish, has an intent carrying a
     * link, and a handler ran for that link.
     */
    public static boolean hasHandle(ActivityFrame activity) {
        if (ToolUtils.isNotFinish(activity) && activity.getIntent() != null) {
            // Without the extra or a data URI there is no link, so no dispatcher is built.
            if(activity.getIntent().hasExtra(SmsProtocol.PROTOCOL_KEY) || activity.getIntent().getData() != null) {
                // A new dispatcher on each call means handlers are instantiated again every time.
                return new SoonSmsProtocol().handleIntent(activity, activity.getIntent());
            }
        }
        return false;
    }

    public boolean handleIntent(ActivityFrame activity, Intent intent) {
        UrlParser parser = null;
        // The extra takes precedence: when both the extra and a data URI exist, only the extra is
        // parsed.
        if (intent.hasExtra(SmsProtocol.PROTOCOL_KEY)) {
            parser = new UrlParser(intent.getStringExtra(SmsProtocol.PROTOCOL_KEY));
        } else if (intent.getData() != null) {
            parser = new UrlParser(intent.getDataString());
        }

        if (parser != null && StringUtils.isNotEmpty(parser.getHost())) {
            if (mProtocolMap != null && mProtocolMap.containsKey(parser.getHost())) {
                ISmsProtocol macroProtocol = findProtocolByKey(parser.getHost());
                if (macroProtocol != null) {
                    macroProtocol.handleUrl(activity, parser);
                    // true means a handler was found and its handleUrl returned, even if that
                    // handler ignored the link for missing parameters.
                    return true;
                }
            }
        }
        // Reached when there is no link, an empty host, an unknown host, or a handler that could
        // not be created.
        return false;
    }


    /**
     * After this the map is empty, so handleIntent on this instance returns false for every link.
     */
    public void onDestroy() {
        if(mProtocolMap != null){
            mProtocolMap.clear();
        }
    }
}
