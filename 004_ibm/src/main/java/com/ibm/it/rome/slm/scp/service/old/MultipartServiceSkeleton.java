/*
 * Reads a request whose body is multipart: doService splits the input stream into a Vector of
 * ContentElement parts decoded as UTF-8, points the skeleton's input at the first part, then hands
 * control to the inherited doService. While that inherited processing runs, the concrete service
 * calls getNextMultipartScpBody or getNextMultipartFile to switch the input to the following part.
 * Both share the vector and indexCurrentBody, so they work only after doService has filled them.
 * Return codes are 0 for success, 3 for a missing or unsuitable part and 2 for an I/O failure.
 */
package com.ibm.it.rome.slm.scp.service.old;

import com.ibm.faces.fileupload.util.ContentElement;
import com.ibm.it.rome.common.admin.utils.SelectiveMultipartContent;
import com.ibm.license.mgmt.copyright.Copyright;

import java.io.IOException;
import java.util.Vector;

public abstract class MultipartServiceSkeleton extends DataLossServiceSkeleton {
    static final String COPYRIGHT  = Copyright.COPYRIGHT_2007;
	
    /**
     * Parts of the current request, in order; null until doService runs.
     */
    Vector multipartParameterVector = null;
    /**
     * Position of the part whose stream is the current input; it is advanced before the bounds
     * check, so after a failed call it stays past the last part.
     */
    int indexCurrentBody = 0;

    public MultipartServiceSkeleton(String serviceName) {
        super(serviceName);
    }
    
    public MultipartServiceSkeleton(String serviceName, boolean checkNullFile, boolean checkClientError, boolean interSC) {
        super(serviceName, checkNullFile, checkClientError, interSC);
    }

    /**
     * @see Object#clone()
     */
    public Object clone() {
        return super.clone();
    }

    /**
     * If current SlmService runs a multipart request, then its doService
     * should collect stream of multipart request body elements in a
     * collection of ContentElement. If everything goes fine, then the feature
     * getNextMultipartXX must be called by current Service in order to get
     * next multipart elements 
     */
    public int doService() {
        trace.entry("MultipartServiceSkeleton::doProcess");

        this.multipartParameterVector = new Vector();
        try {
            SelectiveMultipartContent mipartContent = new SelectiveMultipartContent(this.getInputStream());
            this.multipartParameterVector = mipartContent.getContents("UTF-8");
            // An empty multipart body has no first stream for the inherited processing to read, so
            // the request is answered as malformed with code 3.
            if(this.multipartParameterVector.size() < 1) {
                trace.jlog("MultipartServiceSkeleton::doProcess", "Multipart body contains 0 bodies");

                // Send error and close communication
                closeResponseContent(3, 0, "Malformed multipart request"); 
                return 3;
            }
            
            // Set first InputStream as default one
            indexCurrentBody = 0;
            this.setInStream(((ContentElement)this.multipartParameterVector.elementAt(this.indexCurrentBody)).getInputStream());

            // Inherited processing, which reads the common parameters and the packet ID, now reads
            // from the first part.
            int returnCode = super.doService();

            trace.exit("MultipartServiceSkeleton::doProcess");        
            return returnCode;
        }
        catch(IOException e) {
            trace.jerror("MultipartServiceSkeleton::doProcess", e);
            trace.jlog("MultipartServiceSkeleton::doProcess", "IOException occurred during fetching of multipart bodies");

            return 2;
        }
    }
        
    public int getNextMultipartScpBody() {
        trace.entry("MultipartServiceSkeleton::getNextMultipartScpBody");
        // Pre-increment then compare: with two parts and index 0, the first call moves to 1 and 2
        // > 2 is false, so part 1 becomes the input; the next call moves to 2, 3 > 2 holds and 3
        // is returned.
        if(++this.indexCurrentBody + 1 > this.multipartParameterVector.size()) {
            trace.jlog("MultipartServiceSkeleton::getNextMultipartScpBody", 
                    "Multipart bodies are ended!");
            return 3;
        }
        
        // Set next InputStream as default one
        this.setInStream(((ContentElement)this.multipartParameterVector.elementAt(this.indexCurrentBody)).getInputStream());
        
        trace.exit("MultipartServiceSkeleton::getNextMultipartScpBody");        
        return 0;
    }

    public int getNextMultipartFile() {
        trace.entry("MultipartServiceSkeleton::getNextMultipartFile");
        if(++this.indexCurrentBody + 1 > this.multipartParameterVector.size()) {
            trace.jlog("MultipartServiceSkeleton::getNextMultipartFile", 
                    "Multipart bodies are ended!");
            return 3;
        }
        
        // Set next InputStream as default one
        ContentElement currBody = (ContentElement)this.multipartParameterVector.elementAt(this.indexCurrentBody);
        // A part without a file name is rejected, but the index has already moved past it, so the
        // next call looks at the part after this one.
        if(currBody.getFileName() == null) {
            trace.jlog("MultipartServiceSkeleton::getNextMultipartFile", 
                    "next multipart body is not a file");
            return 3;    
        }
        this.setInStream(currBody.getInputStream());
        
        trace.exit("MultipartServiceSkeleton::getNextMultipartFile");        
        return 0;
    }

}
