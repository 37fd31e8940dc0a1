// Views of layout fragment_property, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.fragment_property

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout
import com.solnovio.home.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * requireView() throws IllegalStateException when the fragment has no view. These getters
 * therefore work only between onCreateView returning a view and onDestroyView.
 */
val Fragment.recycleView: SwipeRecyclerView get() = requireView().findViewById(R.id.recycleView)
val Fragment.rl_bottom: RelativeLayout get() = requireView().findViewById(R.id.rl_bottom)
val Fragment.smartRefresh: YiJiaSmartRefreshLayout get() = requireView().findViewById(R.id.smartRefresh)
val Fragment.tv_je: TextView get() = requireView().findViewById(R.id.tv_je)
val Fragment.tv_key_expend: TextView get() = requireView().findViewById(R.id.tv_key_expend)
val Fragment.tv_price: TextView get() = requireView().findViewById(R.id.tv_price)
/**
 * Each read repeats the search of the fragment's view tree. A missing id or a different view type
 * throws instead of yielding null.
 */
val Fragment.tv_submit: TextView get() = requireView().findViewById(R.id.tv_submit)
