package OblaLia;

import java.util.Arrays;

/**
 * Sorting of display lists.
 */
public class SortUtil
{
  /** A sorted copy of the names, ignoring case; the argument is left as it was. */
  public static String[] SortIt(String[] names)
  {
    String[] sorted = (String[]) names.clone();
    Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
    return sorted;
  }
}
