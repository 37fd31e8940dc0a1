// Stand-in for the app's back end: the paths the order part (com.solnovio.order) calls — buy now, addresses, coupons, order submit and the order list with its actions.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.RawJson;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * Buy now answers the settlement of one goods item of data/commune_goods.json ("params" is
 * "goodsId,specId,count"). Addresses are kept per user in the store's "addresses" (the first one
 * saved, or one saved with isdefault "1", is the default). Coupons come from data/order.json
 * "coupons"; one can be used when the order reaches its useConditions amount. Submitting makes an
 * order from the settled cart (the store's "carts", made by buy now and by the shop car's settlement; car lines ordered leave the car) in "orders" with status 10
 * (to pay) and its pay record in "mallOrders", which the pay part's paths read; once the cashier
 * has paid it ("payOrders" orderStatus 2) the order reads as status 20 (paid, to ship). Orders can
 * be cancelled while unpaid (status 0), confirmed as received once shipped (status 30 to 40; to
 * evaluate while one of its goods is not), and deleted when closed or done. The detail groups
 * an order's goods under its store. A paid order (status
 * 20 to 40) can have one open refund request in "refunds" (stateType 0 waiting for the store, 3
 * closed by the user's undo); the request can be changed while it waits, and undone. A goods
 * item's evaluations (seed: data/order.json "evaluations") are counted by grade (4-5 good, 3
 * middle, 1-2 bad) and pictures, and listed 20 a page, filtered by type (1 good, 2 middle, 3 bad,
 * 4 with pictures). A package (data/privilege.json "packages") is ordered in "packageOrders"
 * (quantity up to its limitPerUserNum with those the user holds, with the right it was bought for, the buyer's id card and address) with its pay record in
 * "mallOrders" for the cashier.
 */
public class OrderHandlers implements Module {
    public static final String MALL = "/mall/";

    @Override
    public void register(ApiServer server) {
        server.register(MALL + "app/goods/buynow.json", this::buyNow);
        server.register(MALL + "app/user/address/list.json", this::addressList);
        server.register(MALL + "app/user/address/save.json", this::addressSave);
        server.register(MALL + "app/user/address/del.json", this::addressDelete);
        server.register(MALL + "app/user/address/getone.json", this::addressDefault);
        server.register(MALL + "app/coupon/usecouponlist.json", this::coupons);
        server.register(MALL + "app/order/submits.json", this::submit);
        server.register(MALL + "app/order/new/list.json", this::orderList);
        server.register(MALL + "app/user/order/overview.json", this::overview);
        server.register(MALL + "app/user/vip/info.json", this::vipInfo);
        server.register(BaseModule.API + "app/index/evaluatedContent.json", r -> {
            // the ads over the list of orders to evaluate (seed: data/order.json "evaluatedAds")
            JsonObject ads = new JsonObject();
            ads.add("adInfo", Seed.load("order").getAsJsonObject().get("evaluatedAds"));
            return ads;
        });
        server.register(MALL + "app/order/cancel.json", r -> setStatus(r, 10, 0, "只有待支付的订单可以取消"));
        server.register(MALL + "app/order/received.json", r -> setStatus(r, 30, 40, "订单还不能确认收货"));
        server.register(MALL + "app/order/delete.json", this::delete);
        server.register(MALL + "app/order/new/newOrderDetail.json", this::detail);
        server.register(MALL + "app/goods/evaluation/list.json", this::evaluations);
        server.register(MALL + "app/package/order/submits.json", this::packageSubmit);
        server.register(MALL + "app/order/easepay.json", this::easePay);
        server.register(MALL + "app/order/return/request.json", this::refundApply);
        server.register(MALL + "app/order/new/refoundDetail.json", this::refundDetail);
        server.register(MALL + "app/order/new/undoRefund.json", this::refundUndo);
        server.register(MALL + "app/order/new/refundInfoShow.json", this::refundShow);
        server.register(MALL + "app/order/new/updateRefund.json", this::refundUpdate);
        server.register(MALL + "app/goods/attachment.json", this::evaluationPictures);
        server.register(MALL + "app/goods/evaluate.json", this::evaluate);
        server.register(MALL + "app/goods/evaluation/info.json", this::evaluationInfo);
        server.register(MALL + "app/goods/evaluation/giveGift.json", this::evaluationGift);
        server.register(MALL + "app/express/list.json", this::expressList);
        server.register(MALL + "app/order/return/express/save.json", this::expressSave);
    }

    private static String userId(ApiRequest request) throws ApiError {
        return request.requireUser().get("userId").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JsonObject goods(String goodsId) {
        for (JsonElement element : Seed.load("commune_goods").getAsJsonArray()) {
            if (element.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> addresses(ApiRequest request, String userId) {
        return request.store.find("addresses", Store.eq("userId", userId));
    }

    static JsonObject defaultAddress(ApiRequest request, String userId) {
        List<JsonObject> all = addresses(request, userId);
        for (JsonObject address : all) {
            if ("1".equals(address.get("isdefault").getAsString())) {
                return address;
            }
        }
        return all.isEmpty() ? null : all.get(0);
    }

    // Buy now ------------------------------------------------------------------------------------

    private Object buyNow(ApiRequest request) throws ApiError {
        String userId = userId(request);
        String[] params = request.param("params", "").split(",");
        String goodsId = request.param("goodsid", params.length > 0 ? params[0] : "");
        JsonObject goods = goods(goodsId);
        if (goods == null) {
            throw new ApiError(101, "商品不存在");
        }
        int count = 1;
        if (params.length > 2) {
            try {
                count = Math.max(1, Integer.parseInt(params[2].trim()));
            } catch (NumberFormatException e) {
                count = 1;
            }
        }
        if (count > goods.get("inventoryCount").getAsInt()) {
            throw new ApiError(102, "库存不足");
        }
        JsonObject line = new JsonObject();
        line.add("goodsId", goods.get("goodsId"));
        line.addProperty("goodsCount", count);
        List<JsonObject> lines = new ArrayList<>();
        lines.add(line);
        return settle(request, userId, lines);
    }

    /**
     * The settlement of goods lines (goodsId, goodsCount; a shop car line's goodsCartId, which the
     * order then takes out of the car): each line kept in "carts" for submit, grouped by store.
     */
    static JsonObject settle(ApiRequest request, String userId, List<JsonObject> lines) {
        JsonArray storeCartList = new JsonArray();
        JsonObject address = defaultAddress(request, userId);
        BigDecimal all = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            JsonObject goods = goods(line.get("goodsId").getAsString());
            int count = line.get("goodsCount").getAsInt();
            BigDecimal price = goods.get("price").getAsBigDecimal();
            JsonObject cart = new JsonObject();
            cart.addProperty("userId", userId);
            cart.addProperty("goodsId", goods.get("goodsId").getAsInt());
            cart.addProperty("goodsCount", count);
            cart.addProperty("price", price.toPlainString());
            if (line.has("goodsCartId")) {
                cart.add("carLineId", line.get("goodsCartId"));
            }
            cart = request.store.add("carts", cart);
            int cartId = cart.get("id").getAsInt();

            JsonObject cartGoods = new JsonObject();
            cartGoods.addProperty("goodsId", goods.get("goodsId").getAsInt());
            cartGoods.addProperty("id", goods.get("goodsId").getAsInt());
            cartGoods.addProperty("name", goods.get("name").getAsString());
            cartGoods.addProperty("price", price);
            cartGoods.addProperty("priceShow", price.setScale(2).toPlainString());
            cartGoods.addProperty("currentPrice", price);
            cartGoods.addProperty("inventoryCount", goods.get("inventoryCount").getAsInt());
            cartGoods.addProperty("isVip", 0);
            cartGoods.add("mainPhoto", goods.get("mainPhoto").deepCopy());
            cartGoods.addProperty("vipGoodsUrl", goods.get("vipGoodsUrl").getAsString());
            JsonObject goodsCart = new JsonObject();
            goodsCart.addProperty("goodsCartId", cartId);
            goodsCart.addProperty("goodsCount", count);
            goodsCart.addProperty("isSelected", 1);
            goodsCart.addProperty("goodsPrice", price);
            goodsCart.addProperty("goodsPriceShow", price.setScale(2).toPlainString());
            goodsCart.add("goods", cartGoods);

            JsonObject storeCart = null;
            for (JsonElement e : storeCartList) {
                if (e.getAsJsonObject().getAsJsonObject("store").get("storeId").getAsInt() == goods.get("storeId").getAsInt()) {
                    storeCart = e.getAsJsonObject();
                }
            }
            if (storeCart == null) {
                JsonObject store = new JsonObject();
                store.addProperty("storeId", goods.get("storeId").getAsInt());
                store.addProperty("storeName", goods.get("storeName").getAsString());
                storeCart = new JsonObject();
                storeCart.add("store", store);
                storeCart.addProperty("storeCartId", cartId);
                storeCart.add("goodsCartList", new JsonArray());
                storeCart.addProperty("goodsAmountTotal", BigDecimal.ZERO);
                storeCart.addProperty("transfee", 0);
                if (address != null) {
                    storeCart.add("address", address);
                }
                storeCartList.add(storeCart);
            }
            storeCart.getAsJsonArray("goodsCartList").add(goodsCart);
            BigDecimal amount = price.multiply(BigDecimal.valueOf(count));
            storeCart.addProperty("goodsAmountTotal", storeCart.get("goodsAmountTotal").getAsBigDecimal().add(amount));
            all = all.add(amount);
        }
        JsonObject data = new JsonObject();
        data.add("storeCartList", storeCartList);
        int usable = 0;
        for (JsonElement coupon : Seed.load("order").getAsJsonObject().getAsJsonArray("coupons")) {
            if (all.compareTo(coupon.getAsJsonObject().get("useConditions").getAsBigDecimal()) >= 0) {
                usable++;
            }
        }
        data.addProperty("useCouponNum", usable);
        data.addProperty("isUse", usable > 0 ? "1" : "0");
        return data;
    }

    // Addresses ----------------------------------------------------------------------------------

    private Object addressList(ApiRequest request) throws ApiError {
        String userId = userId(request);
        JsonArray list = new JsonArray();
        for (JsonObject address : addresses(request, userId)) {
            list.add(address);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Object addressSave(ApiRequest request) throws ApiError {
        String userId = userId(request);
        String name = request.require("receiverName", "请填写收货人");
        String mobile = request.require("mobile", "请填写手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(101, "手机号格式不正确");
        }
        String detail = request.require("detail", "请填写详细地址");
        JsonObject fields = new JsonObject();
        fields.addProperty("userId", userId);
        fields.addProperty("receiverName", name);
        fields.addProperty("mobile", mobile);
        fields.addProperty("provinceName", request.param("provinceName", ""));
        fields.addProperty("cityName", request.param("cityName", ""));
        fields.addProperty("countyName", request.param("countyName", ""));
        fields.addProperty("streetName", request.param("streetName", ""));
        fields.addProperty("detail", detail);
        fields.addProperty("detailAddress", detail);
        boolean makeDefault = "1".equals(request.param("isdefault")) || addresses(request, userId).isEmpty();
        fields.addProperty("isdefault", makeDefault ? "1" : "0");
        if (makeDefault) {
            JsonObject notDefault = new JsonObject();
            notDefault.addProperty("isdefault", "0");
            request.store.update("addresses", Store.eq("userId", userId), notDefault);
        }
        int addressId = request.intParam("addressId", -1);
        if (addressId > 0) {
            int changed = request.store.update("addresses",
                    r -> userId.equals(r.get("userId").getAsString()) && r.get("addressId").getAsInt() == addressId, fields);
            if (changed == 0) {
                throw new ApiError(102, "地址不存在");
            }
            return request.store.first("addresses", r -> r.get("addressId").getAsInt() == addressId);
        }
        JsonObject saved = request.store.add("addresses", fields);
        JsonObject id = new JsonObject();
        id.addProperty("addressId", saved.get("id").getAsInt());
        request.store.update("addresses", r -> r.get("id").getAsInt() == saved.get("id").getAsInt(), id);
        saved.add("addressId", id.get("addressId"));
        return saved;
    }

    private Object addressDelete(ApiRequest request) throws ApiError {
        String userId = userId(request);
        int addressId = request.intParam("addressId", -1);
        int removed = request.store.remove("addresses",
                r -> userId.equals(r.get("userId").getAsString()) && r.get("addressId").getAsInt() == addressId);
        if (removed == 0) {
            throw new ApiError(101, "地址不存在");
        }
        return "删除成功";
    }

    private Object addressDefault(ApiRequest request) throws ApiError {
        JsonObject address = defaultAddress(request, userId(request));
        return address == null ? new JsonObject() : address;
    }

    // Coupons ------------------------------------------------------------------------------------

    private Object coupons(ApiRequest request) throws ApiError {
        userId(request);
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("orderAmount", "0"));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : Seed.load("order").getAsJsonObject().getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject().deepCopy();
            boolean usable = amount.compareTo(coupon.get("useConditions").getAsBigDecimal()) >= 0;
            coupon.addProperty("isUse", usable ? "1" : "2");
            list.add(coupon);
        }
        return list;
    }

    // Orders -------------------------------------------------------------------------------------

    private Object submit(ApiRequest request) throws ApiError {
        String userId = userId(request);
        int addressId = request.intParam("addressId", -1);
        JsonObject address = request.store.first("addresses",
                r -> userId.equals(r.get("userId").getAsString()) && r.get("addressId").getAsInt() == addressId);
        if (address == null) {
            throw new ApiError(101, "请选择收货地址");
        }
        String ids = request.require("goodsCartIds", "没有要结算的商品");
        JsonArray goodsList = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        String storeId = "";
        String storeName = "";
        String orderName = "";
        List<String> carLines = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject cart = request.store.first("carts",
                    r -> userId.equals(r.get("userId").getAsString()) && r.get("id").getAsString().equals(id.trim()));
            if (cart == null) {
                throw new ApiError(102, "商品已失效，请重新下单");
            }
            if (cart.has("carLineId")) {
                carLines.add(cart.get("carLineId").getAsString());
            }
            JsonObject goods = goods(cart.get("goodsId").getAsString());
            BigDecimal price = cart.get("price").getAsBigDecimal();
            int count = cart.get("goodsCount").getAsInt();
            total = total.add(price.multiply(BigDecimal.valueOf(count)));
            storeId = goods.get("storeId").getAsString();
            storeName = goods.get("storeName").getAsString();
            orderName = orderName.isEmpty() ? goods.get("name").getAsString() : orderName + "等";
            JsonObject line = new JsonObject();
            line.addProperty("goodsId", goods.get("goodsId").getAsInt());
            line.addProperty("name", goods.get("name").getAsString());
            line.addProperty("price", price.setScale(2).toPlainString());
            line.addProperty("goodsNum", count);
            line.addProperty("goodsCartId", cart.get("id").getAsInt());
            line.addProperty("picUrl", goods.getAsJsonObject("mainPhoto").get("picUrl").getAsString());
            line.addProperty("vipGoodsUrl", goods.get("vipGoodsUrl").getAsString());
            goodsList.add(line);
        }
        String couponUserId = request.param("couponUserId", "");
        if (!couponUserId.isEmpty()) {
            for (JsonElement element : Seed.load("order").getAsJsonObject().getAsJsonArray("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (coupon.get("couponUserId").getAsString().equals(couponUserId)) {
                    if (total.compareTo(coupon.get("useConditions").getAsBigDecimal()) < 0) {
                        throw new ApiError(103, "优惠券不满足使用条件");
                    }
                    total = total.subtract(coupon.get("denomination").getAsBigDecimal()).max(BigDecimal.ZERO);
                }
            }
        }
        total = total.setScale(2, BigDecimal.ROUND_HALF_UP);
        JsonObject store = Seed.load("commune_goods").getAsJsonArray().get(0).getAsJsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("orderNo", "SO" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (System.nanoTime() % 1000));
        order.addProperty("orderStatus", 10);
        order.addProperty("addtime", now());
        order.addProperty("totalPrice", total);
        order.addProperty("totalPriceShow", total.toPlainString());
        order.addProperty("realOrderAmount", total);
        order.addProperty("realOrderAmountShow", total.toPlainString());
        order.add("goods", goodsList);
        order.add("address", address);
        order.addProperty("message", request.param("messages", ""));
        order.addProperty("goodsTotalPrice", total);
        order.addProperty("goodsTotalPriceShow", total.toPlainString());
        order.addProperty("transfee", 0);
        order.addProperty("transfeeShow", "0.00");
        JsonObject orderStore = new JsonObject();
        orderStore.addProperty("storeId", storeId.isEmpty() ? 0 : Integer.parseInt(storeId));
        orderStore.addProperty("storeName", storeName);
        order.add("store", orderStore);
        order = request.store.add("orders", order);
        String orderId = order.get("id").getAsString();
        JsonObject orderIdField = new JsonObject();
        orderIdField.addProperty("orderId", order.get("id").getAsLong());
        request.store.update("orders", r -> r.get("id").getAsString().equals(orderId), orderIdField);

        JsonObject pay = new JsonObject();
        pay.addProperty("orderId", orderId);
        pay.addProperty("orderNo", order.get("orderNo").getAsString());
        pay.addProperty("orderName", orderName);
        pay.addProperty("amount", total.toPlainString());
        pay.addProperty("storeId", storeId.isEmpty() ? store.get("storeId").getAsString() : storeId);
        pay.addProperty("zzpay", "1");
        request.store.add("mallOrders", pay);
        // lines settled from the shop car leave it
        request.store.remove("cart", r -> userId.equals(r.get("owner").getAsString())
                && carLines.contains(r.get("goodsCartId").getAsString()));

        JsonObject answer = new JsonObject();
        answer.addProperty("orderIds", order.get("id").getAsInt());
        answer.addProperty("orderId", order.get("id").getAsInt());
        answer.addProperty("orderFormIds", orderId);
        answer.addProperty("orderName", orderName);
        answer.addProperty("totalAmount", total);
        answer.addProperty("orderStatus", 10);
        return answer;
    }

    /** The order as the app sees it: an unpaid one the cashier has paid reads as paid; one with a refund asked shows it. */
    private static JsonObject view(ApiRequest request, JsonObject order) {
        JsonObject copy = order.deepCopy();
        if (copy.get("orderStatus").getAsInt() == 10) {
            // the seconds left to pay, 30 minutes from its addtime as the cashier's timeExpire, 0 once passed
            copy.addProperty("diffTime", Math.max(0, 30 * 60 - java.time.Duration.between(java.time.LocalDateTime.parse(
                    copy.get("addtime").getAsString().replace(' ', 'T')), java.time.LocalDateTime.now()).getSeconds()));
            JsonObject pay = request.store.first("payOrders", Store.eq("orderNo", copy.get("orderNo").getAsString()));
            if (pay != null && "2".equals(pay.get("orderStatus").getAsString())) {
                copy.addProperty("orderStatus", 20);
            }
        }
        // a received order's lines can be evaluated once each, pictures added while its evaluation has none
        if (copy.has("goods")) {
            for (JsonElement element : copy.getAsJsonArray("goods")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject evaluation = evaluationOf(request, copy.get("userId").getAsString(), line);
                line.addProperty("canEvaluate", copy.get("orderStatus").getAsInt() == 40 && evaluation == null);
                line.addProperty("canAddPic", copy.get("orderStatus").getAsInt() == 40
                        && (evaluation == null || evaluation.getAsJsonArray("picUrls").size() == 0));
                JsonObject goods = line.has("picMap") ? null : goods(line.get("goodsId").getAsString());
                if (goods != null) {
                    line.add("picMap", goods.get("mainPhoto").deepCopy());
                }
            }
        }
        // a refund request in review (returnStatus set) is shown as such
        copy.addProperty("isShowReturnRequest", copy.has("returnStatus") && !copy.get("returnStatus").isJsonNull());
        return copy;
    }

    /** Whether the viewed order is received (40) with a goods line still to evaluate. */
    private static boolean toEvaluate(JsonObject viewed) {
        return String.valueOf(viewed.get("goods")).contains("\"canEvaluate\":true");
    }

    /** The mine tab's counts of the user's orders to pay, ship, receive (status 10 to 30) and evaluate. */
    private Object overview(ApiRequest request) throws ApiError {
        int[] counts = new int[5];
        for (JsonObject order : request.store.find("orders", Store.eq("userId", userId(request)))) {
            JsonObject viewed = view(request, order);
            int status = viewed.get("orderStatus").getAsInt();
            if (status >= 10 && status < 40 || toEvaluate(viewed)) {
                counts[status / 10]++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("waitPay", String.valueOf(counts[1]));
        answer.addProperty("waitSend", String.valueOf(counts[2]));
        answer.addProperty("waitReceive", String.valueOf(counts[3]));
        answer.addProperty("evaluated", String.valueOf(counts[4]));
        return answer;
    }

    /** What the user has paid for mall orders (those the cashier paid included); points and growth count from it. */
    static BigDecimal paidTotal(ApiRequest request, String userId) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject order : request.store.find("orders", Store.eq("userId", userId))) {
            if (view(request, order).get("orderStatus").getAsInt() >= 20) {
                total = total.add(order.get("totalPrice").getAsBigDecimal());
            }
        }
        return total;
    }

    /** The user's member info: points from paid orders (seed data/usercenter_levels.json's rules), member once past the first level. */
    private Object vipInfo(ApiRequest request) throws ApiError {
        String userId = userId(request);
        JsonObject rules = Seed.load("usercenter_levels").getAsJsonObject();
        JsonObject answer = new JsonObject();
        int points = UserCenterModule.points(request, userId);
        answer.addProperty("isVip", 0);
        answer.addProperty("userCredits", points);
        answer.addProperty("userCreditsShow", String.format(Locale.CHINA, "%,d", points));
        answer.addProperty("isMember", UserCenterModule.level(request, userId).get("levelNumber").getAsInt() > 0);
        answer.add("rechargeUrl", rules.get("rechargeUrl"));
        answer.add("vipDetailUrl", rules.get("vipDetailUrl"));
        return answer;
    }

    private Object orderList(ApiRequest request) throws ApiError {
        String userId = userId(request);
        // the list's tab, "" for all
        int state = request.intParam("stateType", 0);
        List<JsonObject> mine = request.store.find("orders", Store.eq("userId", userId));
        List<JsonObject> shown = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject order = view(request, mine.get(i));
            // the list's tabs: 1 to pay, 2 to ship, 3 to receive, 4 to evaluate, 5 refunds
            boolean refunding = order.has("returnStatus") && !order.get("returnStatus").isJsonNull();
            if (state == 0 || (state == 5 ? refunding : state == 4 ? toEvaluate(order) : order.get("orderStatus").getAsInt() == state * 10)) {
                shown.add(order);
            }
        }
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(shown.size(), pageNo * pageSize); i++) {
            list.add(shown.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totalCount", shown.size());
        data.add("list", list);
        return data;
    }

    private JsonObject mine(ApiRequest request) throws ApiError {
        String userId = userId(request);
        String orderId = request.require("orderId", "订单不存在");
        JsonObject order = request.store.first("orders",
                r -> userId.equals(r.get("userId").getAsString()) && r.get("id").getAsString().equals(orderId));
        if (order == null) {
            throw new ApiError(101, "订单不存在");
        }
        return view(request, order);
    }

    /** One order with its goods grouped under its store; found by orderId or orderNo. */
    private Object detail(ApiRequest request) throws ApiError {
        String userId = userId(request);
        String orderId = request.param("orderId", "");
        String orderNo = request.param("orderNo", "");
        JsonObject order = request.store.first("orders", r -> userId.equals(r.get("userId").getAsString())
                && (r.get("id").getAsString().equals(orderId) || r.get("orderNo").getAsString().equals(orderNo)));
        if (order == null) {
            throw new ApiError(101, "订单不存在");
        }
        JsonObject detail = view(request, order);
        JsonObject store = detail.has("store") ? detail.getAsJsonObject("store").deepCopy() : new JsonObject();
        store.add("goods", detail.get("goods").deepCopy());
        JsonArray storeList = new JsonArray();
        storeList.add(store);
        // the detail's stores, each with its goods, are a list under "store"
        detail.add("store", storeList);
        detail.addProperty("paymentMethod", detail.get("orderStatus").getAsInt() >= 20 ? "在线支付" : "");
        return detail;
    }

    private Object setStatus(ApiRequest request, int from, int to, String refusal) throws ApiError {
        JsonObject order = mine(request);
        if (order.get("orderStatus").getAsInt() != from) {
            throw new ApiError(102, refusal);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("orderStatus", to);
        String id = order.get("id").getAsString();
        request.store.update("orders", r -> r.get("id").getAsString().equals(id), fields);
        return "操作成功";
    }

    private Object delete(ApiRequest request) throws ApiError {
        JsonObject order = mine(request);
        int status = order.get("orderStatus").getAsInt();
        if (status != 0 && status != 40 && status != 50) {
            throw new ApiError(102, "该订单不能删除");
        }
        String id = order.get("id").getAsString();
        request.store.remove("orders", r -> r.get("id").getAsString().equals(id));
        return "删除成功";
    }

    // Refunds ------------------------------------------------------------------------------------

    private JsonObject refund(ApiRequest request, String userId) throws ApiError {
        int requestId = request.intParam("requestId", -1);
        JsonObject refund = request.store.first("refunds",
                r -> userId.equals(r.get("userId").getAsString()) && r.get("requestId").getAsInt() == requestId);
        if (refund == null) {
            throw new ApiError(101, "退款申请不存在");
        }
        return refund;
    }

    private static JsonObject refundFields(ApiRequest request) throws ApiError {
        JsonObject fields = new JsonObject();
        fields.addProperty("refundReason", request.require("reason", "请选择退货原因"));
        fields.addProperty("refundRemark", request.param("remark", ""));
        fields.addProperty("refundType", request.intParam("type", 1));
        fields.addProperty("state", request.intParam("state", 0));
        JsonArray pics = new JsonArray();
        if (request.files.containsKey("attachment")) {
            pics.add(request.files.get("attachment"));
        }
        fields.add("returnPic", pics);
        fields.addProperty("stateType", 0);
        return fields;
    }

    private Object refundApply(ApiRequest request) throws ApiError {
        String userId = userId(request);
        JsonObject order = mine(request);
        int status = order.get("orderStatus").getAsInt();
        if (status < 20 || status > 40) {
            throw new ApiError(102, "该订单不能申请退款");
        }
        String orderId = order.get("id").getAsString();
        if (request.store.first("refunds", r -> orderId.equals(r.get("orderId").getAsString())
                && r.get("stateType").getAsInt() != 3) != null) {
            throw new ApiError(103, "该订单已申请退款");
        }
        JsonObject refund = refundFields(request);
        refund.addProperty("userId", userId);
        refund.addProperty("orderId", orderId);
        refund.addProperty("requestTime", now());
        refund.add("refundAmount", order.get("realOrderAmount"));
        refund = request.store.add("refunds", refund);
        JsonObject id = new JsonObject();
        id.addProperty("requestId", refund.get("id").getAsInt());
        String refundId = refund.get("id").getAsString();
        request.store.update("refunds", r -> r.get("id").getAsString().equals(refundId), id);
        JsonObject returning = new JsonObject();
        returning.addProperty("returnStatus", "1");
        request.store.update("orders", r -> r.get("id").getAsString().equals(orderId), returning);
        return "提交成功";
    }

    /** The latest refund request of an order (by orderId or orderNo) with the order it is for. */
    private Object refundDetail(ApiRequest request) throws ApiError {
        String userId = userId(request);
        String orderId = request.param("orderId", "");
        String orderNo = request.param("orderNo", "");
        JsonObject order = request.store.first("orders", r -> userId.equals(r.get("userId").getAsString())
                && (r.get("id").getAsString().equals(orderId) || r.get("orderNo").getAsString().equals(orderNo)));
        if (order == null) {
            throw new ApiError(101, "订单不存在");
        }
        String id = order.get("id").getAsString();
        List<JsonObject> refunds = request.store.find("refunds", r -> id.equals(r.get("orderId").getAsString()));
        if (refunds.isEmpty()) {
            throw new ApiError(102, "该订单没有退款申请");
        }
        JsonObject detail = refunds.get(refunds.size() - 1);
        JsonObject info = view(request, order);
        info.addProperty("orderId", info.get("id").getAsInt());
        info.remove("goods");
        detail.add("orderInfo", info);
        detail.add("goods", order.get("goods").deepCopy());
        return detail;
    }

    private Object refundUndo(ApiRequest request) throws ApiError {
        String userId = userId(request);
        JsonObject refund = refund(request, userId);
        if (refund.get("stateType").getAsInt() != 0) {
            throw new ApiError(102, "抱歉，您暂时无法撤销申请");
        }
        JsonObject closed = new JsonObject();
        closed.addProperty("stateType", 3);
        closed.addProperty("refundClosedTime", now());
        String id = refund.get("id").getAsString();
        request.store.update("refunds", r -> r.get("id").getAsString().equals(id), closed);
        request.store.update("orders", r -> r.get("id").getAsString().equals(refund.get("orderId").getAsString()),
                JsonParser.parseString("{\"returnStatus\":null}").getAsJsonObject());
        // the app shows the envelope's msg
        return new RawJson(JsonParser.parseString("{\"code\":100,\"msg\":\"撤销成功\",\"data\":null}"));
    }

    private Object refundShow(ApiRequest request) throws ApiError {
        JsonObject refund = refund(request, userId(request));
        JsonObject show = new JsonObject();
        show.add("returnType", refund.get("refundType"));
        show.add("state", refund.get("state"));
        show.add("returnReason", refund.get("refundReason"));
        show.add("returnMark", refund.get("refundRemark"));
        show.add("returnPic", refund.get("returnPic"));
        return show;
    }

    private Object refundUpdate(ApiRequest request) throws ApiError {
        JsonObject refund = refund(request, userId(request));
        if (refund.get("stateType").getAsInt() == 3) {
            throw new ApiError(102, "退款申请已关闭");
        }
        JsonObject fields = refundFields(request);
        if (fields.getAsJsonArray("returnPic").size() == 0) {
            fields.add("returnPic", refund.get("returnPic"));
        }
        String id = refund.get("id").getAsString();
        request.store.update("refunds", r -> r.get("id").getAsString().equals(id), fields);
        return "提交成功";
    }

    // Evaluations --------------------------------------------------------------------------------

    /** A goods item's evaluations as its 评价 page lists and counts them: the users', newest first, then the seed's. */
    static List<JsonObject> goodsEvaluations(ApiRequest request, String goodsId) {
        List<JsonObject> all = new ArrayList<>(request.store.find("evaluations", Store.eq("goodsId", goodsId)));
        java.util.Collections.reverse(all);
        for (JsonElement element : Seed.load("order").getAsJsonObject().getAsJsonArray("evaluations")) {
            if (goodsId.equals(element.getAsJsonObject().get("goodsId").getAsString())) {
                all.add(element.getAsJsonObject());
            }
        }
        return all;
    }

    private Object evaluations(ApiRequest request) throws ApiError {
        String goodsId = request.require("goodsId", "商品不存在");
        int type = request.intParam("type", 0);
        int good = 0, middle = 0, bad = 0, pictures = 0;
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject evaluation : goodsEvaluations(request, goodsId)) {
            int grade = evaluation.get("grade").getAsInt();
            boolean withPictures = evaluation.getAsJsonArray("picUrls").size() > 0;
            int kind = grade >= 4 ? 1 : grade == 3 ? 2 : 3;
            good += kind == 1 ? 1 : 0;
            middle += kind == 2 ? 1 : 0;
            bad += kind == 3 ? 1 : 0;
            pictures += withPictures ? 1 : 0;
            if (type == 0 || type == kind || (type == 4 && withPictures)) {
                shown.add(evaluation);
            }
        }
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * 20; i < Math.min(shown.size(), pageNo * 20); i++) {
            list.add(shown.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", good + middle + bad);
        data.addProperty("goodCount", good);
        data.addProperty("middleCount", middle);
        data.addProperty("badCount", bad);
        data.addProperty("imgCount", pictures);
        data.addProperty("pageCount", list.size());
        data.add("evaluataions", list);
        return data;
    }

    /** The user's evaluation of an order line (goodsId and goodsCartId), or null. */
    private static JsonObject evaluationOf(ApiRequest request, String userId, JsonObject line) {
        String goodsCartId = line.has("goodsCartId") ? line.get("goodsCartId").getAsString() : "0";
        return request.store.first("evaluations", r -> userId.equals(r.get("userId").getAsString())
                && r.get("goodsId").getAsString().equals(line.get("goodsId").getAsString())
                && r.get("goodsCartId").getAsString().equals(goodsCartId));
    }

    /** Keeps the evaluation's pictures ("file"); answers each one's id and addresses. */
    private Object evaluationPictures(ApiRequest request) throws ApiError {
        userId(request);
        JsonArray attachments = new JsonArray();
        for (ApiRequest.FilePart file : request.uploads) {
            String url = CommunityModule.keepFile(request, file);
            JsonObject attachment = new JsonObject();
            attachment.addProperty("imageId", String.valueOf(request.store.find("files", f -> true).size()));
            attachment.addProperty("attachmentId", attachment.get("imageId").getAsString());
            attachment.addProperty("imageUrl", url);
            attachment.addProperty("smallImageUrl", url);
            attachments.add(attachment);
        }
        if (attachments.size() == 0) {
            throw new ApiError(101, "请选择图片");
        }
        return attachments;
    }

    /**
     * Evaluates received order lines ("evaluations": goodsId, goodsCartId, grade 1-5, content,
     * anonymous, attachments); one with an evaluationId adds pictures to that evaluation.
     */
    private Object evaluate(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String userId = user.get("userId").getAsString();
        JsonArray asked;
        try {
            asked = JsonParser.parseString(request.require("evaluations", "请评价商品")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(101, "请评价商品");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement element : asked) {
            JsonObject line = element.getAsJsonObject();
            JsonArray pictures = new JsonArray();
            JsonArray attachments = line.has("attachments") ? line.getAsJsonArray("attachments") : new JsonArray();
            for (JsonElement attachment : attachments) {
                pictures.add(attachment.getAsJsonObject().get("imageUrl"));
            }
            JsonObject evaluation = evaluationOf(request, userId, line);
            int evaluationId = line.has("evaluationId") ? line.get("evaluationId").getAsInt() : 0;
            if (evaluationId > 0) {
                if (evaluation == null || evaluation.get("evaluationId").getAsInt() != evaluationId) {
                    throw new ApiError(102, "评价不存在");
                }
                if (evaluation.getAsJsonArray("picUrls").size() > 0 || pictures.size() == 0) {
                    throw new ApiError(103, "不能再追加晒图");
                }
                JsonObject added = new JsonObject();
                added.add("picUrls", pictures);
                added.add("attachments", attachments);
                request.store.update("evaluations", Store.eq("evaluationId", String.valueOf(evaluationId)), added);
                kept.add(request.store.first("evaluations", Store.eq("evaluationId", String.valueOf(evaluationId))));
                continue;
            }
            if (evaluation != null) {
                throw new ApiError(103, "该商品已评价");
            }
            String goodsCartId = line.has("goodsCartId") ? line.get("goodsCartId").getAsString() : "0";
            boolean received = false;
            for (JsonObject order : request.store.find("orders", Store.eq("userId", userId))) {
                for (JsonElement goods : order.getAsJsonArray("goods")) {
                    JsonObject ordered = goods.getAsJsonObject();
                    received |= order.get("orderStatus").getAsInt() == 40
                            && ordered.get("goodsId").getAsString().equals(line.get("goodsId").getAsString())
                            && (ordered.has("goodsCartId") ? ordered.get("goodsCartId").getAsString() : "0").equals(goodsCartId);
                }
            }
            int grade = line.has("grade") ? line.get("grade").getAsInt() : 0;
            String content = line.has("content") ? line.get("content").getAsString().trim() : "";
            if (!received) {
                throw new ApiError(101, "订单不存在");
            }
            if (grade < 1 || grade > 5 || content.isEmpty()) {
                throw new ApiError(101, "请评分并填写评价内容");
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("userId", userId);
            stored.addProperty("goodsId", line.get("goodsId").getAsInt());
            stored.addProperty("goodsCartId", Integer.parseInt(goodsCartId));
            stored.addProperty("grade", grade);
            stored.addProperty("content", content);
            stored.addProperty("anonymous", line.has("anonymous") ? line.get("anonymous").getAsInt() : 0);
            String name = user.has("nickName") && !user.get("nickName").getAsString().isEmpty()
                    ? user.get("nickName").getAsString() : user.get("mobile").getAsString();
            stored.addProperty("userName", stored.get("anonymous").getAsInt() == 1 ? "匿名用户" : name);
            stored.addProperty("headUrl", "");
            stored.addProperty("createTime", now().substring(0, 16));
            stored.addProperty("goodsSpecInfo", "");
            stored.add("picUrls", pictures);
            stored.add("attachments", attachments);
            stored.add("evaluatereplys", new JsonArray());
            stored = request.store.add("evaluations", stored);
            JsonObject id = new JsonObject();
            id.addProperty("evaluationId", stored.get("id").getAsInt());
            String storedId = stored.get("id").getAsString();
            request.store.update("evaluations", r -> r.get("id").getAsString().equals(storedId), id);
            stored.add("evaluationId", id.get("evaluationId"));
            kept.add(stored);
        }
        JsonObject answer = new JsonObject();
        answer.add("evaluations", kept);
        return answer;
    }

    /** The user's evaluation of an order line (goodsId, goodsCartId) with the store's replies. */
    private Object evaluationInfo(ApiRequest request) throws ApiError {
        String userId = userId(request);
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", request.require("goodsId", "商品不存在"));
        line.addProperty("goodsCartId", request.param("goodsCartId", "0"));
        JsonObject evaluation = evaluationOf(request, userId, line);
        if (evaluation == null) {
            throw new ApiError(102, "还没有评价");
        }
        JsonObject answer = new JsonObject();
        JsonArray evaluations = new JsonArray();
        evaluations.add(evaluation);
        answer.add("evaluations", evaluations);
        answer.add("evaluatereplys", evaluation.get("evaluatereplys"));
        return answer;
    }

    /**
     * The gift for a good evaluation (seed data/order_evaluation.json "gift": the least grade and
     * the gift), given once per evaluation; an empty gift when it earns none.
     */
    private Object evaluationGift(ApiRequest request) throws ApiError {
        String userId = userId(request);
        String evaluationId = request.require("evaluationId", "评价不存在");
        JsonObject evaluation = request.store.first("evaluations",
                r -> userId.equals(r.get("userId").getAsString()) && r.get("evaluationId").getAsString().equals(evaluationId));
        if (evaluation == null) {
            throw new ApiError(101, "评价不存在");
        }
        JsonObject rule = Seed.load("order_evaluation").getAsJsonObject().getAsJsonObject("gift");
        JsonObject answer = new JsonObject();
        boolean earned = !evaluation.has("gift") && evaluation.get("grade").getAsInt() >= rule.get("minGrade").getAsInt();
        answer.addProperty("gift", earned ? rule.get("gift").getAsString() : "");
        if (earned) {
            request.store.update("evaluations", Store.eq("evaluationId", evaluationId), answer);
        }
        return answer;
    }

    // Return shipping ----------------------------------------------------------------------------

    /** The express companies (seed data/order_express.json); the one the order's return went with is selected. */
    private Object expressList(ApiRequest request) {
        String userId = request.user() == null ? "" : request.user().get("userId").getAsString();
        String orderId = request.param("orderId", "");
        JsonObject refund = request.store.first("refunds", r -> userId.equals(r.get("userId").getAsString())
                && orderId.equals(r.get("orderId").getAsString()) && r.has("returnExpress"));
        JsonArray list = new JsonArray();
        for (JsonElement element : Seed.load("order_express").getAsJsonObject().getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject().deepCopy();
            company.addProperty("isSelected", refund != null && refund.getAsJsonObject("returnExpress")
                    .get("comId").getAsString().equals(company.get("comId").getAsString()) ? 1 : 0);
            company.remove("trackUrl");
            list.add(company);
        }
        return list;
    }

    /**
     * Keeps the return's shipping (company comId, number expressNo) on the order's open refund once
     * the store has agreed to the return (status 45); the order then waits for the store (46).
     */
    private Object expressSave(ApiRequest request) throws ApiError {
        String userId = userId(request);
        JsonObject order = mine(request);
        String comId = request.require("comId", "请选择物流公司");
        String expressNo = request.require("expressNo", "请填写物流单号").trim();
        JsonObject company = null;
        for (JsonElement element : Seed.load("order_express").getAsJsonObject().getAsJsonArray("companies")) {
            if (element.getAsJsonObject().get("comId").getAsString().equals(comId)) {
                company = element.getAsJsonObject();
            }
        }
        if (company == null) {
            throw new ApiError(101, "请选择物流公司");
        }
        if (!expressNo.matches("[0-9A-Za-z]{6,30}")) {
            throw new ApiError(101, "物流单号格式不正确");
        }
        String orderId = order.get("id").getAsString();
        if (order.get("orderStatus").getAsInt() != 45) {
            throw new ApiError(102, "商家还未同意退货");
        }
        JsonObject express = new JsonObject();
        express.addProperty("comId", comId);
        express.add("comName", company.get("comName"));
        express.addProperty("expressNo", expressNo);
        JsonObject shipped = new JsonObject();
        shipped.add("returnExpress", express);
        request.store.update("refunds", r -> userId.equals(r.get("userId").getAsString())
                && orderId.equals(r.get("orderId").getAsString()) && r.get("stateType").getAsInt() != 3, shipped);
        JsonObject waiting = new JsonObject();
        waiting.addProperty("orderStatus", 46);
        waiting.addProperty("orderPreStatus", 45);
        waiting.addProperty("viewReturnExpressUrl", company.get("trackUrl").getAsString() + expressNo);
        request.store.update("orders", r -> r.get("id").getAsString().equals(orderId), waiting);
        return "提交成功";
    }

    /** A quick order of the amount typed for a scanned shop (price, the shop's name and refid): its pay record in "mallOrders" for the cashier. */
    private Object easePay(ApiRequest request) throws ApiError {
        String userId = userId(request);
        BigDecimal price = new BigDecimal(request.require("price", "请输入消费金额")).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (price.signum() <= 0) {
            throw ApiError.fail("请输入正确的消费金额");
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("userId", userId);
        pay.addProperty("orderNo", "EO" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (System.nanoTime() % 1000));
        pay.addProperty("orderName", request.param("name", "扫码付款"));
        pay.addProperty("amount", price.toPlainString());
        pay.addProperty("storeId", request.param("refid", "0"));
        pay.addProperty("zzpay", "1");
        String orderId = request.store.add("mallOrders", pay).get("id").getAsString();
        JsonObject orderIdField = new JsonObject();
        orderIdField.addProperty("orderId", orderId);
        request.store.update("mallOrders", Store.eq("id", orderId), orderIdField);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", Integer.parseInt(orderId));
        answer.addProperty("orderIds", Integer.parseInt(orderId));
        answer.addProperty("orderFormIds", pay.get("orderNo").getAsString());
        answer.addProperty("orderName", pay.get("orderName").getAsString());
        answer.addProperty("totalAmount", price);
        answer.addProperty("orderStatus", 10);
        return answer;
    }

    // Packages -----------------------------------------------------------------------------------

    private Object packageSubmit(ApiRequest request) throws ApiError {
        String userId = userId(request);
        String packageId = request.require("packageId", "套餐不存在");
        JsonObject found = null;
        for (JsonElement element : Seed.load("privilege").getAsJsonObject().getAsJsonArray("packages")) {
            if (element.getAsJsonObject().get("packageId").getAsString().equals(packageId)) {
                found = element.getAsJsonObject();
            }
        }
        if (found == null) {
            throw new ApiError(101, "套餐不存在");
        }
        int quantity = Math.max(1, request.intParam("quantity", 1));
        int limit = found.get("limitPerUserNum").getAsInt();
        if (limit > 0 && quantity > limit - new PrivilegeHandlers().heldNum(request, found)) {
            throw new ApiError(400, "每人限购" + limit + "份");
        }
        BigDecimal total = found.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity)).setScale(2);
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("packageId", packageId);
        order.addProperty("quantity", quantity);
        order.addProperty("rightsId", request.param("rightsId", ""));
        order.addProperty("card_num", request.param("card_num", ""));
        int addressId = request.intParam("addressId", -1);
        order.add("address", request.store.first("addresses",
                r -> userId.equals(r.get("userId").getAsString()) && r.get("addressId").getAsInt() == addressId));
        order.addProperty("orderNo", "PO" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (System.nanoTime() % 1000));
        order.addProperty("amount", total.toPlainString());
        order.addProperty("startTime", now());
        order.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + found.get("validTotalDays").getAsLong() * 24 * 3600 * 1000)));
        order = request.store.add("packageOrders", order);
        JsonObject pay = new JsonObject();
        pay.addProperty("orderId", order.get("id").getAsString());
        pay.addProperty("orderNo", order.get("orderNo").getAsString());
        pay.addProperty("orderName", found.get("name").getAsString());
        pay.addProperty("amount", total.toPlainString());
        pay.addProperty("storeId", "0");
        pay.addProperty("zzpay", "1");
        request.store.add("mallOrders", pay);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", order.get("id").getAsInt());
        answer.addProperty("orderIds", order.get("id").getAsInt());
        answer.addProperty("packageUserId", order.get("id").getAsString());
        return answer;
    }
}
