package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class Cipher
{
    private final static String TABLE =
      "w1pZUj,8LsYi|Ng9~PI>^%}@C&$" +
      "5:`.V6[!S=lftqAhT_O4J\\-'b)< ?/nkoXa{W]dreBKyD\177R3#(cu7F+G\"" +
      "0*xE;zmQv2M";

    /**
     * Restores a string produced by enCipher, using the string length
     * as the starting shift.
     *
     * @param string     the string to decipher
     *
     * @return the restored string
     */
    public static String deCipher(String string)
    {
      return deCipher(string, string.length());
    }

    /**
     * Restores a string produced by enCipher with the same starting shift.
     *
     * @param string     the string to decipher
     * @param checkSum   the starting shift
     *
     * @return the restored string
     */
    public static String deCipher(String string, int checkSum)
    {
      RAS.entry(RASLevel.DEBUG_MAX);

      StringBuffer result     = new StringBuffer();
      int          countr     = 0;
      int          charIndex  = 0;
      int          tableIndex = 0;
      int          mult       = 0;
      int          length     = TABLE.length();
      char         ch         = ' ';

      mult = checkSum;

      while (countr < string.length())
      {
          ch = string.charAt(countr);

          if ((charIndex = TABLE.indexOf(ch)) >= 0)
          {
            if ((tableIndex = (charIndex - mult) % length) < 0)
            {
              tableIndex += length;
            }

            ch = TABLE.charAt(tableIndex);
          }

          result.append(ch);

          countr++;

          if ((countr & 0x01) != 0)
          {
            mult = mult - countr;
          }
          else
          {
            mult = mult + countr;
          }
      }

      String temp = result.toString();

      RAS.exit(RASLevel.DEBUG_MAX);
      return temp;
    }

    /**
     * Enciphers a string so that it can later be restored by the
     * deCipher method, using the string length as the starting shift.
     *
     * @param string     the string to encipher
     *
     * @return a convoluted string
     */
    public static String enCipher(String string)
    {
      return enCipher(string, string.length());
    }

    /**
     * Enciphers a string so that it can later be restored by the
     * deCipher method with the same starting shift.
     *
     * @param string     the string to encipher
     * @param checkSum   the starting shift
     *
     * @return a convoluted string
     */
    public static String enCipher(String string, int checkSum)
    {
      RAS.entry(RASLevel.DEBUG_MAX);

      StringBuffer result     = new StringBuffer();
      int          countr     = 0;
      int          charIndex  = 0;
      int          tableIndex = 0;
      int          mult       = 0;
      int          length     = TABLE.length();
      char         ch         = ' ';

      mult = checkSum;

      while (countr < string.length())
      {
          ch = string.charAt(countr);

          if ((charIndex = TABLE.indexOf(ch)) >= 0)
          {
            if ((tableIndex = (charIndex + mult) % length) < 0)
            {
              tableIndex += length;
            }

            ch = TABLE.charAt(tableIndex);
          }

          result.append(ch);

          countr++;

          if ((countr & 0x01) != 0)
          {
            mult = mult - countr;
          }
          else
          {
            mult = mult + countr;
          }
      }

      String temp = result.toString();

      RAS.exit(RASLevel.DEBUG_MAX);
      return temp;
    }

    public static String kucCipher(String tempPass, String option) {
        RAS.entry(RASLevel.DEBUG_MAX);

        String cmd, fil, retString = null;
        FileWriter fw = null;

        if ((tempPass == null) ||  (tempPass.length() == 0)) {
            retString = option;
            return retString;
        }

        cmd = RomaConfig.PlatformHome + "/apps/connectors/bin/kucenc";
        fil = RomaConfig.CandleHome + "/tmp/.enc";

        try {
            Process proc = new ProcessBuilder(new String[] { cmd, option, tempPass }).start();
            proc.getOutputStream().close();
            String output = readStream(proc.getInputStream());
            proc.waitFor();
            proc.getErrorStream().close();
            fw = new FileWriter( fil );
            fw.write( output );
            fw.close();
            fw = null;
            String line;
            RandomAccessFile raf = new RandomAccessFile( fil, "r" );
            // the last line of the output holds the result
            while ( (line = raf.readLine()) != null ) {
                retString = line;
            }
            raf.close();

            if (retString != null)
                return retString;
        } catch( Exception e ) {
            RAS.traceText(RASLevel.DEBUG_MIN, "Cipher Trying to capture output exception caught: ");
            RAS.exception(e);
            System.out.println("Cipher Trying to capture output exception caught: " + e);
        }

        RAS.exit(RASLevel.DEBUG_MAX);
        return option;
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString();
    }
}
