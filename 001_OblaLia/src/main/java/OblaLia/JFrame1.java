package OblaLia;

import java.awt.Frame;

/**
 * Installer state shared by the install screens and dialogs: static fields only. Dialogs leave
 * their results here (Answer, BrowserPath, DB2Instance, mqsi_brokers, StartUM...); the fields
 * nothing in this code writes are filled by the program that starts the installer.
 */
public class JFrame1
{
  public static boolean Answer = false;
  public static String CandleHome = null;
  public static String BrowserPath = null;
  public static String DB2Instance = null;
  public static String nummqsi_brokers = null;
  /** Broker choices of JMQSIBrokers, "broker*%*agent" each; six slots. */
  public static String[] mqsi_brokers = new String[6];
  public static boolean StartUM = false;
  public static boolean StartCI = false;
  public static String ConfigureHost = null;
  public static int DiskSpaceAvail = 0;
  public static int DiskSpaceReq = 0;
  public static boolean ManageOnly = false;
  /** Messages of the installer window; null when no window collects them (console use). */
  public static StringBuffer InstallerMessages = null;
  public static Frame CIC = null;
  public static String CDPath = null;
  public static String CurrentHost = null;
  public static String CandleArch = null;
  public static String ArchDesc = null;
  public static String CurrentCMS = null;
  public static String OSName = System.getProperty("os.name");
  public static String PStoConfig = null;
  public static String SAPtoConfig = null;
  public static String TXtoConfig = null;
  public static boolean Maint = false;
  public static boolean MQInstall = false;
  public static boolean RomaInstall = false;
  public static boolean TivoliInstall = false;
  public static boolean debug_con = false;
}
