/*
 * Builds a tar package of an installed product tree so that it can be recreated elsewhere, either
 * as a clone of CANDLEHOME or as a remote package taken from an installation image. main reads
 * options that must sit at fixed positions, asks the user for an operation, operating systems and
 * products, then calls the instance methods in a set order. genProdNames expands the selection
 * with prerequisites, and a genTarInputList variant or genRomaCloneTarList writes a list of
 * relative paths. modConfigDir rewrites config and appends to that list, createTarFile runs tar,
 * restoreConfigDir swaps the backup back and createInstScript fills a script template. The tarList
 * field and the static vectors, missDirs above all, carry state between these calls, so they must
 * run on one object in that order; the instRemoteTarFile overloads then push the result to other
 * hosts with rcp and remsh.
 */
package OblaLia;

import Exceptions.ITMException;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import utilities.RobUtil;
import utilities.TextBoxFormat;

// *******************************************************************
// SOURCE FILE NAME: CandleClone.java
// DESCRIPTION:  Clones specific product packages/files in the
//               CANDLEHOME directory
// Class CandleClone
//                                                    extends ProductDB
// *******************************************************************

public class CandleClone extends ProductDB implements Constants
{
    /**
     * Root given to the constructor; every work method below takes its own candleHome argument and
     * reads that instead of this field.
     */
    private String candlehome = "";
    /**
     * Architecture code given to the constructor; modConfigDir compares against its own cArch
     * parameter rather than this copy.
     */
    private String cArch = "";
    /**
     * Product family from the -fa option; createInstScript reads it, and the value "roma" (any
     * case) leaves the libPkgs line of the generated script empty.
     */
    private String family = "";
    /**
     * Base name used in three places: the template bin/<iScript>.ini, the generated script "<tar
     * file>_<iScript>", and the xfer/<iScript>.ini entry added to the tar lists and fetched back
     * from a remote host.
     */
    private String iScript = "instClone";
    /**
     * Set to File.separator by the constructor; every path built here joins parts with it, so
     * lists written on UNIX use "/".
     */
    private String pathSep = "";
    /**
     * Free disk space string as passed in; main does its own space check with the same value, and
     * no method below reads this copy.
     */
    private String sKbAvail = "";
    /**
     * Full path of the tar input list, set by genTarInputList(3 args) or genRomaCloneTarList;
     * modConfigDir appends to it and createTarFile(3 args) reads it. It stays empty until one of
     * the two builders has run on this object, so those later calls depend on that order.
     */
    private String tarList = "";
    /**
     * Top-level CANDLEHOME directories whose plain files are all listed for a non-roma clone;
     * sub-directory entries themselves are skipped.
     */
    private String[] stdDirs =
    {
            "HTML", "bin", "classes", "doc", "images", "misc"
    };
    /**
     * Directories that are never archived; createInstScript appends "./<name>" for each to the
     * missDirs line so the installation script can create them empty.
     */
    private String[] emptyDirs =
    {
            "download", "logs", "tables", "tmp", "xfer"
    };
    /**
     * Suffix for the backup of config: "<home>/config" is renamed to "<home>/config_bak" by
     * modConfigDir and renamed back by restoreConfigDir.
     */
    private String backupID = "_bak";
    /**
     * Suffix for the list file name; with a tar path ending in "tarPkg" the clone list becomes
     * "<home>/xfer/tarPkg_tarList", while the remote list sits beside the tar file as
     * "<tarFile>_tarList".
     */
    private String tarListID = "_tarList";
    private boolean isUNIX;
    /**
     * Operating system codes copied from ProductDB.otherOS by each constructor; being static they
     * are shared by all objects and used to pick out or exclude ".ver" and package files that
     * belong to other systems.
     */
    public static Vector otherOS = new Vector(6,6);
    /**
     * Product codes whose presence means relational database files must be added to the package;
     * genTarInputList(6 args) adds "ms" to it on each call.
     */
    public static Vector reqCOD = new Vector(4,4);
    /**
     * Product codes whose configuration lives in "<pc>_<arch>.config" files; modConfigDir defers
     * them to its second pass.
     */
    public static Vector instPC = new Vector(3,3);
    /**
     * Empty directories found by genTarInputList(3 args) under the product trees, stored as
     * "./..." paths; createInstScript reads them, so it must run after that list was built in the
     * same JVM.
     */
    public static Vector missDirs = new Vector(10,5);

    //--------------------------------------------------------------------
    // Description: Create a new "CandleClone" object.
    // Input: (String) candlehome, (String) sKbAvail, (String) cArch,
    //        (String) family, (boolean) debugConsole
    //--------------------------------------------------------------------
    public CandleClone(String candlehome, String sKbAvail, String cArch, String family,
                       boolean debugConsole)
    {
        // The base class is given the same root first, so its helpers (directory walks, deletion,
        // command execution) work on this tree.
        super(candlehome);

        Object[] entryArgs =
                {
                    candlehome, sKbAvail, cArch, family
        };

        // Traces the arguments on entry; each RAS.entry in this class is paired with a RAS.exit on
        // every return path.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);

        // Initialize instance variables
        this.candlehome = candlehome;
        this.sKbAvail = sKbAvail;
        this.cArch = cArch;
        this.family = family;
        this.pathSep = File.separator;
        // These codes are appended to the shared static vectors each time an object is made; all
        // later checks on them use contains(), so a code that appears more than once matches the
        // same way.
        this.instPC.addElement("ps");
        this.instPC.addElement("sa");
        this.instPC.addElement("tx");
        this.reqCOD.addElement("ho");
        this.reqCOD.addElement("ma");
        this.reqCOD.addElement("vi");
        this.reqCOD.addElement("vt");

        // ProductDB.otherOS is an array; it is copied element by element into the static Vector so
        // that contains() can be used on it later.
        for (int z = 0; z < ProductDB.otherOS.length; z++)
        {
            this.otherOS.addElement(ProductDB.otherOS[z]);
        }

        // Caches the platform test from the base class in the field of the same name.
        this.isUNIX = this.isUNIX();

        // Modify the "user.dir" property to CANDLEHOME\bin
        Properties properties = System.getProperties();
        // The whole system property table is replaced, so the change to user.dir (CANDLEHOME/bin)
        // is seen by every later reader in this JVM, not just this object.
        properties.put("user.dir", candlehome + this.pathSep + "bin");
        System.setProperties(properties);

        RAS.exit(RASLevel.DEBUG_MID);
    }

    //--------------------------------------------------------------------
    // Description: Get the installation script name.
    // Input: none
    // Output: (String) Installation script name.
    //--------------------------------------------------------------------
    public String getIScriptName()
    {
        // Returns the base name only; callers add the tar file prefix, as main does when it looks
        // for "<real tar name>_<iScript>".
        return this.iScript;
    }

    //--------------------------------------------------------------------
    // Description: Generate a complete Vector of product names and their
    //              prerequisites, which are needed to be installed in
    //              the new CANDLEHOME.
    // Input: (Vector) selectedOS_Prods, (Hashtable) prodInfo
    // Output: (Vector) containing the cloned product names
    //--------------------------------------------------------------------
    public Vector genProdNames(Vector selectedOS_Prods, Hashtable prodInfo)
    {
        // Initialize variables
        Object[] entryArgs =
                {
                    selectedOS_Prods, prodInfo
        };

        // genProdNames returns an empty Vector on any failure, and main treats a size of 0 as "no
        // product names could be determined" and exits.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);

        // tempRecord is reused: first the full record, then the package name cut from it.
        String tempRecord = "";
        Vector verFileVector = null;
        Vector preReqs = null;
        int j = 0;
        // Result in first-seen order with no duplicates: each selected package, followed by those
        // of its prerequisites not yet present.
        Vector clonedProds = new Vector(30,10);

        // Determine the product names and their prerequisites
        for (int i = 0; i < selectedOS_Prods.size(); i++)
        {
            // Records are built by main as "<package>|ALL|"; the name is everything before the
            // first '|' (char 124), with any trailing ".<suffix>" (char 46) removed. For example,
            // "abtmx|ALL|" gives "abtmx", and "abtmx.v2|ALL|" also gives "abtmx".
            tempRecord = (String) selectedOS_Prods.elementAt(i);

            // Determine the product name from the operating
            // system/product information record.
            try
            {
                // A record with no '|' makes indexOf return -1, and substring(0, -1) throws; the
                // catch below turns that into an empty result.
                tempRecord = tempRecord.substring(0, tempRecord.indexOf((char) 124));
                j = tempRecord.lastIndexOf((char) 46);

                // Only a dot after the first character is cut, so a name that starts with '.'
                // keeps its full text.
                if (j > 0)
                {
                    tempRecord = tempRecord.substring(0, j);
                }
            }
            catch (Exception e)
            {
                // Any parse failure discards everything gathered so far, so a partial product list
                // can never reach the tar list builders.
                RAS.exit(RASLevel.DEBUG_MID,
                         "ERROR - could not determine the package name from record \"" +
                         tempRecord + "\"");
                clonedProds.removeAllElements();
                return clonedProds;
            }

            // The package is recorded before its ".ver" data is checked; every failure below
            // empties the whole Vector, so this order does not leak a half-checked name.
            if (!clonedProds.contains(tempRecord))
            {
                clonedProds.addElement(tempRecord);
            }

            // prodInfo is keyed by the trimmed package name and maps to the lines of that
            // package's ".ver" file.
            if (!prodInfo.containsKey(tempRecord))
            {
                // No ".ver" file associated with the currently selected
                // package ... return an empty vector of product names.
                RAS.exit(RASLevel.DEBUG_MID,
                         "ERROR - no .ver file for \"" + tempRecord + "\"");
                clonedProds.removeAllElements();
                return clonedProds;
            }

            // Parse the ".ver" file
            verFileVector = (Vector) prodInfo.get(tempRecord);

            if ((verFileVector == null) || (verFileVector.isEmpty()))
            {
                // Could not get the ".ver" file content - return an
                // empty vector of product names.
                RAS.exit(RASLevel.DEBUG_MID,
                         "ERROR - could not get the .ver file contents for \"" + tempRecord + "\"");
                clonedProds.removeAllElements();
                return clonedProds;
            }

            // Values listed under the "preReq" key of the ".ver" data; each may carry a "|..."
            // tail that is cut below.
            preReqs = this.getLVectorFromVerFile(verFileVector, "preReq");

            // A missing or empty prerequisite list is an error; a package with no prerequisites
            // must state "none" explicitly.
            if ((preReqs == null) || (preReqs.isEmpty()))
            {
                // Could not determine the prerequisites for the currently
                // selected product ... return an empty vector of product names.
                RAS.exit(RASLevel.DEBUG_MID,
                         "ERROR - could not determine the prereqs for \"" + tempRecord + "\"");
                clonedProds.removeAllElements();
                return clonedProds;
            }

            // A "none" entry anywhere in the list suppresses all of them. Prerequisites are taken
            // one level deep only: the outer loop walks selectedOS_Prods, so the preReq entries of
            // an added prerequisite are never read.
            if (!preReqs.contains("none"))
            {
                for (int g = 0; g < preReqs.size(); g++)
                {
                    String preReq = (String) preReqs.elementAt(g);
                    // Cuts at the first '|'; for example "abtmx|xyz" becomes "abtmx". A '|' at
                    // index 0 leaves the entry unchanged because j must be above zero.
                    j = preReq.indexOf((char) 124);

                    if (j > 0)
                    {
                        preReq = preReq.substring(0, j);
                    }

                    if (!clonedProds.contains(preReq))
                    {
                        clonedProds.addElement(preReq);
                    }
                }
            }
        }

        RAS.traceText(RASLevel.DEBUG_MIN, "Product names were successfully generated.");
        RAS.traceText(RASLevel.DEBUG_MIN, "The following products will be cloned:");

        // Each resulting name is traced on its own line so the clone set can be checked in the
        // log.
        for (int l = 0; l < clonedProds.size(); l++)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, (" -> " + clonedProds.elementAt(l)));
        }

        // Return the vector containing the cloned products
        RAS.exit(RASLevel.DEBUG_MID);
        return clonedProds;
    }

    //--------------------------------------------------------------------
    // Description: Generates the input list for the tar function.
    // Input: (String) candleHome, (String) tarPath,
    //        (Vector) clonedRecs
    // Output: (int) 0 = success, else error
    //--------------------------------------------------------------------
    public int genTarInputList(String candleHome, String tarPath, Vector clonedRecs)
    {
        // Initialize variables
        Object[] entryArgs =
                {
                    candleHome, tarPath, clonedRecs
        };

        // Returns 0 on success and -1 on any failure; the list is written line by line as
        // "./<relative path>", one file per line.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);

        BufferedWriter bufferedWriter = null;
        FileWriter fWriter = null;
        File hFile = null;
        String tempRecord = "";
        String temp1 = "";
        String parentDir = "";
        String tempProd = "";
        String tempProdCode = "";
        String tempLine = "";
        int one = 0;
        // libDirs holds "./<prod>/lib/<prod>" prefixes whose files are left out; listedFiles holds
        // directories (relative to candleHome) whose trees are walked later; vProds holds distinct
        // product directory names.
        Vector libDirs = new Vector(10,4);
        Vector vCodes = new Vector(20,10);
        Vector listedFiles = new Vector(30,10);
        Vector vProds = new Vector(10,4);

        // Create the input list file under CANDLEHOME/xfer
        try
        {
            // Keeps the last path element of tarPath, so "/opt/ch/xfer/tarPkg" gives "tarPkg" and
            // the list becomes "<candleHome>/xfer/tarPkg_tarList". A tarPath with no separator
            // gives lastIndexOf -1, so the whole string is kept.
            this.tarList = tarPath.substring(tarPath.lastIndexOf(this.pathSep) + 1);
            this.tarList =
                    candleHome + this.pathSep + "xfer" + this.pathSep + this.tarList + this.tarListID;
            // FileWriter truncates an existing list, so each call starts a fresh list;
            // modConfigDir later reopens it in append mode.
            fWriter = new FileWriter(this.tarList);
            bufferedWriter = new BufferedWriter(fWriter);
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not create text file \"" + this.tarList + "\"");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Create the list of files in the CANDLEHOME directory ... only
        // plain files are included, sub-directories are skipped.
        try
        {
            // Only the top level of candleHome is read here; a missing directory makes list()
            // return null, and the resulting exception lands in the catch below and gives -1.
            hFile = new File(candleHome);
            String[] arrayOfCandleHomeFiles = hFile.list();

            for (int i = 0; i < arrayOfCandleHomeFiles.length; i++)
            {
                tempRecord = candleHome + this.pathSep + arrayOfCandleHomeFiles[i];
                hFile = new File(tempRecord);

                if (hFile.isFile() == true)
                {
                    // Entries are written relative to candleHome ("./name"); the shell script made
                    // by createTarFile changes into candleHome before running tar, so these paths
                    // resolve there.
                    tempLine = "." + this.pathSep + arrayOfCandleHomeFiles[i];
                    bufferedWriter.write(tempLine, 0, tempLine.length());
                    bufferedWriter.newLine();
                }
            }
        }
        catch (Exception e)
        {
            // Could not generate the listings for the CANDLEHOME
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not generate the listings for CANDLEHOME files.");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(e);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Handle the path of the required directories
        for (int i = 0; i < this.stdDirs.length; i++)
        {
            // Each standard directory is walked as a whole, but only plain files are written;
            // directories found inside are not listed themselves.
            tempRecord = candleHome + this.pathSep + this.stdDirs[i];

            // Collect the list of installation files for the required
            // directories ... path name is "." -> "candleHome".
            // Then, write the complete listing of files to a file.
            try
            {
                // Each returned path starts with candleHome, since the prefix is cut by its
                // length; with candleHome "/opt/ch", "/opt/ch/bin/x" becomes "/bin/x" and then
                // "./bin/x". This needs candleHome without a trailing separator.
                Vector dirFiles = this.getDirectoryContent(tempRecord);

                for (int m = 0; m < dirFiles.size(); m++)
                {
                    tempRecord = (String) dirFiles.elementAt(m);
                    hFile = new File(tempRecord);

                    // Skip sub-directories
                    if (hFile.isDirectory() == false)
                    {
                        tempRecord = tempRecord.substring(candleHome.length());
                        tempLine = "." + tempRecord;
                        bufferedWriter.write(tempLine, 0, tempLine.length());
                        bufferedWriter.newLine();
                    }
                }
            }
            catch (Exception e)
            {
                // Could not generate the listings for the required directories
                RAS
                        .traceText(RASLevel.DEBUG_MIN,
                                   "ERROR - could not generate the listings for the required directories.");

                try
                {
                    bufferedWriter.close();
                    fWriter.close();
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                }

                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }

        // Handle the installation files within the product sub-directories
        // Determine the product codes
        for (int i = 0; i < clonedRecs.size(); i++)
        {
            tempRecord = (String) clonedRecs.elementAt(i);

            // Determine the product code and name from the record
            try
            {
                // A record shorter than two characters makes substring throw, which ends the
                // method with -1.
                tempProdCode = tempRecord.substring(0, 2);
                tempProd = tempRecord.substring(2);
            }
            catch (Exception e)
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not parse record \"" + tempRecord + "\"");
                RAS.exit(RASLevel.DEBUG_MID, new Integer(-1));
                return -1;
            }

            // Distinct product codes seen in the records.
            if (!vCodes.contains(tempProdCode))
            {
                vCodes.addElement(tempProdCode);
            }

            // Records with code "ci" add no directories here; registry entries are still written
            // for them further down.
            if (tempProdCode.equals("ci") == true)
            {
                // Installer file ... these will always be included.
                continue;
            }

            // Code "jr" maps to a directory under JRE, such as "jrfoo" to "JRE/foo"; no lib
            // exclusion or empty-directory handling applies apart from the shared walk below.
            if (tempProdCode.equals("jr") == true)
            {
                // JRE ...
                tempRecord = "JRE" + this.pathSep + tempProd;

                if (!listedFiles.contains(tempRecord))
                {
                    listedFiles.addElement(tempRecord);
                }

                continue;
            }

            // Determine the product name
            if (!vProds.contains(tempProd))
            {
                vProds.addElement(tempProd);
            }

            // Make a note of the library path for the product ... its
            // entries are excluded below
            tempRecord = "." + this.pathSep + tempProd + this.pathSep + "lib" + this.pathSep + tempProd;

            if (!libDirs.contains(tempRecord))
            {
                libDirs.addElement(tempRecord);
            }

            // Handle "bin" directory
            tempRecord = tempProd + this.pathSep + "bin";

            if (!listedFiles.contains(tempRecord))
            {
                listedFiles.addElement(tempRecord);
            }

            // Handle "lib" directory (and sub-directories)
            tempRecord = tempProd + this.pathSep + "lib";

            if (!listedFiles.contains(tempRecord))
            {
                listedFiles.addElement(tempRecord);
            }

            // Handle the product code directory
            tempRecord = tempProd + this.pathSep + tempProdCode;

            if (!listedFiles.contains(tempRecord))
            {
                listedFiles.addElement(tempRecord);
            }
        }

        // Handle the plain files within each product sub-directory
        for (int i = 0; i < vProds.size(); i++)
        {
            tempProd = (String) vProds.elementAt(i);
            tempRecord = candleHome + this.pathSep + tempProd;

            try
            {
                hFile = new File(tempRecord);

                if (hFile.exists() == true)
                {
                    String[] arrayOfProductFiles = hFile.list();

                    for (int m = 0; m < arrayOfProductFiles.length; m++)
                    {
                        if (new File(tempRecord + this.pathSep + arrayOfProductFiles[m]).isFile() == true)
                        {
                            tempLine = "." + this.pathSep + tempProd + this.pathSep + arrayOfProductFiles[m];
                            bufferedWriter.write(tempLine, 0, tempLine.length());
                            bufferedWriter.newLine();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Could not generate the file listings for the product files
                RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not generate the listings for \"" +
                                                  tempProd + "\" files.");

                try
                {
                    bufferedWriter.close();
                    fWriter.close();
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                }

                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }

        // Deal with the product sub-directories themselves
        for (int i = 0; i < listedFiles.size(); i++)
        {
            tempRecord = candleHome + this.pathSep + (String) listedFiles.elementAt(i);

            try
            {
                Vector dirFiles = this.getDirectoryContent(tempRecord);

                for (int m = 0; m < dirFiles.size(); m++)
                {
                    tempRecord = (String) dirFiles.elementAt(m);
                    hFile = new File(tempRecord);

                    if (hFile.isDirectory() == false)
                    {
                        // Same prefix cut as above: "/opt/ch/tmx/bin/run" becomes "./tmx/bin/run",
                        // which is the form the libDirs prefixes are compared against.
                        tempRecord = tempRecord.substring(candleHome.length());
                        tempLine = "." + tempRecord;

                        // Entries below a product's library path are excluded
                        one = 0;

                        for (int n = 0; n < libDirs.size(); n++)
                        {
                            if (tempLine.startsWith((String) libDirs.elementAt(n)) == true)
                            {
                                one = 1;
                                break;
                            }
                        }

                        if (one == 0)
                        {
                            bufferedWriter.write(tempLine, 0, tempLine.length());
                            bufferedWriter.newLine();
                        }
                    }
                    else if (hFile.list().length == 0)
                    {
                        // Store the empty sub-directory in the global "missDirs"
                        // Vector, so that the installation script creates it anew.
                        tempLine = tempRecord.substring(candleHome.length());
                        tempLine = "." + tempLine;

                        // missDirs is static, so repeated calls in one JVM add to the same set;
                        // the contains test keeps each path only once.
                        if (!this.missDirs.contains(tempLine))
                        {
                            this.missDirs.addElement(tempLine);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Could not generate the file listings for the product-related
                // sub-directories
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not generate the listings for the selected directories.");

                try
                {
                    bufferedWriter.close();
                    fWriter.close();
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                }

                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }

        // Handle entries under "registry"
        one = 0;
        parentDir = "." + this.pathSep + "registry";

        for (int two = 0; two < clonedRecs.size(); two++)
        {
            try
            {
                tempRecord = (String) clonedRecs.elementAt(two);
                // Every cloned record gets "./registry/<record>.ver" without checking that the
                // file exists on disk.
                temp1 = parentDir + this.pathSep + tempRecord + ".ver";
                bufferedWriter.write(temp1, 0, temp1.length());
                bufferedWriter.newLine();
                // The code is the first two characters; a record shorter than two characters
                // throws here and gives -1.
                tempLine = tempRecord.substring(0, 2);

                // Since one or more installed products require a relational
                // database, we also need to include the description files for
                // all relational databases supported on the platform.
                if (this.reqCOD.contains(tempLine) == true)
                {
                    one = 1;
                }
            }
            catch (Exception e)
            {
                // Could not generate the file listings for the "<PC>.ver" files
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not generate the listings for the product .ver files.");

                try
                {
                    bufferedWriter.close();
                    fWriter.close();
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                }

                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }

        // Grab the files within the "registry" directory
        hFile = new File(candleHome + this.pathSep + "registry");

        if (hFile.exists() == true)
        {
            String[] registryFiles = hFile.list();

            for (int three = 0; three < registryFiles.length; three++)
            {
                // Registry names are read as "<2-char code><OS code>.<ext>"; for "xxos1.ver" the
                // part between is "os1". Names with no dot, or too short for substring(2, ...),
                // throw and are skipped.
                tempProdCode = registryFiles[three];

                try
                {
                    // Parse out the part between the product code and the
                    // file extension, i.e. the operating system code.
                    tempRecord = tempProdCode.substring(2, tempProdCode.lastIndexOf((char) 46));
                }
                catch (Exception e)
                {
                    // Skip this entry
                    continue;
                }

                try
                {
                    // ".tbl" description tables are always listed; any other registry file is
                    // listed only when a database-dependent product is cloned and its middle part
                    // names one of the other operating systems.
                    if (tempProdCode.endsWith(".tbl") == true)
                    {
                        // Description table
                        temp1 = parentDir + this.pathSep + tempProdCode;
                        bufferedWriter.write(temp1, 0, temp1.length());
                        bufferedWriter.newLine();
                    }
                    else if ((one != 0) && (this.otherOS.contains(tempRecord) == true))
                    {
                        // Need to clone the ".ver" file for the corresponding
                        // operating system
                        temp1 = parentDir + this.pathSep + tempProdCode;
                        bufferedWriter.write(temp1, 0, temp1.length());
                        bufferedWriter.newLine();
                    }
                }
                catch (Exception e)
                {
                    // Could not generate the file listings for "registry"
                    RAS
                            .traceText(RASLevel.DEBUG_MIN,
                                       "ERROR - could not generate the listings for the description tables.");

                    try
                    {
                        bufferedWriter.close();
                        fWriter.close();
                    }
                    catch (Exception ex)
                    {
                        RAS.exception(ex);
                    }

                    RAS.exit(RASLevel.DEBUG_MID, -1);
                    return -1;
                }
            }
        }

        // Handle contents of the "cicatrsq" directory, if needed
        if (one != 0)
        {
            // Grab the files within the tables\cicatrsq directory
            parentDir = "tables" + this.pathSep + "cicatrsq";
            tempRecord = candleHome + this.pathSep + parentDir;

            try
            {
                Vector cicatrsqFiles = this.getDirectoryContent(tempRecord);

                for (int m = 0; m < cicatrsqFiles.size(); m++)
                {
                    tempRecord = (String) cicatrsqFiles.elementAt(m);
                    hFile = new File(tempRecord);

                    // Skip sub-directories
                    if (hFile.isDirectory() == false)
                    {
                        tempRecord = tempRecord.substring(candleHome.length());
                        tempLine = "." + tempRecord;
                        bufferedWriter.write(tempLine, 0, tempLine.length());
                        bufferedWriter.newLine();
                    }
                }
            }
            catch (Exception e)
            {
                // Could not generate the file listings for the "cicatrsq" directory
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not generate the listings for the cicatrsq directory.");

                try
                {
                    bufferedWriter.close();
                    fWriter.close();
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                }

                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }

        // Finish up, by closing the input list file
        try
        {
            // Success is reported only after the list is flushed and closed, so a disk-full error
            // while writing surfaces here as -1.
            bufferedWriter.flush();
            bufferedWriter.close();
            fWriter.close();
        }
        catch (Exception e)
        {
            // Could not close the input list file "tarList"
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not close list file \"" + this.tarList + "\"");
            RAS.exit(RASLevel.DEBUG_MID, new Integer(-1));
            return -1;
        }

        RAS.traceText(RASLevel.DEBUG_MIN, "The input list for tar was successfully generated.");
        RAS.exit(RASLevel.DEBUG_MID, 0);
        return 0;
    }

    //--------------------------------------------------------------------
    // Description: Backs up the config directory and recreates it with the
    //              configuration for the cloned products, then appends the
    //              config entries to the tar input list.
    // Input: (String) candleHome, (String) newCandleHome, (String) cArch,
    //        (Vector) clonedRecs
    // Output: (int) 0 = success, -1 = error before the backup was made,
    //         -2 = error after the backup was made
    //--------------------------------------------------------------------
    public int modConfigDir(String candleHome, String newCandleHome, String cArch, Vector clonedRecs)
    {
        // Initialize variables
        Object[] entryArgs =
                {
                    candleHome, newCandleHome, cArch, clonedRecs
        };

        // Returns 0 on success, -1 for failures before config was renamed (nothing changed on
        // disk) and -2 after it; main calls restoreConfigDir only for -2.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);

        BufferedWriter bufferedWriter = null;
        FileWriter fWriter = null;
        RandomAccessFile rAFile = null;
        String fileName = "";
        // kFiles: "k<code>env" files copied into the new .ConfigData; installedPCs: codes of the
        // cloned records; installedVers: registry ".ver" base names for this OS; configList:
        // ".config" names from the old config; missingPCs: instPC codes deferred to the second
        // pass; configInfoList: config files written, used for ConfigInfo and the tar list.
        Vector kFiles = new Vector(20,10);
        Vector installedPCs = new Vector(20,10);
        Vector installedVers = new Vector(40,10);
        Vector configList = new Vector(20,10);
        Vector missingPCs = new Vector(3,3);
        Vector configInfoList = new Vector(20,10);
        // The live config directory and its backup under the fixed suffix, with the .ConfigData
        // sub-directory of each.
        String configDir = candleHome + this.pathSep + "config";
        String bakConfigDir = configDir + this.backupID;
        String dataDir = candleHome + this.pathSep + "config" + this.pathSep + ".ConfigData";
        String bakDataDir = bakConfigDir + this.pathSep + ".ConfigData";

        // Determine the product codes of the cloned records
        for (int n = 0; n < clonedRecs.size(); n++)
        {
            String tempRecord = (String) clonedRecs.elementAt(n);
            String tempProdCode;

            try
            {
                tempProdCode = tempRecord.substring(0, 2);
            }
            catch (Exception e)
            {
                // Could not parse the product code from the record
                RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not parse record \"" + tempRecord + "\"");
                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }

            if (!installedPCs.contains(tempProdCode))
            {
                installedPCs.addElement(tempProdCode);
            }
        }

        // Grab the list of ".ver" files in the "registry" directory
        try
        {
            // A missing registry directory makes list() return null, and the exception in the loop
            // returns -1 before anything is changed.
            String[] registryFiles = new File(candleHome + this.pathSep + "registry").list();

            for (int o = 0; o < registryFiles.length; o++)
            {
                // Just grab the <PC><OS>.ver filenames
                fileName = registryFiles[o];

                if (fileName.endsWith(".ver") == true)
                {
                    // "xxos1.ver" becomes "xxos1" with OS part "os1"; names whose OS part is in
                    // otherOS are left out, so only this system's installed versions remain.
                    fileName = fileName.substring(0, fileName.lastIndexOf(".ver"));

                    // Exclude the ".ver" files for the other operating systems
                    String tempOS = fileName.substring(2);

                    if ((this.otherOS.contains(tempOS) == false) && (!installedVers.contains(fileName)))
                    {
                        installedVers.addElement(fileName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Could not get the list of ".ver" files under "registry"
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not generate a list of .ver files.");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Clear out any prior backup of "config"
        int rc = 0;

        // An old backup must be cleared before the rename below, otherwise the live config could
        // not be moved onto that name. rc stays 0 when no backup exists.
        try
        {
            if (new File(bakConfigDir).exists() == true)
            {
                rc = this.deleteDirectoryContent(bakConfigDir);
            }

            if (rc != 0)
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not remove old backup directory \"" + bakConfigDir + "\"");
                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not remove old backup directory \"" + bakConfigDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Backup "config" by renaming it, then recreate it with copies of
        // its plain files and of the needed "k<code>env" files
        try
        {
            File configFile = new File(configDir);
            File bakConfigFile = new File(bakConfigDir);

            // The live config is moved to the backup and an empty config made in its place; only
            // plain files are copied back. Sub-directories other than .ConfigData, which is
            // recreated below, therefore remain only in the backup until restoreConfigDir runs.
            configFile.renameTo(bakConfigFile);
            configFile.mkdir();
            String[] configFiles = bakConfigFile.list();

            for (int p = 0; p < configFiles.length; p++)
            {
                if (new File(bakConfigDir + this.pathSep + configFiles[p]).isFile() == true)
                {
                    RobUtil.copyFile(bakConfigDir + this.pathSep + configFiles[p],
                                     configDir + this.pathSep + configFiles[p]);

                    // Also, make a note of the "*.config" files included
                    if (configFiles[p].endsWith(".config") && !configList.contains(configFiles[p]))
                    {
                        configList.addElement(configFiles[p]);
                    }
                }
            }

            File dataFile = new File(dataDir);
            File bakDataFile = new File(bakDataDir);

            // .ConfigData is recreated empty and then filled only with the "k<code>env" files the
            // clone needs; every other file of the old .ConfigData stays only in the backup.
            dataFile.mkdir();
            String[] dataFiles = bakDataFile.list();

            // Copy only the "k<code>env" files for the cloned product codes
            for (int q = 0; q < dataFiles.length; q++)
            {
                fileName = dataFiles[q];

                // Accepts exactly six-character names "k" + code + "env", such as "kabenv", and
                // only when the code "ab" belongs to a cloned record.
                if ((fileName.startsWith("k") == true) &&
                    (fileName.endsWith("env") == true) &&
                    (fileName.length() == 6) && (installedPCs.contains(fileName.substring(1, 3)) == true))
                {
                    RobUtil.copyFile(bakDataDir + this.pathSep + fileName, dataDir + this.pathSep + fileName);

                    if (!kFiles.contains(fileName))
                    {
                        kFiles.addElement(fileName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not make a copy of directory \"" + configDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Recreate an empty "ConfigInfo" file
        try
        {
            // ConfigInfo is made empty at this point so a stale list cannot survive a failure; it
            // is written in full near the end of the method.
            File configInfo = new File(dataDir + this.pathSep + "ConfigInfo");

            if (configInfo.exists())
            {
                configInfo.delete();
            }

            // Opening in "rw" mode creates the file if needed, and closing at once leaves it
            // empty.
            rAFile = new RandomAccessFile(configInfo, "rw");
            rAFile.close();
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not recreate file \"" + dataDir + this.pathSep +
                          "ConfigInfo" + "\"");

            try
            {
                rAFile.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // dbUtils and hostDB carry over between steps: after each inner loop they hold the state
        // left by its last match, which the config file creation that follows reads.
        DBUtils dbUtils = null;
        Hashtable hostDB = null;

        // Process the "k<code>env" files, modifying the values of CANDLEHOME as
        // necessary, then recreate the "<code>.config" files.
        for (int q = 0; q < kFiles.size(); q++)
        {
            // Code of this env file, such as "ab" from "kabenv".
            fileName = (String) kFiles.elementAt(q);
            String tempProdCode = fileName.substring(1, 3);
            // localArch gets a cloned architecture equal to cArch; otherArch gets the last other
            // cloned architecture seen. One of them decides which settings feed the new ".config"
            // file.
            String localArch = "";
            String otherArch = "";

            // envRecs is replaced as settings are rewritten or cleared below, and is then written
            // back over the copied env file.
            Vector envRecs = MoreCSI.getBigKFile(dataDir + this.pathSep + fileName);

            if ((envRecs == null) || (envRecs.isEmpty() == true))
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not get the contents of file \"" + dataDir +
                              this.pathSep + fileName + "\"");
                RAS.exit(RASLevel.DEBUG_MID, -2);
                return -2;
            }

            // Check the installed "<PC><OS>.ver" files belonging to this
            // product code.
            for (int seven = 0; seven < installedVers.size(); seven++)
            {
                String verName = (String) installedVers.elementAt(seven);

                if (verName.startsWith(tempProdCode) == true)
                {
                    // instPC codes are not processed per ".ver" file here; they are queued for the
                    // second pass, and only when at least one of their ".ver" files is installed.
                    if (this.instPC.contains(tempProdCode) == true)
                    {
                        // Handled separately below
                        if (!missingPCs.contains(tempProdCode))
                        {
                            missingPCs.addElement(tempProdCode);
                        }
                    }
                    else
                    {
                        String instArch = verName.substring(2);

                        // clonedRecs decides whether this architecture goes into the clone: cloned
                        // ones get their paths moved to the new home, others have all their values
                        // cleared.
                        if (clonedRecs.contains(verName) == true)
                        {
                            if (instArch.equals(cArch) == true)
                            {
                                localArch = instArch;
                            }
                            else
                            {
                                otherArch = instArch;
                            }

                            // A new DBUtils is built on the current envRecs each time, so changes
                            // made for an earlier architecture are already part of its input.
                            dbUtils = new DBUtils(instArch, envRecs);

                            if (dbUtils.dbOK() == false)
                            {
                                RAS.traceText(RASLevel.DEBUG_MIN,
                                              "ERROR - (1) could not create DBUtils object.");
                                RAS.exit(RASLevel.DEBUG_MID, -2);
                                return -2;
                            }

                            // Update the "CANDLEHOME" directory reference and
                            // every value located below it
                            if (newCandleHome.equals(candleHome) == false)
                            {
                                hostDB = dbUtils.getHostDB();
                                hostDB.put("CANDLEHOME", newCandleHome);
                                // The keys are walked on a copy while the puts go to hostDB
                                // itself, so the enumeration reads a stable snapshot.
                                Hashtable hostDBCopy = (Hashtable) hostDB.clone();
                                Enumeration keys = hostDBCopy.keys();

                                while (keys.hasMoreElements())
                                {
                                    String key = (String) keys.nextElement();

                                    // CANDLEHOME was set just above and must not be rewritten a
                                    // second time by the prefix rule.
                                    if (key.equals("CANDLEHOME") == true)
                                    {
                                        continue;
                                    }

                                    String value = (String) hostDBCopy.get(key);

                                    if (value == null)
                                    {
                                        continue;
                                    }

                                    // A value equal to the old home becomes the new home; a value
                                    // starting with it keeps its tail. With old "/opt/ch" and new
                                    // "/opt/new", "/opt/ch/logs" becomes "/opt/new/logs". The
                                    // match is a plain string prefix, so "/opt/chx" would also
                                    // become "/opt/newx".
                                    if (value.equals(candleHome) == true)
                                    {
                                        hostDB.put(key, newCandleHome);
                                        continue;
                                    }

                                    if (value.startsWith(candleHome) == true)
                                    {
                                        try
                                        {
                                            String rest = value.substring(candleHome.length());
                                            hostDB.put(key, newCandleHome + rest);
                                        }
                                        catch (Exception e)
                                        {
                                            RAS.exception(e);
                                        }
                                    }
                                }

                                // The env records for this architecture are rebuilt from the
                                // rewritten table and replace envRecs for the following steps.
                                envRecs = dbUtils.createKpcenvRecs(instArch, hostDB);

                                if ((envRecs == null) || (envRecs.isEmpty()))
                                {
                                    RAS.traceText(RASLevel.DEBUG_MIN,
                                                  "ERROR - could not create env records for \"" + dataDir +
                                                  this.pathSep + fileName + "\"");
                                    RAS.exit(RASLevel.DEBUG_MID, -2);
                                    return -2;
                                }
                            }
                        }
                        else
                        {
                            // Not cloned ... clear out its values
                            dbUtils = new DBUtils(instArch, envRecs);
                            dbUtils.DeleteAllValues();
                            envRecs = dbUtils.getEnvRecs();

                            if ((envRecs == null) || (envRecs.isEmpty() == true))
                            {
                                RAS.traceText(RASLevel.DEBUG_MIN,
                                              "ERROR - could not delete env records for \"" + dataDir +
                                              this.pathSep + fileName + "\"");
                                RAS.exit(RASLevel.DEBUG_MID, -2);
                                return -2;
                            }
                        }
                    }
                }
            }

            // Create a new k<code>env file based on the adjusted env records
            try
            {
                // The env file is rewritten even when no ".ver" file matched, in which case
                // envRecs is written back unchanged.
                MoreCSI.createBigKFile(dataDir + this.pathSep + fileName, envRecs);
            }
            catch (ITMException e)
            {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MID, -2);
                return -2;
            }

            // The local architecture takes precedence; without any cloned
            // architecture no ".config" file is created.
            if (localArch.length() > 0)
            {
                dbUtils = new DBUtils(localArch, envRecs);
            }
            else
            {
                if (otherArch.length() <= 0)
                {
                    continue;
                }

                dbUtils = new DBUtils(otherArch, envRecs);
            }

            if (dbUtils.dbOK() == false)
            {
                RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - (2) could not create DBUtils object.");
                RAS.exit(RASLevel.DEBUG_MID, -2);
                return -2;
            }

            hostDB = dbUtils.getHostDB();

            // Recreate the "<PC>.config" file from the "<PC>.ini" file
            Vector iniRecs = MoreCSI.getBigKFile(configDir + this.pathSep + tempProdCode + ".ini");

            if ((iniRecs == null) || (iniRecs.isEmpty() == true))
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not get the contents of file \"" + configDir +
                              this.pathSep + tempProdCode + ".ini\"");
                RAS.exit(RASLevel.DEBUG_MID, -2);
                return -2;
            }

            // The ".config" content is derived from the ".ini" records with this architecture's
            // settings.
            Vector configRecs = dbUtils.createConfigRecs(hostDB, iniRecs);

            if ((configRecs == null) || (configRecs.isEmpty() == true))
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not create config records for \"" + configDir +
                              this.pathSep + tempProdCode + ".ini\"");
                RAS.exit(RASLevel.DEBUG_MID, -2);
                return -2;
            }

            try
            {
                MoreCSI.createBigKFile(configDir + this.pathSep + tempProdCode + ".config", configRecs);
            }
            catch (ITMException e)
            {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MID, -2);
                return -2;
            }

            // Only files written by this method go into configInfoList, which drives both
            // ConfigInfo and the ".config" entries of the tar list.
            if (!configInfoList.contains(tempProdCode + ".config"))
            {
                configInfoList.addElement(tempProdCode + ".config");
            }
        }

        // Process the "k<pc>env" files of the product codes which can have
        // several installed versions, using their "<pc>_<arch>.config" files.
        for (int x = 0; x < missingPCs.size(); x++)
        {
            // Second pass for the deferred codes: their settings come from "<pc>_<arch>.config"
            // names found in the old config rather than from ".ver" files.
            String missingPC = (String) missingPCs.elementAt(x);
            hostDB = null;

            // The "k<pc>env" file must have been copied into the new .ConfigData; otherwise this
            // read fails and the method ends with -2.
            Vector envRecs = MoreCSI.getBigKFile(dataDir + this.pathSep + "k" + missingPC + "env");

            if ((envRecs == null) || (envRecs.isEmpty() == true))
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not get the contents of file \"" + dataDir +
                              this.pathSep + "k" + missingPC + "env" + "\"");
                RAS.exit(RASLevel.DEBUG_MID, -2);
                return -2;
            }

            for (int cntr = 0; cntr < configList.size(); cntr++)
            {
                fileName = (String) configList.elementAt(cntr);

                // Only config files whose names start with this code are examined here.
                if (fileName.startsWith(missingPC) == true)
                {
                    String instArch;

                    try
                    {
                        // The architecture sits between the first '_' (char 95) and ".config":
                        // "ab_os1.config" gives "os1". A name with no underscore, such as
                        // "ab.config", is skipped.
                        int underscore = fileName.indexOf((char) 95);

                        if (underscore < 0)
                        {
                            // Can't process this config file ... ignore it.
                            continue;
                        }

                        instArch = fileName.substring(underscore + 1, fileName.lastIndexOf(".config"));
                    }
                    catch (Exception e)
                    {
                        // Can't process this config file ... ignore it.
                        continue;
                    }

                    // An architecture written as "null" (any case) is skipped and does not touch
                    // dbUtils or hostDB.
                    if (instArch.equalsIgnoreCase("null") == false)
                    {
                        dbUtils = new DBUtils(instArch, envRecs);

                        if (dbUtils.dbOK() == false)
                        {
                            RAS.traceText(RASLevel.DEBUG_MIN,
                                          "ERROR - (3) could not create DBUtils object.");
                            RAS.exit(RASLevel.DEBUG_MID, -2);
                            return -2;
                        }

                        hostDB = dbUtils.getHostDB();
                        // Whether the clone takes this configuration is decided by the BINARCH
                        // setting, not by the architecture in the file name: with code "ab" and
                        // BINARCH "os2", "abos2" must be a cloned record.
                        String binArch = (String) hostDB.get("BINARCH");

                        if (clonedRecs.contains(missingPC + binArch) == true)
                        {
                            if (newCandleHome.equals(candleHome) == false)
                            {
                                // New installation path takes precedence
                                hostDB.put("CANDLEHOME", newCandleHome);
                                // Same rebasing as in the first pass: CANDLEHOME is set and every
                                // value equal to or starting with the old home is moved under the
                                // new one.
                                Hashtable hostDBCopy = (Hashtable) hostDB.clone();
                                Enumeration keys = hostDBCopy.keys();

                                while (keys.hasMoreElements())
                                {
                                    String key = (String) keys.nextElement();

                                    if (key.equals("CANDLEHOME") == true)
                                    {
                                        continue;
                                    }

                                    String value = (String) hostDBCopy.get(key);

                                    if (value == null)
                                    {
                                        continue;
                                    }

                                    if (value.equals(candleHome) == true)
                                    {
                                        hostDB.put(key, newCandleHome);
                                        continue;
                                    }

                                    if (value.startsWith(candleHome) == true)
                                    {
                                        try
                                        {
                                            String rest = value.substring(candleHome.length());
                                            hostDB.put(key, newCandleHome + rest);
                                        }
                                        catch (Exception e)
                                        {
                                            RAS.exception(e);
                                        }
                                    }
                                }

                                envRecs = dbUtils.createKpcenvRecs(instArch, hostDB);

                                if ((envRecs == null) || (envRecs.isEmpty() == true))
                                {
                                    RAS.traceText(RASLevel.DEBUG_MIN,
                                                  "ERROR - could not create env records for \"" + dataDir +
                                                  this.pathSep + fileName + "\"");
                                    RAS.exit(RASLevel.DEBUG_MID, -2);
                                    return -2;
                                }
                            }
                        }
                        else
                        {
                            // The binaries were not cloned ... clear out their values
                            dbUtils.DeleteAllValues();
                            envRecs = dbUtils.getEnvRecs();

                            if ((envRecs == null) || (envRecs.isEmpty() == true))
                            {
                                RAS.traceText(RASLevel.DEBUG_MIN,
                                              "ERROR - could not delete env records for \"" + dataDir +
                                              this.pathSep + fileName + "\"");
                                RAS.exit(RASLevel.DEBUG_MID, -2);
                                return -2;
                            }

                            hostDB = null;
                        }
                    }
                }
            }

            // Create a new k<pc>env file based on the adjusted env records.
            try
            {
                // The env file is rewritten with whatever the examined config files left in
                // envRecs.
                MoreCSI.createBigKFile(dataDir + this.pathSep + "k" + missingPC + "env", envRecs);
            }
            catch (ITMException e)
            {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MID, -2);
                return -2;
            }

            // hostDB is non-null only when the last examined config file for this code, not named
            // "null", had cloned binaries; only then is a ".config" file generated from
            // "<pc>.ini".
            if (hostDB != null)
            {
                Vector iniRecs = MoreCSI.getBigKFile(configDir + this.pathSep + missingPC + ".ini");

                if ((iniRecs == null) || (iniRecs.isEmpty() == true))
                {
                    RAS.traceText(RASLevel.DEBUG_MIN,
                                  "ERROR - (2) could not get the contents of file \"" + configDir +
                                  this.pathSep + missingPC + ".ini\"");
                    RAS.exit(RASLevel.DEBUG_MID, -2);
                    return -2;
                }

                Vector configRecs = dbUtils.createConfigRecs(hostDB, iniRecs);

                if ((configRecs == null) || (configRecs.isEmpty() == true))
                {
                    RAS.traceText(RASLevel.DEBUG_MIN,
                                  "ERROR - (2) could not create config records for \"" +
                                  configDir + this.pathSep + missingPC + ".ini" + "\"");
                    RAS.exit(RASLevel.DEBUG_MID, -2);
                    return -2;
                }

                try
                {
                    MoreCSI.createBigKFile(configDir + this.pathSep + fileName, configRecs);
                }
                catch (ITMException e)
                {
                    RAS.exception(e);
                    RAS.exit(RASLevel.DEBUG_MID, -2);
                    return -2;
                }

                if (!configInfoList.contains(fileName))
                {
                    configInfoList.addElement(fileName);
                }
            }
        }

        // Recreate the "ConfigInfo" file
        try
        {
            File configInfo = new File(dataDir + this.pathSep + "ConfigInfo");

            if (configInfo.exists())
            {
                configInfo.delete();
            }

            fWriter = new FileWriter(configInfo);
            bufferedWriter = new BufferedWriter(fWriter);

            for (int cntr = 0; cntr < configInfoList.size(); cntr++)
            {
                String configName = (String) configInfoList.elementAt(cntr);
                // The code is the first two characters of each generated config file name,
                // matching the "<pc>.config" and "<pc>_<arch>.config" forms written above.
                String tempPC = configName.substring(0, 2);
                String tempRecord = tempPC + "|" + newCandleHome + this.pathSep + "config" +
                        this.pathSep + configName;
                bufferedWriter.write(tempRecord, 0, tempRecord.length());
                bufferedWriter.newLine();
            }

            bufferedWriter.close();
            fWriter.close();
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not create a new ConfigInfo file.");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Append the config entries to the tar input list
        try
        {
            // Append mode adds the config entries after those already written by genTarInputList;
            // tarList must therefore already hold that list's path.
            fWriter = new FileWriter(this.tarList, true);
            bufferedWriter = new BufferedWriter(fWriter);
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not open the input list file \"" + this.tarList + "\"");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Entries are relative to the old candleHome, in the same "./..." form as the rest of the
        // list.
        String parentDir = "." + this.pathSep + "config";

        try
        {
            String[] configFiles = new File(configDir).list();

            for (int i = 0; i < configFiles.length; i++)
            {
                String configName = configFiles[i];

                // Config files carried into the package: every ".rc" file, any name containing
                // "partition", env.config, the ".config" files generated here, ".ini" files of
                // cloned codes, "kul*" files when "ul" is cloned, mq.cfg when "mq" is cloned and
                // kqi.xml when "qi" is cloned. Everything else in the new config is left out.
                if (configName.endsWith(".rc"))
                {
                    String tempLine = parentDir + this.pathSep + configName;
                    bufferedWriter.write(tempLine, 0, tempLine.length());
                    bufferedWriter.newLine();
                }
                else if (configName.indexOf("partition") >= 0)
                {
                    String tempLine = parentDir + this.pathSep + configName;
                    bufferedWriter.write(tempLine, 0, tempLine.length());
                    bufferedWriter.newLine();
                }
                else if (configName.equals("env.config"))
                {
                    String tempLine = parentDir + this.pathSep + configName;
                    bufferedWriter.write(tempLine, 0, tempLine.length());
                    bufferedWriter.newLine();
                }
                else if (configName.endsWith(".config") && configInfoList.contains(configName))
                {
                    String tempLine = parentDir + this.pathSep + configName;
                    bufferedWriter.write(tempLine, 0, tempLine.length());
                    bufferedWriter.newLine();
                }
                else if (configName.endsWith(".ini") && installedPCs.contains(configName.substring(0, 2)))
                {
                    String tempLine = parentDir + this.pathSep + configName;
                    bufferedWriter.write(tempLine, 0, tempLine.length());
                    bufferedWriter.newLine();
                }
                else if (configName.startsWith("kul") && installedPCs.contains("ul"))
                {
                    String tempLine = parentDir + this.pathSep + configName;
                    bufferedWriter.write(tempLine, 0, tempLine.length());
                    bufferedWriter.newLine();
                }
                else
                {
                    if (configName.equals("mq.cfg") && installedPCs.contains("mq"))
                    {
                        String tempLine = parentDir + this.pathSep + configName;
                        bufferedWriter.write(tempLine, 0, tempLine.length());
                        bufferedWriter.newLine();
                    }

                    if (configName.equals("kqi.xml") && installedPCs.contains("qi"))
                    {
                        String tempLine = parentDir + this.pathSep + configName;
                        bufferedWriter.write(tempLine, 0, tempLine.length());
                        bufferedWriter.newLine();
                    }
                }
            }
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not generate the listings for the config directory.");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, new Integer(-2));
            return -2;
        }

        String dataParentDir = "." + this.pathSep + "config" + this.pathSep + ".ConfigData";

        try
        {
            // Every entry of the new .ConfigData is listed, files and directories alike; it holds
            // only the copied env files and ConfigInfo.
            String[] dataFiles = new File(dataDir).list();

            for (int i = 0; i < dataFiles.length; i++)
            {
                String tempLine = dataParentDir + this.pathSep + dataFiles[i];
                bufferedWriter.write(tempLine, 0, tempLine.length());
                bufferedWriter.newLine();
            }
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not generate the listings for the config directory.");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Include the installation script template
        try
        {
            // The xfer copy of the script template is listed without checking that it exists; a
            // write error here is only logged and does not fail the method.
            String tempLine = "." + this.pathSep + "xfer" + this.pathSep + this.iScript + ".ini";
            bufferedWriter.write(tempLine, 0, tempLine.length());
            bufferedWriter.newLine();
        }
        catch (Exception e)
        {
            RAS.exception(e);
        }

        try
        {
            bufferedWriter.flush();
            bufferedWriter.close();
            fWriter.close();
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not close the input list file \"" + this.tarList + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        RAS.traceText(RASLevel.DEBUG_MIN, "The config directories were successfully modified.");
        RAS.exit(RASLevel.DEBUG_MID, 0);
        return 0;
    }

    //--------------------------------------------------------------------
    // Description: Restores the config directory
    // Input: (String) candleHome
    // Output: (int) 0 = success, else error
    //--------------------------------------------------------------------
    public int restoreConfigDir(String candleHome)
    {
        // Initialize variables
        RAS.entry(RASLevel.DEBUG_MID, candleHome);

        File f = null;
        File g = null;
        String one = "";
        String two = "";
        int three = 0;

        // Works on the same paths that modConfigDir used, so it undoes that method's rename.
        String configDir = candleHome + this.pathSep + "config";
        String bakConfigDir = configDir + backupID;
        Runtime.getRuntime();

        // Check to see if the backup directory exists at all
        try
        {
            // With no backup there is nothing to restore, which happens when modConfigDir failed
            // before the rename, and 0 is returned as success.
            f = new File(bakConfigDir);

            if (f.exists() == false)
            {
                RAS.exit(RASLevel.DEBUG_MID, 0);
                return 0;
            }
        }
        catch (Exception e)
        {
            // Just exit now (nothing to swap out, apparently)
            RAS.exception(e);
            RAS.exit(RASLevel.DEBUG_MID, 0);
            return 0;
        }

        // Remove the actual "config" directory
        try
        {
            g = new File(configDir);

            if (g.exists() == true)
            {
                // The rewritten config must be removed before the backup can take its name; when
                // config is already absent, three stays 0 and the rename goes ahead.
                three = this.deleteDirectoryContent(configDir);
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
            three = -1;
        }

        // When the removal fails, both directories may still exist; the user is shown both paths
        // and the home, and the failure code is returned to main.
        if (three != 0)
        {
            // We can not proceed ... the "config" directory still exists
            Object[] dirArgs = { bakConfigDir, configDir };
            one = MessageFormat.format(Messages.getString("KCIIN2274E"), dirArgs);
            System.out.println(one);
            RAS.logText("KCIRAS0008", dirArgs);
            Object[] homeArgs = { candleHome };
            two = MessageFormat.format(Messages.getString("KCIIN2275I"), homeArgs);
            System.out.println(two);
            RAS.logText("KCIRAS0009", homeArgs);
            RAS.exit(RASLevel.DEBUG_MID, three);
            return three;
        }

        // Proceed with renaming the "_bak" directory to "config"
        try
        {
            // renameTo reports failure through its return value, so a false result is turned into
            // an exception for the catch below.
            if (f.renameTo(g) == false)
            {
                throw new Exception("could not rename \"" + bakConfigDir + "\"");
            }
        }
        catch (Exception e)
        {
            // Could not restore the "config" directory
            Object[] dirArgs = { bakConfigDir, configDir };
            one = MessageFormat.format(Messages.getString("KCIIN2276E"), dirArgs);
            System.out.println(one);
            RAS.logText("KCIRAS0010", dirArgs);
            Object[] homeArgs = { candleHome };
            two = MessageFormat.format(Messages.getString("KCIIN2275I"), homeArgs);
            System.out.println(two);
            RAS.logText("KCIRAS0011", homeArgs);
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Successfully restored the "config" files
        RAS.traceText(RASLevel.DEBUG_MIN, "Successfully restored the config directories.");
        RAS.exit(RASLevel.DEBUG_MID, 0);
        return 0;
    }

    //--------------------------------------------------------------------
    // Description: Creates the tar file from the tar input list and
    //              compresses it, if possible.
    // Input: (String) candleHome, (String) newCandleHome, (String) tarFile
    // Output: (int) 0 = success, else error
    //--------------------------------------------------------------------
    public int createTarFile(String candleHome, String newCandleHome, String tarFile)
    {
        // Initialize variables
        Object[] entryArgs =
                {
                    candleHome, newCandleHome, tarFile
        };

        // Clone variant: returns -2 on any failure and 0 on success, including when the archive
        // could be created but not compressed.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);

        BufferedReader bufferedReader = null;
        FileReader fReader = null;
        String tempRecord = "";
        String lineSep;
        String osName;

        // Determine the platform and the line separator
        try
        {
            // getProperty can throw SecurityException under a security manager, which is treated
            // as fatal here.
            lineSep = System.getProperty("line.separator");
            osName = System.getProperty("os.name");
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not determine system properties.");
            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // The script path is built with '/' whatever pathSep holds, so this method targets UNIX
        // systems only.
        String tarScript = candleHome + "/xfer/hp_tarScript";

        // Make sure /bin/tar or /usr/bin/tar exists on this system
        int toolRc = 0;
        // tar, grep, chmod and cat must each exist in /usr/bin or /bin; the first missing one
        // stops the method with -2 before anything is written.
        String toolPath = "/usr/bin/tar";

        try
        {
            if (new File(toolPath).exists() == false)
            {
                toolPath = "/bin/tar";

                if (new File(toolPath).exists() == false)
                {
                    toolRc = -1;
                }
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
            toolRc = -1;
        }

        if (toolRc != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + toolPath + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Make sure /bin/grep or /usr/bin/grep exists on this system
        toolRc = 0;
        toolPath = "/usr/bin/grep";

        try
        {
            if (new File(toolPath).exists() == false)
            {
                toolPath = "/bin/grep";

                if (new File(toolPath).exists() == false)
                {
                    toolRc = -1;
                }
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
            toolRc = -1;
        }

        if (toolRc != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + toolPath + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Make sure /bin/chmod or /usr/bin/chmod exists on this system
        toolRc = 0;
        toolPath = "/usr/bin/chmod";

        try
        {
            if (new File(toolPath).exists() == false)
            {
                toolPath = "/bin/chmod";

                if (new File(toolPath).exists() == false)
                {
                    toolRc = -1;
                }
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
            RAS.exit(RASLevel.DEBUG_MID, -1);
            toolRc = -1;
        }

        if (toolRc != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + toolPath + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Make sure /bin/cat or /usr/bin/cat exists on this system
        toolRc = 0;
        toolPath = "/usr/bin/cat";

        try
        {
            if (new File(toolPath).exists() == false)
            {
                toolPath = "/bin/cat";

                if (new File(toolPath).exists() == false)
                {
                    toolRc = -1;
                }
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
            toolRc = -1;
        }

        if (toolRc != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + toolPath + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Create the tar command
        if (osName.equalsIgnoreCase("AIX") == true)
        {
            tempRecord = "/usr/bin/tar -chf " + tarFile + " -L " + this.tarList;
        }
        else if (osName.equalsIgnoreCase("Solaris") == true)
        {
            tempRecord = "/usr/bin/tar -chf " + tarFile + " -I " + this.tarList;
        }
        else
        {
            // Create a shell script that performs the tar, since this
            // is not AIX or Solaris.
            try
            {
                RandomAccessFile scriptFile = new RandomAccessFile(tarScript, "rw");
                scriptFile.writeBytes("#!/bin/ksh" + lineSep);
                scriptFile.writeBytes("cd " + candleHome + lineSep);

                // The tar binary is chosen with /usr/bin preferred, and cat is taken from the same
                // directory as tar.
                if (new File("/usr/bin/tar").exists() == false)
                {
                    scriptFile.writeBytes("/bin/tar -chf " + tarFile +
                                          " $(/bin/cat " + this.tarList + ")" + lineSep);
                }
                else
                {
                    scriptFile.writeBytes("/usr/bin/tar -chf " + tarFile +
                                          " $(/usr/bin/cat " + this.tarList + ")" + lineSep);
                }

                // The script exits with the status of tar, so a tar failure shows in execCmd's result.
                scriptFile.writeBytes("exit $?");
                scriptFile.close();
            }
            catch (Exception e)
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not create shell script \"" + tarScript + "\"");
                RAS.exit(RASLevel.DEBUG_MID, -2);
                return -2;
            }

            // Set permissions on this file to allow it to be executed
            String chmodScript;

            if (new File("/usr/bin/chmod").exists() == false)
            {
                chmodScript = "/bin/chmod 755 " + tarScript;
            }
            else
            {
                chmodScript = "/usr/bin/chmod 755 " + tarScript;
            }

            // execCmd's result is treated as an exit status where 0 means success; the script
            // cannot run without the execute bit.
            if (execCmd(chmodScript) != 0)
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not change permissions on \"" + tarScript + "\"");
                RAS.exit(RASLevel.DEBUG_MID, -2);
                return -2;
            }

            tempRecord = tarScript;
        }

        // Spawn the tar process ...
        Object[] cmdArgs = { tempRecord };
        System.out.println(MessageFormat.format(Messages.getString("KCIIN2277I"), cmdArgs));
        RAS.logText("KCIRAS0012", cmdArgs);

        // The script is deleted whatever tar returned, so neither success nor failure leaves it in
        // xfer.
        int tarExecRc = execCmd(tempRecord);

        // Remove the shell script because we are done with it
        try
        {
            File scriptFile = new File(tarScript);

            if (scriptFile.exists() == true)
            {
                scriptFile.delete();
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
        }

        if (tarExecRc != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not create tar file \"" + tarFile + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Try to compress the tar file, if "compress" can be run
        int compress = 0;
        // compress -f replaces tarFile with tarFile.Z; detTarFileName later prefers that name.
        // When compress is missing or fails, only a warning is printed and the uncompressed
        // archive is kept.
        String compressPath = "/usr/bin/compress";

        try
        {
            if (new File(compressPath).exists() == false)
            {
                compressPath = "/bin/compress";

                if (new File(compressPath).exists() == false)
                {
                    compress = -1;
                }
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
            compress = -1;
        }

        if (compress == 0)
        {
            compress = execCmd(compressPath + " -f " + tarFile);
        }

        if (compress != 0)
        {
            // The tar file could not be compressed
            Object[] tarArgs = { tarFile };
            System.out.println(MessageFormat.format(Messages.getString("KCIIN2278W"), tarArgs));
            RAS.logText("KCIRAS0013", tarArgs);
        }

        // Display the contents of the tar file in the log
        try
        {
            // Echoes the list into the trace; a failure here is logged only and does not change
            // the result.
            fReader = new FileReader(this.tarList);
            bufferedReader = new BufferedReader(fReader);
            RAS.traceText(RASLevel.DEBUG_MIN, "New CANDLEHOME is \"" + newCandleHome + "\"");
            RAS.traceText(RASLevel.DEBUG_MIN, "The following files were written to tar archive \"" +
                                              tarFile + "\"\n");

            String line;

            while ((line = bufferedReader.readLine()) != null)
            {
                RAS.traceText(RASLevel.DEBUG_MIN, line);
            }

            bufferedReader.close();
            fReader.close();
        }
        catch (Exception e)
        {
            RAS.exception(e);

            try
            {
                bufferedReader.close();
                fReader.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }
        }

        // Successfully created the tar file!
        RAS.traceText(RASLevel.DEBUG_MIN, "Tar file \"" + tarFile + "\" successfully created.");
        RAS.exit(RASLevel.DEBUG_MID, 0);
        return 0;
    }

    //--------------------------------------------------------------------
    // Description: Creates the remote package tar file from the tar
    //              input list.
    // Input: (String) candleHome, (String) remoteTargetDir, (String) tarFile,
    //        (String) remotePm
    // Output: (int) 0 = success, else error
    //--------------------------------------------------------------------
    public int createTarFile(String candleHome, String remoteTargetDir, String tarFile,
                             String remotePm)
    {
        // Initialize variables
        Object[] entryArgs =
                {
                    candleHome, remoteTargetDir, tarFile, remotePm
        };

        // Remote-package variant: returns -1 when a required tool or the script is missing, -2
        // when tar itself fails, and 0 on success. No compression is attempted.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);
        BufferedReader bufferedReader = null;
        FileReader fReader = null;
        String lineSep;

        // Determine the line separator
        try
        {
            lineSep = System.getProperty("line.separator");
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not determine system properties.");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // The script and the list file sit beside the tar file; the list name "<tarFile>_tarList"
        // matches the one written by genTarInputList(6 args).
        String tarScript = tarFile + "_tarScript";

        // Make sure /bin/tar or /usr/bin/tar exists on this system
        int toolRc = 0;
        // Same tool checks as the clone variant, each looking in /usr/bin and then /bin.
        String toolPath = "/usr/bin/tar";

        try
        {
            if (new File(toolPath).exists() == false)
            {
                toolPath = "/bin/tar";

                if (new File(toolPath).exists() == false)
                {
                    toolRc = -1;
                }
            }
        }
        catch (Exception e)
        {
            toolRc = -1;
        }

        if (toolRc != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + toolPath + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Make sure /bin/grep or /usr/bin/grep exists on this system
        toolRc = 0;
        toolPath = "/usr/bin/grep";

        try
        {
            if (new File(toolPath).exists() == false)
            {
                toolPath = "/bin/grep";

                if (new File(toolPath).exists() == false)
                {
                    toolRc = -1;
                }
            }
        }
        catch (Exception e)
        {
            toolRc = -1;
        }

        if (toolRc != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + toolPath + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Make sure /bin/chmod or /usr/bin/chmod exists on this system
        toolRc = 0;
        toolPath = "/usr/bin/chmod";

        try
        {
            if (new File(toolPath).exists() == false)
            {
                toolPath = "/bin/chmod";

                if (new File(toolPath).exists() == false)
                {
                    toolRc = -1;
                }
            }
        }
        catch (Exception e)
        {
            toolRc = -1;
        }

        if (toolRc != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + toolPath + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Make sure /bin/cat or /usr/bin/cat exists on this system
        toolRc = 0;
        toolPath = "/usr/bin/cat";

        try
        {
            if (new File(toolPath).exists() == false)
            {
                toolPath = "/bin/cat";

                if (new File(toolPath).exists() == false)
                {
                    toolRc = -1;
                }
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
            toolRc = -1;
        }

        if (toolRc != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + toolPath + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        String tarListFile = tarFile + this.tarListID;

        // Create the shell script that performs the tar
        try
        {
            RandomAccessFile scriptFile = new RandomAccessFile(tarScript, "rw");
            scriptFile.writeBytes("#!/bin/ksh" + lineSep);
            // The script changes into remoteTargetDir (main passes the -td directory), where the
            // "./..." entries of the remote list are resolved.
            scriptFile.writeBytes("cd " + remoteTargetDir + lineSep);

            if (new File("/usr/bin/tar").exists() == false)
            {
                scriptFile.writeBytes("/bin/tar -chf " + tarFile +
                                      " $(/bin/cat " + tarListFile + ")" + lineSep);
            }
            else
            {
                scriptFile.writeBytes("/usr/bin/tar -chf " + tarFile +
                                      " $(/usr/bin/cat " + tarListFile + ")" + lineSep);
            }

            scriptFile.writeBytes("exit $?");
            scriptFile.close();
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not create shell script \"" + tarScript + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Set permissions on the script to allow it to be executed
        String chmodScript = "/usr/bin/chmod 755 " + tarScript;

        // chmod is taken from /usr/bin when present, otherwise from /bin.
        if (new File("/usr/bin/chmod").exists() == false)
        {
            chmodScript = "/bin/chmod 755 " + tarScript;
        }

        if (execCmd(chmodScript) != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not change permissions on \"" + tarScript + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Spawn the tar process ...
        String tempRecord = tarScript;
        Object[] cmdArgs = { tempRecord };
        System.out.println(MessageFormat.format(Messages.getString("KCIIN2277I"), cmdArgs));
        RAS.logText("KCIRAS0014", cmdArgs);

        // The script is removed right after it runs, before its result is checked.
        int tarExecRc = execCmd(tempRecord);

        // Remove the shell script because we are done with it.
        try
        {
            File scriptFile = new File(tarScript);

            if (scriptFile.exists() == true)
            {
                scriptFile.delete();
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
        }

        if (tarExecRc != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not create tar file \"" + tarFile + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Display the contents of the tar file in the log
        try
        {
            fReader = new FileReader(tarListFile);
            bufferedReader = new BufferedReader(fReader);
            RAS.traceText(RASLevel.DEBUG_MIN, "The following files were written to tar archive \"" +
                                              tarFile + "\"\n");

            String line;

            while ((line = bufferedReader.readLine()) != null)
            {
                RAS.traceText(RASLevel.DEBUG_MIN, line);
            }

            bufferedReader.close();
            fReader.close();
        }
        catch (Exception e)
        {
            RAS.exception(e);

            try
            {
                bufferedReader.close();
                fReader.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }
        }

        // Successfully created the tar file!
        RAS.traceText(RASLevel.DEBUG_MIN, "Tar file \"" + tarFile + "\" successfully created.");
        RAS.exit(RASLevel.DEBUG_MID, 0);
        return 0;
    }

    //--------------------------------------------------------------------
    // Description: Creates the installation script for the cloned
    //              environment.
    // Input: (String) candleHome, (String) newCandleHome, (String) tarFile,
    //        (Vector) clonedRecs
    // Output: (int) 0 = success, else error
    //--------------------------------------------------------------------
    public int createInstScript(String candleHome, String newCandleHome, String tarFile,
                                Vector clonedRecs)
    {
        // Initialize variables
        Object[] entryArgs =
                {
                    candleHome, newCandleHome, tarFile, clonedRecs
        };

        // Returns -1 on any failure. Needs a tar file that exists (possibly as ".Z"), the template
        // bin/<iScript>.ini, and missDirs filled by genTarInputList when empty product directories
        // must be recreated.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);

        BufferedReader bufferedReader = null;
        BufferedWriter bWriter = null;
        FileReader fReader = null;
        FileWriter fWriter = null;
        String tempRecord = "";
        String tempBuffer = "";
        String libPkgs = "";
        String tarFileName = "";
        String missDirsRec = "";

        // Determine the installation script name
        String realTarName = this.detTarFileName(tarFile);
        String scriptFile = realTarName + "_" + this.iScript;

        try
        {
            // Last path element of the real archive, such as "tarPkg.Z", which becomes the tfName
            // value in the script.
            tarFileName = realTarName.substring(realTarName.lastIndexOf(this.pathSep) + 1);
        }
        catch (Exception e)
        {
            tarFileName = "";
        }

        if (tarFileName.length() == 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not determine the tar file name from \"" + tarFile + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Create the list of library packages ("ax" records)
        tempRecord = "";

        // Library packages are the cloned records whose code is "ax", joined by spaces.
        for (int x = 0; x < clonedRecs.size(); x++)
        {
            tempBuffer = (String) clonedRecs.elementAt(x);

            if (tempBuffer.startsWith("ax") == true)
            {
                tempRecord += " " + tempBuffer;
            }
        }

        // Remove the leading/trailing redundant white space
        libPkgs = tempRecord.trim();

        // Create the list of empty directories to be created anew
        tempRecord = "";

        // missDirs is static and filled by genTarInputList. Calling this before that gives a
        // "missDirs=" line with the emptyDirs only.
        for (int x = 0; x < this.missDirs.size(); x++)
        {
            tempBuffer = (String) this.missDirs.elementAt(x);
            tempRecord += " " + tempBuffer;
        }

        // The directories that are not cloned are created anew as well
        for (int x = 0; x < this.emptyDirs.length; x++)
        {
            // Directories never archived are always added, so with missDirs holding "./tmx/ab/x"
            // the value becomes "./tmx/ab/x ./download ./logs ./tables ./tmp ./xfer".
            tempRecord += " ." + this.pathSep + this.emptyDirs[x];
        }

        // Remove the leading/trailing redundant white space
        missDirsRec = tempRecord.trim();

        // Now, open up the "instClone.ini" template file and create
        // the installation script, replacing the appropriate fields
        // as necessary.
        String templateFile = candleHome + this.pathSep + "bin" + this.pathSep + this.iScript + ".ini";

        try
        {
            // The template must be an existing, readable plain file; otherwise -1 is returned
            // before the output file is created.
            File f = new File(templateFile);

            if (f.exists() == false || f.isFile() == false || f.canRead() == false)
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - cannot read template file \"" + templateFile + "\"");
                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }

            fReader = new FileReader(f);
            bufferedReader = new BufferedReader(fReader);

            // Create the writer objects using the output file
            fWriter = new FileWriter(scriptFile);
            bWriter = new BufferedWriter(fWriter);
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not open input/output files.");

            try
            {
                bufferedReader.close();
                fReader.close();
                bWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Read the template file, writing the output back out
        try
        {
            // A template line ending with a marker is replaced as a whole by a shell assignment,
            // for example "ch=$CANDLEHOME$" becomes ch="/opt/new"; all other lines are copied
            // unchanged. A marker that is not at the end of its line is left as it is.
            while ((tempRecord = bufferedReader.readLine()) != null)
            {
                if (tempRecord.endsWith("$CANDLEHOME$") == true)
                {
                    tempBuffer = "ch=" + "\"" + newCandleHome + "\"";
                    bWriter.write(tempBuffer, 0, tempBuffer.length());
                    bWriter.newLine();
                }
                else if (tempRecord.endsWith("$LIBPACKAGES$") == true)
                {
                    // For the roma family the library package list is always written as empty.
                    if (this.family.equalsIgnoreCase("roma") == true)
                    {
                        tempBuffer = "libPkgs=" + "\"" + "" + "\"";
                    }
                    else
                    {
                        tempBuffer = "libPkgs=" + "\"" + libPkgs + "\"";
                    }

                    bWriter.write(tempBuffer, 0, tempBuffer.length());
                    bWriter.newLine();
                }
                else if (tempRecord.endsWith("$TARFILENAME$") == true)
                {
                    tempBuffer = "tfName=" + "\"" + tarFileName + "\"";
                    bWriter.write(tempBuffer, 0, tempBuffer.length());
                    bWriter.newLine();
                }
                else if (tempRecord.endsWith("$MISSDIRS$") == true)
                {
                    tempBuffer = "missDirs=" + "\"" + missDirsRec + "\"";
                    bWriter.write(tempBuffer, 0, tempBuffer.length());
                    bWriter.newLine();
                }
                else
                {
                    bWriter.write(tempRecord, 0, tempRecord.length());
                    bWriter.newLine();
                }
            }
        }
        catch (Exception e)
        {
            // A partly written script is deleted so a broken file cannot be taken for a finished
            // one.
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not create the installation script \"" + scriptFile + "\"");

            try
            {
                // Remove the possibly corrupt file
                File f = new File(scriptFile);

                if (f.exists() == true)
                {
                    f.delete();
                }

                bufferedReader.close();
                fReader.close();
                bWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Close the files
        try
        {
            bufferedReader.close();
            fReader.close();
            bWriter.close();
            fWriter.close();
        }
        catch (Exception e)
        {
            RAS.exception(e);
        }

        // Now, set the permissions ...
        String chmodCmd;

        // The script gets mode 755 so it can run on the target host; chmod is taken from /usr/bin
        // when present, otherwise from /bin.
        if (new File("/usr/bin/chmod").exists() == false)
        {
            chmodCmd = "/bin/chmod 755 " + scriptFile;
        }
        else
        {
            chmodCmd = "/usr/bin/chmod 755 " + scriptFile;
        }

        if (execCmd(chmodCmd) != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not parse record \"" + tempRecord + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        RAS.traceText(RASLevel.DEBUG_MIN,
                      "Successfully created the installation script \"" + scriptFile + "\"");
        RAS.exit(RASLevel.DEBUG_MID, 0);
        return 0;
    }

    //--------------------------------------------------------------------
    // Description: Transfer the installation script and tar file to a
    //              remote host and run the installation there.
    // Input: (String) candleHome, (String) remoteTargetDir,
    //        (String) remoteHost ("host:dir"), (String) tarFile
    // Output: (int) 0 = success, -1 = error, -2 = installation may have failed
    //--------------------------------------------------------------------
    public int instRemoteTarFile(String candleHome, String remoteTargetDir, String remoteHost,
                                 String tarFile)
    {
        // Initialize variables
        Object[] entryArgs =
                {
                    candleHome, remoteTargetDir, remoteHost
        };

        // Returns -1 for local errors and failed copies, -2 when the remote installation cannot be
        // confirmed, and 0 when it can. Only /usr/bin/rcp and /usr/bin/remsh are accepted, with no
        // /bin fallback.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);

        // Determine if the "rcp" and "remsh" commands exist on this system
        int rcp = 0;
        String rcpPath = "/usr/bin/rcp";

        try
        {
            if (new File(rcpPath).exists() == false)
            {
                rcp = -1;
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
            rcp = -1;
        }

        if (rcp != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + rcpPath + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        int remsh = 0;
        String remshPath = "/usr/bin/remsh";

        try
        {
            if (new File(remshPath).exists() == false)
            {
                remsh = -1;
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
            remsh = -1;
        }

        if (remsh != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + remshPath + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Determine the real tar file name
        String tarFileName = this.detTarFileName(tarFile);

        if (tarFileName.length() == 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not determine the tar file name from \"" + tarFile + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Determine the installation script name
        String scriptName = tarFileName + "_" + this.iScript;
        String scriptFile;

        try
        {
            // Only the base name of the script is needed on the remote side, where it is reached
            // as "<hostDir>/<name>".
            scriptFile = scriptName.substring(scriptName.lastIndexOf(this.pathSep) + 1);
        }
        catch (Exception e)
        {
            scriptFile = "";
        }

        if (scriptFile.length() == 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not determine the tar file name from \"" + tarFile + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Split the host and directory
        String hostName;
        String hostDir;

        // remoteHost is "host:dir": "hostA:/tmp" gives "hostA" and "/tmp". With no colon, indexOf
        // is -1 and substring(0, -1) throws, which returns -1.
        try
        {
            int colon = remoteHost.indexOf(":");
            hostName = remoteHost.substring(0, colon);
            hostDir = remoteHost.substring(colon + 1);
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not parse \"" + remoteHost + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Local copy of the remote "instClone.ini" file
        File f = new File(candleHome + this.pathSep + "tmp" + this.pathSep + this.iScript + ".ini");

        // Remove the installation script on the remote host
        String rmScriptCmd = "/usr/bin/remsh " + hostName + " " + "\"" + "\"rm " + hostDir + this.pathSep +
                             scriptFile + "\"" + "\"";

        // Remove the "instClone.ini" file on the remote host
        String rmIniCmd = "/usr/bin/remsh " + hostName + " " + "\"" + "\"rm " + remoteTargetDir + this.pathSep +
                          "xfer" + this.pathSep + this.iScript + ".ini" + "\"" + "\"";

        // Now, copy the installation script to the remote host
        String copyCmd = "/usr/bin/rcp" + " " + scriptName + " " + remoteHost + this.pathSep;
        Object[] hostArgs = { remoteHost };
        System.out.println(MessageFormat.format(Messages.getString("KCIIN2279I"), hostArgs));
        RAS.logText("KCIRAS0015", hostArgs);

        if (execCmd(copyCmd) != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not copy \"" + scriptName + "\" to \"" + remoteHost +
                          "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            execCmd(rmScriptCmd);
            return -1;
        }

        // Now, copy the tar file to the remote host
        copyCmd = "/usr/bin/rcp" + " " + tarFileName + " " + remoteHost + this.pathSep;
        System.out.println(MessageFormat.format(Messages.getString("KCIIN2280I"), hostArgs));
        RAS.logText("KCIRAS0016", hostArgs);
        RAS.traceText(RASLevel.DEBUG_MIN, "Product names were successfully generated.");

        if (execCmd(copyCmd) != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not copy \"" + tarFileName + "\" to \"" + remoteHost +
                          "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            execCmd(rmScriptCmd);
            return -1;
        }

        // Execute the installation script on the remote host
        String installCmd = "/usr/bin/remsh " + hostName + " " + "\"" + "\"" + hostDir + this.pathSep + scriptFile +
                            " " + hostDir + "\"" + "\"";
        Object[] installArgs = { remoteHost };
        System.out.println(MessageFormat.format(Messages.getString("KCIIN2281I"), installArgs));
        RAS.logText("KCIRAS0017", installArgs);

        execCmd(installCmd);

        // Copy the "instClone.ini" file back from the remote host ... its
        // presence shows that the installation worked.
        String fetchCmd = "/usr/bin/rcp " + hostName + ":" + remoteTargetDir + this.pathSep + "xfer" +
                          this.pathSep + this.iScript + ".ini";
        fetchCmd = fetchCmd + " " + candleHome + this.pathSep + "tmp" + this.pathSep;
        Object[] targetArgs = { remoteTargetDir, hostName };
        System.out.println(MessageFormat.format(Messages.getString("KCIIN2282I"), targetArgs));
        RAS.logText("KCIRAS0018", targetArgs);

        if (execCmd(fetchCmd) != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "WARNING - installation may have failed from \"" + remoteHost + "\"" +
                          " to " + hostName + ":" + remoteTargetDir);

            execCmd(rmScriptCmd);
            execCmd(rmIniCmd);

            try
            {
                if (f.exists() == true)
                {
                    f.delete();
                }
            }
            catch (Exception e)
            {
                RAS.exception(e);
            }

            RAS.exit(RASLevel.DEBUG_MID, -2);
            return -2;
        }

        // Installation seems to have worked ...
        RAS.traceText(RASLevel.DEBUG_MIN,
                      "Successfully installed the cloned env from \"" + remoteHost + "\"" + " to " +
                      hostName + ":" + remoteTargetDir);

        // Remove the temporary files on the remote host
        execCmd(rmScriptCmd);
        execCmd(rmIniCmd);

        // Remove the local copy of the "instClone.ini" file
        try
        {
            if (f.exists() == true)
            {
                f.delete();
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
        }

        RAS.exit(RASLevel.DEBUG_MID, 0);
        return 0;
    }

    //--------------------------------------------------------------------
    // Description: Transfer the tar file to a remote host.
    // Input: (String) candleHome, (String) remoteHostDir ("host:dir"),
    //        (String) tarFile
    // Output: (int) 0 = success, else error
    //--------------------------------------------------------------------
    public int instRemoteTarFile(String candleHome, String remoteHostDir, String tarFile)
    {
        // Initialize variables
        Object[] entryArgs =
                {
                    candleHome, remoteHostDir, tarFile
        };

        // Copy-only variant used for remote packages: returns -1 when /usr/bin/rcp is missing, the
        // target has no colon, or the copy fails; nothing is run on the target.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);

        // Determine if the "rcp" command exists on this system
        int rcp = 0;
        String tempRecord = "/usr/bin/rcp";

        try
        {
            if (new File(tempRecord).exists() == false)
            {
                rcp = -1;
            }
        }
        catch (Exception e)
        {
            RAS.exception(e);
            rcp = -1;
        }

        if (rcp != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - cannot execute command \"" + tempRecord + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Validate the "host:dir" format
        try
        {
            // The substrings are discarded; they exist only so that a value with no colon throws
            // here. A value like ":dir" passes, because the colon at index 0 gives valid
            // substrings.
            int colon = remoteHostDir.indexOf(":");
            remoteHostDir.substring(0, colon);
            remoteHostDir.substring(colon + 1);
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - could not parse \"" + remoteHostDir + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Now, copy the tar file to the remote host
        String copyTo = "/usr/bin/rcp" + " " + tarFile + " " + remoteHostDir + this.pathSep;
        Object[] copyArgs = { tarFile, remoteHostDir };
        System.out.println(MessageFormat.format(Messages.getString("KCIIN2283I"), copyArgs));
        RAS.logText("KCIRAS0019", copyArgs);

        if (execCmd(copyTo) != 0)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not copy \"" + tarFile + "\" to " + remoteHostDir);
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        RAS.traceText(RASLevel.DEBUG_MIN, "Successfully copied \"" + tarFile + "\"" + " to " +
                                          remoteHostDir);
        RAS.exit(RASLevel.DEBUG_MID, 0);
        return 0;
    }

    //--------------------------------------------------------------------
    // Description: Determine the real name of the tar file.  This takes
    //              into account any appended ".Z" extension.
    // Input: (String) tarFile
    // Output: (String) real name of tar file;  empty ("") if file does
    //         not exist, is not readable, or is not a simple file
    //--------------------------------------------------------------------
    public String detTarFileName(String tarFile)
    {
        // Initialize variables
        RAS.entry(RASLevel.DEBUG_MID, tarFile);

        // Returns "" when neither form is a readable plain file.
        String realName = "";
        File f = new File(tarFile);

        try
        {
            // First, try the name as given
            if ((f.exists() == true) && (f.isFile() == true) &&
                (f.canRead() == true))
            {
                realName = tarFile;
            }

            // A compressed ".Z" file takes precedence
            File fz = new File(tarFile + ".Z");

            if ((fz.exists() == true) && (fz.isFile() == true) &&
                (fz.canRead() == true))
            {
                realName = tarFile + ".Z";
            }
        }
        catch (Exception e)
        {
            RAS.exception(e, "ERROR - could not determine the real name for \"" + tarFile + "\"");
            RAS.exit(RASLevel.DEBUG_MID, "");
            return "";
        }

        // Show tar file name
        RAS.traceText(RASLevel.DEBUG_MIN, "The real name of the tar file is \"" + realName + "\"");
        RAS.exit(RASLevel.DEBUG_MID, realName);
        return realName;
    }

    //--------------------------------------------------------------------
    // Description: Offers the menu of operations and reads the user's
    //              choice.
    // Input: (String) candleHome, (String) mode ("clone" or "remote"),
    //        (boolean) debugConsole
    // Output: (int) selected option (1-4)
    //--------------------------------------------------------------------
    public static int selectOperation(String candleHome, String mode, boolean debugConsole)
    {
        // Initialize variables
        RAS.entry(RASLevel.DEBUG_MID,
                  new Object[]
                          {
                              candleHome, mode, new Boolean(debugConsole)
                  });

        String tempRecord = "";
        String lineSep = "";
        int cho = 0;
        // choiceCodes holds fixed English text used only for the trace; choicePrompts holds the
        // messages shown to the user, with index 0 unused by the menu.
        String[] choiceCodes = new String[5];
        String[] choicePrompts = new String[5];
        // The numbers 0 to 4 are passed to every prompt message as format arguments.
        Object[] langPrompts =
                {
                    new Integer(0), new Integer(1), new Integer(2),
                    new Integer(3), new Integer(4)
        };

        // "clone" offers clone/transfer operations; any other mode value gets the remote package
        // wording. In both the options are 1 create, 2 transfer, 3 both, 4 exit.
        if (mode.equals("clone") == true)
        {
            choiceCodes[0] = "nothing";
            choiceCodes[1] = "1) Clone an enviroment.";
            choiceCodes[2] = "2) Transfer/Install a cloned environment.";
            choiceCodes[3] = "3) Clone an enviroment, and transfer/install it.";
            choiceCodes[4] = "4) Exit this program.";

            // Grab the prompts from the language file
            choicePrompts[0] = Messages.getString("KCIIN1615I");
            choicePrompts[1] = MessageFormat.format(Messages.getString("KCIIN1616I"), langPrompts);
            choicePrompts[2] = MessageFormat.format(Messages.getString("KCIIN1617I"), langPrompts);
            choicePrompts[3] = MessageFormat.format(Messages.getString("KCIIN1618I"), langPrompts);
            choicePrompts[4] = MessageFormat.format(Messages.getString("KCIIN1619I"), langPrompts);
        }
        else
        {
            choiceCodes[0] = "nothing";
            choiceCodes[1] = "1) Create a remote package (tar file).";
            choiceCodes[2] = "2) Transfer a remote package.";
            choiceCodes[3] = "3) Create a remote package, and transfer it.";
            choiceCodes[4] = "4) Exit this program.";

            // Grab the prompts from the language file
            choicePrompts[0] = Messages.getString("KCIIN1620I");
            choicePrompts[1] = MessageFormat.format(Messages.getString("KCIIN1621I"), langPrompts);
            choicePrompts[2] = MessageFormat.format(Messages.getString("KCIIN1622I"), langPrompts);
            choicePrompts[3] = MessageFormat.format(Messages.getString("KCIIN1623I"), langPrompts);
            choicePrompts[4] = MessageFormat.format(Messages.getString("KCIIN1624I"), langPrompts);
        }

        try
        {
            lineSep = System.getProperty("line.separator");
        }
        catch (Exception e)
        {
            lineSep = "\n";
        }

        // Loop until we get a valid option
        while (true)
        {
            // Offer menu and read-in the user's choice
            System.out.println("");
            System.out.println("Select one of the following:");
            System.out.println("");
            System.out.println(choicePrompts[1]);
            System.out.println(choicePrompts[2]);
            System.out.println(choicePrompts[3]);
            System.out.println(choicePrompts[4]);
            System.out.println("");
            System.out.print(Messages.getString("KCIIN1625I"));
            System.out.flush();

            // Take user's selection ...
            tempRecord = RobUtil.readString().trim();

            try
            {
                cho = Integer.parseInt(tempRecord);
            }
            catch (Exception e)
            {
                // User did not enter an integer
                RAS.exception(e);
                continue;
            }

            if ((cho < 1) || (cho > 4))
            {
                // User did not enter a value between 1-4, inclusive
                continue;
            }

            // The user made a valid selection ...
            RAS.traceText(RASLevel.DEBUG_MIN, "You chose option " + choiceCodes[cho]);
            RAS.exit(RASLevel.DEBUG_MID, cho);
            return cho;
        }
    }

    //--------------------------------------------------------------------
    // Description: Generates the input list for the tar function of a
    //              remote package.
    // Input: (String) candleHome, (String) targetDir, (String) prodLocation,
    //        (String) tarFile, (String) remotePM, (Vector) clonedRecs
    // Output: (int) 0 = success, else error
    //--------------------------------------------------------------------
    public int genTarInputList(String candleHome, String targetDir, String prodLocation,
                               String tarFile, String remotePM, Vector clonedRecs)
    {
        // Initialize variables
        Object[] entryArgs =
                {
                    candleHome, targetDir, prodLocation, tarFile, remotePM,
                    clonedRecs
        };

        // Remote-package list builder: returns -1 on failure. It writes "<tarFile>_tarList" next
        // to the tar file, and createTarFile(4 args) reads that same name.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);

        BufferedWriter bufferedWriter = null;
        FileWriter fWriter = null;
        String tempRecord = "";
        String tempLine = "";
        String cicatrsqVer = "cicatrsq";
        String tarListFile = "";
        boolean sqlNeeded = false;

        // Create the input list file
        try
        {
            tarListFile = tarFile + this.tarListID;
            // FileWriter truncates an existing list, so each run starts fresh.
            fWriter = new FileWriter(tarListFile);
            bufferedWriter = new BufferedWriter(fWriter);
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not create text file \"" + tarListFile + "\"");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        try
        {
            // Grab the installation scripts
            String[] rootFileList = new File(targetDir).list();

            for (int i = 0; i < rootFileList.length; i++)
            {
                tempRecord = rootFileList[i];

                if (tempRecord.equals("install.sh") ||
                    (tempRecord.equals("cinstall.sh")) || (tempRecord.equals("ninstall.sh")))
                {
                    tempLine = "." + this.pathSep + tempRecord;
                    bufferedWriter.write(tempLine, 0, tempLine.length());
                    bufferedWriter.newLine();
                }
            }
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not generate the listings for install.sh.");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // An "eDelivery" image has no "unix" sub-directory
        String SubDir = "";

        // An "eDelivery" image keeps its packages at the image root, any other layout under
        // "unix"; every package line is prefixed with this so it resolves from targetDir.
        if (remotePM.equalsIgnoreCase("eDelivery") == true)
        {
            SubDir = "." + this.pathSep;
        }
        else
        {
            SubDir = "." + this.pathSep + "unix" + this.pathSep;
        }

        // Grab the installer packages ("cienv", "cihome" and ".txt" files)
        String[] fileNames;

        try
        {
            // fileNames is the flat listing of prodLocation, reused for the product and SQL
            // selections below; it is always set once this block completes.
            fileNames = new File(prodLocation).list();

            for (int i = 0; i < fileNames.length; i++)
            {
                tempRecord = fileNames[i];

                // Installer packages ("cienv*", "cihome*") and any ".txt" file are always
                // included.
                if ((tempRecord.startsWith("cienv") == true) ||
                    (tempRecord.startsWith("cihome") == true) ||
                    (tempRecord.endsWith(".txt") == true))
                {
                    tempRecord = SubDir + tempRecord;
                    bufferedWriter.write(tempRecord, 0, tempRecord.length());
                    bufferedWriter.newLine();
                }

                // Also, grab the cicatrsq file name
                if (tempRecord.startsWith("cicatrsq") == true)
                {
                    cicatrsqVer = tempRecord;
                }
            }
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not generate the listings for the installer packages.");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(e);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Handle all of the package files of the selected products
        try
        {
            // For each non-installer record, every package whose file name starts with it is
            // listed, so record "abtmx" picks up "abtmx.tar" and also "abtmx2.tar".
            for (int i = 0; i < clonedRecs.size(); i++)
            {
                tempLine = (String) clonedRecs.elementAt(i);

                // Skip installer records ... these were handled above
                if ((tempLine.startsWith("ci") == true))
                {
                    continue;
                }

                for (int n = 0; n < fileNames.length; n++)
                {
                    tempRecord = fileNames[n];

                    if ((tempRecord.startsWith(tempLine) == true))
                    {
                        tempRecord = SubDir + tempRecord;
                        bufferedWriter.write(tempRecord, 0, tempRecord.length());
                        bufferedWriter.newLine();
                    }
                }
            }
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not generate the listings for the product packages.");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // "ms" joins the database-dependent codes; reqCOD is static, so the entry persists for the
        // rest of the run.
        this.reqCOD.addElement("ms");

        // Now, determine if we need to include the SQL files
        for (int three = 0; three < clonedRecs.size(); three++)
        {
            tempRecord = (String) clonedRecs.elementAt(three);

            try
            {
                tempLine = tempRecord.substring(0, 2);
            }
            catch (Exception e)
            {
                RAS.exception(e);
                continue;
            }

            // One or more products require a relational database
            if (this.reqCOD.contains(tempLine) == true)
            {
                sqlNeeded = true;
                break;
            }
        }

        // The SQL files are also taken when "cicatrsq" itself is a selected record.
        if (sqlNeeded == true || clonedRecs.contains("cicatrsq"))
        {
            try
            {
                // The cicatrsq package is preferred when present in prodLocation; only when it is
                // absent are the other-OS packages listed instead.
                if (new File(prodLocation, cicatrsqVer).exists() == true)
                {
                    tempRecord = SubDir + cicatrsqVer;
                    bufferedWriter.write(tempRecord, 0, tempRecord.length());
                    bufferedWriter.newLine();
                }
                else
                {
                    // Grab the packages for the other operating systems
                    for (int i = 0; i < fileNames.length; i++)
                    {
                        tempRecord = fileNames[i];
                        // The OS part sits between the 2-character code and the last dot:
                        // "xxos1.tar" gives "os1". dot must be at least 3 so that part is never
                        // empty.
                        int dot = tempRecord.lastIndexOf(".");

                        if (dot >= 3)
                        {
                            tempLine = tempRecord.substring(2, dot);

                            if (this.otherOS.contains(tempLine) == true)
                            {
                                tempRecord = SubDir + tempRecord;
                                bufferedWriter.write(tempRecord, 0, tempRecord.length());
                                bufferedWriter.newLine();
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not generate the listings for the SQL packages.");

                try
                {
                    bufferedWriter.close();
                    fWriter.close();
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                }

                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }

        // Handle the files within the "registry" sub-directory, but only
        // for an "oldCD" image
        if (remotePM.equalsIgnoreCase("oldCD") == true)
        {
            String registryDir = SubDir + "registry" + this.pathSep;

            try
            {
                String[] registryFiles = new File(prodLocation + this.pathSep + "registry").list();

                // First, handle the "cienv", "cihome", and ".tbl" files
                for (int i = 0; i < registryFiles.length; i++)
                {
                    // Installer registry entries and ".tbl" tables come first, then entries
                    // starting with each selected record.
                    tempRecord = registryFiles[i];

                    if ((tempRecord.startsWith("cienv") == true) ||
                        (tempRecord.startsWith("cihome") == true) ||
                        (tempRecord.endsWith(".tbl") == true))
                    {
                        tempRecord = registryDir + tempRecord;
                        bufferedWriter.write(tempRecord, 0, tempRecord.length());
                        bufferedWriter.newLine();
                    }
                }

                // Following that, handle the files of the selected products
                for (int n = 0; n < clonedRecs.size(); n++)
                {
                    tempLine = (String) clonedRecs.elementAt(n);

                    // Only the exact records "cienv" and "cihome" are skipped here; other "ci"
                    // records do add their registry files, unlike in the package loop above.
                    if ((tempLine.equals("cienv")) || (tempLine.equals("cihome")))
                    {
                        // Already processed
                        continue;
                    }

                    for (int i = 0; i < registryFiles.length; i++)
                    {
                        tempRecord = registryFiles[i];

                        if ((tempRecord.startsWith(tempLine) == true))
                        {
                            tempRecord = registryDir + tempRecord;
                            bufferedWriter.write(tempRecord, 0, tempRecord.length());
                            bufferedWriter.newLine();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not generate the listings for the registry.");

                try
                {
                    bufferedWriter.close();
                    fWriter.close();
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                }

                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }

        // Finish up, by closing the input list file
        try
        {
            bufferedWriter.flush();
            bufferedWriter.close();
            fWriter.close();
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not close list file \"" + tarListFile + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        RAS.traceText(RASLevel.DEBUG_MIN, "The input list for tar was successfully generated.");
        RAS.exit(RASLevel.DEBUG_MID, 0);
        return 0;
    }

    //--------------------------------------------------------------------
    // Description: Generates the input list for the tar function for the
    //              "roma" family.
    // Input: (String) candleHome, (String) tarPath,
    //        (Vector) selectedOS_Prods
    // Output: (int) 0 = success, else error
    //--------------------------------------------------------------------
    public int genRomaCloneTarList(String candleHome, String tarPath, Vector selectedOS_Prods)
    {
        // Initialize variables
        Object[] entryArgs =
                {
                    candleHome, tarPath, selectedOS_Prods
        };

        // Roma variant of the clone list: returns -1 on failure and sets tarList like
        // genTarInputList(3 args), so createTarFile(3 args) and createInstScript work after it. It
        // does not fill missDirs and applies no lib exclusions.
        RAS.entry(RASLevel.DEBUG_MID, entryArgs);

        BufferedWriter bufferedWriter = null;
        FileWriter fWriter = null;
        File f = null;
        String tempRecord = "";
        String temp1 = "";
        String parentDir = "";
        String tempProd = "";
        String tempProdCode = "";
        String tempLine = "";
        // Products of this family live under "<candleHome>/roma/<prod>", and config is copied
        // whole as one of the top-level directories because modConfigDir is not run for roma.
        String romaHeiDir = candleHome + this.pathSep + "roma";
        String[] topLevelDirs =
                {
                        "HTML", "bin", "classes", "config", "doc", "images", "misc"
        };
        Vector listedFiles = new Vector(30,10);
        Vector uniqProdNames = new Vector(10,4);

        // Create the input list file under CANDLEHOME/xfer
        try
        {
            // Same naming as the other clone list: "<candleHome>/xfer/<last tarPath
            // element>_tarList".
            this.tarList = tarPath.substring(tarPath.lastIndexOf(this.pathSep) + 1);
            this.tarList =
                    candleHome + this.pathSep + "xfer" + this.pathSep + this.tarList + this.tarListID;
            fWriter = new FileWriter(this.tarList);
            bufferedWriter = new BufferedWriter(fWriter);
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not create text file \"" + this.tarList + "\"");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Create the list of plain files in the candleHome directory
        try
        {
            // Plain files directly in candleHome are listed as "./<name>"; sub-directories are
            // handled by the loops below.
            f = new File(candleHome);
            String[] candleHomeListing = f.list();

            for (int i = 0; i < candleHomeListing.length; i++)
            {
                tempRecord = candleHome + this.pathSep + candleHomeListing[i];
                f = new File(tempRecord);

                if (f.isFile() == true)
                {
                    tempLine = "." + this.pathSep + candleHomeListing[i];
                    bufferedWriter.write(tempLine, 0, tempLine.length());
                    bufferedWriter.newLine();
                }
            }
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not generate the listings for \"" + candleHome + "\" text files.");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        // Handle the path of the required directories
        for (int i = 0; i < topLevelDirs.length; i++)
        {
            tempRecord = candleHome + this.pathSep + topLevelDirs[i];

            try
            {
                // Paths are cut by candleHome's length as in the other builder, so
                // "/opt/ch/config/x" becomes "./config/x".
                Vector dirFiles = this.getDirectoryContent(tempRecord);

                for (int m = 0; m < dirFiles.size(); m++)
                {
                    tempRecord = (String) dirFiles.elementAt(m);
                    f = new File(tempRecord);

                    // Skip sub-directories
                    if (f.isDirectory() == false)
                    {
                        tempRecord = tempRecord.substring(candleHome.length());
                        tempLine = "." + tempRecord;
                        bufferedWriter.write(tempLine, 0, tempLine.length());
                        bufferedWriter.newLine();
                    }
                }
            }
            catch (Exception e)
            {
                RAS
                        .traceText(RASLevel.DEBUG_MIN,
                                   "ERROR - could not generate the listings for the required directories.");

                try
                {
                    bufferedWriter.close();
                    fWriter.close();
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                }

                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }

        // Handle the plain files within the "roma" directory
        try
        {
            // Only the plain files directly inside roma are listed here; product sub-directories
            // follow from the record loop. A missing roma directory makes list() return null and
            // gives -1.
            f = new File(romaHeiDir);
            String[] heiList = f.list();

            for (int i = 0; i < heiList.length; i++)
            {
                tempRecord = romaHeiDir + this.pathSep + heiList[i];
                f = new File(tempRecord);

                if (f.isFile() == true)
                {
                    tempLine = "." + this.pathSep + "roma" + this.pathSep + heiList[i];
                    bufferedWriter.write(tempLine, 0, tempLine.length());
                    bufferedWriter.newLine();
                }
            }
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not generate the listings for \"" + romaHeiDir +
                          "\" text files.");

            try
            {
                bufferedWriter.close();
                fWriter.close();
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
            }

            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        for (int i = 0; i < selectedOS_Prods.size(); i++)
        {
            tempRecord = (String) selectedOS_Prods.elementAt(i);

            // Determine the product code and name from the record
            try
            {
                // Records are "<2-char code><product>"; a record shorter than two characters gives
                // -1.
                tempProdCode = tempRecord.substring(0, 2);
                tempProd = tempRecord.substring(2);
            }
            catch (Exception e)
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not parse record \"" + tempRecord + "\"");
                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }

            if (tempProdCode.equals("ci") == true)
            {
                // Installer file ... these will always be included.
                continue;
            }

            if (tempProdCode.equals("jr") == true)
            {
                // JRE ...
                tempRecord = "JRE" + this.pathSep + tempProd;

                if (!listedFiles.contains(tempRecord))
                {
                    listedFiles.addElement(tempRecord);
                }

                continue;
            }

            // Determine the product name
            if (!uniqProdNames.contains(tempProd))
            {
                uniqProdNames.addElement(tempProd);
                tempRecord = "roma" + this.pathSep + tempProd;

                if (!listedFiles.contains(tempRecord))
                {
                    listedFiles.addElement(tempRecord);
                }
            }
        }

        // Deal with the product directories themselves
        for (int i = 0; i < listedFiles.size(); i++)
        {
            // Files of each tree are listed; empty directories are not recorded here.
            tempRecord = candleHome + this.pathSep + (String) listedFiles.elementAt(i);

            try
            {
                Vector dirFiles = this.getDirectoryContent(tempRecord);

                for (int m = 0; m < dirFiles.size(); m++)
                {
                    tempRecord = (String) dirFiles.elementAt(m);
                    f = new File(tempRecord);

                    // Skip sub-directories
                    if (f.isDirectory() == false)
                    {
                        tempRecord = tempRecord.substring(candleHome.length());
                        tempLine = "." + tempRecord;
                        bufferedWriter.write(tempLine, 0, tempLine.length());
                        bufferedWriter.newLine();
                    }
                }
            }
            catch (Exception e)
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not generate the listings for the product directories.");

                try
                {
                    bufferedWriter.close();
                    fWriter.close();
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                }

                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }

        // Handle entries under "registry"
        parentDir = "." + this.pathSep + "registry";

        for (int two = 0; two < selectedOS_Prods.size(); two++)
        {
            try
            {
                tempRecord = (String) selectedOS_Prods.elementAt(two);
                // One "./registry/<record>.ver" line per selected record, written without checking
                // existence.
                temp1 = parentDir + this.pathSep + tempRecord + ".ver";
                bufferedWriter.write(temp1, 0, temp1.length());
                bufferedWriter.newLine();
            }
            catch (Exception e)
            {
                RAS.traceText(RASLevel.DEBUG_MIN,
                              "ERROR - could not generate the listings for the product .ver files.");

                try
                {
                    bufferedWriter.close();
                    fWriter.close();
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                }

                RAS.exit(RASLevel.DEBUG_MID, -1);
                return -1;
            }
        }

        // Grab the description tables within the "registry" directory
        f = new File(candleHome + this.pathSep + "registry");

        if (f.exists() == true)
        {
            String[] filesInDir = f.list();

            for (int three = 0; three < filesInDir.length; three++)
            {
                tempProdCode = filesInDir[three];

                try
                {
                    // Only ".tbl" tables are added from the registry; no other-OS ".ver" files are
                    // included for roma.
                    if (tempProdCode.endsWith(".tbl") == true)
                    {
                        temp1 = parentDir + this.pathSep + tempProdCode;
                        bufferedWriter.write(temp1, 0, temp1.length());
                        bufferedWriter.newLine();
                    }
                }
                catch (Exception e)
                {
                    RAS
                            .traceText(RASLevel.DEBUG_MIN,
                                       "ERROR - could not generate the listings for the description tables.");

                    try
                    {
                        bufferedWriter.close();
                        fWriter.close();
                    }
                    catch (Exception ex)
                    {
                        RAS.exception(ex);
                    }

                    RAS.exit(RASLevel.DEBUG_MID, -1);
                    return -1;
                }
            }
        }

        // Include the installation script template
        try
        {
            // A failed write of this line is ignored and the list is still reported as complete.
            temp1 = "." + this.pathSep + "xfer" + this.pathSep + this.iScript + ".ini";
            bufferedWriter.write(temp1, 0, temp1.length());
            bufferedWriter.newLine();
        }
        catch (Exception e)
        {
            // Ignored
        }

        // Finish up, by closing the input list file
        try
        {
            bufferedWriter.flush();
            bufferedWriter.close();
            fWriter.close();
        }
        catch (Exception e)
        {
            RAS.traceText(RASLevel.DEBUG_MIN,
                          "ERROR - could not close list file \"" + this.tarList + "\"");
            RAS.exit(RASLevel.DEBUG_MID, -1);
            return -1;
        }

        RAS.traceText(RASLevel.DEBUG_MIN, "The input list for tar was successfully generated.");
        RAS.exit(RASLevel.DEBUG_MID, 0);
        return 0;
    }

    //--------------------------------------------------------------------
    // Description: Main method for the program.
    // Input: (String[]) args [Command line arguments]
    //--------------------------------------------------------------------
    public static void main(String args[])
    {
        // Initialize variables
        RAS.entry(RASLevel.DEBUG_MID, args);

        // cClone is created only after the user confirms, or for a transfer-only run; it stays
        // null until then.
        CandleClone cClone = null;
        String candleHome = "";
        String family = "";
        String lineSeparator = "";
        String separator = "";
        String cArch = "";
        String kbAvail = "";
        String targetCandleHome = "";
        String tempRecord = "";
        // Default tar base name, placed under "<candleHome>/xfer".
        String tarName = "tarPkg";
        String prodLocation = "";
        String remotePM = "";
        String targetDir = "";
        String error = "ERROR:  cannot read command-line arguments";
        // Usage message shown for a wrong argument count or misplaced options.
        String M_Message = Messages.getString("KCIIN1626E");
        boolean debugConsole = false;
        Runtime r = Runtime.getRuntime();
        // Selects between arguments from the command line (UNIX) and a fixed clone setup for other
        // systems.
        boolean isUnix = ProductDB.isUNIX();

        try
        {
            lineSeparator = System.getProperty("line.separator");
            separator = File.separator;
        }
        catch (SecurityException e)
        {
            System.out.println("ERROR:  " + e);
            RAS.exception(e);
            RAS.exit(RASLevel.DEBUG_MID, 1);
            r.exit(1);
        }

        // "clone" or "remote"
        String mode = "";
        Vector ARGS;

        // The argument count picks the mode: 8 or 9 for clone, 12 or 13 for remote. The extra one
        // allows "-debugcon", which is accepted at any position.
        if (isUnix == true)
        {
            // The number of arguments determines the mode
            if (args.length == 8 || args.length == 9)
            {
                mode = "clone";
            }

            if (args.length == 12 || args.length == 13)
            {
                mode = "remote";
            }

            if (mode.length() == 0)
            {
                // UNIX requires arguments
                tempRecord = lineSeparator + M_Message;
                System.out.println(tempRecord);
                RAS.traceText(RASLevel.DEBUG_MIN, tempRecord);
                RAS.exit(RASLevel.DEBUG_MID, 1);
                r.exit(1);
            }

            ARGS = new Vector(args.length);

            for (int z = 0; z < args.length; z++)
            {
                ARGS.addElement(args[z]);
            }
        }
        else
        {
            // Windows: use presumed values
            mode = "clone";

            // On other systems the options are filled in here with fixed values, so the position
            // checks below pass.
            ARGS = new Vector(8, 8);
            ARGS.addElement("-ch");
            ARGS.addElement(candleHome);
            ARGS.addElement("-dsa");
            kbAvail = "1000000";
            ARGS.addElement(kbAvail);
            ARGS.addElement("-ca");
            ARGS.addElement("aix42");
            ARGS.addElement("-fa");
            ARGS.addElement("roma");
        }

        // Now parse the values in the vector ... each option must be at
        // its fixed position
        int dd = 0;
        int index;

        // Each option must sit at a fixed index with its value right after it: -ch 0, -dsa 2, -ca
        // 4, then -fa 6 for clone, or -pl 6, -td 8 and -pm 10 for remote. For example "-ch /opt/ch
        // -dsa 500000 -ca os1 -fa fam" is a valid clone call; any option out of place sets dd.
        if ((index = ARGS.indexOf("-ch")) == 0)
        {
            candleHome = ((String) ARGS.elementAt(index + 1)).trim();
        }
        else
        {
            dd = 1;
        }

        if ((index = ARGS.indexOf("-dsa")) == 2)
        {
            kbAvail = ((String) ARGS.elementAt(index + 1)).trim();
        }
        else
        {
            dd = 1;
        }

        if ((index = ARGS.indexOf("-ca")) == 4)
        {
            cArch = ((String) ARGS.elementAt(index + 1)).trim();
        }
        else
        {
            dd = 1;
        }

        if (mode.equals("clone"))
        {
            if ((index = ARGS.indexOf("-fa")) == 6)
            {
                family = ((String) ARGS.elementAt(index + 1)).trim();
            }
            else
            {
                dd = 1;
            }
        }
        else  // "remote"
        {
            if ((index = ARGS.indexOf("-pl")) == 6)
            {
                prodLocation = ((String) ARGS.elementAt(index + 1)).trim();
            }
            else
            {
                dd = 1;
            }

            if ((index = ARGS.indexOf("-td")) == 8)
            {
                targetDir = ((String) ARGS.elementAt(index + 1)).trim();
            }
            else
            {
                dd = 1;
            }

            if ((index = ARGS.indexOf("-pm")) == 10)
            {
                remotePM = ((String) ARGS.elementAt(index + 1)).trim();
            }
            else
            {
                dd = 1;
            }
        }

        // Determine if debugging console should be used
        if (ARGS.contains("-debugcon") == true)
        {
            debugConsole = true;
        }

        // Any misplaced option ends the program with status 1 after showing the usage message.
        if (dd != 0)
        {
            tempRecord = lineSeparator + M_Message;
            System.out.println(tempRecord);
            RAS.traceText(RASLevel.DEBUG_MIN, tempRecord);
            RAS.exit(RASLevel.DEBUG_MID, 1);
            r.exit(1);
        }

        // Display the amount of free memory
        long l2 = r.freeMemory();

        tempRecord = "Free memory at beginning of clone = " + l2;

        RAS.logText("KCIRAS0020",
                    new Object[]
                            {
                                new Long(l2)
                    });

        if (debugConsole == true)
        {
            System.out.println(tempRecord);
        }

        // Get all of the product information
        CandleProducts completeProdList;

        // For a clone, product data comes from the installed tree; for remote, from the image at
        // prodLocation as well.
        if (mode.equals("clone"))
        {
            completeProdList = new CandleProducts(candleHome);
        }
        else
        {
            completeProdList = new CandleProducts(candleHome, prodLocation);
        }

        // Make sure package files exist
        if (mode.equals("clone"))
        {
            // The clone mode asks arePkgsAvail(true), remote mode the no-argument form; either
            // failing ends the run with status 1, with a pause for Enter on non-UNIX systems.
            if (completeProdList.arePkgsAvail(true) == false)
            {
                System.out.println(Messages.getString("KCIIN2284W"));
                RAS.logText("KCIRAS0021");

                if (isUnix == false)
                {
                    System.out.println("");
                    System.out.println(Messages.getString("KCIIN1627I"));
                    RobUtil.readString();
                }

                RAS.exit(RASLevel.DEBUG_MID, 1);
                r.exit(1);
            }
        }
        else if (completeProdList.arePkgsAvail() == false)
        {
            System.out.println(Messages.getString("KCIIN2285W"));
            RAS.logText("KCIRAS0022");

            if (isUnix == false)
            {
                System.out.println("");
                System.out.println(Messages.getString("KCIIN1628I"));
                RobUtil.readString();
            }

            RAS.exit(RASLevel.DEBUG_MID, 1);
            r.exit(1);
        }

        // For "roma" keep only the "roma" products, otherwise drop them
        if (mode.equals("clone"))
        {
            // The ".ver" table is filtered by family: for "roma" only entries whose product type
            // starts with "roma" remain, for any other family those entries are removed. A failing
            // entry is logged and kept.
            Hashtable htNewClonePC = completeProdList.getVerFiles();

            if (htNewClonePC != null)
            {
                Enumeration enumy = htNewClonePC.keys();

                if (enumy != null)
                {
                    while (enumy.hasMoreElements())
                    {
                        try
                        {
                            String data = (String) enumy.nextElement();
                            String tmpProd = completeProdList.getProdType(data.substring(0, 2));

                            if (family.equals("roma"))
                            {
                                if (tmpProd.startsWith("roma") == false)
                                {
                                    htNewClonePC.remove(data);
                                }

                                continue;
                            }

                            if (tmpProd.startsWith("roma") == true)
                            {
                                htNewClonePC.remove(data);
                            }
                        }
                        catch (Exception e)
                        {
                            RAS.exception(e);
                        }
                    }
                }
            }

            // The filtered table replaces the product data only when something remains; an empty
            // result ends the run with status 0.
            if (htNewClonePC.size() > 0)
            {
                completeProdList.setAllVerFiles(htNewClonePC);
            }
            else
            {
                System.out.println(Messages.getString("KCIIN2286W"));
                RAS.logText("KCIRAS0023");

                if (isUnix == false)
                {
                    System.out.println("");
                    System.out.println(Messages.getString("KCIIN1629I"));
                    RobUtil.readString();
                }

                RAS.exit(RASLevel.DEBUG_MID, new Integer(0));
                r.exit(0);
            }
        }

        // Determine the disk space available
        int diskAvail = CandleProducts.strToInt(kbAvail);

        if (diskAvail < 0)
        {
            tempRecord = lineSeparator + error;
            RAS.traceText(RASLevel.DEBUG_MIN, tempRecord);
            System.out.println(tempRecord);
            RAS.exit(RASLevel.DEBUG_MID, 1);
            r.exit(1);
        }
        else
        {
            // Subtract some small amount to be safe
            diskAvail = diskAvail - 50;
        }

        // Product information keyed by package name, used by the CandleInstall prompts and by
        // genProdNames for prerequisites.
        Hashtable LBRhtPC = completeProdList.getProdInfo();

        // Make sure the list of operating systems can be obtained
        Vector prodArch;

        if (mode.equals("clone"))
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "Products are available in \"" + candleHome + "\"");
            // The operating systems offered come from the installed tree for a clone and from
            // prodLocation for remote.
            prodArch = completeProdList.getListOfOpSys(candleHome);
        }
        else
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "Products are available in \"" + prodLocation + "\"");
            prodArch = completeProdList.getListOfOpSys(prodLocation);
        }

        prodArch.trimToSize();

        if ((prodArch == null) || (prodArch.isEmpty() == true))
        {
            System.out.println(Messages.getString("KCIIN2287E"));
            RAS.logText("KCIRAS0024");
            RAS.exit(RASLevel.DEBUG_MID, 1);
            r.exit(1);
        }

        // 1 creates a package, 2 transfers an existing one, 3 does both and 4 exits at once with
        // status 0.
        int flag = selectOperation(candleHome, mode, debugConsole);

        if (flag == 4)
        {
            r.exit(0);
        }

        String installSource;

        if (mode.equals("clone"))
        {
            installSource = candleHome;
        }
        else
        {
            installSource = prodLocation;
        }

        // Provides the operating system and product prompts and the yes/no questions used below.
        CandleInstall ci = new CandleInstall(candleHome, installSource, cArch, LBRhtPC, debugConsole,
                                             false);

        // Package records of the selected products
        Vector remoteVerFVector = new Vector(40,10);
        // Set once the user asks to add another operating system; from then on an empty choice
        // goes back and keeps the earlier selection instead of exiting.
        boolean goBackward = false;

        // Selection runs for operations 1 and 3 only. "continue selectLoop" restarts it after a
        // yes to another OS, and each exit path ends with a break.
        selectLoop:
        while (flag != 2)
        {
            osLoop:
            while (true)
            {
                // Get an operating system
                String selectedOS = ci.selectOSDescFromList(r, lineSeparator, prodArch, true, false);
                boolean retry = false;

                // An empty OS choice asks whether to try again: yes selects again, no returns to
                // the kept selection after an earlier pass, and otherwise ends the run with status
                // 0.
                if (selectedOS.length() == 0)
                {
                    while (true)
                    {
                        if (goBackward == true)
                        {
                            tempRecord = Messages.getString("KCIIN1630I");
                        }
                        else
                        {
                            tempRecord = Messages.getString("KCIIN1631I");
                        }

                        System.out.println("");
                        System.out.println(Messages.getString("KCIIN1632I"));

                        if (ci.askYesNo(tempRecord, "y").equals("y"))
                        {
                            retry = true;
                            break;
                        }

                        if (goBackward == true)
                        {
                            break osLoop;
                        }

                        RAS.exit(RASLevel.DEBUG_MID, 0, "No products have been selected");
                        r.exit(0);
                    }
                }

                if (retry == true)
                {
                    continue;
                }

                RAS.traceText(RASLevel.DEBUG_MIN,
                              lineSeparator + "You selected \"" + selectedOS + "\"");

                // Get the list of products for the selected operating system
                Vector availProd;

                // Products offered depend on the chosen OS and come from the same source as the OS
                // list.
                if (mode.equals("clone"))
                {
                    availProd = completeProdList.getListOfProducts(candleHome, selectedOS);
                }
                else
                {
                    availProd = completeProdList.getListOfProducts(prodLocation, selectedOS);
                }

                availProd.trimToSize();

                // With no products for this OS the user may pick another one; otherwise the run
                // ends unless an earlier pass already chose products.
                if (availProd.isEmpty() == true)
                {
                    Object[] osArgs = { selectedOS };
                    System.out.println(MessageFormat.format(Messages.getString("KCIIN2288W"), osArgs));
                    RAS.logText("KCIRAS0025", osArgs);

                    if (ci.askYesNo(Messages.getString("KCIIN1633I"), "y").equals("y"))
                    {
                        continue;
                    }

                    if (goBackward == true)
                    {
                        break;
                    }

                    RAS.exit(RASLevel.DEBUG_MID, 0, "No products have been selected");
                    r.exit(0);
                }

                Vector selectedProds;

                // Products are picked by hand except for a roma clone, which offers all available
                // products sorted and takes them only if the user confirms; declining leaves the
                // selection empty.
                if ((mode.equals("clone") == false) || (family.equalsIgnoreCase("roma") == false))
                {
                    // Ask the user to select the desired products from the list
                    while (true)
                    {
                        selectedProds = ci.selectProdDescFromList(r, lineSeparator,
                                                                  availProd, mode);

                        if (!selectedProds.isEmpty())
                        {
                            break;
                        }

                        while (true)
                        {
                            System.out.println("");
                            System.out.println(Messages.getString("KCIIN1636I"));

                            if (mode.equals("clone"))
                            {
                                tempRecord = Messages.getString("KCIIN1637I");
                            }
                            else
                            {
                                tempRecord = Messages.getString("KCIIN1638I");
                            }

                            if (ci.askYesNo(tempRecord, "y").equals("y"))
                            {
                                break;
                            }

                            if (goBackward == true)
                            {
                                break osLoop;
                            }

                            RAS.exit(RASLevel.DEBUG_MID, 0, "No products have been selected");
                            r.exit(0);
                        }
                    }
                }
                else
                {
                    // "roma" clones all of the available products
                    String[] arrayList = new String[availProd.size()];
                    availProd.copyInto(arrayList);
                    CandleInstall.sortStringArray(arrayList);

                    selectedProds = new Vector(arrayList.length, 4);

                    System.out.println("");
                    System.out.println(Messages.getString("KCIIN1634I"));

                    RAS.traceText(RASLevel.DEBUG_MIN,
                                  "The following products will be cloned:\n");
                    System.out.println("");

                    for (int t = 0; t < arrayList.length; t++)
                    {
                        System.out.println("    " + arrayList[t]);
                        RAS.traceText(RASLevel.DEBUG_MIN, ("    " + arrayList[t]));
                    }

                    if (ci.askYesNo(Messages.getString("KCIIN1635I"), "y").equals("y"))
                    {
                        for (int t = 0; t < arrayList.length; t++)
                        {
                            selectedProds.addElement(arrayList[t]);
                        }
                    }
                }

                RAS.traceText(RASLevel.DEBUG_MIN, "You selected the following products:  ");

                for (int y = 0; y < selectedProds.size(); y++)
                {
                    tempRecord = (String) selectedProds.elementAt(y);
                    RAS.traceText(RASLevel.DEBUG_MIN, ("\t" + tempRecord));
                }

                // Collect the package records of the selected products
                for (int y = 0; y < selectedProds.size(); y++)
                {
                    String pkgToInstall =
                            completeProdList.getPkgToInstall((String) selectedProds.elementAt(y), selectedOS);

                    if (pkgToInstall.length() > 0)
                    {
                        int dot = pkgToInstall.indexOf((char) 46);

                        if (dot > 0)
                        {
                            pkgToInstall = pkgToInstall.substring(0, dot) + "|ALL|";
                        }

                        if (!remoteVerFVector.contains(pkgToInstall))
                        {
                            remoteVerFVector.addElement(pkgToInstall);
                        }
                    }
                }

                // For "roma", add the packages of all operating systems
                boolean noSizeInfo = false;

                // For a roma clone the products of every code and OS are added. The name after the
                // code is taken from each record ("abtmx|ALL|" gives "tmx"); then every ".ver" key
                // other than ci, jr and ax with the same tail, such as "abtmx" or "cdtmx", is
                // added as "<key>|ALL|".
                if (mode.equals("clone") && family.equalsIgnoreCase("roma") && remoteVerFVector.size() > 0)
                {
                    Vector prodNames = new Vector(10, 4);

                    for (int y = 0; y < remoteVerFVector.size(); y++)
                    {
                        String pkgRecord = (String) remoteVerFVector.elementAt(y);
                        String prodName;

                        try
                        {
                            prodName = pkgRecord.substring(2, pkgRecord.indexOf((char) 124));
                        }
                        catch (Exception e)
                        {
                            continue;
                        }

                        if (!prodNames.contains(prodName))
                        {
                            prodNames.addElement(prodName);
                        }
                    }

                    // Without product names or ".ver" data no space estimate is possible, and
                    // kbReq is set to -1 below.
                    if (prodNames.isEmpty())
                    {
                        noSizeInfo = true;
                    }

                    Hashtable verFiles = completeProdList.getVerFiles();

                    if ((verFiles != null) && (verFiles.isEmpty() == false))
                    {
                        Enumeration keys = verFiles.keys();

                        while (keys.hasMoreElements())
                        {
                            String verName = (String) keys.nextElement();

                            if (!verName.startsWith("ci") && !verName.startsWith("jr") &&
                                !verName.startsWith("ax"))
                            {
                                String prodName;

                                try
                                {
                                    prodName = verName.substring(2);
                                }
                                catch (Exception e)
                                {
                                    continue;
                                }

                                if (prodNames.contains(prodName) == true)
                                {
                                    String allRecord = verName + "|ALL|";

                                    if (!remoteVerFVector.contains(allRecord))
                                    {
                                        remoteVerFVector.addElement(allRecord);
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        noSizeInfo = true;
                    }
                }

                // Calculate the amount of disk space necessary
                double kbReq;

                if (noSizeInfo == true)
                {
                    kbReq = -1.0;
                }
                else
                {
                    // A clone needs half as much again as the packages, so 1000 KB becomes 1500
                    // KB; remote packages use the raw figure.
                    kbReq = completeProdList.calcKbytesReq(remoteVerFVector);

                    if (mode.equals("clone"))
                    {
                        kbReq = 1.5 * kbReq;
                    }
                }

                // An unknown size only prints a warning. A size at or above the free space ends
                // the run with status 1, with a pause for Enter on non-UNIX systems.
                if (kbReq < 0.0)
                {
                    System.out.println(Messages.getString("KCIIN2289W"));
                    RAS.logText("KCIRAS0026");
                }
                else
                {
                    if (kbReq < diskAvail)
                    {
                        Object[] spaceArgs = { new Integer(diskAvail), new Double(kbReq) };
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN2290I"), spaceArgs));
                        RAS.logText("KCIRAS0027", spaceArgs);
                        RAS.traceText(RASLevel.DEBUG_MIN, "OK to clone.");
                    }

                    if (kbReq >= diskAvail)
                    {
                        // Not enough disk space for the clone/install
                        Object[] spaceArgs = { new Double(kbReq), new Integer(diskAvail) };
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN2291E"), spaceArgs));
                        RAS.logText("KCIRAS0028", spaceArgs);

                        if (mode.equals("clone"))
                        {
                            System.out.println(Messages.getString("KCIIN2292E"));
                            RAS.logText("KCIRAS0029");
                        }
                        else
                        {
                            System.out.println(Messages.getString("KCIIN2293E"));
                            RAS.logText("KCIRAS0030");
                        }

                        if (isUnix == true)
                        {
                            RAS.exit(RASLevel.DEBUG_MID, -1);
                            r.exit(1);
                        }
                        else
                        {
                            System.out.println("");
                            System.out.println(Messages.getString("KCIIN1639I"));
                            RobUtil.readString();
                            RAS.exit(RASLevel.DEBUG_MID, 1);
                            r.exit(1);
                        }
                    }
                }

                System.out.println(lineSeparator);

                // Ask whether products of another operating system should be added
                if (ci.askYesNo(Messages.getString("KCIIN1640I"), "n").equals("y"))
                {
                    goBackward = true;
                    continue selectLoop;
                }

                break;
            }

            break;
        }

        // Reaching here with no records for a create operation ends the run quietly with status 0.
        if (remoteVerFVector.isEmpty() && flag != 2)
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "No products were selected ... exiting");
            RAS.exit(RASLevel.DEBUG_MID, 0);
            r.exit(0);
        }

        // Default tar file name
        String tarFile = candleHome + separator + "xfer" + separator + tarName;

        // Default target: for roma the same home, otherwise its parent, so "/opt/ch" gives "/opt".
        // A home whose only separator is at index 0 leaves the target empty until the user types
        // one.
        if (flag == 1 || flag == 3)
        {
            // Determine the default target CANDLEHOME
            if (mode.equals("clone"))
            {
                if (family.equalsIgnoreCase("roma"))
                {
                    targetCandleHome = candleHome;
                }
                else
                {
                    int lastSep = candleHome.lastIndexOf(separator);

                    if (lastSep > 0)
                    {
                        try
                        {
                            targetCandleHome = candleHome.substring(0, lastSep);
                        }
                        catch (Exception e)
                        {
                            RAS.exception(e);
                            targetCandleHome = candleHome;
                        }
                    }
                }
            }

            if (mode.equals("clone"))
            {
                System.out.println("");
                System.out.println(Messages.getString("KCIIN1641I"));
                System.out.println("");
            }
            else
            {
                System.out.println("");
                System.out.println(Messages.getString("KCIIN1642I"));
            }

            // Repeats until the user confirms; an empty answer keeps the shown default.
            while (true)
            {
                if (mode.equals("clone"))
                {
                    // Ask for the target CANDLEHOME
                    Object[] homeArgs = { targetCandleHome };
                    System.out.print(MessageFormat.format(Messages.getString("KCIIN1643I"), homeArgs));
                    RAS.logText("KCIRAS0031", homeArgs);
                    System.out.flush();

                    tempRecord = RobUtil.readString().trim();

                    if (tempRecord.length() > 0)
                    {
                        targetCandleHome = tempRecord;
                    }

                    // A roma clone to a different home needs explicit consent; "n" resets the
                    // target to candleHome and asks again.
                    if (family.equalsIgnoreCase("roma") && !targetCandleHome.equals(candleHome))
                    {
                        System.out.println("");
                        tempRecord = Messages.getString("KCIIN1644W");
                        System.out.println(TextBoxFormat.formatAsString(tempRecord, 67, 1));
                        System.out.println("");
                        String answer = ci.askYesNo(Messages.getString("KCIIN1645I"), "n");
                        System.out.println(lineSeparator);

                        if (answer.equals("n"))
                        {
                            targetCandleHome = candleHome;
                            continue;
                        }
                    }
                }

                // Ask for the tar file name
                System.out.println("");
                Object[] tarArgs = { tarFile };
                System.out.print(MessageFormat.format(Messages.getString("KCIIN1646I"), tarArgs));
                RAS.logText("KCIRAS0032", tarArgs);
                System.out.flush();

                tempRecord = RobUtil.readString().trim();

                if (tempRecord.length() > 0)
                {
                    tarFile = tempRecord;
                }

                // The tar file must not be a directory
                boolean isDir = false;
                // A path that is an existing directory is rejected, as is one whose check throws.
                File f = new File(tarFile);

                try
                {
                    if (f.isDirectory())
                    {
                        isDir = true;
                    }
                }
                catch (Exception e)
                {
                    isDir = true;
                }

                if (isDir == true)
                {
                    System.out.println(Messages.getString("KCIIN2294E"));
                    RAS.logText("KCIRAS0033");
                    continue;
                }

                System.out.println("");
                System.out.println(Messages.getString("KCIIN1647I"));
                System.out.println("");

                if (mode.equals("clone"))
                {
                    Object[] homeArgs = { targetCandleHome };
                    System.out.println(MessageFormat.format(Messages.getString("KCIIN1648I"), homeArgs));
                    tempRecord = Messages.getString("KCIIN1649I");
                }
                else
                {
                    tempRecord = Messages.getString("KCIIN1650I");
                }

                Object[] confirmArgs = { tarFile };
                System.out.print(MessageFormat.format(Messages.getString("KCIIN1651I"), confirmArgs));

                // Only after confirmation is anything changed on disk; "n" asks for the values
                // again.
                if (ci.askYesNo(tempRecord, "y").equals("y"))
                {
                    if (mode.equals("clone"))
                    {
                        RAS.traceText(RASLevel.DEBUG_MIN,
                                      "Target CandleHome Directory = \"" + targetCandleHome + "\"");
                    }

                    RAS.traceText(RASLevel.DEBUG_MIN, "Tar File Name = \"" + tarFile + "\"");

                    // Create the CandleClone object
                    cClone = new CandleClone(candleHome, kbAvail, cArch, family, debugConsole);
                    RAS.traceText(RASLevel.DEBUG_MIN, "... created CandleClone object.");

                    System.out.println(Messages.getString("KCIIN2295I"));
                    RAS.logText("KCIRAS0034");

                    // An empty result means a package name, ".ver" file or prerequisite list could
                    // not be resolved, and the run ends with status 1.
                    Vector cloneProdList = cClone.genProdNames(remoteVerFVector, LBRhtPC);

                    if (cloneProdList.size() == 0)
                    {
                        // No product names were determined
                        System.out.println(Messages.getString("KCIIN2296E"));
                        RAS.logText("KCIRAS0035");
                        RAS.exit(RASLevel.DEBUG_MID, 1);
                        r.exit(1);
                    }

                    System.out.println(Messages.getString("KCIIN2297I"));
                    RAS.logText("KCIRAS0036");

                    // Create the tar input list
                    int listRc;

                    // The list builder is picked by mode and family; all three return 0 on
                    // success.
                    if (mode.equals("clone"))
                    {
                        if (family.equalsIgnoreCase("roma"))
                        {
                            listRc = cClone.genRomaCloneTarList(candleHome, tarFile, cloneProdList);
                        }
                        else
                        {
                            listRc = cClone.genTarInputList(candleHome, tarFile, cloneProdList);
                        }
                    }
                    else
                    {
                        listRc = cClone.genTarInputList(candleHome, targetDir, prodLocation, tarFile,
                                                        remotePM, cloneProdList);
                    }

                    if (listRc != 0)
                    {
                        System.out.println(Messages.getString("KCIIN2298E"));
                        RAS.logText("KCIRAS0037");
                        RAS.exit(RASLevel.DEBUG_MID, 1);
                        r.exit(1);
                    }

                    // Only a non-roma clone rewrites config. -2 means config was already changed
                    // and is restored before exiting with 1; -1 means nothing was changed, and the
                    // run ends with status 0.
                    if (mode.equals("clone") && !family.equalsIgnoreCase("roma"))
                    {
                        System.out.println(Messages.getString("KCIIN2299I"));
                        RAS.logText("KCIRAS0038");

                        int modRc = cClone.modConfigDir(candleHome, targetCandleHome, cArch, cloneProdList);

                        if (modRc != 0)
                        {
                            System.out.println(Messages.getString("KCIIN2300E"));
                            RAS.logText("KCIRAS0039");

                            if (modRc == -2)
                            {
                                // The config directory was changed ... restore it
                                if (cClone.restoreConfigDir(candleHome) == 0)
                                {
                                    System.out.println(Messages.getString("KCIIN2301I"));
                                    RAS.logText("KCIRAS0040");
                                    RAS.exit(RASLevel.DEBUG_MID, 1);
                                    r.exit(1);
                                }
                                else
                                {
                                    System.out.println(Messages.getString("KCIIN2302E"));
                                    RAS.logText("KCIRAS0041");
                                    System.out.println(Messages.getString("KCIIN2303I"));
                                    RAS.logText("KCIRAS0042");
                                    RAS.exit(RASLevel.DEBUG_MID, 1);
                                    r.exit(1);
                                }
                            }
                            else
                            {
                                RAS.exit(RASLevel.DEBUG_MID, 0);
                                r.exit(0);
                            }
                        }
                    }

                    // Create the tar file
                    Object[] createArgs = { tarFile };
                    System.out.println(MessageFormat.format(Messages.getString("KCIIN2304I"), createArgs));
                    RAS.logText("KCIRAS0043", createArgs);

                    int tarRc;

                    // The clone variant runs in candleHome and compresses; the remote variant runs
                    // in targetDir and does not.
                    if (mode.equals("clone"))
                    {
                        tarRc = cClone.createTarFile(candleHome, targetCandleHome, tarFile);
                    }
                    else
                    {
                        tarRc = cClone.createTarFile(candleHome, targetDir, tarFile, remotePM);
                    }

                    if (tarRc == 0)
                    {
                        Object[] doneArgs = { tarFile };
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN2305I"), doneArgs));
                        RAS.logText("KCIRAS0044", doneArgs);
                    }
                    else
                    {
                        Object[] failArgs = { tarFile };
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN2306E"), failArgs));
                        RAS.logText("KCIRAS0045", failArgs);

                        // A failed tar ends remote and roma runs here; a non-roma clone first
                        // restores config and then exits with status 1.
                        if (mode.equals("remote") || family.equalsIgnoreCase("roma"))
                        {
                            RAS.exit(RASLevel.DEBUG_MID, 0);
                            r.exit(1);
                        }
                    }

                    // modConfigDir left the rewritten config in place so that tar could pick it
                    // up; it is put back now whatever tar returned.
                    if (mode.equals("clone"))
                    {
                        // Restore the original configuration directory
                        if (!family.equalsIgnoreCase("roma"))
                        {
                            if (cClone.restoreConfigDir(candleHome) == 0)
                            {
                                System.out.println(Messages.getString("KCIIN2307I"));
                                RAS.logText("KCIRAS0046");

                                if (tarRc != 0)
                                {
                                    RAS.exit(RASLevel.DEBUG_MID, 1);
                                    r.exit(1);
                                }
                            }
                            else
                            {
                                System.out.println(Messages.getString("KCIIN2308E"));
                                RAS.logText("KCIRAS0047");
                                System.out.println(Messages.getString("KCIIN2303I"));
                                RAS.logText("KCIRAS0048");
                                RAS.exit(RASLevel.DEBUG_MID, 1);
                                r.exit(1);
                            }
                        }

                        // Create the installation script
                        System.out.println(Messages.getString("KCIIN2309I"));
                        RAS.logText("KCIRAS0049");

                        // The script is made only after a successful tar, because it needs the
                        // archive file to exist to build its name.
                        if (cClone.createInstScript(candleHome, targetCandleHome, tarFile, cloneProdList) != 0)
                        {
                            System.out.println(Messages.getString("KCIIN2310E"));
                            RAS.logText("KCIRAS0050");
                            RAS.exit(RASLevel.DEBUG_MID, 1);
                            r.exit(1);
                        }
                    }

                    break;
                }

                System.out.println(lineSeparator);
            }
        }

        // Transfer (and install) the package on remote hosts
        if ((flag == 2) || (flag == 3))
        {
            if (cClone == null)
            {
                cClone = new CandleClone(candleHome, kbAvail, cArch, family, debugConsole);
            }

            // Ask for an existing tar file, unless it was just created
            while (flag != 3)
            {
                boolean rFile = false;
                System.out.println("");
                Object[] tarArgs = { tarFile };
                String TRF = MessageFormat.format(Messages.getString("KCIIN1652I"), tarArgs);
                System.out.print(TRF);
                RAS.logText("KCIRAS0051", tarArgs);
                System.out.flush();

                tempRecord = RobUtil.readString().trim();

                if (tempRecord.length() > 0)
                {
                    tarFile = tempRecord;
                }

                System.out.println("");
                System.out.println(Messages.getString("KCIIN1653I"));
                RAS.logText("KCIRAS0052");
                System.out.println("");

                Object[] confirmArgs = { tarFile };
                TRF = MessageFormat.format(Messages.getString("KCIIN1654I"), confirmArgs);
                System.out.println(TRF);
                RAS.logText("KCIRAS0053", confirmArgs);

                if (ci.askYesNo(Messages.getString("KCIIN1655I"), "y").equals("n"))
                {
                    continue;
                }

                // The file, or for a clone its ".Z" version, must be readable
                File f = new File(tarFile);

                // Either the given name or, for a clone, its ".Z" form must be a readable plain
                // file before the transfer goes on.
                try
                {
                    if (f.exists() && f.isFile() && f.canRead())
                    {
                        rFile = true;
                    }

                    if (rFile == false && mode.equals("clone"))
                    {
                        File fz = new File(tarFile + ".Z");

                        if (fz.exists() && fz.isFile() && fz.canRead())
                        {
                            rFile = true;
                        }
                    }
                }
                catch (Exception e)
                {
                    rFile = false;
                }

                if (rFile == true)
                {
                    break;
                }

                System.out.println(Messages.getString("KCIIN2311E"));
                RAS.logText("KCIRAS0054");
            }

            RAS.traceText(RASLevel.DEBUG_MIN, "Tar File Name = \"" + tarFile + "\"");

            // Read the target CANDLEHOME from the "ch=" line of the
            // installation script
            if (targetCandleHome.length() == 0 && mode.equals("clone"))
            {
                BufferedReader bufferedReader = null;
                FileReader fReader = null;
                String realName = cClone.detTarFileName(tarFile);
                String scriptName = cClone.getIScriptName();
                File instClScr = new File(realName + "_" + scriptName);

                try
                {
                    fReader = new FileReader(instClScr);
                    bufferedReader = new BufferedReader(fReader);
                    String line;

                    while ((line = bufferedReader.readLine()) != null)
                    {
                        if (line.startsWith("ch="))
                        {
                            targetCandleHome = line;
                            break;
                        }
                    }

                    targetCandleHome = targetCandleHome.substring(targetCandleHome.indexOf("\"") + 1,
                                                                  targetCandleHome.lastIndexOf("\"")).trim();
                }
                catch (Exception e)
                {
                    RAS.exception(e);
                    targetCandleHome = "";
                }

                try
                {
                    bufferedReader.close();
                    fReader.close();
                }
                catch (Exception e)
                {
                    RAS.exception(e);
                }

                if (targetCandleHome.length() == 0)
                {
                    System.out.println(Messages.getString("KCIIN2312E"));
                    RAS.logText("KCIRAS0055");
                    RAS.exit(RASLevel.DEBUG_MID, 1);
                    r.exit(1);
                }
            }

            // Defaults shown for the first host; each later prompt offers the last values entered.
            String remoteDir = separator + "tmp";
            String remoteHost = "remotehost";
            int hostCount = 1;
            Vector VectorOfRemoteSystems = new Vector(20,10);

            System.out.println("");
            System.out.println(Messages.getString("KCIIN1656I"));
            System.out.println("");

            // Collects distinct "host:dir" targets until the user declines another. A "n" at the
            // confirmation asks again for the same host number.
            while (true)
            {
                // Ask for the remote host and directory
                Object[] hostArgs = { new Integer(hostCount), remoteHost };
                System.out.print(MessageFormat.format(Messages.getString("KCIIN1657I"), hostArgs));
                System.out.flush();

                tempRecord = RobUtil.readString().trim();

                if (tempRecord.length() > 0)
                {
                    remoteHost = tempRecord;
                }

                Object[] dirArgs = { new Integer(hostCount), remoteDir };
                System.out.println("");
                System.out.print(MessageFormat.format(Messages.getString("KCIIN1658I"), dirArgs));
                System.out.flush();

                tempRecord = RobUtil.readString().trim();

                if (tempRecord.length() > 0)
                {
                    remoteDir = tempRecord;
                }

                if (remoteHost.length() != 0 && remoteDir.length() != 0)
                {
                    System.out.println("");
                    System.out.println(Messages.getString("KCIIN1659I"));
                    RAS.logText("KCIRAS0056");
                    System.out.println("");

                    Object[] targetArgs = { remoteHost, remoteDir };
                    String TRF = MessageFormat.format(Messages.getString("KCIIN1660I"), targetArgs);
                    System.out.println(TRF);
                    RAS.logText("KCIRAS0057", targetArgs);
                    TRF = MessageFormat.format(Messages.getString("KCIIN1661I"), targetArgs);
                    System.out.println(TRF);
                    RAS.logText("KCIRAS0058", targetArgs);

                    if (ci.askYesNo(Messages.getString("KCIIN1662I"), "y").equals("y"))
                    {
                        String hostAndDir = remoteHost + ":" + remoteDir;

                        if (!VectorOfRemoteSystems.contains(hostAndDir))
                        {
                            VectorOfRemoteSystems.addElement(hostAndDir);
                        }

                        // Ask whether another host should be added
                        if (ci.askYesNo(Messages.getString("KCIIN1663I"), "y").equals("y"))
                        {
                            hostCount++;
                            System.out.println(lineSeparator);
                            continue;
                        }

                        System.out.println(lineSeparator);

                        // A clone is copied and installed on each target with targetCandleHome as
                        // the remote install root; a remote package is only copied. The result of
                        // each host is reported and the loop goes on to the next host either way.
                        for (int iii = 0; iii < VectorOfRemoteSystems.size(); iii++)
                        {
                            String remoteSystem = (String) VectorOfRemoteSystems.elementAt(iii);
                            String hostName;

                            try
                            {
                                hostName = remoteSystem.substring(0, remoteSystem.indexOf(":"));
                            }
                            catch (Exception e)
                            {
                                hostName = "";
                            }

                            if (mode.equals("clone"))
                            {
                                Object[] installArgs = { targetCandleHome, hostName };
                                System.out.println(MessageFormat.format(Messages.getString("KCIIN2313I"), installArgs));
                                RAS.logText("KCIRAS0059", installArgs);

                                int rc = cClone.instRemoteTarFile(candleHome, targetCandleHome, remoteSystem, tarFile);

                                if (rc == 0)
                                {
                                    System.out.println(Messages.getString("KCIIN2314I"));
                                    RAS.logText("KCIRAS0060");
                                }

                                if (rc == -1)
                                {
                                    System.out.println(Messages.getString("KCIIN2315E"));
                                    RAS.logText("KCIRAS0061");
                                }

                                if (rc == -2)
                                {
                                    System.out.println(Messages.getString("KCIIN2316W"));
                                    RAS.logText("KCIRAS0062");
                                }
                            }

                            if (mode.equals("remote"))
                            {
                                Object[] copyArgs = { tarFile, hostName };
                                System.out.println(MessageFormat.format(Messages.getString("KCIIN2317I"), copyArgs));
                                RAS.logText("KCIRAS0063", copyArgs);

                                int rc = cClone.instRemoteTarFile(candleHome, remoteSystem, tarFile);

                                if (rc == 0)
                                {
                                    System.out.println(Messages.getString("KCIIN2318I"));
                                    RAS.logText("KCIRAS0064");
                                }

                                if (rc == -1)
                                {
                                    System.out.println(Messages.getString("KCIIN2319E"));
                                    RAS.logText("KCIRAS0065");
                                }
                            }
                        }

                        break;
                    }

                    System.out.println(lineSeparator);
                }
            }
        }

        // On non-UNIX systems the console waits for Enter before the program ends.
        if (isUnix == false)
        {
            System.out.println(Messages.getString("KCIIN1664I"));
            RobUtil.readString();
        }

        RAS.exit(RASLevel.DEBUG_MID, 0);
        r.exit(0);
    }
}
