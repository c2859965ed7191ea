package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Graphics;
import java.io.File;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.Unzip;

public class CandleSupports extends CandleProducts {

    private File pkgLoc; // reference to product package directory
    private Hashtable allVerFiles; // Vector[] of all version files for *.tms/*.tps files in product directory
    private Hashtable everyVerFile; // Vector[] of all version files in product directory
    private String pathSep; // system-dependent file path separator string
    private String prodDir; // system-dependent path to product package directory
    private String candlehome; // system-dependent path to CandleHome directory

    private Vector prodTbl; // Vector of product table strings loaded from Registry file.
    private Vector archTbl; // Vector of architecture table strings loaded from Registry file.

    private Vector pkgNames; // Vector of support packages found in product directory.
    private Vector pkgsForThisOS; // Vector of all support and other packages for selected OS.
    public Vector pkgsToInstall; // Vector of selected support and other packages to install.
    public Vector otherPkgNames; // Vector of non-support (i.e. product jar) packages found in product directory.

    private Vector verFileNames; // Vector of version file names for *.jar (*.tms/*.tps) files in product directory

    private boolean isUNIX; // true if current OS is Unix

    private boolean debug = false; // debug flag for this class

    /**
     * Constructor for the Support Installer class.
     * 
     * @param chDirectory
     * @param pkgDirectory
     */
    public CandleSupports(String chDirectory, String pkgDirectory) {
        super(chDirectory, pkgDirectory);
        RAS.entry(RASLevel.DEBUG_MID, chDirectory, pkgDirectory);

        candlehome = chDirectory;
        pathSep = File.separator;
        prodDir = pkgDirectory;

        archTbl = new Vector(100, 10);
        pkgNames = new Vector(50, 10);
        pkgsForThisOS = new Vector(50, 10);
        pkgsToInstall = new Vector(50, 10);
        otherPkgNames = new Vector(50, 10);

        verFileNames = new Vector(50, 10);

        allVerFiles = new Hashtable();
        everyVerFile = new Hashtable();

        isUNIX = isUNIX(); // need to know current operating system type

        RAS.exit(RASLevel.DEBUG_MID);
        return;

    } // end of constructor

    /**
     * Another constructor for the Support installer class.
     * 
     * @param candleDir
     */
    public CandleSupports(String candleDir) {
        super(candleDir);
        RAS.entry(RASLevel.DEBUG_MID, candleDir);

        candlehome = candleDir;
        pathSep = File.separator;
        prodDir = candleDir;
        isInst = false; // configure mode

        archTbl = new Vector(100, 10);
        pkgNames = new Vector(50, 10);
        pkgsForThisOS = new Vector(50, 10);
        pkgsToInstall = new Vector(50, 10);
        otherPkgNames = new Vector(50, 10);
        verFileNames = new Vector(50, 10);

        allVerFiles = new Hashtable();
        everyVerFile = new Hashtable();

        isUNIX = isUNIX(); // need to know current operating system type

        RAS.exit(RASLevel.DEBUG_MID);
        return;

    } // end of CandleSupports

    /**
     * Method to return the CandleHome file system path.
     * 
     * @return String - the CandleHome directory path.
     */
    @Override
    public String getCHDir() {
        return candlehome;
    }

    /**
     * Method to return the product directory file system path.
     * 
     * @return String - the product directory path.
     */
    @Override
    public String getProdDir() {
        return prodDir;
    }

    /**
     * Setter method for 'pkgLoc' instance variable.
     * 
     * @param package_location
     */
    @Override
    public void setPkgLoc(String package_location) {
        pkgLoc = new File(package_location);
    }

    /**
     * Setter method for 'prodDir' instance variable.
     * 
     * @param product_directory
     */
    @Override
    public void setProdDir(String product_directory) {
        prodDir = product_directory;
    }

    /**
     * Setter method for 'pkgNames' instance variable.
     * 
     * @param package_names
     */
    @Override
    public void setPkgNames(Vector package_names) {
        // The old vector is emptied and then replaced by a shallow copy, so later changes to the
        // caller's vector do not reach this object.
        pkgNames.removeAllElements();
        pkgNames = (Vector) package_names.clone();
    }

    /**
     * Method to return the OS code for an OS description.
     * 
     * @param osType
     * @return String - the OS code
     */
    @Override
    public String returnOSFromDesc(String osType) {
        return getOSFromDesc(osType);
    }

    /**
     * Setter method for 'otherPkgNames' instance variable.
     * 
     * @param package_names
     */
    @Override
    public void setOtherPkgNames(Vector package_names) {
        otherPkgNames.removeAllElements();
        otherPkgNames = (Vector) package_names.clone();
    }

    /**
     * Setter method for 'verFileNames' instance variable.
     * 
     * @param ver_file_names
     */
    @Override
    public void setVerFileNames(Vector ver_file_names) {
        verFileNames.removeAllElements();
        verFileNames = (Vector) ver_file_names.clone();
        return;
    }

    /**
     * Setter method for 'allVerFiles' instance variable.
     * 
     * @param ver_files
     */
    @Override
    public void setAllVerFiles(Hashtable ver_files) {
        // The table is replaced by a shallow copy. The Vector values inside are shared with the
        // caller.
        allVerFiles.clear();
        allVerFiles = (Hashtable) ver_files.clone();
        return;
    }

    /**
     * Setter method for 'everyVerFile' instance variable.
     * 
     * @param ver_files
     */
    @Override
    public void setEveryVerFile(Hashtable ver_files) {
        everyVerFile.clear();
        everyVerFile = (Hashtable) ver_files.clone();
        return;
    }

    /**
     * Method to perform some simple error checking on the product directory to see if it is OK and
     * to extract some 'useful' data from version files in the directory.
     * 
     * @return boolean - true if product directory is suitable for use
     */
    @Override
    public boolean arePkgsAvail() {
        RAS.entry(RASLevel.DEBUG_MID);

        String osFile = "";
        String prodFile = "";
        String name = "";
        // These locals hide the fields of the same names. The fields are cleared and refilled
        // further down through "this.".
        Vector pkgNames = null;
        Vector verFileNames = null;
        Vector pkgVerEntries = null;
        Object whatIsIt = null;
        Object bestKey = null;
        Object bestVEntry = null;
        int productNbr = 0;
        int endIndx = 0;

        pkgLoc = new File(prodDir);

        if (!isProdDirAccessible()) {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot access product directory \"" + prodDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, false);
            return (false);
        } else
            RAS.traceText(RASLevel.DEBUG_MIN, "... isProdDirAccessible() OK");

        if (!super.canReadReg()) {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot read product directory \"" + prodDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, false);
            return (false);
        } else
            RAS.traceText(RASLevel.DEBUG_MIN, "... canReadReg() OK");

        if (!super.areTblsAccessible()) {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot load product or architecture tables from \""
                    + prodDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, false);
            return (false);
        } else
            RAS.traceText(RASLevel.DEBUG_MIN, "... areTblsAccessible() OK");

        pkgNames = getPkgNames();
        if (pkgNames == null || pkgNames.isEmpty()) // OOPS!
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot find product jar packages in \"" + prodDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, false);
            return (false);
        } else
            RAS.traceText(RASLevel.DEBUG_MIN, "... getPkgNames() OK");

        // Unzip the ver files from the *.jar packages in the product directory,
        // unless the registry directory exists already.
        if (!hasRegDir) {
            if (UsingGUI) // If using the GUI launch the Progress Dialog with Percent Box
            {
                String destDir;
                String verFileName;
                String verFileExt;
                String outStr = "";
                int pos = 0;
                int desiredFileSize = 0;
                // Declare a progress monitor for the percent complete
                JProgressDialog2 VerFileMonitor = new JProgressDialog2(JFrame1.CIC, "");
                VerFileMonitor.setVisible(true);
                Graphics g;
                g = VerFileMonitor.getGraphics();
                VerFileMonitor.update(g);
                // Drawing once before the title and percent are set makes the dialog appear
                // straight away rather than waiting for the next repaint.
                VerFileMonitor.paint(g); // Draw the new progress and labels.
                VerFileMonitor.repaint(); // Force the dialog box to refresh completely.
                VerFileMonitor.setTitle(Messages.getString("LKCIIN0228"));
                VerFileMonitor.setPercent(0);
                VerFileMonitor.SetLabels(null, null, prodDir, null);

                desiredFileSize = pkgNames.size();
                for (int i = 0; i < pkgNames.size(); i++) {
                    name = (String) pkgNames.elementAt(i);
                    if (!name.equals("cihome.jar") && isJar(name)) {
                        int pos2;
                        pos2 = name.indexOf(".");
                        verFileExt = name.substring(pos2 + 1);
                        // The version file name comes from the text before the first dot.
                        // "xx.jar", "xx.j00" and "xx.zip" give "xx.ver", while any other extension
                        // is folded into the name, so "xx.tpw" gives "xxtpw.ver".
                        if (verFileExt.equals("jar") || verFileExt.equals("j00") || verFileExt.equals("zip"))
                            verFileName = name.substring(0, pos2) + ".ver";
                        else
                            // for *.tpw, etc.
                            verFileName = name.substring(0, pos2) + verFileExt + ".ver";
                        VerFileMonitor.SetLabels(null, null, null, verFileName);
                        // The separator is forced to "/" here and the field keeps that value
                        // afterwards, so later paths built from pathSep in this object also use
                        // "/".
                        pathSep = "/";
                        prodFile = prodDir + pathSep + name;

                        if (!Unzip.unzipVer(prodFile, super.getCHPath())) {
                            VerFileMonitor.dispose();
                            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot unzip Unix product file \"" + prodFile
                                    + "\"");
                            RAS.exit(RASLevel.DEBUG_MID, false);
                            return (false);
                        }
                        // Progress counts every package, including those skipped by the filter
                        // above. For example, after the 2nd of 4 packages the bar shows (2/4)*100
                        // = 50 percent.
                        VerFileMonitor
                                .setPercent((int) (((float) (i + 1) / desiredFileSize) * 100.0));
                    }
                }
                VerFileMonitor.dispose();
            } else {
                // Do CLI part
                for (int i = 0; i < pkgNames.size(); i++) {
                    name = (String) pkgNames.elementAt(i);
                    if (!name.equals("cihome.jar") && isJar(name)) {
                        prodFile = prodDir + pathSep + name;
                        // On the command line the version files are unzipped only on Unix.
                        // Elsewhere they must already be in the registry path, or getVerFileNames
                        // below finds none.
                        if (isUNIX) {
                            if (!Unzip.unzipVer(prodFile, super.getCHPath())) {
                                RAS.traceText(RASLevel.DEBUG_MIN,
                                        "ERROR - cannot unzip Unix product file \"" + prodFile + "\"");
                                RAS.exit(RASLevel.DEBUG_MID, false);
                                return (false);
                            }
                        }
                    }
                }
            }
        }
        verFileNames = getVerFileNames(super.getRegPath());
        if (verFileNames == null || verFileNames.isEmpty()) // OOPS!
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - no product version files in directory \"" + prodDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, false);
            return (false);
        } else
            RAS.traceText(RASLevel.DEBUG_MIN, "... CP - getVerFileNames OK");

        everyVerFile = super.loadVerFiles(super.getRegPath(), verFileNames);
        if (everyVerFile == null || everyVerFile.isEmpty()) // OOPS!
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - empty product version table from directory \"" + prodDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, false);
            return (false);
        }

        if (!buildProdTbl(everyVerFile)) {

            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot build product table from directory \"" + prodDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, false);
            return (false);
        } else
            RAS.traceText(RASLevel.DEBUG_MIN, "... CP buildProdTbl successful");

        this.pkgNames.removeAllElements();

        for (int i = 0; i < pkgNames.size(); i++) {
            name = (String) pkgNames.elementAt(i);
            RAS.traceText(RASLevel.DEBUG_MIN, "... name = " + name);
            // The text after the last dot is removed so the name matches the keys of everyVerFile.
            // For example, "abtms.jar" becomes "abtms".
            endIndx = name.lastIndexOf(".");
            if (endIndx > 0)
                name = name.substring(0, endIndx);

            pkgVerEntries = (Vector) everyVerFile.get(name);
            if (pkgVerEntries == null || pkgVerEntries.isEmpty())
                continue;

            whatIsIt = whatAmI2(name, pkgVerEntries);
            if (((String) whatIsIt).length() == 0)
                continue;

            RAS.traceText(RASLevel.DEBUG_MIN, "... whatAmI = " + (String) whatIsIt + " key = " + name);
            // Only packages that whatAmI2 classes as "suppPkg" are kept for this installer. Every
            // other package is dropped from this.pkgNames.
            if (((String) whatIsIt).equalsIgnoreCase("suppPkg")) // this is a support pkg
                this.pkgNames.addElement(pkgNames.elementAt(i));
        } // end of for-loop

        if (this.pkgNames.size() <= 0) {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot find products in directory \"" + prodDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, false);
            return (false);
        }

        this.pkgNames.trimToSize();
        for (int i = 0; i < this.pkgNames.size(); i++)
            RAS.traceText(RASLevel.DEBUG_MIN, "... pkgName * = " + (String) this.pkgNames.elementAt(i));

        this.verFileNames.removeAllElements();

        for (int i = 0; i < verFileNames.size(); i++) {
            name = (String) verFileNames.elementAt(i);
            endIndx = name.lastIndexOf(".");
            if (endIndx > 0)
                name = name.substring(0, endIndx);

            pkgVerEntries = (Vector) everyVerFile.get(name);
            if (pkgVerEntries == null || pkgVerEntries.isEmpty())
                continue;

            // The narrower allVerFiles table is built only from the version files that
            // amITemsSupport accepts.
            if (amITemsSupport(name)) // the TEMS wants this one
                this.verFileNames.addElement(verFileNames.elementAt(i));
        } // end of for-loop

        if (this.verFileNames.size() <= 0) {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - no product version files in product directory \"" + prodDir
                    + "\"");
            RAS.exit(RASLevel.DEBUG_MID, false);
            return (false);
        }

        this.verFileNames.trimToSize();
        for (int i = 0; i < this.verFileNames.size(); i++)
            RAS.traceText(RASLevel.DEBUG_MIN, "... verFileName = " + (String) this.verFileNames.elementAt(i));

        allVerFiles = super.loadVerFiles(super.getRegPath(), this.verFileNames);
        // loadVerFiles is assumed here to return a non-null table, because only emptiness is
        // checked.
        if (allVerFiles.isEmpty()) // OOPS!
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                    "ERROR - unable to load version files in product directory \"" + prodDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, false);
            return (false);
        }

        RAS.exit(RASLevel.DEBUG_MID, true);
        return (true);

    } // end of arePkgsAvail

    /**
     * Method to determine if products are accessible in the product directory.
     * 
     * @return boolean - true if products are accessible
     */
    @Override
    public boolean isProdDirAccessible() {
        if (!pkgLoc.exists()) // the directory does not exist
            return (false);

        if (!pkgLoc.isDirectory()) // OOPS - not a directory
            return (false);

        if (!pkgLoc.canRead()) // cannot read from directory
            return (false);

        return (true);

    } // end of isProdDirAccessible method

    /**
     * Method to get package names (*.jar files) from the package location directory.
     * 
     * @return Vector - the package names
     */
    @Override
    public Vector getPkgNames() {
        RAS.entry(RASLevel.DEBUG_MID);

        // list() returns null for an unreadable directory. Callers therefore check
        // isProdDirAccessible first, which arePkgsAvail does.
        String[] pNames = pkgLoc.list(); // get all package names in the package location
        int nbrNames = Array.getLength(pNames); // get length of names array
        Vector pkgNames = new Vector(nbrNames, 10);
        File pName;
        String filtStr = "";
        String pkgName = "";

        if (nbrNames > 0) {
            for (int i = 0; i < nbrNames; i++) {
                if (isJar(pNames[i]) && isSupport(pNames[i])) {
                    pName = new File(prodDir, pNames[i]);
                    // Only readable regular files are kept, and duplicate names are added once.
                    if (pName.isFile() && pName.canRead() && !pkgNames.contains(pNames[i]))
                        pkgNames.addElement(pNames[i]);
                }
            } // end of for-loop
        } // end of IF-THEN block

        if (!pkgNames.isEmpty())
            pkgNames.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, pkgNames);
        return (pkgNames);

    } // end of getPkgNames method

    /**
     * Method to determine if this jar file is a product TMS jar
     * 
     * @param name
     * @return boolean - true if it is.
     */
    public boolean isSupport(String name) {
        RAS.entry(RASLevel.DEBUG_MID, name);

        // A name must be exactly two word characters, then one of the listed suffixes, then
        // ".jar". For example "abtms.jar" matches, but "abtms.j00" and "abctms.jar" do not.
        boolean result = name.matches("\\w\\w(tms|tps|tpd|tpw|tpa)\\.jar");

        RAS.exit(RASLevel.DEBUG_MID, result);
        return result;
    }

    /**
     * Method to access all product information stored in HashTable 'everyVerFile'.
     * 
     * @return Hashtable - the product information
     */
    @Override
    public Hashtable getProdInfo() {
        // The copy is shallow, so callers can add or remove keys freely, but the Vectors inside
        // are the same objects used here.
        return ((Hashtable) everyVerFile.clone());
    }

    /**
     * Method to access all support package version files stored in HashTable 'allVerFiles'.
     * 
     * @return Hashtable - the product version files
     */
    @Override
    public Hashtable getVerFiles() {
        return ((Hashtable) allVerFiles.clone());
    }

    /**
     * Method to get product country codes from package (jar) names.
     * 
     * @param pkgNames
     * @return Vector - the country codes
     */
    @Override
    public Vector getPC(Vector pkgNames) {
        RAS.entry(RASLevel.DEBUG_MAX, pkgNames);

        int nbrPkgs = pkgNames.size();
        String pc = "";
        Vector countryCodes = new Vector(nbrPkgs, 10);

        for (int i = 0; i < nbrPkgs; i++) {
            pc = (String) pkgNames.elementAt(i);
            // The product code is the first two characters of the package name, so every name
            // needs at least two characters.
            countryCodes.addElement(pc.substring(0, 2));
        }
        countryCodes.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, countryCodes);
        return (countryCodes);

    } // end of getPC method

    /**
     * Method to get the product descriptions for the given product country codes.
     * 
     * @param prodCountryCode
     * @param prodCountryCodes
     * @return Vector - the product descriptions
     */
    @Override
    public Vector getProdDesc(String prodCountryCode, Vector prodCountryCodes) {
        RAS.entry(RASLevel.DEBUG_MAX, prodCountryCode, prodCountryCodes);

        int nextVBar = 0;
        int prevVBar = 0;
        int index = 0;
        String prodCountryDesc = "";
        String compInstDesc = "";
        Vector prodDesc = new Vector(100, 10);
        prodTbl = super.getProdTbl(); // from base class

        for (int i = 0; i < prodCountryCodes.size(); i++) {
            for (int j = 0; j < prodTbl.size(); j++) {
                prodCountryDesc = (String) prodTbl.elementAt(j);
                // Table rows are "code|description|more...". For example "ab|Some Product|x" gives
                // "Some Product", and "ab|Some Product" with no second bar gives the same text.
                nextVBar = prodCountryDesc.indexOf('|'); // get code for product
                prevVBar = prodCountryDesc.indexOf('|', nextVBar + 1); // get description field
                if (((String) prodCountryCodes.elementAt(i)).equals(prodCountryDesc.substring(0, nextVBar))) {
                    if (prevVBar > 0)
                        prodCountryDesc = prodCountryDesc.substring(nextVBar + 1, prevVBar);
                    else
                        prodCountryDesc = prodCountryDesc.substring(nextVBar + 1);
                    prodDesc.addElement(prodCountryDesc.trim());
                    // Only the first table row whose code matches is used for each code.
                    break;
                }
            }
        } // end of for-loop

        prodDesc.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, prodDesc);
        return (prodDesc);

    } // end of getProdDesc method

    /**
     * Method to get the product descriptions, with version information, for the given packages.
     * 
     * @param allPkgs
     * @return Vector - the product descriptions
     */
    @Override
    public Vector getProdDesc(Vector allPkgs) {
        // Give an informal product description
        RAS.entry(RASLevel.DEBUG_MAX, allPkgs);

        String pkgName = "";
        String vrmfLvlStr = "";
        String prodCountryCode = "";
        String prodCountryDesc = "";
        String prodDesc = "";
        String verStr = "";
        String arch = "";
        String compInstDesc = "";
        Object verFileEntries = null;
        Object whatIsIt = null;
        int verVal = 0;
        int relVal = 0;
        int nextVBar = 0;
        int prevVBar = 0;
        int index = 0;
        int idx = 0;
        Vector fullDescs = new Vector(100, 10);

        prodTbl = getProdTbl();
        if (prodTbl.isEmpty())
            return (fullDescs);

        for (int i = 0; i < allPkgs.size(); i++) {
            try {
                pkgName = (String) allPkgs.elementAt(i);
                idx = pkgName.indexOf('.');
                if (idx > 0)
                    pkgName = pkgName.substring(0, idx); // remove the *.jar extension

                // The lookup key is the name before the first dot, unlike arePkgsAvail, which cuts
                // at the last dot.
                verFileEntries = everyVerFile.get(pkgName);
                if (verFileEntries == null || ((Vector) verFileEntries).isEmpty())
                    continue; // no info

                whatIsIt = whatAmI(pkgName, (Vector) verFileEntries);
                if (((String) whatIsIt).length() == 0)
                    continue; // neither product nor CoD pkg

                // Use the 2-byte country code to get product description
                prodDesc = "";
                // Any exception in this block, such as a name shorter than two characters or a
                // VRMF string shorter than eight, skips only this package, because of the catch
                // below.
                prodCountryCode = pkgName.substring(0, 2);
                for (int j = 0; j < prodTbl.size(); j++) {
                    prodCountryDesc = (String) prodTbl.elementAt(j);
                    nextVBar = prodCountryDesc.indexOf('|'); // get length of product code
                    prevVBar = prodCountryDesc.indexOf('|', nextVBar + 1); // get length of fully qualified desc.
                    if (prodCountryCode.equals(prodCountryDesc.substring(0, nextVBar))) {
                        if (prevVBar > 0)
                            prodCountryDesc = prodCountryDesc.substring(nextVBar + 1, prevVBar);
                        else
                            prodCountryDesc = prodCountryDesc.substring(nextVBar + 1);
                        prodDesc = prodCountryDesc.trim();
                        break;
                    }
                } // end of for-loop

                if (prodDesc.length() == 0)
                    continue;

                prodDesc = prodDesc.trim(); // sanitize
                verVal = getIntFromVerFile((Vector) verFileEntries, "ver"); // get "ver" field
                relVal = getIntFromVerFile((Vector) verFileEntries, "rel"); // get "rel" field
                // Packages with no usable ver or rel field are left out of the list entirely, even
                // if they have a VRMF value.
                if (verVal < 0 || relVal < 0)
                    continue; // no ver/rel info

                // Get the VRMF field value
                vrmfLvlStr = getStrgFromVerFile((Vector) verFileEntries, "VRMF");
                if (Utilities.isDefined(vrmfLvlStr)) {
                    // These product codes show a short V.R.M form taken from characters 1 to 3.
                    // For example VRMF "06100000" gives "V 6.1.0", and "06100102" gives "V 6.1.0
                    // fp:01.02".
                    if (prodCountryCode.equals("c3") || prodCountryCode.equals("cp")
                            || prodCountryCode.equals("d3") || prodCountryCode.equals("dp")
                            || prodCountryCode.equals("gw") || prodCountryCode.equals("hl")
                            || prodCountryCode.equals("ip") || prodCountryCode.equals("m3")
                            || prodCountryCode.equals("m5") || prodCountryCode.equals("n3")
                            || prodCountryCode.equals("s3") || prodCountryCode.equals("vl")) {
                        if (vrmfLvlStr.substring(4, 8).equals("0000")) // no FP level defined
                            verStr = "V " + vrmfLvlStr.substring(1, 2) + "." + vrmfLvlStr.substring(2, 3) + "."
                                    + vrmfLvlStr.substring(3, 4);
                        else
                            // FP level defined
                            verStr = "V " + vrmfLvlStr.substring(1, 2) + "." + vrmfLvlStr.substring(2, 3) + "."
                                    + vrmfLvlStr.substring(3, 4) + " fp:" + vrmfLvlStr.substring(4, 6) + "."
                                    + vrmfLvlStr.substring(6, 8);
                    } // end of IF-THEN block
                    else
                        // for most modern products
                        verStr = "V" + vrmfLvlStr.substring(0, 2) + "." + vrmfLvlStr.substring(2, 4) + "."
                                + vrmfLvlStr.substring(4, 6) + "." + vrmfLvlStr.substring(6, 8);
                } // end of IF-THEN block
                else
                    verStr = "V" + verVal + "R" + relVal;

                // Finish up
                if (((String) whatIsIt).equalsIgnoreCase("CODPkg")) // CoD pkg
                    prodDesc += (" " + verStr);
                if (((String) whatIsIt).equalsIgnoreCase("prodPkg")) // product pkg
                    prodDesc += (" " + verStr);
                if (((String) whatIsIt).equalsIgnoreCase("prodFix")) // product fix pkg
                    prodDesc += (" Patch " + verStr);

                // But if this is one of the non-support pkg names, then construct a more
                // informative
                // product description for the user....
                if (otherPkgNames.contains(allPkgs.elementAt(i))) {
                    arch = getStrgFromVerFile((Vector) verFileEntries, "runArch"); // get
                                                                                   // "runtime
                                                                                   // arch" field
                    if (arch.length() == 0)
                        continue; // no product desc

                    arch = arch.toUpperCase();

                    if (((String) whatIsIt).equalsIgnoreCase("CODPkg")) // CoD pkg
                        prodDesc = (arch + " " + prodDesc);
                    if (((String) whatIsIt).equalsIgnoreCase("CODFix")) // CoD fix pkg
                        prodDesc = (arch + " " + prodDesc + " Patch " + verStr);
                }

                // Two packages with the same final description appear once.
                if (!fullDescs.contains(prodDesc)) // include product desc in Vector
                    fullDescs.addElement(prodDesc);
            } // end of try block
            catch (Exception e) {
                RAS.exception(e);
                continue;
            } // end of catch block
        } // end of for-loop

        fullDescs.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, fullDescs);
        return (fullDescs);

    } // end of getProdDesc method

    /**
     * Method to get the operating system descriptions for the given architecture codes from the
     * architecture table.
     * 
     * @param productCC
     * @param sysArchs
     * @return Vector - the operating system descriptions
     */
    @Override
    public Vector getOSDesc(String productCC, Vector sysArchs) {
        RAS.entry(RASLevel.DEBUG_MAX, productCC, sysArchs);

        int nextVBar = 0;
        int prevVBar = 0;
        int index = 0;
        String archDesc = "";
        String archCD = "";
        Vector osTypes = new Vector(20, 5);
        archTbl = super.getArchTbl(); // from base class

        for (int i = 0; i < sysArchs.size(); i++) {
            for (int j = 0; j < archTbl.size(); j++) {
                archDesc = (String) archTbl.elementAt(j);
                nextVBar = archDesc.indexOf('|'); // get code for product
                prevVBar = archDesc.indexOf('|', nextVBar + 1); // get description field
                // Each architecture code is looked up in the architecture table, which uses the
                // same "code|description|" row layout as the product table.
                if (((String) sysArchs.elementAt(i)).equals(archDesc.substring(0, nextVBar))) {
                    if (prevVBar > 0)
                        archDesc = archDesc.substring(nextVBar + 1, prevVBar);
                    else
                        archDesc = archDesc.substring(nextVBar + 1);
                    archDesc = archDesc.trim();
                    // Several codes can share one description, and each description is listed only
                    // once.
                    if (!osTypes.contains(archDesc))
                        osTypes.addElement(archDesc);
                    break;
                }
            }
        } // end of for-loop

        osTypes.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, osTypes);
        return (osTypes);

    } // end of getOSDesc method

    /**
     * Method to get the package names for all support products that are compatible with user
     * provided operating system type.
     * 
     * @param selectedOS
     * @return Vector - the product names for the user
     */
    @Override
    public Vector getPkgNamesForThisOS(String selectedOS) {
        RAS.entry(RASLevel.DEBUG_MAX, selectedOS);

        String filtStr = "";
        String pkgName = "";
        String pkgName2 = "";
        String pc = "";
        String os = "";
        String arch = "";
        String pc2 = "";
        String os2 = "";
        int beginNbr = 0;
        int countInt = 0;
        int os1Position = 0;
        int os2Position = 0;
        int idx1 = 0;
        int idx2 = 0;
        int idx = 0;
        int archCnt = 0;
        Vector temp = new Vector(10, 2);
        Vector pkgNamesX = new Vector(50, 10);
        Vector pkgNames = new Vector(50, 10);
        Vector archNbrs = new Vector(20, 10);

        // Split the OS code into its alphabetic prefix and the rest starting at the first digit
        int pos;
        int k;
        int length = selectedOS.length();
        for (k = 0; k < length; k++) {
            if (Character.isDigit(selectedOS.charAt(k))) {
                break;
            }
        }
        pos = k;
        int prefixLength = pos;
        int suffixLength = length - pos;
        String programPortion, architecturePortion;
        try {
            programPortion = selectedOS.substring(0, pos);
            architecturePortion = selectedOS.substring(pos, length);
        } catch (StringIndexOutOfBoundsException e) {
            RAS.exception(e);
            RAS.exit(RASLevel.DEBUG_MAX, pkgNamesX);
            return (pkgNamesX);
        }

        for (int i = 0; i < this.pkgNames.size(); i++) {
            pkgName = (String) this.pkgNames.elementAt(i);
            // These prefixes are never offered. Because && binds tighter than ||, the "xc" prefix
            // is excluded only during an MQ install, and "xb" only when neither the message editor
            // nor the CASP install is active.
            if (pkgName.startsWith("__") || pkgName.startsWith("wj") || pkgName.startsWith("ax")
                    || pkgName.startsWith("uf") || pkgName.startsWith("cf") || pkgName.startsWith("ru")
                    || pkgName.startsWith("dd") || pkgName.startsWith("bs") || pkgName.startsWith("bf")
                    || pkgName.startsWith("uc")
                    || pkgName.startsWith("sj") || pkgName.startsWith("cw") || pkgName.startsWith("sh")
                    || CandleInstall.MQInstall && pkgName.startsWith("xc")
                    || pkgName.startsWith("xb") && !CandleInstall.MsgEditInstall && !CandleInstall.CASPInstall)
                continue;
            // The OS prefix must sit right after the two-character product code. For example
            // "abaix513.jar" matches the prefix "aix".
            if (!pkgName.regionMatches(2, programPortion, 0, prefixLength)) { // OS prefix must match
                continue;
            }

            // The part after the OS prefix must sort before or equal to the architecture portion
            pos = pkgName.indexOf('.');
            try {
                // Architecture parts are compared as strings, not numbers. For example "513" is
                // kept for "523" while "533" is dropped, but "99" would count as greater than
                // "523".
                if (pkgName.substring(2 + prefixLength, pos).compareTo(architecturePortion) > 0)
                    continue;

                if (pkgNames.contains(pkgName))
                    continue;
                pkgNames.addElement(pkgName);
            } catch (StringIndexOutOfBoundsException e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MAX, pkgNamesX);
                return (pkgNamesX);
            }
        } // end of for-loop
        pkgNames.trimToSize();

        // Filter the pkgNames further
        for (int i = 0; i < pkgNames.size(); i++) {
            pkgName = (String) pkgNames.elementAt(i);
            idx = pkgName.indexOf('.');

            try {
                pkgName2 = pkgName.substring(0, idx);
            } catch (StringIndexOutOfBoundsException e) {
                RAS.exception(e);
                continue;
            }

            temp = (Vector) allVerFiles.get(pkgName2);
            if (temp == null)
                continue;

            archNbrs.removeAllElements();
            // Packages without an entry in allVerFiles are skipped silently.
            archNbrs = CandleProducts.getVectorFromVerFile(temp, "runArch"); // retrieve compatible
                                                                             // ops systems
            if (archNbrs.isEmpty()) // must have this field
            {
                // A single package with no runArch field makes the whole result empty, including
                // packages already accepted.
                pkgNamesX.removeAllElements(); // remove all the good stuff
                RAS.exit(RASLevel.DEBUG_MAX, pkgNamesX);
                return (pkgNamesX);
            }
            boolean addedYet = false;
            for (int j = 0; j < archNbrs.size(); j++) {
                if (selectedOS.equals((String) archNbrs.elementAt(j))) {
                    if (!pkgNamesX.contains(pkgName)) {
                        pkgNamesX.addElement(pkgName);
                        addedYet = true;
                        break;
                    }
                }
            } // end of inner for-loop
            // A package that does not list the exact OS code is still accepted if its runArch
            // includes "open", in any letter case.
            if (!addedYet)
                for (int j = 0; j < archNbrs.size(); j++) {
                    if (((String) archNbrs.elementAt(j)).equalsIgnoreCase("open"))
                        if (!pkgNamesX.contains(pkgName)) {
                            pkgNamesX.addElement(pkgName);
                            break;
                        }
                }
        } // end of for-loop

        pkgNamesX.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, pkgNamesX);
        return (pkgNamesX);

    } // end of getPkgNamesForThisOS

    /**
     * Method to get the available operating system types for this product directory.
     * 
     * @param verFiles
     * @return Vector - a list of the available systems
     */
    @Override
    public Vector getAvailOS(Hashtable verFiles) {
        RAS.entry(RASLevel.DEBUG_MAX);

        String verFileName = "";
        String vfName = "";
        String archType = "";
        String archCD = "";
        Object verFileEntries = null;
        int pos = 0;
        int idx = 0;
        int idx2 = 0;
        Vector temp = new Vector(6, 2);
        Vector archNbrs = new Vector(20, 10);
        Vector osTypes = new Vector(20, 5);
        Vector archTypes = new Vector(10, 5);
        Vector archDescs = new Vector(20, 10);
        Vector archTbl = getArchTbl();

        // Collect the runtime architectures named in the version files
        for (int i = 0; i < verFileNames.size(); i++) {
            verFileName = (String) verFileNames.elementAt(i);
            pos = verFileName.indexOf('.');
            if (pos < 0) {
                continue;
            }

            vfName = verFileName.substring(0, pos);
            // Names starting with "ax" are always left out of this overload.
            if (vfName.startsWith("ax"))
                continue;
            // In install mode only version files with a matching package count
            if (isInst && !pkgNames.contains(vfName + ".jar") && !pkgNames.contains(vfName + ".j00"))
                continue;

            archNbrs.removeAllElements();
            if (verFiles.containsKey(vfName)) {
                verFileEntries = verFiles.get(vfName);
                if (verFileEntries == null)
                    continue;
                archNbrs = CandleProducts.getVectorFromVerFile((Vector) verFileEntries, "runArch"); // retrieve
                                                                                                    // compatible
                                                                                                    // ops
                                                                                                    // systems
                if (archNbrs.isEmpty()) // OOPS! must have this field
                    continue;
                // Add unique arch types to Vector
                for (int j = 0; j < archNbrs.size(); j++) {
                    archType = (String) archNbrs.elementAt(j);
                    if (!osTypes.contains(archType)) {
                        osTypes.addElement(archType);
                    }
                }

                // Create an Vector with like OS codes
                if (archTbl != null && !archTbl.isEmpty()) {
                    // A version file whose runArch has "open" or "all" also makes every higher
                    // architecture code of the same OS type available. Its own code is the text
                    // after the first two characters of its name.
                    if (archNbrs.contains("open") || archNbrs.contains("all")) {
                        try {
                            archCD = vfName.substring(2); // get OS code
                        } catch (Exception e) {
                            RAS.exception(e);
                            continue;
                        }
                        String vfOSType = getOSType(archCD); // get OS type
                        if (!vfOSType.equalsIgnoreCase("None")) {
                            archDescs.removeAllElements();
                            for (int k = 0; k < archTbl.size(); k++) {
                                String archDesc = (String) archTbl.elementAt(k);
                                try {
                                    idx = archDesc.indexOf('|');
                                    archCD = archDesc.substring(0, idx);
                                } catch (Exception e) {
                                    RAS.exception(e);
                                    continue;
                                }
                                archType = getOSType(archCD); // get OS type
                                if ((!archType.equalsIgnoreCase("None")) && archType.equals(vfOSType)
                                        && !archDescs.contains(archCD))
                                    archDescs.addElement(archCD);
                            } // end of inner for-loop

                            // Add the higher architecture codes of the same OS type
                            Object stringArray[] = new String[archDescs.size()];
                            archDescs.copyInto(stringArray);
                            String thisArchCD = "";
                            for (int k = 0; k < stringArray.length; k++) {
                                thisArchCD = (String) stringArray[k];
                                // "Higher" means a lexicographic string compare against the
                                // version file's own code, so "aix533" counts as higher than
                                // "aix523".
                                if ((thisArchCD.compareTo(vfName.substring(2)) > 0)
                                        && !osTypes.contains(thisArchCD))
                                    osTypes.addElement(thisArchCD);
                            }
                        } // end of IF-THEN block
                    } // end of IF-THEN block
                } // end of IF-THEN block
            } // end of IF-THEN block
        } // end of for-loop
        osTypes.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, osTypes);
        return (osTypes);

    } // end of getAvailOS

    /**
     * Method to get the available operating system types for this product directory.
     * 
     * @param verFiles
     * @param addAxFlag
     * @return Vector - the list of available systems
     */
    @Override
    public Vector getAvailOS(Hashtable verFiles, boolean addAxFlag) {
        RAS.entry(RASLevel.DEBUG_MAX, new Boolean(addAxFlag));

        String verFileName = "";
        String vfName = "";
        String archType = "";
        String archCD = "";
        Object verFileEntries = null;
        int pos = 0;
        int idx = 0;
        int idx2 = 0;
        Vector temp = new Vector(6, 2);
        Vector archNbrs = new Vector(20, 10);
        Vector osTypes = new Vector(20, 5);
        Vector archTypes = new Vector(10, 5);
        Vector archDescs = new Vector(20, 10);
        Vector archTbl = getArchTbl();

        // Collect the runtime architectures named in the version files
        for (int i = 0; i < verFileNames.size(); i++) {
            verFileName = (String) verFileNames.elementAt(i);
            pos = verFileName.indexOf('.');
            if (pos < 0) {
                continue;
            }

            vfName = verFileName.substring(0, pos);
            // This overload behaves the same as the one above, except that "ax" version files are
            // included when addAxFlag is true.
            if (vfName.startsWith("ax") && !addAxFlag) {
                continue;
            }
            // In install mode only version files with a matching package count
            if (isInst && !pkgNames.contains(vfName + ".jar") && !pkgNames.contains(vfName + ".j00"))
                continue;

            archNbrs.removeAllElements();
            if (verFiles.containsKey(vfName)) {
                verFileEntries = verFiles.get(vfName);
                if (verFileEntries == null)
                    continue;

                archNbrs = CandleProducts.getVectorFromVerFile((Vector) verFileEntries, "runArch"); // retrieve
                                                                                                    // compatible
                                                                                                    // ops
                                                                                                    // systems
                if (archNbrs.isEmpty()) // OOPS! must have this field
                    continue;
                // Add unique arch types to Vector
                for (int j = 0; j < archNbrs.size(); j++) {
                    archType = (String) archNbrs.elementAt(j);
                    if (!osTypes.contains(archType)) {
                        osTypes.addElement(archType);
                    }
                }

                // Create an Vector with like OS codes
                if (archTbl != null && !archTbl.isEmpty()) {
                    if (archNbrs.contains("open") || archNbrs.contains("all")) {
                        try {
                            archCD = vfName.substring(2); // get OS code
                        } catch (Exception e) {
                            RAS.exception(e);
                            continue;
                        }
                        String vfOSType = getOSType(archCD); // get OS type
                        if (!vfOSType.equalsIgnoreCase("None")) {
                            archDescs.removeAllElements();
                            for (int k = 0; k < archTbl.size(); k++) {
                                String archDesc = (String) archTbl.elementAt(k);
                                try {
                                    idx = archDesc.indexOf('|');
                                    archCD = archDesc.substring(0, idx);
                                } catch (Exception e) {
                                    RAS.exception(e);
                                    continue;
                                }
                                archType = getOSType(archCD); // get OS type
                                if ((!archType.equalsIgnoreCase("None")) && archType.equals(vfOSType)
                                        && !archDescs.contains(archCD))
                                    archDescs.addElement(archCD);
                            } // end of inner for-loop

                            // Add the higher architecture codes of the same OS type
                            Object stringArray[] = new String[archDescs.size()];
                            archDescs.copyInto(stringArray);
                            String thisArchCD = "";
                            for (int k = 0; k < stringArray.length; k++) {
                                thisArchCD = (String) stringArray[k];
                                if ((thisArchCD.compareTo(vfName.substring(2)) > 0)
                                        && !osTypes.contains(thisArchCD))
                                    osTypes.addElement(thisArchCD);
                            }
                        } // end of IF-THEN block
                    } // end of IF-THEN block
                } // end of IF-THEN block
            } // end of IF-THEN block
        } // end of for-loop
        osTypes.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, osTypes);
        return (osTypes);

    } // end of getAvailOS method

    /**
     * Method to get the operating system descriptions available in this product directory.
     * 
     * @param prodCountryCode
     * @return Vector - the list of descriptions
     */
    @Override
    public Vector getListOfOpSys(String prodCountryCode) {
        RAS.entry(RASLevel.DEBUG_MAX, prodCountryCode);

        Vector prodDesc = new Vector(20, 5);
        Vector availSysArchs = new Vector(20, 5);

        // The list is built from allVerFiles, which holds only the files amITemsSupport accepted
        // in arePkgsAvail.
        availSysArchs = getAvailOS(allVerFiles);
        availSysArchs.trimToSize();
        prodDesc = getOSDesc(prodCountryCode, availSysArchs);
        prodDesc.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, prodDesc);
        return (prodDesc);

    } // end of getListOfOpSys method

    /**
     * Method to get the list of packages available in this product directory.
     * 
     * @param prodDesc
     * @param opsysDesc
     * @return Vector - the list of packages
     */
    @Override
    public Vector getListOfProducts(String prodDesc, String opsysDesc) {
        RAS.entry(RASLevel.DEBUG_MAX, prodDesc, opsysDesc);

        String pkgName2 = "";
        int endIndx = 0;
        int pos = 0;
        int index = 0;
        Vector pkgNamesX = null;
        Vector prodDescs = null;

        // Stale entries from an earlier OS selection would otherwise stay selectable, because this
        // vector is only ever appended to.
        pkgsForThisOS.removeAllElements(); // must do this!
        pkgNamesX = getPkgNamesForThisOS(getOSFromDesc(opsysDesc));

        // Keep only the .jar, .j00 and .ver entries
        for (int i = 0; i < pkgNamesX.size(); i++) {
            pkgName2 = (String) pkgNamesX.elementAt(i);
            if (!pkgName2.endsWith(".jar") && !pkgName2.endsWith(".j00") && !pkgName2.endsWith(".ver")) {
                continue;
            }
            if (pkgsForThisOS.contains(pkgName2))
                continue;

            pkgsForThisOS.addElement(pkgName2);

        } // end of for-loop
        pkgsForThisOS.trimToSize();

        // Display only product support names to user for this opsys
        prodDescs = getProdDesc(pkgsForThisOS);
        prodDescs.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, prodDescs);
        return (prodDescs);

    } // end of getListOfProducts method

    /**
     * Method to get the list of packages available in this product directory.
     * 
     * @param prodDesc
     * @param opsysDesc
     * @param prodCountryCode
     * @return Vector - the list of packages
     */
    @Override
    public Vector getListOfProducts(String prodDesc, String opsysDesc, String prodCountryCode) {
        Object[] args = { prodDesc, opsysDesc, prodCountryCode };
        RAS.entry(RASLevel.DEBUG_MAX, args);

        String pkgName2 = "";
        int endIndx = 0;
        int pos = 0;
        int index = 0;
        int index2 = 0;
        int numTokens = 0;
        String tokens[] = null;
        String filt = "";
        Vector pkgNamesX = null;
        Vector prodDescs = null;
        StringTokenizer st;

        // Product codes arrive as one space-separated string, for example "ab cd". A null or blank
        // string selects no packages.
        if (prodCountryCode != null) {
            st = new StringTokenizer(prodCountryCode, " ");
            numTokens = st.countTokens();
            tokens = new String[numTokens];
            while (st.hasMoreTokens())
                tokens[index2++] = st.nextToken();
        }

        pkgsForThisOS.removeAllElements(); // must do this!
        pkgNamesX = getPkgNamesForThisOS(getOSFromDesc(opsysDesc));

        // Keep only the .jar, .j00 and .ver entries matching one of the product codes
        for (int i = 0; i < pkgNamesX.size(); i++) {
            pkgName2 = (String) pkgNamesX.elementAt(i);
            if (!pkgName2.endsWith(".jar") && !pkgName2.endsWith(".j00") && !pkgName2.endsWith(".ver")) {
                continue;
            }

            if (tokens == null || numTokens == 0)
                continue;

            for (int j = 0; j < numTokens; j++) {
                filt = tokens[j];

                // The match is a plain prefix test on the package name, so a code "a" would match
                // every package starting with "a".
                if (pkgName2.startsWith(filt)) {
                    if (!pkgsForThisOS.contains(pkgName2))
                        pkgsForThisOS.addElement(pkgName2);
                    break;
                }
            } // end of inner for-loop
        } // end of outer for-loop
        pkgsForThisOS.trimToSize();

        // Display only product support names to user for this opsys
        prodDescs = getProdDesc(pkgsForThisOS);
        prodDescs.trimToSize();

        RAS.exit(RASLevel.DEBUG_MAX, prodDescs);
        return (prodDescs);

    } // end of getListOfProducts method

    /**
     * Method to return the list of packages selected for installation.
     * 
     * @param prodDesc
     * @param opsysDesc
     * @return Vector - the list of selected packages
     */
    @Override
    public Vector getPkgNameToInstall(String prodDesc, String opsysDesc) {
        RAS.entry(RASLevel.DEBUG_MAX, prodDesc, opsysDesc);

        String pkgName2 = "";
        String prodCountryCode = "";
        String opsysCode = "";
        Vector result = null;
        String filt = "";
        int pos = 0;
        int pos2 = 0;

        prodCountryCode = getPCFromDesc(prodDesc);
        opsysCode = getOSFromDesc(opsysDesc);

        // Only the alphabetic prefix of the OS code is matched
        int length = opsysCode.length();
        int k;
        for (k = 0; k < length; k++) {
            if (Character.isDigit(opsysCode.charAt(k))) {
                break;
            }
        }
        try {
            // The filter becomes the product code plus the OS prefix. For example product "ab" and
            // OS "aix523" give the filter "abaix".
            filt = opsysCode.substring(0, k);
        } catch (StringIndexOutOfBoundsException e) {
            RAS.exception(e);
            System.out.println("\n ERROR - " + e);
        }
        filt = prodCountryCode + filt;

        // Pick the first package matching the product code and OS prefix
        for (int i = 0; i < pkgsForThisOS.size(); i++) {
            pkgName2 = (String) pkgsForThisOS.elementAt(i);
            if (!pkgName2.startsWith(filt))
                continue;
            // pkgsToInstall is never cleared here, so selections pile up across calls, and the
            // returned copy holds all of them.
            pkgsToInstall.addElement(pkgName2); // will include the ".jar" ext. in field chosen
            break;
        } // end of for-loop
        result = (Vector) pkgsToInstall.clone();

        RAS.exit(RASLevel.DEBUG_MAX, result);
        return (result);

    } // end of getPkgNameToInstall method

    /**
     * Method gets the name of the product package to be installed.
     * 
     * @param prodDesc
     * @param opsysDesc
     * @return String - the product package name
     */
    @Override
    public String getPkgToInstall(String prodDesc, String opsysDesc) {
        RAS.entry(RASLevel.DEBUG_MAX, prodDesc, opsysDesc);

        String pkgName = "";
        String pkgName2 = "";
        String prodCountryCode = "";
        String opsysCode = "";
        String prodDesc2 = "";
        String coms = "";
        String result = "";
        String filt = "";
        String detectCode = "";
        Object verFileEntries = null;
        Object whatIsIt = null;
        boolean isFound = false;
        int pos = 0;
        int pos2 = 0;
        int pos3 = 0;
        int pos4 = 0;
        int pos5 = 0;
        int pos6 = 0;

        prodCountryCode = getPCFromDesc(prodDesc);
        // "cms" is handled separately. Its OS code is taken from the text of the product
        // description instead of from an OS description.
        if (!opsysDesc.equals("cms")) // all other than cms
        {
            opsysCode = getOSFromDesc(opsysDesc);

            int length = opsysCode.length();
            int k;
            for (k = 0; k < length; k++) {
                if (Character.isDigit(opsysCode.charAt(k))) {
                    break;
                }
            }
            int prefixLength = k;
            String programPortion, architecturePortion;

            try {
                programPortion = opsysCode.substring(0, prefixLength);
            } catch (Exception e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MAX, result);
                return (result);
            }

            // First try the full OS code, then only its alphabetic prefix
            detectCode = prodCountryCode + opsysCode;
            int sueCnt = 0;
            int counter;
            int beginNbrs = 0;
            for (counter = 0; counter < pkgsForThisOS.size(); counter++) {
                pkgName2 = (String) pkgsForThisOS.elementAt(counter);
                if (detectCode.regionMatches(0, pkgName2, 0, detectCode.length())) {
                    isFound = true;
                    break;
                }
            }

            if (!isFound) {
                detectCode = prodCountryCode + programPortion; // do not want exact OS processed
                for (counter = 0; counter < pkgsForThisOS.size(); counter++) {
                    pkgName2 = (String) pkgsForThisOS.elementAt(counter);
                    if (detectCode.regionMatches(0, pkgName2, 0, detectCode.length())) {
                        isFound = true;
                        break;
                    }
                }
            }

        } // end of IF-THEN block to check for CM products first
        else {
            prodDesc2 = getProdDescFromPC(prodCountryCode);
            // getProdDescFromPC returning its input unchanged is treated as "no description
            // found".
            if (prodDesc2.equals(prodCountryCode)) // Error getting product description
            {
                RAS.exit(RASLevel.DEBUG_MID, "Error - no product description.");
                return (result);
            }

            // The text in front of the product description is used as the OS code. For example
            // "WINNT Some Product" gives "winnt", and then "abwinnt.jar" or "abwinnt.j00" is
            // looked for.
            pos = prodDesc.indexOf(prodDesc2);
            try {
                opsysCode = prodDesc.substring(0, pos).trim().toLowerCase();
            } catch (Exception e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MAX, result);
                return (result);
            }
            pkgName2 = prodCountryCode + opsysCode + "." + "jar";
            if (otherPkgNames.contains(pkgName2))
                isFound = true;
            else {
                pkgName2 = prodCountryCode + opsysCode + "." + "j00";
                if (otherPkgNames.contains(pkgName2))
                    isFound = true;
            }
        } // end of ELSE block for CM products

        if (isFound) {
            // Verify the ver file parameter "Comp" if applicable
            pos2 = pkgName2.indexOf('.');
            if (pos2 > 0)
                pkgName = pkgName2.substring(0, pos2);
            else
                pkgName = pkgName2;

            verFileEntries = everyVerFile.get(pkgName);
            if (verFileEntries == null || ((Vector) verFileEntries).isEmpty()) {
                RAS.exit(RASLevel.DEBUG_MAX, result);
                return (result); // cannot install
            }

            // A null comp list means the package cannot be installed, so "" is returned. An empty
            // list means any component, so the result is "name|ALL|".
            Vector componentArray = getVectorFromVerFile(((Vector) verFileEntries), "comp");
            if (componentArray == null) {
                RAS.exit(RASLevel.DEBUG_MAX, result);
                return (result); // cannot install
            }

            if (componentArray.isEmpty()) {
                result = pkgName2 + "|" + "ALL" + "|";
                RAS.exit(RASLevel.DEBUG_MAX, result);
                return (result);
            }

            boolean proceed = false;
            for (int i = 0; i < componentArray.size(); i++) {
                coms = ((String) componentArray.elementAt(i)).trim();
                if (coms.equalsIgnoreCase("ALL")) {
                    result = pkgName2 + "|" + "ALL" + "|";
                    RAS.exit(RASLevel.DEBUG_MAX, result);
                    return (result);
                }
                String coms_ = coms;
                // Outside product "ms", a "CMS" component is matched against descriptions starting
                // with "SQL", but the result still reports "CMS".
                if (coms.equals("CMS") && !prodCountryCode.equals("ms"))
                    coms_ = "SQL";
                if (prodDesc.startsWith(coms_)) {
                    // The result has the form "name.jar|component|". If no component matches, ""
                    // is returned.
                    result = pkgName2 + "|" + coms + "|";
                    break;
                }

            } // end of for-loop
        }

        RAS.exit(RASLevel.DEBUG_MAX, result);
        return (result);

    } // end of getPkgToInstall method

    /**
     * Method to calculate the installation space requirement (in KBytes) for these products.
     * 
     * @param pkgNames
     * @return int - the space needed (in kb)
     */
    @Override
    public int calcKbytesReq(Vector pkgNames) {
        RAS.entry(RASLevel.DEBUG_MAX, pkgNames);

        Object verFileEntries = null;
        Object preReqEntries = null;
        Object regVerFileEntries = null;
        Vector alreadyInstalled = null;
        Vector regVerNames = null;
        String pkgName = "";
        String sysArch = "";
        String sysType = "";
        String pkgName2 = "";
        String sysArch2 = "";
        String preReqEntry = "";
        int bulkSize = 0;
        int size = 0;
        int pos = 0;
        int pos2 = 0;
        int sPos = 0;
        int ePos = 0;
        Hashtable regVerFiles;
        Vector temp = new Vector(20, 10);

        // Load the prerequisite version files in registry dir
        regVerNames = new Vector(30, 15);
        // pathSep may already be "/" here after a GUI unzip in arePkgsAvail.
        File regDirectory = new File(candlehome + pathSep + "registry");
        try {
            if (regDirectory.exists()) {
                String regVerFileNames[] = regDirectory.list();
                // Version files already in the registry let prerequisites from earlier installs be
                // sized, even when they are not in the product directory.
                for (int i = 0; i < regVerFileNames.length; i++) {
                    String thisName = regVerFileNames[i];
                    if (!thisName.endsWith(".ver"))
                        continue;
                    if (!regVerNames.contains(thisName))
                        regVerNames.addElement(thisName);
                }
            }
        } catch (Exception e) {
            RAS.exception(e);
            RAS.exit(RASLevel.DEBUG_MAX, new Integer(-1));
            return (-1);
        }

        if (regVerNames.size() > 0) {
            regVerFiles = super.loadVerFiles(candlehome + pathSep + "registry", regVerNames);
            if (regVerFiles == null || regVerFiles.isEmpty()) {
                // OOPS!
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }
        } else
            regVerFiles = new Hashtable();

        // Build a table of all prerequisite packages
        for (int i = 0; i < pkgNames.size(); i++) {
            // Entries have the form "name[.ext]|arch|". For example "abtms.jar|ALL|" gives the key
            // "abtms" and the architecture "ALL". An entry without two bars makes the method
            // return -1.
            pkgName = (String) pkgNames.elementAt(i); // get the next package to be installed
            try {
                pos = pkgName.indexOf('.');
                if (pos > 0) {
                    pkgName2 = pkgName.substring(0, pos);
                    sPos = pkgName.indexOf('|');
                } else {
                    sPos = pkgName.indexOf('|');
                    pkgName2 = pkgName.substring(0, sPos); // remove the "|" delimiter
                }
                ePos = pkgName.indexOf('|', sPos + 1);
                sysArch = pkgName.substring(sPos + 1, ePos);
            } catch (Exception e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            // Do not want to double count at this point; may result in too big a size, but this is
            // better than
            // troubles resulting from too little.

            if (temp.contains(pkgName2 + "|" + sysArch + "|") || temp.contains(pkgName2 + ".jar" + "|" + sysArch + "|")
                    || temp.contains(pkgName2 + ".j00" + "|" + sysArch + "|"))
                continue;

            temp.addElement(pkgName);
            verFileEntries = everyVerFile.get(pkgName2);
            if (verFileEntries == null || ((Vector) verFileEntries).isEmpty()) {
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            preReqEntries = getVectorFromVerFile((Vector) verFileEntries, "preReq"); // default
            if (preReqEntries == null) {
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            // A general preReq list containing "none" means no prerequisites. A non-empty general
            // list is used in full, with "ALL" as the architecture, and the per-architecture list
            // is then not read.
            if (((Vector) preReqEntries).contains("none"))
                continue;
            else if (((Vector) preReqEntries).size() > 0) {
                for (int j = 0; j < ((Vector) preReqEntries).size(); j++) {
                    preReqEntry = (String) ((Vector) preReqEntries).elementAt(j);
                    pos = preReqEntry.indexOf('|');
                    try {
                        pkgName2 = preReqEntry.substring(0, pos);
                        pkgName = pkgName2 + "|" + "ALL" + "|";
                    } catch (Exception e) {
                        RAS.exception(e);
                        RAS.exit(RASLevel.DEBUG_MAX, -1);
                        return (-1);
                    }

                    if (!temp.contains(pkgName))
                        temp.addElement(pkgName);
                }
                continue; // no need to check for platform specific stuff
            }

            // Checked for out for general entries, now check for specific machine type entries ...
            preReqEntries = getVectorFromVerFile((Vector) verFileEntries, "preReq" + sysArch);
            if (preReqEntries == null) {
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            if (((Vector) preReqEntries).contains("none") || ((Vector) preReqEntries).size() <= 0)
                continue;

            for (int j = 0; j < ((Vector) preReqEntries).size(); j++) {
                preReqEntry = (String) ((Vector) preReqEntries).elementAt(j);
                pos = preReqEntry.indexOf('|');
                try {
                    pkgName2 = preReqEntry.substring(0, pos); // remove the "|" delimiter
                    // The search for the second bar starts five characters after the first, so the
                    // middle field is assumed to be at least four characters long. The text up to
                    // the last bar becomes the architecture.
                    pos = preReqEntry.indexOf('|', pos + 5);
                    pos2 = preReqEntry.lastIndexOf('|');
                    sysArch2 = preReqEntry.substring(pos + 1, pos2);
                    pkgName = pkgName2 + "|" + sysArch2 + "|";
                } catch (Exception e) {
                    RAS.exception(e);
                    RAS.exit(RASLevel.DEBUG_MAX, -1);
                    return (-1);
                }
                if (!temp.contains(pkgName))
                    temp.addElement(pkgName);

            } // end of inner for-loop
        } // end of outer for-loop

        // Calculate the required installation space (in Kbytes) for necessary jars
        for (int i = 0; i < temp.size(); i++) {
            pkgName = (String) temp.elementAt(i);
            try {
                pos = pkgName.indexOf('|');
                pkgName2 = pkgName.substring(0, pos); // remove the "|" delimiter
                sPos = pkgName2.indexOf('.');
                if (sPos > 0)
                    pkgName2 = pkgName2.substring(0, sPos);
                sysArch = pkgName.substring(pos + 1, pkgName.indexOf('|', pos + 1));
            } catch (Exception e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            // Check both everyVerfiles install and check registry verfiles
            if (everyVerFile.containsKey(pkgName2))
                verFileEntries = everyVerFile.get(pkgName2);
            else if (regVerFiles.containsKey(pkgName2))
                verFileEntries = regVerFiles.get(pkgName2);
            else
                continue;

            if (verFileEntries == null || ((Vector) verFileEntries).isEmpty()) {
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            // The general "size" field is used if it is positive. Otherwise "size" plus the
            // architecture is tried, and if that is not positive either, the whole result is -1.
            size = getIntFromVerFile((Vector) verFileEntries, "size"); // default
            if (size <= 0) // try platform specific
            {
                size = getIntFromVerFile((Vector) verFileEntries, "size" + sysArch);
                if (size <= 0) {
                    RAS.exit(RASLevel.DEBUG_MAX, -1);
                    return (-1);
                }
            }
            // The result is in kilobytes. For example, a package of 1200 plus a prerequisite of
            // 300 gives 1500. This int sum is not checked for overflow.
            bulkSize += size;
        }

        RAS.exit(RASLevel.DEBUG_MAX, bulkSize);
        return (bulkSize);

    } // end of calcKbytesReq method

    /**
     * Method to calc installation bytes req using entries in prerequisite list AND removing bytes
     * for packages currently installed into CandleHome directory
     * 
     * @param pkgNames
     * @param verFiles
     * @return int - the space needed (in kb)
     */
    @Override
    public int calcKbytesReq(Vector pkgNames, Hashtable verFiles) {
        // The parsing and prerequisite gathering work as in the single-argument form. verFiles
        // stands in for the registry as a source of sizes, and then the sizes of already-installed
        // packages are subtracted.
        RAS.entry(RASLevel.DEBUG_MAX, pkgNames, verFiles);

        Object verFileEntries = null;
        Object preReqEntries = null;
        Object vinstEntries = null;
        Vector alreadyInstalled = null;
        String pkgName = "";
        String sysArch = "";
        String sysType = "";
        String vkey = "";
        String pkgName2 = "";
        String sysArch2 = "";
        String preReqEntry = "";

        int bulkSize = 0;
        int size = 0;
        int pos = 0;
        int pos2 = 0;
        int sPos = 0;
        int ePos = 0;
        Vector temp = new Vector(20, 10);
        // Build a table of all prerequisite packages
        for (int i = 0; i < pkgNames.size(); i++) {
            pkgName = (String) pkgNames.elementAt(i); // get the next package to be installed
            try {
                pos = pkgName.indexOf('.');
                if (pos > 0) {
                    pkgName2 = pkgName.substring(0, pos);
                    sPos = pkgName.indexOf('|');
                } else {
                    sPos = pkgName.indexOf('|');
                    pkgName2 = pkgName.substring(0, sPos); // remove the "|" delimiter
                }
                ePos = pkgName.indexOf('|', sPos + 1);
                sysArch = pkgName.substring(sPos + 1, ePos);
            } catch (Exception e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            // Do not want to double count at this point; may result in too big a size, but this is
            // better than
            // troubles resulting from too little.

            if (temp.contains(pkgName2 + "|" + sysArch + "|") || temp.contains(pkgName2 + ".jar" + "|" + sysArch + "|")
                    || temp.contains(pkgName2 + ".j00" + "|" + sysArch + "|"))
                continue;

            // OK, add the package to the table
            temp.addElement(pkgName);
            verFileEntries = everyVerFile.get(pkgName2);
            if (verFileEntries == null || ((Vector) verFileEntries).isEmpty()) {
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            preReqEntries = getVectorFromVerFile((Vector) verFileEntries, "preReq"); // default
            if (preReqEntries == null) {
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            if (((Vector) preReqEntries).contains("none"))
                continue;
            else if (((Vector) preReqEntries).size() > 0) {
                for (int j = 0; j < ((Vector) preReqEntries).size(); j++) {
                    preReqEntry = (String) ((Vector) preReqEntries).elementAt(j);
                    pos = preReqEntry.indexOf('|');
                    try {
                        pkgName2 = preReqEntry.substring(0, pos);
                        pkgName = pkgName2 + "|" + "ALL" + "|";
                    } catch (Exception e) {
                        RAS.exception(e);
                        RAS.exit(RASLevel.DEBUG_MAX, -1);
                        return (-1);
                    }

                    if (!temp.contains(pkgName))
                        temp.addElement(pkgName);
                }
                continue; // no need to check for platform specific stuff
            }

            // Checked for out for general entries, now check for specific machine type entries ...
            preReqEntries = getVectorFromVerFile((Vector) verFileEntries, "preReq" + sysArch);
            if (preReqEntries == null) {
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            if (((Vector) preReqEntries).contains("none") || ((Vector) preReqEntries).size() <= 0)
                continue;

            for (int j = 0; j < ((Vector) preReqEntries).size(); j++) {
                preReqEntry = (String) ((Vector) preReqEntries).elementAt(j);
                pos = preReqEntry.indexOf('|');
                try {
                    pkgName2 = preReqEntry.substring(0, pos); // remove the "|" delimiter
                    pos = preReqEntry.indexOf('|', pos + 5);
                    pos2 = preReqEntry.lastIndexOf('|');
                    sysArch2 = preReqEntry.substring(pos + 1, pos2);
                    pkgName = pkgName2 + "|" + sysArch2 + "|";
                } catch (Exception e) {
                    RAS.exception(e);
                    RAS.exit(RASLevel.DEBUG_MAX, -1);
                    return (-1);
                }
                if (!temp.contains(pkgName))
                    temp.addElement(pkgName);

            } // end of inner for-loop
        } // end of outer for-loop

        // Calculate the required installation space (in Kbytes) for necessary jars
        for (int i = 0; i < temp.size(); i++) {
            pkgName = (String) temp.elementAt(i);
            try {
                pos = pkgName.indexOf('|');
                pkgName2 = pkgName.substring(0, pos); // remove the "|" delimiter
                sPos = pkgName2.indexOf('.');
                if (sPos > 0)
                    pkgName2 = pkgName2.substring(0, sPos);
                sysArch = pkgName.substring(pos + 1, pkgName.indexOf('|', pos + 1));
            } catch (Exception e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MAX, new Integer(-1));
                return (-1);
            }

            // Check both the product directory and the installed version files
            if (everyVerFile.containsKey(pkgName2))
                verFileEntries = everyVerFile.get(pkgName2);
            else if (verFiles.containsKey(pkgName2))
                verFileEntries = verFiles.get(pkgName2);
            else
                continue;

            if (verFileEntries == null || ((Vector) verFileEntries).isEmpty()) {
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            size = getIntFromVerFile((Vector) verFileEntries, "size"); // default
            if (size <= 0) // try platform specific
            {
                size = getIntFromVerFile((Vector) verFileEntries, "size" + sysArch);
                if (size <= 0) {
                    RAS.exit(RASLevel.DEBUG_MAX, -1);
                    return (-1);
                }
            }
            bulkSize += size;
        }

        // Calculate the product requirements already installed
        for (int i = 0; i < temp.size(); i++) {
            pkgName = (String) temp.elementAt(i);
            try {
                pos = pkgName.indexOf('|');
                pkgName2 = pkgName.substring(0, pos); // remove the "|" delimiter
                sPos = pkgName2.indexOf('.');
                if (sPos > 0)
                    pkgName2 = pkgName2.substring(0, sPos);
                sysArch = pkgName.substring(pos + 1, pkgName.indexOf('|', pos + 1));
            } catch (Exception e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            if (!verFiles.containsKey(pkgName2))
                continue;

            verFileEntries = verFiles.get(pkgName2);
            if (verFileEntries == null || ((Vector) verFileEntries).isEmpty()) {
                RAS.exit(RASLevel.DEBUG_MAX, -1);
                return (-1);
            }

            size = getIntFromVerFile((Vector) verFileEntries, "size"); // default
            if (size <= 0) // try platform specific
            {
                size = getIntFromVerFile((Vector) verFileEntries, "size" + sysArch);
                if (size <= 0) {
                    RAS.exit(RASLevel.DEBUG_MAX, -1);
                    return (-1);
                }
            }
            bulkSize -= size;
        }

        // The result is never negative, even when installed sizes are larger than the new ones.
        if (bulkSize < 0)
            bulkSize = 0;
        RAS.exit(RASLevel.DEBUG_MAX, bulkSize);
        return (bulkSize);
    }

    // //////////////////////////////////////////////////////////////////////
    // //////////////// S T A T I C M E T H O D S ///////////////////////////
    // //////////////////////////////////////////////////////////////////////

    // **********static method************
    public static int CD_type(Hashtable verFiles) {
        // The return value is 1 when only names ending in unix, mvs, winnt, os400 or tms are
        // present, and 2 when both those and other names are present. Any key starting with "ms"
        // gives 0, and keys starting with "ci" or "jr" are ignored.
        RAS.entry(RASLevel.DEBUG_MAX);

        int ret_var = 0;
        // ret_var: 0 = other, 1 = single CD, 2 = double CD
        boolean is_single = false;
        boolean is_double = false;
        boolean is_TEMS_prodpresent = false;

        for (Enumeration enumerate = verFiles.keys(); enumerate.hasMoreElements();) {
            String prodCode = (String) enumerate.nextElement();
            if (prodCode.startsWith("ci"))
                continue;
            if (prodCode.startsWith("jr"))
                continue;
            if (prodCode.startsWith("ms")) {
                is_TEMS_prodpresent = true;
                continue;
            }

            if (prodCode.endsWith("unix") || prodCode.endsWith("mvs") || prodCode.endsWith("winnt")
                    || prodCode.endsWith("os400") || prodCode.endsWith("tms"))
                is_single = true;
            else
                is_double = true;

        } // end-of for-loop

        if (is_single && !is_double && !is_TEMS_prodpresent)
            ret_var = 1; // single CD
        else if (is_single && is_double && !is_TEMS_prodpresent)
            ret_var = 2; // double CD

        RAS.exit(RASLevel.DEBUG_MAX, ret_var);
        return (ret_var);

    } // end of CD_type static method

} // end of CandleSupports
