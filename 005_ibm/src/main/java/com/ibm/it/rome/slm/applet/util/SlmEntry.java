package com.ibm.it.rome.slm.applet.util;

/**
 * Models an entry. An entry is made of the following elements: <p>
 * <ol>
 * <li>The URI of the downlodable resource</li>
 * <li>A boolean flag specifying if the file is to be executed after the download</li>
 * <li>A String containing the parameters to be passed during the execution, if the previous boolean flag is true. Othrwise, the parameter will be ignored</li>
 * <li>A boolean flag for telling if the file is signed or not</li>
 * <li>A String containing the name of the file to be executed</li>
 * </ol>
 */
class SlmEntry {
    /**
     * The uri of the remote file
     */
    private String uri;
    
    /**
     * The boolean flag telling if the file is to be excuted within this installation or not
     */
    private boolean isExec = false;
    
    /**
     * The parameters to be passed for the file execution, if the file must be executed within this installation run
     */
    private String parameters;
    
    /**
     * The name of the file to executed, if the file is to be executed within this installation run
     */
    private String filename;
    
    /**
     * The flag for sign control. If the file is signed, the signature has been checked by the installer
     */
    private boolean isSigned;
    
    /**
     * The constructor. Build a new instane of the SlmEntry class
     * The signature control is done as default.
     * @param uri The uri of the resource to be downloaded.
     * @param isExec The flag for telling if the file is to be executed during the installation run or not 
     * @param parameters The parameter list to be passed during the execution if the previous flag is true. Otherwise, this parameter is ignored 
     * @param filename The name of the file to be downloaded
     */
    SlmEntry(String uri, boolean isExec, String parameters, String filename) {
        this.uri = uri;
        this.isExec = isExec;
        // Stored even when isExec is false; getParameters returns it regardless of the flag.
        this.parameters = parameters;
        this.filename = filename;
        // Signed is the default. The five-argument constructor overrides it after this runs.
        this.isSigned = true;
    }
    
    /**
     * The constructor. Build a new instance of the SlmEntry class
     * @param uri The uri of the resource to be downloaded.
     * @param isExec The flag for telling if the file is to be executed during the installation run or not 
     * @param parameters The parameter list to be passed during the execution if the previous flag is true. Otherwise, this parameter is ignored 
     * @param filename The name of the file to be downloaded
     * @param isSigned The flag for telling if the file is signed (true when the signature has been checked)
     */
    SlmEntry(String uri, boolean isExec, String parameters, String filename, boolean isSigned) {
        // Delegates first, so isSigned ends up with the given value rather than the default true.
        this(uri, isExec, parameters, filename);
        this.isSigned = isSigned;
    }
    
    /**
     * Sets if the file is to be executed after the download or not
     * @param isExec The flag describing if the file is to be executed or not
     */
    final void setIsExec(boolean isExec) {
        // Only isExec and isSigned can change after construction. The uri, parameters and filename
        // stay as first given.
        this.isExec = isExec;
    }
    
    /**
     * Sets the signature flag
     * @param isSigned The boolean flag to be used for the sign control
     */
    final void setIsSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }
    
    /**
     * Gets the uri of the download resource
     * @return the uri of the download resource
     */
    final String getUri() {
        return uri;
    }
    
    /**
     * Tells if the file is to be executed or not within the current installation run
     * @return the flag describing if the file is to be executed or not
     */
    final boolean isExec() {
        return isExec;
    }
    
    /**
     * Gets the parameters to be passed during the execution
     * @return the parameters to be passed during the execution
     */
    final String getParameters() {
        return parameters;
    }
    
    /**
     * Tells when the file is signed or not.
     * @return the signature check flag.
     */
    final boolean isSigned() {
        return isSigned;
    }
    
    /**
     * Gets the file name of the file to be executed during the current installation run
     * @return the file name of the file to be executed during the current installation run
     */
    final String getFileName() {
        return filename;
    }
}
