package measurement

import android.net.Uri
import android.view.InputEvent

import E3.l

import g7.D_2
import g7.L_2

class MeasurementManagerImpl(val service: d2.c_2) : measurement.MeasurementManager() {
    fun deleteRegistrations(deletionRequest: d2.a_2): m4.c_2 {
        return null!!
    }

    override fun registerTrigger(trigger: Uri): m4.c_2 {
        // Each call builds a new scope on L_2.a. The deferred service call is then wrapped by l.f
        // into the returned m4.c_2.
        val scope = D_2.b(L_2.a)
        return l.f(D_2.c(scope) { service.d(trigger) })
    }

    override fun getMeasurementApiStatus(): m4.c_2 {
        val scope = D_2.b(L_2.a)
        return l.f(D_2.c(scope) { service.b() })
    }

    override fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): m4.c_2 {
        val scope = D_2.b(L_2.a)
        return l.f(D_2.c(scope) { service.c(attributionSource, inputEvent) })
    }

    fun registerWebSource(request: d2.d_2): m4.c_2 {
        return null!!
    }

    fun registerWebTrigger(request: d2.e_2): m4.c_2 {
        return null!!
    }
}
