/*
 * Builds a wizard page that collects settings for a database-backed server: a home directory with
 * a browse button, the host name, port, admin user, instance, and an instance user id and
 * password. initialize seeds the bound panel bean from the "TWG" and "DB2" parameter sets, creates
 * one text field per bean property, and lays the fields out as a directory row above two
 * side-by-side columns. While the page is shown, the Swing fields hold the working values: exiting
 * copies every field back into the bean, and selectField moves focus to the field named by a bean
 * property name. initialize must run before selectField, exiting or the browse handler, because
 * each of them reads fields that initialize creates.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ParmSet;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class TMAWebGWServerPanelSwingImpl extends CommonCorePanelSwingImpl
                                     implements ActionListener
{


   public final static String COPYRIGHT = 
     "Licensed Materials - Property of IBM\n" +
     "5724-C06\n" +
     "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";



   // button constants
   private static final String DB2_ACTION             = "DB2_ACTION";

   // components
   private JButton     db2HomeBrowser         = null;

   // fields
   private JTextField    tDb2HomeDirectory;

   /**
    * Starts out with the bean's host name, but initialize replaces it with the local host name
    * whenever that lookup succeeds.
    */
   private JTextField    tHostName;
   private JTextField    tDatabasePort;

   private JTextField    tDb2AdminUser;
   private JTextField    tDbInstance;

   private JTextField    tInstUserId;
   private JPasswordField    tInstUserPwd;

 

    // labels
   private JLabel      lDb2HomeDirectory;
   private JLabel      lHostName;
   private JLabel      lDatabasePort;

   private JLabel      lDb2AdminUser;
   private JLabel      lDbInstance;

   private JLabel      lInstUserId;
   private JLabel      lInstUserPwd;


   
   // constants
   private static final int TEXTFIELDCOLS           = 19;
   /**
    * Column count for the directory field, which is wider than the TEXTFIELDCOLS used by the other
    * fields.
    */
   private static final int DIRECTORYTEXTFIELD      = 32;
   /**
    * Top inset in pixels that pushes the browse button down past the label line.
    */
   private static final int EMPTYBORDER             = 14;
   /**
    * Vertical gap in pixels between label/field pairs and between the directory row and the
    * columns.
    */
   private static final int SPACEHEIGHT             = 10;
   /**
    * Left inset in pixels that separates the right column from the left one.
    */
   private static final int COLUMNSPACING           = 15;

   // statics
   static Class nlsResourcesClass   = null;   // the default/english resource file



   /**
    * Initializes the wizard panel
    */
   public void initialize(WizardBeanEvent ev) {


      logEvent(this, "dbg", "TMAWebGWServerPanelSwingImpl: initialize() entry");
      super.initialize(ev);


      // load the proper locale's resource file for NLS compliance
      if (nlsResourcesClass == null) {
        try {
          nlsResourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.TWGNLSResources");
        }
        catch ( ClassNotFoundException cnfe ) {
          // Rethrown as an Error, so a missing resource class aborts initialize instead of leaving
          // implBundle unset.
          throw new NoClassDefFoundError( cnfe.getMessage() );
        }
      }
      // The bundle is looked up for the default locale and assigned ahead of every getString and
      // getObject lookup below.
      implBundle = ResourceBundle.getBundle( nlsResourcesClass.getName() );
      
      ParmSet twgparms = CommonStatusLogger.getInstance().getParmSet("TWG");
      
      String db2PathFromBean = getTMAWebGWServerPanel().getDb2HomeDirectory();

      // The home directory is taken from the "TWG" set only when the bean's value is blank, so a
      // value the bean already holds is kept.
      if ( StringUtils.isWhitespace(db2PathFromBean) ) {
         getTMAWebGWServerPanel().setDb2HomeDirectory( resolveString(twgparms.get("Db2HomeDirectory")) );
      }
      
      ParmSet db2parms = CommonStatusLogger.getInstance().getParmSet("DB2");
      
      // DB2 ADMIN USER
         getTMAWebGWServerPanel().setDb2AdminUser( resolveString(db2parms.get("DBAUser")) );

      // RDBMS INSTANCE USERID
         getTMAWebGWServerPanel().setInstDbUserId(resolveString(db2parms.get("dmsadmin")));
         // The password has no parameter-set source; the bean's own value is run through
         // resolveString and stored back.
         getTMAWebGWServerPanel().setInstDbUserPwd( resolveString( getTMAWebGWServerPanel().getInstDbUserPwd() ) );

      //DB2 Instance  
         getTMAWebGWServerPanel().setDbInstance( resolveString(db2parms.get("DB2Instance")) );
      // DB PORT
         getTMAWebGWServerPanel().setDatabasePort(resolveString(getTMAWebGWServerPanel().getDatabasePort()));     

      //  BROWSE BUTTON
         db2HomeBrowser = new JButton( getString("BROWSE_dtb") );
         db2HomeBrowser.setToolTipText( getString("BROWSE_dtb"));
         try {
            // If the "BROWSE_mndtb" resource is missing or is not an Integer, the cast or unboxing
            // throws, the error is only logged, and the button simply has no mnemonic.
            db2HomeBrowser.setMnemonic( ( (Integer)getObject("BROWSE_mndtb") ).intValue() );
         }
         catch(Exception e) {
            logEvent(this, "dbg", "setMnemonic error: " + e.getMessage());
         }
         // The action command routes clicks to the DB2_ACTION branch of actionPerformed, with this
         // panel as the listener.
         db2HomeBrowser.setActionCommand( DB2_ACTION );
         db2HomeBrowser.addActionListener( this );
   
         //retrieve the labels used for the text fields
         lDb2HomeDirectory  = new JLabel( getString("DB2_HOME"));

		   //DB2 Home path
         tDb2HomeDirectory  = new JTextField( resolveString(getTMAWebGWServerPanel().getDb2HomeDirectory() ), 
                                        DIRECTORYTEXTFIELD  );

		   lHostName = new JLabel(getString("HOST_NAME"));
		   tHostName = new JTextField( resolveString(getTMAWebGWServerPanel().getHostName()), TEXTFIELDCOLS );

		   lDatabasePort = new JLabel(getString("DB_PORT"));
		   tDatabasePort = new JTextField( resolveString(getTMAWebGWServerPanel().getDatabasePort() ),TEXTFIELDCOLS );

		   lDb2AdminUser = new JLabel(getString("DB_ADMIN_NAME"));
		   tDb2AdminUser = new JTextField( getTMAWebGWServerPanel().getDb2AdminUser(), TEXTFIELDCOLS );

		   lDbInstance = new JLabel(getString("INSTANCE_DB2"));
		   tDbInstance = new JTextField(resolveString( getTMAWebGWServerPanel().getDbInstance()), TEXTFIELDCOLS );

		   lInstUserId = new JLabel(getString("INST_DB_USERID"));
		   tInstUserId = new JTextField(resolveString( getTMAWebGWServerPanel().getInstDbUserId() ), TEXTFIELDCOLS );

		   lInstUserPwd = new JLabel(getString("INST_DB_USERPWD"));
		   tInstUserPwd = new JPasswordField( resolveString( getTMAWebGWServerPanel().getInstDbUserPwd()), TEXTFIELDCOLS );

		   lDbInstance = new JLabel(getString("INSTANCE_DB2"));
         tDbInstance = new JTextField(resolveString( getTMAWebGWServerPanel().getDbInstance()), TEXTFIELDCOLS );
      
         // Set hostname
         logEvent(this, "dbg", "TMAWebGWServerPanelSwingImpl: trying inet hostname...");
         try {
            // Replaces the bean-derived text set above, so the bean's host name only shows when
            // the local host lookup throws.
            tHostName.setText( InetAddress.getLocalHost().getHostName() );
         }
         catch(Exception e) {
            logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
         }
         
         // Form the Panels & add components..................
         // Form the Directory panels
		   JPanel db2Panel     = createDirectoryPanel( lDb2HomeDirectory,     tDb2HomeDirectory,      db2HomeBrowser ); 
		   JPanel rightColumn  = createRightColumn();
		   JPanel leftColumn   = createLeftColumn();

		   
		   // Set the left and right columns into the column panel.
		   GridBagConstraints gbConstraints = new GridBagConstraints();
		   GridBagLayout layout = new GridBagLayout();
		   JPanel columns = new JPanel( layout );
		   layout.setConstraints( leftColumn, gbConstraints );
		   columns.add( leftColumn );
		   layout.setConstraints( rightColumn, gbConstraints );
		   columns .add( rightColumn );

		   ColumnConstraints cConstraints = new ColumnConstraints( 1, 1 );

         // Add in panels 
         getContentPane().setLayout( new ColumnLayout() );
         // The content pane stacks from top to bottom: a spacer, the directory row, another
         // spacer, then the two columns.
         getContentPane().add( Spacing.createVerticalSpacing(10) );

         getContentPane().add( db2Panel, cConstraints);


         // for columns, put each one on a row
         getContentPane().add( Spacing.createVerticalSpacing(SPACEHEIGHT) );
         getContentPane().add( columns, cConstraints );  

   }
   
   /**
    * Puts the label above the field in one stack and the browse button in a second stack to their
    * right, then joins both stacks in a single GridBag row.
    */
   private JPanel createDirectoryPanel( JLabel label, 
                                                JTextField field, 
                                                JButton browseButton ) {         

      logEvent(this, "dbg", "createDirectoryPanel(): Entry");
      // create a new panel & jpanel to put into new panel
      JPanel leftColumn = null;
      leftColumn = new JPanel( new ColumnLayout() );
      ColumnConstraints constraints = new ColumnConstraints( 1, 1 );

      // Add label & textfield vertically
      leftColumn.add( label, constraints );
      leftColumn.add( field, constraints );

      // ok, now put browse button on right side
      JPanel rightColumn = null;
      rightColumn = new JPanel( new ColumnLayout() );
   // set new constraints
      ColumnConstraints rightConstraints = new ColumnConstraints( 1, 1 );
      
   // add button to right column
      rightColumn.add(browseButton, rightConstraints);
      
   // set empty border for browse button so that it aligns with textfield
      rightColumn.setBorder(new EmptyBorder(EMPTYBORDER, 3, 0, 0));

      // now set the new columns to be in new directory panel
      GridBagConstraints gb = new GridBagConstraints();
      GridBagLayout layout = new GridBagLayout();
      JPanel dirPanel = new JPanel( layout );
      layout.setConstraints( leftColumn, gb );
      dirPanel.add( leftColumn );
      layout.setConstraints( rightColumn, gb );
      dirPanel.add( rightColumn );
      
      logEvent(this, "dbg", "createDirectoryPanel(): Exit");
   // return the panel to be looked at in current pane
      return dirPanel;

   }
   
   /**
    * Stacks host name, admin user and instance user id, each label directly above its field, with
    * SPACEHEIGHT gaps between the pairs.
    */
   private JPanel createLeftColumn() { 
   
      logEvent(this, "dbg", "createLeftColumn(): Entry");
   // create left panel that will hold all of our labels/text fields
      JPanel leftColumn = new JPanel( new ColumnLayout() );
      ColumnConstraints constraints = new ColumnConstraints( 1, 1 );
   // place labels in first column
      leftColumn.add( lHostName, constraints );
      leftColumn.add( tHostName, constraints );
      leftColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT), constraints); 
      
      leftColumn.add( lDb2AdminUser, constraints );
      leftColumn.add( tDb2AdminUser, constraints );
      leftColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT), constraints);
      
      leftColumn.add( lInstUserId, constraints );
      leftColumn.add( tInstUserId, constraints );

      logEvent(this, "dbg", "createLeftColumn(): Exit");

      return leftColumn;

   }
   
   /**
    * Stacks port, instance and password, each label above its field, beside the left column. The
    * COLUMNSPACING left border supplies the horizontal gap between the columns.
    */
   private JPanel createRightColumn() {

      logEvent(this, "dbg", "createRightColumn(): Entry");
   // create new jpanel, set with column layout to hold related rel objects
      JPanel rightColumn = new JPanel( new ColumnLayout() );    
      ColumnConstraints constraints = new ColumnConstraints( 1, 1 );

      rightColumn.add( lDatabasePort, constraints );
      rightColumn.add( tDatabasePort, constraints );
      rightColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT), constraints) ; 
      
      rightColumn.add( lDbInstance, constraints );
      rightColumn.add( tDbInstance, constraints );
      rightColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT), constraints) ; 
      
      rightColumn.add( lInstUserPwd, constraints );
      rightColumn.add( tInstUserPwd, constraints );    
      
      rightColumn.setBorder(new EmptyBorder(0, COLUMNSPACING, 0, 0));
      
      logEvent(this, "dbg", "createRightColumn(): Exit");
      return rightColumn;      
   }
   
   private TMAWebGWServerPanel getTMAWebGWServerPanel() {
      // Throws ClassCastException if this implementation is bound to a panel of any other type.
      return (TMAWebGWServerPanel)getPanel();
   }   

   /**
    * Names are matched case-sensitively against bean property names; an unmatched name gets only
    * the superclass handling. For a match, the field takes focus and its whole text is selected,
    * e.g. "databasePort" holding "50000" selects characters 0 to 5.
    */
   public void selectField( String fieldName ) {
   
      logEvent(this, "dbg", "TMAWebGWServerPanelSwingImpl: selectField() entry");
      super.selectField( fieldName ); 
   
   // if name returned is the right name for the db home path, set focus
      if ("db2HomeDirectory".equals(fieldName) )  {
	tDb2HomeDirectory.requestFocus();
	tDb2HomeDirectory.setSelectionStart(0);
	tDb2HomeDirectory.setSelectionEnd(tDb2HomeDirectory.getText().length());
      } 
      
         if ("hostName".equals(fieldName) )  {
	tHostName.requestFocus();
	tHostName.setSelectionStart(0);
	tHostName.setSelectionEnd(tHostName.getText().length());
      } 
      
         if ("databasePort".equals(fieldName) )  {
	tDatabasePort.requestFocus();
	tDatabasePort.setSelectionStart(0);
	tDatabasePort.setSelectionEnd(tDatabasePort.getText().length());
      } 
      
         if ("instDbUserId".equals(fieldName) )  {
	tInstUserId.requestFocus();
	tInstUserId.setSelectionStart(0);
	tInstUserId.setSelectionEnd(tInstUserId.getText().length());
      } 
      
         if ("instDbUserPwd".equals(fieldName) )  {
	tInstUserPwd.requestFocus();
	tInstUserPwd.setSelectionStart(0);
	// The length is read from getPassword(), because JPasswordField.getText is deprecated.
	tInstUserPwd.setSelectionEnd(tInstUserPwd.getPassword().length);
      } 
      
         if ("dbInstance".equals(fieldName) )  {
	tDbInstance.requestFocus();
	tDbInstance.setSelectionStart(0);
	tDbInstance.setSelectionEnd(tDbInstance.getText().length());
      } 
      
         if ("db2AdminUser".equals(fieldName) )  {
	tDb2AdminUser.requestFocus();
	tDb2AdminUser.setSelectionStart(0);
	tDb2AdminUser.setSelectionEnd(tDb2AdminUser.getText().length());
      } 
      
   }   
   
   public void entering(WizardBeanEvent ev) {
      logEvent(this, "dbg", "TMAWebGWServerPanelSwingImpl: entering() entry");
      super.entering( ev );

   }
      
   public void entered(WizardBeanEvent ev) {
      logEvent(this, "dbg", "TMAWebGWServerPanelSwingImpl: entered() entry");
      super.entered(ev);      
   }

   /**
    * Copies all seven fields into the bean unconditionally, with no validation. The password char
    * array is turned into a String for the bean.
    */
   public void exiting(WizardBeanEvent ev) {
   
   
      logEvent(this, "dbg", "TMAWebGWServerPanelSwingImpl: exiting() entry");
      getTMAWebGWServerPanel().setDb2HomeDirectory( tDb2HomeDirectory.getText() );

      getTMAWebGWServerPanel().setHostName( tHostName.getText() );
      getTMAWebGWServerPanel().setDatabasePort( tDatabasePort.getText() );
      
      getTMAWebGWServerPanel().setDb2AdminUser( tDb2AdminUser.getText() );
      getTMAWebGWServerPanel().setDbInstance( tDbInstance.getText() );
      
      getTMAWebGWServerPanel().setInstDbUserId( tInstUserId.getText() );
      getTMAWebGWServerPanel().setInstDbUserPwd( new String(tInstUserPwd.getPassword()) );    
      
   }

    // Handles the browse button: lets the user pick the DB2 home directory
   public void actionPerformed( ActionEvent event ) {
      logEvent(this, "dbg", ".actionPerformed(): entry");
   // determine the action that was selected
      String action = event.getActionCommand();
   // handle each type
      if( action.equalsIgnoreCase( DB2_ACTION ) )      {
     	 	
	 //setting the ui back to normal colors while the chooser is shown
         SwingWizardUI wizardUI =  (SwingWizardUI)getPanel().getWizard().getUI();
         if (wizardUI != null)
           {
           wizardUI.restoreDefaultColors();
           }
	 	 
         // bring up file chooser
         JFileChooser fc = new JFileChooser();
   
         fc.setDialogTitle( getString("WININFO_BrowserTitle") );
         // Files and directories can both be chosen, so a plain file path can end up in the
         // directory field.
         fc.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
         // The size measured here, before the preselection, is set back afterwards as a fixed
         // preferred size.
         Dimension prefSize = fc.getPreferredSize();
          
         // preselect the directory currently in the text field
         fc.setSelectedFile( new File( tDb2HomeDirectory.getText() ) );

         fc.setPreferredSize(prefSize);
         // The field changes only on approval; on cancel or close it keeps its text, and in either
         // case the wizard colours are restored below.
         if( fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ) {
	// set the textfield accordingly
	   tDb2HomeDirectory.setText( fc.getSelectedFile().getPath() );
	   tDb2HomeDirectory.requestFocus();
	   // Selecting all of the new path lets typing replace it at once.
	   tDb2HomeDirectory.selectAll();
         }

   //setting the ui back to swing wav colors
         if (wizardUI != null)
           {
           // Re-applies the wizard colours that were cleared with restoreDefaultColors before the
           // chooser opened.
           wizardUI.setWizardColors();
           }		 
      } // end db2 install diretory action selection
      logEvent(this, "dbg", ".actionPerformed(): exit");
   }
   
}
