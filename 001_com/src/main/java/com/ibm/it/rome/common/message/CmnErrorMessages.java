package com.ibm.it.rome.common.message;

/**
 * Marker interface for the error messages of the Common UI.
 */
public interface CmnErrorMessages {
}
