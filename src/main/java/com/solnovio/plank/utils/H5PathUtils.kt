/*
 * Builds the addresses of in-app H5 pages by appending a page path and a query string to
 * KEFU_H5_URL. Most builders add a token from getToken(), read at the moment the URL is built, so
 * a later change to the stored value only affects URLs built afterwards. privacyPolicy and
 * userAgreement add no query parameters.
 */
package com.solnovio.plank.utils

import com.solnovio.plank.sharedprefer.SpHelper

/**
 * @Title:  APP内H5相关路径
 * @Description:  APP内H5相关路径
 */

class H5PathUtils {
    companion object{
        /**
         * Reads the string stored under "KEFU_TOKEN" in the store returned by
         * SpHelper.getKefuTOken().
         */
        private fun getToken() :String{
            return SpHelper.getKefuTOken().readString("KEFU_TOKEN")
        }

        //客服h5
        const val KEFU_H5_URL = "https://app.example/h5/#/pages/"

        //申请会员
        fun applyForMembership(operateUserId:String,mobile:String,openId:String):String{
            // Values go into the query string exactly as passed, for example operateUserId "7" and
            // mobile "138" give applyForMembership/index?operateUserId=7&mobile=138&token=<stored
            // token>&openId=<openId>.
            return "${KEFU_H5_URL}applyForMembership/index?operateUserId=$operateUserId&mobile=$mobile&token=${getToken()}&openId=$openId"
        }

        //会员权益
        fun benefit(memberId:String):String{
            return "${KEFU_H5_URL}benefit/index?memberId=$memberId&token=${getToken()}"
        }

        //共住管理
        fun cohabitantManage(memberId:String):String{
            return "${KEFU_H5_URL}cohabitantManage/index?memberId=$memberId&token=${getToken()}"
        }

        //会员中心
        fun getMemberCenter(memberId:String):String{
            return "${KEFU_H5_URL}memberCenter/index?memberId=$memberId&token=${getToken()}"
        }

        //积分
        fun integral(memberId:String):String{
            return "${KEFU_H5_URL}integral/index?memberId=$memberId&token=${getToken()}"
        }

        //会员签到
        fun memberSignIn(memberId:String):String{
            return "${KEFU_H5_URL}memberSignIn/index?memberId=$memberId&token=${getToken()}"
        }

        //报修记录
        fun reportForRepair(dtArchivesId:String,mobile:String):String{
            // This page path has two levels, reportForRepair/reportForRepair/index, and mobile
            // comes after the token.
            return "${KEFU_H5_URL}reportForRepair/reportForRepair/index?dtArchivesId=$dtArchivesId&token=${getToken()}&mobile=$mobile"
        }

        //隐私政策
        fun privacyPolicy():String{
            return "${KEFU_H5_URL}privacyPolicy/index"
        }

        //APP用户协议
        fun userAgreement():String{
            return "${KEFU_H5_URL}userAgreement/index"
        }

    }
}
