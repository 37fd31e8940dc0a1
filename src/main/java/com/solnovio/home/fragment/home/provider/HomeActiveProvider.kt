/*
 * Binds a SignupListBean to an activity card in a multi-type list. It sizes the card by the list
 * length and fills in the title, deadline, location, status and signup count. It also loads the
 * cover and up to three participant avatars, and wires the go view to an analytics event and a
 * route to the activity's page. The steward flag picks which event name and page label are sent.
 */
package com.solnovio.home.fragment.home.provider

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.frame.analysis.Analy
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.SignupListBean
import com.solnovio.plank.ext.url

class HomeActiveProvider(private var steward: Boolean,
                         private var context: Context) : ItemViewProvider<SignupListBean>() {

    /**
     * Layout size captured the first time a lone card is resized, later used to restore cards once
     * the list holds more than one item; null until then.
     */
    private var itemHeight: Int? = null
    private var itemWidth: Int? = null

    override fun getItemLayoutId(): Int = R.layout.active_adapter_item

    override fun convert(holder: MultiItemViewHolder, item: SignupListBean, position: Int) {
        // A lone item gets a fixed 237.5 dp height, and its width is the screen width minus 30 dp.
        // With more items, the layout's own size is kept.
        if (mAdapter != null) {
            // itemCount is read at bind time, so a card's size follows the list length at the
            // moment that card is bound.
            if (mAdapter.itemCount == 1) {
                val viewRoot = holder.getView<RelativeLayout>(R.id.rl_active_item)
                val layoutParams = viewRoot.layoutParams
                // Only the first capture is kept, so later lone-item binds don't overwrite the
                // stored size with the 237.5 dp values already applied.
                if (itemHeight == null) {
                    itemHeight = layoutParams.height
                    itemWidth = layoutParams.width
                }
                layoutParams.height = UIUtils.dip2px(237.5)
                layoutParams.width = UIUtils.screenWidth() - UIUtils.dip2px(30.0)
                viewRoot.layoutParams = layoutParams
            } else {
                val height = itemHeight
                val width = itemWidth
                // If no lone card was ever resized, there is nothing to restore and the layout's
                // own size stays.
                if (height != null && width != null) {
                    val viewRoot = holder.getView<RelativeLayout>(R.id.rl_active_item)
                    val layoutParams = viewRoot.layoutParams
                    layoutParams.height = height
                    layoutParams.width = width
                    viewRoot.layoutParams = layoutParams
                }
            }
        }

        holder.setText(R.id.tv_active_title, item.title)

        holder.setText(R.id.tv_active_time, "报名截止: ${item.signupEndtimeShow}")

        holder.setText(R.id.tv_active_location, "地点: ${item.activetyAdress}")

        holder.setText(R.id.tv_active_status, "${item.stateShow}")

        holder.setText(R.id.tv_tl_number, "${item.signupNum}")

        // Clicking the go view logs an event whose name and page label depend on steward, carrying
        // the activity id and a "[type]title" name, then routes to the topic event home for that
        // id.
        holder.setOnClickListener(R.id.tv_active_go) {
            with(item) {
                Analy.get().createEvent(
                        if (steward)
                            "Houserkeeper_activelist" else "social_activelist",
                        if (steward)
                            "管家首页" else "社区页面")
                        .put("Target_id", activityId)
                        .put("active_name", "[${typeShow.toString()}]${title.toString()}")
                        .over()
                RouterService
                        .jumpTopicEventHome("$activityId").navigation()
            }
        }

        holder.getImageView(R.id.iv_active).url(item.imageurl,
                R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
        // All three avatar views are made visible first because a recycled holder may still hide
        // them from an earlier item; the switch below then hides the unused ones.
        holder.getImageView(R.id.civPersonOne).visibility = View.VISIBLE
        holder.getImageView(R.id.civPersonTwo).visibility = View.VISIBLE
        holder.getImageView(R.id.civPersonThree).visibility = View.VISIBLE
        // For example, two attachments fill avatars one and two and hide three, while four or more
        // show only the first three.
        when (item.attachment.size) {
            0 -> {
                holder.setInVisible(R.id.civPersonOne)
                holder.setInVisible(R.id.civPersonTwo)
                holder.setInVisible(R.id.civPersonThree)
            }
            1 -> {
                holder.getImageView(R.id.civPersonOne).url(item.attachment[0].imageUrl,
                        R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
                holder.setInVisible(R.id.civPersonTwo)
                holder.setInVisible(R.id.civPersonThree)
            }
            2 -> {
                holder.getImageView(R.id.civPersonOne).url(item.attachment[0].imageUrl,
                        R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
                holder.getImageView(R.id.civPersonTwo).url(item.attachment[1].imageUrl,
                        R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
                holder.setInVisible(R.id.civPersonThree)
            }
            else -> {
                holder.getImageView(R.id.civPersonOne).url(item.attachment[0].imageUrl,
                        R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
                holder.getImageView(R.id.civPersonTwo).url(item.attachment[1].imageUrl,
                        R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
                holder.getImageView(R.id.civPersonThree).url(item.attachment[2].imageUrl,
                        R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
            }
        }

    }
}
