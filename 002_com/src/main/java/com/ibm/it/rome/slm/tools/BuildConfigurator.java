/*
 * Shows a fixed-size Swing window with one "CMVC Settings" tab. The user picks full and delta
 * dates and enters a release, a version and a CMVC family. These are written as key = value lines
 * to build.properties in the itlm folder under the directory given as the first argument. main
 * stores that argument in the static BuildDrive before building the frame, and saveSettings reads
 * it later to form the output path. Done saves and then ends the JVM; Cancel and closing the
 * window end it without writing anything.
 */
package com.ibm.it.rome.slm.tools;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class BuildConfigurator extends JFrame {

    /**
     * Set from args[0] in main and used as the prefix of the output path in saveSettings, so it
     * must be set before Done is pressed.
     */
    private static String BuildDrive;


    private JLabel jLabel1;
    private JLabel jLabel3;
    private JTextField jReleaseField;
    /**
     * Day picker of the delta date; with jMMComboBox1 it feeds only the DELTA_YYYYMMDD line.
     */
    private JComboBox jDDComboBox1;
    private JPanel levelTypeSettingsPanel;
    private JLabel jLabel2;
    private JPanel MSIEPane;
    private JPanel jPanel2;
    private JPanel fullSettingsPanel;
    private JComboBox jMMComboBox1;
    private JPanel CMVCPanel;
    private JComboBox jMMComboBox;
    private JButton cancelButton;
    private JLabel jLabel61;
    private JTextField jVersionTextField;
    private JPanel releaseSettingsPanel;
    private JPanel jPanel1;
    private JPanel deltaSettingsPanel;
    private JTabbedPane mainTabbedPane;
    private JPanel NetscapePane;
    private JButton doneButton;
    private JLabel jLabel6;
    private JTextField jFamilyTextField;
    /**
     * When checked, saveSettings adds a leveltype = full line; when unchecked, no leveltype line
     * is written.
     */
    private JCheckBox jCheckBox1;
    private JComboBox jDDComboBox;
    private JPanel agentPane;

    public BuildConfigurator() {
        initComponents();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        mainTabbedPane = new JTabbedPane();
        CMVCPanel = new JPanel();
        fullSettingsPanel = new JPanel();
        jDDComboBox = new JComboBox();
        jMMComboBox = new JComboBox();
        jCheckBox1 = new JCheckBox();
        jLabel6 = new JLabel();
        deltaSettingsPanel = new JPanel();
        jLabel61 = new JLabel();
        jDDComboBox1 = new JComboBox();
        jMMComboBox1 = new JComboBox();
        releaseSettingsPanel = new JPanel();
        jReleaseField = new JTextField();
        levelTypeSettingsPanel = new JPanel();
        jVersionTextField = new JTextField();
        jPanel2 = new JPanel();
        jFamilyTextField = new JTextField();
        doneButton = new JButton();
        cancelButton = new JButton();

        setTitle("Set build parameters");
        setName("buildConfigFrame");

        // add WindowListener
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitForm(e);
            }
        });

        // With a null layout, each child needs explicit setBounds, or it stays zero-sized and
        // invisible.
        jPanel1.setLayout(null);
        jPanel1.setPreferredSize(new Dimension(310, 255));

        mainTabbedPane.setToolTipText("set CMVC parameters");
        mainTabbedPane.setMinimumSize(new Dimension(350, 245));
        mainTabbedPane.setName("tabbedPane");
        mainTabbedPane.setPreferredSize(new Dimension(350, 255));
        mainTabbedPane.setAutoscrolls(true);

        CMVCPanel.setLayout(null);
        fullSettingsPanel.setLayout(null);
        fullSettingsPanel.setPreferredSize(new Dimension(300, 82));
        fullSettingsPanel.setBorder(new TitledBorder("Full Level Date"));

        // Days are fixed two-digit strings from 01 to 31, whatever the month, so the written value
        // is always zero-padded.
        jDDComboBox.setModel(new DefaultComboBoxModel(new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));
        fullSettingsPanel.add(jDDComboBox);
        jDDComboBox.setBounds(114, 25, 42, 25);

        jMMComboBox.setModel(new DefaultComboBoxModel(new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"}));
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

        // This panel keeps JPanel's default FlowLayout, which places the label, month box and day
        // box left to right in the order they are added; the release and family panels work the
        // same way.
        deltaSettingsPanel.setPreferredSize(new Dimension(300, 82));
        deltaSettingsPanel.setBorder(new TitledBorder("Delta Level Date"));
        jLabel61.setText("MMDD");
        deltaSettingsPanel.add(jLabel61);

        jDDComboBox1.setModel(new DefaultComboBoxModel(new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));
        deltaSettingsPanel.add(jMMComboBox1);

        jMMComboBox1.setModel(new DefaultComboBoxModel(new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"}));
        deltaSettingsPanel.add(jDDComboBox1);

        CMVCPanel.add(deltaSettingsPanel);
        deltaSettingsPanel.setBounds(19, 75, 370, 60);

        releaseSettingsPanel.setPreferredSize(new Dimension(300, 82));
        releaseSettingsPanel.setBorder(new TitledBorder("Release"));
        jReleaseField.setColumns(10);
        jReleaseField.setText("SLMDEV");
        jVersionTextField.setColumns(4);
        jVersionTextField.setText("2.1");

        releaseSettingsPanel.add(jReleaseField);

        releaseSettingsPanel.add(jVersionTextField);

        CMVCPanel.add(releaseSettingsPanel);
        releaseSettingsPanel.setBounds(19, 145, 370, 60);

        jPanel2.setBorder(new TitledBorder("CMVC Family"));
        jFamilyTextField.setText("family@cmvc-host.example@7040\n");
        jPanel2.add(jFamilyTextField);

        // Placed by setBounds like the other panels inside the null-layout CMVC panel.
        CMVCPanel.add(jPanel2);
        jPanel2.setBounds(19, 215, 370, 60);

        mainTabbedPane.addTab("CMVC Settings", CMVCPanel);


        jPanel1.add(mainTabbedPane);
        mainTabbedPane.setBounds(20, 10, 420, 330);

        doneButton.setText("Done");
        // Done and Cancel act on mousePressed, so the action runs as soon as the button goes down.
        doneButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                doneButtonMousePressed(e);
            }
        });

        jPanel1.add(doneButton);
        doneButton.setBounds(20, 360, 63, 26);

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                cancelButtonMousePressed(e);
            }
        });

        jPanel1.add(cancelButton);
        cancelButton.setBounds(90, 360, 81, 26);

        getContentPane().add(jPanel1, "Center");


        pack();
        // The fixed setSize below replaces the packed size, and the window is centred on it: on a
        // 1920x1080 screen, integer division gives (1920-455)/2 = 732 and (1080-423)/2 = 328.
        Dimension screenSize2 = Toolkit.getDefaultToolkit().getScreenSize();

        setSize(new Dimension(455, 423));
        setLocation((screenSize2.width - 455) / 2, (screenSize2.height - 423) / 2);
    }

    /**
     * Ends the JVM with status 0 and saves nothing.
     */
    final void cancelButtonMousePressed(MouseEvent e) {

        System.exit(0);

    }

    /**
     * Saves first, then exits with status 0; saveSettings only prints a failure, so the program
     * exits either way.
     */
    final void doneButtonMousePressed(MouseEvent e) {

        saveSettings();

        System.exit(0);

    }

    final void exitForm(WindowEvent e) {

        System.exit(0);

    }

    /**
     * Removes only the first dot: "2.1" gives "21", "1.2.3" gives "12.3", and "3" is returned
     * unchanged.
     */
    private String getSmallVer(String ver) {
        //1.2
        int posizione = ver.indexOf('.');
        if (posizione < 0)
            return ver;
        return (ver.substring(0, posizione) + ver.substring(posizione + 1, ver.length()));

    }

    private void saveSettings() {
        try {
            // With args[0] "D:" on Windows, the target is D:\itlm\build.properties. The itlm
            // folder is not created here, so FileOutputStream throws if it does not exist.
            String levelDir = new String(BuildDrive + File.separator + "itlm" + File.separator);
            String nomeFile = new String("build.properties");

            File newPropsulLevel = new File(levelDir + nomeFile);
            // Opening the stream truncates any existing file, so each save replaces the whole
            // file.
            FileOutputStream prop = new FileOutputStream(newPropsulLevel);
            PrintWriter streamPropD1 = new PrintWriter(prop);

            // A combo box built on an array model starts with its first item selected, so this
            // line is always written; month 03 and day 15 give "MMDD = 0315".
            streamPropD1.println("MMDD = " + jMMComboBox.getSelectedItem() + jDDComboBox.getSelectedItem());
            streamPropD1.println("DELTA_YYYYMMDD = " + jMMComboBox1.getSelectedItem() + jDDComboBox1.getSelectedItem());
            // An empty text field drops its key instead of writing a blank value.
            if (!"".equals(jReleaseField.getText())) streamPropD1.println("RELEASE = " + jReleaseField.getText());
            // Both keys come from the same text: "2.1" yields VERSION = 2.1 and SMALL_VER = 21.
            if (!"".equals(jVersionTextField.getText())) {
                streamPropD1.println("VERSION = " + jVersionTextField.getText());
                streamPropD1.println("SMALL_VER = " + getSmallVer(jVersionTextField.getText()));
            }
            if (!"".equals(jFamilyTextField.getText())) streamPropD1.println("CMVC_FAMILY = " + jFamilyTextField.getText());
            if (jCheckBox1.isSelected()) streamPropD1.println("leveltype = " + new String("full"));

            streamPropD1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * At least one argument is needed, because args[0] is read directly. After main returns, the
     * Swing event thread keeps the shown frame running.
     */
    public static void main(String args[]) {

        BuildDrive = args[0];
        new BuildConfigurator().show();
    }

}
