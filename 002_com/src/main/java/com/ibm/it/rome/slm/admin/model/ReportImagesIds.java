/*
 * Declares string keys in three sets: general status, mapping status and severity, each value a
 * short lower camel case word.
 */
package com.ibm.it.rome.slm.admin.model;

public interface ReportImagesIds {

	static final String COPYRIGHT = "(C) Copyright Acme Software 2007. All rights reserved.";

	static final String STATUS_ACTIVE_KEY             = "statusOk";
	static final String STATUS_ERROR_KEY              = "statusError";
	static final String STATUS_UNKNOW_KEY             = "statusUnknown";
	static final String STATUS_UNDEFINED_KEY          = "statusUndefined";
    static final String STATUS_WARNING_KEY            = "statusWarning";    
	/**
	 * MAPPING_STATUS_AUTOMATIC has no _KEY suffix, yet it holds a key of the same form as its
	 * neighbours.
	 */
	static final String MAPPING_STATUS_OK_KEY         = "mappingOk";
	static final String MAPPING_STATUS_UNMAPPED_KEY   = "mappingUnmapped";
	static final String MAPPING_STATUS_AUTOMATIC      = "mappingAutomatic";	
	static final String SEVERITY_CRITICAL_KEY         = "sevCritical";
	static final String SEVERITY_MEDIUM_KEY           = "sevMedium";	
	static final String SEVERITY_LOW_KEY              = "sevLow";
}
