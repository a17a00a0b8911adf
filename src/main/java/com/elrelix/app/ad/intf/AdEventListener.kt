/*
 * A fun interface with a single method, so a Kotlin lambda can serve as the listener.
 */
package com.elrelix.app.ad.intf

import com.elrelix.app.AdEvent

/**
 * Hears the events that a requester reports; set by the controller that uses the requester.
 */
fun interface AdEventListener {
	fun onAdEvent(event: AdEvent, adId: String?, adType: String, msg: String?)
}
