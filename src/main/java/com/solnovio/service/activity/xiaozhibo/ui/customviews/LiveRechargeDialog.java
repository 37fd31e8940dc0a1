/*
 * Bottom-anchored recharge dialog that lists diamond packages in a grid and shows the user's
 * diamond balance. The public Activity constructor builds the views and registers with the
 * LiveRechargeResultObserver singleton, and dismiss() unregisters it. requestData() then starts
 * two requests, and onSuccess routes each reply by URL: the package list fills the grid adapter
 * and the balance fills the text view. Tapping a package posts a quick-buy order through the same
 * request helper, and a successful reply hands its order id to the pay service. Balance updates
 * pushed by the observer arrive through rechargeResult.
 */
package com.solnovio.service.activity.xiaozhibo.ui.customviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPay;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.interf.ILiveRechargeResultCallback;
import com.solnovio.service.activity.xiaozhibo.observer.LiveRechargeResultObserver;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseBean;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.DiamondChoseRechargeBean;
import com.solnovio.service.oldBean.DiamondNumBean;
import com.solnovio.service.oldBean.DiamondRechargeResultBean;
import com.solnovio.service.oldBean.PayOrderIdsBean;
import com.solnovio.service.oldutils.JsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播充值dialog
 * 
 *
 */
public class LiveRechargeDialog extends Dialog
		implements View.OnClickListener, NetWorkCallback,ILiveRechargeResultCallback
{
	/**
	 * Receives the id of the view that closed the dialog; the shown code only ever passes
	 * R.id.iv_recharge_close, from both the close button and the back key.
	 */
	public interface DialogClickListener
	{
		public void onClick(int btnId);
	}

	

	/** 关闭dialog按钮 */
	private ImageView iv_recharge_close;
	/** 充值选项 */
	private GridView gv_recharge;
	/** 钻石数量 */
	private TextView tv_recharge_num;
	/** 说明弹窗按钮 */
	private ImageView iv_show_title;
	/** 按钮点击监听 */
	private DialogClickListener mDialogClickListener;
	
	/**
	 * Set only by the public constructor, after the private one has already built the views, so
	 * view setup cannot use it; the network calls, inflating and payment do.
	 */
	private Activity mActivity;
	
	/**
	 * Shared by requestData and getIndent, so the quick-buy reply goes to whichever callback
	 * requestData chose.
	 */
	private NetRequestHelper netRequestHelper;
	private Context context;
	
	/**
	 * 获取点击的对象
	 */
	public DialogClickListener getmDialogClickListener()
	{
		return mDialogClickListener;
	}

	/**
	 * 设置点击的对象
	 */
	public void setmDialogClickListener(
			DialogClickListener mDialogClickListener)
	{
		this.mDialogClickListener = mDialogClickListener;
	}

	/**
	 * Replies go to the given callback instead of this dialog when one is passed, and then this
	 * dialog's onSuccess fills neither the grid nor the balance. Returns this so it can be
	 * chained, for example before show().
	 */
	public LiveRechargeDialog requestData(NetWorkCallback callback)
	{
		netRequestHelper = new NetRequestHelper(mActivity,callback!=null?callback:LiveRechargeDialog.this);
		UserDataHelper udh = new UserDataHelper(mActivity);
		udh.getLiveDiamondChoseList(netRequestHelper);
		udh.getLiveDiamondNum(netRequestHelper);
		
		return LiveRechargeDialog.this;
	}
	
	@Override
	public void onBackPressed()
	{
		// The default back handling closes the dialog first; the listener is then told, just as if
		// the close icon had been tapped.
		super.onBackPressed();
		if(mDialogClickListener!=null)
			mDialogClickListener.onClick(R.id.iv_recharge_close);
	}

	@SuppressLint("InflateParams")
	private LiveRechargeDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		View selfView = getLayoutInflater().inflate(
				R.layout.service_live_recharge_dialog, null);
		initView(selfView);
		initListener();
		// Requesting the no-title feature has to come before setContentView, since Android rejects
		// window features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(selfView);
	}
	
	public LiveRechargeDialog(Activity activity){
		this(activity,R.style.service_live_recharge_dialog);
		this.mActivity = activity;
	}
	
	private LiveRechargeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**
	 * 初始化界面
	 * 
	 * @param rootView
	 */
	private void initView(View rootView)
	{
		iv_recharge_close = (ImageView) rootView.findViewById(R.id.iv_recharge_close);
		gv_recharge = (GridView) rootView.findViewById(R.id.gv_recharge);
		tv_recharge_num = (TextView) rootView.findViewById(R.id.tv_recharge_num);
		iv_show_title = (ImageView) rootView.findViewById(R.id.iv_show_title);
	}

	private void initListener()
	{
		iv_recharge_close.setOnClickListener(this);
		tv_recharge_num.setOnClickListener(this);
		iv_show_title.setOnClickListener(this);
		LiveRechargeResultObserver.getInstace().registerObserver(this);
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window is placed at the bottom of the screen and given a transparent background. Its
		// width is set to the full display width so the sheet spans the screen.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawable(new ColorDrawable(0));
		Display display = window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = display.getWidth();
		window.setAttributes(attributes);
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId()==R.id.iv_recharge_close){
			if(mDialogClickListener!=null)
				mDialogClickListener.onClick(R.id.iv_recharge_close);
			// dismiss() is overridden below to also unregister the result observer.
			LiveRechargeDialog.this.dismiss();
		}else if(v.getId() == R.id.iv_show_title)
			showTitlePop();
	}
	
	/**
	 * Shows the explanation popup above the info icon, shifted so it extends to the icon's left.
	 */
	private void showTitlePop(){
		View pop_titlelayout = LayoutInflater.from(mActivity).inflate(R.layout.service_query_info, null,false);
		// The layout is measured at an exact 255dp width with unrestricted height, so its height
		// is known before it is shown and can be used in the offset.
		pop_titlelayout.measure(View.MeasureSpec.makeMeasureSpec(UIUtils.dip2px(255), View.MeasureSpec.EXACTLY)
				, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		PopupWindow popupWindow = new PopupWindow(pop_titlelayout,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        int pop_titlelayout_h = pop_titlelayout.getMeasuredHeight();
        int pop_titlelayout_w = pop_titlelayout.getMeasuredWidth();
        // showAsDropDown places the popup's top-left at the icon's bottom-left, and these offsets
        // move it. With a 20px icon, a popup 300px tall and 235dp equal to 470px, xoff is
        // -(470-20) = -450 and yoff is -300-20 = -320. The popup then sits 450px left of the icon,
        // with its bottom edge at the icon's top.
        popupWindow.showAsDropDown(iv_show_title,-(UIUtils.dip2px(235)-iv_show_title.getMeasuredWidth()),-pop_titlelayout_h-iv_show_title.getMeasuredHeight());
	}

	@Override
	public void onLoading(float progress, String url)
	{

	}

	@Override
	public void onStart(String url)
	{

	}

	@Override
	public void onSuccess(String result, String url)
	{
		// Each reply is told apart only by its URL, and a code of 100 marks success; a null result
		// body is ignored in every branch.
		if(url.equals(Constant.LiveUrl.LIVE_DIAMOND_CHOSE)){
			if(result!=null){
				BaseBean baseBean = JsonUtil.jsonArray(result, DiamondChoseRechargeBean.class);
				if(baseBean!=null&&baseBean.code==100 && baseBean.data!=null){
					List<DiamondChoseRechargeBean> list = baseBean.data;
					RechargeChoseItem choseItem = new RechargeChoseItem(list);
					gv_recharge.setAdapter(choseItem);
				}else{
					//数据出错
					if(baseBean!=null)
						dataError(baseBean.msg);
					else
						dataError(null);
				}
			}
		}else if(url.equals(Constant.LiveUrl.LIVE_DIAMOND_NUM)){
			if(result!=null){
				BaseDataBean baseBean = JsonUtil.parseDataObject(result, DiamondNumBean.class);
				if(baseBean!=null&&baseBean.code==100){
					DiamondNumBean bean = (DiamondNumBean) baseBean.data;
					// The balance is shown with its "余额：" label here, unlike in rechargeResult.
					tv_recharge_num.setText(String.format("余额： %d", bean.diamondRest));
				}
			}
		}else if(url.equals(Constant.ShouYeUrl.GOODSQUICKBUY)){
			parseQuickData(result);
		}
	}

	private void parseQuickData(String result) {
		BaseDataBean baseBean;
		try {
			baseBean = JsonUtil.parseDataObject(result, PayOrderIdsBean.class);
			// Any exception is caught below, including one from a null parse result or from a host
			// activity that is not an ActivityFrame.
			if(baseBean.code==100){
				PayOrderIdsBean data = (PayOrderIdsBean) baseBean.data;
				if(data!=null){
					AppMallOrderResponsBean quickBuyDataBean = new AppMallOrderResponsBean();
					quickBuyDataBean.orderId = data.orderId;
					quickBuyDataBean.orderNos = data.orderFormIds;
					// The amount is rounded half-up to two decimals, so 12.5 becomes 12.50.
					quickBuyDataBean.totalPrice = new BigDecimal(data.totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
					quickBuyDataBean.goodsNames = data.orderName;
					IPayService payService = RouterPay.getPayService();
					if (payService != null) {
						// The pay service receives the order id as a string and uses the host
						// activity to start payment.
						payService.orderId(data.orderId + "").toPay((ActivityFrame) mActivity);
					}
				}
			}else{
				ToastUtils.get().shortToast(baseBean.msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adapter for the package grid; item ids are all 0, and a new view is inflated for every
	 * position without reusing convertView.
	 */
	class RechargeChoseItem extends BaseAdapter{
		private List<DiamondChoseRechargeBean> data = new ArrayList<DiamondChoseRechargeBean>();

		public RechargeChoseItem(List<DiamondChoseRechargeBean> data){
			this.data = data;
		}
		
		/**
		 * Runs only for the last item, and only when there are more than 16 packages. After that
		 * item's first layout it caps the grid's height at four item heights, so 20 items of 120px
		 * give a 480px grid. The listener removes itself so the cap is applied once per inflated
		 * view.
		 */
		private void resetParentH(final int position,final ViewGroup parent,final View v){
			// 选项超过16个时，在最后一项布局完成后把GridView高度限制为4个item高
			if(position==data.size()-1&&data.size()>16){
				ViewTreeObserver vto = v.getViewTreeObserver();
	            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	                @Override
	                public void onGlobalLayout() {
	                	v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	                    int itemH = v.getMeasuredHeight();
	                    if(data.size()>16)
	                    	parent.getLayoutParams().height = itemH*4;
	                }
	            });
			}
		}
		
		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public DiamondChoseRechargeBean getItem(int position)
		{
			return data.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent)
		{
			final View itemView = View.inflate(mActivity, R.layout.service_recharge_item, null);
			resetParentH(position,parent,itemView);
			TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
			TextView tv_money = (TextView) itemView.findViewById(R.id.tv_money);
			final TextView tv_song = (TextView) itemView.findViewById(R.id.tv_song);
			
			final DiamondChoseRechargeBean item = getItem(position);
			if(item != null){
				// A bonus of zero or less hides the "送" label with INVISIBLE, so the cell keeps
				// its space and stays aligned with the others.
				if(item.addDiamondValue<=0)
					tv_song.setVisibility(View.INVISIBLE);
				else{
					tv_song.setVisibility(View.VISIBLE);
					tv_song.setText(String.format("送%s钻", item.addDiamondValue));
				}
				tv_num.setText(String.format("%d钻", item.diamondValue));
				// The price label keeps its layout default when no cost text is given.
				if(!TextUtils.isEmpty(item.diamondCostShow))
					tv_money.setText(String.format("%s元", item.diamondCostShow));
				
				itemView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						getIndent(item.id);
					}
				});
			}
			return itemView;
		}
	}

	//获取充值项目订单编号
	private void getIndent(long goodsId)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("from", "diamond");
		params.put("goodstype", "store");
		// The package id is narrowed from long to int for this request.
		params.put("goodsid", (int) goodsId);
		params.put("goodscount", 1);
		// A helper is created here when requestData was never called; replies then come back to
		// this dialog.
		if (netRequestHelper == null) 
		{
			netRequestHelper = new NetRequestHelper(mActivity, this);
		}
		// The quick-buy URL is passed twice, and its reply is matched in onSuccess by the same
		// constant.
		netRequestHelper.postRequest(Constant.ShouYeUrl.GOODSQUICKBUY, params, Constant.ShouYeUrl.GOODSQUICKBUY, 8000, 8000, 8000);
	}
	
	private void dataError(String errorMsg){
		// A built-in message is used when the server gives none; dismiss() also unregisters the
		// observer.
		ToastUtils.get().shortToast(TextUtils.isEmpty(errorMsg)?"no~~数据出错，请重新试试~~":errorMsg);
		dismiss();
	}
	
	@Override
	public void onFailure(String error, String url)
	{

	}

	@Override
	public void onCancelled(String url)
	{

	}

	@Override
	public void rechargeResult(DiamondRechargeResultBean bean)
	{
		// Only a positive balance replaces the text, so a zero or missing result leaves the last
		// value on screen.
		if(bean!=null&&bean.diamondRest>0){
			tv_recharge_num.setText(String.format("%d", bean.diamondRest));
		}
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// The singleton holds this dialog from the constructor until this point, and unregistering
		// here ends its balance updates.
		LiveRechargeResultObserver.getInstace().unRegisterObserver(this);
	}
}
