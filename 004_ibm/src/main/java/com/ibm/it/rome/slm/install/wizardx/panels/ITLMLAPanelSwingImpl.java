/*
 * After the base initialize, walks the component tree and attaches one shared ChangeListener to
 * each JRadioButton found. Every radio change then makes the owning ITLMLAPanel recompute whether
 * the next button is enabled. setFocusOnAgree uses the same depth-first walk but stops at the
 * first radio button and requests focus on it.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.lex.lap.isje.LAPanelSwingImpl;
import com.installshield.wizard.WizardBeanEvent;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ITLMLAPanelSwingImpl extends LAPanelSwingImpl   {

    private ITLMLAPanelRadioButtonListener radioButtonListener;
		
    @Override
    public void initialize(WizardBeanEvent ev) {
    	logEvent(this, "msg2", "initialize");
        super.initialize(ev);
        // getPanel must return an ITLMLAPanel, otherwise this cast throws.
        radioButtonListener = new ITLMLAPanelRadioButtonListener((ITLMLAPanel)getPanel());
        // Only components present at this point get the listener; radio buttons added later are
        // not wired.
        addCheckBoxListeners(this);
    }

    private void addCheckBoxListeners(Component parent) {
        // JRadioButton is tested first because it is itself a Container, so the walk stops at
        // buttons instead of descending into them.
        if(parent instanceof JRadioButton) {
            ((JRadioButton)parent).addChangeListener(radioButtonListener);
        }
        else if(parent instanceof Container) {
            Component[] children = ((Container)parent).getComponents();
            for(int i=0; i<children.length; i++) {
                addCheckBoxListeners(children[i]);
            }
        }
    }

    public void setFocusOnAgree() {
        setFocusOnRadioButton(this);
    }
    private boolean setFocusOnRadioButton(Component parent) {
        if(parent instanceof JRadioButton) {
            parent.requestFocus();
            getPanel().logEvent(this, "msg2", "Focus requested for button[" + ((JRadioButton)parent).getText() + "]");
            return true;
        }else if(parent instanceof Container) {
            Component[] children = ((Container)parent).getComponents();
            for(int i=0; i<children.length; i++) {
                boolean bRet = setFocusOnRadioButton(children[i]);
                // Returns at the first button found, so focus goes to the earliest radio button in
                // component order.
                if(bRet) { return true;}
            }
        }
        return false;
    }

    private class ITLMLAPanelRadioButtonListener implements ChangeListener {

        private ITLMLAPanel panel;

        ITLMLAPanelRadioButtonListener(ITLMLAPanel _panel) {
            panel = _panel;
        }

        /**
         * ChangeListener fires on any button model change such as rollover or press, not only on
         * selection, so this runs often; updateNavOptions just recomputes the button state from
         * the current option.
         */
        public void stateChanged(ChangeEvent e) {
            panel.updateNavOptions();
        }
    }

}
