/*
 * Wraps one SharedPreferences file chosen at construction and reads or writes single values by
 * key. Reads of a missing key return "", false or 0, so a stored empty or zero value cannot be
 * told apart from an absent one.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value store on SharedPreferences: the app's default file, or a named one.
 */
public class StateStore {
	public SharedPreferences preferences;

	public StateStore(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public StateStore(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public long getLong(String key) {
		return preferences.getLong(key, 0);
	}

	public void putString(String key, String value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so no
		// write error reaches the caller.
		preferences.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	/**
	 * Stores a Boolean, Integer or Long as that type and anything else as a String.
	 */
	public void put(String key, Object value) {
		if (value instanceof Boolean) {
			putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			preferences.edit().putInt(key, (Integer) value).apply();
		} else if (value instanceof Long) {
			preferences.edit().putLong(key, (Long) value).apply();
		} else {
			// Any other non-null type, such as a Double, fails this cast with ClassCastException;
			// null passes the cast.
			putString(key, (String) value);
		}
	}
}
