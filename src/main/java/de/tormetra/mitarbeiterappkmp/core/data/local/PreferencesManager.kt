/*
 * Keeps single Long and String values by key in one private SharedPreferences file. Each write
 * goes through apply(), so the call returns at once and the value is saved to disk in the
 * background.
 */
package de.tormetra.mitarbeiterappkmp.core.data.local

import android.content.Context

/**
 * Stores small values in the app's SharedPreferences, so they outlive a restart.
 */
class PreferencesManager(context: Context) {
    /**
     * Every instance opens the same file name, so all managers read and write the same values.
     */
    private val prefs = context.getSharedPreferences("mitarbeiter_prefs", Context.MODE_PRIVATE)

    fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
