/*
 * Lets the user build a list of log query conditions and hand it back to the caller as a result.
 * The QueryLog comes in as the "query" argument, or is created empty on first display. Its
 * condition list alone feeds the RecyclerView rows, which refreshUI rebuilds after every change.
 * The add button opens a menu of condition kinds: tag, lower or upper create-time bound, and
 * message text. Each of these ends in setOp, which appends or replaces depending on optionIndex.
 * Tapping a row offers delete or change, both acting on the row index kept in optionIndex, and
 * save returns the current QueryLog under the "query" key.
 */
package com.solnovio.common.helper.log

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvilin.base.frame.dialog.DialogBottomSelect
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.utils.KeyBoardUtils
import com.dorvilin.ui.adapter.multi.Items
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.dorvilin.ui.adapter.multi.OnItemClickListener
import com.solnovio.common.R
import com.solnovio.common.log.QueryLog
import com.solnovio.plank.common.FragmentCommon
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The injector for this class reads the "query" Parcelable argument into queryLog.
 */
@Route(path = "/soon/logquery")
class FragmentQueryLog : FragmentCommon() {

    /**
     * Stays uninitialized when no argument was injected; onFirstUserVisible checks isInitialized
     * and puts an empty QueryLog in its place.
     */
    @Autowired(name = "query")
    lateinit var queryLog: QueryLog

    /**
     * Index into queryLog.condition of the row being edited, or -1 when the next chosen condition
     * should be appended; setOp reads it to decide which.
     */
    var optionIndex = -1
    /**
     * Shows QueryLog.Op rows through the provider registered in onFirstUserVisible; refreshUI
     * replaces its whole contents.
     */
    val adapter = MultiTypeAdapter<Any>()
    val delItem: DialogBottomSelect.MenuItem by lazy {
        DialogBottomSelect.MenuItem.create("删除").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                // The -1 check keeps a delete with no selected row from touching the list.
                if (optionIndex >= 0) {
                    queryLog.condition.removeAt(optionIndex)
                    refreshUI()
                }
            }
        })
    }

    val changeItem: DialogBottomSelect.MenuItem by lazy {
        DialogBottomSelect.MenuItem.create("修改").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                // Runs the add button's own click handler, so the same condition menu opens.
                // The tapped row's index is kept so the picked condition replaces it.
                val index = optionIndex
                // performClick runs the add handler at once, and that handler sets optionIndex to
                // -1, so the saved value has to be written back after this call.
                view!!.findViewById<Button>(R.id.btnAdd).performClick()
                optionIndex = index
            }
        })
    }

    override fun getRootViewResID(): Int {
        return R.layout.soon_fragment_query_log
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        // queryLog is lateinit, so without this check the first access after a missing argument
        // would throw UninitializedPropertyAccessException.
        if (!this::queryLog.isInitialized) {
            queryLog = QueryLog()
        }

        val provider = QueryPrivider()
        provider.setOnItemClickListener(object : OnItemClickListener<QueryLog.Op> {
            // position equals the index in queryLog.condition because refreshUI copies the
            // conditions in order, so delete and change can use it directly.
            override fun onItemClick(position: Int, item: QueryLog.Op?) {
                optionIndex = position

                DialogBottomSelect.create(childFragmentManager)
                        .insert(delItem)
                        .insert(changeItem)
                        .show()
            }
        })
        adapter.register(QueryLog.Op::class.java, provider)

        view!!.findViewById<RecyclerView>(R.id.rvItems).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rvItems).adapter = adapter
        // Fills the list before the buttons are wired, so conditions carried in by the argument
        // show at once.
        refreshUI()

        view!!.findViewById<Button>(R.id.btnAdd).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clears any row selection so the condition picked from this menu is appended
                // rather than written over an old row.
                optionIndex = -1

                DialogBottomSelect.create(childFragmentManager)
                        // TAG标签
                        .insert(setTagItem)
                        // 创建时间
                        .insert(createTimeLeftItem)
                        .insert(createTimeRightItem)
                        // msg
                        .insert(likeItem)
                        .show()
            }
        })

        view!!.findViewById<Button>(R.id.btnSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Returns the edited QueryLog under the same "query" key the route argument uses,
                // so the result has the same shape as the incoming argument.
                IntentBuilder.builder(activity)
                        .withParcelable("query", queryLog)
                        .setResult()
            }
        })
    }

    fun refreshUI() {
        // A fresh Items is built each time; an empty condition list gives an empty Items, which
        // clears every row.
        val items = Items()
        if (!queryLog.condition.isEmpty()) {
            items.addAll(queryLog.condition)
        }
        adapter.refresh(items)
    }


    /********************** 日志标签 **********************/
    val setTagItem by lazy {
        DialogBottomSelect.MenuItem.create("Tag = ?").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                DialogBottomSelect.create(childFragmentManager)
                        .insertList(selectTagItems)
                        .show()
            }
        })
    }
    /**
     * Built once on first use; each entry adds or replaces a tag = value condition through setOp,
     * using whatever optionIndex holds at the time of the tap.
     */
    val selectTagItems by lazy {
        val selectTagItems = ArrayList<DialogBottomSelect.MenuItem>()
        selectTagItems.add(DialogBottomSelect.MenuItem.create("http-log").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                setOp(QueryLog.Op("tag", "=", "http-log"))
            }
        }))
        selectTagItems.add(DialogBottomSelect.MenuItem.create("flog").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                setOp(QueryLog.Op("tag", "=", "flog"))
            }
        }))
        selectTagItems.add(DialogBottomSelect.MenuItem.create("analy-log").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                setOp(QueryLog.Op("tag", "=", "analy-log"))
            }
        }))
        selectTagItems.add(DialogBottomSelect.MenuItem.create("aiouvideo-log").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                setOp(QueryLog.Op("tag", "=", "aiouvideo-log"))
            }
        }))
        selectTagItems.add(DialogBottomSelect.MenuItem.create("dyy-log").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                setOp(QueryLog.Op("tag", "=", "dyy-log"))
            }
        }))
        selectTagItems
    }

    /********************** 创建时间 **********************/
    val createTimeLeftItem by lazy {
        DialogBottomSelect.MenuItem.create("createTimeItem > ?").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                // The condition is set only after both the date picker and the time picker
                // confirm; cancelling either leaves the list unchanged.
                selectTime(object : OnTimeSelectListener {
                    override fun selectTime(time: String) {
                        setOp(QueryLog.Op("createTime", ">", time))
                    }
                })
            }
        })
    }
    val createTimeRightItem by lazy {
        DialogBottomSelect.MenuItem.create("createTimeItem < ?").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                // Same flow as the lower bound but with "<"; using both gives a time range, stored
                // as two separate conditions.
                selectTime(object : OnTimeSelectListener {
                    override fun selectTime(time: String) {
                        setOp(QueryLog.Op("createTime", "<", time))
                    }
                })
            }
        })
    }

    fun selectTime(listener: OnTimeSelectListener) {
        // Both pickers open at the current date and time; Calendar.MONTH is 0-based, as
        // DatePickerDialog expects, so the month needs no adjustment in either direction.
        var currentYear = Calendar.getInstance().get(Calendar.YEAR)
        var currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        var currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        val dateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, inYear: Int, inMonth: Int, dayOfMonth: Int) {
                var currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                var currentMinute = Calendar.getInstance().get(Calendar.MINUTE)
                // The time picker opens inside onDateSet, so the chosen inYear, inMonth and
                // dayOfMonth are still in scope for the final calendar.
                TimePickerDialog(activity(), object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                        // Starts from the current instant and overwrites date, hour and minute;
                        // for example month 0, day 5, 14:30 formats with "-01-05 14:30" in the
                        // string.
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.YEAR, inYear)
                        calendar.set(Calendar.MONTH, inMonth)
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendar.set(Calendar.MINUTE, minute)

                        // HH gives 24-hour, zero-padded fields, so hour 9 minute 5 becomes
                        // "09:05", matching the 24-hour picker.
                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val s = format.format(calendar.getTime())
                        listener.selectTime(s)
                    }
                }, currentHour, currentMinute, true).show()
            }
        }
        DatePickerDialog(activity(), dateSetListener, currentYear, currentMonth, currentDay).show()
    }

    /********************** msg like **********************/
    val likeItem by lazy {
        DialogBottomSelect.MenuItem.create("msg like ?").setOnClickListener(object : DialogBottomSelect.OnMenuItemClickCallBack {
            override fun onMenuItemClick(item: DialogBottomSelect.MenuItem?) {
                // A plain EditText is the whole dialog body; its text is read only when the
                // positive button is pressed.
                var editText = EditText(activity())

                var alert = AlertDialog.Builder(activity())
                alert.setView(editText)

                alert.setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                    // Empty input adds no condition; otherwise the text is wrapped in % as a LIKE
                    // pattern that matches anywhere, so "timeout" becomes "%timeout%".
                    if (editText.text.toString().length > 0) {
                        setOp(QueryLog.Op("msg", "like", "%${editText.text}%"))
                    }
                }
                alert.setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                }
                var dialog = alert.create()
                dialog.show()

                // Opens the keyboard on the new field so the user can type right away.
                KeyBoardUtils.showSoftInput(editText)
            }
        })
    }

    fun setOp(op: QueryLog.Op) {
        // optionIndex >= 0 means a change is in progress, so the condition at that index is
        // replaced in place; otherwise the new one goes at the end.
        if (optionIndex >= 0) {
            queryLog.condition.set(optionIndex, op)
        } else {
            queryLog.condition.add(op)
        }
        // Rows are rebuilt from the list after every add or replace, so the screen never lags
        // behind queryLog.
        refreshUI()
    }

    override fun bindTitleBarText(): String {
        return "查询日志"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }
}
