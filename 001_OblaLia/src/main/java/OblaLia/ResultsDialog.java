/*
 * Shows the contents of a text results file in a read-only, fixed-size dialog and lets the user
 * save a copy elsewhere. The two-argument constructor chains to the layout constructor, then
 * appends each line of the file to the text area. The file path and home directory it stores are
 * later used by the Save handler. One SymAction listener routes Close and Save clicks by comparing
 * the event source with the button fields; the Print button is created disabled and gets no
 * listener. A shown window is centred on the screen, and addNotify enlarges it once by its insets.
 */
package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class ResultsDialog extends JDialog
{
	// Constructor
	public ResultsDialog(Frame parent)
	{
		super(parent);
		RAS.entry(RASLevel.DEBUG_MID);
		setTitle(Messages.getString("LKCIIN0592"));
		setResizable(false);
		// With a null layout every component is placed by absolute setBounds. The 456x282 size is
		// the content size that addNotify later enlarges by the insets.
		getContentPane().setLayout(null);
		setSize(456,282);
		setVisible(false);
		ResultsCloseButton.setText(Messages.getString("LKCIIN0593"));
		ResultsCloseButton.setActionCommand("Close");
		ResultsCloseButton.setBorder(bevelBorder1);
		getContentPane().add(ResultsCloseButton);
		ResultsCloseButton.setBounds(24,12,130,24);
		ResultsPrintButton.setText(Messages.getString("LKCIIN0594"));
		ResultsPrintButton.setActionCommand("Print...");
		ResultsPrintButton.setBorder(bevelBorder1);
		ResultsPrintButton.setEnabled(false);
		getContentPane().add(ResultsPrintButton);
		ResultsPrintButton.setBounds(162,12,130,24);
		ResultsSaveButton.setText(Messages.getString("LKCIIN0595"));
		ResultsSaveButton.setActionCommand("Save...");
		ResultsSaveButton.setBorder(bevelBorder1);
		getContentPane().add(ResultsSaveButton);
		ResultsSaveButton.setBounds(300,12,130,24);
		JScrollPane1.setOpaque(true);
		getContentPane().add(JScrollPane1);
		JScrollPane1.setBounds(24,48,408,216);
		ResultsText.setColumns(1);
		ResultsText.setTabSize(4);
		ResultsText.setEditable(false);
		// Placing the text area in the scroll pane's viewport lets long results scroll inside the
		// 408x216 area.
		JScrollPane1.getViewport().add(ResultsText);
		ResultsText.setBounds(0,0,405,213);


		// Register event handlers for buttons.
		SymAction lSymAction = new SymAction();
		ResultsCloseButton.addActionListener(lSymAction);
		ResultsSaveButton.addActionListener(lSymAction);
		
		RAS.exit(RASLevel.DEBUG_MID);
	}
	public ResultsDialog()
	{
		this((Frame)null);
	}
	
	/**
	 * Set only by the file-reading constructor; the Save handler uses both, so they stay null when
	 * the dialog is built with the other constructors.
	 */
	String m_HomeDirectory = null;
	String m_ResultsFile = null;
	
	// Reads the results file and displays its text.
	public ResultsDialog(String ResultsFileName, String HomeDirectory )
	{
		this();
		RAS.entry(RASLevel.DEBUG_MID, ResultsFileName, HomeDirectory);

		m_HomeDirectory = HomeDirectory;
		m_ResultsFile = ResultsFileName;

		try
		{
			BufferedReader in = new BufferedReader(new FileReader(ResultsFileName));
			String line;
			while ((line = in.readLine()) != null)
			{
				// readLine strips line endings, so a newline is added back to keep the file's line
				// breaks in the text area.
				line += "\n";
				ResultsText.append(line);
			}
			in.close();
		}
		catch (Exception e)
		{
			// Any failure opening or reading the file is logged, printed and written into the text
			// area itself. Construction still completes, so the dialog can show the error.
			RAS.exception(e);
			Object[] args = {e.getMessage()};
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0660E"), args));
			ResultsText.append( MessageFormat.format(Messages.getString("KCIIN0661E"), args));
			ResultsText.append("\n");
		}

		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void setVisible(boolean visible)
	{
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(visible));

		if (visible)
		{
			// Example: a 464x309 window on a 1024x768 screen is placed at ((1024-464)/2,
			// (768-309)/2) = (280, 229).
			Dimension d = getToolkit().getScreenSize();
			Rectangle r = getBounds();
			setLocation( (d.width-r.width)/2, (d.height-r.height)/2 );
		}
		
		super.setVisible(visible);
		RAS.exit(RASLevel.DEBUG_MID);
	}
	static public void main(String args[])
	{
		RAS.entry(RASLevel.DEBUG_MID, args);
		(new ResultsDialog()).setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void addNotify()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		// The size is captured before super.addNotify, which creates the native peer and makes the
		// insets known.
		super.addNotify();

		// The flag makes the enlargement happen only once, so creating the peer again does not
		// keep growing the window.
		if (frameSizeAdjusted)
		{
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}
		frameSizeAdjusted = true;
		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		// Example: with insets of left 4, right 4, top 23 and bottom 4, a 456x282 size becomes
		// 464x309.
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height );
		RAS.exit(RASLevel.DEBUG_MID);
	}

	// Used by addNotify
	boolean frameSizeAdjusted = false;

	JButton ResultsCloseButton = new JButton();
	JButton ResultsPrintButton = new JButton();
	JButton ResultsSaveButton = new JButton();
	BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);
	JScrollPane JScrollPane1 = new JScrollPane();
	JTextArea ResultsText = new JTextArea();


	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			RAS.entry(RASLevel.DEBUG_MID);
			Object object = event.getSource();
			// Sources are matched by identity with the button fields; any other source is ignored.
			if (object == ResultsCloseButton)
				ResultsCloseButton_actionPerformed(event);
			else if (object == ResultsSaveButton)
				ResultsSaveButton_actionPerformed(event);
			RAS.exit(RASLevel.DEBUG_MID);
		}
	}

	void ResultsCloseButton_actionPerformed(java.awt.event.ActionEvent event)
	{
		try
		{
			// The dialog is only hidden, not disposed, and any exception from hiding is swallowed.
			setVisible(false);
		}
		catch (Exception e)
		{
		}
	}

	void ResultsSaveButton_actionPerformed(java.awt.event.ActionEvent event)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		FileDialog fd = new FileDialog((Frame)getParent());
		fd.setTitle(Messages.getString("LKCIIN0596"));
		fd.setMode(FileDialog.SAVE);
		fd.setDirectory(m_HomeDirectory);
		// Proposes SeedRes.txt in the stored home directory; the user may pick another name or
		// folder.
		fd.setFile("SeedRes.txt");
		fd.show();
		// getFile() returns null when the user cancels the save dialog, so nothing is copied.
		if (fd.getFile() == null)
		{
			RAS.exit(RASLevel.DEBUG_MID, "SeedRes.txt does not exist");
			return;
		}

		String destName = fd.getDirectory() + File.separatorChar + fd.getFile();
		try
		{
			// A copy failure is logged, printed and shown in an error box naming the destination,
			// and the results dialog stays open.
			Utilities.CopyFile(m_ResultsFile, destName);
		}
		catch (Exception e)
		{
			RAS.exception(e);
			System.out.println ("Copy failed: " + e);
			JOptionPane.showMessageDialog(this, MessageFormat.format(Messages.getString("KCIIN0382E"), new Object[] {destName}), getTitle(), JOptionPane.ERROR_MESSAGE);
		}

		RAS.exit(RASLevel.DEBUG_MID);	
	}
}
