/*
 * Runs the SettingsVar queries as prepared SQLite statements. The constructor builds one insert
 * adapter and one update adapter, each binding a row's fields to numbered parameters. insert and
 * update run these adapters inside a transaction on the shared database. findByName binds the name
 * to a pooled query and maps the first cursor row back to a SettingsVar.
 */
package radium.compass3.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsVarDao_Impl implements SettingsVarDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<SettingsVar> __insertionAdapterOfSettingsVar;

  private final EntityDeletionOrUpdateAdapter<SettingsVar> __updateAdapterOfSettingsVar;

  public SettingsVarDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfSettingsVar = new EntityInsertionAdapter<SettingsVar>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes an insert with an existing uid fail with a constraint error, so the row
        // is not written.
        return "INSERT OR ABORT INTO `SettingsVar` (`uid`,`var_name`,`boolean_value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingsVar value) {
        stmt.bindLong(1, value.uid);
        if (value.varName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.varName);
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.booleanValue ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__updateAdapterOfSettingsVar = new EntityDeletionOrUpdateAdapter<SettingsVar>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SettingsVar` SET `uid` = ?,`var_name` = ?,`boolean_value` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingsVar value) {
        stmt.bindLong(1, value.uid);
        if (value.varName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.varName);
        }
        final int _tmp;
        _tmp = value.booleanValue ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // The fourth parameter repeats uid for the WHERE clause, so a uid with no row updates
        // nothing and raises no error.
        stmt.bindLong(4, value.uid);
      }
    };
  }

  @Override
  public void insert(final SettingsVar sv) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfSettingsVar.insert(sv);
      // This line is reached only if the insert did not throw; endTransaction then commits when
      // the transaction is marked and rolls back otherwise.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final SettingsVar sv) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfSettingsVar.handle(sv);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public SettingsVar findByName(final String fname) {
    // LIKE ignores ASCII case and treats % and _ in fname as wildcards, so "dark%" would match
    // "darkMode"; LIMIT 1 keeps one match.
    final String _sql = "SELECT * FROM settingsvar WHERE var_name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fname == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fname);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfVarName = CursorUtil.getColumnIndexOrThrow(_cursor, "var_name");
      final int _cursorIndexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(_cursor, "boolean_value");
      final SettingsVar _result;
      // An empty result returns null rather than a default row.
      if(_cursor.moveToFirst()) {
        _result = new SettingsVar();
        _result.uid = _cursor.getInt(_cursorIndexOfUid);
        _result.varName = _cursor.getString(_cursorIndexOfVarName);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBooleanValue);
        _result.booleanValue = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement returned even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
