/*
 * Holds ad requesters keyed by ad type. The base initAdSdk only fills them through initAdRequester
 * and leaves the callback uncalled.
 */
package com.elrelix.app.ad.abs

import com.elrelix.app.ad.intf.AdProviderInitCallback

abstract class AbstractAdProvider {

	/**
	 * The requesters, keyed by ad type.
	 */
	val requester = HashMap<String, AbstractAdRequester>()

	open fun initAdSdk(callback: AdProviderInitCallback?) {
		initAdRequester()
	}

	abstract fun initAdRequester()
}
