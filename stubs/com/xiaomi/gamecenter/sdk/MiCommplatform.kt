/*
 * Stand-in for the Mi game-center SDK, which no registry serves; it signs no one in. Init and login
 * answer on the main thread, and the exit flow is a plain dialog.
 */
package com.xiaomi.gamecenter.sdk

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo

class MiCommplatform private constructor() {

	fun onUserAgreed(activity: Activity) {
	}

	/**
	 * Answers an error code and no account.
	 */
	fun miLogin(activity: Activity, listener: OnLoginProcessListener) {
		// No sign-in screen appears here, unlike the real Mi SDK, whose login shows the Mi account
		// flow before answering.
		Handler(Looper.getMainLooper()).post { listener.finishLoginProcess(-1, null) }
	}

	/**
	 * Exit answers 10001, Cancel 10000.
	 */
	fun miAppExit(activity: Activity, listener: OnExitListner) {
		AlertDialog.Builder(activity)
			.setMessage("Exit the game?")
			.setCancelable(false)
			.setPositiveButton("Exit") { _, _ -> listener.onExit(10001) }
			.setNegativeButton("Cancel") { _, _ -> listener.onExit(10000) }
			.show()
	}

	companion object {
		private val instance = MiCommplatform()

		@JvmStatic
		fun getInstance(): MiCommplatform {
			return instance
		}

		@JvmStatic
		fun Init(application: Application, appInfo: MiAppInfo, listener: OnInitProcessListener) {
			Handler(Looper.getMainLooper()).post { listener.finishInitProcess(null, 0) }
		}
	}
}

interface OnInitProcessListener {
	fun finishInitProcess(list: MutableList<String>?, code: Int)
	fun onMiSplashEnd()
}

interface OnLoginProcessListener {
	fun finishLoginProcess(code: Int, data: MiAccountInfo?)
}

interface OnExitListner {
	fun onExit(code: Int)
}
