/*
 * Unpacks server replies shaped as an envelope with code, msg, now, success and data fields into
 * BaseBean holders for list payloads or BaseDataBean holders for single payloads. Each envelope
 * field is read in its own try block, so a missing or mistyped field is only printed and the other
 * fields still fill in. The data field is then mapped with Gson to the caller's class, either
 * taken straight from data or from its child named by typeName. Each envelope parser has a variant
 * that runs on a new thread and passes the holder and the caller's tag to an IJsonLoadListener
 * from that thread, even after a failure. parseSimpleJsonObject skips the envelope and maps the
 * text with Gson alone.
 */
package com.solnovio.service.oldutils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solnovio.service.iinterface.IJsonLoadListener;
import com.solnovio.service.oldBean.BaseBean;
import com.solnovio.service.oldBean.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Background form of the three-argument json: a new thread parses the envelope and the array
     * under typeName, then calls onCompleteArray on that same thread, so any UI work in the
     * listener must move to the main thread itself.
     */
    public static <T> void json(final String json, final Class<T> clz,
            final String typeName, final IJsonLoadListener<T> jsonLoadListener,
            final String requestParseTag) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Created before parsing so the listener always receives a holder, filled only as
                // far as parsing got.
                BaseBean<T> beanBase = new BaseBean<T>();
                try {
                    JSONObject jb = new JSONObject(json);
                    // For input {"code":0}, only code is set; msg, now and success keep their
                    // defaults, and each failed read prints a stack trace.
                    try {
                        beanBase.code = jb.getInt("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.msg = jb.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.now = jb.getLong("now");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.success = jb.getBoolean("success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // getString returns a nested object as its JSON text, which is reopened below;
                    // if data is absent this throws, and the outer catch leaves data unset.
                    String data = jb.getString("data");
                    // With an empty or null typeName nothing is mapped, and only the envelope
                    // fields come back.
                    if (!TextUtils.isEmpty(typeName)) {
                        // Example: for data {"items":[{...},{...}]} and typeName "items", typedata
                        // is the array text, and each of its two elements becomes one clz
                        // instance, giving a list of two.
                        String typedata = new JSONObject(data)
                                .getString(typeName);
                        if (!TextUtils.isEmpty(typedata)) {
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(typedata)
                                    .getAsJsonArray();
                            List<T> beans = new ArrayList<T>();
                            Gson gson = new Gson();
                            // No per-element catch here: one element Gson cannot map ends the
                            // loop, and data stays unset instead of holding a partial list.
                            for (JsonElement bean : jsonArray) {
                                beans.add((T) gson.fromJson(bean, clz));
                            }
                            beanBase.data = beans;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("错误===", e.toString());
                }
                // Runs after the catch, so failed parses reach the listener too.
                jsonLoadListener.onCompleteArray(beanBase, requestParseTag);
            }
        }).start();
    }

    /**
     * Synchronous parser for an envelope whose data is itself a JSON array; it returns the holder
     * instead of calling back.
     */
    public static <T> BaseBean<T> jsonArray(final String json, Class<T> clz) {
        BaseBean<T> beanBase = new BaseBean<T>();
        try {
            JSONObject jb = new JSONObject(json);
            try {
                beanBase.code = jb.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.msg = jb.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.now = jb.getLong("now");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.success = jb.getBoolean("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Throws when data is missing or is not an array, which skips the whole list so data
            // stays unset.
            JSONArray data = jb.getJSONArray("data");

            List<T> beans = new ArrayList<T>();

            JsonParser parser = new JsonParser();
            // The org.json array is turned back into text so that Gson's parser can walk it as a
            // JsonArray.
            JsonArray jsonArray = parser.parse(data.toString()).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement bean : jsonArray) {
                // Each element is mapped in its own try, so a bad one is skipped: three elements
                // with one unmappable give a list of two.
                try {
                    beans.add((T) gson.fromJson(bean, clz));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            beanBase.data = beans;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("错误===", e.toString());
        }
        return beanBase;
    }

    /**
     * Same parse as jsonArray, but on a new thread; the result goes to onCompleteArray on that
     * thread, and failures are only printed, not sent to Log.
     */
    public static <T> void jsonArrayAsyn(final String json, final Class<T> clz,
            final IJsonLoadListener<T> jsonLoadListener, final String requestParseTag) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                BaseBean<T> beanBase = new BaseBean<T>();
                try {
                    JSONObject jb = new JSONObject(json);
                    try {
                        beanBase.code = jb.getInt("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.msg = jb.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.now = jb.getLong("now");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.success = jb.getBoolean("success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONArray data = jb.getJSONArray("data");

                    List<T> beans = new ArrayList<T>();

                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(data.toString()).getAsJsonArray();
                    Gson gson = new Gson();
                    for (JsonElement bean : jsonArray) {
                        try {
                            beans.add((T) gson.fromJson(bean, clz));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    beanBase.data = beans;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called after the catch, so the listener gets a holder even when data was missing
                // or was not an array.
                jsonLoadListener.onCompleteArray(beanBase, requestParseTag);

            }
        }).start();

    }

    /**
     * Synchronous single-object parser: data is treated as an object, and its child named typeName
     * is mapped to one clz instance.
     */
    public static <T> BaseDataBean<T> jsonObject(final String json,
            final Class<T> clz, final String typeName) {
        BaseDataBean<T> beanBase = new BaseDataBean<T>();
        try {
            JSONObject jb = new JSONObject(json);
            try {
                beanBase.code = jb.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.msg = jb.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.now = jb.getLong("now");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.success = jb.getBoolean("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String data = jb.getString("data");
            if (!TextUtils.isEmpty(typeName)) {
                // Example: data {"user":{...}} with typeName "user" maps the inner object; a
                // missing key throws, and only Log records it, leaving data unset.
                String typedata = new JSONObject(data).getString(typeName);
                if (!TextUtils.isEmpty(typedata)) {
                    Gson gson = new Gson();
                    beanBase.data = gson.fromJson(typedata, clz);
                }
            }
        } catch (Exception e) {
            Log.e("错误===", e.toString());
        }
        return beanBase;

    }

    /**
     * Background form of jsonObject; the holder goes to onComplete, not onCompleteArray, on the
     * new thread, whether or not parsing succeeded.
     */
    public static <T> void jsonObjectAysn(final String json,
            final Class<T> clz, final String typeName, final IJsonLoadListener<T> jsonLoadListener,
            final String requestParseTag) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                BaseDataBean<T> beanBase = new BaseDataBean<T>();
                try {
                    JSONObject jb = new JSONObject(json);
                    try {
                        beanBase.code = jb.getInt("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.msg = jb.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.now = jb.getLong("now");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.success = jb.getBoolean("success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String data = jb.getString("data");
                    if (!TextUtils.isEmpty(typeName)) {
                        String typedata = new JSONObject(data).getString(typeName);
                        if (!TextUtils.isEmpty(typedata)) {
                            Gson gson = new Gson();
                            beanBase.data = gson.fromJson(typedata, clz);
                        }
                    }
                } catch (Exception e) {
                    Log.e("错误===", e.toString());
                }
                jsonLoadListener.onComplete(beanBase, requestParseTag);
            }
        }).start();

    }

    /**
     * Maps the data object itself to clz with no typeName step; if data is missing or is not a
     * JSON object, getJSONObject throws and data stays unset.
     */
    public static <T> BaseDataBean<T> parseDataObject(String json, Class<T> clz) {
        BaseDataBean<T> beanBase = new BaseDataBean<T>();
        try {
            JSONObject jb = new JSONObject(json);
            try {
                beanBase.code = jb.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.msg = jb.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.now = jb.getLong("now");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.success = jb.getBoolean("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject data = jb.getJSONObject("data");
            if (!TextUtils.isEmpty(data.toString())) {
                Gson gson = new Gson();
                beanBase.data = gson.fromJson(data.toString(), clz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beanBase;
    }

    /**
     * Background form of parseDataObject that reports through onComplete on the new thread after
     * printing and logging any failure.
     */
    public static <T> void parseDataObjectAsyn(final String json, final Class<T> clz,
            final IJsonLoadListener<T> jsonLoadListener, final String requestParseTag) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                BaseDataBean<T> beanBase = new BaseDataBean<T>();
                try {
                    JSONObject jb = new JSONObject(json);
                    try {
                        beanBase.code = jb.getInt("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.msg = jb.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.now = jb.getLong("now");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        beanBase.success = jb.getBoolean("success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject data = jb.getJSONObject("data");
                    if (!TextUtils.isEmpty(data.toString())) {
                        Gson gson = new Gson();
                        beanBase.data = gson.fromJson(data.toString(), clz);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("错误===", e.toString());
                }
                jsonLoadListener.onComplete(beanBase, requestParseTag);
            }
        }).start();

    }

    /**
     * Maps the whole text straight to clz with no envelope and no catch, so Gson parse errors
     * reach the caller; Gson returns null for null or empty input.
     */
    public static <T> T parseSimpleJsonObject(String json, Class<T> clz) {
        Gson gson = new Gson();
        T data = gson.fromJson(json, clz);
        return data;

    }

    /**
     * Synchronous form of the five-argument json: returns a BaseBean whose data list comes from
     * the array under data.typeName, or holds only the envelope fields when typeName is empty.
     */
    public static <T> BaseBean<T> json(final String json, final Class<T> clz,
            final String typeName) {
        BaseBean<T> beanBase = new BaseBean<T>();
        try {
            JSONObject jb = new JSONObject(json);
            try {
                beanBase.code = jb.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.msg = jb.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.now = jb.getLong("now");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                beanBase.success = jb.getBoolean("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String data = jb.getString("data");
            if (!TextUtils.isEmpty(typeName)) {
                String typedata = new JSONObject(data).getString(typeName);
                if (!TextUtils.isEmpty(typedata)) {
                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(typedata).getAsJsonArray();
                    List<T> beans = new ArrayList<T>();
                    Gson gson = new Gson();
                    // As in the background form, an unmappable element ends the loop and leaves
                    // data unset.
                    for (JsonElement bean : jsonArray) {
                        beans.add((T) gson.fromJson(bean, clz));
                    }
                    beanBase.data = beans;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("错误===", e.toString());
        }
        return beanBase;
    }

}
