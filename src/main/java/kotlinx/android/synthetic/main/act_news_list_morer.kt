// Views of layout act_news_list_morer, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.act_news_list_morer

import android.app.Activity
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.frame.widget.tablayout.JianYeTabLayout
import com.solnovio.home.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tabLayout: JianYeTabLayout get() = findViewById(R.id.tabLayout)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
