/*
 * Renders one list item that holds several groups of shop images, stacked in a vertical
 * LinearLayout. Provider creates the container in code, and convert rebuilds its children from the
 * item's beans on every bind. For each bean it picks a row layout from styleType and drops rows
 * that lack enough images. Image taps go to imageClick, which logs an analytics event, copies the
 * image's fields into an AdInfor and hands it to the transfer service from RouterService to
 * perform the jump. The only shared state is the Activity that Provider keeps for the resume
 * check.
 */
package com.solnovio.commune.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.YouXuanImageBean;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.router.service.ITransferService;

import java.util.ArrayList;
import java.util.List;

/**
 * description：优选组件店铺多组图片
 */
public class CommuneYouXuanImgItem {
    /**
     * These beans are rendered by convert in list order, each into at most one row; a null list or
     * a null entry produces no rows.
     */
    private ArrayList<YouXuanImageBean> list;

    /**
     * The list reference is stored as is, and convert reads it at bind time, so its contents at
     * that moment are what gets drawn.
     */
    public CommuneYouXuanImgItem(ArrayList<YouXuanImageBean> list) {
        this.list = list;
    }


    /**
     * Binds CommuneYouXuanImgItem to a single LinearLayout per item and fills it with inflated
     * image rows.
     */
    public static class Provider extends ItemViewProvider<CommuneYouXuanImgItem> {
        /**
         * Only imageClick uses this, and it ignores taps unless this Activity is resumed.
         */
        private ActivityFrame mActivity;

        public Provider(ActivityFrame mActivity) {
            this.mActivity = mActivity;
        }

        /**
         * No layout resource id is supplied; getItemView builds the container in code instead.
         */
        @Override
        protected int getItemLayoutId() {
            return 0;
        }

        /**
         * Creates an empty LinearLayout with RecyclerView layout params (full width, wrap height)
         * and equal left and right margins from Dimens.setMm(10); orientation and children are set
         * later in convert.
         */
        @Override
        protected View getItemView(Context context) {
            LinearLayout linearLayout = new LinearLayout(context);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = Dimens.setMm(10).toIntPx();
            layoutParams.setMargins(margin, 0, margin, 0);
            linearLayout.setLayoutParams(layoutParams);
            return linearLayout;
        }

        /**
         * Clears the container and refills it for this item. For each non-null bean, styleType
         * (parsed by NumberUtils.toInt) picks the row: 2 and 3 go through addView with the
         * three-in-a-row and left-one-right-two layouts, and 41, 42 and 43 inflate the one-, two-
         * and four-in-a-row layouts inline. Any other value adds nothing, and every row sets its
         * own top margin and click listeners.
         */
        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CommuneYouXuanImgItem item, int position) {
            // Only a LinearLayout holder view, as made by getItemView, is filled; any other view
            // is left untouched.
            if (holder.getLayoutView() instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) holder.getLayoutView();
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Recycled holders still carry rows from an earlier item, so those rows are
                // removed before rebuilding.
                linearLayout.removeAllViews();
                if (item.list != null) {
                    for (int i = 0; i < item.list.size(); i++) {
                        if (item.list.get(i) != null) {
                            YouXuanImageBean youXuanImageBean = item.list.get(i);
                            // Any result other than 2, 3, 41, 42 or 43 falls through every branch
                            // and produces no row for this bean.
                            int styleType = NumberUtils.toInt(youXuanImageBean.styleType);
                            if (styleType == 2) {
                                addView(linearLayout, R.layout.commune_layout_image_three_in_a_row, youXuanImageBean, i);
                            } else if (styleType == 3) {
                                addView(linearLayout, R.layout.commune_layout_image_left_one_right_two, youXuanImageBean, i);
                            } else if (styleType == 41) {
                                // The view is inflated with the container as parent but not
                                // attached, so it gets LinearLayout.LayoutParams that can be cast
                                // once it is added.
                                View itemView = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.commune_layout_image_one_in_a_row, linearLayout, false);
                                ImageView titleTargetImage = itemView.findViewById(R.id.imageTitleImg);
                                ImageView imgOne = itemView.findViewById(R.id.iv_img_one);
                                List<YouXuanImageBean.ImageListBean> imageList = youXuanImageBean.imageList;
                                // The row is added before the image count is checked and removed
                                // again below when imageList is null or empty, so such a bean
                                // leaves nothing behind.
                                linearLayout.addView(itemView);
                                if (imageList != null && imageList.size() > 0) {
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                                    // The title image shows only when istitleBar is exactly "1"
                                    // and titleBarUrl is non-empty, and then the top margin is
                                    // Dimens.setMm(30). Otherwise the title is hidden and the
                                    // margin is setMm(20) for index 0 or setMm(7) for later
                                    // indexes. Example: beans at indexes 0 and 1 with no titles
                                    // get 20 and 7; if bean 1 had a title it would get 30.
                                    if ("1".equals(youXuanImageBean.istitleBar) && !TextUtils.isEmpty(youXuanImageBean.titleBarUrl)) {
                                        ViewTools.VISIBLE(titleTargetImage);
                                        GlideLoader.into(titleTargetImage, youXuanImageBean.titleBarUrl);
                                        params.setMargins(0, Dimens.setMm(30).toIntPx(), 0, 0);
                                    } else {
                                        ViewTools.GONE(titleTargetImage);
                                        // i is the index in item.list and counts null and dropped
                                        // entries, so if entry 0 is null or its row is removed, no
                                        // row gets the 20 margin.
                                        if (i == 0) {
                                            params.setMargins(0, Dimens.setMm(20).toIntPx(), 0, 0);
                                        } else {
                                            params.setMargins(0, Dimens.setMm(7).toIntPx(), 0, 0);
                                        }
                                    }
                                    // Only the first image is shown; any further entries in
                                    // imageList are ignored.
                                    GlideLoader.into(imgOne, imageList.get(0).imageUrl);
                                    // The listener captures this bean's imageList, so a tap passes
                                    // the entry bound here.
                                    imgOne.setOnClickListener(v -> {
                                        imageClick(imageList.get(0));
                                    });
                                } else {
                                    linearLayout.removeView(itemView);
                                }
                            } else if (styleType == 42) {
                                View view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.commune_layout_image_two_in_a_row, linearLayout, false);
                                ImageView titleTargetImage = view.findViewById(R.id.imageTitleImg);
                                ImageView imgOne = view.findViewById(R.id.iv_img_one);
                                ImageView imgTwo = view.findViewById(R.id.iv_img_two);
                                List<YouXuanImageBean.ImageListBean> imageList = youXuanImageBean.imageList;
                                linearLayout.addView(view);
                                // At least two images are needed; with one image the whole row is
                                // removed instead of half filled.
                                if (imageList != null && imageList.size() > 1) {
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                                    if ("1".equals(youXuanImageBean.istitleBar) && !TextUtils.isEmpty(youXuanImageBean.titleBarUrl)) {
                                        ViewTools.VISIBLE(titleTargetImage);
                                        GlideLoader.into(titleTargetImage, youXuanImageBean.titleBarUrl);
                                        params.setMargins(0, Dimens.setMm(30).toIntPx(), 0, 0);
                                    } else {
                                        ViewTools.GONE(titleTargetImage);
                                        if (i == 0) {
                                            params.setMargins(0, Dimens.setMm(20).toIntPx(), 0, 0);
                                        } else {
                                            params.setMargins(0, Dimens.setMm(7).toIntPx(), 0, 0);
                                        }
                                    }
                                    // Images 0 and 1 fill iv_img_one and iv_img_two, and any extra
                                    // entries are ignored.
                                    GlideLoader.into(imgOne, imageList.get(0).imageUrl);
                                    GlideLoader.into(imgTwo, imageList.get(1).imageUrl);
                                    imgOne.setOnClickListener(v -> {
                                        imageClick(imageList.get(0));
                                    });
                                    imgTwo.setOnClickListener(v -> {
                                        imageClick(imageList.get(1));
                                    });
                                } else {
                                    linearLayout.removeView(view);
                                }
                            } else if (styleType == 43) {
                                View view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.commune_layout_image_four_in_a_row, linearLayout, false);
                                ImageView titleTargetImage = view.findViewById(R.id.imageTitleImg);
                                ImageView imgOne = view.findViewById(R.id.iv_img_one);
                                ImageView imgTwo = view.findViewById(R.id.iv_img_two);
                                ImageView imgThree = view.findViewById(R.id.iv_img_three);
                                ImageView imgFour = view.findViewById(R.id.iv_img_four);
                                List<YouXuanImageBean.ImageListBean> imageList = youXuanImageBean.imageList;
                                linearLayout.addView(view);
                                // At least four images are needed; with three or fewer the whole
                                // row is removed.
                                if (imageList != null && imageList.size() > 3) {
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                                    if ("1".equals(youXuanImageBean.istitleBar) && !TextUtils.isEmpty(youXuanImageBean.titleBarUrl)) {
                                        ViewTools.VISIBLE(titleTargetImage);
                                        GlideLoader.into(titleTargetImage, youXuanImageBean.titleBarUrl);
                                        params.setMargins(0, Dimens.setMm(30).toIntPx(), 0, 0);
                                    } else {
                                        ViewTools.GONE(titleTargetImage);
                                        if (i == 0) {
                                            params.setMargins(0, Dimens.setMm(20).toIntPx(), 0, 0);
                                        } else {
                                            params.setMargins(0, Dimens.setMm(7).toIntPx(), 0, 0);
                                        }
                                    }
                                    // Images 0 through 3 map in order to iv_img_one through
                                    // iv_img_four, and each tap passes its own entry.
                                    GlideLoader.into(imgOne, imageList.get(0).imageUrl);
                                    GlideLoader.into(imgTwo, imageList.get(1).imageUrl);
                                    GlideLoader.into(imgThree, imageList.get(2).imageUrl);
                                    GlideLoader.into(imgFour, imageList.get(3).imageUrl);
                                    imgOne.setOnClickListener(v -> {
                                        imageClick(imageList.get(0));
                                    });
                                    imgTwo.setOnClickListener(v -> {
                                        imageClick(imageList.get(1));
                                    });
                                    imgThree.setOnClickListener(v -> {
                                        imageClick(imageList.get(2));
                                    });
                                    imgFour.setOnClickListener(v -> {
                                        imageClick(imageList.get(3));
                                    });
                                } else {
                                    linearLayout.removeView(view);
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Used for styleType 2 and 3. It inflates layoutId, which must contain imageTitleImg,
         * image1, image2 and image3, and adds the view to the container. With at least three
         * images it fills the three slots and applies the same title and margin rules as convert,
         * using curIndex in place of i; otherwise it removes the view again.
         */
        private void addView(LinearLayout linearLayout, int layoutId, YouXuanImageBean youXuanImageBean, int curIndex) {
            View view = LayoutInflater.from(linearLayout.getContext()).inflate(layoutId, linearLayout, false);
            ImageView titleTargetImage = view.findViewById(R.id.imageTitleImg);
            ImageView imgOne = view.findViewById(R.id.image1);
            ImageView imgTwo = view.findViewById(R.id.image2);
            ImageView imgThree = view.findViewById(R.id.image3);
            linearLayout.addView(view);
            List<YouXuanImageBean.ImageListBean> imageList = youXuanImageBean.imageList;
            // At least three images are required, and a fourth or later image is not shown.
            if (imageList != null && imageList.size() >= 3) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                if ("1".equals(youXuanImageBean.istitleBar) && !TextUtils.isEmpty(youXuanImageBean.titleBarUrl)) {
                    ViewTools.VISIBLE(titleTargetImage);
                    GlideLoader.into(titleTargetImage, youXuanImageBean.titleBarUrl);
                    params.setMargins(0, Dimens.setMm(30).toIntPx(), 0, 0);
                } else {
                    ViewTools.GONE(titleTargetImage);
                    if (curIndex == 0) {
                        params.setMargins(0, Dimens.setMm(20).toIntPx(), 0, 0);
                    } else {
                        params.setMargins(0, Dimens.setMm(7).toIntPx(), 0, 0);
                    }
                }
                GlideLoader.into(imgOne, imageList.get(0).imageUrl);
                GlideLoader.into(imgTwo, imageList.get(1).imageUrl);
                GlideLoader.into(imgThree, imageList.get(2).imageUrl);

                imgOne.setOnClickListener(v -> {
                    imageClick(imageList.get(0));
                });
                imgTwo.setOnClickListener(v -> {
                    imageClick(imageList.get(1));
                });
                imgThree.setOnClickListener(v -> {
                    imageClick(imageList.get(2));
                });
            } else {
                linearLayout.removeView(view);
            }
        }

        /**
         * Ignores the tap when ToolUtils.isResumed reports false for mActivity. Otherwise it logs
         * the jymall_to_pic event with the image's targetId and urlType and copies the bean's
         * target, package, H5, mini program, VIP and store fields into a new AdInfor. It then
         * translates urlType into the jump type and passes the AdInfor to jumpAdvertiseType.
         */
        private void imageClick(YouXuanImageBean.ImageListBean clickBean) {
            if (!ToolUtils.isResumed(mActivity)) return;
            Analy.get()
                    .createEvent("jymall_to_pic", "一家公社")
                    .put("pic_id", clickBean.targetId)    // 图片id
                    .put("type", clickBean.urlType) //图片连接类型
                    .over();
            if (clickBean != null) {
                AdInfor infor = new AdInfor();
                // targetId, mini_program_type and isVip are strings on the bean and are converted
                // with NumberUtils.toInt.
                infor.targetId = NumberUtils.toInt(clickBean.targetId);
                infor.packageId = clickBean.packageId;
                infor.h5Url = clickBean.vipGoodsUrl;
                infor.path = clickBean.path;
                infor.appId = clickBean.appId;
                infor.mini_program_type = NumberUtils.toInt(clickBean.mini_program_type);
                infor.userName = clickBean.userName;
                infor.isVip = NumberUtils.toInt(clickBean.isVip);
                infor.storeName = clickBean.deployName;
                // 图片链接类型转换为广告跳转类型
                switch (clickBean.urlType == null ? "" : clickBean.urlType) {
                    case "1":
                        infor.h5Url = clickBean.url;
                        infor.urlType = "3";
                        break;
                    case "2":
                        infor.urlType = "11";
                        break;
                    case "3":
                        infor.urlType = "15";
                        break;
                    case "4":
                        infor.urlType = "16";
                        break;
                    case "5":
                        infor.urlType = "14";
                        break;
                    case "6":
                        infor.urlType = "12";
                        break;
                    // Codes "8" and "12" share jump type "13" and differ only in subtype, 2 and 1.
                    case "8":
                        infor.subtype = 2;
                        infor.urlType = "13";
                        break;
                    case "12":
                        infor.subtype = 1;
                        infor.urlType = "13";
                        break;
                    case "42":
                        infor.urlType = "42";
                        break;
                    case "101":
                        infor.urlType = "21";
                        break;
                    case "102":
                        infor.urlType = "22";
                        break;
                    case "103":
                        infor.urlType = "23";
                        break;
                    case "104":
                        infor.urlType = "24";
                        break;
                    case "201":
                        infor.urlType = "99";
                        break;
                    case "202":
                        infor.urlType = "100";
                        break;
                    case "203":
                        infor.urlType = "101";
                        break;
                    default:
                        break;
                }
                // When RouterService returns no transfer service, the tap is still logged but no
                // jump happens.
                ITransferService service = RouterService.getTransferService();
                if (service != null) {
                    service.jumpAdvertiseType(infor);
                }
            }
        }
    }
}
