package com.ibm.it.rome.slm.scp;

/**
 * This class define the error codes that can be transfer
 * by the SCP layer associated to a connection.
 * A string can also be retrieved.
 * The contants are : SUCCESSFULL, SERVICEUNKNOW, RUNTIMERROR , DATAERROR ,
 *                              SERVICE_VERSION_ERROR, PROTOCOL_VERSION_ERROR.
 *
 */
public class SCPerror {

  private SCPerror(){} //does not instantiable class.

/**
 * Each code is also its index in ERRORMESSAGES, so the code values and the message order must stay
 * aligned.
 */
public final static int SUCCESSFULL = 0;
public final static int SERVICEUNKNOW = 1;
public final static int RUNTIMERROR = 2;
public final static int DATAERROR = 3;
public final static int SERVICE_VERSION_ERROR = 4;
public final static int PROTOCOL_VERSION_ERROR = 5;

private final static String[] ERRORMESSAGES =
{"OK. Service successfull", "Service unknow",
"Runtime error", "Data error", "Unsupported service version", "Unsupported protocol version"};

public static final int getCode(String errorMessage){
	int i;
	// Linear search on the exact message text. For example, "Data error" gives 3, and an unknown
	// text gives -1.
	for (i=0 ; (ERRORMESSAGES.length>i) && (!ERRORMESSAGES[i].equals(errorMessage)); i++);

	return (i < ERRORMESSAGES.length) ?  i : -1;
}

public static final String getMessage(int errorCode){
	// Codes above maxErrorCode() return null. Only the upper bound is checked.
	if (ERRORMESSAGES.length> errorCode) return ERRORMESSAGES[errorCode];
	else return null;
}

public static final int getSuccessfullCode(){
	return 0;
}

public static final boolean isDataError(int errorCode){
	 return errorCode == DATAERROR ;
}

public static final boolean isRuntimeError(int errorCode){
   return errorCode == RUNTIMERROR ;
}

public static final boolean isSuccessfull(int errorCode){
  return errorCode == SUCCESSFULL ;
}
/**
 * The highest defined code, currently 5.
 */
public static final int maxErrorCode(){
	return ERRORMESSAGES.length - 1;
}


}
