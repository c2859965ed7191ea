/*
 * Builds a modal Swing form from an INIFile and an AppletHtmlData, lets the user edit it, and
 * writes the edits back only when OK is pressed. The constructor copies the current values into
 * three text fields and two table models. The parameter edit sub-dialog changes only the parameter
 * table model. apply copies the fields and both models back into the INIFile and the data.
 * showDialog runs this whole sequence and returns the result flag.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.applethtml.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog for the TEP Browser settings: the applet.html path (first line of the kcbapp.ini
 * section [HTML File]), the launch URL (kcbapp.ini [Launch] URL=), the TEP host server (parameter
 * cnp.http.url.host), the parameters and the versions of the loaded jar files. OK writes the
 * changes into the INIFile and the data; Cancel or closing the window leaves both untouched.
 */
public class JTEPBrowserDialog extends JDialog {

    private static final String HTML_SECTION = "HTML File";
    private static final String LAUNCH_SECTION = "Launch";
    private static final String URL_PROPERTY = "URL";
    private static final String HOST_PARAM = "cnp.http.url.host";

    /**
     * Both are kept only so that apply can write to them later; nothing is written to them before
     * OK is pressed.
     */
    private INIFile kcbapp;
    private AppletHtmlData data;
    /**
     * Only the OK handler sets this to 1; Cancel and closing the window leave it at 0, which
     * showDialog returns.
     */
    private int result = 0;

    private JTextField htmlPath = new JTextField();
    private JTextField launchUrl = new JTextField();
    private JTextField host = new JTextField();
    /**
     * These models are working copies that the user edits; their contents reach data only when
     * apply runs.
     */
    private DefaultTableModel jarModel;
    private DefaultTableModel paramModel;
    private JTable paramTable;

    /**
     * Shows the dialog and waits until it is closed.
     * 
     * @return 1 when OK was pressed, 0 otherwise
     */
    public static int showDialog(String home, INIFile kcbapp, AppletHtmlData data) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { home, kcbapp, data });
        JTEPBrowserDialog dialog = new JTEPBrowserDialog(home, kcbapp, data);
        // setVisible on a modal dialog blocks until a button handler hides it or the window is
        // closed (a JDialog hides on close by default), so result is final when this call returns.
        dialog.setVisible(true);
        dialog.dispose();
        RAS.exit(RASLevel.DEBUG_MID, dialog.result);
        return dialog.result;
    }

    private JTEPBrowserDialog(String home, INIFile kcbapp, AppletHtmlData data) {
        super((java.awt.Frame) null, Messages.getString("LKCIIN0013"), true);
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { home, kcbapp, data });
        this.kcbapp = kcbapp;
        this.data = data;

        // A null list stands for a missing [HTML File] section; an empty list stands for a section
        // with no lines.
        LinkedList htmlLines = kcbapp.getSectionLines(HTML_SECTION);
        // Example: with the section missing or empty, the field shows home, then Main.fs, then
        // "applet.html".
        htmlPath.setText(htmlLines != null && htmlLines.size() > 0 ? (String) htmlLines.getFirst() : home
                + Main.fs + "applet.html");
        // The field is read-only when the section is missing because apply writes the path only
        // into an existing section.
        htmlPath.setEditable(htmlLines != null);
        // The field is left empty when the Launch section has no URL key.
        launchUrl.setText(kcbapp.contains(LAUNCH_SECTION, URL_PROPERTY) ? kcbapp.getValue(LAUNCH_SECTION,
                URL_PROPERTY) : "");
        // The field is left empty when no cnp.http.url.host parameter was loaded.
        host.setText(data.getParameters().containsKey(HOST_PARAM) ? (String) data.getParameters().get(
                HOST_PARAM) : "");

        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.add(new JLabel(Messages.getString("LKCIIN0014")));
        fields.add(htmlPath);
        fields.add(new JLabel(Messages.getString("LKCIIN0015")));
        fields.add(launchUrl);
        fields.add(new JLabel(Messages.getString("LKCIIN0016")));
        fields.add(host);

        jarModel = new DefaultTableModel(new Object[] { Messages.getString("LKCIIN0001"),
                Messages.getString("LKCIIN0002") }, 0) {
            // Only the version column can be edited, so apply's put calls reuse the existing
            // archive keys and never add new ones.
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        for (Iterator it = data.getArchiveVersionMap().entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            jarModel.addRow(new Object[] { entry.getKey(), entry.getValue() });
        }
        JPanel jars = new JPanel(new BorderLayout());
        jars.setBorder(BorderFactory.createTitledBorder(Messages.getString("LKCIIN0019")));
        jars.add(new JScrollPane(new JTable(jarModel)));

        paramModel = new DefaultTableModel(new Object[] { Messages.getString("LKCIIN0003"),
                Messages.getString("LKCIIN0004"), Messages.getString("LKCIIN0005"),
                Messages.getString("LKCIIN0006") }, 0) {
            // The parameter cells cannot be edited in place; every change goes through editParam.
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Iterator it = data.getParameters().entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            // Every loaded parameter starts in use. The fourth column is always "", and apply
            // never reads it.
            paramModel.addRow(new Object[] { entry.getKey(), Boolean.TRUE, entry.getValue(), "" });
        }
        paramTable = new JTable(paramModel);
        JButton edit = new JButton(Messages.getString("LKCIIN0021"));
        edit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow returns -1 when nothing is selected, and editParam treats -1 as a
                // request for a new parameter.
                editParam(paramTable.getSelectedRow());
            }
        });
        JPanel params = new JPanel(new BorderLayout());
        params.setBorder(BorderFactory.createTitledBorder(Messages.getString("LKCIIN0020")));
        params.add(new JScrollPane(paramTable));
        params.add(edit, BorderLayout.SOUTH);

        JPanel tables = new JPanel(new GridLayout(2, 1));
        tables.add(jars);
        tables.add(params);

        JButton ok = new JButton(Messages.getString("LKCIIN0017"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // apply runs before the dialog is hidden, so data and the INIFile already hold the
                // changes when showDialog returns 1.
                apply();
                result = 1;
                setVisible(false);
            }
        });
        JButton cancel = new JButton(Messages.getString("LKCIIN0018"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel only hides the dialog, so result stays 0 and apply never runs.
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        getContentPane().add(fields, BorderLayout.NORTH);
        getContentPane().add(tables, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(640, 520);
        setLocationRelativeTo(null);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Opens the parameter edit dialog for a row of the parameter table, or for a new parameter
     * when no row is selected.
     */
    private void editParam(final int row) {
        RAS.entry(RASLevel.DEBUG_MID, new Integer(row));
        final JDialog editor = new JDialog(this, Messages.getString("LKCIIN0007"), true);
        // For row -1 both fields start empty. Otherwise they take the name from column 0 and the
        // value from column 2.
        final JTextField name = new JTextField(row == -1 ? "" : (String) paramModel.getValueAt(row, 0));
        final JTextField value = new JTextField(row == -1 ? "" : (String) paramModel.getValueAt(row, 2));
        // A new parameter starts out checked as in use.
        final JCheckBox inUse = new JCheckBox(Messages.getString("LKCIIN0010"), row == -1
                || ((Boolean) paramModel.getValueAt(row, 1)).booleanValue());

        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.add(new JLabel(Messages.getString("LKCIIN0008")));
        fields.add(name);
        fields.add(new JLabel(Messages.getString("LKCIIN0009")));
        fields.add(value);
        fields.add(inUse);

        JButton ok = new JButton(Messages.getString("LKCIIN0011"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The name is trimmed but the value is kept exactly as typed. Unchecking "in use"
                // keeps the row, but apply leaves it out of the data.
                Object[] newRow = new Object[] { name.getText().trim(), Boolean.valueOf(inUse.isSelected()),
                        value.getText(), "" };
                // A new row is appended even when its name duplicates an existing row. apply then
                // keeps the value of the later row.
                if (row == -1) {
                    paramModel.addRow(newRow);
                } else {
                    for (int col = 0; col < newRow.length; col++) {
                        paramModel.setValueAt(newRow[col], row, col);
                    }
                }
                editor.setVisible(false);
            }
        });
        JButton cancel = new JButton(Messages.getString("LKCIIN0012"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editor.setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        editor.getContentPane().add(fields, BorderLayout.CENTER);
        editor.getContentPane().add(buttons, BorderLayout.SOUTH);
        editor.pack();
        editor.setLocationRelativeTo(this);
        // This blocks until the editor's OK or Cancel hides it. Closing the editor without OK
        // leaves the table unchanged.
        editor.setVisible(true);
        editor.dispose();
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Writes the dialog's values into the INIFile and the data.
     */
    private void apply() {
        RAS.entry(RASLevel.DEBUG_MID);
        // The list is re-read here rather than reused from the constructor. Only the first line is
        // replaced. Example: ["old.html", "x"] with field "new.html" becomes ["new.html", "x"],
        // and an empty list becomes ["new.html"].
        LinkedList htmlLines = kcbapp.getSectionLines(HTML_SECTION);
        if (htmlLines != null) {
            if (htmlLines.size() > 0) {
                htmlLines.removeFirst();
            }
            htmlLines.addFirst(htmlPath.getText().trim());
            kcbapp.setSectionLines(HTML_SECTION, htmlLines);
        }

        // A blank URL removes the key instead of writing an empty value.
        if (launchUrl.getText().trim().length() > 0) {
            kcbapp.putValue(LAUNCH_SECTION, URL_PROPERTY, launchUrl.getText().trim());
        } else {
            kcbapp.remove(LAUNCH_SECTION, URL_PROPERTY);
        }

        // Row keys are the original archive names, so this only updates existing versions,
        // trimmed.
        for (int row = 0; row < jarModel.getRowCount(); row++) {
            data.getArchiveVersionMap().put(jarModel.getValueAt(row, 0), ((String) jarModel.getValueAt(row, 1)).trim());
        }

        // The old host value must be read before the clear below, or the comparison would always
        // see null.
        String oldHost = (String) data.getParameters().get(HOST_PARAM);
        // The parameters are rebuilt from the table. Rows with an empty name or with "in use"
        // unchecked are dropped, and for duplicate names the last row wins.
        data.getParameters().clear();
        for (int row = 0; row < paramModel.getRowCount(); row++) {
            String name = (String) paramModel.getValueAt(row, 0);
            if (name.length() > 0 && ((Boolean) paramModel.getValueAt(row, 1)).booleanValue()) {
                data.getParameters().put(name, paramModel.getValueAt(row, 2));
            }
        }
        // Example: if the old host and the field are both "tepshost", the table row decides the
        // value. If the field is "newhost", it overrides the table. If the field is cleared while
        // a host existed, the value becomes "".
        if (!host.getText().trim().equals(oldHost == null ? "" : oldHost)) {
            data.getParameters().put(HOST_PARAM, host.getText().trim());
        }
        RAS.exit(RASLevel.DEBUG_MID);
    }
}
