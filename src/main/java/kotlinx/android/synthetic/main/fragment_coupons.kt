// Views of layout fragment_coupons, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.fragment_coupons

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solnovio.usercenter.R

val Fragment.smartRefresh: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!
val Fragment.recycleView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycleView)!!
