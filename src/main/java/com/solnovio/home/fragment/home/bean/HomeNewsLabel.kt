/*
 * Wraps the list of news label items in a single field.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.home.bean.NewsLabelItemBean

data class HomeNewsLabel(val newsLableList: List<NewsLabelItemBean>)
