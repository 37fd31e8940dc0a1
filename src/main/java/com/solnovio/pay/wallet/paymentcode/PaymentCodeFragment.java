/*
 * Runs a payment-code screen that opens a WebSocket as soon as its view is created, sends periodic
 * socket messages, and reacts to text events from the server. An "open" event supplies the
 * connection's fd, which becomes the client id for the HTTP call that fetches the code list. That
 * response decides whether the password prompt, the real-name prompt or the barcode/QR panel is
 * shown, and the panel schedules a two-minute code refresh. "pay" and "density" events hand off to
 * the order and result screens and finish the host activity. One Handler drives both timed loops;
 * socket failure or destroy clears it and sets it to null, and reload recreates it.
 */
package com.solnovio.pay.wallet.paymentcode;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.OnLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterPay;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.log.Zhangyf;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.solnovio.pay.R;
import com.solnovio.pay.wallet.bean.BarCodeReqBean;
import com.solnovio.pay.wallet.bean.NotificationBean;
import com.solnovio.pay.wallet.bean.PaymentCodeInitData;
import com.solnovio.pay.wallet.bean.PaymentCodeRespBean;
import com.solnovio.pay.wallet.bean.RefreshCodeReqBean;
import com.solnovio.pay.wallet.bean.RefreshCodeRespBean;
import com.solnovio.pay.wallet.paycodeset.BigBarCodeActivity;
import com.solnovio.pay.wallet.paycodeset.BigQrCodeActivity;
import com.solnovio.pay.wallet.paycodeset.instruction.PayCodeInstrucionActivity;
import com.solnovio.pay.wallet.paycodeset.nopwd.PayCodeNoPwdSetAct;
import com.solnovio.pay.wallet.paycodeset.paywaysort.PayCodeSortSetAct;
import com.solnovio.pay.wallet.paymentcode.paywaydialog.PayWayNoBalanDialogFragment;
import com.solnovio.pay.wallet.paymentcode.paywaydialog.PayWaySetMoreDialogFragment;
import com.solnovio.pay.wallet.request.ZzPayCodeListRequest;
import com.solnovio.pay.wallet.request.ZzReloadPayCodeRequest;
import com.solnovio.pay.wallet.request.ZzWalletBaseRequest;
import com.solnovio.pay.wallet.utils.CodeUtils;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.router.service.IUserCenterService;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * 付款码Fragment
 */
public class PaymentCodeFragment extends FragmentCommon {

    /**
     * Heartbeat interval in milliseconds; heartBeatRunnable compares the elapsed time against it
     * and also reschedules itself with it.
     */
    private static final long HEART_BEAT_RATE = 2000;//每隔2秒发送一次心跳包
	/**
	 * Two minutes in milliseconds (2 * 60 * 1000 = 120000), used both as the refresh threshold and
	 * as the repost delay of refreshCodeRunnable.
	 */
	private static final long REFRESH_CODE_TIME = 2 * 60 * 1000;//每隔两分钟刷新付款码

	/**
	 * Loading dialog currently on screen, or null; showLoading dismisses any previous one first,
	 * so at most one reference is held.
	 */
	private BaseNiceDialog mBaseNiceDialog;
    //mSocket是全局长连接返回的对象我们用它来发送消息
    private WebSocket mSocket;
    private ImageView iv_back;
    private ImageView iv_bar_code;
    private ImageView iv_twoDimen_code;
	private ImageView iv_paywayIcon;
    private TextView tv_more;
    private TextView tv_payway;
    private TextView tv_number;

    private LinearLayout ll_choisePay;
    private LinearLayout ll_saoCode;
    private LinearLayout ll_no_pwd;
    private LinearLayout ll_no_certification;
    private LinearLayout ll_set_code;
    private Button btn_set_pwd;
    private Button btn_set_certification;

    /**
     * Init data read from the arguments under "customid"; it supplies mainIp, key and customid to
     * every HTTP request, so getBundleData must run before getPaymentCodeData or refreshCode.
     */
    private PaymentCodeInitData initBean;
	/**
	 * Last "pay" event, filled with the code list and init data before it is handed to the order
	 * screen.
	 */
	private NotificationBean notificationPayBean;
    /**
     * Latest code-list response; the click handlers, showRefreshCode and the "pay" branch read it,
     * so they rely on showPaymentCodeList having run first.
     */
    private PaymentCodeRespBean paymentCodeRespBean;


	/**
	 * Serializes any object to JSON with a fresh Gson; for example, a map holding "heart" ->
	 * "heart" becomes {"heart":"heart"}.
	 */
	public static String buildRequestParams(Object obj) {
    	Gson gson = new Gson();
    	return gson.toJson(obj);
	}

    /**
     * Stores the init data under "customid", the same key getBundleData reads back.
     */
    public static PaymentCodeFragment newInstance(PaymentCodeInitData customid) {
        Bundle args = new Bundle();
        args.putSerializable("customid", customid);
        PaymentCodeFragment fragment = new PaymentCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Last "open" event from the socket; its fd is the client id for both HTTP calls, and a
     * non-null value is what lets onResume refetch.
     */
    private NotificationBean notificationOpenBean;
    /**
     * Name of the selected pay way, sent as paytype by refreshCode; it is set from the first list
     * entry or from the picker.
     */
    private String payWay;

	/**
	 * 是否跳转实名认证过，实名认证后回到当前页面要刷新接口，防止付款码为空拿不到
	 */
	private boolean isJumpToRealNameAuth = false;
    /**
     * 是否跳转去设置免密支付过，设置后回到当前页面要刷新接口，防止付款码为空拿不到
     */
    private boolean isJumpToSetPwd = false;
    /**
     * 是否跳转去编辑支付方式排序过，编辑后回到当前页面要刷新接口，接口重新排序展示
     */
    private boolean isJumpToSetSort = false;

    /**
     * True from onOpen until onFailure; the reload listener reconnects only while it is false.
     */
    private boolean isLongScoket = false;

    /**
     * Time of the last code refresh; it starts at 0, so the first run of refreshCodeRunnable
     * always passes the elapsed-time check.
     */
    private long sendRefreshTime = 0;

    private LinearLayout content_layout;

    //刷新付款码
    private Runnable refreshCodeRunnable = new Runnable() {
        public void run() {
            // A tick that arrives before the full 120000 ms have passed skips the refresh, and the
            // runnable simply waits for the next interval.
            long sinceLastRefresh = System.currentTimeMillis() - sendRefreshTime;
            if (sinceLastRefresh >= REFRESH_CODE_TIME) {
                refreshCode();
                sendRefreshTime = System.currentTimeMillis();
            }
            // Reposts itself on the shared handler; onFailure and onDestroy remove all callbacks
            // and null mHandler, which ends this loop.
            mHandler.postDelayed(this, REFRESH_CODE_TIME);
        }
    };




    /**
     * Index into paymentCodeRespBean.getData() of the chosen pay way; it is reset to 0 on each new
     * list and passed to the picker and the order screen.
     */
    private int choisePos = 0;


    private final String TAG = "PaymentCodeFragment";

    /**
     * Builds the JSON body that heartBeatRunnable sends over the socket; the map always holds a
     * single fixed key and value.
     */
    private String sendData() {
        //请求参数，自行拼装
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("qrCode", "123456");
        String requestString = buildRequestParams(stringMap);
        Zhangyf.log.e(TAG, "sendData: " + requestString);
        return requestString;
    }

    /**
     * Builds the {"heart":"heart"} reply that onMessage sends two seconds after each text frame.
     */
    private String sendHeart() {
        //请求参数，自行拼装
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("heart", "heart");
        String requestString = buildRequestParams(stringMap);
        Zhangyf.log.e(TAG, "sendHeart：" + requestString);
        return requestString;
    }

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * both runnables run there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Time of the last heartbeat send; 0 makes the first due tick send at once.
	 */
	private long sendTime = 0L;
	//心跳包
	private Runnable heartBeatRunnable = new Runnable() {
        public void run() {
			// A send happens only if at least 2000 ms have passed since the last one; with a
			// repost delay equal to the rate, this is roughly one message every two seconds.
			long sinceLastSend = System.currentTimeMillis() - sendTime;
			if (sinceLastSend >= HEART_BEAT_RATE) {
				String data = sendData();
				// sendData发送json格式的数据，自行按需修改
				if(mSocket != null){
					mSocket.send(data);
				}
				sendTime = System.currentTimeMillis();
			}
			mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * Needs both notificationOpenBean and paymentCodeRespBean, i.e. the open event and the list
     * response must already have arrived; the open bean is given the current list so the picker
     * can show it.
     */
    private void clickPayWay(View v) {
        notificationOpenBean.setData(paymentCodeRespBean.getData());
        PayWayNoBalanDialogFragment payWayNoBalanDialogFragment = PayWayNoBalanDialogFragment.newInstance(notificationOpenBean, choisePos);
        payWayNoBalanDialogFragment.show(getChildFragmentManager(), "PayWayNoBalanDialogFragment");
        payWayNoBalanDialogFragment.setOnCallBack(new PayWayNoBalanDialogFragment.OnCallBack() {
            @Override
            public void onSuccess(int position) {
                // On a pick, the index, title, icon and name are all taken from the same list
                // entry, so they stay consistent with each other.
                choisePos = position;
                tv_payway.setText(paymentCodeRespBean.getData().get(position).getTitle());
                String icon = null;
                try {
                    // Icons arrive URL-encoded and are decoded as UTF-8 before loading; if
                    // decoding throws, the old icon stays.
                    icon = URLDecoder.decode(paymentCodeRespBean.getData().get(position).getIcon(), "UTF-8");
                    GlideLoader.into(iv_paywayIcon, icon);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                payWay = paymentCodeRespBean.getData().get(position).getName();
                // Refresh runs after payWay is updated, because refreshCode sends payWay as the
                // paytype.
                refreshCode();
            }
        });
    }

    /**
     * Logs socket text through the host activity's UI thread; it does nothing while mActivityFrame
     * is null.
     */
    private void output(final String txt) {
        if (mActivityFrame != null) {
            mActivityFrame.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Zhangyf.log.e(TAG, "text: "+txt);
                }
            });
        }
    }

    /**
     * Builds a client with 3 s read, write and connect timeouts, starts the heartbeat loop and
     * opens the socket. It is called from onInitCreateView and again by reload, and each call
     * posts one more heartbeat runnable.
     */
    private void setListener() {

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(3, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        setTrustAll(client);

        // The "pay.socket" setting (e.g. ws://127.0.0.1:8090) points the page at a socket on this machine.
        String socket = System.getProperty("pay.socket");
        Request request = new Request.Builder().url(socket == null || socket.trim().isEmpty()
                ? "wss://tcp.pay.example:1215" : socket.trim()).build();

        EchoWebSocketListener listener = new EchoWebSocketListener();

        //3.2 周期发送心跳包
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//每隔2秒发送一次心跳包

        // Connects asynchronously; the listener's callbacks arrive on OkHttp threads, which is why
        // they switch to the UI thread before touching views.
        client.newWebSocket(request, listener);

        // ExecutorService.shutdown lets work already submitted keep running, but it rejects any
        // new asynchronous calls made on this client.
        client.dispatcher().executorService().shutdown();
    }

    /**
     * 显示加载弹框
     */
    public void showLoading(String tv_loading_text, boolean onCancel) {
        // Dismissing first keeps mBaseNiceDialog pointing only at the newest dialog.
        dismissLoading();
        mBaseNiceDialog = NiceDialog.init()
                .setLayoutId(R.layout.pay_dialog_loading)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);
                        // A null or empty text falls back to the default loading label.
                        holder.setText(R.id.tv_loading_text, TextUtils.isEmpty(tv_loading_text) ? "加载中" : tv_loading_text);
                    }
                })
                .setDimAmount(0.1f)
                .setOutCancel(onCancel)
                .show(activity().getSupportFragmentManager());
    }

    /**
     * 获取展示付款码数据
     */
    public void getPaymentCodeData(com.solnovio.pay.wallet.bean.NotificationBean notificationOpenBean) {
        // The loading dialog is cancelable by an outside touch here.
        showLoading("", true);
        //1.构建请求bean
        BarCodeReqBean barCodeReqBean = new BarCodeReqBean();
        // Base API, sign key and customer id come from initBean.
        barCodeReqBean.setBaseApi(initBean.getMainIp());
        barCodeReqBean.setSignKey(initBean.getKey());
        barCodeReqBean.setCustomid(initBean.getCustomid());
        // client_id is the socket fd from the open event, which ties the fetched code to this
        // connection.
        barCodeReqBean.setClient_id(notificationOpenBean.getFd());
        //2.请求网络
        ZzWalletBaseRequest request = new ZzPayCodeListRequest(barCodeReqBean);
        // The post is bound to the fragment's lifecycle through getLifecycle().
        SoonLifecyclePost.create(getLifecycle(), request.getUrl())
                .setReqeust(request)
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(HttpResponse response, String obj) {
                        // The dialog is dismissed on both success and error, so the spinner never
                        // stays up after a reply.
                        dismissLoading();
                        // The parsed list then decides which of the three panels is shown.
                        PaymentCodeRespBean mBaseNetBean = GsonUtils.toBean(obj, PaymentCodeRespBean.class);
                        //3.展示对应的界面即可
                        showPaymentCodeList(mBaseNetBean);
                    }

                    @Override
                    public void onError(int errCode, String errMessage) {
                        dismissLoading();
                        // Errors go to onFailure, which only shows a toast in debug builds.
                        onFailure(errCode, errMessage);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .start();
    }

    /**
     * 隐藏加载弹框
     */
    @Override
    public void dismissLoading() {
        // The null check makes repeated calls harmless, and clearing the field tells showLoading
        // that nothing is open.
        if (mBaseNiceDialog != null) {
            mBaseNiceDialog.dismiss();
            mBaseNiceDialog = null;
        }
    }


    @Override
    protected void onFirstUserVisible() {
        // Click handlers are registered once, on first visibility; the socket was already opened
        // earlier, in onInitCreateView.
        super.onFirstUserVisible();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityFrame.finish();
            }
        });

        iv_bar_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivityFrame, BigBarCodeActivity.class);
                // Passes the current, possibly refreshed, paycode to the full-screen barcode view;
                // paymentCodeRespBean must already be set.
                intent.putExtra(BigBarCodeActivity.PAYCODE, paymentCodeRespBean.getPaycode());
                startActivity(intent);
            }
        });
        // Tapping the masked number opens the same full-screen barcode view.
        tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivityFrame, BigBarCodeActivity.class);
                intent.putExtra(BigBarCodeActivity.PAYCODE, paymentCodeRespBean.getPaycode());
                startActivity(intent);
            }
        });
        iv_twoDimen_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivityFrame, BigQrCodeActivity.class);
                // The QR image opens its own full-screen view with the same paycode.
                intent.putExtra(BigQrCodeActivity.PAYCODE, paymentCodeRespBean.getPaycode());
                startActivity(intent);
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 1 opens sort settings, 2 opens no-password settings and 3 opens
                // instructions, each passed initBean under "customid"; any other position does
                // nothing.
                PayWaySetMoreDialogFragment payWaySetMoreDialogFragment = PayWaySetMoreDialogFragment.newInstance();
                payWaySetMoreDialogFragment.show(getChildFragmentManager(), "PayWaySetMoreDialogFragment");
                payWaySetMoreDialogFragment.setOnCallBack(new PayWaySetMoreDialogFragment.OnCallBack() {
                    @Override
                    public void onSuccess(int position) {
                        if (position == 1) {
                            //免密支付方式排序设置
                            Intent intent=new Intent(mActivityFrame, PayCodeSortSetAct.class);
                            intent.putExtra("customid",initBean);
                            startActivity(intent);
                            // All three branches set isJumpToSetSort, so coming back from any of
                            // them makes onResume refetch the list.
                            isJumpToSetSort = true;

                        }else if(position==2){
                            Intent intent=new Intent(mActivityFrame, PayCodeNoPwdSetAct.class);
                            intent.putExtra("customid",initBean);
                            startActivity(intent);
                            isJumpToSetSort = true;
                        }else if(position==3){
                            Intent intent=new Intent(mActivityFrame, PayCodeInstrucionActivity.class);
                            intent.putExtra("customid",initBean);
                            startActivity(intent);
                            isJumpToSetSort = true;
                        }
                    }
                });

            }
        });
        ll_choisePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPayWay(v);
            }
        });

        ll_saoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the capture screen and sets a jump flag so the list is refetched on
                // return.
                RouterHome.capturePay().navigation();
                isJumpToSetPwd = true;
            }
        });

        btn_set_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置免密支付密码
                IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
                // With no user-center service, nothing opens and no refetch flag is set.
                if (userCenterService != null) {
                    userCenterService.jumpReSetPassword();
                    isJumpToSetPwd = true;
                }
            }
        });


        btn_set_certification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去实名认证
                RouterPay.guideCertification().navigation();
                // The flag makes onResume refetch the list once the user returns from
                // certification.
                isJumpToRealNameAuth = true;
            }
        });
    }
    //为长连接客户端设置SSL校验
    public void setTrustAll(OkHttpClient client) {
        try {

            // Creates a context for the "SSL" protocol; passing null key and trust managers to
            // init selects the platform's default ones.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            // By reflection, this overwrites OkHttpClient's private hostnameVerifier and
            // sslSocketFactoryOrNull fields with the platform default verifier and this context's
            // factory. It depends on those internal field names, and any reflection or SSL
            // exception is only printed, which leaves the client as it was built.
            Class<?> aClass = Class.forName("okhttp3.OkHttpClient");
            Field hostnameVerifier = aClass.getDeclaredField("hostnameVerifier");
            hostnameVerifier.setAccessible(true);
            hostnameVerifier.set(client, HttpsURLConnection.getDefaultHostnameVerifier());
            Field sslSocketFactoryOrNull = aClass.getDeclaredField("sslSocketFactoryOrNull");
            sslSocketFactoryOrNull.setAccessible(true);
            sslSocketFactoryOrNull.set(client,sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected int getRootViewResID() {
        // Layout inflated for this fragment.
        return R.layout.pay_fragment_payment_code;
    }

    @Override
    protected void onInitCreateView(View rootView) {
        // Binds all views and then calls setListener, so the connection starts as soon as the view
        // exists.
        super.onInitCreateView(rootView);
        iv_back = rootView.findViewById(R.id.iv_back);
        iv_bar_code = rootView.findViewById(R.id.iv_bar_code);
        iv_twoDimen_code = rootView.findViewById(R.id.iv_twoDimen_code);
		iv_paywayIcon = rootView.findViewById(R.id.iv_paywayIcon);
        tv_more = rootView.findViewById(R.id.tv_more);
        tv_payway = rootView.findViewById(R.id.tv_payway);
        tv_number = rootView.findViewById(R.id.tv_number);
        ll_choisePay = rootView.findViewById(R.id.ll_choisePay);
        ll_saoCode = rootView.findViewById(R.id.ll_saoCode);
        ll_no_pwd = rootView.findViewById(R.id.ll_no_pwd);
        ll_no_certification = rootView.findViewById(R.id.ll_no_certification);
        ll_set_code = rootView.findViewById(R.id.ll_set_code);
        btn_set_pwd = rootView.findViewById(R.id.btn_set_pwd);
        btn_set_certification = rootView.findViewById(R.id.btn_set_certification);
        content_layout = rootView.findViewById(R.id.content_layout);
        // Must come after the view lookups, because the socket callbacks and the load-state views
        // use these fields.
        setListener();
    }

    //展示实名认证后的页面和数据信息
    public void showPaymentCodeList(PaymentCodeRespBean respBean) {
        // Three states: haspwd 0 shows the password prompt; otherwise real 1 shows the
        // certification prompt, and any other real value shows the code panel. For example,
        // haspwd=1 with real=0 shows the code panel.
        paymentCodeRespBean = respBean;
        //是否设置支付密码  0 未设置 1已设置
        if (respBean.getHaspwd() == 0) {
            ll_no_pwd.setVisibility(View.VISIBLE);
            ll_no_certification.setVisibility(View.GONE);
            ll_set_code.setVisibility(View.GONE);
        } else {
            if (respBean.getReal() == 1) {
                ll_no_pwd.setVisibility(View.GONE);
                ll_no_certification.setVisibility(View.VISIBLE);
                ll_set_code.setVisibility(View.GONE);
            } else {
                ll_no_pwd.setVisibility(View.GONE);
                ll_no_certification.setVisibility(View.GONE);
                ll_set_code.setVisibility(View.VISIBLE);

                PaymentCodeActivity paymentCodeActivity = (PaymentCodeActivity) getActivity();
                // The barcode is 320 x 81 dp converted to pixels; showRefreshCode redraws it at
                // 270 x 71 dp.
                int width = UIUtils.dip2px(320);
                int height = UIUtils.dip2px(81);
                Zhangyf.log.e("iv_bar_code1==="+ width);
                Zhangyf.log.e("iv_bar_code2==="+ height);
				iv_bar_code.setImageBitmap(
						CodeUtils.createBarcode(respBean.getPaycode(),
								width, height)
				);


                // The QR code is a 197.5 dp square with the drawable logo drawn over it.
                int size1 = UIUtils.dip2px(197.5f);
                int size2 = UIUtils.dip2px(197.5f);
                Zhangyf.log.e("iv_twoDimen_code==="+size2);
                iv_twoDimen_code.setImageBitmap(CodeUtils.createQRCodeWithLogo(respBean.getPaycode(),
                		size1, BitmapFactory.decodeResource(getResources(), R.drawable.pay_jiany)));
                // Shows the first four characters followed by a mask, so "1234567890" becomes
                // "1234 ****** 查看数字"; a null code or one shorter than four characters leaves the
                // old text.
                if (respBean.getPaycode() != null && respBean.getPaycode().length() >= 4) {
                    tv_number.setText(respBean.getPaycode().substring(0, 4) + " ****** 查看数字");
                }
                // Each fetch selects the first pay way; an empty list leaves choisePos and payWay
                // unchanged.
                if (respBean.getData().size() > 0) {
                    String icon = null;
                    try {
                        icon = URLDecoder.decode(respBean.getData().get(0).getIcon(), "UTF-8");
                        GlideLoader.into(iv_paywayIcon, icon);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    choisePos = 0;
                    tv_payway.setText(respBean.getData().get(choisePos).getTitle());
                    payWay = respBean.getData().get(choisePos).getName();
                }
				//刷新付款码
                if (mHandler != null) {
                    // The refresh loop is posted only while mHandler exists, that is, before any
                    // socket failure or destroy.
                    mHandler.postDelayed(refreshCodeRunnable, REFRESH_CODE_TIME);//每隔2分钟刷新一次付款码
                }
            }

        }
    }
    //展示刷新付款码结果数据信息
    public void showRefreshCode(String paycode) {
        // Updates the stored code so that the full-screen views and the "pay" branch see the new
        // value; paymentCodeRespBean must be non-null.
        paymentCodeRespBean.setPaycode(paycode);
        iv_bar_code.setImageBitmap(
                CodeUtils.createBarcode(paymentCodeRespBean.getPaycode(),
                        UIUtils.dip2px(270), UIUtils.dip2px(71))
        );
        iv_twoDimen_code.setImageBitmap(CodeUtils.createQRCodeWithLogo(paymentCodeRespBean.getPaycode(),
                UIUtils.dip2px(197.5f), BitmapFactory.decodeResource(getResources(), R.drawable.pay_jiany)));
        if (paymentCodeRespBean.getPaycode() != null && paymentCodeRespBean.getPaycode().length() >= 4) {
            tv_number.setText(paymentCodeRespBean.getPaycode().substring(0, 4) + " ****** 查看数字");
        }
    }

    /**
     * 获取参数
     */
    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Reads the key written by newInstance.
        this.initBean = (PaymentCodeInitData) bundle.getSerializable("customid");
    }

    /**
     * Callbacks run on OkHttp threads; UI work goes through runOnUiThread, and the fields it
     * writes are shared with the UI thread.
     */
    private final class EchoWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
            super.onOpen(webSocket, response);
             // Keeps the socket for heartbeats and replies, and setting isLongScoket blocks reload
             // from opening a second connection.
             mSocket = webSocket;
             isLongScoket = true;
            output("连接成功！");

			//连接成功
			mActivityFrame.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Replaces the load state with the content once connected.
					showLoadSirSuccess();
				}
			});

        }

        @Override
        public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
            super.onMessage(webSocket, text);
            output("服务器端发送来的信息：" + text);
            //处理服务器消息
            outUIMessage(text);

            // Each text frame schedules one reply two seconds later on a new one-shot Timer; the
            // finally block cancels that Timer even if the send throws, so its thread ends.
            final String msg = sendHeart();


            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        mSocket.send(msg);
                    } finally {
                        timer.cancel();
                    }
                }
            }, 2000);

        }


        @Override
        public void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // Binary frames are only logged as hex.
            output("receive bytes:" + bytes.hex());
        }

        @Override
        public void onClosing(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
            super.onClosing(webSocket, code, reason);
            // Closing and closed only log; isLongScoket stays true here, so only onFailure
            // re-enables reconnecting.
            output("closing:" + reason);
        }

        @Override
        public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
            super.onClosed(webSocket, code, reason);
            output("closed:" + reason);
        }

        @Override
        public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            // Marks the connection as down so the reload listener will reconnect.
            isLongScoket = false;
            output("failure:" + t.getMessage() + ((response != null) ? response.message() : "null"));
            mActivityFrame.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the retry view, stops both loops by clearing the handler, and closes
                    // the socket with the normal-closure code 1000; reload later recreates the
                    // handler.
                    showLoadSirError("不要慌,刷新页面试试看~");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler = null;
                    }
                    if (mSocket != null) {
                        mSocket.close(1000, null);
                    }
                }
            });
        }

        private void outUIMessage(final String text) {
            mActivityFrame.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Events are matched by substring, in the order open, pay, density, and the
                    // first match wins; a null bean or a null event is ignored.
                    NotificationBean notificationBean = GsonUtils.toBean(text, NotificationBean.class);
                    if (notificationBean != null) {
                        String event = notificationBean.getEvent();
                        if (event == null) {
                            return;
                        }
                        //获取支付方式、加载付款码页面数据
                        if (event.contains("open")) {
                            //记住连接成功返回的参数，刷新付款码需要
                            notificationOpenBean = notificationBean;
                            // The open event is remembered first, because refreshCode and onResume
                            // both need its fd.
                            getPaymentCodeData(notificationBean);

                        }
                        //输入付款码密码
                        else if (event.contains("pay")) {
                            // Needs paymentCodeRespBean and initBean; the enriched bean and the
                            // selected index go to the order screen before the host activity
                            // finishes.
                            notificationPayBean = notificationBean;
                            Intent intent = new Intent(mActivityFrame, PayCodeOrderActivity.class);
                            notificationPayBean.setData(paymentCodeRespBean.getData());
                            notificationPayBean.setCustomid(initBean.getCustomid());
                            notificationPayBean.setMainIp(initBean.getMainIp());
                            notificationPayBean.setKey(initBean.getKey());
                            intent.putExtra("payorderbean", notificationPayBean);
                            intent.putExtra("choisePos", choisePos);
                            startActivity(intent);
                            isJumpToSetPwd = true;
                            mActivityFrame.finish();
                        }
                        //付款成功
                        else if (event.contains("density")) {
                            //跳到结果页面
                            Intent intent = new Intent(mActivityFrame, PayCodePayResultActivity.class);
                            // Amount, store name and a pay-way label (service name + "支付") are
                            // passed to the result screen, and then the host activity finishes.
                            intent.putExtra("amount", notificationBean.getTotal_fee());
                            intent.putExtra("store_name", notificationBean.getWeb_name());
                            intent.putExtra("payway", notificationBean.getService_name() + "支付");
                            startActivity(intent);
                            isJumpToSetPwd = true;
                            mActivityFrame.finish();
                        }
                    }
                }
            });

        }
    }

    //返回刷新数据
    @Override
    public void onResume() {
        // Refetches only when a jump flag is set and the open event is known; the flags are
        // cleared only when the fetch is actually issued, so they survive until the socket has
        // opened.
        super.onResume();
        //去实名认证、去设置支付方式排序，数据需要刷新
        if (isJumpToRealNameAuth || isJumpToSetPwd || isJumpToSetSort) {
            if (notificationOpenBean != null) {
                getPaymentCodeData(notificationOpenBean);
                isJumpToRealNameAuth = false;
                isJumpToSetPwd = false;
                isJumpToSetSort = false;
            }
        }
    }

    /**
     * 刷新付款码
     */
    public void refreshCode() {
        //1.构建请求bean
        RefreshCodeReqBean reqBean = new RefreshCodeReqBean();
        // Uses the same credentials as the list fetch, plus paytype = payWay; notificationOpenBean
        // must already be set.
        reqBean.setBaseApi(initBean.getMainIp());
        reqBean.setSignKey(initBean.getKey());
        reqBean.setCustomid(initBean.getCustomid());
        reqBean.setClient_id(notificationOpenBean.getFd());
        reqBean.setPaytype(payWay);
        //2.请求网络
        ZzWalletBaseRequest request = new ZzReloadPayCodeRequest(reqBean);
        SoonLifecyclePost.create(getLifecycle(), request.getUrl())
                .setReqeust(request)
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(HttpResponse response, String obj) {
                        // Only the paycode is taken from the reply, and both images and the masked
                        // number are redrawn from it.
                        RefreshCodeRespBean refreshCodeRespBean = GsonUtils.toBean(obj, RefreshCodeRespBean.class);
                        //3.展示对应的界面即可
                        showRefreshCode(refreshCodeRespBean.getData().getPaycode());
                    }

                    @Override
                    public void onError(int errCode, String errMessage) {
                        // There is no retry here; refreshCodeRunnable tries again on its next
                        // interval.
                        onFailure(errCode,errMessage);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .start();

    }

    @Override
    public void onDestroy() {
        // Both loops are stopped before the socket is closed with code 1000.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mSocket != null) {
            mSocket.close(1000, null);
        }

        super.onDestroy();
    }
    public void onFailure(int errCode, String errMessage){
        // Concatenates the code and the message, so 500 and "err" show as "500err"; outside debug
        // mode nothing is shown.
        if (TestUrlHelper.isDebug()) {
            ToastUtils.get().shortToast(errCode+errMessage);
        }
    }

	@Override
	public Object setLoadSirTarget() {
		// The load states wrap only content_layout, so success and error replace that area alone.
		return content_layout;
	}

	@Override
	public Callback.OnReloadListener setOnReloadListener() {
		return new Callback.OnReloadListener() {
			@Override
			public void onReload(View v) {
				//重连监听
				if (!isLongScoket) {
					if(mHandler == null){
						mHandler = new Handler();

					}
					setListener();
				}
			}
		};
	}
}
