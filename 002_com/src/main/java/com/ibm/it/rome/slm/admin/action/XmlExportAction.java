package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;

/**
 * <p>
 * The basic action for the managing of the XML Export.
 * </p>
 *
 */
public abstract class XmlExportAction extends DialogAction {

    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
	/**
	 * <p>
	 * Builds a <code>XmlExportAction</code> object with given parameters.
	 * </p>
	 * 
	 * @param theActionId is action name.
	 * @param widgetsNameList are widgets' names.
	 */
    public XmlExportAction(String theActionId, String[] widgetsNameList) {
        super(theActionId, widgetsNameList);
    }
    
    /**
	 * <p>
	 * Builds a <code>XmlExportAction</code> object with given parameters.
	 * </p>
	 * 
	 * @param theActionId is action name.
	 * @param widgetsNameList are widgets' names.
	 * @param parametersList are parameters' names.
	 */
    public XmlExportAction(String theActionId, String[] widgetsNameList, String[] parametersList) {
        super(theActionId, widgetsNameList, parametersList);
    }
     
    
    /**
     * <p>
     * Complete the controller action so that the controller
     * will continue it.
     * </p>
     * 
     * @throws CmnException if the execution operation fails.
     */
     protected abstract void execute() throws CmnException;
    
    
     /**
      * <p>
      * Creates the export map used to manage the exported data.
      * </p>
      * 
      * @return the <code>XmlExportMap</code> to be applied to the module.
      * @throws SlmException if the creation fails.
      */
	protected abstract XmlExportMap createExportMap() throws SlmException;


	/**
	 * <p>
	 * Get the initial url part that will describe the current task.
	 * </p>
	 * 
	 * @return the relative url path of the current type of export.
	 */
	abstract protected String getRelativeUrlPath();


	/**
	 * <p>
     * This method provide the built xml document before saving by 
     * any external task evaluation. 
     * </p>
	 * @param theDoc is the built document.
	 * @return the document after the external processing.
     * @throws SlmException if the processing task operation fails.
	 */
	protected Document postProcessing(Document theDoc) throws SlmException {
		// By default the document is returned unchanged; subclasses override this to alter it
		// before saving.
		return theDoc;
	}
		
	/**
	 * <p>
	 * Return the unique identifier of the export target defined by the 
	 * task predisposed for that.
	 * </p>
	 * 
	 * @return the current export target.
	 * @throws CmnException if the operation fails.
	 */
	protected abstract int getExportTarget() throws CmnException;
	
}
