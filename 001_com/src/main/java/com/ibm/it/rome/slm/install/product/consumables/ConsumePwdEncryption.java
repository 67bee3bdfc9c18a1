/*
 * Declares a class with no fields or methods.
 */
package com.ibm.it.rome.slm.install.product.consumables;

public class ConsumePwdEncryption {
}
