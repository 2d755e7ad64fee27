/*
 * Keeps a newest-first list of notification items as one Gson JSON string in private
 * SharedPreferences. Every read-modify-write holds one shared lock; add and delete call getAll
 * while already holding it, which works because synchronized is reentrant. Writes use apply, so
 * they reach disk asynchronously.
 */
package com.belbevel.app.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belbevel.app.data.model.NotificationItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NotificationLocalStore {
    private const val PREF_NAME = "belbevel_notifications_store"
    private const val KEY_ITEMS = "notifications_items_json"
    private const val MAX_ITEMS = 80
    private val gson = Gson()
    private val lock = Any()

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getAll(context: Context): List<NotificationItem> {
        synchronized(lock) {
            // A missing key yields an empty list rather than null.
            val raw = getPrefs(context).getString(KEY_ITEMS, null) ?: return emptyList()
            return try {
                val type = object : TypeToken<List<NotificationItem>>() {}.type
                gson.fromJson(raw, type) ?: emptyList()
            } catch (e: Exception) {
                // Unparseable JSON also reads as empty, so the next write overwrites it.
                emptyList()
            }
        }
    }

    fun add(
        context: Context,
        title: String,
        body: String,
        type: String = "general",
        id: Int = 0
    ): NotificationItem {
        val now = System.currentTimeMillis()
        val displayDate = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(now))
        // Without a positive id, the id is derived from the clock, e.g. now 5_000_000_000 gives
        // 5_000_000_000 % 2_147_483_647 = 705_032_706.
        val newId = if (id > 0) id else (now % Int.MAX_VALUE).toInt()
        val item = NotificationItem(
            id = newId,
            title = title,
            body = body,
            type = type,
            isRead = false,
            createdAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(now)),
            date = displayDate
        )

        synchronized(lock) {
            val current = getAll(context).toMutableList()
            // skip entries with the same title and body whose id lies within 30000 of the new one
            val duplicate = current.any {
                it.title == item.title && it.body == item.body && kotlin.math.abs(it.id - item.id) < 30_000
            }
            if (!duplicate) {
                // Inserting at index 0 keeps newest first, so take(MAX_ITEMS) drops the oldest
                // entries.
                current.add(0, item)
                getPrefs(context)
                    .edit()
                    .putString(KEY_ITEMS, gson.toJson(current.take(MAX_ITEMS)))
                    .apply()
            }
        }
        // The item is returned even when it was judged a duplicate and not stored.
        return item
    }

    fun saveAll(context: Context, items: List<NotificationItem>) {
        synchronized(lock) {
            getPrefs(context)
                .edit()
                .putString(KEY_ITEMS, gson.toJson(items.take(MAX_ITEMS)))
                .apply()
        }
    }

    fun delete(context: Context, id: Int) {
        synchronized(lock) {
            // No cap is needed here because filtering only shrinks the list; an unknown id leaves
            // it unchanged but still rewrites it.
            val next = getAll(context).filterNot { it.id == id }
            getPrefs(context)
                .edit()
                .putString(KEY_ITEMS, gson.toJson(next))
                .apply()
        }
    }

    fun clear(context: Context) {
        synchronized(lock) {
            getPrefs(context).edit().remove(KEY_ITEMS).apply()
        }
    }
}
