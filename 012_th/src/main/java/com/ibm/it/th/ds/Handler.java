package com.ibm.it.th.ds;

/**
 * The main interface of the batch processors
 */
public interface Handler<V> {
}
