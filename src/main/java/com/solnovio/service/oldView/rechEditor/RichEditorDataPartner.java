/*
 * Process-wide registry of rich editor images, keyed by the image path the editor passes in.
 * richImagDatas holds the images of the current editing pass, with their upload URL and status
 * views. filterResetDate drops the images without a URL, detaches the views and moves the rest
 * into richImagDatasAll, which isHaveUpdate and isContainInStore consult later. upload and save
 * build request parameters and pass them to AsyncDataCenter with the caller's listener.
 */
package com.solnovio.service.oldView.rechEditor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.service.R;
import com.solnovio.service.http.AsyncDataCenter;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RichEditorDataPartner {
    /**
     * Entries of the current pass; an empty netUrl means no upload URL is known yet for that
     * image.
     */
    public Map<String, RichText> richImagDatas;
    /**
     * Entries kept from earlier passes by filterResetDate, with view references cleared; emptied
     * by clearData.
     */
    public Map<String, RichText> richImagDatasAll;

    private RichEditorDataPartner() {
        richImagDatas = new ConcurrentHashMap<>();
        richImagDatasAll = new ConcurrentHashMap<>();
    }

    /**
     * Holder class: the instance is created the first time getInstance touches it, and class
     * initialization makes that creation happen once.
     */
    private static class GetInstance {
        private static RichEditorDataPartner instance = new RichEditorDataPartner();
    }

    public static RichEditorDataPartner getInstance() {
        return GetInstance.instance;
    }

    public void putData(String key, String netUrl) {
        // A null URL is stored as empty, so it reads as not uploaded wherever TextUtils.isEmpty is
        // checked.
        netUrl = (netUrl == null) ? "" : netUrl;
        // An existing entry is updated in place, so views bound by the other putData stay
        // attached.
        RichText richText = richImagDatas.get(key);
        if (richText == null) {
            richText = new RichText();
            richText.netUrl = netUrl;
            richImagDatas.put(key, richText);
        } else {
            richText.netUrl = netUrl;
            richImagDatas.put(key, richText);
        }
    }

    public void putData(Context context, String key, TextView textView, TextView refreshText) {
        if (textView == null) {
            return;
        }
        RichText richText = richImagDatas.get(key);
        if (richText == null) {
            richText = new RichText();
        }
        richText.textView = textView;
        richText.refreshText = refreshText;
        richImagDatas.put(key, richText);
        //开始设置上传状态
        if (TextUtils.isEmpty(richText.netUrl)) {
            // The status follows the stored URL: an empty one shows the failure text in red with
            // the retry view visible, otherwise the success text is shown with retry hidden.
            textView.setTextColor(context.getResources().getColor(R.color.red_text_color));
            textView.setText("上传失败");
            refreshText.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.indicator_selector_color));
            textView.setText("上传成功");
            refreshText.setVisibility(View.INVISIBLE);
        }
    }


    public String isHaveUpdate(String key) {
        String imUrl = null;
        // The current pass wins over the store; returns null when neither holds a non-empty URL
        // for the key.
        if (richImagDatas.get(key) != null && !TextUtils.isEmpty(richImagDatas.get(key).netUrl)) {
            return richImagDatas.get(key).netUrl;
        }
        if (richImagDatasAll.get(key) != null && !TextUtils.isEmpty(richImagDatasAll.get(key).netUrl)) {
            return richImagDatasAll.get(key).netUrl;
        }
        return imUrl;
    }

    public void removeData(String key) {
        richImagDatas.remove(key);
    }

    public void clearData() {
        richImagDatas.clear();
        richImagDatasAll.clear();
    }


    //清除视图引用，去除未上传成功的项，其余并入全部集合后清空待上传集合
    public void filterResetDate() {
        // ConcurrentHashMap iterators are weakly consistent, so removing entries while iterating
        // does not throw.
        Iterator<Map.Entry<String, RichText>> iterator = richImagDatas.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RichText> next = iterator.next();
            RichText richText = next.getValue();
            richText.textView = null;
            richText.refreshText = null;
            if (TextUtils.isEmpty(richText.netUrl)) {
                richImagDatas.remove(next.getKey());
            }
        }
        // Surviving entries overwrite store entries with the same key, then the current map is
        // emptied.
        richImagDatasAll.putAll(richImagDatas);
        richImagDatas.clear();
    }

    public boolean isContainInStore(String key) {
        return richImagDatasAll.containsKey(key);
    }

    /**
     * True for an empty current map; false as soon as one entry has no URL.
     */
    public boolean isAllUpdateSuccess() {
        Set<Map.Entry<String, RichText>> entries = richImagDatas.entrySet();
        for (Map.Entry<String, RichText> next : entries) {
            if (TextUtils.isEmpty(next.getValue().netUrl)) {
                return false;
            }
        }
        return true;
    }

    public TextView getRichText(String key) {
        if (richImagDatas.get(key) != null) {
            return richImagDatas.get(key).textView;
        }
        return null;
    }

    public TextView getRichRefreshText(String key) {
        if (richImagDatas.get(key) != null) {
            return richImagDatas.get(key).refreshText;
        }
        return null;
    }

    /**
     * Returns the live store map, not a copy, so changes made by callers affect this registry.
     */
    public Map<String, RichText> getImagStoreDatas() {
        return richImagDatasAll;
    }

    public static class RichText {
        public String netUrl;
        public TextView textView;
        public TextView refreshText;
    }


    /**
     * Serializable cache record read by RichTextEditor.setEditData: inputStr for a text block, or
     * imagePath with an optional url for an image.
     */
    public static class CachEditData implements Serializable {
        public String url;
        public String inputStr;
        public String imagePath;
    }


    /**
     * 上传图片
     */
    public  void upload(ActivityCommon context, String docid, String picid, String path, OnLoadListener listener) {
        SimpleRequest simpleRequest = new SimpleRequest();
        // docid and picid are sent only when non-empty; the file always goes under the field name
        // "upload".
        if (!TextUtils.isEmpty(docid)) {
            simpleRequest.put("docid", docid);
        }
        if (!TextUtils.isEmpty(picid)) {
            simpleRequest.put("picid", picid);
        }
        simpleRequest.putFile("upload", path);
        AsyncDataCenter.actionEditorUploadImag(context,simpleRequest,listener);
    }

    public  void save(ActivityCommon context,String content, String docId, OnLoadListener onLoadListener){
        SimpleRequest request = new SimpleRequest();
        // Unlike upload, both fields are put even when empty or null.
        request.put("docid", docId);
        request.put("content", content);
        AsyncDataCenter.actionEditorSave(context,request,onLoadListener);
    }
}
