package com.candle;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Panel whose buttons form one group: selecting one deselects the others.
 */
public class JButtonGroupPanel extends JPanel
{
  private static final long serialVersionUID = 1L;

  private ButtonGroup group = new ButtonGroup();

  protected void addImpl(Component comp, Object constraints, int index)
  {
    super.addImpl(comp, constraints, index);
    if (comp instanceof AbstractButton)
      group.add((AbstractButton) comp);
  }
}
