// Stand-in for the B4J/B4A pdfjet wrapper library's table wrapper (not served by any registry):
// a com.pdfjet.Table, with CellList (one row of cells) and TableData (the rows) as plain lists.
package uk.co.martinpearman.b4j.pdfjet;

import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.AbsObjectWrapper;
import com.pdfjet.Cell;
import com.pdfjet.Page;
import com.pdfjet.Table;

public class TableWrapper extends AbsObjectWrapper<Table> {
    public void Initialize() {
        setObject(new Table());
    }

    public void SetData(List<List<Cell>> data) throws Exception {
        getObject().setData(data);
    }

    public void SetPosition(float x, float y) {
        getObject().setPosition(x, y);
    }

    public void AutoAdjustColumnWidths() {
        getObject().autoAdjustColumnWidths();
    }

    public void SetNoCellBorders() {
        getObject().setNoCellBorders();
    }

    public void SetTextAlignInColumn(int column, int align) throws Exception {
        getObject().setTextAlignInColumn(column, align);
    }

    public void RemoveLineBetweenRows(int index1, int index2) throws Exception {
        getObject().removeLineBetweenRows(index1, index2);
    }

    public void DrawOn(Page page) throws Exception {
        getObject().drawOn(page);
    }

    public static class CellList extends AbsObjectWrapper<List<Cell>> {
        public void Initialize() {
            setObject(new ArrayList<>());
        }

        public void Add(Cell cell) {
            getObject().add(cell);
        }
    }

    public static class TableData extends AbsObjectWrapper<List<List<Cell>>> {
        public void Initialize() {
            setObject(new ArrayList<>());
        }

        public void AddRow(List<Cell> row) {
            getObject().add(row);
        }
    }
}
