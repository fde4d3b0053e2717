package app.ui.setting

/** Marks the fragment component (app.di.ActivityInjector) as the injector of SettingFragment. */
interface SettingInjector
