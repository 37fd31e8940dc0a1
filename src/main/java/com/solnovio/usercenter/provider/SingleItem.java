/*
 * Holds the content and behaviour of one simple list entry: title, drawable icon, description text
 * and colour, an optional payload of type T, click and long-click listeners, and display flags.
 * Only the title and icon come from the constructor. The other fields start as null, 0 or false
 * until set. Most setters return the same instance, so calls can be chained after construction.
 */
package com.solnovio.usercenter.provider;

import androidx.annotation.DrawableRes;

import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.adapter.multi.OnItemLongClickListener;

public class SingleItem<T> {
    private String title;
    @DrawableRes
    private int icon;
    private String desc;
    private T data;
    private OnItemClickListener<SingleItem<T>> listener;
    /**
     * Written only by setDesColor and 0 until then.
     */
    private int destColor;
    private OnItemLongClickListener<SingleItem<T>> longListener;
    private boolean showDot = false;
    private boolean showNew = false;
    // 加号功能
    private boolean showHeaderMore = false;
    // 是否是切换客服标识
    private boolean isExchangeCustomeService = false;



    public SingleItem(String title, @DrawableRes int icon) {
        this.title = title;
        this.icon = icon;
    }

    public T getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public int getDestColor() {
        return destColor;
    }

    public int getIcon() {
        return icon;
    }

    public OnItemClickListener<SingleItem<T>> getListener() {
        return listener;
    }

    public OnItemLongClickListener<SingleItem<T>> getLongListener() {
        return longListener;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public boolean isShowHeaderMore() {
        return showHeaderMore;
    }

    public boolean isShowNew() {
        return showNew;
    }

    /**
     * Returns the raw type, so a chain continued after setData no longer carries T.
     */
    public SingleItem setData(T data) {
        this.data = data;
        return this;
    }

    public SingleItem<T> setDesColor(int destColor) {
        this.destColor = destColor;
        return this;
    }

    public SingleItem<T> setDesc(String desc) {
        this.desc = desc;
        return this;
    }


    public SingleItem<T> setOnItemClickListener(OnItemClickListener<SingleItem<T>> listener) {
        this.listener = listener;
        return this;
    }

    public SingleItem<T> setOnItemLongClickListener(OnItemLongClickListener<SingleItem<T>> longListener) {
        this.longListener = longListener;
        return this;
    }

    public SingleItem<T> setShowDot(boolean showDot) {
        this.showDot = showDot;
        return this;
    }

    public SingleItem<T> setShowHeaderMore(boolean showHeaderMore) {
        this.showHeaderMore = showHeaderMore;
        return this;
    }

    public SingleItem<T> setShowNew(boolean showNew) {
        this.showNew = showNew;
        return this;
    }

    public SingleItem<T> setTitle(String title) {
        this.title = title;
        return this;
    }


    public boolean isExchangeCustomeService() {
        return isExchangeCustomeService;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be part of a chain.
     */
    public void setExchangeCustomeService(boolean exchangeCustomeService) {
        isExchangeCustomeService = exchangeCustomeService;
    }
}
