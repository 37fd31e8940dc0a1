/*
 * Draws the text twice: an outline pass with its own stroke paint, then the normal text from
 * super.onDraw on top. A second, plain TextView is kept beside it. It receives this view's text,
 * layout params, measure specs and layout bounds, but onDraw does not draw it.
 */
package com.frame.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorvilin.base.utils.UIUtils;

/**
 * 自定义带描边效果的textview
 */

public class StrokeTextView extends androidx.appcompat.widget.AppCompatTextView {

    //描边笔
    private TextPaint strokePaint;

    /**
     * Companion view created in every constructor; onMeasure, onLayout and setLayoutParams keep
     * its text, size and params in step with this view.
     */
    private TextView outlineTextView = null;

    public StrokeTextView(Context context) {
        super(context);
        this.outlineTextView = new TextView(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.outlineTextView = new TextView(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.outlineTextView = new TextView(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //创建描边 只需要创建一次
        if (strokePaint == null) {
            //新建一个画笔对象
            strokePaint = new TextPaint();
        }

        // Text size and flags are copied from the paint super.onDraw uses, so the outline follows
        // the same glyph shapes as the fill.
        TextPaint paint = this.getPaint();
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setFlags(paint.getFlags());
        strokePaint.setAlpha(paint.getAlpha());

        // STROKE style traces only the glyph outlines, 4 pixels wide and centred on the glyph
        // edges.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(UIUtils.getColor(R.color.base_app_theme_color));//画笔颜色
        strokePaint.setStrokeWidth(4);//画笔大小

        // The x position centres the text in the view: for a width of 200 and a measured text
        // width of 120, x is (200 - 120) / 2 = 40. The y position is the view's own baseline.
        String str = this.getText().toString();//获得文字内容
        //绘制描边
        canvas.drawText(str,
                (getWidth() - strokePaint.measureText(str)) / 2,//横坐标居中 measureText计算文字宽度
                getBaseline(), strokePaint);
        // Runs after the outline so the normal fill covers the inner half of the stroke; swapping
        // the order would paint the stroke over the letters.
        super.onDraw(canvas);//字体正常内容
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The companion view is given the same bounds that the parent passed to this view.
        this.outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence outlineText = this.outlineTextView.getText();
        // The text is copied only when it is missing or different, and a redraw is then posted.
        if (outlineText == null || !outlineText.equals(this.getText())) {
            this.outlineTextView.setText(this.getText());
            postInvalidate();
        }
        this.outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        this.outlineTextView.setLayoutParams(params);
    }
}
