/*
 * Configures SmartRefreshLayout in its constructors with a ClassicsHeader and fixed drag settings,
 * and offers methods that swap in another header later.
 */
package com.solnovio.common.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvilin.base.utils.UIUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.solnovio.common.R;

public class YiJiaSmartRefreshLayout extends SmartRefreshLayout {


    public YiJiaSmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public YiJiaSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // These are static fields, so the texts also reach every ClassicsHeader created later in
        // the process, including the one in setHomeRefreshHeader. They are assigned before the
        // header below is constructed.
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉刷新";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放更新";
        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setAccentColor(UIUtils.getColor(R.color.text_h2_color));
        setRefreshHeader(classicsHeader);
        // Content follows the finger at 0.8 of its travel; for example, 100 px of drag moves it 80
        // px.
        setDragRate(0.8f);
        setHeaderHeight(100);
        // The maximum pull is 1.5 times the header height set above: 1.5 × 100 = 150.
        setHeaderMaxDragRate(1.5f);
        setEnableOverScrollDrag(true);
        setEnableOverScrollBounce(true);
    }

    public void setHomeRefreshHeader(){
        // Replaces the header with a default ClassicsHeader, so the last-time setting and accent
        // colour applied in init do not carry over.
        setRefreshHeader(new ClassicsHeader(getContext()));
    }

    public void setJianYeRefreshHeader(){
        setRefreshHeader(new JianYeRefreshHeader(getContext()));
    }

    public void setJianYeRefreshHeader(View titleView){
        JianYeRefreshHeader jianYeRefreshHeader = new JianYeRefreshHeader(getContext());
        jianYeRefreshHeader.setTitleView(titleView);
        setRefreshHeader(jianYeRefreshHeader);
    }

}
