package OblaLia;

import Exceptions.ITMException;
import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import utilities.RobUtil;
import utilities.Unzip;

/**
 * The install side of the product registry: installs package archives ("<pc><arch>.jar") of a
 * media folder (prodPath) into an install home, keeps the home's current .ver files
 * (curVerFiles) beside the media's new ones (newVerFiles), and checks levels and prerequisites.
 * Package entries are named as the media side hands them out: "<pkg>.jar|<comp or ALL>|".
 */
public class CandleInstall extends ProductDB
{
   /** Set by the installer screens; installProdGUI then shows a progress dialog. */
   public static boolean UsingGUI = false;
   /** Install kinds that change which support packages are offered (see CandleSupports). */
   public static boolean MQInstall = false;
   public static boolean MsgEditInstall = false;
   public static boolean CASPInstall = false;
   /** Name of the installed "cq" package archive an install replaced, "" when none. */
   public static String savedExistingCQLIJarFile = "";

   protected String candlehome;
   protected String prodPath;
   protected String cArch;
   protected boolean config;
   protected boolean isRoma;
   private Hashtable curVerFiles = new Hashtable();
   private Hashtable newVerFiles;
   private Vector pkgsInstalled = new Vector(20, 10);
   private Vector replacePkgs = new Vector(10, 10);

   public CandleInstall(String candlehome, String prodPath, String cArch, Hashtable newVerFiles,
                        boolean config, boolean isRoma)
   {
      super(candlehome);
      RAS.entry(RASLevel.DEBUG_MID, candlehome, prodPath);
      this.candlehome = candlehome;
      this.prodPath = prodPath;
      this.cArch = cArch;
      this.newVerFiles = (newVerFiles == null) ? new Hashtable() : newVerFiles;
      this.config = config;
      this.isRoma = isRoma;
      RAS.exit(RASLevel.DEBUG_MID);
   }

   /** Sorts an array of Strings in place. */
   public static void sortStringArray(String[] a)
   {
      Arrays.sort(a);
   }

   /**
    * Makes the home's registry ready (created when missing; the media's tables are copied in when
    * the home lacks them) and loads its .ver files as the current ones. regPath is the media
    * registry; its .ver files are loaded as the new ones when none were given. quiet keeps the
    * console silent. False when the registry cannot be read or written or has no tables.
    */
   public boolean initCandleHome(String regPath, boolean quiet)
   {
      RAS.entry(RASLevel.DEBUG_MID, regPath, new Boolean(quiet));
      File reg = getRegDir();
      reg.mkdirs();
      for (int i = 0; (regPath != null) && (i < 2); i++)
      {
         String tbl = (i == 0) ? PROD_TBL : ARCH_TBL;
         File from = new File(regPath, tbl);
         if (!new File(reg, tbl).exists() && from.isFile())
         {
            try
            {
               RobUtil.copyFile(from.getPath(), new File(reg, tbl).getPath());
            }
            catch (IOException e)
            {
               RAS.exception(e);
            }
         }
      }
      if (!canReadReg() || !reg.canWrite())
      {
         if (!quiet)
            System.out.println(Messages.getString("KCIIN2328E"));
         RAS.exit(RASLevel.DEBUG_MID, false);
         return false;
      }
      if (!areTblsAccessible())
      {
         if (!quiet)
            System.out.println(Messages.getString("KCIIN2327E"));
         RAS.exit(RASLevel.DEBUG_MID, false);
         return false;
      }
      buildProdTbl(new Hashtable());
      curVerFiles = loadVerFiles(getRegPath(), getVerFileNames());
      if (newVerFiles.isEmpty() && (regPath != null) && !new File(regPath).equals(reg))
         newVerFiles = loadVerFiles(regPath, getVerFileNames(regPath));
      RAS.exit(RASLevel.DEBUG_MID, true);
      return true;
   }

   /** The packages installed by this object, in install order. */
   public Vector getPkgsInstalled()
   {
      return pkgsInstalled;
   }

   public Hashtable getCurVerFiles()
   {
      return curVerFiles;
   }

   public void setCurVerFiles(Hashtable verFiles)
   {
      curVerFiles = verFiles;
   }

   /** Packages that unSetRoot found installed but not writable by the user. */
   public Vector getReplacePkgs()
   {
      return replacePkgs;
   }

   /** "<pkg>" of a package entry "<pkg>.jar|ALL|" (or "<pkg>|ALL|"). */
   private static String keyOf(String name)
   {
      int dot = name.indexOf('.');
      int bar = name.indexOf('|');
      int end = (dot > 0) ? dot : ((bar > 0) ? bar : name.length());
      return name.substring(0, end);
   }

   /** The .ver lines of a package: the media's, or those of the home when only it has them. */
   private Vector verOf(String key)
   {
      Vector v = (Vector)newVerFiles.get(key);
      return (v != null) ? v : (Vector)curVerFiles.get(key);
   }

   /** Comparable level of .ver lines: the VRMF digits, or ver and rel; -1 when neither is there. */
   private long levelOf(Vector lines)
   {
      String vrmf = getStrgFromVerFile(lines, "VRMF");
      if ((vrmf.length() >= 8) && (strToLong(vrmf.substring(0, 8)) >= 0))
         return strToLong(vrmf.substring(0, 8));
      int ver = getIntFromVerFile(lines, "ver");
      int rel = getIntFromVerFile(lines, "rel");
      if ((ver < 0) || (rel < 0))
         return -1;
      // ver 623 rel 1 compares as VRMF 06230100
      return ver * 10000L + rel * 100L;
   }

   /** "desc @ OS description" of a package key "<pc><arch>". */
   private String descOf(String key)
   {
      if (key.length() < 3)
         return key;
      return getProdDescFromPC(key.substring(0, 2)) + " @ " + getOSDescFromOS(key.substring(2));
   }

   /**
    * Level of a package against the installed one: 0 not installed, 2 newer than the installed
    * one, 3 older than the installed one, 4 installed at the same level.
    */
   public int checkLevel(String name, boolean quiet) throws ITMException
   {
      RAS.entry(RASLevel.DEBUG_MID, name, new Boolean(quiet));
      String key = keyOf(name);
      Vector newV = (Vector)newVerFiles.get(key);
      if ((newV == null) || (levelOf(newV) < 0))
      {
         RAS.exit(RASLevel.DEBUG_MID, "no level");
         throw new ITMException(null, "KCIIN2332E", new Object[] { key }, 1);
      }
      Vector curV = (Vector)curVerFiles.get(key);
      int rc;
      if ((curV == null) || (levelOf(curV) < 0))
         rc = 0;
      else if (levelOf(newV) > levelOf(curV))
         rc = 2;
      else if (levelOf(newV) < levelOf(curV))
         rc = 3;
      else
         rc = 4;
      RAS.exit(RASLevel.DEBUG_MID, rc);
      return rc;
   }

   /** The prerequisite package keys of .ver lines ("preReq = <pkg>|<level>|<arch>|"), but "none". */
   private Vector preReqsOf(Vector lines)
   {
      Vector v = new Vector(6, 4);
      Vector all = getLVectorFromVerFile(lines, "preReq");
      for (int i = 0; i < all.size(); i++)
      {
         String p = (String)all.elementAt(i);
         if (!p.equalsIgnoreCase("none") && (p.length() > 0))
            v.addElement(p);
      }
      return v;
   }

   /**
    * Prerequisite lines of a package not met by the home: "<desc @ OS> needs level <l>" for an
    * installed one below the level asked, "<desc @ OS>" for a missing one; a single line starting
    * with "Error" when the package itself is unknown.
    */
   public Vector checkPreReqLevels(String name, String regPath)
   {
      RAS.entry(RASLevel.DEBUG_MID, name, regPath);
      Vector errs = new Vector(6, 4);
      Vector lines = verOf(keyOf(name));
      if (lines == null)
      {
         errs.addElement("Error - " + MessageFormat.format(Messages.getString("KCIIN2332E"), new Object[] { keyOf(name) }));
         RAS.exit(RASLevel.DEBUG_MID, errs);
         return errs;
      }
      Vector pre = preReqsOf(lines);
      for (int i = 0; i < pre.size(); i++)
      {
         StringTokenizer st = new StringTokenizer((String)pre.elementAt(i), "|");
         String pkey = st.hasMoreTokens() ? st.nextToken().trim() : "";
         String lvl = st.hasMoreTokens() ? st.nextToken().trim() : "";
         if ((pkey.length() == 0) || pkey.equals(keyOf(name)))
            continue;
         Vector cur = (Vector)curVerFiles.get(pkey);
         String line = null;
         if ((cur == null) && !installedHere(pkey))
            line = descOf(pkey);
         else if ((cur != null) && (strToLong(lvl) > 0))
         {
            // "0620" asks for at least 06.20 of the installed VRMF
            String have = String.valueOf(levelOf(cur) + 100000000L).substring(1);
            if (have.substring(0, Math.min(lvl.length(), 8)).compareTo(lvl) < 0)
               line = descOf(pkey) + " needs level " + lvl;
         }
         if ((line != null) && !errs.contains(line))
            errs.addElement(line);
      }
      RAS.exit(RASLevel.DEBUG_MID, errs);
      return errs;
   }

   /** True when a package with this key was installed by this object. */
   private boolean installedHere(String key)
   {
      for (int i = 0; i < pkgsInstalled.size(); i++)
         if (keyOf((String)pkgsInstalled.elementAt(i)).equals(key))
            return true;
      return false;
   }

   /** Media packages that a media package asks for, not installed in the home yet (keys). */
   private Vector neededPreReqKeys()
   {
      Vector keys = new Vector(10, 10);
      for (Enumeration e = newVerFiles.keys(); e.hasMoreElements();)
      {
         Vector pre = preReqsOf((Vector)newVerFiles.get(e.nextElement()));
         for (int i = 0; i < pre.size(); i++)
         {
            String p = (String)pre.elementAt(i);
            String pkey = (p.indexOf('|') > 0) ? p.substring(0, p.indexOf('|')).trim() : p.trim();
            if (newVerFiles.containsKey(pkey) && !curVerFiles.containsKey(pkey) && !keys.contains(pkey))
               keys.addElement(pkey);
         }
      }
      sortStringVector(keys);
      return keys;
   }

   /** "desc @ OS description" of each prerequisite on the media that the home still lacks. */
   public Vector listNeedPreReqs()
   {
      RAS.entry(RASLevel.DEBUG_MID);
      Vector keys = neededPreReqKeys();
      Vector v = new Vector(keys.size() + 1);
      for (int i = 0; i < keys.size(); i++)
         v.addElement(descOf((String)keys.elementAt(i)));
      RAS.exit(RASLevel.DEBUG_MID, v);
      return v;
   }

   /** Installs the prerequisites listNeedPreReqs names; 0, or the number that failed. */
   public int installPreReqs(String regPath)
   {
      RAS.entry(RASLevel.DEBUG_MID, regPath);
      Vector keys = neededPreReqKeys();
      int failed = 0;
      for (int i = 0; i < keys.size(); i++)
      {
         String key = (String)keys.elementAt(i);
         String pkg = new File(prodPath, key + ".jar").isFile() ? key + ".jar" : key + ".j00";
         if (!installProd(pkg + "|ALL|", regPath))
            failed++;
      }
      RAS.exit(RASLevel.DEBUG_MID, failed);
      return failed;
   }

   /**
    * For a user other than root: notes each package of pkgs already installed with a .ver file the
    * user cannot write (an install as root); they are listed by getReplacePkgs. Returns their
    * number, 0 when all can be replaced.
    */
   public int unSetRoot(String user, Vector pkgs, boolean quiet)
   {
      RAS.entry(RASLevel.DEBUG_MID, user, pkgs);
      replacePkgs.removeAllElements();
      for (int i = 0; i < pkgs.size(); i++)
      {
         String key = keyOf((String)pkgs.elementAt(i));
         File f = new File(getRegDir(), key + ".ver");
         if (f.exists() && !f.canWrite() && !replacePkgs.contains(key))
         {
            replacePkgs.addElement(key);
            if (!quiet)
               System.out.println(MessageFormat.format(Messages.getString("KCIIN2333W"), new Object[] { descOf(key), user }));
         }
      }
      RAS.exit(RASLevel.DEBUG_MID, replacePkgs.size());
      return replacePkgs.size();
   }

   /**
    * The support-package descriptions (as cp lists them, e.g. "TMS <desc> V06.23.00.00") of the
    * products of pkgs that the media also carries for the monitoring server.
    */
   public Vector getTemsSupportsToInstall(CandleProducts cp, Vector pkgs)
   {
      RAS.entry(RASLevel.DEBUG_MID, pkgs);
      Vector names = new Vector(10, 10);
      for (int i = 0; i < pkgs.size(); i++)
      {
         String key = keyOf((String)pkgs.elementAt(i));
         if (key.length() < 2)
            continue;
         for (int j = 0; j < otherOS.length; j++)
         {
            if (otherOS[j].equals("mvs"))
               continue;
            String cand = key.substring(0, 2) + otherOS[j];
            if (!cand.equals(key) && !names.contains(cand + ".jar"))
               names.addElement(cand + ".jar");
         }
      }
      Vector descs = cp.getProdDesc(names);
      RAS.exit(RASLevel.DEBUG_MID, descs);
      return descs;
   }

   /**
    * Unpacks the package archive of name ("<pkg>.jar|ALL|") from the media into the home and
    * records its .ver file in the home's registry (from the archive, the media registry regPath,
    * or the media's .ver table). False when the archive cannot be read.
    */
   public boolean installProd(String name, String regPath)
   {
      return install(name, regPath, null);
   }

   /** installProd with a progress dialog when the installer screens are in use. */
   public boolean installProdGUI(String name, String regPath)
   {
      JProgressDialog2 pd = null;
      if (UsingGUI && !java.awt.GraphicsEnvironment.isHeadless())
      {
         pd = new JProgressDialog2(JFrame1.CIC, "");
         pd.setTitle(keyOf(name));
         pd.SetLabels(null, null, prodPath, name.substring(0, Math.max(0, name.indexOf('|'))));
         pd.setVisible(true);
      }
      boolean ok = install(name, regPath, pd);
      if (pd != null)
         pd.dispose();
      return ok;
   }

   private boolean install(String name, String regPath, JProgressDialog2 pd)
   {
      RAS.entry(RASLevel.DEBUG_MID, name, regPath);
      String key = keyOf(name);
      String file = (name.indexOf('|') > 0) ? name.substring(0, name.indexOf('|')) : name;
      if (file.indexOf('.') < 0)
         file = file + ".jar";
      File archive = new File(prodPath, file);
      long total = Math.max(1, archive.length());
      long done = 0;
      try
      {
         ZipInputStream zin = new ZipInputStream(new FileInputStream(archive));
         try
         {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null)
            {
               File out = new File(candlehome, entry.getName());
               if (!Unzip.isBelow(new File(candlehome), out))
                  continue;
               if (entry.isDirectory())
               {
                  out.mkdirs();
                  continue;
               }
               RobUtil.copyStream(zin, out);
               done += Math.max(0, entry.getCompressedSize());
               if (pd != null)
               {
                  pd.SetLabels(null, null, null, entry.getName());
                  pd.setPercent((int)Math.min(100, done * 100 / total));
               }
            }
         }
         finally
         {
            zin.close();
         }
         File ver = new File(getRegDir(), key + ".ver");
         File mediaVer = new File((regPath == null) ? prodPath : regPath, key + ".ver");
         if (!ver.exists() && mediaVer.isFile() && !mediaVer.getCanonicalFile().equals(ver.getCanonicalFile()))
            RobUtil.copyFile(mediaVer.getPath(), ver.getPath());
         else if (!ver.exists() && newVerFiles.containsKey(key))
            MoreCSI.createBigKFile(ver.getPath(), (Vector)newVerFiles.get(key));
      }
      catch (Exception e)
      {
         RAS.exception(e);
         RAS.exit(RASLevel.DEBUG_MID, false);
         return false;
      }
      if (key.startsWith("cq") && curVerFiles.containsKey(key))
         savedExistingCQLIJarFile = file;
      Vector lines = MoreCSI.getBigKFile(new File(getRegDir(), key + ".ver").getPath());
      if (lines != null)
         curVerFiles.put(key, lines);
      if (!pkgsInstalled.contains(name))
         pkgsInstalled.addElement(name);
      RAS.logText("KCIRAS0152", new Object[] { file, candlehome });
      RAS.exit(RASLevel.DEBUG_MID, true);
      return true;
   }

   /** Copies the files of dir (not its subfolders) into to; files already there are kept. */
   private void copyNew(File dir, File to)
   {
      File[] list = dir.listFiles();
      for (int i = 0; (list != null) && (i < list.length); i++)
      {
         File dest = new File(to, list[i].getName());
         if (list[i].isFile() && !dest.exists())
         {
            try
            {
               RobUtil.copyFile(list[i].getPath(), dest.getPath());
            }
            catch (IOException e)
            {
               RAS.exception(e);
            }
         }
      }
   }

   /** The configuration templates a product ships in <home>/<arch>/<pc>/config go to <home>/config. */
   private void copyConfigFiles(String ba, String pc)
   {
      RAS.entry(RASLevel.DEBUG_MID, ba, pc);
      copyNew(new File(candlehome, ba + File.separator + pc + File.separator + "config"), new File(candlehome, "config"));
      RAS.exit(RASLevel.DEBUG_MID);
   }

   public void copyMQSIFiles(String ba)
   {
      copyConfigFiles(ba, "qi");
   }

   public void copyWEFiles(String ba)
   {
      copyConfigFiles(ba, "we");
   }

   public void copyD4Files(String ba)
   {
      copyConfigFiles(ba, "d4");
   }

   /** The secure-messaging templates of product pc (<home>/<pc>/config) go to <home>/config. */
   public void copyMQSecureFiles(String pc)
   {
      RAS.entry(RASLevel.DEBUG_MID, pc);
      copyNew(new File(candlehome, pc + File.separator + "config"), new File(candlehome, "config"));
      RAS.exit(RASLevel.DEBUG_MID);
   }

   /** The spec files the packages left in <home>/tables/spec go to <home>/config. */
   public void copySpecFiles()
   {
      RAS.entry(RASLevel.DEBUG_MID);
      copyNew(new File(candlehome, "tables" + File.separator + "spec"), new File(candlehome, "config"));
      RAS.exit(RASLevel.DEBUG_MID);
   }

   /** History files "*.his" a package left in <home>/config are kept as "*.his.old". */
   public void renameHisFiles()
   {
      RAS.entry(RASLevel.DEBUG_MID);
      File[] list = new File(candlehome, "config").listFiles();
      for (int i = 0; (list != null) && (i < list.length); i++)
         if (list[i].getName().endsWith(".his"))
            list[i].renameTo(new File(list[i].getPath() + ".old"));
      RAS.exit(RASLevel.DEBUG_MID);
   }

   /**
    * Runs the post-install script a product ships (<home>/<ba>/<pc>/bin/postinstall.sh, or .bat
    * off UNIX) with home, bin and lib arch; its exit code, 0 when there is none.
    */
   public int runPostInstallScript(String home, String ba, String pc, String la, String desc)
   {
      RAS.entry(RASLevel.DEBUG_MID, pc, desc);
      String sep = File.separator;
      File script = new File(home + sep + ba + sep + pc + sep + "bin" + sep + (isUNIX() ? "postinstall.sh" : "postinstall.bat"));
      int rc = 0;
      if (script.isFile())
      {
         Object[] args = { desc };
         System.out.println(MessageFormat.format(Messages.getString("KCIIN2334I"), args));
         rc = execCmd((isUNIX() ? "sh " : "cmd /c ") + script.getPath() + " " + home + " " + ba + " " + la);
      }
      RAS.exit(RASLevel.DEBUG_MID, rc);
      return rc;
   }

   /** chmod -R with a mode written in decimal digits (755 for rwxr-xr-x); 0 when done or off UNIX. */
   public int chMod(String path, int code)
   {
      RAS.entry(RASLevel.DEBUG_MID, path, new Integer(code));
      int rc = isUNIX() ? execCmd("chmod -R " + code + " " + path) : 0;
      RAS.exit(RASLevel.DEBUG_MID, rc);
      return rc;
   }

   /** Asks a yes/no question on the console; "y" or "n", the default on an empty answer. */
   public String askYesNo(String question, String def)
   {
      while (true)
      {
         System.out.print(question + " [y/n; " + def + "]: ");
         String a = RobUtil.readString();
         if (a == null)
            return def;
         a = a.trim().toLowerCase();
         if (a.length() == 0)
            return def;
         if (a.startsWith("y"))
            return "y";
         if (a.startsWith("n"))
            return "n";
      }
   }

   /** Numbered console list; the chosen entry's number, or -1 for none. */
   private int pick(String lineSeparator, String[] items)
   {
      for (int i = 0; i < items.length; i++)
         System.out.print(" " + (i + 1) + ") " + items[i] + lineSeparator);
      String a = RobUtil.readString();
      int n = (a == null) ? -1 : strToInt(a);
      return ((n >= 1) && (n <= items.length)) ? n - 1 : -1;
   }

   /**
    * Lets the user pick an operating system from osDescs on the console (sorted when sort is set);
    * the description, or "" when none was picked. showNone adds no entry but is kept for callers.
    */
   public String selectOSDescFromList(Runtime r, String lineSeparator, Vector osDescs, boolean sort, boolean showNone)
   {
      String[] items = new String[osDescs.size()];
      osDescs.copyInto(items);
      if (sort)
         sortStringArray(items);
      System.out.print(lineSeparator + Messages.getString("KCIIN2335I") + lineSeparator);
      int n = pick(lineSeparator, items);
      return (n < 0) ? "" : items[n];
   }

   /**
    * Lets the user pick products (numbers separated by blanks or commas, or "all") from the list;
    * the descriptions picked, empty when none.
    */
   public Vector selectProdDescFromList(Runtime r, String lineSeparator, Vector prodDescs, String mode)
   {
      String[] items = new String[prodDescs.size()];
      prodDescs.copyInto(items);
      sortStringArray(items);
      Object[] args = { mode };
      System.out.print(lineSeparator + MessageFormat.format(Messages.getString("KCIIN2336I"), args) + lineSeparator);
      for (int i = 0; i < items.length; i++)
         System.out.print(" " + (i + 1) + ") " + items[i] + lineSeparator);
      Vector sel = new Vector(items.length + 1);
      String a = RobUtil.readString();
      if (a == null)
         return sel;
      if (a.trim().equalsIgnoreCase("all"))
         return new Vector(Arrays.asList(items));
      StringTokenizer st = new StringTokenizer(a, " ,");
      while (st.hasMoreTokens())
      {
         int n = strToInt(st.nextToken());
         if ((n >= 1) && (n <= items.length) && !sel.contains(items[n - 1]))
            sel.addElement(items[n - 1]);
      }
      return sel;
   }
}
