package com.ibm.license.mgmt.common.message;

/**
 * Marker interface for the error messages of the Common UI.
 */
public interface CmnErrorMessages
{
}
