/*
 * Declares an empty class with no fields, methods or explicit superclass.
 */
package com.ibm.it.rome.slm.admin.action;

public class DefineEnforcementSecondAction {
}
