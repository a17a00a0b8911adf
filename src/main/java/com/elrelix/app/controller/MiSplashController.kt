/*
 * Splash controller for the Xiaomi build: it asks for phone-state and storage permissions and
 * turns the privacy policy step on. Once the user agrees, it tells the game center SDK and starts
 * the SDK login.
 */
package com.elrelix.app.controller

import android.Manifest
import android.app.Activity
import com.elrelix.app.ad.abs.AbstractAdProvider
import com.elrelix.app.platform.contoller.BaseSplashController
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo

class MiSplashController(activity: Activity, adProvider: AbstractAdProvider) : BaseSplashController(activity, adProvider) {

	override fun getRuntimePermissions(): Array<String> {
		return arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE)
	}

	override fun onUserAgreePolicy() {
		// The base handling runs first, then the SDK is told about the agreement before miLogin is
		// called. The login result is not read.
		super.onUserAgreePolicy()
		MiCommplatform.getInstance().onUserAgreed(activity)
		MiCommplatform.getInstance().miLogin(activity, object : OnLoginProcessListener{
			override fun finishLoginProcess(code: Int, data: MiAccountInfo?) {

			}
		})
	}

	override fun showPrivacyPolicy(): Boolean {
		return true
	}
}
