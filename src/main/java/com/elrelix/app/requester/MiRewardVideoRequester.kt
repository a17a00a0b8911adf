/*
 * Loads and shows Mimo reward video ads. requestAd recycles any unshown ad, stores the activity
 * and loads a new ad, which is kept only once onAdLoadSuccess fires. showAd takes that ad out and
 * plays it on the stored activity. Interaction callbacks become ad events tagged reward_video,
 * including completion and error events.
 */
package com.elrelix.app.requester

import android.app.Activity
import android.widget.FrameLayout
import com.miui.zeus.mimo.sdk.RewardVideoAd
import com.elrelix.app.AdEvent
import com.elrelix.app.ad.abs.AbstractAdRequester
import java.util.concurrent.atomic.AtomicReference

class MiRewardVideoRequester : AbstractAdRequester() {

    private val adRef = AtomicReference<RewardVideoAd?>()
    private var activity: Activity? = null

    override fun requestAd(activity: Activity?, adId: String?, adContainer: FrameLayout?) {
        // Empties the reference and recycles the previous unshown ad, so only the newest load can
        // be shown.
        destroy()
        this.activity = activity
        val ad = RewardVideoAd()
        ad.loadAd(adId, object : RewardVideoAd.RewardVideoLoadListener {
            override fun onAdRequestSuccess() {
            }

            override fun onAdLoadFailed(errorCode: Int, errorMsg: String) {
                refreshAdEvent(AdEvent.load_fail, adId, "reward_video", "code = ${errorCode}, msg = ${errorMsg}")
            }

            override fun onAdLoadSuccess() {
                refreshAdEvent(AdEvent.ad_loaded, adId, "reward_video", null)
                adRef.set(ad)
            }
        })
    }

    override fun showAd(adId: String?) {
        this.activity?.let {
            // The ad is taken out with getAndSet(null), so each load allows one show. Without a
            // stored activity or a loaded ad, this does nothing.
            adRef.getAndSet(null)?.let { ad -> ad.showAd(it, object : RewardVideoAd.RewardVideoInteractionListener {

                override fun onVideoStart() {
                }

                override fun onAdClick() {
                    refreshAdEvent(AdEvent.ad_click, adId, "reward_video", null)
                }

                override fun onAdPresent() {
                    refreshAdEvent(AdEvent.ad_show, adId, "reward_video", null)
                }

                override fun onAdDismissed() {
                    refreshAdEvent(AdEvent.ad_closed, adId, "reward_video", null)
                    // Recycles the ad that was shown. The reference was already emptied when
                    // showing and may now hold a newer load, which stays untouched.
                    destroy(ad)
                }

                override fun onAdFailed(msg: String?) {
                    refreshAdEvent(AdEvent.video_error, adId, "reward_video", msg)
                }

                // Both onPicAdEnd and onVideoComplete report video_complete, so the game gets the
                // same completion event from either callback.
                override fun onPicAdEnd() {
                    refreshAdEvent(AdEvent.video_complete, adId, "reward_video", null)
                }

                override fun onVideoComplete() {
                    refreshAdEvent(AdEvent.video_complete, adId, "reward_video", null)
                }

                override fun onVideoPause() {
                }
            }) }
        }
    }

    private fun destroy(ad: RewardVideoAd? = adRef.getAndSet(null)) {
        try {
            ad?.recycle()
        } catch (ignore: Exception) {
        }
    }
}
