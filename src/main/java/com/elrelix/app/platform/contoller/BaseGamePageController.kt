/*
 * Routes the game's ad calls, by type, to the provider's requesters, and turns each requester
 * event into one script call made of JSON-quoted strings. A missing provider or an unknown type is
 * logged and the call is dropped. Only banner requests get a container, which is created lazily
 * and pinned to the bottom of the root.
 */
package com.elrelix.app.platform.contoller

import android.app.Activity
import android.view.Gravity
import android.view.KeyEvent
import android.widget.FrameLayout
import com.elrelix.app.ad.abs.AbstractAdProvider
import com.elrelix.app.ad.abs.AbstractAdRequester
import com.elrelix.app.ad.utils.L
import com.elrelix.app.platform.intf.IEngineCaller
import com.elrelix.app.platform.intf.IGamePageController
import org.json.JSONObject

/**
 * The game page: the game's ad requests go to the requesters, and their events back to the game
 * as onAdEvent(event, type, adId, msg).
 */
open class BaseGamePageController(
	protected val activity: Activity,
	private val rootContainer: FrameLayout,
	private val adProvider: AbstractAdProvider?,
	private val caller: IEngineCaller
) : IGamePageController {

	/**
	 * Added to the bottom of the root on the first banner request.
	 */
	private val bannerContainer by lazy {
		FrameLayout(activity).also {
			// getBannerHeight is read only once, when the first banner request creates this
			// container, so the height stays fixed after that.
			rootContainer.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getBannerHeight(), Gravity.BOTTOM))
		}
	}

	override fun requestAd(type: String, adId: String) {
		val requester = findRequester(type) ?: return
		// A new listener is installed on every request and replaces any earlier one. Its arguments
		// go in the order event, reported type, id, message. For example, ad_loaded for banner b1
		// with no message gives onAdEvent("ad_loaded","banner","b1",""), because Android's
		// JSONObject.quote turns null into an empty quoted string.
		requester.setAdEventListener { event, id, adType, msg ->
			val args = listOf(event.name, adType, id, msg).joinToString(",") { JSONObject.quote(it) }
			caller.callEngine("onAdEvent($args)")
		}
		// Every type other than "banner" gets a null container.
		requester.requestAd(activity, adId, if (type == "banner") bannerContainer else null)
	}

	override fun showAd(type: String, adId: String) {
		// No listener is set here, so events from the show go to the listener installed by the
		// last requestAd; an unknown type is only logged.
		findRequester(type)?.showAd(adId)
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// Takes no key, so every key falls back to the activity's own handling unless a subclass
		// overrides this.
		return false
	}

	open fun getBannerHeight(): Int {
		return FrameLayout.LayoutParams.WRAP_CONTENT
	}

	private fun findRequester(type: String): AbstractAdRequester? {
		// Null when there is no provider, or when no requester is registered under exactly this
		// type string.
		val requester = adProvider?.requester?.get(type)
		if (requester == null) {
			L.debug("no ad requester for type $type")
		}
		return requester
	}
}
