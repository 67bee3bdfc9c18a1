/*
 * Swing view of the language panel: an explanation text above a non-editable combo box filled with
 * the display names from row 0 of the panel's supportedLanguages. initialize takes that array from
 * LanguageChoosePanel, builds the combo, and lays out the components. exiting maps the selected
 * name back to the code at the same index in row 1 and stores it with setLanguageCode, which
 * execute later validates. initialize must run before exiting, getLanguageBox or setLanguageBox,
 * since languageBox and languageValues are null until then.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Swing implementator.
 */
public class LanguageChoosePanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface {

	// proprieta del pannello
	private String explanationText = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.explanationText");
	private String languageText = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.languageLabel");

	

	//Combo box selezione lingua
	/** The Combo box */
	private JComboBox languageBox;

	/**
	 * Same array object returned by retrieveSuppLanguages: row 0 holds display names, row 1 the
	 * matching codes.
	 */
	String[][] languageValues;
	
	// Finestre UI
	/** First Panel */
	JPanel fieldPanel11 = new JPanel(); 

	/* Area di testo  */
	JTextArea explArea = new JTextArea(explanationText);
	
	/**
	 * The cast assumes the owning panel is a LanguageChoosePanel; any other panel type throws
	 * ClassCastException.
	 */
	private LanguageChoosePanel getLanguageChoosePanel() {
		return (LanguageChoosePanel)getPanel(); 
	}
	

	/**
	 * First call of this implementation.
	 */
	public void initialize(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start initialize()");
			
		languageValues = getLanguageChoosePanel().retrieveSuppLanguages();
		// Items appear in row-0 order, so the first name is selected initially.
		languageBox = new JComboBox<>(languageValues[0]);
		
		super.initialize(event);
		
		Container contentPane = getContentPane();
    	contentPane.setLayout(new ColumnLayout());
    	
    	JPanel outerPanel = new JPanel(new BorderLayout());
		JPanel customPanel = new JPanel();         
  	    
  	    GridBagLayout gbl = new GridBagLayout();
	    customPanel.setLayout( gbl );
	    GridBagConstraints ctrs = new GridBagConstraints();

	    // Weights, REMAINDER and NORTHWEST make each component added with ctrs take its own
	    // full-width row, anchored top-left.
	    ctrs.weightx = 1;
        ctrs.weighty = 1;
	    ctrs.gridwidth = GridBagConstraints.REMAINDER;
	    ctrs.anchor = GridBagConstraints.NORTHWEST;
	    
	    // gbl and ctrs are shared with fieldPanel11. GridBagLayout stores constraints per
	    // component, so one instance can serve both containers, but initComboPanel leaves
	    // ctrs.insets changed.
	    initComboPanel(fieldPanel11, gbl, ctrs, languageText,languageBox);
			
		explArea.setEditable(false);		
		// Borrowing a plain panel's background makes the read-only text area look like a label.
		Color panelColor = outerPanel.getBackground();				
		explArea.setBackground(panelColor);
		explArea.setLineWrap(true);
		explArea.setWrapStyleWord(true);

		ctrs.insets = new Insets(6,5,0,0);
  	    ctrs.gridwidth = GridBagConstraints.REMAINDER;
  	    // Horizontal fill set here also applies to fieldPanel11 below, because ctrs is reused.
  	    ctrs.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(explArea, ctrs);
  	    customPanel.add(explArea); 
        
        ctrs.insets = new Insets(0,0,0,0);
        gbl.setConstraints(fieldPanel11, ctrs);
        customPanel.add(fieldPanel11);                    
        
        JPanel customPanelUp = new JPanel(new BorderLayout());        
        // Placing customPanel at North keeps it at its preferred height at the top of the scroll
        // pane instead of stretched.
        customPanelUp.add(customPanel, "North");        
        JScrollPane customScrollPaneUp = new JScrollPane(customPanelUp);        
        outerPanel.add(customScrollPaneUp,"Center");	        		  
        contentPane.add(outerPanel, ColumnConstraints.createBothFill());	    
	    
	    logEvent(this, "msg2", "Stop initialize()");
	    
	}

	/**
	 * This is the call that happens when leaving this pannel
	 */
	public void exiting(WizardBeanEvent e) {
		
		String currentLanguage = getLanguageBox();			
		String lanCode = "";
		
		int languageDim = languageValues[0].length;
       
        // Matches the display name case-insensitively; for example, selecting the name at index 4
        // stores "2962". If nothing matches, setLanguageCode is not called and the panel keeps its
        // previous code.
        for (int i = 0; i < languageDim; i++) {
			if (currentLanguage.equalsIgnoreCase( languageValues[0][i])) {
			    lanCode = languageValues[1][i];			       
			    getLanguageChoosePanel().setLanguageCode(lanCode);
                logEvent( this, "msg1", new StringBuffer("Language code = ").append(lanCode).toString());
                break;
			}
        }
       
	    

		logEvent(this, "msg2", "Stop initialize()");		
		
		super.exiting(e);
	}

	/**
	 * Adds the label and combo as separate rows of fieldPanel using the caller's layout and ctrs,
	 * overwriting ctrs.insets along the way.
	 */
	private void initComboPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs,
            String labelValue, JComboBox comboBoxField){

        String fieldLabel = labelValue;
        fieldPanel.setLayout(layout);
        
        JLabel label = new JLabel(labelValue);
        ctrs.insets = new Insets(13,6,0,0);
        layout.setConstraints(label, ctrs);
        
        ctrs.insets = new Insets(5,6,0,0);
        layout.setConstraints(comboBoxField, ctrs);
        ((JComboBox) comboBoxField).setEditable(false);
        comboBoxField.setBounds(10,10,10,10);
        
        fieldPanel.add(label);
        fieldPanel.add(comboBoxField);
       }

	/**
	 * 
	 * @return The selected combo box value
	 */
	public String getLanguageBox() {
		// The cast holds because every item is one of the row-0 Strings.
		return (String) languageBox.getSelectedItem();
	}
	

	/**
	 * 
	 * @param startupValue
	 */
	public void setLanguageBox(String startupValue) {
		// On this non-editable combo, a value that is not in the list leaves the current selection
		// unchanged.
		languageBox.setSelectedItem(startupValue);		
	}

	} // end  LanguageChoosePanelSwingImpl class
