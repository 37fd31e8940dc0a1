// Views of layout usercenter_fragment_quan_introduce, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.usercenter_fragment_quan_introduce

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solnovio.usercenter.R

val Fragment.recyclerview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
