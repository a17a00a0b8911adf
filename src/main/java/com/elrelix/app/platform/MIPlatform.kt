/*
 * Platform entry for the Xiaomi build: constructing it initialises the game center SDK with the
 * app credentials. Its factory methods build the splash and game page controllers, and both share
 * one lazily created MiAdProvider. The game page controller is kept in a field so
 * getGamePageController can return it later.
 */
package com.elrelix.app.platform

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.elrelix.app.ad.abs.AbstractAdProvider
import com.elrelix.app.ad.mi.MiAdProvider
import com.elrelix.app.controller.MiGamePageController
import com.elrelix.app.controller.MiSplashController
import com.elrelix.app.platform.intf.IAppPlatform
import com.elrelix.app.platform.intf.IEngineCaller
import com.elrelix.app.platform.intf.IGamePageController
import com.elrelix.app.platform.intf.IPageController
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.OnInitProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo

class MIPlatform(application: Application) : IAppPlatform {

	/**
	 * Created on first use, so the ad provider exists only once a controller is built, and both
	 * controllers get the same instance.
	 */
	private val adProvider by lazy {
		MiAdProvider()
	}
	private lateinit var splashController: IPageController
	private lateinit var gamePageController: IGamePageController

	init {
		val appInfo = MiAppInfo()
		appInfo.appId = "YOUR_MI_APP_ID"
		appInfo.appKey = "YOUR_MI_APP_KEY"

		MiCommplatform.Init(application, appInfo, object : OnInitProcessListener {
			override fun finishInitProcess(list: MutableList<String>?, code: Int) {
			}

			override fun onMiSplashEnd() {
			}
		})
	}

	override fun createSplashPageController(activity: Activity): IPageController {
		splashController = MiSplashController(activity, adProvider)
		return this.splashController
	}

	override fun createGamePageController(activity: Activity, rootContainer: FrameLayout, engineCaller: IEngineCaller): IGamePageController {
		gamePageController = MiGamePageController(activity, rootContainer, adProvider, engineCaller)
		return this.gamePageController
	}

	/**
	 * Must be called after createGamePageController, because reading the lateinit field first
	 * throws UninitializedPropertyAccessException.
	 */
	override fun getGamePageController(): IGamePageController {
		return this.gamePageController
	}
}
