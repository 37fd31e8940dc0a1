// Stand-in for the app's back end: the paths the live part (com.solnovio.service.activity.live, xiaozhibo) calls — the live list, a live's data, publishing, resuming and closing a live, viewers, likes, presents, a live's invite ranking and the anchors' diamond ranking and exchange page, a user's live room, the chat sign-in.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.RawJson;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * Seed: data/live.json (the lives shown before anyone publishes, the mobiles allowed to publish,
 * the presents). A live's type is -1 notice, 0 on air, 1 replay. What users publish, the viewers
 * of each live, likes, presents sent and the diamonds they cost are kept in the store ("lives",
 * "liveViewers", "liveGifts"; invites from shared links are read from "liveInvites"); a seed live
 * is copied into the store the first time it changes.
 */
public class LiveModule implements Module {
    private static final String API = BaseModule.API;
    private static final String LIVES = "lives";

    @Override
    public void register(ApiServer server) {
        server.register(API + "app/live/listn.json", this::list);
        server.register(API + "app/live/initparam.json", this::info);
        server.register(API + "live/tlsSig.json", this::tlsSig);
        server.register(API + "app/live/auth/check.json", this::authCheck);
        server.register(API + "app/live/checkExitsLive.json", this::exitsCheck);
        server.register(API + "app/live/fronttitle.json", this::frontTitle);
        server.register(API + "app/live/alipushurl.json", this::pushUrl);
        server.register(API + "app/live/againPushUrl.json", this::pushUrl);
        server.register(API + "app/live/startLive.json", r -> exits(r, mine(r, r.require("streamname", "直播间不存在"))));
        server.register(API + "app/live/continueLive.json", r -> exits(r, mine(r, r.require("streamname", "直播间不存在"))));
        server.register(API + "app/live/closeLiveHome.json", this::close);
        server.register(API + "app/live/deleten.json", this::delete);
        server.register(API + "app/live/viewers.json", this::viewers);
        server.register(API + "app/live/ups.json", this::praise);
        server.register(API + "app/live/share.json", this::share);
        server.register(API + "app/gift/list.json", r -> Seed.load("live").getAsJsonObject().get("gifts"));
        server.register(API + "app/live/sendgift.json", this::sendGift);
        server.register(API + "app/live/rank/getLiveRankInfo.json", this::rank);
        server.register(API + "app/live/home.json", this::home);
        server.register(API + "app/live/diamondrank.json", this::diamondRank);
        server.register(API + "app/live/diamondrankme.json", this::diamondRankMine);
        server.register(API + "app/live/diamond/change.htm", this::diamondChange);
    }

    /** The signed-in user: old form requests send the token as "accesstoken", the others as "access_token". */
    private static JsonObject user(ApiRequest request) {
        JsonObject user = request.user();
        return user != null ? user : request.store.userByToken(request.param("accesstoken"));
    }

    private static JsonObject requireUser(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    private static String name(JsonObject user) {
        return user.has("nickname") ? user.get("nickname").getAsString() : "用户" + user.get("userId").getAsString();
    }

    /** Every live: the store's (published or changed) first, then the seed lives not in the store. */
    private static List<JsonObject> lives(ApiRequest request) {
        List<JsonObject> all = request.store.find(LIVES, r -> true);
        java.util.Collections.reverse(all);
        for (JsonElement e : Seed.load("live").getAsJsonObject().getAsJsonArray("lives")) {
            String stream = e.getAsJsonObject().get("streamname").getAsString();
            if (request.store.first(LIVES, Store.eq("streamname", stream)) == null) {
                all.add(e.getAsJsonObject());
            }
        }
        return all;
    }

    private static JsonObject live(ApiRequest request, String stream) throws ApiError {
        for (JsonObject live : lives(request)) {
            if (live.get("streamname").getAsString().equals(stream)) {
                return live;
            }
        }
        throw ApiError.fail("直播不存在");
    }

    /** Sets fields on a live, copying a seed live into the store first. */
    private static void change(ApiRequest request, String stream, JsonObject fields) throws ApiError {
        if (request.store.first(LIVES, Store.eq("streamname", stream)) == null) {
            request.store.add(LIVES, live(request, stream));
        }
        request.store.update(LIVES, Store.eq("streamname", stream), fields);
    }

    /** The caller's own live of that stream; another user's is refused. */
    private static JsonObject mine(ApiRequest request, String stream) throws ApiError {
        JsonObject user = requireUser(request);
        JsonObject live = live(request, stream);
        if (!live.get("userid").getAsString().equals(user.get("userId").getAsString())) {
            throw ApiError.fail("不是你的直播间");
        }
        return live;
    }

    /**
     * Pages of all lives, or (with type and userId) one user's lives of that type; the old live room's
     * type 3 asks for the lives the user made (on air and replays, the room's liveTotal).
     */
    private Object list(ApiRequest request) {
        String type = request.param("type");
        String userId = request.param("userId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject live : lives(request)) {
            String kind = live.get("type").getAsString();
            if (type == null || ((kind.equals(type) || "3".equals(type) && !kind.equals("-1"))
                    && live.get("userid").getAsString().equals(userId))) {
                found.add(live);
            }
        }
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            list.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNo", pageNo);
        answer.addProperty("pageSize", pageSize);
        answer.addProperty("totalCount", found.size());
        answer.add("list", list);
        return answer;
    }

    /** A live's data; a signed-in caller who is not its anchor is counted as a viewer. */
    private Object info(ApiRequest request) throws ApiError {
        String stream = request.require("streamname", "直播不存在");
        enter(request, stream);
        JsonObject live = live(request, stream);
        live.addProperty("viewcountTotal", live.get("viewcount").getAsInt());
        return live;
    }

    /** Adds a signed-in caller who is not the anchor and not in the live to its viewers and to its count. */
    private static void enter(ApiRequest request, String stream) throws ApiError {
        JsonObject live = live(request, stream);
        JsonObject user = user(request);
        if (user != null && !user.get("userId").getAsString().equals(live.get("userid").getAsString())
                && request.store.first("liveViewers", r -> r.get("streamname").getAsString().equals(stream)
                && r.get("userid").getAsString().equals(user.get("userId").getAsString())) == null) {
            JsonObject viewer = new JsonObject();
            viewer.addProperty("streamname", stream);
            viewer.addProperty("userid", user.get("userId").getAsString());
            viewer.addProperty("nickname", name(user));
            viewer.addProperty("headpic", "");
            request.store.add("liveViewers", viewer);
            JsonObject count = new JsonObject();
            count.addProperty("viewcount", live.get("viewcount").getAsInt() + 1);
            change(request, stream, count);
            tellGroup(live, 13, "viewCount", live.get("viewcount").getAsInt() + 1);
        }
    }

    /** Tells the live's chat group a new total, through the chat server, as the back end does. */
    private static void tellGroup(JsonObject live, int action, String name, int total) {
        String group = live.has("groupid") ? live.get("groupid").getAsString() : "";
        if (!group.isEmpty()) {
            JsonObject message = new JsonObject();
            message.addProperty("userAction", action);
            message.addProperty(name, String.valueOf(total));
            com.tencent.imsdk.TIMManager.sendGroupText(group, message.toString());
        }
    }

    /** The chat sign-in's signature, made from the caller's token. */
    private Object tlsSig(ApiRequest request) throws ApiError {
        JsonObject user = requireUser(request);
        JsonObject answer = new JsonObject();
        long now = System.currentTimeMillis();
        answer.addProperty("initTime", now);
        answer.addProperty("expireTime", now + 24L * 3600 * 1000);
        answer.addProperty("verify", user.get("userId").getAsString());
        // The signature is only the hex of String.hashCode over the user id and the current time,
        // made with no key, whereas Tencent's chat service signs a user in with a UserSig computed
        // from the app's secret key and would not accept a value made this way.
        answer.addProperty("sig", Integer.toHexString((user.get("userId").getAsString() + now).hashCode()));
        return answer;
    }

    /** "2" for the mobiles the seed allows to publish; others are sent to the application page ("0"). */
    private Object authCheck(ApiRequest request) throws ApiError {
        JsonObject user = requireUser(request);
        JsonObject seed = Seed.load("live").getAsJsonObject();
        boolean anchor = seed.getAsJsonArray("anchors").toString().contains("\"" + user.get("mobile").getAsString() + "\"");
        JsonObject data = new JsonObject();
        data.addProperty("liveAuth", anchor ? "2" : "0");
        data.addProperty("mobilephone", user.get("mobile").getAsString());
        data.addProperty("h5Url", seed.get("applyUrl").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", ApiServer.OK);
        answer.addProperty("msg", anchor ? "success" : "您还没有直播权限，请先申请");
        answer.addProperty("now", System.currentTimeMillis());
        answer.add("data", data);
        return new RawJson(answer);
    }

    /** The caller's live that is on air (it ended without being closed); none is a failure. */
    private Object exitsCheck(ApiRequest request) throws ApiError {
        JsonObject user = requireUser(request);
        for (JsonObject live : request.store.find(LIVES, Store.eq("userid", user.get("userId").getAsString()))) {
            if (live.get("type").getAsInt() == 0) {
                return exits(request, live);
            }
        }
        throw ApiError.fail("没有未结束的直播");
    }

    private static Object exits(ApiRequest request, JsonObject live) {
        JsonObject answer = new JsonObject();
        answer.add("streamname", live.get("streamname"));
        answer.add("timGroupId", live.get("groupid"));
        answer.add("title", live.get("title"));
        answer.add("frontcover", live.get("frontcover"));
        answer.addProperty("screenDirection", live.get("screenDirection").getAsInt());
        answer.addProperty("viewcount", live.get("viewcount").getAsString());
        answer.addProperty("viewcountTotal", live.get("viewcount").getAsString());
        answer.addProperty("likecount", live.get("likecount").getAsString());
        answer.addProperty("isExits", live.get("type").getAsInt() == 0 ? "1" : "0");
        answer.addProperty("liveStatus", live.get("type").getAsString());
        answer.add("userID", live.get("userid"));
        answer.add("nickname", live.get("nickname"));
        answer.addProperty("liveUrl", live.get("playurl").getAsString());
        return answer;
    }

    /** Makes a live of the caller from the setting page's cover, title and mode (a notice until pushed). */
    private Object frontTitle(ApiRequest request) throws ApiError {
        JsonObject user = requireUser(request);
        String title = request.require("title", "请输入直播标题");
        if (!request.files.containsKey("frontcover")) {
            throw ApiError.fail("请上传直播封面");
        }
        JsonObject live = new JsonObject();
        String stream = "s" + user.get("userId").getAsString() + "_" + System.nanoTime() % 100000;
        live.addProperty("streamname", stream);
        live.addProperty("groupid", "");
        live.addProperty("title", title);
        live.addProperty("content", request.param("content", ""));
        live.addProperty("userid", user.get("userId").getAsString());
        live.addProperty("nickname", name(user));
        live.addProperty("headpic", "");
        live.addProperty("type", -1);
        live.addProperty("playurl", "");
        live.addProperty("viewcount", 0);
        live.addProperty("likecount", 0);
        live.addProperty("virtualViewCount", "0");
        live.addProperty("screenDirection", request.param("screenDirection", "0"));
        live.addProperty("record", 0);
        live.addProperty("heraldTime", request.param("heraldTime", ""));
        live.addProperty("orgName", "");
        live.addProperty("goForum", request.intParam("goForum", 0));
        JsonObject cover = new JsonObject();
        String pic = "http://img.example/live/" + request.files.get("frontcover");
        cover.addProperty("picUrl", pic);
        cover.addProperty("middlePicUrl", pic);
        cover.addProperty("smallPicUrl", pic);
        live.add("frontcover", cover);
        request.store.add(LIVES, live);
        JsonObject answer = new JsonObject();
        answer.addProperty("streamname", stream);
        return answer;
    }

    /** Puts the caller's live on air in the chat group it made, counts the pushes and answers where to push. */
    private Object pushUrl(ApiRequest request) throws ApiError {
        String stream = request.require("streamname", "直播间不存在");
        JsonObject live = mine(request, stream);
        JsonObject fields = new JsonObject();
        fields.addProperty("type", 0);
        fields.addProperty("pushes", (live.has("pushes") ? live.get("pushes").getAsInt() : 0) + 1);
        fields.addProperty("playurl", "rtmp://play.example/live/" + stream);
        if (!request.param("groupid", "").isEmpty()) {
            fields.addProperty("groupid", request.param("groupid"));
        }
        change(request, stream, fields);
        JsonObject answer = new JsonObject();
        answer.addProperty("pushurl", "rtmp://push.example/live/" + stream);
        return answer;
    }

    /** Ends the caller's live: it becomes a replay. */
    private Object close(ApiRequest request) throws ApiError {
        String stream = request.require("streamname", "直播间不存在");
        mine(request, stream);
        JsonObject fields = new JsonObject();
        fields.addProperty("type", 1);
        fields.addProperty("record", 1);
        change(request, stream, fields);
        return "";
    }

    private Object delete(ApiRequest request) throws ApiError {
        String stream = request.require("streamname", "直播间不存在");
        mine(request, stream);
        request.store.remove(LIVES, Store.eq("streamname", stream));
        return "删除成功";
    }

    /** The viewers in a live; operation 1 enters the caller, -1 takes the caller out (the total stays). */
    private Object viewers(ApiRequest request) throws ApiError {
        String stream = request.require("streamname", "直播间不存在");
        int operation = request.intParam("operation", 0);
        JsonObject user = user(request);
        if (operation == 1) {
            enter(request, stream);
        } else if (operation == -1 && user != null) {
            String me = user.get("userId").getAsString();
            request.store.remove("liveViewers", r -> r.get("streamname").getAsString().equals(stream)
                    && r.get("userid").getAsString().equals(me));
        }
        JsonObject live = live(request, stream);
        JsonArray viewers = new JsonArray();
        for (JsonObject viewer : request.store.find("liveViewers", Store.eq("streamname", stream))) {
            viewers.add(viewer);
        }
        JsonObject answer = new JsonObject();
        answer.add("viewers", viewers);
        answer.add("viewcount", live.get("viewcount"));
        answer.add("viewcountTotal", live.get("viewcount"));
        return answer;
    }

    private Object praise(ApiRequest request) throws ApiError {
        String stream = request.require("streamname", "直播间不存在");
        JsonObject live = live(request, stream);
        JsonObject fields = new JsonObject();
        fields.addProperty("likecount", live.get("likecount").getAsInt() + Math.max(1, request.intParam("count", 1)));
        change(request, stream, fields);
        tellGroup(live, 16, "likeTotalCount", fields.get("likecount").getAsInt());
        return live(request, stream).get("likecount");
    }

    private Object share(ApiRequest request) throws ApiError {
        JsonObject live = live(request, request.require("streamname", "直播间不存在"));
        JsonObject answer = new JsonObject();
        answer.add("title", live.get("title"));
        answer.addProperty("content", live.get("nickname").getAsString() + "正在直播");
        answer.addProperty("url", "http://api.example/h5/live/" + live.get("streamname").getAsString());
        answer.addProperty("picUrl", live.getAsJsonObject("frontcover").get("picUrl").getAsString());
        return answer;
    }

    /** Keeps a present a signed-in user sent in a live; unknown presents are refused. */
    private Object sendGift(ApiRequest request) throws ApiError {
        JsonObject user = requireUser(request);
        String stream = request.require("streamname", "直播间不存在");
        live(request, stream);
        String giftId = request.require("giftId", "请选择礼物");
        JsonObject gift = null;
        for (JsonElement e : Seed.load("live").getAsJsonObject().getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("giftId").getAsString().equals(giftId)) {
                gift = e.getAsJsonObject();
            }
        }
        if (gift == null) {
            throw ApiError.fail("礼物不存在");
        }
        JsonObject sent = gift.deepCopy();
        sent.addProperty("streamname", stream);
        sent.addProperty("userid", user.get("userId").getAsString());
        sent.addProperty("nickname", name(user));
        sent.addProperty("time", System.currentTimeMillis());
        request.store.add("liveGifts", sent);
        return sent;
    }

    /** The diamonds each anchor's lives received (with month, only from presents sent this month), most first. */
    private static java.util.Map<String, Integer> diamonds(ApiRequest request, boolean month) {
        java.util.Map<String, String> anchors = new java.util.HashMap<>();
        for (JsonObject live : lives(request)) {
            anchors.put(live.get("streamname").getAsString(), live.get("userid").getAsString());
        }
        java.time.YearMonth now = java.time.YearMonth.now();
        java.util.Map<String, Integer> diamonds = new java.util.HashMap<>();
        for (JsonObject gift : request.store.find("liveGifts", r -> true)) {
            String anchor = anchors.get(gift.get("streamname").getAsString());
            boolean thisMonth = gift.has("time") && java.time.YearMonth.from(java.time.Instant.ofEpochMilli(
                    gift.get("time").getAsLong()).atZone(java.time.ZoneId.systemDefault())).equals(now);
            if (anchor != null && (!month || thisMonth)) {
                diamonds.merge(anchor, gift.get("diamondCount").getAsInt(), Integer::sum);
            }
        }
        java.util.Map<String, Integer> sorted = new java.util.LinkedHashMap<>();
        diamonds.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    /** An anchor's latest live, for the name and picture shown in rankings. */
    private static JsonObject anchorLive(ApiRequest request, String userId) {
        for (JsonObject live : lives(request)) {
            if (live.get("userid").getAsString().equals(userId)) {
                return live;
            }
        }
        return null;
    }

    /** Anchors by the diamonds their presents brought (isMonth 1: this month), ten a page. */
    private Object diamondRank(ApiRequest request) {
        List<java.util.Map.Entry<String, Integer>> rows = new ArrayList<>(diamonds(request, request.intParam("isMonth", 0) == 1).entrySet());
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        JsonArray ranklist = new JsonArray();
        for (int i = (pageNo - 1) * 10; i < Math.min(rows.size(), pageNo * 10); i++) {
            JsonObject live = anchorLive(request, rows.get(i).getKey());
            JsonObject row = new JsonObject();
            row.addProperty("userId", rows.get(i).getKey());
            row.add("nickname", live.get("nickname"));
            row.add("headpic", live.get("headpic"));
            row.addProperty("diamondReceived", rows.get(i).getValue());
            row.addProperty("userlevel", 0);
            ranklist.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("ranklist", ranklist);
        return answer;
    }

    /** One anchor's diamonds and place (0 with none). */
    private Object diamondRankMine(ApiRequest request) throws ApiError {
        String userId = request.require("userId", "用户不存在");
        java.util.Map<String, Integer> diamonds = diamonds(request, request.intParam("isMonth", 0) == 1);
        List<String> order = new ArrayList<>(diamonds.keySet());
        JsonObject live = anchorLive(request, userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("diamondReceived", diamonds.getOrDefault(userId, 0));
        answer.addProperty("rank", order.indexOf(userId) + 1);
        answer.addProperty("nickName", live == null ? "" : live.get("nickname").getAsString());
        return answer;
    }

    /** The diamond exchange page: the signed-in anchor's diamonds, as the ranking counts them. */
    private Object diamondChange(ApiRequest request) throws ApiError {
        String userId = requireUser(request).get("userId").getAsString();
        return CommunityModule.html("钻石兑换", "我的钻石：" + diamonds(request, false).getOrDefault(userId, 0));
    }

    /** A user's live room: counts of the user's lives by type, likes, and the presents their lives received. */
    private Object home(ApiRequest request) throws ApiError {
        String userId = request.require("userid", "用户不存在");
        int[] counts = new int[3];
        int likes = 0;
        JsonObject answer = new JsonObject();
        java.util.Set<String> streams = new java.util.HashSet<>();
        for (JsonObject live : lives(request)) {
            if (live.get("userid").getAsString().equals(userId)) {
                counts[live.get("type").getAsInt() + 1]++;
                likes += live.get("likecount").getAsInt();
                streams.add(live.get("streamname").getAsString());
                answer.add("nickname", live.get("nickname"));
                answer.add("headpic", live.get("headpic"));
            }
        }
        java.util.Map<String, JsonObject> byGift = new java.util.LinkedHashMap<>();
        for (JsonObject gift : request.store.find("liveGifts", r -> streams.contains(r.get("streamname").getAsString()))) {
            JsonObject row = byGift.computeIfAbsent(gift.get("giftId").getAsString(), k -> {
                JsonObject r = new JsonObject();
                JsonObject pic = new JsonObject();
                pic.add("picUrl", gift.get("giftPic"));
                pic.add("picUrl200", gift.get("giftPic"));
                r.add("giftPic", pic);
                r.add("giftName", gift.get("giftName"));
                r.add("giftId", gift.get("giftId"));
                r.add("giftValue", gift.get("diamondCount"));
                r.addProperty("giftCount", 0);
                r.addProperty("giftValueTotal", 0);
                return r;
            });
            row.addProperty("giftCount", row.get("giftCount").getAsInt() + 1);
            row.addProperty("giftValueTotal", row.get("giftValueTotal").getAsInt() + gift.get("diamondCount").getAsInt());
        }
        java.util.Map<String, Integer> diamonds = diamonds(request, false);
        List<String> order = new ArrayList<>(diamonds.keySet());
        int mine = diamonds.getOrDefault(userId, 0);
        JsonArray received = new JsonArray();
        byGift.values().forEach(received::add);
        answer.addProperty("userid", userId);
        answer.addProperty("likecount", likes);
        answer.addProperty("diamondReceived", mine);
        answer.addProperty("rank", order.indexOf(userId) + 1);
        answer.addProperty("liveTotal", counts[1] + counts[2]);
        answer.addProperty("hasLived", counts[0] + counts[1] + counts[2] > 0 ? 1 : 0);
        answer.addProperty("liveHeraldCount", counts[0]);
        answer.addProperty("liveConductCount", counts[1]);
        answer.addProperty("liveCloseCount", counts[2]);
        answer.add("giftReceived", received);
        return answer;
    }

    /**
     * A live's invite ranking: who brought the most viewers in through a shared link ("liveInvites":
     * streamname, the inviter's userid, nickname and headpic; the shared page adds them, the app does not),
     * and the caller's own place.
     */
    private Object rank(ApiRequest request) throws ApiError {
        String stream = request.require("streamname", "直播间不存在");
        java.util.Map<String, JsonObject> byUser = new java.util.LinkedHashMap<>();
        for (JsonObject invite : request.store.find("liveInvites", Store.eq("streamname", stream))) {
            JsonObject row = byUser.computeIfAbsent(invite.get("userid").getAsString(), k -> {
                JsonObject r = new JsonObject();
                r.add("userId", invite.get("userid"));
                r.add("nickName", invite.get("nickname"));
                r.add("headPic", invite.get("headpic"));
                r.addProperty("streamname", stream);
                r.addProperty("inviteCount", 0);
                return r;
            });
            row.addProperty("inviteCount", row.get("inviteCount").getAsInt() + 1);
        }
        List<JsonObject> rows = new ArrayList<>(byUser.values());
        rows.sort((x, y) -> y.get("inviteCount").getAsInt() - x.get("inviteCount").getAsInt());
        JsonArray list = new JsonArray();
        JsonObject me = new JsonObject();
        JsonObject user = user(request);
        if (user != null) {
            me.addProperty("nickName", name(user));
            me.addProperty("headPic", "");
            me.addProperty("inviteCount", 0);
            me.addProperty("index", 0);
        }
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("index", i + 1);
            list.add(rows.get(i));
            if (user != null && rows.get(i).get("userId").getAsString().equals(user.get("userId").getAsString())) {
                me.add("inviteCount", rows.get(i).get("inviteCount"));
                me.addProperty("index", i + 1);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("liveInvites", list);
        answer.add("currentUserInfo", me);
        return answer;
    }
}
