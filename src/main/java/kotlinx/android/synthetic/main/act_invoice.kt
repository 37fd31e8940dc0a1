// Views of layout act_invoice, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.act_invoice

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout
import com.solnovio.home.R

/**
 * Lookups search the whole content of the activity, not only act_invoice, so any view with a
 * matching id and type is returned.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
/**
 * Typed as YiJiaSmartRefreshLayout, so if the view under this id is another class, reading it
 * throws ClassCastException.
 */
val Activity.smartRefresh: YiJiaSmartRefreshLayout get() = findViewById(R.id.smartRefresh)
val Activity.recycleView: RecyclerView get() = findViewById(R.id.recycleView)
val Activity.tv_change: TextView get() = findViewById(R.id.tv_change)
val Activity.tv_location: TextView get() = findViewById(R.id.tv_location)
val Activity.iv_choice: ImageView get() = findViewById(R.id.iv_choice)
val Activity.tv_choice: TextView get() = findViewById(R.id.tv_choice)
val Activity.tv_history: TextView get() = findViewById(R.id.tv_history)
val Activity.tv_next: TextView get() = findViewById(R.id.tv_next)
/**
 * Like every getter here, it caches nothing: each read is a fresh search of the view tree.
 */
val Activity.tv_price_invoice: TextView get() = findViewById(R.id.tv_price_invoice)
