/*
 * Sets up a file-name editor UI for picking a bundled JVM. Its chooser lists only directories and
 * .exe or .bin files, and it supports aliases. The base UI gets its chooser through
 * createAliasFileChooser, which here returns a subclass that adds a Download button under any
 * existing alias accessory. On approval, that subclass turns away .jvm selections with a dialog
 * instead of accepting them.
 */
package com.installshield.beans.editors;

import com.installshield.isje.actions.LaunchURL;
import com.installshield.swing.ColumnConstraints;
import com.installshield.swing.ColumnLayout;
import com.installshield.util.AliasRepository;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class BundledJVMEditorUI extends FileNameEditorUI {
    public BundledJVMEditorUI() {
        ((FileNameEditorUI)this).setAliasSupport(true);
        ((FileNameEditorUI)this).setFileFilter(new FileFilter() {
                                                   public String getDescription() {
                                                       return " Bundled JVMs(*.exe, *.bin)";
                                                   }

                                                   // Directories pass so the user can browse into them.
                                                   // The suffix test is case-sensitive, so "JRE.EXE" is
                                                   // hidden while "jre.exe" is shown.
                                                   public boolean accept(File file) {
                                                       return file.isDirectory() ||
                                                       file.getName().endsWith(".exe") ||
                                                       file.getName().endsWith(".bin");
                                                   }
                                               });
    }

    public String getTitle() {
        return "Choose a Bundled JVM";
    }

    /**
     * Hook called by the base UI when it needs a chooser; passing this editor UI in as the owner
     * ties the chooser to it.
     */
    protected AliasFileChooser createAliasFileChooser(AliasRepository aliasRepository) {
        return new BundledJVMFileChooser(this, aliasRepository);
    }

    private static class BundledJVMFileChooser extends AliasFileChooser implements ActionListener {
        JButton download;
        private final BundledJVMEditorUI owner;

        public BundledJVMFileChooser(BundledJVMEditorUI anOwner,
                AliasRepository aliasSupportRepository) {
            super(aliasSupportRepository);
            owner = anOwner;

            // add the download button...
            JComponent originalAccessory = getAliasAccessory();

            // The chooser itself listens for this button's clicks, which lead to actionPerformed
            // below.
            download = new JButton("Download...");
            download.addActionListener(this);
            download.setMnemonic('d');

            JPanel downloadPanel = new JPanel(new BorderLayout());
            downloadPanel.add(download, BorderLayout.CENTER);
            downloadPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            // ColumnLayout stacks the accessory pieces vertically in one left-aligned column.
            JPanel accPanel = new JPanel(new ColumnLayout(0));

            // With no alias accessory, the column holds only the download panel; otherwise the
            // alias accessory sits above it.
            if (originalAccessory == null) {
                accPanel.add(downloadPanel, ColumnConstraints.createLeftAlign());
            } else {
                accPanel.add(originalAccessory, ColumnConstraints.createLeftAlign());
                accPanel.add(downloadPanel, ColumnConstraints.createLeftAlign());
            }

            setAccessory(accPanel);
        }

        /*
         Files with a .jvm extension are not accepted; an explanatory
         message is shown instead.
         */
        public void approveSelection() {
            // The name is lowercased first, so both "x.jvm" and "X.JVM" are refused, while every
            // other name gets the normal approval.
            if (!getSelectedFileAsString().toLowerCase().endsWith(".jvm")) {
                super.approveSelection();
            } else {
                JOptionPane.showMessageDialog(this,
                        "Files with a \"" + ".jvm" + "\" extension are not bundled JVMs. " +
                        "Bundled JVMs are self-extracting archives containing the JVM and usually" +
                        " have " + "a \".bin\" or a \".exe\" extension.", "Bundled JVM",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }

        /**
         * Download handler: builds a LaunchURL action from an empty command string and fires it at
         * once with a new event whose source is this chooser.
         */
        public void actionPerformed(ActionEvent ae) {
            String cmdLine = "";
            LaunchURL action = new LaunchURL(cmdLine, 6);

            action.actionPerformed(new ActionEvent(this, 1, ""));
        }
    }
}
