/*
 * Models one goods line of an order: names, prices as numbers and display strings, VIP markers,
 * package fields, a picture record and a spec list. Three helper methods turn raw flag fields into
 * booleans. Every class here implements Serializable, so the whole tree, including Photo and each
 * GoodsSpec, can be written out together. The toString methods build a log dump from public fields
 * by reflection.
 */
package com.solnovio.order.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class OrderGoodsBean implements Serializable {
    /**
     * @param picMap 包含图片的信息图片 地址，图片大小，图片id
     * @param packageId 保存物品的ID
     * @param packageValue 当前物品的真是价格
     * @param goodsSpecInfo 商品的规格
     * @param packageState 邮局的状态
     * @param goodsSpecList 商品的规格参数
     * @param userId 用户ID
     * @param url 根据发送报文号跳转得URL
     * @param goodsPriceShow 商品价格的描述
     * @param isOverLordMeal 用于标记是否是统一价的商品
     * @param goodsIsJump 判断商品是普通商品还是自提点商品
     */
    public String url;
    public String name;
    public int goodsId;
    public Photo picMap;
    public String goodsName;
    public String price;
    public float goodsPrice;
    public String goodsPriceShow;
    public float vipPrice;
    public String vipPriceShow;
    public int goodsNum;
    public String picUrl;
    public int goodsStatus;
    public int ispraise;
    public String packageId;
    public String packageValue;
    public String packageState;
    public ArrayList<GoodsSpec> goodsSpecList;
    public String packageUserId;
    public String userId;
    public boolean canEvaluate;
    public boolean canAddPic;
    public int goodsCartId;
    public String vipGoodsUrl;
    public String goodsSpecInfo;
    public int isfree;
    public int praiseNum;
    public int isVip;

    /**
     * Private, unlike the other fields, so the reflective toString below never prints it;
     * isZeroGood is the only code here that reads it.
     */
    private String isOverLordMeal;

    public String packageVersionId;
    public float vipDeductAmount;
    public String goodsIsJump;

    /**
     * Either signal is enough: isVip of 0 with vipPriceShow set to "9.90" still returns true,
     * while a null or empty vipPriceShow leaves the answer to isVip alone.
     */
    public boolean isVipGoods() {
        return isVip == 1 || !TextUtils.isEmpty(vipPriceShow);
    }

    /**
     * True only when StringUtils finds packageState non-empty and equal to "2"; any other state
     * gives false.
     */
    public boolean isYiGuoQi() {
        if (StringUtils.isNotEmpty(packageState) && StringUtils.isEquals("2", packageState))
            return true;
        else
            return false;

    }
    /**
     * Same test as isYiGuoQi, but on isOverLordMeal against "1".
     */
    public boolean isZeroGood() {
        if (StringUtils.isNotEmpty(isOverLordMeal) && StringUtils.isEquals("1", isOverLordMeal))
            return true;
        else
            return false;

    }
    /**
     * Non-static, so each Photo keeps a hidden reference to its enclosing OrderGoodsBean, and
     * serializing a Photo writes that bean too.
     */
    public class Photo implements Serializable {
        public int accessoryId;
        public String picUrl;//大图
        public int picWidth;
        public int picHeight;
        public String smallPicUrl;//小图
        public String middlePicUrl;//中图

        @Override
        public String toString() {
            Field[] fields = Photo.class.getFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[NAME]:" + Photo.class.getName() + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }

        private static final long serialVersionUID = -5744993235468293314L;
    }

    public static class GoodsSpec implements Serializable {
        public String param;
        public String paramValue;
        private static final long serialVersionUID = 2642523701116686697L;

    }

    @Override
    public String toString() {
        // getFields returns public fields only, so the private isOverLordMeal and serialVersionUID
        // are left out. Each entry is written as name:value followed by a newline and a --->
        // marker, and a field that cannot be read is logged and skipped.
        Field[] fields = OrderGoodsBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + OrderGoodsBean.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private static final long serialVersionUID = -7976152544828030739L;
}
