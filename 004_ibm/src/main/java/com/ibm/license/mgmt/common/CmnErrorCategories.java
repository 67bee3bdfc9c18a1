package com.ibm.license.mgmt.common;

/**
 * Description of the error causes.
 *
 * @see CmnException
 */
public interface CmnErrorCategories
{
    /**
     * Error caused by invalid request data.
     * <br>
     * Example: happen when the user enter an unexpected data.
     */
    public static final int USER_INPUT_ERROR            = 1;

    /**
     * Error caused by a communication problem.
     * <br>
     * Examples: happen when the server is down and it's database cannot be reached.
     */
    public static final int TECHNICAL_ERROR             = 2;

    /**
     * Error caused by an error in the code (program errors).
     * <br>
     * Example: happen when an "tree item" is not found.
     */
    public static final int BUSINESS_ERROR              = 3;

    /**
     * Error caused by an error that can't be identified.
     * <br>
     * Example: an exception is raised but not caught.
     */
    public static final int UNEXPECTED_ERROR            = 4;

    /**
     * Error caused by an authentication failed.
     */
    public static final int AUTHENTICATION_FAILED_ERROR = 5;

    /**
     * Error caused by a disabled application component.
     */
    public static final int APPLICATION_COMPONENT_DISABLED_ERROR = 6;
}
