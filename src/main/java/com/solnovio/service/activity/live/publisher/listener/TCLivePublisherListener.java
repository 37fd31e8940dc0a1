/*
 * Holds one shared set of Alivc live-push callback objects. The error and info listeners only
 * write to the log. The detect and filter hooks create, run and release face-detection and beauty
 * objects whenever the pusher calls them. The network listener logs connection events and forwards
 * some of them to a registered interface. setContext must run before customDetectCreate, and
 * setTVLivePublisherNewWorkInterface must run before network events arrive, because those handlers
 * use it without a null check.
 */
package com.solnovio.service.activity.live.publisher.listener;

import android.content.Context;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.detect.TaoFaceFilter;
import com.alivc.live.filter.TaoBeautyFilter;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.frame.log.Dyy;
import com.solnovio.service.activity.live.publisher.TVLivePublisherNewWorkInterface;

public class TCLivePublisherListener {


	/**
	 * The single instance, created on the first getInstance call and kept for the life of the
	 * process.
	 */
	private static TCLivePublisherListener tcLivePublisherListener;

	private Context mContext;
	/**
	 * Created in customDetectCreate; the process and destroy hooks check it for null, so they do
	 * nothing before creation.
	 */
	private TaoFaceFilter taoFaceFilter;
	/**
	 * Created in customFilterCreate and set back to null in customFilterDestroy; each filter hook
	 * checks it before use.
	 */
	private TaoBeautyFilter taoBeautyFilter;

	private TVLivePublisherNewWorkInterface mTVLivePublisherNewWorkInterface;

	/**
	 * Returns the same object on every call after the first, so every caller that registers these
	 * listener fields shares the filter and detector state.
	 */
	public static TCLivePublisherListener getInstance() {

		if (tcLivePublisherListener == null) {
			tcLivePublisherListener = new TCLivePublisherListener();
		}

		return tcLivePublisherListener;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}


	public void setTVLivePublisherNewWorkInterface(TVLivePublisherNewWorkInterface mTVLivePublisherNewWorkInterface) {
		this.mTVLivePublisherNewWorkInterface = mTVLivePublisherNewWorkInterface;
	}

	/**
	 * Both error kinds are only logged; nothing is passed to the registered interface.
	 */
	public AlivcLivePushErrorListener alivcLivePushErrorListener = new AlivcLivePushErrorListener() {
		@Override
		public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
			Dyy.zhiboLog.e("推流异常=onSystemError" + error.getMsg());
			/*
			 * sdk内发出的错误信息只记录日志,不返回给界面
			 */
		}

		@Override
		public void onSystemError(AlivcLivePusher pusher,
								  AlivcLivePushError error) {
			/*
			 * 系统错误信息只记录日志,不返回给界面
			 */
			Dyy.zhiboLog.e("推流异常=onSystemError" + error.getMsg());
		}
	};


	/**
	 * Push and preview lifecycle events are logged; first-frame, dropped-frame, bitrate and fps
	 * notices are ignored.
	 */
	public AlivcLivePushInfoListener alivcLivePushInfoListener = new AlivcLivePushInfoListener() {
		@Override
		public void onPreviewStarted(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("推流准备成功=onPreviewStarted");
		}

		@Override
		public void onFirstAVFramePushed(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("推流准备暂停=onFirstAVFramePushed");
		}

		@Override
		public void onPreviewStoped(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("推流准备停止=onPreviewStoped");
		}

		@Override
		public void onPushStarted(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("推流=onPushStarted");
		}

		@Override
		public void onPushPauesed(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("推流=onPushPauesed");
		}


		@Override
		public void onPushResumed(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("推流=onPushResumed");
		}

		@Override
		public void onPushStoped(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("推流=onPushStoped");
		}

		@Override
		public void onPushRestarted(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("推流=onPushRestarted");

		}

		@Override
		public void onFirstFramePreviewed(AlivcLivePusher pusher) {
		}

		@Override
		public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAft) {
		}

		@Override
		public void onAdjustBitRate(AlivcLivePusher pusher, int curBr, int targetBr) {
		}

		@Override
		public void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps) {

		}
	};



	public AlivcLivePushCustomDetect alivcLivePushCustomDetect = new AlivcLivePushCustomDetect() {
		/**
		 * 在回调中完成算法的创建工作
		 */
		@Override
		public void customDetectCreate() {
			// The detector is built from mContext, so setContext must have been called before the
			// pusher runs this hook.
			taoFaceFilter = new TaoFaceFilter(mContext);
			taoFaceFilter.customDetectCreate();
		}

		/**
		 * 在回调中完成算法的销毁工作
		 */
		@Override
		public void customDetectDestroy() {
			if (taoFaceFilter != null) {
				taoFaceFilter.customDetectDestroy();
			}

		}

		/**
		 * 在回调中完成算法的处理工作
		 * @return 处理结果, 未创建算法时返回0
		 */
		@Override
		public long customDetectProcess(
				long textureId,
				int textureWidth,
				int textureHeight,
				int textureRotation,
				int srcFormat, long extra) {
			if (taoFaceFilter != null) {
				// Passes every texture argument through unchanged and returns the detector's
				// result as is.
				return taoFaceFilter.customDetectProcess(textureId, textureWidth, textureHeight, textureRotation, srcFormat, extra);
			}
			return 0;
		}
	};


	public AlivcLivePushCustomFilter alivcLivePushCustomFilter = new AlivcLivePushCustomFilter() {
		@Override
		public void customFilterCreate() {
			taoBeautyFilter = new TaoBeautyFilter();
			taoBeautyFilter.customFilterCreate();
		}

		@Override
		public void customFilterUpdateParam(float grindRatio, float whitenRatio, float ruddyRatio, float slimRatio, float largeRatio, float sharpRatio, float chinRatio) {
			if (taoBeautyFilter != null){
				taoBeautyFilter.customFilterUpdateParam(grindRatio, whitenRatio, ruddyRatio, slimRatio, largeRatio, sharpRatio, chinRatio);
			}
		}

		@Override
		public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
			// Without a filter, the input texture id is returned unchanged, so the frame passes
			// through unprocessed; for example, texture 5 comes back as 5.
			return taoBeautyFilter != null ? taoBeautyFilter.customFilterProcess(inputTexture,textureWidth,textureHeight,extra) : inputTexture;
		}

		@Override
		public void customFilterDestroy() {
			if (taoBeautyFilter != null) {
				taoBeautyFilter.customFilterDestroy();
			}
			// Clearing the field makes later update, switch and process calls no-ops until
			// customFilterCreate runs again.
			taoBeautyFilter = null;
		}

		@Override
		public void customFilterSwitch(boolean on) {
			if (taoBeautyFilter != null) {
				taoBeautyFilter.customFilterSwitch(on);
			}
		}
	};




	/**
	 * Poor network, recovery, reconnect success, reconnect failure and connect failure are
	 * forwarded to the interface; the other events are only logged.
	 */
	public AlivcLivePushNetworkListener alivcLivePushNetworkListener = new AlivcLivePushNetworkListener() {
		@Override
		public void onNetworkPoor(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("直播断网了=onNetworkPoor");
			mTVLivePublisherNewWorkInterface.onNetworkPoor();
		}

		@Override
		public void onNetworkRecovery(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("直播断网了=onNetworkRecovery");
			mTVLivePublisherNewWorkInterface.onNetworkRecovery();
		}

		@Override
		public void onReconnectStart(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("直播断网了=onReconnectStart");
		}

		@Override
		public void onReconnectSucceed(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("直播断网了=onReconnectSucceed");
			mTVLivePublisherNewWorkInterface.onReconnectSucceed();
		}

		@Override
		public void onReconnectFail(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("直播断网了=onReconnectFail");
			// The pusher is handed on, so the receiver can act on that same pusher after a failed
			// reconnect.
			mTVLivePublisherNewWorkInterface.onReconnectFail(pusher);
		}


		@Override
		public void onSendDataTimeout(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("直播断网了=onSendDataTimeout");
		}

		@Override
		public void onConnectFail(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("直播断网了=onConnectFail");
			// As with reconnect failure, the pusher that failed to connect is passed to the
			// interface.
			mTVLivePublisherNewWorkInterface.onConnectFail(pusher);
		}

		@Override
		public void onConnectionLost(AlivcLivePusher pusher) {
			Dyy.zhiboLog.e("直播断网了=onConnectionLost");
		}

		@Override
		public void onPacketsLost(AlivcLivePusher pusher) {
		}

		@Override
		public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
			// Returns null rather than a refreshed push URL when URL authentication expires.
			return null;
		}

		@Override
		public void onSendMessage(AlivcLivePusher pusher) {
		}

	};
}
