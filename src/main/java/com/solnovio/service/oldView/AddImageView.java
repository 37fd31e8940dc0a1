/*
 * Shows either a single square add button or a horizontal strip of thumbnails fed by
 * AddImageListAdapter, switching between them when the adapter reports a data change. setAdapter
 * must be called after construction so the change observer is registered. Taps on the single
 * button go to the OnAddListener, while taps on strip items go to the listener given to
 * setOnItemClickListener.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvilin.BaseApp;
import com.solnovio.service.R;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 可添加图片的view 包含两种形态，单图和多图
 */
public class AddImageView extends RelativeLayout {
    private ImageView mSingBt;

    private TwoWayView mPlayImg;

    /**
     * Side of the single add button in pixels, a quarter of the screen width minus 5, e.g. 1080 /
     * 4 - 5 = 265.
     */
    private int width = ScreenUtils.getScreenSize(BaseApp.getApp())[0] / 4 - 5;

    private int mDedaultBg = R.drawable.service_plus_butten_normal;

    AddImageListAdapter mAdapter;

    public static final int STATE_NONE = 1;

    public static final int STATE_HAVE = 2;

    public OnAddListener mAddListener = null;

    private Context mContext;

    public AddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public AddImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * 切换状态
     * 
     * @param state
     */
    public void changeState(int state) {
        // STATE_NONE shows only the add button; STATE_HAVE and any other value fall through to the
        // branch that shows only the strip.
        switch (state) {
        // 只有添加没有显示
            case STATE_NONE:
                mSingBt.setVisibility(View.VISIBLE);
                mPlayImg.setVisibility(View.GONE);
                break;
            default:
            case STATE_HAVE:
                mSingBt.setVisibility(View.GONE);
                mPlayImg.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void init() {
        inflate(getContext(), R.layout.service_common_add_image_view, this);
        mSingBt = (ImageView) findViewById(R.id.single_img);
        LayoutParams layoutParams = (LayoutParams) mSingBt.getLayoutParams();
        layoutParams.height = layoutParams.width = width;
        mSingBt.setLayoutParams(layoutParams);
        mSingBt.setBackgroundResource(mDedaultBg);

        mSingBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps do nothing until setOnAddListener supplies a listener.
                if (mAddListener != null) {
                    mAddListener.onAdd();
                }
            }
        });
        mPlayImg = (TwoWayView) findViewById(R.id.display_img);
        mPlayImg.setItemMargin(5);
    }

    public void setAdapter(AddImageListAdapter adapter) {
        mAdapter = adapter;
        mPlayImg.setAdapter(mAdapter);
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Runs only on notifyDataSetChanged, so clear alone does not switch state. A count
                // of 1 means only the plus placeholder is left, e.g. deleting the last photo from
                // [plus, a], so the single button returns; a count of 0 instead shows the strip.
                if (mAdapter.getCount()==1) {
                    changeState(STATE_NONE);
                }else {
                    changeState(STATE_HAVE);
                }
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
            }


        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {

        mPlayImg.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 添加信息
     * 
     */
    public interface OnAddListener {
        public void onAdd();
    }

    public void setOnAddListener(OnAddListener listener) {

        this.mAddListener = listener;

    }

}
