/*
 * Builds up to three text response files for one product code: an install file, a configuration
 * file taken from the agent's stored environment settings and its host-specific .cfg file, and a
 * remote deploy file of command-line style arguments. main parses the arguments and checks the
 * product status, support and configuration. It then validates the output directory, asks before
 * overwriting existing files, writes each file and reports the result through localized messages.
 * Values containing the keyfile marker are written empty, and their keys are collected so a
 * warning can list them. guiGetOutputPath lets a caller pick the output directory, and whether a
 * deploy file is wanted, through a modal dialog; every static method brackets its work with RAS
 * entry and exit calls.
 */
package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.deployment.config.ConfigParser;
import com.ibm.tivoli.monitoring.deployment.config.ConfigSection;
import com.ibm.tivoli.monitoring.deployment.config.InstanceConfig;
import com.ibm.tivoli.monitoring.install.config.ComponentUtil;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Create silent install, config and remote deploy response files for an agent
 */
public class CandleResponse {

    /**
     * Product codes this utility refuses; isProductSupported compares each entry with exact,
     * case-sensitive equals, so "KF" would not match "kf".
     */
    private final static String[] EXCLUDE_PRODUCTS = { "kf", "ms", "cq", "cj", "hd", "sy" };

    /**
     * Keys from the environment settings table that are never copied into the config response
     * file, matched exactly by excludeVariable; the parameters taken from the .cfg file are not
     * filtered by this list.
     */
    private final static String[] EXCLUDE_PARAMS = { "ARCHITECTURE", "ICCRTE_DIR", "BINARCH", "COMMENT", "COMMENT1",
            "CANDLEHOME", "PRODUCTCODE", "GSKLIB", "JAVAHOME" };

    /**
     * A value containing this substring anywhere is treated as a password: it is written with an
     * empty value and its key is added to the caller's list for the warning.
     */
    private final static String PASS_MARKER = ":keyfile:";

    /**
     * Written first into the install response file; it ends with an empty key assignment, so the
     * generated file leaves the key for the user to fill in.
     */
    private final static String INSTALL_KEY_INFO = "# Data encryption key used for encrypting data sent between systems.\n"
            + "# This key must be the same for all installations in an ITM environment.\n"
            + "# The key is required and must be exactly 32 characters long.\n"
            + "# If a parameter is left empty, the default encryption key is used.\n"
            + "# Do not use the following characters in the key: $, =, or |\n"
            + "#                      ....+....1....+....2....+....3..\n"
            + "INSTALL_ENCRYPTION_KEY=\n";

    /**
     * The platform line is written commented out, so an install from this file uses the installing
     * machine's platform unless the user edits it.
     */
    private final static String INSTALL_PLATFORM_INFO = "# The platform for which products should be installed.\n"
            + "# Refer to the install documentation for a full list of available platform codes.\n"
            + "# If left commented out, the install will use the platform of the machine\n"
            + "# on which the install is performed.\n"
            + "#INSTALL_FOR_PLATFORM=\n";

    /**
     * Ends without a trailing newline; the INSTALL_PRODUCT line follows as the next vector entry.
     */
    private final static String INSTALL_PRODUCT_INFO = "# The product codes of the products to be installed.\n"
            + "# This parameter can be given once for each product to install or\n"
            + "# specifying 'all' will install all products for the given platform.\n"
            + "# NOTE: Some products are not supported on some platforms.  Use the\n"
            + "#       command line installer to determine what products are available\n"
            + "#       on the platform.";

    /**
     * Main routine
     * Arguments: product code, -ch CandleHome directory, -o output directory (optional), -a bigk setting
     */
    public static void main(String[] args) {
        RAS.entry(RASLevel.DEBUG_MID, args);
        String CandleHome = null; // Value of CANDLE_HOME directory
        String Product = null; // Value of product
        String Output = null; // optional parameter
        String BigK = null; // Value of bigk setting

        /* Parse parameters */
        for (int i = 0; i < args.length; i++) {
            // Each flag takes the next argument as its value and skips it with i++; any other
            // token becomes the product code, so with several bare tokens the last one wins.
            // Example: "-ch /opt/home lz -o /tmp" gives CandleHome=/opt/home, Product=lz,
            // Output=/tmp and BigK null.
            if (args[i].compareTo("-ch") == 0) {
                CandleHome = args[i + 1];
                i++;
            } else if (args[i].compareTo("-o") == 0) {
                Output = args[i + 1];
                i++;
            } else if (args[i].compareTo("-a") == 0) {
                BigK = args[i + 1];
                i++;
            } else
                Product = args[i];
        }

        System.out.println(Messages.getString("KCIIN2638I"));

        CandleAgent.CandleHome = CandleHome;
        try {
            // A status of "unknown" ends the program with exit code -1; an IOException from the
            // lookup also exits with -1 after printing the exception text through message
            // KCIIN0229E.
            String status = Utilities.ProductStatus(Product, CandleHome);
            if ("unknown".equals(status)) {
                System.out.println(Messages.getString("KCIIN2639E"));
                RAS.exit(RASLevel.DEBUG_MID, Messages.getString("KCIIN0216E"), "exiting by System.exit(-1)");
                System.exit(-1);
            }
        } catch (IOException e) {
            Object[] args1 = new Object[] { e.toString() };
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0229E"), args1));
            RAS.exit(RASLevel.DEBUG_MID,
                    "Unable to perform I/O due to system error, unknown path or file not existing : " + e.toString());
            System.exit(-1);
        }

        // Checks run in this order: support (multi-instance and exclusion list), then existence of
        // config/<product>.config under the home directory; each failure prints its message and
        // exits with -1 before any output directory is created.
        if (!isProductSupported(Product)) {
            System.out.println(Messages.getString("KCIIN2640W"));
            RAS.exit(RASLevel.DEBUG_MID, -1);
            System.exit(-1);
        }

        if (!isAgentConfigured(CandleHome, Product)) {
            System.out.println(Messages.getString("KCIIN2645E"));
            RAS.exit(RASLevel.DEBUG_MID, -1);
            System.exit(-1);
        }

        // Without -o the files go into a "response" subdirectory of the home directory, created
        // with mkdir, which makes only one level, so the home directory itself must already exist.
        // Example: home /opt/home gives /opt/home/response.
        if (Output == null) {
            Output = CandleHome + File.separatorChar + "response";
            File outputDir = new File(Output);
            if (!outputDir.exists() && !outputDir.mkdir()) {
                System.out.println(MessageFormat.format(Messages.getString("KCIIN2641E"), new Object[] { Output }));
                RAS.exit(RASLevel.DEBUG_MID, -1);
                System.exit(-1);
            }
        }
        
        // No remote deploy file for the Linux and UNIX OS agents
        boolean generateRemoteDeployFile = true;
        // Only these two exact codes skip the deploy file; the flag also keeps the overwrite
        // prompt below from being shown for a file that will not be written.
        if (Product.equals("lz") || Product.equals("ux")) {
        	generateRemoteDeployFile = false;
        }
        
        // Reached for both the default and the -o directory; a directory given with -o is never
        // created, so a missing one ends here with -1.
        if (!new File(Output).exists()) {
            System.out.println(MessageFormat.format(Messages.getString("KCIIN2642E"), new Object[] { Output }));
            RAS.exit(RASLevel.DEBUG_MID, -1);
            System.exit(-1);
        }

        // Example: output /tmp and product lz give /tmp/silent_install_lz.txt,
        // /tmp/silent_config_lz.txt and /tmp/silent_deploy_lz.txt.
        String RspInstallFile = getRspInstallFilePath(Output, Product);
        String RspConfigFile = getRspConfigFilePath(Output, Product);
        String RspRemoteDeployFile = getRspRemoteDeployFilePath(Output, Product);

        // All overwrite questions are asked before anything is written; declining keeps that
        // existing file untouched and skips only that one file.
        boolean genInstallFile = true;
        if (fileExists(RspInstallFile)) {
            if (!askOverwrite(RspInstallFile))
                genInstallFile = false;
        }

        boolean genConfigFile = true;
        if (fileExists(RspConfigFile)) {
            if (!askOverwrite(RspConfigFile))
                genConfigFile = false;
        }

        boolean genRemoteDeployFile = generateRemoteDeployFile;
        if (genRemoteDeployFile) {
        	if (fileExists(RspRemoteDeployFile)) {
                if (!askOverwrite(RspRemoteDeployFile))
                    genRemoteDeployFile = false;
            }
        }

        // Each file is generated and reported on its own; a failure for one does not stop the
        // others, and the program still exits with 0.
        if (genInstallFile) {
            System.out.println("");
            if (generateInstallationResponseFile(RspInstallFile, Product)) {
                System.out.println(MessageFormat.format(Messages.getString("KCIIN2648I"),
                        new Object[] { RspInstallFile }));
                System.out.println(Messages.getString("KCIIN2647W"));
            } else
                System.out.println(MessageFormat.format(Messages.getString("KCIIN2646E"),
                        new Object[] { RspInstallFile }));
        }

        if (genConfigFile) {
            System.out.println("");
            // A fresh vector collects the keys whose password values were blanked; the warning
            // listing them is printed only after a successful write.
            Vector<String> params = new Vector<String>();
            if (generateConfigurationResponseFile(CandleHome, BigK, RspConfigFile, Product, params)) {
                System.out.println(MessageFormat.format(Messages.getString("KCIIN2648I"),
                        new Object[] { RspConfigFile }));
                // false sends the warning to standard output rather than through jmanage_agents1.
                displayPasswordFieldsWarning(params, false);
            } else
                System.out.println(MessageFormat.format(Messages.getString("KCIIN2646E"),
                        new Object[] { RspConfigFile }));
        }

        if (genRemoteDeployFile) {
            System.out.println("");
            // A separate vector, so the deploy warning lists only keys blanked in the deploy file.
            Vector<String> params = new Vector<String>();
            if (generateRemoteDeployResponseFile(CandleHome, RspRemoteDeployFile, Product, params)) {
                System.out.println(MessageFormat.format(Messages.getString("KCIIN2648I"),
                        new Object[] { RspRemoteDeployFile }));
                System.out.println(Messages.getString("KCIIN2650I"));
                displayPasswordFieldsWarning(params, false);
            } else
                System.out.println(MessageFormat.format(Messages.getString("KCIIN2646E"),
                        new Object[] { RspRemoteDeployFile }));
        }

        System.out.println("");
        System.out.println(Messages.getString("KCIIN2643I"));

        // Exit code 0 whatever the individual file results were.
        RAS.exit(RASLevel.DEBUG_MID, "exiting by System.exit(0)");
        System.exit(0);
    }

    /**
     * Check if the product code is supported by this utility
     */
    public static boolean isProductSupported(String productCode) {
        RAS.entry(RASLevel.DEBUG_MID, productCode);
        boolean status = true;

        // Multi-instance products are rejected before the exclusion list is consulted; the loop
        // stops at the first match.
        if (ComponentUtil.isMultiInstance(productCode))
            status = false;
        else {
            for (int i = 0; i < EXCLUDE_PRODUCTS.length && status == true; i++) {
                if (productCode.equals(EXCLUDE_PRODUCTS[i]))
                    status = false;
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Ask the user if overwrite is wanted of a file
     */
    private static boolean askOverwrite(String fileName) {
        RAS.entry(RASLevel.DEBUG_MID, fileName);
        boolean status = false;

        // The two option labels are passed with default index 1; only an answer of 1, the second
        // option, allows the overwrite, and any other return keeps the file.
        String[] options = { Messages.getString("KCIIN2618I"), Messages.getString("KCIIN2619I") };
        int answer = Utilities.askQuestion(MessageFormat.format(Messages.getString("KCIIN2644I"),
                new Object[] { fileName }), "", options, 1);
        if (answer == 1)
            status = true;

        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Get the path for the config file
     */
    public static String getRspConfigFilePath(String outputDirectory, String product) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { outputDirectory, product });
        // The separator is the platform's, so on Windows the example above becomes \ separated.
        String status = outputDirectory + File.separatorChar + "silent_config_" + product + ".txt";
        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Get the path for the install file
     */
    public static String getRspInstallFilePath(String outputDirectory, String product) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { outputDirectory, product });
        String status = outputDirectory + File.separatorChar + "silent_install_" + product + ".txt";
        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Get the path for the remote deploy file
     */
    public static String getRspRemoteDeployFilePath(String outputDirectory, String product) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { outputDirectory, product });
        String status = outputDirectory + File.separatorChar + "silent_deploy_" + product + ".txt";
        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Check if file exists
     */
    public static boolean fileExists(String fullFile) {
        RAS.entry(RASLevel.DEBUG_MID, fullFile);
        boolean status = false;

        // File.exists is also true for a directory of that name, so a directory at this path also
        // triggers the overwrite question.
        File inputFile = new File(fullFile);
        status = inputFile.exists();

        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Generate the response file for the install parameters
     */
    public static boolean generateInstallationResponseFile(String outputFile, String product) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { outputFile, product });
        boolean status = true;

        // The vector order is the write order: key block, platform block, product description,
        // then INSTALL_PRODUCT=<product>; the result is whatever writeFileFromVector returns.
        Vector<String> contents = new Vector<String>();

        contents.add(INSTALL_KEY_INFO);
        contents.add(INSTALL_PLATFORM_INFO);
        contents.add(INSTALL_PRODUCT_INFO);
        contents.add("INSTALL_PRODUCT=" + product);
        status = Utilities.writeFileFromVector(outputFile, contents);

        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Generate the response file for the config parameters
     */
    public static boolean generateConfigurationResponseFile(String candleHome, String bigK, String outputFile,
            String sProduct, Vector<String> params) {

        RAS.entry(RASLevel.DEBUG_MID, new Object[] { candleHome, bigK, outputFile, sProduct });

        boolean status = true;

        // Reads <home>/config/.ConfigData/k<product>env, e.g. klzenv for product lz; those
        // settings and the -a value together build the DBUtils object whose host table supplies
        // the keys below.
        Vector<String> bigkSettings = MoreCSI.getBigKFile(candleHome + File.separatorChar + "config"
                + File.separatorChar + ".ConfigData" + File.separatorChar + "k" + sProduct + "env");
        DBUtils db = new DBUtils(bigK, bigkSettings);
        Hashtable<String, String> table = db.getHostDB();

        Vector<String> contents = new Vector<String>();
        // Hashtable enumeration order is unspecified, so lines appear in no sorted or source
        // order; excluded keys are dropped and password values are written as "key=".
        Enumeration<String> keys = table.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            if (!excludeVariable(key)) {
                String value = table.get(key);
                if (isPwdField(value)) {
                    value = "";
                    params.add(key);
                }
                contents.add(key + "=" + value);
            }
        }

        // Parameters from the host .cfg file are appended after the table without section
        // prefixes, so a key present in both sources can appear twice. A missing .cfg adds
        // nothing, while a parse failure (null) fails the method and nothing is written.
        Hashtable<String, String> config = getXmlConfigParameters(candleHome, sProduct, false);
        if (config != null) {
            if (config.size() > 0) {
                Enumeration<String> configKeys = config.keys();
                while (configKeys.hasMoreElements()) {
                    String key = (String)configKeys.nextElement();
                    String value = (String)config.get(key);
                    if (isPwdField(value)) {
                        value = "";
                        params.add(key);
                    }

                    contents.add(key + "=" + value);
                }
            }
        } else
            status = false;

        if (status)
            status = Utilities.writeFileFromVector(outputFile, contents);

        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Check if variable should be excluded from list
     */
    public static boolean excludeVariable(String variable) {
        RAS.entry(RASLevel.DEBUG_MID, variable);
        boolean status = false;

        // A null name is never excluded; the loop stops at the first exact match.
        if (variable != null) {
            for (int i = 0; i < EXCLUDE_PARAMS.length && !status; i++) {
                if (variable.equals(EXCLUDE_PARAMS[i]))
                    status = true;
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Generate the response file for the remote deploy parameter runs
     */
    public static boolean generateRemoteDeployResponseFile(String candleHome, String outputFile, String product,
            Vector<String> params) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { outputFile, product });
        boolean status = true;

        // One vector entry per argument: --type, the product, --node, a literal node name for the
        // user to replace, then --properties followed by section-qualified key=value pairs;
        // --properties appears only when the .cfg yields at least one entry.
        Vector<String> contents = new Vector<String>();
        contents.add("--type");
        contents.add(product);
        contents.add("--node");
        contents.add("enter_node_name");
        // useSection true gives names such as SECTION.VAR or SECTION.VAR.ID, unlike the config
        // file, which uses bare names.
        Hashtable<String, String> config = getXmlConfigParameters(candleHome, product, true);
        if (config != null) {
            if (config.size() > 0) {
                contents.add("--properties");
                Enumeration<String> configKeys = config.keys();
                while (configKeys.hasMoreElements()) {
                    String key = (String)configKeys.nextElement();
                    String value = (String)config.get(key);
                    if (isPwdField(value)) {
                        value = "";
                        params.add(key);
                    }

                    contents.add(key + "=" + value);
                }
            }
        } else
            status = false;

        if (status)
            status = Utilities.writeFileFromVector(outputFile, contents);

        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Gets the configuration parameters from the XML (*.cfg) file
     * Returns variable/value pairs in the result variable, returns null if a problem occured
     */
    private static Hashtable<String, String> getXmlConfigParameters(String candleHome, String product, boolean useSection) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { candleHome, product });

        // Stays empty and is returned empty when the .cfg file does not exist; null is returned
        // only when parsing or reading throws.
        Hashtable<String, String> result = new Hashtable<String, String>();
        String cfgFile = getXmlConfigFilePath(candleHome, product);

        if (cfgFile != null && new File(cfgFile).exists()) {
            com.ibm.tivoli.monitoring.deployment.config.AgentConfig config = new com.ibm.tivoli.monitoring.deployment.config.AgentConfig();
            ConfigParser cparser = new ConfigParser();
            try {
                cparser.parseConfigFile(cfgFile, config);

                ArrayList<InstanceConfig> instances = config.getInstances();
                if (instances != null && instances.size() > 0) {
                    // Only the first instance is read; any further instances in the file are
                    // ignored.
                    InstanceConfig ci = (InstanceConfig)instances.get(0);

                    ArrayList<ConfigSection> sections = ci.getSections();
                    if (sections != null && sections.size() > 0) {
                        Iterator<ConfigSection> iter = sections.iterator();
                        while (iter.hasNext()) {
                            ConfigSection section = iter.next();
                            String sectionName = section.getName();
                            String id = section.getId();

                            HashMap<String, String> entries = section.getEntries();
                            Iterator<String> titer = entries.keySet().iterator();
                            while (titer.hasNext()) {
                                String variable = titer.next();
                                String value = entries.get(variable);
                                // Naming trace: variable PORT in section SERVER with id 2 becomes
                                // PORT.2, or SERVER.PORT.2 when useSection is true; without an id
                                // the suffix is left off. A later entry with the same resulting
                                // name replaces an earlier one, and a null value makes
                                // Hashtable.put throw, which the catch turns into a null result.
                                String newVariable = variable;
                                if (useSection)
                                    newVariable = sectionName + "." + variable;

                                if (id != null)
                                    result.put(newVariable + "." + id, value);
                                else
                                    result.put(newVariable, value);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                RAS.exception(e);
                result = null;
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, result);
        return result;
    }

    /**
     * Check if the agent is configured or not
     */
    public static boolean isAgentConfigured(String candleHome, String product) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { candleHome, product });
        boolean status = false;

        // Only existence of <home>/config/<product>.config is checked, not its contents.
        String configFile = candleHome + File.separatorChar + "config" + File.separatorChar + product + ".config";
        boolean configFileExists = new File(configFile).exists();

        status = configFileExists;

        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Get the XML (*.cfg) file path name
     */
    private static String getXmlConfigFilePath(String candleHome, String product) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { candleHome, product });
        String cfgFile = null;

        String hostName = null;

        try {
            // Only the part of the local host name before the first dot is used, e.g. "alpha.beta"
            // gives "alpha"; if the lookup fails, "unknown" is used, giving
            // <home>/config/unknown_<product>.cfg.
            InetAddress addr = Inet4Address.getLocalHost();
            String fullHost = addr.getHostName();
            String hostParts[] = fullHost.split("\\.");
            hostName = hostParts[0];
        } catch (UnknownHostException uhe) {
            hostName = "unknown";
            RAS.exception(uhe);
        }

        cfgFile = candleHome + File.separatorChar + "config" + File.separatorChar + hostName + "_" + product + ".cfg";

        RAS.exit(RASLevel.DEBUG_MID, cfgFile);
        return cfgFile;
    }

    /**
     * Check if value is a password field
     */
    private static boolean isPwdField(String value) {
        RAS.entry(RASLevel.DEBUG_MID);
        boolean status = false;

        // Case-sensitive substring match; a null value is never a password.
        if (value != null)
            status = (value.indexOf(PASS_MARKER) != -1);

        RAS.exit(RASLevel.DEBUG_MID, status);
        return status;
    }

    /**
     * Show a warning listing the password fields that were left empty
     */
    public static void displayPasswordFieldsWarning(Vector<String> parms, boolean useJmanage) {
        RAS.entry(RASLevel.DEBUG_MID, parms);

        // A null or empty list prints nothing, not even the heading.
        if (parms != null) {
            if (parms.size() > 0) {
                displayMsg(Messages.getString("KCIIN2649I"), useJmanage);

                Iterator<String> iter = parms.iterator();
                while (iter.hasNext()) {
                    // Each key is indented two spaces under the heading, in the order the keys
                    // were collected.
                    displayMsg("  " + iter.next(), useJmanage);
                }
            }
        }

        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Display message depending on output mode
     */
    private static void displayMsg(String message, boolean useJmanage) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { message, new Boolean(useJmanage) });

        // true routes the text to jmanage_agents1.WriteMessage instead of standard output.
        if (useJmanage)
            jmanage_agents1.WriteMessage(message);
        else
            System.out.println(message);

        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Ask user where to save the generated file, via a GUI dialog
     */
    public static Object[] guiGetOutputPath(JFrame topFrame, String initialDir) {
        RAS.entry(RASLevel.DEBUG_MID, initialDir);

        Object[] result = null;

        JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.LINE_AXIS));

        // The checkbox is placed below the directory row in the option pane, and its state is
        // returned with the path.
        final JCheckBox fldRemoteDeploy = new JCheckBox(Messages.getString("LKCIIN1460"));
        final JTextField fldOutputDirectory = new JTextField(initialDir);
        // Minimum and preferred width are both fixed at 300 pixels.
        fldOutputDirectory.setMinimumSize(new Dimension(300, 5));
        fldOutputDirectory.setPreferredSize(new Dimension(300, 5));
        JButton browseButton = new JButton("..");
        browseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new chooser on each click, starting in initialDir rather than the field's
                // current text and accepting only directories; if nothing is selected the field
                // keeps its text.
                final JFileChooser fc = new JFileChooser();
                fc.setCurrentDirectory(new File(initialDir));
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                fc.showOpenDialog(messagePanel);
                if (fc.getSelectedFile() != null)
                    fldOutputDirectory.setText(fc.getSelectedFile().getAbsolutePath());
            }
        });

        messagePanel.add(new JLabel(Messages.getString("LKCIIN1459")));
        messagePanel.add(Box.createRigidArea(new Dimension(10, 0)));
        messagePanel.add(fldOutputDirectory);
        messagePanel.add(Box.createRigidArea(new Dimension(10, 0)));
        messagePanel.add(browseButton);

        Object[] contents = { messagePanel, fldRemoteDeploy };
        final JOptionPane optionPane = new JOptionPane(contents, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION,
                null, null, null);

        // Modal, so setVisible(true) below blocks until the listener hides the dialog.
        final JDialog dialog = new JDialog(topFrame, Messages.getString("LKCIIN1463"), true);
        dialog.setContentPane(optionPane);

        // The window's close button does nothing; the dialog is left only through the OK or Cancel
        // handling in the listener.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Reacts only to value changes on this pane while the dialog is showing; resetting
                // the value to UNINITIALIZED_VALUE fires this again and is ignored by the early
                // return.
                if (dialog.isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY))) {

                    Object value = optionPane.getValue();
                    if (value == JOptionPane.UNINITIALIZED_VALUE)
                        return;

                    int iValue = ((Integer) value).intValue();
                    // OK closes the dialog only when the typed directory exists; otherwise a
                    // warning is shown and the value is reset, without which a second OK would set
                    // the same value and fire no change event.
                    if (iValue == JOptionPane.OK_OPTION) {
                        // Check for an output directory
                        String odir = fldOutputDirectory.getText();
                        if (odir != null && new File(odir).exists()) {
                            dialog.setVisible(false);
                        } else {
                            JOptionPane.showMessageDialog(topFrame, Messages.getString("LKCIIN1461"), Messages.getString("LKCIIN1462"),
                                    JOptionPane.WARNING_MESSAGE);
                            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
                        }
                    } else {
                        // Cancel clears the field so the method returns null; any other non-OK
                        // value closes the dialog and keeps the typed text.
                        if (iValue == JOptionPane.CANCEL_OPTION) {
                            fldOutputDirectory.setText("");
                        }
                        dialog.setVisible(false);
                    }
                }
            }
        });

        dialog.pack();
        dialog.setLocationRelativeTo(topFrame);
        dialog.setVisible(true);

        // Read after the modal dialog returns; blank or whitespace-only text yields null,
        // otherwise the trimmed path and the checkbox state. Example: " /tmp/out " with the box
        // checked gives {"/tmp/out", TRUE}.
        String path = fldOutputDirectory.getText();
        if ((path != null) && (path.trim().length() > 0))
            result = new Object[] { path.trim(), new Boolean(fldRemoteDeploy.isSelected()) };

        RAS.exit(RASLevel.DEBUG_MID, result);
        return result;
    }
}
