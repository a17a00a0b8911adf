/*
 * Game page controller for the Xiaomi build: it sends the back key to the game center SDK's exit
 * flow and sets a fixed banner height.
 */
package com.elrelix.app.controller

import android.app.Activity
import android.os.Process
import android.view.KeyEvent
import android.widget.FrameLayout
import com.elrelix.app.ad.abs.AbstractAdProvider
import com.elrelix.app.ad.utils.L
import com.elrelix.app.platform.contoller.BaseGamePageController
import com.elrelix.app.platform.intf.IEngineCaller
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.OnExitListner

class MiGamePageController(
    activity: Activity,
    rootContainer: FrameLayout,
    adProvider: AbstractAdProvider?,
    caller: IEngineCaller
) : BaseGamePageController(activity, rootContainer, adProvider, caller) {

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			L.debug("notify game sdk exit game")
			// The back key is consumed here, so the base controller never sees it. The process is
			// killed only when the exit listener reports code 10001, and any other code leaves the
			// game running.
			MiCommplatform.getInstance().miAppExit(activity, object : OnExitListner {
				override fun onExit(code: Int) {
					//通知游戏退出，实际游戏中如果需要退出游戏，请编写相关逻辑，如果不需要退出游戏请忽略此通知。
					L.debug("exit listener response code = $code")
					if (10001 == code) {
						Process.killProcess(Process.myPid())
					}
				}
			})
			return true
		}
		return super.onKeyDown(keyCode, event)
	}

	override fun getBannerHeight(): Int {
		// Converts 70dp to pixels, rounding to the nearest pixel: at density 2.75, 70 × 2.75 + 0.5
		// = 193 px.
		return ( 70 * activity.resources.displayMetrics.density + 0.5f).toInt()
	}
}
