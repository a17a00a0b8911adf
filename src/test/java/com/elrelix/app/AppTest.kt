/*
 * Drives the whole app under Robolectric. Each test launches the splash, and the game tests then
 * agree, close the open ad and build the game activity from the intent the splash started. They
 * call the page's AdBridge by reflection and check the last script the WebView evaluated. JUnit
 * builds a new instance per test, so every test gets a fresh launch. The game activity is built
 * lazily, so tests that only need the splash never leave its dialog.
 */
package com.elrelix.app

import android.Manifest
import android.os.Process
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.FrameLayout
import com.elrelix.app.platform.MIPlatform
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class AppTest {

	/**
	 * Launched when the test object is built, so every test starts with the privacy dialog
	 * showing.
	 */
	private val splash = launch()
	private val game by lazy {
		click(dialog(), "Agree")
		// Closing the open ad reports ad_closed, which starts GameActivity. Robolectric only
		// records that intent, so the next line builds the activity from it.
		click(splash.window.decorView, "Close")
		Robolectric.buildActivity(GameActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
	}
	/**
	 * The first WebView found in a depth-first walk of the game window.
	 */
	private val webView by lazy { views(game.window.decorView).filterIsInstance<WebView>().first() }

	/**
	 * Calls the page's ad object, as its script does.
	 */
	private fun page(method: String, type: String, adId: String) {
		val bridge = shadowOf(webView).getJavascriptInterface("AdBridge")
		// Called by name, because the shadow hands back the registered interface as a plain
		// Object.
		bridge.javaClass.getMethod(method, String::class.java, String::class.java).invoke(bridge, type, adId)
		// Runs the main-thread work that is now due, such as a posted load answer, before anything
		// is checked.
		idle()
	}

	/**
	 * The empty default message matches an event sent with a null message, which is quoted as "".
	 */
	private fun assertEvent(event: String, type: String, adId: String, msg: String = "") =
		assertEquals("onAdEvent(\"$event\",\"$type\",\"$adId\",\"$msg\")", shadowOf(webView).lastEvaluatedJavascript)

	@Test
	fun startShowsThePrivacyDialog() {
		assertTrue((splash.application as GameApplication).platform is MIPlatform)
		// Texts come in view-tree order, which puts Disagree ahead of Agree here.
		assertEquals(listOf(splash.getString(R.string.privacy_policy), "Disagree", "Agree"), texts(dialog()))
	}

	@Test
	fun agreeAsksForPermissionsAndShowsTheOpenAd() {
		click(dialog(), "Agree")
		// The platform's splash controller asks for these two permissions after Agree.
		val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE)
		assertArrayEquals(permissions, shadowOf(splash).lastRequestedPermission.requestedPermissions)
		// "Ad" and "Close" are the open ad's texts, shown inside the splash container.
		assertEquals(listOf("Ad", "Close"), texts(splash.window.decorView))
	}

	@Test
	fun disagreeFinishesTheSplash() {
		click(dialog(), "Disagree")
		// 10000 ms is well past the splash ad's 5000 ms auto-close, so any open ad would have
		// closed and started the game by now.
		idle(10000)
		assertTrue(splash.isFinishing)
		assertNull(shadowOf(splash).lastRequestedPermission)
		assertEquals(listOf<String>(), texts(splash.window.decorView))
		assertNull(shadowOf(splash).nextStartedActivity)
	}

	@Test
	fun closingTheOpenAdStartsTheGame() {
		assertEquals(GameActivity::class.java, game.javaClass)
		assertTrue(splash.isFinishing)
	}

	@Test
	fun banner() {
		page("requestAd", "banner", "b1")
		assertEvent("ad_loaded", "banner", "b1")
		page("showAd", "banner", "b1")
		assertEvent("ad_show", "banner", "b1")
		// Child 0 is the WebView, and child 1 is the banner container that the controller added on
		// the first banner request.
		val bottom = (webView.parent as FrameLayout).getChildAt(1) as FrameLayout
		// 70 comes from the platform controller's getBannerHeight.
		assertEquals(70, bottom.layoutParams.height)
		page("showAd", "banner", "b1")
		// A second show while the banner is up still leaves one pair of "Ad" and "Close" texts.
		assertEquals(listOf("Ad", "Close"), texts(bottom))
		click(bottom, "Close")
		assertEvent("ad_closed", "banner", "b1")
		// Close removes the ad view from the container.
		assertEquals(0, bottom.childCount)
		page("requestAd", "banner", "")
		// An empty id fails the load with code -2, and the message is passed through as the fourth
		// argument.
		assertEvent("load_fail", "banner", "", "code = -2, msg = empty ad id")
	}

	@Test
	fun interstitial() {
		page("requestAd", "interstitial", "i1")
		assertEvent("ad_loaded", "interstitial", "i1")
		page("showAd", "interstitial", "i1")
		assertEvent("ad_show", "interstitial", "i1")
		val ad = ShadowDialog.getLatestDialog()
		page("showAd", "interstitial", "i1")
		// A second show while the interstitial is up leaves the same dialog as the latest one.
		assertSame(ad, ShadowDialog.getLatestDialog())
		click(dialog(), "Close")
		assertEvent("ad_closed", "interstitial", "i1")
		assertFalse(ad.isShowing)
	}

	@Test
	fun rewardVideo() {
		page("requestAd", "reward_video", "r1")
		page("showAd", "reward_video", "r1")
		assertEvent("ad_show", "reward_video", "r1")
		// After 5000 ms the shown video reports completion, while its dialog stays open until
		// Close.
		idle(5000)
		assertEvent("video_complete", "reward_video", "r1")
		click(dialog(), "Close")
		assertEvent("ad_closed", "reward_video", "r1")
	}

	@Test
	fun backKeyAsksBeforeExit() {
		// Sends Back as a down event followed by an up event, as a device does.
		val pressBack = { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { game.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
		pressBack()
		click(dialog(), "Cancel")
		// Cancel answers 10000, which leaves the process alive.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()))
		assertFalse(game.isFinishing)
		// A key other than Back is not consumed by the controller.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
		pressBack()
		assertEquals(listOf("Exit the game?", "Cancel", "Exit"), texts(dialog()))
		click(dialog(), "Exit")
		// Exit answers 10001, and the process is then killed.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()))
	}
}
