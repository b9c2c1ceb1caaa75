// Stand-in for the B4A runtime's SQL library (not served by any registry): an SQLite database through
// android.database.sqlite, with B4A's batch of statements and cursor wrapper.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;
import java.util.ArrayList;

public class SQL {
    private SQLiteDatabase db;
    private final ArrayList<Object[]> batch = new ArrayList<>();

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        db = SQLiteDatabase.openDatabase(new File(dir, fileName).toString(), null, flags);
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    public void ExecNonQuery2(String statement, List args) {
        db.execSQL(statement, args(args));
    }

    public Cursor ExecQuery(String query) {
        return db.rawQuery(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return db.rawQuery(query, args);
    }

    /** First column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult(String query) {
        return ExecQuerySingleResult2(query, null);
    }

    public String ExecQuerySingleResult2(String query, String[] args) {
        try (Cursor c = db.rawQuery(query, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void AddNonQueryToBatch(String statement, List args) {
        batch.add(new Object[] {statement, args(args)});
    }

    /**
     * Runs the queued statements in one transaction, then raises `<eventName>_NonQueryComplete(success)`
     * on ba; the returned object is the event's sender.
     */
    public Object ExecNonQueryBatch(BA ba, String eventName) {
        Object sender = new Object();
        boolean success = true;
        // The batch runs here and blocks the caller until it ends, whereas B4A's ExecNonQueryBatch
        // runs it on a background thread.
        db.beginTransaction();
        try {
            for (Object[] s : batch) db.execSQL((String) s[0], (Object[]) s[1]);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            success = false;
            ba.setLastException(e);
        } finally {
            db.endTransaction();
            batch.clear();
        }
        ba.raiseEventFromUI(sender, eventName + "_nonquerycomplete", success);
        return sender;
    }

    public void Close() {
        if (db != null) db.close();
    }

    private static Object[] args(List args) {
        return args == null || args.getObject() == null ? new Object[0] : args.getObject().toArray();
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        public String GetString(String column) {
            return getObject().getString(getObject().getColumnIndexOrThrow(column));
        }

        public void Close() {
            getObject().close();
        }
    }
}
