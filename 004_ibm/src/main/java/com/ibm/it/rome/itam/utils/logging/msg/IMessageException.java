package com.ibm.it.rome.itam.utils.logging.msg;

/**
 * This interface defines the exceptions that could be thrown by the ITAM components (e.g. Business Layer).
 */
public interface IMessageException {

    final public static String COPYRIGHT = IMessage.COPYRIGHT;

    /**
     * This function returns the error category.
     * @return the error category (see <code>IErrorCategories</code>).
     */
    public int getErrorCategory();

    /**
     * This function returns the error code.
     * @return the error code.
     */
    public String getErrorCode();

    /**
     * This function returns the text explanation describing the error.
     * @return the description of the error, null if not found.
     */
    public String getMessage();

    /**
     * This function returns the text explanation associated to the error.
     * @return the description of the error, null if not found.
     */
    public String getExplanation();

    /**
     * This function returns the text action associated to the error.
     * @return the proposed action to solve the error or null if not found.
     */
    public String getAction();
}
