package com.ibm.it.rome.slm.admin.edi;

/**
 * Checked exception with no members, and separate from com.ibm.license.mgmt.edi.EdiException,
 * which Command.execute declares.
 */
public class EdiException extends Exception {

}
