/*
 * Shows a modal two-tab dialog for adding or editing one managed-node entry (host, platform,
 * login, password, destination directory, reboot and gateway flags) and hands the result back as
 * an MNodeInfo. The constructor first rewrites the per-platform default destinations from the
 * caller's directory, then builds the tabs, and last loads the supplied node (or blanks) through
 * setManagedNodeInfo. Choosing a platform in the combo box refills the user, destination and
 * reboot fields from that platform's default row. OK runs validate, which reports problems through
 * the owning EndpointConfigWizardPanel, and only closes the dialog when every check passes; the
 * caller then reads okPressed and getManagedNodeInfo.
 */
package com.syrerio.cmismp.producer.util;

import com.installshield.util.LocalizedStringResolver;
import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.wizard.panels.EndpointConfigWizardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.SoftBevelBorder;

/**
 * Implements KeyListener so that pressing Enter while the OK or Cancel button has focus clicks
 * that button.
 */
public class EndpointAddAndEditDialog extends JDialog implements KeyListener {

  //-----------------------------------------------------------------------
  // CLASS Constants
  //-----------------------------------------------------------------------

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-C06\n(C)Copyright Acme Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

  /**
   * Every label, title and message in the dialog is looked up by key in this bundle, so new text
   * needs a key added there.
   */
  public static final String CMRESOURCE_BUNDLE =
  "com.syrerio.cmismp.wizard.panels.CommonNLSResources"; // Common Resource

  public static final String MY_NAME = "EndpointAddAndEditDialog";


  //-----------------------------------------------------------------------
  // TEXT Components
  //-----------------------------------------------------------------------
  private JTabbedPane  mainPane;
  private JButton      okButton;
  private JButton      cancelButton;
  private JTextField   hostTextField;
  private JTextField   userTextField;
  private JPasswordField passwordTextField;
  private JPasswordField verifyPasswordTextField;
  private JComboBox    platformComboBox;

  private JLabel       destinationLabel;
  private JTextField   destinationTextField;
  private JLabel	   rebootLabel;
  // add advanced componentes here
  private JCheckBox    rebootCheckBox;

  private JLabel       gatewayLabel;
  private JCheckBox    addGatewayCheckBox;

  /**
   * Becomes true only after validate succeeds on OK; Cancel resets it to false, and closing the
   * window any other way leaves it false.
   */
  private boolean      okPressed = false;
  /**
   * Receives all warning and error dialogs and answers the duplicate-host lookup in validate.
   */
  private EndpointConfigWizardPanel parentPanel;

  // Members
  private String             unixDefaultMNDestDir = "/usr/local/Tivoli";
  private String             windowsDefaultMNDestDir = "C:\\Tivoli";
  /**
   * The node being edited, or null when adding; validate uses its name so an edited node is not
   * flagged as a duplicate of itself.
   */
  private MNodeInfo          manNodeInfo = null;
  /**
   * Used as the left and right empty border of both tabs, in pixels; TEXTLENGTH and DESTLENGTH are
   * text field widths in columns.
   */
  private static final int   BORDERWIDTH = 20;
  private static final int   TEXTLENGTH = 15;
  private static final int   DESTLENGTH = 30;
  private static final double GBWIDTH = 1.0;
  private static final char  FORWSLASH = '/';
  /**
   * Each row is one combo box item: index 0 the platform name shown and stored, 1 the default user
   * (null would disable the user field), 2 the default destination, 4 the reboot flag as a string.
   * This is an instance field, so the constructor's path rewrite affects only this dialog.
   */
  private String[][] mnDefaultSettings = {
    {"AIX",     // operating system platform name
	 "root",    // OS user name
	 unixDefaultMNDestDir,       // OS destination path
	 null,
	 null       // OS to reboot
               },
    {"HP-UX",   // operating system platform name
	 "root",    // OS user name
	 unixDefaultMNDestDir,       // OS destination path
	 null,
	 null       // OS to reboot
               },
    {"Solaris", // operating system platform name
	 "root",    // OS user name
	 unixDefaultMNDestDir,       // OS destination path
	 null,
	 null       // OS to reboot
               },
    {"Windows", // operating system platform name
	 "Administrator",           // OS user name
	 windowsDefaultMNDestDir,   // OS destination path
	 null,
     "true"     // OS to reboot
               }
  };


  //-----------------------------------------------------------------------
  // CONSTRUCTOR
  //-----------------------------------------------------------------------

  public EndpointAddAndEditDialog(Frame           frame,
                                  MNodeInfo       nodeInfo,
                                  String          destDir,
                                  EndpointConfigWizardPanel endpointCfgWizardPanel)
  {
    // Order matters: the default rows are rewritten before the combo box is built from them, and
    // the node values are loaded only after pack, so they override the platform defaults.
    super(frame);

    parentPanel = endpointCfgWizardPanel;
    manNodeInfo = nodeInfo;

    setTitle(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "EndpointAddAndEditDialog.TITLE"));

    // -----------------------------------------------------------------
    // Set MN destination directory by user settings
    // -----------------------------------------------------------------
    if (destDir != null && !"".equals(destDir.trim()))
    {
      // Parse the destination directory to get unix and Windows values.
      String unixDir = "";
      String winDir = "";

      // First, replace the backslashes with forward slashes so we can get the drive
      //   letter, if any.
      destDir = destDir.trim();
      // Normalising to forward slashes lets one colon search handle both "C:\dir" and "C:/dir".
      destDir = destDir.replace('\\', '/');

      // See if there's an indication of the drive letter
      int index = destDir.indexOf(":");
      // With no colon the input is taken as a UNIX path, and Windows gets it on drive c.
      if (index == -1) {
    	// There's no drive letter in the passed directory, so use the users
    	//   value for UNIX and set the default to C: for Windows.
    	unixDir = destDir;
    	// For example "/opt/agent" gives "c:/opt/agent", while "opt/agent" gives "c:/opt/agent"
    	// through the other branch, so a slash is never doubled.
    	if (destDir.length() > 0 && destDir.charAt(0) == '/')
    	{
    	  winDir = "c:" + destDir;
    	} else {
    	  winDir = "c:/" + destDir;
    	}
      } else {
        // Strip the drive letter from the UNIX value and leave it in for Windows.
        unixDir = destDir.substring(2);
        // Assumes the colon follows a single drive letter: "D:/Apps/ep" gives UNIX "/Apps/ep" and
        // Windows "D:/Apps/ep".
        winDir = destDir;
      }

      // Set the destinations based on the above logic
      for (int i=0; i<mnDefaultSettings.length; i++) {
        // The Windows row receives the drive form and the three UNIX rows the path without a
        // drive.
        if (!mnDefaultSettings[i][0].equals("Windows"))
		{
          mnDefaultSettings[i][2] = unixDir;
		} else {
          mnDefaultSettings[i][2] = winDir;
        }
	  }
    }

    setResizable(true);
    // Modal, so the caller blocks until OK or Cancel disposes the dialog and can then query the
    // result.
    setModal(true);

    // create main panel
    //------------------------------------------------------------------
    mainPane = new JTabbedPane();
    getContentPane().add(mainPane,BorderLayout.CENTER);

    // Basic Panel for basic page
    JPanel basicPanel = new JPanel(new GridBagLayout());
    basicPanel.setBorder(BorderFactory.createEmptyBorder(5,BORDERWIDTH,0,BORDERWIDTH));
    mainPane.addTab(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,
          "EndpointAddAndEditDialog.BASIC_TITLE"), basicPanel);

    // One constraints object is reused for every row: a label and a 10-pixel strut at width 1,
    // then a field at REMAINDER that ends the row, so gridwidth must be set before each add.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor    = GridBagConstraints.NORTHWEST;
    gbc.fill      = GridBagConstraints.HORIZONTAL;
    gbc.insets    = new Insets(0,0,5,0);
    gbc.gridwidth = 1;
    // host name
    basicPanel.add(new JLabel(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "HOST_NAME")), gbc);
    basicPanel.add(Box.createHorizontalStrut(10), gbc );
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    // Left at 1.0 for all later basic-tab fields so they stretch; it is reset for the advanced
    // tab.
    gbc.weightx = GBWIDTH;
    hostTextField = new JTextField(TEXTLENGTH);
    basicPanel.add(hostTextField,gbc);

    // operating system platform name
    gbc.gridwidth = 1;
    basicPanel.add(new JLabel(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "WizardPanel.PLATFORM")), gbc);
    basicPanel.add(Box.createHorizontalStrut(10), gbc );
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    // The items are the String[] rows themselves, so getSelectedItem returns a whole row that the
    // other methods index directly.
    platformComboBox = new JComboBox(mnDefaultSettings);
    // add a renderer for the JComboBox so it shows the platform name
    platformComboBox.setRenderer(new ListCellRenderer() {
      // A single label is reused for every cell; only its text and colours are reset per call.
      private JLabel workLabel = new JLabel();
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
         workLabel.setText(((String[])value)[0]);
         workLabel.setBackground( isSelected ? java.awt.Color.blue : java.awt.Color.gray );
         workLabel.setForeground( isSelected ? java.awt.Color.white : java.awt.Color.black );
         return workLabel;
        }
      });
   // add a listener so it sets editable based on selection of OS platform name
   platformComboBox.addActionListener(new ActionListener() {
     // Copies the selected row's defaults into the fields, so any values typed earlier are
     // replaced whenever the platform changes.
     public void actionPerformed( ActionEvent evt ) {
       // The null checks keep this from touching fields that the constructor assigns after the
       // listener is attached.
       if ( platformComboBox.getSelectedItem() != null && userTextField != null ) {
         String user = ((String[])platformComboBox.getSelectedItem())[1];
         userTextField.setEnabled( user != null ? true : false );
         userTextField.setText( user != null ? user : "");
       }
       // set the destination text field
       if ( platformComboBox.getSelectedItem() != null && destinationTextField != null ) {
         String destination = ((String[])platformComboBox.getSelectedItem())[2];
         destinationTextField.setEnabled( destination != null ? true : false );
         destinationLabel.setEnabled( destination != null ? true : false );
         destinationTextField.setText( destination != null ? destination : "");
       }
       // the reboot field is always disabled, only its value follows the platform
       if ( platformComboBox.getSelectedItem() != null && rebootCheckBox != null ) {
         // A non-null value is compared case-insensitively with "true"; with the defaults only
         // Windows ends up checked.
         String reboot = ((String[])platformComboBox.getSelectedItem())[4];
         rebootCheckBox.setEnabled( false );
         rebootLabel.setEnabled(  false );
         rebootCheckBox.setSelected( reboot != null ? (("true".equalsIgnoreCase(reboot)) ? true : false) : false);
       }
     }
   });
   basicPanel.add(platformComboBox,gbc);

    //user name
    gbc.gridwidth = 1;
    basicPanel.add(new JLabel(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "USER_NAME")), gbc);
    basicPanel.add(Box.createHorizontalStrut(10), gbc );
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    userTextField = new JTextField(TEXTLENGTH);
    basicPanel.add(userTextField,gbc);

    //password
    gbc.gridwidth = 1;
    basicPanel.add(new JLabel(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "PASSWORD")), gbc);
    basicPanel.add(Box.createHorizontalStrut(10), gbc );
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    passwordTextField = new JPasswordField(TEXTLENGTH);
    basicPanel.add(passwordTextField,gbc);

    //verify password
    gbc.gridwidth = 1;
    basicPanel.add(new JLabel(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "VERIFY_PASSWORD")), gbc);
    basicPanel.add(Box.createHorizontalStrut(10), gbc );
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    verifyPasswordTextField = new JPasswordField(TEXTLENGTH);
    basicPanel.add(verifyPasswordTextField,gbc);

    // Build the Advanced tab
    JPanel advancedPanel = new JPanel(new GridBagLayout());
    advancedPanel.setBorder(BorderFactory.createEmptyBorder(5,BORDERWIDTH,0,BORDERWIDTH));
    mainPane.addTab(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,
          "EndpointAddAndEditDialog.ADVANCE_TITLE"), advancedPanel);

    //destination
    gbc.gridwidth = 1;
    // Without this reset the advanced-tab labels would keep weight 1.0 from the basic tab and take
    // spare width.
    gbc.weightx = 0.0;   // set back to zero.
    destinationLabel = new JLabel(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "WizardPanel.DESTINATION"));
    advancedPanel.add(destinationLabel, gbc);
    advancedPanel.add(Box.createHorizontalStrut(10), gbc );
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    destinationTextField = new JTextField(DESTLENGTH);
    advancedPanel.add(destinationTextField,gbc);

    //reboot
    gbc.gridwidth = 1;
    rebootLabel = new JLabel(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "WizardPanel.REBOOT"));
    advancedPanel.add(rebootLabel, gbc);
    advancedPanel.add(Box.createHorizontalStrut(10), gbc );
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    rebootCheckBox = new JCheckBox();
    advancedPanel.add(rebootCheckBox,gbc);

    //gateway
    gbc.gridwidth = 1;
    gatewayLabel = new JLabel(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "GATEWAY"));
    advancedPanel.add(gatewayLabel, gbc);
    advancedPanel.add(Box.createHorizontalStrut(10), gbc );
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    addGatewayCheckBox = new JCheckBox();
    // The gateway box starts checked; setManagedNodeInfo never changes it, so editing an entry
    // does not restore its earlier value.
    addGatewayCheckBox.setSelected(true);
    advancedPanel.add(addGatewayCheckBox,gbc);

    // buttons
    JPanel buttonPanel = new JPanel();
    getContentPane().add(buttonPanel,BorderLayout.SOUTH);

    // Spaces pad the localized text so the button is wider than the bare word.
    okButton = new JButton("     "+LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "OK")+"     ");
    okButton.addKeyListener(this);
    okButton.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    buttonPanel.add(okButton);
    okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          // Returns before setting okPressed, keeping the dialog open on the field that validate
          // focused.
          if (!EndpointAddAndEditDialog.this.validate(EndpointAddAndEditDialog.this))
            return;

          okPressed = true;
          EndpointAddAndEditDialog.this.dispose();
        }
      });

    cancelButton = new JButton("  "+LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "CANCEL")+" ");
    cancelButton.addKeyListener(this);
    cancelButton.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    buttonPanel.add(cancelButton);
    cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          okPressed = false;
          EndpointAddAndEditDialog.this.dispose();
        }
      });
    // Packing before loading values means the sizes come from the column counts, not from the
    // loaded text.
    pack();

    // validate and set the edit field values
    setManagedNodeInfo(nodeInfo);

    }

  //-----------------------------------------------------------------------
  // PUBLIC Interfaces
  // set/get managed nodes
  //-----------------------------------------------------------------------
  public boolean okPressed() {
    // Meaningful after the modal dialog returns; true means the fields passed validate.
    return okPressed;
  }

  public MNodeInfo getManagedNodeInfo() {
    MNodeInfo nodeInfo = null;
    // Builds a fresh MNodeInfo from the current field contents, trimming text and password; the
    // verify field is not included and the platform name comes from index 0 of the selected row.
    nodeInfo = new MNodeInfo((hostTextField.getText()).trim(),
                             (userTextField.getText()).trim(),
                             (new String(passwordTextField.getPassword())).trim(),
                             ((String[])platformComboBox.getSelectedItem())[0],
                             (destinationTextField.getText()).trim(),
                             "",
                             rebootCheckBox.isSelected(),
                             addGatewayCheckBox.isSelected(),
                             false);
 	return nodeInfo;
  }

  public void setManagedNodeInfo(MNodeInfo nodeInfo) {
    if (nodeInfo != null) {
      // we need to find which item in the combo box matches the selected interpreter
      int length = mnDefaultSettings.length, i;
      // A linear search for the row whose name equals the node's interpreter; if none matches, i
      // ends at length and index 0 is chosen.
      for (i=0; i<length; i++)
        if (mnDefaultSettings[i][0].equals( nodeInfo.getInterp() )) break;
      // Selecting a platform runs the combo box listener, which fills in the defaults; the setText
      // calls that follow then overwrite them with the node's own values.
      platformComboBox.setSelectedIndex( i<length ? i : 0 );

      hostTextField.setText(nodeInfo.getName());
      userTextField.setText(nodeInfo.getLogin());
      // The password is copied into both password fields so an unchanged edit passes the match
      // check in validate.
      passwordTextField.setText(nodeInfo.getPassword().trim());
      verifyPasswordTextField.setText(nodeInfo.getPassword().trim());
      destinationTextField.setText(nodeInfo.getDestination());
      rebootCheckBox.setSelected(nodeInfo.getReboot());
    } else {
      hostTextField.setText("");
      userTextField.setText("");
      passwordTextField.setText("");
      verifyPasswordTextField.setText("");
      // Because setSelectedIndex(0) comes after these calls, the platform listener then overwrites
      // the user, destination and reboot values with the first row's defaults.
      destinationTextField.setText("/Tivoli");
      rebootCheckBox.setSelected(false);
      platformComboBox.setSelectedIndex(0);
    }
  }


  //-----------------------------------------------------------------------
  // Protected Methods
  //-----------------------------------------------------------------------
  protected boolean validate(Component component) {

    // Checks run in a fixed order and stop at the first failure, which shows one message and moves
    // focus to the offending field: required fields, duplicate host, destination format, password
    // match, then host resolution.
    boolean validated = true;
    Component requestFocusComp = null;
    String fieldName = "";

    // Only the first empty field, in the order host, user, password, destination, is named in the
    // message.
    if ((hostTextField.getText()).trim().length() == 0) {
      fieldName = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "HOST_NAME");
      validated = false;
      requestFocusComp = hostTextField;
    }
    else  if ((userTextField.getText()).trim().length() == 0) {
      fieldName = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "USER_NAME");
      validated = false;
      requestFocusComp = userTextField;
    }
    else if ((new String(passwordTextField.getPassword())).trim().length() == 0) {
      fieldName = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "PASSWORD");
      validated = false;
      requestFocusComp = passwordTextField;
    }
    else if ((destinationTextField.getText()).trim().length() == 0) {
      fieldName = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "WizardPanel.DESTINATION");
      validated = false;
      requestFocusComp = destinationTextField;
    }

    // requestFocusComp is non-null here, since every branch that clears validated also assigns it.
    if (validated == false) {
      String msg = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "EndpointAddAndEditDialog.VALUE_REQUIRED_ERROR", new String[]{fieldName});
      parentPanel.showWarningDialog(null, msg);
      requestFocusComp.requestFocus();
      return false;
    }

    // check for hostname in use
    String hostName = hostTextField.getText();
    // An existing host name is allowed only when editing and it equals the edited node's original
    // name; when adding, any match is rejected.
    if (parentPanel.valueExists(0, hostName)) {
      boolean duplicate = false;
      if (manNodeInfo != null) {
        if (manNodeInfo.getName().equals(hostName) == false) {
          duplicate = true;
        }
      }
      else {
        duplicate = true;
      }

      if (duplicate == true) {
        parentPanel.showWarningDialog(".DUPLICATE_HOSTNAME_ERROR",null);
        hostTextField.requestFocus();
        return false;
      }
    }

    String destPath = destinationTextField.getText().trim();
    // Check the directory name
    boolean destError = false;
    // Windows needs a colon after at least one character, so "C:/dir" passes but ":/dir" and
    // "/dir" fail; other platforms need a leading slash.
    if (((String[])platformComboBox.getSelectedItem())[0].equals("Windows")) {
      // Make sure there is a DriveLetter
      if (destPath.indexOf(":") <= 0)
      {
        destError = true;
      }
    } else {
      // Make sure the path starts with forward slash
	    if (destPath.length() > 0 && destPath.charAt(0) != '/')
        {
          destError = true;
        }
    }

    if (destError)
    {
      String msg = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "EndpointAddAndEditDialog.INVALID_DIRECTORY_NAME");
      parentPanel.showWarningDialog(null, msg);
      destinationTextField.requestFocus();
      return false;
    }

    // Both passwords are trimmed before comparing, matching how getManagedNodeInfo stores the
    // password.
    String password = new String(passwordTextField.getPassword());
    String verifyPassword = new String(verifyPasswordTextField.getPassword());
    if (!password.trim().equals(verifyPassword.trim())) {
      fieldName = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "PASSWORD");
      String msg = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "EndpointAddAndEditDialog.PASSWORD_ERROR");
      parentPanel.showWarningDialog(null, msg);
      verifyPasswordTextField.requestFocus();
      return false;
    }

    // check hostname
    hostName = "";
    boolean hostError = false;
    try
    {
      hostName = hostTextField.getText().trim();
      InetAddress hostIp = InetAddress.getByName(hostName);
      // A literal IP address resolves to itself, so this rejects an address typed in place of a
      // host name, as well as names that fail to resolve.
      if (hostIp.getHostAddress().equals(hostName))
      {
        hostError = true;
      }
    }
    catch (UnknownHostException e)
    {
      // An unresolvable name takes the same error path, with the trimmed name placed in the
      // message.
      hostError = true;
      e.getMessage();
    }

    if (hostError)
    {
      String msg = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE, "UNKNOWN_HOST_ERROR", new String[]{hostName});
      parentPanel.showErrorDialog(null, msg);
      hostTextField.requestFocus();
      return false;
    }

    return validated;

  }


  //-----------------
  // KeyListener Methods
  //-----------------
  public void keyReleased(KeyEvent e) {
  }
  public void keyTyped(KeyEvent e) {
  }
  public void keyPressed(KeyEvent e) {
    // Enter triggers doClick on whichever of the two buttons sent the key event, which runs the
    // same action listener as a mouse click.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (e.getSource() == okButton) {
        okButton.doClick();
      } else if (e.getSource() == cancelButton) {
        cancelButton.doClick();
      }
    }
  }

}
