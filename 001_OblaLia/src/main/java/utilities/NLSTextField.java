package utilities;

import javax.swing.JTextField;

/**
 * Text field of the install dialogs.
 */
public class NLSTextField extends JTextField
{
  private static final long serialVersionUID = 1L;
}
