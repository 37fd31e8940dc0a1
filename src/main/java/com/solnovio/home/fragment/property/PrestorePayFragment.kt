/*
 * Shows a house's prestored total balance and its detail list, loaded through PropertyPayModel
 * whenever an EventBus "house_id" event arrives or the user pulls to refresh. The fragment
 * registers on EventBus in onCreate and unregisters in onDestroy. onActivityCreated sets up the
 * list, the model and the parent activity reference before wiring listeners. Each load ends the
 * refresh on both success and error.
 */
package com.solnovio.home.fragment.property

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvilin.base.frame.event.EventCenter
import com.solnovio.home.R
import com.solnovio.home.activity.property.PersistingManagementActivity
import com.solnovio.home.activity.property.PropertyPayActivity
import com.solnovio.home.adapter.PrestorePayAdapter
import com.solnovio.home.bean.PreControlBean
import com.solnovio.home.model.PropertyPayModel
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.http.OnLoadListener
import kotlinx.android.synthetic.main.fragment_property.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrestorePayFragment : Fragment() {

    var mAdapter: PrestorePayAdapter? = null
    var propertyPayModel: PropertyPayModel? = null
    var houseId: String? = null
    var activityParent: PropertyPayActivity? = null


    private fun initListener() {
        // Refresh reloads only after an event has stored a non-empty houseId.
        smartRefresh.setOnRefreshListener {
            houseId?.let {
                if (it.isNotEmpty()) {
                    onLoadData(it)
                }
            }
        }
        // Load-more is off because each load replaces the whole list.
        smartRefresh.setEnableLoadMore(false)
        tv_submit.setOnClickListener {
            PersistingManagementActivity.goActivity(
                requireActivity(),
                activityParent?.locationList!!
            )
        }
    }


    private fun initRecycleView() {
        recycleView.layoutManager = LinearLayoutManager(activity)
        mAdapter = PrestorePayAdapter(R.layout.property_item, null)
        recycleView.adapter = mAdapter
        recycleView.isFocusableInTouchMode = false
        // The fragment must be hosted by PropertyPayActivity, or this cast fails.
        activityParent = activity as PropertyPayActivity
        // Until this runs, onLoadData's safe call skips the request, e.g. for an event arriving
        // right after onCreate.
        propertyPayModel = PropertyPayModel()

    }

    private fun initView() {
        tv_je.text = "预存总余额共计："
        tv_key_expend.visibility = View.GONE
        rl_bottom.visibility = View.VISIBLE
    }


    private fun onLoadData(houseId: String) {
        // The host activity must also be an ActivityCommon for the request.
        propertyPayModel?.getPreControlData(
            activity as ActivityCommon,
            houseId,
            object : OnLoadListener<PreControlBean>() {
                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    smartRefresh.finishRefresh()
                }

                @SuppressLint("SetTextI18n")
                override fun onSuccess(bean: PreControlBean?) {
                    // A null bean leaves the previous price and list in place.
                    if ((bean != null) && mAdapter != null) {
                        // A null totalAmount renders as "￥0".
                        tv_price.text= "￥${bean.totalAmount ?: 0}"
                        mAdapter?.setNewData(bean.detailList)
                    }
                    smartRefresh.finishRefresh()
                }
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventData(eventCenter: EventCenter<Any>) {
        // Other event types are ignored, and the data goes through toString, so a numeric id 12
        // becomes "12".
        if (eventCenter.type == "house_id") {
            onLoadData(eventCenter.data.toString())
            // The house is stored so later pull-to-refresh reloads the same house, even when the
            // first load was skipped.
            houseId = eventCenter.data.toString()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initRecycleView()
        initListener()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_property, container, false)
    }

}
