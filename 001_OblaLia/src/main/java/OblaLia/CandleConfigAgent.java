package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.IOException;

import utilities.RobUtil;

/**
 * Puts the catalog and attribute files of an agent into a monitoring server's tables.
 */
public class CandleConfigAgent
{
  public static String CandleHome = null;

  /**
   * Copies tables/cicatrsq/RKDSCATL/k<pc>.cat and tables/cicatrsq/ATTRLIB/k<pc>.atr of CandleHome
   * into tables/<cms>/RKDSCATL and tables/<cms>/ATTRLIB.
   */
  public static void CopyCatData(String cms, String pc) throws IOException
  {
    RAS.entry(RASLevel.DEBUG_MID, cms, pc);
    String src = CandleHome + "/tables/cicatrsq/";
    String dst = CandleHome + "/tables/" + cms + "/";
    RobUtil.copyFile(src + "RKDSCATL/k" + pc + ".cat", dst + "RKDSCATL/k" + pc + ".cat");
    RobUtil.copyFile(src + "ATTRLIB/k" + pc + ".atr", dst + "ATTRLIB/k" + pc + ".atr");
    RAS.exit(RASLevel.DEBUG_MID);
  }
}
