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
 * Rights and their details (seed: data/privilege.json "rights"; the user's collect state kept in
 * the store's "collections"). Rights comments (seed: "comments", each with its "rightsId"), paged by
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
        server.register(MALL + "app/user/other/receiverightsOp.json", this::receiveRights);
        server.register(MALL + "app/user/rightsinfo.json", this::rightsInfo);
        server.register(MALL + "app/user/rightsnewinfo.json", this::rightsInfo);
        server.register(MALL + "app/rightAndPackage/collection.json", this::collection);
    }

    /** The seed right whose rightsId or rightsVersionId is id. */
    private static JsonObject right(String id) {
        for (JsonElement element : seed().getAsJsonArray("rights")) {
            JsonObject right = element.getAsJsonObject();
            if (right.get("rightsId").getAsString().equals(id) || right.get("rightsVersionId").getAsString().equals(id)) {
                return right;
            }
        }
        return null;
    }

    /** A right's detail, with the user's collect state. */
    private Object rightsInfo(ApiRequest request) throws ApiError {
        String id = request.param("rightsId", request.param("rightsVersionId", ""));
        JsonObject right = right(id);
        if (right == null) {
            throw new ApiError(101, "权益不存在");
        }
        JsonObject detail = right.deepCopy();
        JsonObject user = request.user();
        String userId = user == null ? "" : user.get("userId").getAsString();
        detail.addProperty("isCollect", request.store.first("collections",
                r -> userId.equals(r.get("userId").getAsString()) && right.get("rightsId").getAsString().equals(r.get("mealId").getAsString())) != null);
        return detail;
    }

    /** Collects (mealStatus 1) or uncollects (0) a right or package for the user. */
    private Object collection(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String mealId = request.require("mealId", "权益不存在");
        request.store.remove("collections",
                r -> userId.equals(r.get("userId").getAsString()) && mealId.equals(r.get("mealId").getAsString()));
        if ("1".equals(request.param("mealStatus"))) {
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("mealId", mealId);
            record.addProperty("mealType", request.param("mealType", ""));
            request.store.add("collections", record);
            return "收藏成功";
        }
        return "已取消收藏";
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
        String rightsVersionId0 = request.param("rightsVersionId", "");
        String resVersionId = request.param("resVersionId", request.param("resId", ""));
        String rightsVersionId = rightsVersionId0;
        if (rightsVersionId.isEmpty() && !request.param("rightsId", "").isEmpty()) {
            JsonObject byId = right(request.param("rightsId"));
            rightsVersionId = byId == null ? request.param("rightsId") : byId.get("rightsVersionId").getAsString();
        }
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
            if (right.get("rightsVersionId").getAsString().equals(rightsVersionId)) {
                name = right;
                break;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("key", key);
        record.addProperty("urrId", String.valueOf(System.nanoTime()));
        record.addProperty("resId", resVersionId);
        record.addProperty("resName", name == null ? "权益" : name.get("rightsName").getAsString());
        record.addProperty("rightsVersionId", rightsVersionId);
        record.addProperty("urId", urId);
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
