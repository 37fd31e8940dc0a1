/*
 * Reacts to login state. When logged in, it requests club status and then binds the device ID;
 * otherwise it resets the VIP image and hides the login row.
 */
package com.solnovio.home.fragment.home

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.dorvilin.ui.utils.GlideLoader
import com.solnovio.home.R
import com.solnovio.home.utils.HomeVipImageUtils

class VipLoginObserver(private val fragment: FragmentHomeNew) : Observer<Boolean?> {
    override fun onChanged(hasLogin: Boolean?) {
        // A null value throws here, so the observed value must always be set.
        if (hasLogin!!) {
            //请求俱乐部状态
            fragment.hasClubCard()
            //上传DeviceID
            fragment.bindDeviceId()
        } else { //未登录
            GlideLoader.into(
                fragment.view!!.findViewById<ImageView>(R.id.iv_hy_ds),
                HomeVipImageUtils.getResourceId(0, 0)
            )
            val rl = fragment.view!!.findViewById<RelativeLayout>(R.id.rl_login)
            rl.visibility = View.GONE
            fragment.view!!.findViewById<ImageView>(R.id.iv_hy_ds)
                .setOnClickListener {
                    // Only reached in the logged-out branch, so goToClub always receives false
                    // here.
                    fragment.goToClub(hasLogin)
                }
        }
    }
}
