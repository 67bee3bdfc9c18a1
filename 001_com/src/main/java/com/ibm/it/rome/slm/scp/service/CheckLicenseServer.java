package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.Version;

import java.util.StringTokenizer;

/**
 * <p><b>CheckLicenseServer</b> 
 * This is the server side of the SLM scp geco service called when the SLM Agent/Central Server
 * wants to verify the license keys status of components.<br>
 * It uses the LicenseManager object to check the status of the component license key.
 */

public class CheckLicenseServer extends ServiceSkeleton {
     /**
      * Service id "5", returned by getServiceId.
      */
     private final String service = "5";

    /** The handler for stream stored in storage device.
     */
    private static SlmContentStreamFactory slmStreamFactory;

    /** Constructor calls the ServiceSkeleton ctor and passes the factory stored by the last factory constructor.
     */
    public CheckLicenseServer() {
        super(slmStreamFactory);
    }

    /** Constructor calls the ServiceSkeleton ctor and pass the factory object.
     *
     * @param passedSlmStreamFactory - The ContentStreamFactory object to manage the retrieving of data from storage device.
     *                               (passed from the DispatcherService)
     */
    public CheckLicenseServer(SlmContentStreamFactory passedSlmStreamFactory) {
        super(passedSlmStreamFactory);
        slmStreamFactory = passedSlmStreamFactory;
    }

    /**
     * From ServiceSkeleton - The method you have to implement to have 
     * the service doing what it is supposed to do.
     *
     * <br>This service checks the license of each requested component and
     * sends back the entries whose license is not accepted.
     *
     * @return doProcess return value.
     */
    public int doProcess(SubjectIdentity currentSubject) {
      
        int serviceError = 0;
        int retValue = 0;
        String scpProtocolVersion = currentSubject.getProtocolVersion();
        try {
            /* Read request parameters from input stream */
        	long num_licenses = Long.parseLong(getLine());
            long target_id = Long.parseLong(getLine());
                        
            String components_trans_list = getLine();

            long componentsCount = 0;
            
            // Tokens come in pairs, transaction first. For example, "7|100|8|200" gives compTrans
            // {7,8} and compID {100,200}. With an odd token count the last token is ignored. An
            // empty line gives no components, no lines and service error 0.
            StringTokenizer myList = new StringTokenizer(components_trans_list,"|");
            // countTokens is called before any token is consumed, so both arrays get the same
            // length.
            long[] compID = new long[(int)myList.countTokens()/2];
            long[] compTrans = new long[(int)myList.countTokens()/2];
            while (componentsCount < compID.length) {
                compTrans[(int)componentsCount] = Long.parseLong(myList.nextToken().trim());
                compID[(int)componentsCount] = Long.parseLong(myList.nextToken().trim());
                componentsCount++;
            }
            
            /* Read tail and check end of request*/
            getLine();
            if (isWellEndedRequest()) {
                /* Fault the request */
                ScpStringBuffer sb = null;
                componentsCount = 0;
                boolean allLicensesAccepted = true;
                while (componentsCount < compID.length) {
                	sb = new ScpStringBuffer(50);
                	LicenseManager lmInstance = LicenseManager.getInstance();
                	
                	/* protocol versions earlier than 1.1 need a compatible transaction */
                	if (Version.compareVersion(scpProtocolVersion,"1.1") < 0) {
                		// The compatible transaction replaces the requested one in place, so the
                		// check and the response line both use it.
                		compTrans[(int)componentsCount] = lmInstance.getCompatibleTransaction( compID[(int)componentsCount], num_licenses, compTrans[(int)componentsCount]);
                	}
                	
                	LicStatus licStatus = lmInstance.checkLicense(compID[(int) componentsCount], compTrans[(int) componentsCount], target_id);
                	trace.data(licStatus.getErrMsg());
                    // Only rejected components produce a line, holding the transaction and the
                    // status. Accepted components write nothing.
                    if (!licStatus.isOK()) {
                        sb.setLength(0);
                        sb.append(compTrans[(int)componentsCount]);
                        sb.appendSeparator();
                        sb.append(licStatus.getStatus());
                        this.putLine(sb.toString());
                        allLicensesAccepted = false;
                    }
                
                    sb = null;
                    componentsCount++;
                } /* end while (componentsCount < compID.length) */
                // One rejected component is enough to report -13 for the whole request.
                if (!allLicensesAccepted) {
                    /* license usage not allowed */
                    serviceError = -13;
                } else {
                    /* All OK. */
                    serviceError = 0;
                }
                trace.trace("Check License successfull scperror {0} service error {1}", new Object[] {new Integer(retValue), new Integer(serviceError)});                    
                closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue));
             } /* End of if (isWellEndedRequest()) */
            else {
                /* invalid request */
                retValue = 3;
                closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue));           
            }
        } catch (Exception e) {
            /* server error */
            retValue = 2;
            // The error message is suffixed with "/" and the exception text.
            closeResponseContent(retValue, serviceError, SCPerror.getMessage(retValue) + "/"+e);           
             
        }
        return retValue;
     } /* End of doProcess(SubjectIdentity currentSubject) */
     public String getServiceId() {
        return this.service;
    }
}
