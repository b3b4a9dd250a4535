package radium.compass3.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SettingsVar {
    @PrimaryKey
    public int uid;
    @ColumnInfo(name = "var_name")
    public String varName;
    @ColumnInfo(name = "boolean_value")
    public boolean booleanValue;
}
