// Views of layout act_my_house, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.act_my_house

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout
import com.solnovio.home.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.recycleView: RecyclerView get() = findViewById(R.id.recycleView)
val Activity.smartRefresh: YiJiaSmartRefreshLayout get() = findViewById(R.id.smartRefresh)
