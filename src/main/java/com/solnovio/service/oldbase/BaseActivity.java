/*
 * Base screen that inflates a layout chosen by subclasses, attaches their fragments on first
 * creation, and offers fragment replacement, toast and menu helpers. Subclasses override
 * mysetContentView for the layout, and override either myFragment for one fragment in
 * base_content_fragment or myFragments for several containers. onCreate reads both after
 * super.onCreate. The fragment-interaction and click callbacks are empty hooks for subclasses.
 */
package com.solnovio.service.oldbase;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvilin.base.utils.KeyBoardUtils;
import com.solnovio.service.R;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends BaseHomeActivity implements OnFragmentInteractionListener, View.OnClickListener {

    @Override
    public void finish() {
        // Hides the soft keyboard before super.finish, while this activity's window is still
        // attached.
        KeyBoardUtils.hiddenSoftInput(this);
        super.finish();
    }

    /**
     * Maps a container view id to the fragment placed in it. The map is empty when myFragment
     * returns null, and then onCreate commits no transaction.
     */
    public Map<Integer, Fragment> myFragments() {
        Map<Integer, Fragment> maps = new HashMap<>();
        if (myFragment() != null) {
            maps.put(R.id.base_content_fragment, myFragment());
        }
        return maps;
    }

    public int mysetContentView() {
        return R.layout.service_activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mysetContentView());
        // On recreation the fragment manager restores the earlier fragments itself, so adding them
        // again would put duplicates in the containers.
        if (savedInstanceState == null) {
            //第一次填充时不需要重新填充
            Map<Integer, Fragment> maps = myFragments();
            if (maps.size() > 0) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (Integer keys:maps.keySet()) {
                    // Uses replace rather than add, so anything already in a container is swapped
                    // out. All containers go into one transaction.
                    ft.replace(keys, maps.get(keys));
                }
                ft.commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.service_menu_base, menu);
        // Returning false keeps the inflated menu from being shown.
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without further action; other items fall through to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        //当前app有了关闭的趋势或者已经关闭，进程中没有正在运行的组件了
        if (level >= TRIM_MEMORY_MODERATE) {
            // A collection is requested only at TRIM_MEMORY_MODERATE or higher, and System.gc is
            // only a hint to the runtime.
            System.gc();
        }
    }

    protected void replaceFragmentWithStack(@IdRes int containerViewId, Fragment  fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);
        if (addToBackStack) {
            // The back stack entry lets the back key reverse this replace; the entry has no name.
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentInteraction(Message msg) {

    }

    public Fragment myFragment() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows a short toast centred on screen; a null or empty message shows nothing.
     */
    public void toasCenter(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void toast(String msg)
    {
        if (!TextUtils.isEmpty(msg) )
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    protected void replaceFragmentWithStack(@IdRes int containerViewId, Fragment  fragment, boolean addToBackStack,String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);
        if (addToBackStack) {
            // The tag names the back stack entry, so callers can pop back to it by name.
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
    }

}
