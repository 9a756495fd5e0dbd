/*
 * Declares the three measurement operations as futures and supplies them through getInstance,
 * which wraps the ad services measurement manager in MeasurementManagerImpl only when the device's
 * R extension level is high enough, returning null otherwise.
 */
package measurement

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import android.os.ext.SdkExtensions
import com.google.common.util.concurrent.ListenableFuture

abstract class MeasurementManager {
    abstract fun getMeasurementApiStatus(): ListenableFuture<*>

    abstract fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ListenableFuture<*>

    abstract fun registerTrigger(trigger: Uri): ListenableFuture<*>



    companion object {
        // Below API 30 the level counts as 0, so older devices always get null; on R and later,
        // extension 4 also gets null and extension 5 gets a manager.
        @JvmStatic
        fun getInstance(context: Context): MeasurementManagerImpl? {
            var manager: androidx.privacysandbox.ads.adservices.measurement.MeasurementManager? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R)
            }

            // The service is only created when the reported version is at least 5.
            if ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) else 0) >= 5){
                manager = androidx.privacysandbox.ads.adservices.measurement.MeasurementManager.obtain(context)
            }

            // manager stays null when the level is too low or obtain yields none, and then no
            // MeasurementManagerImpl is built.
            return manager?.let { MeasurementManagerImpl(it) }
        }
    }
}
