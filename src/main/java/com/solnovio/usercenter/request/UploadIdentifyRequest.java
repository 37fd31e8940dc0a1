/*
 * Builds an encrypted JSON request body for uploading one side of a card image. The front and back
 * factories fill an Info with the custom id, the Base64 image, a side code and an MD5 signature
 * over those values. addRequestParams then turns Info into JSON with a hand-written adapter,
 * encrypts it with DESedeCoder and puts the result under the datami parameter.
 */
package com.solnovio.usercenter.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.Base64;
import com.dorvilin.base.utils.MD5;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.usercenter.util.DESedeCoder;

import java.io.File;
import java.io.IOException;

public class UploadIdentifyRequest extends BaseRequest {

    private static final String ENTRY_KEY = "YOUR_DESEDE_KEY_24_BYTES";
    private static final String KEY = "YOUR_SIGN_KEY";

    private Info info = new Info();

    public static UploadIdentifyRequest back(String customId, File file) {
        UploadIdentifyRequest param = new UploadIdentifyRequest();
        param.info.cardtype = "2"; //1:正面,2:反面
        param.info.customid = customId;
        param.info.imgdata = Base64.encode(file);
        // The signature is the MD5 of the sign key, customid, imgdata and cardtype joined in that
        // order with no separators, so any change to that order or to a field after this line
        // gives a different key.
        param.info.key = MD5.getMD5(String.format("%s%s%s%s", KEY, param.info.customid, param.info.imgdata, param.info.cardtype));
        return param;
    }

    public static UploadIdentifyRequest front(String customId, File file) {
        UploadIdentifyRequest param = new UploadIdentifyRequest();
        // Side code 1 is the front, the counterpart of code 2 in the back factory.
        param.info.cardtype = "1";
        param.info.customid = customId;
        param.info.imgdata = Base64.encode(file);
        param.info.key = MD5.getMD5(String.format("%s%s%s%s", KEY, param.info.customid, param.info.imgdata, param.info.cardtype));
        return param;
    }

    @Override
    public void addRequestParams(HttpRequestParams params) {
        try {
            params.isApplicationJson();
            GsonBuilder builder = new GsonBuilder();
            // The adapter writes exactly the four Info fields in a fixed order, so the JSON that
            // gets encrypted has a known layout.
            builder.registerTypeAdapter(Info.class, new InfoTypeAdapter());
            Gson gson = builder.create();
            String result = DESedeCoder.encode(gson.toJson(info), ENTRY_KEY);
            params.putParams("datami", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class Info {
        public String customid, imgdata, cardtype, key;
    }

    /**
     * Serializes Info as one flat JSON object with customid, imgdata, cardtype and key, in that
     * order.
     */
    public class InfoTypeAdapter extends TypeAdapter<Info> {

        @Override
        public void write(JsonWriter out, Info value) throws IOException {
            out.beginObject();
            out.name("customid").value(value.customid);
            out.name("imgdata").value(value.imgdata);
            out.name("cardtype").value(value.cardtype);
            out.name("key").value(value.key);
            out.endObject();
        }

        @Override
        public Info read(JsonReader in) {
            return null;
        }
    }

}
