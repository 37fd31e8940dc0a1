// Views of layout home_fragment_home_header_view, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.home_fragment_home_header_view.view

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.frame.widget.banner.RadiusBanner
import com.solnovio.home.R

/**
 * These extend View, not Fragment or Activity, so call them on the inflated header view.
 * findViewById then searches only that view and its descendants.
 */
val View.banner: RadiusBanner get() = findViewById(R.id.banner)
val View.guanBanner: RadiusBanner get() = findViewById(R.id.guanBanner)
val View.rlLinli: RelativeLayout get() = findViewById(R.id.rlLinli)
val View.rvDynamicAd: RecyclerView get() = findViewById(R.id.rvDynamicAd)
val View.rvLinli: RecyclerView get() = findViewById(R.id.rvLinli)
val View.rvPlateAd: RecyclerView get() = findViewById(R.id.rvPlateAd)
val View.rvServiceIcon: RecyclerView get() = findViewById(R.id.rvServiceIcon)
/**
 * Typed View, so any class fits. A missing id still throws, because the non-null return type
 * checks the lookup result.
 */
val View.topEmpty: View get() = findViewById(R.id.topEmpty)
val View.tvLinliMoreTitle: TextView get() = findViewById(R.id.tvLinliMoreTitle)
val View.tvLinliSubTitle: TextView get() = findViewById(R.id.tvLinliSubTitle)
