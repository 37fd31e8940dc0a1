/*
 * Turns response text with a fixed envelope of code, msg, now, success and data into BaseBean or
 * BaseDataBean objects. org.json walks the envelope, and Gson maps the payload onto the caller's
 * class. BaseBean carries a list built from a JSON array, found either directly as data or under a
 * named key inside data. BaseDataBean carries one object, found the same two ways. Each bean
 * builder catches its own exceptions and returns what it managed to fill, and each threaded twin
 * does the same work on a new thread and passes the bean to an IJsonLoadListener.
 */
package com.solnovio.order.task;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solnovio.order.bean.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. Every call builds its own parser objects, so concurrent
 * calls share no state.
 */
public class JsonUtil {

    /**
     * 解析json数组
     *
     * @param json
     * @param clazz
     * @param datapararmsName data数据结构如果封装为所得参数入 stair 参数是stair的参数 tow是data下
     *                        获取数组参数的参数名 如获取stair对象，那么result为"stair"
     */
    public static <T> BaseBean<T> json(String json, Class<T> clazz, String datapararmsName) {
        // Starts from an empty bean so that on any failure the caller still gets an object: code
        // 0, msg null, now 0, success false and data null, unless later steps set them.
        BaseBean<T> news = new BaseBean<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Each envelope field is read in its own try, so a missing or mistyped field only
            // keeps its default and the rest still parse. For example, a response without "now"
            // still yields code, msg and success.
            try {
                news.code = jsonObject.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                news.msg = jsonObject.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                news.now = jsonObject.getLong("now");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                news.success = jsonObject.getBoolean("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 第一第二步获取的params数据是固定的
            String params = jsonObject.getString("data");
            // The data member is taken as text and parsed again as an object. Without a key name
            // nothing more is read and the list stays null, while a missing data member jumps to
            // the outer catch.
            if (!TextUtils.isEmpty(datapararmsName)) {
                JSONObject dataObject = new JSONObject(params);
                // Example: with data {"stair":[{"id":"1"},{"id":"2"}]} and key "stair", valueJson
                // holds the array text, and the loop below yields a list of two clazz objects.
                String valueJson = dataObject.getString(datapararmsName);
                if (!TextUtils.isEmpty(valueJson)) {
                    // 最后是解析最终数据的数组类
                    JsonArray array = new JsonParser().parse(valueJson).getAsJsonArray();
                    // If the named value is not a JSON array, getAsJsonArray has already thrown.
                    // The list is assigned only after every element converts, so one element Gson
                    // cannot map aborts the loop and data stays null, not partial.
                    List<T> list = new ArrayList<T>();
                    Gson gson = new Gson();
                    for (JsonElement custom : array) {
                        list.add(gson.fromJson(custom, clazz));
                    }
                    news.data = list;
                }
            }
        } catch (Exception e) {
            // Any failure after the envelope fields, such as a missing data member or key, lands
            // here. The fields already read are kept in the returned bean.
            e.printStackTrace();
            Log.e("错误===", e.toString());
        }
        return news;
    }

    /**
     * 异步解析jsonArray方式
     *
     * @param json
     * @param clazz
     * @param jsonLoadListener
     * @param type              回调的类别
     */
    public static <T> void jsonArrayAsyn(final String json, final Class<T> clazz,
            final IJsonLoadListener<T> jsonLoadListener, final String type) {
        // Parsing runs on a new plain Thread, so this method returns at once. The listener is
        // invoked on that background thread, not the main thread, so code that touches views must
        // post back itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseBean<T> news = new BaseBean<>();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    try {
                        news.code = jsonObject.getInt("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        news.msg = jsonObject.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        news.now = jsonObject.getLong("now");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        news.success = jsonObject.getBoolean("success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 第一第二步获取的params数据是固定的
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    // Reaching this line means getJSONArray found data to be an array. Otherwise
                    // the outer catch skipped this part and data stayed null.
                    List<T> list = new ArrayList<T>();
                    // The org.json array is written back to text and read again by Gson's parser
                    // so each element can be mapped with Gson.
                    JsonArray array = new JsonParser().parse(dataArray.toString()).getAsJsonArray();
                    Gson gson = new Gson();
                    for (JsonElement custom : array) {
                        // Each element converts in its own try, so a bad element is skipped rather
                        // than losing the list. Of three elements with the second unmappable, data
                        // gets two.
                        try {
                            list.add(gson.fromJson(custom, clazz));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    news.data = list;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the catch, so the listener is called on every outcome, even when
                // nothing parsed. It must not be null.
                jsonLoadListener.onCompleteArray(news, type);
            }
        }).start();
    }

    /**
     * 普通的json对象的解析方式 params是data参数名字 如 params: { "stair": [
     * {"id":"1","name":"家居家装"}}
     * 我想得到stair参数结构，则params为stair
     */
    public static <T> BaseDataBean<T> jsonObject(String json, Class<T> clazz, String datapararmsName) {
        // Handles the envelope the same way as json, but the named member inside data is mapped by
        // Gson to one clazz instance rather than a list.
        BaseDataBean<T> news = new BaseDataBean<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            try {
                news.code = jsonObject.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                news.msg = jsonObject.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                news.now = jsonObject.getLong("now");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                news.success = jsonObject.getBoolean("success");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 第一第二步获取的params数据是固定的
            String params = jsonObject.getString("data");
            // 如果是获取类别数组对象
            if (!TextUtils.isEmpty(datapararmsName)) {
                // Example: data {"user":{"id":"1"}} with key "user" gives news.data as one clazz
                // object with id "1". An empty key leaves data null.
                JSONObject dataObject = new JSONObject(params);
                String valueJson = dataObject.getString(datapararmsName);
                if (!TextUtils.isEmpty(valueJson)) {
                    Gson gson = new Gson();
                    news.data = gson.fromJson(valueJson, clazz);
                }
            }
        } catch (Exception e) {
            // This parser only logs, without printing a stack trace. news returns with whatever
            // fields were set before the failure.
            Log.e("错误===", e.toString());
        }
        return news;
    }

    /**
     * 普通的json对象的异步解析方式
     *
     * @param json
     * @param clazz
     * @param jsonLoadListener
     * @param type              回调的类型
     */
    public static <T> void jsonObjectAysn(final String json, final Class<T> clazz, final String datapararmsName,
            final IJsonLoadListener<T> jsonLoadListener, final String type) {
        // Threaded twin of jsonObject: the same steps run off the calling thread, and the result
        // goes to onComplete rather than onCompleteArray.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseDataBean<T> news = new BaseDataBean<>();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    try {
                        news.code = jsonObject.getInt("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        news.msg = jsonObject.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        news.now = jsonObject.getLong("now");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        news.success = jsonObject.getBoolean("success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 第一第二步获取的params数据是固定的
                    String params = jsonObject.getString("data");
                    // 如果是获取类别数组对象
                    if (!TextUtils.isEmpty(datapararmsName)) {
                        JSONObject dataObject = new JSONObject(params);
                        String valueJson = dataObject.getString(datapararmsName);
                        if (!TextUtils.isEmpty(valueJson)) {
                            Gson gson = new Gson();
                            news.data = gson.fromJson(valueJson, clazz);
                        }
                    }
                } catch (Exception e) {
                    Log.e("错误===", e.toString());
                }
                // Reached whether or not parsing failed, so the receiver must check data for null.
                jsonLoadListener.onComplete(news, type);
            }
        }).start();
    }

    /**
     * 解析简单的json对象 主要用于无data的数据 如 { "code": 1, "msg": "登录成功", "data": null,
     * "now": 1452850111 }
     */
    public static <T> T parseSimpleJsonObject(String json, Class<T> stringtype) {
        // Maps the whole text directly onto stringtype with no envelope handling. Gson errors on
        // malformed text are not caught here and reach the caller.
        Gson gson = new Gson();
        return gson.fromJson(json, stringtype);
    }

    //方式二：解析json数组
    public static <T> BaseBean<T> jsonArray(String json, Class<T> clazz) {
        // Synchronous form of jsonArrayAsyn: data must be an array at the top level with no named
        // key, and bad elements are skipped one at a time.
        BaseBean<T> res = new BaseBean<>();
        try {
            JSONObject jo = new JSONObject(json);

            try {
                res.code = jo.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                res.msg = jo.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                res.now = jo.getLong("now");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                res.success = jo.getBoolean("success");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 第一第二步获取的params数据是固定的
            JSONArray params = jo.getJSONArray("data");

                // Reached only when getJSONArray succeeded, so an empty array gives an empty list,
                // not null.
                List<T> list = new ArrayList<T>();
                JsonArray array = new JsonParser().parse(params.toString()).getAsJsonArray();
                Gson gson = new Gson();
                for (JsonElement custom : array) {
                    try {
                        list.add(gson.fromJson(custom, clazz));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                res.data = list;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("错误===", e.toString());
        }
        return res;
    }

    //方式三：解析data内的JSONObject对象
    public static <T> BaseDataBean<T> parseDataObject(String json, Class<T> clazz) {
        // Maps the data object itself, with no key inside it, to one clazz instance through
        // parseSimpleJsonObject.
        BaseDataBean<T> news = new BaseDataBean<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            try {
                news.code = jsonObject.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                news.msg = jsonObject.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                news.now = jsonObject.getLong("now");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                news.success = jsonObject.getBoolean("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getJSONObject throws when data is missing, null or an array, which leaves news.data
            // null.
            JSONObject params = jsonObject.getJSONObject("data");
            String data = params.toString();
            // The text of a JSONObject is at least "{}", so an empty data object still reaches
            // Gson and becomes a clazz instance with no fields set from JSON.
            if(!TextUtils.isEmpty(data)){
               news.data=  parseSimpleJsonObject(data,clazz);
            }
        } catch (Exception e){
            // Also catches Gson syntax errors raised through parseSimpleJsonObject, so this method
            // returns the bean instead of throwing.
            e.printStackTrace();
        }
        return news;
    }

    /**
     * 直接解析data内的JSONObject对象
     * @param json
     * @param clazz
     * @param jsonLoadListener
     * @param type              回调的类型
     */
    public static <T> void parseDataObjectAsyn(final String json, final Class<T> clazz,
                                               final IJsonLoadListener<T> jsonLoadListener, final String type) {
        //开启线程解析法
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Threaded twin of parseDataObject: it maps the data object directly and delivers
                // the bean to onComplete on the new thread.
                BaseDataBean<T> data = new BaseDataBean<>();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    try {
                        data.code = jsonObject.getInt("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        data.msg = jsonObject.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        data.now = jsonObject.getLong("now");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        data.success = jsonObject.getBoolean("success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 第一第二步获取的data数据是固定的
                    JSONObject params = jsonObject.getJSONObject("data");
                    // Reached only when data was an object. Otherwise the outer catch leaves
                    // data.data null.
                    String dataString = params.toString();
                    // 如果解析JSONObject对象
                    if (!TextUtils.isEmpty(dataString)) {
                        Gson gson = new Gson();
                        data.data = gson.fromJson(dataString, clazz);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("错误===", e.toString());
                }
                // Runs after the catch, so the listener hears back even when the envelope or data
                // failed to parse.
                jsonLoadListener.onComplete(data, type);
            }
        }).start();
    }

    /**
     * 异步解析jsonArray方式
     *
     * @param json
     * @param clazz
     * @param jsonLoadListener
     * @param type             回调的类别
     */
    public static <T> void json(final String json, final Class<T> clazz, final String params,
                                final IJsonLoadListener<T> jsonLoadListener, final String type) {
        // Threaded twin of the three-argument json: data is read as an object, the array under the
        // key params becomes the list, and the result goes to onCompleteArray on the new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseBean<T> news = new BaseBean<>();
                try {
                    JSONObject jo = new JSONObject(json);

                    try {
                        news.code = jo.getInt("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        news.msg = jo.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        news.now = jo.getLong("now");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        news.success = jo.getBoolean("success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 第一第二步获取的params数据是固定的
                    String data = jo.getString("data");

                    // 如果是获取类别数组对象
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject dataObject = new JSONObject(data);
                        String valueJson = dataObject.getString(params);
                        if (!TextUtils.isEmpty(valueJson)) {
                            JsonArray array = new JsonParser().parse(valueJson).getAsJsonArray();
                            List<T> list = new ArrayList<T>();
                            Gson gson = new Gson();
                            // As in the synchronous json, one unmappable element aborts the whole
                            // list, whereas jsonArrayAsyn skips such elements.
                            for (JsonElement custom : array) {
                                list.add(gson.fromJson(custom, clazz));
                            }
                            news.data = list;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("错误===", e.toString());
                }
                // Runs after the catch, so the listener is called on every outcome with whatever
                // fields were filled.
                jsonLoadListener.onCompleteArray(news, type);
            }
        }).start();
    }
}
