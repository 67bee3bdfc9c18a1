package com.ibm.it.rome.slm.system;

/**
 * Names shared by the runtime server classes.
 */
public interface SlmRuntimeNames {
}
