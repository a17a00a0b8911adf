/*
 * Launches the app once and prints the application's and the activity's class names. It then
 * prints the texts of each dialog still showing, for example the privacy dialog when consent is
 * asked.
 */
package com.elrelix.app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Robolectric as the Android host: starts the app as a device would and prints what is on screen.
 * Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

	@Test
	fun start() {
		val activity = launch()
		println("${activity.application.javaClass.simpleName} started ${activity.javaClass.simpleName}")
		ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
			println("dialog: ${texts(it.window!!.decorView)}")
		}
	}
}
