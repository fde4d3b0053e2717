/*
 * Packs a task selector b and three untyped inputs into a Runnable. run casts c, d and e to the
 * types the chosen task needs, so callers must pass matching objects or a ClassCastException
 * follows. Code 2 hands an intent to a Firebase intent service and then completes a task source;
 * any other code fills a payment screen's category spinner.
 */
package j7

import android.content.Intent
import android.widget.ArrayAdapter
import ir.solraVio.vipCrm.ui.payment.PaymentFragment

/**
 * Runs one of several deferred tasks; [b] selects which one and [c], [d], [e] hold its inputs.
 */
class m_2(
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val b: Int
) : Runnable {

    override fun run() {
        when (b) {
            2 -> {
                val receiver = c as com.google.firebase.messaging.EnhancedIntentService
                val intent = d as Intent
                val completion = e as com.google.android.gms.tasks.TaskCompletionSource<Any?>
                // completion.setResult(null) runs even when handleIntent throws, and that exception still
                // propagates afterwards.
                try {
                    receiver.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            else -> {
                val categories = c as com.google.gson.JsonObject
                val fragment = d as PaymentFragment
                val adapter = e as ArrayAdapter<*>

                // The spinner text is set only when the navigation argument's category is a key in
                // the JSON object; the adapter is attached either way.
                val category = fragment.navArgs.data.category
                if (categories.has(category)) {
                    fragment.selectedCategory = fragment.navArgs.data.category
                    val text = categories.get(fragment.selectedCategory).asString
                    fragment._bindingProvider!!.categorySpinner.setText(text)
                }
                fragment._bindingProvider!!.categorySpinner.setAdapter(adapter)
            }
        }
    }
}
