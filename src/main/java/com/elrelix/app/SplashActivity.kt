/*
 * Hands the splash screen to the platform's splash controller as soon as the activity is created.
 */
package com.elrelix.app

import android.app.Activity
import android.os.Bundle

class SplashActivity : Activity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		GameApplication.getApplication().platform.createSplashPageController(this).start()
	}
}
