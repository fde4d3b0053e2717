package app.di

/** Marks the activity component (ActivityRetainedComponent) as the injector of MainActivity. */
interface MainActivityInjector
