/*
 * Stand-in for the Mimo ad SDK, which no registry serves; it fetches no ads. A load answers on the
 * main thread; a shown ad is a solid coloured view with "Ad" and a Close button.
 */
package com.miui.zeus.mimo.sdk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

object MimoSdk {
	internal var initialized = false

	fun init(context: Context) {
		initialized = true
	}
}

/**
 * Answers from a main-thread post without any network request, unlike the real Mimo SDK, which
 * fetches ads from its servers.
 */
internal fun load(adId: String?, failed: (Int, String) -> Unit, loaded: () -> Unit) {
	Handler(Looper.getMainLooper()).post {
		when {
			!MimoSdk.initialized -> failed(-1, "MimoSdk is not initialised")
			adId.isNullOrEmpty() -> failed(-2, "empty ad id")
			else -> loaded()
		}
	}
}

/**
 * One shown ad, in a container or in a dialog of its own; Close removes it and calls onClose.
 */
internal class Placeholder(context: Context, color: Int, onClick: () -> Unit, private val onClose: () -> Unit) {
	private val handler = Handler(Looper.getMainLooper())
	private var dialog: Dialog? = null
	private val view = LinearLayout(context).apply {
		setBackgroundColor(color)
		addView(TextView(context).apply {
			text = "Ad"
			textSize = 24f
			setTextColor(Color.WHITE)
			setOnClickListener { onClick() }
		})
		addView(Button(context).apply {
			text = "Close"
			setOnClickListener { close() }
		})
	}

	fun showIn(container: ViewGroup) = container.addView(view, -1, -1)

	fun showIn(activity: Activity) {
		dialog = Dialog(activity).apply {
			setContentView(view)
			setCancelable(false)
			show()
		}
	}

	fun close() {
		remove()
		onClose()
	}

	fun remove() {
		handler.removeCallbacksAndMessages(null)
		dialog?.dismiss()
		(view.parent as? ViewGroup)?.removeView(view)
	}

	/**
	 * Runs the action in a few seconds unless the ad is removed first.
	 */
	fun later(action: () -> Unit) = handler.postDelayed(action, 5000)
}

class BannerAd {
	private var shown: Placeholder? = null

	fun loadAd(adId: String, listener: BannerLoadListener) {
		load(adId, listener::onAdLoadFailed, listener::onBannerAdLoadSuccess)
	}

	fun showAd(container: ViewGroup?, listener: BannerInteractionListener) {
		container ?: return listener.onRenderFail(-3, "no container")
		shown = Placeholder(container.context, Color.rgb(21, 101, 192), listener::onAdClick, listener::onAdDismiss).apply { showIn(container) }
		listener.onRenderSuccess()
		listener.onAdShow()
	}

	fun destroy() {
		shown?.remove()
	}

	interface BannerLoadListener {
		fun onAdLoadFailed(errorCode: Int, errorMsg: String)
		fun onBannerAdLoadSuccess()
	}

	interface BannerInteractionListener {
		fun onAdShow()
		fun onAdClick()
		fun onAdDismiss()
		fun onRenderFail(errorCode: Int, errorMsg: String?)
		fun onRenderSuccess()
	}
}

class InterstitialAd {
	private var shown: Placeholder? = null

	fun loadAd(adId: String, listener: InterstitialAdLoadListener) {
		load(adId, listener::onAdLoadFailed, listener::onAdLoadSuccess)
	}

	fun show(activity: Activity, listener: InterstitialAdInteractionListener) {
		shown = Placeholder(activity, Color.rgb(106, 27, 154), listener::onAdClick, listener::onAdClosed).apply { showIn(activity) }
		listener.onAdShow()
	}

	fun destroy() {
		shown?.remove()
	}

	interface InterstitialAdLoadListener {
		fun onAdLoadSuccess()
		fun onAdLoadFailed(errorCode: Int, errorMsg: String)
	}

	interface InterstitialAdInteractionListener {
		fun onAdShow()
		fun onVideoStart()
		fun onAdClick()
		fun onAdClosed()
		fun onRenderFail(errorCode: Int, errorMsg: String)
		fun onVideoEnd()
		fun onVideoPause()
		fun onVideoResume()
	}
}

/**
 * Shown in its container until Close, or for a few seconds.
 */
class SplashAd {
	private var shown: Placeholder? = null

	fun loadAndShow(container: ViewGroup?, adId: String?, listener: SplashAdListener) {
		load(adId, listener::onAdLoadFailed) {
			listener.onAdLoaded()
			container ?: return@load listener.onAdRenderFailed()
			val ad = Placeholder(container.context, Color.rgb(0, 121, 107), listener::onAdClick, listener::onAdDismissed)
			shown = ad
			ad.showIn(container)
			listener.onAdShow()
			ad.later(ad::close)
		}
	}

	fun destroy() {
		shown?.remove()
	}

	interface SplashAdListener {
		fun onAdLoadFailed(errorCode: Int, errorMsg: String)
		fun onAdShow()
		fun onAdDismissed()
		fun onAdClick()
		fun onAdLoaded()
		fun onAdRenderFailed()
	}
}

/**
 * The video completes a few seconds after it shows, unless Close comes first.
 */
class RewardVideoAd {
	private var shown: Placeholder? = null

	fun loadAd(adId: String?, listener: RewardVideoLoadListener) {
		load(adId, listener::onAdLoadFailed) {
			listener.onAdRequestSuccess()
			listener.onAdLoadSuccess()
		}
	}

	fun showAd(activity: Activity, listener: RewardVideoInteractionListener) {
		val ad = Placeholder(activity, Color.rgb(230, 81, 0), listener::onAdClick, listener::onAdDismissed)
		shown = ad
		ad.showIn(activity)
		listener.onAdPresent()
		listener.onVideoStart()
		ad.later(listener::onVideoComplete)
	}

	fun recycle() {
		shown?.remove()
	}

	interface RewardVideoLoadListener {
		fun onAdRequestSuccess()
		fun onAdLoadFailed(errorCode: Int, errorMsg: String)
		fun onAdLoadSuccess()
	}

	interface RewardVideoInteractionListener {
		fun onVideoStart()
		fun onAdClick()
		fun onAdPresent()
		fun onAdDismissed()
		fun onAdFailed(msg: String?)
		fun onPicAdEnd()
		fun onVideoComplete()
		fun onVideoPause()
	}
}
