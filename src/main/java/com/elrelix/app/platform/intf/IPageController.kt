/*
 * A page controller that does all its work when start is called.
 */
package com.elrelix.app.platform.intf

interface IPageController {
	fun start()
}
