/*
 * Room access for SettingsVar rows: insert, update matched by uid, and lookup of the first row
 * whose name matches a LIKE pattern.
 */
package radium.compass3.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface SettingsVarDao {
    @Insert
    void insert(SettingsVar sv);

    @Update
    void update(SettingsVar sv);

    @Query("SELECT * FROM settingsvar WHERE var_name LIKE :fname LIMIT 1")
    SettingsVar findByName(String fname);
}
