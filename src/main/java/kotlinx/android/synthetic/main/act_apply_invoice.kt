// Views of layout act_apply_invoice, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.act_apply_invoice

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.solnovio.home.R

/**
 * Each access runs findViewById again on the activity's window. Cache the result in a local when
 * one callback reads it several times.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
/**
 * Declared EditText, so the view under this id must be an EditText or a subclass. Any other type
 * fails with ClassCastException, and a missing id fails with NullPointerException.
 */
val Activity.tv_apply_head: EditText get() = findViewById(R.id.tv_apply_head)
val Activity.et_apply_email: EditText get() = findViewById(R.id.et_apply_email)
val Activity.et_apply_phone: EditText get() = findViewById(R.id.et_apply_phone)
val Activity.tv_apply_person: TextView get() = findViewById(R.id.tv_apply_person)
val Activity.tv_apply_company: TextView get() = findViewById(R.id.tv_apply_company)
val Activity.tv_apply_number: EditText get() = findViewById(R.id.tv_apply_number)
val Activity.tv_apply_price: TextView get() = findViewById(R.id.tv_apply_price)
val Activity.tv_submit: TextView get() = findViewById(R.id.tv_submit)
