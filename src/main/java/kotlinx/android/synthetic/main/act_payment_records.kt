// Views of layout act_payment_records, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.act_payment_records

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.frame.widget.tablayout.JianYeTabLayout
import com.solnovio.home.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.pager: ViewPager get() = findViewById(R.id.pager)
val Activity.tabLayout: JianYeTabLayout get() = findViewById(R.id.tabLayout)
val Activity.tv_change: TextView get() = findViewById(R.id.tv_change)
val Activity.tv_location: TextView get() = findViewById(R.id.tv_location)
