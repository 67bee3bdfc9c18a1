package com.ibm.it.rome.itam.utils.logging.msg;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * This interface contains the list of error codes with its associated
 * messages. <br>
 * The message is searched in a set of message bundles depending on the last
 * character (the type) of the message ID.<br>
 * This character is used to select the message bundle (see the MessageBundle
 * class).
 */
public interface IErrorCodes {
    /**
     * ITAM copyright.
     */
    final public static String COPYRIGHT = Copyright.COPYRIGHT_2007;

   /**
     * "Invalid parameter value" -
     */
    final public static String INVALID_LOG_PARAMETER_VALUE = "invalidparamvalue.E";

    /**
     * "DD-MM-YYYY HH:MM -- This error has occurred during access to a database object"
     */
    final public static String DATABASE_ACCESS_ERROR = "CODDB3008E";
    /**
     * "DD-MM-YYYY HH:MM -- Unable to retrieve the control key value with the specified ID from the database"
     */
    final public static String UNKNOWN_CONTROL_KEY_VALUE = "CODDB3009E";
    /**
     * "DD-MM-YYYY HH:MM -- The value retrieved for the required control key is below the accepted range"
     */
    final public static String CONTROL_KEY_VALUE_UNDER_LOW_LIMIT = "CODDB3010E";

    /**
     * "DD-MM-YYYY HH:MM -- The value retrieved for the required control key is above the accepted range"
     */
    final public static String CONTROL_KEY_VALUE_OVER_UP_LIMIT = "CODDB3011E";

    /**
     * "DD-MM-YYYY HH:MM -- The value retrieved for the required control key has an invalid format"
     */
    final public static String CONTROL_KEY_VALUE_INVALID = "CODDB3012E";

    /**
     * "DD-MM-YYYY HH:MM -- Generic SQL exception"
     */
    final public static String INTERNAL_ERROR = "CODDB3013E";

    /**
     * "DD-MM-YYYY HH:MM -- Database generic error, SW version"
     */
    final public static String DATABASE_GENERIC_ERROR = "CODDB3014E";

    /**
     * "DD-MM-YYYY HH:MM -- Database generic timeout error"
     */
    final public static String DATABASE_QUERY_TIMEOUT = "CODDB3015E";

    /**
     * "DD-MM-YYYY HH:MM -- Cannot find an object which was created in the same transaction"
     */
    final public static String DATABASE_OBJECT_NOT_FOUND = "CODDB3016E";

    /**
     * "DD-MM-YYYY HH:MM -- Database table inconsistent, SW version"
     */
    final public static String DATABASE_INCONSISTENT = "CODDB3017E";

    /**
     * "DD-MM-YYYY HH:MM -- Cannot pass too long argument to Business Layer"
     */
    final public static String BL_TOO_LONG_ARGUMENT_PROVIDED = "CODDB3018E";

    /**
     * "invaildnode.E" - Node ID %1 does not exist.
     */
    final public static String INVALID_NODE = "invaildnode.E";

    /**
     * "invaildnodetype.E" - Invalid node type: %1.
     */
    final public static String INVALID_NODE_TYPE = "invaildnodetype.E";

    /**
     * "propertymetainfonotfound.E" - Metainfo for Property (Network Element ID="%1", Property ID="%2") on Node ID="%3" not found.
     */
    final public static String META_INFO_NOT_FOUND = "propertymetainfonotfound.E";

    /**
     * "invaildinputparameters.E" - Exception happened in a Business Layer component: Invalid low-level input argument passed to Business Layer.
     */
    final public static String INVALID_INPUT_PARAMETERS = "invaildinputparameters.E";

    /**
     * "unknownproperty.E" - Node %1 does not have a property with id %2.
     */
    final public static String UNKNOWN_PROPERTY = "unknownproperty.E";

    /**
     * "invalidpropertytype.E" - The passed property value is not valid: Not %1 type.
     */
    final public static String INVALID_PROPERTY_TYPE = "invalidpropertytype.E";

    /**
     * "invalidpropertyrange.E" - The passed property value is not valid: Exceed possible range ([%1], [%2]).
     */
    final public static String INVALID_PROPERTY_RANGE = "invalidpropertyrange.E";

    /**
     * "propertyvaluenotfound.E" - Value for Property "%1" not found in its Metainfo.
     */
    final public static String VALUE_NOT_FOUND = "propertyvaluenotfound.E";

    /**
     * "propertyversionnotfound.E" - Version %1 not found in Property "%2" meta info.
     */
    final public static String INVALID_VERSION = "propertyversionnotfound.E";

    /**
     * "propertymetainfonotdefaultable.E" - Unable to reset to default value Property (Network Element ID="%1", Property ID="%2") for Node ID="%3": meta-info not defaultable.
     */
    final public static String META_INFO_NOT_DEFAUTABLE = "propertymetainfonotdefaultable.E";

    /**
     * "propertymetainfoonlydefaultable.E" - Unable to get the Property (Network Element ID="%1", Property ID="%2") for Node ID="%3": meta-info is only defaultable.
     */
    final public static String META_INFO_ONLY_DEFAUTABLE = "propertymetainfoonlydefaultable.E";

    /**
     * "nolowernodes.E" - Node id: "%1" does not have lower nodes.
     */
    final public static String NO_LOWER_NODES = "nolowernodes.E";
}
