/*
 * Declares a payment-side subtype of RequestHelper with no added members.
 */
package app.payment;

import app.binding.RequestHelper;

public final class PaymentFragmentModule extends RequestHelper {
}
