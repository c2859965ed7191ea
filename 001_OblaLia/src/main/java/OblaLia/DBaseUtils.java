package OblaLia;

import Exceptions.ITMException;

import candle.kjr.util.CRYPTO;
import candle.kjr.util.CryptoFailedException;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DBaseUtils extends DBUtils
{
	private Vector        	        envRecs  	= null;
	private Hashtable				hostDB		= null;
	private MoreCSI 				mcsi 		= null;
	private String                  candlehome  = "";
	private String                  envFile     = "";
	/**
	 * The separator of this instance's records, set by getFieldSep().
	 */
	private String					fldSep 		= "";
	private static String			fs			= File.separator;
	private String					index 		= "";
	private String					prodCode 	= "";
	private int						option 		= 1;
    private int                     rcGFS       = 0; //result of getFieldSep()
    private int                     rcLDB       = 0; //result of loadHostDB()

	public DBaseUtils()
	{
		super();
		RAS.entry(RASLevel.DEBUG_MID);
		RAS.exit(RASLevel.DEBUG_MID);
	}//Constructor

	/**
	 * This constructor reads only the separator; hostDB stays null until loadHostDB() runs.
	 */
	public DBaseUtils(Vector v)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		envRecs = v;
		rcGFS = getFieldSep();
		RAS.exit(RASLevel.DEBUG_MID);
	}//Constructor

	public DBaseUtils (String host, Vector envVect)
	{
		RAS.entry(RASLevel.DEBUG_MID, host, envVect);
		index			= host;
		envRecs			= envVect;
	    rcGFS  = getFieldSep();
		// loadHostDB() depends on fldSep, so it runs only when a separator was found. Otherwise
		// rcLDB stays 0, and dbOK() still fails because rcGFS is -1.
		if (rcGFS == 0)
			 rcLDB = loadHostDB();
		RAS.exit(RASLevel.DEBUG_MID);
	}//Constructor

	public DBaseUtils (String host, String ch, String pc, MoreCSI mh)
	{
		Object[] arg1 = {host, ch, pc, mh};
		RAS.entry(RASLevel.DEBUG_MID, arg1);
		index = host;				//hostname
		candlehome = ch;			//candlehome
		prodCode = pc;				//product code
		mcsi = mh;
		RAS.exit(RASLevel.DEBUG_MID);
	}//Constructor

	//loads the k<pc>env file of the product and rewrites it from the host data
	public DBaseUtils (String host, String ch, String pc)
	{
		Object[] arg1 = {host, ch, pc};
		RAS.entry(RASLevel.DEBUG_MID, arg1);
		index = host;
		candlehome = ch;
		prodCode = pc;
		mcsi = null;
		String filein = candlehome + "/config/.ConfigData/k" + prodCode + "env";
		envRecs = MoreCSI.getBigKFile(filein);
		if ((envRecs != null) && !envRecs.isEmpty())
		{
			rcGFS = getFieldSep();
			if (rcGFS == 0)
				rcLDB = loadHostDB();
			else
			{
				RAS.exit(RASLevel.DEBUG_MID);
				return;
			}
			// createKpcenvRecs() also replaces envRecs, so this instance now holds the rewritten
			// records.
			envRecs = createKpcenvRecs(index, hostDB);
			try
			{
				MoreCSI.createBigKFile(filein, envRecs);
			}
			catch (ITMException e)
			{
				RAS.exception(e);
				System.out.println(e.getLocalizedMessage());
			}//catch
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}
		// Reached only when the env file is missing or empty. The instance keeps a null or empty
		// envRecs, and rcGFS and rcLDB stay 0.
		Object[] args = {filein};
		System.out.println(MessageFormat.format(Messages.getString("KCIIN0348E"), args));
		RAS.logText("KCIRAS0264", args);
		RAS.exit(RASLevel.DEBUG_MID);
	}//Constructor

	@Override
	public Vector getEnvRecs()
	{
		if (envRecs != null)
		     return envRecs;
		else return new Vector();
	}//getEnvRecs()
	
	@Override
	public Hashtable getHostDB()
	{
		if (hostDB != null)
		     return hostDB;
		else return new Hashtable();
	}//getHostDB()

    @Override
    public void CloseDBHandles()
    {                              
    }//CloseDBHandles()
    
//Method			dbOK()
//Parameters		none
//Return Value		returns "true" if the field separator and the host data were loaded, otherwise clears both and returns "false"
	@Override
	public boolean dbOK()
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		// Both results start at 0 and are set only by the constructors that read records, so an
		// instance made without records reports true here.
		if ((rcGFS == 0) && (rcLDB == 0))
		{
			RAS.exit(RASLevel.DEBUG_MAX, true);
			return true;
		}
		else
		{
			// On failure, the loaded records and keys are cleared in place rather than replaced,
			// so callers holding these same objects see them emptied.
			if (envRecs != null)
			    envRecs.removeAllElements();
			if (hostDB != null)
			{
				// Removing keys while enumerating is tolerated by Hashtable's key enumeration,
				// which, unlike an iterator, does not fail fast.
				Enumeration e = hostDB.keys();
				while(e.hasMoreElements())
				{
					hostDB.remove(e.nextElement());
				}
			}// if hashtable != null
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return false;
		}
	}//dbOK()

	/*
	 * getFieldSep()
	 * 
	 * Reads the env. records and gets the field separator.
	 * The format of this record is "FIELDSEP=<separator>".
	 * Returns 0 if the field separator was successfully parsed, otherwise -1
	 */
	@Override
	public int getFieldSep()
	{
		String record = "";
		int    idx = 0;
		// Clearing the separator first makes a record set without a FIELDSEP line give -1, not a
		// stale value left by an earlier call.
		fldSep = "";
		for (idx=0; idx < envRecs.size(); idx++)
		{
			record = ((String)envRecs.elementAt(idx)).trim();

			if (!record.startsWith("FIELDSEP"))
				continue;

			try
			{
				//pull out the field separator
				fldSep = record.substring(record.indexOf("=") + 1);
				fldSep = fldSep.trim();
				break; //success
			}//try

			catch (Exception e)
			{
				return -1;
			}
		}//for		
		
		// Only the first FIELDSEP record counts. An empty value after "=" makes the result -1.
		if (fldSep.length() > 0)
		{
			return 0;
		}
		else
		{
			return -1;
		}
	}//getFieldSep()

    @Override
    public String getFieldSep(Vector recs) throws ITMException
    {
		String record = "";
		String sFldSep="";
		int    idx = 0;
		for (idx=0; idx < recs.size(); idx++)
		{
			record = ((String)recs.elementAt(idx)).trim();

			if (!record.startsWith("FIELDSEP"))
				continue;

			try
			{
				//pull out the field separator
				sFldSep = record.substring(record.indexOf("=") + 1).trim();
				break;
			}//try

			catch (Exception e)
			{
				throw new ITMException(e, "KCIIN2028E", null, 0);
			}
		}//for

		// A missing or empty separator throws, so every reader that goes through this method fails
		// on such a file, not just on bad records.
		if (sFldSep.length() > 0)
			return sFldSep;
		else
			throw new ITMException(null, "KCIIN2029E", null, 0);
    }//getFieldSep()

	/*
	 * loadHostDB()
	 * 
	 * Fills "hostDB" with the key/value pairs of the records for this host.
     * Return 0 if OK, -1 otherwise
	 */
	@Override
	public int loadHostDB()
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		
		String key = "";
		String value = "";
		hostDB = new Hashtable();
		//now process the settings for this particular agent configuration
		for (int i = 0; i < envRecs.size(); i++)
		{
			String record = (String)envRecs.elementAt(i);
			
			//get a temporary subSet of the records
			StringTokenizer t = new StringTokenizer(record, fldSep);
			
			//get the first token and see if it is the right host
			try
			{
				if (!t.hasMoreTokens())
					continue;
				
				//does this record match the hostname?
				String sRecName = t.nextToken();  //get the record name
				if (sRecName.equals(index))
				{
				    if (t.hasMoreTokens())
					    key = t.nextToken().trim();
					value = "";//init
					if (t.hasMoreTokens())
					    value = t.nextToken().trim();
					// When a key repeats, the first record wins, because later duplicates are
					// ignored.
					if (hostDB.containsKey(key) == false)
						hostDB.put(key, value);
				}//if
			}
			catch (Exception e)
			{
				RAS.exit(RASLevel.DEBUG_MAX, -1);
				return -1;
			}
		}//for
		
		//no records for this host, fall back to the default records
		if (hostDB.isEmpty())
		{
			for (int i = 0; i < envRecs.size(); i++)
			{
				String record = (String)envRecs.elementAt(i);
				//get a temporary subSet of the records
				StringTokenizer t = new StringTokenizer(record, fldSep);
				try
				{
					if (!t.hasMoreTokens())
						continue;
					String sRecName = t.nextToken();  //get the record name
					if (sRecName.equalsIgnoreCase("default"))
					{
						if (t.hasMoreTokens())
						    key = t.nextToken().trim();
						value = "";//init
						if (t.hasMoreTokens())
						    value = t.nextToken().trim();
						if (hostDB.containsKey(key) == false)
							hostDB.put(key, value);
					}//record name is default
				}
				catch (Exception e)
				{
					RAS.exit(RASLevel.DEBUG_MAX, -1);
					return -1;
				}
			}//for
		}

        // -1 means either a record could not be parsed or neither host nor default records were
        // found. dbOK() treats both the same.
        if (hostDB.size() > 0)
        {
        	RAS.exit(RASLevel.DEBUG_MAX, 0);
            return 0;
        }
        else
        {
        	RAS.exit(RASLevel.DEBUG_MAX, -1);
            return -1;
        }
	}//loadHostDB()
	
	public void updateHostDB(Vector vect)
	{
		// The incoming records are copied before envRecs is cleared, so passing envRecs itself as
		// vect still works.
		RAS.entry(RASLevel.DEBUG_MID);
        String[] recs = new String[vect.size()];
		vect.copyInto(recs);
		envRecs.removeAllElements();
		for (int ix=0; ix < recs.length; ix++)
			envRecs.addElement(recs[ix]);
        // The return code is not saved to rcLDB, so dbOK() keeps reporting the result from
        // construction.
        loadHostDB();
        RAS.exit(RASLevel.DEBUG_MID);
	}
	
	@Override
	public boolean FindValue(String val, String key)
	{                      
		RAS.entry(RASLevel.DEBUG_MAX, val, key);
		boolean bFound = false;
		String line = "";
		String fld  = "";
		// Only column 0, the record name, is ever compared, whatever val is.
		int col = 0;
		if (val.equalsIgnoreCase("HostName"))
			col = 0;
		for (int j=0; j < envRecs.size(); j++)
		{
			line = (String)envRecs.elementAt(j);
			StringTokenizer tok = new StringTokenizer(line, fldSep);
			// A record with too few tokens is skipped, and later records are still checked.
			if (tok.countTokens() <= col)
			{
				continue; //record too short
			}//if
			try
			{
				for (int ix=0; ix <= col; ix++)
				{
					fld = tok.nextToken();
				}//for
				if (fld.equals(key))
				{
					bFound = true;
					RAS.exit(RASLevel.DEBUG_MAX, bFound);
					return bFound; //search succeeded
				}
			}//try

			catch (Exception e)
			{
				RAS.exit(RASLevel.DEBUG_MAX, bFound);
				return bFound; //search failed
			}
		}//for
		RAS.exit(RASLevel.DEBUG_MAX, bFound);
		return bFound;
	}//FindValue()

	@Override
	public String ReadValue(String key)
	{
		RAS.entry(RASLevel.DEBUG_MAX, key);
		String val = "";
		// Throws NullPointerException if hostDB was never loaded. A missing key gives "".
		if (hostDB.containsKey(key))
		    val = (String)hostDB.get(key);
		RAS.exit(RASLevel.DEBUG_MAX, val);
		return val;
	}//ReadValue()

	@Override
	public void WriteValue(String key, String val)
	{
		RAS.entry(RASLevel.DEBUG_MAX, key, val);
		try
		{
			hostDB.put(key, val);
		} catch (Exception e)
		{
			RAS.exception(e);
		}
		RAS.exit(RASLevel.DEBUG_MAX);
		return;
	}// WriteValue(String key, String val)

	@Override
	public void WriteValue(String[] keys, String[] vals)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		for (int i = 0; i < keys.length; i++)
		{
			WriteValue(keys[i], vals[i]);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	@Override
	public void WriteValue(Vector keys, Vector vals)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		for (int i = 0; i < keys.size(); i++)
		{
			WriteValue((String) keys.elementAt(i), (String) vals.elementAt(i));
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}
    
    @Override
    public void WriteValue(String[][] pairs)
    {                               
		RAS.entry(RASLevel.DEBUG_MID);
        // pairs[0] holds the keys and pairs[1] the values. Keys that are null are skipped, and
        // pairs[1] must be at least as long as pairs[0].
        for (int i=0; i < pairs[0].length; i++)
        {
			if (pairs[0][i] != null)
				WriteValue(pairs[0][i], pairs[1][i]);
        }//for
		RAS.exit(RASLevel.DEBUG_MID);
        return;
    }//WriteValue(String[][] pairs)
	
	/**
	 * Builds the new record set: every record of other hosts first, then one record per key of ht
	 * for this host, sorted by key.
	 */
	@Override
	public Vector createKpcenvRecs(String hostbundle, Hashtable ht)
	{                                                         
		RAS.entry(RASLevel.DEBUG_MAX, hostbundle, ht);
		
		String thehost  = hostbundle;
        Vector tempVect  = new Vector(100,40);
        Vector htSetVect = new Vector(40,20);
        
        Enumeration ens = ht.keys(); //hashtable values we need to add
        while (ens.hasMoreElements())
        {
			String sTemp = (String)ens.nextElement();
			if (!htSetVect.contains(sTemp))
                 htSetVect.addElement(sTemp);
        }//while
        ProductDB.sortStringVector(htSetVect);
        //keep the records of the other hosts
		for (int idx2=0; idx2 < envRecs.size(); idx2++)
		{
			String vecStr = (String)envRecs.elementAt(idx2);
			// A record belongs to this host only if it starts with the host name followed by the
			// separator, so "hostA" does not match records for "hostAB".
			if   (!vecStr.startsWith(thehost + fldSep))
			{
				//write to recs
				if (!tempVect.contains(vecStr))
				     tempVect.addElement(vecStr);
			}
		}//for
        
        for (int idx2 = 0; idx2 < htSetVect.size(); idx2++)
        {
			String sKey = (String)htSetVect.elementAt(idx2);
			String sNewRec = (String)ht.get(sKey);
            // With separator "|", host "h1", key "PORT" and value "1918", this gives
            // "h1|PORT|1918|". An empty value gives "h1|PORT|".
            if (sNewRec.length() > 0)
                   sNewRec = thehost + fldSep + sKey + fldSep + sNewRec + fldSep;
            else   sNewRec = thehost + fldSep + sKey + fldSep;
			if (tempVect.contains(sNewRec) == false)
			    tempVect.addElement(sNewRec);
        }//for
        
        //this should refresh envRecs with current hashtable data
        envRecs = tempVect;
		RAS.exit(RASLevel.DEBUG_MAX, tempVect);
        return tempVect;
    }//createKpcenvRecs()
     
	@Override
	public Vector createConfigRecs(Hashtable ht, Vector vect, int Mode)
	{             
		Object[] arg0 = {ht, vect, new Integer(Mode)};
		RAS.entry(RASLevel.DEBUG_MAX, arg0);
        // The mode is kept in the field option, so it also controls later calls of the
        // two-argument overload.
        option     = Mode;    //class level option
        Vector recs = createConfigRecs(ht, vect);
        if (recs == null)
            recs = new Vector(10,5);
		RAS.exit(RASLevel.DEBUG_MAX, recs);
		return recs;
	}//createConfigRecs(Hashtable ht, Vector vect, int Mode)

	@Override
	public Vector createConfigRecs(Hashtable ht, Vector vect)
	{             
		RAS.entry(RASLevel.DEBUG_MAX, ht, vect);
		
		String pc  = "";
        String   binar = "";
        String   choom = "";
		String line = "";
		String line2 = "";
		int    idx = 0; 
        Vector recs = new Vector(60,20); //vector containing changed records
        Vector outv = new Vector(60,20); //outputVector for processed lines
		//retrieve needed data
		if (ht.containsKey("BINARCH"))   binar = (String)ht.get("BINARCH");
		if (ht.containsKey("CANDLEHOME"))choom = (String)ht.get("CANDLEHOME");
		if (ht.containsKey("PRODUCTCODE")) pc = (String)ht.get("PRODUCTCODE");
        
        for (int i=0; i < vect.size(); i++)
        {
			line = (String)vect.elementAt(i);

			// The template line is replaced as a whole; only the contents of ht decide the
			// CT_CMSLIST value that is written.
			if   (line.indexOf("CT_CMSLIST") >= 0)
			{
				String hostname        = "";
				String fto             = "";   //fault tolerant option
				String mirror          = "";   //standby CMS
				                               //SNA settings
				String NProtocol_1     = "";
				String NProtocol_2     = "";
				String NProtocol_3     = "";
				String luname          = "";
				String logmode         = "";
				String netname         = "";
				                               //HEARTBEAT settings
				String HeartNProtocol_1="";
				String HeartNProtocol_2="";
				String HeartNProtocol_3="";
				String Heartluname     = "";
				String Heartlogmode    = "";
				String Heartnetname    = "";
				               
				// Slots 0 to 2 are the primary, first backup and second backup protocols, which
				// use hostname. Slots 3 to 5 are the heartbeat protocols, which use mirror.
				int    NFamilies       = 6;    //number of communication settings to output
				String NFamiliesOut    = "";
				                               
				NFamiliesOut   = "export CT_CMSLIST=";
				if (ht.containsKey("HOSTNAME")) hostname    = (String)ht.get("HOSTNAME");
				if (ht.containsKey("FTO"))      fto         = (String)ht.get("FTO");
				if (ht.containsKey("MIRROR"))   mirror      = (String)ht.get("MIRROR");
				                             
			    //Manual settings                  
				if      (ht.containsKey("NETWORKPROTOCOL"))           NProtocol_1 = (String)ht.get("NETWORKPROTOCOL");
				if      (ht.containsKey("BK1NETWORKPROTOCOL"))        NProtocol_2 = (String)ht.get("BK1NETWORKPROTOCOL");
				if      (ht.containsKey("BK2NETWORKPROTOCOL"))        NProtocol_3 = (String)ht.get("BK2NETWORKPROTOCOL");
				if      (ht.containsKey("LUNAME"))                         luname = (String)ht.get("LUNAME");
				if      (ht.containsKey("LOGMODE"))                       logmode = (String)ht.get("LOGMODE");
				if      (ht.containsKey("NETNAME"))                       netname = (String)ht.get("NETNAME");
			    //Heartbeat settings               
				if      (ht.containsKey("HSNETWORKPROTOCOL"))   HeartNProtocol_1 = (String)ht.get("HSNETWORKPROTOCOL");
				if      (ht.containsKey("BK1HSNETWORKPROTOCOL"))HeartNProtocol_2 = (String)ht.get("BK1HSNETWORKPROTOCOL");
				if      (ht.containsKey("BK2HSNETWORKPROTOCOL"))HeartNProtocol_3 = (String)ht.get("BK2HSNETWORKPROTOCOL");
				if      (ht.containsKey("HSLUNAME"))                    Heartluname = (String)ht.get("HSLUNAME");
				if      (ht.containsKey("HSLOGMODE"))                  Heartlogmode = (String)ht.get("HSLOGMODE");
				if      (ht.containsKey("HSNETNAME"))                  Heartnetname = (String)ht.get("HSNETNAME");

				//strip a trailing ":" from the heartbeat protocols
				int iTemp = 0;
				iTemp = HeartNProtocol_1.length();
				if (iTemp > 0)
					if (HeartNProtocol_1.endsWith(":"))
						HeartNProtocol_1 = HeartNProtocol_1.substring(0,iTemp - 1);
				iTemp = HeartNProtocol_2.length();
				if (iTemp > 0)
					if (HeartNProtocol_2.endsWith(":"))
						HeartNProtocol_2 = HeartNProtocol_2.substring(0,iTemp - 1);
				iTemp = HeartNProtocol_3.length();
				if (iTemp > 0)
					if (HeartNProtocol_3.endsWith(":"))
						HeartNProtocol_3 = HeartNProtocol_3.substring(0,iTemp - 1);
				
				// Setting the first backup to "none" also turns off the second backup.
				if (NProtocol_2.equalsIgnoreCase("none"))
					NProtocol_3 = "none";
                if (HeartNProtocol_2.equalsIgnoreCase("none"))
                	HeartNProtocol_3 = "none";

				//without fault tolerance only the primary settings are written
				if (fto.equalsIgnoreCase("NO"))
				    NFamilies = 3;              
				for (int ix2=0; ix2 < NFamilies; ix2++)
				{
					String tempstr2 = null;
					             tempstr2 = NProtocol_1;
				    if (ix2==1) tempstr2 = NProtocol_2;
				    if (ix2==2) tempstr2 = NProtocol_3;
					if (ix2==3) tempstr2 = HeartNProtocol_1;
					if (ix2==4) tempstr2 = HeartNProtocol_2;
					if (ix2==5) tempstr2 = HeartNProtocol_3;
					if ( ((tempstr2.equals("ip")) || (tempstr2.equals("ip.pipe")) || (tempstr2.equals("ip.spipe"))) && (ix2 < 3) )
					{
						StringTokenizer tok0 = new StringTokenizer(hostname,".");
						if (tok0.countTokens() == 4)    //make sure we have an IPADDR before we try to use
							 NFamiliesOut = NFamiliesOut + tempstr2 + ":" + "#" + hostname + ";";
						else NFamiliesOut = NFamiliesOut + tempstr2 + ":" + hostname + ";";
					}//ip ip.pipe ip.spipe
					else if ( ((tempstr2.equals("ip")) || (tempstr2.equals("ip.pipe")) || (tempstr2.equals("ip.spipe"))) && (ix2 > 2) )
					{
						StringTokenizer tok0 = new StringTokenizer(mirror,".");
						if (tok0.countTokens() == 4)    //make sure we have an IPADDR before we try to use
							 NFamiliesOut = NFamiliesOut + tempstr2 + ":" + "#" + mirror + ";";
						else NFamiliesOut = NFamiliesOut + tempstr2 + ":" + mirror + ";";
					}//ip ip.pipe ip.spipe
					else if (tempstr2.equals("sna") && (ix2 < 3))       //SNA
						 NFamiliesOut = NFamiliesOut + tempstr2 + ":" + netname + "." + luname + "." + logmode + ".SNASOCKETS;";
					else if (tempstr2.equals("sna") && (ix2 > 2))
						 NFamiliesOut = NFamiliesOut + tempstr2 + ":" + Heartnetname + "." + Heartluname + "." + Heartlogmode + ".SNASOCKETS;";
				}//for ix2
				// This drops the final ";". If no slot produced an entry, it cuts the last
				// character of "export CT_CMSLIST=" instead.
				NFamiliesOut = NFamiliesOut.substring(0,NFamiliesOut.length() - 1);
				outv.addElement(NFamiliesOut);
			}//CT_CMSLIST was found
			else if ((line.indexOf("KDE_TRANSPORT") >= 0) || (line.indexOf("KDC_PORTS") >= 0))
			{
				//don't put this into OUTV
			}//end if KDE_TRANSPORT or KDC_PORTS was found
			else if ( (line.indexOf("KDC_FAMILIES") >= 0) && (pc.equals("ru")==false) )
	        {
                line2 = getKDC_Families(pc, ht); 
				outv.addElement(line2);
			}//KDC_FAMILIES was found, and pc does not equal "ru"
	        else if (line.indexOf("KDS_RUN") >= 0)
	        {
				String binarch = "";
				if (ht.containsKey("BINARCH"))
				    binarch  = (String)ht.get("BINARCH");
				if   (binarch.startsWith("sol"))
				{
					//on Solaris drop the trailing "KCFFEPRB.KCFCCTII" part of the line
					idx = line.indexOf("KCFFEPRB.KCFCCTII");
					// With idx > 0, the cut also removes the character just before
					// "KCFFEPRB.KCFCCTII".
					if (idx > 0)
					{
					    line2 = line.substring(0, idx-1);
					}
					else line2 = line;
				}
				else
					line2 = line;
				outv.addElement(line2);
			}//"KDS_RUN" was found
			else if ( (line.indexOf("COMMAND=ktxagent") >= 0) && (pc.equals("tx")) )
			{
				String strTXLevel = "";
				String strOutLine = "";
				if (ht.containsKey("TXLEVEL"))
                    strTXLevel = (String)ht.get("TXLEVEL");
                if (strTXLevel.length() == 0)
                    strTXLevel = "6.5"; //the Level was not passed in
                if (strTXLevel.equalsIgnoreCase("7.X")) //for level 7
                    strOutLine = "COMMAND=ktxagent7x";
                else strOutLine = line; //for anything other than 7
                outv.addElement(strOutLine);
			}//COMMAND=ktxagent for tx
			
			else //catch all
			{
				String newline = replaceDelimitedString(line, ht);
                
				outv.addElement(newline);
			}//catch all
        }//for
        
		// For every product except "ms", the first KDCB0_HOSTNAME line is removed. A new one is
		// appended at the end only when PRIMARYIP is set and is not "none".
		if (pc.equals("ms") == false)
		{
			String tmpstr9 = "";
            if (ht.containsKey("PRIMARYIP"))
			    tmpstr9 = (String)ht.get("PRIMARYIP");
			if (tmpstr9.equalsIgnoreCase("none"))
                tmpstr9 = ""; //none -> ""
				for (int ix3=0; ix3 < outv.size(); ix3++)
				{
					String vstr = (String)outv.elementAt(ix3);
					if (vstr.startsWith("KDCB0_HOSTNAME"))
					{
						outv.removeElementAt(ix3);
						break; //just get rid of first one
					}//try and delete
				}//for
                if (tmpstr9.length() > 0)
			    {
				    outv.addElement("KDCB0_HOSTNAME="+tmpstr9);
				}//if
		}//if pc=agent, then replace the primary ip from PRIMARYIP field
		
		// Option 1 writes a ksh script, except for "mf" and "m4".
		if ((option == 1) && (pc.equals("mf") == false) && (pc.equals("m4") == false))
            outv.insertElementAt("#!/bin/ksh",0); //add in shell script
		
		//quote the values for the shell script
        String strTemp = ""; //used in the for loop below
        String strTemp2        = ""; //used in for the for loop below
        for (int ix=0; ix < outv.size(); ix++)
        {
			String outstr = (String)outv.elementAt(ix);
			if (option == 1)
			{
				if (outstr.indexOf("=") > -1)
				{
				    strTemp = outstr.substring(0, outstr.indexOf("="));
				    strTemp2= outstr.substring(outstr.indexOf("=") + 1);
					// Everything after the first "=" is wrapped in single quotes, so "export A=b"
					// becomes "export A='b'". A value that contains "'" would break the quoting.
					if (pc.equals("mf") == false && pc.equals("m4") == false)
			            outstr = strTemp + "='" + strTemp2 + "'";
				}//if anything in outstr
			}//batch file add
			recs.addElement(outstr);
		}//for
		
		// For "hd", the first CLASSPATH line is replaced by one built from CANDLEHOME and BINARCH
		// and moved to the end. Only lines that start with "CLASSPATH=" are matched; a line that
		// starts with "export CLASSPATH=" is not.
		if (pc.equals("hd") == true)
        {
        	String strTemp3 = "CLASSPATH=" + choom + "/" + binar +"/bin/jdbc.jar:" +choom + "/" + binar + "/bin/khdxprtj.jar:${CLASSPATH}";
            for (int ix2=0; ix2 < recs.size(); ix2++)
            {
                strTemp = (String)recs.elementAt(ix2);
                if (strTemp.startsWith("CLASSPATH="))
				{
					recs.removeElementAt(ix2);
					recs.addElement(strTemp3);
					break;
				}
            }//for
        }//for hd
		RAS.exit(RASLevel.DEBUG_MAX, recs);
		return recs;
	}//createConfigRecs(Hashtable ht, Vector vect)
	
	//called by createConfigRecs() to build the KDC_FAMILIES line
	public String getKDC_Families(String pc, Hashtable ht)
    {
		RAS.entry(RASLevel.DEBUG_MAX, pc, ht);
		String KDC_FAMILIES        = "";   //KDC_FAMILIES
		String NProtocol_1         = "";   //NetWorkProtocol
		String NProtocol_2         = "";   //NetWorkProtocol
		String NProtocol_3         = "";   //NetWorkProtocol
		String port                = "";   //PORTNUMBER
		String IPPort              = "";   //IPPIPEPORTNUMBER
		String IPSPort             = "";   //IPSPIPEPORTNUMBER
		String SNAPort             = "135";   //sna port, not read from the env file
        
		if (ht.containsKey("NETWORKPROTOCOL")) NProtocol_1 = (String)ht.get("NETWORKPROTOCOL");
		if (ht.containsKey("BK1NETWORKPROTOCOL")) NProtocol_2 = (String)ht.get("BK1NETWORKPROTOCOL");
		if (ht.containsKey("BK2NETWORKPROTOCOL")) NProtocol_3 = (String)ht.get("BK2NETWORKPROTOCOL");
		if (ht.containsKey("PORTNUMBER"))    port   = (String)ht.get("PORTNUMBER");
		if (ht.containsKey("IPPIPEPORTNUMBER")) IPPort = (String)ht.get("IPPIPEPORTNUMBER");
		if (ht.containsKey("IPSPIPEPORTNUMBER")) IPSPort = (String)ht.get("IPSPIPEPORTNUMBER");
		boolean        ip = false, ippipe = false, ipspipe = false, sna = false;
		String strTemp   = "";

        // Up to three protocols are taken in order, and the first empty or unknown one ends the
        // list. A protocol that is repeated is written twice.
        for (int ix=0; ix < 3; ix++)
        {
            if   (ix == 0) strTemp = NProtocol_1;
            else if (ix == 1) strTemp = NProtocol_2;
            else strTemp = NProtocol_3;
            if   (strTemp.equals("ip") == true)
			{
				KDC_FAMILIES = KDC_FAMILIES + "ip port:" + port + " ";
				ip = true;
			}
			else if (strTemp.equals("ip.pipe") == true)
            {
				KDC_FAMILIES = KDC_FAMILIES + "ip.pipe port:" + IPPort + " ";
				ippipe = true;
			}
			else if (strTemp.equals("ip.spipe") == true)
            {
				KDC_FAMILIES = KDC_FAMILIES + "ip.spipe port:" + IPSPort + " ";
				ipspipe = true;
			}
            else if (strTemp.equals("sna"))
            {
				KDC_FAMILIES = KDC_FAMILIES + "sna port:" + SNAPort + " ";
				sna = true;
			}
			else break; //stop at the first protocol that is not set
        }//for ix
		// Every family that was not listed is written as disabled, for example "ip.pipe port:1918
		// ip use:n ip.spipe use:n sna use:n".
		if (ip == false) KDC_FAMILIES = KDC_FAMILIES + "ip use:n ";
		if (ippipe == false) KDC_FAMILIES = KDC_FAMILIES + "ip.pipe use:n ";
		if (ipspipe == false) KDC_FAMILIES = KDC_FAMILIES + "ip.spipe use:n ";
		if (sna == false) KDC_FAMILIES = KDC_FAMILIES + "sna use:n ";
		KDC_FAMILIES = KDC_FAMILIES.trim();
		// Product "br" also gets an HTTP family on port 1922 ahead of the others.
		if (pc.equals("br"))
		{
			KDC_FAMILIES = "export KDC_FAMILIES=HTTP:1922 " + KDC_FAMILIES;
		}
		else
		{
			KDC_FAMILIES = "export KDC_FAMILIES=" + KDC_FAMILIES;
		}
		RAS.exit(RASLevel.DEBUG_MAX, KDC_FAMILIES);
		return KDC_FAMILIES;
	}//getKDC_Families()

	@Override
	public String replaceDelimitedString(String str, Hashtable ht)
    {
		String outstring = replaceDelimitedString(str, '$', ht);
		return outstring;
    }//replaceDelimitedString()
	
// Method           replaceDelimitedString(String, char, Hashtable)
// Parameters       String strSource - string to parse, char marker - delimiter character (usually '$')
// Return Value     returns String, with any sections of text delimited between two markers replaced with the value from the hashtable
	@Override
	public String replaceDelimitedString(String strSource, char marker, Hashtable ht)
    {              
	    Object[] arg0 = {strSource, new Character(marker), ht};
	    RAS.entry(RASLevel.DEBUG_MAX, arg0);
	    String line = "";         //string to return
        String sCred = "";        //substring from line that will be replaced
        String sNewC = "";        //replacement substring
		int idx = strSource.indexOf(marker);      //starting delimiter
        // The closing marker is searched for after the opening one. If a single marker has no
        // partner, er is -1 and the loop stops.
        int er  = strSource.indexOf(marker, idx + 1);     //closing delimiter
    	while(idx!=-1 && er!=-1)
        {
           // A name between two markers that has no entry in ht is replaced by "". For example,
           // "A$X$B" with no key X gives "AB".
           sCred = strSource.substring(idx + 1, er);    //cred value to replace
           sNewC = "";
           if (ht.containsKey(sCred)) sNewC = (String)ht.get(sCred);

           //the SAP password is written AES256 encrypted
           if (sCred.equals("SAPPASSWORD") && sNewC.length()>0)
           {
					try
					{
					    sNewC = sNewC.trim();
					    sNewC = CRYPTO.encrypt(sNewC.getBytes("UTF-8"), "AES256", "default");
					}//try
					 catch (UnsupportedEncodingException e)
					 {
					    RAS.exception(e);
					    System.out.println (Messages.getString("KCIIN2455E"));
					    sNewC = "";
					}//catch UnsupportedEncodingException
					 catch (CryptoFailedException e)
					 {
					    RAS.exception(e);
					    System.out.println (Messages.getString("KCIIN2455E"));
					    sNewC = "";
					 }//catch CryptoFailedException
           }

           if (idx != 0)
		   {
 			    line = strSource.substring(0,idx) + sNewC + strSource.substring(er + 1);
		   }
           else //we know that idx == 0
		   {
			    line = sNewC + strSource.substring(er + 1);
		   }

           // Scanning restarts at the start of the rewritten string, so a substituted value that
           // itself holds the marker is parsed again.
           strSource = line;
           idx = strSource.indexOf(marker);              //start token
           er  = strSource.indexOf(marker, idx + 1);     //end token
		   //break out of the while
           if (sCred.equals("SAPPASSWORD")) break;
		}//while
		// If the source had no markers, line is still empty here and the source is returned as it
		// is. A line whose markers all resolved to "" also returns the rewritten, empty source.
		if (line.length() == 0)
		     line = strSource;
		RAS.exit(RASLevel.DEBUG_MAX, line);
        return  line;
    }//replaceDelimitedString()	
	
	@Override
	public void DeleteValue(String val) throws SQLException
	{
		RAS.entry(RASLevel.DEBUG_MID, val);
		hostDB.remove(val);
		commitStuff();
		RAS.exit(RASLevel.DEBUG_MID);
	}//DeleteValue()

	/**Return all Data from the current records
	 * @return array of Strings[2][n]; where [0] holds the keys and [1] the values
	 */
	@Override
	public String[][] ReturnDBData() throws IOException, SQLException
	{
		RAS.entry(RASLevel.DEBUG_MAX);
        Vector keys = new Vector();
		Vector vals = new Vector();
		String[][] ResultVect = new String[2][];
		int lastMatch = 0;   //position of the last record of this host
		int tkns = 0;
		
		//we need to go directly against the hashtable
		Vector recs = createKpcenvRecs(index, hostDB);
		if ((recs == null) || recs.isEmpty())
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0350E"), new Object[] { index }));
		if (recs == null)
		{
			ResultVect[0] = new String[1];
			RAS.exit(RASLevel.DEBUG_MAX, ResultVect);
			return ResultVect;
		}
		for (int idx=0; idx < recs.size(); idx++)
		{
			String record = (String)recs.elementAt(idx);
			
			//get a temporary subSet of the records
			StringTokenizer t = new StringTokenizer(record, fldSep);
			
			//get the first token and see if it is the right host
			String sRecName = "";
			String sRecKey  = "";
			String sRecVal  = "";
			tkns = t.countTokens();
			if (tkns > 0)
                sRecName  = t.nextToken();
			if (sRecName.equals(index))  //get the host name
			{
				if (tkns > 1) //object has more tokens
				     sRecKey  = t.nextToken();
                keys.addElement(sRecKey.trim());
    			if (tkns > 2)
    			     sRecVal  = t.nextToken();
				else sRecVal  = "";
				vals.addElement(sRecVal.trim());
				lastMatch = idx;
			}
        }//for
		// When no record of this host was found, the method returns the empty result.
		if (keys.size() > 0)
		{
			 ResultVect[0] = new String[keys.size()];
			 ResultVect[1] = new String[vals.size()];
			 keys.copyInto(ResultVect[0]);
			 vals.copyInto(ResultVect[1]);
		} 
		else
		     ResultVect[0] = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ResultVect);
        return ResultVect;
	}//ReturnDBData()
	
	@Override
	public void CreateConfigFile(int mode)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		// The value read from this property is not used.
		System.getProperty("line.separator");
		String prodCode  = this.prodCode;

		//read in from template file
		String filein  = candlehome + fs + "config" + fs + prodCode + ".ini";
		
		Vector recs = MoreCSI.getBigKFile(filein);
		Object[] arg1 = {filein};
		if ((recs == null) || recs.isEmpty())
		{
			RAS.logText("KCIRAS0266", arg1);
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0351E"), arg1));
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}//if null
		Vector vout = null;
        vout = createConfigRecs(hostDB, recs);
		//write out to new config file
		if ((vout == null) || vout.isEmpty())
		{
			RAS.logText("KCIRAS0267", arg1);
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0352E"), arg1));
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}

		String fileout = candlehome + fs + "config" + fs;
		// If the subsystem key is missing, subsystem stays null and the file name contains "null",
		// for example "sa_null.config".
		String subsystem = null;
		
		if (prodCode.compareTo("sa") == 0)
		{
			if (hostDB.containsKey("SAPSYSTEMNAME"))
				subsystem = (String)hostDB.get("SAPSYSTEMNAME");
			fileout = fileout + prodCode + "_" + subsystem + ".config";
		}
		else if (prodCode.compareTo("tx") == 0 || prodCode.compareTo("ps") == 0)
		{
			if (hostDB.containsKey("CTIRA_SUBSYSTEM_ID"))
				subsystem = (String)hostDB.get("CTIRA_SUBSYSTEM_ID");
			fileout = fileout + prodCode + "_" + subsystem + ".config";
		}
		else
			fileout = fileout + prodCode + ".config";	
	
		try
		{
			MoreCSI.createBigKFile(fileout, vout);
		} 
		catch (ITMException e)
		{
			RAS.exception(e);
			System.out.println(e.getLocalizedMessage());
		}//catch
		RAS.exit(RASLevel.DEBUG_MID);
	}//CreateConfigFile(int mode)

	/*
	 * Returns the environment settings of an instance as a string array
	 */
	@Override
	public String[] EnvSettings(String inst) throws ITMException
	{
		Vector vout = MoreCSI.envSettings(candlehome, prodCode, inst);
		String[] ret = new String[vout.size()];
		vout.copyInto(ret);
		return ret;
	}//EnvSettings()
	
	@Override
	public void DeleteAllValues()
    {      
		RAS.entry(RASLevel.DEBUG_MID);
		String line    = "",strTemp1   = "";
		int    ix      = 0;
        // The loop runs over a copy, because removing records from envRecs while indexing it would
        // skip entries.
        Vector envVect = (Vector)envRecs.clone();
		for (int j=0; j < envVect.size(); j++)
		{
			line    = (String)envVect.elementAt(j);
			ix = line.indexOf(fldSep);
			// A separator at position 0 gives an empty host name, so that line is never removed.
			if (ix > 0)
			{
			     strTemp1 = line.substring(0, ix).trim();
			     if (strTemp1.equals(index))
					 envRecs.removeElement(line);
			}//if
		}//for   
		// commitStuff() rebuilds the file from hostDB, so this host's keys go from hostDB as well.
		hostDB.clear();
		commitStuff();
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}//DeleteAllValues()          

	/**
	 * Writes this host's hostDB values back to k<prodCode>env. The file is written even when no
	 * records were built, which can leave it empty.
	 */
	public void commitStuff()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		
		String filein = candlehome + "/config/.ConfigData/k" + prodCode + "env";

		Vector recs = null;
		recs = createKpcenvRecs(index, hostDB);
		if ((recs == null) || recs.isEmpty())
		{
			Object[] args = {index};
			RAS.logText("KCIRAS0265", args);
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0349E"), args));
		}//if vect is null
		
		try
		{
			MoreCSI.createBigKFile(filein, recs);
		} 
		catch (ITMException e)
		{
			RAS.exception(e);
			System.out.println(e.getLocalizedMessage());
		}//catch
		RAS.exit(RASLevel.DEBUG_MID);
	}
// Method           WriteStuff(String String)
// Parameters       String key, String value
// Return Value     void   
	public void WriteStuff(String key, String val) throws SQLException
	{                                   
		RAS.entry(RASLevel.DEBUG_MID);
		if (val == null) val = "";
		hostDB.put(key, val);
		commitStuff();
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}//WriteStuff(String

	public void WriteStuff(String[] aKey,  String[] aValues0) throws SQLException
	{                                                  
		RAS.entry(RASLevel.DEBUG_MID);
		for (int i=0; i < aKey.length; i++)
		{
            // A null value is stored as "", because Hashtable does not accept null values. This
            // also changes the caller's array.
            if (aValues0[i] == null) aValues0[i] = "";
			hostDB.put(aKey[i], aValues0[i]);
		}
		commitStuff();
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}//WriteStuff(String[]

	public void WriteStuff(Vector key, Vector values0) throws SQLException
	{
		RAS.entry(RASLevel.DEBUG_MID);
		for (int i=0; i < key.size(); i++)
		{
			// Unlike the other overloads, a null value here makes Hashtable.put throw.
			hostDB.put((String)key.elementAt(i), (String)values0.elementAt(i));
		}
		commitStuff();
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}
    
    public void WriteStuff(String[][] pairs) throws SQLException    
    {                               
		RAS.entry(RASLevel.DEBUG_MID);
        for (int i=0; i < pairs[0].length; i++)
        {
			if (pairs[0][i] != null)
			{
                if (pairs[1][i] == null)
				         pairs[1][i] =  "";
				hostDB.put(pairs[0][i], pairs[1][i]);
			}//if
        }//for
		commitStuff();
		RAS.exit(RASLevel.DEBUG_MID);
        return;
    }//WriteStuff(String[][] pairs)
	
	@Override
	public  String GetInstance(String pid) throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MAX, pid);
		String val = getFromRunInfo(index, prodCode, pid, "!", "?");
		RAS.exit(RASLevel.DEBUG_MAX, val);
		return val;
	}//GetInstance()
	
	@Override
	public  String GetInstance1(String pid) throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MAX, pid);
		String val = getFromRunInfo(index, "?", pid, "!", "?");
		RAS.exit(RASLevel.DEBUG_MAX, val);
		return val;
	}//GetInstance1()
	
	@Override
	public  String[] GetRunPID() throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		String[] val = getFromRunInfo2(index, prodCode, "!", "?", "?");
		RAS.exit(RASLevel.DEBUG_MAX, val);
		return val;
	}
    
    @Override
    public  String[] GetRunPIDs() throws ITMException
    {
		RAS.entry(RASLevel.DEBUG_MAX);
		String[] val = getFromRunInfo2(index, "?", "!", "?", "?");
		RAS.exit(RASLevel.DEBUG_MAX, val);
		return val;
    }
	@Override
	public  String GetBinarch(String pid) throws ITMException
	{                  
		RAS.entry(RASLevel.DEBUG_MAX, pid);
		String val = getFromRunInfo(index, "?", pid, "?", "!");
		RAS.exit(RASLevel.DEBUG_MAX, val);
		return val;
	}
	@Override
	public  String GetCMSPID(String host) throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MAX, host);
		String val = getFromRunInfo(index, "ms", "!", host, "?");
		RAS.exit(RASLevel.DEBUG_MAX, val);
		return val;
	}
	
	@Override
	public  String GetProductCode(String pcode) throws ITMException
	{                  
		RAS.entry(RASLevel.DEBUG_MAX, pcode);
		String val = getFromRunInfo(index, "!", pcode, "?", "?");
		RAS.exit(RASLevel.DEBUG_MAX, val);
		return val;
	}//GetProductCode()
	
	@Override
	public  String[] ListOfRunningCMS() throws ITMException
	{
		return getFromRunInfo2(index, "ms", "?", "!", "?");
	}//ListOfRunningCMS()
	
	@Override
	public  String[] ListOfInstances() throws ITMException
	{
		return getFromRunInfo2(index, prodCode, "?", "!", "?");
	}//ListOfInstances()
	
	@Override
	public  String[] ListOfRunningAgents() throws ITMException                  
	{
		return getFromRunInfo2(index, "!", "?", "?", "?");
	}//ListOfRunningAgents()
   
	// Each argument is either a value the RunInfo field must equal, "?" for any value,
	// or "!" for any value that is also returned; the last matching record wins.
	@Override
	public String getFromRunInfo(String hn, String pc, String pid, String inst, String binar)
          throws ITMException
    {
		Object[] arg0 = {hn, pc, pid, inst, binar};
		RAS.entry(RASLevel.DEBUG_MAX, arg0);
		String record    = "",strTemp1 = "",strTemp2 = "",strTemp3 = "",strTemp4 = "",strTemp5 = "";
		String strval0   = "",strval1 = "",strval2 = "",strval3 = "",strval4 = "";
		String sdebug    = "";
		Vector recs      = null;
		
		String ret       = "";
		String result    = "";
		String fileIn    = candlehome + fs + "config" + fs + ".ConfigData" + fs + "RunInfo";
		
		int    idx       = 0;
		int    tkns      = 0;
		boolean bFound   = false;
		
		recs = MoreCSI.getBigKFile(fileIn);
		
		// On this path a message string is returned in place of a value, so callers must check for
		// the "ERROR" prefix and not use it as data.
		if (recs == null)
		{
			RAS.exit(RASLevel.DEBUG_MAX, "ERROR - could not get the contents of \"" + fileIn + "\"");
		    return "ERROR - could not get the contents of \"" + fileIn + "\"";
		}
		// insert check if Vector has data
	    if (recs.isEmpty())
		{
			RAS.exit(RASLevel.DEBUG_MAX, "");
			return "";
		}
		String fieldsep = getFieldSep(recs);
		strTemp1 = hn.trim();
		strTemp2 = pc.trim();
		strTemp3 = pid.trim();
		strTemp4 = inst.trim();
		strTemp5 = binar.trim();
		//loop for recs in runinfo
		for (idx=0; idx < recs.size(); idx++)
		{           
			record = ((String)recs.elementAt(idx)).trim();

			if (record.startsWith("FIELDSEP")) continue;

			if (record.indexOf(fieldsep) >= 0)
			{
				StringTokenizer tok = new StringTokenizer(record, fieldsep);
				tkns = tok.countTokens();
				// RunInfo records must split into exactly five fields; a record with any other
				// count is skipped, not reported.
				if (tkns != 5) continue; //bad data so continue
                strval0 = tok.nextToken().trim();
                strval1 = tok.nextToken().trim();
                strval2 = tok.nextToken().trim();
                strval3 = tok.nextToken().trim();
				strval4 = tok.nextToken().trim();
				//grind for the real data
                if (strTemp1.equals("?")) hn   = strval0;
				else
					if(strTemp1.equals("!")){ret = strval0; hn   = strval0;}
					else hn = strTemp1;
				if (strTemp2.equals("?")) pc   = strval1;
				else
					if(strTemp2.equals("!")){ret = strval1; pc   = strval1;}
					else pc = strTemp2;
				if (strTemp3.equals("?")) pid  = strval2;
				else
					if(strTemp3.equals("!")){ret = strval2; pid  = strval2;}
					else pid = strTemp3;
				if (strTemp4.equals("?")) inst = strval3;
				else
					if(strTemp4.equals("!")){ret = strval3; inst = strval3;}
					else inst = strTemp4;
				if (strTemp5.equals("?")) binar= strval4;
				else
					if(strTemp5.equals("!")){ret = strval4; binar= strval4;}
					else binar = strTemp5;
				// The record is rebuilt from the resolved fields plus a trailing separator and
				// compared with the trimmed line. With separator "|", the pattern ("!", "ms", "?",
				// "?", "?") rebuilds "h1|ms|123|i1|aix|" and matches only if the file line is
				// exactly that.
				sdebug = hn + fieldsep + pc + fieldsep + pid + fieldsep + inst + fieldsep + binar + fieldsep;
				if (sdebug.equals(record))
				{
					bFound = true;
					// A later matching record overwrites an earlier one, so the last match wins.
					result = ret;
				}
            }//if token
		}//for
		// No match and a match whose returned field is empty both come back as "", so a caller
		// cannot tell them apart.
		if (bFound)
		{
			RAS.exit(RASLevel.DEBUG_MAX, result);
		    return result;
		}
		RAS.exit(RASLevel.DEBUG_MAX, "");
		return "";
	}//getFromRunInfo()

	// Same as getFromRunInfo(), but returns the sorted values of all matching records
	@Override
	public String[] getFromRunInfo2(String hn, String pc, String pid, String inst, String binar)
          throws ITMException
    {
		Object[] arg0 = {hn, pc, pid, inst, binar};
		RAS.entry(RASLevel.DEBUG_MAX, arg0);
		String record    = "",strTemp1 = "",strTemp2 = "",strTemp3 = "",strTemp4 = "",strTemp5 = "";
		String strval0   = "",strval1 = "",strval2 = "",strval3 = "",strval4 = "";
		String sdebug    = "";
		Vector recs      = null;
		String ret       = "";
		String[] retarr  = new String[1];
		Vector ReturnVect= new Vector(10, 10);
		String fileIn    = candlehome + fs + "config" + fs + ".ConfigData" + fs + "RunInfo";
		int    tkns      = 0;
		
		recs = MoreCSI.getBigKFile(fileIn);
		
		// Unlike getFromRunInfo(), a missing or empty RunInfo file throws here.
		if ((recs == null) || (recs.isEmpty()))
		{
			Object[] arg1 = {fileIn};
			throw new ITMException(null, "KCIIN2243E", arg1, 0);
		}
		String fieldsep = getFieldSep(recs);
		strTemp1 = hn.trim();
		strTemp2 = pc.trim();
		strTemp3 = pid.trim();
		strTemp4 = inst.trim();
		strTemp5 = binar.trim();
		//loop for recs in runinfo
		for (int idx=0; idx < recs.size(); idx++)
		{
			record = ((String)recs.elementAt(idx)).trim();

			if (record.startsWith("FIELDSEP")) continue;

			if (record.indexOf(fieldsep) >= 0)
			{
				StringTokenizer tok = new StringTokenizer(record, fieldsep);
				tkns = tok.countTokens();
				if (tkns != 5) continue;         //bad data so continue
                strval0 = tok.nextToken().trim();
                strval1 = tok.nextToken().trim();
                strval2 = tok.nextToken().trim();
                strval3 = tok.nextToken().trim();
				strval4 = tok.nextToken().trim();
				//grind for the real data
                if (strTemp1.equals("?")) {hn   = strval0;}
				else
					if(strTemp1.equals("!")){ret = strval0; hn   = strval0;}
					else {hn = strTemp1;}
				if (strTemp2.equals("?")) {pc   = strval1;}
				else
					if(strTemp2.equals("!")){ret = strval1; pc   = strval1;}
					else {pc = strTemp2;}
				if (strTemp3.equals("?")) {pid  = strval2;}
				else
					if(strTemp3.equals("!")){ret = strval2; pid  = strval2;}
					else {pid = strTemp3;}
				if (strTemp4.equals("?")) {inst = strval3;}
				else
					if(strTemp4.equals("!")){ret = strval3; inst = strval3;}
					else {inst = strTemp4;}
				if (strTemp5.equals("?")) {binar= strval4;}
				else
					if(strTemp5.equals("!")){ret = strval4; binar= strval4;}
					else {binar = strTemp5;}
				// The match rule is the same as in getFromRunInfo(), but every distinct returned
				// value is collected rather than only the last one.
				sdebug = hn + fieldsep + pc + fieldsep + pid + fieldsep + inst + fieldsep + binar + fieldsep;
				if (sdebug.equals(record))
				{
					if (ReturnVect.contains(ret) == false)
						ReturnVect.addElement(ret);
				}
			}//token
		}//for
		if (ReturnVect.size() > 0)
		{
			  ProductDB.sortStringVector(ReturnVect);
			  retarr = new String[ReturnVect.size()];
			  ReturnVect.copyInto(retarr);
		}//if elements in vector
		else
			  retarr[0] = "";
		RAS.exit(RASLevel.DEBUG_MAX, retarr);
		return retarr;
	}//getFromRunInfo2()
	@Override
	public String[] ListOfAllConfiguredCMS() throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		String record    = "";
		String strval0   = "",strval1 = "",strval2 = "";
		Vector recs      = null;
		String[] ReturnVect = new String[1];
		Vector vPopulate = new Vector(10,10);
		String fileIn  = candlehome + fs + "config" + fs + ".ConfigData" + fs + "k" + "ms" + "env";
		Object[] arg1 = {fileIn};
		int    idx       = 0;
		
		recs = MoreCSI.getBigKFile(fileIn);
		
		if ((recs == null) || (recs.isEmpty()))
		{
			throw new ITMException(null, "KCIIN2244E", arg1, 0);
		}
		String fieldsep = getFieldSep(recs);
		//loop for recs in the kmsenv file
		for (idx=0; idx < recs.size(); idx++)
		{           
			record = ((String)recs.elementAt(idx)).trim();
			if (record.startsWith("FIELDSEP")) continue;
			try
			{
				int endidx = record.indexOf(fieldsep);
				if (endidx < 0)
					continue;
				strval0 = record.substring(0, endidx).trim();
				if (strval0.equalsIgnoreCase("default"))
					continue;
				//the second field must be CELLNAME, the third field is its value
				int endidx1 = record.indexOf(fieldsep, endidx + 1);
				// A record with only one separator gives endidx1 -1, so substring throws and the
				// whole listing fails with KCIIN2245E.
				strval1 = record.substring(endidx + 1, endidx1).trim();
				if (strval1.equals("CELLNAME") == false)
					continue;
				int endidx2 = record.indexOf(fieldsep, endidx1 + 1);
				if (endidx2 < 0)
					continue;
				strval2 = record.substring(endidx1 + 1, endidx2).trim();
				if (vPopulate.contains(strval2) == false)
					vPopulate.addElement(strval2);
			}
			catch (Exception e)
			{                            
				Object[] args = {record};
				throw new ITMException(e, "KCIIN2245E", args, 0);
			}
		}//for
		if (vPopulate.size() > 0)
		{
			  ProductDB.sortStringVector(vPopulate);
			  ReturnVect = new String[vPopulate.size()];
			  vPopulate.copyInto(ReturnVect);
		}
		else
			ReturnVect[0] = "";
		RAS.exit(RASLevel.DEBUG_MAX, ReturnVect);
		return ReturnVect;
	}//ListOfAllConfiguredCMS()
	@Override
	public String[][] ListOfAllRunningAgents() throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		String record    = "";
		Vector recs      = null;
		String fileIn    = "";     //full file name and path to retrieve data  
		String[][] ReturnVect = new String[1][];
		Vector vPopPID   = new Vector(10,10);        //second field of each record
		Vector vPopAI    = new Vector(10,10);        //fifth field of each record
		Vector vPopCMS   = new Vector(10,10);        //first field of each record
		fileIn  = candlehome + fs + "config" + fs + ".ConfigData" + fs + "RunInfo";
		Object[] arg1   = {fileIn};
		int    idx = 0;
		
		recs = MoreCSI.getBigKFile(fileIn);
		
		if ((recs == null) || (recs.isEmpty()))
		{
			throw new ITMException(null, "KCIIN2246E", arg1, 0);
		}
		String fieldsep = getFieldSep(recs);
		//loop for recs in runinfo
		for (idx=0; idx < recs.size(); idx++)
		{
			record = ((String)recs.elementAt(idx)).trim();

			if (record.startsWith("FIELDSEP")) continue;

			if (record.indexOf(fieldsep) >= 0)
			{
				StringTokenizer tok = new StringTokenizer(record, fieldsep);
				int col = 0;        //field counter
				while(tok.hasMoreTokens())
				{                          
					// Each field goes to its own vector, so a record with fewer than five fields
					// leaves the three returned arrays with different lengths and no longer in
					// line.
					if (col == 0)  vPopCMS.addElement(tok.nextToken().trim());
					else{
						if (col == 1)  vPopPID.addElement(tok.nextToken().trim());
						else{
							if (col == 4)  vPopAI.addElement(tok.nextToken().trim());
							else            tok.nextToken();
						}
					} 
				    col++;
				}//while tkns has more
			}//if token
		}//for
		if ( (vPopAI.isEmpty()) || (vPopPID.isEmpty()) || (vPopCMS.isEmpty()))
		{   
			// The empty result has a single row holding "", not three rows; callers must check the
			// length before reading rows 1 and 2.
			ReturnVect[0] = new String[1];
			ReturnVect[0][0] = "";
			return ReturnVect;
		}
		ReturnVect    = new String[3][];
		ReturnVect[0] = new String[vPopAI.size()];
		ReturnVect[1] = new String[vPopPID.size()];
		ReturnVect[2] = new String[vPopCMS.size()];
		vPopAI.copyInto(ReturnVect[0]);
		vPopPID.copyInto(ReturnVect[1]);
		vPopCMS.copyInto(ReturnVect[2]);
		RAS.exit(RASLevel.DEBUG_MAX, ReturnVect);
		return ReturnVect;
	}//ListOfAllRunningAgents()
	// Method           ListOfConfiguredAgents
	// Parameters       none
	// Return Value     Configured agents (running not excluded)
	@Override
	public String[] ListOfConfiguredAgents() throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		String record    = "",strval0 = "";
		Vector recs      = null;
		String fileIn  = "";     //full file name and path to retrieve data  
		String[] ReturnVect = new String[1];
		Vector vPopulate = new Vector(10,10);
		fileIn  = candlehome + fs + "config" + fs + ".ConfigData" + fs + "ConfigInfo";
		Object[] arg1 = {fileIn};
		int    idx       = 0;
		
		recs = MoreCSI.getBigKFile(fileIn);
		
		if ((recs == null) || (recs.isEmpty()))
		{
			throw new ITMException(null, "KCIIN2247E", arg1, 0);
		}
		//loop for recs in configinfo
		for (idx=0; idx < recs.size(); idx++)
		{           
			record = ((String)recs.elementAt(idx)).trim();
			if (record.startsWith("FIELDSEP")) continue;
			try
			{
				// ConfigInfo is split on a fixed "|", not on its FIELDSEP record.
				int endidx = record.indexOf("|");
				if (endidx < 0) continue;            //no separator in this record
				strval0 = record.substring(0, endidx).trim();
				if (vPopulate.contains(strval0) == false)
					vPopulate.addElement(strval0);
			}
			catch (Exception e)
			{                  
				Object[] args = {record};
				throw new ITMException(e, "KCIIN2248E", args, 0);
			}
		}//for
		if (vPopulate.size() > 0)
		{
			  ProductDB.sortStringVector(vPopulate);
			  ReturnVect = new String[vPopulate.size()];
			  vPopulate.copyInto(ReturnVect);
		}
		else
			ReturnVect[0] = "";
		RAS.exit(RASLevel.DEBUG_MAX, ReturnVect);
		return ReturnVect;
	}//ListOfConfiguredAgents()
	// Method           ListOfHostNames
	// Parameters       String binar
	// Return Value     hosts of this product configured for the given architecture
	@Override
	public String[] ListOfHostNames(String binar) throws ITMException
	{
		return listFromKpcenv(prodCode, "BINARCH", binar);
	}
	@Override
	public String[] ListOfConfiguredCMS(String host) throws ITMException
	{
		return listFromKpcenv("ms", "HOSTNAME", host);
	}//ListOfConfiguredCMS()
	@Override
	public String[] ListOfConfiguredPS(String binar) throws ITMException
	{
		return listFromKpcenv("ps", "BINARCH", binar);
	}//ListOfConfiguredPS()
	@Override
	public String[] ListOfConfiguredSAP(String binar) throws ITMException
	{
		return listFromKpcenv("sa", "BINARCH", binar);
	}//ListOfConfiguredSAP()
	@Override
	public String[] ListOfConfiguredTX(String binar) throws ITMException
	{
		return listFromKpcenv("tx", "BINARCH", binar);
	}//ListOfConfiguredTX()
	@Override
	public String[] ListOfStartableCMS(String binar) throws ITMException
	{
		return listFromKpcenv("ms", "BINARCH", binar);
	}//ListOfStartableCMS()
	// Method           listFromKpcenv
	// Parameters       String pcode, String stropt, String scmpr
	// Return Value     the non-default record names of k<pcode>env whose key stropt has the value scmpr
	@Override
	public String[] listFromKpcenv(String pcode, String stropt, String scmpr) throws ITMException
	{
		Object[] arg0 = {pcode, stropt, scmpr};
		RAS.entry(RASLevel.DEBUG_MAX, arg0);
		String record    = "",strval0 = "",strval1 = "",strval2 = "";
		Vector recs      = null;
		String fileIn  = "";     //full file name and path to retrieve data  
		String[] ReturnVect = new String[1];
		Vector vPopulate = new Vector(10,10);
		                          
		fileIn  = candlehome + fs + "config" + fs + ".ConfigData" + fs + "k" + pcode + "env";
		Object[] arg1 = {fileIn};
		int    idx       = 0;
		
		recs = MoreCSI.getBigKFile(fileIn);
		
		if ((recs == null) || (recs.isEmpty()))
		{
			throw new ITMException(null, "KCIIN2030E", arg1, 0);
		}
		String fieldsep = getFieldSep(recs);
		//loop for recs in the env file
		for (idx=0; idx < recs.size(); idx++)
		{           
			record = ((String)recs.elementAt(idx)).trim();
			if (record.startsWith("FIELDSEP")) continue;

			try
			{
				int endidx = record.indexOf(fieldsep);
				if (endidx < 0) continue;            //no separator in this record
				strval0 = record.substring(0, endidx).trim();
				if (strval0.equalsIgnoreCase("default")) continue;
				//the second field must be stropt, the third field must be scmpr
				int endidx1 = record.indexOf(fieldsep, endidx + 1);
				// As in ListOfAllConfiguredCMS(), a record with a single separator throws and
				// stops the listing with KCIIN2031E.
				strval1 = record.substring(endidx + 1, endidx1).trim();
				if (strval1.equals(stropt) == false)
					continue;
				int endidx2 = record.indexOf(fieldsep, endidx1 + 1);
				if (endidx2 < 0)
					continue;
				strval2 = record.substring(endidx1 + 1, endidx2).trim();
				if (strval2.equals(scmpr) == true)
				    if (vPopulate.contains(strval0) == false)
				        vPopulate.addElement(strval0);
            }
            catch (Exception e)
            {                      
				Object[] args = {record};
				throw new ITMException(e, "KCIIN2031E", args, 0);
            }
		}//for
		if (vPopulate.size() > 0)
		{
			  ProductDB.sortStringVector(vPopulate);
			  ReturnVect = new String[vPopulate.size()];
			  vPopulate.copyInto(ReturnVect);
		}
		else
			ReturnVect[0] = "";
		RAS.exit(RASLevel.DEBUG_MAX, ReturnVect);
		return ReturnVect;
	}
	/**
	 * Method    UpdateRunRecord()
	 * @param 	 strHostname
	 * @param    strPID, "None" if null
	 * @param    strInstance
	 * @param    iAction, 1 to add or 2 to delete the record
	 * @throws   ITMException
	 */
	@Override
	public void UpdateRunRecord(String strHostname, String strPID,
			String strInstance, int iAction) throws ITMException
	{
		Object[] arg0 = { strHostname, strPID, strInstance, new Integer(iAction) };
		RAS.entry(RASLevel.DEBUG_MID, arg0);
		// check for null values in method and stuff with "None"
		String sTemp1 = "";
		if (strPID == null)
		{
			sTemp1 = "None";
		} else
			sTemp1 = strPID;
		// The arguments of updateRunInfo() are passed in RunInfo field order: host, product code,
		// then strHostname, the PID and strInstance.
		updateRunInfo(index, prodCode, strHostname, sTemp1, strInstance, iAction);
		RAS.exit(RASLevel.DEBUG_MID);
	}
   /**
    * Method    UpdateRunRecord1()
 	* Overload method for use when you are updating master.
 	* @param 	strHostname
 	* @param 	strPID, "None" if null
 	* @param 	strInstance
 	* @param    strMaster
 	* @param 	iAction, 1 to add or 2 to delete the record
 	* @throws   ITMException
 	*/
	@Override
	public void UpdateRunRecord1(String strHostname, String strPID,
			String strInstance, String strMaster, int iAction) throws ITMException
	{
		Object[] arg0 = { strHostname, strPID, strInstance, strMaster, new Integer(iAction) };
		RAS.entry(RASLevel.DEBUG_MID, arg0);
		String strTemp1 = "";
		// check for null values in method and stuff with "None"
		if (strPID == null)
			strTemp1 = "None";
		else
			strTemp1 = strPID;
		// strMaster takes the product code position in the RunInfo record.
		updateRunInfo(index, strMaster, strHostname, strTemp1, strInstance, iAction);
		RAS.exit(RASLevel.DEBUG_MID);
	}	
	/**
	 * Method    updateRunInfo()
	 * Adds or deletes a record made of the five fields in the RunInfo file.
	 * @param 	  add_del, 1 to add or 2 to delete the record
	 * @throws    ITMException
	 */
	@Override
	public void updateRunInfo(String hostname, String pid,
			String primary_node, String action, String batch_sc, int add_del)
			throws ITMException
	{
		Object[] arg0 = { hostname, pid, primary_node, action, batch_sc, new Integer(add_del) };
		RAS.entry(RASLevel.DEBUG_MID, arg0);
		// The lock covers the read, the change and the rewrite of RunInfo. Every return and throw
		// path releases it first.
		ITMFileLock lock = new ITMFileLock(candlehome, "");
		lock.attemptLock();
		String tokenOut = "", strTemp1 = "", strTemp2 = "", strTemp3 = "", strTemp4 = "", strTemp5 = "";
		boolean foundRec = false;
		Vector recs = null;
		String fileIn = candlehome + fs + "config" + fs + ".ConfigData" + fs + "RunInfo";
		recs = MoreCSI.getBigKFile(fileIn);
		if (recs == null)
		{
			lock.releaseLock();
			Object[] msgParms = {fileIn};
			throw new ITMException(null, "KCIIN2032E", msgParms, 0);
		}
		// An empty RunInfo cannot take a new record, because without a FIELDSEP line the separator
		// is unknown.
		if (recs.isEmpty())
		{
			lock.releaseLock();
			RAS.exit(RASLevel.DEBUG_MID, "recs.isEmpty()");
			return;
		}
		String fieldSep;
		try
		{
			fieldSep = getFieldSep(recs);
		}
		catch (ITMException e)
		{
			lock.releaseLock();
			throw e;
		}
		strTemp1 = hostname.trim();
		strTemp2 = pid.trim();
		strTemp3 = primary_node.trim();
		strTemp4 = action.trim();
		strTemp5 = batch_sc.trim();
		// The record is built in the same form the readers match against: five trimmed fields,
		// each followed by the separator.
		tokenOut = strTemp1 + fieldSep + strTemp2 + fieldSep + strTemp3 
				 + fieldSep + strTemp4  + fieldSep + strTemp5  + fieldSep;
		//--------------------------------------
		//add or remove the target record
		Vector newrecs = (Vector)recs.clone();
		if (add_del == 1)
		{
			for (int idx2=0; idx2 < recs.size(); idx2++)
			{
				String strTemp0 = (String)recs.elementAt(idx2);
				strTemp0 = strTemp0.trim();
				// A record that is already present is not added again, so adding twice leaves one
				// record.
				if (tokenOut.equals(strTemp0))
				{
					foundRec = true;
					break; //break out of for
				}//if token matches
			}//for
			if (foundRec == false)
			{
				newrecs.addElement(tokenOut);
			}//not already found
		}//add
		else
		if (add_del == 2)
		{
			for (int ix=0; ix < recs.size(); ix++)
			{
				//remove from newRecs
				String sTemp0 = (String)recs.elementAt(ix);
				sTemp0 = sTemp0.trim();
				if (tokenOut.equals(sTemp0))
				{
					// removeElement removes the first element equal to the trimmed text. A stored
					// line that has surrounding spaces matches the test but is not removed.
					newrecs.removeElement(sTemp0);
				}
			}//for rs
		}//DEL
		else
		{
			lock.releaseLock();
			RAS.exit(RASLevel.DEBUG_MID, "action != ADD");
			return;  //neither add nor delete was requested
		}
		try
		{
			MoreCSI.createBigKFile(fileIn, newrecs);
		}
		catch (ITMException e)
		{
			lock.releaseLock();
			throw e;
		}
		lock.releaseLock();
		RAS.exit(RASLevel.DEBUG_MID);
	}//updateRunInfo()
	
	//static main for testing
	public static void main(String args[])
	{
		String binar      = null;
		String pid        = null;
		String[] retval      = null;
        String[][] retval2   = null;
		// The value chosen here selects which call below runs; only 20 is reached as written.
		int    runtype = 20;  //selects the method to test
		
		DBaseUtils du = new DBaseUtils("hosta.example", "c:\\sample", "ms", null);
		//ListOfAllConfiguredCMS
		if (runtype==0)
		{
			retval = null;
			try
			{
				retval = du.ListOfAllConfiguredCMS();
				for (int w=0; w < retval.length; w++)
					System.out.println("... element " + w + " = " + retval[w]);
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfAllConfiguredCMS() failed: " + e1.getMessage());
			}
		}
		//ListOfAllRunningAgents
		if (runtype==1)
		{
			retval2 = null;
			try
			{
				retval2 = du.ListOfAllRunningAgents();
				System.out.println("... size of mdArray = " + retval2.length);
				for (int i=0; i < retval2.length; i++)         //for 2 dim array, the individual elements are also arrays
				{
					String[] strar = retval2[i];
					System.out.println("... size of element array " + i + " = " + strar.length);
					for (int w=0; w < strar.length; w++)
						System.out.println("... element " + i + ", " + w + " = " + strar[w]);
				}
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfAllRunningAgents() failed: " + e1.getMessage());
			}
		}
		//ListOfConfiguredAgents
		if (runtype==2)                         
		{
			retval = null;
			try
			{
				retval = du.ListOfConfiguredAgents();
			} 
			catch (ITMException e1)
			{
				System.out.println(e1.getLocalizedMessage());
			}
			for (int w=0; w < retval.length; w++)
				System.out.println("... element " + w + " = " + retval[w]);
		}
		//ListOfConfiguredCMS
		if (runtype==3)
		{
			retval = null;
			try
			{
				retval = du.ListOfConfiguredCMS("CMSHost");
				for (int w=0; w < retval.length; w++)
					System.out.println("... element " + w + " = " + retval[w]);
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfConfiguredCMS(\"CMSHost\") failed: " + e1.getMessage());
			}
		}
		//ListOfConfiguredPS
		if (runtype==4)
		{
			retval = null;
			try
			{
				retval = du.ListOfConfiguredPS("aix42");
				for (int w=0; w < retval.length; w++)
					System.out.println("... element " + w + " = " + retval[w]);
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfConfiguredPS(\"aix42\") failed: " + e1.getMessage());
			}
		}
		//ListOfConfiguredSAP
		if (runtype==5)
		{
			retval = null;
			try
			{
				retval = du.ListOfConfiguredSAP("hp11");
				for (int w=0; w < retval.length; w++)
					System.out.println("... element " + w + " = " + retval[w]);
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfConfiguredSAP(\"hp11\") failed: " + e1.getMessage());
			}
		}
		//ListOfConfiguredTX
		if (runtype==6)
		{
			retval = null;
			try
			{
				retval = du.ListOfConfiguredTX("sol26");
				for (int w=0; w < retval.length; w++)
					System.out.println("... element " + w + " = " + retval[w]);
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfConfiguredTX(\"sol26\") failed: " + e1.getMessage());
			}
		}
		//ListOfHostNames
		if (runtype==7)
		{
			retval = null;
			try
			{
				retval = du.ListOfHostNames("aix42");
				for (int w=0; w < retval.length; w++)
					System.out.println("... element " + w + " = " + retval[w]);
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfHostNames(\"aix42\") failed: " + e1.getMessage());
			}
		}
		//ListOfInstances
		if (runtype==8)
		{
			retval = null;
			try
			{
				retval = du.ListOfInstances();
				for (int w=0; w < retval.length; w++)
					System.out.println("... element " + w + " = " + retval[w]);
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfInstances failed: " + e1.getMessage());
			}
		}
		//ListOfRunningAgents
		if (runtype==9)
		{
			retval = null;
			try
			{
				retval = du.ListOfRunningAgents();
				for (int w=0; w < retval.length; w++)
					System.out.println("... element " + w + " = " + retval[w]);
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfRunningAgents failed :" + e1.getMessage());
			}
		}
		
		//ListOfRunningCMS
		if (runtype==10)
		{
			retval = null;
			try
			{
				retval = du.ListOfRunningCMS();
				for (int w=0; w < retval.length; w++)
					System.out.println("... element " + w + " = " + retval[w]);
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfRunningCMS failed: " + e1.getMessage());
			}
		}
		//ListOfStartableCMS
		if (runtype==11)
		{
			retval = null;
			try
			{
				retval = du.ListOfStartableCMS("sol273");
				for (int w=0; w < retval.length; w++)
					System.out.println("... element " + w + " = " + retval[w]);
			} 
			catch (ITMException e1)
			{
				System.out.println("ListOfStartableCMS(\"sol273\") failed: " + e1.getMessage());
			}
		}
		
		DBaseUtils du2 = new DBaseUtils("hostb.example", "c:\\sample", "ud", null);
		//GetBinarch
		if (runtype==12)
		{
			pid = "85560";
			try
			{
				binar = du2.GetBinarch(pid);
				System.out.println("... return value = " + binar);
			} 
			catch (ITMException e1)
			{
				System.out.println("GetBinarch(\"85560\") failed: " + e1.getMessage());
			}
		}
		//GetCMSPID
		if (runtype==13){
		pid = "hub1.example";
		try
		{                                 
			String CMSPID  = null;
			CMSPID = du2.GetCMSPID(pid);
			System.out.println("... return value = " + CMSPID);
		} 
		catch (ITMException e1)
		{
			System.out.println("GetCMSPID(\"hub1.example\") failed: " + e1.getMessage());
		}
		}
		
		//GetInstance
		if (runtype==14){
		pid = "91666";
		try
		{
			String strval = null;
			strval = du2.GetInstance(pid);
			System.out.println("... return value = " + strval);
		} 
		catch (ITMException e1)
		{
			System.out.println("GetInstance(\"91666\") failed: " + e1.getMessage());
		}
		}
		
		//GetInstance1
		if (runtype==15){
		pid = "91666";
		try
		{
			String strval = null;
			strval = du2.GetInstance1(pid);
			System.out.println("... return value = " + strval);
		} 
		catch (ITMException e1)
		{
			System.out.println("GetInstance1(\"91666\") failed: " + e1.getMessage());
		}
		}
		
		//GetProductCode
		if (runtype==16){
		pid = "85560";
		try
		{
			String strval = null;
			strval = du2.GetProductCode(pid);
			System.out.println("... return value = " + strval);
		} 
		catch (ITMException e1)
		{
			System.out.println("GetProductCode(\"85560\") failed: " + e1.getMessage());
		}
		}
		
		//GetRunPID
		if (runtype==17){
		try
		{
			String[] strval = null;
			strval = du2.GetRunPID();
			for (int w=0; w < strval.length; w++)
			{
				System.out.println("... element " + w + " = " + strval[w]);
			}
		} 
		catch (ITMException e1)
		{
			System.out.println("GetRunPID() failed: " + e1.getMessage());
		}
		}
		//GetRunPIDs
		if (runtype==18){
		try
		{
			String[] strval = null;
			strval = du2.GetRunPIDs();
			for (int w=0; w < strval.length; w++)
			{
				System.out.println("... element " + w + " = " + strval[w]);
			}
		} 
		catch (ITMException e1)
		{
			System.out.println("GetRunPIDs() failed: " + e1.getMessage());
		}
		}
		DBaseUtils du3 = new DBaseUtils("hosta.example", "c:\\sample", "ud", null);
		//UpdateRunRecord
		if (runtype==19){
		try
		{
			du3.UpdateRunRecord("85292", "CMSAlpha", "hp11", 2);
			System.out.println("... UpdateRunRecord was successful.");
		} 
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		}
		//UpdateRunRecord1
		if (runtype==20){
		try
		{
			du3.UpdateRunRecord1("91662", "CMSBeta", "aix42", "ms", 1);
			System.out.println("... UpdateRunRecord1 was successful.");
		} 
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		}
		// The exit is explicit, so no other threads keep the JVM running after the test.
		System.exit(0);
	}//main()
}
