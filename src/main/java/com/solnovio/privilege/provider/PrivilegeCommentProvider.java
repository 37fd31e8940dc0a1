/*
 * Binds one user comment row with the avatar, name, time, comment text, a long-press copy menu,
 * and either a single picture or a picture grid. The comment text uses an expandable view driven
 * by an external open button. The state chosen for each comment is kept in mStatusMap by comment
 * id, so it survives rebinds and recycled views. The fragment manager passed in hosts the bottom
 * menu.
 */
package com.solnovio.privilege.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.lookpic.LookPic;
import com.frame.widget.JustifyTextView;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.RightsCommentBean;
import com.solnovio.privilege.view.PictureGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class PrivilegeCommentProvider extends ItemViewProvider<RightsCommentBean> {

    private FragmentManager mFragmentManager;
    /**
     * Maps a comment id, as a string, to the last StatusType chosen for it. Only the open button
     * writes entries, so the map holds just the comments that have been opened.
     */
    private HashMap<String, StatusType> mStatusMap=new HashMap<>();

    public PrivilegeCommentProvider(FragmentManager fragmentManager) {
        mFragmentManager=fragmentManager;
    }

    /**
     * Falls back to STATUS_EXPAND for any id that was never recorded, so a new comment starts in
     * that state.
     */
    private StatusType getStatusType(int id){
        if (mStatusMap.containsKey(id+"")){
            return mStatusMap.get(id+"");
        }
        return StatusType.STATUS_EXPAND;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_rights_comment_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull RightsCommentBean item, int position) {
        GlideLoader.into((CircleImageView) holder.getView(R.id.civ_evaluate_header), item.getUserUrl(), R.drawable.privilege_default, R.drawable.privilege_default);
        holder.setText(R.id.tv_evaluate_name, item.getUserName());
        holder.setText(R.id.tv_evaluate_time, item.getCommentTime());

        JustifyTextView tvContent= holder.getView(R.id.tv_content);
        TextView tv_open_content= holder.getView(R.id.tv_open_content);
        // This check reads the status already on the bean, which is set from mStatusMap further
        // down. A comment recorded as STATUS_CONTRACT keeps its open button hidden.
        if (item.getStatus() == StatusType.STATUS_CONTRACT){
            ViewTools.GONE(tv_open_content);
        }else {
            ViewTools.VISIBLE(tv_open_content);
            // Opening hides the button, clears the line-count listener so a late callback cannot
            // show the button again, records STATUS_CONTRACT on the bean and in the map, and
            // rebinds the view into that state.
            ViewTools.setOnClickListener(tv_open_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTools.GONE(tv_open_content);
                    tvContent.setOnGetLineCountListener(null);
                    item.setStatus(StatusType.STATUS_CONTRACT);
                    mStatusMap.put(item.getId()+"", StatusType.STATUS_CONTRACT);
                    tvContent.bind(item);
                    tvContent.setCurrStatus(StatusType.STATUS_CONTRACT);
                }
            });

            // When the text reports its line count, the open button is shown only if there is more
            // text than fits. The listener then removes itself, so it acts once per bind.
            tvContent.setOnGetLineCountListener(new ExpandableTextView.OnGetLineCountListener() {
                @Override
                public void onGetLineCount(int lineCount, boolean hasMore) {
                    if (item.getStatus() == StatusType.STATUS_CONTRACT){
                        ViewTools.GONE(tv_open_content);
                    }
                    if (hasMore){
                        ViewTools.VISIBLE(tv_open_content);
                    }else {
                        ViewTools.GONE(tv_open_content);
                    }
                    tvContent.setOnGetLineCountListener(null);
                }
            });
        }

        // Empty expand and contract strings leave all toggling to the separate open button.
        tvContent.setTextJustify(false);
        tvContent.setExpandString("");
        tvContent.setContractString("");

        // Restores the recorded state before binding, so a comment opened earlier stays open after
        // scrolling.
        item.setStatus(getStatusType(item.getId()));
        tvContent.bind(item);
        tvContent.setContent(item.getComment());
        // A long press offers a single copy entry. It copies the comment through the application
        // context and shows a toast. Returning true consumes the press.
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogBottomSelect.MenuItem menu = DialogBottomSelect.MenuItem.create("复制").setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(DialogBottomSelect.MenuItem clickedMenu) {
                        ToolUtils.copyText(BaseApp.getApp(),item.getComment());
                        ToastUtils.get().shortToast("复制成功！");
                    }
                });
                DialogBottomSelect.create(mFragmentManager)
                        .insert(menu).show();
                return true;
            }
        });

        PictureGridView gv_pic = holder.getView(R.id.gv_pic);
        ImageView iv_one_pic = holder.getView(R.id.iv_one_pic);
        // Both picture views are hidden first so a recycled row never shows both. Exactly one URL
        // shows the single image, which opens a viewer when tapped. Any other count is handed to
        // gv_pic.setPictures, and this method does not make the grid visible itself.
        ViewTools.GONE(gv_pic,iv_one_pic);
        if (item.getPicUrls().size() == 1){
            ViewTools.VISIBLE(iv_one_pic);
            iv_one_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LookPic.build(iv_one_pic,item.getPicUrls().get(0)).toLook();
                }
            });
            GlideLoader.into(iv_one_pic,item.getPicUrls().get(0));
        }else {
            gv_pic.setPictures(item.getPicUrls());
        }
    }

}
