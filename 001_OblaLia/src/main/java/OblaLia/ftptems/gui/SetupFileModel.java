/*
 * Exposes a list of SupportFile objects as a read-only two-column table: column 0 shows the file
 * name and column 1 the description. The list is held by reference, so row numbers match list
 * indices, and getValue gives callers the file behind a selected row.
 */
package OblaLia.ftptems.gui;

import OblaLia.ftptems.SupportFile;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class SetupFileModel extends AbstractTableModel {
    private static final long serialVersionUID = -6073228060722355825L;
    private List  supportFiles;
    private String[] columnNames;
  
    public SetupFileModel(List list,String[] columnNames) {
      supportFiles = list;
      this.columnNames = columnNames;
    }
  
     /**
      * columnNames must hold at least two entries, one for each column.
      */
     public String getColumnName(int col) {
       return columnNames[col]; 
     }
     
     public int getColumnCount() {
      // One column for file name,
      // one for description
      return 2; 
    }
  
    public int getRowCount() {
      return supportFiles.size();
    }
    
    public Object getValueAt(int row, int column) {
      SupportFile file = (SupportFile)supportFiles.get(row);
      // Any column other than 0 returns the description.
      if (column == 0) {
      return file.getFileName();
      }
      return file.getDescription();
    }
    
    public SupportFile getValue(int row) {
      return (SupportFile) supportFiles.get(row);    
    }
  
  }
