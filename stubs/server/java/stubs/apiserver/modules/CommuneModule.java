// Stand-in for the app's back end: the paths the mall (com.solnovio.commune) and discover parts call.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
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
 * Goods classes, goods lists (by class, store, search), stores, the shop car, buyer-said reviews
 * and their comments, and the discover page. Seed: data/commune_*.json and data/discover.json;
 * the shop car and the comments are kept per caller in the store.
 */
public class CommuneModule implements Module {
    public static final String MALL = "/mall/";

    @Override
    public void register(ApiServer server) {
        // mall main page
        server.register(MALL + "app/Optimization/topBannerList.json", r -> home("banners"));
        server.register(MALL + "app/Optimization/brandList.json", r -> home("logos"));
        server.register(MALL + "app/Optimization/iconList.json", r -> home("icons"));
        server.register(MALL + "app/Optimization/imageList.json", r -> home("images"));
        server.register(MALL + "app/Optimization/qualityPlatform.json", r -> home("platform"));
        server.register(MALL + "waterfall/goods/class.json", r -> home("tabs"));
        server.register(MALL + "waterfall/goods/list.json", this::waterfall);
        server.register(MALL + "app/goods/waterFallSecection.json", this::waterfall);
        server.register(MALL + "app/waterfall/videoCount.json", r -> {
            // a view of the video card whose target is id
            JsonObject view = new JsonObject();
            view.addProperty("targetId", r.require("id", "视频不存在"));
            r.store.add("videoViews", view);
            return "";
        });
        server.register(MALL + "app/waterfall/getVideoRelevance.json", this::videoRelevance);
        // classes
        server.register(MALL + "app/goodsClass/levelOne.json", this::levelOne);
        server.register(MALL + "app/goodsClass/levelOneDetail.json", this::levelOneDetail);
        server.register(MALL + "app/goodsClass/levelTwoThree.json", this::levelOneDetail);
        // goods lists
        server.register(MALL + "app/category/goods/list.json", this::goodsList);
        server.register(MALL + "app/store/goods/list.json", this::goodsList);
        server.register(MALL + "app/goods/catalog/list.json", this::goodsList);
        server.register(MALL + "app/search/goods.json", this::goodsList);
        server.register(MALL + "app/goods/recommendSevenGoods/list.json", this::recommendGoods);
        server.register(MALL + "app/goods/home/water.json", this::water);
        // search
        server.register(MALL + "app/search/config.json", this::searchConfig);
        server.register(MALL + "app/search/getTips.json", this::searchTips);
        server.register(MALL + "app/search/package.json", this::searchPackage);
        // rights search
        server.register(MALL + "app/search/userRights.json", this::userRights);
        server.register(MALL + "app/index/rights/rightsList.json", this::rightsList);
        // store
        server.register(MALL + "app/store/wxAppIndexStoreMessage.json", this::storeMessage);
        server.register(MALL + "app/store/wxAppIndexStoreRightsList.json", this::storeRights);
        server.register(MALL + "app/store/wxAppIndexStorePackageList.json", r -> Seed.list("commune_store_packages"));
        server.register(MALL + "app/store/wxAppIndexAdenseList.json", r -> new JsonArray());
        server.register(MALL + "app/shipfree/notice.json", r -> Seed.load("commune_shipfree"));
        // shop car
        server.register(MALL + "app/cart/goodslist.json", this::cartList);
        server.register(MALL + "app/cart/count.json", this::cartCount);
        server.register(MALL + "app/goods/cart/add.json", this::cartAdd);
        server.register(MALL + "app/cart/goods/update.json", this::cartUpdate);
        server.register(MALL + "app/cart/goods/select.json", this::cartSelect);
        server.register(MALL + "app/cart/goods/delete.json", this::cartDelete);
        server.register(MALL + "app/order/settlement.json", this::settlement);
        server.register(MALL + "app/orgShipfree/user/defaultstation.json", r -> Seed.list("commune_stations"));
        // buyer said
        server.register(MALL + "app/buyersSay/appraiseList.json", this::buyerSaidList);
        server.register(MALL + "app/buyersSay/appraiseDetail.json", this::buyerSaidDetail);
        server.register(MALL + "app/buyersSay/appraise.json", this::buyerSaidComments);
        server.register(MALL + "app/buyersSay/comment.json", this::buyerSaidComment);
        // discover
        server.register(MALL + "app/rightsClassRecommend/rightClassMessage.json", r -> Seed.load("discover").getAsJsonObject().get("classify"));
        server.register(MALL + "app/find/findNow.json", this::nearby);
        server.register(MALL + "app/panoramic/ecology/list.json", r -> Seed.load("discover").getAsJsonObject().get("ecology"));
        server.register(MALL + "app/index/recommendPackages.json", r -> Seed.load("discover").getAsJsonObject().get("packages"));
        server.register(MALL + "app/rights/todayRecommend.json", r -> Seed.load("discover").getAsJsonObject().get("recommend"));
        server.register(MALL + "app/rights/infoFlow.json", this::discoverFlow);
        server.register(MALL + "app/index/advertList.json", r -> Seed.load("discover").getAsJsonObject().get("ads"));
    }

    // Mall main page -----------------------------------------------------------------------------

    private static JsonElement home(String part) {
        return Seed.load("commune_home").getAsJsonObject().get(part);
    }

    /**
     * Goods cards of a tab: classId 0 (or none) is every goods, after the seed's video cards
     * ("videos", their views counted in "videoViews"), else that class and its sub classes.
     */
    private Object waterfall(ApiRequest request) {
        int classId = request.intParam("classId", 0);
        List<Integer> ids = classId > 0 ? classIds(classId) : null;
        List<JsonObject> cards = new ArrayList<>();
        if (ids == null) {
            home("videos").getAsJsonArray().forEach(v -> {
                // the seed's views and those counted since
                JsonObject card = v.getAsJsonObject();
                int views = request.store.find("videoViews", Store.eq("targetId", card.get("targetId").getAsString())).size();
                card.addProperty("videoCount", String.valueOf(card.get("videoCount").getAsInt() + views));
                cards.add(card);
            });
        }
        for (JsonElement e : Seed.list("commune_goods")) {
            JsonObject g = e.getAsJsonObject();
            if (ids != null && !ids.contains(g.get("goodsclassId").getAsInt())) {
                continue;
            }
            JsonObject card = new JsonObject();
            card.addProperty("type", "1");
            card.addProperty("id", g.get("goodsId").getAsString());
            card.addProperty("goodsId", g.get("goodsId").getAsString());
            card.addProperty("targetId", g.get("goodsId").getAsString());
            card.addProperty("name", g.get("name").getAsString());
            card.addProperty("storeId", g.get("storeId").getAsString());
            card.addProperty("picture", g.getAsJsonObject("mainPhoto").get("middlePicUrl").getAsString());
            card.add("mainPhoto", g.get("mainPhoto"));
            card.addProperty("currentPrice", g.get("currentPrice").getAsDouble());
            card.addProperty("currentPriceShow", g.get("currentPriceShow").getAsString());
            card.addProperty("priceShow", g.get("priceShow").getAsString());
            card.addProperty("price", g.get("price").getAsString());
            card.addProperty("inventoryCount", g.get("inventoryCount").getAsInt());
            card.addProperty("vipPriceShow", g.get("vipPriceShow").getAsString());
            card.addProperty("isVip", g.get("isVip").getAsInt());
            card.addProperty("exchange", g.get("exchange").getAsString());
            card.addProperty("changePrice", g.get("changePrice").getAsString());
            card.addProperty("salenum", g.get("salenum").getAsString());
            card.addProperty("vipGoodsUrl", g.get("vipGoodsUrl").getAsString());
            card.addProperty("isSellOut", g.get("inventoryCount").getAsInt() > 0 ? "0" : "1");
            cards.add(card);
        }
        return page(request, cards);
    }

    /** The goods a video recommends: recommendType "2" the goods targetId, "201" the goods of the combo (package) targetId. */
    private Object videoRelevance(ApiRequest request) {
        String target = request.param("targetId", "");
        List<String> goodsIds = new ArrayList<>();
        if ("2".equals(request.param("recommendType"))) {
            goodsIds.add(target);
        } else {
            for (JsonElement p : Seed.load("privilege").getAsJsonObject().getAsJsonArray("packages")) {
                if (p.getAsJsonObject().get("packageId").getAsString().equals(target) && p.getAsJsonObject().has("goodsClassList")) {
                    for (JsonElement c : p.getAsJsonObject().getAsJsonArray("goodsClassList")) {
                        c.getAsJsonObject().getAsJsonArray("goodsList").forEach(g -> goodsIds.add(g.getAsJsonObject().get("goodsId").getAsString()));
                    }
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Seed.list("commune_goods")) {
            JsonObject g = e.getAsJsonObject();
            if (goodsIds.contains(g.get("goodsId").getAsString())) {
                JsonObject bean = new JsonObject();
                bean.add("id", g.get("goodsId"));
                bean.add("name", g.get("name"));
                bean.add("image", g.getAsJsonObject("mainPhoto").get("smallPicUrl"));
                bean.add("price", g.get("currentPriceShow"));
                bean.addProperty("originalPrice", g.get("priceShow").equals(g.get("currentPriceShow")) ? "" : g.get("priceShow").getAsString());
                list.add(bean);
            }
        }
        return list;
    }

    // Classes -----------------------------------------------------------------------------------

    private static JsonObject classNode(JsonObject c, int level) {
        JsonObject node = new JsonObject();
        node.addProperty("goodsClassId", c.get("goodsClassId").getAsInt());
        node.addProperty("goodsClassLevel", level);
        node.addProperty("goodsClassName", c.get("goodsClassName").getAsString());
        return node;
    }

    /** Whether a store (storeId 0 or less: any store) sells goods of the class or its sub classes. */
    private static boolean hasGoods(JsonObject node, int storeId) {
        if (storeId <= 0) {
            return true;
        }
        List<Integer> ids = classIds(node.get("goodsClassId").getAsInt());
        for (JsonElement e : Seed.list("commune_goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("storeId").getAsInt() == storeId && ids.contains(g.get("goodsclassId").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** The top classes (of one store's goods when storeId is given). */
    private Object levelOne(ApiRequest request) {
        int storeId = request.intParam("storeId", -1);
        JsonArray classes = new JsonArray();
        for (JsonElement e : Seed.list("commune_classes")) {
            if (hasGoods(e.getAsJsonObject(), storeId)) {
                classes.add(classNode(e.getAsJsonObject(), 1));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("goodsClasses", classes);
        return answer;
    }

    /** The top class holding goodsClassId (itself, or one of its level-2 or level-3 classes). */
    private static JsonObject topClassOf(int id) {
        for (JsonElement e : Seed.list("commune_classes")) {
            JsonObject top = e.getAsJsonObject();
            if (top.get("goodsClassId").getAsInt() == id) {
                return top;
            }
            for (JsonElement s : top.getAsJsonArray("children")) {
                JsonObject second = s.getAsJsonObject();
                if (second.get("goodsClassId").getAsInt() == id) {
                    return top;
                }
                for (JsonElement t : second.getAsJsonArray("children")) {
                    if (t.getAsJsonObject().get("goodsClassId").getAsInt() == id) {
                        return top;
                    }
                }
            }
        }
        return null;
    }

    /** Level 2 and 3 classes of the top class that holds goodsClassId (of one store's goods when storeId is given). */
    private Object levelOneDetail(ApiRequest request) throws ApiError {
        JsonObject top = topClassOf(request.intParam("goodsClassId", -1));
        if (top == null) {
            throw ApiError.fail("分类不存在");
        }
        int storeId = request.intParam("storeId", -1);
        JsonObject answer = classNode(top, 1);
        JsonArray dataList = new JsonArray();
        for (JsonElement s : top.getAsJsonArray("children")) {
            JsonObject second = s.getAsJsonObject();
            if (!hasGoods(second, storeId)) {
                continue;
            }
            JsonObject sub = classNode(second, 2);
            sub.addProperty("dataType", "0");
            JsonArray children = new JsonArray();
            for (JsonElement t : second.getAsJsonArray("children")) {
                JsonObject third = classNode(t.getAsJsonObject(), 3);
                JsonObject image = new JsonObject();
                String url = "http://img.example/class/" + third.get("goodsClassId").getAsInt() + ".png";
                image.addProperty("picUrl", url);
                image.addProperty("middlePicUrl", url);
                image.addProperty("smallPicUrl", url);
                third.add("goodsClassImage", image);
                children.add(third);
            }
            sub.add("childrenGoodsClasses", children);
            dataList.add(sub);
        }
        answer.add("dataList", dataList);
        return answer;
    }

    /** The ids of classId and of every class under it. */
    private static List<Integer> classIds(int classId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(classId);
        for (JsonElement e : Seed.list("commune_classes")) {
            collect(e.getAsJsonObject(), classId, false, ids);
        }
        return ids;
    }

    private static void collect(JsonObject node, int classId, boolean under, List<Integer> ids) {
        boolean here = under || node.get("goodsClassId").getAsInt() == classId;
        if (here) {
            ids.add(node.get("goodsClassId").getAsInt());
        }
        if (node.has("children")) {
            for (JsonElement c : node.getAsJsonArray("children")) {
                collect(c.getAsJsonObject(), classId, here, ids);
            }
        }
    }

    // Goods -------------------------------------------------------------------------------------

    private static JsonObject goods(int goodsId) {
        for (JsonElement e : Seed.list("commune_goods")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Goods filtered by classId (one id or several joined by commas, each with the classes under
     * it), storeId, searchKey/key (in the name) and price range (minPrice, maxPrice); sorted by
     * priceSort (0 up, 1 down), salesSort or commentsNumSor; one page of pageNo/pageSize. classList counts the
     * goods of each level-3 class that the other filters leave, for the search filter.
     */
    private Object goodsList(ApiRequest request) {
        List<Integer> ids = null;
        for (String id : request.param("classId", "").split(",")) {
            int classId = (int) number(id, -1);
            if (classId > 0) {
                if (ids == null) {
                    ids = new ArrayList<>();
                }
                ids.addAll(classIds(classId));
            }
        }
        String storeId = request.param("storeId", "");
        String key = request.param("searchKey", request.param("key", "")).trim();
        double min = number(request.param("minPrice"), -1);
        double max = number(request.param("maxPrice"), -1);
        List<JsonObject> found = new ArrayList<>();
        JsonArray classList = new JsonArray();
        for (JsonElement e : Seed.list("commune_goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!storeId.isEmpty() && !"-1".equals(storeId) && !storeId.equals(g.get("storeId").getAsString())) {
                continue;
            }
            if (!key.isEmpty() && !g.get("name").getAsString().contains(key)) {
                continue;
            }
            double price = g.get("currentPrice").getAsDouble();
            if ((min >= 0 && price < min) || (max >= 0 && price > max)) {
                continue;
            }
            countClass(classList, g.get("goodsclassId").getAsInt());
            if (ids != null && !ids.contains(g.get("goodsclassId").getAsInt())) {
                continue;
            }
            found.add(g);
        }
        sort(request, found, "currentPrice", "salenum");
        JsonObject answer = page(request, found);
        answer.add("classList", classList);
        answer.add("brandList", new JsonArray());
        return answer;
    }

    /**
     * Sorts by priceSort (the price field), else salesSort (the sales field), else commentsNumSor
     * (the goods' buyers' evaluations, counted as its 评价 page counts them).
     */
    private static void sort(ApiRequest request, List<JsonObject> found, String price, String sales) {
        int priceSort = request.intParam("priceSort", -1);
        int salesSort = request.intParam("salesSort", -1);
        int commentsSort = request.intParam("commentsNumSor", -1);
        if (priceSort >= 0) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> g.get(price).getAsDouble());
            // as the app sends it: 0 dearest first (its down arrow), 1 cheapest first
            found.sort(priceSort == 0 ? byPrice.reversed() : byPrice);
        } else if (salesSort >= 0) {
            Comparator<JsonObject> bySales = Comparator.comparingInt(g -> g.get(sales).getAsInt());
            found.sort(salesSort == 0 ? bySales.reversed() : bySales);
        } else if (commentsSort >= 0) {
            Comparator<JsonObject> byComments = Comparator.comparingInt(g -> OrderHandlers.goodsEvaluations(request, g.get("goodsId").getAsString()).size());
            found.sort(commentsSort == 0 ? byComments.reversed() : byComments);
        }
    }

    /**
     * Packages on sale (data/privilege.json) whose name or rights tag holds key and that have a right used at a place
     * in the trading area sent (tradingAreaId), else in the city sent (cityId), sorted as goods are.
     */
    private Object searchPackage(ApiRequest request) {
        String key = request.param("key", "").trim();
        JsonObject seed = Seed.load("privilege").getAsJsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if ((p.get("name").getAsString().contains(key) || p.get("rightsTag").getAsString().contains(key))
                    && PrivilegeHandlers.inArea(request, p)) {
                found.add(p);
            }
        }
        sort(request, found, "price", "saleNum");
        JsonObject answer = page(request, found);
        answer.add("resultList", answer.remove("list"));
        answer.add("qp", new JsonArray());
        return answer;
    }

    /** Adds one goods of a level-3 class to the filter's class counts. */
    private static void countClass(JsonArray classList, int classId) {
        for (JsonElement c : classList) {
            JsonObject bean = c.getAsJsonObject();
            if (bean.get("classId").getAsString().equals(String.valueOf(classId))) {
                bean.addProperty("count", String.valueOf(bean.get("count").getAsInt() + 1));
                return;
            }
        }
        for (JsonElement e : Seed.list("commune_classes")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement t : s.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject third = t.getAsJsonObject();
                    if (third.get("goodsClassId").getAsInt() == classId) {
                        JsonObject bean = new JsonObject();
                        bean.addProperty("classId", String.valueOf(classId));
                        bean.addProperty("classType", "3");
                        bean.addProperty("name", third.get("goodsClassName").getAsString());
                        bean.addProperty("count", "1");
                        classList.add(bean);
                        return;
                    }
                }
            }
        }
    }

    private static double number(String text, double defaultValue) {
        try {
            return text == null || text.trim().isEmpty() ? defaultValue : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static JsonObject page(ApiRequest request, List<JsonObject> all) {
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 20));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNo", pageNo);
        answer.addProperty("pageSize", pageSize);
        answer.addProperty("totalCount", all.size());
        answer.add("list", list);
        return answer;
    }

    /** The seven best sellers. */
    private Object recommendGoods(ApiRequest request) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Seed.list("commune_goods")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingInt((JsonObject g) -> g.get("salenum").getAsInt()).reversed());
        JsonObject answer = page(request, all.subList(0, Math.min(7, all.size())));
        answer.addProperty("pageNo", 1);
        return answer;
    }

    /** The water class (桶装水, 21) and its goods. */
    private Object water(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("classId", 21);
        answer.addProperty("className", "桶装水");
        answer.addProperty("classType", 2);
        answer.addProperty("exist", 1);
        JsonArray list = new JsonArray();
        List<Integer> ids = classIds(21);
        for (JsonElement e : Seed.list("commune_goods")) {
            if (ids.contains(e.getAsJsonObject().get("goodsclassId").getAsInt())) {
                list.add(e);
            }
        }
        answer.addProperty("goodsCount", list.size());
        answer.add("defaultGoodsList", list);
        return answer;
    }

    // Search ------------------------------------------------------------------------------------

    private Object searchConfig(ApiRequest request) {
        JsonObject search = Seed.load("commune_search").getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.add("hot", search.get("hot"));
        answer.add("ad", search.get("ad"));
        return answer;
    }

    /** Suggestions that contain what was typed (key). */
    private Object searchTips(ApiRequest request) {
        String key = request.param("key", request.param("searchKey", "")).trim();
        JsonArray suggestions = new JsonArray();
        if (!key.isEmpty()) {
            for (JsonElement e : Seed.load("commune_search").getAsJsonObject().getAsJsonArray("tips")) {
                if (e.getAsString().contains(key)) {
                    JsonObject s = new JsonObject();
                    s.addProperty("suggestion", e.getAsString());
                    suggestions.add(s);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("suggestions", suggestions);
        return answer;
    }

    // Rights ------------------------------------------------------------------------------------

    /**
     * The caller's rights: the privilege part's my rights (held packages' and received ones), at
     * their first place; each has useNum uses less the ones the privilege part stored for it
     * ("receivedRights" of its urId), usable (status "1") while any is left, else used up ("2").
     */
    private static List<JsonObject> myRights(ApiRequest request) throws ApiError {
        List<JsonObject> rights = new ArrayList<>();
        for (JsonElement e : ((JsonObject) new PrivilegeHandlers().myNewRights(request)).getAsJsonArray("list")) {
            JsonObject right = e.getAsJsonObject();
            PrivilegeHandlers.countUses(request, right, right.get("urId").getAsString(), right.get("useNum").getAsInt());
            JsonObject seedRight = PrivilegeHandlers.right(right.get("rightsId").getAsString());
            if (seedRight != null) {
                JsonObject place = seedRight.getAsJsonArray("resList").get(0).getAsJsonObject();
                right.add("latitude", place.get("latitude"));
                right.add("longitude", place.get("longitude"));
            }
            rights.add(right);
        }
        return rights;
    }

    /** The rights matching key (and status, or isUse "1" for usable ones), each with its distance from the app's position in distanceField, nearest first under sortDistance. */
    private static JsonObject rightsPage(ApiRequest request, List<JsonObject> rights, String distanceField) {
        String key = request.param("key", "").trim();
        String status = request.param("status", request.param("isUse", ""));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject right : rights) {
            if (!key.isEmpty() && !right.get("rightsName").getAsString().contains(key)) {
                continue;
            }
            if (!status.isEmpty() && !status.equals(right.get("status").getAsString())) {
                continue;
            }
            right.addProperty(distanceField, PrivilegeHandlers.distance(request, right));
            found.add(right);
        }
        if ("1".equals(request.param("sortDistance"))) {
            found.sort(Comparator.comparingDouble(r -> PrivilegeHandlers.km(request, r)));
        }
        return page(request, found);
    }

    /** The logged-in user's rights matching key (and status). */
    private Object userRights(ApiRequest request) throws ApiError {
        return rightsPage(request, myRights(request), "distance");
    }

    /**
     * Rights on sale matching key, at their first place, of the class sent: class2 a discover class
     * (the right's rightsClassId), class1 a class of level one (the discover classes' rightsTypeId).
     * Each row's flag is "1" (to buy) for a right with buyFlag "1", else "2" (to use); its status is usable ("1")
     * while the signed-in user received it (on sale, so with no urId, in the store's "receivedRights") fewer than
     * resNum times, else used up ("2"); with no user signed in, all are usable.
     */
    private Object rightsList(ApiRequest request) {
        JsonObject user = request.user();
        String class1 = request.param("class1", "");
        String class2 = request.param("class2", "");
        List<String> classIds = new ArrayList<>();
        for (JsonElement e : Seed.load("discover").getAsJsonObject().getAsJsonArray("classify")) {
            JsonObject c = e.getAsJsonObject();
            if ((class1.isEmpty() || class1.equals(c.get("rightsTypeId").getAsString()))
                    && (class2.isEmpty() || class2.equals(c.get("rightsClassId").getAsString()))) {
                classIds.add(c.get("rightsClassId").getAsString());
            }
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Seed.list("commune_rights")) {
            JsonObject right = e.getAsJsonObject();
            if (classIds.contains(right.get("rightsClassId").getAsString())) {
                JsonObject place = right.getAsJsonArray("resList").get(0).getAsJsonObject();
                right.add("latitude", place.get("latitude"));
                right.add("longitude", place.get("longitude"));
                right.addProperty("flag", "1".equals(right.get("buyFlag").getAsString()) ? "1" : "2");
                int received = user == null ? 0 : request.store.find("receivedRights", Store.eq("userId", user.get("userId").getAsString())
                        .and(Store.eq("urId", "")).and(Store.eq("rightsVersionId", right.get("rightsVersionId").getAsString()))).size();
                right.addProperty("status", received < right.get("resNum").getAsInt() ? "1" : "2");
                all.add(right);
            }
        }
        return rightsPage(request, all, "rangeShow");
    }

    // Store -------------------------------------------------------------------------------------

    private Object storeMessage(ApiRequest request) throws ApiError {
        String storeId = request.require("storeId", "店铺不存在");
        for (JsonElement e : Seed.list("commune_stores")) {
            if (e.getAsJsonObject().get("storeId").getAsString().equals(storeId)) {
                JsonArray info = new JsonArray();
                info.add(e);
                JsonObject answer = new JsonObject();
                answer.add("storeMessag", info);
                answer.add("storeMapList", new JsonArray());
                return answer;
            }
        }
        throw ApiError.fail("店铺不存在");
    }

    /** A store's rights (storeId), of one class when classId is given, and the classes its rights are in. */
    private Object storeRights(ApiRequest request) {
        JsonObject seed = Seed.load("commune_store_rights").getAsJsonObject();
        String storeId = request.param("storeId", "");
        String classId = request.param("classId", "");
        List<JsonObject> rights = new ArrayList<>();
        List<String> classIds = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("rightsInfo").getAsJsonArray("list")) {
            JsonObject right = e.getAsJsonObject();
            if (right.get("storeId").getAsString().equals(storeId)) {
                classIds.add(right.get("classId").getAsString());
                if (classId.isEmpty() || classId.equals(right.get("classId").getAsString())) {
                    rights.add(right);
                }
            }
        }
        JsonArray classes = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("rightsClass")) {
            if (classIds.contains(c.getAsJsonObject().get("id").getAsString())) {
                classes.add(c);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("rightsClass", classes);
        answer.add("rightsInfo", page(request, rights));
        return answer;
    }

    // Shop car ----------------------------------------------------------------------------------

    /** The caller's cart lines: what he added. */
    private static List<JsonObject> cart(ApiRequest request) {
        return request.store.find("cart", Store.eq("owner", request.owner()));
    }

    private static int nextCartId(Store store) {
        int max = 7000;
        for (JsonObject line : store.find("cart", r -> true)) {
            max = Math.max(max, line.get("goodsCartId").getAsInt());
        }
        return max + 1;
    }

    /** Cart lines grouped by store, each line carrying its goods. */
    private Object cartList(ApiRequest request) {
        JsonArray stores = new JsonArray();
        for (JsonObject line : cart(request)) {
            JsonObject goods = goods(line.get("goodsId").getAsInt());
            if (goods == null) {
                continue;
            }
            JsonObject group = null;
            for (JsonElement s : stores) {
                if (s.getAsJsonObject().getAsJsonObject("store").get("storeId").getAsInt() == goods.get("storeId").getAsInt()) {
                    group = s.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("storeCartId", goods.get("storeId").getAsInt());
                JsonObject store = new JsonObject();
                store.addProperty("storeId", goods.get("storeId").getAsInt());
                store.addProperty("storeName", goods.get("storeName").getAsString());
                group.add("store", store);
                group.add("goodsCartList", new JsonArray());
                stores.add(group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("goodsCartId", line.get("goodsCartId").getAsInt());
            item.addProperty("goodsCount", line.get("goodsCount").getAsInt());
            item.addProperty("isSelected", line.get("isSelected").getAsInt());
            double price = goods.get("currentPrice").getAsDouble();
            item.addProperty("goodsPrice", price);
            item.addProperty("goodsPriceShow", goods.get("currentPriceShow").getAsString());
            int inventory = goods.get("inventoryCount").getAsInt();
            item.addProperty("goodsSpecInventory", inventory);
            item.addProperty("isEnough", inventory >= line.get("goodsCount").getAsInt() ? 1 : 0);
            item.addProperty("goodsOrgValid", 1);
            item.addProperty("isGray", false);
            JsonObject g = new JsonObject();
            for (String f : new String[]{"goodsId", "name", "price", "priceShow", "currentPrice", "currentPriceShow",
                    "inventoryCount", "goodsclassId", "classType", "salenum", "isVip", "vipGoodsUrl", "isfree",
                    "deliveryType", "goodsStatus"}) {
                g.add(f, goods.get(f));
            }
            g.addProperty("id", goods.get("goodsId").getAsInt());
            g.addProperty("isInstock", inventory > 0 ? 1 : 0);
            g.add("mainPhoto", goods.get("mainPhoto"));
            item.add("goods", g);
            group.getAsJsonArray("goodsCartList").add(item);
        }
        return stores;
    }

    private Object cartCount(ApiRequest request) {
        int count = 0;
        for (JsonObject line : cart(request)) {
            count += line.get("goodsCount").getAsInt();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("goodscartCount", count);
        return answer;
    }

    /** Adds goodsCount (1 if absent) of goodsId; an existing line grows. */
    private Object cartAdd(ApiRequest request) throws ApiError {
        int goodsId = Integer.parseInt(request.require("goodsId", "商品不存在"));
        JsonObject goods = goods(goodsId);
        if (goods == null) {
            throw ApiError.fail("商品不存在");
        }
        int count = Math.max(1, request.intParam("goodsCount", request.intParam("count", 1)));
        for (JsonObject line : cart(request)) {
            if (line.get("goodsId").getAsInt() == goodsId) {
                line.addProperty("goodsCount", line.get("goodsCount").getAsInt() + count);
                saveLine(request, line);
                return "";
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("owner", request.owner());
        line.addProperty("goodsCartId", nextCartId(request.store));
        line.addProperty("goodsId", goodsId);
        line.addProperty("goodsCount", count);
        line.addProperty("isSelected", 1);
        request.store.add("cart", line);
        return "";
    }

    private static JsonObject cartLine(ApiRequest request, String goodsCartId) throws ApiError {
        for (JsonObject line : cart(request)) {
            if (line.get("goodsCartId").getAsString().equals(goodsCartId)) {
                return line;
            }
        }
        throw ApiError.fail("购物车中没有该商品");
    }

    /** Writes a changed line back: the store hands out copies. */
    private static void saveLine(ApiRequest request, JsonObject line) {
        String owner = request.owner();
        String id = line.get("goodsCartId").getAsString();
        request.store.update("cart", Store.eq("owner", owner).and(Store.eq("goodsCartId", id)), line);
    }

    /** Sets a line's count; below 1 or above the stock is refused. */
    private Object cartUpdate(ApiRequest request) throws ApiError {
        JsonObject line = cartLine(request, request.require("goodsCartId", "购物车中没有该商品"));
        int count = request.intParam("goodsCount", 0);
        if (count < 1) {
            throw ApiError.fail("商品数量不能小于1");
        }
        JsonObject goods = goods(line.get("goodsId").getAsInt());
        if (goods != null && count > goods.get("inventoryCount").getAsInt()) {
            throw ApiError.fail("库存不足");
        }
        line.addProperty("goodsCount", count);
        saveLine(request, line);
        return "";
    }

    /** goodsCartIds: ids separated by commas (brackets and quotes allowed). */
    private static List<String> cartIds(ApiRequest request) {
        List<String> ids = new ArrayList<>();
        for (String id : request.param("goodsCartIds", "").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private Object cartSelect(ApiRequest request) {
        int selected = "1".equals(request.param("isSelected")) ? 1 : 0;
        List<String> ids = cartIds(request);
        for (JsonObject line : cart(request)) {
            if (ids.contains(line.get("goodsCartId").getAsString())) {
                line.addProperty("isSelected", selected);
                saveLine(request, line);
            }
        }
        return "";
    }

    private Object cartDelete(ApiRequest request) throws ApiError {
        List<String> ids = cartIds(request);
        if (ids.isEmpty()) {
            throw ApiError.fail("请选择要删除的商品");
        }
        String owner = request.owner();
        request.store.remove("cart", r -> r.get("owner").getAsString().equals(owner)
                && ids.contains(r.get("goodsCartId").getAsString()));
        return "";
    }

    /**
     * The settlement of the chosen lines, which the order part's confirm page reads as it reads buy
     * now's: its goods grouped by store with the totals.
     */
    private Object settlement(ApiRequest request) throws ApiError {
        List<String> ids = cartIds(request);
        if (ids.isEmpty()) {
            throw ApiError.fail("请选择要结算的商品");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject line : cart(request)) {
            if (ids.contains(line.get("goodsCartId").getAsString()) && goods(line.get("goodsId").getAsInt()) != null) {
                chosen.add(line);
            }
        }
        return OrderHandlers.settle(request, request.requireUser().get("userId").getAsString(), chosen);
    }

    // Buyer said --------------------------------------------------------------------------------

    private static JsonObject evaluation(String evaluationId) {
        for (JsonElement e : Seed.list("commune_buyersaid")) {
            if (e.getAsJsonObject().get("evaluationId").getAsString().equals(evaluationId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object buyerSaidList(ApiRequest request) {
        List<JsonObject> all = new ArrayList<>();
        JsonArray saids = Seed.list("commune_buyersaid");
        request.store.find("buyerSaids", s -> true).forEach(saids::add);
        for (JsonElement e : saids) {
            JsonObject said = e.getAsJsonObject().deepCopy();
            JsonArray images = said.getAsJsonArray("imgUrl");
            said.addProperty("imageUrl", images.size() > 0 ? images.get(0).getAsString() : "");
            said.remove("imgUrl");
            said.remove("comments");
            all.add(said);
        }
        JsonObject answer = page(request, all);
        answer.addProperty("pageNo", String.valueOf(answer.get("pageNo").getAsInt()));
        answer.addProperty("pageSize", String.valueOf(answer.get("pageSize").getAsInt()));
        return answer;
    }

    private Object buyerSaidDetail(ApiRequest request) throws ApiError {
        JsonObject said = evaluation(request.require("evaluationId", "评价不存在"));
        if (said == null) {
            throw ApiError.fail("评价不存在");
        }
        JsonObject answer = said.deepCopy();
        answer.remove("comments");
        JsonObject goods = goods(said.get("goodsId").getAsInt());
        if (goods != null) {
            answer.addProperty("goodsName", goods.get("name").getAsString());
            answer.addProperty("goodsPrice", goods.get("currentPriceShow").getAsString());
            answer.addProperty("saleNum", goods.get("salenum").getAsString());
            answer.addProperty("vipGoodsUrl", goods.get("vipGoodsUrl").getAsString());
            answer.add("goodsImg", goods.get("mainPhoto"));
        }
        return answer;
    }

    /** The seeded comments of an evaluation followed by those posted here, with their replies. */
    private static List<JsonObject> comments(ApiRequest request, String evaluationId) {
        Store store = request.store;
        if (store.first("bsSeeded", Store.eq("evaluationId", evaluationId)) == null) {
            JsonObject mark = new JsonObject();
            mark.addProperty("evaluationId", evaluationId);
            store.add("bsSeeded", mark);
            JsonObject said = evaluation(evaluationId);
            if (said != null && said.has("comments")) {
                for (JsonElement c : said.getAsJsonArray("comments")) {
                    JsonObject comment = c.getAsJsonObject().deepCopy();
                    comment.addProperty("evaluationId", evaluationId);
                    comment.add("replyList", comment.remove("replies"));
                    store.add("bsComments", comment);
                }
            }
        }
        return store.find("bsComments", Store.eq("evaluationId", evaluationId));
    }

    private Object buyerSaidComments(ApiRequest request) throws ApiError {
        String evaluationId = request.require("evaluationId", "评价不存在");
        List<JsonObject> all = comments(request, evaluationId);
        JsonObject answer = page(request, all);
        answer.addProperty("appraiseCount", String.valueOf(all.size()));
        answer.addProperty("pageNo", String.valueOf(answer.get("pageNo").getAsInt()));
        answer.addProperty("pageSize", String.valueOf(answer.get("pageSize").getAsInt()));
        answer.addProperty("totalCount", String.valueOf(all.size()));
        return answer;
    }

    /**
     * A new comment on the evaluation, or (commentId given) a reply to that comment. Answers the
     * top comment as it now stands.
     */
    private Object buyerSaidComment(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String evaluationId = request.require("evaluationId", "评价不存在");
        String content = request.require("content", "请输入评论内容");
        List<JsonObject> all = comments(request, evaluationId);
        String name = user.has("nickname") && !user.get("nickname").isJsonNull()
                ? user.get("nickname").getAsString() : user.get("mobile").getAsString();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String commentId = request.param("commentId", "");
        if (commentId.isEmpty()) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", "c" + System.nanoTime());
            comment.addProperty("evaluationId", evaluationId);
            comment.addProperty("userName", name);
            comment.addProperty("appraiseContent", content);
            comment.addProperty("appraiseTime", now);
            comment.addProperty("isAdmin", "0");
            comment.add("replyList", new JsonArray());
            return request.store.add("bsComments", comment);
        }
        for (JsonObject comment : all) {
            if (comment.get("id").getAsString().equals(commentId)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("id", "r" + System.nanoTime());
                reply.addProperty("commentId", commentId);
                reply.addProperty("userName", name);
                reply.addProperty("replyUserId", request.param("replyUserId", ""));
                reply.addProperty("replyUserName", comment.get("userName").getAsString());
                reply.addProperty("replyContent", content);
                reply.addProperty("replyTime", now);
                reply.addProperty("isAdmin", "0");
                comment.getAsJsonArray("replyList").add(reply);
                request.store.update("bsComments", Store.eq("id", commentId), comment);
                return comment;
            }
        }
        throw ApiError.fail("评论不存在");
    }

    // Discover ----------------------------------------------------------------------------------

    /** The nearby card: the count of the rights the nearby map shows at their places (data/privilege.json's rights with a resList). */
    private Object nearby(ApiRequest request) {
        JsonObject nearby = Seed.load("discover").getAsJsonObject().getAsJsonObject("nearby");
        int rights = 0;
        for (JsonElement e : Seed.load("privilege").getAsJsonObject().getAsJsonArray("rights")) {
            if (e.getAsJsonObject().getAsJsonArray("resList").size() > 0) {
                rights++;
            }
        }
        nearby.addProperty("rightsNum", String.valueOf(rights));
        return nearby;
    }

    private Object discoverFlow(ApiRequest request) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Seed.load("discover").getAsJsonObject().getAsJsonArray("flow")) {
            all.add(e.getAsJsonObject());
        }
        JsonObject page = page(request, all);
        return page.get("list");
    }
}
