package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utilities.RobUtil;

/**
 * Static helpers shared by the install programs: files, console input, processes and their
 * logs, version files and template substitution.
 */
public class Utilities implements Constants
{
  /** Last answer of JGetUserInput/JHideUserInput: the text entered, or "quit". */
  public static String UserInput = null;

  private static final Pattern ENV_TOKEN = Pattern.compile("\\$([A-Za-z_][A-Za-z0-9_.]*)\\$");

  // ------------------------------------------------------------------ strings

  /** True when s holds at least one non-blank character. */
  public static boolean isDefined(String s)
  {
    return s != null && s.trim().length() > 0;
  }

  /** Splits s at every delim; empty pieces are kept, so "A=" gives "A" and "". */
  public static Vector splitVector(char delim, String s)
  {
    Vector v = new Vector();
    int start = 0;
    int idx;
    while ((idx = s.indexOf(delim, start)) >= 0)
    {
      v.addElement(s.substring(start, idx));
      start = idx + 1;
    }
    v.addElement(s.substring(start));
    return v;
  }

  /** 0 when s is a dotted IPv4 address (four numbers 0-255), -1 otherwise. */
  public static int testIP(String s)
  {
    if (s == null)
      return -1;
    String[] parts = s.trim().split("\\.", -1);
    if (parts.length != 4)
      return -1;
    for (int i = 0; i < 4; i++)
    {
      if (!parts[i].matches("[0-9]{1,3}") || Integer.parseInt(parts[i]) > 255)
        return -1;
    }
    return 0;
  }

  /** True for the line of a start script that runs the java program (has java and -D options). */
  public static boolean isMainCommand(String row)
  {
    if (row == null)
      return false;
    String r = row.trim();
    return !r.startsWith("#") && r.indexOf("java") >= 0 && r.indexOf(" -D") >= 0;
  }

  /** Multi-instance agents: the database agents, which run one instance per database server. */
  public static boolean isMultiInstanceAgent(String pc)
  {
    String[] codes = { "oq", "or", "oy", "ud", "rz" };
    for (int i = 0; i < codes.length; i++)
      if (codes[i].equals(pc))
        return true;
    return false;
  }

  /** Multi-instance business-partner agents: their product codes start with a digit. */
  public static boolean isMultiInstanceBP(String pc)
  {
    return pc != null && pc.length() == 2 && Character.isDigit(pc.charAt(0));
  }

  // ------------------------------------------------------------------ console

  /** Reads a console line; null at end of input. An empty line means "take the default". */
  public static String ReadString() throws IOException
  {
    return RobUtil.readString();
  }

  /**
   * Asks q on the console with the numbered options and returns the chosen index; an empty or
   * unusable answer gives dflt.
   */
  public static int askQuestion(String q, String title, String[] opts, int dflt)
  {
    RAS.entry(RASLevel.DEBUG_MID, q, title);
    if (isDefined(title))
      System.out.println(title);
    System.out.println(q);
    for (int i = 0; i < opts.length; i++)
      System.out.println("  " + (i + 1) + ") " + opts[i]);
    System.out.print("[" + (dflt + 1) + "]: ");
    System.out.flush();
    int answer = dflt;
    String line = RobUtil.readString();
    if (isDefined(line))
    {
      try
      {
        int n = Integer.parseInt(line.trim());
        if (n >= 1 && n <= opts.length)
          answer = n - 1;
      }
      catch (NumberFormatException e)
      {
        RAS.exception(e);
      }
    }
    RAS.exit(RASLevel.DEBUG_MID, answer);
    return answer;
  }

  /** Shows a message to the user: in the manage window when it is open, else on the console. */
  public static void displayMessage(String msg)
  {
    jmanage_agents1.WriteMessage(msg);
  }

  /**
   * Asks the questions of a menu file and returns the answers as "KEY=VALUE KEY=VALUE ...", or
   * "quit" when the user types quit. Menu lines are "KEY|question|default" ('#' lines are
   * comments); menuFile null means <home>/config/.<pc>.mnu. Defaults come from the host record of
   * config/.ConfigData/k<pc>env when there is one; with save set, the answers are written there.
   */
  public static String PromptForInput(String host, String home, String pc, String arch, String menuFile,
                                      boolean verbose, boolean save)
  {
    Object[] parms = { host, home, pc, arch, menuFile, new Boolean(verbose), new Boolean(save) };
    RAS.entry(RASLevel.DEBUG_MID, parms);
    if (menuFile == null)
      menuFile = home + "/config/." + pc + ".mnu";
    Vector menu = readFileIntoVector(menuFile);
    if (menu == null)
    {
      System.out.println(MessageFormat.format(Messages.getString("KCIIN9001E"), new Object[] { menuFile }));
      RAS.exit(RASLevel.DEBUG_MID, "quit");
      return "quit";
    }
    String envFile = home + "/config/.ConfigData/k" + pc + "env";
    DBUtils table = null;
    if (pc != null && host != null)
    {
      Vector recs = readFileIntoVector(envFile);
      if (recs != null)
        table = new DBUtils(host, recs);
    }
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < menu.size(); i++)
    {
      String line = (String) menu.elementAt(i);
      if (line.trim().length() == 0 || line.startsWith("#"))
        continue;
      Vector f = splitVector('|', line);
      String key = ((String) f.elementAt(0)).trim();
      String question = f.size() > 1 ? (String) f.elementAt(1) : key;
      String dflt = f.size() > 2 ? (String) f.elementAt(2) : "";
      if (table != null && isDefined(table.ReadValue(key)))
        dflt = table.ReadValue(key);
      System.out.print(question + " [" + dflt + "]: ");
      System.out.flush();
      String answer = RobUtil.readString();
      if (answer == null || answer.trim().equalsIgnoreCase("quit"))
      {
        RAS.exit(RASLevel.DEBUG_MID, "quit");
        return "quit";
      }
      answer = answer.trim();
      if (answer.length() == 0)
        answer = dflt;
      if (result.length() > 0)
        result.append(' ');
      result.append(key).append('=').append(answer);
      if (table != null)
        table.WriteValue(key, answer);
    }
    if (save && table != null)
      writeFileFromVector(envFile, table.createKpcenvRecs(host, table.getHostDB()));
    RAS.exit(RASLevel.DEBUG_MID, result.toString());
    return result.toString();
  }

  /**
   * Offers the product subsets listed in <home>/config/<type>.choices ("description|pc pc ..."
   * lines) and returns the chosen codes, "<quit>" to stop, or null (no choices file, or the full
   * list chosen) for every product.
   */
  public static String ShoInstallChoices(boolean gui, String home, String type) throws IOException
  {
    RAS.entry(RASLevel.DEBUG_MID, new Object[] { new Boolean(gui), home, type });
    Vector lines = readFileIntoVector(home + "/config/" + type + ".choices");
    if (lines == null || lines.isEmpty())
    {
      RAS.exit(RASLevel.DEBUG_MID, null);
      return null;
    }
    String[] opts = new String[lines.size() + 2];
    for (int i = 0; i < lines.size(); i++)
      opts[i] = (String) splitVector('|', (String) lines.elementAt(i)).elementAt(0);
    opts[lines.size()] = Messages.getString("KCIIN9002I");
    opts[lines.size() + 1] = "<quit>";
    String chosen = null;
    if (gui)
    {
      Object o = javax.swing.JOptionPane.showInputDialog(null, type, type,
          javax.swing.JOptionPane.QUESTION_MESSAGE, null, opts, opts[0]);
      for (int i = 0; i < opts.length; i++)
        if (opts[i].equals(o))
          chosen = i < lines.size() ? (String) splitVector('|', (String) lines.elementAt(i)).elementAt(1)
                                    : (i == lines.size() ? null : "<quit>");
      if (o == null)
        chosen = "<quit>";
    }
    else
    {
      int n = askQuestion(type, "", opts, lines.size());
      chosen = n < lines.size() ? (String) splitVector('|', (String) lines.elementAt(n)).elementAt(1)
                                : (n == lines.size() ? null : "<quit>");
    }
    RAS.exit(RASLevel.DEBUG_MID, chosen);
    return chosen;
  }

  /** True when a mouse release ends a left-button click on the component it came from. */
  public static boolean isClickRelease(java.awt.event.MouseEvent e)
  {
    return javax.swing.SwingUtilities.isLeftMouseButton(e)
        && ((java.awt.Component) e.getSource()).contains(e.getPoint());
  }

  /** True when a command line holds "-p <port>" or "-p<port>" as whole words. */
  public static boolean portArgMatches(String line, String port)
  {
    StringTokenizer t = new StringTokenizer(line, " ");
    String prev = "";
    while (t.hasMoreTokens())
    {
      String tok = t.nextToken();
      if ((prev.equals("-p") && tok.equals(port)) || tok.equals("-p" + port))
        return true;
      prev = tok;
    }
    return false;
  }

  // ------------------------------------------------------------------ files

  /** Closes c when it is open; a failing close is only traced. */
  public static void closeQuietly(Closeable c)
  {
    if (c == null)
      return;
    try
    {
      c.close();
    }
    catch (IOException e)
    {
      RAS.exception(e);
    }
  }

  public static void CopyFile(String from, String to) throws IOException
  {
    copyFile(new File(from), new File(to));
  }

  public static void copyFile(String from, String to) throws IOException
  {
    copyFile(new File(from), new File(to));
  }

  /** Copies a file (into a directory when to is one), creating parent directories and keeping the execute bit. */
  public static void copyFile(File from, File to) throws IOException
  {
    RAS.entry(RASLevel.DEBUG_MAX, from, to);
    if (to.isDirectory())
      to = new File(to, from.getName());
    RobUtil.copyFile(from.getPath(), to.getPath());
    if (from.canExecute())
      to.setExecutable(true, false);
    RAS.exit(RASLevel.DEBUG_MAX);
  }

  /** Copies the content of directory from into directory to (created when missing). */
  public static void CopyDirectory(String from, String to) throws IOException
  {
    RAS.entry(RASLevel.DEBUG_MID, from, to);
    File src = new File(from);
    String[] names = src.list();
    if (names == null)
      throw new IOException(from);
    new File(to).mkdirs();
    for (int i = 0; i < names.length; i++)
    {
      File f = new File(src, names[i]);
      if (f.isDirectory())
        CopyDirectory(f.getPath(), to + File.separator + names[i]);
      else
        copyFile(f, new File(to, names[i]));
    }
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /** Lines of a file, or null when it cannot be read. */
  public static Vector readFileIntoVector(String name)
  {
    Vector v = new Vector();
    try
    {
      BufferedReader r = new BufferedReader(new FileReader(name));
      try
      {
        String line;
        while ((line = r.readLine()) != null)
          v.addElement(line);
      }
      finally
      {
        r.close();
      }
    }
    catch (IOException e)
    {
      RAS.traceText(RASLevel.DEBUG_MAX, "cannot read " + name);
      return null;
    }
    return v;
  }

  /** Whole content of a file, or "" when it cannot be read. */
  public static String readFileToString(String name)
  {
    Vector v = readFileIntoVector(name);
    StringBuffer sb = new StringBuffer();
    if (v != null)
      for (int i = 0; i < v.size(); i++)
        sb.append((String) v.elementAt(i)).append('\n');
    return sb.toString();
  }

  /** Properties of a file, or null when it is absent or unreadable. */
  public static Properties readProperties(String name)
  {
    Properties p = new Properties();
    try
    {
      InputStream in = new FileInputStream(name);
      try
      {
        p.load(in);
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException e)
    {
      RAS.traceText(RASLevel.DEBUG_MID, "cannot read properties " + name);
      return null;
    }
    return p;
  }

  /** Writes the lines; false when the file cannot be written. */
  public static boolean writeFileFromVector(String name, Vector lines)
  {
    try
    {
      PrintWriter w = new PrintWriter(new FileWriter(name));
      for (int i = 0; i < lines.size(); i++)
        w.println(lines.elementAt(i));
      w.close();
      return !w.checkError();
    }
    catch (IOException e)
    {
      RAS.exception(e);
      return false;
    }
  }

  public static void writeStringToFile(File f, String s) throws IOException
  {
    FileWriter w = new FileWriter(f);
    try
    {
      w.write(s);
    }
    finally
    {
      w.close();
    }
  }

  /** Runs chmod with the mode's digits as written, e.g. 755. */
  public static void chMod(String path, int mode)
  {
    int rc;
    try
    {
      rc = new ProcessBuilder(whereIsCmd("chmod"), String.valueOf(mode), path).start().waitFor();
    }
    catch (Exception e)
    {
      RAS.exception(e, path);
      rc = -1;
    }
    if (rc != 0)
      RAS.traceText(RASLevel.DEBUG_MIN, "chmod " + mode + " " + path + " failed: " + rc);
  }

  /** Full path of a command found on PATH (or in /bin, /usr/bin), else the name itself. */
  public static String whereIsCmd(String cmd)
  {
    String path = System.getenv("PATH");
    String dirs = (path == null ? "" : path) + File.pathSeparator + "/bin" + File.pathSeparator + "/usr/bin";
    StringTokenizer st = new StringTokenizer(dirs, File.pathSeparator);
    while (st.hasMoreTokens())
    {
      File f = new File(st.nextToken(), cmd);
      if (f.isFile() && f.canExecute())
        return f.getPath();
    }
    return cmd;
  }

  /** Sets or replaces KEY=value lines of an ini file held in lines; missing keys are appended. */
  public static void applyChangesToIni(Vector lines, Map changes)
  {
    RAS.entry(RASLevel.DEBUG_MID, changes);
    Hashtable left = new Hashtable(changes);
    for (int i = 0; i < lines.size(); i++)
    {
      String line = (String) lines.elementAt(i);
      int e = line.indexOf('=');
      if (line.startsWith("#") || e <= 0)
        continue;
      String key = line.substring(0, e).trim();
      if (left.containsKey(key))
      {
        lines.setElementAt(key + "=" + left.get(key), i);
        left.remove(key);
      }
    }
    for (Iterator it = changes.keySet().iterator(); it.hasNext();)
    {
      Object key = it.next();
      if (left.containsKey(key))
        lines.addElement(key + "=" + left.get(key));
    }
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /**
   * Carries the -Dname=value settings of the main command of the saved script (oldFile) into
   * the new script (newFile); other lines of the new script stay. 0 on success.
   */
  public static int mergeCNPfiles(File oldFile, File newFile, File template, String gskitDir)
  {
    Object[] parms = { oldFile, newFile, template, gskitDir };
    RAS.entry(RASLevel.DEBUG_MID, parms);
    Vector oldLines = readFileIntoVector(oldFile.getPath());
    Vector newLines = readFileIntoVector(newFile.getPath());
    if (oldLines == null || newLines == null)
    {
      RAS.exit(RASLevel.DEBUG_MID, 1);
      return 1;
    }
    Hashtable saved = new Hashtable();
    for (int i = 0; i < oldLines.size(); i++)
    {
      String row = (String) oldLines.elementAt(i);
      if (!isMainCommand(row))
        continue;
      String[] tok = row.trim().split("\\s+");
      for (int j = 0; j < tok.length; j++)
        if (tok[j].startsWith("-D") && tok[j].indexOf('=') > 0)
          saved.put(tok[j].substring(0, tok[j].indexOf('=')), tok[j]);
    }
    for (int i = 0; i < newLines.size(); i++)
    {
      String row = (String) newLines.elementAt(i);
      if (!isMainCommand(row))
        continue;
      String[] tok = row.split(" ", -1);
      StringBuffer sb = new StringBuffer();
      for (int j = 0; j < tok.length; j++)
      {
        String t = tok[j];
        if (t.startsWith("-D") && t.indexOf('=') > 0 && saved.containsKey(t.substring(0, t.indexOf('='))))
          t = (String) saved.get(t.substring(0, t.indexOf('=')));
        sb.append(j > 0 ? " " : "").append(t);
      }
      newLines.setElementAt(sb.toString(), i);
    }
    int rc = writeFileFromVector(newFile.getPath(), newLines) ? 0 : 1;
    RAS.exit(RASLevel.DEBUG_MID, rc);
    return rc;
  }

  /**
   * Writes a script <home>/bin/debugenv.sh that sets env and runs its arguments. A value already
   * in single quotes (as the .config files write them) is kept as it is.
   */
  public static void CreateDebugScript(String home, String[] env) throws IOException
  {
    RAS.entry(RASLevel.DEBUG_MID, home);
    File f = new File(home + "/bin/debugenv.sh");
    f.getParentFile().mkdirs();
    StringBuffer sb = new StringBuffer("#!/bin/sh\n");
    for (int i = 0; env != null && i < env.length; i++)
    {
      int e = env[i].indexOf('=');
      String v = env[i].substring(e + 1);
      if (e > 0)
        sb.append("export ").append(env[i].substring(0, e)).append("=").append(v.length() > 1 && v.startsWith("'")
          && v.endsWith("'") ? v : "'" + v.replace("'", "'\\''") + "'").append("\n");
    }
    sb.append("exec \"$@\"\n");
    writeStringToFile(f, sb.toString());
    chMod(f.getPath(), 755);
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /** Value of an environment variable of this process, or null. */
  public static String envValueGet(String name) throws IOException
  {
    return System.getenv(name);
  }

  /** Sets the key-file and crypto-runtime directories for data encryption when not yet set. */
  public static void enableDE(String home, String arch, Hashtable h)
  {
    RAS.entry(RASLevel.DEBUG_MID, home, arch);
    if (!isDefined((String) h.get("KEYFILE_DIR")))
      h.put("KEYFILE_DIR", home + "/keyfiles");
    if (!isDefined((String) h.get("ICCRTE_DIR")))
      h.put("ICCRTE_DIR", home + "/" + arch + "/gs");
    RAS.exit(RASLevel.DEBUG_MID);
  }

  // ------------------------------------------------------------------ config values

  /**
   * Makes config/.ConfigData/k<pc>env when it does not exist: a copy of the default table
   * config/.ConfigData/.tmp/k<pc>env, else the field separator line alone. An existing table is kept.
   */
  public static void CopyPCEnv(String home, String pc)
  {
    RAS.entry(RASLevel.DEBUG_MID, home, pc);
    String dir = home + "/config/.ConfigData/";
    File tmpl = new File(dir + ".tmp/k" + pc + "env");
    File target = new File(dir + "k" + pc + "env");
    try
    {
      if (tmpl.exists() && !target.exists())
        copyFile(tmpl, target);
      else if (!target.exists())
      {
        target.getParentFile().mkdirs();
        writeStringToFile(target, "FIELDSEP=|\n");
      }
    }
    catch (IOException e)
    {
      RAS.exception(e, "cannot create " + target);
    }
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /** Fills $KEY$ names of a template with the table values (ReadValue) and writes the result. */
  public static void DoEnvSub(String tmpl, String out, DBUtils db) throws IOException
  {
    substitute(tmpl, out, db, false);
  }

  /** As DoEnvSub, with each name resolved by the table itself, which writes passwords encrypted. */
  public static void DoEnvSubEncrypt(String tmpl, String out, DBUtils db) throws IOException
  {
    substitute(tmpl, out, db, true);
  }

  private static void substitute(String tmpl, String out, DBUtils db, boolean encrypt) throws IOException
  {
    Object[] parms = { tmpl, out, new Boolean(encrypt) };
    RAS.entry(RASLevel.DEBUG_MID, parms);
    Vector lines = readFileIntoVector(tmpl);
    if (lines == null)
      throw new IOException(tmpl);
    for (int i = 0; i < lines.size(); i++)
    {
      String line = (String) lines.elementAt(i);
      Matcher m = ENV_TOKEN.matcher(line);
      StringBuffer sb = new StringBuffer();
      while (m.find())
      {
        String val = encrypt ? db.replaceDelimitedString(m.group(), db.getHostDB()) : db.ReadValue(m.group(1));
        m.appendReplacement(sb, Matcher.quoteReplacement(val == null ? "" : val));
      }
      m.appendTail(sb);
      lines.setElementAt(sb.toString(), i);
    }
    if (!writeFileFromVector(out, lines))
      throw new IOException(out);
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /** Writes the values h as the records of record into the table file. */
  public static void writeDB(String file, String record, DBUtils db, Hashtable h)
  {
    RAS.entry(RASLevel.DEBUG_MID, file, record);
    if (!writeFileFromVector(file, db.createKpcenvRecs(record, h)))
      RAS.traceText(RASLevel.DEBUG_MIN, "cannot write " + file);
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /** Removes the KEY=... lines from config/<pc>.config (<cell>_<pc>.config with a cell). */
  public static void RemoveValue(String key, String home, String pc, String a4, String a5, String cell)
      throws IOException
  {
    String file = configFile(home, pc, cell);
    Vector lines = readFileIntoVector(file);
    if (lines == null)
      return;
    for (int i = lines.size() - 1; i >= 0; i--)
    {
      String line = ((String) lines.elementAt(i)).trim();
      if (line.startsWith(key + "=") || line.startsWith("export " + key + "="))
        lines.removeElementAt(i);
    }
    if (!writeFileFromVector(file, lines))
      throw new IOException(file);
  }

  /** Appends KEY='value' to config/<pc>.config (<cell>_<pc>.config with a cell). */
  public static void AppendValue(String key, String val, String home, String pc, String a5, String a6,
                                 String cell, boolean export) throws IOException
  {
    FileWriter w = new FileWriter(configFile(home, pc, cell), true);
    try
    {
      w.write((export ? "export " : "") + key + "='" + val.replace("'", "'\\''") + "'\n");
    }
    finally
    {
      w.close();
    }
  }

  private static String configFile(String home, String pc, String cell)
  {
    return home + "/config/" + (isDefined(cell) ? cell + "_" : "") + pc + ".config";
  }

  // ------------------------------------------------------------------ versions

  /** The first "key = n" of a .ver file as a number; -1 when absent or not a number. */
  public static int GetVersionFromVerFile(String path, String key)
  {
    Vector lines = readFileIntoVector(path);
    for (int i = 0; lines != null && i < lines.size(); i++)
    {
      String line = (String) lines.elementAt(i);
      int e = line.indexOf('=');
      if (e > 0 && line.substring(0, e).trim().equals(key))
      {
        try
        {
          return Integer.parseInt(line.substring(e + 1).trim());
        }
        catch (NumberFormatException ex)
        {
          return -1;
        }
      }
    }
    return -1;
  }

  /** "ver" of registry/<pc><arch>.ver; -1 when not installed. */
  public static int getProductVersion(String home, String arch, String pc)
  {
    return GetVersionFromVerFile(home + "/registry/" + pc + arch + ".ver", "ver");
  }

  /** "ver" of the installed portal server (cq); -1 when not installed. */
  public static int getTEPSVersion(String home, String platformCode)
  {
    String arch = getBinaryArchitecture(home, platformCode, "cq");
    return arch == null ? -1 : getProductVersion(home, arch, "cq");
  }

  /** Architecture the product pc is installed for, or null when it is not installed. */
  public static String getBinaryArchitecture(String home, String platformCode, String pc)
  {
    String arch = new RunTimeChecks(home, platformCode, pc).getBinArch();
    return (arch == null || arch.equals("None")) ? null : arch;
  }

  /** An old SAP agent is an installed sa agent below version 610. */
  public static boolean isOldSapAgent(String home, String platformCode, boolean trace)
  {
    String arch = getBinaryArchitecture(home, platformCode, "sa");
    int ver = arch == null ? -1 : getProductVersion(home, arch, "sa");
    if (trace)
      RAS.traceText(RASLevel.DEBUG_MID, "sa version " + ver);
    return ver > 0 && ver < 610;
  }

  /** "unknown" when pc has no registry/<pc>*.ver in home, else "installed". */
  public static String ProductStatus(String pc, String home) throws IOException
  {
    File[] f = new File(home + "/registry").listFiles();
    if (f == null)
      throw new IOException(home + "/registry");
    for (int i = 0; i < f.length; i++)
      if (f[i].getName().startsWith(pc) && f[i].getName().endsWith(".ver"))
        return "installed";
    return "unknown";
  }

  // ------------------------------------------------------------------ processes

  /** Short name of this host (up to the first dot). */
  public static String GetHostName() throws UnknownHostException
  {
    String name = InetAddress.getLocalHost().getHostName();
    int i = name.indexOf('.');
    return i < 0 ? name : name.substring(0, i);
  }

  /** Runs cmd to its end; its exit code, or -1 when it cannot be run. */
  public static int execCmd(String cmd)
  {
    try
    {
      return ProcessRunner.runProcess(cmd).getResult();
    }
    catch (Exception e)
    {
      RAS.exception(e, cmd);
      return -1;
    }
  }

  /** Runs cmd to its end; its output lines, or null when it cannot be run. */
  public static Vector execCmd1(String cmd)
  {
    try
    {
      String out = ProcessRunner.runProcess(cmd).getStdout().toString();
      Vector v = new Vector();
      StringTokenizer st = new StringTokenizer(out, "\r\n");
      while (st.hasMoreTokens())
        v.addElement(st.nextToken());
      return v;
    }
    catch (Exception e)
    {
      RAS.exception(e, cmd);
      return null;
    }
  }

  /** True while the process pid exists and is not a zombie. */
  public static boolean VerifyPID(String pid) throws IOException
  {
    if (pid == null || !pid.trim().matches("[0-9]+"))
      return false;
    pid = pid.trim();
    if (new File("/proc/self").exists())
    {
      File stat = new File("/proc/" + pid + "/stat");
      if (!stat.exists())
        return false;
      String s = readFileToString(stat.getPath());
      int p = s.lastIndexOf(')');
      return p < 0 || s.length() < p + 3 || s.charAt(p + 2) != 'Z';
    }
    return execCmd("ps -p " + pid) == 0;
  }

  /** Rows of "ps -ef" that contain any of the patterns. */
  public static Vector getMatchingRowsFromPS(String home, Vector patterns, String carch)
  {
    Vector rows = new Vector();
    Vector ps = execCmd1("ps -ef");
    for (int i = 1; ps != null && i < ps.size(); i++)
    {
      String row = (String) ps.elementAt(i);
      for (int j = 0; j < patterns.size(); j++)
      {
        if (row.indexOf((String) patterns.elementAt(j)) >= 0)
        {
          rows.addElement(row);
          break;
        }
      }
    }
    return rows;
  }

  /** Starts cmd in the background; its PID, or null when it cannot be started. */
  public static String GetPID(String cmd, String home, String pc, String[] env)
  {
    Object[] parms = { cmd, home, pc };
    RAS.entry(RASLevel.DEBUG_MID, parms);
    String pid = start(cmd, home, env, "/dev/null");
    RAS.exit(RASLevel.DEBUG_MID, pid);
    return pid;
  }

  /**
   * Starts cmd with its output in <home>/logs/<host>_<pc>_<suffix>.log, where the suffix is a
   * ten-character time index (then "_name" when a name is given), and marks the PID with an empty
   * file <host>_<pc>_<suffix>.pid<PID> beside it. out[0] = PID or "fail", out[1] = suffix.
   */
  public static void LogStarter(String cmd, String home, String host, String pc, String[] env, String[] out,
                                String name)
  {
    Object[] parms = { cmd, home, host, pc, name };
    RAS.entry(RASLevel.DEBUG_MID, parms);
    String suffix = String.format("%010x", new Long(System.currentTimeMillis() / 1000L));
    if (name != null)
      suffix += "_" + name;
    String base = home + "/logs/" + host + "_" + pc + "_" + suffix;
    new File(home + "/logs").mkdirs();
    String pid = start(cmd, home, env, base + ".log");
    out[0] = pid == null ? "fail" : pid;
    out[1] = suffix;
    if (pid != null)
    {
      try
      {
        new File(base + ".pid" + pid).createNewFile();
      }
      catch (IOException e)
      {
        RAS.exception(e);
      }
    }
    RAS.exit(RASLevel.DEBUG_MID, out[0]);
  }

  /**
   * Ends the log of a stopped process: drops its PID mark and, with "delete", the log too.
   */
  public static void LogClose(String keepOrDelete, String home, String host, String pc, String pid)
  {
    Object[] parms = { keepOrDelete, home, host, pc, pid };
    RAS.entry(RASLevel.DEBUG_MID, parms);
    File[] f = new File(home + "/logs").listFiles();
    String prefix = host + "_" + pc + "_";
    for (int i = 0; f != null && i < f.length; i++)
    {
      String n = f[i].getName();
      if (n.startsWith(prefix) && n.endsWith(".pid" + pid))
      {
        f[i].delete();
        if ("delete".equals(keepOrDelete))
          new File(home + "/logs", n.substring(0, n.lastIndexOf(".pid")) + ".log").delete();
      }
    }
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /**
   * Starts cmd through the shell with its output appended to log and answers its PID; null when
   * the shell cannot start or the command cannot be run (exit 126/127 at once).
   */
  private static String start(String cmd, String home, String[] env, String log)
  {
    try
    {
      ProcessBuilder pb = new ProcessBuilder(new String[] { "/bin/sh", "-c",
          "echo $$; exec " + cmd + " >>'" + log + "' 2>&1 </dev/null" });
      if (home != null && new File(home).isDirectory())
        pb.directory(new File(home));
      for (int i = 0; env != null && i < env.length; i++)
      {
        int e = env[i].indexOf('=');
        if (e > 0)
          pb.environment().put(env[i].substring(0, e), env[i].substring(e + 1));
      }
      pb.redirectErrorStream(true);
      Process p = pb.start();
      p.getOutputStream().close();
      BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String pid;
      try
      {
        pid = r.readLine();
      }
      finally
      {
        r.close();
      }
      if (pid == null)
        return null;
      if (p.waitFor(300, TimeUnit.MILLISECONDS) && (p.exitValue() == 126 || p.exitValue() == 127))
        return null;
      return pid.trim();
    }
    catch (Exception e)
    {
      RAS.exception(e, cmd);
      return null;
    }
  }
}
