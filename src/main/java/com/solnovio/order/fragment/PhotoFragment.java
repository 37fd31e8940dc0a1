/*
 * Shows a grid of candidate photos and lets the user pick some, up to a limit that also counts
 * photos chosen before this screen, then finishes the host activity with the picks as its result.
 * onAttach takes the host activity as the selection listener, and onCreateView binds views, wires
 * listeners and then runs init, which reads the arguments and builds the adapter. Each grid tap
 * toggles one photo, redraws that cell, passes the whole list to the host, and updates the confirm
 * count and the original-size total. The crop button hands a single chosen photo to a crop screen,
 * and the crop result alone becomes the returned photo list.
 */
package com.solnovio.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solnovio.order.R;
import com.solnovio.order.activity.MyCropActivity;
import com.solnovio.order.activity.SelectPhotoActivity;
import com.solnovio.order.adapter.PhotoAdapter;
import com.solnovio.order.bean.PhotoInfo;
import com.solnovio.order.bean.PhotoSerializable;
import com.solnovio.plank.common.FragmentCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends FragmentCommon {
    private TextView mCompleted;


    private GridView mGridView;

    private TextView mCrop;
    private LinearLayout ll_art;//原图容器
    private TextView tv_art;//原图文字
    private ImageView iv_art;//原图图标

    /**
     * Whether the original-size option is on; set from the argument state in initArtPhotoState,
     * flipped by tapping ll_art, and returned with the result.
     */
    private boolean isArt = false;
    /**
     * Argument state: -1 hides the option, 1 shows it on, 2 shows it off; after init only the -1
     * case is read again, in checkArtState.
     */
    private int art_photo_state;
    /**
     * Byte total of the files in mInitSelectedPathList, summed once in init; computeSizeTotal
     * starts from it.
     */
    private long beforeTotalSize = 0;


    private List<PhotoInfo> mList;
    private int mMaxCount;      // 最大选择数量
    /**
     * Photos chosen on this screen; starts from an argument and moves by one per tap; it is the
     * count shown on the confirm button.
     */
    private int mHasSelect = 0;
    private int mLeftCount = 0;
    /**
     * Paths selected before this screen: they cannot be unchosen here, and they are left out of
     * the result and of the per-tap size sum.
     */
    private List<String> mInitSelectedPathList;

    private PhotoAdapter mPhotoAdapter;
    private View mView;

    private OnPhotoSelectClickListener onPhotoSelectClickListener;

    /**
     * Request code for the crop screen, matched in onActivityResult.
     */
    public static int MYCROP = 200;

    /**
     * The host receives the whole list, chosen and unchosen, after every tap.
     */
    public interface OnPhotoSelectClickListener { // 选择图片之后的回调
        void onPhotoSelectClickListener(List<PhotoInfo> list);
    }

    public PhotoFragment() {
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.order_fragment_photoselect, container, false);

        // initViews must run first, since init uses the grid and the original-size views it binds.
        initViews(inflater);
        initEvents();
        init();
        return mView;
    }

    protected void initViews(LayoutInflater inflater) {
        mGridView = (GridView) mView.findViewById(R.id.gridview);
        mCompleted = (TextView) mView.findViewById(R.id.submit);
        mCrop = (TextView) mView.findViewById(R.id.bt_crop);
        ll_art = (LinearLayout) mView.findViewById(R.id.ll_art);
        iv_art = (ImageView) mView.findViewById(R.id.iv_art);
        tv_art = (TextView) mView.findViewById(R.id.tv_art);

    }

    protected void initEvents() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built on mList itself, so a grid position indexes it directly.
                PhotoInfo photoInfo = mList.get(position);
                if (photoInfo.isChoose() && mHasSelect > 0) {



                    // A previously selected photo stays chosen; returning here skips the refresh
                    // and host callback below.
                    if(mInitSelectedPathList.contains(photoInfo.getPath_file())){
                        shortToast("您已选中了这张哦#^_^#");
                        return;
                    }else{

                        photoInfo.setChoose(false);
                        mHasSelect--;
                        // -1 marks a photo that holds no place in the pick order.
                        photoInfo.setOrder(-1);
                    }

                } else {//未选中 并且选中数量还未上限

                    // mLeftCount counts photos chosen before this screen, so the limit and the
                    // order include them. For example, with max 9, left 3 and 2 picked here, the
                    // next photo gets the lowest free order, 5, and the tenth overall is refused.
                    if(mHasSelect + mLeftCount < mMaxCount){
                        photoInfo.setOrder(nextFreeOrder());
                        photoInfo.setChoose(true);
                        mHasSelect++;
                    }else{
                        // At the limit nothing changes, but the cell refresh and callbacks below
                        // still run.
                        Toast.makeText(getActivity(), "最多只能选择"+ mMaxCount +"张图片！",Toast.LENGTH_SHORT).show();
                    }
                }
                mPhotoAdapter.refreshView(position);
                onPhotoSelectClickListener.onPhotoSelectClickListener(mList);
                setupTotalNum(mHasSelect);

                computeSizeTotal(mList);
            }
        });

        mCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result drops earlier selections and is sorted by index through
                // getFilterSelectedList; the original-size flag travels with it.
                List<PhotoInfo> select = getSelectedList();
                Intent intent = new Intent();
                PhotoSerializable serializablePhotos = new PhotoSerializable();
                serializablePhotos.setList(getFilterSelectedList(select));
                intent.putExtra("photo_serializable", serializablePhotos);
                intent.putExtra(SelectPhotoActivity.ART_PHOTO_STATE_KEY,isArt);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        mCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cropping needs exactly one photo chosen here; the first chosen photo in list
                // order is sent.
                if (mHasSelect == 1) {
                    List<PhotoInfo> select = getSelectedList();
                    String pathUrl = select.get(0).getPath_file();
                    Intent mycrop = new Intent(getActivity(), MyCropActivity.class);
                    mycrop.putExtra("path", pathUrl);
                    startActivityForResult(mycrop, MYCROP);
                } else {
                    Toast.makeText(getActivity(), "每次只能裁剪一张图片", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //原图选取
        ll_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isArt = !isArt;
                checkArtState();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == MYCROP) {
            String croppath = data.getStringExtra(MyCropActivity.CROPPATH);
            List<PhotoInfo> list = new ArrayList<PhotoInfo>();
            PhotoInfo temp = new PhotoInfo();
            temp.setPath_file("file://" + croppath);
            temp.setPath_absolute("file://" + croppath);
            list.add(temp);
            Intent intent = new Intent();
            PhotoSerializable serializablePhotos = new PhotoSerializable();
            serializablePhotos.setList(list);
            intent.putExtra("photo_serializable", serializablePhotos);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Places each photo in a nine-slot array at its getIndex, so the output follows index order,
     * not list order; a photo with index 3 and one with index 1 come back as index 1, then index
     * 3. Indexes must lie in 0 to 8, a later photo with the same index replaces an earlier one,
     * and photos whose path is in the initial list are dropped.
     */
    public List<PhotoInfo> getFilterSelectedList(List<PhotoInfo> list) {
        List<PhotoInfo> selectedPhotos = new ArrayList<PhotoInfo>();
        PhotoInfo[] photos = new PhotoInfo[9];
        for (int i = 0; i < list.size(); i++) {
            if(!mInitSelectedPathList.contains(list.get(i).getPath_file())){
                photos[list.get(i).getIndex()] = list.get(i);
            }

        }
        for (int i = 0; i < photos.length; i++) {
            if (photos[i] != null) {
                selectedPhotos.add(photos[i]);
            }
        }
        return selectedPhotos;
    }

    /**
     * Chosen photos in mList order.
     */
    public List<PhotoInfo> getSelectedList() {

        List<PhotoInfo> selectedPhotos = new ArrayList<PhotoInfo>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChoose()) {
                selectedPhotos.add(mList.get(i));
            }
        }
        return selectedPhotos;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnPhotoSelectClickListener, or this cast throws
        // ClassCastException.
        if (onPhotoSelectClickListener == null)
            onPhotoSelectClickListener = (OnPhotoSelectClickListener) activity;
    }

    protected void init() {

        // Arguments must be set and hold the list, the counts, the art state and the path list
        // read below.
        Bundle arg = getArguments();
        PhotoSerializable photoSerializable = (PhotoSerializable) arg.getSerializable("list");
        mList = new ArrayList<>();
        mList.addAll(photoSerializable.getList());
        mMaxCount = arg.getInt("photo_upload_max_num");
        mHasSelect = arg.getInt("photo_select_count");
        mLeftCount = arg.getInt("photo_select_left_count");


        art_photo_state = arg.getInt(SelectPhotoActivity.ART_PHOTO_STATE_KEY);//全局的原图选项的状态

        mInitSelectedPathList = arg.getStringArrayList("photo_path_list");



        for(int i=0;i<mInitSelectedPathList.size();i++){
            beforeTotalSize +=  new File(mInitSelectedPathList.get(i).replace("file://","")).length();
        }


        // Must follow the path sum, since computeSizeTotal starts from beforeTotalSize and reads
        // mInitSelectedPathList.
        initArtPhotoState(art_photo_state,mList);

        mPhotoAdapter = new PhotoAdapter(getActivity(), mList, mGridView);
        mGridView.setAdapter(mPhotoAdapter);
        setupTotalNum(mHasSelect);
    }

    /**
     * Starts at mLeftCount and moves up by one whenever a chosen photo already has that index,
     * rescanning each time. With left 3 and chosen indexes 3 and 4, it checks 3, then 4, then
     * returns 5.
     */
    private int nextFreeOrder() {
        int order = mLeftCount;
        boolean used = true;
        while (used) {
            used = false;
            for (PhotoInfo p : mList) {
                if (p.isChoose() && p.getIndex() == order) {
                    used = true;
                    order++;
                    break;
                }
            }
        }
        return order;
    }


    /**
     * 重新设置选择的总数
     */
    private void setupTotalNum(int total) {
        // Shows only the count chosen on this screen; mLeftCount is not added.
        mCompleted.setText(String.format("确定(%s)", total));
    }


    /**
     * Any other state value leaves the visibility and isArt unchanged before the size and icon are
     * refreshed.
     */
    private void initArtPhotoState(int state, List<PhotoInfo> list) {

        switch (state) {
            case -1:
                ll_art.setVisibility(View.GONE);
                isArt = false;
                break;
            case 1:
                ll_art.setVisibility(View.VISIBLE);
                isArt = true;
                break;
            case 2:
                ll_art.setVisibility(View.VISIBLE);
                isArt = false;
                break;
        }

        computeSizeTotal(list);

        checkArtState();
    }


    /**
     * 检查原图选项状态
     */
    private void checkArtState() {


        if (isArt) {
            iv_art.setImageResource(R.drawable.order_yuantu_click_button);
        } else {
            iv_art.setImageResource(R.drawable.order_yuantu_notclick_button);
        }


        // Publishes -1 while the option is hidden, whatever isArt is, otherwise 1 for on and 2 for
        // off; other host activities are skipped.
        if (getActivity() != null && getActivity() instanceof SelectPhotoActivity) {
            ((SelectPhotoActivity) getActivity()).setArtPhotoState(art_photo_state == -1 ? -1 : isArt ? 1 : 2);
        }

    }

    /**
     * 计算选中图片的总大小
     */
    private void computeSizeTotal(List<PhotoInfo> list) {
        if(list == null )
         return;

        long size_current = beforeTotalSize;
        for (int i = 0; i < list.size(); i++) {
            PhotoInfo info = list.get(i);
            if(info == null )
                continue;

            if(!info.isChoose())
                continue;

            if(mInitSelectedPathList.contains("file://"+info.getPath_file()) || mInitSelectedPathList.contains(info.getPath_file()))
                continue;

            size_current += info.getFileSize();
        }
        String s = Formatter.formatFileSize(getActivity(),size_current);
        tv_art.setText(String.format("原图(%s)", s));
    }

}
