/*
 * Rows are held as String arrays sized to the column count, so a comma string with too few parts
 * leaves null cells and extra parts are dropped; each change fires the matching table event so
 * views redraw.
 */
package com.candle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of String cells; subclasses give the columns. A row is added as one comma-joined
 * string, split into the cells.
 */
public abstract class StringTableModel extends AbstractTableModel
{
  private static final long serialVersionUID = 1L;

  private Vector rows = new Vector();

  private String[] split(String row)
  {
    String[] cells = new String[getColumnCount()];
    // Limit -1 keeps trailing empty fields: "a,," gives three parts, "a", "" and "".
    String[] parts = row.split(",", -1);
    for (int i = 0; i < cells.length && i < parts.length; i++)
      cells[i] = parts[i];
    return cells;
  }

  public void addRow(String row)
  {
    insertRowAt(row, rows.size());
  }

  public void insertRowAt(String row, int index)
  {
    // The split happens at insert time, so getColumnCount must already return the final count when
    // rows are added.
    rows.insertElementAt(split(row), index);
    fireTableRowsInserted(index, index);
  }

  public void removeRow(int index)
  {
    rows.removeElementAt(index);
    fireTableRowsDeleted(index, index);
  }

  public Object elementAt(int row, int column)
  {
    return ((String[]) rows.elementAt(row))[column];
  }

  public Object getElementAt(int row, int column)
  {
    return elementAt(row, column);
  }

  public void setElementAt(String value, int row, int column)
  {
    ((String[]) rows.elementAt(row))[column] = value;
    fireTableCellUpdated(row, column);
  }

  public int getRowCount()
  {
    return rows.size();
  }

  public Object getValueAt(int row, int column)
  {
    return elementAt(row, column);
  }
}
