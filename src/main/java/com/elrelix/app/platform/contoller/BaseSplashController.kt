/*
 * Runs the splash screen. It sets an empty container as the content, asks for privacy consent if
 * needed, and on consent requests permissions and starts the ad SDK. Once the SDK reports
 * complete, it loads the open ad into that container. When the ad closes or fails to load, the
 * game activity starts and the splash finishes; Disagree finishes the splash at once.
 */
package com.elrelix.app.platform.contoller

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.FrameLayout
import com.elrelix.app.AdEvent
import com.elrelix.app.GameActivity
import com.elrelix.app.R
import com.elrelix.app.ad.abs.AbstractAdProvider
import com.elrelix.app.ad.intf.AdProviderInitCallback
import com.elrelix.app.platform.intf.IPageController

/**
 * The splash page: privacy consent, then the open ad, then the game page.
 */
open class BaseSplashController(protected val activity: Activity, protected val adProvider: AbstractAdProvider) : IPageController {

	private val openAdContainer = FrameLayout(activity)

	override fun start() {
		// The empty container is set first so that the open ad has a place on screen behind the
		// dialog.
		activity.setContentView(openAdContainer)
		// When no policy needs showing, consent is taken as already given.
		if (!showPrivacyPolicy()) {
			onUserAgreePolicy()
			return
		}
		// Not cancelable, so Back cannot dismiss the dialog; only Agree or Disagree leaves it.
		AlertDialog.Builder(activity)
			.setMessage(R.string.privacy_policy)
			.setCancelable(false)
			.setPositiveButton(R.string.agree) { _, _ -> onUserAgreePolicy() }
			.setNegativeButton(R.string.disagree) { _, _ -> activity.finish() }
			.show()
	}

	open fun getRuntimePermissions(): Array<String> {
		return arrayOf()
	}

	open fun showPrivacyPolicy(): Boolean {
		return false
	}

	open fun onUserAgreePolicy() {
		val permissions = getRuntimePermissions()
		if (permissions.isNotEmpty()) {
			// The request is not awaited: SDK startup below goes ahead while the permission prompt
			// is still open.
			activity.requestPermissions(permissions, 0)
		}
		// The open ad waits for the provider to call initComplete.
		adProvider.initAdSdk(object : AdProviderInitCallback {
			override fun initComplete() {
				val openAd = adProvider.requester["open_ad"]
				// Only a close or a load failure moves on; shows and clicks are ignored.
				openAd?.setAdEventListener { event, _, _, _ ->
					if (event == AdEvent.ad_closed || event == AdEvent.load_fail) {
						activity.startActivity(Intent(activity, GameActivity::class.java))
						// Finishing the splash means Back from the game cannot return to it.
						activity.finish()
					}
				}
				// Passing the container makes the ad render inside the splash layout instead of in
				// a dialog of its own.
				openAd?.requestAd(activity, OPEN_AD_ID, openAdContainer)
			}
		})
	}

	companion object {
		const val OPEN_AD_ID = "YOUR_MI_OPEN_AD_ID"
	}
}
