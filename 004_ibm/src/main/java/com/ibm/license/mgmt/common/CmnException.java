package com.ibm.license.mgmt.common;

import com.ibm.license.mgmt.common.message.CmnMessage;
import com.ibm.license.mgmt.common.message.CmnMessageImpl;
import com.ibm.license.mgmt.common.message.MessageException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Date;

/**
 * This class should be extended by all the Common UI module exceptions.
 * <BR>
 * It should be thrown as soon as an error occurs.
 * <br>
 * A critical error should be used if it is a "program error".
 */
public class CmnException extends Exception implements CmnErrorCategories, MessageException,
		CmnMessage
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	/**
	 * Default error code, returned when no TMS ID is set.
	 */
	protected static final String DEFAULT_ERROR_CODE = "CODIF0666E";

    private CmnMessageImpl messageImpl;

    /**
	 *
	 * Return the errorCode for this exception
	 * @return String the error code value.
	 */
	public String getErrorCode()
	{
	    // The protected no-argument constructor leaves messageImpl null, so this call throws
	    // NullPointerException for such instances.
	    String str =  this.messageImpl.getTMSID();
		// A null TMS ID falls back to the same code as CRITICAL_ERROR.
		return str!=null ? str : DEFAULT_ERROR_CODE;
	}

    /**
     * The category is not set by any constructor here, so it stays UNEXPECTED_ERROR unless a
     * subclass assigns it.
     */
    public CmnException(String tmsID, Object[] parameters)
{
    this.messageImpl = new CmnMessageImpl(tmsID, parameters);
}

    public CmnException(String tmsID, Object[] parametersText, Object[] parametersExplanation)
{
   // Passing null action parameters keeps this equivalent to the four-argument form.
   this(tmsID, parametersText, parametersExplanation, null);
}

    public CmnException(String tmsID, Object[] parametersText, Object[] parametersExplanation, Object[] parametersAction)
{
    this.messageImpl = new CmnMessageImpl(tmsID, parametersText, parametersExplanation, parametersAction);
}

    public Object[] getTextParameters()
    {
        return this.messageImpl.getTextParameters();
    }

    public void setMessageSource(Object source)
    {
        this.messageImpl.setMessageSource(source);
    }

    public String getTMSID()
    {
        return this.messageImpl.getTMSID();
    }

    public boolean isHelpAvailable()
    {
        return true;
    }

    public Date getCreationDate()
    {
        return this.messageImpl.getCreationDate();
    }

    public String getClassCreationName()
    {
        return this.messageImpl.getClassCreationName();
    }

    public String getType()
    {
        return this.messageImpl.getType();
    }

    /**
     * Constructor for the CmnException object
     *
     * @param ref
     * CmnException whose message implementation is cloned
     */
	public CmnException(CmnException ref)
	{
		// The clone is shallow, so the parameter arrays and creation date are shared with the
		// source exception.
		this.messageImpl =
			(CmnMessageImpl)ref.getImplementation().clone();
	}

	/**
	 * category error. By default, the general error is used.
	 */
	protected int errorCategory = UNEXPECTED_ERROR;

	/**
	 * Constructor for the CmnException object
	 */
	protected CmnException()
	{
	}

	/**
	 * Constructor for the CmnException object
	 *
	 * @param errorCode the TMS ID of the error
     */
	public CmnException(String errorCode)
	{
	    // A null errorCode fails inside CmnMessageImpl, which reads the last character of the ID.
	    this.messageImpl = new CmnMessageImpl(errorCode, null);
	}

	/**
	 * Return the category error message associated with this exception.
	 *
	 * @return the category error code.
	 */
	public int getErrorCategory()
	{
		return this.errorCategory;
	}

	/**
	 * Return the localized message of this exception.
	 *
	 * @return the localized message, or "null" if there is none.
	 */
	public String getText()
	{
		// Returns the literal text "null" rather than a null reference, so callers can print it
		// directly.
		return this.getLocalizedMessage() == null
			? "null"
			: this.getLocalizedMessage();
	}

	public String getExplanation()
	{
	    return this.getMessage() == null
		? "null"
		: this.getMessage();
	}

	public String getAction()
	{
	    // Uses the same source as getExplanation, so both return the same string.
	    return this.getMessage() == null
	    ? "null"
	    : this.getMessage();
	}

    public CmnMessageImpl getImplementation()
    {
        return this.messageImpl;
    }

	/**
	 * Feeder to the traces
	 */
	protected final TraceHandler.TraceFeeder tracer =
		new TraceHandler.TraceFeeder(
			this.getClass());

}
