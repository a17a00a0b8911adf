/*
 * Loads and shows Mimo banner ads. requestAd destroys any earlier banner, remembers the target
 * container and loads a new banner, which is kept only after it loads. showAd then shows the kept
 * banner in that container and reports show, click and close events.
 */
package com.elrelix.app.requester

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.miui.zeus.mimo.sdk.BannerAd
import com.elrelix.app.AdEvent
import com.elrelix.app.ad.abs.AbstractAdRequester
import java.util.concurrent.atomic.AtomicReference

class MiBannerAdRequester: AbstractAdRequester() {

	private val containerRef = AtomicReference<ViewGroup?>()
	private val bannerAdRef = AtomicReference<BannerAd?>()

	override fun requestAd(activity: Activity, adId: String, adContainer: FrameLayout) {
		destroyAd()
		containerRef.set(adContainer)
		val bannerAd = BannerAd()
		bannerAd.loadAd(adId, object: BannerAd.BannerLoadListener {
			override fun onAdLoadFailed(errorCode: Int, errorMsg: String) {
				refreshAdEvent(AdEvent.load_fail, adId, "banner", "code = ${errorCode}, msg = ${errorMsg}")
			}

			override fun onBannerAdLoadSuccess() {
				bannerAdRef.set(bannerAd)
				refreshAdEvent(AdEvent.ad_loaded, adId, "banner", null)
			}
		})
	}

	override fun showAd(adId: String?) {
		// The container is taken out and cleared, so a second showAd without a new requestAd
		// passes null. If no banner has loaded, nothing is shown.
		val group = containerRef.getAndSet(null)
		bannerAdRef.get()?.showAd(group, object: BannerAd.BannerInteractionListener{
			override fun onAdShow() {
				refreshAdEvent(AdEvent.ad_show, adId, "banner", null)
			}

			override fun onAdClick() {
				refreshAdEvent(AdEvent.ad_click, adId, "banner", null)
			}

			override fun onAdDismiss() {
				// The banner is destroyed before the close is reported, so a later showAd finds
				// nothing until the next load succeeds.
				destroyAd()
				refreshAdEvent(AdEvent.ad_closed, adId, "banner", null)
			}

			override fun onRenderFail(errorCode: Int, errorMsg: String?) {
			}

			override fun onRenderSuccess() {
			}

		})
	}

	private fun destroyAd() {
		try {
			bannerAdRef.getAndSet(null)?.destroy()
		} catch (ignore: Exception) {
		}
	}
}
