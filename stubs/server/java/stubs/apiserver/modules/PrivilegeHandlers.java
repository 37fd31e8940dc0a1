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
 * rights the user received, newest first. Packages (combos) on sale (seed: "packages"), paged, and
 * the packages the user holds (the store's "userPackages", each naming its packageId, and the
 * package orders the cashier has paid: "packageOrders" with a "payOrders" orderStatus 2; newest
 * first). A package's settlement answers what the package costs; its detail (by packageId) tells
 * whether the user holds it, and a held package's detail is found by its packageUserId; both carry
 * the package's rights by class (seed "rightsClassList"). The user's new rights are the rights of
 * the packages he holds. The cities and their trading areas the package list filters by: seed
 * "tradingAreas".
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
        server.register(MALL + "app/rights/package/packageListCanBuy.json", this::packagesToBuy);
        server.register(MALL + "app/rights/getAlreadyPackageList.json", this::myPackages);
        server.register(MALL + "app/package/order/settlement.json", this::packageSettlement);
        server.register(MALL + "app/rights/package/packageInfoOneOp.json", this::packageDetail);
        server.register(MALL + "app/user/package/packageInfo.json", this::heldPackageDetail);
        server.register(MALL + "app/user/mynewrights.json", this::myNewRights);
        server.register(MALL + "app/city/trading/list.json", r -> seed().getAsJsonArray("tradingAreas"));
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

    private Object packagesToBuy(ApiRequest request) {
        List<JsonElement> all = new java.util.ArrayList<>();
        for (JsonElement element : seed().getAsJsonArray("packages")) {
            all.add(element);
        }
        JsonObject data = new JsonObject();
        data.addProperty("rightsFlag", 0);
        data.add("resultList", page(request, all));
        return data;
    }

    private Object myPackages(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        List<JsonObject> mine = request.store.find("userPackages", r -> userId.equals(r.get("userId").getAsString()));
        for (JsonObject bought : request.store.find("packageOrders", r -> userId.equals(r.get("userId").getAsString()))) {
            JsonObject pay = request.store.first("payOrders", Store.eq("orderNo", bought.get("orderNo").getAsString()));
            if (pay != null && "2".equals(pay.get("orderStatus").getAsString())) {
                mine.add(bought);
            }
        }
        List<JsonElement> newestFirst = new java.util.ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            String packageId = mine.get(i).get("packageId").getAsString();
            for (JsonElement element : seed().getAsJsonArray("packages")) {
                if (element.getAsJsonObject().get("packageId").getAsString().equals(packageId)) {
                    JsonObject held = element.getAsJsonObject().deepCopy();
                    held.addProperty("packageUserId", mine.get(i).get("id").getAsString());
                    held.addProperty("packageState", "1");
                    held.add("packageStarttime", mine.get(i).get("startTime"));
                    held.add("packageEndtime", mine.get(i).get("endTime"));
                    held.addProperty("isShowPrice", 1);
                    held.addProperty("isShowWorth", 1);
                    newestFirst.add(held);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page(request, newestFirst));
        return data;
    }

    private static JsonObject seedPackage(String packageId) {
        for (JsonElement element : seed().getAsJsonArray("packages")) {
            if (element.getAsJsonObject().get("packageId").getAsString().equals(packageId)) {
                return element.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    private Object packageSettlement(ApiRequest request) throws ApiError {
        request.requireUser();
        JsonObject found = seedPackage(request.require("packageId", "套餐不存在"));
        if (found == null) {
            throw new ApiError(101, "套餐不存在");
        }
        JsonObject order = new JsonObject();
        order.add("id", found.get("packageId"));
        order.add("packageVersionId", found.get("packageVersionId"));
        order.add("name", found.get("name"));
        order.add("picUrl", found.get("picUrl"));
        order.addProperty("rightsNum", found.get("rightsNum").getAsInt());
        order.add("packageValue", found.get("packageValue"));
        order.add("price", found.get("price"));
        order.add("validDateShow", found.get("instructions"));
        order.addProperty("goodsNum", 0);
        order.add("limitPerUserNum", found.get("limitPerUserNum"));
        order.addProperty("inventory", "99");
        order.add("rightsList", new JsonArray());
        return order;
    }

    /** The package on sale; isBuy tells whether the user holds it (its paid orders or "userPackages"). */
    private Object packageDetail(ApiRequest request) throws ApiError {
        JsonObject found = seedPackage(request.require("packageId", "套餐不存在"));
        if (found == null) {
            return new JsonObject();
        }
        JsonObject user = request.user();
        boolean held = false;
        if (user != null) {
            held = ((JsonObject) myPackages(request)).getAsJsonArray("list").toString()
                    .contains("\"packageId\":\"" + found.get("packageId").getAsString() + "\"");
        }
        found.addProperty("price", found.get("price").getAsFloat());
        found.addProperty("rightsNum", found.get("rightsNum").getAsInt());
        found.addProperty("isBuy", held ? 1 : 0);
        found.addProperty("isCanBuy", 0);
        found.addProperty("isSellOut", 0);
        found.addProperty("issueState", 2);
        found.addProperty("state", 1);
        found.add("validDateShow", found.get("instructions"));
        if (!found.has("rightsClassList")) {
            found.add("rightsClassList", new JsonArray());
        }
        found.add("goodsClassList", new JsonArray());
        return found;
    }

    private Object heldPackageDetail(ApiRequest request) throws ApiError {
        String packageUserId = request.require("packageUserId", "套餐不存在");
        for (JsonElement element : ((JsonObject) myPackages(request)).getAsJsonArray("list")) {
            JsonObject held = element.getAsJsonObject();
            if (packageUserId.equals(held.get("packageUserId").getAsString())) {
                if (!held.has("rightsClassList")) {
                    held.add("rightsClassList", new JsonArray());
                }
                held.add("goodsClassList", new JsonArray());
                return held;
            }
        }
        return new JsonObject();
    }

    private Object myNewRights(ApiRequest request) throws ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement element : ((JsonObject) myPackages(request)).getAsJsonArray("list")) {
            JsonObject held = element.getAsJsonObject();
            if (!held.has("rightsClassList")) {
                continue;
            }
            for (JsonElement rightsClass : held.getAsJsonArray("rightsClassList")) {
                for (JsonElement r : rightsClass.getAsJsonObject().getAsJsonArray("rightsList")) {
                    JsonObject right = r.getAsJsonObject().deepCopy();
                    right.add("urId", held.get("packageUserId"));
                    right.add("packageId", held.get("packageId"));
                    right.add("packageVersionId", held.get("packageVersionId"));
                    right.addProperty("resNum", 1);
                    list.add(right);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNo", "1");
        data.add("list", list);
        return data;
    }
}
