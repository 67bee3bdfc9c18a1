package com.ibm.it.rome.common.action;

/**
 * The IDs of the actions of common use, that AdActionIDs extends with the actions
 * specific for the administration tool.
 */
public interface CmnActionIDs {
}
