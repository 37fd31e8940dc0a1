// Views of layout usercenter_fragment_identity_owner, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.usercenter_fragment_identity_owner

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorvilin.ui.textview.RoundButton
import com.solnovio.usercenter.R

/**
 * With the type given explicitly, the lookup returns a platform type, and the !! turns a missing
 * id into NullPointerException at the read. Before that, requireView() throws
 * IllegalStateException if the fragment has no view.
 */
val Fragment.bt_commit: RoundButton get() = requireView().findViewById<RoundButton>(R.id.bt_commit)!!
val Fragment.et_idnumber: EditText get() = requireView().findViewById<EditText>(R.id.et_idnumber)!!
val Fragment.et_name: EditText get() = requireView().findViewById<EditText>(R.id.et_name)!!
val Fragment.et_phone: EditText get() = requireView().findViewById<EditText>(R.id.et_phone)!!
/**
 * Declared TextView, so an EditText under this id also fits, since EditText extends TextView.
 */
val Fragment.et_relationship_type: TextView get() = requireView().findViewById<TextView>(R.id.et_relationship_type)!!
val Fragment.ll_relationship_type: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_relationship_type)!!
val Fragment.ll_type: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_type)!!
/**
 * Every property here repeats the search on each read, so code that reads several fields on submit
 * walks the tree once per field.
 */
val Fragment.rb_houserowner: RadioButton get() = requireView().findViewById<RadioButton>(R.id.rb_houserowner)!!
val Fragment.rg_type: RadioGroup get() = requireView().findViewById<RadioGroup>(R.id.rg_type)!!
val Fragment.tv_houser_phone: TextView get() = requireView().findViewById<TextView>(R.id.tv_houser_phone)!!
val Fragment.tv_login_identity_house_infor: TextView get() = requireView().findViewById<TextView>(R.id.tv_login_identity_house_infor)!!
val Fragment.tv_type: TextView get() = requireView().findViewById<TextView>(R.id.tv_type)!!
