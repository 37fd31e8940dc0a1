/*
 * Base for highlight position callbacks. getPos first has the subclass fill MarginInfo through
 * getPosition, then calls posOffset, an empty hook that subclasses may override to adjust the
 * result afterwards.
 */
package com.solnovio.usercenter.highlight.position;

import android.graphics.RectF;

import com.solnovio.usercenter.highlight.HighLight;

public abstract class OnBaseCallback implements HighLight.OnPosCallback {

    /**
     * Used by subclasses when computing margins; it stays 0 when the no-argument constructor is
     * used.
     */
    protected float offset;

    public OnBaseCallback(){

    }

    public OnBaseCallback(float offset){
        this.offset = offset;
    }

    /**
     * 耦合 offset
     * */
    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        getPosition(rightMargin,bottomMargin,rectF,marginInfo);
        posOffset(rightMargin,bottomMargin,rectF,marginInfo);
    }

    public void posOffset(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo){

    }

    public abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo);

}
