/*
 * Base class for the requester of one ad type. Subclasses load an ad, optionally into a container,
 * and show it by id. They report each outcome through refreshAdEvent, which logs the event and
 * passes it to the one listener that was set last.
 */
package com.elrelix.app.ad.abs;

import android.app.Activity;
import android.widget.FrameLayout;
import com.elrelix.app.AdEvent;
import com.elrelix.app.ad.intf.AdEventListener;
import com.elrelix.app.ad.utils.L;

/**
 * Loads and shows one type of ad. Java, so that each subclass may declare its own nullability for
 * the parameters of requestAd.
 */
public abstract class AbstractAdRequester {

	/**
	 * Replaced by each setAdEventListener call. While it is null, events are only logged.
	 */
	private AdEventListener listener;

	public void setAdEventListener(AdEventListener listener) {
		this.listener = listener;
	}

	public abstract void requestAd(Activity activity, String adId, FrameLayout adContainer);

	public abstract void showAd(String adId);

	protected void refreshAdEvent(AdEvent event, String adId, String adType, String msg) {
		L.debug("ad event " + event + ", type = " + adType + ", id = " + adId + ", msg = " + msg);
		if (listener != null) {
			listener.onAdEvent(event, adId, adType, msg);
		}
	}
}
