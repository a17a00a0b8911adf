/*
 * Writes debug lines to the Android log under one fixed tag.
 */
package com.elrelix.app.ad.utils

import android.util.Log

object L {
	@JvmStatic
	fun debug(msg: String) {
		Log.d("elrelix", msg)
	}
}
