/*
 * Paged log viewer that reads stored log rows from the LitePal database and shows them in a
 * refreshable list. onLoadData resets to page 0 and replaces the list, while onLoadMoreData moves
 * to the next page and appends to it. Both launch on mainScope and go through queryLog, which runs
 * the SQL built from the current QueryLog filter. The title bar's right text opens the query
 * screen with the current filter. On a successful result, the returned filter replaces it and the
 * list reloads from the first page.
 */
package com.solnovio.common.log

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvilin.base.frame.easyrouter.EasyRouter
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solnovio.common.refresh.FragmentRefreshList
import com.solnovio.plank.logger.DBLogItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.litepal.LitePal

@Route(path = "/soon/log")
class FragmentPageLogger : FragmentRefreshList() {

    //数据页数
    var page = 0
    //每页数量
    var count: Int = 50

    val mainScope = MainScope()
    /**
     * This is the current filter: it is handed to the query screen, replaced by that screen's
     * result, and builds the SQL for every page.
     */
    var queryLog = QueryLog()

    override fun initAdapter(view: RecyclerView?, adapter: MultiTypeAdapter<*>?) {
        // Only DBLogItem rows are registered; passing activity() lets a tapped row copy its
        // message.
        adapter?.register(DBLogItem::class.java, LoggerPrivider(activity()))
    }

    override fun onInitRefreshLayout(layout: SmartRefreshLayout?) {
    }

    override fun bindTitleBarText(): String {
        return "日志"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }

    override fun onLoadData() {
        mainScope.launch {
            loading()
            // The page is reset before the query, so a reload always starts from the first page of
            // count rows.
            page = 0
            //加载数据
            val list = queryLog()
            // An empty first page shows the empty state and leaves the adapter's current rows
            // untouched.
            if (list.isEmpty()) {
                showLoadSirEmpty()
            } else {
                adapter.refresh(list)
                firstLoadSuccess()
            }
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        val activityFrame = activity()
        activityFrame.setRightText("查询")
        activityFrame.setRightTextVisible(true)

        activityFrame.rightView.setOnClickListener {
            EasyRouter.buildByFragment("/soon/logquery")
                .withParcelable("query", queryLog)
                .navigation(activity(), OnActivityResultListener { result ->
                    if (result.isSuccess("query")) {
                        // The !! throws if a success result carries no QueryLog under "query".
                        queryLog = result.data.getParcelableExtra<QueryLog>("query")!!
                        onLoadData()
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMoreData() {
        super.onLoadMoreData()
        mainScope.launch {
            // The page advances before querying, so the first load-more after a reload asks
            // queryLog.sql for page 1.
            page++
            //加载数据
            val list = queryLog()
            // Rows are appended even when the page comes back empty, and load-more is still
            // reported as successful.
            adapter.addAll(list)
            loadMoreSuccess(null)
        }
    }

    suspend fun queryLog(): List<DBLogItem> =
        mainScope.async {
            delay(1000)
            val list = mutableListOf<DBLogItem>()
            // If findBySQL returns null, the let block is skipped and an empty list is returned.
            val logCursor = LitePal.findBySQL(queryLog.sql(page, count))
            logCursor?.let { cursor ->
                while (cursor.moveToNext()) {
                    // Columns are read by position as id, tag, level and time, so the SQL from
                    // QueryLog must select them in that order.
                    val id = cursor.getInt(0)
                    val tag = cursor.getString(1)
                    val level = cursor.getString(2)
                    val time = cursor.getString(3)
                    list.add(DBLogItem(id, tag, level, time))
                }
                cursor.close()
            }
            return@async list
        }.await()


}
