/*
 * Defines consecutive integer protocol error codes from 0 to 7 and maps them to and from fixed
 * messages held in an array indexed by code. It also offers equality tests for some of the codes.
 * Codes and array positions must stay in step: a new code needs its message at the same index.
 */
package com.ibm.it.rome.slm.scp.old;

public class SCPerror {
    public final static int SUCCESSFULL = 0;
    /**
     * Each code is the previous one plus one, so the values 0 through 7 are exactly the
     * ERRORMESSAGES indices.
     */
    public final static int SERVICEUNKNOW = SUCCESSFULL + 1;
    public final static int RUNTIMERROR = SERVICEUNKNOW + 1;
    public final static int DATAERROR = RUNTIMERROR + 1;
    public final static int SERVICE_VERSION_ERROR = DATAERROR + 1;
    public final static int PROTOCOL_VERSION_ERROR = SERVICE_VERSION_ERROR + 1;
    public final static int TIMESTAMP_MISALIGNMENT = PROTOCOL_VERSION_ERROR + 1;
    public final static int CONNECT_ERROR = TIMESTAMP_MISALIGNMENT + 1;

    /**
     * Error messages, indexed by error code.
     */
    private final static String ERRORMESSAGES[] = { "OK. Service successfull",
        "Service unknow",
        "Runtime error",
        "Data error",
        "Unsupported service version",
        "Unsupported protocol version",
        "Unacceptable remote/local server timestamps misalignment",
        "Connection refused"};

    private SCPerror() {}

    /**
     * Only the upper bound is checked: 3 gives "Data error", while 8 or more gives null.
     */
    public final static String getMessage(int errorCode) {
        String outMessage;
        
        if (ERRORMESSAGES.length > errorCode) {
            outMessage = ERRORMESSAGES[errorCode];
        } else {
            outMessage = null;
        }
        return outMessage;
    }

    /**
     * Linear, exact and case-sensitive search that returns the index of the match, for example
     * "Data error" gives 3, or -1 when no message matches.
     */
    public final static int getCode(String errorMessage) {
        int outCode;
        
        int count = 0;
        while (ERRORMESSAGES.length > count && !ERRORMESSAGES[count].equals(errorMessage)) {
            count++;
        }
        if (count < ERRORMESSAGES.length) {
            outCode = count;
        } else {
            outCode = -1;
        }
        return outCode;
    }
    
    /**
     * With eight messages this is 7, the code CONNECT_ERROR.
     */
    public final static int maxErrorCode() {
        return ERRORMESSAGES.length - 1;
    }

    public final static int getSuccessfullCode() {
        return SUCCESSFULL;
    }

    /**<p>Returns <code>true</code> if the given <code>errorCode</code> is
    <code>SUCCESSFULL</code>; <code>false</code> otherwise.</p>
    
    @param errorCode            The <code>int</code> error code to check
    @return                     <code>true</code> if <code>errorCode</code>
                                is <code>SUCCESSFULL</code>;
                                <code>false</code> otherwise.
    */
    public final static boolean isSuccessfull(int errorCode) {
        boolean outResult;
        
        outResult = (errorCode == SUCCESSFULL);
        return outResult;
    }

    public final static boolean isRuntimeError(int errorCode) {
        boolean outResult;
        
        outResult = (errorCode == RUNTIMERROR);
        return outResult;
    }

    public final static boolean isDataError(int errorCode) {
        boolean outResult;
        
        outResult = (errorCode == DATAERROR);
        return outResult;
    }
    
    /**<p>Returns <code>true</code> if the given <code>errorCode</code> is
       <code>TIMESTAMP_MISALIGNMENT</code>; <code>false</code> otherwise.
    </p>
    
    @param errorCode            The <code>int</code> error code to check
    @return                     <code>true</code> if <code>errorCode</code>
                                is <code>TIMESTAMP_MISALIGNMENT</code>;
                                <code>false</code> otherwise.
    */
    public final static boolean isTimeMisalignment(int errorCode) {
        boolean outResult;

        outResult = (errorCode == TIMESTAMP_MISALIGNMENT);
        return outResult;
    }
}
