/*
 * Shows a fixed-size dialog that lists read-only message lines above a masked input field and two
 * buttons, then hands the result to the shared static Utilities.UserInput. The four-argument
 * constructor builds the whole null-layout form, sized from the line count. The other constructors
 * call it first and then fill in the title, the field's initial text and the message lines. A
 * release on the first button stores the typed characters and a release on the second stores the
 * literal "quit"; either one disposes the dialog, so a caller reads Utilities.UserInput after a
 * modal dialog returns.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.BevelBorder;

public class JHideUserInput
    extends JDialog
{
    /**
     * Base constructor that every other constructor calls first, so all component placement
     * happens here and the later constructors only set text.
     */
    public JHideUserInput(Frame parent, 
                          boolean modal, 
                          int nlines, 
                          int limit)
    {
        super(parent, modal); 

        Object parms1[] = new Object[] { new Boolean(modal), new Integer (nlines), new Integer (limit) };

        RAS.entry(RASLevel.DEBUG_MID, parms1);

        setResizable(false);
        getContentPane().setLayout(null);
        
        // Reserves at least one line of height even when nlines is zero or negative; the clamp
        // changes only this constructor's copy, not the value the calling constructor goes on to
        // use.
        if (nlines < 1) {
            nlines = 1;
        }

        // Each text line gets 16 pixels and the rest of the form sits 120 pixels lower. For nlines
        // = 3, offset1 = 48 and offset2 = 168, so the dialog is 198 high, the text panel 58 high,
        // the input field at y = 114 and both buttons at y = 159.
        int offset1 = nlines * 16;
        int offset2 = 120 + offset1;
        setSize(568, offset2 + 30);
        setVisible(false);
        
        JPanel1.setBorder(bevelBorder1);
        JPanel1.setLayout(null);
        getContentPane().add(JPanel1);
        JPanel1.setBackground(new Color(204, 204, 204));
        JPanel1.setBounds(24,36,528,offset1 + 10);
        textArea1.setEditable(false);
        JPanel1.add(textArea1);
        textArea1.setFont(new Font("SansSerif", Font.BOLD, 12));
        textArea1.setBounds(0, 0, 528, offset1 + 10);

        // The first button confirms the input and sits to the left of the second, which abandons
        // it; both are 160 wide and share one row.
        JButton1.setText(Messages.getString("LKCIIN0206"));
        JButton1.setActionCommand("OK");
        JButton1.setBorder(bevelBorder2);
        getContentPane().add(JButton1);

        JButton1.setBounds(220, offset2 - 9, 160, 31);
        
        JButton2.setText(Messages.getString("LKCIIN0207"));
        JButton2.setActionCommand("OK");
        JButton2.setBorder(bevelBorder2);
        getContentPane().add(JButton2);

        JButton2.setBounds(392, offset2 - 9, 160, 31);
        
        getContentPane().add(JInstallChoice);

        JInstallChoice.setBounds(24, offset2 - 54, 528, 30);

        // A single listener instance serves both buttons and routes each event by its source.
        SymMouse aSymMouse = new SymMouse();

        JButton1.addMouseListener(aSymMouse);
        JButton2.addMouseListener(aSymMouse);
                
        RAS.exit(RASLevel.DEBUG_MID);
    }

   public JHideUserInput(Frame parent, String title, boolean modal, 
                         int nlines, int limit)
   {
       this(parent, modal, nlines, limit);
       setTitle(title);
   }

    public JHideUserInput(Frame parent, 
                          String title, 
                          String message, 
                          String[] msgs, 
                          boolean modal, 
                          int nlines, 
                          int limit)
    {
        this(parent, modal, nlines, limit);

        Object parms1[] = new Object[] { title, 
                                         message, 
                                         msgs, 
                                         new Boolean(modal), 
                                         new Integer (nlines), 
                                         new Integer (limit) };

        RAS.entry(RASLevel.DEBUG_MID, parms1);
        
        String buffer = "";

        setTitle(title);

        JInstallChoice.setText(message);

        // Copies exactly the first nlines entries of msgs, each followed by a newline, so msgs
        // must hold at least that many; when nlines is below one, nothing is copied and the area
        // stays empty.
        for (int i = 0; i < nlines; i++) {
            buffer += (msgs[i] + "\n");
        }
        textArea1.setText(buffer);

        RAS.exit(RASLevel.DEBUG_MID);
    }

   public JHideUserInput(Frame parent, 
                         String title, 
                         String message, 
                         boolean modal, 
                         int nlines, 
                         int limit)
   {
       this(parent, modal, nlines, limit);

       Object parms1[] = new Object[] { title, 
                                        message, 
                                        new Boolean(modal), 
                                        new Integer (nlines), 
                                        new Integer (limit) };

       RAS.entry(RASLevel.DEBUG_MID, parms1);

       setTitle(title);
       // Builds the same form as the message-list constructor but leaves the text area empty, so
       // only the title and the input field's text are filled.
       JInstallChoice.setText(message);
       textArea1.setText("");

       RAS.exit(RASLevel.DEBUG_MID);
   }

    /**
     * setVisible
     *
     */

  public void setVisible(boolean b)
  {
     RAS.entry(RASLevel.DEBUG_MID, new Boolean(b));

     // Centres the dialog on the screen before showing it; with a 1920-pixel-wide screen and this
     // 568-wide dialog, the left edge lands at x = 676.
     if (b)
     {
        Dimension d = getToolkit().getScreenSize();
        Rectangle r = getBounds();
        setLocation((d.width - r.width) / 2, (d.height - r.height) / 2);
     }
     super.setVisible(b);

     RAS.exit(RASLevel.DEBUG_MID);
  }
  
  boolean frameSizeAdjusted = false;

    /**
     * addNotify
     *
     */

  public void addNotify()
	{
      RAS.entry(RASLevel.DEBUG_MID);  
      Dimension dimension = null;
		
      // Captures the size set in the constructor before the native peer exists, because the border
      // insets are only known after super.addNotify().
      dimension = getSize();
		super.addNotify();
		
      // The flag makes the inset growth happen once, so a later addNotify on the same dialog does
      // not enlarge it again.
      if(frameSizeAdjusted){
			return;
		}

      frameSizeAdjusted = true;
		
		// Grows the dialog by its border insets so that the content area keeps the size chosen in
		// the constructor.
		Insets insets = getInsets();
		setSize(insets.left + insets.right + dimension.width,
			insets.top + insets.bottom + dimension.height);
		
		// Shifts each direct child of the dialog right and down by the insets.
		Component[] components = getComponents();
		for(int i = 0; i < components.length; i++)
			{
				Point p = components[i].getLocation();
				p.translate(getInsets().left, getInsets().top);
				components[i].setLocation(p);
			}

      RAS.exit(RASLevel.DEBUG_MID);
	}

    JPanel JPanel1 = new JPanel();
    TextArea textArea1 = new TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
    BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.LOWERED);
    JButton JButton1 = new JButton();
    BevelBorder bevelBorder2 = new BevelBorder(BevelBorder.RAISED);
    JButton JButton2 = new JButton();
    
    /**
     * Input field whose characters are masked; the message constructors preload it through
     * setText, and its contents become Utilities.UserInput on confirm.
     */
    JPasswordField JInstallChoice = new JPasswordField();

    /**
     * SymMouse
     *
     */
    
    class SymMouse
        extends MouseAdapter
    {      
        /**
         * mouseReleased
         *
         * @param event
         */
        
        public void mouseReleased(MouseEvent event)
        {
            Object object = event.getSource();
            // Nothing happens unless Utilities.isClickRelease accepts the event.
            if ( !Utilities.isClickRelease(event) ) {
                return;
            }
            
            if ( object == JButton1 ) {
                JButton1_mouseReleased(event);
            }
            else if ( object == JButton2 ) {
                JButton2_mouseReleased(event);
            }
        }
    }

    /**
     * JButton1_mouseReleased
     *
     * @param event
     */
    
    void JButton1_mouseReleased(MouseEvent event)
    {
        // Turns the char array from getPassword into a String for the shared result, then closes
        // the dialog.
        Utilities.UserInput = new String (JInstallChoice.getPassword());
        dispose();
    }
    
    /**
     * JButton2_mouseReleased
     *
     * @param event
     */
    
    void JButton2_mouseReleased(MouseEvent event)
    {
        // The literal "quit" is the result recorded for the second button.
        Utilities.UserInput = "quit";
        dispose();
    }

}
