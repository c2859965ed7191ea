package com.candle;

import javax.swing.DefaultListModel;

/**
 * List model of String items.
 */
public class StringListModel extends DefaultListModel
{
  private static final long serialVersionUID = 1L;
}
