package app.define

/** Marks the fragment component (app.di.ActivityInjector) as the injector of DefineCodeFragment. */
interface DefineCodeInjector
