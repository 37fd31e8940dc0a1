/*
 * Builds pieces of the login-verification UI. initFloatTabLayout fills a TabLayout with one custom
 * tab per role name, for owner and tenant, and controlerTab then marks the chosen tab with its
 * underline image. controlerTab reads the custom views that initFloatTabLayout attaches, so it
 * needs those tabs to exist first. protocal writes a two-part help line into a TextView, and
 * underline underlines a TextView's current text.
 */
package com.solnovio.usercenter.userverify;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.google.android.material.tabs.TabLayout;
import com.solnovio.usercenter.R;

import java.util.ArrayList;
import java.util.List;

public class LoginVerifyHelper {

    public static final String HOUSEOWNER = "业主";
    public static final String TENANT = "租客";

    /**
     * Static and filled once by the initializer, so every instance shares it. The list order fixes
     * the tab indexes: 0 is owner and 1 is tenant.
     */
    private static ArrayList<String> typeNames = new ArrayList<>();
    static {
        typeNames.add(HOUSEOWNER);
        typeNames.add(TENANT);
    }

    public Context mContext;

    public LoginVerifyHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 更新Tab状态
     */
    public void controlerTab(TabLayout tabLayout, int index) {
        // Every title gets the same color; only the line image differs. For example, index 1 shows
        // the line under the tenant tab only.
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TextView title = (TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.custom_tab_title);
            ImageView line = (ImageView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.custom_tab_line);
            title.setTextColor(mContext.getResources().getColor(R.color.c_F39910));
            line.setVisibility(index == i ? View.VISIBLE : View.GONE);
            line.setColorFilter(UIUtils.getColor(R.color.c_F39910));
        }
    }

    /**
     * 初始化Tab
     */
    public void initFloatTabLayout(TabLayout tabLayouts) {
        // Clearing first keeps repeated calls from adding duplicate tabs.
        tabLayouts.removeAllTabs();
        if (typeNames != null && typeNames.size() > 0) {
            for (int i = 0; i < typeNames.size(); i++) {
                RelativeLayout tab = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.usercenter_item_custom_tab, tabLayouts, false);
                ((TextView) tab.findViewById(R.id.custom_tab_title)).setText(typeNames.get(i));
                // The tag holds the role name, so a selected tab can be mapped back to its role.
                tabLayouts.addTab(tabLayouts.newTab().setCustomView(tab).setTag(typeNames.get(i)));
            }

            tabLayouts.setTabMode(TabLayout.MODE_FIXED);
        }
    }


    public void protocal(Context context, TextView tv_protocal) {
        List<SpanSetting> spanSettings = new ArrayList<>();

        // Both spans use size 10; only the second, the phone number, uses the highlight color.
        // SpanTextUtils joins them in list order.
        SpanSetting span1 = new SpanSetting();
        span1.setFontSize(10);
        span1.setColor(mContext.getResources().getColor(R.color.c_9B9A98));
        span1.setCharSequence("认证中有任何问题，请拨打");
        SpanSetting span2 = new SpanSetting();
        span2.setFontSize(10);
        span2.setColor(mContext.getResources().getColor(R.color.c_F39910));
        span2.setCharSequence("400-0000-000");

        spanSettings.add(span1);
        spanSettings.add(span2);

        SpanTextUtils.setText(tv_protocal, spanSettings);
    }

    public void underline(TextView parking_number) {
        SpannableString string = new SpannableString(parking_number.getText().toString());
        // The span covers the text from 0 to its full length. Text set later replaces it, and the
        // new text has no underline.
        string.setSpan(new UnderlineSpan(), 0, parking_number.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        parking_number.setText(string);
    }

}
