/*
 * Binds a staggered list whose rows are one of three kinds, chosen by each item's type string: "1"
 * is a goods card, "2" is a recommendation shown as a video or a picture, and any other value is a
 * grid of hot words. Every row inflates the same layout holding all three sections, so
 * onBindViewHolder shows one section and hides the others on each bind. Goods clicks go to the
 * listener given to setOnItemClickListener; video clicks call that listener and then may open a
 * player; picture clicks build an AdInfor and pass it to the transfer service. Hot word clicks
 * start a search from the nested HotWordAdapter. setList replaces the backing list and redraws
 * every row, and the decoration field is shared by every hot word grid this adapter binds.
 */
package com.solnovio.commune.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetor.utils.ClickThrottle;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.divider.GridItemDecoration;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.YouXuanStaggeredGoodsBean;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.utils.CommonUtils;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.video.SimpleVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommuneStaggeredAdapter extends RecyclerView.Adapter<CommuneStaggeredAdapter.StaggeredHolder> {
    /**
     * Backing list, kept by reference. getItemCount calls size() on it, so it must never be null.
     */
    private List<YouXuanStaggeredGoodsBean.ListBean> mList;
    private Context mContext;
    /**
     * May stay null; goods clicks then only record their event, and video clicks only open the
     * player.
     */
    private OnItemClickListener<YouXuanStaggeredGoodsBean.ListBean> mOnItemClickListener;

    /**
     * Built on the first bind of a hot word row and reused for every later one, so all grids share
     * this one decoration instance.
     */
    private RecyclerView.ItemDecoration decoration;


    /**
     * Keeps the context, which is used for inflation and for the hot word grid, and keeps the list
     * without copying it.
     */
    public CommuneStaggeredAdapter(Context mContext, List<YouXuanStaggeredGoodsBean.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    /**
     * Swaps the list and calls notifyDataSetChanged, which rebinds all visible rows at once
     * without item animations.
     */
    public void setList(List<YouXuanStaggeredGoodsBean.ListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<YouXuanStaggeredGoodsBean.ListBean> OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StaggeredHolder staggeredHolder, int position) {
        YouXuanStaggeredGoodsBean.ListBean goodsBean = mList.get(position);
        // Type "1" is a goods card: goodsLayout is shown and the other two sections are hidden,
        // because a recycled holder may have shown either of them before.
        if ("1".equals(goodsBean.getType())){
            staggeredHolder.goodsLayout.setVisibility(View.VISIBLE);
            staggeredHolder.llRecommend.setVisibility(View.GONE);
            staggeredHolder.hotWordLayout.setVisibility(View.GONE);
            // The selected badge comes first: when getIsChoser is "1", the neighbour section is
            // hidden even if getHaveNeighbour is also "1".
            if ("1".equals(goodsBean.getIsChoser())){//精选优选
                staggeredHolder.optimalLayout.setVisibility(View.VISIBLE);
                staggeredHolder.neighborLayout.setVisibility(View.GONE);
                {
                    GlideLoader.into(staggeredHolder.optimalImg,goodsBean.getChoserAvart());
                    staggeredHolder.optimalTv.setText(goodsBean.getRedetail());

                }
            }else if ("1".equals(goodsBean.getHaveNeighbour())){//邻居优选
                staggeredHolder.optimalLayout.setVisibility(View.GONE);
                // INVISIBLE hides the count text but keeps its space in the layout, whereas GONE
                // would remove that space.
                if(StringUtils.isEmpty(goodsBean.getNeighbor())){
                    staggeredHolder.neighborTv.setVisibility(View.INVISIBLE);
                } else {
                    staggeredHolder.neighborTv.setVisibility(View.VISIBLE);
                    // The count string is joined to a fixed suffix label exactly as it comes, so a
                    // value of "5" is shown as 5 followed by that label.
                    staggeredHolder.neighborTv.setText(goodsBean.getNeighbor() + "个邻居已购");
                }

                List<YouXuanStaggeredGoodsBean.ListBean.NeighborAvatarBean> neighborAvatar = goodsBean.getNeighborAvatar();
                // A null list hides the whole avatar row. An empty list still shows the row, but
                // with all three avatars gone.
                if (neighborAvatar!=null){
                    staggeredHolder.neighborLayout.setVisibility(View.VISIBLE);
                    // Each avatar slot shows only when the list has that many entries. For
                    // example, two entries show slots one and two and hide the third. Entries
                    // after the third are skipped by the loop below.
                    staggeredHolder.neighborImg1.setVisibility(neighborAvatar.size() > 0 ? View.VISIBLE : View.GONE);
                    staggeredHolder.neighborImg2.setVisibility(neighborAvatar.size() > 1 ? View.VISIBLE : View.GONE);
                    staggeredHolder.neighborImg3.setVisibility(neighborAvatar.size() > 2 ? View.VISIBLE : View.GONE);
                    // Loads at most three pictures, mapping index 0, 1 and 2 to the three slots;
                    // any other index matches none of the branches.
                    for (int i = 0;i<neighborAvatar.size();i++){
                        YouXuanStaggeredGoodsBean.ListBean.NeighborAvatarBean neighborAvatarBean = neighborAvatar.get(i);
                        if (i==0){
                            GlideLoader.into(staggeredHolder.neighborImg1, neighborAvatarBean.getPicUrl());
                        }else if (i==1){
                            GlideLoader.into(staggeredHolder.neighborImg2, neighborAvatarBean.getPicUrl());
                        }else if (i==2){
                            GlideLoader.into(staggeredHolder.neighborImg3, neighborAvatarBean.getPicUrl());
                        }
                    }
                }else {
                    staggeredHolder.neighborLayout.setVisibility(View.GONE);
                }

            }else {
                // Neither badge applies, so both the selected section and the neighbour section
                // are hidden.
                staggeredHolder.optimalLayout.setVisibility(View.GONE);
                staggeredHolder.neighborLayout.setVisibility(View.GONE);
            }

            // Tip priority: seckill beats group buy, which beats zero price. With none of these,
            // the whole tip strip is hidden. Each branch sets the visibility of llTip and of its
            // inner views again, because a recycled holder keeps the previous row's state.
            if (goodsBean.getIsSeckill()) { // 秒杀
                ViewTools.VISIBLE(staggeredHolder.llTip, staggeredHolder.tvTip);
                ViewTools.GONE(staggeredHolder.flZero);
                staggeredHolder.llTip.setBackgroundResource(R.drawable.commune_qianggou);
                staggeredHolder.tvTip.setBackgroundResource(R.drawable.commune_qianggou_circle);
                staggeredHolder.tvTip.setText("抢");
                staggeredHolder.tvTipPrice.setText("限时抢购");

            } else if (goodsBean.getIsPintuan()) {// 拼团
                ViewTools.VISIBLE(staggeredHolder.llTip, staggeredHolder.tvTip);
                ViewTools.GONE(staggeredHolder.flZero);
                staggeredHolder.llTip.setBackgroundResource(R.drawable.commune_pintuan);
                staggeredHolder.tvTip.setBackgroundResource(R.drawable.commune_pintuan_circle);
                staggeredHolder.tvTip.setText("拼");
                staggeredHolder.tvTipPrice.setText("超值拼团");

            } else if (goodsBean.isZeroGood()) { // 0元购
                // The zero price tip shows flZero in place of the round tvTip badge. So tvTip is
                // hidden, and its background and text are not set in this branch.
                ViewTools.VISIBLE(staggeredHolder.llTip,staggeredHolder.flZero);
                ViewTools.GONE(staggeredHolder.tvTip);
                staggeredHolder.llTip.setBackgroundResource(R.drawable.commune_zero);

                staggeredHolder.tvTipPrice.setText("0元拿");
            }else {
                ViewTools.GONE(staggeredHolder.llTip);
            }

            // A missing main photo passes an empty URL instead of calling getPicUrl on null. The
            // chained setters end with over(), and the tuan flag is always false for this list.
            staggeredHolder.goodsView.setImageUrl(goodsBean.getMainPhoto() != null ? goodsBean.getMainPhoto().getPicUrl() : "")
                    .setActivityImage(goodsBean.getActivityImageUrl())
                    .setHaiTaoGoods(goodsBean.isHaiTaoGoods())
                    .setNewGoods(goodsBean.isNew())
                    .setTuanGoods(false)
                    .setSellOut(goodsBean.isSellOut())
                    .setZeroGoods(goodsBean.isZeroGood(), true)
                    .over();
            staggeredHolder.titleTv.setText(goodsBean.getName());
            // Price choice: exchange items show the change price and foodTv. Otherwise, a free
            // flag of 1 or a current price of 0 shows the free label. Otherwise, a VIP item shows
            // its VIP price when the user's credits are above zero, and any other item shows its
            // current price. foodTv is visible only in the exchange branch.
            if ("1".equals(goodsBean.getExchange())) {//兑换商品
                SpanTextUtils.setText(staggeredHolder.priceTv, CommonUtils.getSpanPrice(goodsBean.getChangePrice()));
                staggeredHolder.foodTv.setVisibility(View.VISIBLE);
            } else {
                // Either condition alone is enough; for example, a free flag of 0 with a current
                // price of 0 still shows the free label.
                if (goodsBean.getIsfree() == 1 || goodsBean.getCurrentPrice() == 0) {//免费
                    staggeredHolder.priceTv.setText("免费");
                    staggeredHolder.foodTv.setVisibility(View.GONE);
                } else {
                    if (goodsBean.isVipGoods() && SoonRouterCommuneJump.getUserCredits() > 0) {
                        SpanTextUtils.setText(staggeredHolder.priceTv, CommonUtils.getSpanPrice(goodsBean.getVipPriceShow()));
                        staggeredHolder.foodTv.setVisibility(View.GONE);
                    } else {
                        SpanTextUtils.setText(staggeredHolder.priceTv, CommonUtils.getSpanPrice(goodsBean.getCurrentPriceShow()));
                        staggeredHolder.foodTv.setVisibility(View.GONE);
                    }
                }
            }
            // The original price is prefixed with the yen sign U+00A5 and drawn struck through.
            staggeredHolder.tvOldPrice.setText("\u00A5"+goodsBean.getPrice());
            // ORs STRIKE_THRU_TEXT_FLAG into the existing paint flags, so other flags stay set.
            // Adding it again on a recycled view changes nothing.
            staggeredHolder.tvOldPrice.getPaint().setFlags(staggeredHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // An empty sales value shows a count of 0 instead of the label with nothing after it.
            if (StringUtils.isEmpty(goodsBean.getSalenum())) staggeredHolder.numTv.setText("销量0");
            else staggeredHolder.numTv.setText("销量" + goodsBean.getSalenum());
            // The out-of-stock image shows only when the inventory count is exactly 0.
            if (goodsBean.getInventoryCount() == 0) {//缺货
                ViewTools.VISIBLE(staggeredHolder.noneImg);
            } else {
                ViewTools.GONE(staggeredHolder.noneImg);
            }
            // Each click records an analytics event with the goods id converted by
            // NumberUtils.toInt. It then forwards to the listener only when ClickThrottle does not
            // report a rapid click and a listener is set. The position passed is the one captured
            // when this row was bound.
            staggeredHolder.goodsLayout.setOnClickListener(v -> {
                Analy.get().createEvent("jymall_waterfall_to_goods","一家公社").put("goods_id",NumberUtils.toInt(goodsBean.getGoodsId())).over();
                if (!ClickThrottle.isRapidClick() && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, goodsBean);
                }
            });
        }else if ("2".equals(goodsBean.getType())){
            // Type "2" is a recommendation: only llRecommend is shown, and the branch below picks
            // the video or the picture view inside it.
            staggeredHolder.goodsLayout.setVisibility(View.GONE);
            staggeredHolder.llRecommend.setVisibility(View.VISIBLE);
            staggeredHolder.hotWordLayout.setVisibility(View.GONE);
            // The video flag arrives as a string. Only a value that NumberUtils.toInt turns into 1
            // selects the video layout; any other value shows the picture.
            boolean isVideo = 1 == NumberUtils.toInt(goodsBean.getIsVideo());// 是否是视频
            if (isVideo) { // 视频
                ViewTools.GONE(staggeredHolder.recommendedImg);
                ViewTools.VISIBLE(staggeredHolder.llVideo);

                GlideLoader.into(staggeredHolder.ivVideo, goodsBean.getPicture());

                // The duration label shows only when the raw duration parses to a positive long.
                // The text shown comes from getVideoDurationStr, not from this raw number.
                if (NumberUtils.toLong(goodsBean.getVideoDuration()) > 0) {
                    ViewTools.VISIBLE(staggeredHolder.rbVideoTime);
                    ViewTools.setText(staggeredHolder.rbVideoTime, goodsBean.getVideoDurationStr());
                } else {
                    ViewTools.GONE(staggeredHolder.rbVideoTime);
                }

                // Builds the title span as an icon drawable followed by the name, with U+2000 (en
                // quad) placed between them. This local list hides the adapter's mList field
                // inside this block.
                List<SpanSetting> mList = new ArrayList<>();
                mList.add(new SpanSetting().setPic(R.drawable.commune_video_recommend));
                mList.add(new SpanSetting().setCharSequence("\u2000" + goodsBean.getName()));
                SpanTextUtils.setText(staggeredHolder.tvVideoTitle, mList);

                ViewTools.setText(staggeredHolder.tvPreview, goodsBean.getVideoCount());

                // Calls the listener first if one is set. A player then opens with the target id
                // only for recommend type "2", through setRecommendGoods, or "201", through
                // setRecommendCombo. Any other type opens no player.
                staggeredHolder.llVideo.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, goodsBean);
                    }
                    if (StringUtils.isEquals("2", goodsBean.getRecommendType())) {
                        SimpleVideoPlayer.create(goodsBean.getVideoUrl())
                                .setRecommendGoods(goodsBean.getTargetId())
                                .openVideo();
                    } else if (StringUtils.isEquals("201", goodsBean.getRecommendType())) {
                        SimpleVideoPlayer.create(goodsBean.getVideoUrl())
                                .setRecommendCombo(goodsBean.getTargetId())
                                .openVideo();
                    }

                });
            } else { // 图片
                // Picture mode: the video block is hidden, and the picture itself becomes the
                // click target.
                ViewTools.VISIBLE(staggeredHolder.recommendedImg);
                ViewTools.GONE(staggeredHolder.llVideo);
                GlideLoader.into(staggeredHolder.recommendedImg, goodsBean.getPicture());
                //跳转对应的推荐目标
                staggeredHolder.recommendedImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(goodsBean!=null){
                            // Copies the routing fields from the item into a new AdInfor. It also
                            // tags the AdInfor with the waterfall analytics event and page, using
                            // the item name as the event label.
                            AdInfor adInfo = new AdInfor();
                            adInfo.targetId = NumberUtils.toInt(goodsBean.getTargetId());
                            adInfo.h5Url = goodsBean.getVipGoodsUrl();
                            adInfo.path = goodsBean.getPath();
                            adInfo.mini_program_type = goodsBean.getMini_program_type();
                            adInfo.userName = goodsBean.getUserName();
                            adInfo.isVip = goodsBean.getIsVip();
                            adInfo.storeName = goodsBean.getName();
                            adInfo.setEventName("jymall_waterfall_to_adv").setCurrentPageName("一家公社").setEventLable(adInfo.storeName);
                            // 推荐类型映射为跳转类型
                            switch(goodsBean.getRecommendType()){
                                case "1":
                                    // h5Url was first set from getVipGoodsUrl above; only type "1"
                                    // replaces it, using the target URL.
                                    adInfo.h5Url = goodsBean.getTargetUrl();
                                    adInfo.urlType = "3";
                                    break;
                                case "2":
                                    adInfo.urlType="11";
                                    break;
                                case "3":
                                    adInfo.urlType="15";
                                    break;
                                case "4":
                                    adInfo.urlType="16";
                                    break;
                                case "5":
                                    adInfo.urlType="14";
                                    break;
                                case "6":
                                    adInfo.urlType="12";
                                    break;
                                case "8":
                                    adInfo.subtype = 2;
                                    adInfo.urlType="13";
                                    break;
                                case "12":
                                    adInfo.subtype = 1;
                                    adInfo.urlType="13";
                                    break;
                                case "42":
                                    adInfo.urlType="42";
                                    break;
                                case "101":
                                    adInfo.urlType="21";
                                    break;
                                case "102":
                                    adInfo.urlType="22";
                                    break;
                                case "103":
                                    adInfo.urlType="23";
                                    break;
                                case "104":
                                    adInfo.urlType="24";
                                    break;
                                case "201":
                                    adInfo.urlType="99";
                                    break;
                                case "202":
                                    adInfo.urlType="100";
                                    break;
                                case "203":
                                    adInfo.urlType="101";
                                    break;
                            }

                            // If RouterService returns no transfer service, the click does nothing
                            // further.
                            ITransferService transferService = RouterService.getTransferService();
                            if (transferService!=null){
                                transferService.jumpAdvertiseType(adInfo);
                            }
                        }

                    }
                });
            }
        }else { //热标签
            // Every type other than "1" and "2", including null, is treated as a hot word row.
            List<YouXuanStaggeredGoodsBean.ListBean.HotwordsBean> hotwordsBeanList = goodsBean.getHotwords();
            // A null or empty word list hides all three sections, leaving this row with no visible
            // content.
            if (hotwordsBeanList!=null && hotwordsBeanList.size()>0) {
                int size = hotwordsBeanList.size();
                if (size % 2 != 0) size++;
                int i = size / 2;

                // A new adapter and a new layout manager are set on the nested RecyclerView on
                // every bind, replacing the ones a recycled holder had.
                HotWordAdapter hotWordAdapter = new HotWordAdapter(hotwordsBeanList);

                staggeredHolder.hotWordRecyclerView.setAdapter(hotWordAdapter);
                // Two-column grid whose canScrollVertically returns false, so the nested list
                // never scrolls vertically by itself inside the outer list.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                staggeredHolder.hotWordRecyclerView.setLayoutManager(gridLayoutManager);
                //设置分割线
                if (null != decoration) {
                    staggeredHolder.hotWordRecyclerView.removeItemDecoration(decoration);
                } else {
                    decoration = new GridItemDecoration.Builder(mContext).color(R.color.white)
                            .horSize(Dimens.setMm(18).toIntPx())
                            .verSize(Dimens.setMm(8).toIntPx())
                            .build();
                }
                staggeredHolder.hotWordRecyclerView.addItemDecoration(decoration);
                // The sections are switched only after the grid is fully set up.
                staggeredHolder.goodsLayout.setVisibility(View.GONE);
                staggeredHolder.llRecommend.setVisibility(View.GONE);
                staggeredHolder.hotWordLayout.setVisibility(View.VISIBLE);
            }else {
                staggeredHolder.goodsLayout.setVisibility(View.GONE);
                staggeredHolder.llRecommend.setVisibility(View.GONE);
                staggeredHolder.hotWordLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Every row uses the same layout, so the view type argument is ignored. Inflation uses the
     * stored context with attachToRoot false, which leaves adding the view to RecyclerView.
     */
    @NonNull
    @Override
    public StaggeredHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.commune_choice_item_staggered, viewGroup, false);
        return new StaggeredHolder(view);
    }


    /**
     * Holds references to every view of the three sections. They are looked up once per inflated
     * row, so binding never searches the view tree.
     */
    public static class StaggeredHolder extends RecyclerView.ViewHolder {
        // 商品
        private LinearLayout goodsLayout;
        private TextView labelTv;
        private GoodsImageView goodsView;
        private ImageView noneImg;
        private TextView titleTv;
        private TextView priceTv;
        private TextView tvOldPrice;
        private TextView foodTv;
        private TextView numTv;
        private LinearLayout llTip;
        private TextView tvTip;
        private FrameLayout flZero;
        private TextView tvTipPrice;
        private RelativeLayout neighborLayout;
        private CircleImageView neighborImg1;
        private CircleImageView neighborImg2;
        private CircleImageView neighborImg3;
        private TextView neighborTv;
        private LinearLayout optimalLayout;
        private CircleImageView optimalImg;
        private TextView optimalTv;
        // 图片推荐
        private LinearLayout llRecommend;
        private ImageView recommendedImg;

        private LinearLayout llVideo;
        private ImageView ivVideo;
        private RoundButton rbVideoTime;
        private TextView tvVideoTitle;
        private TextView tvPreview;

        //热门标签
        private LinearLayout hotWordLayout;
        private RecyclerView hotWordRecyclerView;

        /**
         * Each findViewById must match an id in the inflated layout. A missing id leaves its field
         * null, and any bind branch that uses that field would then fail.
         */
        public StaggeredHolder(@NonNull View itemView) {
            super(itemView);
            //视频链接
            llVideo = itemView.findViewById(R.id.ll_video);
            ivVideo = itemView.findViewById(R.id.iv_video);
            rbVideoTime = itemView.findViewById(R.id.rb_video_time);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            tvPreview = itemView.findViewById(R.id.tv_preview);

            //图片链接
            recommendedImg = itemView.findViewById(R.id.recommendedImg);
            llRecommend = itemView.findViewById(R.id.ll_recommend);

            //商品
            goodsLayout = itemView.findViewById(R.id.goodsLayout);
            labelTv = itemView.findViewById(R.id.labelTv);
            goodsView = itemView.findViewById(R.id.goodsView);
            noneImg = itemView.findViewById(R.id.noneImg);
            titleTv = itemView.findViewById(R.id.titleTv);
            priceTv = itemView.findViewById(R.id.priceTv);
            tvOldPrice = itemView.findViewById(R.id.tv_old_price);
            foodTv = itemView.findViewById(R.id.foodTv);
            numTv = itemView.findViewById(R.id.numTv);
            llTip = itemView.findViewById(R.id.ll_tip);
            tvTip = itemView.findViewById(R.id.tv_tip);
            flZero = itemView.findViewById(R.id.fl_zero);
            tvTipPrice = itemView.findViewById(R.id.tv_tip_price);
            //邻居
            neighborLayout = itemView.findViewById(R.id.neighborLayout);
            neighborImg1 = itemView.findViewById(R.id.neighborImg1);
            neighborImg2 = itemView.findViewById(R.id.neighborImg2);
            neighborImg3 = itemView.findViewById(R.id.neighborImg3);
            neighborTv = itemView.findViewById(R.id.neighborTv);

            //优选
            optimalLayout = itemView.findViewById(R.id.optimalLayout);
            optimalImg = itemView.findViewById(R.id.optimalImg);
            optimalTv = itemView.findViewById(R.id.optimalTv);

            //热标签
            hotWordLayout = itemView.findViewById(R.id.hotWordLayout);
            hotWordRecyclerView = itemView.findViewById(R.id.hotWordRecyclerView);
        }
    }

    //格式化时间
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Adapter for one hot word grid. It keeps the list it is given and is created fresh on each
     * outer bind, so it holds no state between binds.
     */
    public static class HotWordAdapter extends RecyclerView.Adapter<HotWordAdapter.HotWordHolder>{

        private List<YouXuanStaggeredGoodsBean.ListBean.HotwordsBean> mHotwordsBeanList;

        public HotWordAdapter(List<YouXuanStaggeredGoodsBean.ListBean.HotwordsBean> mHotwordsBeanList) {
            this.mHotwordsBeanList = mHotwordsBeanList;
        }

        @Override
        public int getItemCount() {
            // The list must not be null; the outer adapter only creates this adapter after
            // checking that the list is non-null and non-empty.
            return mHotwordsBeanList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull HotWordHolder hotWordHolder, int i) {
            String hotword = mHotwordsBeanList.get(i).getHotword();
            hotWordHolder.hotWordTv.setText(hotword);
            // On click, the word is read back from the TextView and trimmed, then used as the
            // search keyword, with an empty string as the second argument. The analytics event
            // gets the untrimmed text.
            hotWordHolder.hotWordTv.setOnClickListener(v -> {
                RouterCommune.jumpSearchStoreResult(hotWordHolder.hotWordTv.getText().toString().trim(),"").navigation();
                Analy.get().createEvent("jymall_waterfall_hot_to_search","一家公社",hotWordHolder.hotWordTv.getText().toString()).over();
            });
        }

        @NonNull
        @Override
        public HotWordHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates with the parent's own context, unlike the outer adapter, which uses the
            // context it stored.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.commune_item_hotword, viewGroup,false);
            return new HotWordHolder(view);
        }

        /**
         * Holds only the word TextView; the outer adapter's bind sets both its text and its click
         * handler.
         */
        public static class HotWordHolder extends RecyclerView.ViewHolder{
            private TextView hotWordTv;

            public HotWordHolder(@NonNull View itemView) {
                super(itemView);
                hotWordTv = itemView.findViewById(R.id.hotWordTv);
            }
        }



    }

}
