package com.candle;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model of String items whose contents are replaced at once.
 */
public class StringComboBoxModel extends DefaultComboBoxModel
{
  private static final long serialVersionUID = 1L;

  public void setItems(String[] items)
  {
    removeAllElements();
    for (int i = 0; i < items.length; i++)
      addElement(items[i]);
  }
}
