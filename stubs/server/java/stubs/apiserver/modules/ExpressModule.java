// Stand-in for the app's back end: the express (parcel) paths of the service tab — the companies and the ones a number fits, a manager's entry of a parcel for a resident, the resident's parcels, the manager's records, notifying, the pickup, the terms' acceptance and page, and the waiting-parcel check; an entered parcel leaves its resident a steward message.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * Seed: data/express.json — the managers' mobiles (who may enter parcels and hand them out), the
 * companies (the common ones first in the picker; a number's recommended companies are those whose
 * "numberPattern" it matches). Entered parcels are kept in the store's "expresses" (state 0 waiting,
 * 1 picked up; a pickup code each, shown to the resident and scanned as "Pickup#code"), accepted
 * terms in "expressTerms"; the terms page is the seed's "termsTitle" and "terms".
 */
public class ExpressModule implements Module {
    private static final String API = BaseModule.API;

    @Override
    public void register(ApiServer server) {
        server.register(API + "app/express/company/list.json", r -> companies());
        server.register(API + "app/express/company/recommend.json", this::recommend);
        server.register(API + "app/auth/express/input/check.json", this::inputCheck);
        server.register(API + "app/auth/express/input/save.json", this::inputSave);
        server.register(API + "app/auth/express/mlist.json", this::managerList);
        server.register(API + "app/auth/express/notify.json", this::notifyUser);
        server.register(API + "app/auth/express/ulist.json", this::userList);
        server.register(API + "app/auth/express/pickup/check.json", this::pickupCheck);
        server.register(API + "app/auth/express/pickup/save.json", this::pickupSave);
        server.register(API + "app/auth/express/noreceive.json", this::waiting);
        server.register(API + "app/auth/express/acceptterms.json", this::acceptTerms);
        server.register(API + "app/view/express/terms.htm", r -> CommunityModule.html(seed().get("termsTitle").getAsString(), seed().get("terms").getAsString()));
    }

    private static JsonObject seed() {
        return Seed.load("express").getAsJsonObject();
    }

    /** Whether the mobile is one of the seeded express managers (the sign-in answers it). */
    public static boolean isManager(String mobile) {
        for (JsonElement m : seed().getAsJsonArray("managers")) {
            if (m.getAsString().equals(mobile)) {
                return true;
            }
        }
        return false;
    }

    /** The signed-in user; the old form requests send the token as "accesstoken". */
    private static JsonObject user(ApiRequest request) throws ApiError {
        JsonObject user = request.user();
        if (user == null) {
            user = request.store.userByToken(request.param("accesstoken"));
        }
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    private static JsonObject manager(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        if (!isManager(user.get("mobile").getAsString())) {
            throw ApiError.fail("您的身份不是快递员");
        }
        return user;
    }

    private static String name(JsonObject user) {
        String mobile = user.get("mobile").getAsString();
        return user.has("nickname") ? user.get("nickname").getAsString() : "用户" + mobile.substring(mobile.length() - 4);
    }

    private static String time(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private Object companies() {
        JsonObject answer = new JsonObject();
        JsonArray all = new JsonArray();
        JsonArray common = new JsonArray();
        for (JsonElement e : seed().getAsJsonArray("companies")) {
            JsonObject company = e.getAsJsonObject().deepCopy();
            boolean isCommon = company.remove("common").getAsBoolean();
            company.remove("numberPattern");
            all.add(company);
            if (isCommon) {
                common.add(company);
            }
        }
        answer.add("expressCompanyList", all);
        answer.add("expressCompanyListCommon", common);
        return answer;
    }

    private static JsonObject company(String companyId) throws ApiError {
        for (JsonElement e : seed().getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(companyId)) {
                return e.getAsJsonObject();
            }
        }
        throw ApiError.fail("请选择快递公司");
    }

    /** The companies whose number pattern the number matches. */
    private Object recommend(ApiRequest request) throws ApiError {
        String number = request.require("expressNum", "请输入快递单号").toUpperCase();
        JsonObject answer = new JsonObject();
        answer.addProperty("expressNum", number);
        JsonArray found = new JsonArray();
        for (JsonElement e : seed().getAsJsonArray("companies")) {
            JsonObject company = e.getAsJsonObject();
            if (number.matches(company.get("numberPattern").getAsString())) {
                JsonObject com = new JsonObject();
                com.add("companyId", company.get("id"));
                com.add("comCode", company.get("comCode"));
                com.add("comName", company.get("comName"));
                found.add(com);
            }
        }
        answer.add("recommendCom", found);
        return answer;
    }

    /** The resident a mobile names: a user with a house in the manager's community (the request's "orgid"). */
    private static JsonObject resident(ApiRequest request) throws ApiError {
        String mobile = request.require("mobilephone", "请输入收件人手机号");
        JsonObject user = request.store.first("users", Store.eq("mobile", mobile));
        if (user == null || request.store.first("houses", h -> h.get("userId").getAsString().equals(user.get("userId").getAsString())
                && h.get("projectId").getAsString().equals(request.header("orgid"))) == null) {
            throw ApiError.fail("该手机号不是本小区住户");
        }
        return user;
    }

    private Object inputCheck(ApiRequest request) throws ApiError {
        manager(request);
        JsonObject user = resident(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("packageUserId", Integer.parseInt(user.get("userId").getAsString()));
        answer.addProperty("packageUserName", name(user));
        return answer;
    }

    /** Keeps the parcel, waiting for its resident, with a new pickup code; a number still waiting is refused. */
    private Object inputSave(ApiRequest request) throws ApiError {
        JsonObject manager = manager(request);
        String number = request.require("expressNum", "请输入快递单号").toUpperCase();
        JsonObject company = company(request.param("companyId", ""));
        JsonObject user = resident(request);
        if (request.store.first("expresses", r -> number.equals(r.get("expressNum").getAsString())
                && r.get("state").getAsInt() == 0) != null) {
            throw ApiError.fail("该快递已录入");
        }
        String code;
        do {
            code = String.valueOf(100000 + new Random().nextInt(900000));
        } while (request.store.first("expresses", Store.eq("pickupQr", code)) != null);
        JsonObject parcel = new JsonObject();
        parcel.addProperty("expressNum", number);
        parcel.add("companyId", company.get("id"));
        parcel.add("comName", company.get("comName"));
        parcel.add("comColor", company.get("comColor"));
        parcel.addProperty("packageUserId", Integer.parseInt(user.get("userId").getAsString()));
        parcel.addProperty("packageUserName", name(user));
        parcel.add("packagePhone", user.get("mobile"));
        parcel.add("managerId", manager.get("userId"));
        parcel.addProperty("arriveTime", System.currentTimeMillis());
        parcel.addProperty("signTime", 0L);
        parcel.addProperty("state", 0);
        parcel.addProperty("notify", 0);
        parcel.addProperty("notifyTime", 0L);
        parcel.addProperty("pickupQr", code);
        request.store.add("expresses", parcel);
        JsonObject message = new JsonObject();
        message.addProperty("messageId", "express" + code);
        message.addProperty("messageTitle", "您的" + company.get("comName").getAsString() + "快递到了，取件码" + code);
        message.addProperty("messageType", "1401");
        message.addProperty("titleType", "快递通知");
        message.addProperty("messageTime", String.valueOf(System.currentTimeMillis()));
        message.addProperty("isRead", "0");
        message.add("userId", user.get("userId"));
        JsonObject extra = new JsonObject();
        extra.addProperty("expressNum", number);
        message.add("extra", extra);
        request.store.add("stewardMessages", message);
        return new ApiError(100, "录入成功");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> parcels) {
        Collections.reverse(parcels);
        return parcels;
    }

    /** The parcels this manager entered, newest first, with their state and whether the resident was told. */
    private Object managerList(ApiRequest request) throws ApiError {
        JsonObject manager = manager(request);
        JsonArray list = new JsonArray();
        for (JsonObject p : newestFirst(request.store.find("expresses", Store.eq("managerId", manager.get("userId").getAsString())))) {
            boolean waiting = p.get("state").getAsInt() == 0;
            JsonObject row = new JsonObject();
            row.add("expressId", p.get("id"));
            for (String field : new String[]{"expressNum", "state", "arriveTime", "packageUserId", "packageUserName",
                    "packagePhone", "comName", "comColor", "notify", "notifyTime"}) {
                row.add(field, p.get(field));
            }
            row.addProperty("stateStr", waiting ? "等待领取" : "已领取");
            row.addProperty("arriveTimeShow", time(p.get("arriveTime").getAsLong()));
            row.addProperty("signTimeShow", time(p.get("signTime").getAsLong()));
            row.addProperty("canNotify", waiting && p.get("notify").getAsInt() == 0);
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("state", 0);
        answer.add("managerExpressList", list);
        return answer;
    }

    /** Marks a waiting parcel's resident as told. */
    private Object notifyUser(ApiRequest request) throws ApiError {
        JsonObject manager = manager(request);
        String id = request.require("expressId", "快递不存在");
        JsonObject fields = new JsonObject();
        fields.addProperty("notify", 1);
        fields.addProperty("notifyTime", System.currentTimeMillis());
        if (request.store.update("expresses", r -> r.get("id").getAsString().equals(id) && r.get("state").getAsInt() == 0
                && r.get("managerId").getAsString().equals(manager.get("userId").getAsString()), fields) == 0) {
            throw ApiError.fail("快递已领取");
        }
        return new ApiError(100, "已通知");
    }

    /** The signed-in resident's parcels, newest first, a page of pageSize at a time. */
    private Object userList(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        List<JsonObject> parcels = newestFirst(request.store.find("expresses", Store.eq("packageUserId", user.get("userId").getAsString())));
        int pageSize = seed().get("pageSize").getAsInt();
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(parcels.size(), pageNo * pageSize); i++) {
            JsonObject p = parcels.get(i);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"expressNum", "arriveTime", "signTime", "comName", "comColor", "state", "pickupQr"}) {
                row.add(field, p.get(field));
            }
            row.addProperty("arriveTimeShow", time(p.get("arriveTime").getAsLong()));
            row.addProperty("signTimeShow", time(p.get("signTime").getAsLong()));
            row.addProperty("qrValue", "Pickup#" + p.get("pickupQr").getAsString());
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalCount", parcels.size());
        answer.addProperty("pageNo", pageNo);
        answer.addProperty("pageSize", pageSize);
        answer.add("userExpressList", list);
        return answer;
    }

    /** The waiting parcel that matches; one already picked up is refused with its own message. */
    private static JsonObject waitingParcel(ApiRequest request, java.util.function.Predicate<JsonObject> match) throws ApiError {
        List<JsonObject> found = request.store.find("expresses", match);
        for (JsonObject parcel : found) {
            if (parcel.get("state").getAsInt() == 0) {
                return parcel;
            }
        }
        throw ApiError.fail(found.isEmpty() ? "没有找到该快递" : "该快递已被领取");
    }

    /** Who a pickup code (or a parcel's number) names, before the pickup. */
    private Object pickupCheck(ApiRequest request) throws ApiError {
        manager(request);
        String content = request.require("expressContent", "请输入取件码");
        JsonObject parcel = waitingParcel(request, r -> content.equals(r.get("pickupQr").getAsString())
                || content.equalsIgnoreCase(r.get("expressNum").getAsString()));
        JsonObject user = request.store.first("users", Store.eq("userId", parcel.get("packageUserId").getAsString()));
        JsonObject answer = new JsonObject();
        answer.add("expressId", parcel.get("id"));
        answer.add("expressNum", parcel.get("expressNum"));
        answer.add("mobilephone", parcel.get("packagePhone"));
        answer.add("companyName", parcel.get("comName"));
        answer.add("userName", parcel.get("packageUserName"));
        answer.addProperty("nickname", user == null ? "" : name(user));
        return answer;
    }

    private Object pickupSave(ApiRequest request) throws ApiError {
        manager(request);
        String id = request.require("expressId", "没有找到该快递");
        JsonObject parcel = waitingParcel(request, Store.eq("id", id));
        JsonObject fields = new JsonObject();
        fields.addProperty("state", 1);
        fields.addProperty("signTime", System.currentTimeMillis());
        request.store.update("expresses", Store.eq("id", parcel.get("id").getAsString()), fields);
        return new ApiError(100, "取件成功");
    }

    /** "true" while a parcel waits for the signed-in user. */
    private Object waiting(ApiRequest request) throws ApiError {
        String userId = user(request).get("userId").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("ishaveExpress", String.valueOf(request.store.first("expresses",
                r -> r.get("packageUserId").getAsString().equals(userId) && r.get("state").getAsInt() == 0) != null));
        return answer;
    }

    /** Whether the user accepted the express terms (the sign-in answers it). */
    public static boolean acceptedTerms(Store store, String userId) {
        return store.first("expressTerms", Store.eq("owner", userId)) != null;
    }

    private Object acceptTerms(ApiRequest request) throws ApiError {
        String userId = user(request).get("userId").getAsString();
        if (!acceptedTerms(request.store, userId)) {
            JsonObject record = new JsonObject();
            record.addProperty("owner", userId);
            request.store.add("expressTerms", record);
        }
        return "";
    }
}
