// Stand-in for the app's back end: the paths the service tab (com.solnovio.service) calls — doors and opening them, the service list and the user's own order of services, the steward's phone and messages, repairs (submitting, records, detail, cancel, rating), the phone book, notices (list, page, read, removal), group-buy pickup, the step game's counts and sharing a question of the FAQ.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * Seed: data/service.json. A door opens ("00") when it exists and is enabled; an unknown door
 * answers "01" (no right) and a disabled one "03". Open records, the user's service order
 * ("serviceOrders"), submitted repairs ("repairs"), repair cancellations ("repairStates") and ratings ("repairRatings"; repair states: 4 done, 6 cancelled, 7 rated) are kept
 * in the store per user, as are the notices a user removed ("removedNotices"), read ("readNotices") or praised
 * ("noticePraises"), the comments on notices ("noticeComments") and replies to them ("noticeReplies"), and the group-buy
 * codes picked up ("pickedGroupBuy") and the step counts sent ("steps").
 */
public class ServiceModule implements Module {
    private static final String API = BaseModule.API;

    @Override
    public void register(ApiServer server) {
        server.register(API + "app/auth/opendoor/getdoor.json", r -> service().get("doors"));
        server.register(API + "app/auth/opendoor/opendoor.json", this::openDoor);
        server.register(API + "app/auth/opendoor/saveopenrecord.json", this::saveOpenRecord);
        server.register(API + "app/service/category/list.json", this::categories);
        server.register(API + "app/service/usable/list.json", this::usable);
        server.register(API + "app/service/my/save.json", this::saveMine);
        server.register(API + "app/serviceinfo/getButlerinfoMobile.json", this::butlerMobile);
        server.register(API + "app/auth/housekeeper/messages.json", this::stewardMessages);
        server.register(API + "app/auth/repair/add.json", this::addRepair);
        server.register(API + "app/auth/repair/list.json", this::repairRecords);
        server.register(API + "app/auth/repair/stateRecord.json", this::repairDetail);
        server.register(API + "app/auth/repair/cancel.json", this::repairCancel);
        server.register(API + "app/auth/repair/evaluation.json", this::repairRating);
        server.register(API + "app/auth/notice/list.json", this::notices);
        server.register(API + "app/auth/notice/isDelete.json", this::removeNotice);
        server.register(API + "app/auth/notice/isRead.json", this::readNotice);
        server.register(API + "app/notice/getInfo.json", this::noticeInfo);
        server.register(API + "app/notice/details/imgs.json", this::noticeImages);
        server.register(API + "app/auth/notice/praise.json", this::praiseNotice);
        server.register(API + "app/sprot/android/savestepsbat.json", this::saveSteps);
        server.register(API + "app/faq/detail.json", this::faqDetail);
        server.register(API + "app/service/phone/list.json", this::phoneBook);
        server.register("/mall/app/goods/tuan/pick.json", this::groupBuyInfo);
        server.register("/mall/app/goods/tuan/pickconfirm.json", this::groupBuyConfirm);
    }

    /**
     * The signed-in user: the old form requests (NetRequestHelper) send the token as
     * "accesstoken", the others as "access_token".
     */
    private static JsonObject user(ApiRequest request) {
        JsonObject user = request.user();
        return user != null ? user : request.store.userByToken(request.param("accesstoken"));
    }

    private static String owner(ApiRequest request) {
        JsonObject user = user(request);
        return user != null ? user.get("userId").getAsString() : request.owner();
    }

    private static JsonObject service() {
        return Seed.load("service").getAsJsonObject();
    }

    private Object openDoor(ApiRequest request) throws ApiError {
        if (user(request) == null) {
            throw new ApiError(401, "请先登录");
        }
        String doorCode = request.param("doorCode", "");
        JsonObject answer = new JsonObject();
        String code = "01";
        for (JsonElement e : service().getAsJsonArray("doors")) {
            JsonObject door = e.getAsJsonObject();
            if (door.get("doorCode").getAsString().equals(doorCode)) {
                code = door.get("enabled").getAsBoolean() ? "00" : "03";
            }
        }
        answer.addProperty("rtnCode", code);
        answer.addProperty("rtnMsg", "00".equals(code) ? "开门成功" : "门未打开");
        if ("00".equals(code)) {
            JsonObject record = new JsonObject();
            record.addProperty("owner", owner(request));
            record.addProperty("doorCode", doorCode);
            record.addProperty("visitor", request.param("visitorname", ""));
            request.store.add("openRecords", record);
        }
        return answer;
    }

    private Object saveOpenRecord(ApiRequest request) throws ApiError {
        JsonObject record = new JsonObject();
        record.addProperty("owner", owner(request));
        record.addProperty("doorCode", request.require("doorCode", "门禁编号不能为空"));
        record.addProperty("openType", request.param("openType", ""));
        request.store.add("openRecords", record);
        return "";
    }

    /** The categories with their services, each service in the order the user last saved. */
    private Object categories(ApiRequest request) {
        JsonObject seed = service();
        JsonObject saved = request.store.first("serviceOrders", Store.eq("owner", owner(request)));
        List<String> order = saved == null ? null : java.util.Arrays.asList(saved.get("ids").getAsString().split(","));
        JsonArray answer = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("orderid", category.get("orderid"));
            item.add("catalogid", category.get("catalogid"));
            item.add("catalogname", category.get("catalogname"));
            JsonArray list = new JsonArray();
            for (JsonElement id : category.getAsJsonArray("services")) {
                for (JsonElement s : seed.getAsJsonArray("services")) {
                    if (s.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                        JsonObject copy = s.getAsJsonObject().deepCopy();
                        if (order != null && order.contains(id.getAsString())) {
                            copy.addProperty("orderId", order.indexOf(id.getAsString()) + 1);
                        }
                        list.add(copy);
                    }
                }
            }
            item.add("servicelist", list);
            answer.add(item);
        }
        return answer;
    }

    /** The services of "serviceIds" (separated by commas), in that order; ids of no service are left out. */
    private Object usable(ApiRequest request) {
        JsonArray answer = new JsonArray();
        for (String id : request.param("serviceIds", "").split(",")) {
            for (JsonElement s : service().getAsJsonArray("services")) {
                if (s.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                    answer.add(s);
                }
            }
        }
        return answer;
    }

    /** Saves the user's own services in the order given (ids separated by commas); ids of no service are dropped. */
    private Object saveMine(ApiRequest request) throws ApiError {
        List<String> known = new java.util.ArrayList<>();
        for (JsonElement s : service().getAsJsonArray("services")) {
            known.add(s.getAsJsonObject().get("id").getAsString());
        }
        List<String> kept = new java.util.ArrayList<>();
        for (String id : request.require("serviceIds", "请选择服务").split(",")) {
            if (known.contains(id.trim())) {
                kept.add(id.trim());
            }
        }
        String ids = String.join(",", kept);
        request.store.remove("serviceOrders", Store.eq("owner", owner(request)));
        JsonObject record = new JsonObject();
        record.addProperty("owner", owner(request));
        record.addProperty("ids", ids);
        request.store.add("serviceOrders", record);
        return "保存成功";
    }

    private Object butlerMobile(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.add("mobile", service().get("butlerMobile"));
        return answer;
    }

    /** The steward's messages, pageSize a page from pageNo 1: the user's own ("stewardMessages", newest first), then the seed's. */
    private Object stewardMessages(ApiRequest request) {
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 20));
        List<JsonObject> mine = request.store.find("stewardMessages", Store.eq("userId", owner(request)));
        java.util.Collections.reverse(mine);
        JsonArray all = new JsonArray();
        mine.forEach(all::add);
        all.addAll(service().getAsJsonArray("stewardMessages"));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNo", String.valueOf(pageNo));
        answer.addProperty("pageSize", String.valueOf(pageSize));
        answer.addProperty("totalCount", String.valueOf(all.size()));
        answer.add("list", page);
        return answer;
    }

    private JsonObject repair(ApiRequest request, String rid) throws ApiError {
        for (JsonElement e : service().getAsJsonArray("repairs")) {
            if (e.getAsJsonObject().get("rid").getAsString().equals(rid)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject submitted = request.store.first("repairs", Store.eq("rid", rid));
        if (submitted != null && submitted.get("owner").getAsString().equals(owner(request))) {
            return submitted;
        }
        throw ApiError.fail("报修单不存在");
    }

    /**
     * A repair the user submits: kept in "repairs" as submitted (state 1), its pictures (the
     * "upload" files) kept and served; repairType 2 is a home repair, any other a public one.
     */
    private Object addRepair(ApiRequest request) throws ApiError {
        if (user(request) == null) {
            throw new ApiError(401, "请先登录");
        }
        String des = request.require("des", "请描述报修内容").trim();
        int number = request.store.find("repairs", r -> true).size() + 2001;
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date());
        JsonObject repair = new JsonObject();
        repair.addProperty("owner", owner(request));
        repair.addProperty("rid", "R" + number);
        repair.addProperty("repairCode", "BX" + number);
        repair.addProperty("descriptions", des);
        String type = request.param("repairType", "1");
        repair.addProperty("repairType", type);
        repair.addProperty("repairTypeShow", "2".equals(type) ? "居家维修" : "公共维修");
        repair.addProperty("state", "1");
        repair.addProperty("stateShow", "已提交");
        repair.addProperty("houseId", request.intParam("houseId", 0));
        repair.addProperty("orgId", request.intParam("orgId", 0));
        repair.addProperty("userName", request.param("userName", ""));
        repair.addProperty("userMobile", request.param("userMobile", ""));
        repair.addProperty("visitDate", request.param("visitDate", "null"));
        repair.addProperty("visitTime", request.param("visitTime", "null"));
        repair.addProperty("createTimeShow", now);
        JsonArray images = new JsonArray();
        for (ApiRequest.FilePart file : request.uploads) {
            if (file.field.startsWith("upload")) {
                JsonObject image = new JsonObject();
                String url = CommunityModule.keepFile(request, file);
                image.addProperty("imageUrl", url);
                image.addProperty("smallImageUrl", url);
                image.addProperty("rid", "R" + number);
                images.add(image);
            }
        }
        repair.add("repairImage", images);
        JsonArray states = new JsonArray();
        JsonObject submitted = new JsonObject();
        submitted.addProperty("rid", "R" + number);
        submitted.addProperty("afterState", "1");
        submitted.addProperty("afterStateShow", "已提交");
        submitted.addProperty("createTimeShow", now);
        states.add(submitted);
        repair.add("rstList", states);
        request.store.add("repairs", repair);
        JsonObject answer = new JsonObject();
        answer.addProperty("rid", "R" + number);
        answer.addProperty("repairCode", "BX" + number);
        return answer;
    }

    /** The user's own repairs in the org, newest first, pageSize a page from pageNo 1. */
    private Object repairRecords(ApiRequest request) {
        String owner = owner(request);
        String orgId = request.param("orgId", "");
        List<JsonObject> mine = request.store.find("repairs", r -> r.get("owner").getAsString().equals(owner)
                && r.get("orgId").getAsString().equals(orgId));
        java.util.Collections.reverse(mine);
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 20));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            JsonObject row = mine.get(i).deepCopy();
            row.remove("rstList");
            row.remove("owner");
            page.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalCount", mine.size());
        answer.addProperty("pageNo", pageNo);
        answer.addProperty("pageSize", pageSize);
        answer.add("repairList", page);
        return answer;
    }

    /** The community's phone book (seed "phoneBook" by orgId): its groups with their numbers; none for another community. */
    private Object phoneBook(ApiRequest request) {
        JsonElement groups = service().getAsJsonObject("phoneBook").get(request.param("orgId", ""));
        return groups != null ? groups : new JsonArray();
    }

    private Object repairDetail(ApiRequest request) throws ApiError {
        String rid = request.require("repairId", "报修单号不能为空");
        JsonObject seed = repair(request, rid);
        JsonObject info = seed.deepCopy();
        JsonArray states = info.getAsJsonArray("rstList");
        info.remove("rstList");
        info.addProperty("id", rid);
        JsonObject cancelled = request.store.first("repairStates", r -> r.get("rid").getAsString().equals(rid)
                && r.get("owner").getAsString().equals(owner(request)));
        if (cancelled != null) {
            info.addProperty("state", "6");
            info.addProperty("stateShow", "已取消");
            JsonObject s = new JsonObject();
            s.addProperty("rid", rid);
            s.addProperty("afterState", "6");
            s.addProperty("afterStateShow", "已取消");
            s.addProperty("operateState", "11");
            s.add("remark", cancelled.get("remark"));
            states.add(s);
        }
        JsonObject answer = new JsonObject();
        JsonObject rating = request.store.first("repairRatings", r -> r.get("rid").getAsString().equals(rid)
                && r.get("owner").getAsString().equals(owner(request)));
        if (rating != null) {
            info.addProperty("state", "7");
            info.addProperty("stateShow", "已评价");
            JsonObject s = new JsonObject();
            s.addProperty("rid", rid);
            s.addProperty("afterState", "7");
            s.addProperty("afterStateShow", "已评价");
            states.add(s);
            JsonObject evaluation = new JsonObject();
            evaluation.add("grade", rating.get("score"));
            evaluation.add("content", rating.get("content"));
            answer.add("evaluationInfo", evaluation);
        }
        answer.add("repairInfo", info);
        answer.add("rstList", states);
        return answer;
    }

    /** Only a repair not finished (state 1 or 2) can be cancelled. */
    private Object repairCancel(ApiRequest request) throws ApiError {
        String rid = request.require("repairId", "报修单号不能为空");
        JsonObject seed = repair(request, rid);
        JsonObject answer = new JsonObject();
        String state = seed.get("state").getAsString();
        if (!"1".equals(state) && !"2".equals(state)) {
            answer.addProperty("rtnCode", 1);
            answer.addProperty("rtnMsg", "该报修不能取消");
            return answer;
        }
        JsonObject record = new JsonObject();
        record.addProperty("owner", owner(request));
        record.addProperty("rid", rid);
        record.addProperty("remark", request.param("remark", ""));
        request.store.add("repairStates", record);
        answer.addProperty("rtnCode", 0);
        answer.addProperty("rtnMsg", "取消成功");
        return answer;
    }

    /** A finished repair (state 4) can be rated once, 1 to 5. */
    private Object repairRating(ApiRequest request) throws ApiError {
        String rid = request.require("repairId", "报修单号不能为空");
        JsonObject seed = repair(request, rid);
        int score = request.intParam("score", 0);
        if (score < 1 || score > 5) {
            throw ApiError.fail("请为本次维修打分");
        }
        if (!"4".equals(seed.get("state").getAsString())) {
            throw ApiError.fail("维修完成后才能评价");
        }
        if (request.store.first("repairRatings", r -> r.get("rid").getAsString().equals(rid)
                && r.get("owner").getAsString().equals(owner(request))) != null) {
            throw ApiError.fail("您已评价过了");
        }
        JsonObject record = new JsonObject();
        record.addProperty("owner", owner(request));
        record.addProperty("rid", rid);
        record.addProperty("score", score);
        record.addProperty("content", request.param("content", ""));
        request.store.add("repairRatings", record);
        return "评价成功";
    }

    /** The org's notices the user has not removed, pageSize a page from pageNo 1. */
    private Object notices(ApiRequest request) {
        String owner = owner(request);
        JsonArray kept = new JsonArray();
        for (JsonElement e : service().getAsJsonArray("notices")) {
            String id = e.getAsJsonObject().get("noticeId").getAsString();
            if (request.store.first("removedNotices", r -> r.get("owner").getAsString().equals(owner)
                    && r.get("noticeId").getAsString().equals(id)) == null) {
                JsonObject notice = e.getAsJsonObject().deepCopy();
                if (request.store.first("readNotices", r -> r.get("owner").getAsString().equals(owner)
                        && r.get("noticeId").getAsString().equals(id)) != null) {
                    notice.addProperty("isRead", 1);
                }
                kept.add(notice);
            }
        }
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(kept.size(), pageNo * pageSize); i++) {
            page.add(kept.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalCount", kept.size());
        answer.addProperty("pageNo", pageNo);
        answer.addProperty("pageSize", pageSize);
        answer.add("noticeList", page);
        return answer;
    }

    private Object removeNotice(ApiRequest request) throws ApiError {
        String noticeId = request.require("noticeId", "公告不存在");
        JsonObject record = new JsonObject();
        record.addProperty("owner", owner(request));
        record.addProperty("noticeId", noticeId);
        request.store.add("removedNotices", record);
        return "删除成功";
    }

    private JsonObject notice(String noticeId) throws ApiError {
        JsonArray all = service().getAsJsonArray("notices").deepCopy();
        // the neighbourhood's articles (data/community.json) open on the notices' page
        all.addAll(Seed.load("community").getAsJsonObject().getAsJsonArray("articles"));
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("noticeId").getAsString().equals(noticeId)) {
                return e.getAsJsonObject();
            }
        }
        throw ApiError.fail("公告不存在");
    }

    /** A notice's page and what sharing it sends. */
    private Object noticeInfo(ApiRequest request) throws ApiError {
        JsonObject notice = notice(request.require("noticeId", "公告不存在"));
        JsonObject answer = new JsonObject();
        answer.addProperty("pageUrl", CommunityModule.address(request, notice.get("pageUrl").getAsString()));
        answer.add("shareUrl", notice.get("shareUrl"));
        answer.add("shareTitle", notice.get("shareTitle"));
        answer.add("shareDesc", notice.get("shareContent"));
        answer.add("sharePic", notice.get("sharePicture"));
        answer.addProperty("commentNum", request.store.find("noticeComments", Store.eq("noticeId", notice.get("noticeId").getAsString())).size());
        List<JsonObject> praises = request.store.find("noticePraises", Store.eq("noticeId", notice.get("noticeId").getAsString()));
        answer.addProperty("ispraise", praises.stream().anyMatch(p -> p.get("owner").getAsString().equals(owner(request))) ? 1 : 0);
        answer.addProperty("praiseNum", praises.size());
        return answer;
    }

    /** A user praises a notice once (type "01"). */
    private Object praiseNotice(ApiRequest request) throws ApiError {
        if (user(request) == null) {
            throw new ApiError(401, "请先登录");
        }
        String noticeId = notice(request.require("noticeId", "公告不存在")).get("noticeId").getAsString();
        String owner = owner(request);
        JsonObject answer = new JsonObject();
        if (request.store.first("noticePraises", r -> r.get("owner").getAsString().equals(owner)
                && r.get("noticeId").getAsString().equals(noticeId)) == null) {
            JsonObject praise = new JsonObject();
            praise.addProperty("owner", owner);
            praise.addProperty("noticeId", noticeId);
            request.store.add("noticePraises", praise);
        }
        answer.addProperty("ispraise", 1);
        answer.addProperty("userId", Integer.parseInt(owner));
        return answer;
    }

    /** The pictures in a notice's page. */
    private Object noticeImages(ApiRequest request) throws ApiError {
        String noticeId = request.require("contentId", "公告不存在");
        JsonObject notice = notice(noticeId);
        JsonObject answer = new JsonObject();
        answer.addProperty("contentId", Integer.parseInt(noticeId));
        answer.add("imgUrls", notice.has("imgUrls") ? notice.get("imgUrls") : new JsonArray());
        return answer;
    }

    /** Marks a notice read for the user. */
    private Object readNotice(ApiRequest request) throws ApiError {
        String noticeId = request.require("noticeId", "公告不存在");
        String owner = owner(request);
        if (request.store.first("readNotices", r -> r.get("owner").getAsString().equals(owner)
                && r.get("noticeId").getAsString().equals(noticeId)) == null) {
            JsonObject record = new JsonObject();
            record.addProperty("owner", owner);
            record.addProperty("noticeId", noticeId);
            request.store.add("readNotices", record);
        }
        return "";
    }

    /** Keeps a user's step counts sent from the phone: "data" is a list of {steps, time, state}. */
    private Object saveSteps(ApiRequest request) throws ApiError {
        String userId = request.require("userId", "用户不存在");
        JsonArray steps = com.google.gson.JsonParser.parseString(request.require("data", "步数为空")).getAsJsonArray();
        for (JsonElement e : steps) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            record.addProperty("owner", userId);
            record.addProperty("clientId", request.param("clientId", ""));
            request.store.add("steps", record);
        }
        return "";
    }

    /** What sharing a question of the FAQ (data/usercenter_faq.json) sends. */
    private Object faqDetail(ApiRequest request) throws ApiError {
        String faqId = request.require("faqId", "问题不存在");
        for (JsonElement e : Seed.list("usercenter_faq")) {
            JsonObject faq = e.getAsJsonObject();
            if (faq.get("faqId").getAsString().equals(faqId)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("shareTitle", "常见问题");
                answer.add("shareDesc", faq.get("question"));
                answer.addProperty("shareUrl", "app/faq/detail.htm?faqId=" + faqId);
                return answer;
            }
        }
        throw ApiError.fail("问题不存在");
    }

    private JsonObject groupBuyOrder(ApiRequest request) throws ApiError {
        String code = request.require("code", "请输入提货码");
        for (JsonElement e : service().getAsJsonArray("groupBuyOrders")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                if (request.store.first("pickedGroupBuy", Store.eq("code", code)) != null) {
                    throw ApiError.fail("该提货码已使用");
                }
                return e.getAsJsonObject();
            }
        }
        throw ApiError.fail("提货码无效");
    }

    /** Who ordered what under a pickup code. */
    private Object groupBuyInfo(ApiRequest request) throws ApiError {
        JsonObject order = groupBuyOrder(request).deepCopy();
        order.remove("code");
        return order;
    }

    /** Marks the code's goods as picked up; a code works once. */
    private Object groupBuyConfirm(ApiRequest request) throws ApiError {
        JsonObject order = groupBuyOrder(request);
        JsonObject record = new JsonObject();
        record.addProperty("code", order.get("code").getAsString());
        record.addProperty("owner", owner(request));
        request.store.add("pickedGroupBuy", record);
        // The app shows the answer's message.
        return new ApiError(100, "提货成功");
    }
}
