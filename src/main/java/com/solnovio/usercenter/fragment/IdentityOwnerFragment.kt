/*
 * Shows a form for certifying a user as owner or relative of a room passed in through the
 * arguments, and sends the entered details to one of two endpoints. Once the fragment is visible,
 * it fills the phone from the logged-in user and builds the house line from the arguments. It also
 * fetches relation data: the owner phone in it replaces the default, and the data is saved so the
 * relationship picker can read it back from cache. One picker dialog serves both the ID type and
 * the relationship choice, with dialogType recording which one is open. The owner radio button
 * sends a submit to onCommit or onCommitFamily, and each ends in a result dialog.
 */
package com.solnovio.usercenter.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup

import androidx.lifecycle.lifecycleScope

import com.dorvilin.base.frame.DialogIos
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.event.EventUtils
import com.dorvilin.base.rxhttp.HttpSender
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.GsonUtils
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.RouterLogin
import com.dorvilin.ui.dialog.BaseNiceDialog
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.span.SpanTextUtils
import com.hjq.permissions.OnPermission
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

import kotlinx.android.synthetic.main.usercenter_fragment_identity_owner.*

import java.util.Arrays

class IdentityOwnerFragment : FragmentCommon(), VerifyChooseIDTypeDialog.DialogClickListener {
    private var mOrgName :String? =null
    private var mRoomBean:RoomBean? =null
    private var identityRelationBean : IdentityRelationBean ?= null
    private var relationId:String?=null
    private var relationInfo: String ?= null
    /**
     * Document type code sent on submit; it stays "1" until onDialogVerifyClick maps a picked
     * label to another code.
     */
    private var documentType : String? = "1"
    /**
     * Default number shown and dialled until the relation request returns a different phone.
     */
    private var mHouseKeeperMobile : String = "400-000-0000"
    /**
     * Set to 1 before opening the ID-type picker and 2 before the relationship picker;
     * onDialogVerifyClick reads it to decide which field the picked value belongs to.
     */
    private var dialogType = 1
    private val numberKeyListener =
        IdCardKeyBox()
    /**
     * Filled only by a failed owner submission and passed to IdentityDialog, so it holds the
     * values from the latest failed attempt.
     */
    var map = HashMap<String, String>()

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // 输入法弹出时平移布局
        val window = activity?.window
        if (null != window) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        // The ID field takes the IdCardKeyBox instance as its key listener, which decides which
        // keys the field accepts.
        et_idnumber.keyListener = numberKeyListener
        var userInfoService = RouterLogin.getUserInfoService()
        var user=userInfoService?.user
        var mobilephone=user?.mobilephone
        et_phone.setText(mobilephone)
        // Puts the cursor after the prefilled phone, or at 0 when the user has no phone.
        et_phone.setSelection(mobilephone?.length?:0)
        // House text has three forms; with org "A", building "3-1" and house "201" it reads "A
        // 3-1201", and a null building or house part becomes empty.
        if(mRoomBean == null){
            tv_login_identity_house_infor.setText("")
        }else if(TextUtils.isEmpty(mOrgName)){
            tv_login_identity_house_infor.setText("${mRoomBean?.buildingANDunit ?: ""}${mRoomBean?.housenumber ?: ""}")
        }else{
            tv_login_identity_house_infor.setText("$mOrgName ${mRoomBean?.buildingANDunit ?: ""}${mRoomBean?.housenumber ?: ""}")
        }
        // Gives the phone text a first value before the request below replaces it with the fetched
        // owner phone.
        SpanTextUtils.setText(tv_houser_phone, UserCenterUtil.protocal(""))
        // Only the relatives option shows the relationship row.
        rg_type.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                if(checkedId == R.id.rb_houserowner){
                    ViewTools.GONE(ll_relationship_type)
                }else if(checkedId == R.id.rb_relatives){
                    ViewTools.VISIBLE(ll_relationship_type)
                }
            }
        })
        lifecycleScope.tryLaunch {

            // When the awaited result is null, the default phone stays and nothing is cached, so
            // the relationship pickers find an empty list and open nothing.
            var bean = UserCenterApiCupK.getIdentityRelation().tryAwait()
            if(bean!=null){
                identityRelationBean = bean
                mHouseKeeperMobile = bean.ownerAuthPhone
                SpanTextUtils.setText(tv_houser_phone, UserCenterUtil.protocal(mHouseKeeperMobile))
                // Saving here is what lets the relationship click handlers reload this bean with
                // getCache.
                bean.save()

            }

        }
        ll_type.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                dialogType=1
                val dt = resources.getStringArray(R.array.usercenter_verify_id_type)
                val dialog =
                    VerifyChooseIDTypeDialog(
                        activity,
                        Arrays.asList(*dt),
                        1
                    )
                dialog.setmDialogClickListener(this@IdentityOwnerFragment)
                dialog.show()
            }
        })
        ll_relationship_type.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Reloads the bean from cache on each click; with no cached list or an empty one
                // the click does nothing.
                identityRelationBean= IdentityRelationBean().getCache<IdentityRelationBean>()
                val size = identityRelationBean?.relationShowList?.size?:0
                if (size > 0) {
                    dialogType=2
                    val dialog =
                        VerifyChooseIDTypeDialog(
                            activity,
                            identityRelationBean?.relationShowList,
                            2
                        )
                    dialog.setmDialogClickListener(this@IdentityOwnerFragment)
                    dialog.show()
                }
            }
        })

        // Same behaviour as the relationship row, so tapping either the row or its text field
        // opens the picker.
        et_relationship_type.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                identityRelationBean= IdentityRelationBean().getCache<IdentityRelationBean>()
                val size = identityRelationBean?.relationShowList?.size?:0
                if (size > 0) {
                    dialogType=2
                    val dialog =
                        VerifyChooseIDTypeDialog(
                            activity,
                            identityRelationBean?.relationShowList,
                            2
                        )
                    dialog.setmDialogClickListener(this@IdentityOwnerFragment)
                    dialog.show()
                }
            }
        })

        tv_houser_phone.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Uses whatever mHouseKeeperMobile holds at tap time, which is the default until
                // the fetch succeeds.
                onTakeTel("$mHouseKeeperMobile")
            }
        })

        bt_commit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if(rb_houserowner.isChecked){
                    onCommit()
                }else{
                    onCommitFamily()}
            }
        })
    }

    /**
     * Shows the mismatch dialog built from the response and from the field map that onCommit fills
     * just before calling it; confirming only dismisses, so the user stays on the form.
     */
    fun identityFaile(bean:HouseOwerAuthBean){
        IdentityDialog.create(activity().supportFragmentManager)
            .title("您提交的身份信息与系统登记的不一致，请联系客服核实！")
            .setData(bean, map)
            .setOwnerIs(true)
            .confirmText("我知道了",object : IdentityDialog.OnClickListener{
                override fun onClick(
                    dialog: BaseNiceDialog,
                    id: Int
                ) {
                    dialog.dismiss();
                }
            })
            .showBottomCloseButton(true)
            .show();
    }
    /**
     * Used for both the success message and the error message of a relative submission; confirming
     * sets the activity result and finishes, so the form closes either way.
     */
    fun identityFamily(message:String){
        DialogIos.create(activity().supportFragmentManager)
            .message("$message")
            .confirmText("我知道了",object : DialogIos.OnClickListener{
                override fun onClick(
                    dialog: BaseNiceDialog,
                    id: Int
                ) {
                    dialog.dismiss();
                    IntentBuilder.builder(activity()).setResult()
                    finish()
                }
            })
            .show();
    }
    /**
     * Confirming posts the city event before setting the result and finishing, so listeners get it
     * before this screen closes.
     */
    fun identitySuccess(){
        DialogIos.create(activity().supportFragmentManager)
            .message("认证成功")
            .confirmText("我知道了",object : DialogIos.OnClickListener{
                override fun onClick(
                    dialog: BaseNiceDialog,
                    id: Int
                ) {
                    dialog.dismiss()
                    //触发刷新切换城市
                    EventUtils.postDefult("EVENT_SWITCH_CITY")
                    IntentBuilder.builder(activity()).setResult()
                    finish()
                }
            })
            .show();
    }

    /**
     * 提交
     */
    private fun onCommit(){
        val info=tv_login_identity_house_infor.text.toString()
        val phone=et_phone.text.toString()
        val name=et_name.text.toString()
        val idnumber=et_idnumber.text.toString()
        // With no room bean the house text is empty, so the check below stops the submission.
        val apartmentId = mRoomBean?.apartmentId ?: 0

        // The checks run in form order and stop at the first empty field, so only one toast
        // appears per tap.
        if (TextUtils.isEmpty(info)) {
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
        if (TextUtils.isEmpty(idnumber)) {
            ToastUtils.get().shortToast("请输入您的证件号")
            return
        }
        val map=HashMap<String,Any>()
        map["apartmentId"] = apartmentId
        map["mobilephone"] = phone
        // Applicant code follows the owner radio button.
        map["applicant"] = if (rb_houserowner.isChecked) "1" else "3"
        map["cardno"] = idnumber
        map["realname"] = name
        map["documentType"] = documentType.toString()
        map["apartmentAddress"] = info
        lifecycleScope.tryLaunch {
            showLoading()
            var bean=UserCenterApiCupK.getAuthHouse(map)
                .tryAwait {
                    dismissLoading()
                    HttpSender.errorBlock?.invoke(it)
                }
            if(bean!=null){
                dismissLoading()
                // Only certStatus "1" counts as success; any other status, null included, goes to
                // the mismatch dialog.
                if (StringUtils.isEquals(bean.certStatus, "1")) {
                    identitySuccess()
                }
                else{
                    // These keys are written into the field map, not the local request map,
                    // because identityFaile reads the field map.
                    this@IdentityOwnerFragment.map["apartmentAddress"] = info
                    this@IdentityOwnerFragment.map["realname"] = name
                    this@IdentityOwnerFragment.map["cardno"] = idnumber
                    this@IdentityOwnerFragment.map["phone"] = phone
                    identityFaile(bean)
                }
            }

        }

    }

    /**
     * 亲属提交
     */
    private fun onCommitFamily(){
        val info=tv_login_identity_house_infor.text.toString()
        val phone=et_phone.text.toString()
        val name=et_name.text.toString()
        val idnumber=et_idnumber.text.toString()
        val apartmentId = mRoomBean?.apartmentId ?: 0
        if (TextUtils.isEmpty(info)) {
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
        if (TextUtils.isEmpty(idnumber)) {
            ToastUtils.get().shortToast("请输入您的证件号")
            return
        }
        // When the relatives option is on, an empty relationship field stops the submission before
        // any request.
        if(!rb_houserowner.isChecked){
            if(StringUtils.isEmpty(et_relationship_type.text.toString())){
                ToastUtils.get().shortToast("请选择亲属关系")
                return
            }
        }
        // This endpoint uses different key names from the owner request: houseId, phone,
        // applyOwnerID and realName.
        val map=HashMap<String,Any>()
        map["houseId"] = apartmentId
        map["phone"] = phone
        map["applyOwnerID"] = idnumber
        map["realName"] = name
        map["relationType"] = "3"
        map["documentType"] = documentType.toString()
        // Falls back to "3" when no relationship was picked, so relationId stays null.
        map["relationInfo"] = relationId ?: "3"

        lifecycleScope.tryLaunch {
            showLoading()
            var bean=UserCenterApiCupK.getFamilyAuthHouse(map)
                .tryAwait {
                    dismissLoading()
                    val message = it.message
                    if (message != null) {
                        identityFamily(message)
                    } else {
                        HttpSender.errorBlock?.invoke(it)
                    }
                }
            if(bean!=null){
                dismissLoading()
                // Reads the "msg" key from the response's string form; identityFamily shows that
                // text whatever it holds.
                val msg = GsonUtils.optString(bean.toString(), "msg")
                identityFamily(msg)
            }
        }
    }

    override fun getBundleData(bundle: Bundle) {
        super.getBundleData(bundle)
        // These values feed the house text built in onFirstUserVisible and the apartmentId sent on
        // submit, so they must be set before either runs.
        mOrgName = bundle.getString("AREANAME")
        mRoomBean = bundle.getSerializable("HOMEIDENTITYOBJ") as RoomBean?
    }

    override fun getRootViewResID(): Int {
        return R.layout.usercenter_fragment_identity_owner
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun onDialogVerifyClick(type: String, position: Int) {
        // For the ID type, the label sets the code: "护照" gives "4", "军官证" "2", "士兵证" "3", "回乡证"
        // "5" and "台胞证" "6". Any other label gives "1".
        if(dialogType==1){
            ViewTools.setText(tv_type,type)
            documentType = "1"
            when (type) {
                "护照" -> documentType = "4"
                "军官证" -> documentType = "2"
                "士兵证" -> documentType = "3"
                "回乡证" -> documentType = "5"
                "台胞证" -> documentType = "6"
            }
        }else{
            relationInfo=type
            ViewTools.setText(et_relationship_type,type)
            // The position comes from a dialog built over relationShowList but indexes
            // relationList, so the two lists must keep the same order and length.
            relationId = identityRelationBean?.relationList?.get(position)?.relationId
        }

    }

    /**
     * Asks for CALL_PHONE through XXPermissions; both callbacks lead to the dialer, with the
     * number passed as a tel: URI.
     */
    private fun onTakeTel(telephone:String){
        XXPermissions.with(activity)
            .permission(android.Manifest.permission.CALL_PHONE)
            .request(object : OnPermission {
                override fun hasPermission(list: List<String>, b: Boolean){
                    // ACTION_DIAL only opens the dialer with the number filled in. It needs no
                    // permission, so a refusal opens it as well.
                    if (b) {
                        var uri = Uri.parse("tel:${telephone}");
                        var intent = Intent(Intent.ACTION_DIAL,uri);
                        startActivity(intent);
                    }
                }
                override fun noPermission(list: List<String>, b: Boolean){
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${telephone}")))
                }
            })
    }

}
