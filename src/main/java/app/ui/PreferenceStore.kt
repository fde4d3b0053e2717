/*
 * Wraps the private app_prefs SharedPreferences with get, put and remove helpers for booleans and
 * strings. A missing boolean reads as false and a missing string as null. Writes go through the
 * KTX edit block, which applies them asynchronously.
 */
package app.ui

import android.content.Context
import androidx.core.content.edit

class PreferenceStore(context: Context) {
    val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun putFlag(key: String, value: Boolean) {
        prefs.edit { putBoolean(key, value) }
    }

    fun getFlag(key: String): Boolean =
        prefs.getBoolean(key, false)

    fun putText(key: String, value: String) {
        prefs.edit { putString(key, value) }
    }

    fun getText(key: String): String? =
        prefs.getString(key, null)

    fun remove(key: String) {
        prefs.edit { remove(key) }
    }
}
