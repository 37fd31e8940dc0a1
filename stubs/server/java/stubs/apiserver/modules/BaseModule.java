// Stand-in for the app's back end: the paths the base part (com.solnovio.plank / common) calls.
package stubs.apiserver.modules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.RawJson;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/**
 * The org notice of each main page (seed: data/notices.json) and closing it, the
 * customer-service token (client: data/kefu.json) and the upload of open-door records.
 */
public class BaseModule implements Module {
    public static final String API = "/jyo2o_web/";

    @Override
    public void register(ApiServer server) {
        server.register(API + "app/auth/notice/getOrgNotice.json", this::getOrgNotice);
        server.register(API + "app/auth/notice/cancleOrgNotice.json", this::cancleOrgNotice);
        server.register("/auth/oauth/token", this::kefuToken);
        server.register(API + "app/auth/opendoor/saveopenrecordbat.json", this::saveOpenRecords);
    }

    /**
     * The first notice for the page (recordId) and the caller's org that the caller has not
     * closed; an empty object when there is none.
     */
    private Object getOrgNotice(ApiRequest request) {
        String recordId = request.param("recordId", "");
        String orgId = request.param("orgId", "");
        String owner = request.owner();
        Store store = request.store;
        for (JsonElement element : Seed.list("notices")) {
            JsonObject notice = element.getAsJsonObject();
            String noticeOrg = notice.get("orgId").getAsString();
            if (!notice.get("recordId").getAsString().equals(recordId)
                    || !("*".equals(noticeOrg) || noticeOrg.equals(orgId))) {
                continue;
            }
            String noticeId = notice.get("noticeId").getAsString();
            if (store.first("closedNotices", r -> r.get("owner").getAsString().equals(owner)
                    && r.get("noticeId").getAsString().equals(noticeId)) != null) {
                continue;
            }
            JsonObject answer = notice.deepCopy();
            answer.remove("orgId");
            answer.remove("recordId");
            return answer;
        }
        return new JsonObject();
    }

    private Object cancleOrgNotice(ApiRequest request) throws ApiError {
        String noticeId = request.require("noticeId", "公告不存在");
        JsonObject closed = new JsonObject();
        closed.addProperty("owner", request.owner());
        closed.addProperty("noticeId", noticeId);
        request.store.add("closedNotices", closed);
        return "";
    }

    /**
     * OAuth-style token: the client must send HTTP Basic with the id and secret of data/kefu.json.
     * Answers outside the envelope, as a token service does.
     */
    private Object kefuToken(ApiRequest request) {
        JsonObject client = Seed.load("kefu").getAsJsonObject();
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (client.get("clientId").getAsString() + ":" + client.get("clientSecret").getAsString())
                        .getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(request.header("Authorization"))) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 401);
            error.addProperty("msg", "客户端认证失败");
            return new RawJson(401, error);
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("token_type", "bearer");
        token.addProperty("expires_in", client.get("expiresIn").getAsInt());
        JsonObject record = token.deepCopy();
        record.addProperty("userId", request.param("userId", ""));
        request.store.add("kefuTokens", record);
        return new RawJson(token);
    }

    /** Stores one batch of open-door records of the org. */
    private Object saveOpenRecords(ApiRequest request) throws ApiError {
        JsonObject record = new JsonObject();
        record.addProperty("owner", request.owner());
        record.addProperty("orgId", request.require("orgId", "没有小区信息"));
        for (String field : new String[]{"doorCodes", "visitor", "openTimes", "openstate", "operationtype", "openType"}) {
            record.addProperty(field, request.param(field, ""));
        }
        request.store.add("openDoorRecords", record);
        return "";
    }
}
