package com.ibm.it.rome.slm.scp;

/**
 * this class provides methods and constants to use with SCP generic protocol
 *
 */
public class SCPerror {
	/**
	 * constant value for service successfully executed
	 */
	public static final int SUCCESSFULL = 0;
	/**
	 * constant value for unknown service
	 */
	public static final int SERVICEUNKNOW = 1;
	/**
	 * constant value for general runtime error
	 */
	public static final int RUNTIMERROR = 2;
	/**
	 * constant value for data error
	 */
	public static final int DATAERROR = 3;
	/**
	 * constant value for service version dismatch
	 */
	public static final int SERVICE_VERSION_ERROR = 4;
	/**
	 * constant value for protocol version dismatch
	 */
	public static final int PROTOCOL_VERSION_ERROR = 5;

	/**
	 * error messages array
	 */
	private static final String[] ERRORMESSAGES =
							  {
								"OK. Service successfull",
								"Service unknow",
								"Runtime error",
								"Data error",
								"Unsupported service version",
								"Unsupported protocol version"
							  };



   /**
	* Empty and private constructor in order to not create
	* an instance of this class
	*/
	private SCPerror() {};

	/**
	 * retreives an error message from an error code
	 * @param theCode the error code
	 * @return the error message, null if the code is too big
	 */
	public static final String getMessage(int theCode)
	{
		// Only the upper bound is checked; a negative code throws ArrayIndexOutOfBoundsException.
		if (SCPerror.ERRORMESSAGES.length > theCode)
			return SCPerror.ERRORMESSAGES[theCode];
		else
			return null;
	}

	/**
	 * retreives an error code from an error message
	 * @param theMessage the error message
	 * @return the error code, -1 if the message is wrong
	 */
	public static final int getCode(String theMessage)
	{
		// A linear search with exact, case-sensitive matching; the index in the array is the code.
		int i = 0;
		while((SCPerror.ERRORMESSAGES.length > i) &&
			  (!SCPerror.ERRORMESSAGES[i].equals(theMessage)))
			i++;

		if(i<SCPerror.ERRORMESSAGES.length)
			return i;
		else
			return -1;
	}

	/**
	 * gets the Maximum scp error code available
	 * @return the error code
	 */
	public static final int maxErrorCode()
	{
		// Stays in step with the constants only while the message array lists one entry per code,
		// from 0 to 5.
		return SCPerror.ERRORMESSAGES.length-1;
	}




	/**
	 * gets the successfull code
	 * @return the code
	 */
	public static final int getSuccessfullCode()
	{
		return SCPerror.SUCCESSFULL;
	}
	/**
	 * permits to tell if the scp code is
	 * successfull
	 * @return true if it's normal return
	 */
	public static final boolean isSuccessfull(final int theCode)
	{
		return (theCode == SCPerror.SUCCESSFULL);
	}

	/**
	 * permits to tell if the scp code is
	 * a runtime error return
	 * @return true if it's a runtime error
	 */
	public static final boolean isRuntimeError(final int theCode)
	{
		return (theCode == SCPerror.RUNTIMERROR);
	}

	/**
	 * permits to tell if the scp code is
	 * a data error return
	 * @return true if it's a data error
	 */
	public static final boolean isDataError(final int theCode)
	{
		return (theCode == SCPerror.DATAERROR);
	}
}
