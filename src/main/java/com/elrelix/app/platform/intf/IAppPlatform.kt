/*
 * Builds the splash and game page controllers. GameActivity creates the game controller in
 * onCreate and fetches it again later through getGamePageController.
 */
package com.elrelix.app.platform.intf

import android.app.Activity
import android.widget.FrameLayout

interface IAppPlatform {
	fun createSplashPageController(activity: Activity): IPageController

	fun createGamePageController(activity: Activity, rootContainer: FrameLayout, engineCaller: IEngineCaller): IGamePageController

	fun getGamePageController(): IGamePageController
}
