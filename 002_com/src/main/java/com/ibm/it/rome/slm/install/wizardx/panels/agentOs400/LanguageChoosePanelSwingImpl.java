/*
 * Swing view for LanguageChoosePanel. It shows a non-editable combo box filled from row 0 of the
 * panel's language table, and a read-only wrapped explanation text, inside a scroll pane. When the
 * user leaves the panel, exiting maps the selected display name back to the code at the same index
 * and stores it on the panel, which validates it in execute. initialize must run before exiting or
 * the combo accessors, because it creates languageBox and loads languageValues.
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

public class LanguageChoosePanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface
{
    //------------------------------------------------
    // Components
    //------------------------------------------------

    /* Resources */
    private String      explanationText         = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.explanationText");
    private String      languageText            = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.languageLabel");

    private JComboBox   languageBox;
    /**
     * Same array object as the panel's table: row 0 holds display names and row 1 holds codes.
     */
    String[][]          languageValues;
    
    /* Panel Combo */
    JPanel              fieldPanel11            = new JPanel();
    /**
     * Created with the explanation text when the object is built. initialize styles it to look
     * like a label.
     */
    JTextArea           explArea                = new JTextArea(explanationText);

    private LanguageChoosePanel getLanguageChoosePanel()
    {
        // The cast relies on this view being paired with a LanguageChoosePanel.
        return( (LanguageChoosePanel)getPanel() );
    }

    public void initialize( WizardBeanEvent event )
    {
        logEvent( this, "msg2", "Start initialize()" );
        
        languageValues = getLanguageChoosePanel().retrieveSuppLanguages();
        // The combo shows row 0 directly, so each item's index in the combo equals its index in
        // the table.
        languageBox = new JComboBox(languageValues[0]);
        
        super.initialize( event );
        
        // AWT Components
        
        Container contentPane = getContentPane();
        contentPane.setLayout( new ColumnLayout() );
        
        JPanel holderPanel = new JPanel( new BorderLayout() );
        JPanel panel1 = new JPanel();
        
        GridBagLayout layout = new GridBagLayout();
        panel1.setLayout( layout );
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // REMAINDER places each component on its own row, and NORTHWEST pins it to the top-left.
        // The same gbc object is changed and reused. setConstraints takes a copy, so later changes
        // affect only components constrained afterwards.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        
        //-----------------------------------------------------------
        //  Language combo
        //-----------------------------------------------------------
        
        initComboPanel( fieldPanel11, layout, gbc, languageText, languageBox);
        
        //----------------------------------------------------------
        //  Text Area
        //----------------------------------------------------------
        
        // Set up as label
        explArea.setEditable( false );
        // Copying the plain panel's background makes the read-only text area blend in like a
        // label.
        Color background = holderPanel.getBackground();
        explArea.setBackground( background );
        explArea.setLineWrap( true );
        explArea.setWrapStyleWord( true );
        
        gbc.insets = new Insets( 6, 5, 0, 0 );
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // Horizontal fill gives the wrapped text the full row width, so it wraps at the panel
        // edge.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints( explArea, gbc );
        panel1.add( explArea );
        
        //-----------------------------------------------------------
        //   Back to normal..
        //-----------------------------------------------------------
        
        gbc.insets = new Insets( 0, 0, 0, 0 );
        // Added after explArea, so the combo row appears below the explanation. It inherits the
        // horizontal fill set above, with insets now reset to zero.
        layout.setConstraints( fieldPanel11, gbc );
        panel1.add( fieldPanel11 );

        
        JPanel holderPanel2 = new JPanel( new BorderLayout() );
        // Placing panel1 at NORTH keeps it at its preferred height at the top of the scroll pane
        // instead of stretching it.
        holderPanel2.add( panel1, BorderLayout.NORTH );
        
        JScrollPane scrollPane = new JScrollPane( holderPanel2 );
        holderPanel.add( scrollPane, BorderLayout.CENTER );
        
        // Add the panel to the message panel.
        contentPane.add( holderPanel, ColumnConstraints.createBothFill() );
        
        logEvent( this, "msg2", "Stop initialize()" );
    }
    
    /**
     * Stores the language code matching the selected language in the panel.
     *
     */
    public void exiting( WizardBeanEvent event )
    {
        // value to save
        String languageValue = getLanguageBox();
        
        // gets the value to set
        int len1 = languageValues[0].length;
        
        // Matches the selected display name against row 0 and stores the code from row 1 at the
        // first matching index. Selecting the fifth name (Japanese) stores "2962". If nothing
        // matches, the panel keeps its previous code.
        for (int i = 0; i < len1; i++)
        {
            if ( languageValue.equalsIgnoreCase( languageValues[0][i] ) )
            {
                String languageCode = languageValues[1][i];
                getLanguageChoosePanel().setLanguageCode( languageCode );
                logEvent( this, "msg1", "Language code = " + languageCode );
                break;
            }
        }
        
        logEvent( this, "msg2", "Stop initialize()" );
        
        // The superclass runs only after the chosen code has been stored on the panel.
        super.exiting( event );
    }
    
    /**
     * Adds a label and the combo to the given panel on separate rows. The label gets a 13-pixel
     * top inset and the combo 5. These insets stay in gbc after the method returns, and initialize
     * overwrites them before their next use.
     */
    private void initComboPanel( JPanel panel, GridBagLayout layout, GridBagConstraints gbc, String sText, JComboBox comboBox)
    {
        panel.setLayout( layout );
        
        JLabel jl1 = new JLabel( sText );
        
        gbc.insets = new Insets( 13, 6, 0, 0 );
        layout.setConstraints( jl1, gbc );
        
        gbc.insets = new Insets( 5, 6, 0, 0 );
        layout.setConstraints( comboBox, gbc );
        comboBox.setEditable( false );
        comboBox.setBounds(10, 10, 10, 10);
        
        panel.add( jl1 );
        panel.add( comboBox );
    }
    
    public String getLanguageBox()
    {
        // Returns the display name, not the code. The cast holds because the combo was built from
        // a String array.
        return( (String)languageBox.getSelectedItem() );
    }
    
    public void setLanguageBox( String value )
    {
        // Expects a display name. Because the box is not editable, a value that is not in the list
        // leaves the selection unchanged.
        languageBox.setSelectedItem( value );
    }

}  // end of LanguageChoosePanelSwingImpl class
