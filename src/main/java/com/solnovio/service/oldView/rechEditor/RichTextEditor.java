/*
 * A vertical scrolling editor whose single LinearLayout child holds EditText blocks and image
 * blocks in document order. Inserting an image splits the focused EditText at the cursor. Deleting
 * an image, by its close button or by backspace at the start of the following EditText, removes
 * the block, and when the removal animation ends the EditTexts that became neighbours are joined.
 * Each image block registers its upload status views with RichEditorDataPartner under the image
 * path, and removal drops that entry. setEditData rebuilds the blocks from cached data and
 * buildEditData exports them in order.
 */
package com.solnovio.service.oldView.rechEditor;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnovio.service.R;
import com.solnovio.service.oldView.DataImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的富文本编辑器
 */
@SuppressLint({"NewApi", "InflateParams"})
public class RichTextEditor extends ScrollView {

    private static final int EDIT_PADDING = 20; // edittext常规padding是20dp
    private static final int EDIT_FIRST_PADDING_TOP = 0; // 第一个EditText的paddingTop值
    // Tags start at 1 and rise by one for each created block; text and image blocks share the
    // counter.
    private int viewTagIndex = 1; // 新生的view都会打一个tag，对每个view来说，这个tag是唯一的。
    private LinearLayout allLayout; // 这个是所有子view的容器，scrollView内部的唯一一个ViewGroup
    private LayoutInflater inflater;
    private OnClickListener btnListener; // 图片右上角红叉按钮监听器
    private OnClickListener btnRefreshListener;
    private OnKeyListener keyListener; // 所有EditText的软键盘监听器
    private OnFocusChangeListener focusListener; // 所有EditText的焦点监听listener
    // Updated by the focus listener, by merges and by setEditData; insertImage splits this
    // EditText and hideKeyBoard uses its window token.
    private EditText lastFocusEdit; // 最近被聚焦的EditText
    private LayoutTransition mTransitioner; // 只在图片View添加或remove时，触发transition动画
    // Written by onImageCloseClick and read by mergeEditText when the removal animation ends;
    // after the removal it is the index of the block that followed the image.
    private int disappearingImageIndex = 0; // 当有图片要删除时，需要暂时保存当前图片的下标。


    private Context context;

    // Chains to the three-argument constructor, which builds the layout and the first EditText.
    public RichTextEditor(Context context) {
        this(context, null);
        this.context = context;
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    // Builds the container and the listeners that every later block reuses, and starts with one
    // empty EditText that is also lastFocusEdit, so insertImage always has a target.
    public RichTextEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        inflater = LayoutInflater.from(context);
        // 1. 初始化allLayout
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        allLayout.setBackgroundColor(Color.WHITE);
        setupLayoutTransitions();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(allLayout, params);

        // 2. 初始化键盘退格结听
        // 主要用来处理点击回删按钮时，view的一些列合并操作
        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down of the delete key is handled; returning false still lets the
                // EditText process the key itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    onBackspacePress(edit);
                }
                return false;
            }
        };

        // 3. 图片叉掉处理
        btnListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button sits directly inside the image RelativeLayout, so its parent is
                // the whole block to remove.
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                onImageCloseClick(parentView);
            }
        };


        // 4. 焦点改变的时候，整理数据
        focusListener = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Losing focus changes nothing, so lastFocusEdit keeps the last EditText that
                    // had focus even after focus leaves the editor.
                    lastFocusEdit = (EditText) v;
                }
            }
        };
        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        EditText firstEdit = createEditText();
        allLayout.addView(firstEdit, firstEditParam);
        lastFocusEdit = firstEdit;
    }


    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt 光标所在的文本输入框
     */
    private void onBackspacePress(EditText editTxt) {
        int startSelection = editTxt.getSelectionStart();
        // 只有在光标已经顶到文本输入框的最前方，在判定是否删除之前的图片，或两个View合并
        if (startSelection == 0) {
            int editIndex = allLayout.indexOfChild(editTxt);
            View preView = allLayout.getChildAt(editIndex - 1); // 如果editIndex-1<0,
            // 则返回的是null
            if (null != preView) {
                // An image just above is removed the same way as by its close button, so its data
                // entry is dropped and the merge runs after the animation.
                if (preView instanceof RelativeLayout) {
                    // 光标EditText的上一个view对应的是图片
                    onImageCloseClick(preView);
                } else if (preView instanceof EditText) {
                    // 光标EditText的上一个view对应的还是文本框EditText
                    String currentText = editTxt.getText().toString();
                    EditText preEdit = (EditText) preView;
                    String preText = preEdit.getText().toString();

                    // 合并文本view时，不需要transition动画
                    allLayout.setLayoutTransition(null);
                    // With the transition off, no disappearing end event fires, so mergeEditText
                    // does not run for this text merge.
                    allLayout.removeView(editTxt);
                    allLayout.setLayoutTransition(mTransitioner); // 恢复transition动画

                    // 文本合并
                    preEdit.setText(preText + currentText);
                    preEdit.requestFocus();
                    // The cursor lands at the join: previous text "ab" and current text "cd"
                    // become "abcd" with the cursor at 2.
                    preEdit.setSelection(preText.length(), preText.length());
                    lastFocusEdit = preEdit;
                }
            }
        }
    }

    /**
     * 处理图片叉掉的点击事件
     *
     * @param view 整个Image对应的relativeLayout view
     */
    private void onImageCloseClick(View view) {
        // Ignored while a transition is running, so a second close cannot overwrite
        // disappearingImageIndex before the pending merge reads it.
        if (!mTransitioner.isRunning()) {
            disappearingImageIndex = allLayout.indexOfChild(view);
            DataImageView bitmapView = view.findViewById(R.id.edit_imageView);
            // The image path is the key the block was registered under in addImageViewAtIndex.
            String key = bitmapView.getAbsolutePath();
            RichEditorDataPartner.getInstance().removeData(key);
            // Removing with the transition on starts the disappearing animation whose end calls
            // mergeEditText.
            allLayout.removeView(view);
        }
    }

    /**
     * 合并被删除图片前后相邻的两个EditText
     */
    private void mergeEditText() {
        // After the removal, the image's former neighbours sit at disappearingImageIndex - 1 and
        // disappearingImageIndex; getChildAt returns null when an index is out of range.
        View preView = allLayout.getChildAt(disappearingImageIndex - 1);
        View nextView = allLayout.getChildAt(disappearingImageIndex);
        if (preView != null && preView instanceof EditText && nextView != null
                && nextView instanceof EditText) {
            Log.d("DevTest", "合并EditText");
            EditText preEdit = (EditText) preView;
            EditText nextEdit = (EditText) nextView;
            String preText = preEdit.getText().toString();
            String nextText = nextEdit.getText().toString();
            // A newline keeps the paragraphs apart: "ab" and "cd" give "ab\ncd", while an empty
            // following EditText simply disappears and leaves "ab".
            String mergeText = nextText.length() > 0 ? preText + "\n" + nextText : preText;

            // The transition is off while nextEdit is removed, so this removal does not fire
            // endTransition and merge again.
            allLayout.setLayoutTransition(null);
            allLayout.removeView(nextEdit);
            preEdit.setText(mergeText);
            preEdit.requestFocus();
            preEdit.setSelection(preText.length(), preText.length());
            allLayout.setLayoutTransition(mTransitioner);
        }
    }

    /**
     * 隐藏小键盘
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
    }

    /**
     * 根据绝对路径添加view
     *
     * @param imagePath
     */
    public void insertImage(String imagePath) {
        // Scales the file to about a third of the current editor width before inserting it at the
        // cursor; a file that cannot be decoded yields null and nothing is inserted.
        insertImage(getScaledBitmap(imagePath, getWidth()), imagePath);
    }

    /**
     * 根据绝对路径添加view
     *
     * @param imagePath
     */
    public void insertImageOrder(String imagePath) {
        // Appends the image at the end rather than at the cursor; setEditData uses it to rebuild
        // blocks in order.
        insertImageOrder(getScaledBitmap(imagePath, getWidth()), imagePath);
    }

    /**
     * 插入一张图片
     *
     * @param bitmap
     */
    private void insertImage(Bitmap bitmap, String imagePath) {
        if (bitmap == null) {
            return;
        }
        String lastEditStr = lastFocusEdit.getText().toString();
        int cursorIndex = lastFocusEdit.getSelectionStart();
        // Text before the cursor, trimmed; if it is blank the image goes above the whole EditText
        // and that text is left untouched.
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = allLayout.indexOfChild(lastFocusEdit);

        if (lastEditStr.length() == 0 || editStr1.length() == 0) {
            // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入图片，并且EditText下移即可
            addImageViewAtIndex(lastEditIndex, bitmap, imagePath, false);
        } else {
            // 如果EditText非空且光标不在最顶端，则需要添加新的imageView并添加一个EditText
            lastFocusEdit.setText(editStr1);
            // Example: "hello world" with the cursor at 5 leaves "hello" here and gives "world" to
            // a new EditText, with the image between them; trimming drops the space at the split.
            String editStr2 = lastEditStr.substring(cursorIndex).trim();
            EditText editText2 = null;
            // A new EditText is added when text follows the cursor or when this EditText is the
            // last block, so an image inserted at the end always has an EditText after it.
            if (allLayout.getChildCount() - 1 == lastEditIndex
                    || editStr2.length() > 0) {
                editText2 = addEditTextAtIndex(lastEditIndex + 1, editStr2, false);
            }
            // The image targets the slot right after the split EditText; because its view is added
            // 200 ms later, it lands in front of editText2, which holds that slot now.
            lastEditIndex += 1;
            addImageViewAtIndex(lastEditIndex, bitmap, imagePath, false);
            if (editText2 != null) {
                editText2.requestFocus();
                editText2.setSelection(editStr2.length(), editStr2.length());
            } else {
                lastFocusEdit.requestFocus();
                lastFocusEdit.setSelection(editStr1.length(), editStr1.length());
            }
        }
        hideKeyBoard();
    }

    /**
     * 插入一张图片
     *
     * @param bitmap
     */
    private void insertImageOrder(Bitmap bitmap, String imagePath) {
        if (bitmap == null) {
            return;
        }
        // Index 0 is not used, because with flag true addImageViewAtIndex appends immediately.
        addImageViewAtIndex(0, bitmap, imagePath, true);
        hideKeyBoard();
    }

    /**
     * 生成文本输入框
     */
    private EditText createEditText() {
        EditText editText = (EditText) inflater.inflate(R.layout.service_rich_edit_item1,
                allLayout, false);
        // Every EditText shares the same key and focus listeners, so backspace merging and focus
        // tracking work for blocks added later.
        editText.setOnKeyListener(keyListener);
        editText.setTag(viewTagIndex++);
        editText.setOnFocusChangeListener(focusListener);

        return editText;
    }

    /**
     * 生成图片View
     */
    private RelativeLayout createImageLayout() {
        // Inflated with no parent, so the root's layout attributes are dropped and addView later
        // supplies default params.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.service_richi_edit_imageview, null);
        layout.setTag(viewTagIndex++);
        View closeView = layout.findViewById(R.id.image_close);
        closeView.setTag(layout.getTag());
        closeView.setOnClickListener(btnListener);
        return layout;
    }

    /**
     * 在特定位置插入EditText
     *
     * @param index   位置
     * @param editStr EditText显示的文字
     * @return 生成的EditText
     */
    private EditText addEditTextAtIndex(final int index, String editStr, Boolean flag) {
        EditText editText2 = createEditText();
        editText2.setText(editStr);

        // 请注意此处，EditText添加、或删除不触动Transition动画
        allLayout.setLayoutTransition(null);
        // flag true appends at the end; otherwise the EditText goes in at index at once, without
        // the delay that image blocks get.
        if (flag) {
            allLayout.addView(editText2);
        } else {
            allLayout.addView(editText2, index);
        }
        allLayout.setLayoutTransition(mTransitioner); // remove之后恢复transition动画
        return editText2;
    }

    /**
     * 在末尾插入EditText
     *
     * @param index   未使用
     * @param editStr EditText显示的文字
     * @return 生成的EditText
     */
    private EditText addEditTextAtIndexOrder(final int index, String editStr) {
        EditText editText2 = createEditText();
        editText2.setText(editStr);

        // 请注意此处，EditText添加、或删除不触动Transition动画
        allLayout.setLayoutTransition(null);
        allLayout.addView(editText2);
        allLayout.setLayoutTransition(mTransitioner); // remove之后恢复transition动画
        return editText2;
    }

    /**
     * 在特定位置添加ImageView
     */
    private void addImageViewAtIndex(final int index, Bitmap bitmap, String imagePath, boolean flag) {
        final RelativeLayout imageLayout = createImageLayout();
        TextView mTvProgress = imageLayout.findViewById(R.id.tv_uploading);
        TextView mTvRefresh = imageLayout.findViewById(R.id.image_refresh);
        // The retry view carries the image path as its tag, so the listener from
        // setResetClickListener can tell which image to upload again.
        mTvRefresh.setTag(imagePath);
        mTvRefresh.setOnClickListener(btnRefreshListener);
        // Registering the status views lets the partner show success or failure at once, depending
        // on whether a URL is already stored under this path.
        RichEditorDataPartner.getInstance().putData(RichTextEditor.this.context, imagePath, mTvProgress, mTvRefresh);
        DataImageView imageView = imageLayout.findViewById(R.id.edit_imageView);
        imageView.setImageBitmap(bitmap);
        imageView.setBitmap(bitmap);
        imageView.setAbsolutePath(imagePath);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 图片宽度为编辑器宽度的三分之一，高度按比例计算
        int width = RichTextEditor.this.getWidth();
        width = width / 3;

        int height = bitmap.getHeight();
        int w = bitmap.getWidth();
        // Keeps the aspect ratio: an editor 900 px wide gives width 300, and a 600x400 bitmap then
        // gets height 300 * 400 / 600 = 200; before layout, getWidth is 0, so both come out 0.
        height = width * height / w;
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        if (flag == true) {
            allLayout.addView(imageLayout);
        } else {
            // Non-append inserts are posted 200 ms later, so index is applied to the children
            // present then, and the caller's focus changes run first.
            allLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    allLayout.addView(imageLayout, index);
                }
            }, 200);
        }

    }


    // Export record: buildEditData fills only inputStr for text blocks or imagePath for image
    // blocks, and leaves bitmap and url null.
    public class EditData {
        public String inputStr;
        public String imagePath;
        public Bitmap bitmap;
        public String url;
    }

    /**
     * 生成对外的数据集合
     *
     * @return
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        int num = allLayout.getChildCount();
        // One record per child in display order; a child that is neither an EditText nor a
        // RelativeLayout yields a record with all fields null.
        for (int index = 0; index < num; index++) {
            View itemView = allLayout.getChildAt(index);
            EditData itemData = new EditData();
            if (itemView instanceof EditText) {
                EditText item = (EditText) itemView;
                itemData.inputStr = item.getText().toString();
            } else if (itemView instanceof RelativeLayout) {
                DataImageView item = itemView.findViewById(R.id.edit_imageView);
                itemData.imagePath = item.getAbsolutePath();
            }
            dataList.add(itemData);
        }
        return dataList;
    }

    /**
     * 根据view的宽度，动态缩放bitmap尺寸
     *
     * @param width view的宽度
     */
    private Bitmap getScaledBitmap(String filePath, int width) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);

        // Example: width 900 gives thirdWidth 300, and a file 1200 px wide gets sample size 4,
        // decoding to 300 px wide; a file narrower than thirdWidth is decoded at full size.
        int thirdWidth = width / 3;
        // A width of 0, before layout, gives sample size 0, which BitmapFactory treats like 1.
        int sampleSize = opt.outWidth > thirdWidth ? (width == 0 ? 0 : opt.outWidth / thirdWidth)
                : 1;
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, opt);
    }

    // Returns only the trimmed text of the last focused EditText, not the whole document.
    public String getEditText() {
        if (lastFocusEdit != null) {
            String lastEditStr = lastFocusEdit.getText().toString().trim();
            return lastEditStr;
        }
        return "";
    }

    /**
     * 清除界面并按缓存数据重建内容
     */
    public void setEditData(List<RichEditorDataPartner.CachEditData> dataList) {
        if (dataList == null) {
            return;
        }
        // An empty list leaves the current blocks as they are; any other list replaces all of
        // them, including the initial EditText.
        if (dataList.size() > 0) {
            allLayout.removeAllViews();
        }
        for (int index = 0; index < dataList.size(); index++) {
            RichEditorDataPartner.CachEditData data = dataList.get(index);
            // An entry with text becomes an EditText even if it also has an image path; entries
            // with neither are skipped.
            if (data.inputStr != null) {
                int lastEditIndex = allLayout.indexOfChild(lastFocusEdit);
                EditText item = addEditTextAtIndexOrder(lastEditIndex, data.inputStr);
                // Each appended EditText becomes lastFocusEdit, and only the last entry takes
                // focus, with the cursor at its end.
                lastFocusEdit = item;
                if (item != null && index == dataList.size() - 1) {
                    item.requestFocus();
                    item.setSelection(data.inputStr.length(), data.inputStr.length());
                }
            } else if (data.imagePath != null) {
                // The URL is stored before insertImageOrder because addImageViewAtIndex reads it
                // when registering the status views; without a cached URL, one already recorded
                // for the same path is reused.
                if (data.url != null) {
                    RichEditorDataPartner.getInstance().putData(data.imagePath, data.url);
                } else {
                    String imUrl = RichEditorDataPartner.getInstance().isHaveUpdate(data.imagePath);
                    if (!TextUtils.isEmpty(imUrl)) {
                        RichEditorDataPartner.getInstance().putData(data.imagePath, imUrl);
                    }
                }
                insertImageOrder(data.imagePath);
            }
        }
    }

    // Call this before images are inserted, because each image block reads the listener once when
    // it is created.
    public void setResetClickListener(OnClickListener listener) {
        btnRefreshListener = listener;
    }

    /**
     * 初始化transition动画
     */
    private void setupLayoutTransitions() {
        mTransitioner = new LayoutTransition();
        allLayout.setLayoutTransition(mTransitioner);
        mTransitioner.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // endTransition fires for each animated view; waiting until the transition is no
                // longer running makes the merge happen once, after the last disappearing
                // animation.
                if (!transition.isRunning() && (transitionType == LayoutTransition.CHANGE_DISAPPEARING
                        || transitionType == LayoutTransition.DISAPPEARING)) {
                    mergeEditText();
                }
            }
        });
        mTransitioner.setDuration(300);
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

}
