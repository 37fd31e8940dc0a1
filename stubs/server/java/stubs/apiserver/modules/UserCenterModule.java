// Stand-in for the app's back end: the paths the user centre (com.solnovio.usercenter) calls.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * Regions, communities, buildings and rooms (seed: data/usercenter_regions.json,
 * usercenter_orgs.json), house certification and community applications, a house's members, system messages
 * (usercenter_messages.json), FAQ (usercenter_faq.json) and feedback, profile changes, push
 * settings, WeChat binding, a new mobile (with an SMS code), the purse password (reset by an SMS code kept in "smsCodes"), coupons
 * (usercenter_coupons.json), fubao (each member's gifts in usercenter_fubao.json, records in the
 * "fubaoGifts" / "fubaoDeals" collections, by the user's customid: the user's id), the pass QR code, real-name certification with the ID-card OCR stand-in
 * (usercenter_idcards.json) and the doors of the operating-location page (usercenter_doors.json).
 */
public class UserCenterModule implements Module {
    public static final String API = "/jyo2o_web/";
    public static final String MALL = "/mall/";
    public static final String COIN = "/tongbao/";

    /** Wrong purse passwords allowed per day before changing it is refused. */
    static final int PAY_PASSWORD_TRIES = 3;

    @Override
    public void register(ApiServer server) {
        // regions and communities
        server.register(API + "app/city/list.json", this::cityList);
        server.register(API + "app/lbs/city.json", this::cityByLocation);
        server.register(API + "app/org/getOrgList.json", this::orgList);
        server.register(API + "app/org/search/list.json", this::searchOrg);
        server.register(API + "app/apartment/building.json", this::buildings);
        server.register(API + "app/apartment/roominfo.json", this::rooms);
        server.register(API + "app/auth/open/org.json", this::applyOpenOrg);
        // house certification
        server.register(API + "app/auth/user/org/save.json", this::saveOrg);
        server.register(API + "app/user/org/certlist.json", this::certifiedOrgs);
        server.register(API + "app/user/auth/historyorg.json", this::chosenOrgs);
        server.register(API + "app/lbs/org.json", this::nearbyOrgs);
        server.register(API + "app/user/auth/reorg.json", this::guideOrgs);
        // points and member level (seed rules: data/usercenter_levels.json)
        server.register(API + "app/auth/user/getPointsInfo.json", this::pointsInfo);
        server.register(API + "app/me/bigMarket/setting.json", r -> Seed.load("usercenter_levels").getAsJsonObject().get("marketPlatform"));
        server.register(API + "app/auth/user/house/relation.json", this::identityRelation);
        server.register(API + "app/auth/user/ownerAuth.json", this::ownerAuth);
        server.register(API + "app/user/room/applyHouseAuth.json", this::familyAuth);
        server.register(API + "app/user/room/queryHouseInfo.json", this::houses);
        server.register(API + "app/user/room/applyHouseAuthList.json", this::houseApplications);
        server.register(API + "app/user/room/leaveHouse.json", this::leaveHouse);
        server.register(API + "app/user/room/removeHouseMember.json", this::removeHouseMember);
        server.register(API + "app/user/room/doApply.json", this::answerApplication);
        server.register(API + "app/auth/user/cert.json", this::certStatus);
        server.register(API + "app/user/house/noAuthlist.json", this::pendingHouses);
        server.register(API + "app/user/passport/qrcode.json", this::passQrCode);
        server.register(API + "app/user/identitytag.json", this::identityTags);
        // real-name certification
        server.register(API + "app/ocr/idcard/info.json", this::idCardOcr);
        server.register(API + "app/auth/realnameinfo/submit.json", this::submitRealName);
        server.register(API + "app/auth/realnameinfo/detail.json", this::realNameDetail);
        // messages, FAQ, feedback
        server.register(API + "app/auth/user/messages.json", this::messages);
        server.register(API + "app/user/messages/delete.json", this::deleteMessage);
        server.register(API + "app/auth/user/messages/readall.json", this::readAllMessages);
        server.register(API + "app/auth/user/messages/changeread.json", this::readMessage);
        server.register(API + "app/auth/faq/list.json", this::faqList);
        server.register(API + "app/feedback.json", this::feedback);
        // profile and settings
        server.register(API + "app/auth/user/info/change.json", this::changeUserInfo);
        server.register(API + "app/auth/user/bindwx.json", this::bindWechat);
        server.register(API + "app/auth/user/unbindwx.json", this::unbindWechat);
        server.register(API + "app/auth/user/settings/push/query.json", this::pushSettings);
        server.register(API + "app/auth/user/settings/push/save.json", this::savePushSettings);
        // purse password
        server.register(API + "app/auth/zzcard/issetpaypwd.json", this::isPayPasswordSet);
        server.register(API + "app/auth/zzcard/setpaypwd.json", this::setPayPassword);
        server.register(API + "app/auth/zzcard/checkpaypwd.json", this::checkPayPassword);
        server.register(API + "app/auth/zzcard/changepaypwd.json", this::changePayPassword);
        server.register(API + "app/auth/zzcard/resetpaypwd.json", this::resetPayPassword);
        server.register(API + "app/user/getcode.json", this::sendCode);
        server.register(API + "app/auth/user/changeMobilePhone.json", this::changeMobile);
        // coupons and fubao
        server.register(MALL + "app/coupon/mycouponlist.json", r -> coupons(r, false));
        server.register(MALL + "app/coupon/getExpireCoupon.json", r -> coupons(r, true));
        server.register(MALL + "app/coupon/myCouponCount.json", this::couponCount);
        server.register(MALL + "app/coupon/toUse.json", this::couponToUse);
        server.register(COIN + "getAccount", this::fubaoAccount);
        server.register(COIN + "getCoinAccountDetailList", this::fubaoGifts);
        server.register(COIN + "getCoinScoreOrderList", this::fubaoDeals);
        // operating location
        server.register(API + "app/door/list.json", this::doors);
        server.register(API + "app/door/savexy.json", this::saveDoorLocation);
    }

    // Regions and communities --------------------------------------------------------------------

    /**
     * The cities (each with its province as parentName); with "province" only that province's,
     * with "areaName" those whose name holds it. Each group is one index letter.
     */
    private Object cityList(ApiRequest request) {
        String province = request.param("province", "");
        String areaName = request.param("areaName", "");
        Map<String, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonElement p : Seed.list("usercenter_regions")) {
            JsonObject prov = p.getAsJsonObject();
            String provName = prov.get("province").getAsString();
            if (!province.isEmpty() && !provName.equals(province) && !prov.get("provinceId").getAsString().equals(province)) {
                continue;
            }
            for (JsonElement c : prov.getAsJsonArray("cities")) {
                JsonObject seed = c.getAsJsonObject();
                String name = seed.get("areaName").getAsString();
                if (!areaName.isEmpty() && !name.contains(areaName)) {
                    continue;
                }
                JsonObject city = new JsonObject();
                city.addProperty("areaId", seed.get("areaId").getAsString());
                city.addProperty("areaName", name);
                city.addProperty("name", name);
                city.addProperty("title", name);
                city.addProperty("parentName", provName);
                city.addProperty("leter", seed.get("letter").getAsString());
                groups.computeIfAbsent(seed.get("letter").getAsString(), k -> new JsonArray()).add(city);
            }
        }
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("header", e.getKey());
            group.add("list", e.getValue());
            answer.add(group);
        }
        return answer;
    }

    /** The seeded city nearest to lat/lng, with its communities. */
    private Object cityByLocation(ApiRequest request) {
        double lat = parseDouble(request.param("lat"), 0);
        double lng = parseDouble(request.param("lng", request.param("lon", "")), 0);
        JsonObject best = null;
        String bestProvince = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement p : Seed.list("usercenter_regions")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                double d = Math.pow(city.get("lat").getAsDouble() - lat, 2) + Math.pow(city.get("lng").getAsDouble() - lng, 2);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = city;
                    bestProvince = p.getAsJsonObject().get("province").getAsString();
                }
            }
        }
        JsonObject answer = new JsonObject();
        if (best == null) {
            return answer;
        }
        answer.addProperty("areaId", best.get("areaId").getAsString());
        answer.addProperty("areaName", best.get("areaName").getAsString());
        answer.addProperty("parentName", bestProvince);
        answer.addProperty("lat", best.get("lat").getAsDouble());
        answer.addProperty("longb", best.get("lng").getAsDouble());
        JsonArray orgs = new JsonArray();
        for (JsonObject org : orgs(best.get("areaId").getAsString())) {
            JsonObject community = new JsonObject();
            community.addProperty("orgId", org.get("orgId").getAsInt());
            community.addProperty("orgName", org.get("orgName").getAsString());
            community.addProperty("address", org.get("address").getAsString());
            community.addProperty("areaId", Integer.parseInt(org.get("areaId").getAsString()));
            community.addProperty("areaName", best.get("areaName").getAsString());
            orgs.add(community);
        }
        answer.add("orgs", orgs);
        return answer;
    }

    private static List<JsonObject> orgs(String areaId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Seed.list("usercenter_orgs")) {
            JsonObject org = e.getAsJsonObject();
            if (areaId == null || org.get("areaId").getAsString().equals(areaId)) {
                list.add(org);
            }
        }
        return list;
    }

    private static JsonObject org(int orgId) {
        for (JsonObject org : orgs(null)) {
            if (org.get("orgId").getAsInt() == orgId) {
                return org;
            }
        }
        return null;
    }

    private static String cityName(String areaId) {
        for (JsonElement p : Seed.list("usercenter_regions")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (c.getAsJsonObject().get("areaId").getAsString().equals(areaId)) {
                    return c.getAsJsonObject().get("areaName").getAsString();
                }
            }
        }
        return "";
    }

    /** A community in the shape of the app's community list rows. */
    private static JsonObject community(JsonObject org) {
        JsonObject row = new JsonObject();
        row.addProperty("sortId", org.get("orgId").getAsInt());
        row.addProperty("comId", org.get("orgId").getAsString());
        row.addProperty("orgName", org.get("orgName").getAsString());
        row.addProperty("address", org.get("address").getAsString());
        row.addProperty("area_id", org.get("areaId").getAsString());
        row.addProperty("cityName", cityName(org.get("areaId").getAsString()));
        row.addProperty("pinyinfull", org.get("pinyinfull").getAsString());
        row.addProperty("pinyinfirst", org.get("pinyinfirst").getAsString());
        row.addProperty("status", "1");
        row.addProperty("flag", "1");
        row.addProperty("isNeedAuthentication", org.get("isNeedAuthentication").getAsString());
        return row;
    }

    private Object orgList(ApiRequest request) throws ApiError {
        String areaId = request.require("area_id", "请选择城市");
        JsonArray answer = new JsonArray();
        for (JsonObject org : orgs(areaId)) {
            answer.add(community(org));
        }
        return answer;
    }

    /** By "orgId" the one community; else the communities of "areaid" whose name holds "orgName". */
    private Object searchOrg(ApiRequest request) {
        JsonArray answer = new JsonArray();
        String orgId = request.param("orgId", "");
        if (!orgId.isEmpty()) {
            JsonObject org = org(parseInt(orgId, -1));
            if (org != null) {
                answer.add(community(org));
            }
            return answer;
        }
        String name = request.param("orgName", "");
        String areaId = request.param("areaid", request.param("areaId", ""));
        for (JsonObject org : orgs(areaId.isEmpty() ? null : areaId)) {
            if (org.get("orgName").getAsString().contains(name)) {
                answer.add(community(org));
            }
        }
        return answer;
    }

    private Object buildings(ApiRequest request) throws ApiError {
        JsonObject org = org(parseInt(request.require("orgId", "请选择小区"), -1));
        JsonArray answer = new JsonArray();
        if (org == null) {
            return answer;
        }
        for (JsonElement e : org.getAsJsonArray("buildings")) {
            JsonObject building = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("unitId", building.get("unitId").getAsString());
            row.addProperty("buildingANDunitId", building.get("unitId").getAsString());
            row.addProperty("buildingANDunit", building.get("buildingANDunit").getAsString());
            answer.add(row);
        }
        return answer;
    }

    /** Rooms of a unit; apartmentId is the unit id followed by the room number. */
    private Object rooms(ApiRequest request) throws ApiError {
        String unitId = request.require("unitId", "请选择楼栋");
        JsonArray answer = new JsonArray();
        for (JsonObject org : orgs(null)) {
            for (JsonElement e : org.getAsJsonArray("buildings")) {
                JsonObject building = e.getAsJsonObject();
                if (!building.get("unitId").getAsString().equals(unitId)) {
                    continue;
                }
                for (JsonElement r : building.getAsJsonArray("rooms")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("buildingANDunit", building.get("buildingANDunit").getAsString());
                    row.addProperty("housenumber", r.getAsString());
                    row.addProperty("apartmentId", Integer.parseInt(unitId + r.getAsString()));
                    row.add("ownerPhone", new JsonArray());
                    row.add("ownerPhoneShow", new JsonArray());
                    answer.add(row);
                }
            }
        }
        return answer;
    }

    private Object applyOpenOrg(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String name = request.require("orgName", "请输入小区名称");
        String areaId = request.require("areaId", "请选择城市");
        if (request.store.first("orgApplications", r -> r.get("areaId").getAsString().equals(areaId)
                && r.get("orgName").getAsString().equals(name)) != null) {
            throw ApiError.fail("该小区已申请开通，请耐心等待");
        }
        JsonObject application = new JsonObject();
        application.addProperty("userId", user.get("userId").getAsString());
        application.addProperty("areaId", areaId);
        application.addProperty("orgName", name);
        request.store.add("orgApplications", application);
        return "申请已提交";
    }

    // House certification ------------------------------------------------------------------------

    private Object identityRelation(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ownerAuthPhone", "400-000-0000");
        JsonArray relations = new JsonArray();
        String[][] names = {{"3", "亲友"}, {"4", "配偶"}, {"5", "子女"}, {"6", "父母"}};
        for (String[] n : names) {
            JsonObject relation = new JsonObject();
            relation.addProperty("relationId", n[0]);
            relation.addProperty("relationName", n[1]);
            relations.add(relation);
        }
        answer.add("relationList", relations);
        return answer;
    }

    /**
     * Room and org of an apartmentId (unit id + room number), or null.
     */
    private static JsonObject apartment(String apartmentId) {
        for (JsonObject org : orgs(null)) {
            for (JsonElement e : org.getAsJsonArray("buildings")) {
                JsonObject building = e.getAsJsonObject();
                String unitId = building.get("unitId").getAsString();
                for (JsonElement r : building.getAsJsonArray("rooms")) {
                    if ((unitId + r.getAsString()).equals(apartmentId)) {
                        JsonObject found = new JsonObject();
                        found.add("org", org);
                        found.addProperty("buildingANDunit", building.get("buildingANDunit").getAsString());
                        found.addProperty("housenumber", r.getAsString());
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private static void checkIdentity(String realname, String cardno, String documentType) throws ApiError {
        if (realname == null || realname.trim().isEmpty()) {
            throw ApiError.fail("请输入真实姓名");
        }
        if (cardno == null || cardno.trim().isEmpty()) {
            throw ApiError.fail("请输入证件号码");
        }
        if (!cardnoTrue(cardno, documentType)) {
            throw ApiError.fail("身份证号码格式不正确");
        }
    }

    /** An ID card's number (documentType 1) is 17 digits and a digit or X; other documents are taken as given. */
    private static boolean cardnoTrue(String cardno, String documentType) {
        return !"1".equals(documentType) || cardno.trim().matches("\\d{17}[\\dXx]");
    }

    /** The user's certified houses, in the shape of the user's houseList. */
    public static JsonArray houseList(Store store, String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject house : store.find("houses", Store.eq("userId", userId))) {
            JsonObject item = new JsonObject();
            item.addProperty("houseId", house.get("id").getAsInt());
            item.addProperty("apartmentId", Long.parseLong(house.get("houseId").getAsString()));
            item.addProperty("orgId", Integer.parseInt(house.get("projectId").getAsString()));
            item.addProperty("orgName", house.get("projectName").getAsString());
            item.addProperty("cityId", Integer.parseInt(house.get("areaId").getAsString()));
            item.addProperty("cityName", house.get("areaName").getAsString());
            item.addProperty("fullAddress", house.get("projectName").getAsString() + house.get("buildingANDunit").getAsString()
                    + house.get("houseNumber").getAsString());
            item.addProperty("certStatus", 1);
            item.addProperty("authType", 1);
            list.add(item);
        }
        return list;
    }

    /** The user's community at sign-in: the one switched to last ("chosenOrgs"), else a certified house's; none leaves the app's default. */
    static void addOrg(JsonObject answer, Store store, String userId) {
        List<JsonObject> chosen = store.find("chosenOrgs", Store.eq("userId", userId));
        List<JsonObject> houses = store.find("houses", Store.eq("userId", userId));
        JsonObject org = !chosen.isEmpty() ? org(chosen.get(chosen.size() - 1).get("orgId").getAsInt())
                : houses.isEmpty() ? null : org(parseInt(houses.get(0).get("projectId").getAsString(), -1));
        if (org != null) {
            answer.addProperty("orgId", org.get("orgId").getAsInt());
            answer.addProperty("orgName", org.get("orgName").getAsString());
            answer.addProperty("address", org.get("address").getAsString());
        }
    }

    /**
     * Switches the user's community (kept in "chosenOrgs"): answers the user as sign-in does, in
     * that community, with the houses certified.
     */
    private Object saveOrg(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject org = org(parseInt(request.require("orgId", "请选择小区"), -1));
        if (org == null) {
            throw ApiError.fail("小区不存在");
        }
        String userId = user.get("userId").getAsString();
        JsonObject chosen = new JsonObject();
        chosen.addProperty("userId", userId);
        chosen.addProperty("orgId", org.get("orgId").getAsInt());
        request.store.add("chosenOrgs", chosen);
        String mobile = user.get("mobile").getAsString();
        String nickname = user.has("nickname") ? user.get("nickname").getAsString() : "用户" + mobile.substring(7);
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", Integer.parseInt(userId));
        answer.addProperty("access_token", request.param("access_token"));
        answer.addProperty("mobilephone", mobile);
        answer.addProperty("username", mobile);
        answer.addProperty("starphone", mobile.substring(0, 3) + "****" + mobile.substring(7));
        answer.addProperty("nickname", nickname);
        answer.addProperty("showName", nickname);
        answer.addProperty("customid", userId);
        answer.addProperty("orgId", org.get("orgId").getAsInt());
        answer.addProperty("orgName", org.get("orgName").getAsString());
        answer.addProperty("address", org.get("address").getAsString());
        answer.add("houseList", houseList(request.store, userId));
        return answer;
    }

    /** A community in the shape of the city page's community rows. */
    private static JsonObject pickerRow(JsonObject org) {
        JsonObject row = new JsonObject();
        row.addProperty("orgId", org.get("orgId").getAsInt());
        row.add("orgName", org.get("orgName"));
        row.add("address", org.get("address"));
        row.addProperty("areaId", org.get("areaId").getAsInt());
        row.addProperty("areaName", cityName(org.get("areaId").getAsString()));
        return row;
    }

    /** The communities of the user's certified houses. */
    private Object certifiedOrgs(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonArray orgs = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject house : request.store.find("houses", Store.eq("userId", userId))) {
            String orgId = house.get("projectId").getAsString();
            if (!seen.contains(orgId) && org(parseInt(orgId, -1)) != null) {
                seen.add(orgId);
                orgs.add(pickerRow(org(parseInt(orgId, -1))));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("orgs", orgs);
        return answer;
    }

    /** The communities the user switched to ("chosenOrgs"), the latest first, each once. */
    private Object chosenOrgs(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        List<JsonObject> chosen = request.store.find("chosenOrgs", Store.eq("userId", userId));
        java.util.Collections.reverse(chosen);
        JsonArray answer = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject c : chosen) {
            JsonObject org = org(c.get("orgId").getAsInt());
            if (org != null && !seen.contains(c.get("orgId").getAsString())) {
                seen.add(c.get("orgId").getAsString());
                answer.add(community(org));
            }
        }
        return answer;
    }

    /** The switch prompt's communities: those of the user's certified houses, as the chooser's rows. */
    private Object guideOrgs(ApiRequest request) throws ApiError {
        JsonArray answer = new JsonArray();
        for (JsonElement row : ((JsonObject) certifiedOrgs(request)).getAsJsonArray("orgs")) {
            JsonObject org = org(row.getAsJsonObject().get("orgId").getAsInt());
            JsonObject item = community(org);
            item.addProperty("id", org.get("orgId").getAsInt());
            item.addProperty("areaId", org.get("areaId").getAsString());
            answer.add(item);
        }
        return answer;
    }

    /** The user's points: the seed's points per yuan paid for mall orders. */
    static int points(ApiRequest request, String userId) {
        return OrderHandlers.paidTotal(request, userId)
                .multiply(Seed.load("usercenter_levels").getAsJsonObject().get("pointsPerYuan").getAsBigDecimal()).intValue();
    }

    /**
     * The user's member level: growth is the seed's growth per yuan paid for mall orders, the level
     * the highest whose growthValue it reaches; nextGrowthValue is the next level's (the top one's own at the top).
     */
    static JsonObject level(ApiRequest request, String userId) {
        JsonObject rules = Seed.load("usercenter_levels").getAsJsonObject();
        int growth = OrderHandlers.paidTotal(request, userId).multiply(rules.get("growthPerYuan").getAsBigDecimal()).intValue();
        JsonArray levels = rules.getAsJsonArray("levels");
        JsonObject level = levels.get(0).getAsJsonObject();
        JsonObject next = level;
        for (JsonElement element : levels) {
            next = element.getAsJsonObject();
            if (growth < next.get("growthValue").getAsInt()) {
                break;
            }
            level = next;
        }
        JsonObject answer = new JsonObject();
        answer.add("levelNumber", level.get("levelNumber"));
        answer.add("levelName", level.get("levelName"));
        answer.addProperty("growthValue", String.valueOf(growth));
        answer.addProperty("nextGrowthValue", next.get("growthValue").getAsString());
        return answer;
    }

    /** The user's points and level, in the shape of the level info the mine tab keeps. */
    private Object pointsInfo(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonObject level = level(request, userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("points", points(request, userId));
        answer.add("userlevel", level.get("levelNumber"));
        answer.add("userLevelName", level.get("levelName"));
        return answer;
    }

    /** The communities within 3 km of lat/lng, the nearest first. */
    private Object nearbyOrgs(ApiRequest request) throws ApiError {
        double lat = Double.parseDouble(request.require("lat", "定位失败"));
        double lng = Double.parseDouble(request.require("lng", "定位失败"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject org : orgs(null)) {
            if (org.has("lat") && distance(lat, lng, org) <= 3000) {
                near.add(org);
            }
        }
        near.sort(java.util.Comparator.comparingDouble(o -> distance(lat, lng, o)));
        JsonArray list = new JsonArray();
        for (JsonObject org : near) {
            list.add(pickerRow(org));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** Metres between a point and a community (haversine). */
    private static double distance(double lat, double lng, JsonObject org) {
        double dLat = Math.toRadians(org.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(org.get("lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(org.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The owner's own certification: the house becomes the user's, certified at once. */
    private Object ownerAuth(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String apartmentId = request.require("apartmentId", "请选择房间");
        String realname = request.param("realname");
        String cardno = request.param("cardno");
        String documentType = request.param("documentType", "1");
        if (realname != null && !realname.trim().isEmpty() && cardno != null && !cardno.trim().isEmpty()
                && !cardnoTrue(cardno, documentType)) {
            // refused as the app expects: the page shows what does not match
            JsonObject answer = new JsonObject();
            answer.addProperty("certStatus", "0");
            answer.addProperty("realname", realname.trim());
            answer.addProperty("cardno", cardno.trim());
            answer.addProperty("isRealnameTrue", "1");
            answer.addProperty("isCardnoTrue", "0");
            answer.addProperty("isMobilephoneTrue", "1");
            answer.addProperty("isRealname", true);
            answer.addProperty("isIdNum", false);
            answer.addProperty("isPhone", true);
            return answer;
        }
        checkIdentity(realname, cardno, documentType);
        JsonObject apartment = apartment(apartmentId);
        if (apartment == null) {
            throw ApiError.fail("房间不存在");
        }
        String userId = user.get("userId").getAsString();
        if (request.store.first("houses", r -> r.get("userId").getAsString().equals(userId)
                && r.get("houseId").getAsString().equals(apartmentId)) != null) {
            throw ApiError.fail("该房屋已认证");
        }
        JsonObject org = apartment.getAsJsonObject("org");
        JsonObject house = new JsonObject();
        house.addProperty("userId", userId);
        house.addProperty("houseId", apartmentId);
        house.addProperty("houseNumber", apartment.get("housenumber").getAsString());
        house.addProperty("buildingANDunit", apartment.get("buildingANDunit").getAsString());
        house.addProperty("projectId", org.get("orgId").getAsString());
        house.addProperty("projectName", org.get("orgName").getAsString());
        house.addProperty("areaId", org.get("areaId").getAsString());
        house.addProperty("areaName", cityName(org.get("areaId").getAsString()));
        house.addProperty("house_type", "1");
        house.addProperty("realname", realname.trim());
        house.addProperty("phone", request.param("mobilephone", user.has("mobile") ? user.get("mobile").getAsString() : ""));
        request.store.add("houses", house);

        JsonObject answer = new JsonObject();
        answer.addProperty("certStatus", "1");
        answer.addProperty("realname", realname.trim());
        answer.addProperty("cardno", cardno.trim());
        answer.addProperty("apartmentAddress", request.param("apartmentAddress", org.get("orgName").getAsString()));
        answer.addProperty("mobilephone", house.get("phone").getAsString());
        answer.addProperty("houseKeeperMobile", "400-000-0000");
        answer.addProperty("isRealnameTrue", "1");
        answer.addProperty("isCardnoTrue", "1");
        answer.addProperty("isMobilephoneTrue", "1");
        return answer;
    }

    /**
     * A relative's request (houseId, realName, applyOwnerID, phone, relationInfo as the identity
     * page sends them), waiting in the owner's application list.
     */
    private Object familyAuth(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String apartmentId = request.require("houseId", "请选择房间");
        String realName = request.param("realName");
        String cardNo = request.param("applyOwnerID");
        checkIdentity(realName, cardNo, request.param("documentType", "1"));
        JsonObject apartment = apartment(apartmentId);
        if (apartment == null) {
            throw ApiError.fail("房间不存在");
        }
        JsonObject org = apartment.getAsJsonObject("org");
        JsonObject application = new JsonObject();
        application.addProperty("userId", user.get("userId").getAsString());
        application.addProperty("houseId", apartmentId);
        application.addProperty("orgId", org.get("orgId").getAsString());
        application.addProperty("orgName", org.get("orgName").getAsString());
        application.addProperty("projectName", org.get("orgName").getAsString());
        application.addProperty("buildingANDunit", apartment.get("buildingANDunit").getAsString());
        application.addProperty("housenumber", apartment.get("housenumber").getAsString());
        application.addProperty("relationType", request.param("relationInfo", "3"));
        application.addProperty("applyName", realName.trim());
        application.addProperty("applyMobile", request.param("phone", ""));
        application.addProperty("applyCardNo", cardNo.trim());
        application.addProperty("applicant", request.param("applicant", "3"));
        request.store.add("houseApplications", application);
        return "申请已提交，请等待业主确认";
    }

    private Object houses(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonArray answer = new JsonArray();
        for (JsonObject house : request.store.find("houses", Store.eq("userId", userId))) {
            JsonArray members = new JsonArray();
            for (JsonObject other : request.store.find("houses", Store.eq("houseId", house.get("houseId").getAsString()))) {
                if (!other.get("userId").getAsString().equals(userId)) {
                    JsonObject member = new JsonObject();
                    member.add("userId", other.get("userId"));
                    member.add("name", other.get("realname"));
                    member.add("phone", other.get("phone"));
                    member.add("relationType", other.get("house_type"));
                    member.addProperty("avatarUrl", "");
                    members.add(member);
                }
            }
            JsonObject item = house.deepCopy();
            item.add("members", members);
            answer.add(item);
        }
        return answer;
    }

    /** The owner of a house takes a member (memberId) off it. */
    private Object removeHouseMember(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String houseId = request.require("houseId", "请选择房屋");
        String memberId = request.require("memberId", "请选择成员");
        if (request.store.first("houses", r -> r.get("userId").getAsString().equals(userId)
                && r.get("houseId").getAsString().equals(houseId) && "1".equals(r.get("house_type").getAsString())) == null) {
            throw ApiError.fail("只有业主可以删除成员");
        }
        if (request.store.remove("houses", r -> r.get("userId").getAsString().equals(memberId)
                && r.get("houseId").getAsString().equals(houseId)) == 0) {
            throw ApiError.fail("成员不存在");
        }
        return "删除成功";
    }

    /** Requests by others for the houses this user owns, with the applyId to answer them by. */
    private Object houseApplications(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        List<String> owned = new ArrayList<>();
        for (JsonObject house : request.store.find("houses", Store.eq("userId", userId))) {
            owned.add(house.get("houseId").getAsString());
        }
        JsonArray answer = new JsonArray();
        for (JsonObject application : request.store.find("houseApplications", r -> owned.contains(r.get("houseId").getAsString()))) {
            application.addProperty("applyId", application.get("id").getAsString());
            answer.add(application);
        }
        return answer;
    }

    /**
     * The owner's answer to a request ("pass" or "nopass"); a passed one makes the house the
     * applicant's too, under the relation asked for.
     */
    private Object answerApplication(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String applyId = request.require("applyId", "请选择申请");
        String result = request.require("result", "请选择处理结果");
        JsonObject application = request.store.first("houseApplications", Store.eq("id", applyId));
        if (application == null) {
            throw ApiError.fail("申请不存在");
        }
        String houseId = application.get("houseId").getAsString();
        JsonObject house = request.store.first("houses", r -> r.get("userId").getAsString().equals(userId)
                && r.get("houseId").getAsString().equals(houseId));
        if (house == null) {
            throw ApiError.fail("只有业主可以处理该申请");
        }
        request.store.remove("houseApplications", Store.eq("id", applyId));
        if ("pass".equals(result)) {
            JsonObject shared = house.deepCopy();
            shared.remove("id");
            shared.addProperty("userId", application.get("userId").getAsString());
            shared.addProperty("house_type", application.get("relationType").getAsString());
            shared.addProperty("realname", application.get("applyName").getAsString());
            shared.addProperty("phone", application.get("applyMobile").getAsString());
            request.store.add("houses", shared);
        }
        return "操作成功";
    }

    /** houseCertStatus / orgCertStatus: 1 with a certified house, 0 with only requests, -1 with neither. */
    private Object certStatus(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        int status = !request.store.find("houses", Store.eq("userId", userId)).isEmpty() ? 1
                : !request.store.find("houseApplications", Store.eq("userId", userId)).isEmpty() ? 0 : -1;
        JsonObject answer = new JsonObject();
        answer.addProperty("houseCertStatus", status);
        answer.addProperty("orgCertStatus", status);
        return answer;
    }

    /** The user's own requests still waiting for the owner, as houses not yet certified. */
    private Object pendingHouses(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonArray answer = new JsonArray();
        for (JsonObject application : request.store.find("houseApplications", Store.eq("userId", userId))) {
            JsonObject house = new JsonObject();
            house.addProperty("houseId", application.get("id").getAsInt());
            house.addProperty("apartmentId", Long.parseLong(application.get("houseId").getAsString()));
            house.addProperty("orgId", Integer.parseInt(application.get("orgId").getAsString()));
            house.addProperty("orgName", application.get("orgName").getAsString());
            house.addProperty("fullAddress", application.get("orgName").getAsString() + application.get("buildingANDunit").getAsString()
                    + application.get("housenumber").getAsString());
            house.addProperty("certStatus", 0);
            house.addProperty("authType", 0);
            house.addProperty("applicant", Integer.parseInt(application.get("applicant").getAsString()));
            house.addProperty("delayDay", "7");
            house.addProperty("wuyePhone", "400-000-0000");
            answer.add(house);
        }
        return answer;
    }

    private Object leaveHouse(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String houseId = request.require("houseId", "请选择房屋");
        int removed = request.store.remove("houses", r -> r.get("userId").getAsString().equals(userId)
                && r.get("houseId").getAsString().equals(houseId));
        if (removed == 0) {
            throw ApiError.fail("房屋不存在");
        }
        return "已解除认证";
    }

    /** One tag per kind of house the user holds: 业主 for the own ones, 家属 for shared ones. */
    private Object identityTags(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        Map<String, String> kinds = new java.util.TreeMap<>();
        for (JsonObject house : request.store.find("houses", Store.eq("userId", userId))) {
            String type = house.get("house_type").getAsString();
            kinds.put(type, "1".equals(type) ? "业主" : "家属");
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> kind : kinds.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", kind.getKey());
            item.addProperty("name", kind.getValue());
            item.addProperty("icon", "");
            item.addProperty("isShow", 1);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("extraMsg", "");
        answer.add("items", items);
        answer.add("showItems", items.deepCopy());
        return answer;
    }

    private Object passQrCode(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("qrCodeUrl", "http://127.0.0.1/passport/" + userId + "-" + System.currentTimeMillis() / 60000 + ".png");
        return answer;
    }

    // Real-name certification -------------------------------------------------------------------

    /**
     * The OCR engine's stand-in: a photo is "read" as the seeded card of the user's mobile
     * (data/usercenter_idcards.json); any other user's photo is not recognised.
     */
    private Object idCardOcr(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        if (request.files.isEmpty()) {
            throw ApiError.fail("请上传身份证照片");
        }
        String mobile = user.has("mobile") ? user.get("mobile").getAsString() : "";
        JsonObject card = null;
        for (JsonElement e : Seed.list("usercenter_idcards")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                card = e.getAsJsonObject();
            }
        }
        if (card == null) {
            throw ApiError.fail("未能识别身份证信息，请重新拍摄");
        }
        String url = "http://127.0.0.1/idcard/" + user.get("userId").getAsString() + "/" + request.files.values().iterator().next();
        JsonObject answer = new JsonObject();
        if ("true".equals(request.param("isFaceSide"))) {
            for (String key : new String[]{"name", "num", "sex", "birth", "nationality", "address"}) {
                answer.addProperty(key, card.get(key).getAsString());
            }
            answer.addProperty("faceSideImgUrl", url);
        } else {
            for (String key : new String[]{"issue", "start_date", "end_date"}) {
                answer.addProperty(key, card.get(key).getAsString());
            }
            answer.addProperty("backSideImgUrl", url);
        }
        return answer;
    }

    private Object submitRealName(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String name = request.require("name", "请拍摄身份证人像面");
        String num = request.require("num", "请拍摄身份证人像面");
        request.require("issue", "请拍摄身份证国徽面");
        checkIdentity(name, num, "1");
        if (request.store.first("realNames", Store.eq("userId", userId)) != null) {
            throw ApiError.fail("您已实名认证");
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        for (String key : new String[]{"name", "num", "sex", "birth", "nationality", "address", "issue", "start_date", "end_date", "faceSideImgUrl", "backSideImgUrl"}) {
            record.addProperty(key, request.param(key, ""));
        }
        request.store.add("realNames", record);
        return "认证成功";
    }

    private Object realNameDetail(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonObject record = request.store.first("realNames", Store.eq("userId", userId));
        if (record == null) {
            throw ApiError.fail("尚未实名认证");
        }
        record.remove("userId");
        record.remove("id");
        return record;
    }

    // Messages, FAQ, feedback --------------------------------------------------------------------

    /** The user's system messages, newest first, seeded from usercenter_messages.json on the first call. */
    static List<JsonObject> userMessages(ApiRequest request, String userId) {
        if (request.store.first("messageSeeded", Store.eq("userId", userId)) == null) {
            JsonObject mark = new JsonObject();
            mark.addProperty("userId", userId);
            request.store.add("messageSeeded", mark);
            long now = System.currentTimeMillis();
            int i = 0;
            for (JsonElement e : Seed.list("usercenter_messages")) {
                JsonObject message = e.getAsJsonObject().deepCopy();
                long time = now - (i++) * 3600_000L;
                message.addProperty("userId", Integer.parseInt(userId));
                message.addProperty("messageId", userId + "-" + i);
                message.addProperty("messageTime", time);
                message.addProperty("updateTimeLong", time);
                message.addProperty("messageTimeShow", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
                message.addProperty("isRead", 0);
                message.add("extra", new JsonObject());
                request.store.add("messages", message);
            }
        }
        List<JsonObject> messages = request.store.find("messages", r -> r.get("userId").getAsString().equals(userId));
        messages.sort((a, b) -> Long.compare(b.get("messageTime").getAsLong(), a.get("messageTime").getAsLong()));
        return messages;
    }

    private Object messages(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        return page(request, userMessages(request, userId));
    }

    private Object deleteMessage(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String messageId = request.require("messageId", "请选择消息");
        int removed = request.store.remove("messages", r -> r.get("userId").getAsString().equals(userId)
                && r.get("messageId").getAsString().equals(messageId));
        if (removed == 0) {
            throw ApiError.fail("消息不存在");
        }
        return "删除成功";
    }

    private Object readAllMessages(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonObject read = new JsonObject();
        read.addProperty("isRead", 1);
        request.store.update("messages", r -> r.get("userId").getAsString().equals(userId), read);
        return "全部已读";
    }

    private Object readMessage(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String messageId = request.require("messageId", "请选择消息");
        JsonObject read = new JsonObject();
        read.addProperty("isRead", 1);
        request.store.update("messages", r -> r.get("userId").getAsString().equals(userId)
                && r.get("messageId").getAsString().equals(messageId), read);
        return "已读";
    }

    /** FAQ page; "question" keeps the entries whose question holds it. */
    private Object faqList(ApiRequest request) {
        String question = request.param("question", "");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : Seed.list("usercenter_faq")) {
            JsonObject faq = e.getAsJsonObject();
            if (faq.get("question").getAsString().contains(question)) {
                matches.add(faq);
            }
        }
        return page(request, matches);
    }

    private Object feedback(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String opinion = request.require("opinion", "请填写意见");
        JsonObject record = new JsonObject();
        record.addProperty("userId", user.get("userId").getAsString());
        record.addProperty("opinion", opinion);
        request.store.add("feedback", record);
        return "提交成功";
    }

    // Profile and settings ----------------------------------------------------------------------

    /**
     * Changes the fields sent (nickname, sex, recommandCode, the avatar file); an invitation code
     * must be another user's.
     */
    private Object changeUserInfo(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String userId = user.get("userId").getAsString();
        JsonObject fields = new JsonObject();
        String nickname = request.param("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                throw ApiError.fail("请输入新的昵称");
            }
            if (nickname.trim().length() > 15) {
                throw ApiError.fail("昵称不能超过15个字");
            }
            fields.addProperty("nickname", nickname.trim());
        }
        String sex = request.param("sex");
        if (sex != null) {
            fields.addProperty("sex", sex);
        }
        String code = request.param("recommandCode");
        if (code != null) {
            if (user.has("recommandCodeUsed")) {
                throw ApiError.fail("已填写过邀请码");
            }
            if (code.equals(userId) || request.store.first("users", Store.eq("userId", code)) == null) {
                throw ApiError.fail("邀请码无效");
            }
            fields.addProperty("recommandCodeUsed", code);
        }
        JsonObject avatar = null;
        if (!request.files.isEmpty()) {
            avatar = new JsonObject();
            String url = "http://127.0.0.1/avatar/" + userId + "/" + request.files.values().iterator().next();
            avatar.addProperty("smallPicUrl", url);
            avatar.addProperty("bigPicUrl", url);
            fields.add("avatar", avatar);
        }
        if (fields.size() == 0) {
            throw ApiError.fail("没有要修改的内容");
        }
        request.store.update("users", Store.eq("userId", userId), fields);
        if (avatar != null) {
            return avatar;
        }
        return code != null ? "邀请码提交成功" : "修改成功";
    }

    /** Binds the WeChat account (openid) to the user; one openid belongs to one user. */
    private Object bindWechat(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String openid = request.param("openid", "");
        if (openid.isEmpty() || "null".equals(openid)) {
            throw ApiError.fail("微信授权失败");
        }
        JsonObject other = request.store.first("users", Store.eq("wxOpenid", openid));
        if (other != null && !other.get("userId").getAsString().equals(userId)) {
            throw ApiError.fail("该微信已绑定其他账号");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("wxOpenid", openid);
        fields.addProperty("isbindwx", 1);
        request.store.update("users", Store.eq("userId", userId), fields);
        return "绑定成功";
    }

    private Object unbindWechat(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        if (!user.has("wxOpenid") || user.get("wxOpenid").isJsonNull()) {
            throw ApiError.fail("未绑定微信");
        }
        request.store.update("users", Store.eq("userId", user.get("userId").getAsString()), unbound());
        return "解绑成功";
    }

    private static JsonObject unbound() {
        JsonObject fields = new JsonObject();
        fields.add("wxOpenid", com.google.gson.JsonNull.INSTANCE);
        fields.addProperty("isbindwx", 0);
        return fields;
    }

    private static final String[] PUSH_KEYS = {"push", "push_base", "push_mall", "push_active", "push_notify", "push_express", "push_voice"};

    private Object pushSettings(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonObject saved = request.store.first("pushSettings", Store.eq("userId", userId));
        JsonObject answer = new JsonObject();
        for (String key : PUSH_KEYS) {
            answer.addProperty(key, saved != null && saved.has(key) ? saved.get(key).getAsString() : "1");
        }
        answer.addProperty("savedatamode", saved != null && saved.has("savedatamode") ? saved.get("savedatamode").getAsString() : "0");
        return answer;
    }

    private Object savePushSettings(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonObject fields = new JsonObject();
        for (String key : PUSH_KEYS) {
            if (request.param(key) != null) {
                fields.addProperty(key, request.param(key));
            }
        }
        if (request.param("savedatamode") != null) {
            fields.addProperty("savedatamode", request.param("savedatamode"));
        }
        if (request.store.update("pushSettings", Store.eq("userId", userId), fields) == 0) {
            fields.addProperty("userId", userId);
            request.store.add("pushSettings", fields);
        }
        return "保存成功";
    }

    // Purse password ---------------------------------------------------------------------------

    private static JsonObject account(boolean flag) {
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", flag);
        return answer;
    }

    private static JsonObject wallet(ApiRequest request, String userId) {
        return request.store.first("wallets", Store.eq("userId", userId));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private Object isPayPasswordSet(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonObject wallet = wallet(request, userId);
        return account(wallet != null && wallet.has("paypwd"));
    }

    /** paypwd is the MD5 of the 6 digits, as the app sends it. */
    private Object setPayPassword(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String paypwd = request.require("paypwd", "请设置支付密码");
        JsonObject wallet = wallet(request, userId);
        if (wallet != null && wallet.has("paypwd")) {
            throw ApiError.fail("支付密码已设置");
        }
        savePayPassword(request, userId, paypwd);
        return account(true);
    }

    private static void savePayPassword(ApiRequest request, String userId, String md5) {
        JsonObject fields = new JsonObject();
        fields.addProperty("paypwd", md5);
        fields.addProperty("errorTimes", 0);
        if (request.store.update("wallets", Store.eq("userId", userId), fields) == 0) {
            fields.addProperty("userId", userId);
            request.store.add("wallets", fields);
        }
    }

    /**
     * Checks the password (MD5); wrong ones count per day, and after PAY_PASSWORD_TRIES the check
     * is refused with code 303.
     */
    private Object checkPayPassword(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String paypwd = request.require("paypwd", "请输入支付密码");
        return verify(request, userId, paypwd);
    }

    private JsonObject verify(ApiRequest request, String userId, String md5) throws ApiError {
        JsonObject wallet = wallet(request, userId);
        if (wallet == null || !wallet.has("paypwd")) {
            throw ApiError.fail("尚未设置支付密码");
        }
        int errors = today().equals(wallet.has("errorDay") ? wallet.get("errorDay").getAsString() : "")
                ? wallet.get("errorTimes").getAsInt() : 0;
        if (errors >= PAY_PASSWORD_TRIES) {
            throw new ApiError(303, "密码输入错误超过3次，今日将不能修改密码，请改天再试");
        }
        JsonObject answer = account(wallet.get("paypwd").getAsString().equalsIgnoreCase(md5));
        if (!answer.get("flag").getAsBoolean()) {
            errors++;
            JsonObject fields = new JsonObject();
            fields.addProperty("errorTimes", errors);
            fields.addProperty("errorDay", today());
            request.store.update("wallets", Store.eq("userId", userId), fields);
        }
        answer.addProperty("errorTimes", errors);
        answer.addProperty("totalErrorTimes", PAY_PASSWORD_TRIES);
        return answer;
    }

    /** Change with the old password: oldpwd comes as typed, newpwd as its MD5. */
    private Object changePayPassword(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        String oldpwd = request.require("oldpwd", "请输入原支付密码");
        String newpwd = request.require("newpwd", "请输入新支付密码");
        JsonObject checked = verify(request, userId, md5(oldpwd));
        if (!checked.get("flag").getAsBoolean()) {
            return checked;
        }
        savePayPassword(request, userId, newpwd);
        return account(true);
    }

    /**
     * Reset through the phone: vcode must be the last code sent to the user's mobile (collection
     * "smsCodes", records {mobile, code}).
     */
    private Object resetPayPassword(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String userId = user.get("userId").getAsString();
        String vcode = request.require("vcode", "请输入验证码");
        String newpwd = request.require("newpwd", "请输入新支付密码");
        String mobile = user.has("mobile") ? user.get("mobile").getAsString() : "";
        List<JsonObject> codes = request.store.find("smsCodes", Store.eq("mobile", mobile));
        if (codes.isEmpty() || !codes.get(codes.size() - 1).get("code").getAsString().equals(vcode.trim())) {
            throw ApiError.fail("验证码错误");
        }
        savePayPassword(request, userId, newpwd);
        return account(true);
    }

    /** An SMS code for the signed-in user's purse reset or phone change, kept in "smsCodes". */
    private Object sendCode(ApiRequest request) throws ApiError {
        request.requireUser();
        String mobile = request.require("mobilephone", "手机号不能为空").trim();
        JsonObject record = new JsonObject();
        record.addProperty("mobile", mobile);
        record.addProperty("purpose", "usercenter");
        record.addProperty("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
        request.store.add("smsCodes", record);
        JsonObject answer = new JsonObject();
        answer.addProperty("mobilephone", mobile);
        answer.addProperty("starphone", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        return answer;
    }

    /**
     * Moves the user to a new mobile: the login password (sent as typed; kept as its MD5) and the
     * last code sent to the new mobile must match, and no other user may hold that mobile.
     */
    private Object changeMobile(ApiRequest request) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        JsonObject stored = request.store.first("users", Store.eq("userId", userId));
        if (!stored.get("password").getAsString().equals(md5(request.require("currentPassword", "登录密码不能为空")))) {
            throw ApiError.fail("登录密码错误");
        }
        String mobile = request.require("newMobilePhone", "手机号码不能为空").trim();
        List<JsonObject> codes = request.store.find("smsCodes", Store.eq("mobile", mobile));
        if (codes.isEmpty() || !codes.get(codes.size() - 1).get("code").getAsString().equals(request.param("inputcode", "").trim())) {
            throw ApiError.fail("验证码错误");
        }
        if (request.store.first("users", Store.eq("mobile", mobile)) != null) {
            throw ApiError.fail("该手机号已注册");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("mobile", mobile);
        request.store.update("users", Store.eq("userId", userId), fields);
        return "更换成功";
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // Coupons and fubao -------------------------------------------------------------------------

    /** Usable coupons (state 1 or 5, about to expire) or invalid ones (2 used, 4 expired). */
    private Object coupons(ApiRequest request, boolean invalid) throws ApiError {
        String userId = request.requireUser().get("userId").getAsString();
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = Seed.list("usercenter_coupons");
        // and the new coupons (home.json's) the user received
        for (JsonElement e : Seed.load("home").getAsJsonObject().getAsJsonArray("newCoupons")) {
            String couponId = e.getAsJsonObject().get("couponId").getAsString();
            if (request.store.first("handledCoupons", r -> Store.eq("userId", userId).test(r)
                    && Store.eq("couponId", couponId).test(r) && r.get("received").getAsBoolean()) != null) {
                e.getAsJsonObject().add("denomination", e.getAsJsonObject().get("denominationShow"));
                e.getAsJsonObject().addProperty("couponState", "1");
                all.add(e);
            }
        }
        for (JsonElement e : all) {
            JsonObject coupon = e.getAsJsonObject().deepCopy();
            String couponId = coupon.get("couponId").getAsString();
            String state = coupon.get("couponState").getAsString();
            if (request.store.first("usedCoupons", r -> r.get("userId").getAsString().equals(userId)
                    && r.get("couponId").getAsString().equals(couponId)) != null) {
                state = "2";
            }
            boolean isInvalid = "2".equals(state) || "4".equals(state);
            if (isInvalid != invalid) {
                continue;
            }
            coupon.addProperty("couponState", state);
            coupon.addProperty("couponUserId", userId + "-" + couponId);
            coupon.addProperty("isUse", "2".equals(state) ? "1" : "0");
            coupon.addProperty("denominationShow", coupon.get("denomination").getAsString());
            coupon.addProperty("isOpen", false);
            list.add(coupon);
        }
        JsonObject answer = page(request, list);
        answer.addProperty("couponExplainUrl", "");
        return answer;
    }

    private Object couponCount(ApiRequest request) throws ApiError {
        JsonObject count = new JsonObject();
        count.addProperty("count", ((JsonObject) coupons(request, false)).get("totalCount").getAsInt());
        return count;
    }

    private Object couponToUse(ApiRequest request) throws ApiError {
        request.requireUser();
        String couponId = request.require("couponId", "请选择优惠券");
        for (JsonElement e : Seed.list("usercenter_coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.get("couponId").getAsString().equals(couponId)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("flag", "1");
                answer.addProperty("goodsUrl", "http://127.0.0.1/mall/coupon/" + couponId + ".htm");
                return answer;
            }
        }
        throw ApiError.fail("优惠券不存在");
    }

    /**
     * A member's gifts: those every member is given (seed data/usercenter_fubao.json) and those
     * recorded for the member (collection "fubaoGifts"); a customid is a user's id.
     */
    private static List<JsonObject> gifts(Store store, String customId) {
        List<JsonObject> gifts = new ArrayList<>();
        if (store.first("users", Store.eq("userId", customId)) != null) {
            for (JsonElement gift : Seed.list("usercenter_fubao")) {
                gifts.add(gift.getAsJsonObject());
            }
        }
        gifts.addAll(store.find("fubaoGifts", Store.eq("customid", customId)));
        return gifts;
    }

    /** Fubao balance: the member's gifts not yet spent. */
    private Object fubaoAccount(ApiRequest request) {
        String customId = zzParam(request, "customid", request.owner());
        int balance = 0;
        for (JsonObject gift : gifts(request.store, customId)) {
            balance += gift.get("surplus_score").getAsInt();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("jycoin", String.valueOf(balance));
        return answer;
    }

    /** The detail lists name the user by member_id (the account by customid). */
    private Object fubaoGifts(ApiRequest request) {
        String customId = zzParam(request, "member_id", zzParam(request, "customid", request.owner()));
        JsonArray answer = new JsonArray();
        for (JsonObject gift : gifts(request.store, customId)) {
            answer.add(gift);
        }
        return answer;
    }

    private Object fubaoDeals(ApiRequest request) {
        String customId = zzParam(request, "member_id", zzParam(request, "customid", request.owner()));
        JsonArray answer = new JsonArray();
        for (JsonObject deal : request.store.find("fubaoDeals", Store.eq("customid", customId))) {
            answer.add(deal);
        }
        return answer;
    }

    /** The fubao service's DESede key: the value the app's request class encrypts with. */
    static final String ZZ_KEY = "YOUR_DESEDE_KEY_24_BYTES";

    /**
     * A field of a fubao request: those carry their fields as JSON, DESede-encrypted and Base64
     * encoded, in "datami".
     */
    static String zzParam(ApiRequest request, String name, String defaultValue) {
        String datami = request.param("datami");
        if (datami == null || datami.isEmpty()) {
            return request.param(name, defaultValue);
        }
        try {
            javax.crypto.SecretKey key = javax.crypto.SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new javax.crypto.spec.DESedeKeySpec(ZZ_KEY.getBytes(StandardCharsets.UTF_8)));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DESede");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            byte[] plain = cipher.doFinal(java.util.Base64.getMimeDecoder().decode(datami));
            JsonObject fields = com.google.gson.JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
            return fields.has(name) && !fields.get(name).getAsString().isEmpty() ? fields.get(name).getAsString() : defaultValue;
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return defaultValue;
        }
    }

    // Operating location ------------------------------------------------------------------------

    private Object doors(ApiRequest request) throws ApiError {
        int orgId = parseInt(request.require("orgId", "请选择小区"), -1);
        JsonArray answer = new JsonArray();
        for (JsonElement e : Seed.list("usercenter_doors")) {
            JsonObject door = e.getAsJsonObject().deepCopy();
            if (door.get("orgId").getAsInt() != orgId) {
                continue;
            }
            String doorId = door.get("doorId").getAsString();
            JsonObject located = request.store.first("doorLocations", Store.eq("doorId", doorId));
            door.addProperty("state", located == null ? "0" : "1");
            door.addProperty("doorState", located == null ? "0" : "1");
            door.addProperty("doorStateShow", located == null ? "未采集" : "已采集");
            door.addProperty("enabled", true);
            answer.add(door);
        }
        return answer;
    }

    private Object saveDoorLocation(ApiRequest request) throws ApiError {
        String doorId = request.require("doorId", "请选择门");
        String lat = request.require("lat", "定位失败");
        String lon = request.require("lon", "定位失败");
        JsonObject fields = new JsonObject();
        fields.addProperty("lat", lat);
        fields.addProperty("lon", lon);
        if (request.store.update("doorLocations", Store.eq("doorId", doorId), fields) == 0) {
            fields.addProperty("doorId", doorId);
            request.store.add("doorLocations", fields);
        }
        return "保存成功";
    }

    // Helpers -----------------------------------------------------------------------------------

    /** {list, pageNo, pageSize, totalCount} of the page that pageNo/pageSize name. */
    private static JsonObject page(ApiRequest request, List<JsonObject> all) {
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("pageNo", pageNo);
        answer.addProperty("pageSize", pageSize);
        answer.addProperty("totalCount", all.size());
        return answer;
    }

    private static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private static double parseDouble(String text, double defaultValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
