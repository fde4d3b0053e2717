package app.ui

/** Marks the fragment component (app.di.ActivityInjector) as the injector of PasswordDialogFragment. */
interface UiInjector
