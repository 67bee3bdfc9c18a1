/*
 * Declares the numeric SLM error codes as int constants, adding to those inherited from
 * CmnErrorCodes. SlmFileBasedErrorList reflects over every public field of this interface,
 * inherited ones included, and for each value N reads the bundle keys N.ext, N.int and N.cat to
 * build one message template, so adding a constant here is what makes its bundle entry loadable.
 */
package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorCodes;

/**
 * SLM Error Codes.
 */
public interface SlmErrorCodes
extends CmnErrorCodes
{

  // User related error codes
  public static final int USER_PROFILE_NOT_FOUND = 1099;
  /**
   * Only int constants belong here: the loader reads each field with getInt, and a field of
   * another type throws, which ends the whole loading loop so the codes after it get no template.
   */
  public static final int USER_SESSION_ERROR = 1102;
  public static final int USER_ID_ALREADY_EXISTS = 1103;
  public static final int USER_SESSION_ILLEGAL_STATE_ERROR = 1105;

  // GUI related error codes
  public static final int IMAGE_ERROR = 1504;
  public static final int CHART_ERROR = 1505;
  public static final int RT_GUI_DIVISIONS_NOT_AVAILABLE_ERROR = 1600;
  public static final int RT_GUI_SERVERS_NOT_AVAILABLE_ERROR = 1601;
   
  // Business Logic Error Codes
  public static final int BL_ERROR = 2001;
  public static final int BL_OBJECT_NOT_FOUND = 2002;
  public static final int BL_UNIQUE_ERROR = 2003;
  public static final int BL_LOCKING_ERROR = 2004;
  public static final int BL_TRANSACTION_ERROR = 2005;
  
  public static final int BL_OBJECT_NOT_PERSISTENT = 2101;
  public static final int BL_BUSINESS_ERROR = 2102;
  
  // Persistency Error Codes
  public static final int BL_JDBC_DRIVER_NOT_FOUND = 2801;
  public static final int BL_POOLER_FULL = 2802;
  public static final int BL_CONNECTION_NOT_CREATED = 2803;
  public static final int BL_CONNECTION_LOST = 2804;
  public static final int BL_POOLER_EMPTY = 2805;
  public static final int INVALID_DATABASE_VERSION = 2806;
  
  // Log Operations Error Codes
  public static final int LOG_INIT_ERROR = 4000;
  public static final int LOG_OPERATION_ERROR = 4001;
  
  // User Session Model Object Common Error Codes
  public static final int WRONG_MODEL_OBJECT = 9900;
  public static final int DATE_NOT_HISTORICAL_ERROR = 9903;
  public static final int DATE_ERROR = 9905;
  public static final int MODEL_OBJECT_OUT_OF_DATE = 9906;
  
  // User Session Error Codes
  public static final int MISSING_ATTRIBUTE_IN_USER_SESSION = 9914;
  public static final int MISSING_REPORT_IN_USER_SESSION = 9917;
  public static final int ITEM_NOT_AVAILABLE = 9918;
  public static final int MISSING_STORED_ACTION_ERROR = 9919;

  // Entitlement related error codes
  public static final int NULL_ENTITLEMENT_ARGUMENT = 9950;
  public static final int UNDEFINED_USER_OPERATION_CONTEXT = 9951;
  public static final int CONTEXT_NOT_ALLOWED_ERROR = 9955;
  /**
   * Declared out of numeric order; order does not matter because templates are keyed by value, but
   * each value should stay distinct, since two constants with one value share a single map entry.
   */
  public static final int OPERATION_NOT_FOUND_ERROR = 9952;
  public static final int USER_IS_NOT_ENTITLED = 9953;
  public static final int USER_HAS_NO_ENTITLEMENTS = 9954;
  
  // Violations Error Codes
  public static final int NO_AVAILABLE_VALUES_FOR_CHOICE = 9960;
}
