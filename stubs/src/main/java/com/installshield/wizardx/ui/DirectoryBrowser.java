// Stand-in for the installer engine (a host that cannot be had): a modal dialog in which the user gives a directory (or a file). Its
// first child panel holds a panel with the label and the path field, its second a panel with OK and
// Cancel; the list shows what the directory in the field holds.
package com.installshield.wizardx.ui;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class DirectoryBrowser extends Dialog implements ActionListener, Runnable {
    public static final int DIRECTORIES = 1;
    public static final int FILES = 2;
    private final FileService fileService;
    private final TextField path = new TextField(40);
    private final List entries = new List(10);
    private final Button ok = new Button("OK");
    private final Button cancel = new Button("Cancel");
    private int selectionType = DIRECTORIES;
    private String dirName;

    public DirectoryBrowser(Frame parent, String title, FileService fileService) {
        this(parent, title, null, fileService, null);
    }

    public DirectoryBrowser(Frame parent, String title, String initialDirectory, FileService fileService, String folderLabel) {
        super(parent, title, true);
        this.fileService = fileService;
        setLayout(new BorderLayout());
        Panel top = new Panel(new BorderLayout());
        Panel field = new Panel(new FlowLayout(FlowLayout.LEFT));
        field.add(new Label(folderLabel == null ? "" : folderLabel));
        field.add(path);
        top.add(field, BorderLayout.NORTH);
        top.add(entries, BorderLayout.CENTER);
        Panel bottom = new Panel(new BorderLayout());
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        bottom.add(buttons, BorderLayout.EAST);
        add(top, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        ok.addActionListener(this);
        cancel.addActionListener(this);
        entries.addActionListener(this);
        path.addActionListener(this);
        path.setText(initialDirectory == null ? "" : initialDirectory);
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    public void setInitialDirectory(String dir) throws ServiceException {
        path.setText(dir == null ? "" : dir);
        listEntries();
    }

    private void listEntries() throws ServiceException {
        entries.removeAll();
        String dir = path.getText();
        if (dir.length() == 0 || !fileService.isDirectory(dir))
            return;
        String[] names = fileService.getDirectoryList(dir, 0);
        for (int i = 0; i < names.length; i++)
            if (selectionType == FILES || fileService.isDirectory(new File(dir, names[i]).getPath()))
                entries.add(names[i]);
    }

    /** OK takes the path, Cancel none; a double click or Enter goes into the entry or the path typed. */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ok) {
            dirName = path.getText();
            setVisible(false);
        } else if (e.getSource() == cancel) {
            dirName = null;
            setVisible(false);
        } else {
            if (e.getSource() == entries)
                path.setText(new File(path.getText(), entries.getSelectedItem()).getPath());
            try {
                listEntries();
            } catch (ServiceException ex) {
                entries.removeAll();
            }
        }
    }

    /** Shows the dialog; dirName() then gives what the user chose, or null. */
    public void run() {
        dirName = null;
        try {
            listEntries();
        } catch (ServiceException e) {
            entries.removeAll();
        }
        pack();
        setVisible(true);
    }

    public String dirName() {
        return dirName;
    }
}
