/*
 * Backs a three-column grid for picking post images. It holds up to MAX_NUM (9) local image paths
 * and draws one square cell per path, plus a trailing add cell while below the limit. The add cell
 * opens a bottom sheet offering camera or album; both go through TakePhoto, whose success callback
 * feeds each returned path into addData. Tapping an image opens a full-screen viewer over the
 * whole list, and its delete badge removes that entry. Each of the adapter's own mutations calls
 * notifyDataSetChanged and then the owning SendDongTaiActivity's checkSend, so the activity
 * re-evaluates after every change to imageUrls.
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
import com.solnovio.plank.utils.GlideConnerUtils;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.SendDongTaiActivity;

import java.util.ArrayList;
import java.util.List;

public class SendDongTaiAdapter extends BaseAdapter {
    private final SendDongTaiActivity mContext;
    /**
     * Caps how many images can be held; getCount uses it to drop the add cell, and both pickers
     * use it to size their request.
     */
    private static int MAX_NUM = 9;
    /**
     * Single list behind the grid; getImageUrls hands out this same instance, so changes made
     * through it skip notifyDataSetChanged and checkSend.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private LayoutInflater inflater;
    private final int mImageWidth;

    public SendDongTaiAdapter(SendDongTaiActivity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // Cell side is the x value of ScreenUtils.getScreenSize(mContext) minus 114dp of fixed margins, split into three
        // columns; e.g. x 1080 with dip2px(114) = 342 gives (1080 - 342) / 3 = 246 px.
        mImageWidth = (ScreenUtils.getScreenSize(mContext).x - UIUtils.dip2px(34 + 32 + 24 + 24)) / 3;
    }

    /**
     * Replaces the inflated layout params with a mImageWidth square so every cell in the three
     * columns has the same size.
     */
    private void setImageParms(SendDongTaiViewHolder viewHolder) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mImageWidth, mImageWidth);
        viewHolder.imageView.setLayoutParams(layoutParams);
    }

    /**
     * Binds the viewer and delete listeners for an image cell, capturing the position it had when
     * getView ran.
     */
    private void setUpLookBigPicAndDelete(final SendDongTaiViewHolder holder, final int position) {
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time from the current imageUrls, with the same local path used as
                // both small and big URL.
                ArrayList<PicUrlData> picDatas = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    PicUrlData picData = new PicUrlData();
                    picData.setSmallImageUrl(imageUrls.get(i));
                    picData.setBigImageUrl(imageUrls.get(i));
                    picDatas.add(picData);
                }
                // Opens the viewer at the tapped index.
                LookPic.lookBigPic(holder.imageView, picDatas, position, 9, 9, 3, true);
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position stays current because getView inflates and rebinds every
                // row after each notifyDataSetChanged.
                imageUrls.remove(position);
                notifyDataSetChanged();
                mContext.checkSend();
            }
        });
    }

    /**
     * Appends one path; the pickers call this once per returned photo, so checkSend runs once per
     * photo.
     */
    public void addData(String imgUrl) {
        imageUrls.add(imgUrl);
        notifyDataSetChanged();
        mContext.checkSend();
    }


    public void addDataAll(List<String> imgUrls) {
        imageUrls.addAll(imgUrls);
        notifyDataSetChanged();
        mContext.checkSend();
    }

    @Override
    public int getCount() {
        // With 3 paths this returns 4 and position 3 is the add cell; with 9 it returns 9 and no
        // add cell is shown.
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
        // A new row is inflated on every call rather than reusing convertView, so listeners always
        // carry the current position.
        View view = inflater.inflate(R.layout.service_send_dongtai_add_item, parent, false);
        SendDongTaiViewHolder holder = new SendDongTaiViewHolder(view);
        setImageParms(holder);
        view.setTag(holder);
        // Position equal to the list size can only be the trailing add cell, which getCount adds
        // only while below MAX_NUM.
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
     * Asks the album picker for the remaining slots, e.g. 4 held gives setSize(5), and passes the
     * current list with filtering enabled.
     */
    public void selectePhoto() {
        TakePhoto.of(mContext)
                .setEnableEdit(true).setEnableCrop(true).
                setEnablePreview(true).setEnableRotate(true).setSize(MAX_NUM - imageUrls.size())
                .setFilterFlag(true).setFilterList(imageUrls).setCallBack(new OnTakePhotoCallBack() {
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
     * Attaches the add-cell tap, which leads to the camera/album bottom sheet.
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
        // The camera item is inserted before the album item; the sheet needs the activity's
        // support fragment manager.
        DialogBottomSelect.create(mContext.getSupportFragmentManager()).insert(menuItemCamera).insert(menuItem).show();
    }

    /**
     * Same configuration and callback as selectePhoto, but captures through the camera instead of
     * the album.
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
     * Caches the cell's image and delete badge views; getView stores it as the row tag.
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
