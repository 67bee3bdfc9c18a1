package com.ibm.it.rome.slm.admin.edi.xml;

import com.ibm.it.rome.slm.admin.edi.EdiException;

/**
 * Questa interfaccia definisce un content handler per l'xml reader.
 */
public interface XMLContentHandler
{
    /**
     * Receives the entities in batches of at most 1000. An exception thrown here is wrapped in a
     * RuntimeException and stops the parse.
     */
    public void handleEntities(XMLEntity[] entities) throws EdiException;
    /**
     * Called once at end of document, after the last partial batch has been handed to
     * handleEntities.
     */
    public void endData() throws EdiException;
}
