/*
 * Builds an agent depot from a list of bundle descriptors. main reads the command-line options,
 * loads and sorts the descriptors into the shared abd array, finds the depot home from the kmsenv
 * file and the matching KBBENV properties, and sets depotDir and pkgRoot. The user then marks
 * bundles in a paged console menu, and main maps the returned 0-based indices back onto abd.
 * copyPkgs hands each chosen descriptor to pkgCopy, which copies its files under depotDir and
 * resolves each prerequisite through prereqCopy, which searches abd and calls pkgCopy again. Fatal
 * problems go through errMsgError, which ends the process with a distinct exit code.
 */
package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.itm.install.bundle.AgentBundleDescriptor;
import com.ibm.tivoli.itm.install.bundle.AgentBundleDescriptorFactory;
import com.ibm.tivoli.itm.install.bundle.AgentPrereq;
import com.ibm.tivoli.itm.install.bundle.BundleVersion;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.TextBoxFormat;

public class AgentBundleDepotInstall
{
  private static String CANDLEHOME = "c:\\temp";
  private static final String CLASSNAME = "AgentBundleDepotInstall";
  private static String fs = File.separator;
  /**
   * Filled and sorted by main. prereqCopy searches it and the menu row numbers follow its order,
   * so main must set it before either of them runs.
   */
  private static AgentBundleDescriptor[] abd = null;
  /**
   * Set by main to the depot home plus PACKAGES. depotInitialize and pkgCopy build every target
   * path from it, so they must run after main sets it.
   */
  private static String depotDir = "";
  /**
   * Base folder for all source paths in pkgCopy; main sets it before any copying starts.
   */
  private static String pkgRoot = "";
  /**
   * Descriptors already handled by pkgCopy in this process. It is static and nothing in this class
   * clears it, so membership lasts for the whole run.
   */
  private static Vector copiedBundles = new Vector();
  private static final String nlsInfoTag = "INFO";
  private static final String nlsWarningTag = "WARNING";
  private static final String nlsErrorTag = "ERROR";

  /**
   * Prefixes the text with its severity tag, so "copying" becomes "INFO - copying"; the warning
   * and error variants work the same way.
   */
  private static String nlsInfoMessage(String rawMessage)
  {
    return MessageFormat.format("{0} - {1}", new Object[] { nlsInfoTag, rawMessage });
  }

  private static String nlsWarningMessage(String rawMessage)
  {
    return MessageFormat.format("{0} - {1}", new Object[] { nlsWarningTag, rawMessage });
  }

  private static String nlsErrorMessage(String rawMessage)
  {
    return MessageFormat.format("{0} - {1}", new Object[] { nlsErrorTag, rawMessage });
  }

  /**
   * Creates the depot directory and any missing parents; an existing directory is left as it is.
   */
  public static void depotInitialize()
  {
    File directory = new File(depotDir);
    if (directory.exists() == false)
    {     
      directory.mkdirs();
    }
  };

  /**
   * Copies each descriptor in list order and always returns 0, and an empty vector does nothing.
   * Copy problems show up only as warnings inside pkgCopy, never through the return value.
   */
  public static int copyPkgs(Vector descriptors)
  {
    RAS.entry(RASLevel.DEBUG_MID, descriptors);
    if (descriptors.size() == 0)
    {
      RAS.exit(RASLevel.DEBUG_MID, new Integer(0));
      return 0;
    }
    for (int i = 0; i < descriptors.size(); i++)
    {
      pkgCopy((AgentBundleDescriptor) descriptors.elementAt(i));
    }
    RAS.exit(RASLevel.DEBUG_MID, new Integer(0));
    return 0;
  }

  public static int pkgCopy(AgentBundleDescriptor descriptor)
  {
    RAS.entry(RASLevel.DEBUG_MID);
    // A bundle reached again (chosen twice, shared or circular prerequisites) is copied only once.
    if (copiedBundles.contains(descriptor))
    {
      RAS.exit(RASLevel.DEBUG_MID, new Integer(0));
      return 0;
    }
    // The descriptor is recorded before any copying, so a prerequisite chain that leads back to it
    // stops at the check above.
    copiedBundles.addElement(descriptor);
    String platform = descriptor.getArchType();
    String prodDir = "k" + descriptor.getProductCode();

    BundleVersion bv = descriptor.getVersion();
    // Joins the version, release, mod and level parts without separators; for parts 06, 22, 00 and
    // 00 the folder name is 06220000.
    String strVer = bv.getVersion() + bv.getRelease() + bv.getMod() + bv.getLevel();
    // Target layout relative to depotDir is <arch type>/k<product code>/<strVer>, e.g. product
    // code ab goes under kab.
    String dstDir = platform + fs + prodDir + fs + strVer;
    String version = null;
    
    Object[] msgArray = new Object[] { "\n", descriptor.getProductCode(), platform, " [V" + strVer + "]...\n" };
    String outMsg = MessageFormat.format(Messages.getString("KCIIN0315I"), msgArray);
    errMsgInfo(outMsg);

    String[] files = descriptor.getFiles();
    for (int i = 0; i < files.length; i++)
    {
      // Descriptor file names are relative to pkgRoot and keep the same relative path inside the
      // target folder.
      String strFrom = pkgRoot + fs + files[i];
      String strTo = depotDir + fs + dstDir + fs + files[i];

        // For .dsc entries the source moves to a sibling unix folder and loses the first character
        // of its name: a listed p/Xname.dsc is read from pkgRoot/p/unix/name.dsc, while the target
        // keeps the listed name.
        if (strTo.toLowerCase().endsWith(".dsc") == true)
        {
          File here = new File(strFrom);
          File there = new File(here.getParentFile(), "unix");
          strFrom = new File(there, here.getName().substring(1)).getAbsolutePath();
        }
      
      // dd.properties and .xml files are read from a Deploy subfolder beside the listed path, e.g.
      // p/a.xml comes from pkgRoot/p/Deploy/a.xml.
      if (strTo.toLowerCase().endsWith("dd.properties") ||
			strTo.toLowerCase().endsWith(".xml") )
      {
    	  File fromAsFile = new File(strFrom);
    	  File parent = fromAsFile.getParentFile();
    	  strFrom = parent.getAbsolutePath() + File.separator + "Deploy" + File.separator + fromAsFile.getName();
      }

      String strSubDir = "";
      // The subfolder runs up to the last forward slash, so bin/lib/x needs bin/lib under the
      // target. A name without a slash uses the target folder itself.
      if (files[i].lastIndexOf("/") >= 0)
      {
        strSubDir = files[i].substring(0, files[i].lastIndexOf("/"));
      }
      File fSubDir = new File(depotDir + fs + dstDir + fs + strSubDir);
      if (fSubDir.exists() == false)
      {
        fSubDir.mkdirs();
      }
      File sourceFile = new File(strTo);
      // A file already in the depot is never overwritten. Rerunning skips files that were already
      // copied.
      if (sourceFile.exists() == false)
      {
        // A failed copy is logged and warned about, and the loop goes on with the next file, so
        // the bundle can be left partly copied.
        try
        {
          Utilities.CopyFile(strFrom, strTo);
        }
        catch (IOException e)
        {
          RAS.exception(e, "Copy failed for " + files[i] + ", Continuing..");
          msgArray = new Object[] { files[i] };
          String warnMsg = MessageFormat.format(Messages.getString("KCIIN0316W"), msgArray);
          errMsgWarning(warnMsg);
          RAS.logText("KCIRAS0388", msgArray);
        }
      }
    }

    AgentPrereq[] prereqAB = descriptor.getPrerequisites();
    // The prerequisite warning is shown once per bundle, ahead of the numbered list of its
    // prerequisites.
    if (prereqAB.length > 0)
    {
      msgArray = new Object[] { descriptor.getProductCode(), platform, " [V" + strVer + "]:" };
      String warnMsg = MessageFormat.format(Messages.getString("KCIIN0317W"), msgArray);
      errMsgWarning(warnMsg);
      RAS.logText("KCIRAS0389", msgArray);
    }
    for (int i = 0; i < prereqAB.length; i++)
    {
      String code = prereqAB[i].getProductCode();
      String verStr = prereqAB[i].getVersion().getVersion();
      msgArray = new Object[] { new Integer(i + 1), code, verStr };

      System.out.println(MessageFormat.format(Messages.getString("KCIIN0318I"), msgArray));
      RAS.logText("KCIRAS0390", msgArray);

      // Each prerequisite is matched only by product code and the version part of its version,
      // then copied recursively through pkgCopy.
      prereqCopy(code, verStr, descriptor);
    }
    RAS.exit(RASLevel.DEBUG_MID, new Integer(0));
    return 0;
  };

  /**
   * Finds in abd a descriptor for the prerequisite code and version that fits the parent's
   * platform, and copies it. A candidate qualifies if its arch type is "unix" or shares its first
   * three characters with the parent's (e.g. abc1 fits abc2). The first qualifying candidate in
   * abd order that shares at least one arch code with the parent is copied. If there is no
   * candidate, or none shares an arch code, there is only a warning and nothing is copied.
   */
  public static void prereqCopy(String code, String verStr, AgentBundleDescriptor parent)
  {
    RAS.entry(RASLevel.DEBUG_MID, code, verStr);
    String parentPlat = parent.getArchType();
    String parentCode = parent.getProductCode();
    String[] parentArch = parent.getArchCodes();

    Vector matchingPrereqs = new Vector();
    for (int i = 0; i < abd.length; i++)
    {
      String key = abd[i].getProductCode();
      String value = abd[i].getVersion().getVersion();
      String platform = abd[i].getArchType();
      if ((platform.equals("unix") || parentPlat.substring(0, 3).equals(platform.substring(0, 3)))
          && key.equals(code) && value.equals(verStr))

      {
        matchingPrereqs.addElement(abd[i]);
      }
    }
    if (matchingPrereqs.size() == 0)
    {
      errMsgWarning(Messages.getString("KCIIN0319W"));
      RAS.logText("KCIRAS0391");
      RAS.exit(RASLevel.DEBUG_MID);
      return;
    }

    boolean found = false;
    AgentBundleDescriptor bestmatch = null;
    // The nested loops stop at the first candidate with any arch code equal to one of the
    // parent's. bestmatch is used only when found is true, so its value after a scan with no match
    // does not matter.
    for (int i = 0; i < matchingPrereqs.size(); i++)
    {
      bestmatch = (AgentBundleDescriptor) matchingPrereqs.elementAt(i);
      String[] archCodes = bestmatch.getArchCodes();
      for (int j = 0; j < archCodes.length; j++)
      {
        for (int k = 0; k < parentArch.length; k++)
        {
          if (archCodes[j].equals(parentArch[k]))
          {
            found = true;
            break;
          }
          if (found == true)
            break;
        }
        if (found == true)
          break;
      }
      if (found == true)
        break;
    }
    if (found == false)
    {
      errMsgWarning(Messages.getString("KCIIN0320W"));
      RAS.logText("KCIRAS0392");
      RAS.exit(RASLevel.DEBUG_MID);
      return;
    }

    pkgCopy(bestmatch);
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /**
   * Drops leading zeros by parsing the text as an int, so "007" becomes "7". Text that is not a
   * decimal integer throws NumberFormatException.
   */
  public static String trimLeadZero(String str)
  {
    return Integer.valueOf(str).toString();
  };

  /**
   * Only "cli" returns selections. "silent" and every other mode go to errMsgError, which ends the
   * process with exit code 99 or 98.
   */
  public static String[] getUserBundleSelections(String mode, AgentBundleDescriptor[] agents)
  {
    RAS.entry(RASLevel.DEBUG_MID, mode);
    if (mode.equals("silent"))
    {
      RAS.traceText(RASLevel.DEBUG_MIN, "Silent-mode product selection not implemented");
      errMsgError(Messages.getString("KCIIN0321E"), 99); 
    }
    else if (mode.equals("cli"))
    {
      String[] result = getUserBundleSelectionsCLI(agents);
      RAS.exit(RASLevel.DEBUG_MID, result);
      return result;
    }
    else
    {
      RAS.traceText(RASLevel.DEBUG_MIN, "GUI product selection not implemented");
      errMsgError(Messages.getString("KCIIN0322E"), 98);
    }
    RAS.exit(RASLevel.DEBUG_MID, "Return value - new String[0]");
    return new String[0];
  }

  /**
   * Shows a paged menu of the descriptors with a mark column on each row, and reads commands until
   * the user ends or quits. Marks are toggled, not set, so choosing a row twice unmarks it.
   * Returns the 0-based indices of the marked rows as decimal strings in ascending order; quitting
   * returns an empty array.
   */
  public static String[] getUserBundleSelectionsCLI(AgentBundleDescriptor[] agentDescriptors)
  {
    RAS.entry(RASLevel.DEBUG_MID);
    String responseStr = "";
    boolean askUser = true;
    // Rows shown per page.
    int listmax = 24;
    int highindex = 0;
    int i = 0;

    int listlen = agentDescriptors.length;
    String markList[] = new String[listlen];
    for (i = 0; i < listlen; i++)
    {
      markList[i] = " ";
    }

    String userInput = "";
    String arch[] = null;
    boolean unselectedRefs = false;

    System.out.println("");
    System.out.println(Messages.getString("KCIIN0323I"));

    int listbot = 0;
    while (askUser)
    {
      System.out.println("");
      System.out.println(Messages.getString("KCIIN0324I"));
      System.out.println("");

      // Clamps the window so that a full page shows when possible. With 30 rows and listbot at 24
      // after F, listbot becomes 6 and rows 7 to 30 are shown; with 10 rows it becomes 0 and
      // listtop becomes 10.
      if (listbot + listmax > listlen)
      {
        listbot = listlen - listmax;
      }
      if (listbot < 0)
        listbot = 0;

      int listtop = listbot + listmax;
      if (listtop > listlen)
        listtop = listlen;
      for (i = listbot; i < listtop; i++)
      {
        arch = agentDescriptors[i].getArchCodes();
        responseStr = agentDescriptors[i].getVersion().toString();
        String a_type = agentDescriptors[i].getArchType();
        System.out.print((i + 1) + ")" + "\t" + markList[i] + " " + agentDescriptors[i].getProductCode() + "\t "
            + agentDescriptors[i].getProductDescription() + "(" + responseStr + ") [");
        System.out.print(a_type + ":");
        for (int j = 0; j < arch.length - 1; j++)
        {
          System.out.print(arch[j] + ",");
        }
        // The last arch code is printed without a trailing comma, which needs at least one arch
        // code per descriptor.
        System.out.println(arch[arch.length - 1] + "]");
      }

      System.out.println();

      // Only the first seven entries are matched as commands; the eighth is only passed, with the
      // rest, as arguments to the help message formats.
      String opt_cmds[] = new String[8];
      opt_cmds[0] = "U";
      opt_cmds[1] = "D";
      opt_cmds[2] = "F";
      opt_cmds[3] = "B";
      opt_cmds[4] = "E";
      opt_cmds[5] = "C";
      opt_cmds[6] = "all";
      opt_cmds[7] = "8-14";

      int OT_UP = 0;
      int OT_DN = 1;
      int OT_FD = 2;
      int OT_BK = 3;
      int OT_QT = 4;
      int OT_CC = 5;
      int OT_SA = 6;

      String csep = " ,";
      String dash = "-";
      responseStr = MessageFormat.format(Messages.getString("KCIIN0325I"), opt_cmds);
      System.out.println(TextBoxFormat.formatAsString(responseStr, 80, 1));
      System.out.println();
      responseStr = MessageFormat.format(Messages.getString("KCIIN0326I"), opt_cmds);
      System.out.println(TextBoxFormat.formatAsString(responseStr, 60, 2));
      System.out.println();
      System.out.print(Messages.getString("KCIIN0327I"));
      try
      {
        userInput = Utilities.ReadString();
        String capsCmd = null;
        String lowerCmd = null;
        if (userInput != null)
        {
          capsCmd = userInput.toUpperCase().trim();
          lowerCmd = userInput.toLowerCase().trim();
        }
        else
        {
          // A null read counts as a blank line, which matches no command and yields no tokens, so
          // the menu is simply shown again.
          capsCmd = lowerCmd = " ";
        }
        // Commands match by prefix after trimming, checked in this order: q or C quits, U or D
        // scroll one row, B or F scroll one page, and E or x ends selection. Any input that starts
        // with one of these letters counts as that command, e.g. "done" scrolls down.
        if (lowerCmd.startsWith("q") || capsCmd.startsWith(opt_cmds[OT_CC]))
        {
          RAS.exit(RASLevel.DEBUG_MID, "User quit, return value is new String[0]");
          return (new String[0]);
        }
        else if (capsCmd.startsWith(opt_cmds[OT_UP]))
        {
          // Scrolling can push listbot out of range; the clamp at the top of the loop brings it
          // back.
          listbot = listbot - 1;
        }
        else if (capsCmd.startsWith(opt_cmds[OT_DN]))
        {
          listbot = listbot + 1;
        }
        else if (capsCmd.startsWith(opt_cmds[OT_BK]))
        {
          listbot = listbot - listmax;
        }
        else if (capsCmd.startsWith(opt_cmds[OT_FD]))
        {
          listbot = listbot + listmax;
        }
        else if (capsCmd.startsWith(opt_cmds[OT_QT]) || lowerCmd.startsWith("x"))
        {
          askUser = false;
        }
        else if (lowerCmd.equals(opt_cmds[OT_SA]))
        {
          for (i = 0; i < markList.length; i++)
          {
            if (markList[i].equals(" "))
            {
              markList[i] = "*";
            }
            else
            {
              markList[i] = " ";
            }
          }
        }
        else
        {
          // Any other input is split on spaces and commas. Each token is a 1-based row number or a
          // range such as 8-14, and a bad token gives a warning without stopping the rest.
          StringTokenizer st = new StringTokenizer(lowerCmd, csep);
          int selno = 0;
          while (st.hasMoreTokens())
          {
            String token = st.nextToken();
            try
            {

              if (token.indexOf('-') >= 0)
              {
                int startcol = 0;
                int endcol = 0;
                StringTokenizer st2 = new StringTokenizer(token, dash);
                // A range needs exactly two numbers and both ends are inclusive, so 8-14 toggles
                // indices 7 to 13. A reversed or out-of-range range is rejected as a whole.
                if (st2.countTokens() == 2)
                {
                  startcol = Integer.parseInt(st2.nextToken()) - 1;
                  endcol = Integer.parseInt(st2.nextToken()) - 1;
                  if ((startcol < 0) || (endcol >= markList.length) || (startcol > endcol))
                  {
                    Object[] msgArray = new Object[] { token };
                    String warnMsg = MessageFormat.format(Messages.getString("KCIIN0328W"), msgArray);
                    errMsgWarning(warnMsg);
                  }
                  else
                  {
                    for (i = startcol; i <= endcol; i++)
                    {
                      if (markList[i].equals(" "))
                      {
                        markList[i] = "*";
                      }
                      else
                      {
                        markList[i] = " ";
                      }
                    }
                  }
                }
                else
                {
                  Object[] msgArray = new Object[] { token };
                  String warnMsg = MessageFormat.format(Messages.getString("KCIIN0329W"), msgArray);
                  errMsgWarning(warnMsg);
                }
              }
              else
              {
                selno = Integer.parseInt(token);
                if (selno < 1 || selno > listlen)
                {
                  Object[] msgArray = new Object[] { token };
                  String warnMsg = MessageFormat.format(Messages.getString("KCIIN0330W"), msgArray);
                  errMsgWarning(warnMsg);
                }

                else
                {
                  if (markList[selno - 1].equals(" "))
                  {
                    markList[selno - 1] = "*";
                  }
                  else
                  {
                    markList[selno - 1] = " ";
                  }
                }
              }
            }
            catch (java.lang.NumberFormatException e2)
            {
              RAS.exception(e2, "Invalid selection: " + token);
              Object[] msgArray = new Object[] { token };
              String warnMsg = MessageFormat.format(Messages.getString("KCIIN0331W"), msgArray);
              errMsgWarning(warnMsg);
            }
          }
        }
      }
      catch (IOException e)
      {
        // A read failure ends the process with exit code 1 through errMsgError.
        RAS.exception(e, "Unable to read user product choice");
        Object[] msgArray = new Object[] { e.toString() };
        String errorMsg = MessageFormat.format(Messages.getString("KCIIN0332E"), msgArray);
        errMsgError(errorMsg, 1);
      }
    }

    // Gathers the marked rows as 0-based index strings, which main parses back into positions in
    // abd.
    Vector marked = new Vector();
    for (i = 0; i < listlen; i++)
    {
      if (markList[i].equals("*") == true)
      {
        marked.addElement(new Integer(i).toString());
      }
    }
    String cli_return[] = new String[marked.size()];
    marked.copyInto(cli_return);
    RAS.exit(RASLevel.DEBUG_MID, cli_return);
    return cli_return;
  }

  /**
   * Every severity, errors included, is printed to standard output.
   */
  private static void errMsg(String message)
  {
    System.out.println(message);
  }

  private static void errMsgInfo(String message)
  {
    errMsg(nlsInfoMessage(message));
  }

  private static void errMsgWarning(String message)
  {
    errMsg(nlsWarningMessage(message));
  };

  /**
   * Prints the error and ends the JVM with exitCode. Callers rely on it not returning, so they
   * never handle the failed case any further.
   */
  private static void errMsgError(String message, int exitCode)
  {
    RAS.entry(RASLevel.DEBUG_MID, message, new Integer(exitCode));
    errMsg(nlsErrorMessage(message));
    RAS.exit(RASLevel.DEBUG_MID, "Exiting by System.exit(" + exitCode + ")");
    System.exit(exitCode);
  }

  /**
   * Prompts until it reads a non-empty line and returns the name untrimmed, exactly as typed. A
   * read error ends the process with exit code 2.
   */
  public static String getCmsFromUser()
  {
    RAS.entry(RASLevel.DEBUG_MID);
    String i_string = "";
    try
    {
      while (i_string.length() == 0)
      {
        System.out.print(Messages.getString("KCIIN0333I"));
        i_string = Utilities.ReadString();
      };
    }
    catch (IOException e)
    {
      RAS.exception(e);
      Object[] msgArray = new Object[] { e.toString() };
      String errorMsg = MessageFormat.format(Messages.getString("KCIIN0334E"), msgArray);
      errMsgError(errorMsg, 2);
    }
    RAS.logText("KCIRAS0393", new Object[]
    { i_string });
    RAS.exit(RASLevel.DEBUG_MID, i_string);
    return i_string;
  };

  /**
   * Returns the distinct first fields of the '|'-separated lines of kmsenv in first-seen order.
   * Blank lines and lines whose first field is default or FIELDSEP= are skipped. For the lines
   * a|x, b|y and a|z the result is [a, b]. Any failure to open or read the file ends the process
   * with exit code 7.
   */
  public static String[] numCMS(String kmsenvPath)
  {
    RAS.entry(RASLevel.DEBUG_MID, kmsenvPath);
    Vector uniqCMSList = new Vector();
    RandomAccessFile fstream = null;
    try
    {
      fstream = new RandomAccessFile(kmsenvPath, "r");
      String strLine = "";
      String prevLine = "";
      while ((strLine = fstream.readLine()) != null)
      {
        strLine = strLine.trim();
        StringTokenizer st = new StringTokenizer(strLine, "|");
        if (st.countTokens() > 0)
        {
          String tKey = st.nextToken();
          if (tKey.equals("default") || tKey.equals("FIELDSEP="))
          {
          }
          else
          {
            // The isEmpty branch and the contains check have the same effect: each key is added
            // only once.
            if (uniqCMSList.isEmpty() == true)
            {
              uniqCMSList.addElement(tKey);
            }
            else
            {
              if (uniqCMSList.contains(tKey) == false)
              {
                uniqCMSList.addElement(tKey);
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      RAS.exception(e, "Problems encountered reading kmsenv");
      Object[] msgArray = new Object[] { e.toString() };
      String errorMsg = MessageFormat.format(Messages.getString("KCIIN0335E"), msgArray);
      errMsgError(errorMsg, 7);
    }
    finally
    {
      Utilities.closeQuietly(fstream);
    }
    String[] result = new String[uniqCMSList.size()];
    uniqCMSList.copyInto(result);
    RAS.exit(RASLevel.DEBUG_MID, result);
    return result;
  }

  public static void main(String[] argv)
  {
    RAS.entry(RASLevel.DEBUG_MIN, argv);
    String source_dir = System.getProperty("user.dir");
    String prodListFile = "";
    String candlehomePathname = source_dir;
    String configFilePathname = "";
    String cmsName = "";
    String userMode = "cli";
    String deployPathname = "";
    String[] cmsList = null;
    String cmsHome = "";
    // Each option takes its value from the next argument. Unknown arguments are ignored, and a
    // repeated option keeps its last value.
    for (int i = 0; i < argv.length; i++)
    {
      if (argv[i].compareTo("-ch") == 0)
      {
        candlehomePathname = argv[i + 1];
      }
      else if (argv[i].compareTo("-m") == 0)
      {
        userMode = argv[i + 1];
      }
      else if (argv[i].compareTo("-pl") == 0)
      {
        prodListFile = argv[i + 1];
      }
      else if (argv[i].compareTo("-ca") == 0)
      {
        configFilePathname = argv[i + 1];
      }
      else if (argv[i].compareTo("-t") == 0)
      {
        cmsName = argv[i + 1];
      }
      else if (argv[i].compareTo("-p") == 0)
      {
        deployPathname = argv[i + 1];
      }
    }
    // The mode is normalised by its first letter, so "Silent" or "s" becomes silent. Any other
    // value is kept as given and getUserBundleSelections handles it like the GUI case.
    if (userMode.toLowerCase().startsWith("s"))
    {
      userMode = "silent";
    }
    else if (userMode.toLowerCase().startsWith("c"))
    {
      userMode = "cli";
    }
    else if (userMode.toLowerCase().startsWith("g"))
    {
      userMode = "gui";
    }
    // An existing -p path forces silent mode, whatever -m said.
    if (deployPathname.length() > 0)
    {
      if ((new File(deployPathname)).exists())
        userMode = "silent";
    }
    try
    {
      abd = AgentBundleDescriptorFactory.getDescriptors(prodListFile);

      List list = new ArrayList();

      for (int i = 0; i < abd.length; i++)
      {
        list.add(abd[i]);
      }

      // Sorts by product code, then description, then version text, then arch type. Writing the
      // result back into abd makes menu row n equal abd[n-1], which the selection mapping below
      // depends on.
      Collections.sort(list, new Comparator()
      {
        @Override
        public int compare(Object obj1, Object obj2)
        {
          AgentBundleDescriptor d1 = (AgentBundleDescriptor) obj1;
          AgentBundleDescriptor d2 = (AgentBundleDescriptor) obj2;
          int cmpVal;
          if ((cmpVal = d1.getProductCode().compareTo(d2.getProductCode())) != 0)
          {
            int value = d1.getProductCode().compareTo(d2.getProductCode());
            RAS.exit(RASLevel.DEBUG_MID, new Integer(value));
            return value;
          }
          else if ((cmpVal = d1.getProductDescription().compareTo(d2.getProductDescription())) != 0)
          {
            int value = d1.getProductDescription().compareTo(d2.getProductDescription());
            RAS.exit(RASLevel.DEBUG_MID, new Integer(value));
            return value;
          }
          else if ((cmpVal = d1.getVersion().toString().compareTo(d2.getVersion().toString())) != 0)
          {
            int value = d1.getVersion().toString().compareTo(d2.getVersion().toString());
            RAS.exit(RASLevel.DEBUG_MID, new Integer(value));
            return value;
          }
          else
          {
            int value = d1.getArchType().compareTo(d2.getArchType());
            RAS.exit(RASLevel.DEBUG_MID, new Integer(value));
            return value;
          }
        }
      });
      for (int i = 0; i < list.size(); i++)
      {
        abd[i] = (AgentBundleDescriptor) list.get(i);
      }

    }
    catch (FileNotFoundException e1)
    {
      RAS.exception(e1);
      e1.printStackTrace();
    }
    catch (IllegalArgumentException e2)
    {
      RAS.exception(e2);
      e2.printStackTrace();
    }

    RAS.traceText(RASLevel.DEBUG_MIN, "Number of agent bundles found =  " + (abd == null ? 0 : abd.length));
    if ((abd == null) || (abd.length == 0))
    {
      Object[] msgArray = new Object[] { prodListFile };
      RAS.exception(new RuntimeException("No descriptor files found in " + prodListFile));
      errMsgError(MessageFormat.format(Messages.getString("KCIIN0336E"), msgArray), 3);
    }
    File ch = new File(candlehomePathname);
    if ((ch.exists() == false) || (ch.isDirectory() == false))
    {
      Object[] msgArray = new Object[] { candlehomePathname };
      RAS.traceText(RASLevel.DEBUG_MIN, "Invalid CandleHome: " + candlehomePathname);
      errMsgError(MessageFormat.format(Messages.getString("KCIIN0337E"), msgArray), 4);
    }
    // kmsenv must sit at config/.ConfigData/kmsenv under the -ch directory; if it is missing the
    // process exits with code 5.
    String kmsenvPath = candlehomePathname + fs + "config" + fs + ".ConfigData" + fs + "kmsenv";
    File kf = new File(kmsenvPath);
    if ((kf.exists() == false))
    {
      Object[] msgArray = new Object[] { candlehomePathname };
      RAS.traceText(RASLevel.DEBUG_MIN, "Invalid CandleHome: " + candlehomePathname);
      errMsgError(MessageFormat.format(Messages.getString("KCIIN0338E"), msgArray), 5);
    }
    // The installed TEMS list is needed both with and without an explicit -t name
    cmsList = numCMS(kmsenvPath); 
     // With exactly one entry and no -t name, that entry is used without asking. Its depot home is
     // DEPOTHOME from tables/<name>/KBBENV when that file loads and defines it, and
     // tables/<name>/depot otherwise.
     if (cmsList.length == 1 && cmsName.length() == 0)
    {
      File kbb = new File(candlehomePathname + fs + "tables" + fs + cmsList[0] + fs + "KBBENV");
      Properties p = null;
      String depotHomeOverride = null;
      if (kbb.exists())
      {
        p = new Properties();
        InputStream is = null;
        try
        {
          is = new FileInputStream(kbb);
          p.load(is);
        }
        catch (Exception e)
        {
          RAS.exception(e, "Exception loading KBBENV file");
          Object[] msgArray = new Object[] { kbb.getAbsolutePath() };
          errMsgWarning(MessageFormat.format(Messages.getString("KCIIN0339W"), msgArray));
          e.printStackTrace();
          // A KBBENV file that fails to load is treated as absent, so the default depot path is
          // used.
          p = null;
        }
        finally
        {
          try
          {
            if (is != null)
              is.close();
          }
          catch (Exception e)
          {
            RAS.exception(e);
          }
          is = null;
        }

        if (p != null)
        {
          depotHomeOverride = p.getProperty("DEPOTHOME");
          p = null;
        }
      }
      if (depotHomeOverride != null)
      {
        cmsHome = depotHomeOverride;
      }
      else
      {
        cmsHome = candlehomePathname + fs + "tables" + fs + cmsList[0] + fs + "depot";
      }
    }
     else if (cmsList.length > 0)
    {
      if (cmsName.length() == 0)
      {
        if (userMode.equals("silent") == false)
        {
          cmsName = getCmsFromUser();
        }
      }
      for (int i = 0; i < cmsList.length; i++)
      {
        if (cmsList[i].equals(cmsName))
        {
          File kbb = new File(candlehomePathname + fs + "tables" + fs + cmsName + fs + "KBBENV");
          Properties p = null;
          String depotHomeOverride = null;
          if (kbb.exists())
          {
            p = new Properties();
            InputStream is = null;
            try
            {
              is = new FileInputStream(kbb);
              p.load(is);
            }
            catch (Exception e)
            {
              RAS.exception(e, "Exception loading KBBENV file");
              Object[] msgArray = new Object[] { kbb.getAbsolutePath() };
              errMsgWarning(MessageFormat.format(Messages.getString("KCIIN0340W"), msgArray));
              e.printStackTrace();
              p = null;
            }
            finally
            {
              try
              {
                if (is != null)
                  is.close();
              }
              catch (Exception e)
              {
                RAS.exception(e);
              }
              is = null;
            }
            if (p != null)
            {
              depotHomeOverride = p.getProperty("DEPOTHOME");
              p = null;
            }
          }

          if (depotHomeOverride != null)
          {
            cmsHome = depotHomeOverride;
          }
          else
          {
            cmsHome = candlehomePathname + fs + "tables" + fs + cmsName + fs + "depot";
          }
          break;
        }
      }
      if (cmsHome.length() == 0)
      {
        RAS.traceText(RASLevel.DEBUG_MIN, "Specified TEMS name does not match any installed TEMS names " + cmsName);
        Object[] msgArray = new Object[] { cmsName };
        errMsgError(MessageFormat.format(Messages.getString("KCIIN0341E"), msgArray), 6);
      }

    }
    else
    {
      RAS.traceText(RASLevel.DEBUG_MIN, "No installed TEMS for agent depot creation");
      // If kmsenv lists no entries, the process ends with exit code -3.
      errMsgError(Messages.getString("KCIIN0342E"), -3);
    }
    depotDir = cmsHome + fs + "PACKAGES";
    // pkgRoot is the folder of the list file.
    pkgRoot = new File(prodListFile).getAbsoluteFile().getParent();

    String bundleSelString[] = getUserBundleSelections(userMode, abd);
    if (bundleSelString.length == 0)
    {
      RAS.traceText(RASLevel.DEBUG_MIN, "No products selected");
      errMsgError(Messages.getString("KCIIN0343E"), 1);
    }

    // Selections are 0-based indices into the sorted abd. Unparsable or out-of-range ones are
    // skipped with a warning, and if none are left the process exits with code 1.
    int chosenIndex = 0;
    Vector chosenBundles = new Vector();
    for (int i = 0; i < bundleSelString.length; i++)
    {
      try
      {
        chosenIndex = Integer.parseInt(bundleSelString[i]);
      }
      
      catch (NumberFormatException e)
      {
        RAS.exception(e, "Invalid selection: " + bundleSelString[i]);
        Object[] msgArray = new Object[] { bundleSelString[i] };
        String warningMsg = MessageFormat.format(Messages.getString("KCIIN0344W"), msgArray);
        errMsgWarning(warningMsg);
        continue;
      }
      if ((chosenIndex < 0) || (chosenIndex >= abd.length))
      {
        Object[] msgArray = new Object[] { new Integer(chosenIndex) };
        String warningMsg = MessageFormat.format(Messages.getString("KCIIN0345W"), msgArray);
        errMsgWarning(warningMsg);
      }
      else
      {
        chosenBundles.addElement(abd[chosenIndex]);
      }
    }
    if (chosenBundles.size() == 0)
    {
      RAS.traceText(RASLevel.DEBUG_MIN, "No products selected");
      errMsgError(Messages.getString("KCIIN0346E"), 1);
    }
    // The depot root is created before copying; pkgCopy creates each bundle's own subfolders as it
    // copies.
    depotInitialize();
    
    copyPkgs(chosenBundles);
    RAS.exit(RASLevel.DEBUG_MIN);
  };

};
