package OblaLia;

import Exceptions.ITMException;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import utilities.RobUtil;

/**
 * Builds display strings for installed products from the version files loaded by ProductDB, and
 * maps a display string back to a package name. isProdInfoAvailable must succeed first, because it
 * fills verFileNames, allVerFiles and prodTbl, which the other methods read.
 */
public class InstalledProducts extends ProductDB
{
    //LOAD PRODUCT DATA
    private String candlehome;
    private String pathSep;

    //PRODUCT TABLE-SORTED PRODUCT DATA 
    private Vector prodTbl;
    
    //ALL PRODUCT FILE DATA
    private Vector verFileNames;
    private java.util.Hashtable allVerFiles;

    //CONSTRUCT THE PRODUCT DATA OBJECT
    public InstalledProducts(String pCandlehome)
    {
        super(pCandlehome);
        com.ibm.tivoli.monitoring.install.utils.ras.RAS.entry(RASLevel.DEBUG_MID, pCandlehome);
      
        candlehome = pCandlehome;
        verFileNames = new Vector(50,10);
        allVerFiles = new Hashtable();
        pathSep = File.separator;

        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }
    
    //RETURN THE ALL PRODUCT VERFILE DATA
    public Hashtable getAllVerFiles()
    {
        // Returns a shallow copy, so callers can add or remove keys without touching this table.
        // The Vectors stored as values are still shared with it.
        return (Hashtable) allVerFiles.clone();
    }
    
    //RETURN THE ALL PRODUCT VERFILE DATA FOR ONE PRODUCT AND OS
    public Vector getAVerFile(String verFileName)
    {
        RAS.entry(RASLevel.DEBUG_MID, verFileName);
        
        Vector rsltVector    = new Vector(30,10);
        int    extensionPos;
    
        //SEE WETHER THE VERSION FILE NAME HAS THE EXTENSION IN IT TO REMOVE
        extensionPos = verFileName.indexOf('.');
        // A position of 0 means the name starts with a dot, and the name is then used unchanged.
        // Only a dot after the first character strips the extension, so "ux1234.ver" becomes
        // "ux1234".
        if (extensionPos > 0)
            verFileName = verFileName.substring(0,extensionPos);
        
        //PROCESS THE NEXT VERSION FILE NAME
        if (allVerFiles.containsKey(verFileName))
            rsltVector = (Vector) allVerFiles.get(verFileName);

        RAS.exit(RASLevel.DEBUG_MID,(Vector) rsltVector.clone());
        // A copy is returned so that callers cannot change the Vector held in allVerFiles. An
        // unknown name gets a copy of an empty Vector, never null.
        return (Vector) rsltVector.clone();
    }

    //PROCESS AND CHECK THE TABLES NEEDED FOR THE PRODUCT DATA
    public boolean isProdInfoAvailable()
    { 
        // The checks run in a fixed order, and each one needs the result of the one before it. The
        // registry has to be readable before file names are listed, and the names come before the
        // files are loaded. The product table is built from the loaded data. The first failure
        // returns false and leaves later fields as they were.
        RAS.entry(RASLevel.DEBUG_MID);

        //CHECK THAT THE REGISTRY IS ACCESSABLE AND THAT THE PRODUCT FILES ARE THERE.
        if (!super.canReadReg())
        {
            RAS.exit(RASLevel.DEBUG_MID, new Boolean(false));
            return false;
        }

        //GET THE PRODUCT FILE NAMES
        verFileNames = super.getVerFileNames();
        if (verFileNames.isEmpty())
        {
            RAS.exit(RASLevel.DEBUG_MID, new Boolean(false));
            return false;
        }
        // This trims the Vector the superclass returned. Later methods index into this same Vector
        // by position.
        verFileNames.trimToSize();

        //PROCESS ALL THE VERFILE DATA
        allVerFiles = super.loadVerFiles(super.getRegPath(), verFileNames);
        if (allVerFiles.isEmpty())
        {
            RAS.exit(RASLevel.DEBUG_MID, new Boolean(false));
            return false;
        }

        //CHECK THAT THE LOOK UP TABLES ARE THERE AND ACCESSABLE
        if (!super.areTblsAccessible())
        {
            RAS.exit(RASLevel.DEBUG_MID, new Boolean(false));
            return false;
        }

        //BUILD THE PRODUCT TABLES USED TO GET INFORMATION ABOUT THE PRODUCTS THEMSELVES 
        if (!buildProdTbl(allVerFiles))
        {
            RAS.exit(RASLevel.DEBUG_MID, new Boolean(false));
            return false;
        }

        //GET THE PROD TABLE
        prodTbl = getProdTbl();
        // A successful build can still give a null or empty table. Both count as failure here,
        // because getPkgNameFromFullDesc walks prodTbl without checking it for null.
        if ((prodTbl == null) || prodTbl.isEmpty())
        {
            RAS.exit(RASLevel.DEBUG_MID, new Boolean(false));
            return false; 
        }

        RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
        return true; 
    }

    //RETURN THE PRODUCT DESCRIPTIONS OF THE PRODUCTS FOUND FOR FOR THE MODULE. 
    public Vector getAllProdInfo()
    {
        RAS.entry(RASLevel.DEBUG_MID);

        String  prodFileName = "";
        String  runArch      = "";
        String  runArch1     = "";
        String  verFileLine  = "";
        String  pc           = "";
        String  pcDesc       = "";
        String  osName       = "";
        String  osDesc       = "";
        String  osDescs      = "";
        String  oneOSDesc    = "";
        String  normOSDesc   = "";
        String  vrmf         = "";
        String  lineTxt      = "";
        Vector  verFile      = null;
        Vector  instProdLvls = null;
        int     verFilePos   = 0;
        int     lineNum      = 1;
        int     slashPos     = 0;
        int     prodPos      = 0;
        int     propPos      = 0;
        int     verPos       = 0;
        int     relPos       = 0;
        int     slCount      = 0;
        int     verInt       = 0;
        int     relInt       = 0;
        int     iCnt         = 0;
        int     runArchCnt   = 0;
        int     kCnt         = 0;
        Vector  rsltVector   = new Vector(30,10);           //THE RETURN VECTOR
        Vector  archVector   = new Vector(6,2);             //RUNARCHS FROM THE VERFILE.
        Vector  miscOS       = new Vector(20,10);           //THE MISC OS NAMES, IF ANY

        //PROCESS THE PRODUCT VERFILES
        for (int cnt = 0;(cnt < verFileNames.size()); cnt++)
        {
            //BUILD THE DESCRRIPTION FROM THE PRODUCT NAME AND OS LINE IN THE PRODUCT
            //  VERFILE NAME BY SPLITTING IT :-)
            prodFileName = (String) verFileNames.elementAt(cnt);
            verFilePos = prodFileName.indexOf('.');

            // Names without a dot are skipped entirely.
            if (verFilePos >= 0)
            {
                prodFileName  = prodFileName.substring(0,verFilePos);

                try
                {
                    // The first two characters are the product code and the rest is the OS name,
                    // so "uxaix.ver" gives pc "ux" and osName "aix". A name shorter than two
                    // characters throws, and the method then returns an empty result instead of a
                    // partial one.
                    pc       = prodFileName.substring(0,2);
                    osName   = prodFileName.substring(2);
                }
                catch (Exception ex)
                {
                    RAS.exception(ex);
                    rsltVector.removeAllElements();
                    RAS.exit(RASLevel.DEBUG_MID, rsltVector);
                    return rsltVector;
                }

                //SKIP PRODUCT CODES NOT HANDLED BY THIS SOFTWARE
                if (  (pc.equals("ax")) || (pc.equals("jr")) ||
                      (pc.equals("t1")) || (pc.equals("uf")) )
                    continue;
                
                //GET THE PRODUCT CODE DESCRIPTION FOR THE PRODUCT CODE
                pcDesc = super.getProdDescFromPC(pc);
                // getProdDescFromPC hands back the code itself when it has no description.
                // Equality is the "unknown product" test, and it is reused below for OS names.
                if (pcDesc.equals(pc))
                    continue;

                //SKIP THE MISC OS CODES
                boolean skipSetup = true;
                // Despite its name, skipSetup stays true for ordinary OS names and becomes false
                // for names listed in otherOS. Files for names in otherOS reach the else branch
                // and are dropped.
                for (iCnt = 0; iCnt < otherOS.length; iCnt++)
                {
                    if (osName.equals(otherOS[iCnt]))
                    {
                        skipSetup = false;
                        break;
                    }
                }

                if (skipSetup)
                {
                    //SKIP UNKNKOWN OS NAMES
                    if (skipSetup)
                    {
                        osDesc = getOSDescFromOS(osName);
                        if (osDesc.equals(osName))
                            continue;
                    }

                    //GET THE VECTOR AND SKIP PROCESSING IF THERE IS BAD DATA
                    verFile = (Vector) allVerFiles.get(prodFileName);
                    if ((verFile == null) || verFile.isEmpty())
                        continue;

                    //GET THE VERSION AND RELEASE, AND SKIP IF NEEDED
                    verInt = getIntFromVerFile(verFile, "ver");
                    relInt = getIntFromVerFile(verFile, "rel");
                    if ((verInt < 0) || (relInt < 0))
                        continue;

                    vrmf = getStrgFromVerFile(verFile, "VRMF");
                    if (Utilities.isDefined(vrmf))
                        verFileLine = "V" + vrmf.substring(0,2) + "." +
                                            vrmf.substring(2,4) + "." +
                                            vrmf.substring(4,6) + "." +
                                            vrmf.substring(6,8); 
                    else
                        verFileLine = "V" + String.valueOf(verInt) + "R" +
                                            String.valueOf(relInt);

                    //USE THE RUNARCH AND GET THE OS DESCRIPTIONS ALSO. IF NO RUNARCHS, SKIP
                    //  PROCESSING
                    if (skipSetup)
                    {
                        // runArchCnt is only set inside this block. Because skipSetup is always
                        // true at this point, it reflects the current file, not an earlier
                        // iteration.
                        archVector = getVectorFromVerFile(verFile, "runArch");
                        if ((archVector == null) || archVector.isEmpty())
                            continue;

                        runArchCnt = archVector.size();
                    }

                    //IF NORAL OS (NON MISC OS) BUILD THE OS SUFFIX STRING
                    if (runArchCnt > 1)
                    {
                        // The file's own OS is removed so that only the other architectures are
                        // appended after a "/". This removes from the Vector returned by
                        // getVectorFromVerFile. If that Vector is shared with allVerFiles, the
                        // stored data changes too.
                        archVector.removeElement(osName);
                        for (int acnt = 0; acnt < archVector.size(); acnt++)
                        {
                            runArch = (String) archVector.elementAt(acnt);
                            runArch1 = getOSDescFromOS(runArch); 
                            if (runArch1.equals(runArch))
                                continue;

                            runArch1 = runArch1.trim();
                            // Only the text after the first space of each OS description is
                            // appended. A one-word description adds nothing.
                            slCount     = runArch1.indexOf(' ');
                            if (slCount < 0)
                                continue;

                            try
                            {
                                osDescs = osDescs + "/";
                                runArch1 = runArch1.substring(slCount);
                                osDescs = osDescs + runArch1.trim();
                            }
                            catch (Exception ex)
                            {
                                RAS.exception(ex);
                                rsltVector.removeAllElements();
                                RAS.exit(RASLevel.DEBUG_MID, rsltVector);
                                return rsltVector;
                            }
                        }
                        // osDescs is reset so the next product does not carry this one's suffix.
                        // osDesc itself is reassigned for every known OS.
                        osDesc = osDesc + osDescs;
                        osDescs = "";
                    }

                    //GET THE INFORMATION ABOUT THE PRODUCTS INSTALLED IN THE PRODUCT FAMILY
                    instProdLvls = getVectorFromVerFile(verFile,"installed");
                    // A null list skips the file. An empty list means the file describes the
                    // product itself.
                    if (instProdLvls == null)
                        continue;

                }       //END OF SKIP ONLY IF KNOWN OS 
                else
                    continue;
                
                //IF THE NO INSTALLED COMPONENTS GET INFOUATION FROM THIS LINE FOR
                //  DISPLAY. THE LINE THIS REPRESENTS THE PRODUCT ITSELF.
                if (instProdLvls.isEmpty())
                {
                    //BUILD THE DISPLAY STRING AND PROCESS THE REST OF THE PRODUCT FILENAMES
                    if (skipSetup)
                        lineTxt = pcDesc + " " + verFileLine + " @ " + osDesc;
                    else
                        lineTxt = pcDesc + " " + verFileLine;

                    // The contains check keeps the result free of duplicate lines. Files with the
                    // same product and OS text collapse to one entry.
                    if (!rsltVector.contains(lineTxt))
                        rsltVector.addElement(lineTxt);
                    continue;
                }

                //PROCESS THE INSTALLED COMPONENT DATA
                for (int cnt1 = 0; cnt1 < instProdLvls.size(); cnt1++)
                {
                    lineTxt = (String) instProdLvls.elementAt(cnt1);
                    try
                    {
                        // Each installed entry has the form "name|ver|rel|...". For example,
                        // "CMS|06|20|x" gives osName "CMS" and the text "V06R20". An entry with
                        // fewer than three '|' makes the whole method return an empty Vector.
                        verPos = lineTxt.indexOf('|');
                        osName = lineTxt.substring(0,verPos);
                        relPos = lineTxt.indexOf('|',verPos + 1);
                        vrmf = lineTxt.substring(verPos + 1, relPos);
                        propPos = lineTxt.indexOf('|', relPos + 1);

                        //MAKE THE VRMF STRING LOOK NICER
                        verFileLine = "V" + vrmf + "R" + lineTxt.substring(relPos + 1, propPos);
                    }
                    catch (Exception ex)
                    {
                        RAS.exception(ex);
                        rsltVector.removeAllElements();
                        RAS.exit(RASLevel.DEBUG_MID, rsltVector);
                        return rsltVector;
                    }

                    //THE ALL INSTALLED PROPERTY ADDES NUTHING TO THE PACKAGE NAME
                    if (osName.equalsIgnoreCase("ALL"))
                    {
                        //MAKE THE DISPLAY STRING AND ADD IT TO THE OTHER COMPONENT LISTS
                        if (skipSetup)
                            lineTxt = pcDesc + " " + verFileLine + " @ " + osDesc;
                        else
                            lineTxt = pcDesc + " " + verFileLine;

                        if (!rsltVector.contains(lineTxt))
                            rsltVector.addElement(lineTxt);
                        break;
                    }

                    //PROCESS OTHER INSTALLED COMPONENTS THE PROPER DESCRIPTION
                    else
                    {
                        // Outside product code "ms", the CMS component is shown as "SQL".
                        // getPkgNameFromFullDesc maps "SQL" back to "CMS", and the two must change
                        // together.
                        if (osName.equals("CMS") && (!pc.equals("ms")))
                            osName = "SQL";

                        //MAKE THE DISPLAY STRING AND ADD IT TO THE OTHER COMPONENT LISTS
                        if (skipSetup)
                            lineTxt = osName + " for " + pcDesc + " " + verFileLine + " @ " + osDesc;
                        else
                            lineTxt = osName + " for " + pcDesc + " " + verFileLine;

                        if (!rsltVector.contains(lineTxt))
                            rsltVector.addElement(lineTxt);
                    }
                }
            }
        }

        rsltVector.trimToSize();
        RAS.exit(RASLevel.DEBUG_MID,rsltVector);
        return rsltVector;
    }

    //RETURN THE DESCRIPTIONS OF THE INSTALLED PRODUCTS WITH THEIR VERSION AND
    //  THE OS NAMES THEY RUN ON
    public Vector getInstProdDescs()
    {
        RAS.entry(RASLevel.DEBUG_MID);

        Object        tKey            = null;
        String        prodFileName    = "";
        String        verFileLine     = "";
        String        pcDesc          = "";
        String        osName          = "";
        String        osDesc          = "";
        String        osDescs         = "";
        String        vrmf            = "";
        String        pc              = "";
        String        osType          = "";
        String        osTypeArch      = "";
        int           verInt          = 0;
        int           relInt          = 0;
        int           kCnt            = 0; 
        int           compPos         = 0;
        int           verPos          = 0;
        int           grCnt           = 0;
        Vector        rsltVector      = new Vector(30,10);
        Vector        oldRunArch      = null;
        Vector        runArch         = null;
        Vector        archVector      = new Vector(10,5);

        //CHECK THAT THE NECESSARY INSTALLED INFORMATION IS AVAILABLE.
        Vector allArchs = getArchTbl();
        // Without the architecture table, the "open" runArch expansion below cannot work, so
        // nothing is reported.
        if ((allArchs == null) || allArchs.isEmpty())
        {
            RAS.exit(RASLevel.DEBUG_MID, rsltVector);
            return rsltVector;
        }

        //PROCESS THE INSTALLED COMPONENTS AND ADD THEM TO THE DISPLAY VECTOR
        Enumeration newTKey = allVerFiles.keys();
        while (newTKey.hasMoreElements())
        {
            tKey = newTKey.nextElement();
            try
            {
                pc       = ((String) tKey).substring(0,2);
                osName   = ((String) tKey).substring(2);
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
                rsltVector.removeAllElements();
                RAS.exit(RASLevel.DEBUG_MID, rsltVector);
                return rsltVector;
            }

            //SKIP KCI, KAX, KJR, KT1, KUF
            if (  (pc.equals("ax")) || (pc.equals("ci")) ||
                  (pc.equals("jr")) || (pc.equals("t1")) ||
                  (pc.equals("uf")) )
                continue;

            //SKIP THE MISC OS CODES
            boolean isDefOS = false;
            // isDefOS is true for names in otherOS, and those files are skipped.
            for (kCnt = 0; kCnt < otherOS.length; kCnt++)
            {
                if (osName.equals(otherOS[kCnt]))
                {
                    isDefOS = true;
                    break;
                }
            }

            if (!isDefOS)
            {
                //GET THE PRODUCT CODE DESCRIPTION FOR THE PRODUCT CODE
                pcDesc = super.getProdDescFromPC(pc);
                if (pcDesc.equals(pc))
                    continue;

                //SKIP UNKNKOWN OS NAMES
                osDesc = getOSDescFromOS(osName);
                if (osDesc.equals(osName))
                    continue;

                //SKIP IF THERE IS BAD DATA (THERE SHOULD BE NO BAD DATA)
                Vector verFile = (Vector) allVerFiles.get(tKey);
                if ((verFile == null) || verFile.isEmpty())
                    continue;

                //GET THE VERSION AND RELEASE, AND SKIP IF NEEDED
                verInt = getIntFromVerFile(verFile, "ver");
                relInt = getIntFromVerFile(verFile, "rel");
                if ((verInt < 0) || (relInt < 0))
                    continue;

                vrmf = getStrgFromVerFile(verFile, "VRMF");
                // The same 8-character VRMF rule applies here as in getAllProdInfo.
                if (Utilities.isDefined(vrmf))
                    verFileLine = "V" + vrmf.substring(0,2) + "." +
                                        vrmf.substring(2,4) + "." +
                                        vrmf.substring(4,6) + "." +
                                        vrmf.substring(6,8);   
                else
                    verFileLine = "V" + verInt + "R" + relInt;

                //IF NORMAL OS (I.E. NON-OPEN) AND ONLY ONE ARCHITECTURE, SKIP THE NEXT PROCESSING
                //  STEP OTHERWISE ADD ALL THE OTHER OS TYPE TO THE RUNNARCH VECTOR
                oldRunArch = getVectorFromVerFile(verFile, "runArch");
                if ((oldRunArch == null) || oldRunArch.isEmpty())
                    continue;

                //ADD ANY MISSING COMPATABLE RUNARCH PROPERTIES
                runArch = oldRunArch;
                if (oldRunArch.contains("open"))
                {
                    osType = getOSType(osName);
                    if (osType.equalsIgnoreCase("None"))
                        continue;

                    // archVector is reused for every key, so it is cleared before collecting the
                    // architectures that share this OS type.
                    archVector.removeAllElements();
                    for (kCnt = 0; kCnt < allArchs.size(); kCnt++)
                    {
                        osTypeArch = (String) allArchs.elementAt(kCnt);
                        try
                        {
                            compPos = osTypeArch.indexOf('|');
                            // Each entry in the architecture table is "name|...". An entry without
                            // '|' is logged and skipped, and the whole result is not abandoned.
                            osTypeArch = osTypeArch.substring(0,compPos);
                        }
                        catch (Exception ex)
                        {
                            RAS.exception(ex);
                            continue;
                        }

                        String archOSType = getOSType(osTypeArch);
                        if (archOSType.equalsIgnoreCase("None")) 
                            continue;
                        else if (!archOSType.equals(osType))
                            continue;

                        if (!archVector.contains(osTypeArch))
                            archVector.addElement(osTypeArch);
                    }

                    //ADD THE ARCHITECTURES OF THE SAME OS TYPE THAT SORT AFTER THIS OS NAME
                    for (kCnt = 0; kCnt < archVector.size(); kCnt++)
                    {
                        osTypeArch = (String) archVector.elementAt(kCnt);
                        // Only names that sort after this file's OS name are added. For example,
                        // with "li6243" the name "li6263" is added and "li6223" is not. This
                        // avoids listing the same architecture family from every member's file.
                        if (osTypeArch.compareTo(osName) <= 0)
                            continue;

                        if (!runArch.contains(osTypeArch))
                            runArch.addElement(osTypeArch);
                    }
                }

                //REMOVE IF NEEDED THE FLAGS "OPEN" 
                if (runArch.contains("open"))
                    runArch.removeElement("open");

                //IF NORAL OS (NON MISC OS) BUILD THE OS SUFFIX STRING
                if (runArch.size() > 1)
                {
                    runArch.removeElement(osName);
                    // The architectures are sorted so the "/"-joined suffix comes out in the same
                    // order whatever order the file lists them in.
                    sortStringVector(runArch);
                    for (kCnt = 0; kCnt < runArch.size(); kCnt++)
                    {
                        osTypeArch = (String) runArch.elementAt(kCnt);
                        prodFileName = getOSDescFromOS(osTypeArch);
                        if (prodFileName.equals(osTypeArch))
                            continue;
                    
                        prodFileName = prodFileName.trim();
                        compPos = prodFileName.indexOf(' ');
                        if (compPos < 0)
                            continue;

                        try
                        {
                            osDescs = osDescs + "/";
                            prodFileName = prodFileName.substring(compPos);
                            osDescs = osDescs + prodFileName.trim();
                        }
                        catch (Exception ex)
                        {
                            RAS.exception(ex);
                            rsltVector.removeAllElements();
                            RAS.exit(RASLevel.DEBUG_MID, rsltVector);
                            return rsltVector;
                        }
                    }
                    osDesc = osDesc + osDescs;
                    osDescs = "";
                }

                prodFileName = pcDesc + " " + verFileLine + " @ " + osDesc;
                if (!rsltVector.contains(prodFileName))
                    rsltVector.addElement(prodFileName);
            }
        }

        rsltVector.trimToSize();
        RAS.exit(RASLevel.DEBUG_MID,rsltVector);
        return rsltVector;
    }

    //THIS MODULES RETURN THE INSTALLED COMPONENTS FRO A PRODUCT
    public Vector getComponentProdInfo(Vector prodInfo, String prodDesc)
    {
        Object allParms[] = {prodInfo, prodDesc};
        RAS.entry(RASLevel.DEBUG_MID, allParms);

        Vector  rsltVector   = null;
        String  verFileLine  = "";
        String  pc           = "";
        String  pcDesc       = "";
        String  lineTxt      = "";
        boolean validData    = false;
        int     verFilePos   = 0;
        int     slashPos     = 0;

        //SET THE QUICK AND DIRTY "LIST" OF PRODUCT CODES TO RETIRN
        pc = prodDesc.trim();
        // Only lines whose product code is in this fixed list are returned.
        rsltVector = new Vector(20,10); 
        Vector rsltPCs   = new Vector(10,2);
        rsltPCs.addElement("or");
        rsltPCs.addElement("sa");
        rsltPCs.addElement("ud");
        rsltPCs.addElement("ux");

        //PROCESS THE INSTALLED COMPONENT DATA
        for (int cnt = 0; cnt < prodInfo.size(); cnt++)
        {
            lineTxt = ((String) prodInfo.elementAt(cnt)).trim();
            // Only lines in the form "<desc> @ <os>" are considered. The part before '@' is mapped
            // back to a product code.
            verFilePos = lineTxt.indexOf('@');
            if (verFilePos < 0)
                continue;

            try
            {
                verFileLine = lineTxt.substring(0,verFilePos);
            }
            catch (Exception ex)
            {
                RAS.exception(ex);
                continue;
            }

            verFileLine = verFileLine.trim();
            pcDesc = super.getPCFromDesc(verFileLine).trim();
            if (pcDesc.equals(verFileLine))
                continue;

            if (pcDesc.equals(pc))
                validData = true;

            // validData only says that some line matched prodDesc, read as a product code. The
            // lines actually kept are the ones whose codes are in rsltPCs.
            if (rsltPCs.contains(pcDesc))
                rsltVector.addElement(lineTxt);
        }

        if (validData)
            rsltVector.trimToSize();
        else
            rsltVector.removeAllElements();

        RAS.exit(RASLevel.DEBUG_MID, rsltVector); 
        return rsltVector;
    }

    //THIS MODULES RETURN THE PRODUCT FIELD NAME WHEN GIVEN A PRODUCT DESCRIPTION
    //  LINE RETURN FROM THE DETAIL DISPLAY
    //*** THIS CODE ASSUMES THAT ALL INSTALLED NAMES AND OS NAMES CANNOT BE SUBSETS
    public String getPkgNameFromFullDesc(String fullProdName) throws ITMException
    {
        RAS.entry(RASLevel.DEBUG_MID, fullProdName);

        String rsltPkgName;
        String fullProdName1;
        String shortProdName;
        String shortProdName1 = "";
        String osDesc         = "";
        String osName         = "";
        String prodCode       = "";
        String tempCode;
        String instName;
        String tempName;
        int    instPos        = -1;
        int    asPos          = -1;
        int    bracketPos     = -1;
        int    grCnt          = 0;
        boolean osSet         = false;
        boolean foundProd     = false;

        try
        {
            //COPY THE FULL PRODUCT NAME
            fullProdName1 = fullProdName;

            //EXTRACT THE OS NAME IF THE FULL PRODUCT DESCRIPTION ENDS IN "@ <OS name>".
            asPos = fullProdName1.lastIndexOf('@');
            // The code assumes the form "<name> @ <os>" with exactly one space around '@'. asPos -
            // 1 drops the space before it, and asPos + 2 skips " @". A trailing '@' makes the
            // substring throw, which is reported as KCIIN2055E.
            if (asPos > 0)
            {
                //REMOVE THE PRODUCT NAME AND EXTRACT THE OS NAME 
                shortProdName = fullProdName1.substring(0,asPos - 1);
                osDesc     = fullProdName1.substring(asPos + 2);

                //KEEP ONLY THE FIRST OS DESCRIPTION IF SEVERAL ARE SEPARATED BY A "/"
                bracketPos = osDesc.indexOf('/');
                // Only the first OS description before a "/" is used. This matches the suffixes
                // built by getInstProdDescs.
                if (bracketPos > 0)
                    osDesc = osDesc.substring(0,bracketPos);
                osSet = true;
            }
            else
                shortProdName = fullProdName1;

            //CHECK THE PRODUCT NAME TO SEE IF IT IS IN THE PRODUCT TABLE
            for (int cnt = 0; cnt < prodTbl.size(); cnt++)
            {
                tempName = (String) prodTbl.elementAt(cnt);

                //EXTRACT THE PRODUCT CODE AND THE PRODUCT DESCRIPTION
                instPos  = tempName.indexOf('|');
                // Each prodTbl row must have the form "code|description|...". A row missing either
                // '|' throws and is reported as KCIIN2055E.
                tempCode = tempName.substring(0,instPos);
                instName = tempName.substring(instPos + 1);

                bracketPos = instName.indexOf('|');
                instName = instName.substring(0,bracketPos);

                //IF THE PRODUCT NAME CONTAINS THE DESCRIPTION, SET THE FLAG AND KEEP
                //  THE LONGEST DESCRIPTION WHICH COMPARES
                if (shortProdName.indexOf(instName) >= 0)
                {
                    foundProd = true;
                    // The longest matching description wins. A short description that happens to
                    // be a substring of a longer one does not hide the longer one.
                    if (instName.length() > shortProdName1.length())
                    {
                        shortProdName1 = instName;
                        prodCode = tempCode;
                    }
                }
            }

            //SKIP IF THE FULL PRODUCT NAME WAS NOT FOUND IN THE TABLE
            if (!foundProd)
            {
                RAS.exit(RASLevel.DEBUG_MID);
                // This ITMException is thrown inside the try, so the catch below replaces it with
                // KCIIN2055E, which wraps it.
                throw new ITMException(null,"KCIIN2054E",null,0);
            }
        }
        catch (Exception ex)
        {
            RAS.exception(ex);
            throw new ITMException(ex,"KCIIN2055E",null,0);
        }

        try
        {
            //IF THE PRODUCT NAME STARTS WITH THE DESCRIPTION, THIS IS AN ALL
            if (shortProdName.indexOf(shortProdName1) == 0)
                rsltPkgName = "ALL";
            else
            {
                //THE COMPONENT NAME PRECEDES THE "for"
                rsltPkgName = fullProdName.substring(0,fullProdName.indexOf("for")).trim();

                //IF THE PRODUCT IS SQL SET THE PRODUCT TO CMS 
                if (rsltPkgName.equals("SQL"))
                    rsltPkgName = "CMS";
            }
        }
        catch (Exception ex)
        {
            RAS.exception(ex);
            throw new ITMException(ex,"KCIIN2056E",null,0);
        }

        //IF THE OS DESCRIPTION WAS SET, TRANSLATE IT INTO THE OS NAME
        if (osSet)
        {
            osName = getOSFromDesc(osDesc);
            if (osName.equals(osDesc))
            {
                Object parms[] = {osDesc};
                throw new ITMException(null,"KCIIN2057E",parms,0);
            }

            // The result has the form "<code><os>|<component>|". For example, "ux", "aix" and
            // "ALL" give "uxaix|ALL|".
            rsltPkgName = prodCode + osName + "|" + rsltPkgName + "|";
            RAS.exit(RASLevel.DEBUG_MID, rsltPkgName);
            return rsltPkgName;
        }

        try
        {
            //GET THE OS NAME AND CHECK ITS VALIDITY. IF IT IS NOT VALID, THROW AN
            //  EXEPTION
            shortProdName = fullProdName.substring(0,fullProdName.indexOf(shortProdName1)).trim();
            shortProdName = shortProdName.toLowerCase();
            for (int cnt = 0; cnt < otherOS.length; cnt++)
            {
                if (shortProdName.endsWith(otherOS[cnt]))
                {
                    osName = otherOS[cnt];
                    rsltPkgName = prodCode + osName + "|" + rsltPkgName + "|";
                    RAS.exit(RASLevel.DEBUG_MID, rsltPkgName);
                    return rsltPkgName;
                }
            }

            //THROW AN EXCEPTION IF THE OS NAME IS NOT FOUND
            throw new ITMException(null,"KCIIN2058E", null,0);
        }
        catch (Exception ex)
        {
            RAS.exception(ex);
            throw new ITMException(ex,"KCIIN2059E",null,0);
        }
    }


    //THIS ROUTINES READS A FILE CONTAINING THE ".sql" FILE NAMES FOR AN INSTALLED PRODUCT
    //  COMPONENT INFORMATION WHERE THAT THE FILE NAMES IDENTIFY THE PRODUCTS. FROM THERE IT 
    //  BUILD A STRING VECTOR CONTAING PRODUCT DESCRIPTIONS
    public Vector getSeedProdInfo()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        String    prodFileName   = "";
        String    prodDesc       = "";
        String    prodPrefix     = "";
        String    dirName        = "";
        File      inFile         = null;
        File      dirFile        = null;
        int       fileCnt        = 0;
        Vector    rsltVector     = new Vector(40, 10);
        Vector    fileNames      = new Vector(40, 10);
        Vector    verFileNames   = super.getVerFileNames();

        //SKIP IF THE NO VERFILES          
        if (verFileNames.isEmpty())
        {
            RAS.exit(RASLevel.DEBUG_MID, rsltVector);
            return rsltVector;
        }

        //SKIP IF THE DIRECTORY DOES NOT EXIST
        dirName = candlehome + pathSep + "tables" + pathSep + "SQLLIB";
        // This is the path "<candlehome>/tables/SQLLIB". Only ".sql" files that are readable
        // regular files are considered.
        if (!super.isDirAccessible(dirName))
        {
            RAS.exit(RASLevel.DEBUG_MID,rsltVector);
            return rsltVector;
        }

        //LIST THE DIRECTORY FILES IF THERE ARE ANY, AND ADD IT TO THE FILE VECTOR
        dirFile= new File(dirName);
        // list() returns null on an I/O error even after the accessibility check. The loop would
        // then throw NullPointerException.
        String[] dirFileNames = dirFile.list();
        for (int cnt = 0; cnt < dirFileNames.length; cnt++)
        {
            prodFileName= dirFileNames[cnt];
            if (prodFileName.endsWith(".sql"))
            {
                inFile = new File(dirFile, prodFileName);

                //SKIP IF THE FILE IS NOT A FILE OR NOT READABLE
                try
                {
                    if (inFile.isFile() && inFile.canRead())
                        fileNames.addElement(prodFileName);
                }
                catch(Exception ex)
                {
                    RAS.exception(ex);
                }
            }
        }

        //SKIP IF THE FILE VECTOR IS EMPTY
        if (fileNames.isEmpty())
        {
            RAS.exit(RASLevel.DEBUG_MID,rsltVector);
            return rsltVector;
        }

        //PROCESS THE INSTALLED COMPONENTS AND ADD THEM TO THE DISPLAY VECTOR
        for (int cnt = 0; cnt < verFileNames.size(); cnt++)
        {
            prodFileName = (String) verFileNames.elementAt(cnt);
            if (prodFileName.length() <= 2)
                continue;

            prodPrefix = prodFileName.substring(0,2);
            // A version file "uxaix.ver" maps to the seed file "kux.sql". The product is listed
            // only when that file is present.
            prodFileName = "k" + prodPrefix + ".sql";
            if (fileNames.contains(prodFileName))
            {
                prodDesc = super.getProdDescFromPC(prodPrefix);
                if (prodDesc.equals(prodPrefix))
                    continue;

                if (!rsltVector.contains(prodDesc))
                    rsltVector.addElement(prodDesc);
            }
        }

        //SKIP SORTING THE STRING VECTOR BECAUSE THERE IS NO NEED TO.
        RAS.exit(RASLevel.DEBUG_MID,rsltVector);
        return rsltVector;
    }
    
  //RETURN THE DESCRIPTIONS OF THE PRODUCTS SEEDED IN THE cicatrsq TABLES
  public Vector getAllSeedProdInfo()
  {
    RAS.entry(RASLevel.DEBUG_MID);
    String srcDirName = "";
    String fileName = "";
    String fileNameProdCode = "";
    
    String prodDesc = "";
    String prodPrefix = "";    
    
    File srcFile = null;
    File srcDirFile = null;
    
    Vector seedProdDescrs = new Vector(40, 10);
    Vector seedFiles = new Vector(40, 10);
    
    srcDirName = candlehome+pathSep+"tables"+pathSep+"cicatrsq"+pathSep+"SQLLIB";
    
      if (!super.isDirAccessible(srcDirName)) {
      RAS.exit(RASLevel.DEBUG_MID,seedProdDescrs);
      return seedProdDescrs;
    }
    
    srcDirFile = new File(srcDirName);
    String[] listSeedFiles = srcDirFile.list();
    // listSeedFiles can be null in the same way as in getSeedProdInfo.
    for (int i = 0; i < listSeedFiles.length; i++) {
      fileName = listSeedFiles[i];
      if (fileName.endsWith(".sql")) {
        srcFile = new File(srcDirFile,fileName);
        try {
          if ((srcFile.isFile()) && (srcFile.canRead())) {
            seedFiles.addElement(fileName);
          }
        } catch (Exception e) {
          RAS.exception(e);
        }
      }
    }
    if (seedFiles.isEmpty()) {
      RAS.exit(RASLevel.DEBUG_MID,seedProdDescrs);
      return seedProdDescrs;
    }
    for (int i = 0; i < seedFiles.size(); i++) {
      fileName = (String)seedFiles.elementAt(i);
      
      try {
        // Seed file names are "k" plus a two-letter code plus ".sql", so "kcp.sql" gives "cp".
        // Names shorter than three characters are logged and skipped.
        fileNameProdCode = fileName.substring(1, 3);
      } catch (Exception exc) {
        RAS.exception(exc);
        continue;
      }

      // oe is never listed
      if (fileNameProdCode.equals("oe")) {
        continue;
      }

      // cp, ip, os and dp are skipped when their mvs.ver file reports a version below 220
      if ( fileNameProdCode.equals("cp") || fileNameProdCode.equals("ip") || fileNameProdCode.equals("os") || fileNameProdCode.equals("dp") ) {
        // The path joins a separator, "/registry/", and a separator again. This relies on the file
        // system accepting repeated separators.
        File mvsProdVver = new File(candlehome + pathSep + "/registry/" + pathSep + fileNameProdCode + "mvs.ver");
        if (mvsProdVver.exists()
            && Utilities.GetVersionFromVerFile(candlehome + pathSep + "/registry/" + pathSep + fileNameProdCode + "mvs.ver", "ver") < 220) {
          continue;
        }
      }

      boolean processFlagOff = false;   // for checking
      // A c3, m3 or d3 entry is dropped when the matching cp, os or dp attribute file exists under
      // the current CMS. These checks run before the deletions below, so order matters for files
      // met in the same pass.
      if ((fileNameProdCode.equals("c3")) && (prodSeeded(JFrame1.CurrentCMS,"cp", processFlagOff))) {
        continue;
      }
      if ((fileNameProdCode.equals("m3")) && (prodSeeded(JFrame1.CurrentCMS,"os", processFlagOff))) {
        continue;
      }
      if ((fileNameProdCode.equals("d3")) && (prodSeeded(JFrame1.CurrentCMS,"dp", processFlagOff))) {
        continue;
      }

      // remove the c3, m3 and d3 files when cp, os or dp is seeded
      boolean processFlagOn = true;     // for removing
      if (fileNameProdCode.equals("cp")) {
        // This deletes the c3, m3 or d3 attribute and catalog files as a side effect, whether or
        // not cp, os or dp ends up being listed.
        prodSeeded(JFrame1.CurrentCMS,"c3", processFlagOn);
      }
      if (fileNameProdCode.equals("os")) {
        prodSeeded(JFrame1.CurrentCMS,"m3", processFlagOn);
      }
      if (fileNameProdCode.equals("dp")) {
        prodSeeded(JFrame1.CurrentCMS,"d3", processFlagOn);
      }
      prodDesc = super.getProdDescFromPC(fileNameProdCode);
      if (prodDesc.equals(fileNameProdCode)) {
        continue;
      }
      if (seedProdDescrs.contains(prodDesc)) {
        continue;
      }
      seedProdDescrs.addElement(prodDesc);
    }
    
    File TMseedChk = null;
    String TMdirName = "";
    String[] listTMSeedFiles = null;
    String TMseedFile = "";
    prodPrefix = "tm";
    
      TMdirName = candlehome + pathSep + "tables" + pathSep + "cicatrsq" + pathSep + "ATTRLIB";
    prodDesc = "";
    boolean prodSeeded = false;
    
    TMseedChk = new File(TMdirName);
    if (TMseedChk.isDirectory())
    {
      listTMSeedFiles = TMseedChk.list();
      for (int i = 0; i < listTMSeedFiles.length; i++) {
        TMseedFile = listTMSeedFiles[i];
        // Any file under ATTRLIB whose name starts with "ktm" marks product "tm" as seeded.
        if (!TMseedFile.startsWith("ktm")) {
          continue;
        }
        prodSeeded = true;
        break;
      }
    }
    TMseedChk = null;
    if (prodSeeded) {
      prodDesc = super.getProdDescFromPC(prodPrefix);
      // Unlike the loop above, this does not check whether tm has a real description or is already
      // in the list.
      seedProdDescrs.addElement(prodDesc);
    }
    
    RAS.exit(RASLevel.DEBUG_MID,seedProdDescrs);
    return seedProdDescrs;
  }
  
  //RETURN WHETHER THE ATTRIBUTE FILE OF THE PRODUCT EXISTS; WHEN REMOVING, ALSO
  //  DELETE ITS ATTRIBUTE AND CATALOG FILES
  public boolean prodSeeded(String CurMVS,String prodCode, boolean removeFiles)
  {
    Object[] allParms = { CurMVS, prodCode, new Boolean(removeFiles) };
    RAS.entry(RASLevel.DEBUG_MID, allParms);
    
       boolean bFileExists = false;
       File attrLibFile = null;
       File rkdsCatLibFile = null;
       
       // The paths are built with "/", not pathSep. The returned flag records whether the
       // attribute file existed before any deletion.
       attrLibFile = new File(candlehome+"/tables/"+CurMVS+"/ATTRLIB/k"+prodCode+".atr");
        if (attrLibFile.exists()) { 
            bFileExists = true;
        }
        
        if (removeFiles == false) {
            RAS.exit(RASLevel.DEBUG_MID, bFileExists);
            return bFileExists;
        }
        if (attrLibFile.exists()) {
            // The result of delete() is ignored, so a failed removal goes unnoticed.
            attrLibFile.delete();
        }
        rkdsCatLibFile = new File(candlehome+"/tables/"+CurMVS+"/RKDSCATL/k"+prodCode+".cat");
        if (rkdsCatLibFile.exists()) {
            rkdsCatLibFile.delete();
        }
        
    RAS.exit(RASLevel.DEBUG_MID, bFileExists);
    return bFileExists;
  }

    //CLASS HARNESS CODE
    public static void main(String[] args)
    {
        RAS.entry(RASLevel.DEBUG_MID, args);

        String         candlehome       = "";
        String         osName           = "";
        String         prodInfo         = "";
        String         prodDesc         = "";
        Object         tKey             = null;
        int            kCnt             = 0;
        Vector         setupLvls        = new Vector(20,10);
        Vector         instProds        = new Vector(20,10);

        Runtime rt = Runtime.getRuntime();
        candlehome = "/users/someuser/candlehome";
          String temp = "";

          //GET THE CANDLEHOME FROM THE USER
          System.out.println("");
          System.out.println(MessageFormat.format(Messages.getString("KCIIN1350I"), new Object[] { candlehome}));
          temp = RobUtil.readString();
          if (temp.length() > 0)
              candlehome = temp;
        // This is a console test harness. It exits the JVM with 1 when product data cannot be
        // loaded.
        InstalledProducts instProd = new InstalledProducts(candlehome);
    
        if (!instProd.isProdInfoAvailable())
        {
            System.out.println("");
            System.out.println(Messages.getString("KCIIN1351E"));
            System.out.println("");
            System.out.println(Messages.getString("KCIIN1352I"));
            temp = RobUtil.readString();
            rt.exit(1);
        }

        Vector instProdNames = instProd.getInstProdDescs();
        sortStringVector(instProdNames);
        System.out.println("");
        System.out.println(Messages.getString("KCIIN1353I"));
        System.out.println("");
        for (int cnt = 0; cnt < instProdNames.size(); cnt++)
        {
            prodInfo = (String) instProdNames.elementAt(cnt);
            System.out.println("  " + prodInfo);
        }

        System.out.println("");
        System.out.println(Messages.getString("KCIIN1354I")); 
        temp = RobUtil.readString();
        RAS.exit(RASLevel.DEBUG_MID);
        rt.exit(0);
    }

    /**
     * Maps each two-letter product code to the text after "desc = " in the first such line of its
     * version file. When several files share a code, the last one enumerated wins, in unspecified
     * order.
     */
    public Hashtable getPcDescriptionMap()
    {
        Hashtable rc = new Hashtable();

        Enumeration keys = allVerFiles.keys();
        for (; keys.hasMoreElements();)
        {
            String key = (String) keys.nextElement();
            // Every key in allVerFiles must have at least two characters, or this throws.
            String pc = key.substring(0, 2);
            Vector vector = (Vector) allVerFiles.get(key);
            for (Enumeration elements = vector.elements(); elements.hasMoreElements();)
            {
                String entry = (String) elements.nextElement();
                if (entry.startsWith("desc = "))
                {
                    rc.put(pc, entry.substring("desc = ".length()));
                    break;
                }
            }
        }

        return rc;
    }
}
