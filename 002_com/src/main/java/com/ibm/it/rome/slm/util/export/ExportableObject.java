package com.ibm.it.rome.slm.util.export;

/**
 * 
 * An <code>ExportableObject</code> is an entity that this framework can support in exporting 
 * its content. The support for such objects is granted by the use of the specific ExportFilter
 * instance that is able to manage such kind of object.  
 * 
 */
public interface ExportableObject
{

}
