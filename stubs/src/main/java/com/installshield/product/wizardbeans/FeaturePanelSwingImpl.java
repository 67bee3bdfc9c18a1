// Stand-in for the installer engine (a host that cannot be had): the Swing user interface of the FeaturePanel; its listeners react to
// the keys and clicks on the features.
package com.installshield.product.wizardbeans;

import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

public class FeaturePanelSwingImpl extends DefaultSwingWizardPanelImpl implements KeyListener {
    public void keyPressed(KeyEvent evt) {
    }

    public void keyReleased(KeyEvent evt) {
    }

    public void keyTyped(KeyEvent evt) {
    }

    public void mouseClicked(MouseEvent evt) {
    }
}
