package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/*************************************************************************/
/* Class CandleInstallFixPacks represents Fix Pack installations.        */
/*************************************************************************/
public class CandleInstallFixPacks extends CandleInstall implements Constants
{
   private File regDir;                   // Registry directory of Candle
   private Hashtable curVerFiles;         // Current version info
   private Hashtable newVerFiles;         // New version info
   private String cArch;                  // architecture
   private String candlehome;             // Candle Home
   private String pathSep;                // file separator
   private String prodPath;               // product directory path
   private Vector pkgsInstalled;          // packages installed successfully
   private Vector verFileNames;           // all listed ver files valid in dir
   private boolean isRoma = false;
   private boolean isUNIX;

   /*******************************************************************/
   /* Method CandleInstallFixPacks is the constructor method.         */
   /*******************************************************************/
   public CandleInstallFixPacks(String candlehome, String prodPath, String 
                       cArch, Hashtable newVerFiles, boolean config, boolean isRoma)
   {
      // The superclass receives the same arguments, including newVerFiles and isRoma.
      super(candlehome, prodPath, cArch, newVerFiles, config, isRoma);

      /**
       * debug entry
       */ 
      RAS.entry(RASLevel.DEBUG_MID);

      this.candlehome = candlehome;
      pathSep = File.separator;
      this.prodPath = prodPath;
      this.cArch = cArch;
      curVerFiles = new Hashtable();
      // This table is replaced by the caller's table a few lines below, so newVerFiles always
      // refers to the caller's object.
      this.newVerFiles = new Hashtable();
      verFileNames = new Vector(50, 10);
      pkgsInstalled = new Vector(50, 10);
      this.newVerFiles = newVerFiles;
      this.isRoma = isRoma;
      // Evaluated once, so the platform is fixed for the life of this object.
      isUNIX = isUNIX();
 
      /**
       * debug exit
       */
      RAS.exit(RASLevel.DEBUG_MID);
   }

   /*************************************************************************/
   /* Method getPkgsInstalled gets the packages installed                   */
   /*************************************************************************/
   @Override
   public Vector getPkgsInstalled()
   {
      String vKey; 
      Vector v = null;
      /**
       * debug entry
       */ 
      RAS.entry(RASLevel.DEBUG_MAX);
      
      // When the superclass has no list, callers get a new empty Vector instead of null.
      Vector tmpObj = super.getPkgsInstalled();
      
      if ( tmpObj == null ) 
      {
        Vector pkgs = new Vector(10,10);
        /**
         * debug exit
         */
        RAS.exit(RASLevel.DEBUG_MAX,pkgs);
        return pkgs;
      }
      else
      {
        // A copy is returned, so callers cannot change the superclass's list.
        v = (Vector) tmpObj.clone();
      }

      /**
       * debug exit
       */
      RAS.exit(RASLevel.DEBUG_MAX,v);
      return v;
   }
   

   /*******************************************************************/
   /* Method initCandleHome checks the registry and loads the current */
   /* version files.                                                  */
   /******************************************************************/
   @Override
   public boolean initCandleHome(String regPath, boolean quiet)
   {
      /**
       * debug entry
       */ 
      RAS.entry(RASLevel.DEBUG_MID);

      // Read and write failures are only recorded here. They are reported after the table check,
      // so a table problem takes priority.
      int msgs = 0;                          // set when the registry dir cannot be read or written

      boolean canRead = false;               // can read reg directory
      
      /* Check that we can read registry dir */
       if (canReadReg() !=  true)          // 1)read reg dir
       {
          msgs = 1;
       } 

      /* Initialize registry directory variable */
      regDir = getRegDir();
       
      /* Check that registry dir is writeable */
      if (regDir.canWrite() !=  true)        // 2)can write reg dir
      {
         msgs = 1;
      }

      /* Check that registry tables are accessible */
      if (areTblsAccessible() == false)
      {
        System.out.println(Messages.getString("KCIIN2327E"));
        RAS.logText("KCIRAS0147");
        /**
         * debug exit
         */
        RAS.exit(RASLevel.DEBUG_MID,false);
        return false;
      }
      else if (msgs > 0)  
      {
        System.out.println(Messages.getString("KCIIN2328E"));
        RAS.logText("KCIRAS0148");
        /**
         * debug exit
         */
        RAS.exit(RASLevel.DEBUG_MID,false);
        return false;
      }

      /* Get the verfile names */
      verFileNames = getVerFileNames();
    
      if (verFileNames.isEmpty())        // 3)There are ver files
      {
        System.out.println(Messages.getString("KCIIN2329E"));
        RAS.logText("KCIRAS0149");
        /**
         * debug exit
         */
        RAS.exit(RASLevel.DEBUG_MID,false);
        return false;
      }
      else  // 4)Ver files are readable and writeable
      {
         for (int i = 0; i < verFileNames.size(); i++)
         {
           // Ver file names are resolved relative to the registry directory.
           File f = new File(regDir, (String)verFileNames.elementAt(i));
         
           // Any ver file that is not both readable and writable stops the initialization before
           // anything is loaded.
           if ((f.canRead() != true) || (f.canWrite() != true))
           {
             System.out.println(Messages.getString("KCIIN2330E"));
             RAS.logText("KCIRAS0150");
             /**
              * debug exit
              */
             RAS.exit(RASLevel.DEBUG_MID,false);
             return false;
            }
         }
      }

      /* Free up unused memory */
      verFileNames.trimToSize();
    
      /* Store the current version files information */
      curVerFiles = loadVerFiles(getRegPath(), verFileNames);
      // Stored in the superclass before the count check, so it is set even when false is returned.
      setCurVerFiles(curVerFiles);
    
      // Fewer loaded entries than listed files means at least one ver file failed to load.
      if (curVerFiles.size() !=  verFileNames.size())
      {
         System.out.println(Messages.getString("KCIIN2331E"));
         RAS.logText("KCIRAS0151");
         /**
          * debug exit
          */
         RAS.exit(RASLevel.DEBUG_MID,false);
         return false;
      }
      

     /**
      * debug exit
      */
      RAS.exit(RASLevel.DEBUG_MID,true);
      return true;
   }

   //end of initCandleHome

}

/* end of class CandleInstallFixPacks */
