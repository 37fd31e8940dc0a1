package com.dorvilin.base.frame.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 简单的Activity接口
 */
public interface IActivity {

    /**
     * 获取上个页面传递过来的值
     */
    void getIntentData(Intent intent);

    /**
     * 初始化
     */
    void onInitCreate(Bundle savedInstanceState);

    /**
     * 首次onStart时调用
     */
    void onInitStart();
}
