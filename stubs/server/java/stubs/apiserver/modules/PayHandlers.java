// Stand-in for the app's back end: the paths the pay part (com.solnovio.pay) calls — cashier, pay gateway, payment code.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.RawJson;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * Orders to pay (seed: data/pay.json "orders", or records the order part adds to the store's
 * "mallOrders" collection) and their prepay data; the pay gateway the cashier talks to (answers
 * outside the envelope, {"status":"0000","codemsg":...}); the purse (balance per user in the
 * store's "wallets", seeded from pay.json "purseBalance", password set through the user centre's
 * paths) and the payment-code paths. Orders' pay state lives in "payOrders" (orderStatus 1 unpaid,
 * 2 paid). WeChat, Alipay and UnionPay answer their SDK data only: nothing is paid through them
 * here. The payment code's socket (a WebSocket) is served apart, by PayCodeSocket.
 */
public class PayHandlers implements Module {
    public static final String MALL = "/mall/";
    public static final String API = "/jyo2o_web/";
    static final String OK = "0000";

    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        // cashier data (envelope)
        server.register(MALL + "app/zzpay/prepay.json", this::zzPrepay);
        server.register(MALL + "app/order/prepay.json", this::orderPrepay);
        server.register(MALL + "app/zzpay/getPayInfo.json", this::payCodeInfo);
        server.register(MALL + "app/user/bindcards.json", this::bindCards);
        server.register(MALL + "app/order/jycoin.json", this::jycoin);
        server.register(MALL + "soonpay/pingSuccessOrFail.json", this::payResultReport);
        server.register(MALL + "app/order/getOrderFlag.json", this::orderFlag);
        server.register(MALL + "app/goods/buySalesGoods/list.json", this::recommendGoods);
        server.register(API + "app/index/goodsPaySuccess.json", this::paySuccessAds);
        // pay gateway (raw)
        server.register("/pay/app/paylist", this::payList);
        server.register("/pay/paylist/gateway", this::payList);
        server.register("/pay/realName/gateway", this::payAuth);
        server.register("/pay/prepare/gateway", this::prepare);
        server.register("/pay/app/order", this::pay);
        server.register("/pay/order/gateway", this::pay);
        server.register("/pay/miniProgramOrder/gateway", this::pay);
        server.register("/pay/getStatus/gateway", this::payStatus);
        // payment code (raw)
        server.register("/pay/code/paylist", this::payCodeList);
        server.register("/pay/code/reloadPayCode", this::reloadPayCode);
        server.register("/pay/code/pay", this::payCodePay);
        server.register("/pay/code/getPayTypeList", this::payTypeList);
        server.register("/pay/code/orderOfPayment", this::setPayTypeOrder);
        server.register("/pay/code/getSmallExemption", this::smallExemption);
        server.register("/pay/code/setDensityFreeConsume", this::setSmallExemption);
        server.register("/pay/code/instructionForUse", r -> text(r, "noPwdAgreement"));
        server.register("/pay/code/smallExemption", r -> text(r, "payCodeInstruction"));
    }

    // Helpers ------------------------------------------------------------------------------------

    private static JsonObject seed() {
        return Seed.load("pay").getAsJsonObject();
    }

    private String base() {
        return "http://127.0.0.1:" + server.port();
    }

    private static RawJson gateway(String status, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("codemsg", msg);
        if (data != null) {
            answer.add("data", data);
        }
        return new RawJson(answer);
    }

    private static RawJson ok(JsonElement data) {
        return gateway(OK, "成功", data);
    }

    /** Yuan text ("12.5") to fen. */
    static long fen(String yuan) {
        return new java.math.BigDecimal(yuan.trim()).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).longValueExact();
    }

    static String yuan(long fen) {
        return java.math.BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** The order to pay: the store's "mallOrders" first, then the seed's orders. */
    private static JsonObject order(Store store, String orderId) {
        JsonObject order = store.first("mallOrders", Store.eq("orderId", orderId));
        if (order != null) {
            return order;
        }
        for (JsonElement element : seed().getAsJsonArray("orders")) {
            if (element.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return element.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** The pay record of an order, made unpaid on first use. */
    private static JsonObject payOrder(Store store, JsonObject order, String userId) {
        String orderNo = order.get("orderNo").getAsString();
        JsonObject record = store.first("payOrders", Store.eq("orderNo", orderNo));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("orderId", order.get("orderId").getAsString());
            record.addProperty("orderNo", orderNo);
            record.addProperty("userId", userId);
            record.addProperty("amount", order.get("amount").getAsString());
            record.addProperty("orderStatus", "1");
            record = store.add("payOrders", record);
        }
        return record;
    }

    private static String userId(ApiRequest request) throws ApiError {
        return request.requireUser().get("userId").getAsString();
    }

    /** The gateway's user: customid, else the owner of the order the request names. */
    private static String customer(ApiRequest request) {
        String customid = request.param("customid", "");
        if (!customid.isEmpty()) {
            return customid;
        }
        JsonObject record = request.store.first("payOrders", Store.eq("orderNo", request.param("outOrderId", "")));
        return record == null ? "" : record.get("userId").getAsString();
    }

    private static JsonObject wallet(Store store, String userId) {
        JsonObject wallet = store.first("wallets", Store.eq("userId", userId));
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("userId", userId);
            wallet = store.add("wallets", wallet);
        }
        if (!wallet.has("balance")) {
            JsonObject fields = new JsonObject();
            fields.addProperty("balance", seed().get("purseBalance").getAsString());
            store.update("wallets", Store.eq("userId", userId), fields);
            wallet.add("balance", fields.get("balance"));
        }
        return wallet;
    }

    private static boolean realName(Store store, String userId) {
        return store.first("realNames", Store.eq("userId", userId)) != null;
    }

    private static String signKey() {
        return seed().get("signKey").getAsString();
    }

    // Cashier data -------------------------------------------------------------------------------

    /** The new cashier's prepay data of an order: amounts, the gateway (mainIp) and its sign key. */
    private Object zzPrepay(ApiRequest request) throws ApiError {
        String userId = userId(request);
        String orderId = request.require("orderId", "订单不存在");
        JsonObject order = order(request.store, orderId);
        if (order == null) {
            throw ApiError.fail("订单不存在");
        }
        JsonObject record = payOrder(request.store, order, userId);
        if ("2".equals(record.get("orderStatus").getAsString())) {
            throw ApiError.fail("订单已支付");
        }
        double amount = Double.parseDouble(order.get("amount").getAsString());
        JsonObject pre = new JsonObject();
        pre.addProperty("orderNo", order.get("orderNo").getAsString());
        pre.addProperty("orderName", order.get("orderName").getAsString());
        pre.addProperty("orderAmount", amount);
        pre.addProperty("totalFee", amount);
        pre.addProperty("storeId", order.has("storeId") ? order.get("storeId").getAsString() : "");
        pre.addProperty("customid", userId);
        pre.addProperty("isNewsettle", "1");
        pre.addProperty("isCombine", "0");
        pre.addProperty("openDeduction", "0");
        pre.addProperty("limitPay", "ALL_CREDIT");
        pre.addProperty("mainIp", base());
        pre.addProperty("prepareUrl", base() + "/pay/prepare/gateway");
        pre.addProperty("appId", seed().get("appId").getAsString());
        pre.addProperty("key", signKey());
        pre.addProperty("signType", "MD5");
        pre.addProperty("version", "1.0");
        pre.addProperty("requestTime", now("yyyyMMddHHmmss"));
        pre.addProperty("orderTime", now("yyyyMMddHHmmss"));
        pre.addProperty("timeExpire", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 30 * 60 * 1000L)));
        pre.addProperty("body", order.get("orderName").getAsString());
        pre.addProperty("subject", order.get("orderName").getAsString());
        pre.addProperty("mchCreateIp", "127.0.0.1");
        pre.addProperty("callbackUrl", base() + "/pay/notify");
        return pre;
    }

    /**
     * The old cashier's prepay data; zzpayEnable "1" sends the app to the new cashier instead.
     * Channels: the order's "channels" (the old cashier's words, like "noalipay"), else all.
     */
    private Object orderPrepay(ApiRequest request) throws ApiError {
        String userId = userId(request);
        String orderId = request.require("orderId", "订单不存在");
        JsonObject order = order(request.store, orderId);
        if (order == null) {
            throw ApiError.fail("订单不存在");
        }
        payOrder(request.store, order, userId);
        JsonObject wallet = wallet(request.store, userId);
        long price = fen(order.get("amount").getAsString());
        long balance = fen(wallet.get("balance").getAsString());
        JsonObject pre = new JsonObject();
        pre.addProperty("zzpayEnable", order.has("zzpay") ? order.get("zzpay").getAsString() : "1");
        pre.addProperty("customid", userId);
        pre.addProperty("orderid", Integer.parseInt(orderId.replaceAll("\\D", "").isEmpty() ? "0" : orderId.replaceAll("\\D", "")));
        pre.addProperty("ordercode", order.get("orderNo").getAsString());
        pre.addProperty("ordername", order.get("orderName").getAsString());
        pre.addProperty("orderdes", order.get("orderName").getAsString());
        pre.addProperty("orderprice", yuan(price));
        pre.addProperty("orderpriceShow", yuan(price));
        pre.addProperty("totalAmount", yuan(price));
        pre.addProperty("totalPriceShow", yuan(price));
        pre.addProperty("accountMoney", yuan(balance));
        pre.addProperty("accountMoneyShow", yuan(balance));
        pre.addProperty("enoughMoney", balance >= price);
        // the purse with the coins it may add (none here)
        pre.addProperty("enoughMoneyWithJycoin", balance >= price);
        pre.addProperty("accountJycoin", "0");
        pre.addProperty("accountJycoinShow", "0.00");
        pre.addProperty("enoughJycoin", false);
        pre.addProperty("isActive", 0);
        pre.addProperty("certStatus", realName(request.store, userId) ? 1 : 0);
        pre.addProperty("channel", order.has("channels") ? order.get("channels").getAsString() : "all");
        pre.addProperty("type", 1);
        pre.add("bindCards", new JsonArray());
        return pre;
    }

    /** The payment code's start data: the user, the wallet gateway and its sign key. */
    private Object payCodeInfo(ApiRequest request) throws ApiError {
        JsonObject info = new JsonObject();
        info.addProperty("customid", userId(request));
        info.addProperty("key", signKey());
        info.addProperty("mainIp", base());
        return info;
    }

    private Object bindCards(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.add("bindCards", new JsonArray());
        return answer;
    }

    private Object jycoin(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("accountJycoin", "0");
        answer.addProperty("accountJycoinShow", "0.00");
        answer.addProperty("enoughJycoin", false);
        return answer;
    }

    /** The old cashier reports each result; it is kept, the order's state is not changed by it. */
    private Object payResultReport(ApiRequest request) {
        JsonObject report = new JsonObject();
        report.addProperty("orderNo", request.param("orderNo", ""));
        report.addProperty("isSuccess", request.param("isSuccess", "0"));
        report.addProperty("channel", request.param("channel", ""));
        request.store.add("payReports", report);
        return "";
    }

    /**
     * What follows a paid order: the order's "orderFlag" and "linkItemType" (seed); linkItemType "1",
     * the default, makes the app read flag 10 whatever the flag.
     */
    private Object orderFlag(ApiRequest request) throws ApiError {
        String orderId = request.require("bigOrderId", "订单不存在");
        JsonObject order = order(request.store, orderId);
        JsonObject flag = new JsonObject();
        flag.addProperty("linkItemType", order != null && order.has("linkItemType") ? order.get("linkItemType").getAsString() : "1");
        flag.addProperty("orderFlag", order != null && order.has("orderFlag") ? order.get("orderFlag").getAsInt() : 3);
        flag.addProperty("autoJump", false);
        return flag;
    }

    private Object recommendGoods(ApiRequest request) {
        JsonObject answer = new JsonObject();
        JsonArray list = seed().getAsJsonArray("recommendGoods");
        answer.add("list", list);
        answer.addProperty("pageNo", 1);
        answer.addProperty("pageSize", list.size());
        answer.addProperty("totalCount", list.size());
        return answer;
    }

    private Object paySuccessAds(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.add("adInfo", seed().getAsJsonArray("paySuccessAds"));
        return answer;
    }

    // Pay gateway --------------------------------------------------------------------------------

    private static JsonObject channel(String name, String type, String url, String amount) {
        JsonObject channel = new JsonObject();
        channel.addProperty("name", name);
        channel.addProperty("type", type);
        channel.addProperty("url", url);
        if (amount != null) {
            channel.addProperty("amount", amount);
        }
        return channel;
    }

    /** The channels of data/pay.json "channels"; the purse ("app_zz") shows the user's balance. */
    private Object payList(ApiRequest request) {
        String userId = customer(request);
        if (userId.isEmpty()) {
            return gateway("1001", "缺少用户信息", null);
        }
        JsonObject wallet = wallet(request.store, userId);
        JsonArray channels = new JsonArray();
        for (JsonElement element : seed().getAsJsonArray("channels")) {
            JsonObject c = element.getAsJsonObject();
            String type = c.get("type").getAsString();
            channels.add(channel(c.get("name").getAsString(), type, c.get("url").getAsString(),
                    "app_zz".equals(type) ? wallet.get("balance").getAsString() : null));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", OK);
        answer.addProperty("codemsg", "成功");
        answer.add("data", channels);
        answer.addProperty("amount", "0");
        answer.addProperty("hasPwd", wallet.has("paypwd") ? "1" : "0");
        answer.addProperty("realName", realName(request.store, userId));
        answer.addProperty("deduction", false);
        answer.addProperty("deducted", false);
        return new RawJson(answer);
    }

    private Object payAuth(ApiRequest request) {
        String userId = customer(request);
        JsonObject wallet = wallet(request.store, userId);
        JsonObject auth = new JsonObject();
        auth.addProperty("hasPwd", wallet.has("paypwd"));
        auth.addProperty("realName", realName(request.store, userId));
        return ok(auth);
    }

    /**
     * Step one: keeps the trade (order, channels and amounts of payInfo, the password when sent)
     * under a new token, which the pay step sends back as data.
     */
    private Object prepare(ApiRequest request) {
        String orderNo = request.param("outOrderId", "");
        JsonObject record = request.store.first("payOrders", Store.eq("orderNo", orderNo));
        if (record == null) {
            return gateway("2001", "订单不存在", null);
        }
        if ("2".equals(record.get("orderStatus").getAsString())) {
            return gateway("2002", "订单已支付", null);
        }
        JsonArray payInfo;
        try {
            payInfo = JsonParser.parseString(request.param("payInfo", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return gateway("2003", "支付信息有误", null);
        }
        if (payInfo.size() == 0) {
            return gateway("2003", "请选择支付方式", null);
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        trade.addProperty("orderNo", orderNo);
        trade.addProperty("userId", record.get("userId").getAsString());
        trade.addProperty("type", payInfo.get(0).getAsJsonObject().get("type").getAsString());
        trade.add("payInfo", payInfo);
        trade.addProperty("payPwd", request.param("payPwd", ""));
        trade.addProperty("used", false);
        request.store.add("payTrades", trade);
        return gateway(OK, "成功", new com.google.gson.JsonPrimitive(trade.get("token").getAsString()));
    }

    /** The payable amount (fen) of the first pay entry, the channel paid through. */
    private static long payable(JsonObject trade) {
        JsonObject first = trade.getAsJsonArray("payInfo").get(0).getAsJsonObject();
        String value = first.has("payableAmount") && !first.get("payableAmount").isJsonNull()
                ? first.get("payableAmount").getAsString() : first.get("amount").getAsString();
        return Long.parseLong(value.trim());
    }

    /**
     * Step two. The purse ("app_zz", "app_tb", "app_tbj", "app_fb") checks the password the
     * prepare step kept — base64 of "jycard" + MD5 of the digits + "jycoin" — and the balance, then
     * pays: 013 wrong password, 3006 no password, 3001 short balance. An amount other than the
     * order's is refused (2005), whatever the channel. WeChat, Alipay and UnionPay
     * answer their SDK's start data; the order stays unpaid.
     */
    private Object pay(ApiRequest request) {
        String token = request.param("data", "");
        JsonObject trade = request.store.first("payTrades", Store.eq("token", token));
        if (trade == null || trade.get("used").getAsBoolean()) {
            return gateway("2004", "支付信息已失效，请重新支付", null);
        }
        String orderNo = trade.get("orderNo").getAsString();
        String userId = trade.get("userId").getAsString();
        String type = trade.get("type").getAsString();
        long amount = payable(trade);
        if (amount != fen(request.store.first("payOrders", Store.eq("orderNo", orderNo)).get("amount").getAsString())) {
            return gateway("2005", "支付金额与订单金额不符", null);
        }
        switch (type) {
            case "app_wx":
            case "wx_jsapi": {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", seed().get("appId").getAsString());
                wx.addProperty("partnerid", "1900000109");
                wx.addProperty("prepayid", "wx" + token.substring(0, 24));
                wx.addProperty("noncestr", token.substring(0, 16));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("sign", UserCenterModule.md5(orderNo + amount + token).toUpperCase(Locale.ROOT));
                JsonObject data = new JsonObject();
                data.addProperty("pay_info", wx.toString());
                return ok(data);
            }
            case "app_ali": {
                JsonObject data = new JsonObject();
                data.addProperty("ali", "out_trade_no=" + orderNo + "&total_amount=" + yuan(amount) + "&token=" + token);
                return ok(data);
            }
            case "app_upay": {
                JsonObject data = new JsonObject();
                data.addProperty("tn", "TN" + orderNo + token.substring(0, 8));
                return ok(data);
            }
            default:
                break;
        }
        JsonObject wallet = wallet(request.store, userId);
        if (!wallet.has("paypwd")) {
            return gateway("3006", "您未设置支付密码", null);
        }
        String expected = Base64.getEncoder().encodeToString(
                ("jycard" + wallet.get("paypwd").getAsString().toLowerCase(Locale.ROOT) + "jycoin").getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(trade.get("payPwd").getAsString())) {
            return gateway("013", "支付密码错误，请重新输入", null);
        }
        long balance = fen(wallet.get("balance").getAsString());
        if (amount > balance) {
            return gateway("3001", "余额不足", null);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("balance", yuan(balance - amount));
        request.store.update("wallets", Store.eq("userId", userId), fields);
        JsonObject used = new JsonObject();
        used.addProperty("used", true);
        request.store.update("payTrades", Store.eq("token", token), used);
        String tradeNo = "T" + now("yyyyMMddHHmmss") + token.substring(0, 6);
        JsonObject paid = new JsonObject();
        paid.addProperty("orderStatus", "2");
        paid.addProperty("payType", type);
        paid.addProperty("tradeNo", tradeNo);
        request.store.update("payOrders", Store.eq("orderNo", orderNo), paid);
        JsonObject data = new JsonObject();
        data.addProperty("trade_no", tradeNo);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", OK);
        answer.addProperty("codemsg", "支付成功");
        answer.addProperty("amount", String.valueOf(amount));
        answer.addProperty("payableAmount", String.valueOf(amount));
        answer.add("data", data);
        return new RawJson(answer);
    }

    /** orderStatus 1 unpaid, 2 paid. */
    private Object payStatus(ApiRequest request) {
        JsonObject record = request.store.first("payOrders", Store.eq("orderNo", request.param("outOrderId", "")));
        if (record == null) {
            return gateway("2001", "订单不存在", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderStatus", record.get("orderStatus").getAsString());
        data.addProperty("payType", record.has("payType") ? record.get("payType").getAsString() : "");
        return ok(data);
    }

    // Payment code -------------------------------------------------------------------------------

    /** The user's pay-code settings record (order of pay types, small no-password payments). */
    private static JsonObject codeSettings(Store store, String userId) {
        JsonObject settings = store.first("payCodeSettings", Store.eq("userId", userId));
        if (settings == null) {
            settings = new JsonObject();
            settings.addProperty("userId", userId);
            settings.addProperty("type", 0);
            settings.addProperty("density", 0);
            settings = store.add("payCodeSettings", settings);
        }
        return settings;
    }

    /** The pay types in the user's order (type 1) or the seed's (type 0). */
    private static JsonArray payTypes(Store store, String userId) {
        JsonObject settings = codeSettings(store, userId);
        JsonArray types = seed().getAsJsonArray("payCodeTypes");
        if (settings.get("type").getAsInt() != 1 || !settings.has("paylist")) {
            return types.deepCopy();
        }
        JsonArray ordered = new JsonArray();
        for (String name : settings.get("paylist").getAsString().split(",")) {
            for (JsonElement t : types) {
                if (t.getAsJsonObject().get("name").getAsString().equals(name.trim())) {
                    ordered.add(t.deepCopy());
                }
            }
        }
        for (JsonElement t : types) {
            if (!ordered.contains(t)) {
                ordered.add(t.deepCopy());
            }
        }
        return ordered;
    }

    /** A new 18-digit code for the user and pay type, kept with the page's socket fd (client_id) so a charge on it reaches that page. */
    private static String newPayCode(ApiRequest request, String userId, String payType) {
        Store store = request.store;
        String code = "28" + String.format("%016d", Math.abs(UUID.randomUUID().getMostSignificantBits()) % 10_000_000_000_000_000L);
        JsonObject record = new JsonObject();
        record.addProperty("paycode", code);
        record.addProperty("userId", userId);
        record.addProperty("paytype", payType == null ? "" : payType);
        record.addProperty("clientId", request.param("client_id", ""));
        store.add("payCodes", record);
        return code;
    }

    private Object payCodeList(ApiRequest request) {
        String userId = request.param("customid", "");
        if (userId.isEmpty()) {
            return gateway("1001", "缺少用户信息", null);
        }
        JsonObject wallet = wallet(request.store, userId);
        JsonObject settings = codeSettings(request.store, userId);
        JsonArray types = payTypes(request.store, userId);
        for (JsonElement t : types) {
            JsonObject type = t.getAsJsonObject();
            type.addProperty("amount", "app_zz".equals(type.get("name").getAsString())
                    ? Double.parseDouble(wallet.get("balance").getAsString()) : 0d);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", OK);
        answer.addProperty("codemsg", "成功");
        answer.addProperty("customid", userId);
        answer.addProperty("haspwd", wallet.has("paypwd") ? 1 : 0);
        // real 1 means not yet certified: the page then asks for certification
        answer.addProperty("real", realName(request.store, userId) ? 0 : 1);
        answer.addProperty("density", settings.get("density").getAsInt());
        answer.addProperty("density_num", settings.has("density_num") ? settings.get("density_num").getAsInt() : 0);
        answer.addProperty("density_amount", settings.has("density_amount") ? settings.get("density_amount").getAsString() : "0");
        answer.add("data", types);
        answer.addProperty("paycode", newPayCode(request, userId, types.size() > 0
                ? types.get(0).getAsJsonObject().get("name").getAsString() : ""));
        return new RawJson(answer);
    }

    private Object reloadPayCode(ApiRequest request) {
        String userId = request.param("customid", "");
        if (userId.isEmpty()) {
            return gateway("1001", "缺少用户信息", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("paytype", request.param("paytype", ""));
        data.addProperty("paycode", newPayCode(request, userId, request.param("paytype", "")));
        return ok(data);
    }

    /**
     * A merchant's charge on the code, confirmed with the password (pwd: as the cashier sends it);
     * a wrong one answers 1000, which has the app ask for the password again. Only the user's own
     * unpaid charge is paid; another's, a paid one, one without a pay password or beyond the balance
     * is refused as an HTTP error, which the app's password dialog reports.
     */
    private Object payCodePay(ApiRequest request) {
        String userId = request.param("customid", "");
        JsonObject charge = request.store.first("payCodeCharges", Store.eq("tradeNo", request.param("tradeNo", "")));
        if (userId.isEmpty() || charge == null || !userId.equals(charge.get("customid").getAsString())) {
            return new RawJson(404, gateway("2001", "订单不存在", null).body);
        }
        if (charge.get("paid").getAsBoolean()) {
            return new RawJson(409, gateway("2002", "订单已支付", null).body);
        }
        JsonObject wallet = wallet(request.store, userId);
        if (!wallet.has("paypwd")) {
            return new RawJson(403, gateway("3006", "您未设置支付密码", null).body);
        }
        String pwd = request.param("pwd", "");
        String decoded = new String(Base64.getDecoder().decode(pwd), StandardCharsets.UTF_8);
        if (!decoded.toLowerCase(Locale.ROOT).contains(wallet.get("paypwd").getAsString().toLowerCase(Locale.ROOT))) {
            // 1000: the payment code's "enter the password again" for the same trade
            JsonObject again = gateway("1000", "支付密码错误，请重新输入", null).body.getAsJsonObject();
            again.addProperty("trade_no", charge.get("tradeNo").getAsString());
            return new RawJson(again);
        }
        long amount = fen(charge.get("total_fee").getAsString());
        long balance = fen(wallet.get("balance").getAsString());
        if (amount > balance) {
            return new RawJson(402, gateway("3001", "余额不足", null).body);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("balance", yuan(balance - amount));
        request.store.update("wallets", Store.eq("userId", userId), fields);
        JsonObject paid = new JsonObject();
        paid.addProperty("paid", true);
        request.store.update("payCodeCharges", Store.eq("tradeNo", charge.get("tradeNo").getAsString()), paid);
        JsonObject answer = charge.deepCopy();
        answer.addProperty("status", OK);
        answer.addProperty("codemsg", "支付成功");
        return new RawJson(answer);
    }

    private Object payTypeList(ApiRequest request) {
        String userId = request.param("customid", "");
        if (userId.isEmpty()) {
            return gateway("1001", "缺少用户信息", null);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", OK);
        answer.addProperty("codemsg", "成功");
        answer.addProperty("type", codeSettings(request.store, userId).get("type").getAsInt());
        answer.add("data", payTypes(request.store, userId));
        return new RawJson(answer);
    }

    /** paylist: the pay types' names joined by ","; type "1" keeps that order, "0" the default. */
    private Object setPayTypeOrder(ApiRequest request) {
        String userId = request.param("customid", "");
        if (userId.isEmpty()) {
            return gateway("1001", "缺少用户信息", null);
        }
        codeSettings(request.store, userId);
        JsonObject fields = new JsonObject();
        fields.addProperty("type", "1".equals(request.param("type", "0")) ? 1 : 0);
        fields.addProperty("paylist", request.param("paylist", ""));
        request.store.update("payCodeSettings", Store.eq("userId", userId), fields);
        return ok(null);
    }

    private Object smallExemption(ApiRequest request) {
        String userId = request.param("customid", "");
        if (userId.isEmpty()) {
            return gateway("1001", "缺少用户信息", null);
        }
        JsonObject settings = codeSettings(request.store, userId);
        JsonObject config = seed().getAsJsonObject("smallExemption");
        JsonObject data = new JsonObject();
        data.addProperty("customid", userId);
        data.addProperty("density", settings.get("density").getAsInt());
        // how often the user has set it: 0 (never) has the app show the agreement first
        data.addProperty("density_num", settings.has("density_num") ? settings.get("density_num").getAsInt() : 0);
        data.addProperty("density_amount", config.get("density_amount").getAsString());
        return ok(data);
    }

    /** density "1" turns small payments without password on, "0" off; density_num counts the changes. */
    private Object setSmallExemption(ApiRequest request) {
        String userId = request.param("customid", "");
        if (userId.isEmpty()) {
            return gateway("1001", "缺少用户信息", null);
        }
        JsonObject settings = codeSettings(request.store, userId);
        JsonObject config = seed().getAsJsonObject("smallExemption");
        JsonObject fields = new JsonObject();
        fields.addProperty("density", "1".equals(request.param("density", "0")) ? 1 : 0);
        fields.addProperty("density_num", (settings.has("density_num") ? settings.get("density_num").getAsInt() : 0) + 1);
        fields.addProperty("density_amount", config.get("density_amount").getAsString());
        request.store.update("payCodeSettings", Store.eq("userId", userId), fields);
        return ok(fields);
    }

    /** A title and HTML content from data/pay.json. */
    private Object text(ApiRequest request, String name) {
        return ok(seed().getAsJsonObject(name).deepCopy());
    }
}
