/*
 * Room database at schema version 1 holding the SettingsVar table, reached through settingsVarDao.
 */
package radium.compass3.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {SettingsVar.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract SettingsVarDao settingsVarDao();
}
