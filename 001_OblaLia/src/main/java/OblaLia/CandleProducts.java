package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Graphics;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.RobUtil;
import utilities.Unzip;

/**
 * The product media side: the package archives "<pc><os>.jar" (also .j00, .jNN, .zip) of a media
 * folder and their .ver files, kept in the registry of a scratch home (getCHPath(), that is
 * <home>/tmp/media, with the home's description tables): copied from the media's own "registry"
 * folder when it has one (hasRegDir), otherwise unpacked from the archives. A .ver file with a "fix"
 * line is a fix pack; a package whose OS part is one of otherOS (tms, tps, ...) is a
 * "Candle on demand" (support/data) package: whatAmI answers prodPkg, CODPkg, prodFix or CODFix.
 */
public class CandleProducts extends ProductDB
{
   /** Set by the installer screens: progress dialogs are shown while .ver files are unpacked. */
   public static boolean UsingGUI = false;

   /** true = install from media, false = configure (support packages already in the home). */
   protected boolean isInst = true;
   /** true when the .ver files are read from a registry folder, none unpacked. */
   protected boolean hasRegDir;
   /** Packages chosen through getPkgNameToInstall. */
   public Vector pkgsToInstall = new Vector(20, 10);

   private String candlehome;
   private String prodDir;
   private String chPath;
   private File pkgLoc;
   private Vector pkgNames = new Vector(50, 10);
   private Vector otherPkgNames = new Vector(20, 10);
   private Vector verFileNames = new Vector(50, 10);
   private Vector pkgsForThisOS = new Vector(50, 10);
   private Hashtable allVerFiles = new Hashtable();
   private Hashtable everyVerFile = new Hashtable();

   /** Products of the media folder dir, to be installed into home. */
   public CandleProducts(String home, String dir)
   {
      super(mediaHome(home, dir));
      RAS.entry(RASLevel.DEBUG_MID, home, dir);
      candlehome = home;
      prodDir = dir;
      pkgLoc = new File(dir);
      hasRegDir = new File(dir, "registry").isDirectory();
      chPath = scratch(home);
      RAS.exit(RASLevel.DEBUG_MID);
   }

   /** The products installed in home (configure and clone). */
   public CandleProducts(String home)
   {
      super(home);
      candlehome = home;
      prodDir = home;
      pkgLoc = new File(home);
      hasRegDir = true;
      chPath = home;
   }

   private static String scratch(String home)
   {
      return home + File.separator + "tmp" + File.separator + "media";
   }

   /**
    * The scratch home whose registry holds the media's .ver files: emptied of earlier .ver files,
    * given the home's tables, and the .ver files and tables of the media's own registry folder
    * when it has one.
    */
   private static String mediaHome(String home, String dir)
   {
      String s = scratch(home);
      File reg = new File(s, "registry");
      reg.mkdirs();
      File[] old = reg.listFiles();
      for (int i = 0; (old != null) && (i < old.length); i++)
         if (old[i].getName().endsWith(".ver"))
            old[i].delete();
      String[] tbls = { PROD_TBL, ARCH_TBL };
      for (int i = 0; i < tbls.length; i++)
         copy(new File(home + File.separator + "registry", tbls[i]), reg);
      File[] media = new File(dir, "registry").listFiles();
      for (int i = 0; (media != null) && (i < media.length); i++)
         if (media[i].getName().endsWith(".ver") || media[i].getName().endsWith(".tbl"))
            copy(media[i], reg);
      return s;
   }

   private static void copy(File f, File toDir)
   {
      try
      {
         if (f.isFile())
            RobUtil.copyFile(f.getPath(), new File(toDir, f.getName()).getPath());
      }
      catch (IOException e)
      {
         RAS.exception(e);
      }
   }

   /** 0 other, 1 single media (only data/support packages), 2 double media (see CandleSupports). */
   public static int CD_type(Hashtable verFiles)
   {
      return CandleSupports.CD_type(verFiles);
   }

   // ------------------------------------------------------------------ names and kinds

   /** A package archive name: .jar, .zip, .j00... */
   public boolean isJar(String name)
   {
      return name.endsWith(".jar") || name.endsWith(".zip") || name.matches(".*\\.j\\d\\d");
   }

   /** OS part of a package or .ver name "<pc><os>[.ext]". */
   private static String osPart(String name)
   {
      int dot = name.indexOf('.');
      String key = (dot > 0) ? name.substring(0, dot) : name;
      return (key.length() > 2) ? key.substring(2) : "";
   }

   private static boolean isOtherOS(String os)
   {
      for (int i = 0; i < otherOS.length; i++)
         if (otherOS[i].equals(os))
            return true;
      return false;
   }

   /** prodPkg, CODPkg (support or data package), prodFix, CODFix, or "" when lines are no package. */
   public String whatAmI(String name, Vector lines)
   {
      if ((lines == null) || (getStrgFromVerFile(lines, "prodPkg").length() < 3))
         return "";
      boolean cod = isOtherOS(osPart(name)) || osPart(name).equals("unix") || osPart(name).equals("winnt")
                    || osPart(name).equals("os400");
      if (getStrgFromVerFile(lines, "fix").length() > 0)
         return cod ? "CODFix" : "prodFix";
      return cod ? "CODPkg" : "prodPkg";
   }

   /** "suppPkg" for an application-support package (OS part tms, tps, tpd, tpw or tpa), else "". */
   public String whatAmI2(String name, Vector lines)
   {
      return (amITemsSupport(name) && (whatAmI(name, lines).length() > 0)) ? "suppPkg" : "";
   }

   /** true for a support package or .ver name ("abtms", "abtps.jar"...). */
   public boolean amITemsSupport(String name)
   {
      return osPart(name).matches("tms|tps|tpd|tpw|tpa");
   }

   /**
    * true for a package of a UNIX OS: not a support/data package, and its OS type is known and none
    * of Windows, z/OS, i5/OS.
    */
   public boolean isUNIXPkg(String name)
   {
      String t = getOSType(osPart(name));
      return !isOtherOS(osPart(name)) && !t.equalsIgnoreCase("None") && !t.equalsIgnoreCase("WINNT") && !t.equalsIgnoreCase("MVS")
             && !t.equalsIgnoreCase("OS400");
   }

   // ------------------------------------------------------------------ plain members

   public String getCHPath()
   {
      return chPath;
   }

   public String getCHDir()
   {
      return candlehome;
   }

   public String getProdDir()
   {
      return prodDir;
   }

   public void setProdDir(String dir)
   {
      prodDir = dir;
   }

   public void setPkgLoc(String dir)
   {
      pkgLoc = new File(dir);
   }

   public void setPkgNames(Vector names)
   {
      pkgNames = (Vector)names.clone();
   }

   public void setOtherPkgNames(Vector names)
   {
      otherPkgNames = (Vector)names.clone();
   }

   public void setVerFileNames(Vector names)
   {
      verFileNames = (Vector)names.clone();
   }

   public void setAllVerFiles(Hashtable verFiles)
   {
      allVerFiles = (Hashtable)verFiles.clone();
   }

   public void setEveryVerFile(Hashtable verFiles)
   {
      everyVerFile = (Hashtable)verFiles.clone();
   }

   /** Every .ver file read (name without ".ver" : lines); a copy. */
   public Hashtable getProdInfo()
   {
      return (Hashtable)everyVerFile.clone();
   }

   /** The .ver files of the installable packages; a copy. */
   public Hashtable getVerFiles()
   {
      return (Hashtable)allVerFiles.clone();
   }

   public String returnOSFromDesc(String desc)
   {
      return getOSFromDesc(desc);
   }

   public boolean isProdDirAccessible()
   {
      return pkgLoc.isDirectory() && pkgLoc.canRead();
   }

   /** Readable package archives in the package folder, sorted. */
   public Vector getPkgNames()
   {
      Vector v = new Vector(50, 10);
      String[] list = pkgLoc.list();
      for (int i = 0; (list != null) && (i < list.length); i++)
         if (isJar(list[i]) && new File(pkgLoc, list[i]).isFile() && new File(pkgLoc, list[i]).canRead())
            v.addElement(list[i]);
      sortStringVector(v);
      return v;
   }

   // ------------------------------------------------------------------ media scan

   public boolean arePkgsAvail()
   {
      return arePkgsAvail(false);
   }

   /**
    * Reads the packages: those of the media folder, or with installed set the products the home's
    * registry lists (as "<name>.jar"). Unpacks the .ver files when there is no registry folder,
    * loads them and keeps the product packages (prodPkg, CODPkg). False when nothing is found.
    */
   public boolean arePkgsAvail(boolean installed)
   {
      RAS.entry(RASLevel.DEBUG_MID, new Boolean(installed));
      if (!isProdDirAccessible() || !canReadReg() || !areTblsAccessible())
      {
         RAS.exit(RASLevel.DEBUG_MID, false);
         return false;
      }
      Vector names = new Vector(50, 10);
      if (installed)
      {
         Vector v = getVerFileNames(getRegPath());
         for (int i = 0; i < v.size(); i++)
            names.addElement(((String)v.elementAt(i)).replaceFirst("\\.ver$", ".jar"));
      }
      else
         names = getPkgNames();
      if (names.isEmpty())
      {
         RAS.exit(RASLevel.DEBUG_MID, false);
         return false;
      }
      if (!hasRegDir && !unzipVerFiles(names))
      {
         RAS.exit(RASLevel.DEBUG_MID, false);
         return false;
      }
      Vector vNames = getVerFileNames(getRegPath());
      everyVerFile = loadVerFiles(getRegPath(), vNames);
      if (everyVerFile.isEmpty() || !buildProdTbl(everyVerFile))
      {
         RAS.exit(RASLevel.DEBUG_MID, false);
         return false;
      }
      pkgNames = new Vector(50, 10);
      otherPkgNames = new Vector(20, 10);
      verFileNames = new Vector(50, 10);
      for (int i = 0; i < names.size(); i++)
      {
         String name = (String)names.elementAt(i);
         String key = name.substring(0, name.lastIndexOf('.'));
         String what = whatAmI(key, (Vector)everyVerFile.get(key));
         if (what.equals("prodPkg") || what.equals("CODPkg"))
         {
            pkgNames.addElement(name);
            if (what.equals("CODPkg"))
               otherPkgNames.addElement(name);
            if (!verFileNames.contains(key + ".ver"))
               verFileNames.addElement(key + ".ver");
         }
      }
      allVerFiles = loadVerFiles(getRegPath(), verFileNames);
      boolean ok = !pkgNames.isEmpty() && !allVerFiles.isEmpty();
      RAS.exit(RASLevel.DEBUG_MID, ok);
      return ok;
   }

   /** Unpacks the .ver entries of the archives (not cihome.jar) into getCHPath(). */
   private boolean unzipVerFiles(Vector names)
   {
      JProgressDialog2 pd = null;
      if (UsingGUI)
      {
         pd = new JProgressDialog2(JFrame1.CIC, "");
         pd.setVisible(true);
         Graphics g = pd.getGraphics();
         if (g != null)
            pd.paint(g);
         pd.setTitle(Messages.getString("LKCIIN0225"));
         pd.SetLabels(null, null, prodDir, null);
      }
      boolean ok = true;
      for (int i = 0; ok && (i < names.size()); i++)
      {
         String name = (String)names.elementAt(i);
         if (name.equals("cihome.jar") || !isJar(name))
            continue;
         if (pd != null)
            pd.SetLabels(null, null, null, name);
         ok = Unzip.unzipVer(prodDir + File.separator + name, getCHPath());
         if (pd != null)
            pd.setPercent((i + 1) * 100 / names.size());
      }
      if (pd != null)
         pd.dispose();
      return ok;
   }

   // ------------------------------------------------------------------ operating systems

   public Vector getAvailOS(Hashtable verFiles)
   {
      return getAvailOS(verFiles, false);
   }

   /**
    * OS codes the packages run on: each runArch of their .ver files ("ax" packages only with hdn),
    * and for "open" or "all" every OS of the arch table of the same type at a higher level.
    */
   public Vector getAvailOS(Hashtable verFiles, boolean hdn)
   {
      Vector os = new Vector(20, 10);
      Vector arch = getArchTbl();
      for (int i = 0; i < verFileNames.size(); i++)
      {
         String key = ((String)verFileNames.elementAt(i)).replaceFirst("\\.ver$", "");
         Vector lines = (Vector)verFiles.get(key);
         if ((lines == null) || (key.startsWith("ax") && !hdn))
            continue;
         if (isInst && !pkgNames.contains(key + ".jar") && !pkgNames.contains(key + ".j00") && !pkgNames.contains(key + ".zip"))
            continue;
         Vector runArchs = getVectorFromVerFile(lines, "runArch");
         for (int j = 0; j < runArchs.size(); j++)
         {
            String ra = (String)runArchs.elementAt(j);
            if (ra.equalsIgnoreCase("open") || ra.equalsIgnoreCase("all"))
            {
               String own = getStrgFromVerFile(lines, "prodPkg");
               own = (own.length() > 2) ? own.substring(2) : osPart(key);
               String type = getOSType(own);
               for (int k = 0; !type.equalsIgnoreCase("None") && (k < arch.size()); k++)
               {
                  String a = (String)arch.elementAt(k);
                  a = a.substring(0, a.indexOf('|')).trim();
                  if (getOSType(a).equals(type) && (a.compareTo(own) >= 0) && !os.contains(a))
                     os.addElement(a);
               }
            }
            else if (!os.contains(ra))
               os.addElement(ra);
         }
      }
      return os;
   }

   /** The descriptions of the OS codes (unique, in order). */
   public Vector getOSDesc(String dir, Vector os)
   {
      Vector v = new Vector(20, 5);
      for (int i = 0; i < os.size(); i++)
      {
         String d = getOSDescFromOS((String)os.elementAt(i));
         if (!v.contains(d))
            v.addElement(d);
      }
      return v;
   }

   /** Sorted descriptions of the operating systems the media's packages can be installed on. */
   public Vector getListOfOpSys(String dir)
   {
      Vector v = getOSDesc(dir, getAvailOS(allVerFiles, true));
      sortStringVector(v);
      return v;
   }

   // ------------------------------------------------------------------ products

   public Vector getPC(Vector names)
   {
      Vector v = new Vector(names.size() + 1);
      for (int i = 0; i < names.size(); i++)
         v.addElement(((String)names.elementAt(i)).substring(0, 2));
      return v;
   }

   /** The descriptions of the product codes (pc is not read). */
   public Vector getProdDesc(String pc, Vector codes)
   {
      Vector v = new Vector(codes.size() + 1);
      for (int i = 0; i < codes.size(); i++)
      {
         String code = (String)codes.elementAt(i);
         String d = getProdDescFromPC(code);
         if (!d.equals(code))
            v.addElement(d);
      }
      return v;
   }

   /**
    * The lines shown for packages: "<desc> V06.23.00.00" (or "<desc> V<ver>R<rel>" without a VRMF)
    * for a product, "<desc> Patch V<ver>R<rel>" for a fix pack, and for the support/data packages
    * of otherPkgNames the OS part first ("TMS <desc> V06.23.00.00"). Unknown packages are left out.
    */
   public Vector getProdDesc(Vector pkgs)
   {
      Vector v = new Vector(pkgs.size() + 1);
      for (int i = 0; i < pkgs.size(); i++)
      {
         String name = (String)pkgs.elementAt(i);
         String key = (name.indexOf('.') > 0) ? name.substring(0, name.indexOf('.')) : name;
         Vector lines = (Vector)everyVerFile.get(key);
         String what = whatAmI(key, lines);
         if ((what.length() == 0) || (key.length() < 3))
            continue;
         String desc = getProdDescFromPC(key.substring(0, 2));
         int ver = getIntFromVerFile(lines, "ver");
         int rel = getIntFromVerFile(lines, "rel");
         if (desc.equals(key.substring(0, 2)) || (ver < 0) || (rel < 0))
            continue;
         String vrmf = getStrgFromVerFile(lines, "VRMF");
         String level;
         if (what.endsWith("Fix"))
            level = "Patch V" + ver + "R" + rel;
         else if (vrmf.length() >= 8)
            level = "V" + vrmf.substring(0, 2) + "." + vrmf.substring(2, 4) + "." + vrmf.substring(4, 6) + "."
                    + vrmf.substring(6, 8);
         else
            level = "V" + ver + "R" + rel;
         desc = desc + " " + level;
         if (otherPkgNames.contains(name))
            desc = osPart(key).toUpperCase() + " " + desc;
         if (!v.contains(desc))
            v.addElement(desc);
      }
      return v;
   }

   /**
    * Packages for the OS code: those whose runArch names it, or "open"/"all" ones of the same OS
    * type whose own level is not above it.
    */
   public Vector getPkgNamesForThisOS(String os)
   {
      Vector v = new Vector(20, 10);
      for (int i = 0; i < pkgNames.size(); i++)
      {
         String name = (String)pkgNames.elementAt(i);
         String key = name.substring(0, name.indexOf('.'));
         Vector lines = (Vector)allVerFiles.get(key);
         if (lines == null)
            continue;
         Vector runArchs = getVectorFromVerFile(lines, "runArch");
         boolean open = runArchs.contains("open") || runArchs.contains("all");
         String own = osPart(key);
         if (runArchs.contains(os)
             || (open && getOSType(own).equals(getOSType(os)) && !getOSType(os).equals("None") && (own.compareTo(os) <= 0)))
            v.addElement(name);
      }
      return v;
   }

   public Vector getListOfProducts(String dir, String osDesc)
   {
      return getListOfProducts(dir, osDesc, null);
   }

   /**
    * The product lines for an OS description; with subset (product codes separated by blanks)
    * only those products.
    */
   public Vector getListOfProducts(String dir, String osDesc, String subset)
   {
      RAS.entry(RASLevel.DEBUG_MID, dir, osDesc);
      pkgsForThisOS = new Vector(20, 10);
      Vector pkgs = getPkgNamesForThisOS(getOSFromDesc(osDesc));
      for (int i = 0; i < pkgs.size(); i++)
      {
         String name = (String)pkgs.elementAt(i);
         if ((subset == null) || (" " + subset + " ").indexOf(" " + name.substring(0, 2) + " ") >= 0)
            pkgsForThisOS.addElement(name);
      }
      Vector v = getProdDesc(pkgsForThisOS);
      RAS.exit(RASLevel.DEBUG_MID, v);
      return v;
   }

   /**
    * The package entry "<pkg>|ALL|" (or "<pkg>|<comp>|" for a package that names its components,
    * the desc starting with the component, CMS shown as SQL outside "ms") for a product line of
    * getListOfProducts and an OS description, or "cms" for the support line "TMS <desc> V..";
    * "" when none fits.
    */
   public String getPkgToInstall(String pd, String os)
   {
      RAS.entry(RASLevel.DEBUG_MID, pd, os);
      String text = pd.trim();
      int sp = text.lastIndexOf(' ');
      String desc = (sp > 0) ? text.substring(0, sp).trim() : text;
      if (desc.endsWith(" Patch"))
         desc = desc.substring(0, desc.length() - 6).trim();
      String pkg = null;
      if (os.equals("cms"))
      {
         int blank = desc.indexOf(' ');
         String arch = (blank > 0) ? desc.substring(0, blank).toLowerCase() : "";
         String pc = (blank > 0) ? getPCFromDesc(desc.substring(blank + 1)) : "";
         for (int i = 0; (pc.length() == 2) && (i < otherPkgNames.size()); i++)
            if (((String)otherPkgNames.elementAt(i)).startsWith(pc + arch + "."))
               pkg = (String)otherPkgNames.elementAt(i);
      }
      else
      {
         String pc = getPCFromDesc(desc);
         Vector cands = getPkgNamesForThisOS(getOSFromDesc(os));
         String best = "";
         for (int i = 0; i < cands.size(); i++)
         {
            String name = (String)cands.elementAt(i);
            String own = osPart(name);
            if (!name.startsWith(pc) || (pc.length() != 2))
               continue;
            if (own.equals(getOSFromDesc(os)))
            {
               pkg = name;
               break;
            }
            if (own.compareTo(best) > 0)
            {
               best = own;
               pkg = name;
            }
         }
      }
      String result = "";
      if (pkg != null)
      {
         Vector comps = getVectorFromVerFile((Vector)everyVerFile.get(pkg.substring(0, pkg.indexOf('.'))), "comp");
         result = comps.isEmpty() ? pkg + "|ALL|" : "";
         for (int i = 0; i < comps.size(); i++)
         {
            String c = ((String)comps.elementAt(i)).trim();
            String shown = (c.equals("CMS") && !pkg.startsWith("ms")) ? "SQL" : c;
            if (c.equalsIgnoreCase("ALL"))
            {
               result = pkg + "|ALL|";
               break;
            }
            if (text.startsWith(shown))
            {
               result = pkg + "|" + c + "|";
               break;
            }
         }
      }
      RAS.exit(RASLevel.DEBUG_MID, result);
      return result;
   }

   /** Adds the package file of a product line and OS description to pkgsToInstall; a copy of it. */
   public Vector getPkgNameToInstall(String pd, String os)
   {
      String p = getPkgToInstall(pd, os);
      if ((p.indexOf('|') > 0) && !pkgsToInstall.contains(p.substring(0, p.indexOf('|'))))
         pkgsToInstall.addElement(p.substring(0, p.indexOf('|')));
      return (Vector)pkgsToInstall.clone();
   }

   // ------------------------------------------------------------------ sizes

   /** KB the packages ("<pkg>|<level>|") and their prerequisites need; -1 on an unknown package. */
   public int calcKbytesReq(Vector pkgs)
   {
      return calcKbytesReq(pkgs, null);
   }

   /**
    * As calcKbytesReq(pkgs), less the sizes of the packages already installed (verFiles, the home's
    * .ver files); never below 0.
    */
   public int calcKbytesReq(Vector pkgs, Hashtable verFiles)
   {
      RAS.entry(RASLevel.DEBUG_MID, pkgs);
      Vector all = new Vector(20, 10);
      Vector levels = new Vector(20, 10);
      for (int i = 0; i < pkgs.size(); i++)
      {
         String entry = (String)pkgs.elementAt(i);
         int bar = entry.indexOf('|');
         if (bar <= 0)
         {
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
         }
         String key = entry.substring(0, bar);
         key = (key.indexOf('.') > 0) ? key.substring(0, key.indexOf('.')) : key;
         String level = entry.substring(bar + 1).replaceAll("\\|.*", "");
         Vector lines = (Vector)everyVerFile.get(key);
         if (lines == null)
         {
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
         }
         if (!all.contains(key))
         {
            all.addElement(key);
            levels.addElement(level);
         }
         Vector pre = getVectorFromVerFile(lines, "preReq");
         if (pre.isEmpty())
            pre = getVectorFromVerFile(lines, "preReq" + level);
         for (int j = 0; j < pre.size(); j++)
         {
            String p = (String)pre.elementAt(j);
            String pk = (p.indexOf('|') > 0) ? p.substring(0, p.indexOf('|')).trim() : p.trim();
            if (!pk.equalsIgnoreCase("none") && (pk.length() > 0) && !all.contains(pk))
            {
               all.addElement(pk);
               levels.addElement(level);
            }
         }
      }
      int kb = 0;
      for (int i = 0; i < all.size(); i++)
      {
         String key = (String)all.elementAt(i);
         Vector lines = (Vector)everyVerFile.get(key);
         if ((lines == null) && (verFiles != null))
            lines = (Vector)verFiles.get(key);
         if (lines == null)
            continue;
         kb += sizeOf(lines, (String)levels.elementAt(i));
         if ((verFiles != null) && verFiles.containsKey(key))
            kb -= sizeOf((Vector)verFiles.get(key), (String)levels.elementAt(i));
      }
      kb = Math.max(0, kb);
      RAS.exit(RASLevel.DEBUG_MID, kb);
      return kb;
   }

   /** "size", else "size<level>", of .ver lines; 0 when neither is a positive number. */
   private int sizeOf(Vector lines, String level)
   {
      int s = getIntFromVerFile(lines, "size");
      if (s <= 0)
         s = getIntFromVerFile(lines, "size" + level);
      return Math.max(0, s);
   }
}
