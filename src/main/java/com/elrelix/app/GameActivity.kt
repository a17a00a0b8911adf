/*
 * Hosts the game page in a WebView with JavaScript turned on. The page calls an AdBridge object,
 * whose calls move to the UI thread and go to the platform's game page controller. The controller
 * answers by running script in the same WebView. Key presses and bridge calls both fetch the
 * controller from the platform, so it must be created in onCreate before either can arrive.
 */
package com.elrelix.app

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * The game is a web page; it asks for ads through "AdBridge" and hears their events as onAdEvent.
 */
class GameActivity : Activity() {

	/**
	 * Read when the activity object is built, so GameApplication.onCreate must already have set
	 * the platform.
	 */
	private val platform = GameApplication.getApplication().platform

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val root = FrameLayout(this)
		val webView = WebView(this)
		webView.settings.javaScriptEnabled = true
		webView.addJavascriptInterface(AdBridge(), "AdBridge")
		webView.loadUrl(GAME_URL)
		root.addView(webView)
		setContentView(root)
		// The controller gets the root so it can add its own views, such as the banner container,
		// and gets an engine caller that evaluates each script in the WebView and ignores the
		// result.
		platform.createGamePageController(this, root) { webView.evaluateJavascript(it, null) }
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// A key the controller returns false for falls through to the default Activity handling.
		return platform.getGamePageController().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
	}

	/**
	 * Called on a WebView thread.
	 */
	inner class AdBridge {
		@JavascriptInterface
		fun requestAd(type: String, adId: String) {
			// Moved to the UI thread because the controller and requesters create and change
			// views.
			runOnUiThread { platform.getGamePageController().requestAd(type, adId) }
		}

		@JavascriptInterface
		fun showAd(type: String, adId: String) {
			runOnUiThread { platform.getGamePageController().showAd(type, adId) }
		}
	}

	companion object {
		const val GAME_URL = "YOUR_GAME_URL"
	}
}
