package com.ibm.it.rome.slm.scp.service;

import com.ibm.faces.fileupload.util.ContentElement;
import com.ibm.it.rome.common.admin.utils.SelectiveMultipartContent;
import com.ibm.it.rome.slm.scp.ScpRequest;
import com.ibm.it.rome.slm.scp.ScpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Class that expand the capability of a ServiceSkeleton, in order to handle a multipart request.
 * Handling a multipart means to get a number of bodies in the HTTP request. 
 * Usually the first body is a SCP request, and it is fetched learning on the ServiceSkeleton.<br><br>
 * 
 * If an operating service want to really expand its capability towards a multipart request,
 * it has to learn the MultipartServiceSkeleton.<br><br>
* It is composed by the following services: <ul>
 * <li> {@link #doService} a new concrete implementation of the ServiceSkeleton interface.
 * <li> {@link #getNextMultipartScpBody} to get the next body of the request that is a standard parseable SCP body.
 * <li> {@link #getNextMultipartFile} to get the next body of the request that is actually a file.
 * </ul>
 */

public abstract class MultipartServiceSkeleton extends com.ibm.it.rome.slm.scp.service.DataLossServiceSkeleton {
    
	static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2007. All rights reserved.";
    
    /**
     * Holds every body parsed from the multipart request; indexCurrentBody is the position of the
     * body currently being read.
     */
    Vector multipartParameterVector;
    int indexCurrentBody;

    /**
     * It just instantiate the service; call the ServiceSkeleton constructor.
     */
    public MultipartServiceSkeleton(String name) {
        super(name);
    }
    
    /**
     * It just instantiate the service; call the ServiceSkeleton constructor.
     */
    public MultipartServiceSkeleton(String name, boolean needUsage, boolean saveUserData, boolean saveRuntime) {
        super(name, needUsage, saveUserData, saveRuntime);
    }
    
    /**
     * It just clones the service.
     */
    public Object clone() {
        return super.clone();
    }
    
    /**
     * The overridden operation that really implements the service. It parses the multipart request in order
     * to fetch the first SCP body that should be the standard SCP request that will be handle in the
     * parent implementation of doProcess.
     */
    public int doProcess(ScpRequest scpRequest, ScpResponse scpResponse, InputStream inputStream, OutputStream outputStream) {
    	// Parses the whole input as multipart UTF-8 content. The first body then becomes the input
    	// stream read by the inherited SCP processing.
    	trace.entry("MultipartServiceSkeleton::doProcess");
        multipartParameterVector = new Vector();
        try {
            SelectiveMultipartContent contents = new SelectiveMultipartContent(inputStream);
            multipartParameterVector = contents.getContents("UTF-8");
            // With no bodies, the method answers with code 3 and never calls super.doService().
            if (multipartParameterVector.size()<1) {
            	trace.jlog("MultipartServiceSkeleton::doProcess", "Multipart body contains 0 bodies");
                int scpReturnCode = 3;
                setStreams(inputStream, outputStream);
                closeResponseContent(scpReturnCode,0,"Malformed multipart request");
                return scpReturnCode;
            }
            indexCurrentBody = 0;
            int res = super.doProcess(scpRequest, scpResponse,
                ((ContentElement)multipartParameterVector.elementAt(indexCurrentBody)).getInputStream(), outputStream);
            trace.exit("MultipartServiceSkeleton::doProcess");
            return res;
        }
        catch (IOException ex) {
        	trace.jerror("MultipartServiceSkeleton::doProcess", ex);
        	trace.jlog("MultipartServiceSkeleton::doProcess", "IOException occurred during fetching of multipart bodies");
            // Returns 2 without closing the response content, unlike the other error paths.
            return 2;
        }        
    }

    /**
     * Prepare to get next to current body. It set the input stream of the request to the next SCP body
     * of the multipart fetched. It returns an integer that indicates if the multipart bodies are
     * ended or NOT.<br>
     * If the bodies of the multipart are finished it returns 3, otherwise it returns 0.
     * @return <b>0</b>    if everything went fine
     *         <br>
     *         <b>3</b>    if there is a fetching problem (likely the bodies are wrong)
     */
    public int getNextMultipartScpBody() {
    	trace.entry("MultipartServiceSkeleton::getNextMultipartScpBody");
    	// Is there a next body ??
    	if (++indexCurrentBody + 1 > multipartParameterVector.size()) {
    		trace.jlog("MultipartServiceSkeleton::getNextMultipartScpBody", "Multipart bodies are ended!");
    		return 3;
    	}
    	setInStream(((ContentElement)multipartParameterVector.elementAt(indexCurrentBody)).getInputStream());
    	trace.exit("MultipartServiceSkeleton::getNextMultipartScpBody");
    	return 0;
    }
    
    /**
     * Prepare to get next to current body. It set the input stream of the request to the next file body
     * of the multipart fetched. It returns 0 in case the next
     * body is a file and set as the input stream the file, it returns 3 otherwise.
     * @return <b>0</b> if everything went fine
     * <br>
     *         <b>3</b>    otherwise.
     */
    public int getNextMultipartFile() {
    	trace.entry("MultipartServiceSkeleton::getNextMultipartFile");
    	// Is there a next body ??
    	if (++indexCurrentBody + 1 > multipartParameterVector.size()) {
    		trace.jlog("MultipartServiceSkeleton::getNextMultipartFile", "Multipart bodies are ended!");
    		return 3;
    	}
    	ContentElement ce = (ContentElement)multipartParameterVector.elementAt(indexCurrentBody);
    	// A body counts as a file only when it carries a file name.
    	if (ce.getFileName()==null) {
    		trace.jlog("MultipartServiceSkeleton::getNextMultipartFile", "next multipart body is not a file");
    		return 3;
    	}
    	setInStream(ce.getInputStream());
    	trace.exit("MultipartServiceSkeleton::getNextMultipartFile");
    	return 0;
    }
    
}
