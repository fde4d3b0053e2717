package app.pages

/** Marks the fragment component (app.di.ActivityInjector) as the injector of the first intro page. */
interface PageInjector
