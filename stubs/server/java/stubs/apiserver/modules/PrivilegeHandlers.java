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
 * Rights and their details (seed: data/privilege.json "rights" and the rights on sale, data/commune_rights.json; the user's collect state kept in
 * the store's "collections"). Rights comments (seed: "comments", each with its "rightsId"), paged by
 * pageNo/pageSize; receiving a right (kept per user in the store's "receivedRights"; a right
 * is refused once its uses there reach its count), and the paged record of the
 * rights the user received, newest first. Packages (combos) on sale (seed: "packages"), those with a right used
 * in the trading area or city sent, sorted by sales or price as asked, paged, and
 * the packages the user holds (the store's "userPackages", each naming its packageId, and the
 * package orders the cashier has paid: "packageOrders" with a "payOrders" orderStatus 2; newest
 * first). A package's settlement answers what the package costs, how many goods it has (and then the user's default address), how many more
 * he may order (its limit less those he holds) and whether it needs the buyer's id card; its detail (by packageId) tells
 * whether the user holds it, and a held package's detail is found by its packageUserId (a red bag's id: its right); both carry
 * the package's rights by class (seed "rightsClassList"); a package's detail, its goods by class (seed "goodsClassList"). The user's rights (new rights) are the
 * rights of the packages he holds and those he received. The cities and their trading areas the package list filters by: seed
 * "tradingAreas". A right with buyFlag "1" must be bought unless a held package has it; the held
 * rights of its class stand in for it ("like rights"). The held rights by class (tabs and paged
 * lists), the chosen ones (seed "choiceRights") and the collected ones, the rights given in red bags (the store's "redBagRights"), and the places rights are
 * used (each right's resList), nearest first.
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
        server.register(MALL + "app/rightAndPackage/collectionList.json", this::collectionList);
        server.register(MALL + "app/rights/package/packageListCanBuy.json", this::packagesToBuy);
        server.register(MALL + "app/rights/getAlreadyPackageList.json", this::myPackages);
        server.register(MALL + "app/package/order/settlement.json", this::packageSettlement);
        server.register(MALL + "app/rights/package/packageInfoOneOp.json", this::packageDetail);
        server.register(MALL + "app/user/package/packageInfo.json", this::heldPackageDetail);
        server.register(MALL + "app/user/mynewrights.json", this::myNewRights);
        server.register(MALL + "app/city/trading/list.json", r -> seed().getAsJsonArray("tradingAreas"));
        server.register(MALL + "app/user/myRightsClassQuery.json", this::myRightsClasses);
        server.register(MALL + "app/user/myRightsCares.json", this::myRightsCares);
        server.register(MALL + "app/rights/getChoiceRights.json", this::choiceRights);
        server.register(MALL + "app/user/myRightsStreamClass.json", this::myRightsOfClass);
        server.register(MALL + "app/user/getLikeRightsList.json", this::likeRights);
        server.register(MALL + "app/rights/redBagRightsList.json", this::redBagRights);
        server.register(MALL + "app/index/rights/nearbyRightsRecommend.json", this::nearbyStores);
    }

    /** The seed right (privilege.json "rights", then the rights on sale, commune_rights.json) whose rightsId or rightsVersionId is id. */
    static JsonObject right(String id) {
        JsonArray rights = seed().getAsJsonArray("rights");
        rights.addAll(Seed.list("commune_rights"));
        for (JsonElement element : rights) {
            JsonObject right = element.getAsJsonObject();
            if (right.get("rightsId").getAsString().equals(id) || right.get("rightsVersionId").getAsString().equals(id)) {
                return right;
            }
        }
        return null;
    }

    /**
     * Whether a package has a right used at a place in the trading area sent (tradingAreaId), else in the city sent
     * (cityId); any package when neither is sent.
     */
    static boolean inArea(ApiRequest request, JsonObject pkg) {
        String area = request.param("tradingAreaId", request.param("cityId", ""));
        return area.isEmpty() || placesAreas(pkg).contains(area);
    }

    /** The trading areas (seed "tradingAreas", each with its city's areaId) of the places where a package's rights are used. */
    private static List<String> placesAreas(JsonObject pkg) {
        List<String> places = new java.util.ArrayList<>();
        for (JsonElement c : pkg.getAsJsonArray("rightsClassList")) {
            for (JsonElement r : c.getAsJsonObject().getAsJsonArray("rightsList")) {
                JsonObject right = right(r.getAsJsonObject().get("rightsId").getAsString());
                right.getAsJsonArray("resList").forEach(place -> places.add(place.getAsJsonObject().get("tradingAreaId").getAsString()));
            }
        }
        List<String> areas = new java.util.ArrayList<>();
        for (JsonElement city : seed().getAsJsonArray("tradingAreas")) {
            for (JsonElement a : city.getAsJsonObject().getAsJsonArray("tradingArea")) {
                if (places.contains(a.getAsJsonObject().get("id").getAsString())) {
                    areas.add(a.getAsJsonObject().get("id").getAsString());
                    areas.add(a.getAsJsonObject().get("areaId").getAsString());
                }
            }
        }
        return areas;
    }

    /** A right's detail, its places nearest first, with the user's collect state. */
    private Object rightsInfo(ApiRequest request) throws ApiError {
        String id = request.param("rightsId", request.param("rightsVersionId", ""));
        JsonObject right = right(id);
        if (right == null) {
            throw new ApiError(101, "权益不存在");
        }
        JsonObject detail = right.deepCopy();
        List<JsonElement> places = new java.util.ArrayList<>();
        detail.getAsJsonArray("resList").forEach(places::add);
        places.sort(java.util.Comparator.comparingDouble(p -> km(request, p.getAsJsonObject())));
        JsonArray nearestFirst = new JsonArray();
        for (JsonElement place : places) {
            place.getAsJsonObject().addProperty("distance", distance(request, place.getAsJsonObject()));
            nearestFirst.add(place);
        }
        detail.add("resList", nearestFirst);
        JsonObject user = request.user();
        String userId = user == null ? "" : user.get("userId").getAsString();
        detail.addProperty("buyFlag", "1".equals(right.get("buyFlag").getAsString())
                && (user == null || held(request, right.get("rightsId").getAsString()) == null) ? "1" : "0");
        detail.addProperty("isCollect", request.store.first("collections",
                r -> userId.equals(r.get("userId").getAsString()) && right.get("rightsId").getAsString().equals(r.get("mealId").getAsString())) != null);
        return detail;
    }

    /** Collects (mealStatus 0, as the app sends it) or uncollects (1) a right or package for the user. */
    private Object collection(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String mealId = request.require("mealId", "权益不存在");
        request.store.remove("collections",
                r -> userId.equals(r.get("userId").getAsString()) && mealId.equals(r.get("mealId").getAsString()));
        if ("0".equals(request.param("mealStatus"))) {
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("mealId", mealId);
            record.addProperty("mealType", request.param("mealType", ""));
            request.store.add("collections", record);
            return "收藏成功";
        }
        return "已取消收藏";
    }

    /** The rights (mealType 0) or packages (1) the user collected, newest first, paged. */
    private Object collectionList(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String mealType = request.param("mealType", "0");
        List<JsonObject> mine = request.store.find("collections",
                r -> userId.equals(r.get("userId").getAsString()) && mealType.equals(r.get("mealType").getAsString()));
        List<JsonElement> found = new java.util.ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            String id = mine.get(i).get("mealId").getAsString();
            JsonObject row = new JsonObject();
            if ("1".equals(mealType)) {
                JsonObject p = seedPackage(id);
                if (p == null) {
                    continue;
                }
                row.add("packageId", p.get("packageId"));
                row.add("packageName", p.get("name"));
                row.add("packageImage", p.get("picUrl"));
                row.add("packageSales", p.get("saleNum"));
                row.add("packageCost", p.get("packageValue"));
                row.add("packagePrice", p.get("price"));
                row.add("rightsNum", p.get("rightsNum"));
                row.add("rightsTag", p.get("rightsTag"));
                JsonArray tips = new JsonArray();
                for (String tag : p.get("tags").getAsString().split(",")) {
                    tips.add(tag);
                }
                row.add("packageTipList", tips);
                row.add("status", p.get("state"));
            } else {
                JsonObject right = right(id);
                if (right == null) {
                    continue;
                }
                row.add("rightsId", right.get("rightsId"));
                row.add("rightsVersionId", right.get("rightsVersionId"));
                row.add("rightsName", right.get("rightsName"));
                row.add("rightsImage", right.get("imageUrl"));
                row.add("rightsSales", right.get("resNum"));
                row.add("resNum", right.get("resNum"));
                row.addProperty("rightHave", "1".equals(right.get("buyFlag").getAsString())
                        && held(request, right.get("rightsId").getAsString()) == null ? "1" : "0");
                JsonArray places = right.getAsJsonArray("resList");
                if (places.size() > 0) {
                    row.addProperty("rightsdistance", distance(request, places.get(0).getAsJsonObject()));
                }
                row.add("status", right.get("rightsStatus"));
            }
            found.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNo", Math.max(1, request.intParam("pageNo", 1)));
        data.add("list", page(request, found));
        return data;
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
        // a right of his sent without its urId (booked from its detail) is used under the urId he holds it by
        JsonObject mine = urId.isEmpty() ? held(request, request.param("rightsId", "")) : null;
        if (mine != null) {
            urId = mine.get("urId").getAsString();
        }
        if (urId.isEmpty() && rightsVersionId.isEmpty() && resVersionId.isEmpty()) {
            throw new ApiError(101, "权益不存在");
        }
        JsonObject name = right(rightsVersionId);
        // its count: useNum of a held package's right (urId its packageUserId), else resNum (a red bag's right or one on sale)
        int count = name == null ? 1 : name.get("resNum").getAsInt();
        for (JsonElement element : ((JsonObject) myNewRights(request)).getAsJsonArray("list")) {
            JsonObject row = element.getAsJsonObject();
            if (urId.equals(row.get("urId").getAsString()) && rightsVersionId.equals(row.get("rightsVersionId").getAsString())) {
                count = row.get("useNum").getAsInt();
            }
        }
        JsonObject uses = new JsonObject();
        uses.addProperty("rightsVersionId", rightsVersionId);
        countUses(request, uses, urId, count);
        if ("2".equals(uses.get("status").getAsString())) {
            throw new ApiError(102, "您已领取过该权益");
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("urrId", String.valueOf(System.nanoTime()));
        record.addProperty("resId", resVersionId);
        record.addProperty("resName", name == null ? "权益" : name.get("rightsName").getAsString());
        record.addProperty("rightsVersionId", rightsVersionId);
        record.addProperty("urId", urId);
        // a received resource is used on the app's resources page (entrance 1), found by urrId
        record.addProperty("resUseEntrance", 1);
        record.addProperty("resFetchEntrance", 1);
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
            if (inArea(request, element.getAsJsonObject())) {
                all.add(element);
            }
        }
        // isSaleNumSort 1 by sales, 2 by price; isSaleNumSortValue, the direction of either: 0 most first, 1 least first
        int sort = request.intParam("isSaleNumSort", 0);
        if (sort == 1 || sort == 2) {
            String field = sort == 1 ? "saleNum" : "price";
            java.util.Comparator<JsonElement> by = java.util.Comparator.comparingDouble(p -> p.getAsJsonObject().get(field).getAsDouble());
            all.sort(request.intParam("isSaleNumSortValue", 0) == 0 ? by.reversed() : by);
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
        String userId = request.requireUser().get("userId").getAsString();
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
        // the package's goods (seed "goodsClassList"): the settlement asks an address for them
        int goodsNum = 0;
        for (JsonElement goodsClass : found.has("goodsClassList") ? found.getAsJsonArray("goodsClassList") : new JsonArray()) {
            goodsNum += goodsClass.getAsJsonObject().getAsJsonArray("goodsList").size();
        }
        order.addProperty("goodsNum", goodsNum);
        JsonObject address = OrderHandlers.defaultAddress(request, userId);
        if (goodsNum > 0 && address != null) {
            // the user's default address, as a goods settlement sends it (its store id is not the package's)
            for (String field : address.keySet()) {
                if (!field.equals("id")) {
                    order.add(field, address.get(field));
                }
            }
        }
        // the number he can still order: the package's limit less what he holds
        int limit = found.get("limitPerUserNum").getAsInt();
        order.addProperty("limitPerUserNum", limit > 0 ? limit - heldNum(request, found) : 0);
        order.addProperty("is_cardno_check", found.get("is_cardno_check").getAsInt());
        order.addProperty("inventory", "99");
        order.add("rightsList", new JsonArray());
        JsonObject right = right(request.param("rightsId", ""));
        if (right != null) {
            // Bought for a right: the settlement shows which right the package brings.
            JsonObject match = new JsonObject();
            match.add("rightsId", right.get("rightsId"));
            match.add("rightsVersionId", right.get("rightsVersionId"));
            match.add("rightsName", right.get("rightsName"));
            match.add("rsUrl", right.get("iconUrl"));
            match.add("dec", right.get("shortName"));
            order.add("match", match);
        }
        return order;
    }

    /**
     * The package on sale; isBuy tells whether the user holds it (its paid orders or "userPackages"), packageUserId his
     * newest one; buyLimitFlag 1 when limitPerUserNum limits it, and isCanBuy 1 (no more) once he holds that many.
     */
    private Object packageDetail(ApiRequest request) throws ApiError {
        JsonObject found = seedPackage(request.require("packageId", "套餐不存在"));
        if (found == null) {
            return new JsonObject();
        }
        JsonObject user = request.user();
        int heldNum = user == null ? 0 : heldNum(request, found);
        int limit = found.get("limitPerUserNum").getAsInt();
        found.addProperty("price", found.get("price").getAsFloat());
        found.addProperty("rightsNum", found.get("rightsNum").getAsInt());
        found.addProperty("isBuy", heldNum > 0 ? 1 : 0);
        found.addProperty("buyLimitFlag", limit > 0 ? 1 : 0);
        found.addProperty("isCanBuy", limit > 0 && heldNum >= limit ? 1 : 0);
        found.addProperty("isSellOut", 0);
        found.addProperty("issueState", 2);
        found.addProperty("state", 1);
        found.add("validDateShow", found.get("instructions"));
        if (!found.has("rightsClassList")) {
            found.add("rightsClassList", new JsonArray());
        }
        if (!found.has("goodsClassList")) {
            found.add("goodsClassList", new JsonArray());
        }
        return found;
    }

    /** How many of the package the user holds (a paid order counts its quantity); the package gets his newest packageUserId. */
    int heldNum(ApiRequest request, JsonObject found) throws ApiError {
        int heldNum = 0;
        for (JsonElement element : ((JsonObject) myPackages(request)).getAsJsonArray("list")) {
            JsonObject held = element.getAsJsonObject();
            if (held.get("packageId").getAsString().equals(found.get("packageId").getAsString())) {
                if (heldNum == 0) {
                    found.add("packageUserId", held.get("packageUserId"));
                }
                JsonObject order = request.store.first("packageOrders", Store.eq("id", held.get("packageUserId").getAsString()));
                heldNum += order == null ? 1 : order.get("quantity").getAsInt();
            }
        }
        return heldNum;
    }

    private Object heldPackageDetail(ApiRequest request) throws ApiError {
        String packageUserId = request.require("packageUserId", "套餐不存在");
        for (JsonElement element : ((JsonObject) myPackages(request)).getAsJsonArray("list")) {
            JsonObject held = element.getAsJsonObject();
            if (packageUserId.equals(held.get("packageUserId").getAsString())) {
                if (!held.has("rightsClassList")) {
                    held.add("rightsClassList", new JsonArray());
                }
                for (JsonElement rightsClass : held.getAsJsonArray("rightsClassList")) {
                    for (JsonElement r : rightsClass.getAsJsonObject().getAsJsonArray("rightsList")) {
                        r.getAsJsonObject().addProperty("urId", packageUserId);
                        countUses(request, r.getAsJsonObject(), packageUserId, r.getAsJsonObject().get("useNum").getAsInt());
                    }
                }
                held.add("goodsClassList", new JsonArray());
                return held;
            }
        }
        // a red bag's id (its rows' packageUserId): its right, with the uses of it left from the red bag
        String userId = request.requireUser().get("userId").getAsString();
        JsonObject given = request.store.first("redBagRights", Store.eq("userId", userId).and(Store.eq("id", packageUserId)));
        JsonObject right = given == null ? null : right(given.get("rightsId").getAsString());
        if (right == null) {
            return new JsonObject();
        }
        JsonObject row = new JsonObject();
        row.add("rightsId", right.get("rightsId"));
        row.add("rightsVersionId", right.get("rightsVersionId"));
        row.add("rightsName", right.get("rightsName"));
        row.addProperty("urId", packageUserId);
        countUses(request, row, packageUserId, right.get("resNum").getAsInt());
        JsonObject rightsClass = new JsonObject();
        rightsClass.add("rightsList", new JsonArray());
        rightsClass.getAsJsonArray("rightsList").add(row);
        JsonObject detail = new JsonObject();
        detail.add("rightsClassList", new JsonArray());
        detail.getAsJsonArray("rightsClassList").add(rightsClass);
        return detail;
    }

    /** The user's rights: those of the packages he holds, then those he received on their own. */
    Object myNewRights(ApiRequest request) throws ApiError {
        JsonArray list = new JsonArray();
        java.util.Set<String> listed = new java.util.HashSet<>();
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
                    // the app asks the held package's detail again (by packageUserId) with its packageInfo's packageVersionId
                    JsonObject packageInfo = new JsonObject();
                    packageInfo.add("packageVersionId", held.get("packageUserId"));
                    right.add("packageInfo", packageInfo);
                    right.addProperty("resNum", 1);
                    list.add(right);
                    listed.add(right.get("rightsId").getAsString());
                }
            }
        }
        String userId = request.requireUser().get("userId").getAsString();
        for (JsonObject received : request.store.find("receivedRights", Store.eq("userId", userId))) {
            JsonObject right = right(received.get("rightsVersionId").getAsString());
            if (right != null && listed.add(right.get("rightsId").getAsString())) {
                JsonObject row = right.deepCopy();
                row.remove("resList");
                row.remove("ruleList");
                row.add("urId", received.get("urId"));
                row.addProperty("resNum", 1);
                row.add("useNum", right.get("resNum"));
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNo", "1");
        data.add("list", list);
        return data;
    }

    /** The user's right (from the packages he holds) whose rightsId is rightsId, or null. */
    private JsonObject held(ApiRequest request, String rightsId) throws ApiError {
        for (JsonElement element : ((JsonObject) myNewRights(request)).getAsJsonArray("list")) {
            if (rightsId.equals(element.getAsJsonObject().get("rightsId").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Stamps a right of the user's with the uses he has left: useNum less the ones the store keeps for it ("receivedRights"
     * of his, with its urId and rightsVersionId), usable (status "1") while any is left, else used up ("2").
     */
    static void countUses(ApiRequest request, JsonObject right, String urId, int useNum) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        int surplus = Math.max(0, useNum - request.store.find("receivedRights", Store.eq("userId", userId)
                .and(Store.eq("urId", urId)).and(Store.eq("rightsVersionId", right.get("rightsVersionId").getAsString()))).size());
        right.addProperty("status", surplus > 0 ? "1" : "2");
        right.addProperty("surplus", String.valueOf(surplus));
    }

    /** The classes of the rights the user holds, once each, as tabs. */
    private Object myRightsClasses(ApiRequest request) throws ApiError {
        JsonArray tabs = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement element : ((JsonObject) myNewRights(request)).getAsJsonArray("list")) {
            JsonObject right = element.getAsJsonObject();
            if (right.has("classId") && seen.add(right.get("classId").getAsString())) {
                JsonObject tab = new JsonObject();
                tab.add("classId", right.get("classId"));
                tab.add("className", right.get("className"));
                tabs.add(tab);
            }
        }
        return tabs;
    }

    /** The chosen rights (seed "choiceRights", rightsIds) among the ones the user holds. */
    private Object choiceRights(ApiRequest request) throws ApiError {
        String chosen = seed().getAsJsonArray("choiceRights").toString();
        JsonArray list = new JsonArray();
        for (JsonElement element : ((JsonObject) myNewRights(request)).getAsJsonArray("list")) {
            JsonObject right = element.getAsJsonObject();
            if (chosen.contains("\"" + right.get("rightsId").getAsString() + "\"")) {
                countUses(request, right, right.get("urId").getAsString(), right.get("useNum").getAsInt());
                list.add(right);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("className", "精选权益");
        data.add("rightsList", list);
        return data;
    }

    /** The rights the user holds and has collected (the store's "collections", mealId the rightsId). */
    private Object myRightsCares(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement element : ((JsonObject) myNewRights(request)).getAsJsonArray("list")) {
            String rightsId = element.getAsJsonObject().get("rightsId").getAsString();
            if (request.store.first("collections", r -> userId.equals(r.get("userId").getAsString())
                    && rightsId.equals(r.get("mealId").getAsString())) != null) {
                list.add(element);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The rights the user holds in one class (classId), paged, each with the uses he has left. */
    private Object myRightsOfClass(ApiRequest request) throws ApiError {
        String classId = request.require("classId", "分类不存在");
        List<JsonElement> found = new java.util.ArrayList<>();
        for (JsonElement element : ((JsonObject) myNewRights(request)).getAsJsonArray("list")) {
            JsonObject right = element.getAsJsonObject();
            if (right.has("classId") && classId.equals(right.get("classId").getAsString())) {
                countUses(request, right, right.get("urId").getAsString(), right.get("useNum").getAsInt());
                right.addProperty("buttonFlag", 3);
                found.add(right);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page(request, found));
        return data;
    }

    /**
     * For a right the user must buy: the rights of the same class he already holds, which he can
     * use instead, and the package on sale that holds the right.
     */
    private Object likeRights(ApiRequest request) throws ApiError {
        JsonObject right = right(request.require("rightsId", "权益不存在"));
        if (right == null) {
            throw new ApiError(101, "权益不存在");
        }
        String className = right.has("className") ? right.get("className").getAsString() : "";
        JsonArray list = new JsonArray();
        for (JsonElement element : ((JsonObject) myNewRights(request)).getAsJsonArray("list")) {
            JsonObject mine = element.getAsJsonObject();
            if (!className.isEmpty() && mine.has("className") && className.equals(mine.get("className").getAsString())
                    && !right.get("rightsId").getAsString().equals(mine.get("rightsId").getAsString())) {
                countUses(request, mine, mine.get("urId").getAsString(), mine.get("useNum").getAsInt());
                mine.addProperty("buttonFlag", 3);
                list.add(mine);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        for (JsonElement element : seed().getAsJsonArray("packages")) {
            if (element.getAsJsonObject().has("rightsClassList")
                    && element.getAsJsonObject().get("rightsClassList").toString().contains("\"rightsId\":\"" + right.get("rightsId").getAsString() + "\"")) {
                JsonObject matched = new JsonObject();
                matched.add("packageId", element.getAsJsonObject().get("packageId"));
                matched.add("packageVersionId", element.getAsJsonObject().get("packageVersionId"));
                matched.add("name", element.getAsJsonObject().get("name"));
                data.add("matchPackage", matched);
                break;
            }
        }
        return data;
    }

    /** The rights given to the user in red bags (the store's "redBagRights": userId, rightsId), paged, each with the uses of it left from its red bag. */
    private Object redBagRights(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        List<JsonElement> found = new java.util.ArrayList<>();
        for (JsonObject given : request.store.find("redBagRights", Store.eq("userId", userId))) {
            JsonObject right = right(given.get("rightsId").getAsString());
            if (right != null) {
                JsonObject row = right.deepCopy();
                row.remove("resList");
                row.remove("ruleList");
                row.addProperty("urid", given.get("id").getAsString());
                row.addProperty("packageUserId", given.get("id").getAsString());
                countUses(request, row, given.get("id").getAsString(), right.get("resNum").getAsInt());
                found.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page(request, found));
        return data;
    }

    /** The places where rights are used (each right's resources), nearest first, with their rights. */
    private Object nearbyStores(ApiRequest request) {
        java.util.Map<String, JsonObject> stores = new java.util.LinkedHashMap<>();
        for (JsonElement element : seed().getAsJsonArray("rights")) {
            JsonObject right = element.getAsJsonObject();
            for (JsonElement r : right.getAsJsonArray("resList")) {
                JsonObject res = r.getAsJsonObject();
                JsonObject store = stores.get(res.get("resName").getAsString());
                if (store == null) {
                    store = new JsonObject();
                    store.add("storeId", res.get("id"));
                    store.add("storeName", res.get("resName"));
                    store.add("latitude", res.get("latitude"));
                    store.add("longitude", res.get("longitude"));
                    store.addProperty("rangeShow", distance(request, res));
                    store.add("picUrl", right.get("imageUrl"));
                    store.add("rightsList", new JsonArray());
                    stores.put(res.get("resName").getAsString(), store);
                }
                JsonObject offered = new JsonObject();
                offered.add("rightsId", right.get("id"));
                offered.add("rightsName", right.get("rightsName"));
                store.getAsJsonArray("rightsList").add(offered);
            }
        }
        List<JsonElement> nearestFirst = new java.util.ArrayList<>(stores.values());
        nearestFirst.sort(java.util.Comparator.comparingDouble(s -> km(request, s.getAsJsonObject())));
        JsonObject data = new JsonObject();
        data.add("list", page(request, nearestFirst));
        return data;
    }

    /** Km from the position the app sends (latitude, longitude) to a place's, great-circle; NaN without one. */
    static double km(ApiRequest request, JsonObject place) {
        double lat = Double.parseDouble(request.param("latitude", "NaN"));
        double dLat = Math.toRadians(place.get("latitude").getAsDouble() - lat);
        double dLng = Math.toRadians(place.get("longitude").getAsDouble() - Double.parseDouble(request.param("longitude", "NaN")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(place.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /** A place's distance from the app's position, written "0.8km"; none without one. */
    static String distance(ApiRequest request, JsonObject place) {
        double km = km(request, place);
        return Double.isNaN(km) ? "" : String.format(Locale.ROOT, "%.1fkm", km);
    }
}
