/*
 * Builds the texts of a gift notice from its fields: a title, a button label and a list of styled
 * spans, each chosen by whether actType equals "1". needShow decides from status whether the
 * notice is shown.
 */
package com.solnovio.home.bean;

import android.graphics.Color;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.span.SpanSetting;

import java.util.ArrayList;
import java.util.List;

public class GetJieLinliGiftBean  {

    private String status;
    private String packName;
    private String houseName;
    private String actType;
    private String parentUserName;

    public String getButtonText(){
        return StringUtils.isEquals(actType,"1")?"查看我的好友礼":"查看我的结邻礼";

    }

    /**
     * Both branches produce six spans in the same order and differ only in the fifth span's text.
     * The house name and the parent user's name are colored #DE7755.
     */
    public List<SpanSetting> getContent() {
        List<SpanSetting> list = new ArrayList<>();
        if (StringUtils.isEquals(actType,"1")) {
            list.add(new SpanSetting().setCharSequence("    尊贵的"));
            list.add(new SpanSetting().setCharSequence(getHouseName()).setColor(Color.parseColor("#DE7755")));
            list.add(new SpanSetting().setCharSequence("客户您好！您的好友"));
            list.add(new SpanSetting().setCharSequence(getParentUserName()).setColor(Color.parseColor("#DE7755")));
            list.add(new SpanSetting().setCharSequence("赠送您的好友礼已放置您的权益礼包中\n"));
            list.add(new SpanSetting().setCharSequence("    您可以在\"我的权益\"中查看"));
        } else {
            list.add(new SpanSetting().setCharSequence("    尊贵的"));
            list.add(new SpanSetting().setCharSequence(getHouseName()).setColor(Color.parseColor("#DE7755")));
            list.add(new SpanSetting().setCharSequence("客户您好！您的好友"));
            list.add(new SpanSetting().setCharSequence(getParentUserName()).setColor(Color.parseColor("#DE7755")));
            list.add(new SpanSetting().setCharSequence("赠送您的好友结邻礼已放置您的权益礼包中\n"));
            list.add(new SpanSetting().setCharSequence("    您可以在\"我的权益\"中查看"));
        }
        return list;
    }
    /**
     * Wraps the name in double quotes by string concatenation, so a null houseName becomes the
     * quoted text null.
     */
    public String getHouseName() {
        return "\""+houseName+"\"";
    }

    public String getParentUserName() {
        return parentUserName;
    }
    public String getTitle(){
        return StringUtils.isEquals(actType,"1")?"好礼送好友":"好礼送好友，老友变新邻";
    }

    /**
     * True when status equals "0" ignoring case, and false for any other value.
     */
    public boolean needShow() {
        return StringUtils.isEqualsIgnoreCase("0", status);
    }
}
