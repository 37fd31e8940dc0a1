/*
 * Shows a toast whose view is the custom toast_layout, with the given text put in tv_toast and a
 * long or short duration chosen by isLong.
 */
package com.solnovio.plank.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.solnovio.plank.R

/**
 * @Title: 自定义Toast工具类
 * @Description: 自定义Toast工具类
 */

class ToastViewUtils {
    companion object{
        fun showToast(isLong:Boolean,text:String,context: Context){
            // Inflation and the Toast both use the application context, so the passed Context,
            // such as an Activity, is not kept by the toast.
            val view = LayoutInflater.from(context.applicationContext).inflate(R.layout.toast_layout,null)
            val toastText: TextView = view.findViewById(R.id.tv_toast)
            toastText.text = text
            val toast = Toast(context.applicationContext)
            if(isLong){
                toast.duration = Toast.LENGTH_LONG
            }else{
                toast.duration = Toast.LENGTH_SHORT
            }

            toast.view = view
            toast.show()

        }
    }
}
