// Stand-in for the app's back end: the paths the home tab (com.solnovio.home) reads — banners, service icons, the steward, hot topics, activities and news.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.RawJson;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * Content comes from data/home.json; news lists are paged by pageNo and pageSize within their
 * label (contentTypeId). Every member owns the seed's houses (answered at
 * /member-data-centre-biz/room/member/archives/{memberId} once the member signs in); a house
 * with an xscRoomId has property bills. Bills, paid bills, orders, advance deposits and invoices
 * live in the store ("bills", "paidBills", "orders", "deposits", "invoices"), seeded per house
 * on first use. An order stays unpaid until its record's status is set to "PAY_SUCCESS" (or
 * "PAY_FAILED"); the status query then settles it: its bills move to the paid ones, or its
 * amount is added to the deposit. App releases for the update check: data/app_update.json's and those added to "releases".
 */
public class HomeModule implements Module {
    public static final String API = BaseModule.API;
    static final String PAY = "/pay/";
    static final String MALL = CommuneModule.MALL;
    static final String GOOD_LIFE = "/service-manage/manage/service/";
    private static final AtomicLong ORDER_IDS = new AtomicLong(20261200001L);
    private ApiServer server;

    /** Serves the houses of a member who has just signed in. */
    static void serveMember(ApiServer server, String memberId) {
        server.register("/member-data-centre-biz/room/member/archives/" + memberId, r -> home().get("houses"));
        // the home header's and the mine tab's member level (a member's id is the user's)
        server.register("/member-integral/growthvaluerecord/queryNextLevelGrowthValue/" + memberId, r -> UserCenterModule.level(r, memberId));
    }

    @Override
    public void register(ApiServer server) {
        this.server = server;
        for (JsonElement house : home().getAsJsonArray("houses")) {
            JsonObject room = house.getAsJsonObject().getAsJsonObject("room");
            if (room.has("xscRoomId")) {
                String houseId = room.get("xscRoomId").getAsString();
                server.register(PAY + "property/queryPropertyPayment/" + houseId, r -> propertyPayment(r.store, houseId));
                server.register(PAY + "property/getChargeItem/" + houseId, r -> chargeItems(houseId));
                server.register(PAY + "property/queryAdvancePayments/" + houseId, r -> advancePayments(r.store, houseId));
                server.register(PAY + "property/queryAdvanceDepositList/" + houseId, r -> advanceDeposits(r.store, houseId));
            }
        }
        server.register(PAY + "property/queryPropertyFeeResult", this::feeResult);
        server.register(PAY + "property/queryBillingHistory", this::billingHistory);
        server.register(PAY + "property/printInvoice", this::printInvoice);
        server.register(PAY + "order/savePropertyOrder", this::savePropertyOrder);
        server.register(PAY + "order/saveAdvanceDepositOrder", this::saveDepositOrder);
        server.register(PAY + "paymentorder/pay", this::pay);
        server.register(API + "app/auth/index/getIndexDynamicInfo.json", this::banners);
        server.register(API + "app/index/serviceConfig.json", this::serviceIcons);
        server.register(API + "app/zfContent/queryZfHousekeeperADspace.json", r -> home().get("servicePhone"));
        server.register(API + "app/squareTopic/getHotList.json", CommunityModule::topics);
        server.register(API + "app/auth/active/findUserrecommendList.json", this::actives);
        server.register(API + "app/active/signups/list.json", this::signups);
        server.register(API + "app/zfContent/getAllContentType.json", r -> home().get("newsLabels"));
        server.register(API + "app/zfContent/queryContentListByType.json", this::news);
        server.register(API + "app/checkupdate.json", this::checkUpdate);
        server.register(API + "app/auth/user/messagenotice/count.json", this::unreadCount);
        server.register(MALL + "app/coupon/receivecouponlist.json", this::newCoupons);
        server.register(MALL + "app/coupon/receivemycoupon.json", this::receiveCoupons);
        server.register(API + "app/qrcode/prepare.json", this::prepareCode);
        // what the main page's workers fetch and report at start and after sign-in
        server.register(API + "app/config.json", r -> home().get("appConfig"));
        server.register(MALL + "app/common/config.json", r -> home().get("mallConfig"));
        server.register(API + "app/service/home/advertpic.json", r -> home().get("welcomeAd"));
        server.register(API + "app/index/openScreenAd.json", r -> home().get("openScreenAd"));
        server.register(API + "app/auth/faq/getPhone.json", r -> {
            r.requireUser();
            JsonObject phone = new JsonObject();
            phone.add("phone", home().getAsJsonObject("servicePhone").get("operUserName"));
            return phone;
        });
        server.register(API + "app/user/updateLocation.json", r -> keep(r, "locations", "lng", "lat"));
        server.register(API + "app/auth/user/device/save.json", r -> keep(r, "devices", "tmid", "regid", "cid"));
        server.register(API + "app/auth/user/userstartnfo.json", r -> keep(r, "startInfos", "startTime", "quitTime", "appversion", "model", "operateSystem", "resolution"));
        server.register(API + "app/auth/luckmoney/isExistLuckmoneyInfo.json", r -> mine(r, "luckMoney", "isExist"));
        server.register(API + "app/auth/user/tongbao/isactive.json", r -> mine(r, "tongbao", "isactive"));
        server.register(GOOD_LIFE + "cataloglist.json", r -> {
            JsonObject answer = new JsonObject();
            answer.add("catalogList", goodLife().get("catalogs"));
            return answer;
        });
        server.register(GOOD_LIFE + "getserviceBycId.json", this::catalogServices);
        server.register(GOOD_LIFE + "getService.json", this::goodLifeService);
        server.register("/user-manage/manage/user/orglist.json", this::childOrgs);
        for (JsonElement org : goodLife().getAsJsonArray("orgs")) {
            String ownerId = org.getAsJsonObject().get("ownerId").getAsString();
            server.register("/member-data-centre-biz/project/" + ownerId, r -> project(ownerId));
        }
        server.register(MALL + "app/my/signin.json", this::activitySign);
        server.register("/cred-member-misc/app/message/bindingDeviceId", r -> keep(r, "boundDevices", "deviceId", "deviceType", "memberId"));
    }

    /** The property project of a child community's owner (good_life.json's orgs). */
    private static Object project(String ownerId) {
        JsonObject answer = new JsonObject();
        for (JsonElement org : goodLife().getAsJsonArray("orgs")) {
            if (Store.eq("ownerId", ownerId).test(org.getAsJsonObject())) {
                JsonObject project = new JsonObject();
                project.add("xscProjectId", org.getAsJsonObject().get("xscProjectId"));
                answer.add("project", project);
            }
        }
        return answer;
    }

    /** The home tab's sign-in activity (home.json's "signActivity"), signed when the user's sign of today is kept in "activitySigns". */
    private Object activitySign(ApiRequest request) {
        JsonObject sign = home().getAsJsonObject("signActivity").deepCopy();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        boolean signed = request.store.first("activitySigns", r -> Store.eq("owner", request.owner()).test(r) && Store.eq("signDate", today).test(r)) != null;
        sign.addProperty("signinStatus", signed ? "1" : "0");
        return sign;
    }

    /**
     * The newest release for the request's osType: data/app_update.json's (its latestVersion is the
     * versionName) or one added to the "releases" collection.
     */
    private Object checkUpdate(ApiRequest request) throws ApiError {
        String osType = request.require("osType", "请指定系统类型");
        JsonObject latest = Seed.load("app_update").getAsJsonObject();
        latest.add("versionName", latest.remove("latestVersion"));
        List<JsonObject> releases = request.store.find("releases", Store.eq("osType", osType));
        releases.add(latest);
        JsonObject newest = null;
        for (JsonObject release : releases) {
            if (Store.eq("osType", osType).test(release)
                    && (newest == null || release.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                newest = release;
            }
        }
        if (newest == null) {
            throw ApiError.fail("暂无版本信息");
        }
        newest.remove("id");
        return newest;
    }

    /** The signed-in user's unread system messages (user centre's messages). */
    private Object unreadCount(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("messageCount", UserCenterModule.userMessages(request, userId).stream()
                .filter(m -> m.get("isRead").getAsInt() == 0).count());
        return answer;
    }

    /** The coupons of home.json's "newCoupons" the signed-in user has neither received nor turned down. */
    private Object newCoupons(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonArray coupons = new JsonArray();
        for (JsonElement coupon : home().getAsJsonArray("newCoupons")) {
            String couponId = coupon.getAsJsonObject().get("couponId").getAsString();
            if (request.store.first("handledCoupons", r -> Store.eq("userId", userId).test(r) && Store.eq("couponId", couponId).test(r)) == null) {
                coupons.add(coupon);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("couponList", coupons);
        answer.addProperty("optFlag", "1");
        return answer;
    }

    /** Receives (receivecouponflag 1) or turns down the new coupons couponIds (comma separated). */
    private Object receiveCoupons(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        boolean receive = "1".equals(request.param("receivecouponflag"));
        for (String couponId : request.require("couponIds", "请选择优惠券").split(",")) {
            JsonObject handled = new JsonObject();
            handled.addProperty("userId", userId);
            handled.addProperty("couponId", couponId.trim());
            handled.addProperty("received", receive);
            request.store.add("handledCoupons", handled);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", ApiServer.OK);
        answer.addProperty("msg", receive ? "领取成功" : "已放弃");
        answer.addProperty("now", System.currentTimeMillis());
        answer.add("data", com.google.gson.JsonNull.INSTANCE);
        return new RawJson(answer);
    }

    /** A scanned code the app can't read itself: a web address is handed back to be opened; anything else is refused. */
    private Object prepareCode(ApiRequest request) throws ApiError {
        String content = request.require("content", "扫描内容为空").trim();
        if (!content.matches("(?i)https?://\\S+")) {
            throw ApiError.fail("扫描内容不可识别");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("content", content);
        return answer;
    }

    /** Keeps the request's fields in the collection, under who sent it. */
    private static Object keep(ApiRequest request, String collection, String... fields) {
        JsonObject record = new JsonObject();
        record.addProperty("owner", request.owner());
        for (String field : fields) {
            record.addProperty(field, request.param(field, ""));
        }
        request.store.add(collection, record);
        return "ok";
    }

    /** The signed-in user's entry (by mobile) of home.json's red packets or activations; anyone else's has none ("1"). */
    private static Object mine(ApiRequest request, String seed, String flag) {
        JsonObject user = request.user();
        JsonElement entry = user == null ? null : home().getAsJsonObject(seed).get(user.get("mobile").getAsString());
        if (entry != null) {
            return entry;
        }
        JsonObject none = new JsonObject();
        none.addProperty(flag, "1");
        return none;
    }

    private static JsonObject goodLife() {
        return Seed.load("good_life").getAsJsonObject();
    }

    /** A good-life catalog's services (good_life.json) offered in the community orgId: those of no community or of it. */
    private Object catalogServices(ApiRequest request) throws ApiError {
        String catalogId = request.require("catalogid", "请选择分类");
        String orgId = request.param("orgId", "");
        JsonArray services = new JsonArray();
        for (JsonElement e : goodLife().getAsJsonArray("services")) {
            JsonObject service = e.getAsJsonObject();
            if (Store.eq("catalogId", catalogId).test(service) && (!service.has("orgId") || Store.eq("orgId", orgId).test(service))) {
                services.add(service);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNo", 1);
        answer.addProperty("pageSize", services.size());
        answer.addProperty("totalCount", services.size());
        answer.addProperty("totalPage", 1);
        answer.add("siList", services);
        return answer;
    }

    private Object goodLifeService(ApiRequest request) throws ApiError {
        String serviceId = request.require("serviceId", "请选择服务");
        for (JsonElement e : goodLife().getAsJsonArray("services")) {
            if (Store.eq("serviceId", serviceId).test(e.getAsJsonObject())) {
                return e;
            }
        }
        throw ApiError.fail("服务不存在");
    }

    /** A page (pageNo, pageSize) of the communities under p_orgId, each with its owner's id in the property system. */
    private Object childOrgs(ApiRequest request) throws ApiError {
        String parent = request.require("p_orgId", "请选择机构");
        int pageNo = Math.max(1, request.intParam("pageNo", 1)), pageSize = Math.max(1, request.intParam("pageSize", 10));
        JsonArray orgs = new JsonArray();
        int i = 0;
        for (JsonElement org : goodLife().getAsJsonArray("orgs")) {
            if (Store.eq("p_orgId", parent).test(org.getAsJsonObject()) && i++ >= (pageNo - 1) * pageSize && orgs.size() < pageSize) {
                orgs.add(org);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", orgs);
        return answer;
    }

    private static JsonObject home() {
        return Seed.load("home").getAsJsonObject();
    }

    private Object banners(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("dynamicType", "1");
        answer.add("adInfo", home().get("banners"));
        return answer;
    }

    private Object serviceIcons(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.add("common", home().get("serviceIcons"));
        answer.add("close", new JsonArray());
        return answer;
    }

    private Object actives(ApiRequest request) {
        JsonArray all = home().getAsJsonArray("actives");
        JsonObject answer = page(all, request.intParam("pageNo", 1), request.intParam("pageSize", 5), "list");
        answer.addProperty("totalCount", all.size());
        return answer;
    }

    /** Nobody has signed up in the stand-in, so every activity's sign-up list is empty. */
    private Object signups(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.add("list", new JsonArray());
        return answer;
    }

    private Object news(ApiRequest request) {
        JsonElement list = home().getAsJsonObject("news").get(request.param("contentTypeId", ""));
        JsonArray all = list == null ? new JsonArray() : list.getAsJsonArray();
        return page(all, request.intParam("pageNo", 1), request.intParam("pageSize", 5), "sList");
    }

    private static JsonObject page(JsonArray all, int pageNo, int pageSize, String field) {
        JsonArray items = new JsonArray();
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            items.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNo", pageNo);
        answer.addProperty("pageSize", pageSize);
        answer.add(field, items);
        return answer;
    }

    // Property fees ------------------------------------------------------------------------------

    private static void seedHouse(Store store, String houseId) {
        if (store.first("seededHouses", Store.eq("houseID", houseId)) != null) {
            return;
        }
        JsonObject mark = new JsonObject();
        mark.addProperty("houseID", houseId);
        store.add("seededHouses", mark);
        JsonElement bills = home().getAsJsonObject("bills").get(houseId);
        if (bills != null) {
            int n = 1;
            for (JsonElement bill : bills.getAsJsonArray()) {
                JsonObject record = bill.getAsJsonObject().deepCopy();
                record.addProperty("houseID", houseId);
                record.addProperty("dbid", houseId + "-" + n++);
                record.addProperty("paid", false);
                // the seed's months are this year's and next year's as of 2026
                int month = record.get("monthName").getAsInt() + (LocalDate.now().getYear() - 2026) * 100;
                record.addProperty("monthName", String.valueOf(month));
                store.add("bills", record);
            }
        }
        JsonElement paid = home().getAsJsonObject("paid").get(houseId);
        if (paid != null) {
            for (JsonElement bill : paid.getAsJsonArray()) {
                JsonObject record = bill.getAsJsonObject().deepCopy();
                record.addProperty("houseID", houseId);
                record.addProperty("invoiced", false);
                store.add("paidBills", record);
            }
        }
    }

    private static BigDecimal money(JsonObject record, String field) {
        return new BigDecimal(record.get(field).getAsString());
    }

    /** Unpaid bills by month, this year's months and later years' months apart. */
    private Object propertyPayment(Store store, String houseId) {
        seedHouse(store, houseId);
        String year = String.valueOf(LocalDate.now().getYear());
        JsonObject answer = new JsonObject();
        answer.add("currentYearVoList", months(store, houseId, m -> m.startsWith(year)));
        answer.add("nextYearVoList", months(store, houseId, m -> m.compareTo(year) > 0 && !m.startsWith(year)));
        return answer;
    }

    private static JsonObject months(Store store, String houseId, java.util.function.Predicate<String> monthMatch) {
        List<JsonObject> bills = store.find("bills", r -> Store.eq("houseID", houseId).test(r)
                && !r.get("paid").getAsBoolean() && monthMatch.test(r.get("monthName").getAsString()));
        java.util.Map<String, JsonObject> byMonth = new java.util.TreeMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject bill : bills) {
            String monthName = bill.get("monthName").getAsString();
            JsonObject month = byMonth.computeIfAbsent(monthName, k -> {
                JsonObject m = new JsonObject();
                m.addProperty("monthName", k);
                m.addProperty("monthAmount", "0");
                m.add("detailList", new JsonArray());
                return m;
            });
            JsonObject detail = new JsonObject();
            detail.addProperty("dbid", bill.get("dbid").getAsString());
            detail.addProperty("houseID", houseId);
            detail.addProperty("chargeItemID", bill.get("chargeItemID").getAsString());
            detail.addProperty("chargeItemName", bill.get("chargeItemName").getAsString());
            detail.addProperty("amount", bill.get("amount").getAsString());
            detail.addProperty("shouldChargeDate", monthName);
            month.getAsJsonArray("detailList").add(detail);
            month.addProperty("monthAmount", money(month, "monthAmount").add(money(bill, "amount")).toPlainString());
            total = total.add(money(bill, "amount"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalAmount", total.toPlainString());
        JsonArray list = new JsonArray();
        byMonth.values().forEach(list::add);
        answer.add("monthVoList", list);
        return answer;
    }

    private Object chargeItems(String houseId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("nwrespCode", "0000");
        JsonArray record = new JsonArray();
        for (JsonElement item : home().getAsJsonArray("chargeItems")) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.addProperty("houseID", houseId);
            record.add(copy);
        }
        answer.addProperty("recordCount", String.valueOf(record.size()));
        answer.add("record", record);
        return answer;
    }

    private Object advancePayments(Store store, String houseId) {
        BigDecimal total = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (JsonObject deposit : store.find("deposits", Store.eq("houseID", houseId))) {
            JsonObject detail = new JsonObject();
            detail.addProperty("houseID", houseId);
            detail.addProperty("chargeItemID", deposit.get("chargeItemID").getAsString());
            detail.addProperty("chargeItemName", deposit.get("chargeItemName").getAsString());
            detail.addProperty("balance", deposit.get("balance").getAsString());
            list.add(detail);
            total = total.add(money(deposit, "balance"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalAmount", total.toPlainString());
        answer.add("detailList", list);
        return answer;
    }

    private Object advanceDeposits(Store store, String houseId) {
        JsonArray record = new JsonArray();
        for (JsonObject entry : store.find("depositRecords", Store.eq("houseID", houseId))) {
            entry.remove("id");
            record.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("nwrespCode", "0000");
        answer.addProperty("recordCount", String.valueOf(record.size()));
        answer.add("record", record);
        return answer;
    }

    /** Paid bills grouped by pay date; isNotInvoiced=1 leaves out the ones already invoiced. */
    private Object feeResult(ApiRequest request) throws ApiError {
        String houseId = request.require("houseID", "请选择房产");
        seedHouse(request.store, houseId);
        boolean notInvoiced = "1".equals(request.param("isNotInvoiced"));
        java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject bill : request.store.find("paidBills", Store.eq("houseID", houseId))) {
            if (notInvoiced && bill.get("invoiced").getAsBoolean()) {
                continue;
            }
            String payDate = bill.get("payDate").getAsString();
            JsonObject group = groups.computeIfAbsent(payDate, k -> {
                JsonObject g = new JsonObject();
                g.addProperty("payDate", k);
                g.addProperty("groupName", k + "缴费");
                g.addProperty("groupAmount", "0");
                g.add("detailList", new JsonArray());
                return g;
            });
            JsonObject detail = bill.deepCopy();
            detail.remove("id");
            detail.remove("invoiced");
            group.getAsJsonArray("detailList").add(detail);
            group.addProperty("groupAmount", money(group, "groupAmount").add(money(bill, "payAmount")).toPlainString());
            total = total.add(money(bill, "payAmount"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalAmount", total.toPlainString());
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        answer.add("groupList", list);
        return answer;
    }

    private Object billingHistory(ApiRequest request) throws ApiError {
        String houseId = request.require("houseID", "请选择房产");
        JsonArray list = new JsonArray();
        for (JsonObject invoice : request.store.find("invoices", Store.eq("houseID", houseId))) {
            invoice.remove("id");
            list.add(invoice);
        }
        return list;
    }

    /** Invoices the paid bills named by contractNo ("A,B,"): one invoice each, marked invoiced. */
    private Object printInvoice(ApiRequest request) throws ApiError {
        String title = request.require("billTitle", "请填写发票抬头");
        String contracts = request.require("contractNo", "请选择需要开发票的数据");
        JsonArray record = new JsonArray();
        for (String contractNo : contracts.split(",")) {
            if (contractNo.trim().isEmpty()) {
                continue;
            }
            JsonObject bill = request.store.first("paidBills", Store.eq("contractNo", contractNo.trim()));
            if (bill == null) {
                throw ApiError.fail("缴费记录不存在: " + contractNo);
            }
            if (bill.get("invoiced").getAsBoolean()) {
                throw ApiError.fail("该缴费记录已开票: " + contractNo);
            }
            JsonObject invoiced = new JsonObject();
            invoiced.addProperty("invoiced", true);
            request.store.update("paidBills", Store.eq("contractNo", contractNo.trim()), invoiced);
            String billNum = "FP" + ORDER_IDS.getAndIncrement();
            JsonObject invoice = new JsonObject();
            invoice.addProperty("houseID", bill.get("houseID").getAsString());
            invoice.addProperty("contractNo", contractNo.trim());
            invoice.addProperty("billTitle", title);
            invoice.addProperty("billNum", billNum);
            invoice.addProperty("billDate", LocalDate.now().toString());
            invoice.addProperty("payAmount", bill.get("payAmount").getAsString());
            invoice.addProperty("billFund", bill.get("payAmount").getAsString());
            invoice.addProperty("payDate", bill.get("payDate").getAsString());
            invoice.addProperty("chargeItemName", bill.get("chargeItemName").getAsString());
            invoice.addProperty("billJPGUrl", "127.0.0.1/invoice/" + billNum + ".jpg");
            request.store.add("invoices", invoice);
            JsonObject printed = new JsonObject();
            printed.addProperty("billNum", billNum);
            printed.addProperty("billJPGUrl", invoice.get("billJPGUrl").getAsString());
            record.add(printed);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("nwrespCode", "0000");
        answer.addProperty("recordCount", String.valueOf(record.size()));
        answer.add("record", record);
        return answer;
    }

    private JsonObject body(ApiRequest request) {
        return request.body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
    }

    private String newOrder(ApiRequest request, JsonObject order) {
        long orderId = ORDER_IDS.getAndIncrement();
        order.addProperty("orderId", String.valueOf(orderId));
        order.addProperty("status", "UNPAID");
        request.store.add("orders", order);
        server.register(PAY + "paymentorder/queryPayStatus/" + orderId, r -> payStatus(r.store, String.valueOf(orderId)));
        return String.valueOf(orderId);
    }

    /** An order for the unpaid bills named in detailList (by dbid); answers the order id. */
    private Object savePropertyOrder(ApiRequest request) throws ApiError {
        JsonArray details = body(request).has("detailList") ? body(request).getAsJsonArray("detailList") : new JsonArray();
        if (details.size() == 0) {
            throw ApiError.fail("请选择需要缴费的账单");
        }
        JsonArray dbids = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        String houseId = null;
        for (JsonElement element : details) {
            String dbid = element.getAsJsonObject().get("dbid").getAsString();
            JsonObject bill = request.store.first("bills", Store.eq("dbid", dbid));
            if (bill == null || bill.get("paid").getAsBoolean()) {
                throw ApiError.fail("账单已缴或不存在");
            }
            dbids.add(dbid);
            amount = amount.add(money(bill, "amount"));
            houseId = bill.get("houseID").getAsString();
        }
        JsonObject order = new JsonObject();
        order.addProperty("kind", "property");
        order.addProperty("houseID", houseId);
        order.addProperty("amount", amount.toPlainString());
        order.add("dbids", dbids);
        return newOrder(request, order);
    }

    /** An order adding amount (in fen) to the house's deposit for one charge item. */
    private Object saveDepositOrder(ApiRequest request) throws ApiError {
        JsonObject body = body(request);
        int fen = body.has("amount") ? body.get("amount").getAsInt() : 0;
        if (fen <= 0) {
            throw ApiError.fail("请输入预存金额");
        }
        if (!body.has("houseId") || !body.has("chargeItemId")) {
            throw ApiError.fail("请选择房产和预存科目");
        }
        JsonObject order = new JsonObject();
        order.addProperty("kind", "deposit");
        order.addProperty("houseID", body.get("houseId").getAsString());
        order.addProperty("chargeItemID", body.get("chargeItemId").getAsString());
        order.addProperty("chargeItemName", body.has("chargeItemName") ? body.get("chargeItemName").getAsString() : "");
        order.addProperty("amount", BigDecimal.valueOf(fen, 2).toPlainString());
        return newOrder(request, order);
    }

    /** Payment credentials for the order; the payment itself is the pay SDK's, and stays unpaid. */
    private Object pay(ApiRequest request) throws ApiError {
        JsonObject body = body(request);
        String orderId = body.has("orderId") ? body.get("orderId").getAsString() : "";
        JsonObject order = request.store.first("orders", Store.eq("orderId", orderId));
        if (order == null) {
            throw ApiError.fail("订单不存在");
        }
        JsonObject response = new JsonObject();
        response.addProperty("retcode", "SUCCESS");
        response.addProperty("cusid", body.has("cusid") ? body.get("cusid").getAsString() : "");
        response.addProperty("trxid", "TRX" + orderId);
        response.addProperty("reqsn", orderId);
        response.addProperty("payinfo", "order=" + orderId + "&amount=" + order.get("amount").getAsString());
        response.addProperty("trxstatus", "0000");
        JsonObject answer = new JsonObject();
        answer.addProperty("payChannel", body.has("payChannel") ? body.get("payChannel").getAsString() : "");
        answer.addProperty("result", "SUCCESS");
        answer.add("payResponse", response);
        return answer;
    }

    private Object payStatus(Store store, String orderId) {
        JsonObject order = store.first("orders", Store.eq("orderId", orderId));
        String status = order.get("status").getAsString();
        if ("PAY_SUCCESS".equals(status) && !order.has("settled")) {
            settle(store, order);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("paymentStatusEnum", status);
        answer.addProperty("payStatusName", "PAY_SUCCESS".equals(status) ? "支付成功" : "PAY_FAILED".equals(status) ? "支付失败" : "待支付");
        return answer;
    }

    private void settle(Store store, JsonObject order) {
        String houseId = order.get("houseID").getAsString();
        String today = LocalDate.now().toString();
        if ("property".equals(order.get("kind").getAsString())) {
            for (JsonElement dbid : order.getAsJsonArray("dbids")) {
                JsonObject bill = store.first("bills", Store.eq("dbid", dbid.getAsString()));
                JsonObject paid = new JsonObject();
                paid.addProperty("paid", true);
                store.update("bills", Store.eq("dbid", dbid.getAsString()), paid);
                JsonObject record = new JsonObject();
                record.addProperty("houseID", houseId);
                record.addProperty("payDate", today);
                record.addProperty("contractNo", "HT" + order.get("orderId").getAsString() + "-" + dbid.getAsString());
                record.addProperty("chargeItemName", bill.get("chargeItemName").getAsString());
                record.addProperty("payAmount", bill.get("amount").getAsString());
                record.addProperty("monthName", bill.get("monthName").getAsString());
                record.addProperty("invoiced", false);
                store.add("paidBills", record);
            }
        } else {
            String itemId = order.get("chargeItemID").getAsString();
            java.util.function.Predicate<JsonObject> same = r -> Store.eq("houseID", houseId).test(r) && Store.eq("chargeItemID", itemId).test(r);
            JsonObject deposit = store.first("deposits", same);
            BigDecimal balance = (deposit == null ? BigDecimal.ZERO : money(deposit, "balance")).add(money(order, "amount"));
            if (deposit == null) {
                JsonObject fresh = new JsonObject();
                fresh.addProperty("houseID", houseId);
                fresh.addProperty("chargeItemID", itemId);
                fresh.addProperty("chargeItemName", order.get("chargeItemName").getAsString());
                fresh.addProperty("balance", balance.toPlainString());
                store.add("deposits", fresh);
            } else {
                JsonObject fields = new JsonObject();
                fields.addProperty("balance", balance.toPlainString());
                store.update("deposits", same, fields);
            }
            JsonObject record = new JsonObject();
            record.addProperty("houseID", houseId);
            record.addProperty("chargeName", order.get("chargeItemName").getAsString());
            record.addProperty("operatorDate", today);
            record.addProperty("balance", order.get("amount").getAsString());
            record.addProperty("orderNo", order.get("orderId").getAsString());
            store.add("depositRecords", record);
        }
        JsonObject settled = new JsonObject();
        settled.addProperty("settled", true);
        store.update("orders", Store.eq("orderId", order.get("orderId").getAsString()), settled);
    }
}
