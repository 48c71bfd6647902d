/*
 * Reads and writes string and boolean settings in one private SharedPreferences file. Getters
 * return the given default when the key is missing. Setters save with apply(), which returns
 * before the write reaches disk.
 */
package com.lorralix.hcz.citrontool.utils

import android.content.Context
import android.content.SharedPreferences

object PreferenceUtils {
    private const val NAME = "citron_tool"

    /**
     * The context!! throws NullPointerException on a null context, so every getter and setter
     * fails that way.
     */
    private fun preferences(context: Context?): SharedPreferences =
        context!!.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getString(context: Context?, key: String, defValue: String): String {
        return preferences(context).getString(key, defValue) ?: defValue
    }

    fun putString(context: Context?, key: String, value: String) {
        preferences(context).edit().putString(key, value).apply()
    }

    fun getBoolean(context: Context?, key: String, defValue: Boolean): Boolean {
        return preferences(context).getBoolean(key, defValue)
    }

    fun putBoolean(context: Context?, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }
}
