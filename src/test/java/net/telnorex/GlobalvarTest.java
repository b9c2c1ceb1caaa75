/*
 * Checks that globalvar._initbd creates the app's SQLite database in the external files directory,
 * with its tables and added columns, and that a second run keeps existing rows. _process_globals
 * runs first to set up the module's globals before _initbd uses them.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalvarTest {
    /**
     * Collects the first column of every row of a query as strings; try-with-resources closes the
     * cursor.
     */
    private static ArrayList<String> column(SQLiteDatabase db, String sql) {
        ArrayList<String> values = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    @Test
    public void initbdCreatesTablesAndKeepsRowsOnRerun() throws Exception {
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, "net.telnorex.main");
        globalvar._process_globals();
        globalvar._initbd(ba);

        // The database file is expected directly inside the app's external files directory, and
        // _getsafedir must return that same directory.
        File db = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "restaurante.db");
        assertEquals(db.getParent(), globalvar._getsafedir(ba));
        try (SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // containsAll is used because sqlite_master can also list tables that Android itself
            // adds.
            assertTrue(column(sql, "select name from sqlite_master where type='table'").containsAll(Arrays.asList(
                    "resta_zonas", "restaurante_movil", "articulos", "mesero", "mesero_activo", "ocupadas")));
            assertTrue(column(sql, "select name from pragma_table_info('articulos')").containsAll(
                    Arrays.asList("Stock", "Agrupado")));
            // A row inserted between the two runs shows whether the second run recreates or
            // empties the tables.
            sql.execSQL("insert into mesero (Nombre) values ('Ana')");
        }

        globalvar._initbd(ba);

        // The ALTERs find their columns already there: the error is only logged and kept as LastException.
        assertTrue(Common.LastException(ba).getMessage().contains("duplicate column"));
        // Opened read-only after the rerun, the table must hold exactly the one inserted mesero
        // row.
        try (SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(Arrays.asList("Ana"), column(sql, "select Nombre from mesero"));
        }
    }
}
