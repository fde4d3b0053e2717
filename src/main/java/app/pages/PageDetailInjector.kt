package app.pages

/** Marks the fragment component (app.di.ActivityInjector) as the injector of the third intro page. */
interface PageDetailInjector
