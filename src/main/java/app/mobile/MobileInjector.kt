package app.mobile

/** Marks the fragment component (app.di.ActivityInjector) as the injector of MobileFragment. */
interface MobileInjector
