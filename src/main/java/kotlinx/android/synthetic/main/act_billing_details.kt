// Views of layout act_billing_details, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.act_billing_details

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnovio.home.R

/**
 * The getter has a non-null type, so reading it before setContentView, or in an activity whose
 * layout lacks this id, throws rather than returning null.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
/**
 * recycleView and iv_back also exist as properties in other layout packages, so import from this
 * package only alongside a layout that holds these ids.
 */
val Activity.recycleView: RecyclerView get() = findViewById(R.id.recycleView)
val Activity.rl_bottom: RelativeLayout get() = findViewById(R.id.rl_bottom)
val Activity.tv_bill: TextView get() = findViewById(R.id.tv_bill)
val Activity.tv_location: TextView get() = findViewById(R.id.tv_location)
val Activity.tv_price: TextView get() = findViewById(R.id.tv_price)
val Activity.tv_submit: TextView get() = findViewById(R.id.tv_submit)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
