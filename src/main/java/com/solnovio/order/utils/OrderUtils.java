/*
 * Formats prices for order screens. The decimal helpers turn numbers into two-decimal strings. The
 * price helpers split a price string at its decimal point so the integer part and the fraction can
 * be drawn at different sizes, either as SpanSetting lists or as an Android SpannableString.
 * showPhoneDialog shows a dialog with a phone number whose call button requests CALL_PHONE through
 * XXPermissions and then opens the dialer. Every member is static and none keeps state.
 */
package com.solnovio.order.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.textview.RoundButton;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.solnovio.order.R;
import com.solnovio.order.dialog.TransDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderUtils {

    //保留两位小数
    public static String doubleToTowDecima(double num) {
        if (num == 0) {
            return "0";
        }
        String string = new DecimalFormat("0.00").format(num);
        return string;
    }

    //保留两位小数
    public static String floatToTowDecima(float num) {
        if (num == 0) {
            return "0";
        }
        String string = new DecimalFormat("0.00").format(num);
        return string;
    }

    //保留两位小数
    public static String floatToTowDecima(double num) {
        if (num == 0) {
            return "0";
        }
        String string = new DecimalFormat("0.00").format(num);
        return string;
    }


    /**
     * @param prefix   是否含有前缀 如 "¥"
     * @param price    字符串
     * @param bigSize  整数部分尺寸
     * @param smallSize 小数部分尺寸
     */
    public static List<SpanSetting> getPrices(boolean prefix, String price,int bigSize,int smallSize){
        List<SpanSetting> settings=new ArrayList<>();
        if(StringUtils.isNotEmpty(price)){
            price = price.replace("¥","");
            String[] strs=price.split("\\.");
            if(strs!=null){
                if(strs.length==1){
                    if(prefix){
                        settings.add(new SpanSetting().setCharSequence(String.format("¥%s",strs[0])).setFontSize(bigSize));
                    }else{
                        settings.add(new SpanSetting().setCharSequence(strs[0]).setFontSize(bigSize));
                    }
                }else if(strs.length==2){
                    if(prefix){
                        settings.add(new SpanSetting().setCharSequence(String.format("¥%s",strs[0])).setFontSize(bigSize));
                    }else{
                        settings.add(new SpanSetting().setCharSequence(strs[0]).setFontSize(bigSize));
                    }
                    settings.add(new SpanSetting().setCharSequence(String.format(".%s",strs[1])).setFontSize(smallSize));
                }
            }
        }
        return settings;
    }



    /**
     * ¥20.50小数点后面的字体变小。
     * @param price 价格字符串
     */
    public static SpannableString setPriceSize(String price, boolean show) {
        if (show) {
            price = "¥" + price;
        }
        SpannableString spannableString = new SpannableString(price);
        if (price.contains(".")) {
            RelativeSizeSpan one = new RelativeSizeSpan(1.0f);
            RelativeSizeSpan spanSize = new RelativeSizeSpan(0.9f);
            String[] strs = price.split("\\.");
            spannableString.setSpan(one, 0, strs[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(spanSize, strs[0].length(), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static void showPhoneDialog(Activity context, String phone) {

        // A null or empty number shows a short toast and builds no dialog.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }

        // The number text, close icon and call button are all looked up in this inflated view, so
        // the layout must contain all three ids.
        View view = View.inflate(context,R.layout.soon_event_dialog,null);
        TransDialog alertDialog = new TransDialog(context,0,view);
        ((TextView) view.findViewById(R.id.tv_event_number)).setText(phone);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_event_dialog_close);
        TextView textPhone = (RoundButton) view.findViewById(R.id.tv_event_call);

        imageView .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        textPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before permissions are asked for. The dialer needs no
                // permission, so it opens whether or not CALL_PHONE is granted.
                alertDialog.dismiss();
                XXPermissions xxPermissions=XXPermissions.with(context);
                xxPermissions.permission(Manifest.permission.CALL_PHONE);
                xxPermissions.request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. This branch dials only when every requested permission,
                        // here just CALL_PHONE, was granted.
                        if (isAll) {
                            Uri data = Uri.parse("tel:" + phone);
                            Intent intent = new Intent(Intent.ACTION_DIAL, data);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Unlike the other helpers, this returns null rather than an empty list for a null or empty
     * price. "¥" becomes its own 10f span and everything else, dot and fraction included, is one
     * 18f span, so "¥20.50" gives "¥" and "20.50".
     */
    public static List<SpanSetting> setPriceSize(String price) {
        List<SpanSetting> settings=new ArrayList<>();
        if(TextUtils.isEmpty(price)){
            return null;
        }

        if(price.contains("¥")){
            price = price.replace("¥","");
        }
        SpanSetting s1=new SpanSetting().setCharSequence("¥").setFontSize(10f);
        SpanSetting s2=new SpanSetting().setCharSequence(price).setFontSize(18f);
        settings.add(s1);
        settings.add(s2);
        return settings;
    }


    /**
     *  牙********¥20.50
     */
    public static List<SpanSetting> getPrices(String title,String price,Integer color) {
        try {
            if (TextUtils.isEmpty(price)) {
                return new ArrayList<>();
            }

            if (price.contains("¥")) {
                price = price.replace("¥", "");
            }
            List<SpanSetting> settings = new ArrayList<>();

            if (!TextUtils.isEmpty(title)) {
                SpanSetting s1 = new SpanSetting();
                s1.setFontSize(13f);
                s1.setColor(BaseApp.getApp().getResources().getColor(R.color.c_837E7E));
                s1.setCharSequence(title);
                settings.add(s1);
            }

            if (!TextUtils.isEmpty(price)) {
                if (price.contains(".")) {
                    String[] units = price.split("\\.");

                    SpanSetting s1 = new SpanSetting();
                    s1.setFontSize(14f);
                    s1.setColor(color);
                    s1.setCharSequence(String.format("¥%s", units[0]));

                    SpanSetting s2 = new SpanSetting();
                    s2.setFontSize(12f);
                    s2.setColor(color);
                    // "20." splits to a single part, so this span is left empty instead of
                    // indexing past the array.
                    s2.setCharSequence(units.length>1 ? "." +units[1] : "" );

                    settings.add(s1);
                    settings.add(s2);
                } else {
                    SpanSetting spanSetting = new SpanSetting();
                    spanSetting.setFontSize(14f);
                    spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_473F3F));
                    spanSetting.setCharSequence(String.format("¥%s", price));

                    settings.add(spanSetting);
                }
            }
            return settings;
        } catch (Exception e) {

            return new ArrayList<>();
        }
    }
}
