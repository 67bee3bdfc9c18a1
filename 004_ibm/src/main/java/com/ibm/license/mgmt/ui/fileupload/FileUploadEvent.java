package com.ibm.license.mgmt.ui.fileupload;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.UserTaskManager;

import java.io.File;
import java.util.EventObject;

/**
 * Represents a successful file upload.
 */
public class FileUploadEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private File file;

    /**
     * Constructs a prototypical Event.
     * 
     * @param source the object on which the Event initially occurred. must not
     *            be null
     * @param file the uploaded file. must not be null.
     */
    public FileUploadEvent(UserTaskManager source, File file) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        this.file = file;
    }

    /**
     * @return the uploaded file
     */
    public File getFile() {
        return file;
    }
}
