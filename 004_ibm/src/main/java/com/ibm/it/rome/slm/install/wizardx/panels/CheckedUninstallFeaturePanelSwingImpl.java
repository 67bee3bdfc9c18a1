package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.product.wizardbeans.UninstallFeaturePanelSwingImpl;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Swing view that re-checks the adminComponent selection after each user input.
 */
public class CheckedUninstallFeaturePanelSwingImpl extends UninstallFeaturePanelSwingImpl
{
/**
 * Method called when a key is pressed.
 *
 * @param key the event that contains information about the key pressed.
 */
public void keyPressed(KeyEvent key) {

	// The base class updates the selection first, so the check sees the new state.
	super.keyPressed(key);
	((CheckedUninstallFeaturePanel)getPanel()).disableParentIfNeeded();
}
/**
 * Method called when a mouse is clicked.
 *
 * @param mouse the event that contains information about the mouse clicked.
 */
public void mouseClicked(MouseEvent mouse) {

	super.mouseClicked(mouse);
	((CheckedUninstallFeaturePanel)getPanel()).disableParentIfNeeded();
}
}
