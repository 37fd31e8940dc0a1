/*
 * Lets a tenant submit identity details for a room and shows the server's verdict. getBundleData
 * fills the org name and room from the arguments. onFirstUserVisible then uses them to prefill the
 * address line and the phone field, and wires the ID-type picker, the phone link and the submit
 * button. onCommit checks the four inputs, posts them through UserCenterApiCupK.getAuthHouse and
 * branches on certStatus. On success a dialog finishes the activity with a result; on failure the
 * inputs are copied into map and shown in IdentityDialog. The picker callback onDialogVerifyClick
 * updates documentType, which the next submit sends.
 */
package com.solnovio.usercenter.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.frame.DialogIos
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.RouterLogin
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.span.SpanTextUtils
import com.dorvilin.ui.textview.RoundButton
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.solnovio.plank.common.FragmentCommon
import com.solnovio.plank.ext.tryLaunch
import com.solnovio.usercenter.R
import com.solnovio.usercenter.bean.HouseOwerAuthBean
import com.solnovio.usercenter.bean.IdentityRelationBean
import com.solnovio.usercenter.bean.city.RoomBean
import com.solnovio.usercenter.helper.UserCenterApiCupK
import com.solnovio.usercenter.userverify.VerifyChooseIDTypeDialog
import com.solnovio.usercenter.util.IdCardKeyBox
import com.solnovio.usercenter.util.IdentityDialog
import com.solnovio.usercenter.util.UserCenterUtil

class IdentityTenantFragment : FragmentCommon(), VerifyChooseIDTypeDialog.DialogClickListener {

    /**
     * Set only in getBundleData, to an empty string when the argument is absent; reading it before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var mOrgName: String
    private var mRoomBean: RoomBean? = null
    /**
     * Code for the chosen ID type, sent as documentType; starts as "1", the same code
     * onDialogVerifyClick falls back to for labels it does not list.
     */
    private var documentType = "1"
    /**
     * Number dialled when the owner-phone label is tapped.
     */
    private var mHouseKeeperMobile = "400-000-0000"

    /**
     * Set as the key listener of the ID-number field in onFirstUserVisible.
     */
    private val numberKeyListener = IdCardKeyBox()


    /**
     * Feeds the dialog the server result together with the submitted values in map, so map must be
     * filled first, as onCommit does; the confirm button only dismisses, leaving the user on the
     * form.
     */
    private fun identityFaile(bean: HouseOwerAuthBean) {
        IdentityDialog.create(activity().supportFragmentManager)
            .title("您提交的身份信息与系统登记的不一致，请联系客服核实！")
            .setData(bean, map)
            .setOwnerIs(false)
            .confirmText("我知道了") { dialog, view ->
                dialog.dismiss()
            }
            .showBottomCloseButton(true)
            .show()
    }

    /**
     * On confirm, dismisses the dialog, sets a result on the host activity through IntentBuilder
     * and finishes it, so the caller receives a result.
     */
    private fun identitySuccess() {
        DialogIos.create(activity().supportFragmentManager)
            .message("认证成功")
            .confirmText("我知道了",DialogIos.OnClickListener {
                    dialog, whichButton -> dialog.dismiss()
                IntentBuilder.builder(activity()).setResult()
                finish()
            })
            .show()
    }

    // Submitted data shown in the failure dialog
    private var map = HashMap<String, String>()

    /**
     * Reads the four fields and stops with a toast at the first empty one, in the order address,
     * phone, name, ID number; the phone is not posted, only kept for the failure dialog.
     */
    private fun onCommit() {
        val address = requireView().findViewById<TextView>(R.id.tv_login_identity_house_infor).text.toString()
        val phone = requireView().findViewById<EditText>(R.id.et_phone).text.toString()
        val name = requireView().findViewById<EditText>(R.id.et_name).text.toString()
        val cardNo = requireView().findViewById<EditText>(R.id.et_idnumber).text.toString()

        if (TextUtils.isEmpty(address)) {
            ToastUtils.get().shortToast("请选择您房屋信息")
            return
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.get().shortToast("请填写业主手机号码")
            return
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.get().shortToast("请输入您的真实姓名")
            return
        }

        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.get().shortToast("请输入您的证件号")
            return
        }

        // apartmentId is added only when a room came in the arguments; without one the request
        // carries the address text alone.
        val postMap = java.util.HashMap<String, Any>()
        mRoomBean?.let {
            postMap["apartmentId"] = it.apartmentId
        }
        postMap["cardno"] = cardNo
        postMap["realname"] = name
        postMap["documentType"] = documentType
        postMap["apartmentAddress"] = address
        // Fixed value sent with every submission from this screen.
        postMap["applicant"] = 2

        // A null result from tryAwait shows neither dialog, and loading is still dismissed;
        // certStatus "1" counts as success, any other value as a mismatch.
        lifecycleScope.tryLaunch {
            showLoading()
            val result = UserCenterApiCupK.getAuthHouse(postMap).tryAwait()
            if (result != null) {
                if (StringUtils.isEquals(result.certStatus, "1"))
                    identitySuccess()
                else {
                    map["apartmentAddress"] = address
                    map["realname"] = name
                    map["cardno"] = cardNo
                    map["phone"] = phone
                    identityFaile(result)
                }
            }
            dismissLoading()
        }
    }

    /**
     * Requests CALL_PHONE, then opens the dialer with ACTION_DIAL, which only prefills the number;
     * on the granted path it opens only when allGranted is true, while the denied path opens it
     * unconditionally.
     */
    private fun onTakeTel(telphone: String?) {
        val xPermission = XXPermissions.with(activity)
        xPermission.permission(Permission.CALL_PHONE)
        xPermission.request(object : OnPermission {

            override fun hasPermission(permissions: MutableList<String>?, allGranted: Boolean) {
                if (allGranted) {
                    val dialUri: Uri = Uri.parse("tel:$telphone")
                    val intent: Intent =
                        Intent(Intent.ACTION_DIAL, dialUri)
                    startActivity(intent)
                }
            }

            override fun noPermission(permissions: MutableList<String>?, allGranted: Boolean) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$telphone")))
            }
        })
    }

    /**
     * Fills mOrgName, empty when "AREANAME" is missing, and mRoomBean from "HOMEIDENTITYOBJ",
     * which stays null if absent.
     */
    override fun getBundleData(bundle: Bundle) {
        super.getBundleData(bundle)
        mOrgName = bundle.getString("AREANAME") ?: ""//小区名
        mRoomBean = bundle.getSerializable("HOMEIDENTITYOBJ") as RoomBean?
    }

    override fun getRootViewResID(): Int = R.layout.usercenter_fragment_identity_owner

    /**
     * Shows the picked label and maps it to the code sent on submit; for example "护照" gives "4",
     * and any label not listed gives "1".
     */
    override fun onDialogVerifyClick(type: String, position: Int) {
        ViewTools.setText(requireView().findViewById<TextView>(R.id.tv_type), type)
        documentType = when (type) {
            "护照" -> "4"
            "军官证" -> "2"
            "士兵证" -> "3"
            "台胞证" -> "6"
            "回乡证" -> "5"
            else -> "1"
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        requireView().findViewById<EditText>(R.id.et_idnumber).keyListener = numberKeyListener
        val phone = RouterLogin.getUserInfoService()?.user?.mobilephone

        requireView().findViewById<EditText>(R.id.et_phone).setText(phone)
        // Places the cursor at the end of the prefilled number; with no logged-in user the field
        // is set empty and the cursor goes to 0.
        requireView().findViewById<EditText>(R.id.et_phone).setSelection(phone?.length ?: 0)
        val llIdentityType = requireView().findViewById<LinearLayout>(R.id.ll_identity_type)
        val identityTypeLine = requireView().findViewById<View>(R.id.identity_type_line)
            .findViewById<LinearLayout>(R.id.ll_line)
        ViewTools.GONE(llIdentityType,identityTypeLine)
        // Address text is empty without a room. Without an org name it is unit plus house number.
        // Otherwise it is the org name, a space, then unit and house number joined directly: "A",
        // "3-2", "101" give "A 3-2101". A null part becomes empty.
        if (mRoomBean == null) {
            requireView().findViewById<TextView>(R.id.tv_login_identity_house_infor).text = ""
        } else if (TextUtils.isEmpty(mOrgName)) {
            requireView().findViewById<TextView>(R.id.tv_login_identity_house_infor).text =
                (mRoomBean?.buildingANDunit ?: "") + (mRoomBean?.housenumber ?: "")
        } else {
            requireView().findViewById<TextView>(R.id.tv_login_identity_house_infor).text =
                mOrgName.plus(" ").plus(mRoomBean?.buildingANDunit ?: "") + (mRoomBean?.housenumber ?: "")
        }
        // Label text comes from ownerAuthPhone of the cached IdentityRelationBean, passed through
        // UserCenterUtil.protocal; with no cache, null is passed.
        SpanTextUtils.setText(requireView().findViewById<TextView>(R.id.tv_houser_phone), UserCenterUtil.protocal(IdentityRelationBean().getCache<IdentityRelationBean>()?.ownerAuthPhone))

        // Opens the ID-type list from R.array.usercenter_verify_id_type with this fragment as
        // listener, so the choice returns through onDialogVerifyClick.
        requireView().findViewById<LinearLayout>(R.id.ll_type).setOnClickListener { v: View? ->
            val dialog = VerifyChooseIDTypeDialog(
                activity,
                resources.getStringArray(R.array.usercenter_verify_id_type).toMutableList(),
                1
            )
            dialog.setmDialogClickListener(this)
            dialog.show()
        }

        requireView().findViewById<TextView>(R.id.tv_houser_phone).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Dials the fixed mHouseKeeperMobile value.
                onTakeTel(mHouseKeeperMobile)
            }
        })

        requireView().findViewById<RoundButton>(R.id.bt_commit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onCommit()
            }
        })
    }

    override fun isShowTitleBar(): Boolean  = false

}
