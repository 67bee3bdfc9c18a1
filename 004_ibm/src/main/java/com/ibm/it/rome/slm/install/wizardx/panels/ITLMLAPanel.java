/*
 * On entry with no option chosen, selects option 1, disables the next navigation button through
 * updateNavOptions and asks the Swing implementation to focus a radio button. The Swing
 * implementation's listener also calls updateNavOptions whenever a radio button changes.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.lex.lap.isje.LAPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.SwingWizardUI;

import javax.swing.JButton;

public class ITLMLAPanel extends LAPanel implements MessagesInterface{

    @Override
    public boolean entered(WizardBeanEvent ev) {
        boolean bRet = super.entered(ev);
        // Acts only when the selection is -1, so an existing choice is left as it is on re-entry.
        if(getSelectedOption() == -1) {
            setSelectedOption(1);
            updateNavOptions();
            if(getWizardPanelImpl() instanceof ITLMLAPanelSwingImpl) {
                ((ITLMLAPanelSwingImpl) getWizardPanelImpl()).setFocusOnAgree();
            }
        }
        return bRet;
    }

    public void updateNavOptions() {
        try {
            int iOption = getSelectedOption();
            // For a non-Swing UI this cast throws; the exception is caught below and only logged,
            // and the button keeps its current state.
            SwingWizardUI ui = (SwingWizardUI)getWizard().getUI();
            if(ui != null) {
                JButton btn = (JButton)ui.getNavigationController().next();
                if(btn != null) {
                    // "Next" is enabled only when option 0 is selected
                    boolean bEnabled = ( iOption == 0 );
                    btn.setEnabled(bEnabled);
                }
            }
        } catch(Exception e) {
            logEvent(this, "err", "Exception caught: " + e.getMessage());
        }
    }
}
