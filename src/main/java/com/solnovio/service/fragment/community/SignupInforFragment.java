/*
 * Lists the people signed up for one activity, fetched page by page from the
 * Constant.Event.SIGNUPS_LIST endpoint and shown in a RecyclerView inside a PullToLoadView.
 * postEventApply sends the request, and the network callback passes the response to parseSignups.
 * parseSignups merges it into mylist and hands that list to SignupAdapter. Pull-to-refresh starts
 * again at page 1, and load-more asks for page + 1. After the first response the adapter holds the
 * same list object as mylist, so clearing the adapter also empties mylist, and a row position
 * means the same entry in both. Tapping a row fills its detail panel with label/value rows,
 * animates the panel's height open or shut, and turns the arrow image 180 degrees.
 */
package com.solnovio.service.fragment.community;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.common.view.PullCallback;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.fragment.BaseFragment;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.iinterface.MyItemClickListener;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.EventApplyBean;
import com.solnovio.service.oldView.CustomerPhoneDialog;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ViewWrapper;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报名信息
 */
public class SignupInforFragment extends BaseFragment implements MyItemClickListener {

    private PullToLoadView signup_infor;
    /**
     * isHasLoadedAll stops further load-more requests once the server total is reached;
     * isAnimationLoad is true while a detail panel animation runs and blocks starting another one.
     */
    private boolean isHasLoadedAll, isLoading, isShowDialog = true, isAnimationLoad;
    /**
     * page is the last page number reported by the server, and the next load-more asks for page +
     * 1.
     */
    private int page, tempNextPage;
    private SignupAdapter signupAdapter;
    private List<EventApplyBean.SignupsList> applyBean;
    private RelativeLayout re_event_bg;
    private TextView nothing;
    private RecyclerView mRecyclerView;

    private boolean canMessLoad = true;

    /**
     * Merges one server page into mylist, choosing the branch by the server's pageNo: page 1
     * replaces the list or shows the empty-state views, and later pages append. The all-loaded
     * flag is set when pageNo * PageSIZE reaches totalCount; for example, pageNo 2 with PageSIZE
     * 20 gives 40, which covers a totalCount of 35. A null bean or null data changes nothing, and
     * the second parameter is not read.
     */
    private void parseSignups(String s,String result) {

        BaseDataBean bean = JsonUtil.parseDataObject(s, EventApplyBean.class);
        if (bean != null && bean.data != null) {
            PageNO=((EventApplyBean) bean.data).pageNo;
            page = PageNO;
            // Page 1 is a fresh load, so earlier rows are dropped before the new ones are added.
            if (PageNO==1){
                canMessLoad=true;
                mylist.clear();
                if (bean != null && bean.data != null && ((EventApplyBean) bean.data).signupsList.size() > 0) {
                    applyBean = ((EventApplyBean) bean.data).signupsList;
                    mylist.addAll(applyBean);
                    re_event_bg.setVisibility(View.GONE);
                    nothing.setVisibility(View.GONE);
                    if (PageNO*PageSIZE >=((EventApplyBean) bean.data).totalCount){
                        isHasLoadedAll=true;
                    }
                }else {
                    // No signups on page 1, so the background and the "nothing" text are shown in
                    // place of rows.
                    re_event_bg.setVisibility(View.VISIBLE);
                    nothing.setVisibility(View.VISIBLE);
                }
            }else {
                // An empty later page adds nothing, clears canMessLoad and marks all pages as loaded.
                if (bean.data==null||((EventApplyBean) bean.data).signupsList.size()==0){
                    canMessLoad = false;
                    isHasLoadedAll = true;
                }else {
                    mylist.addAll(((EventApplyBean) bean.data).signupsList);
                    if (PageNO*PageSIZE >=((EventApplyBean) bean.data).totalCount){
                        isHasLoadedAll=true;
                    }
                }
            }

            // Passes the mylist object itself, so the adapter and this fragment share one list
            // from here on.
            signupAdapter.add(mylist);
        }

    }

    /**
     * Nothing is sent when the URL constant is empty. The third argument tags the request with the
     * same URL, and onSuccess compares against it to route the response to parseSignups;
     * isShowDialog switches the progress dialog.
     */
    private void postEventApply(int pageNo) {//用于存放键值对参数的 HashMap
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activetyId", activityId);
        map.put("pageSize", PageSIZE);
        map.put("pageNo", pageNo);
        if (!TextUtils.isEmpty(Constant.Event.SIGNUPS_LIST)) {
            getNetRequestHelper(getActivity()).isShowProgressDialog(isShowDialog).postRequest(Constant.Event.SIGNUPS_LIST, map, Constant.Event.SIGNUPS_LIST);
        }
    }
    private int activityId;
    public static final String KEY_SIGNUP_LIST="key_signup_list";
    /**
     * Only this constructor sets activityId; the no-argument one leaves it at 0, and that value is
     * what each request sends.
     */
    @SuppressLint("ValidFragment")
    public SignupInforFragment(int aId) {
        activityId=aId;
    }

    public SignupInforFragment() {
    }

    @Override
    public void initView() {
        // The first page is requested before the views are looked up, while parseSignups relies on
        // signupAdapter, re_event_bg and nothing, which the rest of this method assigns.
        postEventApply(1);
        signup_infor = (PullToLoadView) view.findViewById(R.id.signup_infor);
        signup_infor.isLoadMoreEnabled(true);
        signup_infor.isRefreshEnabled(true);
        signup_infor.setPullCallback(new SignupPullCallback());
        mRecyclerView = (RecyclerView) signup_infor.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        signupAdapter = new SignupAdapter();
        signupAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(signupAdapter);

        re_event_bg = (RelativeLayout) view.findViewById(R.id.re_event_bg);
        nothing = (TextView) view.findViewById(R.id.nothing);
    }

    /**
     * Rebuilds the tapped row's detail panel from that signup's signupInfo, then opens or closes
     * it. The panel counts as open when its current height is above 0. The target height in dp is
     * 10 plus 27 per info row, so 3 rows give 10 + 81 = 91 dp. A position not below mylist.size()
     * does nothing beyond emptying the panel.
     */
    @Override
    public void onItemClick(View v, int postion) {
        //设置详情
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.signinfor_detail);
        // Rows from an earlier tap are removed so each tap rebuilds the panel instead of adding
        // duplicates.
        linearLayout.removeAllViews();
        View image_more = v.findViewById(R.id.iv_signup_more);
        if(mylist.size()>postion){
            EventApplyBean.SignupsList signupsList = mylist.get(postion);

            int signupInfoSize = signupsList.signupInfo.size();
            for (int i = 0; i < signupInfoSize; i++) {
                View signInforItem = LayoutInflater.from(getActivity()).inflate(R.layout.service_frag_signup_item_item, null, false);
                TextView confName = (TextView) signInforItem.findViewById(R.id.tv_signup_subitem_title);
                TextView confValue = (TextView) signInforItem.findViewById(R.id.tv_signup_subitem_value);
                confName.setText(signupsList.signupInfo.get(i).confName);
                confValue.setText(signupsList.signupInfo.get(i).confValue);
                linearLayout.addView(signInforItem);
            }

            if (linearLayout.getHeight()>0) {
                rotateyAnimRun(linearLayout,image_more, false, 10+(signupInfoSize*27));
            } else {
                rotateyAnimRun(linearLayout,image_more, true, 10+(signupInfoSize*27));
            }
        }

    }

    /**
     * Animates the panel's height through ViewWrapper over 400 ms. Opening gives only an end
     * value, so ObjectAnimator reads the current height as the start; closing runs from the full
     * height down to 0. A call made while another animation runs returns at once. When an
     * animation ends the arrow is turned 180 degrees, so opening and closing each flip it once.
     */
    public void rotateyAnimRun(View linearLayout, final View image_more, Boolean isUnfolded, int height) {
        if (isAnimationLoad) {
            return;
        }
        ObjectAnimator objectAnimator = null;
        ViewWrapper w = new ViewWrapper(linearLayout);
        if (isUnfolded) {
            objectAnimator = ObjectAnimator.ofInt(w, "height", UIUtils.dip2px(height)).setDuration(400);
        } else {
            objectAnimator = ObjectAnimator.ofInt(w, "height", UIUtils.dip2px(height), 0).setDuration(400);
        }
        objectAnimator.addListener(new AnimatorListenerAdapter() {//给动画置监听
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                isAnimationLoad = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                setRotate180(image_more);
                isAnimationLoad = false;
            }
        });
        Log.e("AAA", "objectAnimator-----" + objectAnimator);
        objectAnimator.start();
        //      开启动画
    }

    /**
     * Replaces the arrow image with a new bitmap rotated 180 degrees from the current one; the
     * view's drawable must be a BitmapDrawable or the cast fails.
     */
    private void setRotate180(View v) {
        ImageView iv = (ImageView) v;
        Matrix matrix = new Matrix();
        Bitmap bm = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        matrix.setRotate(180);
        Bitmap bmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
        iv.setImageDrawable(bmpDraw);
    }

    @Override
    public int setLayoutId() {
        return R.layout.service_frag_signup_infor;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {

    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onLoading(float total, String loaded) {

            }

            @Override
            public void onSuccess(String result, String url) {
                // Only responses tagged with the signups URL are handled. An empty body is
                // skipped, but the pull indicator is still stopped so refresh and load-more can
                // finish.
                if (url.equals(Constant.Event.SIGNUPS_LIST)){
                    if (!TextUtils.isEmpty(result)) {
                        parseSignups(result,url);
                        Log.e("parseSignups", result);
                    }
                    signup_infor.setComplete();
                }
            }

            @Override
            public void onCancelled(String result) {

            }

            @Override
            public void onFailure(String error, String result) {

                // A failed request only stops the pull indicator; the list and page counters stay
                // as they were, so the next load-more asks for the same page again.
                signup_infor.setComplete();
            }
        };
    }


    /**
     * Renders one row per signup. add keeps the given list by reference rather than copying it, so
     * later changes to mylist appear after the next notify, and clear empties that same shared
     * list.
     */
    private class SignupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private List<EventApplyBean.SignupsList> mList = new ArrayList<>();

        public SignupAdapter() {
        }

        private MyItemClickListener myItemClickListener;

        public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
            this.myItemClickListener = myItemClickListener;
        }

        public void add(List<EventApplyBean.SignupsList> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        public void clear() {
            mList.clear();
            notifyDataSetChanged();
        }


        public List<EventApplyBean.SignupsList> getmList() {
            return mList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_frag_signup_item, parent, false);
            SignupHolder holder = new SignupHolder(view, myItemClickListener);
            return holder;
        }

        /**
         * Recycled rows may carry an open panel and a rotated arrow from another signup. Each bind
         * therefore empties the panel, sets its height to 0 and restores the arrow drawable saved
         * in the holder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //Item初始化
            final EventApplyBean.SignupsList model = mList.get(position);
            SignupHolder holder1 = (SignupHolder) holder;
            holder1.signinfor_detail.removeAllViews();
            ViewGroup.LayoutParams detailParams = holder1.signinfor_detail.getLayoutParams();
            detailParams.height = 0;
            holder1.signinfor_detail.setLayoutParams(detailParams);
            holder1.iv_signup_more.setImageDrawable(holder1.arrowDrawable);
            holder1.tv_signup_name.setText(model.showName);
            holder1.tv_signup_phone.setText(model.mobilephone);
            holder1.tv_signup_phone.setTextColor(Color.parseColor("#3676bd"));
            //拨打电话
            holder1.tv_signup_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventApplyBean.SignupsList signupsList = mList.get(position);
                    CustomerPhoneDialog.showPhoneDialog(getActivity(), signupsList.mobilephone);
                }
            });
            holder1.tv_signup_cost.setText(model.money);
            holder1.tv_signup_pnum.setText(""+model.pnums);
            holder1.tv_signup_time.setText(model.signupTime);
            // The avatar loads through Glide, and the default image is shown both while loading
            // and on error.
            DrawableRequestBuilder<String> builder = Glide.with(holder.itemView.getContext()).load(model.avatar);
            builder.error(R.drawable.index_image_moren);
            builder.placeholder(R.drawable.index_image_moren);
            builder.transform(new BitmapTransformation[]{new MulBitmapTransformation(holder.itemView.getContext(), 1)});
            builder.into(holder1.circularImage);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mList == null ? 0 : mList.size();
        }
    }

    /**
     * Looks up the row's views once and forwards whole-row taps to the listener with the current
     * adapter position.
     */
    private class SignupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LinearLayout signinfor_detail;//详细的
        private final TextView tv_signup_name;//名字
        private final TextView tv_signup_phone;//电话
        private final TextView tv_signup_cost;//花费
        private final TextView tv_signup_pnum;//数量
        private final TextView tv_signup_time;//时间
        private final ImageView circularImage;//圆角
        private final ImageView iv_signup_more;//箭头
        private final Drawable arrowDrawable;
        public MyItemClickListener myItemClickListener;

        public SignupHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
            circularImage = (ImageView) itemView.findViewById(R.id.ci_signup_img);
            tv_signup_name = (TextView) itemView.findViewById(R.id.tv_signup_name);
            tv_signup_time = (TextView) itemView.findViewById(R.id.tv_signup_time);
            tv_signup_pnum = (TextView) itemView.findViewById(R.id.tv_signup_pnum);
            tv_signup_phone = (TextView) itemView.findViewById(R.id.tv_signup_phone);
            tv_signup_cost = (TextView) itemView.findViewById(R.id.tv_signup_cost);
            iv_signup_more = (ImageView) itemView.findViewById(R.id.iv_signup_more);
            // The layout's original arrow is kept so onBindViewHolder can put it back after
            // setRotate180 has swapped in a rotated copy.
            arrowDrawable = iv_signup_more.getDrawable();
            signinfor_detail = (LinearLayout) itemView.findViewById(R.id.signinfor_detail);


        }

        @Override
        public void onClick(View v) {

            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }

    /**
     * Connects the PullToLoadView gestures to the paging state held in the fragment.
     */
    class SignupPullCallback implements PullCallback {

        @Override
        public void onLoadMore() {
            // Once everything is loaded, the indicator is stopped and no request is sent.
            if (!isHasLoadedAll) {
                tempNextPage = page + 1;
                postEventApply(tempNextPage);
            } else {
                signup_infor.setComplete();
            }
        }

        @Override
        public boolean isLoading() {
            return isLoading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return isHasLoadedAll;
        }

        @Override
        public void onRefresh() {
            // Refresh needs a connection. Without one, a toast is shown, the indicator is stopped
            // and the current list stays. With one, the shared list is cleared and page 1 is
            // requested again.
            if(NetUtils.isNetConnected()) {
                signupAdapter.clear();
                isHasLoadedAll = false;
                page = 1;
                postEventApply(page);
            }else{
                ToastUtils.get().shortToast("网络不可用");
                signup_infor.setComplete();
            }
        }

    }

    /**
     * PageNO mirrors the last pageNo from the server; PageSIZE is sent with each request and used
     * in the all-loaded check.
     */
    int PageNO=1;
    int PageSIZE=20;
    /**
     * Holds every signup loaded so far; after the first response it is the same object the adapter
     * displays.
     */
    List<EventApplyBean.SignupsList> mylist= new ArrayList<EventApplyBean.SignupsList>();
}
