package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.product.wizardbeans.FeaturePanelSwingImpl;
import com.installshield.util.LocalizedStringResolver;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Swing implementation of the CheckedFeaturePanel: after each key press or mouse click
 * it lets the panel deactivate parent features left without active children.
 */
public class CheckedFeaturePanelSwingImpl extends FeaturePanelSwingImpl {
    /**
     * @param evt
     * @see com.installshield.product.wizardbeans.FeaturePanelSwingImpl#keyPressed(KeyEvent)
     */
    public void keyPressed(KeyEvent evt) {
        // The base handler updates the selection first; the parent check then reads the new active
        // states.
        super.keyPressed(evt);
        ((CheckedFeaturePanel) getPanel()).disableParentIfNeeded();
    }

    /**
     * @param evt
     * @see com.installshield.product.wizardbeans.FeaturePanelSwingImpl#mouseClicked(MouseEvent)
     */
    public void mouseClicked(MouseEvent evt) {
        super.mouseClicked(evt);
        ((CheckedFeaturePanel) getPanel()).disableParentIfNeeded();
    }

    /**
     * Unlike the default caption, only "installed" is ever added, and only for installed features;
     * the active-for-install flag does not change the label.
     */
    protected String getNodeCaption(String displayName, boolean activeForInstall, boolean alreadyInstalled) {
        StringBuffer featureLabel = new StringBuffer(displayName);
        if (alreadyInstalled) {
            featureLabel.append(" ");
            featureLabel.append(LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
                "FeaturePanel.installedLabel"));
        }
        return featureLabel.toString();

    }

}
