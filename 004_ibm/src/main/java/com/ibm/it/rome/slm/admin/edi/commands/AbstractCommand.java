/*
 * Declares an empty package-private abstract class with no fields or methods.
 */
package com.ibm.it.rome.slm.admin.edi.commands;

abstract class AbstractCommand
{
}
