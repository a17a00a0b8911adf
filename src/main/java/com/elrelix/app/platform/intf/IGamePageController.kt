/*
 * Receives the game's ad requests by type and id, and the activity's key presses.
 */
package com.elrelix.app.platform.intf

import android.view.KeyEvent

interface IGamePageController {
	fun requestAd(type: String, adId: String)

	fun showAd(type: String, adId: String)

	fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
