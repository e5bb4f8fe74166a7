package ads

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Receives the ads SDK readiness callback; the status is ignored.
 */
class AdsInitListener  : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // nothing to do once the ads SDK reports it is ready
    }
}
