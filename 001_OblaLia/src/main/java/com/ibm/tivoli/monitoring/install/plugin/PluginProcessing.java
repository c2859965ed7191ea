package com.ibm.tivoli.monitoring.install.plugin;

import OblaLia.Utilities;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

/**
 * Runs the component install plugins of one call point (preinstall, preconfig, postconfig,
 * cleanup, ...).
 *
 * The only argument is the arguments file that InstallComponentPluginCall writes. For each product
 * in its SELECTED_PRODUCTS and UNINSTALL_PRODUCTS (e.g. "lzli6263" or "lz"), the plugin
 * INSTALL_MEDIA_ROOT/plugins/&lt;two-letter code&gt;/&lt;CALLPOINT_LOCATION&gt;.sh is run with sh, in its own
 * folder, with the arguments file and the product as arguments and every argument property whose
 * name is a plain word (ITM_HOME, COMP_ARCH, ...) in its environment. A product without such a
 * script has no plugin for that call point.
 *
 * A plugin exits 0 when all went well, 50 when it found errors and 100 when the step must not go
 * on. The outputs of the plugins that ran, then the line "INST_COMP_PLUGIN_RETURN_CODE:nnn" with
 * the highest exit code in three digits, are written to plugin_results_&lt;INSTALL_TYPE&gt;-&lt;CALLPOINT_LOCATION&gt;.out
 * beside the arguments file; process returns that code, or -1 when the arguments file cannot be
 * read.
 */
public class PluginProcessing
{
  public static final String RETURN_CODE_LABEL = "INST_COMP_PLUGIN_RETURN_CODE:";

  public static int process(String[] args)
  {
    RAS.entry(RASLevel.DEBUG_MID, args);
    File argsFile = new File(args[0]);
    Properties props = Utilities.readProperties(argsFile.getPath());
    if (props == null)
    {
      RAS.traceText(RASLevel.DEBUG_MID, "Unable to read the plugin arguments file " + argsFile);
      RAS.exit(RASLevel.DEBUG_MID, new Integer(-1));
      return -1;
    }
    String callPoint = props.getProperty("CALLPOINT_LOCATION", "");
    String pluginRoot = props.getProperty("INSTALL_MEDIA_ROOT", "") + File.separator + "plugins";
    String products = props.getProperty("SELECTED_PRODUCTS", "") + "," + props.getProperty("UNINSTALL_PRODUCTS", "");

    StringBuffer results = new StringBuffer();
    int rc = 0;
    String[] keys = products.split(",");
    for (int i = 0; i < keys.length; i++)
    {
      String product = keys[i].trim();
      if (product.length() == 0)
      {
        continue;
      }
      String pc = (product.length() > 2 ? product.substring(0, 2) : product).toLowerCase();
      File script = new File(pluginRoot + File.separator + pc, callPoint + ".sh");
      if (!script.isFile())
      {
        RAS.traceText(RASLevel.DEBUG_MID, "No " + callPoint + " plugin for " + product + ": " + script);
        continue;
      }
      int pluginRc = runPlugin(script, argsFile, product, props, results);
      RAS.traceText(RASLevel.DEBUG_MID, "Plugin " + script + " for " + product + " ended with " + pluginRc);
      if (pluginRc > rc)
      {
        rc = pluginRc;
      }
    }
    results.append(RETURN_CODE_LABEL).append(rc < 1000 ? String.format("%03d", new Object[] { new Integer(rc) }) : "999").append("\n");

    File resultsFile = new File(argsFile.getAbsoluteFile().getParentFile(), "plugin_results_"
        + props.getProperty("INSTALL_TYPE", "") + "-" + callPoint + ".out");
    try
    {
      FileWriter out = new FileWriter(resultsFile);
      try
      {
        out.write(results.toString());
      }
      finally
      {
        out.close();
      }
    }
    catch (IOException e)
    {
      RAS.exception(e, "Unable to write the plugin results file " + resultsFile);
    }
    RAS.exit(RASLevel.DEBUG_MID, new Integer(rc));
    return rc;
  }

  /**
   * Runs one plugin script and appends its output, headed by its name, to results; answers its
   * exit code (100 when it could not be run).
   */
  private static int runPlugin(File script, File argsFile, String product, Properties props, StringBuffer results)
  {
    RAS.entry(RASLevel.DEBUG_MID, script, product);
    ProcessBuilder pb = new ProcessBuilder(new String[] { "sh", script.getAbsolutePath(), argsFile.getAbsolutePath(), product });
    pb.directory(script.getParentFile());
    pb.redirectErrorStream(true);
    Map env = pb.environment();
    for (Enumeration e = props.propertyNames(); e.hasMoreElements();)
    {
      String name = (String) e.nextElement();
      if (name.matches("[A-Za-z_][A-Za-z0-9_]*"))
      {
        env.put(name, props.getProperty(name));
      }
    }
    results.append("[").append(product).append("] ").append(script.getName()).append("\n");
    int rc;
    try
    {
      Process p = pb.start();
      p.getOutputStream().close();
      InputStream is = p.getInputStream();
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      while ((n = is.read(buf)) > 0)
      {
        output.write(buf, 0, n);
      }
      is.close();
      rc = p.waitFor();
      results.append(output.toString());
      if (output.size() > 0 && results.charAt(results.length() - 1) != '\n')
      {
        results.append("\n");
      }
    }
    catch (Exception e)
    {
      RAS.exception(e, "Unable to run the plugin " + script);
      results.append(e.toString()).append("\n");
      rc = 100;
    }
    RAS.exit(RASLevel.DEBUG_MID, new Integer(rc));
    return rc;
  }
}
