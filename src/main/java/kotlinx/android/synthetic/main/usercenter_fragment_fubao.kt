// Views of layout usercenter_fragment_fubao, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.usercenter_fragment_fubao

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.frame.widget.tablayout.JianYeTabLayout
import com.solnovio.usercenter.R

val Fragment.tab_layout: JianYeTabLayout get() = requireView().findViewById<JianYeTabLayout>(R.id.tab_layout)!!
val Fragment.viewpager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.viewpager)!!
