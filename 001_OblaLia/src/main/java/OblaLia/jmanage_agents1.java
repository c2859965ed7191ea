package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;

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
  /** Opens the seeding choice (ChooseTemsType). */
  JButton JSeedButton = new JButton(Messages.getString("LKCIIN1306"));

  public jmanage_agents1(String title)
  {
    super(title);
    RAS.entry(RASLevel.DEBUG_MID, title);
    JMessageArea.setEditable(false);
    JStatusPanel.add(new JScrollPane(JMessageArea), BorderLayout.CENTER);
    getContentPane().add(JStatusPanel, BorderLayout.CENTER);
    JSeedButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        new ChooseTemsType(jmanage_agents1.this, jmanage_agents1.this);
      }
    });
    getContentPane().add(JSeedButton, BorderLayout.SOUTH);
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

  /** True when a monitoring server of this install home (JFrame1.CandleHome) runs on this host. */
  public boolean isLocalSeedingPossible()
  {
    RAS.entry(RASLevel.DEBUG_MID);
    boolean possible = localServer(JFrame1.CandleHome) != null;
    RAS.exit(RASLevel.DEBUG_MID, possible);
    return possible;
  }

  /** Name of the running local monitoring server of home, or null. */
  static String localServer(String home)
  {
    try
    {
      String[] cms = new DBUtils(Utilities.GetHostName(), home, "ms", null).ListOfRunningCMS();
      for (int i = 0; cms != null && i < cms.length; i++)
      {
        String pid = new DBUtils(Utilities.GetHostName(), home, "ms", null).GetCMSPID(cms[i]);
        if (Utilities.isDefined(cms[i]) && Utilities.VerifyPID(pid))
          return cms[i];
      }
    }
    catch (Exception e)
    {
      RAS.exception(e);
    }
    return null;
  }

  /**
   * The products whose seeding files (tables/cicatrsq/SQLLIB/k<pc>.sql) and server support
   * (registry/<pc>tms.ver) are in home, as JSeedList1 lists them: { pc, description, already
   * seeded into cms (its catalog is in tables/<cms>/RKDSCATL) }.
   */
  static Object[] seedableProducts(String home, String cms)
  {
    Vector prods = new Vector();
    String[] names = new File(home + "/tables/cicatrsq/SQLLIB").list();
    for (int i = 0; names != null && i < names.length; i++)
    {
      if (!names[i].matches("k[a-z0-9]{2}\\.sql"))
        continue;
      String pc = names[i].substring(1, 3);
      String ver = home + "/registry/" + pc + "tms.ver";
      if (!new File(ver).exists())
        continue;
      Vector desc = Utilities.readFileIntoVector(ver);
      String name = pc;
      for (int j = 0; desc != null && j < desc.size(); j++)
        if (((String) desc.elementAt(j)).trim().startsWith("desc"))
          name = ((String) desc.elementAt(j)).substring(((String) desc.elementAt(j)).indexOf('=') + 1).trim();
      boolean seeded = cms != null && new File(home + "/tables/" + cms + "/RKDSCATL/k" + pc + ".cat").exists();
      prods.addElement(new Object[] { pc, name, Boolean.valueOf(seeded) });
    }
    return prods.toArray();
  }

  /**
   * Seeds the products chosen in the seed list into the running local monitoring server with
   * CandleSeed, reporting each result in the status panel.
   */
  public void performAdvancedLocalSeeding()
  {
    RAS.entry(RASLevel.DEBUG_MID);
    String home = JFrame1.CandleHome;
    String cms = localServer(home);
    if (cms == null)
    {
      WriteMessage(Messages.getString("KCIIN2963E"));
      RAS.exit(RASLevel.DEBUG_MID);
      return;
    }
    boolean hub = !"*REMOTE".equals(new DBUtils(cms, MoreCSI.getBigKFile(home + "/config/.ConfigData/kmsenv")).getHostDB().get("CMSTYPE"));
    seedChosen(home, cms, hub, null, null, null);
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /**
   * Seeds the chosen products into a monitoring server on another computer, asked for here:
   * its name, address, port and protocol.
   */
  public void RemoteSeeding1()
  {
    RAS.entry(RASLevel.DEBUG_MID);
    String cms = JOptionPane.showInputDialog(this, Messages.getString("KCIIN2964I"), "HUB");
    String address = cms == null ? null : JOptionPane.showInputDialog(this, Messages.getString("KCIIN2965I"), "");
    String port = address == null ? null : JOptionPane.showInputDialog(this, Messages.getString("KCIIN2966I"), "1918");
    String protocol = port == null ? null : JOptionPane.showInputDialog(this, Messages.getString("KCIIN2967I"), "ip.pipe");
    if (protocol != null)
      seedChosen(JFrame1.CandleHome, cms, true, address, port, protocol);
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /** Opens the seed list and seeds each chosen product (remotely when address is given). */
  private void seedChosen(String home, String cms, boolean hub, String address, String port, String protocol)
  {
    JSeedList1 list = new JSeedList1(this, seedableProducts(home, address == null ? cms : null), hub);
    JFrame1.Answer = false;
    list.setVisible(true);
    Object[] chosen = JFrame1.Answer ? list.getSelectedData() : null;
    int dist = list.getDistributionListOption();
    boolean skipSda = list.isSkipSdaCheckSelected();
    list.dispose();
    for (int i = 0; chosen != null && i < chosen.length; i++)
    {
      String pc = (String) ((Object[]) chosen[i])[0];
      Object[] args = { pc, cms };
      try
      {
        CandleSeed seed = address == null ? new CandleSeed(cms, home, pc, skipSda)
            : new CandleSeed(home, new RunTimeChecks(home, null, "ms").getBinArch(), cms, address, port, protocol, pc);
        int rc = seed.SeedProduct(dist);
        WriteMessage(MessageFormat.format(Messages.getString(rc == CandleSeed.SEED_EXCLUDED ? "KCIIN2961I" : "KCIIN2960I"), args));
      }
      catch (Exception e)
      {
        RAS.exception(e);
        WriteMessage(MessageFormat.format(Messages.getString("KCIIN2962E"), new Object[] { pc, cms, e.toString() }));
      }
    }
  }
}
