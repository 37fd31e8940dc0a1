// Views of layout act_coupons, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.act_coupons

import android.app.Activity
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.frame.widget.tablayout.JianYeTabLayout
import com.solnovio.usercenter.R

val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Activity.pager: ViewPager get() = findViewById<ViewPager>(R.id.pager)!!
val Activity.tabLayout: JianYeTabLayout get() = findViewById<JianYeTabLayout>(R.id.tabLayout)!!
