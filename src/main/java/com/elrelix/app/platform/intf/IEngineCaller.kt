/*
 * GameActivity supplies this as a lambda that evaluates the script in its WebView.
 */
package com.elrelix.app.platform.intf

/**
 * Runs a script in the game engine.
 */
fun interface IEngineCaller {
	fun callEngine(script: String)
}
