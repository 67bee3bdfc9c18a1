// Stand-in for the installer engine (a host that cannot be had): a dialog in which the user picks a directory (or a file).
package com.installshield.wizardx.ui;

import java.awt.Frame;
import java.io.File;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import com.installshield.wizard.service.file.FileService;

public class DirectoryBrowser extends JDialog implements Runnable {
    public static final int DIRECTORIES = 1;
    public static final int FILES = 2;
    private final FileService fileService;
    private int selectionType = DIRECTORIES;
    private String initialDirectory;
    private String dirName;

    public DirectoryBrowser(Frame parent, String title, FileService fileService) {
        this(parent, title, null, fileService, null);
    }

    public DirectoryBrowser(Frame parent, String title, String initialDirectory, FileService fileService, String folderLabel) {
        super(parent, title, true);
        this.initialDirectory = initialDirectory;
        this.fileService = fileService;
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    public void setInitialDirectory(String initialDirectory) {
        this.initialDirectory = initialDirectory;
    }

    /** Shows the chooser; dirName() then gives what the user picked, or null. */
    public void run() {
        JFileChooser c = new JFileChooser(initialDirectory == null ? null : new File(initialDirectory));
        c.setDialogTitle(getTitle());
        c.setFileSelectionMode(selectionType == FILES ? JFileChooser.FILES_ONLY : JFileChooser.DIRECTORIES_ONLY);
        dirName = c.showOpenDialog(getOwner()) == JFileChooser.APPROVE_OPTION ? c.getSelectedFile().getPath() : null;
    }

    public String dirName() {
        return dirName;
    }
}
