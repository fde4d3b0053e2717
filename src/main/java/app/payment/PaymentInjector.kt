package app.payment

/** Marks the fragment component (app.di.ActivityInjector) as the injector of PaymentFragment. */
interface PaymentInjector
