// Views of layout more_service_dialog, looked up by id (what the retired kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.more_service_dialog

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solnovio.home.R

val Activity.recyclerVew: RecyclerView get() = findViewById(R.id.recyclerVew)
val Activity.tv_cancel: ImageView get() = findViewById(R.id.tv_cancel)
