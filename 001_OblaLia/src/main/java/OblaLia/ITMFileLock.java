/*
 * Guards a shared lock file so that cooperating processes take turns, using an exclusive NIO file
 * lock with bounded retries. Construction runs init, which learns the JVM's parent-shell PID for
 * message prefixes, opens the lock file under the CH tree and sets the retry count and delay from
 * defaults and environment settings. Callers then pair attemptLock with releaseLock. The file,
 * channel and lock fields are the state shared across these calls. Every failure is traced rather
 * than thrown, so callers must check whether the lock was really obtained.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Enumeration;
import java.util.Vector;

public class ITMFileLock {

/**
 * Each of these stays null when the step that should set it fails, and releaseLock sets all three
 * back to null.
 */
private RandomAccessFile TargetFile = null;
private FileChannel TargetChannel = null;
private FileLock TargetLock = null;
/**
 * CH is the root of the lock path. PC picks a per-component lock file and prefix, with empty
 * meaning the shared RunInfo lock. PI is only passed on when environment settings are read.
 */
private String CH = "";
private String PC = "";
private String PI = "";
private String sep = File.separator;
private String TargetFileDir = "config" + sep + ".ConfigData";
private String TargetFileName = "synchronize.lck";
/**
 * "rwd" opens for reading and writing, creates the file if it is absent, and writes content
 * changes to the device synchronously.
 */
private String TargetFileMode = "rwd";
private String EnvFileName = "config" + sep + "env.config";
/**
 * These are the setting keys looked for in the environment entries, matched without regard to
 * case.
 */
private String InfoLoopCount = "INFO_LOOP";
private String InfoLoopSleep = "INFO_WAIT";
private String ApplLoopCount = "APPL_LOOP";
private String ApplLoopSleep = "APPL_WAIT";
private String MsgPrefix = "";
private String PPID = "";
/**
 * Defaults give RunInfo 100 tries 250 ms apart (about 25 s) and applications 300 tries 15000 ms
 * apart (75 minutes). setLoopLimitsEnv copies one pair into LockLoop and LockWait.
 */
private int InfoLoop = 100;
private int InfoWait = 250;
private int ApplLoop = 300;
private int kfApplLoop = 0;
private int ApplWait = 15000;
private int LockLoop = 0;
private int LockWait = 0;

public ITMFileLock (String CH, String PC) {
  this.CH = CH;
  this.PC = PC;
  this.PI = "";
  init();
}

public ITMFileLock (String CH, String PC, String PI) {
   this.CH = CH;
   this.PC = PC;
   this.PI = PI;
   init();
}

/**
 * PPID is fetched first because MsgPrefix embeds it. MsgPrefix is set before setLoopLimitsEnv so
 * that its traces carry the prefix.
 */
public void init () {
   
   RAS.entry(RASLevel.DEBUG_MID);
   
   String FileName = "";
   
   try { getPPID(); } catch (Exception e) { RAS.exception(e); }
      
   if (PC == null || PC.equalsIgnoreCase("")) {
       FileName = CH + sep + TargetFileDir + sep + TargetFileName;
       MsgPrefix = "KEY: " + PPID + " RunInfo ";
   }
   else  {
      // For example, CH "/opt/x" and PC "ux" give "/opt/x/config/.ConfigData/uxsynchronize.lck".
      FileName = CH + sep + TargetFileDir + sep + PC + TargetFileName;
      MsgPrefix = "KEY: " + PPID + " Application " + PC + " ";
   }
   
   // If the directory is missing or not writable, TargetFile stays null, so no channel is made and
   // attemptLock reports that acquisition is impossible.
   try { TargetFile = new RandomAccessFile(FileName,TargetFileMode); }
   catch (java.io.FileNotFoundException FNFE) {
         String Temp = FNFE.getMessage();
         RAS.traceText(RASLevel.LOG_INFO, MsgPrefix + Temp);
      }
	catch (Exception e) { RAS.exception(e); }
   
   Object[] inserts = { PC };
   RAS.traceText(RASLevel.DEBUG_MID, MsgPrefix + "File lock initialization", inserts);      
   
   if (TargetFile != null) { TargetChannel = TargetFile.getChannel(); }
   setLoopLimitsEnv();
  
   return;
}

/**
 * Calling this again while holding the lock only traces the fact. On return TargetLock is non-null
 * exactly when the lock is held.
 */
public void attemptLock () {
   
   RAS.entry(RASLevel.DEBUG_MID);
   
   if (TargetLock != null) {
       RAS.traceText(RASLevel.LOG_INFO, MsgPrefix + "File lock already exists");
       report();
       }
    else {
       // try to acquire lock
       if (TargetChannel != null) {
          boolean Done = false;
          
          for (int tries = 0; tries < LockLoop && !Done; ++tries) {
              // tryLock returns null when another process holds the lock. An exception, such as
              // one for a lock already held within this JVM, is traced and counts as a failed try.
              try { TargetLock = TargetChannel.tryLock(); }
              catch (Exception e) { RAS.exception(e); }
              report();
              if (TargetLock != null) { 
                 Done = true; 
                 RAS.traceText(RASLevel.LOG_INFO, MsgPrefix + "File lock acquisition succeeded");
                 }
              else {
                 RAS.traceText(RASLevel.LOG_INFO, MsgPrefix + "File lock acquisition failed");
                 // The sleep also follows the final failed try. An interrupted sleep ends the loop
                 // by forcing tries to the limit.
                 try { Thread.sleep(LockWait); }
                 catch (Exception e){ RAS.exception(e); tries = LockLoop; }
                 }
           }
          // With LockLoop 0, no try is made at all and this message is logged straight away.
          if (TargetLock == null) { RAS.traceText(RASLevel.LOG_INFO, MsgPrefix + "File lock attempts exceeded:" + LockLoop); }
       } 
       else {
          RAS.traceText(RASLevel.LOG_INFO, MsgPrefix + "File lock acquisition impossible");
          report();
       }
   }
   
   RAS.exit(RASLevel.DEBUG_MID);
   return;
}


/**
 * After this method both the channel and the file are closed and nulled. A later attemptLock
 * therefore reports impossible unless init is run again.
 */
public void releaseLock () {
   
   RAS.entry(RASLevel.DEBUG_MID);
   
   // try to release lock
   report();
   if (TargetLock != null) {
      try { TargetLock.release(); }
      catch (Exception e) { RAS.exception(e); TargetLock = null; }
      TargetLock = null;
      RAS.traceText(RASLevel.LOG_INFO, MsgPrefix + "File lock released");
   }
   else { RAS.traceText(RASLevel.LOG_INFO, MsgPrefix + "File lock does not exist"); }
   
   if (TargetChannel != null) {
      if (TargetChannel.isOpen()) {
         try { TargetChannel.close(); }
         catch (Exception e) { RAS.exception(e); }
      }
      TargetChannel = null;
   }
   
   if (TargetFile != null) {
      try { TargetFile.close(); }
      catch (Exception e) { RAS.exception(e); }
      TargetFile = null;
   }
   
   RAS.exit(RASLevel.DEBUG_MID);
   return;

}



/**
 * Entries come from MoreCSI.envSettings for the component, or for "env" when PC is empty. Each
 * setting found overrides its default.
 */
void setLoopLimitsEnv () {
   
   RAS.entry(RASLevel.DEBUG_MID);
   
   // get values from env
   int LocalInfoLoop  = -1;
   int LocalInfoWait  = -1;
   int LocalApplLoop  = -1;
   int LocalApplWait  = -1;
   try {
   
     // read the component's environment settings ("env" when no component)
     String TargetComp = PC;
     if (TargetComp.equals("")) { TargetComp = "env"; }
     Vector envSettings = MoreCSI.envSettings(CH,TargetComp,PI);
     
     // pick out the loop and wait settings from the key=value entries
     Enumeration e_env = envSettings.elements();
     while (e_env.hasMoreElements()) {
         String temp = (String) e_env.nextElement();
         // indexOf > 0 requires a non-empty key before the '='. Entries without '=' are skipped.
         if (temp.indexOf('=') > 0) {
            Vector SplitVector = Utilities.splitVector('=',temp);
            String Key = (String) SplitVector.elementAt(0);
            String Value = (String) SplitVector.elementAt(1);
            Key = Key.trim();
            // For example, "APPL_WAIT = '5000'" gives key "APPL_WAIT" and value "5000".
            Value = Value.replace('\'',' ');
            Value = Value.trim();
            // An unparsable number throws into the outer catch. That ends the scan but keeps the
            // values already parsed.
            if (Key.equalsIgnoreCase(InfoLoopCount)) { LocalInfoLoop = Integer.parseInt(Value); }
            else if (Key.equalsIgnoreCase(InfoLoopSleep)) { LocalInfoWait = Integer.parseInt(Value); }
            else if (Key.equalsIgnoreCase(ApplLoopCount)) { LocalApplLoop = Integer.parseInt(Value); }
            else if (Key.equalsIgnoreCase(ApplLoopSleep)) { LocalApplWait = Integer.parseInt(Value); }
         }
      }
   }
   catch (Exception e) { RAS.exception(e,MsgPrefix + "Problems encountered reading environment files"); }
   
   
   // For PC "kf" the application count drops to kfApplLoop (0), though an APPL_LOOP setting still
   // overrides it.
   if ("kf".equalsIgnoreCase(PC)) { ApplLoop = kfApplLoop; }
   // The -1 sentinels mean "not set". Counts may be 0, but waits must be positive.
   if (LocalInfoLoop >= 0) { InfoLoop = LocalInfoLoop; }
   if (LocalInfoWait > 0)  { InfoWait = LocalInfoWait; }
   if (LocalApplLoop >= 0) { ApplLoop = LocalApplLoop; }
   if (LocalApplWait > 0)  { ApplWait =  LocalApplWait; }
   
   if (PC == null || PC.equalsIgnoreCase("")) {
      LockLoop = InfoLoop;
      LockWait = InfoWait;
   }
   else {
      LockLoop = ApplLoop;
      LockWait = ApplWait;
   }
   
   // For example, a LockWait of 15000 traces as 15.0 seconds.
   double WaitSeconds = LockWait / 1000.0;
   RAS.traceText(RASLevel.DEBUG_MID, MsgPrefix + "File lock maximum attempts set to: " + LockLoop);
   RAS.traceText(RASLevel.DEBUG_MID, MsgPrefix + "File lock wait set to: " + WaitSeconds + " seconds ");
		        
   RAS.exit(RASLevel.DEBUG_MID);
   return;
}    // setLoopLimitsEnv()

void getPPID () {

String LocalPPID = "";
// Inside the shell, $PPID is the shell's parent, the JVM running this code. Where /bin/sh is
// absent, exec throws and PPID stays "".
String commands[] = { "/bin/sh", "-c", "echo $PPID" };
Runtime rt = Runtime.getRuntime();
Process proc = null;

   try {
     proc = rt.exec(commands);
      
      // read the first line of stdout
      InputStream stdin = proc.getInputStream();
      BufferedReader d = new BufferedReader( new InputStreamReader(stdin));
      // readLine returns null if the shell printed nothing, which leaves PPID null.
      LocalPPID = d.readLine();
   }
   catch (IOException e) { RAS.exception(e); e.printStackTrace(System.out);}
   finally {
      if (proc != null) {
         // All three process streams are closed and the process destroyed so that no pipes or
         // child process outlive the call.
         try { proc.getInputStream().close(); proc.getOutputStream().close(); proc.getErrorStream().close(); }
         catch (IOException e) { RAS.exception(e); }
         proc.destroy();
      }
   }
   PPID = LocalPPID;
   
return;
   
}

/**
 * This only traces the lock state at DEBUG_MAX and changes nothing.
 */
void report () {
   
   RAS.entry(RASLevel.DEBUG_MAX);
   if (TargetLock == null) {RAS.traceText(RASLevel.DEBUG_MAX, MsgPrefix + "TargetLock is null"); }
   else {
      if (TargetLock.isValid()) { RAS.traceText(RASLevel.DEBUG_MAX, MsgPrefix + "TargetLock is valid"); }
      else { RAS.traceText(RASLevel.DEBUG_MAX, MsgPrefix + "TargetLock is not valid"); }
      // tryLock() requests an exclusive lock, so a lock from attemptLock normally reports not
      // shared.
      if (TargetLock.isShared()) { RAS.traceText(RASLevel.DEBUG_MAX, MsgPrefix + "TargetLock is shared"); }
      else { RAS.traceText(RASLevel.DEBUG_MAX, MsgPrefix + "TargetLock is not shared"); }
   }
   RAS.exit(RASLevel.DEBUG_MAX);
   return;

}

}
