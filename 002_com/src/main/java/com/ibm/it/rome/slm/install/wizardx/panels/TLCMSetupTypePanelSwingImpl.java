package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.product.wizardbeans.SetupTypePanelSwingImpl;
import com.installshield.wizard.WizardBeanEvent;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * TLCMSetupTypePanel Swing Implementation class
 */
public class TLCMSetupTypePanelSwingImpl extends SetupTypePanelSwingImpl
{
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005, 2009. All rights reserved.";

	/**
	 * initialize
	 * @param event BeanEvent object
	 */
	public void initialize(WizardBeanEvent event )
	{
		// Copies the chosen setup type into the installation type before the superclass
		// initializes, so the panel is built from the current selection.
		getTLCMSetupTypePanel().setSelectedInstallationTypeId(getTLCMSetupTypePanel().getSelectedSetupTypeId());
		super.initialize(event);

		// Assumes the content pane already holds at least one component after super.initialize;
		// otherwise this throws.
		Component component = getContentPane().getComponent(0);
		logEvent(this,"msg2", "getTLCMSetupTypePanel "+getTLCMSetupTypePanel().getSelectedSetupTypeId());

		// if type "Custom" is selected the Radio buttons are disabled
		if (getTLCMSetupTypePanel().getSelectedSetupTypeId().equalsIgnoreCase("Custom"))
		{
			// Radio buttons are only touched when the first component is a scroll pane whose view
			// is a JPanel.
			if (component instanceof JScrollPane) 
			{
		        JScrollPane pane = (JScrollPane)component;
				Component c = pane.getViewport().getComponent(0);
				Component[] components = ((JPanel)c).getComponents();
				String typeSelected = getTLCMSetupTypePanel().getSelectedSetupTypeId();
				// disable all Radio buttons and select only the one matching the selected type
				for (int i=0 ; i<components.length; i++) 
				{
					// Each radio button is disabled, and only the one whose text matches the
					// selected type ignoring case stays selected.
					if (components[i] instanceof JRadioButton) 
					{ 
						((JRadioButton)components[i]).setEnabled(false);    
						((JRadioButton)components[i]).setSelected(((JRadioButton)components[i]).getText().equalsIgnoreCase(typeSelected));
					}
				}
			} 
		}
	}

    /**
     * @return Returns the panel casted to TLCMSetupTypePanel.
     */
    private TLCMSetupTypePanel getTLCMSetupTypePanel()
    {
        // The cast goes through Object first; it fails at runtime if the panel is not a
        // TLCMSetupTypePanel.
        return ((TLCMSetupTypePanel)(Object)getPanel());
    }

}
