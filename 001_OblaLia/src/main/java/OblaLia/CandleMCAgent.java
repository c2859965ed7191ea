/*
 * Starts and stops agent processes by instance. It uses the PID records in RunDB to refuse a
 * second start of the same instance and to find the processes to signal on stop. StartAgent first
 * passes records whose PID fails verification to ManageFiles. It then picks a config file and
 * launches the command through LogStarter, between the watchdog preEnableAgent and postEnableAgent
 * calls. After two seconds it hands the new PID to ManageFiles. StopAgent sends kill to each
 * verified matching PID between preDisableAgent and postDisableAgent, then closes its log. A '/'
 * in an instance name becomes '&' in config file names.
 */
package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.ITMException;
import Exceptions.NoMCConfigFile;
import Exceptions.NoRunningProcess;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import utilities.WatchdogManager;

/**
 * Subclass implementing Candle methods which are different for the agent
 * realized for this product
 **/

public class CandleMCAgent extends CandleAgent {
	public CandleMCAgent(String ProductCode, String PlatformCode)
			throws Exception {
		super(ProductCode, PlatformCode);
		RAS.entry(RASLevel.DEBUG_MID, ProductCode, PlatformCode);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public CandleMCAgent(String ProductCode, String PlatformCode, String instance)
			throws Exception {
		super(ProductCode, PlatformCode, instance, null);
		Object[] objs = { ProductCode, PlatformCode, instance };
		RAS.entry(RASLevel.DEBUG_MID, objs);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Builds <host>_<ProductCode>_<instance>.cfg under CandleHome/config as a copy of
	 * <ProductCode>.cfg, but only when the instance file does not exist yet, so an existing
	 * instance file is never overwritten.
	 */
	public void CreateCFGFile(String instance) throws java.io.IOException {
		RAS.entry(RASLevel.DEBUG_MID, instance);
		// A '/' would be read as a directory separator, so it becomes '&': instance "db/1" gives
		// the file ..._db&1.cfg.
		String correct_instance = instance;
		if ((instance != null) && (instance.indexOf('/') > -1))
			correct_instance = correct_instance.replace('/', '&');

		String CurrentHostName = Utilities.GetHostName();

		String agentCFGFile = CandleHome + "/config/" + CurrentHostName + "_"
				+ ProductCode + "_" + correct_instance + ".cfg";

		File myFile = new File(agentCFGFile);

		if (!myFile.exists()) {
			String globalCFGFile = CandleHome + "/config/" + ProductCode
					+ ".cfg";

			// The copy opens the instance file first, so a missing global file throws after an
			// empty instance file has been created; that file is removed again.
			RandomAccessFile rcv = new RandomAccessFile(agentCFGFile, "rw");
			boolean complete = false;
			try {
				RandomAccessFile orig_rcv = new RandomAccessFile(globalCFGFile, "r");
				try {
					String line;

					// RandomAccessFile.readLine reads each byte as one char and writeBytes writes
					// the low byte of each char, so bytes pass through unchanged; every line
					// ending is rewritten as "\n".
					while ((line = orig_rcv.readLine()) != null) {
						rcv.writeBytes(line + "\n");
					}
				} finally {
					orig_rcv.close();
				}
				// Set only after the whole copy succeeds, so the finally block deletes the partial
				// instance file on any failure.
				complete = true;
			} finally {
				rcv.close();
				if (!complete)
					myFile.delete();
			}
		}
		
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void StartAgent(String instance) throws Exception, ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, instance);
		String correct_instance = instance;
		if ((instance != null) && (instance.indexOf("/") > -1))
			correct_instance = correct_instance.replace('/', '&');

		String[] CurrentPIDs = RunDB.GetRunPID();

		for (int i = 0; i < CurrentPIDs.length; i++) {
			if (Utilities.isDefined(CurrentPIDs[i])) {
				String RunInstance = RunDB.GetInstance(CurrentPIDs[i]);

				// A PID counts as live only if it exists and pidConfirmationCheck also accepts it
				// for this CandleHome and platform; the second check runs only when the first
				// passes.
				boolean pidVerification = Utilities.VerifyPID(CurrentPIDs[i]);

				if (pidVerification)
					pidVerification = RunDB
							.pidConfirmationCheck(CandleHome, CurrentPIDs[i],
									PlatformCode);

				if (!pidVerification) {
					// A stale record goes to ManageFiles with mode 2 and a null instance, and the
					// scan continues.
					ManageFiles(CurrentPIDs[i], null, 2);
				} else if (RunInstance.equals(instance)
						|| (RunInstance.equals("None") && (instance == null))) {
					// A null instance matches a record stored as "None". The start ends here: the
					// message is printed and AlreadyStarted is thrown, with KCIIN2542I for the
					// default instance or KCIIN2543I for a named one.
					if (instance == null) {
						Object[] objs = new Object[1];
						objs[0] = "None";
						RAS.traceText(RASLevel.DEBUG_MID, "Instance None already running.");						
						System.out.println(MessageFormat.format(Messages
								.getString("KCIIN2542I"), objs));
						throw new AlreadyStarted(null,
								"KCIIN2542I", objs, 0);
					} else {
						Object[] objs = new Object[1];
						objs[0] = instance;
						RAS.traceText(RASLevel.DEBUG_MID, "Instance " + instance + " already running.");
						System.out.println(MessageFormat.format(Messages
								.getString("KCIIN2543I"), objs));
						throw new AlreadyStarted(null,
								"KCIIN2543I", objs, 0);
					}
				}
			}
		}

		// Host-specific config, used only when no instance is given.
		String agentCFGFile = CandleHome + "/config/" + HostName + "_"
				+ ProductCode + ".cfg";

		File agentCFGFile_File = new File(agentCFGFile);

		String globalCFGFile = CandleHome + "/config/" + ProductCode + ".cfg";
		File globalCFGFile_File = new File(globalCFGFile);

		// The global file is created empty and made readable by all users, so later config lookups and
		// copies find a file. A failed chmod is only traced and the start goes on.
		if (!globalCFGFile_File.exists()) {
			globalCFGFile_File.createNewFile();

			String s = "chmod 644 " + globalCFGFile_File.getAbsolutePath();

			try {
				ProcessRunner.runProcess(s);
			} catch (IOException ee) {
				RAS.exception(ee);
				RAS.traceText(RASLevel.DEBUG_MID, "Cannot excute: " + s);
			} catch (InterruptedException e) {
				RAS.exception(e);
			}

		}

		String goodcommand;
		// For an instance the path is quoted in the command, and CreateCFGFile runs before launch
		// so the file exists when the agent starts.
		if (Utilities.isDefined(instance)) {
			goodcommand = Command + " \"" + CandleHome + "/config/" + HostName
					+ "_" + ProductCode + "_" + correct_instance + ".cfg\"";
			CreateCFGFile(instance);
		}

		else if (agentCFGFile_File.exists()) {
			goodcommand = Command + " " + agentCFGFile;
		}

		else if (globalCFGFile_File.exists()) {
			// The global file was created above if it was missing, so NoMCConfigFile is thrown
			// only if it still does not exist.
			goodcommand = Command + " " + globalCFGFile;
		} else {
			throw new NoMCConfigFile();
		}

		WatchdogManager wdm = null;
		if (instance == null) {
			wdm = new WatchdogManager(CandleHome, Architecture, ProductCode);
		} else {
			wdm = new WatchdogManager(CandleHome, Architecture, ProductCode,
					instance, true);
		}

		// postEnableAgent runs only when preEnableAgent returned true, and only after LogStarter
		// has launched the command.
		boolean newWatchdog = wdm.preEnableAgent();
		String[] resultStrings = { null, null };

		Utilities.LogStarter(goodcommand, CandleHome, HostName, ProductCode,
				env, resultStrings, null);

		if (newWatchdog)
			wdm.postEnableAgent();

		// The started PID is read from the first slot that LogStarter filled. After a 2-second
		// wait it goes to ManageFiles with mode 1 and the instance as given.
		String newPID = resultStrings[0];
		Thread.sleep(2000);
		ManageFiles(newPID, instance, 1);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Stops every live process recorded for the instance. A null or empty instance means "None".
	 * Stale records are skipped without cleanup; without a live one, NoRunningProcess.
	 */
	public void StopAgent(String instance) throws Exception, ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, instance);
		String[] CurrentPIDs = RunDB.GetRunPID();
		String currentInstance;
		boolean foundtostop = false;

		if (!Utilities.isDefined(instance))
			currentInstance = "None";
		else
			currentInstance = instance;

		// An undefined first PID means nothing is running at all.
		if (!Utilities.isDefined(CurrentPIDs[0]))
			throw new NoRunningProcess();
		else {
			for (int i = 0; i < CurrentPIDs.length; i++) {
				String RunInstance = RunDB.GetInstance(CurrentPIDs[i]);

				// Exact string match, so records of other instances are skipped.
				if (RunInstance.compareTo(currentInstance) == 0) {
					boolean pidVerification = Utilities
							.VerifyPID(CurrentPIDs[i]);

					if (pidVerification)
						pidVerification = RunDB.pidConfirmationCheck(
								CandleHome, CurrentPIDs[i], PlatformCode);

					if (!pidVerification)
						continue;

					// Set before the kill attempt, so a verified match counts as found even when
					// tryKill returns false.
					foundtostop = true;
					String command;

					// Platform hp102 gets signal 3 (SIGQUIT), every other platform signal 6
					// (SIGABRT).
					if (PlatformCode.compareTo("hp102") == 0) {
						command = "kill -3 " + CurrentPIDs[i];
					} else
					{
						command = "kill -6 " + CurrentPIDs[i];
					}

					WatchdogManager wdm = null;
					if (RunInstance == null) {
						wdm = new WatchdogManager(CandleHome, Architecture,
								ProductCode);
					} else {
						wdm = new WatchdogManager(CandleHome, Architecture,
								ProductCode, RunInstance, true);
					}

					boolean newWatchdog = wdm.preDisableAgent();
					// The log is closed only when tryKill reports success; DeleteLog chooses
					// between "delete" and "keep".
					if ((tryKill(CurrentPIDs[i], ProductCode, RunInstance,
										command, 3, forceStoppage))) {
						String str;
						if (DeleteLog) {
							str = "delete";
						}						
						else {
							str = "keep";
						}
						Utilities.LogClose(str, CandleHome, HostName,
								ProductCode, CurrentPIDs[i]);
					}
					if (newWatchdog)
						wdm.postDisableAgent();
				}
			}
		}
		if (!foundtostop)
			throw new NoRunningProcess();
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
