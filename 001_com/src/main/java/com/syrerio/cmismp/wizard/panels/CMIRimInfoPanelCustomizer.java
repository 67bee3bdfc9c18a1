/*
 * Provides the design-time editor for a CMIRimInfoPanel bean: a label above a non-editable combo
 * box whose selected index is the bean's RIM panel type. The constructor binds the bean, builds
 * the combo box preselected from getRimPanelType, and registers itself as item listener, so each
 * later selection is written straight back through setRimPanelType.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.beans.AbstractCustomizer;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CMIRimInfoPanelCustomizer extends AbstractCustomizer implements ItemListener 
{
	
    public static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" +
	"5724-C06\n" +
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
	"\n";

	private CMIRimInfoPanel myRimInfoPanel = null;
	private JPanel rootPanel               = null;
	private JComboBox comboBox             = null;
	
	/**
	 * Any bean other than a CMIRimInfoPanel is rejected with an Error, so the other members can
	 * rely on myRimInfoPanel being set.
	 */
	public CMIRimInfoPanelCustomizer(Object bean) {
		super(new ColumnLayout());
		
		if (bean instanceof CMIRimInfoPanel) {
			myRimInfoPanel = (CMIRimInfoPanel) bean;
		} else {
			throw new Error("Expected type " + CMIRimInfoPanel.class.getName());	
		}

		JLabel textLabel = new JLabel("Please select the RIM Panel type.");
		setupComboBox();
			
		rootPanel = new JPanel(new ColumnLayout());
		ColumnConstraints cc = new ColumnConstraints(1,2);
                
		rootPanel.add(textLabel,cc);
		rootPanel.add(comboBox,cc);
		
		add(rootPanel,cc);
	}
	
	private void setupComboBox() {
		
		comboBox = new JComboBox();

		comboBox.setEditable(false);
        // Item order defines the stored number: index 0 is NONE through index 5 is CM4OS, so
        // reordering or inserting items shifts what each stored type value selects.
        comboBox.addItem("NONE");
		comboBox.addItem("APM");
		comboBox.addItem("CCM");
		comboBox.addItem("MD2");
        comboBox.addItem("INV");
		comboBox.addItem("CM4OS");
       
 
		// Runs before the listener is attached so the initial selection does not write back to the
		// bean; a stored type below -1 or above 5 makes Swing throw IllegalArgumentException here.
		comboBox.setSelectedIndex(myRimInfoPanel.getRimPanelType());
		
		comboBox.addItemListener(this);
	}

    public void itemStateChanged(ItemEvent e) {
	   myRimInfoPanel.setRimPanelType(comboBox.getSelectedIndex());
	}
}
