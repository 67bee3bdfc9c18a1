package com.ibm.license.mgmt.system;

/**
 * SLM Validation Exception
 * 
 */
public class SlmValidationException extends SlmException
{
    /**
     * Fixed so that serialized instances stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = 8321713671558101478L;

    /**
     * CTOR creates a SlmValidationException using an error code.<br>
     * The <code>errorCategory</code> is initialized to category
     * <code>1</code>
     * 
     * @param errorCode
     *            The error code for the exception
     * 
     * @see SlmException
     */
    public SlmValidationException(String errorCode)
    {
        super(errorCode);
        // Set after super returns, so dump() in SlmException has already run with the category
        // resolved from the error code; a later formatMessages call replaces this value with the
        // template's category.
        this.errorCategory = 1;
    }

    /**
     * CTOR creates a SlmValidationException using an error code and message
     * properties.<br>
     * The <code>errorCategory</code> is initialized to category
     * <code>1</code>
     * 
     * @param errorCode
     *            The error code for the exception
     * @param msgText
     *            The array of error message properties
     * 
     * @see SlmException
     */
    public SlmValidationException(String errorCode, Object[] msgText)
    {
        super(errorCode, msgText);
        this.errorCategory = 1;
    }

    /**
     * CTOR creates a SlmValidationException using an error code and three
     * arrays of message properties.<br>
     * The <code>errorCategory</code> is initialized to category
     * <code>1</code>
     * 
     * @param errorCode
     *            The error code for the exception
     * @param extParms
     *            The array of error message properties
     * @param intParms
     *            The array of explanation message properties
     * @param actionParms
     *            The array of action message properties
     * 
     * @see SlmException
     */
    public SlmValidationException(String errorCode, Object[] extParms,
            Object[] intParms, Object[] actionParms)
    {
        super(errorCode, extParms, intParms, actionParms);
        this.errorCategory = 1;
    }
}
