/*
 * Declares a public final class with no fields or methods, so it cannot be subclassed.
 */
package com.ibm.it.rome.slm.admin.edi.commands;

public final class VUTImportCommand
{
}
