/*
 * Robolectric helpers for the tests. They launch the app from the manifest's launcher intent and
 * run the paused main looper. They find views by walking the tree depth-first in child order, so
 * texts and clicks see what is on screen.
 */
package com.elrelix.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Starts the launcher activity that the manifest names, as a device does.
 */
fun launch(): Activity {
	val context = RuntimeEnvironment.getApplication()
	// Throws if the manifest declares no launcher activity.
	val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
	@Suppress("UNCHECKED_CAST")
	return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
}

/**
 * Advances the main looper's clock and runs tasks posted up to that time; 0 runs only the tasks
 * already due.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * Throws when no dialog has been shown yet.
 */
fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

fun views(root: View): Sequence<View> =
	sequenceOf(root) + ((root as? ViewGroup)?.let { (0 until it.childCount).asSequence().flatMap { i -> views(it.getChildAt(i)) } } ?: emptySequence())

/**
 * Hidden views are skipped, so a dismissed ad or a removed layout adds no texts.
 */
fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

fun click(root: View, text: String) {
	// Throws NoSuchElementException when no text view matches exactly, then idles so that posted
	// results arrive.
	views(root).filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()
	idle()
}
