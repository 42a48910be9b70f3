/*
 * Keeps lists as Gson JSON strings in the default shared preferences. saveList writes any list
 * under any key, and getNotificationList reads the NOTIFICATION_DATA key back as
 * NotificationItems.
 */
package utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import notifications.NotificationItem;

public class PrefsUtils {

    /** The notifications saved under NOTIFICATION_DATA, an empty list when none are. */
    public static List<NotificationItem> getNotificationList(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("NOTIFICATION_DATA", "[]");
        // The TypeToken keeps the element type, so items come back as NotificationItem and not as
        // maps. A list saved as null is stored as the text null and reads back as null, not as an
        // empty list.
        return new Gson().fromJson(json, new TypeToken<List<NotificationItem>>() { }.getType());
    }

    public static void saveList(Context context, String key, List<?> list) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after already sees the new list.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, new Gson().toJson(list)).apply();
    }
}
