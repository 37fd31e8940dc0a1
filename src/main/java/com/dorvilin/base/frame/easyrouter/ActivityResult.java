/*
 * Wraps one onActivityResult delivery (request code, result code and data Intent) and checks
 * whether it is a successful result carrying the expected extras.
 */
package com.dorvilin.base.frame.easyrouter;

import android.app.Activity;
import android.content.Intent;

import com.dorvilin.base.utils.StringUtils;

public class ActivityResult {

    private int requestCode;

    private int resultCode;

    private Intent intent;

    public ActivityResult(int requestCode, int resultCode, Intent intent) {
         this.requestCode = requestCode;
         this.resultCode = resultCode;
         this.intent = intent;
    }


    /**
     * 检查是否返回了写的字段比如:
     * isSuccess("struct","code");
     * 可以验证两个字段是否都已经传递过来了
     */
    private boolean hasExtras(String...keys){
        // Returns false for no keys; isSuccess never reaches this case because it returns true
        // first.
        if(keys == null || keys.length<=0){
            return false;
        }
        for(String key:keys){
            // Empty keys are skipped. If every key is empty, the loop finds nothing missing and
            // the result is true.
            if(StringUtils.isNotEmpty(key)){
                if(!intent.hasExtra(key)){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取自定义的数据
     */
    public Intent getData(){
        return intent;
    }

    /**
     * 是否请求成功的
     */
    public boolean isSuccess(String...keys){
        //得到的 code 为 2020
        if(requestCode != 2020 || (resultCode != Activity.RESULT_OK || intent == null || !intent.hasExtra("IntentBuilder1"))){
            return false;
        }
        if(keys == null || keys.length <= 0){
            return true;
        }
        return hasExtras(keys);
    }
}
