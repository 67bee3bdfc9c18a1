/*
 * Collects the program's numeric error codes as constants of an interface, so an implementing
 * class can use the names unqualified; each value identifies one message.
 */
package com.ibm.it.rome.common.message;

/**
    An error code uniquely identifies a message in the system.
 */


public abstract interface CmnErrorCodes {

    /*
     * security error codes (category 1100)
     */

    public static final int ACCESS_USER_AUTHENTICATION_FAILED = 1100;
    /**
     * Security codes take the 1100 range, so a new security code should take an unused value
     * there.
     */
    public static final int UNAUTHORIZED_ACCESS = 1101;

    /*
     * web serving error codes
     */

    public static final int RUNTIME_CLASS_INSTANCIATION_ERROR = 9890;
    public static final int RUNTIME_METHOD_INVOKATION_ERROR = 9891;

    /**
     * Web serving codes sit in the 9890–9961 band, with related codes kept in runs of ten, such as
     * 9930–9932 for XML.
     */
    public static final int HTTP_REQUEST_PARAMETERS_ERROR = 9902;

    public static final int BUNDLE_ERROR = 9910;
    public static final int NOT_SUPPORTED_OUTPUT_FORMAT = 9911;
    public static final int MISSING_SETTING = 9912;
    public static final int MISSING_ARGUMENT = 9913;
    public static final int MISSING_MODEL_OBJECT = 9915;
    public static final int MISSING_ACTION = 9916;

    public static final int HTTP_REQUEST_HEADER_UNEXPECTED_FORMAT = 9920;

    public static final int XML_INITIALIZATION_ERROR = 9930;
    public static final int XML_BUILD_ERROR = 9931;
    public static final int XML_PARSE_ERROR = 9932;

    public static final int XSL_TRANSFORMER_INITIALIZATION_ERROR = 9940;
    public static final int XSL_TRANSFORMATION_ERROR = 9941;
    public static final int HTML_SERIALIZER_INITIALIZATION_ERROR = 9942;
    public static final int HTML_SERIALIZATION_ERROR = 9943;

	public static final int VIEW_INSTANTIATION_ERROR = 9945;

    public static final int PAGE_NUMBER_OUT_OF_BOUNDS = 9961;
    



    /*
     * other error codes
     */
	
	public static final int EMAIL_NOT_SENT = 5070;
    /*
     * generic error codes
     */

	public static final int CRITICAL_ERROR = 666;

    /**
     * Generic codes run 1500–1503, beside CRITICAL_ERROR (666); a new code must not reuse any
     * value in this interface, or two messages would share one code.
     */
    public static final int FILE_NOT_FOUND_ERROR = 1500;
    public static final int IO_ERROR = 1501;
    public static final int NULL_POINTER_ERROR = 1502;
    public static final int CLASS_NOT_FOUND_ERROR = 1503;
}
