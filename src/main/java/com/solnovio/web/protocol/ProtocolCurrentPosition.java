/*
 * Starts a location request tied to the activity's lifecycle and answers the page's
 * currentPosition function with longitude first, then latitude. If locating fails, it sends the
 * coordinates BaseRequest already holds, so the page gets a reply in both cases.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.frame.location.LocationService;
import com.frame.location.bean.LocationInfo;
import com.frame.location.callback.SimpleLocationCallBack;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.web.SoonWebController;

public class ProtocolCurrentPosition extends NativeApiProtocol {
	public static String key() {
		return NativeApiProtocol.NativeApi + "currentPosition";
	}

	@Override
	public String host() {
		return "currentPosition";
	}


	@Override
	public void handleUrl(ActivityFrame frame, UrlParser  urlParser, final SoonWebController helper) {
		LocationService.getInstance().start(frame.getLifecycle(), new SimpleLocationCallBack() {
			@Override
			public void onErrorLocation() {
				super.onErrorLocation();
				// The fallback passes BaseRequest's stored values in the same order as the success
				// path.
				helper.loadJs("currentPosition", BaseRequest.longitude(), BaseRequest.latitude());
			}

			@Override
			public void onSuccessLocation(LocationInfo locationInfo) {

				super.onSuccessLocation(locationInfo);
				// The numbers are turned into strings with String.valueOf before being passed to
				// the script.
				helper.loadJs("currentPosition", String.valueOf(locationInfo.getLongitude()), String.valueOf(locationInfo.getLatitude()));
			}
		});
	}
}
