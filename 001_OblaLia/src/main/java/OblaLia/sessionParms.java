package OblaLia;

/**
 * Settings of the current session: whether the graphical installer runs it, and its install home.
 */
public class sessionParms
{
  public static boolean UsingGUI = false;
  public static String CandleHome = null;
}
