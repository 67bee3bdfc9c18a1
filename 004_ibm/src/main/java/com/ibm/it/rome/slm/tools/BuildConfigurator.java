/*
 * Shows a Swing form for build parameters and writes them as "key = value" lines to
 * build.properties in the itlm folder under the drive passed as the first command-line argument.
 * main stores that argument in the static BuildDrive before building the frame, and saveSettings
 * reads it later, so this order is required. The frame has full and delta dates (month and day
 * combo boxes), an "Extract full" check box, release, version and CMVC family. Done saves and then
 * ends the JVM. Cancel and closing the window end it without writing anything.
 */
package com.ibm.it.rome.slm.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class BuildConfigurator extends javax.swing.JFrame {

    /**
     * Shared between the static main, which sets it, and the instance method saveSettings, which
     * uses it as the root of the output path.
     */
    private static String BuildDrive;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField jReleaseField;
    private javax.swing.JComboBox jDDComboBox1;
    private javax.swing.JPanel levelTypeSettingsPanel;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel MSIEPane;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel fullSettingsPanel;
    private javax.swing.JComboBox jMMComboBox1;
    private javax.swing.JPanel CMVCPanel;
    private javax.swing.JComboBox jMMComboBox;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel61;
    private javax.swing.JTextField jVersionTextField;
    private javax.swing.JPanel releaseSettingsPanel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel deltaSettingsPanel;
    private javax.swing.JTabbedPane mainTabbedPane;
    private javax.swing.JPanel NetscapePane;
    private javax.swing.JButton doneButton;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField jFamilyTextField;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JComboBox jDDComboBox;
    private javax.swing.JPanel agentPane;


    /** Creates new form BuildConfigurator */
    public BuildConfigurator() {
        initComponents();
    }

    /**
     * Builds every component referenced by saveSettings and lays them out on one "CMVC Settings"
     * tab. The frame must be constructed through this method before Done can read any field.
     */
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
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        // With a null layout each child is placed only by its own setBounds call. A child added
        // here without bounds would stay zero-sized and invisible.
        jPanel1.setLayout(null);

        jPanel1.setPreferredSize(new java.awt.Dimension(310, 255));
        mainTabbedPane.setToolTipText("set CMVC parameters");
        mainTabbedPane.setMinimumSize(new java.awt.Dimension(350, 245));
        mainTabbedPane.setName("tabbedPane");
        mainTabbedPane.setPreferredSize(new java.awt.Dimension(350, 255));
        mainTabbedPane.setAutoscrolls(true);
        CMVCPanel.setLayout(null);

        fullSettingsPanel.setLayout(null);

        fullSettingsPanel.setPreferredSize(new java.awt.Dimension(300, 82));
        fullSettingsPanel.setBorder(new javax.swing.border.TitledBorder("Full Level Date"));
        // Two-digit strings are used so that month plus day always concatenate to four characters
        // in saveSettings, e.g. "03" and "15" give "0315".
        jDDComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));

        fullSettingsPanel.add(jDDComboBox);
        jDDComboBox.setBounds(114, 25, 42, 25);

        jMMComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"}));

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

        // This panel keeps its default FlowLayout, so the add order sets the on-screen order. The
        // label comes first, then the month box, then the day box, which matches the MMDD reading.
        deltaSettingsPanel.setPreferredSize(new java.awt.Dimension(300, 82));
        deltaSettingsPanel.setBorder(new javax.swing.border.TitledBorder("Delta Level Date"));
        jLabel61.setText("MMDD");
        deltaSettingsPanel.add(jLabel61);

        jDDComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));

        deltaSettingsPanel.add(jMMComboBox1);

        jMMComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"}));

        deltaSettingsPanel.add(jDDComboBox1);

        CMVCPanel.add(deltaSettingsPanel);
        deltaSettingsPanel.setBounds(19, 75, 370, 60);

        releaseSettingsPanel.setPreferredSize(new java.awt.Dimension(300, 82));
        releaseSettingsPanel.setBorder(new javax.swing.border.TitledBorder("Release"));
        jReleaseField.setColumns(10);
        // Release and version come pre-filled, so they are written on Done unless the user clears
        // them.
        jReleaseField.setText("SLMDEV");

        jVersionTextField.setColumns(4);
        jVersionTextField.setText("2.1");

        releaseSettingsPanel.add(jReleaseField);
        releaseSettingsPanel.add(jVersionTextField);

        CMVCPanel.add(releaseSettingsPanel);
        releaseSettingsPanel.setBounds(19, 145, 370, 60);

        jPanel2.setBorder(new javax.swing.border.TitledBorder("CMVC Family"));
        jFamilyTextField.setText("buildfamily@cmvc-host.example@7040\n");

        jPanel2.add(jFamilyTextField);

        CMVCPanel.add(jPanel2);
        jPanel2.setBounds(19, 215, 370, 60);

        mainTabbedPane.addTab("CMVC Settings", CMVCPanel);

        jPanel1.add(mainTabbedPane);
        mainTabbedPane.setBounds(20, 10, 420, 330);

        doneButton.setText("Done");
        // Done and Cancel react to a mouse press, not to an action event, so activating them from
        // the keyboard triggers nothing.
        doneButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                doneButtonMousePressed(evt);
            }
        });

        jPanel1.add(doneButton);
        doneButton.setBounds(20, 360, 63, 26);

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                cancelButtonMousePressed(evt);
            }
        });

        jPanel1.add(cancelButton);
        cancelButton.setBounds(90, 360, 81, 26);

        getContentPane().add(jPanel1, "Center");

        // pack sizes the frame from its components, but setSize then replaces that with a fixed
        // 455x423.
        pack();
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new java.awt.Dimension(455, 423));
        // Centres the frame by halving the spare screen space, e.g. a 1024x768 screen gives
        // (569/2, 345/2) = (284, 172) with integer division.
        setLocation((screenSize.width - 455) / 2, (screenSize.height - 423) / 2);
    }

    /**
     * Ends the process without calling saveSettings, so any existing build.properties is left
     * untouched.
     */
    private void cancelButtonMousePressed(java.awt.event.MouseEvent evt) {
        System.exit(0);
    }

    /**
     * Saving runs first. saveSettings catches its own exceptions, so the exit on the next line
     * happens even when the file cannot be written.
     */
    private void doneButtonMousePressed(java.awt.event.MouseEvent evt) {
        saveSettings();
        System.exit(0);
    }

    /** Exit the Application */
    private void exitForm(java.awt.event.WindowEvent evt) {
        System.exit(0);
    }

    /**
     * Drops the first dot of the version, e.g. "2.1" gives "21" and "2.1.3" gives "21.3"; a
     * version with no dot is kept as it is.
     */
    private String getSmallVer(String ver) {
        int dotLoc = ver.indexOf('.');
        if (dotLoc < 0)
            return ver;
        String smallVer = ver.substring(0, dotLoc)
                + ver.substring(dotLoc + 1, ver.length());
        return smallVer;
    }

    private void saveSettings() {
        try {
            // For a drive argument "D:" on Windows the target is "D:\itlm\build.properties".
            // FileOutputStream truncates an existing file and does not create the itlm folder. If
            // that folder is missing, the open fails and the failure ends up in the catch below.
            String ITLM_BUILD = new String(BuildDrive + File.separator + "itlm" + File.separator);
            String buildFileName = new String("build.properties");
            File inFile = new File(ITLM_BUILD + buildFileName);
            FileOutputStream out = new FileOutputStream(inFile);
            PrintWriter buildFile = new PrintWriter(out);

            // The selected month and day are concatenated with no separator. The delta line is
            // built the same way from the second pair of combo boxes.
            buildFile.println("MMDD = " + jMMComboBox.getSelectedItem() + jDDComboBox.getSelectedItem());
            buildFile.println("DELTA_YYYYMMDD = " + jMMComboBox1.getSelectedItem() + jDDComboBox1.getSelectedItem());
            // A field left empty is omitted from the file entirely rather than written with a
            // blank value.
            if (!jReleaseField.getText().equals("")) {
                buildFile.println("RELEASE = " + jReleaseField.getText());
            }
            // SMALL_VER is written only together with VERSION.
            if (!jVersionTextField.getText().equals("")) {
                // The version is written as typed, and SMALL_VER is derived from the same text.
                // For example, "2.1" gives "VERSION = 2.1" and "SMALL_VER = 21".
                buildFile.println("VERSION = " + jVersionTextField.getText());
                buildFile.println("SMALL_VER = " + getSmallVer(jVersionTextField.getText()));
            }
            if (!jFamilyTextField.getText().equals("")) {
                buildFile.println("CMVC_FAMILY = " + jFamilyTextField.getText());
            }
            // The leveltype key appears only when the check box is ticked. Otherwise the file has
            // no leveltype line at all.
            if ((jCheckBox1.isSelected())) {
                buildFile.println("leveltype = " + new String("full"));
            }

            // Closing flushes the buffered lines to disk. PrintWriter reports write errors only
            // through checkError, so the catch sees failures from opening the file but not from
            // println.
            buildFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The drive must be the first argument. With no arguments this line throws
        // ArrayIndexOutOfBoundsException before any window is shown.
        BuildDrive = args[0];
        new BuildConfigurator().show();
    }
}
