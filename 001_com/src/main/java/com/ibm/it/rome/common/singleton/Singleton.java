package com.ibm.it.rome.common.singleton;

/**
 * This Interface define a <B>Singleton </B> class.
 * Classes that <B>implements </B> this interface ensure
 * that the instance of that class is unique inside a virtual machine.
 */
public interface Singleton {
}
