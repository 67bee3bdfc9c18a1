/*
 * Builds and drives the Swing screen where the user picks a configuration option with radio
 * buttons, a database type from a combo box, and a command-line interpreter directory through a
 * read-only text field and a Browse button. initialize must run first, because it creates every
 * component and loads the per-database ParmSet held in dbparms. actionPerformed then keeps the
 * field's enabled state and the remembered per-database locations in step with the user's choices.
 * exiting copies the combo selection, the field text and the selected radio index back into the
 * CMIRimConfigTypePanel bean.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ParmSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class CMIRimConfigTypePanelSwingImpl extends CommonCorePanelSwingImpl implements ActionListener {

  private static final int CONSTRAINTANCH = 18;

  /**
   * Visible width of the location text field, applied in initializeComponents.
   */
  private static final int TEXTFIELDCOLS = 25;

  /**
   * Set on the Browse button; a chosen directory is copied into the field only when the event
   * carries this command.
   */
  private static final String DBCLI_ACTION_COMMAND = "dbcli";

  /**
   * The radio index is the configuration option number, which is read from and written back to
   * rdbmsSelectionType.
   */
  private JRadioButton choiceComponent[] = new JRadioButton[3];

  /**
   * Makes the radio buttons mutually exclusive, but only for the buttons that initialize adds to
   * it.
   */
  private ButtonGroup choiceGroup = new ButtonGroup();

  private JButton dbcliLocationButton = null;

  private JComboBox dbComboBox = null;

  private JTextField cliLocationTA = null;

  /**
   * These constants serve both as radio indices (DB2, SYBASE) and as case labels for
   * rdbmsSelectionType in initializeComponents.
   */
  public static final int DB2 = 0;

  public static final int ORACLE = 1;

  public static final int SYBASE = 2;

  public static final int INFORMIX = 3;

  public static final int MSSQL = 4;

  /**
   * ParmSet for the database type currently in the combo box; it starts as the "DB2" set and is
   * swapped whenever the combo selection changes.
   */
  private ParmSet dbparms = null;

  /**
   * Class references cached on first use through loadClass, so a missing class surfaces as
   * NoClassDefFoundError.
   */
  static Class nlsResourcesClass;

  static Class osInfoClass;

  static Class cmValidatorClass;

  public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

  public void initialize( WizardBeanEvent event ) {
    logEvent( this, "dbg",
        "CMIRimConfigTypePanelSwingImpl: initialize() entry" );
    super.initialize( event );
    implBundle = java.util.ResourceBundle.getBundle( ( nlsResourcesClass == null ) ? ( nlsResourcesClass = loadClass( "com.syrerio.cmismp.wizard.panels.TMFServerNLSResources" ) ).getName() : nlsResourcesClass.getName() );
    JPanel jpanel = new JPanel();
    jpanel.setLayout( new BorderLayout() );
    String listOfdbs[] = { "DB2", "Oracle", "Sybase", "Informix", "MS/SQL" };
    dbComboBox = new JComboBox( listOfdbs );
    dbComboBox.setSelectedIndex( 0 ); // default= db2
    // The listener is attached only after the default selection is set, so setting that default
    // cannot run actionPerformed.
    dbComboBox.addActionListener( this );
    String configTypeOptions[] = new String[3];
    configTypeOptions[0] = getString( "RDBMSSelection_Option0" );
    configTypeOptions[1] = getString( "RDBMSSelection_Option1" );
    configTypeOptions[2] = getString( "RDBMSSelection_Option2" );
    for ( int i = 0; i < configTypeOptions.length; i++ ) {
      choiceComponent[i] = new JRadioButton( configTypeOptions[i] );
      choiceComponent[i].addActionListener( this );
    }
    choiceComponent[DB2].setSelected( true ); // default
    JPanel jpRadioPanel = new JPanel( new GridBagLayout() );
    GridBagConstraints g = new GridBagConstraints();
    g.anchor = GridBagConstraints.NORTHWEST;
    g.fill = GridBagConstraints.VERTICAL;
    g.insets = new Insets( 0, 5, 5, 0 );
    g.gridwidth = GridBagConstraints.REMAINDER; //end row
    // With showall all three options are grouped and shown; otherwise only options 0 and 2 are,
    // and option 1 stays in the array unselected.
    if ( this.getCMIRimConfigTypePanel().getShowall() ) {
      initializeComponents();
      for ( int i = 0; i < configTypeOptions.length; i++ ) {
        choiceGroup.add( choiceComponent[i] );
        jpRadioPanel.add( choiceComponent[i], g );
      }
    } else {
      // Forcing type 2 before initializeComponents makes its switch take the default branch, which
      // enables the location field and button.
      this.getCMIRimConfigTypePanel().setRdbmsSelectionType( 2 ); //Sybase
      initializeComponents();
      // The buttons are not grouped yet, so option 0 must be cleared by hand or both would be
      // selected.
      choiceComponent[DB2].setSelected( false );
      choiceComponent[SYBASE].setSelected( true );
      choiceGroup.add( choiceComponent[DB2] );
      choiceGroup.add( choiceComponent[SYBASE] );
      jpRadioPanel.add( choiceComponent[DB2], g );
      jpRadioPanel.add( choiceComponent[SYBASE], g );
    }
    //done with radio buttons, go to combo box panel
    JPanel jpDbTypePanel = new JPanel( new ColumnLayout() );
    jpDbTypePanel.setBorder( BorderFactory.createEmptyBorder( 10, 0, 10, 0 ) );
    JLabel setupText = new JLabel( getString( "DB_TYPE" ) );
    jpDbTypePanel.add( setupText );
    jpDbTypePanel.add( dbComboBox );
    //done with the combo box, now get the file chooser panel
    JPanel jpFileChooser = new JPanel( new ColumnLayout() );
    jpFileChooser.setBorder( BorderFactory.createEmptyBorder( 10, 0, 0, 0 ) );
    setupText = new JLabel( getString( "DB_CLI_INTERP_LOCATION" ) );
    jpFileChooser.add( setupText );
    JPanel jpLocationPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    jpLocationPanel.add( cliLocationTA );
    jpLocationPanel.add( dbcliLocationButton );
    //all done, add components; use column layout:
    this.getContentPane().setLayout( new ColumnLayout() );
    this.getContentPane().add( jpRadioPanel,
                               ColumnConstraints.createLeftAlign() );
    this.getContentPane().add( jpDbTypePanel,
                               ColumnConstraints.createLeftAlign() );
    this.getContentPane().add( jpFileChooser,
                               ColumnConstraints.createLeftAlign() );
    this.getContentPane().add( jpLocationPanel,
                               ColumnConstraints.createLeftAlign() );
  }

  private void initializeComponents() {
    logEvent( this, "dbg", "initializeComponents(): ENTRY" );
    // Seeds the user location from the DB2 set in the shared CommonStatusLogger, because the combo
    // box starts on DB2.
    dbparms = CommonStatusLogger.getInstance().getParmSet( "DB2" );
    this.getCMIRimConfigTypePanel().setUserDbcliLocationString( dbparms.get( "DBCLILocation" ) );
    cliLocationTA = new JTextField();
    // A configured dbcliLocation overrides that seed; the bean receives the resolved and
    // normalised path, while the field shows the resolved but unnormalised text.
    if ( this.getCMIRimConfigTypePanel().getDbcliLocation() != null ) {
      String fileLocation = this.getCMIRimConfigTypePanel().getDbcliLocation();
      String resLocation = FileUtils.normalizeFileName( resolveString( fileLocation ) );
      this.getCMIRimConfigTypePanel().setUserDbcliLocationString( resLocation );
      cliLocationTA.setText( resolveString( this.getCMIRimConfigTypePanel().getDbcliLocation() ) );
    }
    cliLocationTA.setColumns( TEXTFIELDCOLS );
    cliLocationTA.setEnabled( false );
    dbcliLocationButton = new JButton( getString( "BROWSE" ) );
    dbcliLocationButton.setToolTipText( getString( "BROWSE" ) );
    try {
      // The mnemonic resource must be an Integer; if it is missing or of another type, the
      // exception is logged and the button simply has no mnemonic.
      dbcliLocationButton.setMnemonic( ( ( Integer ) getObject( "BROWSE_mn" ) ).intValue() );
    }
    catch ( Exception x ) {
      logEvent( this, "dbg", "setMnemonic exception: " + x.getMessage() );
    }
    dbcliLocationButton.addActionListener( this );
    dbcliLocationButton.setActionCommand( DBCLI_ACTION_COMMAND );
    boolean enableFields = true;
    // Type 0 leaves the field disabled and read-only; every other value enables it, for example a
    // forced type 2 falls to the default branch.
    switch ( this.getCMIRimConfigTypePanel().getRdbmsSelectionType() ) {
      case DB2:
        enableFields = false;
        cliLocationTA.setEditable( enableFields );
        break;
      case INFORMIX:
        logEvent( this, "dbg", "rdbmsSelectionType:3 -AWT" );
        enableFields = true;
        break;
      default:
        logEvent( this, "dbg", "rdbmsSelectionType:2 -AWT" );
        enableFields = true;
        break;
    }
    cliLocationTA.setEnabled( enableFields );
    // A disabled field takes the frame background so it looks inactive.
    if ( cliLocationTA.isEnabled() == false )
      cliLocationTA.setBackground( this.getFrame().getBackground() );
    dbcliLocationButton.setEnabled( enableFields );
    logEvent( this, "dbg", "initializeComponents(): EXIT" );
  }

  private CMIRimConfigTypePanel getCMIRimConfigTypePanel() {
    return ( CMIRimConfigTypePanel ) this.getPanel();
  }

  public void selectField( String propertyName ) {
    logEvent( this, "dbg",
        "CMIRimConfigTypePanelSwingImpl: selectField() entry" );
    super.selectField( propertyName );
    if ( "databaseType".equals( propertyName ) ) {
      // Moves focus to the component bound to the named property; for the location field, all of
      // its text is also selected.
      dbComboBox.requestFocus();
    }
    if ( "dbcliLocation".equals( propertyName ) ) {
      cliLocationTA.requestFocus();
      cliLocationTA.setSelectionStart( 0 );
      cliLocationTA.setSelectionEnd( cliLocationTA.getText().length() );
    }
  }

  public void entering( WizardBeanEvent event ) {
    logEvent( this, "dbg",
        "CMIRimConfigTypePanelSwingImpl: entering() entry" );
    super.entering( event );
  }

  public void entered( WizardBeanEvent event ) {
    logEvent( this, "dbg",
        "CMIRimConfigTypePanelSwingImpl: entered() entry" );
    // Passes this class's fully qualified name to the panel bean's deleteEntry before the
    // superclass handles entry.
    this.getCMIRimConfigTypePanel().deleteEntry( getClass().getName() );
    super.entered( event );
  }

  public void exiting( WizardBeanEvent event ) {
    logEvent( this, "dbg",
        "CMIRimConfigTypePanelSwingImpl: exiting() entry" );
    // Copies the screen state into the bean on leaving; without this the combo choice, the edited
    // path and the radio choice would be lost.
    this.getCMIRimConfigTypePanel().setDatabaseTypeString( ( String ) dbComboBox.getSelectedItem() );
    this.getCMIRimConfigTypePanel().setUserDbcliLocationString( cliLocationTA.getText() );
    logEvent( this, "dbg",
        "CMIRimConfigTypePanelSwingImpl: exiting() selected config index ="
            + getSelectedConfig() );
    this.getCMIRimConfigTypePanel().setRdbmsSelectionType( getSelectedConfig() );
  }

  /**
   * Loads a class by name, turning a missing class into a NoClassDefFoundError.
   * @return Class
   * @param className
   */
  static Class loadClass( String className ) {
    try {
      return Class.forName( className );
    }
    catch ( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

  /**
   * Returns the first selected radio index, or 0 when none is selected; for example, with option 2
   * selected it returns 2.
   */
  private int getSelectedConfig() {
    int selected = 0; // default is db2
    for ( int i = 0; i < choiceComponent.length; i++ ) {
      if ( choiceComponent[i].isSelected() ) {
        selected = i;
        break;
      }
    }
    return selected;
  }

  public void actionPerformed( ActionEvent ae ) {
    logEvent( this, "dbg", "action performed: ENTRY" );
    try {
      if ( ae.getSource().equals( dbcliLocationButton ) ) {
        // Default colours are restored while the file chooser is open and the wizard colours are
        // reapplied after it closes; a missing UI skips both steps.
        SwingWizardUI ui = ( SwingWizardUI ) this.getPanel().getWizard().getUI();
        if ( ui != null ) {
          ui.restoreDefaultColors();
        }
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle( getString( "WININFO_BrowserTitle" ) );
        fc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
        // The chooser's preferred size is captured before the current path is preselected and set
        // again afterwards.
        Dimension preferredSize = fc.getPreferredSize();
        fc.setSelectedFile( new File( cliLocationTA.getText() ) );
        fc.setPreferredSize( preferredSize );
        int result = fc.showOpenDialog( this );
        if ( result == JFileChooser.APPROVE_OPTION ) {
          if ( DBCLI_ACTION_COMMAND.equals( ae.getActionCommand() ) ) {
            cliLocationTA.setText( fc.getSelectedFile().getPath() );
            cliLocationTA.requestFocus();
            cliLocationTA.selectAll();
          }
        }
        if ( ui != null ) {
          ui.setWizardColors();
        }
      } else if ( ae.getSource().equals( dbComboBox ) ) {
        logEvent( this, "dbg", "action listener: dbcombobox" );
        // Before switching, the current text is saved into the old database's set, so each type
        // remembers its own path. For example, "/opt/db2" is stored under DB2, Oracle's saved
        // value is shown, and choosing DB2 again brings "/opt/db2" back.
        dbparms.add( "DBCLILocation", cliLocationTA.getText() );
        dbparms = CommonStatusLogger.getInstance().getParmSet( ( String ) dbComboBox.getSelectedItem() );
        cliLocationTA.setText( dbparms.get( "DBCLILocation" ) );
        // Informix only allows the first configuration option
        String selItem = ( String ) dbComboBox.getSelectedItem();
        // Informix forces option 0 and locks options 1 and 2 as well as the location field and
        // button; any other type re-enables options 1 and 2 but leaves the field as it was.
        if ( selItem.equals( "Informix" ) ) {
          choiceComponent[1].setSelected( false );
          choiceComponent[2].setSelected( false );
          choiceComponent[0].setSelected( true );
          choiceComponent[1].setEnabled( false );
          choiceComponent[2].setEnabled( false );
          dbcliLocationButton.setEnabled( false );
          cliLocationTA.setEnabled( false );
          cliLocationTA.setEditable( false );
        } else {
          choiceComponent[1].setEnabled( true );
          choiceComponent[2].setEnabled( true );
        }
      } else if ( ae.getSource().equals( choiceComponent[1] ) ) {
        logEvent( this, "dbg", "event: choiceComponent" );
        dbcliLocationButton.setEnabled( true );
        // Options 1 and 2 make the location editable and browsable; option 0 locks it.
        cliLocationTA.setEnabled( true );
        cliLocationTA.setEditable( true );
      }
      else if ( ae.getSource().equals( choiceComponent[0] ) ) {
        logEvent( this, "dbg", "event: choiceComponent" );
        dbcliLocationButton.setEnabled( false );
        cliLocationTA.setEnabled( false );
        cliLocationTA.setEditable( false );
      }
      else if ( ae.getSource().equals( choiceComponent[2] ) ) {
        logEvent( this, "dbg", "event: choiceComponent" );
        dbcliLocationButton.setEnabled( true );
        cliLocationTA.setEnabled( true );
        cliLocationTA.setEditable( true );
      }
      // Runs after every handled event so the background always matches the field's enabled state:
      // white when enabled, the frame colour when disabled.
      if ( cliLocationTA.isEnabled() )
        cliLocationTA.setBackground( Color.white );
      else
        cliLocationTA.setBackground( this.getFrame().getBackground() );
    }
    catch ( Throwable r ) {
      // Every failure, including Errors, is only logged as debug output, and the screen keeps
      // whatever state it had reached.
      logEvent( this, "dbg", "exception in actionPerformed" );
      logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString( r ) );
    }
  }

  public void build( com.installshield.wizard.WizardBuilderSupport support ) {
    try {
      super.build( support );
      // Registers this class, the file and product services, and the two helper classes with the
      // builder; any failure is logged as "err" instead of being thrown.
      support.putClass( getClass().getName() );
      support.putRequiredService( "fileService" );
      support.putRequiredService( "productService" );
      support.putClass( ( osInfoClass == null ) ? ( osInfoClass = loadClass( "com.syrerio.cmismp.util.OSInfo" ) ).getName() : osInfoClass.getName() );
      support.putClass( ( cmValidatorClass == null ) ? ( cmValidatorClass = loadClass( "com.syrerio.cmismp.util.CMValidator" ) ).getName() : cmValidatorClass.getName() );
    } catch ( Throwable rt ) {
      support.logEvent( this, "err", rt );
    }
  }

}
