/*
 * Declares an empty interface with no constants or methods.
 */
package com.ibm.it.rome.slm.cli.tshellextension.util;

public interface CatmanCLIDefs {
}
