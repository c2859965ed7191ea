package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.ITMException;
import Exceptions.NoMQSIConfigFile;
import Exceptions.NoRunningProcess;
import Exceptions.UnabletoKillProcess;
import Exceptions.UnabletoStartAgent;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import utilities.WatchdogManager;

/**
 * Subclass implementing Candle methods which are different for the agent
 * realized for this product
 **/

public class CandleMQSIAgent extends CandleAgent {
	public CandleMQSIAgent(String ProductCode, String PlatformCode)
			throws Exception {
		super(ProductCode, PlatformCode);
		RAS.entry(RASLevel.DEBUG_MID, ProductCode, PlatformCode);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public CandleMQSIAgent(String ProductCode, String PlatformCode, String instance)
			throws Exception {
		super(ProductCode, PlatformCode, instance, null);
		Object[] objs = { ProductCode, PlatformCode, instance };
		RAS.entry(RASLevel.DEBUG_MID, objs);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Builds the configuration file specific for the instance
	 * 
	 * @param fpath
	 *            Full path to the agent configuration file
	 * @param broker_name
	 *            Broker name
	 * @param inst_name
	 *            Instance name
	 * @throws java.io.IOException
	 *             File I/O related error
	 */
	public void CreateCFGFile(String fpath, String broker_name,
			String inst_name) throws IOException {
		Object[] objs = { fpath, broker_name, inst_name };
		RAS.entry(RASLevel.DEBUG_MID, objs);
		String line_sep = System.getProperty("line.separator");
		File inst_cfg = new File(fpath);
		// The template kqi.xml is scanned twice. The first pass finds the line of the last
		// "<KqiAgent" before any agentId attribute, or the line of the agentId attribute.
		if (!inst_cfg.exists()) {
			String gcfg = CandleHome + "/config/kqi.xml";
			int found1 = 0;
			int line2 = 1;
			int defln = 1;
			RandomAccessFile orig_rcv = new RandomAccessFile(gcfg, "r");
			String line_tmp;
			while ((line_tmp = orig_rcv.readLine()) != null) {
				if (line_tmp.indexOf(new String("<KqiAgent")) >= 0) {
					defln = line2;
				}
				if (line_tmp.indexOf(new String("agentId=\"")) >= 0) {
					found1 = 1;
					defln = line2;
					break;
				} else {
					line2++;
				}
			}
			orig_rcv.close();
			RandomAccessFile rcv = new RandomAccessFile(fpath, "rw");
			orig_rcv = new RandomAccessFile(gcfg, "r");
			String line;
			boolean skip = false;
			line2 = 1;
			while ((line = orig_rcv.readLine()) != null) {
				// With no agentId attribute, one is inserted just after the "<KqiAgent" line. With
				// one present, its value on that line is replaced. Both are 1-based: defln 4
				// means the insert comes before template line 5.
				if (found1 == 0 && line2 == (defln + 1)) {
					rcv.writeBytes("          agentId=\"" + inst_name + "\""
							+ line_sep);
				}
				// Each line holding "MonitorBroker" past column 0 toggles skipping. Existing
				// broker sections, tags included, are dropped.
				if (line.indexOf(new String("MonitorBroker")) > 0) {
					skip = !skip;
					line2++;
					continue;
				}
				if (skip) {
					line2++;
					continue;
				}
				if (line.indexOf(new String("/KqiAgent>")) > 0) {
					// One broker section is written just before the closing agent tag, only when a
					// broker name is given.
					if (broker_name != null && !broker_name.equals("")) {
						rcv.writeBytes("     " + "<MonitorBroker name=\""
								+ broker_name + "\">" + line_sep);
						rcv.writeBytes("     " + "</MonitorBroker>" + line_sep);
					}
					rcv.writeBytes(line + line_sep);
					line2++;
					continue;
				}
				if (found1 != 0 && line2 == (defln)) {
					rcv.writeBytes(line.replaceFirst("agentId=\"[^\"]*\"", java.util.regex.Matcher
							.quoteReplacement("agentId=\"" + inst_name + "\"")) + line_sep);
				} else {
					rcv.writeBytes(line + line_sep);
				}
				line2++;
			}
			rcv.close();
			orig_rcv.close();
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Builds the instance key for running db file
	 * 
	 * @param broker_name
	 * @param inst_name
	 * @return instance key
	 */
	private String getInstanceName(String broker_name, String inst_name) {
		if (inst_name.equals(""))
			return ("");
		else if (broker_name.equals(""))
			return (inst_name);
		else
			return (broker_name + "_##_" + inst_name);
	}

	/**
	 * Starts a product agent
	 * 
	 * @param broker_name
	 *            The broker name
	 * @param inst_name
	 *            The agent instance
	 * @throws java.lang.Exception
	 *             thrown if there is I/O problem with the OS
	 */
	public void StartAgent(String broker_name, String inst_name)
			throws Exception, NoMQSIConfigFile,
			UnabletoStartAgent {
		RAS.entry(RASLevel.DEBUG_MID, broker_name, inst_name);
		String[] CurrentPIDs = RunDB.GetRunPID();
		for (int i = 0; i < CurrentPIDs.length; i++) {
			if (Utilities.isDefined(CurrentPIDs[i])) {
				String RunInstance = RunDB.GetInstance(CurrentPIDs[i]);

				boolean pidVerification = Utilities.VerifyPID(CurrentPIDs[i]);

				if (pidVerification)
					pidVerification = RunDB
							.pidConfirmationCheck(CandleHome, CurrentPIDs[i],
									PlatformCode);

				if (!pidVerification) {
					ManageFiles(CurrentPIDs[i], null, 2);
				} else if (RunInstance.equals(getInstanceName(broker_name, inst_name))
						|| (RunInstance.equals("None") && (inst_name == null || inst_name
								.equalsIgnoreCase("")))) {
					if (inst_name == null || inst_name.equalsIgnoreCase("")) {
						Object[] objs = new Object[1];
						objs[0] = "None";
						RAS.logText("KCIRAS0364", objs);
						System.out.println(MessageFormat.format(Messages
								.getString("KCIIN2485I"), objs));
						throw new AlreadyStarted(null,
								"KCIIN2485I", objs, 0);
					} else {
						Object[] objs = new Object[1];
						objs[0] = inst_name;
						RAS.logText("KCIRAS0365", objs);
						System.out.println(MessageFormat.format(Messages
								.getString("KCIIN2486I"), objs));
						throw new AlreadyStarted(null,
								"KCIIN2486I", objs, 0);
					}
				}
			}
		}
		String agentCFGFile = "";
		String hostName = Utilities.GetHostName();
		// copies of broker_name, inst_name without leading and trailing blanks
		String trimmedBroker = broker_name.trim();
		String trimmedInst = inst_name.trim();
		String cfgFileCmd = "";
		if (!broker_name.equals("")) {
			agentCFGFile = CandleHome + "/config/" + hostName + "_"
					+ ProductCode + "_" + trimmedBroker + "_##_" + trimmedInst
					+ ".xml";
			cfgFileCmd = Command + " " + agentCFGFile;
			CreateCFGFile(agentCFGFile, broker_name, inst_name);
		} else if (!trimmedInst.equals("")) {
			// With no broker, the instance reuses the newest
			// "<host>_<code>_<broker>_##_<inst>.xml" file left by an earlier broker start. It
			// falls back to "<host>_<code>_<inst>.xml". The '.' is a regex wildcard and the
			// instance is not quoted.
			String pattern = "^" + hostName + "_" + ProductCode + "_"
					+ "\\w+" + "_##_" + trimmedInst + ".xml";
			long maxLastModified = 0;
			String youngestFile = "";
			File mydir = new File(CandleHome + "/config");
			File[] list = mydir.listFiles();
			// listFiles returns null if the config directory cannot be read, which makes this loop
			// throw.
			for (int i = 0; i < list.length; i++) {
				boolean isMatch = list[i].getName().matches(pattern);
				if (isMatch && list[i].lastModified() > maxLastModified) {
					youngestFile = CandleHome + "/config/" + list[i].getName();
					maxLastModified = list[i].lastModified();
				}
			}
			if (youngestFile.equals("")) {
				youngestFile = CandleHome + "/config/" + hostName + "_"
						+ ProductCode + "_" + trimmedInst + ".xml";
			}
			cfgFileCmd = Command + " " + youngestFile;
			CreateCFGFile(youngestFile, "", inst_name);
		} else {
			// base case for default kqi
			agentCFGFile = CandleHome + "/config/kqi.xml";
			cfgFileCmd = Command + " " + agentCFGFile;
		}
		String connector_name = getInstanceName(trimmedBroker, trimmedInst);
		WatchdogManager wdm = null;
		if (connector_name.equals("")) {
			wdm = new WatchdogManager(CandleHome, Architecture, ProductCode);
		} else {
			wdm = new WatchdogManager(CandleHome, Architecture, ProductCode,
					connector_name, true);
		}
		boolean newWatchdog = wdm.preEnableAgent();
		String[] resultStrings = { null, null };
		Utilities.LogStarter(cfgFileCmd, CandleHome, hostName, ProductCode,
				env, resultStrings, null);
		if (newWatchdog)
			wdm.postEnableAgent();
		String newPID = resultStrings[0];
		Thread.sleep(2000);
		// update agent process information file
		if (connector_name.equals("")) {
			ManageFiles(newPID, "None", 1);
		} else {
			ManageFiles(newPID, connector_name, 1);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Stops a product agent
	 * 
	 * @param broker_name
	 *            The broker name
	 * @param inst_name
	 *            The agent instance
	 * @throws java.lang.Exception
	 *             thrown if there is I/O problem with the OS
	 */
	public void StopAgent(String broker_name, String inst_name)
			throws Exception, NoRunningProcess,
			UnabletoKillProcess, ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, broker_name, inst_name);
		String[] CurrentPIDs = RunDB.GetRunPID();
		// An empty instance looks up "None", the key StartAgent records for a start without an
		// instance, with or without a broker.
		if (inst_name.equals("")) {
			broker_name = "";
			inst_name = "None";
		}
		boolean foundtostop = false;

		if (!Utilities.isDefined(CurrentPIDs[0]))
			throw new NoRunningProcess();
		else {
			for (int i = 0; i < CurrentPIDs.length; i++) {
				String RunInstance = RunDB.GetInstance(CurrentPIDs[i]);
				String connector_name = getInstanceName(broker_name, inst_name);
				if (RunInstance.equals(connector_name)) {
					boolean pidVerification = Utilities
							.VerifyPID(CurrentPIDs[i]);

					if (pidVerification)
						pidVerification = RunDB.pidConfirmationCheck(
								CandleHome, CurrentPIDs[i], PlatformCode);

					// A stale matching record is cleared and reported as not running.
					if (!pidVerification) {
						ManageFiles(CurrentPIDs[i], null, 2);
						throw new NoRunningProcess();
					}

					String command = "kill -6 " + CurrentPIDs[i];

					WatchdogManager wdm = null;
					if (connector_name.equals("")) {
						wdm = new WatchdogManager(CandleHome, Architecture,
								ProductCode);
					} else {
						wdm = new WatchdogManager(CandleHome, Architecture,
								ProductCode, connector_name, true);
					}
					boolean newWatchdog = wdm.preDisableAgent();
					// Waits up to 30 * 60 (1800) for the broker agent to stop. Only a successful
					// kill counts as stopped, so if no kill succeeds the method throws
					// NoRunningProcess.
					if ((tryKill(CurrentPIDs[i], ProductCode, RunInstance,
							command, 30 * 60, forceStoppage))) {

						String str;
						if (DeleteLog) {
							str = "delete";
						} else {
							str = "keep";
						}

						Utilities.LogClose(str, CandleHome, HostName,
								ProductCode, CurrentPIDs[i]);
						foundtostop = true;
					}
					if (newWatchdog)
						wdm.postDisableAgent();
				}
			}

		}
		if (!foundtostop) {
			throw new NoRunningProcess();
		}
		RAS.exit(RASLevel.DEBUG_MID);

	}
}
