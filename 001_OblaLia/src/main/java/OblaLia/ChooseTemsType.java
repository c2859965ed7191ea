/*
 * Shows a small dialog where the user picks local or remote seeding, then passes that choice to
 * the jmanage_agents1 instance given to the constructor. The constructor builds the layout and
 * makes the dialog visible itself, so creating the object is enough to show it. The local option
 * can only be picked when that instance reports local seeding as possible. The OK listener calls
 * one seeding method on that instance; the Cancel listener only closes the dialog.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class ChooseTemsType extends JDialog
{
   JButton OkButton, CancelButton;
   ButtonGroup Buttons;
   JPanel Panel1;
   JRadioButton LocalButton, RemoteButton;
   public int TemsType = 1;
   jmanage_agents1 jma1;
   public ChooseTemsType(Frame parent,jmanage_agents1 jma)
   {
      super(parent);
      RAS.entry(RASLevel.DEBUG_MID, parent, jma);
      this.jma1 = jma;

          String title = Messages.getString("LKCIIN1300");
         setResizable(false);
         // With a null layout, components appear only where setBounds places them, so each
         // component added below needs explicit bounds.
         getContentPane().setLayout(null);
         setSize(500,150);
         setTitle(title);
         setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
         OKListener OkButtonListener = new OKListener();
         CancelListener CancelButtonListener = new CancelListener();

         OkButton = new JButton(Messages.getString("LKCIIN1301"));
         OkButton.addActionListener(OkButtonListener);

         CancelButton = new JButton(Messages.getString("LKCIIN1302"));
         CancelButton.addActionListener(CancelButtonListener);

         Panel1 = new JPanel();
         Buttons = new ButtonGroup();

         OkButton.setBounds(380,20,100,30);
         CancelButton.setBounds(380,70,100,30);


         LocalButton = new JRadioButton(Messages.getString("LKCIIN1303"));

         // When local seeding is not possible the local option stays visible but greyed out,
         // leaving remote as the only choice.
         if (this.jma1.isLocalSeedingPossible()) {
             LocalButton.setEnabled(true);
         } else {
             LocalButton.setEnabled(false);
         }


         // Remote starts selected, so pressing OK without touching the options runs remote
         // seeding.
         RemoteButton = new JRadioButton(Messages.getString("LKCIIN1304"),true);
         LocalButton.setBounds(20,20,300,20);
         RemoteButton.setBounds(20,50,300,20);
         Buttons.add(LocalButton);
         Buttons.add(RemoteButton);
         Panel1.setLayout(null);
         Panel1.add(LocalButton);
         Panel1.add(RemoteButton);
         Panel1.setBorder(new TitledBorder(Messages.getString("LKCIIN1305")));
         Panel1.setBounds(10,10,340,90);

         getContentPane().add(Panel1);
         getContentPane().add(OkButton);
         getContentPane().add(CancelButton);
         // Shown only after every component is added, so the first paint already has the full
         // layout.
         setVisible(true);

      RAS.exit(RASLevel.DEBUG_MID);
      }


      class OKListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
          RAS.entry(RASLevel.DEBUG_MAX);
         // The dialog is closed before the seeding call, so it is gone while that work runs.
         dispose();
         // Any state other than local selected, including a disabled local option, falls through
         // to remote seeding.
         if (LocalButton.isSelected())
         {
          RAS.traceText(RASLevel.DEBUG_MID, "Local seeding chosen." );
         jma1.performAdvancedLocalSeeding();
         }
         else
         {
          RAS.traceText(RASLevel.DEBUG_MID, "Remote seeding chosen." );
         jma1.RemoteSeeding1();
         }
         RAS.exit(RASLevel.DEBUG_MAX);

      } // end actionPerformed(ActionEvent)
   } // end class OKListener

   class CancelListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // Neither seeding method is called on cancel.
         dispose();
      }

   }
}
