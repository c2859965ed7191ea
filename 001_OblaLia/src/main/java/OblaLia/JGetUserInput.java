/*
 * Builds a prompt dialog with three parts: a read-only text area that lists lines of choices, a
 * text field for the user's answer, and two buttons that close the dialog. The dialog height, the
 * text area and the positions of the field and buttons all scale with num_lines. The answer is not
 * returned; instead, each button stores a value in the static Utilities.UserInput and disposes the
 * dialog. The first button stores the field's text and the second stores "quit", so the value is
 * read from Utilities.UserInput after the dialog closes. The richer constructors chain to the
 * layout constructor and then fill in the title, the field and the text area.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;

import utilities.NLSTextField;

/**
 * Get Single install choice
 */

public class JGetUserInput extends javax.swing.JDialog
{
	public JGetUserInput(Frame parent, boolean modal, int num_lines, int col_size)
	{
		super(parent, modal);

		RAS.entry(RASLevel.DEBUG_MID, new Object[] {new Boolean(modal), new Integer(num_lines), new Integer(col_size)});
		setResizable(false);
		getContentPane().setLayout(null);
		// The clamp only changes this constructor's local copy, so a chaining constructor still
		// sees its own value.
		if (num_lines < 1) num_lines = 1;
		// Every vertical position below is derived from this value. Example: num_lines 3 gives
		// yoffset 168, which produces a 568x198 dialog, a 58-high panel at y 36, the field at y
		// 114 and the buttons at y 159.
		int yoffset = 16*num_lines+120;
		setSize(568,yoffset+30);
		setVisible(false);
		JPanel1.setBorder(bevelBorder1);
		JPanel1.setLayout(null);
		getContentPane().add(JPanel1);
		JPanel1.setBackground(new Color(204,204,204));
		JPanel1.setBounds(24,36,528,16*num_lines+10);
		// The text area is display-only, and the answer is typed only into JInstallChoice.
		textArea1.setEditable(false);
		JPanel1.add(textArea1);
		textArea1.setFont(new Font("SansSerif", Font.BOLD, 12));
		textArea1.setBounds(0,0,528,16*num_lines+10);
		JButton1.setText(Messages.getString("LKCIIN0204"));
		JButton1.setActionCommand("OK");
		JButton1.setBorder(bevelBorder2);
		getContentPane().add(JButton1);
		JButton1.setBounds(220,yoffset-9,160,31);
		JButton2.setText(Messages.getString("LKCIIN0205"));
		JButton2.setActionCommand("OK");
		JButton2.setBorder(bevelBorder2);
		getContentPane().add(JButton2);
		JButton2.setBounds(392,yoffset-9,160,31);
		getContentPane().add(JInstallChoice);
		JInstallChoice.setFont(new Font("Dialog", Font.BOLD, 12));
		// The field sits 54 pixels above yoffset, which places it between the list panel and the
		// buttons.
		JInstallChoice.setBounds(24,yoffset-54,528,30);
		SymMouse aSymMouse = new SymMouse();
		JButton1.addMouseListener(aSymMouse);
		JButton2.addMouseListener(aSymMouse);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public JGetUserInput(Frame parent, String title, boolean modal, int num_lines, int col_size)
	{
		this(parent, modal, num_lines, col_size);
		setTitle(title);
	}

	public JGetUserInput(Frame parent, String title, String id, java.lang.String [] choice, boolean modal, int num_lines, int col_size)
	{
		this(parent, modal, num_lines, col_size);
		// This entry is traced after the chained constructor has already logged its own entry and
		// exit.
		RAS.entry(RASLevel.DEBUG_MID,new Object[] {title, id, choice, new Boolean(modal), new Integer(num_lines), new Integer(col_size)});
		String str ="";
		setTitle(title);
		JInstallChoice.setText(id);
		// choice must hold at least num_lines entries. If num_lines is 0 or less, the loop adds
		// nothing, even though the layout was sized for one line.
		for(int i = 0; i < num_lines; i++)
			str = str + choice[i] + "\n";
		textArea1.setText(str);	
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public JGetUserInput(Frame parent, String title, String id, boolean modal, int num_lines, int col_size)
	{
		this(parent, modal, num_lines, col_size);
		RAS.entry(RASLevel.DEBUG_MID,new Object[] {title, id, new Boolean(modal), new Integer(num_lines), new Integer(col_size)});
		setTitle(title);
		JInstallChoice.setText(id);
		// The list area is left empty here, and only the field gets an initial value.
		textArea1.setText("");	
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void setVisible(boolean b)
	{
		RAS.entry(RASLevel.DEBUG_MID,new Boolean(b));
		if(b)
		{
			Dimension dimScreen = this.getToolkit().getScreenSize();
			Rectangle rcFrame    = this.getBounds();
			// Example: a 1024x768 screen and the 568x198 three-line dialog give (228, 285).
			setLocation((dimScreen.width - rcFrame.width) / 2, (dimScreen.height - rcFrame.height) / 2);
		}
		super.setVisible(b);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void addNotify()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		// Record the size of the window prior to calling parents addNotify.
		Dimension dimSize = getSize();
		// The size is read before this call, and the insets after it, because the call creates the
		// native peer that supplies them.
		super.addNotify();
		if(frameSizeAdjusted)
		{
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}
		//	Adjust size of frame according to the insets
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		// The window grows by the insets only on the first call, so the client area keeps the size
		// computed from num_lines.
		setSize(insets.left + insets.right + dimSize.width,
  			insets.top + insets.bottom + dimSize.height);
		Component[] components = this.getComponents();
		for(int i = 0; i < components.length; i++)
		{
			Point point = components[i].getLocation();
			point.translate(getInsets().left, getInsets().top);
			// Each direct child is shifted by the left and top insets.
			components[i].setLocation(point);	
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}


	/**
	 * The first addNotify sets this flag, which prevents the window from growing a second time.
	 */
	boolean frameSizeAdjusted = false;
  	javax.swing.JPanel JPanel1 = new javax.swing.JPanel();
        java.awt.TextArea textArea1 = new java.awt.TextArea("", 0, 0, TextArea.SCROLLBARS_NONE);
  	javax.swing.border.BevelBorder bevelBorder1 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED);
	javax.swing.JButton JButton1 = new javax.swing.JButton();
	javax.swing.border.BevelBorder bevelBorder2 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED);
	javax.swing.JButton JButton2 = new javax.swing.JButton();
	javax.swing.JTextField JInstallChoice = new NLSTextField();
	class SymMouse extends java.awt.event.MouseAdapter
	{
		public void mouseReleased(java.awt.event.MouseEvent event)
		{
			Object object = event.getSource();
			// Releases that Utilities.isClickRelease rejects are ignored and leave no trace entry.
			if (!Utilities.isClickRelease(event)) {
				return;
			}
			RAS.entry(RASLevel.DEBUG_MID);
			if (object == JButton1)
				JButton1_mouseReleased(event);
			else if (object == JButton2)
				JButton2_mouseReleased(event);
			RAS.exit(RASLevel.DEBUG_MID);
			}
	}

	void JButton1_mouseReleased(java.awt.event.MouseEvent event)
	{
		// The field's text is stored before dispose and may be empty. A modal caller blocked in
		// setVisible(true) resumes after dispose.
		Utilities.UserInput = JInstallChoice.getText();	
		dispose();
	}

	void JButton2_mouseReleased(java.awt.event.MouseEvent event)
	{
		// The fixed value "quit" marks the second button, whatever the field contains.
		Utilities.UserInput = "quit";	
		dispose();
	}
}
