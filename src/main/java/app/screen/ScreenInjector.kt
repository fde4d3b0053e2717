package app.screen

/** Marks the fragment component (app.di.ActivityInjector) as the injector of WebLoginFragment. */
interface ScreenInjector
