// Stand-in for the app's back end: the neighbourhood posts ("dong tai") of the service tab — sending a post with its pictures or small video, the post lists, a post's detail, its comments and likes.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.Store;

/**
 * Posts are kept in the store ("posts"), newest first in the lists; a post's comments ("postComments")
 * and likes ("postPraises") are kept per post and user. A like on a post the user already liked
 * takes it back.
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

    private Object createPost(ApiRequest request) throws ApiError {
        JsonObject user = user(request);
        String content = request.param("content", "").trim();
        JsonArray attachment = new JsonArray();
        for (Map.Entry<String, String> file : request.files.entrySet()) {
            if (file.getKey().startsWith("upload") || file.getKey().startsWith("video")) {
                JsonObject pic = new JsonObject();
                String url = "http://127.0.0.1/files/" + file.getValue();
                pic.addProperty("imageUrl", url);
                pic.addProperty("smallImageUrl", url);
                pic.addProperty("middleImageUrl", url);
                attachment.add(pic);
            }
        }
        if (content.isEmpty() && attachment.size() == 0 && request.param("refId") == null && request.param("srcId") == null) {
            throw new ApiError(ApiServer.OK + 1, "内容不能为空");
        }
        long now = System.currentTimeMillis();
        JsonObject post = new JsonObject();
        post.addProperty("postId", request.store.find("posts", p -> true).size() + 1);
        post.addProperty("userId", user.get("userId").getAsInt());
        post.addProperty("userName", text(user, "nickName").isEmpty() ? text(user, "mobile") : text(user, "nickName"));
        post.addProperty("userAvatar", text(user, "avatar"));
        post.addProperty("content", content);
        post.addProperty("uuid", request.param("uuid", ""));
        post.addProperty("isShow", request.param("isShow", "1"));
        post.addProperty("source", request.intParam("source", 0));
        for (String name : new String[]{"shareTitle", "shareUrl", "sharePicture", "shareContent"}) {
            post.addProperty(name, request.param(name, ""));
        }
        post.add("attachment", attachment);
        post.addProperty("createTime", now);
        post.addProperty("createTimeShow", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(now)));
        post.addProperty("praiseNum", 0);
        post.addProperty("commentNum", 0);
        post.addProperty("canDelete", true);
        return request.store.add("posts", post);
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
            comments.add(c);
        }
        out.addProperty("praiseNum", praises.size());
        out.addProperty("ispraise", mine);
        out.add("vatarList", vatars);
        out.add("comments", comments);
        out.addProperty("commentNum", comments.size());
        return out;
    }

    private Object list(ApiRequest request, String userId) {
        List<JsonObject> posts = request.store.find("posts", p -> userId == null || text(p, "userId").equals(userId));
        JsonArray list = new JsonArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            list.add(view(request, posts.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.add("postList", list);
        answer.addProperty("totalCount", list.size());
        return answer;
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
        praise.addProperty("userName", text(user, "nickName"));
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
        comment.addProperty("commentId", request.store.find("postComments", c -> true).size() + 1);
        comment.addProperty("postId", post.get("postId").getAsInt());
        comment.addProperty("userId", user.get("userId").getAsInt());
        comment.addProperty("userName", text(user, "nickName"));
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
        comment.addProperty("canDelete", true);
        request.store.add("postComments", comment);
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement c : view(request, post).getAsJsonArray("comments")) {
            list.add(c);
        }
        answer.add("comments", list);
        answer.add("comment", comment);
        return answer;
    }
}
