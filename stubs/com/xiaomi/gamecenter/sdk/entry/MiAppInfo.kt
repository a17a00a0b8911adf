/*
 * Stand-in for the Mi game-center SDK's entry classes; see MiCommplatform.
 */
package com.xiaomi.gamecenter.sdk.entry

class MiAppInfo {
	var appId: String? = null
	var appKey: String? = null
}

class MiAccountInfo
