/*
 * Binds a greeting row based on login state, read from RouterLogin at bind time. When logged in,
 * the honorific view shows the honorific joined with the user's display name, and the greeting
 * view is filled when greetings is non-empty. When logged out, the greeting view is hidden and the
 * honorific view shows styled spans from unLoginGreeting, with a tap that starts login. Both
 * helpers return ordered lists of SpanSetting segments, each with its own size and color, for
 * SpanTextUtils to render.
 */
package com.solnovio.service.fragment.steward.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.GreetingBean;

import java.util.ArrayList;

@Deprecated
public class StewardGreetProvider extends ItemViewProvider<GreetingBean.Param> {
    /**
     * Builds three segments in order: the honorific at 18, the display name plus a newline at 18,
     * and the greeting at 16. A null item yields an empty list. It reads the current user from
     * RouterLogin, so it assumes someone is logged in.
     */
    private ArrayList<SpanSetting> loginGreeting(MultiItemViewHolder holder,GreetingBean.Param item)
    {
        ArrayList<SpanSetting> settingList = new ArrayList<>();

        if (item == null) {
            return settingList;
        }

        SpanSetting spanSetting1 = new SpanSetting();
        spanSetting1.setFontSize(18f);
        spanSetting1.setColor(holder.itemView.getContext().getResources().getColor(R.color.c_383532));
        spanSetting1.setCharSequence(TextUtils.isEmpty(item.honorific)?"":item.honorific);
        settingList.add(spanSetting1);

        SpanSetting spanSetting4 = new SpanSetting();
        spanSetting4.setFontSize(18f);
        spanSetting4.setColor(holder.itemView.getContext().getResources().getColor(R.color.c_383532));
        // The trailing newline pushes the greeting segment onto its own line.
        spanSetting4.setCharSequence(RouterLogin.getUserInfoService().getUser().getShowName() + "\n");
        settingList.add(spanSetting4);


        SpanSetting spanSetting8 = new SpanSetting();
        spanSetting8.setFontSize(16);
        spanSetting8.setColor(holder.itemView.getContext().getResources().getColor(R.color.c_383532));
        spanSetting8.setCharSequence(item.greetings);
        settingList.add(spanSetting8);

        return settingList;
    }

    /**
     * Builds two bold 18-size segments: the honorific in an accent color, then the greeting in the
     * body color. A null item yields an empty list.
     */
    private ArrayList<SpanSetting> unLoginGreeting(MultiItemViewHolder holder,GreetingBean.Param item)
    {
        ArrayList<SpanSetting> settingList = new ArrayList<>();

        if (item == null) {
            return settingList;
        }

        SpanSetting spanSetting1 = new SpanSetting();
        spanSetting1.setFontSize(18f);
        spanSetting1.setColor(holder.itemView.getContext().getResources().getColor(R.color.c_F39910));
        spanSetting1.setCharSequence(item.honorific);
        spanSetting1.setBold(true);
        settingList.add(spanSetting1);

        SpanSetting spanSetting5 = new SpanSetting();
        spanSetting5.setFontSize(18f);
        spanSetting5.setColor(holder.itemView.getContext().getResources().getColor(R.color.c_383532));
        spanSetting5.setCharSequence(item.greetings);
        spanSetting5.setBold(true);
        settingList.add(spanSetting5);

        return settingList;
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_stewardgreetings;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull GreetingBean.Param item,int position)
    {
        //已登录：称呼+昵称及问候语；未登录：点击称呼去登录
        if (RouterLogin.getUserInfoService().isLogin())
        {
            // Clears the login listener that an earlier logged-out bind may have attached to this
            // recycled view.
            holder.getTextView(R.id.tv_honorific).setOnClickListener(null);
            // The conditional picks between "" and honorific plus display name. So an empty
            // honorific shows nothing at all, not the name on its own.
            holder.getTextView(R.id.tv_honorific).setText(TextUtils.isEmpty(item.honorific)?"":item.honorific + RouterLogin.getUserInfoService().getUser().getShowName());

            // When greetings is empty, tv_greetings keeps its previous text and visibility, which
            // is GONE if this holder was last bound while logged out.
            if(!TextUtils.isEmpty(item.greetings))
            {
                holder.getTextView(R.id.tv_greetings).setText(item.greetings);
                holder.getTextView(R.id.tv_greetings).setVisibility(View.VISIBLE);
            }
        }
        else
            {
                // The greeting view is hidden because unLoginGreeting already puts the greeting
                // into the honorific view.
                holder.getTextView(R.id.tv_greetings).setVisibility(View.GONE);
            SpanTextUtils.setText(holder.getTextView(R.id.tv_honorific), unLoginGreeting(holder,item));
                holder.getTextView(R.id.tv_honorific).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // login() returns the login route and navigation() starts it.
                        RouterLogin.login().navigation();
                    }
                });
            }
    }
}
