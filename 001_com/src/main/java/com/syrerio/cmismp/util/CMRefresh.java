package com.syrerio.cmismp.util;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.Frame;

/**
 * Static methods to support a programmer-initiated refresh of a UI component.
 */
public class CMRefresh {

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  /**
   * Needed to prevent the creation of this class. 
   */
  private CMRefresh() {}

  /**
   * Forces a repaint of the Java UI component.
   */
  public static void refresh(WizardBeanEvent event) {
    // Any failure while repainting is printed and swallowed, so a refresh never breaks the calling
    // wizard step.
    try {
      WizardUI wui = event.getUserInterface();
      // Only AWT interfaces have a frame to repaint; any other interface is left alone.
      if (wui instanceof AWTWizardUI) {
        Frame frame = ((AWTWizardUI)wui).getFrame();
        frame.paintAll(frame.getGraphics());
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

}
