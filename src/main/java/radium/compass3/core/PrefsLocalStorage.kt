/*
 * Implements LocalStorage on one private SharedPreferences file. Objects are stored as Gson JSON
 * strings under the key and parsed back through getString. Each write goes through its own editor
 * and apply.
 */
package radium.compass3.core

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import javax.inject.Inject
import kotlin.reflect.KClass

class PrefsLocalStorage @Inject constructor(context: Context) : LocalStorage {

   /**
    * The preferences file is opened on first access, not when the object is built.
    */
   private val sharedPref: SharedPreferences by lazy {
      context.getSharedPreferences("radium_compass_3_local_storage", Context.MODE_PRIVATE)
   }
   private val gson = Gson()

   override fun contains(key: String): Boolean = sharedPref.contains(key)

   override fun putObject(key: String, value: Any) {
      putString(key, gson.toJson(value))
   }

   override fun <T : Any> getObject(key: String, klass: KClass<in T>): T {
      // Reads the stored JSON string and lets Gson build an instance of klass from it.
      return gson.fromJson(getString(key), klass.java) as T
   }

   override fun putString(key: String, value: String?) {
      // apply updates memory at once and writes to disk in the background, so a failed write is
      // not reported here.
      sharedPref.edit().putString(key, value).apply()
   }

   override fun getString(key: String): String? = sharedPref.getString(key, null)

   override fun putBoolean(key: String, value: Boolean) {
      sharedPref.edit().putBoolean(key, value).apply()
   }

   /**
    * A missing key reads as false here, and as 0 in getLong and getInt.
    */
   override fun getBoolean(key: String): Boolean = sharedPref.getBoolean(key, false)
   override fun getBoolean(key: String, defValue: Boolean) = sharedPref.getBoolean(key, defValue)

   override fun getLong(key: String): Long = sharedPref.getLong(key, 0L)
   override fun putLong(key: String, value: Long) = sharedPref.edit().putLong(key, value).apply()

   override fun getInt(key: String): Int = sharedPref.getInt(key, 0)
   override fun putInt(key: String, value: Int) = sharedPref.edit().putInt(key, value).apply()

   override fun remove(key: String) {
      sharedPref.edit().remove(key).apply()
   }

   override fun clear() {
      sharedPref.edit().clear().apply()
   }

   /**
    * Returns the map that SharedPreferences itself provides.
    */
   override fun all(): MutableMap<String, *> = sharedPref.all
}
