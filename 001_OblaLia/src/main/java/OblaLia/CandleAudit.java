package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Vector;

/*************************************************************************/
/* Class CandleAudit represents an audit of Candle log files.            */
/*************************************************************************/
public class CandleAudit extends ProductDB
{
   /**
    * Base installation directory; the logs and config paths are built from it.
    */
   private String candlehome;             // Candle Home
   private String logExt;                 // log file extension 
   private String lgPrefix;
   private String trcExt;                 // trc file extension 
   private String logPath;                // candle_home + logs
   private String fileSep;
   private String logName;

   /*******************************************************************/
   /* Class createVector holds one matching entry of the RunInfo file */
   /*******************************************************************/
   public static class createVector {
      public String S_pid;
      public String S_logIndex;
      public String S_hostName;
      public String S_agentCode;
    }
   
   /*******************************************************************/
   /* Method CandleAudit is the constructor method.                   */
   /*******************************************************************/
   public CandleAudit(String candlehome) 
   {
      // ProductDB receives the same home directory, so isDirAccessible works against this
      // installation.
      super(candlehome);
      this.candlehome = candlehome;
      logExt = ".log";
      lgPrefix = "LG";
      trcExt = ".trc";
      fileSep = File.separator;
      // Every log file name handled below is resolved against this directory.
      logPath = this.candlehome + fileSep + "logs";
      // This file is skipped by both the age and the size checks.
      logName = "candle_installation.log";
   }
   
   /*******************************************************************/
   /* Method getLogFileNames returns a list of log files in the logs  */
   /* directory.                                                      */
   /*                                                                 */
   /* Accepted are files ending in .log or .trc and files whose       */
   /* extension starts with LG (any case) or with pid.                */
   /*******************************************************************/
   public Vector getLogFileNames()
   {
      // Each entry call is paired with an exit call before the return.
      RAS.entry(RASLevel.DEBUG_MID);
      
      /* Miscellaneous declarations */
      String fileName = "";                   // file name
      String extension = "";                  // file extension
      String temp = "";                       // temporary holding string
      int fnLen = 0;
      int numFiles = 0;                       // # of files in directory
      Vector logList = new Vector(40, 20);    // holds list of log file names
      
      /* Get file names in directory */
      File logDir = new File(logPath);
      // Only names are returned, with no path, so callers must prefix logPath themselves.
      String[] files = logDir.list();
      numFiles = files.length;
      
      /*****************************************************************/
      /* If file name ends in ".log" or ".trc" append it to the list of*/
      /* valid log file names                                          */
      /*****************************************************************/
      for (int i = 0; i < numFiles; i++)
      {
         fileName = files[i];
         
         // The .log and .trc suffixes are case sensitive, so "X.LOG" is only accepted through the
         // LG rule below.
         if ((fileName.endsWith(logExt) == true) || (fileName.endsWith(trcExt) == true))
         {
            logList.addElement(fileName);
         }
         else // Look for log file extensions
         {
            try
            {
               int index = fileName.lastIndexOf('.');
               // An index of 0 means a leading dot, as in ".profile", so such hidden files are
               // never treated as having an extension.
               if (index > 0)
               {
                  extension = fileName.substring(index + 1);
          
                  // Only the extension is upper-cased, so ".lg1", ".Lg2" and ".LG0" all match the
                  // LG prefix.
                  if  (extension.toUpperCase().startsWith(lgPrefix))
                  {
                     logList.addElement(fileName);
                  }
                  else if (extension.startsWith("pid"))
                  {
                     logList.addElement(fileName);               
                  }
               }
            }
            catch(Exception e)
            {
               //do nothing on error
            }
         }
      } 
      
      RAS.exit(RASLevel.DEBUG_MID, logList.toString());    
      // A copy is returned, so a caller that changes the list cannot affect logList.
      return (Vector) logList.clone();
   }

   /*******************************************************************/
   /* Method checkLogAge deletes the log files in the                 */
   /* candle_home/logs directory which are older than the given age   */
   /* in days.                                                        */
   /*                                                                 */
   /* For files named <host>_<agent code>...pid<pid> the host name,   */
   /* agent code and PID are looked up in RunInfo. Old files which    */
   /* belong to such an agent instance, and old oy/or files without   */
   /* .lg1, are kept. Files with .LG0 and the installation log are    */
   /* never checked.                                                  */
   /*                                                                 */
   /* Input - log file array, age                                     */
   /* Returns the files which could not be checked or deleted.        */
   /*******************************************************************/
   public Vector checkLogAge(Vector fileList, int age)
   {
      // The list is expected to hold bare file names, as produced by getLogFileNames.
      RAS.entry(RASLevel.DEBUG_MID, fileList.toString(), new Integer(age));
      
      /* Miscellaneous declarations */
      String filename = "";
      String path = "";
      String temp1 = "";
      String temp2 = "";
      String pid = "";                       // PID taken from the log file name
      // This stays empty until a FIELDSEP line is read, and any data line seen before that aborts
      // the whole check.
      String fieldSep = "";                  // Field Separator used in RunInfo
      String logTime = "";                   // lastModified time of log file.
      long logTimeL = 0;
      long currTime = 0;
      long maxAge = 0; 
      long maxAgeLong = 0;
      int foundwhitespace = 0;
      int foundagent = 0;          
      int numLogs = 0;                        // # of files in directory
      int lgNum = 0;
      int pidIndex = 0;
      int i = 0;
      int index = 0;
      
      //RunInfo variables
      String dataline = "";
      String runInfoPid = "";
      String runInfoAgent = "";
      String runInfoHostname = "";
      int hostIndex1 = 0;
      int hostIndex2 = 0;
      int agentIndex = 0;
      
      //Hold the matching RunInfo entries in Vector
      String runInfo = candlehome + fileSep + "config" + fileSep + ".ConfigData" + fileSep + "RunInfo";
      // Collects one entry per log file whose host, agent code and PID match a RunInfo line. A
      // RunInfo line that matches several log files is added once for each of them.
      Vector vRunInfo = new Vector(40, 20);
      RandomAccessFile raRunInfo = null ;
      
      File file = null;
      
      /* Arrays to hold file information */
      Vector problemFiles = new Vector(40, 10); //hold the files which could not be handled
      createVector temp = null; //used to create the vector
      
      /* Confirm that log directory is readable */
      if (isDirAccessible(logPath) == false)
      {
         Object args[] = {logPath};
         System.out.println(MessageFormat.format(Messages.getString("KCIIN2422E"), args));
         RAS.logText("KCIRAS0329",args);
         RAS.exit(RASLevel.DEBUG_MID, "Exiting because directory " + logPath + " is inaccessable");
         return problemFiles;
      }
   
      // The time is taken once, so every file is measured against the same cutoff.
      currTime = new Date().getTime();
   
      /* convert age to number of days and copy into a long */
      try 
      {
         // Copies the int into a long so the millisecond product below is computed in long
         // arithmetic and does not overflow.
         maxAgeLong = Long.parseLong(String.valueOf(age));
      } 
      catch (Exception e)
      {
         RAS.exception(e);
      }
   
      /* convert maxAge from number of days to milliseconds */
      maxAge = maxAgeLong * 24 * 60 * 60 * 1000;
    
      /* oldest modification time which is still kept */
      maxAge = currTime - maxAge;
   
     
      // First pass: collects the RunInfo entries for every ".pid" file before anything is deleted.
      for (index = 0; index < fileList.size(); index++) 
      {
         //check to see if the file name contains ".pid"; such names look like
         //<host>_<agentcode>_<log index>...pid<pid>

         //lastIndexOf returns -1 if no match
         int startPid = 0;
         // The last ".pid" is used, so the PID is whatever follows the final occurrence.
         int endPid = fileList.elementAt(index).toString().lastIndexOf(".pid");
         
         //extracts the PID, the hostname, the agentcode and the log index
         if (endPid != -1)
         {
            
            try 
            {
            // Adding 4 skips the ".pid" text itself, so "a_bc_x.pid123" gives "123".
            pid = fileList.elementAt(index).toString().substring(endPid + 4);
            // The host name is everything before the first underscore, so it must not contain an
            // underscore itself.
            int uscore = fileList.elementAt(index).toString().indexOf("_");
            runInfoHostname = fileList.elementAt(index).toString().substring(startPid, uscore);
            // The agent code is always the two characters after the first underscore, so
            // "host_ux_..." gives "ux".
            runInfoAgent = fileList.elementAt(index).toString().substring(uscore + 1, uscore + 3);
            // Ten characters starting after the underscore that follows the agent code. A name
            // shorter than this throws, and that file is then skipped through the catch below.
            runInfoPid = fileList.elementAt(index).toString().substring(uscore + 4, uscore + 14);
     
            /* Open the RunInfo file. */
               // RunInfo is reopened and read from the start for every ".pid" file.
               raRunInfo = new RandomAccessFile(runInfo, "r");

               /* store the matching RunInfo entries into a vector */
               while ((dataline = raRunInfo.readLine()) != null ) 
               {
                  
                  if (dataline.startsWith("FIELDSEP"))//extract fieldsep
                  {
                      // The separator is the text after the first "=" on the FIELDSEP line.
                      fieldSep = dataline.substring(dataline.indexOf("=") + 1);
                      fieldSep = fieldSep.trim();
                      continue;
                  }
                 
                  if (fieldSep.length() == 0)
                  {
                    System.out.println(Messages.getString("KCIIN2423W"));
                    RAS.logText("KCIRAS0330");
                    // The RunInfo path itself is reported as the problem, and no log file is
                    // checked or deleted.
                    problemFiles.addElement(runInfo);
                    RAS.exit(RASLevel.DEBUG_MID, "A problem occured", problemFiles.toString());
                    return problemFiles;
                  }
                  
                  //parse the dataline: hostname, agentcode, pid
                  hostIndex1 = dataline.indexOf(fieldSep);
                  // Each search starts one character past the previous match, so this assumes a
                  // one-character separator.
                  hostIndex2 = dataline.indexOf(fieldSep, hostIndex1 + 1);
                  agentIndex = dataline.indexOf(fieldSep, hostIndex2 + 1);
                  if ((hostIndex1 < 0) || (hostIndex2 < 0) || (agentIndex < 0))
                     continue;
               
                  String strHostIndex1 = dataline.substring(0, hostIndex1);
                  String strAgentIndex = dataline.substring(hostIndex1 + 1, hostIndex2);
                  String strPidIndex = dataline.substring(hostIndex2 + 1, agentIndex);

                  //if the hostname, agentcode and pid match then remember the entry
                  if ((pid.equals(strPidIndex)) && (runInfoHostname.equals(strHostIndex1)) && (runInfoAgent.equals(strAgentIndex)))
                  {
                     temp = new createVector();
                     temp.S_hostName = runInfoHostname;
                     // The log index taken from the file name is stored here and compared later
                     // with the index parsed from old file names.
                     temp.S_logIndex = runInfoPid;
                     temp.S_pid = pid;
                     temp.S_agentCode = runInfoAgent;
                     vRunInfo.addElement(temp);
                  }
               } //while 
            }
            catch (Exception e)
            {
               RAS.exception(e);
            }
            finally
            {
               Utilities.closeQuietly(raRunInfo);
            }
         }//endIf pid
      }//endFor fileCount
      
      /****************************************************************/
      /* Remove all log files which are older than specified maximum  */
      /* age and do not belong to an agent instance found in RunInfo. */
      /****************************************************************/
      File log = new File(logPath);
      numLogs = fileList.size();
      
      // Second pass: decides for each listed file whether to keep it or delete it.
      for (int i1 = 0; i1 < numLogs; i1++)
      {
         // Name of the file to be removed.
         filename = (String)fileList.elementAt(i1);
         
         // Current ".LG0" logs and the installation log are never reported, checked or deleted.
         if ((filename.lastIndexOf(".LG0") != -1) || (filename.equals(logName)))
            continue;
         
         path = logPath + fileSep + filename;
         
         Object[] args = {path};
         System.out.println(MessageFormat.format(Messages.getString("KCIIN2424I"), args));  
         RAS.logText("KCIRAS0331",args);         
         file = new File(path);
      
         try 
         {
            // Directories and unreadable entries are only reported as problem files.
            if ((file.isFile() != true) || (file.canRead() != true)) 
            {
               Object[] args1= {path};
               System.out.println(MessageFormat.format(Messages.getString("KCIIN2425W"), args1));     
               RAS.logText("KCIRAS0332",args1);               
               problemFiles.addElement(path);
               continue;
            } 
            //Delete files depending on age and on the RunInfo entries
            else 
            {
               logTime = ""; 
               logTimeL = 0;
               long lastModified = file.lastModified();
               logTimeL = lastModified;
         
               // A modification time equal to the cutoff counts as old.
               if (logTimeL > maxAge) // File is not older than age
                  continue;
                
               //File is older than maxAge
               else 
               {
                  boolean match = false;
                  String temp9 = "";                  // agent code
                  String temp3 = "";                  // host name
                  String temp4 = "";                  // log index
                  
                  //File name has no .LG1 and at most one underscore: keep it
                  if ((filename.lastIndexOf(".LG1") == -1) && (filename.indexOf("_") == filename.lastIndexOf("_"))) 
                  {     
                      Object[] args1 = {path};
                      System.out.println(MessageFormat.format(Messages.getString("KCIIN2426I"), args1));
                      RAS.logText("KCIRAS0333",args1);
                   
                      continue;
                  }             
                  //If there is no extension, then the file is not deleted    
                  if (filename.lastIndexOf(".") >= 0)
                  { 
                     // Files containing ".LG1" never get a host, agent code or index parsed, so
                     // they skip the RunInfo loop and are deleted when old.
                     if (filename.lastIndexOf(".LG1") == -1)  
                     {
                        //store log index
                        temp4 = filename.substring(filename.lastIndexOf("_") + 1, filename.lastIndexOf("."));
                         
                        //store host name and agent code
                        temp3 = filename.substring(0, filename.indexOf("_"));
                        // The two characters after the first underscore, parsed the same way as in
                        // the first pass, so the RunInfo comparisons line up.
                        temp9 = filename.substring(filename.indexOf("_") + 1, filename.indexOf("_") + 3);
                     }//endIf .LG1 does not exist
            
                     // Old "oy" and "or" files are kept unless their name contains ".lg1" in lower
                     // case.
                     if ((temp9.equals("oy")) || (temp9.equals("or"))) 
                     {
                        //keep oy and or files unless they have a .lg1 extension
                        if (filename.lastIndexOf(".lg1") != -1) 
                           match = false;
                         
                        else 
                        {
                           Object[] args1 = {path};
                           System.out.println(MessageFormat.format(Messages.getString("KCIIN2428I"), args1));
                           RAS.logText("KCIRAS0335",args1); 
                           match = true;
                        }
                     }//endIf oy or or
                     
                     /************************************************/
                     /* Loop through the RunInfo vector              */
                     /************************************************/
                     int iVector = 0;
                   
                     // Only files of other agent codes are compared with RunInfo. A ".LG1" name
                     // never enters this loop.
                     while (vRunInfo.size() > iVector && filename.lastIndexOf(".LG1") == -1
                            && !temp9.equals("or") && !temp9.equals("oy"))
                     {
                        createVector entry = (createVector)vRunInfo.elementAt(iVector);
                      
                        // For "um" and "ud", a running entry on the same host is enough to keep
                        // the file; the log index is not compared.
                        if (entry.S_agentCode.equals("um") && temp9.equals("um") && temp3.equals(entry.S_hostName)) 
                        {
                           match = true;
                           Object[] args1 = {path};
                           System.out.println(MessageFormat.format(Messages.getString("KCIIN2429I"), args1));
                           RAS.logText("KCIRAS0336",args1);
                           break;
                        }
                      
                        if (entry.S_agentCode.equals("ud") && temp9.equals("ud") && temp3.equals(entry.S_hostName)) 
                        {
                           match = true;
                           Object[] args1 = {path};
                           System.out.println(MessageFormat.format(Messages.getString("KCIIN2430I"), args1));
                           RAS.logText("KCIRAS0337",args1);
                           break;
                        }
                      
                        // Every other agent code needs the host, agent code and log index to match
                        // a RunInfo entry.
                        if (temp4.equals(entry.S_logIndex) && temp3.equals(entry.S_hostName)
                            && temp9.equals(entry.S_agentCode)) 
                        {
                           match = true;
                           Object[] args1 = {path};
                           System.out.println(MessageFormat.format(Messages.getString("KCIIN2431I"), args1));     
                           RAS.logText("KCIRAS0338",args1);
                           break;
                        }
                        
                        iVector++;
                     }
                  
                     //When file is not kept for any of these reasons, delete it
                     if (match == false) 
                     {
                        // Deletion is the only destructive step. A failed delete is logged and
                        // reported, but not printed.
                        if (file.delete() == true) 
                        {
                           //File deleted
                           Object[] args1 = {path};
                           System.out.println(MessageFormat.format(Messages.getString("KCIIN2432I"), args1));
                           RAS.logText("KCIRAS0339",args1);
                        }
                        else //Could not delete file
                        {
                           Object[] args1 = {path};
                           RAS.logText("KCIRAS0340",args1);
                           problemFiles.addElement(path);
                        }
                     }//endIf match != true
                  }
                  else // no extension
                  {     
                     Object[] args1 = {path};
                     System.out.println(MessageFormat.format(Messages.getString("KCIIN2427I"), args1));
                     RAS.logText("KCIRAS0334",args1);
                  }
                }//endElse file is older than age
             }//endElse file is accessible
          }//end Checking for old files
          catch(Exception e)
          {
            Object[] args1 = {path};
            RAS.logText("KCIRAS0341",args1);
            problemFiles.addElement(path);
          }
       }//endFor
       RAS.exit(RASLevel.DEBUG_MID,"Returning problem files: " + problemFiles.toString());
       return problemFiles;
   }//endChecklogAge method
    
   
   /*******************************************************************/
   /* Method checkLogSize checks all of the log files in the logFile  */
   /* array to determine if their file size is greater than the       */
   /* maximum log file size specified by the user. If a log file      */
   /* exceeds the maximum size, it is truncated to its last "size"    */
   /* bytes, using a temporary file in the logs directory.            */
   /*                                                                 */
   /* Input - log file array, size                                    */
   /*******************************************************************/
   public Vector checkLogSize(Vector fileList, long size)
   {
      // "size" is in bytes. Main only passes values above 100.
      RAS.entry(RASLevel.DEBUG_MID, fileList.toString(), new Long(size));
      /* Miscellaneous declarations */
      String backupFile = "";
      String filename = "";                   // file name
      String path = "";                       // file path
      long lgSizeLong = 0; 
      long lgFileSize = 0;                    //size of the file
      
      int currPos = 0;
      int numLogs = fileList.size();
      int numTimesRun = 0;
      int index = 0;
      // Copying moves through 100-byte chunks.
      int buffSize = 100;                     //Buffer Size
      int counter = 1;
      
      byte[] ba = new byte[buffSize];

      /* Arrays to hold file information */   
      Vector problemFiles = new Vector(40, 10); //hold the files which could not be accessed
      
      /* Confirm that log directory is readable */
      if (isDirAccessible(logPath) == false)
      {
         Object[] args = {logPath};
         System.out.println(MessageFormat.format(Messages.getString("KCIIN2433E"), args));
         RAS.logText("KCIRAS0342",args);         
         RAS.exit(RASLevel.DEBUG_MID, "Exiting because directory " + logPath + " is inaccessable");
         return problemFiles;
      }   

      /* Confirm that log directory is writeable */
      File logDir = new File(logPath);
      File file = null;
    
      // Truncation rewrites files in place and creates a temporary file here, so the directory
      // must be writable.
      if (logDir.canWrite() == false)
      {
         Object[] args = {logPath};
         System.out.println(MessageFormat.format(Messages.getString("KCIIN2434E"), args));
         RAS.logText("KCIRAS0343",args);
         RAS.exit(RASLevel.DEBUG_MID, "Exiting because we cannot write to " + logPath);
         return problemFiles;
      }

      /*****************************************************************/
      /* Loop through list of files checking each to see if its file   */
      /* exceeds the size specified by the user.                       */
      /*****************************************************************/
      for (index = 0; index < fileList.size(); index++) 
      {
         // Name of the file, e.g., tm000001.log. 
         filename = (String)fileList.elementAt(index);
         
         //do not truncate the installation log
         if (filename.equals(logName))
            continue;
         
         path = logPath + fileSep + filename;
         
         Object[] args = {path};
         System.out.println(MessageFormat.format(Messages.getString("KCIIN2435I"), args));
         RAS.logText("KCIRAS0344",args);
         
         file = new File(path);
         RandomAccessFile rafIN = null;
         RandomAccessFile rafBU = null;
         FileOutputStream fos = null;
         boolean truncated = false;
         
         try 
         {
            // Files must also be writable, because the kept tail is written back over them.
            if ((file.isFile() != true) || (file.canRead() != true) || (file.canWrite() != true))  
            {
               RAS.traceText(RASLevel.DEBUG_MIN, "WARNING - cannot access log file " + path);
               problemFiles.addElement(path);
               continue;
            }
            else  //the file is readable and writeable
            {
               //Get size of file, in bytes.
               lgFileSize = file.length();
               
               if (lgFileSize > size) 
               {
                  // A single fixed temporary name is used, so two runs at the same time on the
                  // same home would share it.
                  String backupName = logPath + fileSep + "tmp440" + "-" + "6";
                  rafIN = new RandomAccessFile (file, "r");
                  rafBU = new RandomAccessFile (backupName, "rw");
                  rafBU.setLength(0);
                  
                  // Copy the last "size" bytes into the temporary file
                  rafIN.seek(lgFileSize - size);
                  
                  while((currPos = rafIN.read(ba)) != -1)
                  {
                    rafBU.write(ba, 0, currPos);
                  }
                  // Empty the log file and copy the saved bytes back
                  fos = new FileOutputStream(path, false);
                  truncated = true;
                  fos.write("".getBytes());
                  
                  // Rewinds the temporary file so the saved bytes are read again from the start.
                  rafBU.seek(0);
                  rafIN.seek(0);
                  
                  while((currPos = rafBU.read(ba)) != -1)
                  {
                    fos.write(ba, 0, currPos);
                  }
                  fos.close();
                  truncated = false;
                  Object[] args1 = {path};
                  System.out.println(MessageFormat.format(Messages.getString("KCIIN2436I"), args1));
                  RAS.logText("KCIRAS0345",args1);
                  
                  rafBU.close();
                  rafIN.close();
                  // The temporary file is removed after each truncation, so the next oversized
                  // file starts with it empty.
                  File backup= new File(logPath + fileSep + "tmp440" + "-" + "6");
                  if (backup.exists())
                  {
                      backup.delete();
                  }
                }
            }
         }
         catch (Exception e) 
         {
	         RAS.exception(e);
            System.out.println(Messages.getString("KCIIN2437E"));
            // The streams opened above are closed here, and the temporary file is removed unless
            // it holds the only copy of the kept bytes of a truncated log.
            Utilities.closeQuietly(fos);
            Utilities.closeQuietly(rafBU);
            Utilities.closeQuietly(rafIN);
            File backup= new File(logPath + fileSep + "tmp440" + "-" + "6");
            if (truncated)
            {
              if (file.delete())
                backup.renameTo(file);
            }
            else if (backup.exists())
              backup.delete();
                 
            // After an exception, the file is reported as a problem file and the remaining files
            // are still checked.
            problemFiles.addElement(path);
         }
      }

   return problemFiles;
   }

   /*******************************************************************/
   /* Method main is the main method for this class. It is the entry  */
   /* point to the class.                                             */
   /*******************************************************************/
   public static void main (String[] args) 
   {
      RAS.entry(RASLevel.DEBUG_MID, args);
      
      /* Miscellaneous declarations */
      String candleHome = "";
      String logSize = "";
      String lineSep = "";                    // line separator
      String fileSep = File.separator;        //File Separation
      String errorMsg = "ERROR - cannot read command-line arguments.";
      
      String logPath = "";                      // install_dir + logs
      String logOption = "";                    // log file option
      
      int lgUsage = 0;
      int lgOption = 0;
      int lgAge = 0;                            // Max Age of log file
      long lgSize = 0; 
      // The size limit must be strictly greater than this value.
      long maxSize = 100; // minimum allowed size for a log file
      
      Vector problemFiles = new Vector(40, 20);  //A list of all the problem files
      
      try
      {
         lineSep = System.getProperty("line.separator");
      }
      catch (SecurityException ex)
      {
         RAS.exception(ex);
         System.out.println("ERROR - " + ex);
         System.exit (1);
      }

      /* Verify that number of command line arguments is correct */
      if (args.length < 5 || args.length > 7) 
      {
         System.out.println(lineSep + errorMsg);
         System.exit(1);
      }
      
      /* Store command line arguments into a Vector */
      Vector vecArgs = new Vector(args.length);
      
      for (int i = 0; i < args.length; i++) 
         vecArgs.addElement(args[i]);     

      /* Get candle_home from command line arguments */
      int offset1 = vecArgs.indexOf("-ch");
      
      // "-ch" must be the very first argument, with the home directory right after it.
      if (offset1 == 0) 
         candleHome = (String)vecArgs.elementAt(offset1+1);
 
      else 
      {
         System.out.println(lineSep + errorMsg);
         System.exit(1);
      }

      candleHome = candleHome.trim();
      logPath = candleHome + fileSep + "logs";
      CandleAudit ca = new CandleAudit(candleHome);
   
        /* Confirm that log directory is accessible */
      if (ca.isDirAccessible(logPath) == false)
      {
         Object[] args2 = {logPath};
         System.out.println(MessageFormat.format(Messages.getString("KCIIN2438E"), args2));
         RAS.logText("KCIRAS0346",args2);
         RAS.exit(RASLevel.DEBUG_MID, "Exiting because directory " + logPath + " is inaccessable - System.exit(1);");
         System.exit(1);
      }
        
      // The list is built once here. The age pass uses it, and the size pass builds it again.
      Vector logList = ca.getLogFileNames();
   
      //Log list has been created
      if (logList.isEmpty() == true) 
      {
         Object[] args2 = {logPath};
         System.out.println(MessageFormat.format(Messages.getString("KCIIN2439I"), args2));
         RAS.logText("KCIRAS0347",args2);
         RAS.exit(RASLevel.DEBUG_MID);
         System.exit(0);
      }
           
      /*****************************************************************/
      /* Get -lg command line argument from command line arguments     */
      /*****************************************************************/
      offset1 = vecArgs.indexOf("-lg");
      
      // "-lg" must be the third argument, at index 2, with the option right after it.
      if (offset1 == 2) 
         logOption = (String)vecArgs.elementAt(offset1+1);
          
      /*****************************************************************/
      /* -lg was not found at the expected position.                   */
      /*****************************************************************/
      else 
      {
         System.out.println(Messages.getString("KCIIN2440E"));
         RAS.logText("KCIRAS0348");
         RAS.exit(RASLevel.DEBUG_MID);
         System.exit(1);
      }

      logOption = logOption.trim();
   
      /* Determine if age option was selected */
      if (logOption.equalsIgnoreCase("age") || (logOption.equalsIgnoreCase("both"))) 
      {
         /* Get age parameter from command line argument vector */
         String ageStr = (String)vecArgs.elementAt(offset1+2);
         int age = strToInt(ageStr);
      
         // -1 is how strToInt reports a value it cannot use.
         if (age == -1) 
         {
            System.out.println(Messages.getString("KCIIN2441E"));
            RAS.logText("KCIRAS0349");
            RAS.exit(RASLevel.DEBUG_MID);
            System.exit(1);
         }
      
         Object[] args2 = {new Integer(age)};
         System.out.println(MessageFormat.format(Messages.getString("KCIIN2442I"), args2));
         RAS.logText("KCIRAS0350",args2);
      
         problemFiles = ca.checkLogAge(logList, age);
         int errCount = problemFiles.size();
      
         if (errCount > 0) 
         {
            System.out.println(Messages.getString("KCIIN2443W"));
            RAS.logText("KCIRAS0351");
         
            for (int i = 0; i < errCount; i++) 
            {
               Object[] args3 = {problemFiles.elementAt(i)};
               System.out.println("\t" + problemFiles.elementAt(i));
               RAS.logText("KCIRAS0352",args3);
            }
         }
      }

      // For "size", the size value is at index 4.
      if(logOption.equalsIgnoreCase("size")) 
         offset1 = offset1+2;
      
      // For "both", the size value is at index 5, after the age.
      if(logOption.equalsIgnoreCase("both")) 
         offset1 = offset1+3;

      if (logOption.equalsIgnoreCase("size") || (logOption.equalsIgnoreCase("both"))) 
      {
         // The list is rebuilt because the age pass may have deleted files.
         logList = ca.getLogFileNames();
   
         //Log list has been created
         if (logList.isEmpty() == true) 
         {
            Object[] args2 = {logPath};
            System.out.println(MessageFormat.format(Messages.getString("KCIIN2444I"), args2));
            RAS.logText("KCIRAS0353",args2);
            RAS.exit(RASLevel.DEBUG_MID);
            System.exit(0);
         }
      
         /* Get log file size parameter from command line argument vector */
         String sizeStr = (String)vecArgs.elementAt(offset1);
         long size = strToLong(sizeStr);
      
         if (size == -1) 
         {
            System.out.println(Messages.getString("KCIIN2445E"));
            RAS.logText("KCIRAS0354");
            RAS.exit(RASLevel.DEBUG_MID);
            System.exit(1);
         }
      
         // Sizes of 100 bytes or less are rejected with a message quoting the limit.
         if (size <= maxSize) 
         {
            Object[] args2 = {new Long(maxSize)};
            System.out.println(MessageFormat.format(Messages.getString("KCIIN2446E"), args2));
            RAS.logText("KCIRAS0355",args2);
            RAS.exit(RASLevel.DEBUG_MID);
            System.exit(1);
         }
      
         System.out.println();
         // Age-pass problems are dropped, so the output below lists only size-pass problems.
         problemFiles.removeAllElements();
      
         Object[] args3 = {new Long(size)};
         System.out.println(MessageFormat.format(Messages.getString("KCIIN2447I"), args3));
         RAS.logText("KCIRAS0356",args3);
                
         problemFiles = ca.checkLogSize(logList, size);
         int errCount = problemFiles.size();
      
         if (errCount > 0) 
         {
            System.out.println(Messages.getString("KCIIN2448I"));
            RAS.logText("KCIRAS0357");
         
            for (int i = 0; i < errCount; i++) 
            {
               Object[] args4 = {problemFiles.elementAt(i)};
               System.out.println("\t" + problemFiles.elementAt(i));
               RAS.logText("KCIRAS0358",args4);
            }
         }
      }
      System.out.println(Messages.getString("KCIIN2449I"));
      RAS.logText("KCIRAS0359");
      RAS.exit(RASLevel.DEBUG_MID);
      // The exit code is 0 even when problem files were reported.
      System.exit(0);
   }
}

/* end of class CandleAudit */
