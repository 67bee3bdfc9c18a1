/*
 * Defines message keys in two groups, the LOG2MXL constants and the VIEWER constants. Interface
 * fields are implicitly public, static and final.
 */
package com.ibm.it.rome.common.serviceability;

/**
 * Codes used by the message generator. 
 */
public interface MsgCodes {

	String LOG2MXL_USAGE	= "log2xml.help";
	/**
	 * This key and the error key below lack the dotted prefix of the others, so lookups must use
	 * the values exactly as written.
	 */
	String LOG2MXL_SUCCESS = "logConversionSuccessfull";
	String LOG2MXL_ERROR =	"log2xmlError";
	String INTERNAL_ERROR = "internalerror";
	String LOG2MXL_BAD_PARAM_ERROR = "log2xml.syntax";
	String LOG2MXL_BAD_LOCALE_ERROR = "log2xml.badlocale";
	String LOG2MXL_EMPY_LOGDIR_ERROR = "log2xml.emptylogdir";
	String LOG2MXL_LOGDIR_NOTFOUND_ERROR = "log2xml.logdirnotfound";
	
	String VIEWER_USAGE = 	"viewer.syntax";
	String VIEWER_SUCCESS = "viewer.success";
	String VIEWER_TCD_ERROR= "viewer.missingtcd";
	String VIEWER_FILE_NOT_FOUND="viewer.fileNotFuond";
	
	}
