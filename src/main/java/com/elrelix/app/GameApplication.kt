/*
 * Creates the one MIPlatform when the process starts and keeps the application in a static field,
 * so that activities can reach the platform.
 */
package com.elrelix.app

import android.app.Application
import com.elrelix.app.platform.MIPlatform
import com.elrelix.app.platform.intf.IAppPlatform

class GameApplication : Application() {

	/**
	 * Made once, with the application; the splash and game pages take their controllers from it.
	 */
	lateinit var platform: IAppPlatform
		private set

	override fun onCreate() {
		super.onCreate()
		application = this
		platform = MIPlatform(this)
	}

	companion object {
		/**
		 * Set in onCreate; reading it before that throws, as any unset lateinit does.
		 */
		private lateinit var application: GameApplication

		@JvmStatic
		fun getApplication(): GameApplication {
			return application
		}
	}
}
