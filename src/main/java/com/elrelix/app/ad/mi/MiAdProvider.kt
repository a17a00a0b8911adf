/*
 * Connects the Mimo ad SDK to the shared ad provider. initAdSdk starts the SDK with the
 * application object and reports completion as soon as MimoSdk.init returns. initAdRequester fills
 * the base class's requester map with one requester per ad type.
 */
package com.elrelix.app.ad.mi

import com.miui.zeus.mimo.sdk.MimoSdk
import com.elrelix.app.GameApplication
import com.elrelix.app.ad.abs.AbstractAdProvider
import com.elrelix.app.ad.intf.AdProviderInitCallback
import com.elrelix.app.requester.MiBannerAdRequester
import com.elrelix.app.requester.MiInterstitialAdRequester
import com.elrelix.app.requester.MiOpenAdRequester
import com.elrelix.app.requester.MiRewardVideoRequester

class MiAdProvider : AbstractAdProvider() {

    override fun initAdSdk(callback: AdProviderInitCallback?) {
        super.initAdSdk(callback)
		MimoSdk.init(GameApplication.getApplication())
        callback?.initComplete()
    }

    override fun initAdRequester() {
        // Each map key is the same type name that its requester passes to refreshAdEvent.
        requester["banner"] = MiBannerAdRequester()
        requester["interstitial"] = MiInterstitialAdRequester()
        requester["reward_video"] = MiRewardVideoRequester()
        requester["open_ad"] = MiOpenAdRequester()
    }
}
