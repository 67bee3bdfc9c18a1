/*
 * Reports an RFEngine failure with a reason, the underlying exception and, for list-processing
 * failures, the number of changes started (otherwise 0), keeping these apart from Exception's own
 * message and cause.
 */
package com.ibm.it.rome.slm.install.util;

public class RFException extends Exception
{
	private static final long serialVersionUID = -5489135879555095036L;

	private String reason;
	
	private Throwable innerException;
	
	private int stepNumber = 0;

	public RFException(String rsn, Throwable ex)
	{
		reason = rsn;
		innerException = ex;
	}

	public RFException(String rsn, Throwable ex, int stepNum)
	{
		reason = rsn;
		innerException = ex;
		stepNumber = stepNum;
	}

	public String getReason()
	{
		return reason;
	}

	/**
	 * Joins the reason with the inner message and, if present, its cause's message, each separated
	 * by ". ".
	 */
	public String getCompoundReason()
	{
		String ret = reason;
		
		if (null != innerException)
		{
			ret += ". ";
			ret += innerException.getMessage();
			
			Throwable ex2 = innerException.getCause();
			
			if (null != ex2)
			{
				ret += ". ";
				ret += ex2.getMessage();
			}
		}
		
		return ret;
	}

	public Throwable getInnerException()
	{
		return innerException;
	}

	public int getStepNumber()
	{
		return stepNumber;
	}
}
