/*
 * Lists the ad events that requesters report and the game page passes on.
 */
package com.elrelix.app

/**
 * The ad events that requesters report; the names are what the game receives.
 */
enum class AdEvent {
	load_fail, ad_loaded, ad_show, ad_click, ad_closed, video_error, video_complete
}
