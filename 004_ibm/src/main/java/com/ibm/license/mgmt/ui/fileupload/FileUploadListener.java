package com.ibm.license.mgmt.ui.fileupload;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Interface for classes interested receiving notifications about successful
 * file uploads.
 */
public interface FileUploadListener {

    /**
     * Implementations are called synchronously inside FileUploadControl.setValues, in the order
     * they were registered.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Called when a file has been uploaded.
     * 
     * @param event the file upload event.
     */
    public void fileUploaded(FileUploadEvent event);
}
