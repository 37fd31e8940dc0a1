/*
 * Shows the screen that follows a successful activity release, with a three-entry share grid and a
 * link to the new activity. onCreate runs initViews, initEvents and init in that order. The
 * release result arrives as an intent extra, and init copies its share fields into members. A grid
 * click reads those members to build a share request. Completion, error and cancel come back
 * through the IShareListener methods, which post codes to a Handler for toasts; completion also
 * sends a feedback record to the server.
 */
package com.solnovio.service.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilin.base.utils.NetUtils;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.IShareListener;
import com.frame.mob.share.platform.ShareLinli;
import com.frame.mob.share.platform.ShareWeChat;
import com.frame.mob.share.platform.ShareWeChatMoments;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.constant.ShareConstant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.ActiveReleaseResponseBean;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.FeedBackShareBean;
import com.solnovio.service.oldView.CustomGridView;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.MyTitleBarHelper;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.router.InnerServiceRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IShareListener so the share builders for grid positions 1 and 2, which pass this
 * activity as their listener, report back here; position 0 registers no listener.
 */
public class ReleaseSuccessActivity extends BaseActivity implements IShareListener {

	private MyTitleBarHelper myTitleBarHelper;
	private CustomGridView mGridview;
	/**
	 * Each map is one grid entry, holding a drawable id under ICONS and a label under NAMES;
	 * MyAdapter reads this same list.
	 */
	private List<HashMap> mList = new ArrayList<>();
	private MyAdapter myAdapter;
	private TextView tv_goto_detail;
	private String shareDesc;
	private String mSharePic;

	private ActiveReleaseResponseBean activeReleaseResponseBean;
	/**
	 * Intent extra key under which the caller passes an ActiveReleaseResponseBean for init to
	 * read.
	 */
	public static String KEY_RELEASE_RESPONSE_DATA = "key_release_response_data";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_act_release_success);
		// initViews must come first, because initEvents attaches listeners to the views it looks
		// up; init then fills the grid and the share fields.
		initViews();
		initEvents();
		init();
	}

	private void initViews(){
		myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
		myTitleBarHelper.resetState();
		myTitleBarHelper.setMiddleText("发布成功");
		mGridview = (CustomGridView) findViewById(R.id.mService);
		tv_goto_detail =(TextView)findViewById(R.id.tv_goto_detail);
	}

	private static final String ICONS = "share_icons";
	private static final String NAMES = "share_names";

	private void init(){
		// The icons and names arrays are parallel: the loop indexes both by icons.length, so they
		// must keep the same length and order.
		int icons[] = {
				R.drawable.community_button_normal,
				R.drawable.service_btn_share_wechat,
				R.drawable.service_btn_share_pengyouquan
		};
		String names[] = {
				"邻里圈",
				"微信好友",
				"朋友圈"
		};

		// For example, i = 1 pairs service_btn_share_wechat with the second label and becomes grid
		// position 1, which onItemClick sends to ShareWeChat.
		for(int i=0;i<icons.length;i++) {
			HashMap map = new HashMap();
			map.put(ICONS, icons[i]);
			map.put(NAMES, names[i]);
			mList.add(map);
		}

		myAdapter = new MyAdapter(this,mList);
		mGridview.setAdapter(myAdapter);

		Serializable serializabResponseBean = getIntent().getSerializableExtra(KEY_RELEASE_RESPONSE_DATA);
		// The instanceof test is false for a missing extra or another type, so the share fields
		// stay null; grid clicks then stop at the shareDesc check, and the detail link stops at
		// its own null check.
		if(serializabResponseBean!=null && serializabResponseBean instanceof ActiveReleaseResponseBean){
			activeReleaseResponseBean = (ActiveReleaseResponseBean) serializabResponseBean;
			shareDesc = activeReleaseResponseBean.shareDesc;
			sharedUrl = activeReleaseResponseBean.shareUrl;
			shareTextTitle = activeReleaseResponseBean.shareTitle;
			shareTextContent = activeReleaseResponseBean.shareContent;
			mSharePic = activeReleaseResponseBean.sharePic;
		}else{
			toast("数据错误");
		}

	}

	@Override
	protected NetWorkCallback setNetWorkCallback() {
		return new NetWorkCallback() {
			@Override
			public void onLoading(float progress, String url) {

			}

			@Override
			public void onStart(String url) {

			}

			@Override
			public void onSuccess(String jsonString, String requestUrl) {
				if (requestUrl.equals(Constant.Repair.HOUSE_ADDRESS)) {

				} else if (requestUrl.equals(Constant.Repair.REPAIR_SUBMIT)) {
					BaseDataBean baseDataBean = JsonUtil.parseDataObject(jsonString, Object.class);
					// Code 100 counts as success: the activity returns RESULT_OK with an empty
					// intent and closes. Any other code shows the server's msg.
					if (baseDataBean.code == 100) {
						toast("提交成功");
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					} else {
						toast(baseDataBean.msg);
					}
				}

			}

			@Override
			public void onFailure(String jsonString, String requestUrl) {

			}

			@Override
			public void onCancelled(String requestUrl) {
				toast("取消提交操作");
			}
		};
	}

	private void initEvents(){

		myTitleBarHelper.setOnclickListener(this);

		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A missing network and a null or empty shareDesc both end here with the same
				// toast. shareDesc acts only as this gate and is not placed in any share request.
				if (!NetUtils.isNetConnected() || shareDesc == null || shareDesc.equals("")) {
					toast("网络不可用");
					return;
				}
				// The position is the index of the entry in mList as built in init.
				switch (position) {
					case 0://邻里圈
						// shareTo keeps the last chosen target and is read later by onComplete.
						shareTo = "";
						// The image comes from the bean's sharePicture and the id from its
						// activityId. This call sets no share listener.
						ShareLinli.make().setContent(shareTextContent).setTitle(shareTextTitle).setImageUrl(activeReleaseResponseBean.sharePicture).setTargetUrl(sharedUrl).setId(activeReleaseResponseBean.activityId).setSource(ShareConstant.ShareSource.ACTIVITY.getSource()).setPostId(-1).toShare();
						break;
					case 1://微信
						shareTo = "weixin";
						ShareWeChat.make().setTitle(shareTextTitle).setText(shareTextContent).setUrl(sharedUrl).setShareListener(ReleaseSuccessActivity.this).toShare();
						break;
					case 2://朋友圈
						shareTo = "weixincircle";
						ShareWeChatMoments.make().setTitle(shareTextTitle).setText(shareTextContent).setUrl(sharedUrl).setShareListener(ReleaseSuccessActivity.this).toShare();
						break;
				}
			}
		});
		tv_goto_detail.setOnClickListener(this);
	}

	private String shareTextContent;
	private String shareTextTitle;
	private String shareTo;
	private String sharedUrl;

	@Override
	public void onClick(View v) {
		// Both handled views close the screen; the detail link first opens the activity page by
		// its id as a string.
		if(v.getId() == R.id.iv_title_bar_left){//返回
			finish();
		}else if(v.getId() == R.id.tv_goto_detail){
			if(activeReleaseResponseBean == null){
				toast("数据错误");
				return;
			}
			InnerServiceRouter.jumpTopicEventHome(""+activeReleaseResponseBean.activityId);
			finish();
		}

	}

	/**
	 * Share callbacks post message codes here, so each toast runs on the looper of the thread that
	 * built the activity. Returning false lets the plain Handler's own handleMessage run, and that
	 * method does nothing.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(getApplicationContext(), "微博分享成功", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "微信分享成功", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(getApplicationContext(), "朋友圈分享成功", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(getApplicationContext(), "QQ分享成功", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
					break;
				case 6:
					try {
						// msg.obj is the throwable's message. If it is null, toString throws, and
						// the catch shows the fallback toast. A message containing 20019 gets a
						// separate toast.
						if(msg.obj.toString().contains("20019")) {
							Toast.makeText(getApplicationContext(), "不要太贪心哦，发一次就够啦", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(getApplicationContext(), "分享失败了", Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e){
						e.printStackTrace();
						Toast.makeText(getApplicationContext(),"哎呀！分享失败了",Toast.LENGTH_SHORT).show();
					}
					break;
				case 41:
					Toast.makeText(getApplicationContext(), "QQ空间分享成功", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
			return false;
		}
	});



	@Override
	public void onComplete(ShareInfo shareInfo) {
		// Only the two WeChat targets have codes here (2 and 3); any other shareTo posts no toast.
		// The feedback below is sent in every case.
		if ("weibo".equals(shareTo)) {
			handler.sendEmptyMessage(1);
		} else if ("weixin".equals(shareTo)) {
			handler.sendEmptyMessage(2);
		} else if ("weixincircle".equals(shareTo)) {
			handler.sendEmptyMessage(3);
		}
		//分享成功 通知服务器分享反馈
		ServiceUtils.shareFeedback2Background(this,
				new FeedBackShareBean.Builder().setShareContent(shareTextContent)
						.setShareFrom("activity").setSource(5)
						.setShareTo(shareTo)
						.setSharePicture(activeReleaseResponseBean.sharePicture)
						.setShareTitle(shareTextTitle)
						.setShareUrl(sharedUrl)
						.setRefId(activeReleaseResponseBean.activityId)
						.setSource(ShareConstant.ShareSource.ACTIVITY.getSource()).build()
				,new UserDataHelper(this),getNetRequestHelper(this));
	}

	@Override
	public void onError(ShareInfo shareInfo, Throwable throwable) {
		// Message.obtain takes a message from the shared pool instead of allocating a new one.
		Message message = Message.obtain();
		message.what = 6;
		message.obj = throwable.getMessage();
		handler.sendMessage(message);
	}

	@Override
	public void onCancel(ShareInfo shareInfo) {
		handler.sendEmptyMessage(5);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Left empty; this screen handles success in onComplete.
	 */
	@Override
	public void onSuccess(ShareInfo shareInfo) {

	}

	/**
	 * Plain adapter over the icon and name maps; each cell inflates service_item_invite_friend.
	 */
	private	class	MyAdapter extends BaseAdapter{
		private Context mContext;
		private List<HashMap> mList;

		public MyAdapter(Context context, List<HashMap> list){
			this.mContext=context;
			this.mList=list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list never changes after init, so the position serves as a stable id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyHolder holder;
			// View-holder reuse: a recycled cell keeps its looked-up child views in its tag, so
			// only new cells call findViewById.
			if(convertView==null){
				convertView= LayoutInflater.from(mContext).inflate(R.layout.service_item_invite_friend,parent,false);
				holder=new MyHolder();
				holder.iv_img_share= (ImageView) convertView.findViewById(R.id.iv_img_share);
				holder.tv_name_share= (TextView) convertView.findViewById(R.id.tv_name_share);
				holder.ll_share_friend= (LinearLayout) convertView.findViewById(R.id.ll_share_friend);
				convertView.setTag(holder);
			}else{
				holder= (MyHolder) convertView.getTag();
			}
			// These casts depend on init storing an Integer under ICONS and a String under NAMES.
			holder.iv_img_share.setBackgroundResource((Integer) mList.get(position).get(ICONS));
			holder.tv_name_share.setText((String) mList.get(position).get(NAMES));

			return convertView;
		}

		class MyHolder{
			ImageView iv_img_share;
			TextView tv_name_share;
			LinearLayout ll_share_friend;
		}
	}



}
