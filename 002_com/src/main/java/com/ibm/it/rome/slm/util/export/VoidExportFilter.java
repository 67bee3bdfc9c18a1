package com.ibm.it.rome.slm.util.export;

/**
 * 
 * A <code>VoidExportFilter</code> class is a ExportFilter implementor which does not perform
 * any action. It can be used when no filtering for the specific object has to be performed
 * automatically gets the Node export itself.
 * 
 */
public final class VoidExportFilter
  extends AbstractExportFilter
{

}
