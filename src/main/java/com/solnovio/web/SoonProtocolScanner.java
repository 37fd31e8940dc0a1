/*
 * Maps string keys to IWebProtocol handlers. Each map value is a raw Pair whose first is the
 * handler's class name and whose second is null or an already built instance. getProtocol fills a
 * fresh map with the built-in handlers by class name only, and putTitleProtocol adds a ready
 * instance. findProtocolByKey resolves a key, creating a missing instance by reflection and
 * storing it back into the same map. The map is the only state, so an instance is reused only when
 * the same map is passed to later lookups.
 */
package com.solnovio.web;

import androidx.core.util.Pair;

import com.dorvilin.base.utils.StringUtils;
import com.solnovio.web.interfaces.IWebProtocol;
import com.solnovio.web.protocol.ProtocalCertification;
import com.solnovio.web.protocol.ProtocalPointEvent;
import com.solnovio.web.protocol.ProtocolActivateComplete;
import com.solnovio.web.protocol.ProtocolAiOuNewWorkerState;
import com.solnovio.web.protocol.ProtocolBindComplete;
import com.solnovio.web.protocol.ProtocolCallAiOuVideo;
import com.solnovio.web.protocol.ProtocolCheckExistMap;
import com.solnovio.web.protocol.ProtocolClosePage;
import com.solnovio.web.protocol.ProtocolClosePromise;
import com.solnovio.web.protocol.ProtocolCurrentPosition;
import com.solnovio.web.protocol.ProtocolGetUserInfo;
import com.solnovio.web.protocol.ProtocolLanYa;
import com.solnovio.web.protocol.ProtocolLinkToDetail;
import com.solnovio.web.protocol.ProtocolOpenCamera;
import com.solnovio.web.protocol.ProtocolOpenCommunication;
import com.solnovio.web.protocol.ProtocolOpenGoodsEvaluation;
import com.solnovio.web.protocol.ProtocolOpenMap;
import com.solnovio.web.protocol.ProtocolOpenMiniProgram;
import com.solnovio.web.protocol.ProtocolOpenNewPage;
import com.solnovio.web.protocol.ProtocolOpenView;
import com.solnovio.web.protocol.ProtocolQrCode;
import com.solnovio.web.protocol.ProtocolServicePromise;
import com.solnovio.web.protocol.ProtocolShowImg;
import com.solnovio.web.protocol.ProtocolThirdVideo;
import com.solnovio.web.protocol.ProtocolToAccount;
import com.solnovio.web.protocol.ProtocolToActiveDetail;
import com.solnovio.web.protocol.ProtocolToAuth;
import com.solnovio.web.protocol.ProtocolToAuthMsg;
import com.solnovio.web.protocol.ProtocolToBuyPackageList;
import com.solnovio.web.protocol.ProtocolToChooseLife;
import com.solnovio.web.protocol.ProtocolToCustomService;
import com.solnovio.web.protocol.ProtocolToForward;
import com.solnovio.web.protocol.ProtocolToGoodsCar;
import com.solnovio.web.protocol.ProtocolToGoodsDetail;
import com.solnovio.web.protocol.ProtocolToGoodsList;
import com.solnovio.web.protocol.ProtocolToHomeChose;
import com.solnovio.web.protocol.ProtocolToLogin;
import com.solnovio.web.protocol.ProtocolToLoginMsg;
import com.solnovio.web.protocol.ProtocolToMain;
import com.solnovio.web.protocol.ProtocolToMemberPackage;
import com.solnovio.web.protocol.ProtocolToMyResList;
import com.solnovio.web.protocol.ProtocolToMyRights;
import com.solnovio.web.protocol.ProtocolToNewsDetail;
import com.solnovio.web.protocol.ProtocolToNoticeDetail;
import com.solnovio.web.protocol.ProtocolToOpenLive;
import com.solnovio.web.protocol.ProtocolToOrderConfirm;
import com.solnovio.web.protocol.ProtocolToOrderDetail;
import com.solnovio.web.protocol.ProtocolToOrderList;
import com.solnovio.web.protocol.ProtocolToPackageInfo;
import com.solnovio.web.protocol.ProtocolToPay;
import com.solnovio.web.protocol.ProtocolToRedBag;
import com.solnovio.web.protocol.ProtocolToRegist;
import com.solnovio.web.protocol.ProtocolToRightsClassify;
import com.solnovio.web.protocol.ProtocolToRightsDetails;
import com.solnovio.web.protocol.ProtocolToRightsPackage;
import com.solnovio.web.protocol.ProtocolToSetPwd;
import com.solnovio.web.protocol.ProtocolToShare;
import com.solnovio.web.protocol.ProtocolToSquare;
import com.solnovio.web.protocol.ProtocolToStoreGoodsList;
import com.solnovio.web.protocol.ProtocolToUserInfo;
import com.solnovio.web.protocol.ProtocolUpdateApp;
import com.solnovio.web.protocol.ProtocolUpdateCartCount;
import com.solnovio.web.protocol.ProtocolUseAlbum;
import com.solnovio.web.protocol.ProtocolUseBrowser;
import com.solnovio.web.protocol.ProtocolUseCamera;
import com.solnovio.web.protocol.ProtocolUsePhone;
import com.solnovio.web.protocol.ProtocolVideoPlay;
import com.solnovio.web.protocol.ProtocolVideoStreamPlay;

import java.util.HashMap;
import java.util.Map;

public class SoonProtocolScanner {

    /**
     * Returns the handler for key, or null when the key is missing, is mapped to null, has an
     * empty class name, or names a class that cannot be created and cast. The map argument is
     * modified on a first successful creation.
     */
    public static IWebProtocol findProtocolByKey(Map<String, Pair> protocols, String key) {
        IWebProtocol protocol = null;
        // containsKey is checked first, but a key mapped to a null Pair still passes it, hence the
        // null check below.
        if(protocols.containsKey(key)) {
            Pair pair = protocols.get(key);
            if(pair != null) {
                try {
                    // pair is raw, so first is cast to String; a non-String value throws
                    // ClassCastException, which the catch turns into a null result.
                    if(StringUtils.isNotEmpty((String) pair.first)) {
                        // A cached instance, from putTitleProtocol or an earlier lookup, is
                        // returned without reflection. A null second, the state putProtocol
                        // leaves, takes the creation branch.
                        if (pair.second != null && (pair.second instanceof IWebProtocol)) {
                            protocol = (IWebProtocol)pair.second;
                        }else{
                            // instantiate lazily and cache the instance for later lookups
                            protocol = (IWebProtocol) Class.forName((String) pair.first).newInstance();
                            // Writing back a new Pair with the same class name replaces the
                            // name-only entry. The next lookup of this key then takes the branch
                            // above and gets the same object; the cache lives only in this map.
                            protocols.put(key, Pair.create(pair.first, protocol));
                        }
                    }
                } catch (Exception e) {
                    // Reflection needs a public no-argument constructor and a class that
                    // implements IWebProtocol. Any failure is only printed: protocol stays null
                    // and the entry keeps its null second, so each later lookup for this key tries
                    // creation again.
                    e.printStackTrace();
                }
            }
        }
        return protocol;
    }

    /**
     * Builds a new map on every call, so instances cached by findProtocolByKey in one map are not
     * seen through another. Nothing is instantiated here; only class names are stored.
     */
    public static Map<String, Pair> getProtocol() {
        Map<String, Pair> protocols = new HashMap<>();
        // Each key comes from the handler class's static key(). findProtocolByKey later looks up
        // that exact string, so the key and the class name on a line must belong to the same
        // handler.
        putProtocol(protocols, ProtocolOpenCamera.key(), ProtocolOpenCamera.class.getName());
        putProtocol(protocols, ProtocolUseCamera.key(), ProtocolUseCamera.class.getName());
        putProtocol(protocols, ProtocolUseAlbum.key(), ProtocolUseAlbum.class.getName());
        putProtocol(protocols, ProtocolUsePhone.key(), ProtocolUsePhone.class.getName());
        putProtocol(protocols, ProtocolUseBrowser.key(), ProtocolUseBrowser.class.getName());
        putProtocol(protocols, ProtocolToLogin.key(), ProtocolToLogin.class.getName());
        putProtocol(protocols, ProtocolToLoginMsg.key(), ProtocolToLoginMsg.class.getName());
        putProtocol(protocols, ProtocolToAuth.key(), ProtocolToAuth.class.getName());
        putProtocol(protocols, ProtocolToCustomService.key(), ProtocolToCustomService.class.getName());
        putProtocol(protocols, ProtocolToAuthMsg.key(), ProtocolToAuthMsg.class.getName());
        putProtocol(protocols, ProtocolToUserInfo.key(), ProtocolToUserInfo.class.getName());
        putProtocol(protocols, ProtocolToActiveDetail.key(), ProtocolToActiveDetail.class.getName());
        putProtocol(protocols, ProtocolToGoodsList.key(), ProtocolToGoodsList.class.getName());
        putProtocol(protocols, ProtocolToGoodsDetail.key(), ProtocolToGoodsDetail.class.getName());
        putProtocol(protocols, ProtocolToNewsDetail.key(), ProtocolToNewsDetail.class.getName());
        putProtocol(protocols, ProtocolToNoticeDetail.key(), ProtocolToNoticeDetail.class.getName());
        putProtocol(protocols, ProtocolToPay.key(), ProtocolToPay.class.getName());
        putProtocol(protocols, ProtocolToShare.key(), ProtocolToShare.class.getName());
        putProtocol(protocols, ProtocolToAccount.key(), ProtocolToAccount.class.getName());
        putProtocol(protocols, ProtocolOpenView.key(), ProtocolOpenView.class.getName());
        putProtocol(protocols, ProtocolLinkToDetail.key(), ProtocolLinkToDetail.class.getName());
        putProtocol(protocols, ProtocolVideoPlay.key(), ProtocolVideoPlay.class.getName());
        putProtocol(protocols, ProtocolVideoStreamPlay.key(),ProtocolVideoStreamPlay.class.getName());
        putProtocol(protocols, ProtocalCertification.key(),ProtocalCertification.class.getName());
        putProtocol(protocols, ProtocolClosePage.key(),ProtocolClosePage.class.getName());
        putProtocol(protocols, ProtocolBindComplete.key(),ProtocolBindComplete.class.getName());
        putProtocol(protocols, ProtocolActivateComplete.key(),ProtocolActivateComplete.class.getName());
        putProtocol(protocols, ProtocolOpenCommunication.key(),ProtocolOpenCommunication.class.getName());
        putProtocol(protocols, ProtocolQrCode.key(),ProtocolQrCode.class.getName());
        putProtocol(protocols, ProtocolToOpenLive.key(),ProtocolToOpenLive.class.getName());
        putProtocol(protocols, ProtocolToHomeChose.key(),ProtocolToHomeChose.class.getName());
        putProtocol(protocols, ProtocolToStoreGoodsList.key(),ProtocolToStoreGoodsList.class.getName());
        putProtocol(protocols, ProtocolToSetPwd.key(),ProtocolToSetPwd.class.getName());
        putProtocol(protocols, ProtocolCurrentPosition.key(),ProtocolCurrentPosition.class.getName());
        putProtocol(protocols, ProtocolUpdateApp.key(),ProtocolUpdateApp.class.getName());
        putProtocol(protocols, ProtocolServicePromise.key(),ProtocolServicePromise.class.getName());
        putProtocol(protocols, ProtocolClosePromise.key(),ProtocolClosePromise.class.getName());
        putProtocol(protocols, ProtocolToGoodsCar.key(),ProtocolToGoodsCar.class.getName());
        putProtocol(protocols, ProtocolUpdateCartCount.key(),ProtocolUpdateCartCount.class.getName());
        putProtocol(protocols, ProtocolToOrderConfirm.key(),ProtocolToOrderConfirm.class.getName());
        putProtocol(protocols, ProtocolOpenGoodsEvaluation.key(),ProtocolOpenGoodsEvaluation.class.getName());
        putProtocol(protocols, ProtocolGetUserInfo.key(),ProtocolGetUserInfo.class.getName());
        putProtocol(protocols, ProtocolToRegist.key(),ProtocolToRegist.class.getName());
        putProtocol(protocols, ProtocolCheckExistMap.key(),ProtocolCheckExistMap.class.getName());
        putProtocol(protocols, ProtocolOpenMap.key(),ProtocolOpenMap.class.getName());
        putProtocol(protocols, ProtocolShowImg.key(),ProtocolShowImg.class.getName());
        putProtocol(protocols, ProtocolLanYa.key(),ProtocolLanYa.class.getName());
        putProtocol(protocols, ProtocolThirdVideo.key(),ProtocolThirdVideo.class.getName());
        // The fully qualified ProtocolOpenMiniProgram and the imported one are the same class, so
        // the key and class name match as on every other line.
        putProtocol(protocols, com.solnovio.web.protocol.ProtocolOpenMiniProgram.key(),ProtocolOpenMiniProgram.class.getName());
        putProtocol(protocols, ProtocolToForward.key(),ProtocolToForward.class.getName());
        putProtocol(protocols, ProtocolToMain.key(),ProtocolToMain.class.getName());
        putProtocol(protocols, ProtocolToRightsPackage.key(),ProtocolToRightsPackage.class.getName());
        putProtocol(protocols, ProtocolToMyRights.key(),ProtocolToMyRights.class.getName());
        putProtocol(protocols, ProtocolToRightsDetails.key(),ProtocolToRightsDetails.class.getName());
        putProtocol(protocols, ProtocolToMemberPackage.key(),ProtocolToMemberPackage.class.getName());
        putProtocol(protocols, ProtocolToMyResList.key(),ProtocolToMyResList.class.getName());
        putProtocol(protocols, ProtocolToPackageInfo.key(),ProtocolToPackageInfo.class.getName());
        putProtocol(protocols, ProtocolToRightsClassify.key(),ProtocolToRightsClassify.class.getName());
        putProtocol(protocols, ProtocolToChooseLife.key(),ProtocolToChooseLife.class.getName());
        putProtocol(protocols, ProtocolToRedBag.key(),ProtocolToRedBag.class.getName());
        putProtocol(protocols, ProtocalPointEvent.key(),ProtocalPointEvent.class.getName());
        putProtocol(protocols, ProtocolToBuyPackageList.key(),ProtocolToBuyPackageList.class.getName());
        putProtocol(protocols, ProtocolOpenNewPage.key(),ProtocolOpenNewPage.class.getName());
        putProtocol(protocols, ProtocolCallAiOuVideo.key(),ProtocolCallAiOuVideo.class.getName());
        putProtocol(protocols, ProtocolToSquare.key(),ProtocolToSquare.class.getName());
        putProtocol(protocols, ProtocolToOrderList.key(),ProtocolToOrderList.class.getName());
        putProtocol(protocols, ProtocolToOrderDetail.key(),ProtocolToOrderDetail.class.getName());
        // To add a handler, import it and add a line here. Because HashMap.put replaces, a later
        // line whose key() equals an earlier one's would override it.
        putProtocol(protocols, ProtocolAiOuNewWorkerState.key(),ProtocolAiOuNewWorkerState.class.getName());
        // The caller owns the returned mutable map; findProtocolByKey and putTitleProtocol both
        // write into it.
        return protocols;
    }

    /**
     * A null second marks 'not yet created'. put replaces any earlier entry for key, including one
     * holding a cached instance.
     */
    private static void putProtocol(Map<String, Pair> protocols, String key, String className) {
        protocols.put(key, Pair.create(className, null));
    }

    public static void putTitleProtocol(Map<String, Pair> protocols, IWebProtocol protocol) {
        protocols.put(protocol.scheme() + protocol.host(), Pair.create(protocol.getClass().getName(), protocol));
    }

}
