/*
 * Finds the fix pack packages in a product directory, reads their .ver registry data and answers
 * install questions about them. arePkgsAvail must run first. It checks access and extracts .ver
 * files from the packages when no registry directory exists. It then loads every .ver file into
 * everyVerFile, keeps in pkgNames only the packages that whatAmI classifies as "prodFix" or
 * "CODFix", and loads their .ver files into allVerFiles. The query methods read these shared
 * fields: getListOfOpSys and getAvailOS list target operating systems, getListOfProducts and
 * getPkgNamesForThisOS list packages for one OS, getPkgToInstall maps a chosen description and OS
 * back to a "name|ALL|" entry, and calcKbytesReq sums the kilobytes for such entries and their
 * prerequisites. main runs this sequence from the console in a loop.
 */
package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Graphics;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.RobUtil;
import utilities.Unzip;

/**
 * Inherits hasRegDir, UsingGUI, isInst and the .ver reading helpers from CandleProducts, and leans
 * on them throughout.
 */
public class CandleFixPacks extends CandleProducts
{
	/**
	 * Package file names kept after classification; only arePkgsAvail fills it, and every query
	 * method reads it.
	 */
	private Vector pkgNames;
	/**
	 * Subset of pkgNames whose .ver data whatAmI classifies as "CODFix"; it is public and is also
	 * passed to setOtherPkgNames.
	 */
	public  Vector otherPkgNames;
	/**
	 * Registry .ver file names whose stem classifies as a fix pack; getAvailOS iterates over it.
	 */
	private Vector verFileNames;
	/**
	 * Map built by loadVerFiles from verFileNames only and looked up by file stem; it stays null
	 * until arePkgsAvail reaches that step.
	 */
	private Hashtable allVerFiles;
	/**
	 * Map built from every .ver file in the registry path; getPkgToInstall and calcKbytesReq look
	 * up entries here, so it must be loaded before they run.
	 */
	private Hashtable everyVerFile;

	private Vector prodTbl;
	private Vector archTbl;
	/**
	 * Result buffer of getListOfProducts, cleared at the start of each call.
	 */
	private Vector pkgsForThisOS;
	/**
	 * Cached once in the constructor; the console branch of arePkgsAvail extracts .ver files only
	 * when it is true.
	 */
	private boolean isUNIX;
	private String candlehome;
	/**
	 * Starts as the platform separator, but the GUI extraction branch of arePkgsAvail sets it to
	 * "/", and the field keeps that value for later path building in calcKbytesReq.
	 */
	private String pathSep;
	private String prodDir;



	/************************************************************************************

			METHOD: CandleFixPacks

	*************************************************************************************/

	public CandleFixPacks(String cHome, String dir)
	{
		// Both arguments go to the superclass as well as into local copies; the vectors start with
		// capacity 50 and grow by 10.
		super(cHome, dir);
		RAS.entry(RASLevel.DEBUG_MID, cHome, dir);
		candlehome = cHome;
		prodDir = dir;
		pathSep = File.separator;
		pkgsForThisOS = new Vector(50, 10);

		pkgNames = new Vector(50, 10);
		otherPkgNames = new Vector(50, 10);
		verFileNames = new Vector(50,10);

		isUNIX = isUNIX();

		RAS.exit(RASLevel.DEBUG_MID);
	}

	/************************************************************************************

			METHOD: arePkgsAvail

	*************************************************************************************/

	/**
	 * Check all prerequisites for doing a <code>KCICandleProducts</code> operation
	 * @return  - <code>true</code> for successful
	 * <code>false</code> for one of several fatal conditions
	*/
	public boolean arePkgsAvail()
	{
	    String str0 = "";
	    String jFile = "";
	    String key = "";
	    Object obj0 = null;
	    Object obj1 = null;
	    Object obj2 = null;

	    int int0 = 0;
	    int int1 = 0;

		RAS.entry(RASLevel.DEBUG_MAX);

		// The package location and product directory are set before the checks that follow, which
		// run in this order and each end the call with false on failure.
		setPkgLoc(prodDir);
		setProdDir(prodDir);

		if(!isProdDirAccessible())
		{
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return false;
		}
		RAS.traceText(RASLevel.DEBUG_MAX, "... isProdDirAccessible() OK");


		if (!canReadReg())
		{
			RAS.exit(RASLevel.DEBUG_MAX, false, "!canReadReg()");
			return false;
		}
		RAS.traceText(RASLevel.DEBUG_MAX, "... canReadReg() OK");

		if (!areTblsAccessible())
		{
			RAS.exit(RASLevel.DEBUG_MAX, false, "!areTblsAccessible()");
			return false;
		}
		RAS.traceText(RASLevel.DEBUG_MAX, "... areTblsAccessible() OK");



		// Raw package file names found by the superclass; the classified subset goes into the
		// pkgNames field below.
		Vector pNames = getPkgNames();
	      if (pNames == null || pNames.isEmpty())
	      {
	         RAS.exit(RASLevel.DEBUG_MAX, false, "pNames == null || pNames.isEmpty()");
	         return false;
	      }
		RAS.traceText(RASLevel.DEBUG_MAX, "... getPkgNames() OK");

	      // Without a registry directory the .ver files have to be extracted from the packages
	      // before they can be loaded; both branches skip "cihome.jar" and any name isJar rejects.
	      if (!hasRegDir)
	      {

		      if (UsingGUI)
		      {
		   String name0 = "";
                String dlgMssg0  = "";
		int progValue = 0;
                // Progress dialog shown only in GUI mode; it is disposed on both exits from this
                // branch, including the extraction failure.
                JProgressDialog2 PD = new JProgressDialog2(JFrame1.CIC, dlgMssg0);

                PD.setVisible(true);
                Graphics myGraphics = PD.getGraphics();   // get the Graphic object
                PD.update(myGraphics);    // clears background
                PD.paint(myGraphics);   // updates window canvas
                PD.repaint();

                PD.setTitle(Messages.getString("LKCIIN0225"));
                PD.setPercent(0);

                PD.SetLabels(null,null,prodDir,null);

			int nmb0 = pNames.size();

			int count = 0;
               for (int i = 0; i < pNames.size(); i++)
		       {
				  jFile = (String) pNames.elementAt(i);

				  if (!jFile.equals("cihome.jar"))
				  {
				 	 if (isJar(jFile))
				 	 {
                         // Builds the .ver name shown in the dialog from the text before the first
                         // dot. "kab.jar" gives "kab.ver", while any other suffix is kept, so
                         // "kab.j01" gives "kabj01.ver".
                         int int8 = jFile.indexOf(".");
                         String str8 = jFile.substring(int8+1);

                         String str9 = "";
                         if (str8.equals("jar") || str8.equals("j00") || str8.equals("zip"))
                         {
                             str9 = jFile.substring(0, int8) + ".ver";
                         }
                         else
                         {
                             str9 = jFile.substring(0, int8) + str8 + ".ver";
                         }
					     PD.SetLabels(null,null,null,str9);

					     // Forces "/" for this path and for later path building, since the field
					     // keeps it after this method returns.
					     pathSep = "/";
						 if(!Unzip.unzipVer(prodDir+pathSep+jFile, super.getCHPath()))
						 {
						              PD.dispose();
			                          RAS.exit(RASLevel.DEBUG_MAX, false, "!Unzip.unzipVer(jFile, super.getCHPath())");
			                          return false;
                		 }

			            // The percentage counts every name, including skipped ones: with 4 names,
			            // i = 1 gives (2 / 4) * 100 = 50.
			            int0 = (int) ((( (float) (i + 1) / nmb0 ) * 100.0));

		            	PD.setPercent(int0);
				 	 }
                  }
               }
                 PD.dispose();
              }
		      else
		      {
                  // Console branch: extraction happens only on UNIX, so on other systems nothing
                  // is extracted here.
                  for (int i = 0; i < pNames.size(); i++)
		          {
				      jFile = (String) pNames.elementAt(i);

				      if (!jFile.equals("cihome.jar"))
				      {
				 	     if (isJar(jFile))
				 	     {
				     	    jFile = prodDir + pathSep + jFile;
							 if (isUNIX)
							 {
							 	if(!Unzip.unzipVer(jFile, super.getCHPath()))
							 	{
			                          RAS.exit(RASLevel.DEBUG_MAX, false, "!Unzip.unzipVer(jFile, super.getCHPath())");
			                          return false;
                			 	}
							 }
						 }
					  }
				   }
				}
		     }

		// Names of all .ver files in the registry path; an empty list means there is nothing to
		// classify.
		Vector vNames = getVerFileNames(getRegPath());

		if (vNames == null || vNames.isEmpty())
		{
			RAS.exit(RASLevel.DEBUG_MAX, false, "vNames == null || vNames.isEmpty()");
			return false;
		}
        // Loaded from every .ver name; entries are looked up below by the package or .ver file
        // name with its last extension removed.
        everyVerFile = loadVerFiles(getRegPath(), vNames);
		if (everyVerFile == null || everyVerFile.isEmpty())
		{
			RAS.exit(RASLevel.DEBUG_MAX, false, "everyVerFile == null || everyVerFile.isEmpty()");
			return false;
		}

		if (!buildProdTbl(everyVerFile))
		{
			RAS.exit(RASLevel.DEBUG_MAX, false, "!buildProdTbl(everyVerFile)");
			return false;
		}

		// First pass classifies packages. Names starting with "ci" are skipped, and the name
		// before its last dot selects the .ver entry (the whole name if the dot is first or
		// absent), so "kab.jar" looks up "kab".
		for (int i = 0; i < pNames.size(); i++)
		{
			String key2write = (String) pNames.elementAt(i);

	    	 	RAS.traceText(RASLevel.DEBUG_MAX, "... name = " + key2write);
			                                                    // get rid of .jar and/or (.j00)
			if (!key2write.startsWith("ci"))
			{
				int int2  = key2write.lastIndexOf(".");
		
				String str2 = "";
		
				if (int2 > 0)
					str2 = key2write.substring(0, int2);
				else
					str2 = key2write;
		
		    			Vector vf = (Vector) everyVerFile.get(str2);
		
		    			if (vf != null && !vf.isEmpty())
		    			{
		    				// Only "prodFix" and "CODFix", in any case, keep a package; an empty
		    				// or other result drops it.
		    				String whatami = whatAmI(str2, vf);
		    
		    				if (whatami.length() != 0)
		    				{
		    	            			RAS.traceText(RASLevel.DEBUG_MAX, "... whatAmI = " + whatami + " key = " + str2);
		    	            			
		    	            			if (whatami.equalsIgnoreCase("prodFix"))
		    							pkgNames.addElement(key2write);
		    						if (whatami.equalsIgnoreCase("CODFix"))
		    						{
		    							pkgNames.addElement(key2write);
		    							otherPkgNames.addElement(key2write);
		    						}
		    				}
		    			}
	    			}
	    	}
	    	// Without any fix pack package the call fails at the matching else.
	    	if (pkgNames.size() > 0)
	    	{
		    	pkgNames.trimToSize();
			// Publishes the classified lists through the superclass setters.
			setPkgNames(pkgNames);
			setOtherPkgNames(otherPkgNames);



	    	 	for (int i = 0; i < pkgNames.size(); i++)
	    	 	{
	    		RAS.traceText(RASLevel.DEBUG_MAX, "... pkgName * = " + pkgNames.elementAt(i));
	    	     }


	    	 	// Second pass applies the same stem and classification rules to the .ver file
	    	 	// names, so verFileNames ends up holding fix pack .ver files only.
	    	 	for (int i = 0; i < vNames.size(); i++)
	    	 	{
	    			String key2write = (String) vNames.elementAt(i);
	    			if (!key2write.startsWith("ci"))
	    			{
	    				int int3  = key2write.lastIndexOf(".");
	    			
	    				String str3 = "";
	    			
	    				if (int3 > 0)
	    					str3 = key2write.substring(0, int3);
	    				else
	    					str3 = key2write;
	    			
	    		    		Vector vf = (Vector) everyVerFile.get(str3);
	    			
	    		    		if (vf != null && !vf.isEmpty())
	    		    		{
	    		    			String whatami = whatAmI(str3, vf);
	    			    
	    		    			if (whatami.length() != 0)
	    		    			{
	    	            					if (whatami.equalsIgnoreCase("prodFix") || whatami.equalsIgnoreCase("CODFix"))
	    							verFileNames.addElement(key2write);
	    						}
	    				}
	    			}
	    		}
	    	

		if (verFileNames.size() > 0)
		{
			verFileNames.trimToSize();
			setVerFileNames(verFileNames);
			// allVerFiles holds fix pack .ver data only; getPkgNamesForThisOS and getListOfOpSys
			// read it.
			allVerFiles = loadVerFiles(getRegPath(), verFileNames);
			if (allVerFiles.isEmpty())
			{
				RAS.exit(RASLevel.DEBUG_MAX, false, "allVerFiles.isEmpty()");
				return false;
			}
		}
		else
		{
			RAS.exit(RASLevel.DEBUG_MAX, false, "verFileNames.size() <= 0");
			return false;
		}
	    }
	    else
	    {
		RAS.exit(RASLevel.DEBUG_MAX, false, "pkgNames.size() <= 0");
		return false;
	    }
		RAS.exit(RASLevel.DEBUG_MAX, true);
		return true;
	}

	/************************************************************************************

			METHOD: getProdInfo

	*************************************************************************************/


	/**
	 * Retrieves a copy of the <code>HashTable</code> produced when reading all registry .ver files.

	 * @return the <code>Hashtable</code> containing all registry .ver file contents
	*/

	public Hashtable getProdInfo()
	{
		// Shallow copy of the map built from every registry .ver file; everyVerFile is null until
		// arePkgsAvail has loaded it.
		return (Hashtable) everyVerFile.clone();
 	}

	/************************************************************************************

			METHOD: getVerFiles

	*************************************************************************************/


	/**
	 * Returns a copy of the <code>HashTable</code> containing the fix pack .ver files.

	 * @return the <code>Hashtable</code>
	*/

	public Hashtable getVerFiles()
	{
		// Shallow copy of the fix-pack-only map; allVerFiles is set only late in arePkgsAvail, so
		// it is still null if that call failed earlier.
		return (Hashtable) allVerFiles.clone();
 	}

	/************************************************************************************

			METHOD: getPkgNamesForThisOS

	*************************************************************************************/

    public Vector getPkgNamesForThisOS(String os, boolean hdn)
    {
        String str0 = "";
        String str1 = "";
        String str2 = "";
        String str3 = "";
        String str4 = "";
        String str5 = "";
        String cibo = "";
        String prodPkgOS = "";
        int int0 = 0;
        int int1 = 0;
        int int2 = 0;
        int int3 = 0;
        int int4 = 0;
        int int5 = 0;
        int int6 = 0;
        int int7 = 0;
        String str6 = "";
        String str7 = "";
        String str8 = "";
        String selOS = "";
        int int8 = 0;

        // Returns the fix packages whose own OS fits os: the same alphabetic prefix, a level not
        // above that of os, and a runArch entry equal to os or "open". When hdn is false, names
        // starting with "__" or "ax" are left out.
        RAS.entry(RASLevel.DEBUG_MID, os, new Boolean(hdn));

        Vector runArchs = new Vector(10, 2);
        Vector matchedPkgs = new Vector(50, 10);
        Vector pkgNamesForThisOS = new Vector(50, 10);
        Vector selectedPkgNames = new Vector(20, 10);
	
        int8 = os.length();
        
        // split the OS name into its alphabetic prefix and its numeric level
        int0 = 0;
        for (; int0 < int8; int0++)
        {
        	if (Character.isDigit(os.charAt(int0)))
       		break;
        }
        // int1 is the index of the first digit, or the length when os has none: "aix523" gives
        // str6 "aix" and str7 "523", and "linux" gives "linux" and "".
        int1 = int0;

        int2 = int8 - int1;

        try
        {
        	str6 = os.substring(0, int1);
        	str7 = os.substring(int1, int8);
        }
        catch (Exception e)
        {
            RAS.exception(e);
            RAS.exit(RASLevel.DEBUG_MID, pkgNamesForThisOS);
            return pkgNamesForThisOS;
        }


        for (int2 = 0; int2 < pkgNames.size(); int2++)
        {
        	str0 = (String) pkgNames.elementAt(int2);
		
		if (hdn || (!(str0.startsWith("__")) && !(str0.startsWith("ax"))))
		{
        		// The stem runs up to the first dot; a name without a dot throws in substring and
        		// is skipped.
        		int4 = str0.indexOf('.');

			try
			{
        			str4 = str0.substring(0, int4);
			}
			catch (Exception e) 
			{
			    RAS.exception(e);
			    continue;
			}

        		Vector vf1 = (Vector) allVerFiles.get(str4);
			
        		if (vf1 != null && !vf1.isEmpty())
       	 		{
	    			// prodPkg minus its first two characters is the package's OS; it is compared
	    			// with os first by prefix and then by the remaining text.
	    			str1 = getStrgFromVerFile(vf1, "prodPkg");
            			if (str1.length() > 2)
             			{
                			cibo = str1.substring(2).trim();
                			if (cibo.regionMatches(0, str6, 0, int1))
                			{
					try 
					{	
	                    			// The level test compares strings, not numbers: os "aix523"
	                    			// accepts a package OS "aix513" because "513" <= "523", and
	                    			// rejects "aix533". A package OS shorter than the prefix
	                    			// throws here and ends the call with the still empty list.
	                    			if (cibo.substring(int1).compareTo(str7) <= 0)
                      			    	{
						      matchedPkgs.addElement(str0);
                                		}
					}
					catch (Exception e)
					{
		              			RAS.exception(e);
        		       			RAS.exit(RASLevel.DEBUG_MID, pkgNamesForThisOS);
                				return pkgNamesForThisOS;
                			}
					}
                		}
            		}
        	}
	}


	matchedPkgs.trimToSize();


        // Second pass checks each matched package's runArch list. An exact match with os wins,
        // otherwise an "open" entry is enough, and contains keeps the result free of duplicates.
        for (int0 = 0; int0 < matchedPkgs.size(); int0++)
        {
			str0 = (String) matchedPkgs.elementAt(int0);
			
			int4 = str0.indexOf('.');

			try
			{
        			str4 = str0.substring(0, int4);
			}
			catch (Exception e) 
			{
			    RAS.exception(e);
			    continue;
			}

			Vector vf2 = (Vector) allVerFiles.get(str4);

			if (vf2 != null)
			{
				runArchs.removeAllElements();
				runArchs = getVectorFromVerFile(vf2, "runArch");
				// A matched package with no runArch entries empties the whole result, which is
				// returned at once.
				if (runArchs.isEmpty())
		{
		    pkgNamesForThisOS.removeAllElements();
		    RAS.exit(RASLevel.DEBUG_MID, pkgNamesForThisOS);
		    return pkgNamesForThisOS;
		}

		boolean gotOne = false;
		for (int2 = 0; int2 < runArchs.size(); int2++)
		{
		    if ((os.equals((String) runArchs.elementAt(int2))) &&
			    !pkgNamesForThisOS.contains(str0))
		    {
			pkgNamesForThisOS.addElement(str0);
			gotOne = true;
			break;
		    }
		}
			
		if (!gotOne)
		{
		    for (int2 = 0; int2 < runArchs.size(); int2++)
		    {
			if (((String) runArchs.elementAt(int2)).equalsIgnoreCase("open") &&
				!pkgNamesForThisOS.contains(str0))
			{
			    pkgNamesForThisOS.addElement(str0);
			    break;
			}
		    }
		}

		}
	}
	
	pkgNamesForThisOS.trimToSize();

    	RAS.exit(RASLevel.DEBUG_MID, pkgNamesForThisOS);
    	return pkgNamesForThisOS;
	}

	/************************************************************************************

			METHOD: getAvailOS

	*************************************************************************************/

	/**
	 * Returns names of the possible operating systems where a product
	 * can be installed given what the host OS is

	 * @param verFileMap - the Hashtable containing the available registry .ver file contents
	 * @param hdn - if set to TRUE, also include the "ax" installables
	 * @return the <code>Vector</code> containing all operating systems that can be installed onto
	*/

	public Vector getAvailOS(Hashtable verFileMap, boolean hdn)
	{
		String str0 = "";
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		String str5 = "";

		String cibo = "";

		Object o = null;

		int int0 = 0;
		int int1 = 0;
		int int2 = 0;
		
    		RAS.entry(RASLevel.DEBUG_MID, verFileMap, new Boolean(hdn));

		Vector runArchs = new Vector(6, 2);
        	Vector availOs = new Vector(20, 10);
		Vector avOS = new Vector(10, 5);

        	Vector ah = new Vector(20, 10);

		// Arch table rows are read as an OS name followed by '|'.
		Vector pTbl = getArchTbl();

		// Each .ver name's stem is its text before the first dot; names without a dot are skipped.
		for (int0 = 0; int0 < verFileNames.size(); int0++)
        	{
	    		str2 = (String) verFileNames.elementAt(int0);

	    		int1 = str2.indexOf('.');

	    		if (int1 >= 0)
            		{
                		str3 = str2.substring(0, int1);

		    		// Stems starting with "ax" are left out unless hdn is true.
		    		if (!(str3.startsWith("ax")) || hdn)
                    		{

				// When isInst is false every stem qualifies; otherwise only stems with a .jar or
				// .j00 package in pkgNames do.
				if (!isInst || pkgNames.contains(str3 + ".jar") || pkgNames.contains(str3 + ".j00"))
				{

			    		runArchs.removeAllElements();
					if (verFileMap.containsKey(str3))
					{
						Vector vf = (Vector) verFileMap.get(str3);

						if (vf != null)
						{
					
							runArchs = CandleProducts.getVectorFromVerFile(vf, "runArch");

		    					if (!runArchs.isEmpty())
		    					{
                        				// Each runArch value is added once, in the order first
                        				// seen.
                        				for (int1 = 0; int1 < runArchs.size(); int1++)
                        				{
								str0 = (String) runArchs.elementAt(int1);
								if (!availOs.contains(str0))
									availOs.addElement(str0);
							}

							// For "open" or "all" packages the list is widened with arch table OS
							// names of the same OS type as the package's own OS, which is prodPkg
							// minus its first two characters.
							if (pTbl != null && !pTbl.isEmpty() && (runArchs.contains("open") ||runArchs.contains("all")))
							{
								str2 = getStrgFromVerFile(vf, "prodPkg");
								try
								{
								    str3 = str2.substring(2).trim();
								}
								catch (Exception e)
								{
								    RAS.exception(e);
								    // A prodPkg shorter than two characters skips to the next .ver
								    // file.
								    continue;
								}

								str5 = getOSType(str3);
								
								if (!str5.equalsIgnoreCase("None"))
								{
									avOS.removeAllElements();
									
									for (int2 = 0; int2 < pTbl.size(); int2++)
									{
										cibo = (String) pTbl.elementAt(int2);
										
										try
										{
										    // Rows without '|' are skipped.
										    str1 = cibo.substring(0, cibo.indexOf('|'));
										}
										catch (Exception e)
										{
										    RAS.exception(e);
										    continue;
										}

										// An OS for which getOSType returns "None" (any case) is
										// excluded, on either side of the comparison.
										str4 = getOSType(str1);
								
										if (!str4.equalsIgnoreCase("None"))
										{
											if (str4.equals(str5))
											{
												if (!avOS.contains(str1))
													avOS.addElement(str1);
											}
										}
									}
								
									String [ ] opos = new String [avOS.size()];
									avOS.copyInto(opos);
									
									// add every OS of the same type at a higher level than the package's own
									for (int2 = 0; int2 < opos.length; int2++)
									{
										str1 = opos[int2];
										// The comparison is on strings and must be strictly
										// greater: for a package OS "aix513" and rows "aix513|..."
										// and "aix523|...", only "aix523" is added.
										if (str1.compareTo(str3) > 0) 
										{
											if (!availOs.contains(str1))
												availOs.addElement(str1);
										}
									}
								}
							}
						}
                    	    			}
                    	    		}
                		   	}
	    			    	}
                	}
        	}
		
		availOs.trimToSize();
	
		RAS.exit(RASLevel.DEBUG_MID, availOs);
		return availOs;

	}

	/************************************************************************************

			METHOD: getListOfOpSys

	*************************************************************************************/

	/**
	 * Returns names and descriptions of the possible operating systems where a product
	 * can be installed given what the host OS is

	 * @param dir - the <code>String</code> containing the name of the directory where the registry .ver files reside
	 * @return the <code>Vector</code>
	*/

	public Vector getListOfOpSys(String dir)
	{
		RAS.entry(RASLevel.DEBUG_MID, dir);

		Vector os = new Vector(20, 5);
		Vector osDesc = new Vector(20, 5);

		// Always reads the fix-pack map with the "ax" packages included; dir is only passed to
		// getOSDesc, which turns the OS names into descriptions.
		os = getAvailOS(allVerFiles, true);

		os.trimToSize();

		osDesc = getOSDesc(dir, os);
		osDesc.trimToSize();

		// Descriptions are sorted in place before they are returned.
		sortStringVector(osDesc);
		
		RAS.exit(RASLevel.DEBUG_MID, osDesc);
		return osDesc;
	}

	/************************************************************************************

			METHOD: getListOfProducts

	*************************************************************************************/

	/**
	 * Returns names and descriptions of the products that can be installed

	 * @param pathName - the <code>String</code> containing the name of the path where the registry .ver files reside
	 * @param os - the <code>String</code> containing the OS to be installed on
	 * @return the <code>Vector</code> containing each product name
	*/

	public Vector getListOfProducts(String pathName, String os)
	{
		String str0 = "";
		String str1 = "";

		Object o = null;
		Object o0 = null;

		int int0 = 0;

		RAS.entry(RASLevel.DEBUG_MID, pathName, os);


        	// Hands the loaded maps to the superclass setters before the lookups below.
        	setAllVerFiles(allVerFiles);
		setEveryVerFile(everyVerFile);

        	pkgsForThisOS.removeAllElements();

		// os arrives as a description and is turned into an OS name first; hidden packages are
		// included.
		Vector pfotos = getPkgNamesForThisOS(getOSFromDesc(os), true);
			
        		for (int0 = 0; int0 < pfotos.size(); int0++)
        		{
				str0 = (String) pfotos.elementAt(int0);
				// Only .jar and .j00 package names are kept, once each, before getProdDesc turns
				// them into descriptions.
				if ((str0.endsWith(".jar") || str0.endsWith(".j00")) && !pkgsForThisOS.contains(str0))
					pkgsForThisOS.addElement(str0);
			}
               
        	pkgsForThisOS.trimToSize();

		Vector returnVector = getProdDesc(pkgsForThisOS);

		returnVector.trimToSize();
		RAS.exit(RASLevel.DEBUG_MID, returnVector);
		return returnVector;



	}

	/************************************************************************************

			METHOD: getPkgToInstall

	*************************************************************************************/

	/**
	 * Return the product name based on the OS and description of product

	 * @param pd - the <code>String</code> product description name
	 * @param os - the <code>String</code> OS description
	 * @return the <code>String</code> containing the product name
	*/

	public String getPkgToInstall(String pd, String os)
	{
		String str0 = "";
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		String str5 = "";
		String str6 = "";
		String str7 = "";
		String str8 = "";
		String str9 = "";
		String str10 = "";
		String str11 = "";
		String str12 = "";
		String str13 = "";
		String str14 = "";
		String str15 = "";
		String str16 = "";
		String str17 = "";
		String str18 = "";

		Object o = null;

		Vector ah = null;
		Vector vf1 = null;
		Vector vf2 = null;

		int int0 = 0;
		int int1 = 0;
		int int2 = 0;
		int int3 = 0;

		String pkg = "";
		String os2 = "";

    		RAS.entry(RASLevel.DEBUG_MID, pd, os);

		// Returns "name|ALL|" for the package that matches description pd and OS description os,
		// or "" when any step finds no match.
		StringTokenizer st = new StringTokenizer(pd);

		// the last token holds the version and release
		while (st.hasMoreTokens())
		{
			str0 = st.nextToken();
		}

		// str1 is pd before the first occurrence of that last token; if the token is found at the
		// start, str1 stays the whole string.
		int0 = pd.indexOf(str0);

		if (int0 > 0)
			str1 = pd.substring(0, int0);
		else
			str1 = pd;

		// The description must contain "Patch" after its first character; the text before the last
		// "Patch" is taken as the product description.
		int0 = str1.lastIndexOf("Patch");

		if (int0 > 0)
			str2 = str1.substring(0, int0).trim();
		else
			return "";

	// getPCFromDesc returning its argument unchanged is treated as no product code found.
	str3 = getPCFromDesc(str2);
				
	if (str3.equals(str2))
		return "";
	else
		str3 = str3.trim();

		try
		{
			// The token is read as one leading character, the version up to the first 'R', then
			// the release: "V610R002" gives str4 "610" and str5 "002". A token without 'R' throws,
			// and the call returns "".
			int1 = str0.indexOf('R');
			str4 = str0.substring(1, int1).trim();
			str5 = str0.substring(int1 + 1).trim();
		}
		catch (Exception e)
		{
			RAS.exception(e);
			return "";
		}

	// For "cms" the OS part is the lowercased text of pd before the description that
	// getProdDescFromPC gives for the code. Otherwise it is the OS name from getOSFromDesc, and an
	// unchanged result counts as no match.
	if (os.equals("cms"))
	{
		str8 = getProdDescFromPC(str3);

		if (str8.equals(str3))
		{
			return "";
		}
		
		int1 = pd.indexOf(str8);

		try
		{
			str7 = pd.substring(0, int1).trim().toLowerCase();
		}
		catch (Exception e)
		{
			RAS.exception(e);
			return "";
		}
	}
	else
	{
		str8 = getOSFromDesc(os);

		if (str8.equals(os))
		{
			RAS.exit(RASLevel.DEBUG_MID, "");
			return "";
		}

		str7 = str8.trim();
	}
		
	// The requested key joins code, version, release and OS, for example "xy" + "610" + "002" +
	// "aix523" = "xy610002aix523".
	str6 = str3 + str4 + str5 + str7;
			
	RAS.traceText(RASLevel.DEBUG_MAX, "... reqInfo = " + str6);

	// Only traces the keys of everyVerFile.
	Enumeration keys = everyVerFile.keys();
	while (keys.hasMoreElements())
	{
		RAS.traceText(RASLevel.DEBUG_MAX, "... key = " + (String) keys.nextElement());
	}

	for (int2 = 0; int2 < pkgNames.size(); int2++)
	{
		str10 = (String) pkgNames.elementAt(int2);

		RAS.traceText(RASLevel.DEBUG_MAX, "... processing pkg = " + str10);

		// The stem is the name before its first dot, or the whole name; it must start with the
		// product code.
		int3 = str10.indexOf('.');

		try
		{
		       if (int3 > 0)
				str11 = str10.substring(0, int3);
		       else
				str11 = str10;
		}
		catch (Exception e0) 
		{
		    RAS.exception(e0);
		    return "";
		 }
		
		if (str11.startsWith(str3))
		{
				
			RAS.traceText(RASLevel.DEBUG_MAX, "... processing prodCode = " + str3);
			vf1 = (Vector) everyVerFile.get(str11);
					
			if (vf1 != null && !vf1.isEmpty())
			{
				str12 = getStrgFromVerFile(vf1, "prodPkg");

				if (str12.length() > 2)
				{
					str13 = str12.substring(2);
						
					str14 = getStrgFromVerFile(vf1, "ver");
					str15 = getStrgFromVerFile(vf1, "rel");

					// A .ver entry without a version or a release cannot form a key and is
					// skipped.
					if (str14.length() == 0 || str15.length() == 0)
						continue;
						
					// Same key built from this package's .ver data with its own OS; equality
					// returns at once.
					str16 = str3 + str14 + str15 + str13;
						
					RAS.traceText(RASLevel.DEBUG_MAX, "... thisInfo = " + str16);

					if (str16.equals(str6))
					{
						return (str10 + "|" + "ALL" + "|");
					}
						
					// The runArch route is tried only when the requested OS and the package OS
					// have the same known OS type; a "None" type on either side skips it.
					str17 = getOSType(str7);
						
					if (!str17.equalsIgnoreCase("None"))
					{

						str18 = getOSType(str13);
						if (!str18.equalsIgnoreCase("None"))
						{


				    			if (!str18.equals(str17))
				    				continue;

							vf2 = getVectorFromVerFile(vf1, "runArch");

							if (vf2 != null && !vf2.isEmpty())
							{
							    boolean sawOpen = false;
	    		                		// Each runArch value is tried as the OS part of the key;
	    		                		// int3 can be reused as the index because the stem is
	    		                		// already taken.
	    		                		for (int3 = 0; int3 < vf2.size(); int3++)
	    		                		{
	    		            			    	str9 = (String) vf2.elementAt(int3);

							    	if (str9.equalsIgnoreCase("open"))
							    		sawOpen = true;
								    	

								str16 = str3 + str14 + str15 + str9;

								RAS.traceText(RASLevel.DEBUG_MAX, "... thisInfo (2) = " + str16);

								if (str16.equals(str6))
								{
									return (str10 + "|" + "ALL" + "|");
								}
							}
							    // A package whose runArch lists "open" but matched no entry
							    // exactly is kept as "name|packageOS" for the choice below.
							    if (sawOpen)
							    {
									if (ah == null)
		    								ah = new Vector(10, 5);

									    ah.addElement(str10 + "|" + str13);
							    }
						    	}
					    	}
				    	}
			    	}
		    	}
	    	}
    	}

RAS.traceText(RASLevel.DEBUG_MAX, "... will need to process \"open\" records in the following:");
	if (ah != null)
	{
		for (int2 = 0; int2 < ah.size(); int2++)
		{
RAS.traceText(RASLevel.DEBUG_MAX, " -> " + ah.elementAt(int2));
		}
	}

	// No candidates gives ""; a single candidate is returned whatever its OS level.
	if (ah == null)
	{
		return "";
	}
	else
	{
		if (ah.size() == 1)
		{
			pkg = (String) ah.elementAt(0);

			int2 = pkg.indexOf("|");
			if (int2 > 0)
				pkg = pkg.substring(0, int2);

			return pkg + "|" + "ALL" + "|";
		}
		else
		{
			os2 = "";
			pkg = "";

			// pick the highest package OS level that does not exceed the requested one
			for (int2 = 0; int2 < ah.size(); int2++)
			{
				str0 = (String) ah.elementAt(int2);
				RAS.traceText(RASLevel.DEBUG_MAX, "\n ... desc = " + str0);
	
				int3 = str0.indexOf("|");
				// A candidate with '|' at its start ends the call with "".
				if (int3 <= 0)
					return "";
				
				str1 = str0.substring(0, int3);
				str2 = str0.substring(int3 + 1);

RAS.traceText(RASLevel.DEBUG_MAX, "\n ... comparing " + str2 + " and " + str7);

				// Chooses by string comparison, with os2 starting empty. For str7 "aix523" and
				// candidates "a.jar|aix513" and "b.jar|aix533", only "aix513" is not above the
				// request, so "a.jar|ALL|" is returned. On a tie the earlier candidate stays, and
				// if none qualifies the call falls through to "".
				if (str2.compareTo(str7) <= 0)
				{
					if (str2.compareTo(os2) > 0)
				    	{
						os2 = str2;
						pkg = str1;
						
				    	}
				}
			} 

			if (os2.length() > 0 && pkg.length() > 0)
			{
				str0 = pkg + "|" + "ALL" + "|";
				RAS.exit(RASLevel.DEBUG_MID, str0);
				return str0;
			}
		}	
	}

	RAS.exit(RASLevel.DEBUG_MID, "");
    	return "";
    }

	/************************************************************************************

			METHOD: calcKbytesReq

	*************************************************************************************/

	/**
	 * Calculate the number of disk space needed for install

	 * @param pkgsToInst - the <code>Vector</code> containing all product AND prereq names to install
	 * @param verFiles - the <code>HashTable</code> containing all products* .ver files
	 * @return the <code>int</code> the number of total K bytes Required
	*/

	public int calcKbytesReq(Vector pkgsToInst, Hashtable verFiles)
	{
		String str0 = "";
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		String str5 = "";

		Object o = null;
		Object o0 = null;
		Object o1 = null;

		int int0 = 0;
		int int1 = 0;
		int int2 = 0;
		int int3 = 0;
		int int4 = 0;
		int int5 = 0;
		int int6 = 0;
		int int7 = 0;

		// Entries of pkgsToInst have the form "name|field|", such as "kab.jar|ALL|"; any parsing
		// or lookup failure returns -1.
		RAS.entry(RASLevel.DEBUG_MID, pkgsToInst);

        	Vector prodFixBundles = new Vector(20, 10);
		Vector preReqs = new Vector(30, 15);
		Vector vf1 = null;

		Hashtable verFileMap = new Hashtable();

		// With no map given, every .ver file in the registry under candlehome is loaded into
		// verFileMap, with preReqs borrowed as the list of file names. A missing directory leaves
		// verFileMap empty, and a failed listing throws and returns -1.
		if (verFiles == null)
		{
			File f = new File(candlehome + pathSep + "registry");
		    
			try
			{
			    	if (f.exists())
			    	{
					String[] flist = f.list();

					for (int0 = 0; int0 < flist.length; int0++) 
					{
				    		str0 = flist[int0];
                            if (str0.endsWith(".ver") && !preReqs.contains(str0))
                            {
				                preReqs.addElement(str0);
                            }
					}
				}	
			}
			catch (Exception e)
			{
			    RAS.exception(e);
			    RAS.exit(RASLevel.DEBUG_MID, -1);
			    return -1;
			}
			
                    // A registry that has .ver names but yields no loaded data returns -1.
                    if (preReqs.size() > 0)
                    {
				verFileMap = loadVerFiles(candlehome + pathSep + "registry" , preReqs);
				if (verFileMap == null || verFileMap.isEmpty())
				{
			       		RAS.exit(RASLevel.DEBUG_MID, -1);
			    		return -1;
				}
			}
		}
		else
		{
			verFileMap = verFiles;
		}
	
		for (int1 = 0; int1 < pkgsToInst.size(); int1++)
		{
			str1 = (String) pkgsToInst.elementAt(int1);
			
			try
			{
				// str4 is the stem before the first dot, or before the first '|' if there is no
				// dot; str5 is the field between the first two '|'. "kab.jar|ALL|" gives "kab" and
				// "ALL".
				int4 = str1.indexOf('.');
				int5 = str1.indexOf('|');
			
				if (int4 > 0)
				{
					str4 = str1.substring(0, int4);
					str5 = str1.substring(int5 + 1, str1.indexOf('|', int5 + 1));
				}
				else
				{
					str4 = str1.substring(0, int5);
					str5 = str1.substring(int5 + 1, str1.indexOf('|', int5 + 1));
				}
			}
	            	catch (Exception e)
	            	{
		           	RAS.exception(e);
		            	RAS.exit(RASLevel.DEBUG_MID, -1);
		           	return -1;
	            	}

			// A bundle already listed under its bare stem, or with .jar or .j00, for the same
			// field is not processed again, so duplicates are counted once.
			if ((prodFixBundles.contains(str4 + "|" + str5 + "|")) || prodFixBundles.contains(str4 + ".jar" + "|" + str5 + "|") || prodFixBundles.contains(str4 + ".j00" + "|" + str5 + "|")) 
				continue;
			else
			    prodFixBundles.addElement(str1);

			// Requested packages must be found in everyVerFile; verFileMap is not consulted here.
			vf1 = (Vector) everyVerFile.get(str4);
			
			if (vf1 == null || vf1.isEmpty())
			{
				RAS.exit(RASLevel.DEBUG_MID, "verFile == null || verFile.isEmpty() rc(-1)");
				return -1;
			}

			// Prerequisites are expanded one level only, and only for requested packages; an entry
			// "none" means there are none.
			preReqs = getVectorFromVerFile(vf1, "preReq");
			
			if (preReqs == null)
			{
				RAS.exit(RASLevel.DEBUG_MID, "preReqs == null rc(-1)");
				return -1;
			}

			if  (!preReqs.contains("none"))
			{
                if (preReqs.size() > 0)
                {
                    // Each generic prerequisite "name|..." is added as "name|ALL|".
                    for (int3 = 0; int3 < preReqs.size(); int3++)
                    {
                        str2 = (String) preReqs.elementAt(int3);
                        int2 = str2.indexOf('|');
                        try
                        {
                            str3 = str2.substring(0, int2);
                            str0 = str3 + "|" + "ALL" + "|";
                        }
                        catch (Exception e)
                        {
                            RAS.exception(e);
                            RAS.exit(RASLevel.DEBUG_MID, new Integer(-1));
                            return -1;
                        }

                        if (!prodFixBundles.contains(str0))
                            prodFixBundles.addElement(str0);
                    }
                }
			    else
			    {
				// An empty generic list falls back to the list keyed "preReq" plus the field, for
				// example "preReqALL".
				preReqs = getVectorFromVerFile(vf1, "preReq" + str5);
			
				if (preReqs == null)
				{
					RAS.exit(RASLevel.DEBUG_MID, "preReqs == null rc(-1)");
					return -1;
				}

   				if  (!preReqs.contains("none"))
				{				
		                    	if (preReqs.size() > 0)
		                    	{
				    		for (int3 = 0; int3 < preReqs.size(); int3++)
				    		{
							str2 = (String) preReqs.elementAt(int3);
							int2 = str2.indexOf('|');
							try
							{
					    			str3 = str2.substring(0, int2);
								// The name lies between the first '|' found five or more
								// characters past the first '|' and the last '|': "aaa|bbbbb|ccc|"
								// gives "ccc", which is added with this package's field.
								str3 = str2.substring(str2.indexOf('|', int2+5) + 1, str2.lastIndexOf('|'));
								str0 = str3 + "|" + str5 + "|";
							}
							catch (Exception e)
							{
							    RAS.exception(e);
							    RAS.exit(RASLevel.DEBUG_MID, -1);
							    return -1;
							}

							if (!prodFixBundles.contains(str0))
			    					prodFixBundles.addElement(str0);
                            }
                        }
				    }
			    }
			}
		}

		int int9 = 0;
		int int10 = 0;
	
		// Sizes come from everyVerFile first and then from verFileMap; bundles found in neither
		// are skipped. Requested entries add to int9, prerequisites to int10.
		for (int1 = 0; int1 < prodFixBundles.size(); int1++)
		{
			str1 = (String) prodFixBundles.elementAt(int1);
			
			try
			{
				int2 = str1.indexOf('|');

				str4 = str1.substring(0, int2);

				int3 = str4.indexOf('.');
				if (int3 > 0)
				{
					str4 = str4.substring(0, int3);
				}

				str5 = str1.substring(int2 + 1, str1.indexOf('|', int2 + 1));
			}
	            catch (Exception e)
	            {
		            RAS.exception(e);
		            RAS.exit(RASLevel.DEBUG_MID, -1);
		            return -1;
	            }

			if (everyVerFile.containsKey(str4))
			{
				vf1 = (Vector) everyVerFile.get(str4);
			}
			else
			{
				if (verFileMap.containsKey(str4))
				{
					vf1 = (Vector) verFileMap.get(str4);
				}
				else
				{
					continue;
				}
			}
					
			if (vf1 == null || vf1.isEmpty())
			{
				RAS.exit(RASLevel.DEBUG_MID, "verFile == null || verFile.isEmpty() rc(-1)");
				return -1;
			}

				// A "size" value of zero or less falls back to "size" plus the field; if that is
				// also not positive, the call returns -1.
				int3 = getIntFromVerFile(vf1, "size");

				if (int3 <= 0)
				{
					int3 = getIntFromVerFile(vf1, "size" + str5);

					if (int3 <= 0)
					{
						RAS.exit(RASLevel.DEBUG_MID, -1, "size <= 0");
						return -1;
					}
				}
			
			if (pkgsToInst.contains(str1))
			{	
				int9 += int3;
			}
			else
			{
			    int10 += int3;
			}
		}

		// sizes of bundles already present in the registry are not needed again
		for (int1 = 0; int1 < prodFixBundles.size(); int1++)
		{
			str1 = (String) prodFixBundles.elementAt(int1);
			
			try
			{
				int2 = str1.indexOf('|');
			
				str4 = str1.substring(0, int2);

				int3 = str4.indexOf('.');
				if (int3 > 0)
				{
					str4 = str4.substring(0, int3);
				}

				str5 = str1.substring(int2 + 1, str1.indexOf('|', int2 + 1));
			}
	            catch (Exception e)
	            {
		            RAS.exception(e);
		            RAS.exit(RASLevel.DEBUG_MID, -1);
		            return -1;
	            }

	            // Only bundles that have a .ver file in verFileMap are subtracted, and only when
	            // they are not requested entries.
	            if (verFileMap.containsKey(str4))
	            {
			vf1 = (Vector) verFileMap.get(str4);
					
			if (vf1 == null || vf1.isEmpty())
			{
				RAS.exit(RASLevel.DEBUG_MID, -1, "verFile == null || verFile.isEmpty()");
				return -1;
			}

				int3 = getIntFromVerFile(vf1, "size");

				if (int3 <= 0)
				{
					int3 = getIntFromVerFile(vf1, "size" + str5);

					if (int3 <= 0)
					{
						RAS.exit(RASLevel.DEBUG_MID, -1, "size <= 0");
						return -1;
					}
				}
			
			if (!pkgsToInst.contains(str1))
			{
			    int10 -= int3;
			}

		}
	    }	

		// Prerequisite size counts only when positive. Requests of 500 plus a prerequisite of 300
		// that is also in verFileMap give int10 = 300 - 300 = 0, so 500 is returned.
		if (int10 > 0)
		{
			RAS.exit(RASLevel.DEBUG_MID, int9 + int10);
	    		return int9 + int10;
		}
			
		RAS.exit(RASLevel.DEBUG_MID, int9);
		return int9;
	}

	/**
	 * Console driver: prompts for the two directories and checks them with arePkgsAvail. It then
	 * loops, choosing an OS and a product, collecting resolved packages and printing the kilobytes
	 * needed, until the user answers with text starting with "q".
	 */
	public static void main(String[] args)
	{
		RAS.entry(RASLevel.DEBUG_MID, args);

		String s = "";

		int int0 = 0;
		int i;

		String str0 = "";
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		String str5 = "";
		String str6 = "";
		
		Vector pkgs2i = new Vector(20, 4);
		Vector osDesc = new Vector(20, 4);
		Vector pkgDesc = new Vector(100, 10);
		Vector os = new Vector(20, 4);
		
		String pathSep = File.separator;
		String path = "";
		String comtab = "";
		String defAns = "";

		int progValue = 0;

		boolean b1 = true;
		
		// Forces the console branch of arePkgsAvail.
		UsingGUI = false;

		Hashtable filesToProc = new Hashtable();
		
		String candlehome = "";
		String prodDir = "";

        Vector alsPerformed = new Vector(6, 2);
		
		// Default paths, offered at the prompts below.
		if (isUNIX())
		{
			candlehome = "/users/itmuser/00r1g1";
			prodDir = "/users/itmuser/cdfix/unix";
		}
		else
		{
			candlehome = "c:\\CandleHome\\Tester";
			prodDir = "c:\\CandleHome\\Tester\\tmp";
		}

        System.out.println("");
        Object [ ] objarray0 = {candlehome};
        
        System.out.println(MessageFormat.format(Messages.getString("KCIIN0232I"), objarray0));
        // Empty input keeps the default shown in the prompt.
        str0 = RobUtil.readString();
        if (str0 != null && str0.trim().length() > 0) candlehome = str0.trim();
        System.out.println("");
        Object [ ] objarray1 = {prodDir};
        System.out.println(MessageFormat.format(Messages.getString("KCIIN0233I"), objarray1));
        str0 = RobUtil.readString();
        if (str0 != null && str0.trim().length() > 0) prodDir = str0.trim();

        CandleFixPacks cp0 = new CandleFixPacks(candlehome, prodDir);

	// On failure the error is logged and shown, one line of input is awaited, and the process
	// exits with status 1.
	if (!cp0.arePkgsAvail())
	{
		System.out.println("");
        Object [ ] objarray = {prodDir};
	RAS.logText("KCIRAS0081", objarray);
	System.out.println(MessageFormat.format(Messages.getString("KCIIN0234E"), objarray));
		System.out.println("");
        System.out.println(Messages.getString("KCIIN0235I"));
		str0 = RobUtil.readString();

	    RAS.exit(RASLevel.DEBUG_MID, -1);
	    System.exit(1);
	}

	System.out.println("");
        Object [ ] objarray = {prodDir};
        System.out.println(MessageFormat.format(Messages.getString("KCIIN0236I"), objarray));
	RAS.logText("KCIRAS0082", objarray);

	System.out.println("");
	System.out.println(Messages.getString("KCIIN0237I"));
	str0 = RobUtil.readString();

		while (true)
		{
			osDesc = cp0.getListOfOpSys(prodDir);

			System.out.println("\n");
	
			for (int0 = 0; int0 < osDesc.size(); int0
++)
			{
				Object [ ] o = {(String) osDesc.elementAt(int0)};
				System.out.println(MessageFormat.format(Messages.getString("KCIIN0238I"), o));
			}
			
			System.out.println("");
			System.out.println(Messages.getString("KCIIN0239I"));
		
			// The OS choice is passed as typed to both getListOfProducts and getPkgToInstall, and
			// the latter treats "cms" specially.
			str0 = RobUtil.readString();
			
	            	pkgDesc = cp0.getListOfProducts(prodDir, str0); 
	
			System.out.println("\n");
		
			for (int int1 = 0; int1 < pkgDesc.size(); int1++)
			{
				Object [ ] o = {(String) pkgDesc.elementAt(int1)};
				System.out.println(MessageFormat.format(Messages.getString("KCIIN0240I"), o));
			}
			System.out.println("");
			System.out.println(Messages.getString("KCIIN0241I"));
		
			str1 = RobUtil.readString();
			
			Object [ ] o = {str1};
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0242I"), o));
		Object [ ] o1 = {str0};	
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0243I"), o1));
		
			// An empty result is not added; pkgs2i keeps each resolved entry once across
			// iterations.
			str2 = cp0.getPkgToInstall(str1, str0);	
		Object [ ] o2 = {str2};	
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0244I"), o2));
		
			if (str2.length() > 0 && !pkgs2i.contains(str2))
			    pkgs2i.addElement(str2);
			
			System.out.println("");
			System.out.println(Messages.getString("KCIIN0245I"));
			for (int0 = 0; int0 < pkgs2i.size(); int0++)
			{
				System.out.println("\t " + pkgs2i.elementAt(int0));
			}

			// null makes calcKbytesReq scan the registry itself; the total covers every package
			// chosen so far, and -1 is printed on failure.
			int0 = cp0.calcKbytesReq(pkgs2i, null);	
			System.out.println("");
		Object [ ] o3 = {new Integer(int0)};	
		System.out.println(MessageFormat.format(Messages.getString("KCIIN0246I"), o3));
		
	System.out.println("");
	Object [ ] o4 = {"q"};
	System.out.println(MessageFormat.format(Messages.getString("KCIIN0247I"), o4));
	
	str0 = RobUtil.readString();

	// Any answer starting with "q" exits with status 0; anything else repeats the loop.
	if (str0.startsWith("q"))
	{
	    RAS.exit(RASLevel.DEBUG_MIN, 0);
	    System.exit(0);
	}
		
			
}
}
}
