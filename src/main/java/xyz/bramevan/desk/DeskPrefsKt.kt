@file:JvmName("DeskPrefsKt")

package xyz.bramevan.desk

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level so one DataStore serves the "desk" file; two instances on one file fail.
 */
internal val Context.deskStore: DataStore<Preferences> by preferencesDataStore(name = "desk")
