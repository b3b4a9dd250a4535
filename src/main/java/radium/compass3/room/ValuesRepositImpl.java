/*
 * Stores and reads float, int and boolean settings by key in one private SharedPreferences file.
 * Writes use apply, which updates memory at once and saves to disk in the background. Reads return
 * the given default when the key is absent.
 */
package radium.compass3.room;

import android.content.Context;
import android.content.SharedPreferences;

import radium.compass3.domain.ValuesRepo;

public class ValuesRepositImpl implements ValuesRepo {
    private final SharedPreferences prefs;

    public ValuesRepositImpl(Context context) {
        prefs = context.getSharedPreferences("com.radium.compass3", Context.MODE_PRIVATE);
    }

    @Override
    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    @Override
    public float getFloat(String key, float def_value) {
        // Reading a key that was stored under another type throws ClassCastException.
        return prefs.getFloat(key, def_value);
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public int getInt(String key, int def_value) {
        return prefs.getInt(key, def_value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean def_value) {
        return prefs.getBoolean(key, def_value);
    }
}
