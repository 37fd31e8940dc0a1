/*
 * Builds and posts the door-opening requests through a caller-supplied NetRequestHelper, and keeps
 * a local queue of open-door records. recordOpenDoorLocation appends one event to seven parallel
 * comma-separated strings in the open-door SpHelper store and enqueues UploadOpenDoorRecordWorker.
 * recordOpenDoorBat reads the same seven keys and posts them as one batch request. Entry i of each
 * list belongs to the same event, so both methods must keep using the same key names. The other
 * network methods share one pattern: fill a parameter map, then pass the service constant both as
 * the target and as the third argument to postRequest.
 */
package com.solnovio.service.activity.opendoor;

import android.content.Context;
import android.text.TextUtils;

import com.frame.log.Dyy;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.UploadOpenDoorRecordWorker;
import com.solnovio.plank.utils.WorkerKnife;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.oldservice.opendoor.OpenDoorService;
import com.solnovio.service.router.InnerServiceConstant;

import java.util.HashMap;
import java.util.Map;

public class OpenDoorDataHelper {

    private final Context context;

    public OpenDoorDataHelper(Context context) {
        this.context = context;
    }

    // Appends this record to the comma-separated pending lists and schedules their upload
    public static void recordOpenDoorLocation(String doorCode, String type, String openType) {
        // Whether the store is empty is judged once, from orgids alone, before anything is
        // written. The other six lists then drop their leading comma only on this first record, so
        // all seven must be written together to stay aligned.
        boolean firstRecord = TextUtils.isEmpty(SpHelper.getOpenDoor().readString("orgids", ""));

        // Example: with nothing stored and orgId 12, this gives ",12" and the check below trims it
        // to "12"; a second call gives "12,12".
        String orgids = SpHelper.getOpenDoor().readString("orgids", "")
                + "," + BaseRequest.orgId();
        if (orgids.startsWith(",")) {
            orgids = orgids.substring(1);
        }
        // A missing door code is stored as "0", so the event still takes one slot in doorCodes and
        // its position stays aligned with the other lists.
        if (TextUtils.isEmpty(doorCode)) {
            doorCode = "0";
        }
        String mDoorCodes = SpHelper.getOpenDoor().readString("doorCodes", "")
                + "," + doorCode;
        if (firstRecord) {
            mDoorCodes = mDoorCodes.substring(1);
        }

        String openstate = SpHelper.getOpenDoor().readString("openstate", "")
                + "," + type;
        if (firstRecord) {
            openstate = openstate.substring(1);
        }

        String mOpenType = SpHelper.getOpenDoor().readString("openType", "")
                + "," + openType;
        if (firstRecord) {
            mOpenType = mOpenType.substring(1);
        }

        String operationtype = SpHelper.getOpenDoor().readString("operationtype", "")
                + "," + OpenDoorService.OPERATION;
        if (firstRecord) {
            operationtype = operationtype.substring(1);
        }

        // Each event is stamped with the current time in epoch milliseconds.
        String openTimes =
                SpHelper.getOpenDoor().readString("openTimes", "")
                        + "," + System.currentTimeMillis();
        if (firstRecord) {
            openTimes = openTimes.substring(1);
        }
        String visitor = SpHelper.getOpenDoor().readString("visitor", "") + "," + OpenDoorService.VISITOR;
        if (firstRecord) {
            visitor = visitor.substring(1);
        }
        SpHelper.getOpenDoor().write("orgids", orgids);
        SpHelper.getOpenDoor().write("openType", mOpenType);
        SpHelper.getOpenDoor().write("operationtype", operationtype);
        SpHelper.getOpenDoor().write("openstate", openstate);
        SpHelper.getOpenDoor().write("openTimes", openTimes);
        SpHelper.getOpenDoor().write("visitor", visitor);
        SpHelper.getOpenDoor().write("doorCodes", mDoorCodes);

        // Enqueued only after all seven keys are written, so the lists are complete when the
        // upload job is scheduled.
        WorkerKnife.of(UploadOpenDoorRecordWorker.class).enqueue();
    }

    /**
     * Asks the server for a door key for the given organisation, using the short postRequest form
     * without the three 8000 values.
     */
    public void checkVerify(NetRequestHelper netHelper, int orgId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orgId", orgId);
        String service = Constant.OpenDoorUrl.DOOR_GET_KEY;
        netHelper.postRequest(service, paramMap, service);
    }

    public void openDoor4WIFI(NetRequestHelper netHelper) {
        String url = "http://10.24.0.1:8080/";
        // Uses the secret key saved in the open-door store, or a fixed default when none is saved,
        // and sends it as the key query parameter with no body map.
        String secretKey = SpHelper.getOpenDoor().readString(InnerServiceConstant.OPENDOOR_SECRET_KEY, "");
        if (TextUtils.isEmpty(secretKey)) {
            secretKey = "YOUR_DEFAULT_DOOR_KEY";
        }
        String mUrl = url + "?key=" + secretKey;
        // The third argument leaves out the key value, so it is the same string on every call
        // whatever key is stored.
        netHelper.postRequest(mUrl, null, url + "?key=", 8000, 8000, 8000);
    }

    public void openDoorByNet(NetRequestHelper netHelper,
                              int orgId, String doorCode, String lon, String lat, String mVisitorName) {
        // Only orgId is always sent, and each optional field is added only when non-empty. Visitor
        // and operation come from the static fields of OpenDoorService, the same values
        // recordOpenDoorLocation queues.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orgId", orgId);
        if (!TextUtils.isEmpty(doorCode)) {
            paramMap.put("doorCode", doorCode);
        }
        if (!TextUtils.isEmpty(lon)) {
            paramMap.put("lon", lon);
        }
        if (!TextUtils.isEmpty(lat)) {
            paramMap.put("lat", lat);
        }
        if (!TextUtils.isEmpty(mVisitorName)) {
            paramMap.put("visitorname", mVisitorName);
        }
        if (!TextUtils.isEmpty(OpenDoorService.VISITOR)) {
            paramMap.put("visitor", OpenDoorService.VISITOR);
        }
        if (!TextUtils.isEmpty(OpenDoorService.OPERATION)) {
            paramMap.put("operation", OpenDoorService.OPERATION);
        }
        // Logs the manual-open parameters, including null or empty ones that were left out of the
        // map.
        Dyy.log.append("手动开门接口参数" + "=orgId=" + orgId + ""
                + ",,doorCode=" + doorCode + ""
                + ",,lon=" + lon + "" + ",,lat=" + lat + "" + ",,visitorname=" + mVisitorName + "");
        String service = Constant.OpenDoorUrl.DOOR_NET_OPEN;
        netHelper.postRequest(service, paramMap, service, 8000, 8000, 8000);
    }

    public void openDoorList(NetRequestHelper netHelper, int orgId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orgId", orgId);
        String service = Constant.OpenDoorUrl.DOOR_LIST;
        netHelper.postRequest(service, paramMap, service, 8000, 8000, 8000);
    }

    /**
     * Same request as openDoorList but to the DOOR_LIST_YUNYING service, and via the short
     * postRequest form.
     */
    public void openDoorListYunying(NetRequestHelper netHelper, int orgId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orgId", orgId);
        String service = Constant.OpenDoorUrl.DOOR_LIST_YUNYING;
        netHelper.postRequest(service, paramMap, service);
    }

    public void recordOpenDoorBat(NetRequestHelper netHelper) {
        // With nothing pending no request is made. Otherwise the lists are sent whole as
        // comma-separated strings, with the orgids list under the orgId key.
        final String orgids = SpHelper.getOpenDoor().readString("orgids", "");
        if (TextUtils.isEmpty(orgids)) {
            return;
        }

        final String openType = SpHelper.getOpenDoor().readString("openType", "");
        final String operationType = SpHelper.getOpenDoor().readString("operationtype", "");
        final String openState = SpHelper.getOpenDoor().readString("openstate", "");
        final String openTimes = SpHelper.getOpenDoor().readString("openTimes", "");
        final String visitor = SpHelper.getOpenDoor().readString("visitor", "");
        final String mDoorCodes = SpHelper.getOpenDoor().readString("doorCodes", "");

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orgId", orgids);
        paramMap.put("doorCodes", mDoorCodes);
        paramMap.put("visitor", visitor);
        paramMap.put("openTimes", openTimes);
        paramMap.put("openstate", openState);
        paramMap.put("operationtype", operationType);
        paramMap.put("openType", openType);

        String service = Constant.OpenDoorUrl.DOOR_SAVE_RECORD_BAT;
        netHelper.postRequest(service, paramMap, service);
    }

    public void saveRecorder(NetRequestHelper netHelper, final int orgId, final String doorCode, final String openType
            , final String lon, final String lat) {
        Map<String, Object> paramMap = new HashMap<>();
        // doorCode and openType go in even when null or empty, unlike lon and lat, which are added
        // only when non-empty.
        paramMap.put("orgId", orgId);
        paramMap.put("doorCode", doorCode);
        paramMap.put("openType", openType);
        if (!TextUtils.isEmpty(lon)) {
            paramMap.put("lon", lon);
        }
        if (!TextUtils.isEmpty(lat)) {
            paramMap.put("lat", lat);
        }
        String service = Constant.OpenDoorUrl.DOOR_SAVE_RECORD;
        netHelper.postRequest(service, paramMap, service);
    }

    public void updateDoorLocation(NetRequestHelper netHelper, int doorId, String lat, String lon) {
        Map<String, Object> paramMap = new HashMap<>();
        // All three values are sent as given, with no empty checks.
        paramMap.put("doorId", doorId);
        paramMap.put("lat", lat);
        paramMap.put("lon", lon);
        String service = Constant.OpenDoorUrl.DOOR_UPDAATE_LOCATON;
        netHelper.postRequest(service, paramMap, service, 8000, 8000, 8000);
    }
}
