// Stand-in for the installer engine (a host that cannot be had): updates a text file for an action; backupFile keeps a copy of it first.
package com.installshield.wizardx.ascii;

import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class ModifyFile {
    public static final String BACKUP_EXTENSION = ".bak";
    private final AsciiFileUpdateSupport support;
    private String file;
    private FileService fileService;

    public ModifyFile(AsciiFileUpdateSupport support) {
        this.support = support;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileService(FileService fileService) {
        this.fileService = fileService;
    }

    /** Copies the file beside itself with the .bak extension. */
    public void backupFile() throws WizardException {
        try {
            String name = support.resolveString(file);
            if (fileService.copyFile(name, name + BACKUP_EXTENSION, true) != 0)
                throw new WizardException(1, "cannot back up " + name);
        } catch (ServiceException e) {
            throw new WizardException(e.getErrorCode(), e);
        }
    }
}
