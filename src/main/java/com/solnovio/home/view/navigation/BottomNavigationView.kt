/*
 * Bottom tab bar that maps tab taps to fragments shown in one container. Callers chain addFragment
 * calls, whose order sets each fragment's position, then call commit with a FragmentManager and
 * container id; select does nothing before that. select hides every fragment added so far, shows
 * or first adds the chosen one, restyles icons and titles through selectIcon, and notifies the
 * item listener; tapping the current tab instead fires the reselect callback. Tab 0 is drawn by
 * its own image and text, tabs 1 to 3 by the three icon, title and badge lists, and the center
 * button maps to position 4.
 */
package com.solnovio.home.view.navigation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import com.dorvilin.base.frame.easyrouter.EasyRouter
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.textview.RoundButton
import com.frame.widget.GeneralImageView
import com.solnovio.home.R
import com.solnovio.plank.ext.gone
import com.solnovio.plank.ext.visible

class BottomNavigationView : FrameLayout {
    /**
     * Icons, badges and titles for tabs 1 to 3; list index i belongs to position i + 1.
     */
    private val iconList: MutableList<GeneralImageView> = ArrayList<GeneralImageView>()
    private val badgeList: MutableList<RoundButton> = ArrayList<RoundButton>()
    private val titleList: MutableList<TextView> = ArrayList<TextView>()
    /**
     * One slot per addFragment call, null when the route gave no Fragment, so list index equals
     * tab position.
     */
    private val navigationFragments: MutableList<Fragment?> = ArrayList<Fragment?>()
    /**
     * Currently selected position; -1 until the first select that passes the guard, so the first
     * select never takes the reselect branch.
     */
    private var position = -1
    private var manager: FragmentManager? = null
    /**
     * Container id; 0 means commit has not run, and select refuses to act while it is not
     * positive.
     */
    private var layoutId = 0
    /**
     * Positions whose fragments were already added to the manager; later selections only hide and
     * show them instead of adding them again.
     */
    private val cacheFragments: MutableList<Int> = ArrayList<Int>()
    private var centerListener: OnNavigationCenterListener? = null
    private var itemSelectedListener: OnNavigationItemSelectedListener? = null
    private var selectTextColor: Int = Color.parseColor("#F39910")
    private var normalTextColor: Int = UIUtils.getColor(R.color.c_A6A7AE)
    private val HOME_IMAGE_RES_NORMAL = R.drawable.home_icon_shouye_normal
    private val HOME_IMAGE_RES_SELECT = R.drawable.bql_home_nor
    private val HOME_IMAGE_RES_UP = R.drawable.bql_home_nor
    /**
     * Image shown on tab 0 while it is selected; switchHomeIcon swaps it and select compares it to
     * HOME_IMAGE_RES_SELECT for the reselect flag.
     */
    private var homeImageRes = R.drawable.bql_home_nor
    private var ivOne: ImageView
    private var tvOne: TextView

    /*
     Construction method
     */
    constructor(context: Context) : super(context) {
        // With attachToRoot true the layout is added to this view and the returned view is this
        // one, so the lookups below find its children.
        val view = LayoutInflater.from(context).inflate(R.layout.home_item_bottom_view, this, true)
        iconList.add(view.findViewById<GeneralImageView>(R.id.lav1))
        iconList.add(view.findViewById<GeneralImageView>(R.id.lav2))
        iconList.add(view.findViewById<GeneralImageView>(R.id.lav3))
        badgeList.add(view.findViewById<RoundButton>(R.id.badge1))
        badgeList.add(view.findViewById<RoundButton>(R.id.badge2))
        badgeList.add(view.findViewById<RoundButton>(R.id.badge3))
        titleList.add(view.findViewById<TextView>(R.id.tv1))
        titleList.add(view.findViewById<TextView>(R.id.tv2))
        titleList.add(view.findViewById<TextView>(R.id.tv3))
        ivOne = view.findViewById<ImageView>(R.id.iv0)
        tvOne = view.findViewById<TextView>(R.id.tv0)
        // Taps pass fixed positions; tab 0 uses the separate iv0 and tv0 pair rather than the
        // lists.
        view.findViewById<RelativeLayout>(R.id.rl0).setOnClickListener { select(0) }
        view.findViewById<RelativeLayout>(R.id.rl1).setOnClickListener { select(1) }
        view.findViewById<RelativeLayout>(R.id.rl2).setOnClickListener { select(2) }
        view.findViewById<RelativeLayout>(R.id.rl3).setOnClickListener { select(3) }
        // The center listener runs first, even when select(4) is then ignored because fewer than
        // five fragments were added.
        view.findViewById<RelativeLayout>(R.id.rl_center).setOnClickListener {
            centerListener?.onCenterItemSelected()
            select(4)
        }
    }

    /**
     * Same setup as the single-argument constructor, for inflation from XML attributes.
     */
    constructor(context: Context,attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.home_item_bottom_view, this, true)
        iconList.add(view.findViewById<GeneralImageView>(R.id.lav1))
        iconList.add(view.findViewById<GeneralImageView>(R.id.lav2))
        iconList.add(view.findViewById<GeneralImageView>(R.id.lav3))
        badgeList.add(view.findViewById<RoundButton>(R.id.badge1))
        badgeList.add(view.findViewById<RoundButton>(R.id.badge2))
        badgeList.add(view.findViewById<RoundButton>(R.id.badge3))
        titleList.add(view.findViewById<TextView>(R.id.tv1))
        titleList.add(view.findViewById<TextView>(R.id.tv2))
        titleList.add(view.findViewById<TextView>(R.id.tv3))
        ivOne = view.findViewById<ImageView>(R.id.iv0)
        tvOne = view.findViewById<TextView>(R.id.tv0)
        view.findViewById<RelativeLayout>(R.id.rl0).setOnClickListener { select(0) }
        view.findViewById<RelativeLayout>(R.id.rl1).setOnClickListener { select(1) }
        view.findViewById<RelativeLayout>(R.id.rl2).setOnClickListener { select(2) }
        view.findViewById<RelativeLayout>(R.id.rl3).setOnClickListener { select(3) }
        view.findViewById<RelativeLayout>(R.id.rl_center).setOnClickListener {
            centerListener?.onCenterItemSelected()
            select(4)
        }
    }
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int) : super(context, attrs,defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.home_item_bottom_view, this, true)
        iconList.add(view.findViewById<GeneralImageView>(R.id.lav1))
        iconList.add(view.findViewById<GeneralImageView>(R.id.lav2))
        iconList.add(view.findViewById<GeneralImageView>(R.id.lav3))
        badgeList.add(view.findViewById<RoundButton>(R.id.badge1))
        badgeList.add(view.findViewById<RoundButton>(R.id.badge2))
        badgeList.add(view.findViewById<RoundButton>(R.id.badge3))
        titleList.add(view.findViewById<TextView>(R.id.tv1))
        titleList.add(view.findViewById<TextView>(R.id.tv2))
        titleList.add(view.findViewById<TextView>(R.id.tv3))
        ivOne = view.findViewById<ImageView>(R.id.iv0)
        tvOne = view.findViewById<TextView>(R.id.tv0)
        view.findViewById<RelativeLayout>(R.id.rl0).setOnClickListener { select(0) }
        view.findViewById<RelativeLayout>(R.id.rl1).setOnClickListener { select(1) }
        view.findViewById<RelativeLayout>(R.id.rl2).setOnClickListener { select(2) }
        view.findViewById<RelativeLayout>(R.id.rl3).setOnClickListener { select(3) }
        view.findViewById<RelativeLayout>(R.id.rl_center).setOnClickListener {
            centerListener?.onCenterItemSelected()
            select(4)
        }

    }

    /**
     * add nav fragment to list
     * path route map
     */
    fun addFragment(path: String): BottomNavigationView {
        // The router result is kept only if it is a Fragment; otherwise null still takes a slot so
        // later positions do not shift.
        val `object` = EasyRouter.build(path).navigation()
        val fragment = if (`object` is Fragment) `object` as Fragment else null
        navigationFragments.add(fragment)
        return this
    }

    /**
     * confirm fragment
     * manager fragment A
     * layoutId nav container
     * position initial selected position
     */
    fun commit(manager: FragmentManager, layoutId: Int, position: Int = 0) {
        // Must follow the addFragment calls: select bounds-checks against the fragments already
        // added, so with an empty list this initial select does nothing.
        this.layoutId = layoutId
        this.manager = manager
        select(position)
    }

    /**
     * return the position's fragment
     */
    fun getFragment(index: Int): Fragment? {
        // Plain list access, so an index outside the added fragments throws instead of returning
        // null.
        return navigationFragments[index]
    }

    /**
     * select icon style
     */
    private fun selectIcon(position: Int) {
        // Home tab: clear every list icon and title, since none of them belongs to position 0.
        if (position == 0) {
            ViewTools.VISIBLE(tvOne)
            ivOne.setImageResource(homeImageRes)
            var i = 0
            while (i < iconList.size) {
                iconList[i].isSelected = false
                i++
            }
            var k = 0
            while (k < titleList.size) {
                titleList[k].setTextColor(normalTextColor)
                k++
            }
        } else {
            ViewTools.VISIBLE(tvOne)
            // Any other position: the home image falls back to the normal drawable, while
            // homeImageRes is kept for the next time tab 0 is selected.
            ivOne.setImageResource(HOME_IMAGE_RES_NORMAL)
            var i = 0
            while (i < iconList.size) {
                // List entry i belongs to position i + 1, e.g. position 2 highlights iconList[1]
                // and titleList[1]; position 4 matches none, so all three are cleared.
                if (i + 1 == position) {
                    iconList[i].isSelected = true
                    titleList[i].setTextColor(selectTextColor)
                } else {
                    titleList[i].setTextColor(normalTextColor)
                    iconList.get(i).isSelected = false
                }
                i++
            }
            var k = 0
            while (k < titleList.size) {
                titleList[k].setTextColor(if ((k + 1 == position)) selectTextColor else normalTextColor)
                k++
            }
        }
    }

    /**
     * select position
     */
    fun select(position: Int) {
        // Ignored for negative or unregistered positions and before commit has set a container id.
        if (position < 0 || position >= navigationFragments.size || layoutId <= 0) {
            return
        }
        // Tapping the current tab only fires the reselect callback, with isHome true when
        // homeImageRes equals HOME_IMAGE_RES_SELECT.
        if (position == this.position) {
            itemSelectedListener?.onNavigationItemSelectedAgain(position, homeImageRes == HOME_IMAGE_RES_SELECT)
            return
        }
        // The position is recorded before the null checks, so a null slot or missing manager still
        // makes it current, and the next tap on it goes to the reselect branch.
        this.position = position
        val fragment = getFragment(position)
        if (fragment != null && manager != null) {
            val transaction = manager!!.beginTransaction()
            // Hides every fragment added so far, including the target; the show below in the same
            // transaction makes it visible again. A position enters cacheFragments only after its
            // fragment passed the null check.
            for (i in cacheFragments) {
                transaction.hide(navigationFragments[i]!!)
            }
            if (cacheFragments.contains(position)) {
                transaction.show(fragment)
            } else {
                cacheFragments.add(position)
                // First visit adds the fragment into the container, tagged with its position as
                // text, e.g. "2".
                transaction.add(layoutId, fragment, position.toString())
            }
            transaction.commit()
            selectIcon(position)
            itemSelectedListener?.onNavigationItemSelected(position)
        }
    }

    fun showBadge(index: Int) {
        // Badges are numbered from 1: index 1 maps to badgeList[0], and index 0 or greater than
        // badgeList.size is ignored.
        val position = index - 1

        if (position < 0 || position >= badgeList.size) {
            return
        }
        badgeList[position].visible()
    }

    /**
     * hide position 's badge
     */
    fun hideBadge(index: Int) {
        // Tab index's badge, the one showBadge shows (indices 1 to badgeList.size).
        if (index > 0 && index <= badgeList.size) {
            badgeList[index - 1].gone()
        }
    }

    /**
     * Returns this so listener setup can be chained with addFragment.
     */
    fun setOnNavigationCenterListener(listener: OnNavigationCenterListener): BottomNavigationView {
        this.centerListener = listener
        return this
    }

    /**
     * set item selected listener
     */
    fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener): BottomNavigationView {
        this.itemSelectedListener = listener
        return this
    }

    /**
     * switch home icon
     */
    fun switchHomeIcon(b: Boolean) {
        // Only acts while tab 0 is selected; true picks HOME_IMAGE_RES_UP, false
        // HOME_IMAGE_RES_SELECT, and the choice stays in homeImageRes for later selectIcon calls
        // and the reselect flag.
        if (position == 0) {
            homeImageRes = if (b) HOME_IMAGE_RES_UP else HOME_IMAGE_RES_SELECT
            ivOne.setImageResource(homeImageRes)
        }
    }
}
