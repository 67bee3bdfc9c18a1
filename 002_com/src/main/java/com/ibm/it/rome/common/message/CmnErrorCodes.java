/*
 * Holds the string codes raised with framework errors; the mail Sender passes the literal
 * CODIF5070E, the same value as EMAIL_NOT_SENT. As interface fields, every constant is implicitly
 * public, static and final.
 */
package com.ibm.it.rome.common.message;

/**
 * Has no methods, so implementing it only brings these names into scope.
 */
public interface CmnErrorCodes
{
        String ACCESS_USER_AUTHENTICATION_FAILED        = "CODIF1100E";
        String UNAUTHORIZED_ACCESS		= "CODIF1101E";

		//For  common WebUI framework
		String WEB_UI_DISABLED_ERROR									= "CODWI7800E";
		String RUNTIME_CLASS_INSTANCIATION_ERROR			= "CODWI7890E";
		String HTTP_REQUEST_PARAMETERS_ERROR				  	= "CODWI7902E";
		/**
		 * Listed in the WebUI group but carries the CODIF prefix used by the general codes, not
		 * CODWI.
		 */
		String BUNDLE_ERROR																= "CODIF6003E";
		String NOT_SUPPORTED_OUTPUT_FORMAT							= "CODWI7911E";
		String MISSING_SETTING 																	= "CODWI7912E";
		String MISSING_MODEL_OBJECT 															= "CODWI7915E";
		String MISSING_REPLY 																	= "CODWI7916E";

		String HTTP_REQUEST_HEADER_UNEXPECTED_FORMAT			= "CODWI7920E";

		/**
		 * The XML and XSL entries sit in two numeric blocks, 793x and 794x, within the CODWI
		 * codes.
		 */
		String XML_INITIALIZATION_ERROR											= "CODWI7930E";
		String XML_BUILD_ERROR														= "CODWI7931E";
		String XML_PARSE_ERROR														= "CODWI7932E";
		String XSL_TRANSFORMER_INITIALIZATION_ERROR				= "CODWI7940E";
		String XSL_TRANSFORMATION_ERROR											= "CODWI7941E";
		String HTML_SERIALIZER_INITIALIZATION_ERROR				= "CODWI7942E";
		String HTML_SERIALIZATION_ERROR											= "CODWI7943E";

        // General Common Framework
        String CLASS_NOT_FOUND_ERROR                            = "CODIF1503E";
        String CRITICAL_ERROR                                   = "CODIF0666E";
        String FILE_NOT_FOUND_ERROR                             = "CODIF1500E";
        String IO_ERROR                                         = "CODIF1501E";
        String NULL_POINTER_ERROR                               = "CODIF1502E";
        String MISSING_CONTEXT_ERROR                            = "CODIF1504E";
        String DIRECTORY_NOT_FOUND_ERROR                        = "CODIF1506E";
        String EMPTY_DIRECTORY_ERROR                            = "CODIF1508E";
        String MALFORMED_URL_ERROR                              = "CODIF1509E";
        String BAD_COMUNICATION_ERROR                           = "CODIF1510E";
        String BAD_LOCALE_ERROR                                 = "CODIF1511E";

    // General mail exception
        String EMAIL_NOT_SENT                                   = "CODIF5070E";

	/**
	 * Also a CODIF code in the same 11xx range as the two access codes at the top, though declared
	 * after the mail code.
	 */
	String PASSWORD_AUTHENICATION_FAILURE                = "CODIF1108E";
	
}
