package utilities;

/**
 * Wraps message text at a given width for console output and text boxes.
 */
public class TextBoxFormat
{
  private static final int INDENT_CONTINUATION = 2;

  /**
   * Breaks text into lines of at most width characters at blanks (a longer word stands on its own
   * line); line breaks already in the text are kept. With mode 2 the continuation lines of each
   * paragraph are indented by two blanks; other modes wrap only.
   */
  public static String formatAsString(String text, int width, int mode)
  {
    if (text == null)
      return "";
    String indent = (mode == INDENT_CONTINUATION) ? "  " : "";
    StringBuffer out = new StringBuffer();
    String[] paragraphs = text.split("\n", -1);
    for (int p = 0; p < paragraphs.length; p++)
    {
      if (p > 0)
        out.append('\n');
      StringBuffer line = new StringBuffer();
      String[] words = paragraphs[p].split(" ");
      for (int w = 0; w < words.length; w++)
      {
        if (line.length() > 0 && line.length() + 1 + words[w].length() > width)
        {
          out.append(line).append('\n');
          line.setLength(0);
          line.append(indent);
        }
        else if (w > 0)
          line.append(' ');
        line.append(words[w]);
      }
      out.append(line);
    }
    return out.toString();
  }

  public static String format(String text, int width, int mode)
  {
    return formatAsString(text, width, mode);
  }
}
