package j7

import android.content.Intent
import android.widget.ArrayAdapter
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import java.io.IOException

/**
 * Runs one of several deferred tasks; [b] selects which one and [c], [d], [e] hold its inputs.
 */
class m_2(
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val b: Int
) : Runnable {

    /**
     * The marker is discarded, and the remaining three inputs become task 3.
     */
    constructor(
        scheduler: r0.a_2,
        transportContext: m0.j_2,
        marker: androidx.constraintlayout.core.state.b_2?,
        event: m0.h_2
    ) : this(scheduler, transportContext, event, 3)

    override fun run() {
        when (b) {
            0 -> {
                val callbackHolder = c as a0.l_2
                val callback = d as h_2
                val response = e as q0
                val call = callbackHolder.d as n_2
                // A canceled call reports an IOException("Canceled") to the callback instead of
                // delivering the response.
                if (call.c.b()) {
                    callback.i(call, IOException("Canceled"))
                } else {
                    callback.l(call, response)
                }
            }
            1 -> {
                val callbackHolder = c as a0.l_2
                val callback = d as h_2
                val error = e as Throwable
                callback.i(callbackHolder.d as n_2, error)
            }
            2 -> {
                val receiver = c as o3.i_2
                val intent = d as Intent
                val completion = e as r1.h_2
                // completion.a(null) runs even when receiver.b throws, and that exception still
                // propagates afterwards.
                try {
                    receiver.b(intent)
                } finally {
                    completion.a(null)
                }
            }
            3 -> {
                val scheduler = c as r0.a_2
                val transportContext = d as m0.j_2
                val backendName = transportContext.a
                val event = e as m0.h_2
                val logger = r0.a_2.f
                try {
                    val backend = scheduler.c.a(backendName)
                    // With no registered backend, the event is dropped after a warning is logged.
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        val decoratedEvent = (backend as k0.c).a(event)
                        val executor = scheduler.e
                        // The decorated event is handed to the executor as its own task instead of
                        // being sent inline.
                        val task = androidx.transition.a_2(scheduler, transportContext, decoratedEvent, 2)
                        (executor as t0.i_2).q(task)
                    }
                } catch (ex: Exception) {
                    // Any scheduling failure is logged and swallowed, so task 3 never throws out
                    // of run.
                    logger.warning("Error scheduling event " + ex.message)
                }
            }
            else -> {
                val categories = c as com.google.gson.o_2
                val fragment = d as PaymentFragment
                val adapter = e as ArrayAdapter<*>

                val category = fragment.viewModel.payment.category
                // The selection and spinner text are restored only when the category is a key in
                // categories.b. The adapter is set either way.
                if (categories.b.containsKey(category)) {
                    fragment.selectedCategory = fragment.viewModel.payment.category
                    val text = categories.f(fragment.selectedCategory).d()
                    fragment._bindingProvider!!.categorySpinner.setText(text)
                }
                fragment._bindingProvider!!.categorySpinner.setAdapter(adapter)
            }
        }
    }
}
