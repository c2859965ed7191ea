package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Window of the agent management tasks; its status panel shows the messages of the tasks run
 * from it. Other code writes there through the static WriteMessage.
 */
public class jmanage_agents1 extends JFrame
{
  /** The open management window, or null when there is none. */
  public static jmanage_agents1 manage_agents1 = null;

  private JPanel JStatusPanel = new JPanel(new BorderLayout());
  private JTextArea JMessageArea = new JTextArea(12, 60);

  public jmanage_agents1(String title)
  {
    super(title);
    RAS.entry(RASLevel.DEBUG_MID, title);
    JMessageArea.setEditable(false);
    JStatusPanel.add(new JScrollPane(JMessageArea), BorderLayout.CENTER);
    getContentPane().add(JStatusPanel, BorderLayout.CENTER);
    pack();
    manage_agents1 = this;
    RAS.exit(RASLevel.DEBUG_MID);
  }

  public JPanel getJStatusPanel()
  {
    return JStatusPanel;
  }

  /** Text shown in the status panel. */
  public String getMessages()
  {
    return JMessageArea.getText();
  }

  /**
   * Adds a line to the installer messages (when collected) and to the status panel of the
   * management window; without a window the line goes to standard output.
   */
  public static void WriteMessage(String message)
  {
    RAS.entry(RASLevel.DEBUG_MAX, message);
    if (JFrame1.InstallerMessages != null)
      JFrame1.InstallerMessages.append(message + "\n");
    if (manage_agents1 != null)
    {
      manage_agents1.JMessageArea.append(message + "\n");
      manage_agents1.JMessageArea.setCaretPosition(manage_agents1.JMessageArea.getDocument().getLength());
    }
    else
      System.out.println(message);
    RAS.exit(RASLevel.DEBUG_MAX);
  }
}
