/*
 * Runs a two-level photo picker. A folder fragment is shown first; choosing a folder hides it and
 * stacks a photo fragment for that folder, and backInt records which level is on top. The upload
 * limit and the paths already chosen come from the launch intent. Before the photo fragment opens,
 * each of the folder's photos is flagged chosen if its path is in that list, and the counts go
 * into the fragment's arguments. Selections reported back by the photo fragment are kept in
 * hasList, which going back to the folders clears.
 */
package com.solnovio.order.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.R;
import com.solnovio.order.R2;
import com.solnovio.order.bean.PhotoInfo;
import com.solnovio.order.bean.PhotoSerializable;
import com.solnovio.order.fragment.PhotoFolderFragment;
import com.solnovio.order.fragment.PhotoFragment;
import com.solnovio.plank.common.ActivityCommon;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/SelectPhotoActivity")
public class SelectPhotoActivity extends ActivityCommon implements PhotoFolderFragment.OnPageLodingClickListener, PhotoFragment.OnPhotoSelectClickListener, View.OnClickListener
{
    /**
     * Photos flagged chosen in the open folder. It is rebuilt on each selection callback and
     * emptied when going back to the folders.
     */
    private List<PhotoInfo> hasList;
    private PhotoFolderFragment pff;
    public static final String PHOTO_SELECTED_COUNT = "photo_select_count";
    public static final String PHOTO_SELECTED_LEFT_COUNT = "photo_select_left_count";
    public static final String PHOTO_UPLOAD_MAX_NUM = "photo_upload_max_num";
    public static final String PHOTO_SELETED_PATH_LIST = "photo_path_list";
    private FragmentManager manager;
    /**
     * 0 while the folder list is on top, 1 after a folder's photos have been opened. Both back
     * handlers branch on it.
     */
    private int backInt = 0;
    //标记相册作品图设置状态,默认是-1,不需要设置状态
    public static final int NO_NEED_ART_PHOTO = -1;
    public static final int CHOOSE_NEED_ART_PHOTO = 1;
    public static final int NO_CHOOSE_NEED_ART_PHOTO = 2;
    public static String ART_PHOTO_STATE_KEY = "art_photo_state_key";
    public static String PHOTO_TOTAL_LENGTH_KEY = "photo_total_length_key";

    /**
     * 固定请求值
     */
    public static final int ACTIVITY_REQUESTCODE = 10;
    @BindView(R2.id.view_state)
    View view_state;
    @BindView(R2.id.iv_title_bar_left)
    ImageView iv_title_bar_left;
    @BindView(R2.id.tv_title_bar_middle)
    TextView tv_title_bar_middle;
    @Autowired
    List<String> mSelectedImagList;//图片数据源的集合

    @Autowired
    int count;

    @Autowired
    int mUploadMax;//上传最大值

    /**
     * Starts at NO_NEED_ART_PHOTO (-1) and is passed unchanged to the photo fragment under
     * ART_PHOTO_STATE_KEY.
     */
    @Autowired
    int ART_PHOTO_STATE = NO_NEED_ART_PHOTO;

    public void setArtPhotoState(int state)
    {
        ART_PHOTO_STATE = state;
    }

    private void init()
    {
        manager = getSupportFragmentManager();
        hasList = new ArrayList<>();
        pff = new PhotoFolderFragment();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(R.id.body, pff);
        // This is the first back stack entry. popBackStack(0, 0) in the back handling pops every
        // entry above it and keeps this folder fragment.
        ft.addToBackStack(null);
        ft.commit();
    }

    private boolean isSelected(PhotoInfo path)
    {
        // Matches the exact path string from getPath_file against the chosen list, so
        // mSelectedImagList must be non-null here.
        if (mSelectedImagList.contains(path.getPath_file()))
        {
            return true;
        }
        return false;
    }


    @Override
    public void onPageLodingClickListener(List<PhotoInfo> list)
    {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment pf = new PhotoFragment();
        Bundle bundle = new Bundle();
        PhotoSerializable photoInfoPhotoSerializable = new PhotoSerializable();
        // Total picks across all folders, taken before counting this folder's matches.
        int selectedTotal = mSelectedImagList.size();
        int countTemp = 0;
        for (PhotoInfo photoInfo : list)
        {
            if (isSelected(photoInfo))
            {
                countTemp++;
                // Each photo's flag is set either way, so a flag left from an earlier visit is
                // overwritten.
                photoInfo.setChoose(true);
            } else
            {
                photoInfo.setChoose(false);
            }

        }
        photoInfoPhotoSerializable.setList(list);
        bundle.putInt(PHOTO_UPLOAD_MAX_NUM, mUploadMax);
        bundle.putInt(PHOTO_SELECTED_COUNT, countTemp);
        // Example: with 5 paths chosen overall and 2 of them in this folder, PHOTO_SELECTED_COUNT
        // is 2 and this is 3, the picks lying in other folders.
        bundle.putInt(PHOTO_SELECTED_LEFT_COUNT, selectedTotal - countTemp);
        bundle.putInt(ART_PHOTO_STATE_KEY, ART_PHOTO_STATE);
        // The cast holds when the list came from getStringArrayListExtra in onInitStart.
        bundle.putStringArrayList(PHOTO_SELETED_PATH_LIST, (ArrayList<String>) mSelectedImagList);
        bundle.putSerializable("list", photoInfoPhotoSerializable);//序列化传递值
        pf.setArguments(bundle);
        FragmentTransaction hide = manager.beginTransaction();
        // The folder fragment is hidden rather than removed, so the back handling can show it
        // again as it was.
        hide.hide(pff);
        hide.commit();
        FragmentTransaction addTransaction = manager.beginTransaction();
        addTransaction.add(R.id.body, pf);
        addTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Having the photo fragment on the back stack is what lets popBackStack(0, 0) take it off
        // again.
        addTransaction.addToBackStack(null);
        addTransaction.commit();
        backInt++;
    }

    @Override
    public void onPhotoSelectClickListener(List<PhotoInfo> porList)
    {
        // Rebuilt from scratch on each call. Of the photos passed in, only those with isChoose set
        // are kept.
        hasList.clear();
        for (PhotoInfo p : porList)
        {
            if (p.isChoose())
            {
                hasList.add(p);
            }
        }
    }

    @Override
    protected int getRootViewResID()
    {
        return R.layout.order_activity_selectphoto;
    }

    @Override
    public void onInitStart()
    {
        ImmersionBar.setStatusBarView(this, view_state);
        // the album's callers hand the limit and the photos already chosen on under these keys
        mUploadMax = getIntent().getIntExtra(PHOTO_UPLOAD_MAX_NUM, mUploadMax);
        ArrayList<String> chosen = getIntent().getStringArrayListExtra(PHOTO_SELETED_PATH_LIST);
        // When the extra is missing, the list keeps whatever value it already had.
        if (chosen != null) {
            mSelectedImagList = chosen;
        }
        // The title and the back listener are set up before init adds the folder fragment.
        initViews();
        initEvents();
        init();
    }

    protected void initEvents()
    {
        iv_title_bar_left.setOnClickListener(this);
    }

    protected void initViews()
    {
        tv_title_bar_middle.setText("选择相册");
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (R.id.iv_title_bar_left == id)
        {
            // From the folder list, back closes the activity. From a folder's photos, it drops the
            // selection, shows the folder fragment again and pops the photo fragment, returning
            // backInt to 0.
            if (backInt == 0)
            {
                this.finish();
            } else if (backInt == 1)
            {

                backInt = backInt - 1;
                hasList.clear();
                FragmentTransaction show = manager.beginTransaction();
                show.show(pff);
                show.commit();
                manager.popBackStack(0, 0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Same two cases as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 0)
        {
            this.finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 1)
        {
            backInt = backInt - 1;
            hasList.clear();
            FragmentTransaction show = manager.beginTransaction();
            show.show(pff);
            show.commit();
            manager.popBackStack(0, 0);
        }
        // Returns false in every case without calling the superclass, so the key is reported as
        // not handled.
        return false;
    }
}
