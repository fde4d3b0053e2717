package app.receivers

import android.content.Context

/** The application context that AppComponent's providers are built from. */
class AppContextHolder(@JvmField val context: Context)
