package com.ibm.it.rome.slm.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import javax.swing.JFrame;

/**
 * This class contains the GUI to set the building parameters.
 * The parameters are written to a build.properties file.
 */
public class BuildConfigurator extends JFrame {
  private static String BuildDrive, CmvcRelease, UserPath;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JTabbedPane mainTabbedPane;
  private javax.swing.JPanel CMVCPanel;
  private javax.swing.JPanel fullSettingsPanel;
  private javax.swing.JComboBox jDDComboBox;
  private javax.swing.JComboBox jDDComboBox1;
  private javax.swing.JComboBox jMMComboBox;
  private javax.swing.JComboBox jMMComboBox1;
  private javax.swing.JPanel levelTypeSettingsPanel;
  private javax.swing.JCheckBox jCheckBox1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JPanel MSIEPane;
  private javax.swing.JPanel NetscapePane;
  private javax.swing.JPanel agentPane;
  private javax.swing.JTextField jFamilyTextField;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JTextField jReleaseField;
  private javax.swing.JPanel deltaSettingsPanel;
  private javax.swing.JLabel jLabel61;
  private javax.swing.JButton doneButton;
  private javax.swing.JButton cancelButton;
  private javax.swing.JPanel releaseSettingsPanel;
  private javax.swing.JTextField jVersionTextField;

  public BuildConfigurator() {
    super();
    initComponents();

  }
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    mainTabbedPane = new javax.swing.JTabbedPane();
    CMVCPanel = new javax.swing.JPanel();
    fullSettingsPanel = new javax.swing.JPanel();
    jDDComboBox = new javax.swing.JComboBox();
    jMMComboBox = new javax.swing.JComboBox();
    jCheckBox1 = new javax.swing.JCheckBox();
    jLabel6 = new javax.swing.JLabel();
    deltaSettingsPanel = new javax.swing.JPanel();
    jLabel61 = new javax.swing.JLabel();
    jDDComboBox1 = new javax.swing.JComboBox();
    jMMComboBox1 = new javax.swing.JComboBox();
    releaseSettingsPanel = new javax.swing.JPanel();
    jReleaseField = new javax.swing.JTextField();
    levelTypeSettingsPanel = new javax.swing.JPanel();
    jVersionTextField = new javax.swing.JTextField();
    jPanel2 = new javax.swing.JPanel();
    jFamilyTextField = new javax.swing.JTextField();
    doneButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();

    setTitle("Set build parameters");
    setName("buildConfigFrame");
    addWindowListener(new BuildConfiguratorClosure(this));

    jPanel1.setLayout (null) ;
    jPanel1.setPreferredSize(new java.awt.Dimension(310, 255));

    mainTabbedPane.setToolTipText("set CMVC parameters");
    mainTabbedPane.setMinimumSize(new java.awt.Dimension(350, 245));
    mainTabbedPane.setName("tabbedPane");
    mainTabbedPane.setPreferredSize(new java.awt.Dimension(350, 255));
    mainTabbedPane.setAutoscrolls(true);
    CMVCPanel.setLayout (null) ;

    fullSettingsPanel.setLayout (null) ;

    fullSettingsPanel.setPreferredSize(new java.awt.Dimension(300, 82));
    fullSettingsPanel.setBorder(new javax.swing.border.TitledBorder("Full Level Date"));
    jDDComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String [] {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));

    fullSettingsPanel.add(jDDComboBox);
    jDDComboBox.setBounds(114, 25, 42, 25);

    jMMComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String [] {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"}));

    fullSettingsPanel.add(jMMComboBox);
    jMMComboBox.setBounds(72, 25, 42, 25);

    jCheckBox1.setText("Extract full");
    fullSettingsPanel.add(jCheckBox1);
    jCheckBox1.setBounds(156, 25, 86, 24);

    jLabel6.setText("MMDD");
    fullSettingsPanel.add(jLabel6);
    jLabel6.setBounds(20, 30, 36, 16);

    CMVCPanel.add(fullSettingsPanel);
    fullSettingsPanel.setBounds(19, 5, 370, 60);

    deltaSettingsPanel.setPreferredSize(new java.awt.Dimension(300, 82));
    deltaSettingsPanel.setBorder(new javax.swing.border.TitledBorder("Delta Level Date"));
    jLabel61.setText("MMDD");
    deltaSettingsPanel.add(jLabel61);

    jDDComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String [] {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));
    deltaSettingsPanel.add(jMMComboBox1);

    jMMComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String [] {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"}));
    deltaSettingsPanel.add(jDDComboBox1);

    CMVCPanel.add(deltaSettingsPanel);
    deltaSettingsPanel.setBounds(19, 75, 370, 60);

    releaseSettingsPanel.setPreferredSize(new java.awt.Dimension(300, 82));
    releaseSettingsPanel.setBorder(new javax.swing.border.TitledBorder("Release"));
    jReleaseField.setColumns(10);
    jReleaseField.setText(CmvcRelease);
    releaseSettingsPanel.add(jReleaseField);

    jVersionTextField.setColumns(4);
    jVersionTextField.setText("2.1");
    releaseSettingsPanel.add(jVersionTextField);

    CMVCPanel.add(releaseSettingsPanel);
    releaseSettingsPanel.setBounds(19, 145, 370, 60);

    jPanel2.setBorder(new javax.swing.border.TitledBorder("CMVC Family"));
    jFamilyTextField.setText("buildfamily@vcs-host.example@7040\n");
    jPanel2.add(jFamilyTextField);

    CMVCPanel.add(jPanel2);
    jPanel2.setBounds(19, 215, 370, 60);
    mainTabbedPane.addTab("CMVC Settings", CMVCPanel);

    jPanel1.add(mainTabbedPane);
    mainTabbedPane.setBounds(20, 10, 420, 330);

    doneButton.setText("Done");
    doneButton.addMouseListener(new BuildConfiguratorClosure2(this));

    jPanel1.add(doneButton);
    doneButton.setBounds(20, 360, 63, 26);

    cancelButton.setText("Cancel");
    cancelButton.addMouseListener(new BuildConfiguratorClosure3(this));

    jPanel1.add(cancelButton);
    cancelButton.setBounds(90, 360, 81, 26);

    getContentPane().add(jPanel1, "Center");

    pack();
    java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    setSize(new java.awt.Dimension(455, 423));
    setLocation((screenSize.width-455)/2,(screenSize.height-423)/2);
  }

  /** this method exits the application
   */
  final void cancelButtonMousePressed(java.awt.event.MouseEvent evt) {
    System.exit(0);
  }

  /** this method saves the configured parameters to the build.properties file and exits the application
   */

  final void doneButtonMousePressed(java.awt.event.MouseEvent evt) {
    saveSettings();
    System.exit(0);
  }

  /** this method exits the application when the window is closed
   */
  final void exitForm(java.awt.event.WindowEvent evt) {
    System.exit(0);
  }

  /** this method returns the version number without the point, e.g. 2.1 becomes 21
   */
  private String getSmallVer(String inserteVer) {
    int i=inserteVer.indexOf(46);
    if (i < 0)
      return inserteVer;
    String  newMajorVer = inserteVer.substring(0, i); //the version number to the point
    String newMinorVer = inserteVer.substring(i + 1, inserteVer.length());//the version number after the point
    String result = newMajorVer + newMinorVer;
    return result.toString();
  }

  /** this method saves the settings in the build.properties file under the
   * <build drive>/<user path> directory
   */

  private void saveSettings() {
    try {
      String tempPath=new String(BuildDrive+File.separator+UserPath+File.separator);
      String tempFileName=new String("build.properties");
      File file = new File(tempPath+tempFileName);
      FileOutputStream outs= new FileOutputStream(file);
      PrintWriter outw=new PrintWriter(outs);

      //MMDD CMVC timestamp (m=month, d=day)
      outw.println("MMDD = "+jMMComboBox.getSelectedItem()+jDDComboBox.getSelectedItem());
      //DELTA_YYYYMMDD CMVC timestamp (m=month, d=day)
      outw.println("DELTA_YYYYMMDD = "+jMMComboBox1.getSelectedItem()+jDDComboBox1.getSelectedItem());
      //RELEASE   the updating number, you must modify
      if (!"".equals(jReleaseField.getText()))
        outw.println("RELEASE = "+jReleaseField.getText());
      //VERSION   the version number, you must modify
      if (!"".equals(jVersionTextField.getText())) {
        outw.println("VERSION = "+jVersionTextField.getText());

        outw.println("SMALL_VER = "+ getSmallVer(jVersionTextField.getText()));

      }
      //CMVC_FAMILY the venture to which we refer
      if (!"".equals(jFamilyTextField.getText()))
        outw.println("CMVC_FAMILY = "+jFamilyTextField.getText());
      // the type of the level of the create Release
      if (jCheckBox1.isSelected())
        outw.println("leveltype = "+new String("full"));
      outw.close();
    } catch (Exception Err) {
      Err.printStackTrace();
    }
  }




  /**This is the main function of this class; the array of string argv contains
   * the building drive, the CMVC release value and the user path
   */

  public static void main(String[] argv) {
    BuildDrive=argv[0];
    CmvcRelease=argv[1];
    UserPath=argv[2];
    new BuildConfigurator().show();
  }
}
