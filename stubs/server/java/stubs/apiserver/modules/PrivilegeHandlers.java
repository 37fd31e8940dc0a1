// Stand-in for the app's back end: the paths the privilege part (com.solnovio.privilege) calls — rights comments, receiving rights and the record of rights received.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * Rights comments (seed: data/privilege.json "comments", each with its "rightsId"), paged by
 * pageNo/pageSize; receiving a right (kept per user in the store's "receivedRights"; a right
 * received once can't be received again unless isContinue is "1"), and the paged record of the
 * rights the user received, newest first.
 */
public class PrivilegeHandlers implements Module {
    public static final String MALL = "/mall/";

    @Override
    public void register(ApiServer server) {
        server.register(MALL + "app/rights/comments/list.json", this::comments);
        server.register(MALL + "app/user/receiverightsOp.json", this::receiveRights);
        server.register(MALL + "app/rights/res/listOp.json", this::receivedRecord);
    }

    private static JsonObject seed() {
        return Seed.load("privilege").getAsJsonObject();
    }

    /** The items of one page (pageNo from 1) of all. */
    private static JsonArray page(ApiRequest request, List<JsonElement> all) {
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(all.get(i).deepCopy());
        }
        return list;
    }

    private Object comments(ApiRequest request) throws ApiError {
        String rightsId = request.require("rightsId", "权益不存在");
        List<JsonElement> found = new java.util.ArrayList<>();
        for (JsonElement element : seed().getAsJsonArray("comments")) {
            if (rightsId.equals(element.getAsJsonObject().get("rightsId").getAsString())) {
                found.add(element);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page(request, found));
        data.addProperty("totalCount", found.size());
        return data;
    }

    private Object receiveRights(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String userId = user.get("userId").getAsString();
        String urId = request.param("urId", "");
        String rightsVersionId = request.param("rightsVersionId", "");
        String resVersionId = request.param("resVersionId", "");
        if (urId.isEmpty() && rightsVersionId.isEmpty() && resVersionId.isEmpty()) {
            throw new ApiError(101, "权益不存在");
        }
        String key = urId + "/" + rightsVersionId + "/" + resVersionId;
        boolean had = request.store.first("receivedRights",
                r -> userId.equals(r.get("userId").getAsString()) && key.equals(r.get("key").getAsString())) != null;
        if (had && !"1".equals(request.param("isContinue"))) {
            throw new ApiError(102, "您已领取过该权益");
        }
        JsonObject name = null;
        for (JsonElement element : seed().getAsJsonArray("rights")) {
            JsonObject right = element.getAsJsonObject();
            if (right.get("resVersionId").getAsString().equals(resVersionId)
                    || right.get("rightsVersionId").getAsString().equals(rightsVersionId)) {
                name = right;
                break;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("key", key);
        record.addProperty("urrId", String.valueOf(System.nanoTime()));
        record.addProperty("resId", name == null ? resVersionId : name.get("resId").getAsString());
        record.addProperty("resName", name == null ? "权益" : name.get("resName").getAsString());
        record.addProperty("resUseEntrance", 2);
        record.addProperty("fetchTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        record.addProperty("status", 1);
        record.addProperty("resUseUrl", "");
        record.addProperty("buttonFlag", "1");
        return request.store.add("receivedRights", record);
    }

    private Object receivedRecord(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String userId = user.get("userId").getAsString();
        List<JsonObject> mine = request.store.find("receivedRights", r -> userId.equals(r.get("userId").getAsString()));
        List<JsonElement> newestFirst = new java.util.ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            newestFirst.add(mine.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("resList", page(request, newestFirst));
        return data;
    }
}
