/*
 * Shows Mimo open (splash) ads. requestAd creates a SplashAd that loads and shows directly in the
 * given container and reports load, show, click and close events. No state is kept between
 * requests.
 */
package com.elrelix.app.requester

import android.app.Activity
import android.widget.FrameLayout
import com.miui.zeus.mimo.sdk.SplashAd
import com.elrelix.app.AdEvent
import com.elrelix.app.ad.abs.AbstractAdRequester

class MiOpenAdRequester: AbstractAdRequester() {
	override fun requestAd(activity: Activity?, adId: String?, adContainer: FrameLayout?) {
		val ad = SplashAd()
		ad.loadAndShow(adContainer, adId,object : SplashAd.SplashAdListener{
			override fun onAdLoadFailed(errorCode: Int, errorMsg: String) {
				refreshAdEvent(AdEvent.load_fail, adId, "open_ad", "code = ${errorCode}, msg = ${errorMsg}")
			}

			override fun onAdShow() {
				refreshAdEvent(AdEvent.ad_show, adId, "open_ad", null)
			}

			override fun onAdDismissed() {
				refreshAdEvent(AdEvent.ad_closed, adId, "open_ad", null)
				// Destroyed once dismissed, and any exception from destroy is swallowed.
				try {
					ad.destroy()
				} catch (ignore: Exception) {
				}
			}

			override fun onAdClick() {
				refreshAdEvent(AdEvent.ad_click, adId, "open_ad", null)
			}

			override fun onAdLoaded() {
				refreshAdEvent(AdEvent.ad_loaded, adId, "open_ad", null)
			}

			override fun onAdRenderFailed() {
			}

		})
	}

	/**
	 * Nothing is needed here because requestAd already shows the ad as soon as it loads.
	 */
	override fun showAd(adId: String?) {
	}
}
