package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Progress box shown while files are unpacked: a message, a percent bar and two label lines
 * (folder and file). Callers go on working after setVisible(true) and paint it themselves, so the
 * box does not block (not modal).
 */
public class JProgressDialog2 extends JDialog
{
   private JLabel msgLabel = new JLabel(" ");
   private JLabel msg2Label = new JLabel(" ");
   private JLabel dirLabel = new JLabel(" ");
   private JLabel fileLabel = new JLabel(" ");
   private JProgressBar bar = new JProgressBar(0, 100);

   public JProgressDialog2(Frame parent, String msg)
   {
      super(parent, false);
      RAS.entry(RASLevel.DEBUG_MID, msg);
      JPanel labels = new JPanel(new GridLayout(4, 1));
      labels.add(msgLabel);
      labels.add(msg2Label);
      labels.add(dirLabel);
      labels.add(fileLabel);
      bar.setStringPainted(true);
      JPanel p = new JPanel(new BorderLayout(5, 5));
      p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      p.add(labels, BorderLayout.CENTER);
      p.add(bar, BorderLayout.SOUTH);
      getContentPane().add(p);
      SetLabels(msg, null, null, null);
      setSize(420, 170);
      setLocationRelativeTo(parent);
      RAS.exit(RASLevel.DEBUG_MID);
   }

   public void setPercent(int percent)
   {
      bar.setValue(Math.max(0, Math.min(100, percent)));
      bar.paintImmediately(bar.getVisibleRect());
   }

   /** Sets the message lines, folder and file; a null argument leaves its line as it is. */
   public void SetLabels(String msg, String msg2, String dir, String file)
   {
      if (msg != null)
         msgLabel.setText(msg.length() == 0 ? " " : msg);
      if (msg2 != null)
         msg2Label.setText(msg2.length() == 0 ? " " : msg2);
      if (dir != null)
         dirLabel.setText(dir);
      if (file != null)
         fileLabel.setText(file);
   }

}
