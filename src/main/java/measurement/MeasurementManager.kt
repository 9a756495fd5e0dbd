package measurement

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.InputEvent

abstract class MeasurementManager {
    abstract fun getMeasurementApiStatus(): m4.c_2

    abstract fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): m4.c_2

    abstract fun registerTrigger(trigger: Uri): m4.c_2



    companion object {
        @JvmStatic
        fun getInstance(context: Context): MeasurementManagerImpl? {
            var manager: d2.c_2? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Z1.a_2.a.a()
            }

            // The service is only created when the reported version is at least 5.
            if ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Z1.a_2.a.a() else 0) >= 5){
                manager = d2.c_2(context)
            }

            // The service is wrapped only when it was created.
            return manager?.let { MeasurementManagerImpl(it) }
        }
    }
}
