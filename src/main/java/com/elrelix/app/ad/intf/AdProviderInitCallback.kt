/*
 * Lets an ad provider tell its caller that SDK setup has finished.
 */
package com.elrelix.app.ad.intf

interface AdProviderInitCallback {
	fun initComplete()
}
