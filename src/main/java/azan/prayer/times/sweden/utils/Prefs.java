/*
 * Every helper reaches RootApplication.preferences and, for the ...Id forms,
 * RootApplication.instance() statically, so RootApplication must have set both before any call.
 * Writes go through apply(), so a following read sees the new value at once while the disk write
 * finishes in the background. The setDefault... helpers test only whether the key is present, not
 * its type or value.
 */
package azan.prayer.times.sweden.utils;

import azan.prayer.times.sweden.RootApplication;

/**
 * Static helpers over RootApplication.preferences. The ...Id forms take a string resource id whose
 * value is the key. setDefault... writes only when the key is not stored yet.
 */
public class Prefs {

    /**
     * True for any stored value under the key, whatever its type.
     */
    public static boolean isExist(String key) {
        return RootApplication.preferences.contains(key);
    }

    /**
     * Yields 0 when the key is absent; a value stored under the key with another type makes getInt
     * throw ClassCastException.
     */
    public static int getPrefIntId(int keyId) {
        return RootApplication.preferences.getInt(RootApplication.instance().getString(keyId), 0);
    }

    /**
     * Yields null when the key is absent, so callers must handle a missing setting.
     */
    public static String getPrefStringId(int keyId) {
        return RootApplication.preferences.getString(RootApplication.instance().getString(keyId), null);
    }

    public static void setPrefString(String key, String value) {
        RootApplication.preferences.edit().putString(key, value).apply();
    }

    public static void setPrefStringId(int keyId, String value) {
        setPrefString(RootApplication.instance().getString(keyId), value);
    }

    /**
     * A value already stored is kept, for example a country set to "Norway" survives a later
     * default of "Sweden".
     */
    public static void setDefaultPrefString(String key, String value) {
        if (!isExist(key)) {
            setPrefString(key, value);
        }
    }

    public static void setDefaultPrefStringId(int keyId, String value) {
        setDefaultPrefString(RootApplication.instance().getString(keyId), value);
    }

    /**
     * The int, long and boolean variants below repeat the same presence check with their own typed
     * put.
     */
    public static void setDefaultPrefInt(String key, int value) {
        if (!isExist(key)) {
            RootApplication.preferences.edit().putInt(key, value).apply();
        }
    }

    public static void setDefaultPrefIntId(int keyId, int value) {
        setDefaultPrefInt(RootApplication.instance().getString(keyId), value);
    }

    public static void setDefaultPrefLong(String key, long value) {
        if (!isExist(key)) {
            RootApplication.preferences.edit().putLong(key, value).apply();
        }
    }

    public static void setDefaultPrefLongId(int keyId, long value) {
        setDefaultPrefLong(RootApplication.instance().getString(keyId), value);
    }

    public static void setDefaultPrefBoolean(String key, boolean value) {
        if (!isExist(key)) {
            RootApplication.preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static void setDefaultPrefBooleanId(int keyId, boolean value) {
        setDefaultPrefBoolean(RootApplication.instance().getString(keyId), value);
    }
}
