/*
 * Runs the same grid-and-picker flow as the post image adapter, but is capped at one image
 * (MAX_NUM 1) and owned by any ActivityCommon. imageUrls holds the chosen path, and getView shows
 * either that image or an add cell. The add cell opens a camera/album bottom sheet, and
 * TakePhoto's success callback appends through addData. Changes only call notifyDataSetChanged and
 * invoke no activity hook, so the host reads getImageUrls when it needs the selection.
 */
package com.solnovio.service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.galdavo.smallvideorecord2.ScreenUtils;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.utils.GlideConnerUtils;
import com.solnovio.service.R;

import java.util.ArrayList;
import java.util.List;

public class SendHuoDongAdapter extends BaseAdapter {
    private final ActivityCommon mContext;
    /**
     * With a cap of 1, getCount returns 1 either way: the add cell alone when empty, or the single
     * image with no add cell.
     */
    private static int MAX_NUM = 1;
    /**
     * Same instance returned by getImageUrls; outside changes to it bypass notifyDataSetChanged.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private LayoutInflater inflater;
    private final int mImageWidth;

    public SendHuoDongAdapter(ActivityCommon context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // Square cell side in pixels, computed once: for a width of 720 and dip2px(114) returning
        // 228, (720 - 228) / 3 = 164.
        mImageWidth = (ScreenUtils.getScreenSize(mContext).x - UIUtils.dip2px(34 + 32 + 24 + 24)) / 3;
    }

    /**
     * Forces each cell's image to the mImageWidth square so it keeps the three-column cell size.
     */
    private void setImageParms(SendDongTaiViewHolder viewHolder) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mImageWidth, mImageWidth);
        viewHolder.imageView.setLayoutParams(layoutParams);
    }

    /**
     * Sets up the viewer and delete taps for the image cell, using the position captured when the
     * row was bound.
     */
    private void setUpLookBigPicAndDelete(final SendDongTaiViewHolder holder, final int position) {
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from the current list on each tap, using the path as both small and big
                // URL.
                ArrayList<PicUrlData> picDatas = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    PicUrlData picData = new PicUrlData();
                    picData.setSmallImageUrl(imageUrls.get(i));
                    picData.setBigImageUrl(imageUrls.get(i));
                    picDatas.add(picData);
                }
                LookPic.lookBigPic(holder.imageView, picDatas, position, 9, 9, 3, true);
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is refreshed because every notifyDataSetChanged makes getView
                // rebuild all rows; removing the only image brings the add cell back.
                imageUrls.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends a path and refreshes the grid; no activity callback follows.
     */
    public void addData(String imgUrl) {
        imageUrls.add(imgUrl);
        notifyDataSetChanged();
    }


    public void addDataAll(List<String> imgUrls) {
        imageUrls.addAll(imgUrls);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 0 paths gives 1 (add cell at position 0); 1 path gives 1 (the image at position 0).
        return imageUrls.size() == MAX_NUM ? imageUrls.size() : imageUrls.size() + 1;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row per call, so listeners never keep a stale position from a reused view.
        View view = inflater.inflate(R.layout.service_send_dongtai_add_item, parent, false);
        SendDongTaiViewHolder holder = new SendDongTaiViewHolder(view);
        setImageParms(holder);
        view.setTag(holder);
        // Matches only the add cell, which exists only while the list is empty.
        if (position == imageUrls.size()) {
            holder.imageView.setImageResource(R.drawable.plus_butten_normal);
            holder.iv_delete.setVisibility(View.GONE);
            setAddPicClick(holder.imageView);
        } else {
            GlideConnerUtils.Companion.setImageViewConner(holder.imageView.getContext(), imageUrls.get(position), holder.imageView, 11,
                    R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty);
            holder.iv_delete.setVisibility(View.VISIBLE);
            setUpLookBigPicAndDelete(holder, position);
        }
        return view;
    }

    /**
     * When reached from the add cell the list is empty, so setSize receives 1 - 0 = 1.
     */
    public void selectePhoto() {
        TakePhoto.of(mContext)
                .setEnableEdit(true).setEnableCrop(true).
                setEnablePreview(true).setEnableRotate(true).setSize(MAX_NUM - imageUrls.size())
                .setFilterFlag(true).setFilterList(imageUrls).setCallBack(new OnTakePhotoCallBack() {
            // Each returned path goes through addData, so the grid refreshes once per photo.
            @Override
            public void takeSuccess(List<PhotoInfo> photoInfo) {
                for (PhotoInfo info : photoInfo) {
                    addData(info.getPhotoPath());
                }
            }

            @Override
            public void takeCancel() {

            }

            @Override
            public void takeFaile(String msg) {

            }
        }).selectMulitePhoto();
    }

    /**
     * Attaches the add-cell tap, which opens the camera/album bottom sheet.
     */
    public void setAddPicClick(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCount() >= 10) {
                    ToastUtils.get().shortToast("最多上传9张图片");
                    return;
                }
                showUploadDialog();
            }
        });
    }

    private void showUploadDialog() {
        DialogBottomSelect.MenuItem menuItem = DialogBottomSelect.MenuItem.create("从相册中选取").setOnClickListener(
                d -> {
                    selectePhoto();
                }
        );
        DialogBottomSelect.MenuItem menuItemCamera = DialogBottomSelect.MenuItem.create("拍照").setOnClickListener(
                d -> {
                    startActionCamera();
                });
        // The camera item is inserted ahead of the album item; ActivityCommon must supply
        // getSupportFragmentManager for the sheet.
        DialogBottomSelect.create(mContext.getSupportFragmentManager()).insert(menuItemCamera).insert(menuItem).show();
    }

    /**
     * Mirrors selectePhoto's size, filter and callback setup, but captures through the camera.
     */
    public void startActionCamera() {
        TakePhoto.of(mContext)
                .setEnableEdit(true).setEnableCrop(true).
                setEnablePreview(true).setEnableRotate(true).setSize(MAX_NUM - imageUrls.size())
                .setFilterFlag(true).setFilterList(imageUrls).setCallBack(new
                OnTakePhotoCallBack() {
                    @Override
                    public void takeSuccess(List<PhotoInfo> photoInfo) {
                        for (PhotoInfo info : photoInfo) {
                            addData(info.getPhotoPath());
                        }
                    }

                    @Override
                    public void takeCancel() {

                    }

                    @Override
                    public void takeFaile(String msg) {

                    }
                }).takeCamera();
    }

    /**
     * Holds the cell's image and delete badge views, found by id once per inflated row.
     */
    static class SendDongTaiViewHolder {
        public ImageView imageView;
        public ImageView iv_delete;

        public SendDongTaiViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.iv_add_image);
            iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
        }
    }
}
