/*
 * Loads and shows Mimo interstitial ads. requestAd destroys any unshown ad, stores the activity
 * and loads a new ad, which is kept only on success. showAd takes that ad out, shows it on the
 * stored activity and reports show, click and close events.
 */
package com.elrelix.app.requester

import android.app.Activity
import android.widget.FrameLayout
import com.miui.zeus.mimo.sdk.InterstitialAd
import com.elrelix.app.AdEvent
import com.elrelix.app.ad.abs.AbstractAdRequester
import java.util.concurrent.atomic.AtomicReference

class MiInterstitialAdRequester: AbstractAdRequester() {

	private val adReference = AtomicReference<InterstitialAd?>()
	private var activity: Activity? = null

	override fun requestAd(activity: Activity, adId: String, adContainer: FrameLayout?) {
		destroyAd()
		this.activity = activity

		val ad = InterstitialAd()
		ad.loadAd(adId, object : InterstitialAd.InterstitialAdLoadListener{
			override fun onAdLoadSuccess() {
				refreshAdEvent(AdEvent.ad_loaded, adId, "interstitial", null)
				adReference.set(ad)
			}

			override fun onAdLoadFailed(errorCode: Int, errorMsg: String) {
				refreshAdEvent(AdEvent.load_fail, adId, "interstitial", "code = ${errorCode}, msg = ${errorMsg}")
			}
		})
	}

	override fun showAd(adId: String?) {
		this.activity?.let {
			// getAndSet(null) lets each loaded ad be shown only once. A second showAd without a
			// new load, or a showAd before any requestAd, does nothing.
			adReference.getAndSet(null)?.let { ad -> ad.show(it, object : InterstitialAd.InterstitialAdInteractionListener{
				override fun onAdShow() {
					refreshAdEvent(AdEvent.ad_show, adId, "interstitial", null)
				}

				override fun onVideoStart() {
				}

				override fun onAdClick() {
					refreshAdEvent(AdEvent.ad_click, adId, "interstitial", null)
				}

				override fun onAdClosed() {
					refreshAdEvent(AdEvent.ad_closed, adId, "interstitial", null)
					// Destroys the ad that was shown rather than whatever the reference holds, so
					// an ad that loaded in the meantime is kept.
					destroyAd(ad)
				}

				override fun onRenderFail(errorCode: Int, errorMsg: String) {
				}

				override fun onVideoEnd() {
				}

				override fun onVideoPause() {
				}

				override fun onVideoResume() {
				}

			}) }
		}
	}

	/**
	 * The default argument is evaluated on each call, so a call with no argument empties the
	 * reference and destroys what it held.
	 */
	private fun destroyAd(ad: InterstitialAd? = adReference.getAndSet(null)) {
		try {
			ad?.destroy()
		} catch (ignore: Exception) {
		}
	}
}
