// Stand-in for the app's back end: the door-lock server the lock SDK (com.velvatec) calls — locks registered to users, their Wi-Fi, firmware and keys — and the web part's own calls (purse share, third-party video login).
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * Locks live in the store's "locks" collection, keyed by "lockmac". Answers are the envelope's
 * data as an array (the SDK reads items from it). The newest firmware is
 * app20170101.zip for every model.
 */
public class WebLockModule implements Module {
    static final String LOCK = "/xiaodi/lockinfo/";
    static final String NEWEST_FIRMWARE_URL = "http://firmware.lock.example/lock/app20170101.zip";

    @Override
    public void register(ApiServer server) {
        server.register(LOCK + "registerlockinfo.action", this::registerLock);
        server.register(LOCK + "deviceState.action", r -> array(lock(r)));
        server.register(LOCK + "logoutDevice.action", this::logoutLock);
        server.register(LOCK + "queryDeviceSekey.action", this::deviceSekey);
        server.register(LOCK + "updateLockSoftVersion.action", r -> update(r, "softwareVersion", "softwareVersion"));
        server.register(LOCK + "updateLockWIFIState.action", r -> update(r, "wifiState", "state"));
        server.register(LOCK + "updateLockWIFI.action", this::updateWifi);
        server.register("/xiaodi/appversion/getLockTwoVersion.action", this::newestFirmware);
        // web part (com.solnovio.web.custom)
        server.register(BaseModule.API + "app/auth/zzcard/shareCoin.json", this::shareCoin);
        server.register(BaseModule.API + "app/auth/thirdparty/login.json", this::thirdPartyLogin);
        server.register(OrderHandlers.MALL + "app/goods/combi/settlement.json", this::combiSettlement);
    }

    /** Shares a coin of the user's purse: the share is kept ("purseShares") and its id is the refId. */
    private Object shareCoin(ApiRequest r) throws ApiError {
        JsonObject user = r.requireUser();
        JsonObject share = new JsonObject();
        share.addProperty("userId", user.get("userId").getAsString());
        share.addProperty("customid", r.require("customid", "customid is required"));
        share.addProperty("quanid", r.require("quanid", "quanid is required"));
        share = r.store.add("purseShares", share);
        JsonObject answer = new JsonObject();
        answer.addProperty("shareId", share.get("id").getAsInt());
        answer.addProperty("shareTitle", "送你一张券");
        answer.addProperty("shareContent", "券 " + share.get("quanid").getAsString() + "，快来领取");
        answer.addProperty("sharePicture", "");
        answer.addProperty("shareUrl", "http://h5.example/purse/share.html?shareId=" + share.get("id").getAsString());
        return answer;
    }

    /**
     * A page's combination settled for the order screen, as buy-now answers: the goods (goodsId,
     * count) and the combination's others (params: "goodsId,specId,count" entries joined by ";"),
     * each kept as the user's cart line ("carts", which the order's submit takes), by store.
     */
    private Object combiSettlement(ApiRequest r) throws ApiError {
        String userId = r.requireUser().get("userId").getAsString();
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{r.param("goodsId", ""), r.param("propIds", ""), r.param("count", "1")});
        for (String entry : r.param("params", "").split(";")) {
            if (!entry.trim().isEmpty()) {
                lines.add(entry.split(","));
            }
        }
        Map<String, JsonObject> stores = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String[] line : lines) {
            JsonObject goods = null;
            for (JsonElement element : Seed.load("commune_goods").getAsJsonArray()) {
                if (element.getAsJsonObject().get("goodsId").getAsString().equals(line[0].trim())) {
                    goods = element.getAsJsonObject();
                }
            }
            if (goods == null) {
                throw new ApiError(101, "商品不存在");
            }
            int count;
            try {
                count = Math.max(1, Integer.parseInt(line.length > 2 ? line[2].trim() : "1"));
            } catch (NumberFormatException e) {
                count = 1;
            }
            if (count > goods.get("inventoryCount").getAsInt()) {
                throw new ApiError(102, "库存不足");
            }
            BigDecimal price = goods.get("price").getAsBigDecimal();
            JsonObject cart = new JsonObject();
            cart.addProperty("userId", userId);
            cart.addProperty("goodsId", goods.get("goodsId").getAsInt());
            cart.addProperty("goodsCount", count);
            cart.addProperty("price", price.toPlainString());
            cart = r.store.add("carts", cart);
            JsonObject cartGoods = new JsonObject();
            for (String field : new String[]{"goodsId", "name", "price", "inventoryCount", "mainPhoto", "vipGoodsUrl"}) {
                cartGoods.add(field, goods.get(field).deepCopy());
            }
            cartGoods.add("id", goods.get("goodsId"));
            cartGoods.addProperty("priceShow", price.setScale(2).toPlainString());
            cartGoods.addProperty("currentPrice", price);
            cartGoods.addProperty("isVip", 0);
            JsonObject goodsCart = new JsonObject();
            goodsCart.addProperty("goodsCartId", cart.get("id").getAsInt());
            goodsCart.addProperty("goodsCount", count);
            goodsCart.addProperty("isSelected", 1);
            goodsCart.addProperty("goodsPrice", price);
            goodsCart.addProperty("goodsPriceShow", price.setScale(2).toPlainString());
            goodsCart.add("goods", cartGoods);
            JsonObject storeCart = stores.get(goods.get("storeId").getAsString());
            if (storeCart == null) {
                storeCart = new JsonObject();
                JsonObject store = new JsonObject();
                store.add("storeId", goods.get("storeId"));
                store.add("storeName", goods.get("storeName"));
                storeCart.add("store", store);
                storeCart.addProperty("storeCartId", cart.get("id").getAsInt());
                storeCart.add("goodsCartList", new JsonArray());
                storeCart.addProperty("goodsAmountTotal", 0);
                storeCart.addProperty("transfee", 0);
                List<JsonObject> addresses = r.store.find("addresses", Store.eq("userId", userId));
                for (JsonObject address : addresses) {
                    if ("1".equals(address.get("isdefault").getAsString()) || !storeCart.has("address")) {
                        storeCart.add("address", address);
                    }
                }
                stores.put(goods.get("storeId").getAsString(), storeCart);
            }
            storeCart.getAsJsonArray("goodsCartList").add(goodsCart);
            BigDecimal amount = price.multiply(BigDecimal.valueOf(count));
            storeCart.addProperty("goodsAmountTotal", storeCart.get("goodsAmountTotal").getAsBigDecimal().add(amount));
            total = total.add(amount);
        }
        JsonArray storeCartList = new JsonArray();
        stores.values().forEach(storeCartList::add);
        int usable = 0;
        for (JsonElement coupon : Seed.load("order").getAsJsonObject().getAsJsonArray("coupons")) {
            if (total.compareTo(coupon.getAsJsonObject().get("useConditions").getAsBigDecimal()) >= 0) {
                usable++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("storeCartList", storeCartList);
        data.addProperty("useCouponNum", usable);
        data.addProperty("isUse", usable > 0 ? "1" : "0");
        return data;
    }

    /**
     * Signs the user in to a video platform (platformType 1 or 2): the page gets a script that sets
     * the session kept in "videoLogins"; any other platform fails with its fail page.
     */
    private Object thirdPartyLogin(ApiRequest r) throws ApiError {
        JsonObject user = r.requireUser();
        String platform = r.require("platformType", "platformType is required");
        JsonObject answer = new JsonObject();
        if (!"1".equals(platform) && !"2".equals(platform)) {
            answer.addProperty("isSuccess", false);
            answer.addProperty("failUrl", "http://h5.example/video/unsupported.html?platformType=" + platform);
            return answer;
        }
        JsonObject login = new JsonObject();
        login.addProperty("userId", user.get("userId").getAsString());
        login.addProperty("platformType", platform);
        login = r.store.add("videoLogins", login);
        JsonObject script = new JsonObject();
        script.addProperty("sort", "1");
        script.addProperty("title", "session");
        script.addProperty("content", "localStorage.setItem('videoSession','" + login.get("id").getAsString() + "')");
        JsonArray scripts = new JsonArray();
        scripts.add(script);
        answer.addProperty("isSuccess", true);
        answer.add("scripts", scripts);
        answer.add("infos", new JsonArray());
        return answer;
    }

    private static JsonArray array(JsonObject record) {
        JsonArray array = new JsonArray();
        array.add(record);
        return array;
    }

    private static JsonObject lock(ApiRequest r) throws ApiError {
        String mac = r.require("lockmac", "lockmac is required");
        JsonObject lock = r.store.first("locks", Store.eq("lockmac", mac));
        if (lock == null) {
            throw new ApiError(404, "lock " + mac + " is not registered");
        }
        return lock;
    }

    private Object registerLock(ApiRequest r) throws ApiError {
        String mac = r.require("lockmac", "lockmac is required");
        String account = r.require("account", "account is required");
        if (r.store.first("locks", Store.eq("lockmac", mac)) != null) {
            throw new ApiError(409, "lock " + mac + " is registered already");
        }
        JsonObject lock = new JsonObject();
        lock.addProperty("lockmac", mac);
        lock.addProperty("lockname", r.param("lockname", ""));
        lock.addProperty("metertype", r.param("metertype", ""));
        lock.addProperty("channelpwd", r.param("channelpwd", ""));
        lock.addProperty("account", account);
        lock.addProperty("managepwd", r.param("managepwd", ""));
        lock.addProperty("lockTime", r.param("lockTime", ""));
        lock.addProperty("wifiState", "0");
        lock.addProperty("sekey", Integer.toHexString(mac.hashCode()));
        return array(r.store.add("locks", lock));
    }

    private Object logoutLock(ApiRequest r) throws ApiError {
        JsonObject lock = lock(r);
        r.store.remove("locks", Store.eq("lockmac", lock.get("lockmac").getAsString()));
        return new JsonArray();
    }

    private Object deviceSekey(ApiRequest r) throws ApiError {
        JsonObject lock = lock(r);
        JsonObject key = new JsonObject();
        key.addProperty("lockmac", lock.get("lockmac").getAsString());
        key.addProperty("sekey", lock.get("sekey").getAsString());
        return array(key);
    }

    private Object update(ApiRequest r, String field, String param) throws ApiError {
        JsonObject lock = lock(r);
        JsonObject fields = new JsonObject();
        fields.addProperty(field, r.require(param, param + " is required"));
        r.store.update("locks", Store.eq("lockmac", lock.get("lockmac").getAsString()), fields);
        return array(r.store.first("locks", Store.eq("lockmac", lock.get("lockmac").getAsString())));
    }

    private Object updateWifi(ApiRequest r) throws ApiError {
        JsonObject lock = lock(r);
        JsonObject fields = new JsonObject();
        fields.addProperty("wifiSsid", r.require("lockWifissid", "lockWifissid is required"));
        fields.addProperty("wifiPassword", r.param("lockWifipwd", ""));
        r.store.update("locks", Store.eq("lockmac", lock.get("lockmac").getAsString()), fields);
        return array(r.store.first("locks", Store.eq("lockmac", lock.get("lockmac").getAsString())));
    }

    private Object newestFirmware(ApiRequest r) throws ApiError {
        r.require("lockMac", "lockMac is required");
        JsonObject firmware = new JsonObject();
        firmware.addProperty("item1", r.param("model", "T700_D700"));
        firmware.addProperty("appUrl", NEWEST_FIRMWARE_URL);
        return array(firmware);
    }
}
