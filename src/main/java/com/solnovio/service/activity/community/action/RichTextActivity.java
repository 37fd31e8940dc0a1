/*
 * Edits a rich-text description made of text and image blocks. The two bottom buttons add photos
 * from the gallery or the camera through FabuPartner, which inserts each photo and uploads it. The
 * title-bar button runs submit. Submit refuses while any image lacks an uploaded URL; otherwise it
 * converts the blocks to HTML, saves them through RichEditorDataPartner, and returns the saved url
 * and textId to the caller with setResult. meditList is a cached copy of the blocks: it is
 * restored from BeanCacheManager after startup and written back in onDestroy.
 */
package com.solnovio.service.activity.community.action;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.BeanCacheManager;
import com.solnovio.service.oldBean.RichEditSaveBean;
import com.solnovio.service.oldView.rechEditor.RichEditorDataPartner;
import com.solnovio.service.oldView.rechEditor.RichTextEditor;
import com.solnovio.service.oldView.rechEditor.RichTextEditor.EditData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RichTextActivity extends ActivityCommon {
    /**
     * These two extras carry the saved HTML's URL and id back to the caller.
     */
    public static final String KEY_ACTIVE_DETAIL_HTMLURL = "key_active_detail_htmlurl";
    public static final String KEY_ACTIVE_DETAIL_HTMLURL_ID = "key_active_detail_htmlurl_id";
    /**
     * Cache key shared by readObject in onInitStart and saveObject in onDestroy.
     */
    public static final String CACHE_NAME_RELEASE_RICH = "cache_name_release_rich";

    private static final int REQUEST_CODE_PICK_IMAGE = 1023;
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1022;
    private RichTextEditor editor;


    private View.OnClickListener btnListener;
    private View btn1;
    private View btn2;
    private File mCurrentPhotoFile;


    private static String PHOTO_DIR;
    /**
     * The limit is checked against the editor's total block count, text blocks included. For
     * example, with 3 blocks the gallery allows 5 - 3 = 2 more photos.
     */
    private static int MAX_NUM = 5;//最多选图片
    /**
     * Filled by dealEditData or replaced by the restored cache. onDestroy saves it, so the cache
     * holds the blocks from the last submit or restore.
     */
    public ArrayList<RichEditorDataPartner.CachEditData> meditList = new ArrayList<>();


    @Override
    protected int getRootViewResID() {
        return R.layout.service_rich_editor_main;
    }

    @Override
    public String bindTitleBarText() {
        return "活动描述";
    }

    @Override
    public void onCustomTitleBar(View rootView) {
        super.onCustomTitleBar(rootView);
        // Assumes the default title bar exists, which isShowTitleBar requests.
        TextView textView = getDefaultTitleBar().getTvRightTitle();
        ViewTools.VISIBLE(textView);
        ViewTools.setText(textView, "完成");
        textView.setOnClickListener((v) -> {
            submit();
        });
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //缓存及其处理
        RichEditorDataPartner.getInstance().filterResetDate();
        // Writes the list as it stood at the last submit or restore, then clears it in memory.
        BeanCacheManager.saveObject(this, meditList, CACHE_NAME_RELEASE_RICH);
        meditList.clear();
    }


    /**
     * 提交
     */
    private void submit() {
        List<EditData> editList = editor.buildEditData();
        dealEditData(editList);
    }


    private ArrayList<String> imageUrls = new ArrayList<>();


    /**
     * Resolves an uploaded URL for each image block and copies every block into meditList, then,
     * unless an image is still uploading, builds and saves the HTML.
     */
    protected void dealEditData(List<EditData> editList) {
        if (meditList != null) {
            meditList.clear();
        }


        boolean hasPendingImage = false;
        for (EditData itemData : editList) {
            RichEditorDataPartner.CachEditData data = new RichEditorDataPartner.CachEditData();
            if (itemData.imagePath != null) {
                // Fills in the uploaded URL. It stays null while the upload is pending or has
                // failed.
                itemData.url = RichEditorDataPartner.getInstance().isHaveUpdate(itemData.imagePath);
            }
            // Such an image has no url yet, so after the blocks are copied nothing is built or
            // saved.
            if (TextUtils.isEmpty(itemData.inputStr) && !TextUtils.isEmpty(itemData.imagePath) && itemData.url == null) {
                // The loop continues after this, so there is one toast per pending image and every
                // block is still copied into meditList for the cache.
                shortToast("还有图片没有上传完成");
                hasPendingImage = true;
            }


            data.imagePath = itemData.imagePath;
            data.inputStr = itemData.inputStr;
            data.url = itemData.url;
            meditList.add(data);
        }
        if (hasPendingImage) {
            return;
        }
        // Reached only when every image block has a URL.
        String richHtml = dateToHtml(editList);
        saveRichContent(richHtml);
    }

    private void saveRichContent(String richHtml) {
        // When offline, the screen stays open and nothing is sent.
        if (!NetUtils.isNetConnected()) {
            shortToast("网络不可用");
            return;
        }

        RichEditorDataPartner.getInstance().save(this, richHtml, "", new OnLoadListener<RichEditSaveBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                shortToast(errorMessage);
            }

            @Override
            public void onSuccess(RichEditSaveBean richStringUrlBean) {
                // The launching intent, with the two extras added, becomes the result, and the
                // screen then closes.
                Intent intent = getIntent();
                intent.putExtra(KEY_ACTIVE_DETAIL_HTMLURL, richStringUrlBean.url);
                intent.putExtra(KEY_ACTIVE_DETAIL_HTMLURL_ID, richStringUrlBean.textId);
                RichTextActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Text blocks are HTML-escaped with spaces turned into &nbsp;, then wrapped in <p>. Text wins
     * when a block has both text and url. Newlines become <br/> after joining, so "a b\nc" yields
     * "<p>a&nbsp;b<br/>c</p>". Escaped text is written back into editList.
     */
    private String dateToHtml(List<EditData> editList) {
        StringBuffer content = new StringBuffer();
        for (EditData itemData : editList) {

            if (itemData.inputStr != null) {
                //转义HTML，使空格回车正常显示! 这步骤是重要的
                itemData.inputStr = TextUtils.htmlEncode(itemData.inputStr).replace(" ", "&nbsp;");
                content.append("<p>" + itemData.inputStr + "</p>");
            } else if (itemData.url != null) {
                // A block with neither text nor url adds nothing.
                content.append("<img src=\"" + itemData.url + "\"><br/>");
            }
        }
        String body = content.toString();
        body = body.replace("\n", "<br/>");
        return body;
    }


    @Override
    public void onInitStart() {


        editor = findViewById(R.id.richEditor);
        // The editor must be found first, because FabuPartner keeps it as its insert target.
        fabuPartner = new FabuPartner(this, editor);
        btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == btn1.getId()) {
                    editor.hideKeyBoard();
                    if (editor.buildEditData().size() < MAX_NUM) {
                        // The gallery may return only as many photos as the remaining room:
                        // MAX_NUM minus the current block count.
                        fabuPartner.openSystermPic(MAX_NUM - editor.buildEditData().size(), false);
                    } else {
                        shortToast("图片最多上传5张");
                    }
                } else if (v.getId() == btn2.getId()) {
                    editor.hideKeyBoard();
                    if (editor.buildEditData().size() < MAX_NUM) {
                        // The camera adds one photo, so only the limit check is needed.
                        fabuPartner.openCamera(false);
                    } else {
                        shortToast("图片最多上传5张");
                    }
                }
            }
        };
        btn1 = findViewById(R.id.button1);
        btn2 = findViewById(R.id.button2);
        btn1.setOnClickListener(btnListener);
        btn2.setOnClickListener(btnListener);


        editor.setResetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view's tag holds the image path. processUpload either reuses a cached
                // URL or uploads again.
                String path = v.getTag().toString();
                fabuPartner.processUpload(path);
            }
        });

        // Posted so that it runs after onInitStart returns. Any failure, such as a read error or a
        // stored object of another type, is printed and the editor is left as it was.
        editor.getRootView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Object o = BeanCacheManager.readObject(RichTextActivity.this, CACHE_NAME_RELEASE_RICH);
                    if (o != null) {
                        meditList = (ArrayList<RichEditorDataPartner.CachEditData>) o;
                        editor.setEditData(meditList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created in onInitStart and bound to the editor.
     */
    private FabuPartner fabuPartner;

}
