/*
 * Contract for stepping through query results one Entity at a time, with close ending the
 * iteration.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

/**
 * SQL result set iterator.
 */
public interface ResultIterator
{
  public abstract boolean hasNext() throws SlmException;

  public abstract Entity next() throws SlmException;

  public abstract void close() throws SlmException;
}
