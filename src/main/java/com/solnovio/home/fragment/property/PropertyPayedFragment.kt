/*
 * Shows one house's paid or pre-paid property records in a swipe list inside
 * PaymentRecordsActivity, with the "type" argument choosing which kind. Setup runs in a fixed
 * order: onCreate registers on EventBus, onCreateView inflates the layout, then onActivityCreated
 * builds the list and the PropertyPayModel before initListener starts the first load. Records are
 * fetched by house id at three points: once from the activity's houseIds at setup, again on each
 * pull-to-refresh, and again on each "house_id_ed" event. Every successful or failed load ends the
 * refresh animation, and a successful result replaces the whole adapter list.
 */
package com.solnovio.home.fragment.property

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvilin.base.frame.event.EventCenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout
import com.solnovio.home.R
import com.solnovio.home.activity.property.BillingDetailsOverActivity
import com.solnovio.home.activity.property.PaymentRecordsActivity
import com.solnovio.home.adapter.PropertyPayedAdapter
import com.solnovio.home.adapter.PropertyPreAdapter
import com.solnovio.home.bean.PayedDetailsBean
import com.solnovio.home.bean.PreDetailsBean
import com.solnovio.home.model.PropertyPayModel
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.http.OnLoadListener
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PropertyPayedFragment() : Fragment() {

    // Kept in the arguments, so the system can re-create the fragment with the no-argument
    // constructor after a rotation or a process restore.
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Read from the arguments on each access, so the fragment must be built through
     * constructor(type) or given a "type" argument, or requireArguments throws.
     */
    val type: Int
        get() = requireArguments().getInt("type")

    /**
     * Only one of these two adapters is set, chosen by type in initRecycleView.
     */
    var mPreAdapter: PropertyPreAdapter? = null
    var mAdapter: PropertyPayedAdapter? = null
    var propertyPayModel: PropertyPayModel? = null

    /**
     * Assumes the host activity is PaymentRecordsActivity; any other host fails this cast.
     */
    private val location: String
        get() = (activity as PaymentRecordsActivity).location

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The list must be built first, because initListener may load at once and onLoadData needs
        // propertyPayModel and the adapters.
        initRecycleView()
        initListener()
    }

    /**
     * The house being shown; it is kept up to date by getEventData so that a pull-to-refresh
     * reloads the most recently chosen house.
     */
    var houseId: String? = null
    private fun initListener() {
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    val id = houseId
                    if (id != null && id.isNotEmpty()) {
                        onLoadData(id)
                    } else {
                        // With no house id there is nothing to load, so the spinner is stopped
                        // here; otherwise it would keep spinning.
                        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)
                            .finishRefresh()
                    }
                }
            })

        // Each request returns the full list, so paging by load-more is turned off.
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(
            false
        )
        houseId = (activity as PaymentRecordsActivity).houseIds
        houseId?.let { if (it.isNotEmpty()) onLoadData(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventData(eventCenter: EventCenter<Any?>) {
        // Only the house-change event is handled, and all other event types are ignored.
        if (eventCenter.type == "house_id_ed") {
            onLoadData(eventCenter.data.toString())
            houseId = eventCenter.data.toString()
        }
    }

    private fun initRecycleView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).layoutManager =
            linearLayoutManager
        // Type 0 shows paid months and opens billing details on click, while type 1 shows pre-paid
        // records; any other value sets no adapter and loads nothing.
        if (type == 0) {
            mAdapter = PropertyPayedAdapter(R.layout.property_payed_item, null)
            requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).adapter = mAdapter

            // Items come from the paid response's monthDtoList, so each is cast to
            // MonthDtoListBean and opened together with the activity's location.
            mAdapter?.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.data[position] as PayedDetailsBean.MonthDtoListBean
                BillingDetailsOverActivity.goActivity(requireActivity(), location, bean)
            }
        } else if (type == 1) {
            mPreAdapter = PropertyPreAdapter(R.layout.property_payed_item, null)
            requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).adapter = mPreAdapter
        }

        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).isFocusableInTouchMode =
            false
        // Created last, so a load requested before this point is skipped by the safe call in
        // onLoadData.
        propertyPayModel = PropertyPayModel()
    }

    private fun onLoadData(houseId: String) {
        if (type == 0) {
            propertyPayModel?.getPayedDetails(activity as ActivityCommon,
                houseId,
                object : OnLoadListener<PayedDetailsBean?>() {
                    // On failure only the spinner stops; the list keeps whatever it showed before.
                    override fun onError(code: Int, msg: String?) {
                        super.onError(code, msg)
                        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)
                            .finishRefresh()
                    }

                    override fun onSuccess(suc: PayedDetailsBean?) {
                        // A null body leaves the current list as it is, but the refresh is still
                        // finished below.
                        suc?.let { mAdapter?.setNewData(it.monthDtoList) }
                        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)
                            .finishRefresh()
                    }
                })

        } else if (type == 1) {
            propertyPayModel?.getPreDetails(activity as ActivityCommon,
                houseId,
                object : OnLoadListener<PreDetailsBean?>() {
                    override fun onError(code: Int, msg: String?) {
                        super.onError(code, msg)
                        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)
                            .finishRefresh()
                    }

                    override fun onSuccess(suc: PreDetailsBean?) {
                        // Same as the paid branch, but the list comes from the record field of the
                        // pre-paid response.
                        suc?.let { mPreAdapter?.setNewData(it.record) }
                        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)
                            .finishRefresh()
                    }
                })

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_property_payed, container, false)
    }
}
