// Stand-in for the expandable text view library (com.ctetin.expandabletextviewlibrary): a TextView that shows its
// content collapsed to a few lines (with an optional expand label) or in full, and reports the content's line count.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

/**
 * Shows the expand and contract labels as plain appended text that does nothing when tapped, and
 * always cuts at 4 lines; the library draws the labels as clickable spans that switch the status,
 * and reads the line limit and label texts from XML attributes, which these constructors ignore.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int DEFAULT_MAX_LINE = 4;

    public interface OnGetLineCountListener {
        void onGetLineCount(int lineCount, boolean hasMore);
    }

    private String mContent = "";
    private String mExpandString = "展开";
    private String mContractString = "收起";
    private int mMaxLine = DEFAULT_MAX_LINE;
    private StatusType mStatus = StatusType.STATUS_EXPAND;
    private ExpandableStatusFix mModel;
    private OnGetLineCountListener mOnGetLineCountListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnGetLineCountListener(OnGetLineCountListener listener) {
        mOnGetLineCountListener = listener;
    }

    public void bind(ExpandableStatusFix model) {
        mModel = model;
        if (model != null && model.getStatus() != null) {
            mStatus = model.getStatus();
        }
    }

    public void setCurrStatus(StatusType status) {
        mStatus = status;
        if (mModel != null) {
            mModel.setStatus(status);
        }
        render();
    }

    public void setTextJustify(boolean textJustify) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(textJustify ? Layout.JUSTIFICATION_MODE_INTER_WORD : Layout.JUSTIFICATION_MODE_NONE);
        }
    }

    public void setExpandString(String expandString) {
        mExpandString = expandString == null ? "" : expandString;
    }

    public void setContractString(String contractString) {
        mContractString = contractString == null ? "" : contractString;
    }

    public void setContent(String content) {
        mContent = content == null ? "" : content;
        if (getWidth() > 0) {
            render();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(mContent);
            return;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(mContent, 0, mContent.length(), getPaint(), width).build();
        int lineCount = layout.getLineCount();
        boolean hasMore = lineCount > mMaxLine;
        if (!hasMore || mStatus == StatusType.STATUS_CONTRACT) {
            setText(hasMore && !TextUtils.isEmpty(mContractString) ? mContent + " " + mContractString : mContent);
        } else {
            int end = layout.getLineEnd(mMaxLine - 1);
            String cut = mContent.substring(0, end);
            String suffix = "..." + mExpandString;
            if (cut.length() > suffix.length()) {
                cut = cut.substring(0, cut.length() - suffix.length());
            }
            setText(cut + suffix);
        }
        if (mOnGetLineCountListener != null) {
            mOnGetLineCountListener.onGetLineCount(lineCount, hasMore);
        }
    }
}
