/*
 * A RelativeLayout that shows either a single square add button or a horizontal TwoWayView of
 * images, chosen by the attached adapter's item count. Tapping the add button calls the registered
 * OnAddListener, while item taps go to the TwoWayView's listener. Both constructors inflate the
 * layout through init, so the child views exist before setAdapter or the listener setters run.
 */
package com.solnovio.order.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.order.R;

import org.lucasr.twowayview.TwoWayView;
import com.solnovio.order.adapter.AddImageListAdapter;

public class AddImageView extends RelativeLayout {
	/**
	 * Field initializers run before the constructor bodies, so this size, a quarter of the screen
	 * width minus 5, is ready when init applies it.
	 */
	private int width = UIUtils.screenWidth()/4-5;
	private int mDedaultBg = R.drawable.order_plus_butten_normal;
	private TwoWayView mPlayImg;
	private ImageView mSingBt;
	private Context mContext;
	public static final int STATE_NONE = 1;
	public static final int STATE_HAVE = 2;
	public interface OnAddListener{
		void onAdd();
	}
	public OnAddListener mAddListener = null;
	AddImageListAdapter mAdapter;

	public AddImageView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public void setAdapter(AddImageListAdapter mAdapter) {
		this.mAdapter = mAdapter;
		mPlayImg.setAdapter(this.mAdapter);
		// The state changes only when the adapter reports a data change; setAdapter itself keeps
		// the layout's initial visibility. A count of exactly one shows only the add button, and
		// any other count, zero included, shows the list. Each call registers one more observer.
		this.mAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				if( AddImageView.this.mAdapter.getCount() == 1) {
					changeState(AddImageView.STATE_NONE);
				}else {
					changeState(AddImageView.STATE_HAVE);
				}
			}

			@Override
			public void onInvalidated() {
				super.onInvalidated();
			}
		});
	}
	
	public AddImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void changeState(int state)
	{
		switch (state)
		{
		case STATE_HAVE:
			mPlayImg.setVisibility(View.VISIBLE);
			mSingBt.setVisibility(View.GONE);
			break;
		case STATE_NONE:
			mSingBt.setVisibility(View.VISIBLE);
			mPlayImg.setVisibility(View.GONE);
			break;
		default:
			mPlayImg.setVisibility(View.VISIBLE);
			mSingBt.setVisibility(View.GONE);
			break;
		}
	}
	
	public void init(){
		inflate(getContext(), R.layout.order_add_image_view, this);
		mSingBt = (ImageView)findViewById(R.id.single_img);
		LayoutParams layoutParms = (LayoutParams) mSingBt.getLayoutParams();
		layoutParms.height = layoutParms.width = width;
		mSingBt.setLayoutParams(layoutParms);
		mSingBt.setBackgroundResource(mDedaultBg);
		mSingBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mAddListener!=null)
				{
					mAddListener.onAdd();
				}
			}
		});
		mPlayImg = (TwoWayView)findViewById(R.id.display_img);
		mPlayImg.setItemMargin(5);
	}

	public void setOnAddListener(OnAddListener listener){
		this.mAddListener = listener;
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		mPlayImg.setOnItemClickListener(listener);;
	}
}
