/*
 * Shows a non-editable combo box of language display names with an explanation text above it. The
 * names and their codes come from the owning LanguageChoosePanel's table, fetched in initialize.
 * When the user leaves the panel, exiting finds the selected name's index in the first row and
 * stores the code at that index back on the panel. initialize must run before exiting, because
 * languageValues is only set there.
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
 *
 * LanguageChoosePanelSwingImpl - Swing Implementation for LanguageChoosePanel
 *
 */
public class LanguageChoosePanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface {

	private String explanationText = LocalizedStringResolver.resolve("AgentDeployResources", 
							"languagePanel.explanationText");

	private String languageText = LocalizedStringResolver.resolve("AgentDeployResources", 
							"languagePanel.languageLabel");

	private JComboBox languageBox;
        /**
         * Same array the panel validates against: row 0 holds display names and row 1 holds the
         * matching codes.
         */
        String[][] languageValues;

	/**
	 * Holds the label and the combo box, arranged by initComboPanel.
	 */
	JPanel fieldPanel11 = new JPanel();

	JTextArea explArea = new JTextArea(explanationText);

	/**
	 * getLanguageChoosePanel : get LanguageChoosePanel - Language Choose Panel
	 */
	private LanguageChoosePanel getLanguageChoosePanel() {
		// Assumes the wizard pairs this implementation with a LanguageChoosePanel; any other panel
		// type makes the cast throw.
		return (LanguageChoosePanel)getPanel();
	}

	/**
	 * initialize() - method for initialization of swing interface for Language Choose panel
	 */
	public void initialize(WizardBeanEvent evt) {

		logEvent(this, "msg2", "Start initialize()");

		// retrieve supported languages
		languageValues = getLanguageChoosePanel().retrieveSuppLanguages();

		// initialize language box 
		languageBox = new JComboBox(languageValues[0]);

		// Called after the combo box exists, so the box is ready before the superclass setup and
		// the layout code below use it.
		super.initialize(evt);

		Container contentPane = getContentPane();

		contentPane.setLayout(new ColumnLayout());

		JPanel baseJPanel = new JPanel(new BorderLayout());

		JPanel mainPanel = new JPanel();
		GridBagLayout mainPanelLayout = new GridBagLayout();
		mainPanel.setLayout(mainPanelLayout);

		GridBagConstraints c = new GridBagConstraints();
		// set default parameters
		c.weightx=1;
		c.weighty=1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;

		////////// add language box

		initComboPanel(fieldPanel11, mainPanelLayout, c, languageText, languageBox);
		// Matching the base panel's background and making the area read-only lets the wrapped text
		// look like a label.
		explArea.setEditable(false);
		Color panelBackground = baseJPanel.getBackground();
		explArea.setBackground(panelBackground);
		explArea.setLineWrap(true);
		explArea.setWrapStyleWord(true);

		// Replaces the insets left behind by initComboPanel: 6 pixels above the text and 5 to its
		// left.
		c.insets = new Insets(1*6, 1*5, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		mainPanelLayout.setConstraints(explArea, c);
		mainPanel.add(explArea);

		// Zero insets here, because the label and box inside fieldPanel11 already carry their own
		// offsets.
		c.insets = new Insets(0, 0, 0, 0);
		mainPanelLayout.setConstraints(fieldPanel11, c);
		mainPanel.add(fieldPanel11);

		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(mainPanel, BorderLayout.NORTH);
		// Placing mainPanel at the north of northPanel keeps the content at the top of the scroll
		// pane, not stretched to fill it.
		baseJPanel.add(new JScrollPane(northPanel), BorderLayout.CENTER);
		contentPane.add(baseJPanel, ColumnConstraints.createBothFill());

		logEvent(this, "msg2", "Stop initialize()");
	} // initialize


	/**
	 * exiting() - exiting from panel - Set modified values
	 */
	public void exiting(WizardBeanEvent evt) {
                // Names are compared ignoring case. If no name matches, the panel keeps its
                // previous code. For example, choosing the second entry finds index 1 and sets
                // "2928".
                String lCode;
                String lang = getLanguageBox();
                int nLanguages = languageValues[0].length;
                for(int i = 0; i < nLanguages; i++){
                    if(lang.equalsIgnoreCase(languageValues[0][i])){
                        lCode = languageValues[1][i];
                        getLanguageChoosePanel().setLanguageCode(lCode);
                        logEvent(this, "msg1", "Language code = "+lCode);
                        break;
                    }
                } // for
		// call exiting method for super class
		logEvent(this, "msg2", "Stop initialize()");
		super.exiting(evt);
	}// exiting

	/**
	 * initComboPanel - init language panel
	 */
	private void initComboPanel(JPanel panel, GridBagLayout layout, GridBagConstraints c, String text, JComboBox jComboBox) {

		// Configures the same GridBagLayout instance for this panel. The label gets 13 pixels of
		// space above it and 6 to the left. The combo box gets 5 above and 6 to the left, and each
		// sits on its own row through the caller's REMAINDER width.
		String label = text;
		panel.setLayout(layout);
		JLabel jlabel = new JLabel(label);
		int panelX = 6;
		int panelY = 0;
		int labelX = 6;

		c.insets = new Insets(1*13, 1*panelX, panelY, 0);
		layout.setConstraints(jlabel, c);

		c.insets = new Insets(1*5, 1*labelX, 0, 0);
		layout.setConstraints(jComboBox, c);

		jComboBox.setEditable(false);
		jComboBox.setBounds(10,10,10,10);		

		panel.add(jlabel);
		panel.add(jComboBox);

	} //  initComboPanel


	public String getLanguageBox() {
		// The first entry is selected when the box is built, so this returns a display name from
		// row 0 unless the selection is cleared.
		return (String)languageBox.getSelectedItem();
	}

	public void setLanguageBox(String string) {
		languageBox.setSelectedItem(string);
	}

} // LanguageChoosePanelSwingImpl
