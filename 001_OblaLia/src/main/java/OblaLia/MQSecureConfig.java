package OblaLia;

import Exceptions.ITMException;
import Exceptions.NoRunningProcess;
import Exceptions.ProductNotConfigured;
import Exceptions.ProductNotInstalled;
import Exceptions.UnabletoAddObject;
import Exceptions.UnabletoChmod;
import Exceptions.UnabletoStartLDAP;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessExecutionResult;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.DebugOut;
import utilities.RCGlobalizer;
import utilities.TextBoxFormat;

class MQSecureConfig implements Constants{


	private boolean debugCons = false;



	private static DebugOut dbo;
	public static final boolean DEBUG= false;


	/*
	* class variables...
	*/
	public        static boolean Debug = false;
	public        static Hashtable DBTable = null;
	public 	      static SubnetDBaseUtils SubnetDB = null;
	public 	      String Index;

	public 	      static String RomaHome;
	public 	      static String CandleHome;
	public 	      static String PlatformCode;
	public 	      static String PlatformHome;
	public        static String BinArch;
	public 	      static String LibArch;
	public 	      static String BinPath;
	public 	      static String LibPath;
	public 	      static String CCLogFile;
	public 	      static Vector LDIFList = null;

	public 	      static boolean m_bIsMFInstalled = false;
	public 	      static boolean m_bIsKxsservOnLocalHost = false;



	// LDAPType property
	public	      static String LDAP_NONE = "none";
	public        static String LDAP_STANDALONE = "standalone";
	public        static String LDAP_MASTER = "master";
	public        static String LDAP_REPLICA = "replica";

	public         static String ServerPrompt         = null;
    public      static int oldVersion = 0;
    public      static int curVersion = 0;
    public      static String  BackupDir = null;

	public 	   static String amReally = "mf";

	class DBBFilter implements FilenameFilter{
	  public DBBFilter(){
	  }
	  public boolean accept(File dir, String name){
          RAS.entry(RASLevel.DEBUG_MID, new Object[]{ dir, name});
	     if (name.lastIndexOf(".dbb") != -1) {
              RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
	        return true;
          }
	     if (name.lastIndexOf(".DBB") != -1) {
              RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
	       return true;
          }// if named dbb or DBB
          RAS.exit(RASLevel.DEBUG_MID, new Boolean(false));
	     return false;
	  }//public boolean accept...
	}//class DBBFilter...



	/*
	*
	*
	*/
    public MQSecureConfig( String PlatformCode, String Index, String CandleHome, Vector ProductSet )
    					   throws IOException, SQLException, ClassNotFoundException, ProductNotInstalled
    {
         RAS.entry(RASLevel.DEBUG_MID, new Object[]{ PlatformCode, Index, CandleHome, ProductSet});

         // Open a connection to the product databases.
         DBTable = new Hashtable();

         // basic Variables...
          this.PlatformCode     = PlatformCode;
          // PlatformCode, CandleHome, RomaHome and CCLogFile are static, so each construction
          // overwrites them for every instance; only Index is per instance.
          this.Index            = Index;
          this.CandleHome 		= CandleHome;
          this.RomaHome         = CandleHome + File.separator + "roma";
          this.CCLogFile        = CandleHome + "/logs/ldapcc.log";

          // The arch is resolved against the "xc" product, whatever products are in ProductSet.
          RunTimeChecks run = new RunTimeChecks (CandleHome, PlatformCode, "xc");
          BinArch = run.getBinArch();
          LibArch = run.getLibArch(BinArch);
          // An empty bin arch from RunTimeChecks falls back to the platform code for both the bin
          // and the lib arch, so PlatformHome still resolves under roma.
          if (BinArch.length() == 0) { BinArch = PlatformCode; LibArch = BinArch; }

          // PlatformHome is RomaHome/<BinArch>; the ldap, toolkit and mgmt paths and the roma.*
          // scripts all hang off it.
          PlatformHome    =  RomaHome + File.separator + BinArch;
          // BackupDir lives under PlatformHome; RomaPostInstall creates it and ConfigureLDAP
          // writes LDAPSave.ldf into it.
          BackupDir = PlatformHome + File.separator + "eBPBackup";

         // is mf installed here...
         m_bIsMFInstalled = false;
         Object result = null;

		 for (int i=0; i < ProductSet.size(); i++){
            String t = (String)ProductSet.elementAt(i);
            // toLowerCase returns a new string that is discarded here, so t keeps its case; every
            // comparison after this uses equalsIgnoreCase, except the env file name and the
            // DBTable key built from t.
            t.toLowerCase();
        	if (t.equalsIgnoreCase("xs")) {
        	    // The xs check looks for "kxsenv.def", while every other product, including the
        	    // else branch, looks for "k<code>env" with no suffix.
        	    if (! new File(CandleHome+"/config/.ConfigData/k" + "xs" + "env.def").exists()) {
        	        // if here, there is no kxsenv.def...
        	        Utilities.CopyPCEnv(CandleHome, "xs");
                }// if no env exists...

            	DBaseUtils xs = new DBaseUtils(Index, CandleHome, "xs");
            	DBTable.put("xs", xs);
            }// if xs
            else if (t.equalsIgnoreCase("mf")) {
              // do nothing if installed...
                m_bIsMFInstalled = true;
            }
            else if (t.equalsIgnoreCase("m4")) {              // as domain
                m_bIsMFInstalled = true;
                // An "m4" product switches amReally for the whole class, so later lookups, config
                // file names and script paths use "m4" in place of "mf".
                amReally = "m4";
            }
        	else {
                // The env file name and the DBTable key use t exactly as it came from ProductSet,
                // in its original case.
                if (! new File(CandleHome+"/config/.ConfigData/k" + t + "env").exists()) {
	            	Utilities.CopyPCEnv(CandleHome, t);
                }

                DBaseUtils n = new DBaseUtils(Index, CandleHome, t);
                DBTable.put(t, n);
            }// if is not xs
         }// for 0 to num products

         // always create/do xc1, xc and xc2...
          if (! new File(CandleHome+"/config/.ConfigData/k" + "xc" + "env").exists()) {
     	   	// if here, there is no kxcenv...
     	   	Utilities.CopyPCEnv(CandleHome, "xc");
        }
        // if no env exists...
     	DBaseUtils xc = new DBaseUtils(Index, CandleHome, "xc");
        DBTable.put("xc", xc);

         if (! new File(CandleHome+"/config/.ConfigData/k" + "xc1" + "env").exists()) {
            // if here, there is no kxc1env...
            Utilities.CopyPCEnv(CandleHome, "xc1");
        }   // if no env exists...
         DBaseUtils xc1 = new DBaseUtils(Index, CandleHome, "xc1");
        DBTable.put("xc1", xc1);

        if (! new File(CandleHome+"/config/.ConfigData/k" + "xc2" + "env").exists()) {
            // if here, there is no kxc2env...
            Utilities.CopyPCEnv(CandleHome, "xc2");
        }   // if no env exists...
         DBaseUtils xc2 = new DBaseUtils(Index, CandleHome, "xc2");
        DBTable.put("xc2", xc2);

        // now for mf is amReally env
        if (! new File(CandleHome+"/config/.ConfigData/k" + amReally + "env").exists()) {
            Utilities.CopyPCEnv(CandleHome, amReally);
        }
        DBaseUtils am = new DBaseUtils(Index, CandleHome, amReally);
        DBTable.put(amReally, am);

        // the subnet table read by GetDefaultSubnet and AddSubnet
        SubnetDB = new SubnetDBaseUtils(CandleHome);
        SubnetDB.CreateProductTable();

        // checks for xc on completion...
        DBaseUtils runXC = (DBaseUtils)DBTable.get("xc");
        // Since "xc" was just put into DBTable, this throw is reached only if DBTable is changed
        // concurrently.
        if (runXC == null) {
        	RAS.exit(RASLevel.DEBUG_MID);
        	throw new ProductNotInstalled();
        }

        // keys and values are parallel vectors; entry i of each forms one pair, so they must be
        // appended together.
        Vector values = new Vector();   Vector keys = new Vector();
        values.addElement(CandleHome);keys.addElement( "CANDLEHOME");
        values.addElement(RomaHome);  keys.addElement( "ROMAHOME");
        values.addElement(LibArch);   keys.addElement( "ARCHITECTURE");
        values.addElement(BinArch);   keys.addElement( "BINARCH");
        values.addElement(PlatformHome + "");  keys.addElement( "ROOT_DIR");
        // CANDLE_ROMA_HOME is built the same way as PlatformHome, from RomaHome and BinArch.
        values.addElement(RomaHome + "/" + BinArch ); keys.addElement( "CANDLE_ROMA_HOME");
        values.addElement(PlatformHome + "/toolkit/locale");   keys.addElement( "LOCALE_DIR");
        values.addElement(CandleHome + "/logs/alu.log");   keys.addElement( "ALU_LOGFILE");
        values.addElement(CandleHome + "/logs");   keys.addElement( "FAILURE_TRACE_DIR");
        values.addElement("xc");  keys.addElement( "PRODUCTCODE");
        values.addElement(PlatformHome + "/ldap/cfg");  keys.addElement( "LDAPCFG");
        values.addElement(PlatformHome + "/ldap/bin");  keys.addElement( "LDAPBIN");

        // This seeds xc with the layout values before ConfigureRoma copies the xc data to the
        // other databases.
        runXC.WriteStuff(keys, values);


        RAS.exit(RASLevel.DEBUG_MID);
    }




	/*
	*
	*
	*/
     public void ConfigureRoma( String p ) throws IOException, SQLException, UnabletoAddObject,
     						  ClassNotFoundException, ProductNotInstalled, ProductNotConfigured,
     						  InterruptedException, UnabletoStartLDAP, NoRunningProcess,  Exception
     {
         RAS.entry(RASLevel.DEBUG_MID, p);
        // vals is a 2 x n table from ReturnDBData: vals[0] holds the keys and vals[1] the matching
        // values, and null keys are skipped.
        String[][] vals = null;

        // always write xc data to all DB's!!
        DBaseUtils x = (DBaseUtils)DBTable.get("xc");
        // The xc data feeds every branch below, so without it nothing can be configured.
        if  (x != null) {
        	vals = x.ReturnDBData();
        }else {
         	System.out.println(MessageFormat.format(Messages.getString("KCIIN1355E"), new Object[] {"xc"}));
         	RAS.exit(RASLevel.DEBUG_MID);
        	throw new ProductNotInstalled();
        }// x is null

        Object result = null;        Object result1 = null;

	   // xc1 only receives a copy of the xc data, and only when RomaHome exists.
	   if (p.equalsIgnoreCase("xc1")) {

		   if (! new File(RomaHome).exists()) {
		     	RAS.exit(RASLevel.DEBUG_MID);
		   		return; // if here CT is not installed...
		   }// if roma is not installed

         // Whole-table WriteStuff(vals) copies every xc key into xc1.
         DBaseUtils d = (DBaseUtils)DBTable.get("xc1");
          d.WriteStuff(vals);
	   }
	   else if (p.equalsIgnoreCase("xc") || p.equalsIgnoreCase(amReally)) {
           // we only gotta update the config for PCs with configure...

           if (m_bIsMFInstalled) {
               DBaseUtils d = (DBaseUtils)DBTable.get(amReally);
               if (d == null) {
                 RAS.exit(RASLevel.DEBUG_MID);
                 throw new ProductNotInstalled();
               }// end of if d==null

               // The xc data is copied first so the four keys below override the copied
               // ARCHITECTURE, BINARCH, ROOT_DIR and PRODUCTCODE.
               d.WriteStuff(vals);

               // The arch is resolved again for the amReally product because it can differ from
               // the roma BinArch.
               RunTimeChecks run = new RunTimeChecks (CandleHome, PlatformCode, amReally);
               String rBinArch = run.getBinArch();
               String rLibArch = run.getLibArch(rBinArch);
               d.WriteStuff("ARCHITECTURE", rLibArch);
               d.WriteStuff("BINARCH", rBinArch);
               // For the MQ product, ROOT_DIR is CandleHome rather than PlatformHome as it is for
               // xc.
               d.WriteStuff("ROOT_DIR", CandleHome);
               d.WriteStuff("PRODUCTCODE", amReally);

               // CreateConfigFile writes <amReally>.config, which editMQSecureConfig then reads.
               d.CreateConfigFile(1);

               // strip comments from the config and copy it to mqsecure.conf
               {
                   // A failed copy only prints a warning, so configuration goes on without
                   // mqsecure.conf in place.
                   try {
                       // Comment and empty lines must be stripped before the config is copied, so
                       // both mqsecure.conf copies are already stripped.
                       editMQSecureConfig();
                       Utilities.CopyFile (CandleHome+"/config/" + amReally + ".config", CandleHome+"/config/mqsecure.conf");
                       // The second copy goes to the fixed system path /var/mqsecure, the same
                       // directory RunKeyConversion reads MQSS.USR from.
                       Utilities.CopyFile (CandleHome+"/config/" + amReally + ".config", "/var/mqsecure/mqsecure.conf");
                   }// try
                   catch (IOException e) {
                   	RAS.exception(e);
                   	System.out.println(MessageFormat.format(Messages.getString("KCIIN1356W"), new Object[] {e}));
                   	System.out.println(Messages.getString("KCIIN1357I"));
                   }// catch
               }// if can copy
                DBaseUtils xcEdit = d;
               // write my key/value replacements to mf!
               GetBinLibPath();
               x.WriteStuff("ROMABIN", BinPath);
               x.WriteStuff("ROMALIB", LibPath);
               // CSHBIN is BinPath with the path separator turned to spaces; on Unix "a:b" becomes
               // "a b", the list form csh uses.
               x.WriteStuff("CSHBIN", BinPath.replace( File.pathSeparatorChar, ' '));

               // r00t is the bin arch for amReally, so the mqsecure scripts go under
               // CandleHome/<arch>/<amReally>, not under PlatformHome.
               String r00t = new RunTimeChecks (CandleHome, PlatformCode, amReally).getBinArch();
               String csh = CandleHome + File.separator + r00t + File.separator + amReally + File.separator + "mqsecure.csh";
               String ksh = CandleHome + File.separator + r00t + File.separator + amReally + File.separator + "mqsecure.ksh";
               String sh  = CandleHome + File.separator + r00t + File.separator + amReally + File.separator + "mqsecure.sh";


               // The mqsecure templates are substituted from the amReally database d, while the
               // roma templates below use xc.
               DoEnvSub(CandleHome + File.separator +"bin" + File.separator + ".mqsecure.sh.tmpl" , sh, xcEdit );
               DoEnvSub(CandleHome + File.separator +"bin" + File.separator + ".mqsecure.ksh.tmpl", ksh, xcEdit );
               DoEnvSub(CandleHome + File.separator +"bin" + File.separator + ".mqsecure.csh.tmpl", csh, xcEdit );
                   // chmod them mofos...
                   Utilities.chMod (csh, 755);
                   Utilities.chMod (ksh, 755);
                   Utilities.chMod (sh, 755 );
           }// end if isMFInstalled


		   // Without RomaHome the method ends here, after any MQ files, leaving the roma scripts
		   // unwritten.
		   if (! new File(RomaHome).exists()) {
		    		RAS.exit(RASLevel.DEBUG_MID);
			   		return; // return if roma does not exist
		   }// if can not see my roma dir

		   // xc2 supplies the extra variables appended to the roma scripts further down.
		   DBaseUtils d = (DBaseUtils)DBTable.get("xc2");
		   if (d == null) {
			   System.out.println(Messages.getString("KCIIN1358W"));
			   RAS.exit(RASLevel.DEBUG_MID);
			   throw new ProductNotInstalled();
		   }// end of if d==null

           // write my key/value replacements to me!
           GetBinLibPath();
           // These writes repeat the ones in the MQ branch, so the roma templates see paths even
           // when mf is not installed.
           x.WriteStuff("ROMABIN", BinPath);
           x.WriteStuff("ROMALIB", LibPath);
           x.WriteStuff("CSHBIN", BinPath.replace( File.pathSeparatorChar, ' '));



		   // ldapstart is generated only when the xs database is loaded.
		   if ( ((DBaseUtils)DBTable.get("xs")) != null ) {
			   String f = PlatformHome+File.separator+"ldap"+File.separator+"bin"+File.separator+"ldapstart";
			   DoEnvSub(CandleHome + File.separator +"bin" + File.separator + ".ldapstart.tmpl", f, x );
			   Utilities.chMod (f, 755);
		   }//


		   String csh = PlatformHome + File.separator +  "roma.csh";
		   String ksh = PlatformHome + File.separator +  "roma.ksh";
		   String sh = PlatformHome + File.separator +  "roma.sh";
		   // DoEnvSub deletes and rewrites each script, so the appends below start from a fresh
		   // template copy on every run.
		   DoEnvSub(CandleHome+File.separator+"bin"+File.separator+".roma.sh.tmpl", sh, x );
		   DoEnvSub(CandleHome+File.separator+"bin"+File.separator+".roma.ksh.tmpl", ksh, x );
		   DoEnvSub(CandleHome+File.separator+"bin"+File.separator+".roma.csh.tmpl", csh, x );
		   // and now XC2 stuff into the roma files...
		   vals = d.ReturnDBData();

		   // Each file is opened read-write and positioned at its end so the xc2 lines are
		   // appended after the template output.
		   RandomAccessFile c = new RandomAccessFile(csh, "rw");
		   c.seek(c.length());     // at the end it is....
		   RandomAccessFile k = new RandomAccessFile(ksh, "rw");
		   k.seek(k.length());    // at the end it is....
		   RandomAccessFile s = new RandomAccessFile(sh, "rw");
		   s.seek(s.length());    // at the end it is....

			   // Each xc2 pair is written in three shell dialects: csh uses setenv, ksh uses
			   // export K=V, and sh uses K=V ;export K.
			   for (int r=0; r<vals[0].length; r++) {
				   if (vals[0][r] != null ) {
					   // writeBytes keeps only the low byte of each char, so non-Latin-1 keys or
					   // values are written mangled.
					   c.writeBytes("setenv "+vals[0][r]+" "+vals[1][r]+ "\n");
					   k.writeBytes("export "+vals[0][r]+"="+vals[1][r]+ "\n");
					   s.writeBytes(""+vals[0][r]+"="+vals[1][r] +" ;export " + vals[0][r]+ "\n");
				   }// if NOT a null'

		   }// for 2 keys found...
		   c.close();
		   k.close();
		   s.close();

		   // chmod them mofos...
		   Utilities.chMod (csh, 755);
		   Utilities.chMod (ksh, 755);
		   Utilities.chMod (sh, 755 );

         // On bin arches starting with "sol", a second set of scripts is built under
         // PlatformHome/SC4.2 from their own templates.
         if (BinArch.startsWith("sol")) {
     	  // Solaris also gets the SC4.2 scripts
     	  String csh42 = PlatformHome + File.separator +  "SC4.2" + File.separator + "roma.csh";
     	  String ksh42 = PlatformHome + File.separator +  "SC4.2" + File.separator + "roma.ksh";
     	  String sh42 = PlatformHome + File.separator +  "SC4.2" + File.separator + "roma.sh";

     			DoEnvSub(CandleHome+File.separator+"bin"+File.separator+".roma.sh_sc42.tmpl", sh42, x );
     			DoEnvSub(CandleHome+File.separator+"bin"+File.separator+".roma.ksh_sc42.tmpl", ksh42, x );
     			DoEnvSub(CandleHome+File.separator+"bin"+File.separator+".roma.csh_sc42.tmpl", csh42, x );
     			// and now XC2 stuff into the roma files...

     			RandomAccessFile s42 = new RandomAccessFile(sh42, "rw");
     			s42.seek(s42.length());    // at the end it is....
     			RandomAccessFile k42 = new RandomAccessFile(ksh42, "rw");
     			k42.seek(k42.length());    // at the end it is....
     			RandomAccessFile c42 = new RandomAccessFile(csh42, "rw");
     			c42.seek(c42.length());     // at the end it is....

       // This appends the same xc2 pairs as above, in the same three dialects.
       for (int r=0; r<vals[0].length; r++) {
        if (vals[0][r] != null ) {
         c42.writeBytes("setenv "+vals[0][r]+" "+vals[1][r]+ "\n");
         k42.writeBytes("export "+vals[0][r]+"="+vals[1][r]+ "\n");
         s42.writeBytes(""+vals[0][r]+"="+vals[1][r] +" ;export " + vals[0][r]+ "\n");
      }// if NOT a null'

       }// for 2 keys found...


      s42.close();
      k42.close();
      c42.close();

      // chmod them mofos...
      Utilities.chMod (csh42, 755);
      Utilities.chMod (ksh42, 755);
      Utilities.chMod (sh42, 755 );
         }// if sol then we need the SC4.2 stuff...
	   }// end of else configure roma...
	   else {
	       // any other product gets the xc data and its own config file
	       DBaseUtils d = (DBaseUtils)DBTable.get(p);
	       if (d == null) {
	           RAS.exit(RASLevel.DEBUG_MID);
	           throw new ProductNotInstalled();
	       }// end of if d==null

	       // Other products get all xc keys and then their own PRODUCTCODE, in that order, so
	       // PRODUCTCODE is not the copied "xc".
	       d.WriteStuff(vals);
	       d.WriteStuff("PRODUCTCODE", p);
	       // The argument 1 passed to CreateConfigFile is the same one the MQ branch uses.
	       d.CreateConfigFile(1);
	   }// other products



        RAS.exit(RASLevel.DEBUG_MID);
    }// end of configure Roma...




	/*
	* do substitute the one and only xc1 db...
	*/
    public void DoEnvSub( String infile, String outfile,  DBaseUtils dbase)
    					  throws IOException, SQLException, ProductNotInstalled{
        RAS.entry(RASLevel.DEBUG_MID, new Object[]{ infile, outfile, dbase});
        String in = infile;
        String out = outfile;

        // The output is deleted first because opening a RandomAccessFile in "rw" does not
        // truncate, and leftover tail bytes would survive.
        File f = new File(out);       // try and remove our out file...
        if (f.exists()) {
            f.delete();
        }// if it's there delete it...

        byte[] mybytes = null;
        RandomAccessFile RAin  = null;
        RandomAccessFile RAout = null;
        String fileString = null;


        // open both nasty files...
        RAin = new RandomAccessFile(in, "r");
        RAout = new RandomAccessFile(out , "rw");
        // Every line goes through substitution of |KEY| tokens from dbase and is written with a
        // trailing newline, so comment lines are kept too.
        while ( (fileString = RAin.readLine()) != null) {
            fileString = dbase.ReplaceDelimitedString(fileString, '|');
            // readLine and writeBytes work a byte at a time, so the scripts round-trip only
            // single-byte text.
            RAout.writeBytes(fileString+"\n");
        }// while stuff in us...

        RAin.close();
        RAout.close();

        RAS.exit(RASLevel.DEBUG_MID);
    }// end of DoEnvSub




	/*
	*
	*
	*/
    public void DoSub( String infile, String outfile, String p, boolean keepComments, boolean quiet )
                       throws IOException, SQLException, ProductNotInstalled
    {
        RAS.entry(RASLevel.DEBUG_MID, new Object[]{ infile, outfile, p, new Boolean(keepComments), new Boolean(quiet)});
        String in = infile;
        String out = outfile;

         // Check if the infile exists
        File inexists = new File(in);
        // A missing input file is reported and skipped, not thrown, so callers carry on.
        if (!inexists.exists()) {
            System.out.println(MessageFormat.format(Messages.getString("KCIIN1359E"), new Object[] {in}));
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }//if file doesn't exists



        DBaseUtils dbase = (DBaseUtils)DBTable.get(p);
        if (dbase == null) {
	     	RAS.exit(RASLevel.DEBUG_MID);
            throw new ProductNotInstalled();
        }//if dbase is null

        RAS.traceText(RASLevel.DEBUG_MIN,  "Substitution db: " + p + "\n" +
                                  " infile:" + in + "\n outfile:" + out);


        // if input and output are same file, string replacement will require temporary space...
       boolean bDeleteIn = false;
       // In-place substitution has to read from a copy, because the output file is deleted before
       // reading starts.
       if (infile.equals(outfile)) {
    	   // must do a temp copy in CandleHome/tmp for substitution...
    	   Utilities.CopyFile(infile, CandleHome+"/tmp/.cpysub");
    	   in = CandleHome+"/tmp/.cpysub";
    	   bDeleteIn = true;
       }

       File f = new File(out);   // try and remove our out file...
       if (f.exists()) {
            f.delete();
        }//if it's there



       byte[] mybytes = null;
       RandomAccessFile RAin = null;
       RandomAccessFile RAout = null;
       String fileString = null;

       RAin = new RandomAccessFile(in, "r");
       RAout = new RandomAccessFile(out , "rw");

       while ((fileString = RAin.readLine()) != null) {
            // |CANDLE_ROMA_HOME| is forced to PlatformHome before the database substitution,
            // whatever the database stores for that key.
            fileString = dbase.ReplaceDelimitedString(dbase.ReplStr(fileString, "|CANDLE_ROMA_HOME|", PlatformHome), '|');
            // comment lines are only kept when asked for
            if ((! fileString.startsWith("#")) || (keepComments) ) {
                RAout.writeBytes(fileString+"\n");
            }
       }// while fileString != null
       RAin.close();
       RAout.close();

      // if here we can remove temp file!
       if (bDeleteIn) {
    	   File ftmp = new File(in);   // try and remove tmp file...
           if (ftmp.exists()) {
                ftmp.delete();
            }//if it's there
    	   in = out;
       }// if bDeleteIn

        RAS.exit(RASLevel.DEBUG_MID);
    }// DoSub...





    /*
     * Use by the Widget, to edit a config file..
     */
 	 public void EditConfigFile( String Key, String Val, int how, String wc) throws IOException{
         RAS.entry(RASLevel.DEBUG_MID, new Object[]{ Key, Val, new Integer(how), wc});
     	String fString = null;

        // get the file...
        String ourFile = CandleHome+"/config/"+wc+".config";
        RandomAccessFile inFile = new RandomAccessFile(ourFile, "rw" );
        RandomAccessFile outFile = new RandomAccessFile(ourFile + ".new" , "rw");

        while ((fString = inFile.readLine())!= null)	{
        	if ( how==1 ) {
        		// The match is a prefix match, so Key "PORT" also catches lines starting with
        		// "PORTX".
        		if (fString.startsWith(Key)) {
	        		// we have ourselve a red hit!
	        		outFile.writeBytes(Key+"="+Val+"\n");
        		}else {
        			outFile.writeBytes(fString+"\n");
        		}// we are replace otherwise output the line...
        	}// if just a change...

        	if ( how==2 ) {
        		if (fString.startsWith(Key)) {
	        		// we must remove this record!   do not write the matched line!
        		}else {
        			outFile.writeBytes(fString+"\n");
        		}// we must remove this record!   do not write the matched line!
        	}// if we gotta remove this shit!

        }// while keep reading from inFile

        inFile.close();
        outFile.close();

        // gotta now replace all the old stuff with our friendly new shit!
        File config       = new File(ourFile);
        File configNew    = new File(ourFile + ".new");
        // do the rename...
        configNew.renameTo(config);

         RAS.exit(RASLevel.DEBUG_MID);
    }// EditConfigFile


    /**
     * Does the actual add of the LDIF file
     */
	public void AddObjects(String LDIF, String DN, String password, String Machine, String Port, String LogFile)
        throws IOException, SQLException, UnabletoAddObject, InterruptedException, ProductNotInstalled, Exception {
	  	RAS.entry(RASLevel.DEBUG_MID, new Object[]{ LDIF, DN, "********", Machine, Port, LogFile});
        // The LDIF is converted in place before ldapadd reads the same path.
        GenConvertedLDF(LDIF);

        String thisOutput = "";
		// DN gets "cn=" prepended, and DN and password are single-quoted because the line runs
		// through a generated ksh script.
		String ldapAdd = PlatformHome + "/ldap/bin/ldapadd -h " + Machine + " -D " + shellQuote("cn=" + DN) + " -w " + shellQuote(password) + " -f " + LDIF +
                         " -v -c -p " + Port;


        String startdate = DateFormat.getDateInstance().format(new Date());
        String starttime = DateFormat.getTimeInstance().format(new Date());

		 // ExecuteCommand throws when its script cannot be written.
		 ProcessExecutionResult res = ExecuteCommand(ldapAdd);

		// if the log file exists
         try {
	         if(LogFile != null) {
	         	FileWriter LdapAdd 		= new FileWriter(LogFile, true);
	         	try {
				LdapAdd.write("Ldap add performed from " + Utilities.GetHostName() + " on " +
                               startdate + " at " + starttime + "\n");
	            LdapAdd.write(res.getStdout().toString());
	         	} finally {
	            LdapAdd.close();
	         	}
	         }
         } catch (Exception e) {
         	RAS.exception(e, "Trying to capture output exception");
         	System.out.println(MessageFormat.format(Messages.getString("KCIIN1360E"), new Object[] {e}));
         }//CATCH

         // 68 (0x44) means the entries already exist
         int result = res.getResult();
         if ((result != 0) && (result != 0x44)) {
             RAS.exit(RASLevel.DEBUG_MID);
        	 throw new UnabletoAddObject();
         }// if return code broked

         // Only the exit code 68 goes on to ldapmodify, so existing entries are brought up to date
         // from the same file.
         if (result != 0x44) { RAS.exit(RASLevel.DEBUG_MID, true, "Exiting Early because res != 68"); return; }

         // if here, we have a return code of 68, so modify the existing entries
		String ldapMod = PlatformHome + "/ldap/bin/ldapmodify -h " + Machine + " -D " + shellQuote("cn=" + DN) + " -w " + shellQuote(password) + " -f " + LDIF +
                         " -v -c -p " + Port;


        startdate = DateFormat.getDateInstance().format(new Date());
        starttime = DateFormat.getTimeInstance().format(new Date());

		res = ExecuteCommand(ldapMod);

        try {
	        if(LogFile != null) {
	        	FileWriter LdapModify = new FileWriter(LogFile, true);
	        	try {
				LdapModify.write("Ldap modify performed from " + Utilities.GetHostName() + " on " +
	                              startdate + " at " + starttime + "\n");
	            LdapModify.write(res.getStdout().toString());
	        	} finally {
	            LdapModify.close();
	        	}
	        }
        } catch (Exception e) {
        	RAS.exception(e, "Trying to capture output exception");
        	System.out.println(MessageFormat.format(Messages.getString("KCIIN1361E"), new Object[] {e}));
        }
        RAS.exit(RASLevel.DEBUG_MID);
	}//AddObjects...


    //
    //
	public String GenConvertedLDF (String fileName)
		throws Exception
	{
		RAS.entry(RASLevel.DEBUG_MID, fileName);
        
        Date bDate = new Date();
        long   lDate  = bDate.getTime();
        // The seconds value in sDate is not used afterwards.
        lDate = lDate / 1000;
        String sDate = Long.toString( lDate );

        String outFile = fileName + ".tmp";

        String convCmd = PlatformHome + "/ldap/bin/kxsldcnv " + fileName +" " + outFile;

        ProcessExecutionResult res = ExecuteCommand(convCmd);
		if(!(res.getResult() == 0)) {
			Object[] msgargs = {fileName};
			RAS.traceText(RASLevel.DEBUG_MIN, "... LDF conversion failed");
			System.out.println(MessageFormat.format(Messages.getString("KCIIN1362E"),  msgargs));
			// A conversion failure throws a bare Exception; the message has already been printed.
			throw new Exception();
		}

        Utilities.CopyFile (outFile, fileName);
        File oldFile = new File(outFile);
		if (oldFile.exists()) {
			oldFile.delete();
		}
		RAS.exit(RASLevel.DEBUG_MID, outFile);
				
		return(outFile);
	}



	/*
	* Runs the LDAPBAckup...
	*
	*/
    public int BackupLDAP( String OutputFile, String dn, String pwd ) throws Exception
    {
     	RAS.entry(RASLevel.DEBUG_MID, new Object[]{ OutputFile, dn, "********"});

        String thisOutput = "";
        int result = 0;

        // A backup needs xs for the port and host, and a missing xs is reported as
        // UnabletoStartLDAP.
        DBaseUtils xsDB = (DBaseUtils)DBTable.get("xs");
        if (xsDB == null) {
        	RAS.exit(RASLevel.DEBUG_MID);
        	throw new UnabletoStartLDAP();
        }// if xs is not installed

        String Port =   xsDB.ReadValue("LDAPPORT");
        result = SearchLDAP4Backup (xsDB.ReadValue("LOCALHOST"), Port, OutputFile, "(objectclass=*)",
        		 dn , pwd);

        RAS.exit(RASLevel.DEBUG_MID, result);
        return result;
    }// end of Backup LDAP

    public int SearchLDAP4Backup( String machine, String Port,
                                  String ResultsFile,
                                  String ldapfilter, String dn, String pwd ) throws Exception
    {
    	RAS.entry(RASLevel.DEBUG_MID, new Object[]{ machine, Port, ResultsFile, ldapfilter, dn, "********"});
        String thisOutput = "";
        int result = 0;

        // ldapfilter is accepted but never put into the ldapback command line.
        String ldapsearch = PlatformHome + "/ldap/bin/ldapback -h " +  machine + " -p " + Port + " -D " + shellQuote("cn=" + dn) + " -w " + shellQuote(pwd);


        String startdate = DateFormat.getDateInstance().format(new Date());
        String starttime = DateFormat.getTimeInstance().format(new Date());

        ProcessExecutionResult out =  ExecuteCommand(ldapsearch);

        try
        {
            if(ResultsFile != null)
            {
                // FileWriter without append truncates ResultsFile, so each backup replaces the
                // last one.
                FileWriter LdapSearch = new FileWriter(ResultsFile);

                // note a migration in the header when the versions differ
                if (oldVersion < curVersion) {
                LdapSearch.write("# Backup of eBP Directory performed on (" + machine + "," + Port + ") on " +
                               startdate + " at " + starttime + " for migration from eBP " + oldVersion + " to eBP " + curVersion + "\n");
                } else
                {
                LdapSearch.write("# Backup of eBP Directory performed on (" + machine + "," + Port + ") on " +
	                              startdate + " at " + starttime + "\n");
                }
                LdapSearch.write("## \n");
	            LdapSearch.write(out.getStdout().toString());
	            LdapSearch.close();
	        }

		} catch (Exception e)
        {
        	RAS.exception(e, "Trying to capture output exception");
        	System.out.println(MessageFormat.format(Messages.getString("KCIIN1363E"), new Object[] {e}));
        }

        result = out.getResult();
        RAS.exit(RASLevel.DEBUG_MID, result);
        return result;

    }// end of SearchLDAP4Backup


    public int SearchLDAP (String machine, String Port, String ResultsFile, String ldapfilter)
    	throws Exception
    {
     	RAS.entry(RASLevel.DEBUG_MID, new Object[]{ machine, Port, ResultsFile, ldapfilter});

		String thisOutput = "";

        String ldapsearch = PlatformHome + "/ldap/bin/ldapsearch -L -v -h " +
        					machine + " -p " + Port + " -b \"\"  -s sub \"" + ldapfilter + "\"";

        String[] largs = new String[12];

        String startdate = DateFormat.getDateInstance().format(new Date());
        String starttime = DateFormat.getTimeInstance().format(new Date());

        ProcessExecutionResult output = ExecuteCommand(ldapsearch);
    	int result = 0;
        try
        {
            if(ResultsFile != null)
            {
                FileWriter LdapSearch = new FileWriter(ResultsFile);
				LdapSearch.write(ldapsearch + "\n");
				LdapSearch.write("Ldapsearch performed from " + Utilities.GetHostName() + " on " +
	                              startdate + " at " + starttime + "\n");
	            LdapSearch.write(output.getStdout().toString());
	            LdapSearch.close();
	        }

		} catch (Exception e)
        {
        	RAS.exception(e, "Trying to capture output exception");
        	System.out.println(MessageFormat.format(Messages.getString("KCIIN1364E"), new Object[] {e}));
        }

        // The result is read even if writing the file failed, so the caller always gets the search
        // exit code.
        result = output.getResult();
        RAS.exit(RASLevel.DEBUG_MID, result);
        return result;

    }// end of SearchLDAP



/**
* Method to start the ldap service
* @return String of the PID of the LDAP process just started.
* @throws Exception
* @throws UnabletoStartLDAP
*/
public String StartLDAP(boolean bVerbose)
    throws Exception, UnabletoStartLDAP
{
 	RAS.entry(RASLevel.DEBUG_MID, new Boolean(bVerbose));

	// first, is LDAP already running?
    String thisProcess = GetLDAPPID();
    if (thisProcess != null) {
    	// LDAP is running...  return this guy's PID...
    	RAS.exit(RASLevel.DEBUG_MID);
    	return thisProcess;
    }// if proces is running


    DBaseUtils xsDB       = (DBaseUtils)DBTable.get("xs");
    if (xsDB == null) {
    	RAS.exit(RASLevel.DEBUG_MID);
    	throw new UnabletoStartLDAP();
    }// if xs is not installed



    // get the env thingy
    String csizealias = null;
    String[] envVars = null;
    try {
    	// csizealias stays null, so EnvSettings is always called with null.
    	envVars = xsDB.EnvSettings(csizealias);
    }// try
    catch (Exception e) {
    	RAS.exception(e);
    	throw new UnabletoStartLDAP();
    }// catch


    String port =   xsDB.ReadValue("LDAPPORT");
    // GetPID launches kxsserv with this port and the generated kxsserv.cnf; a null return means
    // the launch itself failed.
    thisProcess = Utilities.GetPID("kxsserv -p " + port + " -f " + PlatformHome + "/ldap/cfg/kxsserv.cnf", CandleHome, "xs", envVars);

    // null means failure
    if (thisProcess == null) {

		if (bVerbose) {
			RAS.traceText(RASLevel.DEBUG_MIN, "LDAP Script failed");
			System.out.println(Messages.getString("KCIIN1365E"));
	    }
     throw new UnabletoStartLDAP();
    }


      //The ldap process needs time to start up
      Thread.sleep(1000L * 10L);


      //got the pid means ldap started successfully
      thisProcess = GetLDAPPID();
      if (thisProcess == null) {
         if (bVerbose) {
             RAS.traceText(RASLevel.DEBUG_MIN, "Unable to start kxsserv process");
             System.out.println(Messages.getString("KCIIN1366E") );
         }
         throw new UnabletoStartLDAP();
      }// if no process


      // how 1 records the start in the xs run record; StopLDAP passes 2.
      ManageFiles(thisProcess, Index, 1, xsDB);
      RAS.exit(RASLevel.DEBUG_MID, thisProcess);

      return thisProcess;
}// StartLDAP

/**
 *  Method to find the process id of the ldap service
 *  @return String of the PID
 *  @throws java.lang.Exception
 */
 public String GetLDAPPID()  throws Exception{
     RAS.entry(RASLevel.DEBUG_MID);

    String thisProcess  = "kxsserv";    // for eBP

    DBaseUtils xsDB = (DBaseUtils)DBTable.get("xs");
    // xsDB is not null-checked here, unlike StartLDAP and StopLDAP.
    String thisPort = xsDB.ReadValue("LDAPPORT");
    if (thisPort == null) {
       // A null port falls back to 389.
       thisPort    = "389";
    }


    ProcessExecutionResult out =  ProcessRunner.runProcess("ps -ef");
    String thisOutput = "";

    BufferedReader  bOut = new BufferedReader(new StringReader(out.getStdout().toString()));

    String PID = null;
    while((thisOutput = bOut.readLine()) != null) {
        StringTokenizer oL = new StringTokenizer(thisOutput, " ");
        //Throw away the user id
        oL.nextToken();
        String n = oL.nextToken();
        // The ps header and all other lines are filtered out by the "kxsserv" test below, so only
        // server lines are matched.
        if(thisOutput.indexOf(thisProcess) != -1) {
          // A kxsserv line with no -p is treated as running on 389 by appending " -p 389" before
          // the port test.
          if (thisOutput.indexOf("-p") == -1) {
            thisOutput += " -p 389";
          }
          // The port must follow -p as a whole word, so port 389 does not match a line showing
          // 3890 or a PID containing 389.
          if (Utilities.portArgMatches(thisOutput, thisPort))    {
                PID = n;
                break;
            }
        }
    }
     RAS.exit(RASLevel.DEBUG_MID, PID);
     return PID;
    }//GetLDAPPID




/**
 * Method to stop the currently running ldap process
*/
public void StopLDAP ()
    throws Exception
{
    RAS.entry(RASLevel.DEBUG_MID);

    // if no LDAP is configured all bets are off...
    DBaseUtils xsDB       = (DBaseUtils)DBTable.get("xs");
    if (xsDB == null) {
    	RAS.exit(RASLevel.DEBUG_MID);
    	throw new NoRunningProcess();
    }


    String pid = GetLDAPPID();
    if (pid == null) {
        RAS.exit(RASLevel.DEBUG_MID);
    	return;
    }

    // The run record is updated before the kill, so it says stopped even if the kill fails.
    ManageFiles(pid, Index, 2, xsDB);

    // kill -9 gives the server no chance to flush, which is why the LDAP data files are copied
    // only from a stopped server.
    if (ProcessRunner.runProcess("kill -9 " + pid).getResult() != 0 ) {
        RAS.exit(RASLevel.DEBUG_MID);
        throw new Exception();
    }
    // kill returns before the process is gone; wait (up to 5 s) so that a restart right after
    // does not find the old server in the process list
    for (int i = 0; (i < 50) && Utilities.VerifyPID(pid); i++) { Thread.sleep(100); }
    RAS.exit(RASLevel.DEBUG_MID);
}//StopLDAP


/*
* Stops an LDAP server left over from a v2.1 install, found by its port in the process list.
*/
public void StopV2LDAP( ) throws Exception
{
    RAS.entry(RASLevel.DEBUG_MID);
	DBaseUtils xsDB       = (DBaseUtils)DBTable.get("xs");
    // xsDB is not null-checked, so this needs the xs product loaded.
    String thisPort = xsDB.ReadValue("LDAPPORT");
	String pid = GetOrphanPID(thisPort);
	if (pid == null)    {
		RAS.exit(RASLevel.DEBUG_MID);
		return;
    }

    if (ProcessRunner.runProcess("kill -9 " + pid).getResult() != 0 ) {
    	RAS.exit(RASLevel.DEBUG_MID);
    	throw new Exception();
    }

    RAS.exit(RASLevel.DEBUG_MID);
}// StopV2LDAP...


/*
* helper method to find orphaned ldap processes
*/
public static String GetOrphanPID(String port) throws IOException
{
     	RAS.entry(RASLevel.DEBUG_MID, port);
	String me = System.getProperty("user.name");

	String thisOutput = "";
	String cmd = "ps -ef";
	ProcessExecutionResult out;
	try
	{
	    out = ProcessRunner.runProcess(cmd);
	}
	catch (InterruptedException e)
	{
		throw new IOException(e.getMessage());
	}
	BufferedReader  bOut = new BufferedReader(new StringReader(out.getStdout().toString()));

	String pid = null;
	while((thisOutput = bOut.readLine()) != null)
	{
		StringTokenizer t = new StringTokenizer(thisOutput, " ");
		String user = t.nextToken();
		String n = t.nextToken();
		// Only processes owned by the current user are considered.
		if(user.equals(me))
		{
			// now, if the right process
			if (thisOutput.indexOf("kxsserv") != -1) {
				// we must scan for: -p389   in there as well
				if (Utilities.portArgMatches(thisOutput, port)) {
					// here means we got one...
					pid = n;
					break;
				}
			}}
	}

        RAS.exit(RASLevel.DEBUG_MID, pid);
        return pid;
}// getOrphanPID....




/*
This method updates the run record of the LDAP process
*/
public void ManageFiles( String pid, String alias, int how, DBaseUtils xs ) throws ITMException
{
        RAS.entry(RASLevel.DEBUG_MID, new Object[]{ pid, alias, new Integer(how), xs});

    // The alias argument is not used.
    xs.UpdateRunRecord( pid, null, BinArch, how);

    RAS.exit(RASLevel.DEBUG_MID);
}// Manage...





/*
* Run key conversion if a user key file exists and it has not been converted yet;
* prompts for the admin id and password.
*/
public void RunKeyConversion( boolean bVerbose ) throws Exception
{
      RAS.entry(RASLevel.DEBUG_MID, new Boolean(bVerbose));

	  // is here a file to convert?
	  File inKey = new File("/var/mqsecure/MQSS.USR");
	  if (! inKey.exists()) {
	  	RAS.exit(RASLevel.DEBUG_MID);
	  	return;
	  }// if there is no keys...


	  // only convert if needed!
	  if (KeyConversion("dummyID", "dummyPswd", false) == true) {
	    RAS.exit(RASLevel.DEBUG_MID);
		return;
      }


      String r = "";

      String adminID = null;   String adminPSWD = null;
      // The menu answer comes back as space-separated KEY=VALUE pairs; IDs or passwords containing
      // spaces or "=" get split.
      r = Utilities.PromptForInput( null, CandleHome, null, null, CandleHome+"/config/.mf2.mnu", bVerbose, false);

      adminID = "";    adminPSWD = "";

      // tokenize the shit!
      StringTokenizer oo = new StringTokenizer(r, " ");

      while (oo.countTokens() > 0) {
         String theBaby = oo.nextToken();
         StringTokenizer tt = new StringTokenizer(theBaby, "=");
         // A pair written as "ADMIN_ID=" with nothing after it makes nextToken throw.
         String ttk = tt.nextToken();

        if (ttk.equals("ADMIN_ID"))    		{ adminID = tt.nextToken(); }
        if (ttk.equals("ADMIN_PSWD"))   		{ adminPSWD = tt.nextToken(); }
      }// while there are tokens

      KeyConversion( adminID, adminPSWD, true );
      RAS.exit(RASLevel.DEBUG_MID);
}// RunKeyCOnversion





/*
* Key conversion is performed by a generated script running kmfconv with the user and password
*/
public boolean KeyConversion( String user, String pass, boolean bVerbose ) throws Exception
{
 	RAS.entry(RASLevel.DEBUG_MID, new Object[]{ user, "********", new Boolean(bVerbose)});
	String output;
    String convCmd = "";

   RAS.traceText(RASLevel.DEBUG_MID, "begin PathWAI Secure for WebSphere MQ user key database conversion");

   // if user wants to know, the script will come back with a rc...

    Object result = null;
    Object result1 = null;
    ProcessExecutionResult out;
    RunTimeChecks run = new RunTimeChecks (CandleHome, PlatformCode, amReally);
    String keyConvRC = "rc=";
    String binArch = run.getBinArch();

    RandomAccessFile RAfile;
    boolean bConverted = false;

    // create the script...
    String script = CandleHome+"/bin/kmfconv.sh";
    String libpath = (CandleHome + "/" + binArch + "/" + amReally + "/lib");
    // "rw" does not truncate, so a leftover longer kmfconv.sh would keep stale trailing lines.
    RAfile = new RandomAccessFile(script, "rw");
       RAfile.writeBytes ("#!/bin/ksh\n");
       RAfile.writeBytes("export LIBPATH=" + libpath + ":$LIBPATH\n");
       RAfile.writeBytes("export SHLIB_PATH=" + libpath + ":$SHLIB_PATH\n");
       RAfile.writeBytes("export LD_LIBRARY_PATH=" + libpath + ":$LD_LIBRARY_PATH\n");
       // The user and password are written into the script file on disk until it is deleted below.
       RAfile.writeBytes(CandleHome+"/"+ binArch +"/"+amReally+"/bin/kmfconv " + shellQuote(user) + " " + shellQuote(pass) + " 2>&1 \n");
    RAfile.close();
	// set permissions
	if (ProcessRunner.runProcess("chmod 755 " + script).getResult() != 0) { RAS.exit(RASLevel.DEBUG_MID); throw new UnabletoChmod(); }

	out = ProcessRunner.runProcess(script);

    // only look at the output if the KeyConversion script does not complete 'normally'
       if (out.getResult() != 0) {
    	  try {
    		BufferedReader  bOut = new BufferedReader(new StringReader(out.getStdout().toString()));

    		 while((convCmd = bOut.readLine()) != null)
    		 {
                  RAS.traceText(RASLevel.DEBUG_MIN, convCmd);
    			  // rc 1547 in the output means already converted, which is the only case that
    			  // returns true.
    			  if (convCmd.indexOf(keyConvRC) >= 0) {
                     // Report rc if rc is not 1547 - Already converted
                     if ( convCmd.indexOf("1547") < 0)
                          { if (bVerbose) {
                          System.out.println(convCmd);
                          System.out.println("");
                          System.out.println(Messages.getString("KCIIN1367I"));
                          System.out.println("");
                     } }
                  else
                   {
                       bConverted = true;
                   }
               }
    		 }

    		  bOut.close();
    	  }catch (Exception e) {
    		  RAS.exception(e);
    	  }
    }// cmd not as expected, just print it!


    // remove Key Conversion file
    File scriptFile = new File(script);
    scriptFile.delete();



   RAS.traceText(RASLevel.DEBUG_MID, "end PathWAI Secure for WebSphere MQ user key database conversion");
   RAS.exit(RASLevel.DEBUG_MID, bConverted);
   return bConverted;
}// ConvertKey()






/*
* Console Message User "No GUI..."
*/
public void CommandLineConfigureBSP( ) throws Exception
{
  System.out.println(Messages.getString("KCIIN1368I"));

  DBaseUtils xc = (DBaseUtils)DBTable.get("xc");
  if (xc==null){
      RAS.exit(RASLevel.DEBUG_MID);
      throw new ProductNotInstalled();
  }// if roma not installed, throw it out...

  //Object Created for use throught out the program
  DBaseUtils xs  = (DBaseUtils)DBTable.get("xs");
  DBaseUtils xc2 = (DBaseUtils)DBTable.get("xc2");
  DBaseUtils xc1 = (DBaseUtils)DBTable.get("xc1");

  // Prompt for MQ values if installed...
  if (m_bIsMFInstalled) {
      PromptForMQInput();
                                 // api/cmd          // lsp
      String am = ((DBaseUtils)DBTable.get(amReally)).ReadValue("MQ_LSP");
      if (xs != null) {
          xs.WriteStuff("LDAPPORT", am);
      }
  }

 DBaseUtils am = ((DBaseUtils)DBTable.get(amReally));

  // let's do amReally shall we...
 System.out.println(Messages.getString("KCIIN1369I"));
  // ConfigureRoma runs once here so the scripts exist before the LDAP prompts, and again after the
  // LDAP server address is settled.
  ConfigureRoma("xc");


  //do all the configration..
  if(xs != null) {
    LDIFList = new Vector();

    String rAr[] = CLConfigureLDAP();  // ldapuserid, ldapuserpw
    String thisServer = xc.ReadValue("LDAPSERVER");
    // A "DNS" server setting is kept as it is; anything else is rebuilt to this host and the xs
    // port unless ParseLocalServer finds a matching entry.
    if (!thisServer.equalsIgnoreCase("DNS"))
     {
		  String[] vals =    ParseLocalServer(thisServer);
                          String port = xs.ReadValue("LDAPPORT");
                          String dn   = xs.ReadValue("PARTITION");

                          if (vals == null || !vals[0].equals(port)) { thisServer = "ldap://"+ Index + ":" + port + "/cn=RomaContext,dc=Context,dc=Roma," + xs.ReadValue("PARTITION"); }
         }
	 	Object[] msgArgs = new Object[] {thisServer};
        System.out.println(Messages.getString("KCIIN1370I"));

        String serverForInput   = thisServer;
        xc.WriteStuff("LDAPSERVER", serverForInput);
        xc2.WriteStuff("KXCDIR",   serverForInput);

        // now reset the xc1 to only have what xs has..
        xc1.WriteStuff(xs.ReturnDBData());
        ConfigureRoma("xc1");
        ConfigureRoma("xc");

        DBaseUtils br = (DBaseUtils)DBTable.get("bx");
        DBaseUtils xm = (DBaseUtils)DBTable.get("xm");

        // Only bx or xm makes the LDIF seeding step run.
        if ((br == null) && (xm == null)){
           // none of the products have LDIFs to be sent out over before exit
           UpdateMiscFiles();
			RAS.exit(RASLevel.DEBUG_MID);
           return;
        }// no br or xm product is tere...


		  String[] filters = {"xc", "bx", "xm"};
        GetLDIFFiles(PlatformHome, filters);
        if(!LDIFList.isEmpty())
        {
		   String[] fMsgArgs = {"1","2"};
           System.out.print(MessageFormat.format(Messages.getString("KCIIN1371I"), fMsgArgs));
           String resp = Utilities.ReadString();

           boolean bForceAdd = false;
           // an empty reply, fMsgArgs[0] or "y" adds the objects; any other reply only substitutes
           if ((resp != null) && (resp.length() > 0) && (!resp.equalsIgnoreCase(fMsgArgs[0])) && (!resp.equalsIgnoreCase("y")))
           {
              bForceAdd = true;
           }

           DBaseUtils xc1DB = (DBaseUtils)DBTable.get("xc1");
           xc1DB.WriteStuff(xs.ReturnDBData());

		   String LS    = xs.ReadValue("LOCALHOST");
		   String port  = xs.ReadValue("LDAPPORT");

           // Move kxscsldf.ldf to the top of the list to
           // avoid the conflict with other seedable files
           for(int i = 0; i < LDIFList.size(); i++)
           {
              String ldif = (String)LDIFList.elementAt(i);
              if(ldif.endsWith("kxscsldf.ldf"))
              {
                 if(i > 0)
                 {
                    LDIFList.removeElementAt(i);
                    LDIFList.insertElementAt(ldif, 0);
                    break;
                 }
              }
           }

           // loop through all of the found LDIF File;  parsing..
           // CCLogFile
           for (int i=0; i < LDIFList.size(); i++) {
              String fn = (String) LDIFList.elementAt(i);
              String path = fn.substring(0, fn.lastIndexOf(File.separator));

              String name = fn.substring(fn.lastIndexOf(File.separator)+1);

              try{
                 // bForceAdd is passed as bDontAdd, so when it is true the files are only
                 // substituted and nothing is added.
                 SeedFile(name, path, rAr[0], rAr[1], LS, port, CCLogFile, bForceAdd, true);
              } catch (UnabletoAddObject e )
              {
                 RAS.exception(e, "Errors encountered seeding file" + fn);
                 System.out.println( MessageFormat.format(Messages.getString("KCIIN1372E"), new Object[] { fn }));
                 System.out.println(MessageFormat.format(Messages.getString("KCIIN1373I"), new Object[] { CandleHome, "/logs/ldapcc.log"}));
              }
           } // for i=0; i < LDIFList.size();
       }// if there should be an LDIFList...
  }else 	// no xs installed...
	{
    ConfigureRoma("xc1"); // they want us to seed our own little shit heap of a baby seed
  }// else no xs

  // update the substituted sample scripts and LDIF files


  UpdateMiscFiles();
  System.out.println(Messages.getString("KCIIN1374I"));
  RAS.exit(RASLevel.DEBUG_MID);
}// CommandLineConfigureBSP





/*
* Prompts for MQ input...
*/
public void PromptForMQInput( ) throws IOException, ProductNotInstalled, SQLException, ClassNotFoundException,  ITMException,  Exception
{
    RAS.entry(RASLevel.DEBUG_MID);

    DBaseUtils am    = (DBaseUtils)DBTable.get(amReally);       // our prompt source

    Utilities.PromptForInput( Index, CandleHome, amReally, PlatformCode, null, false, true);

    // The MQ database is refreshed from the env file that the prompt just wrote.
    am.updateHostDB( MoreCSI.getBigKFile(CandleHome + "/config/.ConfigData/k" + amReally + "env") );

    RAS.exit(RASLevel.DEBUG_MID);
}// end of PromptForMQInput


 /**
 * Does the LDAP configurtion
 * @return the LDAP user id and password
 * @throws UnabletoStartLDAP
 */
String[] CLConfigureLDAP() throws Exception {
 	RAS.entry(RASLevel.DEBUG_MID);

  DBaseUtils xsDB = (DBaseUtils)DBTable.get("xs");
  // These three defaults are written before the prompts, so they show as the suggested answers in
  // the prompt loop.
  xsDB.WriteStuff("LDAPTYPE", LDAP_STANDALONE);
  xsDB.WriteStuff("TRANSPORT", "MQSeries");
  xsDB.WriteStuff("LDAPSUBNET", "MQSsubnet");

  String dataFile = CandleHome + "/config/.xsmf.rc";

  String line = null;
  RandomAccessFile rc = new RandomAccessFile(dataFile, "r");
  Vector fields = new Vector();
  Vector values = new Vector();
  String value;
  String token;
  String desc;
  String prompt;
  String ldapuserid = null;
  String ldappasswd = null;
  boolean bQdm=true;
  xsDB.WriteStuff("QDM", "y");    // default
  xsDB.WriteStuff("DMNNAME", "vendor.example");    // default

  // fix the defaults for host, port & dmnName...
  DBaseUtils xc = (DBaseUtils)DBTable.get("xc");
  String thisServer = xc.ReadValue("LDAPSERVER");
  String Transport = xc.ReadValue("TRANSPORT");
  String[] vals =    ParseLocalServer(thisServer);

  // This runs only when an LDAPPORT is already stored; then the port and domain from the
  // LDAPSERVER entry for this host are used.
  if (vals != null && xsDB.ReadValue("LDAPPORT") != null) {
     xsDB.WriteStuff("LDAPPORT", vals[0]);
     if (vals[1] != null) { xsDB.WriteStuff("DMNNAME", vals[1]); }
     // A domain containing "=" could not be turned into dotted form, so it is taken as a DN and
     // QDM is set to n.
     if (vals[1].indexOf("=") == -1) { xsDB.WriteStuff("QDM", "y"); }
     else                            { xsDB.WriteStuff("QDM", "n"); }
  }// if vals has something to use as Port

  System.out.println("");
  System.out.println(Messages.getString("KCIIN1375I"));
  System.out.println("");

   while ((line = rc.readLine()) != null)   {

    // Each .xsmf.rc line is KEY|description|default; a line with fewer than three fields throws.
    StringTokenizer tokens = new StringTokenizer(line, "|");
    String temp = tokens.nextToken();
    desc = tokens.nextToken();
    prompt = tokens.nextToken();
    String readDB = xsDB.ReadValue(temp);
    // A stored value takes the place of the file default, and an empty result is shown as the
    // literal "null".
    if ( (readDB != null) && (readDB.length() > 0)) { prompt = readDB; }
    if ( (prompt == null) || (prompt.length() == 0)) { prompt = "null"; }

	// discover this puppies hee!
    if (temp.equals("LDAPTYPE")) {
    	 // Calling GetLocalLDAPType can start the LDAP server as a side effect.
    	 String l = GetLocalLDAPType();
         // bug preventer
    	 prompt = "1";
    	 if (l.equals(LDAP_MASTER)) { prompt = "2"; }
    	 if (l.equals(LDAP_REPLICA)) { prompt = "3"; }
    }// this one is best discovered

    if (temp.equals("LDAPSUBNET"))  {    
        // attempt to find subnet on our own (use the Transport)
        prompt = GetDefaultSubnet(Transport, prompt);
    }// end of if the subnet thingy...

    if ( (temp.equals("PASSWORD")) && (readDB!=null) && (readDB.length()>0)) {
    	// the stored password is ciphered
    	prompt = Cipher.deCipher(readDB, 1216);
    }// heegotta deCipher



    Object[] myByteVal = new Object[]{ prompt };
    String thePrompt = MessageFormat.format(Messages.getString("KCIIN1376I"), myByteVal);

   if(RCGlobalizer.isGlobalized(desc))   {
     String message =  RCGlobalizer.getString(desc);
     System.out.print(message + thePrompt);
   }   else   {
     if(desc.indexOf("/") != -1)
     {
         int index;
         // A "/" in a description marks a line break, so each part is printed on its own line.
         while( (index = desc.indexOf("/")) != -1)
         {
            String sDesc = desc.substring(0, index);
            desc = desc.substring(index + 1);
            System.out.println(sDesc);
         }
         System.out.println(desc);
         System.out.print(thePrompt);
     } else
     {
      System.out.print(desc + thePrompt);
     }
   }
   value = Utilities.ReadString();
   // An empty answer takes the default, which may be the literal "null" set above.
   if ( (value == null) || (value.length() == 0) ) {  value = prompt; }    // prompt is NOT "null",  but const value of default index


  // special cases now with the LDAP_STANDAONE stuff...
  if (temp.equals("LDAPTYPE"))   {
  	String addr = value;
    value =  LDAP_STANDALONE;
    if (addr.equals("2")) { value = LDAP_MASTER; }
    if (addr.equals("3")) { value = LDAP_REPLICA; }

  } else if ( temp.equals("USERID")) { ldapuserid = value; continue; }
  else if ( temp.equals("PASSWORD")) {  ldappasswd = value; continue;  }
  else if ( temp.equals("QDM")) {  if ( value.equalsIgnoreCase("N")) { bQdm = false; } }

  values.addElement(value);
  fields.addElement(temp);

   }// while tokens to be read we shall do...

   rc.close();  	// assumed worked...  bad assumption huh!
   xsDB.WriteStuff(fields, values);
   fields.removeAllElements();    values.removeAllElements();


   String myMachine = Utilities.GetHostName();
   String myDmn     = xsDB.ReadValue("DMNNAME");
   xsDB.WriteStuff( "MACHINE",  myMachine);
   xsDB.WriteStuff( "LOCALHOST",  myMachine);   // default, may be over put later in this method
   xsDB.WriteStuff( "SUBNET",  xsDB.ReadValue("LDAPSUBNET") );
   xsDB.WriteStuff( "LDAPHOSTDN", myMachine + ":" + xsDB.ReadValue("LDAPPORT") );
   xsDB.WriteStuff( "PARTITION",  myDmn);

	// must check if this needs to be forced to a QDM!
   if (bQdm) {
   	 // we must force this...
   	 String dmn = null;
   	 StringTokenizer tk = new StringTokenizer(myDmn, ".");
   	 while (tk.hasMoreTokens()) {
   	 	String break1 = tk.nextToken();
   	 	if (dmn != null) { dmn += ","; dmn += ("dc=" + break1); }
   	 	else { dmn = ("dc="+break1); }
   	 }// while there are tokens
   	 // re-build a partition correctly...
   	 if (dmn != null) { xsDB.WriteStuff( "PARTITION",  dmn); }
   }// if bQdm==true

   Object result = null;   Object result1 = null;
   String ldapType = xsDB.ReadValue("LDAPTYPE");

    // Master and replica read a second prompt file; master credentials are collected and never
    // stored.
    if (!ldapType.equals(LDAP_STANDALONE)) {
	   // Set the Ldap server, master user and master password
	   if (ldapType.equals(LDAP_MASTER)) {
            dataFile = CandleHome + "/config/.xs2.rc";
	       }
	   else if(ldapType.equals(LDAP_REPLICA) ) {
	       	    dataFile = CandleHome + "/config/.xs3.rc";
	    	   }

	    String mUserId = null;
	    String mPasswd = null;

		rc = new RandomAccessFile(dataFile, "r");

	    while ((line = rc.readLine()) != null)	   {
	      StringTokenizer tokens = new StringTokenizer(line, "|");
	      String temp = tokens.nextToken();
	      desc = tokens.nextToken();
	      prompt = tokens.nextToken();

	      String readDB = xsDB.ReadValue(temp);
	      if ( (readDB != null) && (readDB.length() > 0) ) {  prompt = readDB;  }


            Object[] byteVal = new Object[]{ prompt };
            String thePrompt = MessageFormat.format(Messages.getString("KCIIN1377I"), byteVal);


	      String fullPrompt = desc + thePrompt;
	         System.out.print(fullPrompt);
	         value = Utilities.ReadString();

	        if (value == null || value.length() == 0)
	            value = prompt;

	        if (temp.equals("MASTERUSERID"))
	            mUserId = value;
	        else if (temp.equals("MASTERPASSWORD"))
	            mPasswd = value;
	        else	        {
	            values.addElement(value);
	        	fields.addElement(temp);
	        }
	    }//while there is more input to be read...

	}// if the ldap type is not standalone, we gotta do it!
    // When the type is standalone, rc is the first file, which is closed a second time here.
    rc.close();
    xsDB.WriteStuff(fields, values);


    // generate the config files
    ConfigureRoma("xs");
    File f = new File(CCLogFile);
    // The CC log is cleared so it only holds this run's ldapadd and ldapmodify output.
    if (f.exists()) { f.delete(); }
	String rAr[] = new String[2];   rAr[0] = ldapuserid; rAr[1] = ldappasswd;
    if( !ConfigureLDAP( ldapuserid, ldappasswd, CCLogFile, true) ){
    	RAS.traceText(RASLevel.DEBUG_MIN, "Error encountered during LDAP configuration");
	  	System.out.println(Messages.getString("KCIIN1378E"));
	  	throw new UnabletoStartLDAP();
    }// if ConfigureLDAP errors out


	RAS.exit(RASLevel.DEBUG_MID, new String[] { ldapuserid, "********" });
    return (rAr);
}//DoLdapConfigure




public static void main(String args[]) {
    RAS.entry(RASLevel.DEBUG_MID);

	String p= "xc";
    String cwd = System.getProperty("user.dir");
    String Index = null;
    int gui = 1;            // default is nice and slow...
    String CandleHome = cwd;
    String BinArch = null;
    int TMLite=0;			// options... normal = 0, lite=1, suposed to be fast...
    boolean boolhold=true;
    boolean CommandLine=false;


int i=0;
for (i=0; i < args.length; i++) {
   // The options -ch, -t and -a read the next argument without a bounds check, so a trailing
   // option throws.
   if (args[i].compareTo("-ch") == 0) {
       CandleHome = args[i+1];
   }else if (args[i].compareTo("-d") == 0) {
        Debug = true;
    }else if (args[i].compareTo("-t") == 0) {
        Index = args[i+1];
    }else if (args[i].compareTo("-a") == 0) {
        BinArch = args[i+1];
    }else if (args[i].compareTo("-l") == 0) {
        CommandLine = true;
    }else if (args[i].compareTo("-s") == 0) {
        TMLite = 1;
    }else if (args[i].compareTo("-i") == 0) {
        boolhold=false;
    }
}

    Properties props = System.getProperties();
    // user.dir is changed for code that reads the property; the process working directory stays
    // the same.
    props.put("user.dir", CandleHome + "/bin");
    System.setProperties(props);

		try {
			// use the host name when no -t was given
			if(Index == null) {
				Index = Utilities.GetHostName();
			}

	    ProductDB theDB = new ProductDB(CandleHome);
	    if (!theDB.areTblsAccessible()){
	    	RAS.traceText(RASLevel.DEBUG_MIN, "Unable to access registry tables");
	        System.out.println(Messages.getString("KCIIN1379E"));
			RAS.exit(RASLevel.DEBUG_MIN, "exiting by System.exit(-1)");

			System.exit(-1);
	    }

	    Vector verFileNames = theDB.getVerFileNames();
		Vector ProductSet = new Vector(100,10);
  		for (i=0; i < verFileNames.size(); i++) {
    		String thisVerFile = (String)verFileNames.elementAt(i);
    		// Version file names are taken as a two-character product code followed by a system
    		// code and ".ver".
    		String productCode = thisVerFile.substring(0,2);
   			String sysCode = thisVerFile.substring(2, thisVerFile.indexOf(".ver"));


   			// We are interested only in ROMA component
   			String thisType = theDB.getProdType(productCode);
   			boolean isRoma = thisType.equalsIgnoreCase("roma");
   			if(isRoma){
   				RunTimeChecks runTime = new RunTimeChecks(CandleHome, BinArch, productCode);
        		String r00t    = runTime.getBinArch();
        		String libArch = runTime.getLibArch(r00t);

        		// de exclude dodgy r00ts!
        		if ( (r00t.equals("None" )) || (libArch.equals("None")) ) {
        			// do nothing...
        		} else {
       				ProductSet.addElement(productCode);
        		}
        	}// if is roma
    	}// for an array of files...

          if(CommandLine) {
			// BinArch from -a is passed as the platform code, so it may be null.
			new MQSecureConfig(BinArch, Index, CandleHome, ProductSet).CommandLineConfigureBSP();
			System.exit(0);
		}
		else {
			MQSecureConfig theConfig	= new MQSecureConfig( BinArch, Index, CandleHome, ProductSet);
			(new MQSecureConfigFrame(boolhold, CandleHome, theConfig, p)).setVisible(true);
    	}


    
    } catch (UnknownHostException ue) {
        RAS.exception(ue);
        RAS.traceText(RASLevel.DEBUG_MIN, "Unknown hostname");
		HandleErrorException(CommandLine, Messages.getString("KCIIN1380E"));
    }catch (ProductNotInstalled pni) {
    	RAS.exception(pni);
    	RAS.traceText(RASLevel.DEBUG_MIN,"Specified product is not installed...");
		HandleErrorException(CommandLine, Messages.getString("KCIIN1381E"));
    }catch (ProductNotConfigured pnc) {
    	RAS.exception(pnc);
       RAS.traceText(RASLevel.DEBUG_MIN,"Specified product is not configured...");
		HandleErrorException(CommandLine, Messages.getString("KCIIN1382E"));
    }catch (UnabletoAddObject uto) {
    	RAS.exception(uto);
        RAS.traceText(RASLevel.DEBUG_MIN,"Unable to add objects...");
		HandleErrorException(CommandLine, Messages.getString("KCIIN1383E"));

    } catch (UnabletoStartLDAP uto) {
		RAS.exception(uto);
        RAS.traceText(RASLevel.DEBUG_MIN,"Unable to start LDAP process...");
		HandleErrorException(CommandLine, Messages.getString("KCIIN1384E"));
    } catch (NoRunningProcess nrp) {
    	RAS.exception(nrp);
        RAS.traceText(RASLevel.DEBUG_MIN,"No LDAP process is running...");
		HandleErrorException(CommandLine, Messages.getString("KCIIN1385E"));
    } catch (IOException ie) {
    	RAS.exception(ie);
        RAS.traceText(RASLevel.DEBUG_MIN,"Unable to perform I/O due to system error, unknown path or file");
        Object[] msgArgs = new Object[]{ie.getMessage() };
		HandleErrorException(CommandLine, MessageFormat.format(Messages.getString("KCIIN1386E"), msgArgs));
     } catch (ClassNotFoundException c)
    {
    	RAS.exception(c);
		Object[] msgArgs = new Object[]{c.getMessage() };
        RAS.traceText(RASLevel.DEBUG_MIN, "Unable to find class" + msgArgs);

		HandleErrorException(CommandLine, MessageFormat.format(Messages.getString("KCIIN1387E"), msgArgs));
    } catch(SQLException c)
    {
    	RAS.exception(c);
        Object[] msgArgs = new Object[]{ c.getMessage() };
		HandleErrorException(CommandLine, MessageFormat.format(Messages.getString("KCIIN1388E"), msgArgs));
        // This trace runs after HandleErrorException, which exits, so it is never reached.
        RAS.traceText(RASLevel.DEBUG_MIN, "SQL error: " + msgArgs);

    } catch(Exception c)
    {
    	RAS.exception(c);
        Object[] msgArgs = new Object[]{ c, c.getMessage() };
		HandleErrorException(CommandLine, MessageFormat.format(Messages.getString("KCIIN1389E"), msgArgs));
        RAS.traceText(RASLevel.DEBUG_MIN, "SQL error: " + msgArgs);

    }
	RAS.exit(RASLevel.DEBUG_MID);
}//main...

	/*
	* utility to get the LDAP type...
	*
	*/
	public String GetLocalLDAPType()
	{
	 	RAS.entry(RASLevel.DEBUG_MID);
		String type      = LDAP_STANDALONE;

        // if there is no xs product it is neither MASTER nor REPLICA...
        DBaseUtils xsDB = (DBaseUtils)DBTable.get("xs");
        if (xsDB == null)
        {
           RAS.exit(RASLevel.DEBUG_MID, LDAP_NONE);
           return LDAP_NONE;
        }

        Object result = null;
        Object result1 = null;
	    String ldapcnf = PlatformHome + File.separator + "ldap"+File.separator+"cfg"+File.separator+"kxsserv.cnf";

		// test for existence of that shit...
		File ldapBaby = new File(ldapcnf);
		if (!ldapBaby.exists()) {
            RAS.exit(RASLevel.DEBUG_MID, LDAP_NONE);
            return LDAP_NONE;
        }


        try
        {
            // Now, is it local...
            String port = xsDB.ReadValue("LDAPPORT");
            String localhost = xsDB.ReadValue("LOCALHOST");

            // if the port is null, likely recovering from -s mode...
            if ( (port==null) || (localhost==null)) {
                RAS.exit(RASLevel.DEBUG_MID, LDAP_NONE);
                return LDAP_NONE;
             }

             // A server that starts successfully makes the result standalone.
             StartLDAP(false);

        }// try

        catch(Exception c) {
            RAS.exception(c);
            RAS.exit(RASLevel.DEBUG_MID, LDAP_NONE);   return LDAP_NONE;
        }// do nothing

        RAS.exit(RASLevel.DEBUG_MID, type);
        return type;
	}// get ldap type

    /**
     * Does the LDAP configurtion
     * @return Boolean value of success or failure.
     * @throws ProductNotInstalled
     */
    public boolean ConfigureLDAP(String user, String password, String outPutFile, boolean force)
        throws ProductNotInstalled {

     	RAS.entry(RASLevel.DEBUG_MID, new Object[] {user, "********", outPutFile, new Boolean(force)});

        boolean success = false;

		String ORIFile      = PlatformHome + "/ldap/cfg/kxsserv.ori";
		String tmpFILE      = CandleHome + "/tmp/.kxsserv";

        DBaseUtils xsDB = (DBaseUtils)DBTable.get("xs");
        if (xsDB == null) {
        	RAS.exit(RASLevel.DEBUG_MID);
        	throw new ProductNotInstalled();
        }// ifxs is not installed

        System.out.println(Messages.getString("KCIIN1390I"));

        try
        {


            // The return value is ignored; this call is only there for its side effect of starting
            // LDAP.
            GetLocalLDAPType();
            // Are we configuring a stand alone process?
            String thisType = xsDB.ReadValue("LDAPTYPE");
            // LDAPTYPE comes from the stored answers, not from the detection call just above.
            if( thisType.equals(LDAP_NONE) )
            {
                RAS.exit(RASLevel.DEBUG_MID, new Boolean(false));
                return false;
            }

            String Machine   = xsDB.ReadValue("LOCALHOST");
            String portStr   = xsDB.ReadValue("LDAPPORT");
           if ((Machine == null) || (portStr == null)) {
               RAS.exit(RASLevel.DEBUG_MID, new Boolean(false));
               return false;
           }

			// Write the LDAP user userId, userPw and Machine to xs
			xsDB.WriteStuff("LDAPUSERID", user);
			xsDB.WriteStuff("USERID", user);

			xsDB.WriteStuff("LDAPUSERPW", password);
			xsDB.WriteStuff("PASSWORD", password);

            // Was it standAlone? well if so must replicationenable=standalone
            if (thisType.equals(LDAP_STANDALONE)) {
            	xsDB.WriteStuff("REPLICA", "standalone");
            }

			// Mode 1 always comments out replicationenabled and serverdn in kxsserv.ori before it
			// is substituted into kxsserv.cnf.
			FileFixUp(1, ORIFile, tmpFILE, thisType);

			// Now table data has been written and prepare to call DoSub
			DoSub(PlatformHome + "/ldap/cfg/kxsserv.ori", PlatformHome + "/ldap/cfg/kxsserv.cnf", "xs", false, true);

            // Version 210 servers are found by port in the process list, because they have no run
            // record.
            if ( oldVersion == 210) {
                StopV2LDAP();
            }  else {
			    StopLDAP();
            }
			StartLDAP(true);

			// seed LDAP
           Object[]  msgArgs = new Object[] {"kmfcfg.ldf.."};
           // A fresh install (old 0) and a same-version install both just seed kmfcfg; a newer
           // version backs up, wipes and reloads.
           if(oldVersion == 0 && curVersion > 0) {
               // first time install, nothing to do!
               System.out.println(MessageFormat.format(Messages.getString("KCIIN1391I"), msgArgs));
	          SeedMe(CandleHome + "/config/kmfcfg", force, user, password, Machine, portStr, outPutFile);
           } else
           if (oldVersion == curVersion) {
               // no migration or backup needed
               System.out.println(MessageFormat.format(Messages.getString("KCIIN1392I"), msgArgs));
               SeedMe(CandleHome + "/config/kmfcfg", force, user, password, Machine, portStr, outPutFile);
           } else {
               // we'll need to run the new ldap server and restore with the old ldap server data
               System.out.println(Messages.getString("KCIIN1393I"));
               // A failed backup only warns, and the LDAP data files are deleted anyway.
               int backupRc = BackupLDAP(BackupDir + "/LDAPSave.ldf", user, password);
               if(backupRc != 0) {
                  Object[]  myByteVal = new Object[] {new Integer(backupRc) };
                  System.out.println(MessageFormat.format(Messages.getString("KCIIN1394W"), myByteVal));
                  String thePrompt = Messages.getString("KCIIN1395I");
                  System.out.println(TextBoxFormat.formatAsString(thePrompt, 62, 1));
               }
               // now delete the old ldap files and run the new ldap server
               DeleteLDAPFiles();
               StartLDAP(true);
               // convert the backup to .txt file before adding
               // we'd like to maintain the copy of the .ldf file for troubleshooting purposes
               Utilities.CopyFile(BackupDir + "/LDAPSave.ldf", BackupDir + "/LDAPSave.txt");
               AddObjects(BackupDir + "/LDAPSave.txt", user, password, Machine, portStr, outPutFile);
           }
			  // success is true only when every step above finished without throwing.
			  success = true;
        } //try
        catch (UnabletoAddObject ue) {
          RAS.exception(ue, "Unable to ldapadd kmfcfg.txt");
          Object[] msgArgs = new Object[] { ue.getLocalizedMessage() };
          System.out.println(MessageFormat.format(Messages.getString("KCIIN1396E"), msgArgs));
        } catch(Exception c)
        {
        	  RAS.exception(c);
		}// catch

		//need to set the ldapuserid value to NULL so that it can't be read back in.
		try
        {
		  // The credentials are blanked on every path, so they are not left in the xs database.
		  xsDB.WriteStuff("LDAPUSERID", "");
		  xsDB.WriteStuff("LDAPUSERPW", "");
		  xsDB.WriteStuff("USERID", "");
		  xsDB.WriteStuff("PASSWORD", "");
		  return success;
        }catch(Exception c) {
        	RAS.exception(c);
        	RAS.exit(RASLevel.DEBUG_MID, success );
            return success;
        }// catch
    }//ConfigureLDAP...


public void SeedMe( String inFile, boolean force, String user, String password,
                    String Machine, String portStr, String outPutFile )
{
  RAS.entry(RASLevel.DEBUG_MID, new Object[]{ inFile, new Boolean(force), user, "********", Machine, portStr, outPutFile});
	String ldifFile = "";
	String txtFile = "";

   // An absolute base path is used as given; a relative one is resolved under
   // PlatformHome/ldap/cfg, and both get .ldf and .txt added.
   if (inFile.startsWith("/")) {
      ldifFile = inFile + ".ldf";
      txtFile     = inFile + ".txt";
	 } else {
      ldifFile      = PlatformHome + "/ldap/cfg/" + inFile + ".ldf";
      txtFile          = PlatformHome + "/ldap/cfg/" + inFile + ".txt";
	  }

  try {
	 DoSub(ldifFile, txtFile,  "xs", false, true);
	 AddObjects(txtFile, user, password, Machine,
               portStr, outPutFile);
  }catch(Exception c)
  {
	  RAS.exception(c, "Error seeding");
	  Object[] msgArgs = new Object[] { c.toString() };
	  System.out.println(MessageFormat.format(Messages.getString("KCIIN1397E"), msgArgs));
  }//catch
}//Seed me...

 /**
 * Method to add the LDIF to the ldap directory
 * @param inFile input file xxxx.ldf
 * @param path directory of the input file
 * @param bDontAdd only substitute, do not add the objects
 * @param boolForce passed to the substitution
 * @throws IOException
 * @throws SQLException
 * @throws UnabletoAddObject
 * @throws InterruptedException
 * @throws ProductNotInstalled
 * @throws Exception
 */
public void SeedFile( String inFile, String path, String cn, String passwd,
                      String Machine, String Port, String outFile, boolean bDontAdd,
                      boolean boolForce )
                      throws IOException, SQLException, UnabletoAddObject,
                             InterruptedException, Exception, ProductNotInstalled


{
  RAS.entry(RASLevel.DEBUG_MID, new Object[]{ inFile, path, cn, "********", Machine, Port, outFile, new Boolean(bDontAdd), new Boolean(boolForce)});
	String ldifFile = "";
	String txtFile = "";

	// path/inFile
	ldifFile = path + File.separator + inFile;

	// now figure out the outfile (resulting seeded file
	String strLen = inFile;
	// Only an extension after the first character is stripped, so ".ldf" keeps its full name and
	// becomes ".ldf.txt".
	int thisLen = strLen.lastIndexOf('.');
	if (thisLen > 0) {
		strLen = inFile.substring(0, thisLen);
	}
	txtFile = path + File.separator + strLen + ".txt";


	// Seed files are substituted from xc1, while SeedMe uses xs.
	DoSub(ldifFile, txtFile, "xc1", false, boolForce);
	if (bDontAdd==false) {
	  AddObjects(txtFile, cn, passwd, Machine, Port, outFile );
	}// if we need to seed this...

      RAS.exit(RASLevel.DEBUG_MID);
}// Seed File...





	/*
	* Stops LDAP and removes the xs configuration files
	*/
	public void UnconfigureLDAP( )
	{
     	RAS.entry(RASLevel.DEBUG_MID);
		try {
			// A StopLDAP failure skips all the deletions below, since they share one try block.
			StopLDAP();
			// now, remove the config shit...
			String config = CandleHome + File.separator + "config" + File.separator + "xs" + ".config";
			File f = new File(config);
			if (f.exists()) {
				f.delete();
			}

			// remove the whole xs env
			config = CandleHome + File.separator + "config" + File.separator +
				     ".ConfigData"+File.separator+"kxsenv";
			f = new File(config);
			if (f.exists()) {
				f.delete();
			}// if it's there delete it...


			// delete the nasty kxsserv.cnf
			config = PlatformHome + File.separator + "ldap" + File.separator + "cfg" + File.separator + "kxsserv.cnf";
			f = new File(config);
			if (f.exists()) { f.delete(); }

		}// catch
		catch(Exception c) {
		      RAS.exception(c);
              Object[] msgArgs = new Object[]{ c };
			  System.out.println(MessageFormat.format(Messages.getString("KCIIN1398E"),msgArgs));
		}// catch
     	RAS.exit(RASLevel.DEBUG_MID);
	}// UnDo the LDAP Configuration


    /*
    * RemoveLDAP calls unconfigure LDAP and then removes the ldap files...
    */
    public void RemoveLDAP(  ) throws Exception {
    	RAS.entry(RASLevel.DEBUG_MID);
    	UnconfigureLDAP();
    	DeleteLDAPFiles();
    	RAS.exit(RASLevel.DEBUG_MID);
    }// removeLDAP...


    /*
    * DeleteLDAPFiles, NOTE: turns down ldap.
    */
    public void DeleteLDAPFiles(  ) throws Exception {
    	RAS.entry(RASLevel.DEBUG_MID);
	    StopLDAP();

	    String ldapdir = PlatformHome +File.separator+"ldap"+File.separator+"bin";
	    File nextIDF = new File(ldapdir, "NEXTID");
	    Object[] test = new Object[] { nextIDF};
	    System.out.println(MessageFormat.format(Messages.getString("KCIIN1399I"), test));
	    if (nextIDF.exists()) { nextIDF.delete(); }
	    // list returns null when the directory is missing, and the loop below would then throw.
	    String DBBFiles[] = (new File(ldapdir)).list(new DBBFilter());

	    // I feel like removing all of those damn db files!
	    for (int i=0; i < DBBFiles.length; i++) {
	    	File dbb = new File(ldapdir, DBBFiles[i]);
			if (dbb.exists()) {
				dbb.delete();
			}// if the dbb file exits...
	    }// for all the damn DBBFILES...

    	RAS.exit(RASLevel.DEBUG_MID);
    }// delete LDAP files




	/*
	 * Generic HandleErrorException... used for both -l and widget
	 */
	static void HandleErrorException(boolean CmdLine, String theMsg)
	{
     	RAS.entry(RASLevel.DEBUG_MID, new Object[]{ new Boolean(CmdLine), theMsg});


		try {
			System.out.println(theMsg);
			if (CmdLine) {
		    	  System.out.print(Messages.getString("KCIIN1400W"));
   		          String theTax = Utilities.ReadString();
		    }
	    }catch (Exception e) {
    		RAS.exception(e);
	    }
		RAS.exit(RASLevel.DEBUG_MIN, "exiting by System.exit(-1)");

		System.exit(-1);
	}// end of HandleErrorException



	/*
	* UpdateMiscFiles, substitutes the sample scripts and LDIF files.
	*/
	void UpdateMiscFiles()
	{
     	RAS.entry(RASLevel.DEBUG_MID);
		// the files need substitution:    kxmivcfg.sh / kxmivrun.sh / kxmivdel.sh



        if (! new File(RomaHome).exists()) {
        	RAS.exit(RASLevel.DEBUG_MID);    return;
        }


		  // ok, so now for IV
		  try {
				 StringSubst(null, "xc1", PlatformHome+"/toolkit/samples/conv/convils/kxmivrun.sh"); 		// ok
				 StringSubst(null, "xc1", PlatformHome+"/toolkit/samples/conv/convils/kxmivcfg.sh");		// ok
				 StringSubst(null, "xc1", PlatformHome+"/toolkit/samples/conv/convils/kxmivdel.sh");		// ok
				 StringSubst(".txt", "xc1", PlatformHome+"/toolkit/samples/conv/convils/kxmiv.ldf");		// KDBLDF
				 StringSubst(".txt", "xc1", PlatformHome+"/toolkit/samples/conv/convils/kxmivd.dlp");		// KDBLDF
				 StringSubst(".txt", "xc1", PlatformHome+"/toolkit/samples/conv/convmap/kxmsmldf.ldf");	// KDBLDF
	    		 StringSubst(".txt", "xc1", PlatformHome+"/toolkit/samples/Metadata/cobol/krrfcbl.ldf");
		  } // try
		  catch(Exception c) {
		     RAS.exception(c);
             Object[] msgArgs = new Object[]{ c.toString() };
			 System.out.println(MessageFormat.format(Messages.getString("KCIIN1401E"), msgArgs));
		}// catch

     RAS.exit(RASLevel.DEBUG_MID);
    }// UpdateMiscFiles





/**
 * Method to return the subnet which this server belongs to
 * @param tTransport Transport name
 * @param defaultName subnet to use when nothing better is found
 * @return name of the subnet
 * @throws Exception
 */
String GetDefaultSubnet(String tTransport, String defaultName) throws Exception 
{
     	RAS.entry(RASLevel.DEBUG_MID, new Object[]{tTransport, defaultName});

	String mqSubnet  = "MQSsubnet";
	String tibSubnet = "TIBsubnet";
	String beaSubnet = "BEAsubnet";


	if (tTransport==null) {
		RAS.exit(RASLevel.DEBUG_MID, mqSubnet);
		return mqSubnet;
	}


    // if there is a subnet for this transport... don't even think about it...
    String transport = SubnetDB.ReadValue(defaultName, "TRANSPORT");
    if (transport.equalsIgnoreCase(tTransport)) {
    	// just use the default!
    	RAS.exit(RASLevel.DEBUG_MID, defaultName);
    	return defaultName;
    }

	if (tTransport.equals("MQSeries")) {
	  RAS.exit(RASLevel.DEBUG_MID, mqSubnet);
      return mqSubnet;
    }

   if (tTransport.equals("TIB")) {
	      RAS.exit(RASLevel.DEBUG_MID, tibSubnet);
          return tibSubnet;
   }

     if (tTransport.equals("BEA")) {
	      RAS.exit(RASLevel.DEBUG_MID, beaSubnet);
          return beaSubnet;
     }


     RAS.exit(RASLevel.DEBUG_MID, defaultName);
     return defaultName;
}// GetDefaultSubnet




/**
 * Method to add subnet to the subnet database
 * @param tSubnetName Name of the Subnet
 * @param tTransport Transport Name
 * @throws Exception
 */
void AddSubnet(String tSubnetName, String tTransport) throws Exception
{
     	RAS.entry(RASLevel.DEBUG_MID, new Object[]{tSubnetName, tTransport});

	String mqSubnet  = "MQSsubnet";
	String tibSubnet = "TIBsubnet";
	String beaSubnet = "BEAsubnet";

	// does this subnet already exists...
	if ( SubnetDB.ReadValue(tSubnetName, "TRANSPORT") != null) {
		// nothing to do here kiddies...
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}


	// copy the transport values from the default subnet of that transport...
	SubnetDB.WriteValue(tSubnetName, "TRANSPORT",    tTransport);
	if (tTransport.equals("MQSeries")) {
   		String MQversion   = SubnetDB.ReadValue(mqSubnet, "MQVERSION");
   		String MQQMgrName  = SubnetDB.ReadValue(mqSubnet, "MQQMGR");
   		SubnetDB.WriteValue(tSubnetName, "MQVERSION",  MQversion);
   		SubnetDB.WriteValue(tSubnetName, "MQQMGR",     MQQMgrName);
	}
	else if (tTransport.equals("TIB")) {
		String TIBservice  = SubnetDB.ReadValue(tibSubnet, "TIBSERVICE");
   		String TIBdaemon   = SubnetDB.ReadValue(tibSubnet, "TIBDP");
   		SubnetDB.WriteValue(tSubnetName, "TIBSERVICE", TIBservice);
   		SubnetDB.WriteValue(tSubnetName, "TIBDP",      TIBdaemon);
    }
	else if (tTransport.equals("BEA")) {
		String groupName = SubnetDB.ReadValue(beaSubnet, "BEAGROUP");
			SubnetDB.WriteValue(tSubnetName, "BEAGROUP",  groupName);
	}

	RAS.exit(RASLevel.DEBUG_MID);
}// AddSubnet...




	/*
	* GetBinLibPath builds the bin and lib search paths from the toolkit,
	* mgmt and ldap directories that exist, and stores them in BinPath and LibPath.
	*/
	void GetBinLibPath()
	{
     	RAS.entry(RASLevel.DEBUG_MID);
		// These locals hide the static fields until the assignment at the end.
		String BinPath    = new String();
		String LibPath    = new String();
		String _binsep = new String();
		String _libsep = new String();

		//KDB - defined
        String TOOLKIT_BIN = PlatformHome + File.separator  +  "toolkit" + File.separator + "bin";
        // The lib directories use LibArch and the bin directories use PlatformHome, which is built
        // from BinArch.
        String TOOLKIT_LIB = RomaHome + File.separator + LibArch + File.separator + "toolkit" + File.separator +"lib";
		if (new File(TOOLKIT_BIN).exists()) {
          BinPath = BinPath + _binsep + TOOLKIT_BIN;
        }
		if (new File(TOOLKIT_LIB).exists()) {
          LibPath = LibPath + _libsep + TOOLKIT_LIB;
		}
		// A separator is only inserted once a path is present, so there is no leading separator;
		// both present gives "tb:mb".
		if (BinPath.length() > 0) { _binsep = File.pathSeparator; }
		if (LibPath.length() > 0) { _libsep = File.pathSeparator; }

		// bingo!  get mgmt!
		String MGMT_BIN = PlatformHome + File.separator  +  "mgmt" + File.separator + "bin";
        String MGMT_LIB = RomaHome + File.separator + LibArch + File.separator + "mgmt" + File.separator +"lib";
		if (new File(MGMT_BIN).exists()) {
          BinPath = BinPath + _binsep + MGMT_BIN;
        }
		if (new File(MGMT_LIB).exists()) {
          LibPath = LibPath + _libsep + MGMT_LIB;
		}
		if (BinPath.length() > 0) { _binsep = File.pathSeparator; }
		if (LibPath.length() > 0) { _libsep = File.pathSeparator; }

		// finally the ldap directories
		String LDAP_BIN = PlatformHome + File.separator  +  "ldap" + File.separator + "bin";
		String LDAP_LIB = RomaHome + File.separator + LibArch + File.separator + "ldap" + File.separator +"lib";
		if (new File(LDAP_BIN).exists()) {
		   BinPath = BinPath + _binsep + LDAP_BIN;
		}
		if (new File(LDAP_LIB).exists()) {
		  LibPath = LibPath + _libsep + LDAP_LIB;
		}

		this.BinPath = BinPath;
		this.LibPath = LibPath;

    	RAS.exit(RASLevel.DEBUG_MID);
	}// GetLibPath....




	/*
	* Quotes a value as a single word for the generated ksh scripts.
	*/
	private static String shellQuote(String s)
	{
		String v = String.valueOf(s);
		// Each ' becomes '\'' so the value stays one shell word; for example, it's becomes
		// 'it'\''s'.
		return "'" + v.replace("'", "'\\''") + "'";
	}

	static ProcessExecutionResult ExecuteCommand(String command)
	{
        // The -w password is masked in the trace, whether quoted or bare.
        RAS.entry(RASLevel.DEBUG_MID, command == null ? null : command.replaceAll(" -w ('([^']|'\\\\'')*'|\\S+)", " -w ********"));
		  try
			{
			// Create a temp file
            String file_name = CandleHome + "/tmp/runcmd";

			// The fixed CandleHome/tmp/runcmd is shared by all commands, so they must not run
			// concurrently.
			File temp = new File(file_name);

			if (temp.exists()) {
				temp.delete();
					}
			RandomAccessFile RASHfile = new RandomAccessFile(file_name, "rw");

			RASHfile.writeBytes("#!/bin/ksh\n");
            // Sourcing roma.ksh gives each command the generated environment, so
            // ConfigureRoma("xc") has to have run first.
            RASHfile.writeBytes(". " + PlatformHome + "/roma.ksh" + "\n");
			// The script holds the command, and so the LDAP password, until it is deleted after
			// the run.
			RASHfile.writeBytes(command + "\n");

			RASHfile.close();

			ProcessExecutionResult result2 = ProcessRunner.runProcess("chmod 700 " + file_name);
			int result = result2.getResult();
			if(result != 0)
			{
				System.out.println(Messages.getString("KCIIN1402W"));
			}

			ProcessExecutionResult output2 = ProcessRunner.runProcess(file_name);
			RAS.exit(RASLevel.DEBUG_MID, output2);
			return output2;
		}
		catch (Exception e)
		{
			RAS.exception(e, "Unable to write tmp script");
            System.out.println(Messages.getString("KCIIN1403E"));
			RAS.exit(RASLevel.DEBUG_MID, "throwing");
			// Callers use the result directly, so the failure is passed on to them.
			throw new RuntimeException(e);
        }
		finally
		{
			new File(CandleHome + "/tmp/runcmd").delete();
		}
	}



	String[] ParseLocalServer(String thisServer)
	{
	    RAS.entry(RASLevel.DEBUG_MID, thisServer);

		try
        {
            String thisMachine =  Utilities.GetHostName();
		    // Entries are separated by ";"; the first one containing this host's name wins.
		    StringTokenizer elements = new StringTokenizer(thisServer, ";");
		    while ( elements.hasMoreTokens())
		    {
         	String st = elements.nextToken();
			   String tMachine = null;
			   String tDomain  = null;
			   int thisIndex = st.indexOf(thisMachine);
			   if (thisIndex == -1) { continue; }

			   // The text after the host name and one separator character is taken; for
			   // "host1:389/dc=a,dc=b" this gives "389/dc=a,dc=b".
			   String rest = st.substring(thisIndex + thisMachine.length() + 1);
			   thisIndex = rest.indexOf("/");
			   // vals[0] is in fact the port, the part before "/", which is how the callers use
			   // it.
			   if (thisIndex == -1) { tMachine = rest; }
			   else { tMachine = rest.substring(0, thisIndex); }

			   // domain
			   if (thisIndex != -1) {
					if (thisIndex < rest.length()) {
										tDomain = rest.substring(thisIndex+1);
									}
			   }
			   if (tMachine == null) { continue; }
			   if (tDomain == null) {
	            String[] vals = new String[2];
				  vals[0] = tMachine;
			   	  // With no domain part, the fixed domain vendor.example is returned.
			   	  vals[1] = "vendor.example";
             	  RAS.exit(RASLevel.DEBUG_MID, vals);
			   	  return vals;
			   }

               // a domain of the form [cn=..,]dc=..,dc=.. is turned into a dotted name;
               //   anything else is returned as it is, in the cn form (cn=RomaContext,dc=Context,
               //   dc=Roma,<partition>) as it follows the three pairs, e.g. "o=corp"
			   StringTokenizer ouTok = new StringTokenizer(tDomain, "=,");
			   String given = tDomain;
			   String[] pairs = tDomain.split(",", 4);
			   if (tDomain.toLowerCase().startsWith("cn=") && (pairs.length == 4)) { given = pairs[3]; }
               int cntr = 0;
               boolean bGood = true;
               String pretDomain = new String();
               String _hold = new String();

               try {
				while ((ouTok.hasMoreTokens()) && (bGood==true)) {
					String key = ouTok.nextToken();
					String value = ouTok.nextToken();

					// if we have more then 2 tokens and we are not right, its a bad domain...
	                // A first key other than cn moves the counter so that every value is taken:
	                // "dc=a,dc=b" gives "a.b", and "cn=x,dc=a,dc=b" gives "a.b" too.
	                if ( (cntr==0) && (!key.equalsIgnoreCase("cn")) ) {  cntr=3; }// first token isn't cn!
					if ((!key.equalsIgnoreCase("dc")) && (cntr > 1)) {
	                       bGood = false;
	                } // if not equal...
	                if (cntr > 2) { pretDomain += _hold + value;  _hold = "."; }
	            	cntr++;
	              }// while there are tokens to parse

				// if we are still good, then rebuild tDomain
				if (bGood == true) { tDomain = pretDomain; }
				else { tDomain = given; }
        	   }// try
           		catch (Exception ee)        {
           			RAS.exception(ee);
           			tDomain = given;
           		}
			   String[] vals = new String[2];
			   vals[0] = tMachine;
			   vals[1] = tDomain;
               RAS.exit(RASLevel.DEBUG_MID, vals);
			   return vals;
	        }//WHILE tokens have more...
        }// try
        catch (Exception e) {
        	RAS.exception(e);
        }// catch

      	RAS.exit(RASLevel.DEBUG_MID, "returning null");
       	return null;
	}// ParseLocalServer()



	/*
	* This method scans for any ldif file (path)
	*/
	void GetLDIFFiles(String path, String[] filters)
	{
     	RAS.entry(RASLevel.DEBUG_MID, new Object[]{ path, filters});

		File dir = new File(path);
		String[] tFiles = dir.list(new LDIFFilter(filters));
		// list returns null for a path that is not a readable directory, and this loop would then
		// throw.
		for (int i=0; i < tFiles.length; i++) {
			String inFile = tFiles[i];
			LDIFList.addElement(path + File.separator + tFiles[i]);
		 }// for tFiles...

		// ok, now look for a directory...
		String[] content = dir.list();
       	for (int i=0, n=content.length; i<n; i++) {
       		// Subdirectories are searched recursively; a symbolic link cycle would recurse without
       		// end.
       		if ( new File(path, content[i]).isDirectory()) {
       			// must recursivle call GetLDIFFiles!
				GetLDIFFiles( new File(path, content[i]).getAbsolutePath(), filters);
       		}// if it's a directory...
       	} // for each file

      	RAS.exit(RASLevel.DEBUG_MID);
	}// GetLDIFFiles










	/*
	* This method reads and writes each line in file.
	* A line containing 'dc=|HI_DOMAIN|' has that part replaced with "|PARTITION|";
	* the 'dc=|LOW_DOMAIN|' part, on the same or on the next line, is dropped.
	* Other lines are written verbatim.
	*/
	void UpdateLDIFFormat (String inFile)
		throws Exception
	{
     	RAS.entry(RASLevel.DEBUG_MID, inFile);

		String in = inFile;
		String hold = CandleHome + File.separator + "tmp" + File.separator + ".tmpldf";
		Utilities.CopyFile(in,hold);

		BufferedReader bSrc = new BufferedReader(new FileReader(hold));
		BufferedWriter bOut = new BufferedWriter(new FileWriter(inFile));

		String partition    = "|PARTITION|";
		String dc      = "dc=";
		String beg     = "|HI_DOMAIN|";
		String end     = "|LOW_DOMAIN|";

		String linebuff = new String();
		String thisLine;

		String location = dc + beg;
		String partLoc = dc + end;
		Object objIndex = null;
		int locLen = location.length();
		int locPart = partLoc.length();
		int index;

		while( (thisLine = bSrc.readLine()) != null){
			if((index = thisLine.indexOf(location)) == -1){
				bOut.write(thisLine + "\n");
			}else{

				// build the line to the dlimiter...
				linebuff = thisLine.substring( index + locLen );

				// the lower domain may be on the same line...
				int partIndex = linebuff.indexOf(partLoc);
				if (partIndex > -1) {
					bOut.write(thisLine.substring(0, index) + partition + linebuff.substring( partIndex + locPart ) + "\n");
				} else {
					// ...otherwise it may be on the next line
					if ((linebuff.length() > 0) && (linebuff.charAt(0) == ',')) { linebuff = linebuff.substring(1); }
					// A trailing comma after the HI token is removed when LOW comes on the next
					// line.
					bOut.write(thisLine.substring(0, index) + partition + linebuff + "\n");
					if ((thisLine = bSrc.readLine()) == null) {
						break;
					}
					if ((index = thisLine.indexOf(partLoc)) == -1) {
							bOut.write(thisLine + "\n");
					}else {
						// Only the text after dc=|LOW_DOMAIN| is kept; anything before it on that
						// line is dropped.
						bOut.write(thisLine.substring(index + locPart) + "\n");
					}// if partLoc location line...
				}// if partLocation is now here...
			}// if the target location... (dc=|HI_DOMAIN|)
		}// while...

		bSrc.close();
		bOut.close();
		File f = new File(hold);    if (f.exists()) { f.delete(); }
	    RAS.exit(RASLevel.DEBUG_MID);
	}// UpdateLDIFFormat









	/*
	* Writes out mode:
	* 1 = always comments out the replicationenabled and serverdn lines
	* otherwise = comments them out only for a standalone server
	*/
	void FileFixUp( int mode, String ldapCfg, String hold, String ldapType ) throws Exception
	{
	RAS.entry(RASLevel.DEBUG_MID, new Object[]{new Integer(mode), ldapCfg, hold, ldapType});

	String inFile = ldapCfg;
	String tmp    = hold;
	String buffer;
	Object result = null;	 Object result1 = null;
	RandomAccessFile inFD            = null;
	RandomAccessFile outFD            = null;

	Utilities.CopyFile(inFile, tmp);
	File f = new File(inFile);
	// The input is copied to hold and removed first, so the file is rebuilt from the copy.
	if ( f.exists() ) {  f.delete(); }


	outFD = new RandomAccessFile  (inFile,"rw");
	inFD      = new RandomAccessFile(tmp,"r");
	while( (buffer = inFD.readLine()) != null)
	{
		buffer += "\n";
		// find the target location...
		// if we are commenting it out, no matter what, always comment it out!

		if ( mode == 1 ) {
			if ((buffer.indexOf("replicationenabled") != -1) && (!buffer.startsWith("#"))) {
				buffer = "#" + buffer;
			} else if ((buffer.indexOf("serverdn") != -1) && (!buffer.startsWith("#"))) {
				buffer = "#" + buffer;
			}

		}// if commeting out standalone...
		else {
		  if ( ((buffer.indexOf("replicationenabled") != -1) || ( buffer.indexOf("serverdn") != -1)) &&
		        (ldapType.equals(LDAP_STANDALONE))  && (!buffer.startsWith("#")) ) {
			  buffer = "#" + buffer;
		  }
	    }
		outFD.writeBytes(buffer);
	 }

	outFD.close();
	inFD.close();
	File f1 = new File(tmp );
	if ( f1.exists() ) {  f1.delete(); }

	RAS.exit(RASLevel.DEBUG_MID);
	}// ldapFixUp...



	/*
	* substitutes a file with the given product db, into a file with the given suffix or in place
	*/
	void StringSubst( String suffix, String p, String infile ){
     	RAS.entry(RASLevel.DEBUG_MID, new Object[]{ suffix, p, infile});
		String outFile = "";
        int off_d = 0;

		try {
				// == compares references; only the null check is reliable here.
				if ( (suffix == null) || (suffix == "") ) {
					DoSub(infile, infile, p, true, true);
					Utilities.chMod (infile, 755);
				} else {

					int len_d = infile.lastIndexOf('.');
					// The suffix replaces the last extension: "kxmiv.ldf" with ".txt" becomes
					// "kxmiv.txt".
					if (len_d < 0) { outFile = infile + suffix; }
					else 				  { outFile = infile.substring(0, len_d ) + suffix; }

					// always make the outfile executable
					DoSub(infile, outFile, p, true, true);
					Utilities.chMod (outFile, 755);
				}
		}catch(Exception c) {
           RAS.exception(c);
           Object[] msgArgs = new Object[]{c.toString() };
		   System.out.println(MessageFormat.format(Messages.getString("KCIIN1404E"), msgArgs));
		}// catch
	}// StringSubst


	/*
	* Replaces the place found description with the new description
	*/
	void ReplaceString( String infile, String outfile, String thisLine, String newLine ) throws Exception
	{
     	RAS.entry(RASLevel.DEBUG_MID, new Object[]{ infile, outfile, thisLine, newLine} );
		String in = infile;
		String out = outfile;
		boolean bInSet = false;

		if (infile.equals(outfile)) {
	    	Utilities.CopyFile(infile, CandleHome+"/tmp/.cpysub");
	    	in = CandleHome+"/tmp/.cpysub";
	     	bInSet = true;
        }

	    File f = new File(out);   // try and remove our out file...
	    if ( f.exists() ) { f.delete(); }

   	  RandomAccessFile RAin = null;
   	  RandomAccessFile RAout = null;
   	  String fileString = null;

	  // now write that son-a-bitch out...
   	  int fLen = thisLine.length();
   	  RAin = new RandomAccessFile (in, "r");
   	  RAout = new RandomAccessFile (out , "rw");
   	  while ((fileString = RAin.readLine()) != null) {

   	   	// search the line for that stuff
   	   	String outthis = fileString;
   	   	int off = fileString.indexOf(thisLine);
        if (off != -1) {
   	   		String pre = new String();    String sfx = new String();
   	   		if (off > 0) { pre = fileString.substring(0, off); }
   	    	// Only the first occurrence on each line is replaced.
   	    	if (off+fLen < fileString.length()) { sfx = fileString.substring(off+fLen); }
   	     	outthis = pre + newLine + sfx;
        }
 	  	RAout.writeBytes(outthis+"\n");
   }// while fileString != null

   RAin.close();     RAout.close();
   // if here we can remove temp file!
   if (bInSet) { f = new File(in); if ( f.exists() ) { f.delete(); } }

    RAS.exit(RASLevel.DEBUG_MID);
	}// ReplaceString






	public void RomaPostInstall(ProductDB theDB, Vector ProductSet) throws Exception {
       RAS.entry(RASLevel.DEBUG_MID, new Object[]{theDB, ProductSet} );

        String ldapBinDir = PlatformHome + "/ldap/bin/";

        // make sure backup exists
        File backupDir = new File(BackupDir);
        if (!backupDir.exists()) {
            backupDir.mkdir();
        }
        boolean XS = false;
        String  fixup = CandleHome + "/bin/.eBP_PreConfig.sh";

		for (int i=0; i < ProductSet.size(); i++) {
			String t = (String)ProductSet.elementAt(i);
			String pc = theDB.getPCFromDesc(t);
			// The xs check goes through getPCFromDesc, so ProductSet entries here are
			// descriptions, not codes.
			if (pc.equals("xs")) XS = true;

    		}
    		if (XS) {
          Object result = null;
                  Object result1 = null;

                  // get the curversion
                  String tgtPath = getLDAPVersion("new", theDB);
                  String srcPath = getLDAPVersion("old", theDB);

                  // Data is copied only when an old version is found and is older; moving it and
                  // also copying it into BackupDir.
                  if ( (srcPath != null) && ( oldVersion < curVersion)  )  {
                    // OK we're good! we need to migrate and backup!
                    if (!srcPath.equals(tgtPath)) {
                       CopyLDAPFiles(srcPath, tgtPath);
                    }
                     // we need to back up!
                     CopyLDAPFiles(srcPath, BackupDir);
                  }
               }

                  if (new File(fixup).exists()) {
                    Object result = null;
                    Object result1 = null;
                    if (ProcessRunner.runProcess("chmod 755 " + fixup).getResult() != 0) {  RAS.exit(RASLevel.DEBUG_MID);  throw new UnabletoChmod();  }
                    // The result of the pre-config script is not checked.
                    result = ProcessRunner.runProcess( fixup + " " + CandleHome + " " + PlatformHome );
                  }
        RAS.exit(RASLevel.DEBUG_MID);
  }// postInstall





    public void CopyLDAPFiles(String src, String tgt) throws Exception
    {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { src, tgt} );
            // copy the data files
            if (new File(src, "NEXTID").exists()) {
                Utilities.CopyFile(src + File.separator + "NEXTID", tgt + File.separator + "NEXTID");
            }

	       // src must be an existing directory, since list returns null otherwise.
	       String DBBFiles[] = (new File(src)).list(new DBBFilter());
	       for (int i=0; i<DBBFiles.length; i++) {

	            String dbb = DBBFiles[i];
	               // check to see if it exists first...
	        	if (new File(src, dbb).exists()) {
	                  Utilities.CopyFile(src + File.separator +dbb, tgt +File.separator+dbb);
	            }

             }// while dbbFiles

            RAS.exit(RASLevel.DEBUG_MID);
    }// end of CopyLDAPFiles




	// temp debug for the db
	public void shoDB( DBaseUtils dbase, String tag )
	{
        String[] fields = null; String[] vals = null;
        RAS.entry(RASLevel.DEBUG_MID, new Object[]{dbase, tag} );
		Vector rec = dbase.getEnvRecs();
		fields = new String[rec.size()];
		rec.copyInto(fields);

		// print out the ENV Vector...
		for (int i=0; i< fields.length; i++) {
	      System.out.println(tag+"::"+i +"<>"+fields[i]+"<");
		}
        RAS.exit(RASLevel.DEBUG_MID);
	}



	// temp debug for the file
	public void shoDBFile( String Filename, String tag )
	{
			  String[] fields = null; String[] vals = null;
	        RAS.entry(RASLevel.DEBUG_MID, new Object[]{Filename, tag} );


	        Vector rec = MoreCSI.getBigKFile(Filename);
			fields = new String[rec.size()];
			rec.copyInto(fields);
			// print out the ENV Vector...
			for (int i=0; i< fields.length; i++) {
		      System.out.println(tag+"::"+i +"<>"+fields[i]+"<");
			}
	        RAS.exit(RASLevel.DEBUG_MID);
	}





	public void editMQSecureConfig() throws IOException
	{
     	RAS.entry(RASLevel.DEBUG_MID);
		Vector mqSec = new Vector();

    	// read the config file and drop its comment lines

    	String InFile = CandleHome + "/config/" + amReally + ".config";
    	File conf     = new File(InFile);
    	if ( (conf.exists() == false) ) {
    		RAS.exit(RASLevel.DEBUG_MID);
    	 	return;
    	} // something isn't right!

    	// there is a config put everything in...
    	RandomAccessFile RAin 			  = new RandomAccessFile(InFile, "r");
    	String fString = null;
    	while ( (fString = RAin.readLine()) != null) {
    		// Only lines starting with "#" are dropped; indented comments stay, and empty lines
    		// are dropped when writing.
    		if (!fString.startsWith("#")) {
    			mqSec.addElement(fString);
    		}
    	}// whilethere is more


    	// close old one
    	RAin.close();
    	conf.delete();

    	// now write file back out in it's entierty
		RandomAccessFile RAout 			  = new RandomAccessFile(InFile, "rw");
    	for (int i=0; i < mqSec.size(); i++) {
    		String thisLine = (String) mqSec.elementAt(i);
    		if (thisLine.length() > 0) {
    			RAout.writeBytes(thisLine+"\n");
    		}// write it!
    	}// whilethere is more

    	RAout.close();
     	RAS.exit(RASLevel.DEBUG_MID);
	}// end of editMQSecureConfig



    /*
    * returns which ldap version to configure... 'old' for  migration
    * or 'new' simply the file rc...
    */
    public String getLDAPVersion(String s, ProductDB theDB)
    {
        RAS.entry(RASLevel.DEBUG_MID, new Object[]{ s, theDB } );
        Object result = null;


        String oldProdCodes = CandleHome + File.separator + "old_registry";
        String prodCodes = CandleHome + File.separator + "tmp";

        String tgtPath = null;

        if (s.equalsIgnoreCase("new"))
        { // look at the new version
            String platformDef = "xs" + theDB.getOSType(BinArch);

	       // The tmp directory must exist, since list returns null otherwise; the first matching
	       // .ver file found sets curVersion.
	       String txtFiles[]  = (new File(prodCodes)).list();

       		for (int i=0; i<txtFiles.length; i++) {
            String chk = txtFiles[i];
               // check to see if it exists first...
            if ( chk.startsWith( platformDef ) && chk.endsWith(".ver") ) {
                // the first matching version file is used
                String checkPath = prodCodes + File.separator + chk;
                File check = new File( checkPath);

                if (check.exists()) {
                       curVersion = Utilities.GetVersionFromVerFile(checkPath, "ver");
                       tgtPath = PlatformHome + File.separator + "ldap/bin";
                       RAS.exit(RASLevel.DEBUG_MID, tgtPath);
                       return tgtPath;
                }
            }// if it is the file...

        }// check all existing files
       }
        else
        {
	       /*
	       * here we look for version that we migrate FROM
	       */
            // get the platform codes
            String platformDef = "xs" + theDB.getOSType(BinArch);
            String srcPath = null;
            String vsrcPath = null;

	     String txtFiles1[]  = (new File(oldProdCodes)).list();
      	 for (int i=0; i<txtFiles1.length; i++) {
         	String chk = txtFiles1[i];
               // check to see if it exists first...
         	if ( chk.startsWith( platformDef ) && chk.endsWith(".ver") ) {
       			  String checkPath = oldProdCodes + File.separator + chk;
       			  File check = new File( checkPath);
       			  if (check.exists()) {
       			  	// Step 1:  retrieve the old version number from the old version file
                    oldVersion = Utilities.GetVersionFromVerFile(checkPath, "ver");

       			  	// Step 2: get the PC that serves as the dir name...
       			  	srcPath = CandleHome + File.separator + "roma/" + chk.substring(2, chk.length()-4 ) + "/ldap/bin";
       			  }// if exists...
				}// if it is the file...
      	  }// check all existing files


      	  if (srcPath != null) {
		  	RAS.exit(RASLevel.DEBUG_MID, srcPath);
		  	return srcPath;
          }// if there is a v220 or better...

          // look for a v210 version...
          String preCT99 = oldProdCodes + File.separator + "Pre_CT99_Roma";
          if (new File(preCT99).exists()) {

              // what LDAP is it... set version to 210
       			  oldVersion = 210;

       			  try {
          	  	    RandomAccessFile f = new RandomAccessFile(preCT99, "r");
          	  	    String line = "";

          	  	    // An empty marker file makes readLine return null, and trim then throws a
          	  	    // NullPointerException that the IOException catch does not handle.
          	  	    try { line = f.readLine().trim(); } finally { f.close(); }

       			  	RAS.exit(RASLevel.DEBUG_MID, line);
       			  	return line;
          		   }// try
          		   catch (IOException e) {
          	  	     RAS.exception(e, "Error reading v210 LDAP location");
                     Object[] msgArgs = new Object[]{e.toString()};
                     System.out.println(MessageFormat.format(Messages.getString("KCIIN1405E"), msgArgs));
          		   }// catch the error...

          }// if the v210 marker exists
      }// else old XS or GS

      RAS.exit(RASLevel.DEBUG_MID, "returning null");
      return null;
    }// end of getLDAPVersion

}//MQSecureConfig...

// end of java file...
