/*
 * Shows a ranking screen: a paged, pull-to-refresh list of ranked users above the current user's
 * own rank and diamondReceived count, with a month tab and an all-time tab. The activity creates
 * LiveRankPresenter in setPresenter, gives it the user id from the launching intent, and installs
 * the presenter's CommodityPullCallback as the list's pull callback. The ILiveRankView methods
 * here append or replace rows, end the loading state, restyle the tabs and fill the own-rank
 * fields.
 */
package com.solnovio.service.activity.xiaozhibo.liveroomrankmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnovio.common.view.PullToLoadView;
import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.MVPBaseActivity;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.presenter.MVPBasePresenter;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.contract.ILiveRankView;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle.LiveRankBean;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle.LiveRankMineBean;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.presenter.LiveRankPresenter;
import com.solnovio.service.iinterface.MyItemClickListener;

import java.util.List;

public class LiveRankActivity extends MVPBaseActivity implements ILiveRankView, MyItemClickListener, View.OnClickListener
{
	/**
	 * Intent extra key under which startActivity stores the user id and onCreate reads it back.
	 */
	private static final String LIVE_RANK_USER_ID_KEY = "live_rank_user_id_key";
	private LiveRankPresenter liveRankPresenter;
	private PullToLoadView mry_live_rank;
	private LiveRankAdapter liveRankAdapter;
	private TextView mbt_rank_month;
	private TextView mbt_rank_all;
	private TextView mtv_rank_my_pos;
	private TextView mtv_ran_my_diamond_num;

	/**
	 * Callers should launch through here so the id lands under the key onCreate reads; if the
	 * extra is missing, onCreate hands null to the presenter.
	 */
	public static void startActivity(Activity activity, String userId)
	{
		Intent intent = new Intent(activity, LiveRankActivity.class);
		intent.putExtra(LIVE_RANK_USER_ID_KEY, userId);
		activity.startActivity(intent);
	}

	@Override
	public String bindTitleBarText()
	{
		return "礼物排行榜";
	}

	@Override
	public boolean isShowTitleBar()
	{
		return true;
	}

	@Override
	public boolean isShowTitleBarBack()
	{
		return true;
	}

	@Override
	protected int getRootViewResID()
	{
		return R.layout.service_act_live_rank;
	}

	/**
	 * Keeps the presenter in a field because onCreate and onClick call it directly; onCreate uses
	 * that field after super.onCreate, so this method must have run by then or the field would be
	 * null.
	 */
	@Override
	public MVPBasePresenter setPresenter()
	{
		liveRankPresenter = new LiveRankPresenter(this, this);
		return liveRankPresenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String liveRankUserId = getIntent().getStringExtra(LIVE_RANK_USER_ID_KEY);
		liveRankPresenter.setUserID(liveRankUserId);
		liveRankAdapter = new LiveRankAdapter(this, liveRankPresenter);

		mry_live_rank = (PullToLoadView) findViewById(R.id.ry_live_rank);
		mry_live_rank.setEmptyText("主播们正在赶来");
		mry_live_rank.isLoadMoreEnabled(true);
		mry_live_rank.isRefreshEnabled(true);
		mry_live_rank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mry_live_rank.getRecyclerView().setAdapter(liveRankAdapter);

		// Set before initLoad and before any row exists, because the adapter hands the listener to
		// each holder only when it builds that holder.
		liveRankAdapter.setOnItemClickListener(this);//监听

		mry_live_rank.setPullCallback(liveRankPresenter.new CommodityPullCallback());

		mry_live_rank.initLoad();

		mbt_rank_month = (TextView) findViewById(R.id.bt_rank_month);
		mbt_rank_all = (TextView) findViewById(R.id.bt_rank_all);

		mbt_rank_month.setOnClickListener(this);
		mbt_rank_all.setOnClickListener(this);

		mtv_rank_my_pos = (TextView) findViewById(R.id.tv_rank_my_pos);
		mtv_ran_my_diamond_num = (TextView) findViewById(R.id.tv_ran_my_diamond_num);

		// Requests own-rank data in month mode (true) at start, the same flag the month tab sends.
		liveRankPresenter.changeRankMineInfor(true);
	}

	@Override
	public void onItemClick(View view, int position)
	{
	}

	@Override
	public void addLiveRankListView(List<LiveRankBean.RankBean> ranklist)
	{
		liveRankAdapter.addDate(ranklist);
	}

	@Override
	public void setMineRankInfor(LiveRankMineBean liveRankMineBean)
	{
		// Numbers are concatenated with an empty string because TextView.setText(int) would treat
		// an int as a string resource id.
		mtv_rank_my_pos.setText(liveRankMineBean.rank + "");
		mtv_ran_my_diamond_num.setText(liveRankMineBean.diamondReceived + "");
	}

	@Override
	public void replaceLiveRankListView(List<LiveRankBean.RankBean> ranklist)
	{
		liveRankAdapter.replaceData(ranklist);
	}

	@Override
	public void setLoadComplete()
	{
		mry_live_rank.setComplete();
	}

	@Override
	public void monthViewChecked()
	{
		// The month tab gets the selected colour and underline drawable while the all tab goes
		// back to plain text on white; allViewChecked does the mirror image.
		mbt_rank_month.setTextColor(getResources().getColor(R.color.indicator_selector_color));
		mbt_rank_month.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_pic_normal));

		mbt_rank_all.setTextColor(getResources().getColor(R.color.word_normal_color));
		mbt_rank_all.setBackgroundColor(getResources().getColor(R.color.white));

	}

	@Override
	public void allViewChecked()
	{
		mbt_rank_month.setTextColor(getResources().getColor(R.color.word_normal_color));
		mbt_rank_all.setTextColor(getResources().getColor(R.color.indicator_selector_color));
		mbt_rank_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_pic_normal));
		mbt_rank_month.setBackgroundColor(getResources().getColor(R.color.white));
	}

	@Override
	public void refreshRankListView()
	{
		mry_live_rank.initLoad();
	}

	@Override
	public void onClick(View v)
	{
		// Each tab restyles itself first, then requests both the list and the own rank with one
		// flag: true for month, false for all.
		if (v.getId() == R.id.bt_rank_month)
		{
			monthViewChecked();
			liveRankPresenter.changeRanklist(true);
			liveRankPresenter.changeRankMineInfor(true);
		} else if (v.getId() == R.id.bt_rank_all)
		{
			allViewChecked();
			liveRankPresenter.changeRanklist(false);
			liveRankPresenter.changeRankMineInfor(false);
		}
	}
}
