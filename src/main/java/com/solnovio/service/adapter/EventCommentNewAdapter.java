/*
 * Builds each row of a comment list: avatar, shortened nickname, expandable emoji-parsed text, an
 * image grid, the praise count and up to two reply previews. It also wires the row's taps to
 * praise, delete or open the full reply screen. Praise and delete requests go through one lazily
 * created NetRequestHelper whose callback is defaultNetWorkCallback. Before sending, the click
 * handler stores the row index in isDianZan or tempPos, and the callback reads that index when the
 * response arrives to update or remove the item and then calls notifyDataSetChanged. Praising and
 * opening replies both require an org status of at least 2; otherwise the login screen is opened.
 */
package com.solnovio.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.renmetor.utils.ClickThrottle;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.DianzanBean;
import com.solnovio.service.oldBean.NewsVideoPinterestListBean;
import com.solnovio.service.oldView.ExpandableTextView;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.HashMap;
import java.util.List;

/**
 * Rows are bound from the inherited list field, and several handlers index that list with the
 * position captured at bind time.
 */
public class EventCommentNewAdapter extends BasicAdapter<NewsVideoPinterestListBean.CommentListItem> {

    /**
     * Overwritten with the view from the most recently inflated row; it is not kept per row in the
     * holder.
     */
    private LinearLayout ll_crazy_circle;
    ListView actualListView;

    /**
     * Index of the row whose praise request was last sent. A click sets it, and parseInfo and
     * getView read it later. It starts at 0 until the first praise tap.
     */
    private int isDianZan;
    /**
     * The delete callback removes the entry at this index once the server reports success.
     */
    private int tempPos = 0;//删除位置
    /**
     * Becomes true after a successful praise and false after a successful delete. getView shows
     * the praise animation only while it is true.
     */
    private boolean isFristPraise = false;

    public EventCommentNewAdapter(List<NewsVideoPinterestListBean.CommentListItem> list, Context context, ListView actualListView) {
        super(list, context);
        this.actualListView = actualListView;
        // Shared with every row's ExpandableTextView and keyed by position, so a row's expanded or
        // collapsed state survives view recycling.
        mCollapsedStatus = new SparseBooleanArray();
    }


    @Override
    public NewsVideoPinterestListBean.CommentListItem getItem(int position) {
        // Returns null for a null or empty list. On a non-empty list, an out-of-range position
        // still throws from List.get.
        if (list != null && list.size() > 0) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Created on first use by getNetRequestHelper and reused for every praise and delete request
     * from this adapter.
     */
    private NetRequestHelper netRequestHelper;
    private final SparseBooleanArray mCollapsedStatus;


    /**
     * Routes server responses by the request name passed with each post: praise results go to
     * parseInfo, and delete results remove the row.
     */
    class defaultNetWorkCallback implements NetWorkCallback {

        @Override
        public void onStart(String urlName) {
        }

        @Override
        public void onSuccess(String responseInfo, String urlName) {
            Log.e("responseInfo.---", responseInfo);
            if (urlName == Constant.Event.ACTION_PRAISECOMMENT) {
                parseInfo(responseInfo);
            } else if (Constant.ShouYeUrl.DELETECOMMENT.equals(urlName)) {
                // The delete reply is parsed with Object as its data type because only code and
                // msg are read. Code 100 means success.
                BaseDataBean info = JsonUtil.parseDataObject(responseInfo, Object.class);
                if (info.code == 100) {
                    // tempPos was set by the delete click just before the request, so this removes
                    // the row that was tapped.
                    list.remove(tempPos);
                    notifyDataSetChanged();
                    // Cleared so that no row replays the praise animation after the indexes shift
                    // from the removal.
                    isFristPraise = false;
                    Toast.makeText(context,info.msg,Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context,info.msg,Toast.LENGTH_SHORT).show();
                }

            }
        }

        @Override
        public void onFailure(String resString, String urlName) {
            // The failure text is shown to the user exactly as the request layer reports it.
            Toast.makeText(context, resString, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled(String urlName) {

        }

        @Override
        public void onLoading(float count, String urlName) {

        }
    }

    /**
     * Protected factory, so a subclass can supply its own callback before the helper is first
     * created.
     */
    protected NetWorkCallback setNetWorkCallback() {
        return new defaultNetWorkCallback();
    }

    /**
     * The helper is built on the first call only. Later calls return the same instance, and their
     * context argument is then ignored.
     */
    public NetRequestHelper getNetRequestHelper(Context context) {
        if (netRequestHelper == null) {
            netRequestHelper = new NetRequestHelper(context, setNetWorkCallback());
        }
        return netRequestHelper;
    }

    /**
     * On code 100 with ispraise 1, it adds one to the row's praiseNum, marks the row as praised
     * and animated, and redraws. For example, praiseNum 4 becomes 5. Other replies only show a
     * message. Any exception, such as bad JSON, null data or a stale index, is swallowed without a
     * toast.
     */
    private void parseInfo(String responseInfo) {
        try {
            BaseDataBean info = JsonUtil.parseDataObject(responseInfo, DianzanBean.class);
            if (info.code == 100) {
                if (((DianzanBean)info.data).ispraise == 1) {
                    // isDianZan still holds the index saved when the praise was tapped.
                    NewsVideoPinterestListBean.CommentListItem item = list.get(isDianZan);
                    item.praiseNum = item.praiseNum + 1;
                    item.isHasPraise = 1;
                    item.isHaveAnim = 1;
                    isFristPraise = true;
                    // The same object is put back at the same index, so the order is unchanged.
                    // notifyDataSetChanged then redraws the row with its new count and icon.
                    list.remove(isDianZan);
                    list.add(isDianZan, item);
                    notifyDataSetChanged();
                    Toast.makeText(context, ((DianzanBean)info.data).msg, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, ((DianzanBean)info.data).msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                // A non-100 code shows a toast only when the server sent a non-empty message.
                if (!TextUtils.isEmpty(info.msg)) {
                    ToastUtils.get().shortToast(info.msg);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A view is inflated only when there is none to recycle. Its subviews are looked up once and
     * cached in a ViewHolder stored as the view's tag.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.service_event_comment_new_items, null);
            ll_crazy_circle = (LinearLayout) view.findViewById(R.id.ll_crazy_circle);
            holder.gv_image = (GridView) view.findViewById(R.id.gv_image);
            holder.tv_lv = (TextView) view.findViewById(R.id.tv_lv);
            holder.user_small_photo = (ImageView) view.findViewById(R.id.user_small_photo);
            holder.user_nickname = (TextView) view.findViewById(R.id.user_nickname);
            holder.item_time = (TextView) view.findViewById(R.id.item_time);
            holder.user_replay_count = (TextView) view.findViewById(R.id.user_replay_count);
            holder.tv_first_name = (TextView) view.findViewById(R.id.tv_first_name);
            holder.tv_second_name = (TextView) view.findViewById(R.id.tv_second_name);
            holder.tv_describle = (ExpandableTextView) view.findViewById(R.id.tv_describle);
            holder.tv_front_time_two = (TextView) view.findViewById(R.id.tv_front_time_two);
            holder.tv_unknow_comment_number = (TextView) view.findViewById(R.id.tv_unknow_comment_number);
            holder.tv_front_time_one = (TextView) view.findViewById(R.id.tv_front_time_one);
            holder.rl_replay_content = (RelativeLayout) view.findViewById(R.id.rl_replay_content);
            holder.replay_content_one = (RelativeLayout) view.findViewById(R.id.replay_content_one);
            holder.replay_content_two = (RelativeLayout) view.findViewById(R.id.replay_content_two);
            holder.rl_more_unknow_comment = (RelativeLayout) view.findViewById(R.id.rl_more_unknow_comment);
            holder.ll_replay_count = (RelativeLayout) view.findViewById(R.id.ll_replay_count);
            holder.iv_comment_btn = (ImageView) view.findViewById(R.id.iv_comment_btn);
            holder.iv_comment_prase = (ImageView) view.findViewById(R.id.iv_comment_prase);
            holder.tv_praisenum = (TextView) view.findViewById(R.id.tv_praisenum);
            holder.tv_fordian = (TextView) view.findViewById(R.id.tv_fordian);
            holder.item_delete = (TextView) view.findViewById(R.id.item_delete);

            holder.tv_item_praise = (TextView) view.findViewById(R.id.tv_item_praise);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The animation label shows only for the row that was just praised, while isFristPraise is
        // true. Every other case hides it explicitly, so a recycled view cannot keep showing it.
        if (list.get(position).isHaveAnim == 1 && isDianZan == position) {
            if (isFristPraise) {
                holder.tv_item_praise.setVisibility(View.VISIBLE);
                PraiseAnim(holder.tv_item_praise);
            } else {
                holder.tv_item_praise.setVisibility(View.GONE);
            }
        } else {
            holder.tv_item_praise.setVisibility(View.GONE);
        }

        // replyImage must not be null. A new EventMyphotoAdapter is built on every bind, so the
        // grid always reflects the current item.
        if(list.get(position).replyImage.size()>0){
            holder.gv_image.setVisibility(View.VISIBLE);
            EventMyphotoAdapter adapter = new EventMyphotoAdapter(context,list.get(position).replyImage);
            holder.gv_image.setAdapter(adapter);
        }else{
            holder.gv_image.setVisibility(View.GONE);
        }

        if(list.get(position).isHasPraise == 1){
            holder.iv_comment_prase.setBackgroundResource(R.drawable.event_praise_select);
        }else {
            holder.iv_comment_prase.setBackgroundResource(R.drawable.event_praise_normal);
        }

        if (list.size() > 0) {
            // Concatenating with an empty string turns the int counts into text, so they are not
            // mistaken for resource ids by setText.
            holder.user_replay_count.setText(""+list.get(position).replyNum);
            holder.tv_praisenum.setText(""+list.get(position).praiseNum);
            NewsVideoPinterestListBean.CommentListItem item = list.get(position);
            if (item != null) {
                DrawableRequestBuilder<String> builder = Glide.with(context).load(item.userAvatar);
                builder.transform(new BitmapTransformation[]{new MulBitmapTransformation(context, 1)});
                builder.into(holder.user_small_photo);
                // Names longer than 12 characters are cut to 12 and followed by "..". For example,
                // a 15-character name shows its first 12 characters plus "..". An empty or null
                // name gives an empty nickname.
                nickname = "";
                if (!TextUtils.isEmpty(item.userName)) {
                    if (item.userName.length() > 12) {
                        nickname = item.userName.substring(0, 12) + "..";
                    } else {
                        nickname = item.userName;
                    }
                }

                if(!TextUtils.isEmpty(item.commentText)){
                    // Passing mCollapsedStatus and position lets the view restore this row's
                    // expanded state.
                    holder.tv_describle.setText(EmojiTagParser.parseEmojiTags(item.commentText), mCollapsedStatus, position);
                }else{
                    holder.tv_describle.setText("");
                }

                if (item.canDelete) {
                    holder.item_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.item_delete.setVisibility(View.GONE);
                }
                holder.user_nickname.setText(EmojiTagParser.parseEmojiTags(nickname));
                holder.item_time.setText(item.createTimeFormat);
                List<NewsVideoPinterestListBean.ReplayItem> reply = item.reply;
                List<NewsVideoPinterestListBean.ReplyImage> replyImages = item.replyImage;

                // The preview depends on the number of replies. One reply fills only the first
                // slot. Two replies fill both slots. More than two fill both slots and add a
                // "more" counter.
                if (reply.size() > 0) {
                    try {
                        if (reply.size() == 1) {
                            holder.rl_more_unknow_comment.setVisibility(View.GONE);
                            holder.rl_replay_content.setVisibility(View.VISIBLE);
                            holder.replay_content_one.setVisibility(View.VISIBLE);
                            holder.replay_content_two.setVisibility(View.GONE);
                            show_commentuser_one(holder, reply.get(0));
                        } else if (reply.size() == 2) {
                            show_commentuser_two(holder, reply.get(0), reply.get(1));
                            holder.rl_more_unknow_comment.setVisibility(View.GONE);
                        } else if (reply.size() > 2) {
                            show_commentuser_two(holder, reply.get(0), reply.get(1));
                            holder.rl_more_unknow_comment.setVisibility(View.VISIBLE);
                            // The counter uses the server's replyNum, not the list size. For
                            // example, replyNum 7 shows "5". A replyNum of 2 or less hides it.
                            if ((list.get(position).replyNum - 2) > 0) {
                                holder.rl_more_unknow_comment.setVisibility(View.VISIBLE);
                                holder.tv_unknow_comment_number.setText("" + (list.get(position).replyNum - 2));
                            } else {
                                holder.rl_more_unknow_comment.setVisibility(View.GONE);
                                holder.tv_unknow_comment_number.setText("");
                            }
                        } else {
                            holder.rl_replay_content.setVisibility(View.GONE);
                            holder.replay_content_one.setVisibility(View.GONE);
                            holder.rl_more_unknow_comment.setVisibility(View.GONE);
                            holder.replay_content_two.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Only the outer container is hidden, and it also hides both inner slots.
                    holder.rl_replay_content.setVisibility(View.GONE);
                }
            }

            // Listeners are replaced on every bind so that each captures the row's current
            // position.
            holder.rl_more_unknow_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    to_replay_activity(list.get(position));
                }
            });

            holder.iv_comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    to_replay_activity(list.get(position));
                }
            });
            holder.user_replay_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    to_replay_activity(list.get(position));
                }
            });

            // The tag is checked only for null. The handler uses the captured position as the row
            // index.
            holder.iv_comment_prase.setTag(position);
            holder.iv_comment_prase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        Log.e("pos-------", "" + Integer.parseInt(tag.toString()));
                        // The index must be stored before the request so that parseInfo updates
                        // the right row when the response arrives.
                        isDianZan = position;
                        posetDianzan(getItem(position).commentId);
                    }
                }
            });

            holder.tv_fordian.setTag(position);
            holder.tv_fordian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        Log.e("pos-------", "" + Integer.parseInt(tag.toString()));
                        isDianZan = position;
                        posetDianzan(getItem(position).commentId);
                    }
                }
            });

            holder.tv_praisenum.setTag(position);
            holder.tv_praisenum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        Log.e("pos-------", "" + Integer.parseInt(tag.toString()));
                        isDianZan = position;
                        posetDianzan(getItem(position).commentId);
                    }
                }
            });

            holder.item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetConnected()) {
                        // Only the delete path checks connectivity before sending. The index is
                        // saved first for the callback to use.
                        tempPos = (int) position;
                        deleteCommen(getItem(position).commentId);
                    }else{
                        Toast.makeText(context,"网络未连接或不可用",Toast.LENGTH_SHORT).show();
                    }

                }
            });

            holder.rl_replay_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    to_replay_activity(list.get(position));
                }
            });
        }

        holder.user_small_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int commentId = list.get(position).userId;
                if (NetUtils.isNetConnected()) {
                } else {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tapping anywhere else on the row also opens the reply screen for this comment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                to_replay_activity(list.get(position));
            }
        });
        return view;
    }


    /**
     * Taps that ClickThrottle reports as rapid are dropped. A user whose org status is below 2 is
     * sent to login instead. Otherwise the comment id is posted with a progress dialog, and the
     * URL constant doubles as the request name that the callback matches.
     */
    private void posetDianzan(int commentId) {
        if (!ClickThrottle.isRapidClick()) {
            if (RouterLogin.getUserInfoService().getCurrentOrgStatus() < 2) {
                RouterLogin.login().navigation();
                Toast.makeText(context, "请登录后再操作", Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, Object> maps = new HashMap<String, Object>();
                maps.put("commentId", commentId);
                if (!TextUtils.isEmpty(Constant.Event.ACTION_PRAISECOMMENT)) {
                    getNetRequestHelper(context).isShowProgressDialog(true).postRequest(Constant.Event.ACTION_PRAISECOMMENT, maps, Constant.Event.ACTION_PRAISECOMMENT);
                }
            }
        }
    }

    /**
     * Passes the shared helper, whose callback has the DELETECOMMENT branch that removes the row
     * at tempPos.
     */
    private void deleteCommen(int commentId) {
        new UserDataHelper(context).deleteComment(getNetRequestHelper(context).isShowProgressDialog(true), commentId);
    }

    /**
     * Replaces the list reference without copying it, so the caller's list becomes the adapter's
     * data.
     */
    public void setData(List<NewsVideoPinterestListBean.CommentListItem> datas){
        list = datas;
        notifyDataSetChanged();
    }

    /**
     * Plays the praise animation and hides the view 1000 ms later. The Handler is bound to the
     * looper of the calling thread, which is the UI thread when it is called from getView.
     */
    private void PraiseAnim(final View circleImg) {
        circleImg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.service_praise_anim));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                circleImg.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * context must be an Activity, because it is cast for the router jump. Users with an org
     * status below 2 get a toast and the login screen instead.
     */
    public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem item) {
        if (RouterLogin.getUserInfoService().getCurrentOrgStatus() < 2) {
            Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
            RouterLogin.login().navigation();
        } else {
            InnerServiceRouter.jumpEventCheckAllReplay((Activity) context, "" + item.commentId, true, null);
        }
    }


    /**
     * Caches a row's subviews once at inflate time so that rebinding skips findViewById.
     */
    class ViewHolder {
        public ImageView image_sex;
        ImageView user_small_photo;
        private ImageView iv_comment_btn;
        TextView user_nickname;
        TextView user_replay_count;
        TextView item_time;
        TextView tv_first_name;
        TextView tv_second_name;
        TextView tv_front_time_one;
        TextView tv_unknow_comment_number;
        private ExpandableTextView tv_describle;
        TextView tv_front_time_two;
        GridView gv_image;
        private TextView tv_lv;
        RelativeLayout rl_replay_content;
        RelativeLayout replay_content_one;
        RelativeLayout replay_content_two;
        RelativeLayout rl_more_unknow_comment;
        RelativeLayout ll_replay_count;
        private ImageView iv_comment_prase;
        private TextView tv_praisenum;
        private TextView tv_fordian;
        private TextView tv_delete;
        private TextView item_delete;
        private TextView tv_item_praise;
    }

    /**
     * Scratch value rewritten for each row in getView before it is displayed.
     */
    String nickname;

    /**
     * Writes "userName回复replyToUserName:replyText" when both names are present, otherwise
     * "userName:replyText". For example, A, B and "hi" give "A回复B:hi". A null reply leaves the
     * slot unchanged.
     */
    public void show_commentuser_one(ViewHolder holder, NewsVideoPinterestListBean.ReplayItem replay_one) {
        if (replay_one != null) {
            if (!TextUtils.isEmpty(replay_one.userName) && !TextUtils.isEmpty(replay_one.replyToUserName)) {
                holder.tv_first_name.setText(EmojiTagParser.parseEmojiTags(replay_one.userName + "回复" + replay_one.replyToUserName + ":" + replay_one.replyText));
            } else {
                holder.tv_first_name.setText(EmojiTagParser.parseEmojiTags(replay_one.userName + ":" + replay_one.replyText));
            }
            holder.tv_front_time_one.setText(EmojiTagParser.parseEmojiTags(replay_one.replyTime));
        }
    }

    /**
     * Shows the container and both slots, fills the first slot through show_commentuser_one, and
     * formats the second slot the same way. replay_two is dereferenced without a null check.
     */
    public void show_commentuser_two(ViewHolder holder, NewsVideoPinterestListBean.ReplayItem replay_one, NewsVideoPinterestListBean.ReplayItem replay_two) {
        holder.rl_replay_content.setVisibility(View.VISIBLE);
        holder.replay_content_one.setVisibility(View.VISIBLE);
        holder.replay_content_two.setVisibility(View.VISIBLE);
        show_commentuser_one(holder, replay_one);
        if (!TextUtils.isEmpty(replay_two.userName) && !TextUtils.isEmpty(replay_two.replyToUserName)) {
            holder.tv_second_name.setText(EmojiTagParser.parseEmojiTags(replay_two.userName + "回复" + replay_two.replyToUserName + ":" + replay_two.replyText));
        } else {
            holder.tv_second_name.setText(EmojiTagParser.parseEmojiTags(replay_two.userName + ":" + replay_two.replyText));
        }
        holder.tv_front_time_two.setText(EmojiTagParser.parseEmojiTags(replay_two.replyTime));
    }
}
