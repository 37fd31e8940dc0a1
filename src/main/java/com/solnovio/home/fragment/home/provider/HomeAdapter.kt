/*
 * Multi-type adapter that uses each position as its item id and appends lists with a full refresh.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.ui.adapter.multi.MultiTypeAdapter

class HomeAdapter<T> : MultiTypeAdapter<T> {
    constructor() : super()
 
    constructor(items: MutableList<T>) : super(items)

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun addAll(list: MutableList<T>?) {
        // A null list does nothing and triggers no refresh.
        list?.let {
            items.addAll(it)
            notifyDataSetChanged()
        }
    }
}
