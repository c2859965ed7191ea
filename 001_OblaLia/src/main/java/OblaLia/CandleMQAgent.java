/*
 * Starts and stops queue-manager agent processes by instance, using the PID records in RunDB.
 * CreateCFGFile derives a per-instance config from the global one and rewrites the queue-manager
 * name entries to the instance. StartAgent clears unverifiable records, refuses a duplicate start
 * and picks a config file. It launches through LogStarter, waits two seconds, finishes the
 * watchdog enable and hands the new PID to ManageFiles. StopAgent signals the verified process
 * recorded for the instance. Watchdog names use the '&' form of the instance.
 */
package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.ITMException;
import Exceptions.NoMQConfigFile;
import Exceptions.NoRunningProcess;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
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

public class CandleMQAgent extends CandleAgent {
	public CandleMQAgent(String ProductCode, String PlatformCode)
			throws Exception {
		super(ProductCode, PlatformCode);
		RAS.entry(RASLevel.DEBUG_MID, ProductCode, PlatformCode);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public CandleMQAgent(String ProductCode, String PlatformCode, String instance)
			throws Exception {
		super(ProductCode, PlatformCode, instance, null);
		Object[] objs = { ProductCode, PlatformCode, instance };
		RAS.entry(RASLevel.DEBUG_MID, objs);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Copies the global <ProductCode>.cfg into the instance file only if that file does not exist
	 * yet. Name entries get the raw instance string, while the file name uses the '&' form.
	 */
	public void CreateCFGFile(String instance) throws IOException {
		RAS.entry(RASLevel.DEBUG_MID, instance);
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

			RandomAccessFile rcv = new RandomAccessFile(agentCFGFile, "rw");
			RandomAccessFile orig_rcv = null;
			boolean complete = false;
			try {
			orig_rcv = new RandomAccessFile(globalCFGFile, "r");

			String line;

			while ((line = orig_rcv.readLine()) != null) {
				String newLine = "";

				int startOfName;

				// The text before "SET MANAGER NAME(" is dropped. "  SET MANAGER NAME(OLD) X" with
				// instance QM1 becomes "SET MANAGER NAME(QM1) X"; if no ')' follows, the line
				// becomes "SET MANAGER NAME(QM1)".
				if ((startOfName = line.indexOf("SET MANAGER NAME(")) >= 0) {
					String lineFromMgrName = line.substring(startOfName);
					String lineFromParen;
					int endOfParen = lineFromMgrName.indexOf(")");
					if (endOfParen > 0) {
						lineFromParen = lineFromMgrName.substring(endOfParen);
					} else {
						lineFromParen = ")";
					}
					newLine = "SET MANAGER NAME(" + instance + lineFromParen;
					rcv.writeBytes(newLine + "\n");
					// The continue means a line holding both patterns is rewritten only by this
					// first rule.
					continue;
				}

				// Here the text before "MGRNAME(" is kept. If no ')' follows, ")" is
				// supplied.
				if (line.indexOf("MGRNAME(") >= 0) {
					startOfName = line.indexOf("MGRNAME(");
					String beforeTextTosubstitute = "";
					if (startOfName > 0) {
						beforeTextTosubstitute = line.substring(0,
								startOfName);
					}
					String lineFromMgrName = line.substring(startOfName);
					int endOfParen = lineFromMgrName.indexOf(")");
					String lineFromParen = (endOfParen > 0) ? lineFromMgrName
							.substring(endOfParen) : ")";
					// Example: "DEF MGRNAME(OLD) x" with instance QM1 becomes "DEF MGRNAME(QM1)
					// x".
					newLine = beforeTextTosubstitute + "MGRNAME(" + instance
							+ lineFromParen;
					rcv.writeBytes(newLine + "\n");
					continue;
				}

				rcv.writeBytes(line + "\n");
			}
			// Set only after every line has been written, so a failed read or write deletes the
			// partial instance file.
			complete = true;
			} finally {
			rcv.close();
			if (orig_rcv != null)
				orig_rcv.close();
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
		if ((instance != null) && (instance.indexOf('/') > -1))
			correct_instance = correct_instance.replace('/', '&');

		String[] CurrentPIDs = RunDB.GetRunPID();

		for (int i = 0; i < CurrentPIDs.length; i++) {
			if (Utilities.isDefined(CurrentPIDs[i])) {
				String RunInstance = RunDB.GetInstance(CurrentPIDs[i]);

				// The PID must exist and also pass pidConfirmationCheck for this CandleHome and
				// platform to count as running.
				boolean pidVerification = Utilities.VerifyPID(CurrentPIDs[i]);

				if (pidVerification)
					pidVerification = RunDB
							.pidConfirmationCheck(CandleHome, CurrentPIDs[i],
									PlatformCode);

				if (!pidVerification) {
					// A stale record goes to ManageFiles with mode 2 and the scan continues.
					ManageFiles(CurrentPIDs[i], null, 2);
				} else if (RunInstance.equals(instance)
						|| (RunInstance.equals("None") && (instance == null))) {
					// A null instance matches the "None" record. The message is logged, printed
					// and thrown as AlreadyStarted, which ends the start.
					if (instance == null) {
						Object[] objs = new Object[1];
						objs[0] = "None";
						RAS.logText("KCIIN0402I", objs);
						System.out.println(MessageFormat.format(Messages
								.getString("KCIIN0402I"), objs));
						throw new AlreadyStarted(null,
								"KCIIN0402I", objs, 0);
					} else {
						Object[] objs = new Object[1];
						objs[0] = instance;
						RAS.logText("KCIIN0403I", objs);
						System.out.println(MessageFormat.format(Messages
								.getString("KCIIN0403I"), objs));
						throw new AlreadyStarted(null,
								"KCIIN0403I", objs, 0);
					}
				}
			}
		}

		String agentCFGFile = CandleHome + "/config/" + HostName + "_"
				+ ProductCode + ".cfg";

		File agentCFGFile_File = new File(agentCFGFile);

		String globalCFGFile = CandleHome + "/config/" + ProductCode + ".cfg";
		File globalCFGFile_File = new File(globalCFGFile);

		String goodcommand;
		// The instance config path is quoted in the command, and the file is created before
		// launch; otherwise the host-specific file and then the global file are tried.
		if (Utilities.isDefined(instance)) {
			goodcommand = Command + " \"" + CandleHome + "/config/" + HostName
					+ "_" + ProductCode + "_" + correct_instance + ".cfg\"";
			CreateCFGFile(instance);
		} else if (agentCFGFile_File.exists()) {
			goodcommand = Command + " " + agentCFGFile;
		}

		else if (globalCFGFile_File.exists()) {
			goodcommand = Command + " " + globalCFGFile;
		} else {
			throw new NoMQConfigFile();
		}

		WatchdogManager wdm = null;
		// The watchdog is keyed by the '&' form, the same name StopAgent derives from the recorded
		// instance.
		if (correct_instance == null) {
			wdm = new WatchdogManager(CandleHome, Architecture, ProductCode);
		} else {
			wdm = new WatchdogManager(CandleHome, Architecture, ProductCode,
					correct_instance, true);
		}
		boolean newWatchdog = wdm.preEnableAgent();

		String[] resultStrings = { null, null };

		Utilities.LogStarter(goodcommand, CandleHome, HostName, ProductCode,
				env, resultStrings, null);

		String newPID = resultStrings[0];

		Thread.sleep(2000);

		// Unlike the enable step's placement elsewhere, postEnableAgent runs after the 2-second
		// wait, and only if preEnableAgent returned true.
		if (newWatchdog)
			wdm.postEnableAgent();

		ManageFiles(newPID, instance, 1);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void StopAgent(String instance) throws Exception, ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, instance);
		String[] CurrentPIDs = RunDB.GetRunPID();
		String currentInstance;
		boolean foundtostop = false;

		// A null or empty instance maps to "None", the name stored for a start without an
		// instance.
		if (!Utilities.isDefined(instance))
			currentInstance = "None";
		else
			currentInstance = instance;

		// An undefined first PID slot is treated as no running process, as is a list without the
		// instance.
		if (!Utilities.isDefined(CurrentPIDs[0]))
			throw new NoRunningProcess();
		for (int i = 0; i < CurrentPIDs.length; i++) {
			String RunInstance = RunDB.GetInstance(CurrentPIDs[i]);

			if (RunInstance.compareTo(currentInstance) == 0) {

				boolean pidVerification = Utilities.VerifyPID(CurrentPIDs[i]);

				if (pidVerification)
					pidVerification = RunDB.pidConfirmationCheck(CandleHome,
							CurrentPIDs[i], PlatformCode);

				// A matching but unverifiable record goes to ManageFiles with mode 2, and
				// NoRunningProcess is thrown at once, ending the scan.
				if (!pidVerification) {
					ManageFiles(CurrentPIDs[i], null, 2);
					throw new NoRunningProcess();
				}

				// Set before the kill, so a match counts as found even if tryKill fails.
				foundtostop = true;
				String command;
				// Platform hp102 gets signal 3 (SIGQUIT), every other platform signal 6 (SIGABRT).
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
							ProductCode, RunInstance.replace('/', '&'), true);
				}
				boolean newWatchdog = wdm.preDisableAgent();

				// The log is closed, deleted or kept according to DeleteLog, only when tryKill
				// reports success; the watchdog is re-enabled either way.
				if ((tryKill(CurrentPIDs[i], ProductCode, RunInstance,
									command, 120, forceStoppage))) {
					String str;
					if (DeleteLog) {
						str = "delete";
					}

					else {
						str = "keep";
					}

					Utilities.LogClose(str, CandleHome, HostName, ProductCode,
							CurrentPIDs[i]);
				}
				if (newWatchdog)
					wdm.postDisableAgent();
			}
		}
		if (!foundtostop)
			throw new NoRunningProcess();
		RAS.exit(RASLevel.DEBUG_MID);
	}

}
