/*
 * Swing view for SSLCertPanelOS400. It shows a description, a radio button for a certificate file
 * path with a text field and a Browse button, and a radio button for the embedded certificate. The
 * two radio buttons share one ButtonGroup, so only one can be selected. actionPerformed handles
 * all three controls. Browse fills the text field from a file chooser, and each radio button sets
 * searchDirCert and enables or disables the path controls. The panel class reads the choice and
 * the path through getSearchDirCert and getLocationPathField during queryExit.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Componenti per la costruzione dinamica del panel.
 *
 */
public class SSLCertPanelOS400SwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, SSLCertPanelOS400Impl, ActionListener
{

  private Container          contentPane;
  
  private JTextField         locationPathField;
  private JLabel             displayMessage;
  private JRadioButton       useEmbeddedCert, searchCert;
  
  private String             useEmbeddedCertLabel, searchCertLabel; 
  /**
   * Initial text of the path field, so path mode starts with a filled-in value.
   */
  private String             defCertPathname = "C:\\cert.arm";
  private JButton            browse;
  private ButtonGroup        radioGroup;
  
  /**
   * Mirrors which radio button is selected. It starts true to match searchCert being selected at
   * creation.
   */
  private boolean searchDirCert = true;
  
  private SSLCertPanelOS400 SSLCertPanel()
  {
     return( (SSLCertPanelOS400)getPanel() );
  }
  
  public void initialize( WizardBeanEvent event )
  {
     logEvent( this, "msg2", "Start initialize()" );
  
     super.initialize( event );

     //----------------------------------------------
     // Text and field to display messages
     //----------------------------------------------
       
     locationPathField = new JTextField( 36 );
     locationPathField.setText( defCertPathname );
       
     displayMessage   = new JLabel( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","sslCert.description") );
     browse           = new JButton( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","browse") );
     
     useEmbeddedCertLabel      = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","sslCert.embedLabel");
     searchCertLabel           = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","sslCert.pathLabel");
     
     useEmbeddedCert           = new JRadioButton(useEmbeddedCertLabel, false);
     // Created selected, matching searchDirCert. Adding both buttons to radioGroup makes selecting
     // one deselect the other.
     searchCert                 = new JRadioButton(searchCertLabel, true);
     
     radioGroup = new ButtonGroup();
     radioGroup.add(searchCert);
     radioGroup.add(useEmbeddedCert);
     
     // AWT Components
     
     contentPane = getContentPane();
     contentPane.setLayout( new ColumnLayout(2) );
     
     JPanel holderPanel = new JPanel();
     holderPanel.setLayout( new BorderLayout() );
     
     JPanel panel1 = new JPanel();
     // "North" keeps panel1 at its preferred height at the top of holderPanel.
     holderPanel.add( panel1, "North" );
     
     JScrollPane scrollPane = new JScrollPane();
     // The holder goes into the viewport, so the content scrolls when the wizard window is smaller
     // than the panel.
     scrollPane.getViewport().add( holderPanel );
                
     GridBagLayout layout = new GridBagLayout();
     GridBagConstraints gbc = new GridBagConstraints();
     
     // constraints
     gbc.gridwidth = GridBagConstraints.REMAINDER;
     gbc.anchor = GridBagConstraints.NORTHWEST;
     gbc.weightx = 1.0;
     gbc.weighty = 1.0;
     
     panel1.setLayout( layout );
     
     gbc.insets = new Insets( 5, 4, 0, 0 );
     layout.setConstraints( displayMessage, gbc );
     panel1.add( displayMessage );
     
     // A large top inset separates the radio options from the description above.
     gbc.insets = new Insets( 50, 4, 0, 0 );
     layout.setConstraints( searchCert, gbc );
     panel1.add( searchCert );
     searchCert.addActionListener(this);
     
     // The 25-pixel left inset indents the path field under its radio button.
     gbc.insets = new Insets( 5, 25, 0, 0 );
     layout.setConstraints( locationPathField, gbc );
     panel1.add( locationPathField );
     
     // The large left inset moves Browse toward the right, under the text field, instead of at the
     // left edge.
     gbc.insets = new Insets( 3, 345, 0, 0 );
     layout.setConstraints( browse, gbc );
     panel1.add( browse );
     browse.addActionListener( this );
     
     
     gbc.insets = new Insets( 10, 4, 0, 0 );
     layout.setConstraints( useEmbeddedCert, gbc );
     panel1.add( useEmbeddedCert );
     useEmbeddedCert.addActionListener(this);
     
     // Add the panel to the parent.
     contentPane.add( scrollPane, ColumnConstraints.createBothFill() );
     
     logEvent( this, "msg2", "Stop initialize()" );
  }
  
  public void actionPerformed( ActionEvent evt )
  {
     //----------------------------------------------
     // Listener implementation: 
     //----------------------------------------------
     
     if ( evt.getSource() == browse )
     {
        // Walks up the container chain to the nearest Frame to use as the dialog's parent. If none
        // is found, parent stays null and the chooser opens without an owner.
        Container parent = getParent();
        
        while ( ( parent != null ) && !( parent instanceof Frame ) )
            parent = parent.getParent();
        
        try
        {
            JFileChooser fileDialog = new JFileChooser();
            // The dialog's return value is not checked. If the user cancels, this new chooser has
            // no selected file, so getPath throws, and the catch logs it and leaves the text
            // unchanged.
            fileDialog.showOpenDialog(parent);
            
            locationPathField.setText(fileDialog.getSelectedFile().getPath());
        }
        catch ( Exception ex )
        {
            getPanel().logEvent( this, "err", ex );
        }
     }
     
     // Each event comes from one source, so at most one of these three branches acts.
     if ( evt.getSource() == searchCert )
     {
         searchDirCert = true;
         browse.setEnabled(true);
         locationPathField.setEnabled(true);
     }
     
     if ( evt.getSource() == useEmbeddedCert )
     {
         // Disabling the controls keeps their text. queryExit ignores the path once the flag is
         // false.
         searchDirCert = false;
         browse.setEnabled(false);
         locationPathField.setEnabled(false);
     }
       
  }
  
  public String getLocationPathField()
  {
     // Returns the raw text, which may be empty. queryExit turns it into a File and checks it.
     return locationPathField.getText();
  }
  
  public boolean getSearchDirCert()
  {
     return searchDirCert;
  }
  
  public void setSearchDirCert( boolean value )
  {
     // Changes only the flag; the radio selection and the enabled state of the controls stay as
     // they are.
     this.searchDirCert = value;
  }
  
} // end of SSLCertPanelOS400SwingImpl class
