// Views of layout home_fragment_home, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.home_fragment_home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout
import com.solnovio.home.R
import com.solnovio.plank.view.NoticeView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Each getter walks the fragment's current view from requireView(). After the view is recreated,
 * the same property finds the new view object; before the view exists, the read throws
 * IllegalStateException.
 */
val Fragment.civMessageTip: CircleImageView get() = requireView().findViewById(R.id.civMessageTip)
val Fragment.clTitle: ConstraintLayout get() = requireView().findViewById(R.id.clTitle)
val Fragment.ivMainBackground: ImageView get() = requireView().findViewById(R.id.ivMainBackground)
val Fragment.ivMessage: ImageView get() = requireView().findViewById(R.id.ivMessage)
val Fragment.ivScan: ImageView get() = requireView().findViewById(R.id.ivScan)
val Fragment.llInput: LinearLayout get() = requireView().findViewById(R.id.llInput)
val Fragment.noticeView: NoticeView get() = requireView().findViewById(R.id.noticeView)
/**
 * Typed SwipeRecyclerView, so if the layout declares a plain RecyclerView under this id, the
 * implicit cast throws ClassCastException on the first read.
 */
val Fragment.rvItems: SwipeRecyclerView get() = requireView().findViewById(R.id.rvItems)
val Fragment.smartRefresh: YiJiaSmartRefreshLayout get() = requireView().findViewById(R.id.smartRefresh)
val Fragment.tv_home_search: TextView get() = requireView().findViewById(R.id.tv_home_search)
/**
 * Typed as plain View, so any view class under this id fits. Callers that need a subtype must cast
 * it themselves.
 */
val Fragment.viewEmpty: View get() = requireView().findViewById(R.id.viewEmpty)
val Fragment.iv_qiandao: ImageView get() = requireView().findViewById(R.id.iv_qiandao)
