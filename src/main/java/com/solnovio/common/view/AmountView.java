/*
 * A quantity stepper: a subtract area, a number and an add area, inflated from a layout into this
 * FrameLayout. Clicks never change the number themselves; onClick only reports the current value
 * to the registered listener, and the caller then calls add, sub or setCurrentNum to move it.
 * setCurrentNum is the single path that stores the value, shows it and toggles the enabled state
 * of both buttons from currentNum and maxNum.
 */
package com.solnovio.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.common.R;

public class AmountView extends FrameLayout implements View.OnClickListener  {

    /**
     * Receives click events; while it is null, every click is ignored.
     */
    private OnAmountClickListener mListener ;

    /**
     * Each callback receives currentNum as it was at click time, before the caller changes
     * anything.
     */
    public interface OnAmountClickListener {
        void onAmountSub(int num) ;
        void onAmountAdd(int num) ;
        void onAmountNumberClick(int num , int max) ;

    }

    public AmountView(@NonNull Context context) {
        super(context);
        init(context , null);
    }

    public AmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context , attrs);
    }

    public AmountView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context , attrs);
    }



    private FrameLayout flSub,flAdd;
    private TextView tvNumber;
    private TextView ivAdd,ivSub;




    /**
     * Called from every constructor; attrs may be null, in which case the styled attributes fall
     * back to the defaults of 0.
     */
    private void init(Context context , AttributeSet attributeSet ) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.soon_AmountView);
        a.getDimensionPixelSize(R.styleable.soon_AmountView_soon_cornerRadius, 0);
        int lineSize = a.getDimensionPixelSize(R.styleable.soon_AmountView_soon_lineSize, 0);
        int lineColor = a.getColor(R.styleable.soon_AmountView_soon_lineColor , 0) ;
        a.recycle();
        // Inflating with this as root attaches the layout directly, so the ViewTools.find lookups
        // below search inside this view.
        View rootView = LinearLayout.inflate(context, R.layout.soon_frame_layout_amount, this);
        flSub = ViewTools.find(rootView, R.id.fl_sub);
        flAdd = ViewTools.find(rootView, R.id.fl_add);
        tvNumber = ViewTools.find(rootView ,R.id.tv_number );
        ivAdd = ViewTools.find(rootView ,R.id.iv_add );
        ivSub = ViewTools.find(rootView ,R.id.iv_sub );

        flSub.setOnClickListener(this) ;
        flAdd.setOnClickListener(this);
        tvNumber.setOnClickListener(this);
        // Field initializers have already run by now, so this shows 1 with the subtract side
        // disabled and the add side enabled.
        setCurrentNum(currentNum);
        View lineSub = ViewTools.find(rootView ,R.id.line_sub );
        ViewGroup.LayoutParams lineSubParams = lineSub.getLayoutParams();
        lineSubParams.width= lineSize;
        lineSub.setLayoutParams(lineSubParams);
        lineSub.setBackgroundColor(lineColor);
        View lineAdd = ViewTools.find(rootView ,R.id.line_add );
        ViewGroup.LayoutParams lineAddParams = lineAdd.getLayoutParams();
        lineAddParams.width= lineSize;
        lineAdd.setLayoutParams(lineAddParams);
        lineAdd.setBackgroundColor(lineColor);
        // Both divider lines get their width and colour but are then hidden, so lineSize and
        // lineColor only take effect if something later makes them visible.
        ViewTools.GONE(lineSub, lineAdd) ;
    }
    public void setCurrentNum(int num) {
        // Values of zero or below are dropped without any change, which sets the lower bound at 1.
        if(num <=0) return; ;
        currentNum  = num ;
        ViewTools.setText(tvNumber ,String.valueOf(currentNum));
        // The subtract controls are disabled at exactly 1, and the add controls once num reaches
        // maxNum; with maxNum 5, num 5 disables add and num 4 enables it.
        flSub.setEnabled(num != 1);
        flAdd.setEnabled(num < maxNum);
        ivSub.setEnabled(num != 1);
        ivAdd.setEnabled(num < maxNum);
    }

    private int currentNum = 1 ;
    private int maxNum  = Integer.MAX_VALUE  ;

    public int getCurrenNum() {
        return currentNum ;
    }

    public int getMaxNum() {

        return  maxNum ;
    }

    /**
     * Non-positive values are ignored; the new limit does not refresh the button states until the
     * next setCurrentNum.
     */
    public void setMaxNumber(int maxNumber) {
        if(maxNumber > 0)
            maxNum =maxNumber ;
    }
    /**
     * At Integer.MAX_VALUE the sum wraps to a negative number, which setCurrentNum rejects, so the
     * value stays put.
     */
    public void add() {
        setCurrentNum(currentNum+1);
    }
    /**
     * From 1 this passes 0, which setCurrentNum rejects, so the value never drops below 1.
     */
    public void sub() {
        setCurrentNum(currentNum-1);
    }
    public void setOnAmountClickListener(OnAmountClickListener listener) {
        this.mListener = listener ;
    }
    @Override
    public void onClick(View v) {

        // The three ids are tested one after another rather than with else, but a view carries a
        // single id, so at most one callback fires.
        int id = v.getId() ;
        if(R.id.fl_sub == id ) {
            if(null!= mListener ) {
                mListener.onAmountSub(currentNum);
            }
        }
        if(R.id.fl_add == id ) {
            if(null!= mListener ) {
                mListener.onAmountAdd(currentNum);
            }
        }
        if(R.id.tv_number == id ) {
            if(null!= mListener ) {
                mListener.onAmountNumberClick(currentNum , maxNum);
            }
        }
    }
}
