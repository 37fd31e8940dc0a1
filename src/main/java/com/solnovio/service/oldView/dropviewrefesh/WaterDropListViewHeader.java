/*
 * Draws the header of a pull-to-refresh list as a small state machine. The owning list passes the
 * pulled distance to setVisiableHeight and moves between states through updateState and
 * handleStateUp. Each state switch notifies the listener first, then a handler shows or hides the
 * progress ring and the two drop views and sets the container gravity. The progress ring's height
 * is the shared measure for the ring fill, the drop placement and the stretch ratio. It and the
 * stretch and ready heights come from global layout callbacks, so they read zero until the first
 * layout pass.
 */
package com.solnovio.service.oldView.dropviewrefesh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solnovio.service.R;

public class WaterDropListViewHeader extends FrameLayout {
    
    /**
     * back is entered only from handleStateUp and has no view handler; asking for back again while
     * already in back turns it into normal.
     */
    public enum STATE {
        normal,stretchpre,stretch,ready,refreshing,end,back
    }

    public interface IStateChangedListener {
        void notifyStateChanged(STATE oldState, STATE newState);
    }
    
    /**
     * Pixel gap added to the stretch height to give the ready height, and to the drop's top offset
     * in the ready state.
     */
    public static final int DISTANCE_BETWEEN_STRETCH_READY = 200;
    
    private STATE mState;
    private LinearLayout mContainer;
    
    private IStateChangedListener mStateChangedListener;
    private FillProgress pre_progress;
    /**
     * Kept current by a layout listener that is never removed, so it follows every relayout of the
     * ring.
     */
    private float pre_progress_hight;
    private Animation operatingAnim;
    
    private WaterDropView mWaterDropView_pr,mWaterDropView_next;
    
    /**
     * Set only once, after the first layout, from the first drop view's height.
     */
    private int stretchHeight;
    
    private int readyHeight;

    public WaterDropListViewHeader(Context context) {
        super(context);
        mState = STATE.normal;
        initView(context);
    }

    public WaterDropListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mState = STATE.normal;
        initView(context);
    }
    
    /**
     * Clearing the rotation before hiding the ring stops the spin begun in the refreshing state.
     */
    private void handleStateEnd() {
        mWaterDropView_pr.setVisibility(View.GONE);
        mWaterDropView_next.setVisibility(View.GONE);
        pre_progress.clearAnimation();
        pre_progress.setVisibility(View.GONE);
    }
    
    private void handleStateNormal() {
        pre_progress.setVisibility(View.VISIBLE);
        
        mWaterDropView_pr.setVisibility(View.GONE);
        mWaterDropView_next.setVisibility(View.GONE);
        
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
    }
    
    private void handleStateReady() {
        mWaterDropView_next.setVisibility(View.VISIBLE);
        // Puts the second drop at the ring's left edge, with its top two ring heights plus the gap
        // down; a 90 px ring gives a top of 380.
        mWaterDropView_next.layout(pre_progress.getLeft(),
                getPreProgressHeight()*2+DISTANCE_BETWEEN_STRETCH_READY,
                pre_progress.getLeft()+mWaterDropView_next.getWidth(),
                pre_progress.getTop()+mWaterDropView_next.getHeight());
        pre_progress.setVisibility(View.GONE);
        mWaterDropView_pr.setVisibility(View.GONE);
    }
    
    private void handleStateRefreshing() {
        pre_progress.setVisibility(View.VISIBLE);
        
        // Loaded on the first refresh and reused afterwards; the linear interpolator keeps the
        // spin at an even speed.
        if(operatingAnim==null){
        	operatingAnim=AnimationUtils.loadAnimation(getContext(), R.anim.service_rotate);     
        	LinearInterpolator lin = new LinearInterpolator();     
        	operatingAnim.setInterpolator(lin);             
        }
        pre_progress.startAnimation(operatingAnim);
        
        mWaterDropView_pr.setVisibility(View.GONE);
        mWaterDropView_next.setVisibility(View.GONE);
    }
    
    private void handleStateStretch() {
        mWaterDropView_pr.setVisibility(View.VISIBLE);
        
        // The first drop's top sits two ring heights down, so a 90 px ring places it at 180.
        mWaterDropView_pr.layout(pre_progress.getLeft(),
                getPreProgressHeight()*2,
                pre_progress.getLeft()+mWaterDropView_pr.getWidth(),
                pre_progress.getTop()+mWaterDropView_pr.getHeight());
        
        pre_progress.setVisibility(View.GONE);
        mWaterDropView_next.setVisibility(View.GONE);
        
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
    }
    
    private void handleStateStretchpre() {
        if (!pre_progress.isShown()) {
            pre_progress.setVisibility(View.VISIBLE);
        }
        if (mWaterDropView_pr.isShown()) {
            mWaterDropView_pr.setVisibility(View.GONE);
        }
        
        if (mWaterDropView_next.isShown()) {
            mWaterDropView_next.setVisibility(View.GONE);
        }
        
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
    }
    
    private void initHeight() {
    	
    	// This listener stays registered, unlike the container's, so later size changes of the
    	// ring still update its stored height.
    	pre_progress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				WaterDropListViewHeader.this.pre_progress_hight=pre_progress.getHeight();
        	}
		});
        
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
					@Override
                    public void onGlobalLayout() {
                        stretchHeight = mWaterDropView_pr.getHeight();
                        
                        readyHeight = stretchHeight + DISTANCE_BETWEEN_STRETCH_READY;
                        
                        // Removing the listener after the first pass keeps the stretch and ready
                        // heights fixed from then on.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        
        
    }
    
    
    private void initView(Context context) {
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.service_waterdroplistview_header, null);

        mWaterDropView_next=(WaterDropView) mContainer.findViewById(R.id.waterdroplist_waterdrop_next);
        
        pre_progress=(FillProgress) mContainer.findViewById(R.id.pre_progress);
        pre_progress.setStartingDegree(90);
        
        mWaterDropView_pr=(WaterDropView) mContainer.findViewById(R.id.waterdroplist_waterdrop_pre);

        FrameLayout.LayoutParams lpHeader = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 0);
        // A zero height keeps the header collapsed until setVisiableHeight gives it room.
        addView(mContainer, lpHeader);

        initHeight();
    }
    
    
    public void containerVisible(boolean visible) {
        if (mContainer != null) {
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            mContainer.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
        }
    }
    
    public STATE getCurrentState() {
        return mState;
    }
    

    public int getPreProgressHeight() {
        return (int)pre_progress_hight;
    }
    
    public int getReadyHeight() {
        return readyHeight;
    }
    
    public int getStretchHeight() {
        return stretchHeight;
    }
    
    public int getVisiableHeight() {
        // Reports the last laid-out height, so right after setVisiableHeight it can still show the
        // old value until the next layout pass.
        return mContainer.getHeight();
    }
    
    public void handleStateUp() {
        // A release while stretching starts the refresh, and a release from ready collapses the
        // header and goes to back; other states ignore the release.
        switch (mState) {
            case stretchpre:
            case stretch:
                updateState(STATE.refreshing);
                break;
                
            case ready:
                setVisiableHeight(0);
                updateState(STATE.back);
                break;
            default:
                break;
        }
    }
    
    public void setStateChangedListener(IStateChangedListener listener) {
        mStateChangedListener = listener;
    }
    
    public void setVisiableHeight(int height) {
        // Negative pull distances clamp to zero.
        if (height < 0) {
            height = 0;
        }
        
        if (!mContainer.isShown()) {
            mContainer.setVisibility(View.VISIBLE);
        }
        
        LayoutParams lp = (LayoutParams)mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
        
        float ratio = 0f;
        if (mState == STATE.stretch) {
            // Passes the height minus one and a half ring heights to Utils, together with the
            // stretch and ready heights. Only a ratio from 0 to 1 reaches the drop view; any other
            // ratio leaves the drop unchanged.
            ratio = (float)Utils.mapValueFromRangeToRange(height-(int)(pre_progress_hight*1.5), stretchHeight, readyHeight, 0.0, 1.0);
            if (ratio<0|| ratio > 1.0f) {
                return;
            }
            mWaterDropView_pr.updateComleteState(ratio);
        }else if(mState==STATE.normal){
        	// Below a third of the ring height the fill stays as it is. With a 90 px ring, height
        	// 60 gives (60−30)/60 = 50%, and any height above 90 gives 100.
        	if(pre_progress_hight/3<height &&height<=pre_progress_hight){
        		pre_progress.setProgress((int)(((height-pre_progress_hight/3)/(pre_progress_hight*2/3))*100f));
        	}else if(height>pre_progress_hight){
        		pre_progress.setProgress(100);
        	}
        }else if(mState==STATE.stretchpre){
        	// The second progress is the pull as a percentage of the ring height, so 180 px on a
        	// 90 px ring gives 200.
        	if(height/pre_progress_hight>1f){
        		pre_progress.setSecondProgress((int)((height/pre_progress_hight)*100f));
        	}
        }
    }
    
    public void updateState(STATE state) {
        // Repeating the current state triggers no listener call and no handler. From back, the
        // state resets to normal without running handleStateNormal.
        if (state == mState) {
        	if(mState==STATE.back){
        		mState=STATE.normal;
        	}
            return;
        }
        STATE oldState = mState;
        mState = state;
        // The listener runs before the view handler, so it sees the new state while the views
        // still show the old one.
        if (mStateChangedListener != null) {
            mStateChangedListener.notifyStateChanged(oldState, mState);
        }
        switch (mState) {
            case end:
                handleStateEnd();
                break;
            case normal:
                handleStateNormal();
                break;
            case ready:
                handleStateReady();
                break;
            case refreshing:
                handleStateRefreshing();
                break;
            case stretchpre:
                handleStateStretchpre();
                break;
            case stretch:
                handleStateStretch();
                break;
            default:
                break;
        }
    }
}
