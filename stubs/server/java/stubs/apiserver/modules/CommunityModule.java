// Stand-in for the app's back end: the neighbourhood community of the service tab — posts ("dong tai") with their pictures, comments and likes; topics; events ("huo dong") with sign-ups and comments; the square's games; articles; the shops around.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.HtmlPage;
import stubs.apiserver.Module;
import stubs.apiserver.RawJson;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * Posts are kept in the store ("posts"), newest first in the lists; a post's comments ("postComments")
 * and likes ("postPraises") are kept per post and user. A like on a post the user already liked
 * takes it back. Seed: data/community.json (games, events, articles, shops around) and the topics of
 * data/home.json.
 */
public class CommunityModule implements Module {
    private static final String API = BaseModule.API;

    @Override
    public void register(ApiServer server) {
        server.register(API + "app/auth/forum/createPost.json", this::createPost);
        server.register(API + "app/forum/list.json", r -> list(r, null));
        server.register(API + "app/forum/personPostList.json", r -> list(r, r.param("userId")));
        server.register(API + "app/forum/getInfo.json", this::detail);
        server.register(API + "app/auth/forum/praise.json", this::praise);
        server.register(API + "app/auth/forum/comment.json", this::comment);
        server.register(API + "app/auth/forum/delete_comment.json", this::deleteComment);
        server.register(API + "app/auth/forum/delete_post.json", this::deletePost);
        server.register(API + "app/auth/forum/praisecomment.json", this::praiseComment);
        server.register(API + "app/auth/forum/post_report.json", this::reportPost);
        server.register(API + "app/superforum/list.json", this::pinned);
        server.register(API + "app/squareTopic/getAd.json", r -> community().get("squareAds"));
        server.register(API + "app/game/base/orggamelist.json", this::games);
        server.register(API + "app/squareTopic/getAllList.json", this::allTopics);
        server.register(API + "app/squareTopic/getHotEveryoneLook.json", this::hotTopics);
        server.register(API + "app/squareTopic/getIntoDetails.json", this::topic);
        server.register(API + "app/squareTopic/getNewMost.json", this::topicPosts);
        server.register(API + "app/active/getList.json", this::events);
        server.register(API + "app/active/getInfo.json", this::event);
        server.register(API + "app/active/findActiveSignupList.json", this::signUpForm);
        server.register(API + "app/auth/active/signup.json", this::signUp);
        server.register(API + "app/auth/active/cancelsingup.json", this::cancelSignUp);
        server.register(API + "app/active/details/imgs.json", this::eventImages);
        server.register(API + "app/active/type/list.json", this::eventTypes);
        server.register(API + "app/auth/active/addactive.json", this::publishEvent);
        // an event's description, written in the publishing wizard
        server.register(API + "app/editor/save.json", this::saveText);
        server.register(API + "app/editor/uploadimage.json", this::textPicture);
        // who signed up, as the events' screens and the home page read them (HomeModule answers none)
        server.register(API + "app/active/signups/list.json", this::signups);
        server.register(API + "app/auth/active/findMysignupActiveList.json", r -> myEvents(r, true));
        server.register(API + "app/auth/active/findMycreateActiveList.json", r -> myEvents(r, false));
        server.register(API + "app/active/comments/listWithReply.json", r -> comments(r, EVENT, r.param("activetyId", "")));
        server.register(API + "app/active/comments/listReply.json", r -> replies(r, EVENT));
        server.register(API + "app/auth/active/comment.json", r -> comment(r, EVENT));
        server.register(API + "app/auth/active/praisecomment.json", this::praiseEventComment);
        server.register(API + "app/auth/active/praise.json", this::praiseEvent);
        server.register(API + "app/notice/comments/listWithReply.json", r -> comments(r, NOTICE, r.param("noticeId", "")));
        server.register(API + "app/notice/comments/listReply.json", r -> replies(r, NOTICE));
        server.register(API + "app/auth/notice/comment.json", r -> comment(r, NOTICE));
        // an event's or a notice's comment: both screens delete by this path
        server.register(API + "app/auth/notice/deleteNoticeComment.json", this::deleteThreadComment);
        server.register(API + "app/news/list.json", r -> page(r, community().getAsJsonArray("articles"), "noticeList"));
        server.register(API + "app/around/getList.json", r -> page(r, addressed(r, community().getAsJsonArray("around"), "contentUrl"), "list"));
        server.register(API + "app/news/page.html", this::articlePage);
        server.register(API + "app/around/page.html", this::shopPage);
    }

    /** A seed's address on this server ("/..."), whole: on the host the app reached it by. */
    static String address(ApiRequest request, String url) {
        return url.startsWith("/") ? "http://" + request.header("Host") + url : url;
    }

    private static JsonArray addressed(ApiRequest request, JsonArray items, String field) {
        JsonArray out = items.deepCopy();
        for (JsonElement item : out) {
            item.getAsJsonObject().addProperty(field, address(request, text(item.getAsJsonObject(), field)));
        }
        return out;
    }

    /** An article's page (its pageUrl): its title and text. */
    private Object articlePage(ApiRequest request) throws ApiError {
        JsonObject article = findNotice(request.require("noticeId", "公告不存在"));
        return html(text(article, "discription"), text(article, "details"));
    }

    /** A shop's page (its contentUrl): its name, what it offers, where it is and its phone. */
    private Object shopPage(ApiRequest request) throws ApiError {
        String id = request.require("aroundId", "商家不存在");
        for (JsonElement s : community().getAsJsonArray("around")) {
            JsonObject shop = s.getAsJsonObject();
            if (text(shop, "aroundId").equals(id)) {
                return html(text(shop, "aroundName"), text(shop, "introduction") + "<br>" + text(shop, "aroundAdress") + " " + text(shop, "phone"));
            }
        }
        throw new ApiError(ApiServer.OK + 1, "商家不存在");
    }

    static HtmlPage html(String title, String body) {
        return new HtmlPage("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>");
    }

    /** One page (pageNo, pageSize) of the items under the given field, with the paging values. */
    private static JsonObject page(ApiRequest request, JsonArray all, String field) {
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add(field, list);
        answer.addProperty("pageNo", pageNo);
        answer.addProperty("pageSize", pageSize);
        answer.addProperty("totalCount", all.size());
        return answer;
    }

    private static JsonObject community() {
        return Seed.load("community").getAsJsonObject();
    }

    /** The signed-in user: the old form requests send the token as "accesstoken". */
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

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The request's uploaded pictures ("upload..." parts), each kept and named at its address. */
    private static JsonArray pictures(ApiRequest request) {
        JsonArray pictures = new JsonArray();
        for (ApiRequest.FilePart file : request.uploads) {
            if (file.field.startsWith("upload")) {
                JsonObject pic = new JsonObject();
                String url = keepFile(request, file);
                pic.addProperty("imageUrl", url);
                pic.addProperty("smallImageUrl", url);
                pic.addProperty("middleImageUrl", url);
                pictures.add(pic);
            }
        }
        return pictures;
    }

    private Object createPost(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        String content = request.param("content", "").trim();
        JsonArray attachment = pictures(request);
        if (content.isEmpty() && attachment.size() == 0 && !request.files.containsKey("video")
                && request.param("refId") == null && request.param("srcId") == null) {
            throw new ApiError(ApiServer.OK + 1, "内容不能为空");
        }
        long now = System.currentTimeMillis();
        JsonObject post = new JsonObject();
        post.addProperty("postId", request.store.find("posts", p -> true).size() + 1);
        post.addProperty("userId", user.get("userId").getAsInt());
        post.addProperty("userName", name(user));
        post.addProperty("userAvatar", text(user, "avatar"));
        post.addProperty("content", content);
        post.addProperty("uuid", request.param("uuid", ""));
        post.addProperty("isShow", request.param("isShow", "1"));
        post.addProperty("source", request.intParam("source", 0));
        // posts sent to an interest circle name it; others are in none (0)
        post.addProperty("forumId", request.intParam("forumId", 0));
        post.addProperty("orgId", request.param("orgId", ""));
        for (String name : new String[]{"shareTitle", "shareUrl", "sharePicture", "shareContent"}) {
            post.addProperty(name, request.param(name, ""));
        }
        post.add("attachment", attachment);
        // a small video is sent with its picture (both files, or neither)
        if (request.files.containsKey("video")) {
            JsonObject video = new JsonObject();
            for (ApiRequest.FilePart file : request.uploads) {
                if (file.field.equals("video") || file.field.equals("videoPicture")) {
                    video.addProperty(file.field.equals("video") ? "videoUrl" : "videoPicture", keepFile(request, file));
                }
            }
            video.addProperty("videoFlag", "1");
            post.add("videoExtra", video);
        }
        post.addProperty("createTime", now);
        post.addProperty("createTimeShow", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(now)));
        post.addProperty("praiseNum", 0);
        post.addProperty("commentNum", 0);
        post.addProperty("canDelete", true);
        return request.store.add("posts", post);
    }

    /**
     * Keeps an uploaded file's bytes ("files", Base64) at a path of its own, which the server
     * serves; answers its address on this server.
     */
    static String keepFile(ApiRequest request, ApiRequest.FilePart file) {
        String path = "/files/" + (request.store.find("files", f -> true).size() + 1) + "/" + file.name;
        JsonObject kept = new JsonObject();
        kept.addProperty("path", path);
        kept.addProperty("bytes", java.util.Base64.getEncoder().encodeToString(file.bytes));
        request.store.add("files", kept);
        return "http://" + request.header("Host") + path;
    }

    /** A post as the given user sees it: whether he liked it, its comments and who liked it. */
    private static JsonObject view(ApiRequest request, JsonObject post) {
        JsonObject out = post.deepCopy();
        String postId = text(post, "postId");
        JsonObject user = request.user() != null ? request.user() : request.store.userByToken(request.param("accesstoken"));
        List<JsonObject> praises = request.store.find("postPraises", Store.eq("postId", postId));
        JsonArray vatars = new JsonArray();
        int mine = 0;
        for (JsonObject p : praises) {
            vatars.add(p);
            if (user != null && text(p, "userId").equals(text(user, "userId"))) {
                mine = 1;
            }
        }
        JsonArray comments = new JsonArray();
        for (JsonObject c : request.store.find("postComments", Store.eq("postId", postId))) {
            comments.add(commentAsSeen(request, user, post, c));
        }
        out.addProperty("praiseNum", praises.size());
        out.addProperty("ispraise", mine);
        // only its poster may delete a post
        out.addProperty("canDelete", user != null && text(post, "userId").equals(text(user, "userId")));
        out.add("vatarList", vatars);
        out.add("comments", comments);
        out.addProperty("commentNum", comments.size());
        return out;
    }

    /** A post's comment as the user sees it: its likes, whether he liked it, and whether he may delete it (his, or on his post). */
    private static JsonObject commentAsSeen(ApiRequest request, JsonObject user, JsonObject post, JsonObject comment) {
        JsonObject out = comment.deepCopy();
        String userId = user == null ? "" : text(user, "userId");
        List<JsonObject> praises = request.store.find("commentPraises", Store.eq("commentId", text(comment, "commentId")));
        out.addProperty("praiseNum", praises.size());
        out.addProperty("ispraise", praises.stream().anyMatch(p -> text(p, "userId").equals(userId)) ? 1 : 0);
        out.addProperty("canDelete", !userId.isEmpty() && (text(comment, "userId").equals(userId) || text(post, "userId").equals(userId)));
        return out;
    }

    private static String name(JsonObject user) {
        return text(user, "nickname").isEmpty() ? text(user, "mobile") : text(user, "nickname");
    }

    /** Deletes a comment; only its writer or the post's owner may. */
    private Object deleteComment(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        JsonObject comment = request.store.first("postComments", Store.eq("commentId", request.require("commentId", "缺少评论")));
        if (comment == null) {
            throw new ApiError(ApiServer.OK + 1, "该评论已被删除");
        }
        JsonObject post = request.store.first("posts", Store.eq("postId", text(comment, "postId")));
        if (!commentAsSeen(request, user, post == null ? new JsonObject() : post, comment).get("canDelete").getAsBoolean()) {
            throw new ApiError(ApiServer.OK + 1, "无权删除该评论");
        }
        request.store.remove("postComments", Store.eq("commentId", text(comment, "commentId")));
        return new JsonObject();
    }

    /** Deletes the user's own post with its comments and likes. */
    private Object deletePost(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        JsonObject post = post(request);
        String postId = text(post, "postId");
        if (!text(post, "userId").equals(text(user, "userId"))) {
            throw new ApiError(ApiServer.OK + 1, "无权删除该动态");
        }
        request.store.remove("posts", Store.eq("postId", postId));
        request.store.remove("postComments", Store.eq("postId", postId));
        request.store.remove("postPraises", Store.eq("postId", postId));
        return new JsonObject();
    }

    /** Likes a post's comment once. */
    private Object praiseComment(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        String commentId = request.require("commentId", "缺少评论");
        if (request.store.first("postComments", Store.eq("commentId", commentId)) == null) {
            throw new ApiError(ApiServer.OK + 1, "该评论已被删除");
        }
        String userId = text(user, "userId");
        if (request.store.first("commentPraises", p -> text(p, "commentId").equals(commentId) && text(p, "userId").equals(userId)) != null) {
            throw new ApiError(ApiServer.OK + 1, "您已经赞过了");
        }
        JsonObject praise = new JsonObject();
        praise.addProperty("commentId", Integer.parseInt(commentId));
        praise.addProperty("postId", request.intParam("postId", 0));
        praise.addProperty("forumId", request.intParam("forumId", 0));
        praise.addProperty("userId", user.get("userId").getAsInt());
        praise.addProperty("userName", name(user));
        praise.addProperty("isHasPraise", 1);
        request.store.add("commentPraises", praise);
        JsonObject answer = praise.deepCopy();
        answer.addProperty("msg", "点赞成功");
        return answer;
    }

    /** Keeps the user's report of a post once ("postReports"); another answers that it was reported. */
    private Object reportPost(ApiRequest request) throws ApiError {
        String userId = text(user(request), "userId");
        JsonObject post = post(request);
        JsonObject answer = new JsonObject();
        if (request.store.first("postReports", r -> text(r, "postId").equals(text(post, "postId")) && text(r, "userId").equals(userId)) != null) {
            answer.addProperty("isHasReport", 1);
            answer.addProperty("msg", "您已举报过该动态");
        } else {
            JsonObject report = new JsonObject();
            report.addProperty("postId", text(post, "postId"));
            report.addProperty("postUserId", text(post, "userId"));
            report.addProperty("userId", userId);
            report.addProperty("createTime", System.currentTimeMillis());
            request.store.add("postReports", report);
            answer.addProperty("isHasReport", 0);
            answer.addProperty("msg", "举报成功");
        }
        return new RawJson(200, envelope(text(answer, "msg"), answer));
    }

    private Object list(ApiRequest request, String userId) {
        // the neighbours' list (type 1) holds the posts made in the request's community
        String org = userId == null && "1".equals(request.param("type")) ? request.param("orgId", "") : null;
        List<JsonObject> posts = request.store.find("posts", p -> (userId == null || text(p, "userId").equals(userId))
                && (org == null || text(p, "orgId").equals(org)));
        JsonArray list = new JsonArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            list.add(view(request, posts.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.add("postList", list);
        answer.addProperty("totalCount", list.size());
        return answer;
    }

    /** Posts pinned to the top of the square: those the store marks "isTop". */
    private Object pinned(ApiRequest request) {
        JsonArray list = new JsonArray();
        for (JsonObject p : request.store.find("posts", p -> p.has("isTop") && p.get("isTop").getAsInt() == 1)) {
            list.add(view(request, p));
        }
        JsonObject answer = new JsonObject();
        answer.add("postList", list);
        answer.addProperty("totalCount", list.size());
        return answer;
    }

    private Object games(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.add("glist", community().get("games"));
        return answer;
    }

    // Topics: the square's topics (data/home.json "topics"); a post takes part in a topic when its
    // text names it ("#name#"). Each look at a topic's detail counts a read ("topicReads").

    private static JsonObject topicView(ApiRequest request, JsonObject topic) {
        JsonObject out = topic.deepCopy();
        String name = text(topic, "name");
        int posts = request.store.find("posts", p -> text(p, "content").contains(name)).size();
        int reads = request.store.find("topicReads", Store.eq("topicId", text(topic, "id"))).size();
        int replies = request.store.find("postComments", c -> request.store.first("posts",
                p -> text(p, "postId").equals(text(c, "postId")) && text(p, "content").contains(name)) != null).size();
        out.addProperty("postnum", posts);
        out.addProperty("postReplyNum", replies);
        out.addProperty("postReadNum", (topic.has("postReadNum") ? topic.get("postReadNum").getAsInt() : 0) + reads);
        return out;
    }

    static JsonArray topics(ApiRequest request) {
        JsonArray list = new JsonArray();
        for (JsonElement t : Seed.load("home").getAsJsonObject().getAsJsonArray("topics")) {
            list.add(topicView(request, t.getAsJsonObject()));
        }
        return list;
    }

    private Object allTopics(ApiRequest request) {
        JsonArray list = topics(request);
        JsonObject answer = new JsonObject();
        answer.add("topicList", list);
        answer.addProperty("totalCount", list.size());
        answer.addProperty("pageNo", 1);
        answer.addProperty("pageSize", list.size());
        return answer;
    }

    /** Hot topics (most posts first) and what everyone looks at (most reads first). */
    private Object hotTopics(ApiRequest request) {
        List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement t : topics(request)) {
            all.add(t.getAsJsonObject());
        }
        JsonArray hot = new JsonArray();
        all.stream().sorted((a, b) -> b.get("postnum").getAsInt() - a.get("postnum").getAsInt()).forEach(hot::add);
        JsonArray look = new JsonArray();
        all.stream().sorted((a, b) -> b.get("postReadNum").getAsInt() - a.get("postReadNum").getAsInt()).forEach(look::add);
        JsonObject answer = new JsonObject();
        JsonObject hotPart = new JsonObject();
        hotPart.addProperty("showNum", String.valueOf(hot.size()));
        // every step-th hot topic shows big: the back end's setting kept in "hotTopicSteps" (none: 0)
        JsonObject step = request.store.first("hotTopicSteps", s -> true);
        hotPart.addProperty("step", step == null ? "0" : text(step, "step"));
        hotPart.add("topicList", hot);
        JsonObject everyone = new JsonObject();
        everyone.add("everyoneLookList", look);
        everyone.addProperty("pageNo", 1);
        everyone.addProperty("pageSize", look.size());
        everyone.addProperty("totalCount", look.size());
        answer.add("hot", hotPart);
        answer.add("everyone", everyone);
        return answer;
    }

    private static JsonObject findTopic(ApiRequest request) throws ApiError {
        String id = request.require("id", "缺少话题");
        for (JsonElement t : Seed.load("home").getAsJsonObject().getAsJsonArray("topics")) {
            if (text(t.getAsJsonObject(), "id").equals(id)) {
                return t.getAsJsonObject();
            }
        }
        throw new ApiError(ApiServer.OK + 1, "话题不存在");
    }

    private Object topic(ApiRequest request) throws ApiError {
        JsonObject topic = findTopic(request);
        JsonObject read = new JsonObject();
        read.addProperty("topicId", text(topic, "id"));
        request.store.add("topicReads", read);
        return topicView(request, topic);
    }

    /** The posts that take part in a topic, newest first ("newmost") or most liked and commented first ("hotmost"). */
    private Object topicPosts(ApiRequest request) throws ApiError {
        String name = text(findTopic(request), "name");
        List<JsonObject> posts = request.store.find("posts", p -> text(p, "content").contains(name));
        List<JsonObject> views = new java.util.ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            views.add(view(request, posts.get(i)));
        }
        if ("hotmost".equals(request.param("interType"))) {
            views.sort((a, b) -> (b.get("praiseNum").getAsInt() + b.get("commentNum").getAsInt())
                    - (a.get("praiseNum").getAsInt() + a.get("commentNum").getAsInt()));
        }
        JsonArray list = new JsonArray();
        views.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("postList", list);
        answer.addProperty("totalCount", list.size());
        return answer;
    }

    // Events ("huo dong"): the community's (data/community.json "events") and those its users
    // publish ("events"); who signed up is kept per event ("eventSignups").

    private static List<JsonObject> allEvents(ApiRequest request) {
        List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : community().getAsJsonArray("events")) {
            all.add(e.getAsJsonObject());
        }
        List<JsonObject> published = request.store.find("events", e -> !e.has("published") || e.get("published").getAsBoolean());
        java.util.Collections.reverse(published);
        all.addAll(0, published);
        for (JsonObject e : all) {
            int signups = request.store.find("eventSignups", Store.eq("activityId", text(e, "activityId"))).size();
            e.addProperty("signupNum", signups);
            // the event rows show it as the number signed up
            e.addProperty("isSignUpActive", String.valueOf(signups));
            List<JsonObject> praises = request.store.find("eventPraises", Store.eq("activityId", text(e, "activityId")));
            e.addProperty("praiseNum", praises.size());
            e.addProperty("isHasPraise", praises.stream().anyMatch(p -> asker(request) != null && text(p, "userId").equals(text(asker(request), "userId"))) ? 1 : 0);
        }
        return all;
    }

    private static JsonObject findEvent(ApiRequest request) throws ApiError {
        return findEvent(request.param("activityId", request.param("activetyId", "")), request);
    }

    private static JsonObject findEvent(String id, ApiRequest request) throws ApiError {
        List<JsonObject> all = allEvents(request);
        // a preview opens as the others do
        all.addAll(request.store.find("events", e -> e.has("published") && !e.get("published").getAsBoolean()));
        for (JsonObject e : all) {
            if (text(e, "activityId").equals(id)) {
                return e;
            }
        }
        for (JsonElement e : Seed.load("home").getAsJsonObject().getAsJsonArray("actives")) {
            if (text(e.getAsJsonObject(), "activityId").equals(id)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw new ApiError(ApiServer.OK + 1, "活动不存在");
    }

    /** The kinds an event may be of, with their sub-kinds (data/community.json "eventTypes"). */
    private Object eventTypes(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.add("list", community().get("eventTypes"));
        return answer;
    }

    private static String show(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Publishes an event (actionType 1), or keeps it for a preview (0) that lists show not; an
     * activityId of the user's own earlier one changes that one.
     */
    private Object publishEvent(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        String title = request.param("title", "").trim();
        if (title.isEmpty()) {
            throw new ApiError(ApiServer.OK + 1, "活动主题不能为空");
        }
        long start = Long.parseLong(request.param("startTime", "0"));
        long end = Long.parseLong(request.param("endTime", "0"));
        if (start <= 0 || end < start) {
            throw new ApiError(ApiServer.OK + 1, "请设置正确的活动时间");
        }
        String typeShow = null;
        for (JsonElement t : community().getAsJsonArray("eventTypes")) {
            for (JsonElement sub : t.getAsJsonObject().getAsJsonArray("sublist")) {
                if (text(sub.getAsJsonObject(), "typecode").equals(request.param("activityType", ""))) {
                    typeShow = text(sub.getAsJsonObject(), "typename");
                }
            }
        }
        if (typeShow == null) {
            throw new ApiError(ApiServer.OK + 1, "请选择活动类型");
        }
        String userId = text(user, "userId");
        String asked = request.param("activityId", "");
        JsonObject earlier = request.store.first("events", e -> text(e, "activityId").equals(asked) && text(e, "createUserId").equals(userId));
        int id = earlier != null ? Integer.parseInt(asked) : 100 + request.store.find("events", e -> true).size() + 1;
        JsonObject event = new JsonObject();
        event.addProperty("activityId", id);
        event.addProperty("title", title);
        event.addProperty("published", request.intParam("actionType", 1) == 1);
        for (String name : new String[]{"activetyAdress", "setAddress", "contact", "isCharge", "isLimit", "detailId", "latitude", "longitude"}) {
            event.addProperty(name, request.param(name, ""));
        }
        event.addProperty("type", request.param("activityType"));
        event.addProperty("typeShow", typeShow);
        event.addProperty("startTime", start);
        event.addProperty("endTime", end);
        event.addProperty("startTimeShow", show(start));
        event.addProperty("endTimeShow", show(end));
        event.addProperty("signupEndtimeShow", show(Long.parseLong(request.param("signupEndtime", String.valueOf(start)))));
        event.addProperty("state", "1");
        event.addProperty("stateShow", "报名中");
        // labelled as the lists show it: only isCharge 0 has a price
        event.addProperty("isChargeShow", "0".equals(request.param("isCharge")) ? "收费" : "免费");
        int max = request.intParam("maxLimit", 0);
        event.addProperty("maxLimit", max);
        event.addProperty("minLimit", request.intParam("minLimit", 0));
        event.addProperty("isLimitShow", max > 0 ? "限" + max + "人" : "不限人数");
        // the community recommends none of its users' events
        event.addProperty("isRecommend", "0");
        event.addProperty("buttonState", "01");
        event.addProperty("buttonShow", "我要报名");
        event.addProperty("createUser", name(user));
        event.addProperty("userName", name(user));
        event.addProperty("createUserId", user.get("userId").getAsInt());
        event.addProperty("userAvatar", text(user, "avatar"));
        event.addProperty("praiseNum", 0);
        event.addProperty("createTime", System.currentTimeMillis());
        JsonObject description = request.store.first("editorTexts", Store.eq("textId", request.param("detailId", "")));
        event.addProperty("detailInfo", description == null ? "" : text(description, "content"));
        // the sign-up asks for the fields chosen ("姓名|电话"), each by the code of its name, as the sign-up
        // form reads them: 电话 1, 姓名 2, 人数 5 (the publish screen sends "人数`"), any other past these
        JsonArray conf = new JsonArray();
        String[] names = request.param("signupConf", "").split("\\|");
        for (int i = 0; i < names.length; i++) {
            if (!names[i].isEmpty()) {
                JsonObject field = new JsonObject();
                field.addProperty("confName", names[i]);
                field.addProperty("confCode", names[i].equals("电话") ? 1 : names[i].equals("姓名") ? 2 : names[i].startsWith("人数") ? 5 : 6 + i);
                field.addProperty("confType", "SimpleText");
                conf.add(field);
            }
        }
        event.add("signupConf", conf);
        String picture = earlier == null ? "" : text(earlier, "imageurl");
        for (ApiRequest.FilePart file : request.uploads) {
            if (file.field.equals("rotationImg")) {
                picture = keepFile(request, file);
            }
        }
        event.addProperty("imageurl", picture);
        event.addProperty("rotationImgUrl", picture);
        if (earlier != null) {
            request.store.update("events", Store.eq("activityId", String.valueOf(id)), event);
        } else {
            request.store.add("events", event);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("activityId", id);
        answer.addProperty("stateShow", "报名中");
        answer.addProperty("shareTitle", title);
        answer.addProperty("shareContent", text(event, "detailInfo"));
        answer.addProperty("shareDesc", text(event, "detailInfo"));
        answer.addProperty("shareUrl", "http://" + request.header("Host") + API + "app/active/getInfo.json?activityId=" + id);
        answer.addProperty("sharePicture", picture);
        answer.addProperty("sharePic", picture);
        answer.addProperty("imageurl", picture);
        answer.addProperty("createUser", name(user));
        answer.addProperty("createTime", System.currentTimeMillis());
        return new RawJson(200, envelope(event.get("published").getAsBoolean() ? "发布成功" : "保存成功", answer));
    }

    /** Keeps a description's text (docid: the same one again); answers its id and its address. */
    private Object saveText(ApiRequest request) throws ApiError {
        user(request);
        String docid = request.param("docid", "");
        JsonObject kept = request.store.first("editorTexts", Store.eq("docid", docid));
        JsonObject description = new JsonObject();
        description.addProperty("content", request.param("content", ""));
        if (kept == null) {
            int id = request.store.find("editorTexts", t -> true).size() + 1;
            docid = "doc" + id;
            description.addProperty("textId", id);
            description.addProperty("docid", docid);
            kept = request.store.add("editorTexts", description);
        } else {
            request.store.update("editorTexts", Store.eq("docid", docid), description);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("docid", docid);
        answer.addProperty("textId", kept.get("textId").getAsInt());
        answer.addProperty("url", "http://" + request.header("Host") + "/editor/" + docid);
        return answer;
    }

    /** Keeps a picture of a description ("upload"); answers its address. */
    private Object textPicture(ApiRequest request) throws ApiError {
        user(request);
        for (ApiRequest.FilePart file : request.uploads) {
            if (file.field.equals("upload")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("docid", request.param("docid", ""));
                answer.addProperty("picid", request.param("picid", String.valueOf(request.store.find("files", f -> true).size() + 1)));
                answer.addProperty("picUrl", keepFile(request, file));
                return answer;
            }
        }
        throw new ApiError(ApiServer.OK + 1, "请选择图片");
    }

    private static List<JsonObject> signupsOf(ApiRequest request, JsonObject event) {
        return request.store.find("eventSignups", Store.eq("activityId", text(event, "activityId")));
    }

    /** An event as the user sees it: who signed up and whether he did ("05": signed up). */
    private Object event(ApiRequest request) throws ApiError {
        JsonObject event = findEvent(request);
        JsonObject user = request.user() != null ? request.user() : request.store.userByToken(request.param("accesstoken"));
        JsonArray list = new JsonArray();
        boolean mine = false;
        for (JsonObject signup : signupsOf(request, event)) {
            list.add(signup);
            mine |= user != null && text(signup, "userId").equals(text(user, "userId"));
        }
        event.add("signupsList", list);
        event.addProperty("signupNum", list.size());
        if (mine) {
            event.addProperty("buttonState", "05");
            event.addProperty("buttonShow", "已报名");
        } else if (event.has("maxLimit") && event.get("maxLimit").getAsInt() > 0 && list.size() >= event.get("maxLimit").getAsInt()) {
            event.addProperty("buttonState", "03");
            event.addProperty("buttonShow", "报名已满");
        }
        return event;
    }

    /** The fields an event's sign-up asks for ("signupConf") and its tickets ("charges"; the seed's events have none). */
    private Object signUpForm(ApiRequest request) throws ApiError {
        JsonObject event = findEvent(request);
        JsonArray fields = new JsonArray();
        if (event.has("signupConf")) {
            for (JsonElement f : event.getAsJsonArray("signupConf")) {
                JsonObject field = f.getAsJsonObject().deepCopy();
                field.addProperty("activityId", event.get("activityId").getAsInt());
                fields.add(field);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("numsofsignup", signupsOf(request, event).size());
        answer.add("signUpList", fields);
        answer.add("chargeList", event.has("charges") ? event.get("charges").deepCopy() : new JsonArray());
        return answer;
    }

    /** Signs the user up once for an event that still has room. */
    private Object signUp(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        JsonObject event = findEvent(request);
        List<JsonObject> signups = signupsOf(request, event);
        for (JsonObject signup : signups) {
            if (text(signup, "userId").equals(text(user, "userId"))) {
                throw new ApiError(ApiServer.OK + 1, "您已报名该活动");
            }
        }
        if (event.has("maxLimit") && event.get("maxLimit").getAsInt() > 0 && signups.size() >= event.get("maxLimit").getAsInt()) {
            throw new ApiError(ApiServer.OK + 1, "报名已满");
        }
        long now = System.currentTimeMillis();
        JsonObject signup = new JsonObject();
        signup.addProperty("activityId", text(event, "activityId"));
        signup.addProperty("userId", text(user, "userId"));
        signup.addProperty("mobilephone", text(user, "mobile"));
        signup.addProperty("nickname", name(user));
        signup.addProperty("avatar", text(user, "avatar"));
        signup.addProperty("createTime", now);
        signup.addProperty("signupTime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(now)));
        for (String name : new String[]{"signupConfName", "signupConfCode", "signupConfValue"}) {
            signup.addProperty(name, request.param(name, ""));
        }
        // as the sign-up lists read it: the names shown and the form's fields one by one
        signup.addProperty("username", text(user, "mobile"));
        signup.addProperty("showName", text(signup, "nickname"));
        JsonArray info = new JsonArray();
        String[] names = text(signup, "signupConfName").split("\\|", -1);
        String[] codes = text(signup, "signupConfCode").split("\\|", -1);
        String[] values = text(signup, "signupConfValue").split("\\|", -1);
        for (int i = 0; i < names.length && !names[i].isEmpty(); i++) {
            JsonObject field = new JsonObject();
            field.addProperty("confName", names[i]);
            field.addProperty("confCode", i < codes.length ? codes[i] : "");
            field.addProperty("confValue", i < values.length ? values[i] : "");
            info.add(field);
        }
        signup.add("signupInfo", info);
        JsonObject kept = request.store.add("eventSignups", signup);
        // the user who published the event is told (1701), and the message opens its sign-up list
        String publisher = text(event, "createUserId");
        if (!publisher.equals(text(user, "userId")) && request.store.first("users", Store.eq("userId", publisher)) != null) {
            JsonObject message = new JsonObject();
            message.addProperty("messageTitle", name(user) + "报名了您发布的活动「" + text(event, "title") + "」");
            message.addProperty("messageType", 1701);
            message.addProperty("userId", Integer.parseInt(publisher));
            message.addProperty("messageId", publisher + "-s" + kept.get("id").getAsString());
            message.addProperty("messageTime", now);
            message.addProperty("updateTimeLong", now);
            message.addProperty("messageTimeShow", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now)));
            message.addProperty("isRead", 0);
            JsonObject extra = new JsonObject();
            extra.addProperty("activityId", event.get("activityId").getAsInt());
            extra.addProperty("activity_title_top", text(event, "title"));
            message.add("extra", extra);
            request.store.add("messages", message);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("activityId", text(event, "activityId"));
        return answer;
    }

    /** Takes back the user's sign-up to an event. */
    private Object cancelSignUp(ApiRequest request) throws ApiError {
        String userId = text(user(request), "userId");
        String id = text(findEvent(request), "activityId");
        if (request.store.remove("eventSignups", s -> text(s, "activityId").equals(id) && text(s, "userId").equals(userId)) == 0) {
            throw new ApiError(ApiServer.OK + 1, "您未报名该活动");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("activityId", id);
        return new RawJson(200, envelope("取消报名成功", answer));
    }

    /** An event's pictures, as a notice's are answered: its cover and those in its description. */
    private Object eventImages(ApiRequest request) throws ApiError {
        String id = request.require("contentId", "活动不存在");
        JsonObject event = findEvent(id, request);
        JsonArray urls = new JsonArray();
        String cover = text(event, "rotationImgUrl").isEmpty() ? text(event, "imageurl") : text(event, "rotationImgUrl");
        if (!cover.isEmpty()) {
            urls.add(cover);
        }
        Matcher img = Pattern.compile("<img[^>]*\\ssrc=[\"']([^\"']+)").matcher(text(event, "detailInfo"));
        while (img.find()) {
            urls.add(img.group(1));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("contentId", Integer.parseInt(id));
        answer.add("imgUrls", urls);
        return answer;
    }

    private Object signups(ApiRequest request) throws ApiError {
        JsonArray all = new JsonArray();
        signupsOf(request, findEvent(request)).forEach(all::add);
        JsonObject answer = page(request, all, "signupsList");
        answer.add("list", answer.get("signupsList"));
        answer.addProperty("signupNum", all.size());
        return answer;
    }

    /** The events the user signed up for, or those he published. */
    private Object myEvents(ApiRequest request, boolean signedUp) throws ApiError {
        String userId = text(user(request), "userId");
        JsonArray mine = new JsonArray();
        for (JsonObject e : allEvents(request)) {
            boolean his = signedUp
                    ? !request.store.find("eventSignups", s -> text(s, "activityId").equals(text(e, "activityId")) && text(s, "userId").equals(userId)).isEmpty()
                    : text(e, "createUserId").equals(userId);
            if (his) {
                // one's own sign-up to an event still open is taken back from this list ("06")
                if (signedUp && "1".equals(text(e, "state"))) {
                    e.addProperty("buttonState", "06");
                    e.addProperty("buttonShow", "取消报名");
                }
                mine.add(e);
            }
        }
        return page(request, mine, "list");
    }

    // An event's or a notice's (an article's) comments ("eventComments", "noticeComments") and the
    // replies to them ("eventReplies", "noticeReplies"); ids of each kind start above their base.
    private static final String[] EVENT = {"eventComments", "eventReplies", "activityId", "0", "1000"};
    private static final String[] NOTICE = {"noticeComments", "noticeReplies", "noticeId", "5000", "6000"};

    private static int nextId(ApiRequest request, String collection, String base) {
        return request.store.find(collection, c -> true).stream().mapToInt(c -> c.get("commentId").getAsInt())
                .max().orElse(Integer.parseInt(base)) + 1;
    }

    private static JsonObject asker(ApiRequest request) {
        return request.user() != null ? request.user() : request.store.userByToken(request.param("accesstoken"));
    }

    private static JsonObject commentView(ApiRequest request, String[] kind, JsonObject comment) {
        JsonObject out = comment.deepCopy();
        JsonObject user = asker(request);
        String userId = user == null ? "" : text(user, "userId");
        JsonArray replies = new JsonArray();
        for (JsonObject r : request.store.find(kind[1], Store.eq("parentCommentId", text(comment, "commentId")))) {
            r.addProperty("canDelete", text(r, "userId").equals(userId));
            replies.add(r);
        }
        out.add("reply", replies);
        out.addProperty("replyNum", replies.size());
        List<JsonObject> praises = request.store.find("commentPraises", Store.eq("eventCommentId", text(comment, "commentId")));
        out.addProperty("praiseNum", praises.size());
        out.addProperty("isHasPraise", praises.stream().anyMatch(p -> text(p, "userId").equals(userId)) ? 1 : 0);
        out.addProperty("canDelete", text(comment, "userId").equals(userId));
        return out;
    }

    /** An event's or a notice's comments, newest first, each with its replies. */
    private Object comments(ApiRequest request, String[] kind, String id) {
        List<JsonObject> comments = request.store.find(kind[0], Store.eq(kind[2], id));
        JsonArray list = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            list.add(commentView(request, kind, comments.get(i)));
        }
        JsonObject answer = page(request, list, "comments");
        answer.addProperty("commentSize", list.size());
        return answer;
    }

    private Object replies(ApiRequest request, String[] kind) throws ApiError {
        JsonObject comment = request.store.first(kind[0], Store.eq("commentId", request.require("commentId", "缺少评论")));
        if (comment == null) {
            throw new ApiError(ApiServer.OK + 1, "该评论已被删除");
        }
        JsonObject answer = new JsonObject();
        answer.add("comments", commentView(request, kind, comment));
        return answer;
    }

    /** A notice or an article: the id the app sends as noticeId. */
    private static JsonObject findNotice(String id) throws ApiError {
        JsonArray all = community().getAsJsonArray("articles").deepCopy();
        all.addAll(Seed.load("service").getAsJsonObject().getAsJsonArray("notices"));
        for (JsonElement n : all) {
            if (text(n.getAsJsonObject(), "noticeId").equals(id)) {
                return n.getAsJsonObject();
            }
        }
        throw new ApiError(ApiServer.OK + 1, "公告不存在");
    }

    /**
     * A comment on an event or a notice (entityId), or a reply (replycommentId) under a comment
     * (parentcommentId).
     */
    private Object comment(ApiRequest request, String[] kind) throws ApiError {
        JsonObject user = user(request);
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError(ApiServer.OK + 1, "评论内容不能为空");
        }
        long now = System.currentTimeMillis();
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(now));
        String name = name(user);
        String parent = request.param("parentcommentId");
        JsonObject answer = new JsonObject();
        if (parent != null && !parent.isEmpty()) {
            JsonObject top = request.store.first(kind[0], Store.eq("commentId", parent));
            if (top == null) {
                throw new ApiError(ApiServer.OK + 1, "该评论已被删除");
            }
            String to = request.param("replycommentId", parent);
            JsonObject target = request.store.first(kind[1], Store.eq("commentId", to));
            if (target == null) {
                target = top;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("commentId", String.valueOf(nextId(request, kind[1], kind[4])));
            reply.addProperty("parentCommentId", parent);
            reply.addProperty("replyCommentId", Integer.parseInt(text(target, "commentId")));
            reply.addProperty("userId", user.get("userId").getAsInt());
            reply.addProperty("userName", name);
            reply.addProperty("userAvatar", text(user, "avatar"));
            reply.addProperty("replyToUserId", target.get("userId").getAsInt());
            reply.addProperty("replyToUserName", text(target, "userName"));
            reply.addProperty("replyText", content);
            reply.addProperty("replyTime", time);
            reply.addProperty("replyTimeFormat", time);
            reply.addProperty("canDelete", true);
            request.store.add(kind[1], reply);
            answer.add("reply", reply);
            return new RawJson(200, envelope("回复成功", answer));
        }
        String entity = request.param("entityId", "");
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", nextId(request, kind[0], kind[3]));
        comment.addProperty(kind[2], text(kind == EVENT ? findEvent(entity, request) : findNotice(entity), kind[2]));
        comment.addProperty("userId", user.get("userId").getAsInt());
        comment.addProperty("userName", name);
        comment.addProperty("userAvatar", text(user, "avatar"));
        comment.addProperty("commentText", content);
        comment.addProperty("createTime", now);
        comment.addProperty("createTimeFormat", time);
        comment.addProperty("praiseNum", 0);
        comment.addProperty("isHasPraise", 0);
        comment.addProperty("canDelete", true);
        // each uploaded picture is kept, as a post's are
        comment.add("replyImage", pictures(request));
        request.store.add(kind[0], comment);
        answer.add("comment", comment);
        if (kind == NOTICE) {
            // a notice's page puts the first of "comments" at the top of its list
            JsonArray comments = new JsonArray();
            comments.add(commentView(request, kind, comment));
            answer.add("comments", comments);
        }
        return new RawJson(200, envelope("评论成功", answer));
    }

    /** Deletes an event's or a notice's comment (with its replies) or a reply; only its writer may. */
    private Object deleteThreadComment(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        String id = request.require("commentId", "缺少评论");
        for (String[] kind : new String[][]{NOTICE, EVENT}) {
            for (int level = 0; level < 2; level++) {
                JsonObject comment = request.store.first(kind[level], Store.eq("commentId", id));
                if (comment == null) {
                    continue;
                }
                if (!text(comment, "userId").equals(text(user, "userId"))) {
                    throw new ApiError(ApiServer.OK + 1, "无权删除该评论");
                }
                request.store.remove(kind[level], Store.eq("commentId", id));
                if (level == 0) {
                    request.store.remove(kind[1], Store.eq("parentCommentId", id));
                }
                return new RawJson(200, envelope("删除成功", new JsonObject()));
            }
        }
        throw new ApiError(ApiServer.OK + 1, "该评论已被删除");
    }

    /** Likes an event once; a second like answers that it was liked. */
    private Object praiseEvent(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        String id = text(findEvent(request), "activityId");
        JsonObject answer = new JsonObject();
        if (request.store.first("eventPraises", p -> text(p, "activityId").equals(id) && text(p, "userId").equals(text(user, "userId"))) != null) {
            answer.addProperty("ispraise", 0);
            answer.addProperty("msg", "您已点赞");
            return answer;
        }
        JsonObject praise = new JsonObject();
        praise.addProperty("activityId", id);
        praise.addProperty("userId", text(user, "userId"));
        request.store.add("eventPraises", praise);
        answer.addProperty("ispraise", 1);
        answer.addProperty("msg", "点赞成功");
        return answer;
    }

    /** Likes an event's or a notice's comment once; a second like answers that it was liked. */
    private Object praiseEventComment(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        String id = request.require("commentId", "缺少评论");
        if (request.store.first(EVENT[0], Store.eq("commentId", id)) == null && request.store.first(NOTICE[0], Store.eq("commentId", id)) == null) {
            throw new ApiError(ApiServer.OK + 1, "该评论已被删除");
        }
        String userId = text(user, "userId");
        JsonObject answer = new JsonObject();
        if (request.store.first("commentPraises", p -> text(p, "eventCommentId").equals(id) && text(p, "userId").equals(userId)) != null) {
            answer.addProperty("ispraise", 0);
            answer.addProperty("msg", "您已点赞");
            return answer;
        }
        JsonObject praise = new JsonObject();
        praise.addProperty("eventCommentId", id);
        praise.addProperty("userId", userId);
        request.store.add("commentPraises", praise);
        answer.addProperty("ispraise", 1);
        answer.addProperty("msg", "点赞成功");
        return answer;
    }

    private static JsonObject envelope(String msg, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", ApiServer.OK);
        json.addProperty("msg", msg);
        json.addProperty("now", System.currentTimeMillis());
        json.add("data", data);
        return json;
    }

    private Object events(ApiRequest request) {
        JsonArray all = new JsonArray();
        allEvents(request).forEach(all::add);
        return page(request, all, "list");
    }

    private JsonObject post(ApiRequest request) throws ApiError {
        JsonObject post = request.store.first("posts", Store.eq("postId", request.require("postId", "缺少动态")));
        if (post == null) {
            throw new ApiError(ApiServer.OK + 1, "该动态已被删除");
        }
        return post;
    }

    private Object detail(ApiRequest request) throws ApiError {
        return view(request, post(request));
    }

    private Object praise(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        JsonObject post = post(request);
        String postId = text(post, "postId");
        String userId = text(user, "userId");
        JsonObject praise = new JsonObject();
        praise.addProperty("postId", postId);
        praise.addProperty("userId", user.get("userId").getAsInt());
        praise.addProperty("userName", name(user));
        praise.addProperty("userAvatar", text(user, "avatar"));
        if (request.store.remove("postPraises", p -> text(p, "postId").equals(postId) && text(p, "userId").equals(userId)) == 0) {
            request.store.add("postPraises", praise);
        }
        return praise;
    }

    private Object comment(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError(ApiServer.OK + 1, "评论内容不能为空");
        }
        JsonObject post = post(request);
        long now = System.currentTimeMillis();
        JsonObject comment = new JsonObject();
        // one more than the newest, so an id is never given twice once a comment is deleted
        comment.addProperty("commentId", request.store.find("postComments", c -> true).stream()
                .mapToInt(c -> c.get("commentId").getAsInt()).max().orElse(0) + 1);
        comment.addProperty("postId", post.get("postId").getAsInt());
        comment.addProperty("forumId", post.get("forumId").getAsInt());
        comment.addProperty("userId", user.get("userId").getAsInt());
        comment.addProperty("userName", name(user));
        comment.addProperty("userAvatar", text(user, "avatar"));
        comment.addProperty("commentText", content);
        comment.addProperty("createTime", now);
        comment.addProperty("createTimeShow", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(now)));
        String replyTo = request.param("commentId");
        if (replyTo != null && !replyTo.isEmpty() && !"0".equals(replyTo)) {
            JsonObject target = request.store.first("postComments", Store.eq("commentId", replyTo));
            if (target != null) {
                comment.addProperty("replyToId", target.get("commentId").getAsInt());
                comment.addProperty("replyToUserId", target.get("userId").getAsInt());
                comment.addProperty("replyToUserName", text(target, "userName"));
            }
        }
        request.store.add("postComments", comment);
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        // newest first: the new comment leads the answer
        JsonArray all = view(request, post).getAsJsonArray("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            list.add(all.get(i));
        }
        answer.add("comments", list);
        answer.add("comment", commentAsSeen(request, user, post, comment));
        return answer;
    }
}
