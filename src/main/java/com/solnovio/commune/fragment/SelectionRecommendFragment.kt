/*
 * Shows a recommendation list whose layout follows the type stored in the fragment's arguments.
 * Type 1 gives a single-column list and type 2 a two-column grid. The same type goes to
 * RecommendAdapter to pick which item block is filled. The list is set up only when the fragment
 * first becomes visible, so its root view must exist by then.
 */
package com.solnovio.commune.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnovio.commune.R
import com.solnovio.commune.adapter.RecommendAdapter
import com.solnovio.plank.common.FragmentCommon

class SelectionRecommendFragment() : FragmentCommon() {

    // Kept in the arguments, so the system can re-create the fragment with the no-argument
    // constructor after a rotation or a process restore.
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Read again from the arguments on each access, and requireArguments throws if none were set.
     */
    val fragmentType: Int
        get() = requireArguments().getInt("type")

    private fun initView() {
        // GridLayoutManager extends LinearLayoutManager, so this one variable can hold either.
        val layoutManager: LinearLayoutManager?
        when (fragmentType) {
            1 -> {
                layoutManager = LinearLayoutManager(activity)
            }

            2 -> {
                layoutManager = GridLayoutManager(activity, 2)
            }

            else -> layoutManager = null
        }
        // The adapter starts with no data, so the list stays empty until items are supplied.
        val recommendAdapter =
            RecommendAdapter(R.layout.recommend_adapter_item1, null, fragmentType)
        view!!.findViewById<RecyclerView>(R.id.recommend_recycleView).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.recommend_recycleView).adapter = recommendAdapter
    }

    override fun getRootViewResID(): Int {
        return R.layout.commune_recommend_fragment
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        initView()
        onLoadData()
    }

    private fun onLoadData() {}

}
