package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.XmlTagsLoader;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ChartModelManager;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.export.utils.XMLWriter;
import com.ibm.it.rome.slm.graphics.ChartUtil;
import com.ibm.it.rome.slm.graphics.TlmChartDataModel;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.IOManager;
import com.ibm.it.rome.slm.util.export.SerializedObject;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Properties;

/**
 * Writes the time series of the chart chosen by TARGET_ID to a temporary XML file. It also puts
 * the download properties and a status message on an administration dialog.
 */
public class XMLGraphExportAction extends DialogAction implements StorableAction {

	/**
	 * Constant value <b> {@value #COPYRIGHT}</b>
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Internal constant storing the action identifier value. Its string value is <b> {@value #ACTION_ID} </b>
	 */
	public final static String ACTION_ID = "ad_u_t_exp";

	/**
	 * Constructs a properly initialized <em>XMLGraphExportAction</em>.
	 */
	public XMLGraphExportAction() {
		//TARGET_ID is used in order to get the selected graphic
		super(ACTION_ID, new String[] { "TARGET_ID" });
	}

	/**
	 * Exports the selected graph to a file and prepares the related download properties.
	 * 
	 * @throws CmnException
	 */
	protected void execute() throws CmnException {
		// create a new dialog
		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		dialogFactory.setButtonReply(dialog, "close", "HtmlBack", true, false);
		
		// create a file container to be used by the download application
		FileContainer fileContainer = new FileContainer("XmlExport", DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "xmlExportFile"));
		// Size dimension 1 goes with the "KBytes" label written in getDownloadProperties.
		fileContainer.setFileSizeDimension((short) 1);
		// The container is stored in the session under its name, so the download step can find it.
		FileContainer.setFileContainer(fileContainer.getFileContainerName(), fileContainer, userSession);
		
		try {
			IOManager ioManager = IOManager.getInstance();
			File dir = ioManager.createTmpDir(SlmRoot.getInstance().getWebDocFileLocation());
			// The serialized object must be set right after the temp folder is created, as the
			// existing comment below notes.
			File exportedDocument = ioManager.createFile(userSession, dir, "xml");
			
			//this instruction should be written just after the temp folder has been created
			fileContainer.setSerializedObject(new SerializedObject(exportedDocument, IOManager.getTmpFolderName()));			
			
			//Graph is exported	
			doExport(exportedDocument);
			
			//the properties used during file download are prepared 
			Properties downloadProperties = getDownloadProperties(fileContainer);
			
			//download properties and message added to the dialog
			dialog.setDialogProperty(downloadProperties);
			// The success message is added only after the export finishes. If an IO error occurs,
			// the error message is added instead and the dialog is still returned.
			dialog.addMessage(new SlmMessage("CODWI9900I", null));
		} catch (IOException ex) {
			tracer.trace("An IO ERROR occurred while exporting document.");
			tracer.error(ex);
			dialog.addMessage(new SlmMessage("CODIF1501E", null));
		}

		this.modelObject = dialog;
	}
	
	/**
	 * Export all informations about the Graphic chart on a given file.
	 * @param file
	 * @throws IOException
	 * @throws CmnException
	 */
	private void doExport(File file) throws IOException, CmnException {
		
		//Chart Model Manager
		ChartModelManager chartModelManager = (ChartModelManager) ChartModelManager.getManager(userSession, "model.chartManager");
		// Without the chart manager in the session, an unchecked exception is thrown here, which
		// is not caught by the IOException handler.
		if (chartModelManager == null) {
			throw new IllegalStateException("ChartModelManager was not found in session");
		}
		
		//Selects the correct manager, so that a call to getChartModelDataModel() will return the correct model
		chartModelManager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]);
		
		//Graph Data Model
		TlmChartDataModel dataModel = chartModelManager.getChartDataModel();
		// The X and Y arrays are expected to be the same length. Each index i becomes one sample,
		// with a time and a value.
		int nEntries = dataModel.getXCoordinates().length; //same as Y coordinate
		
		// X values are turned into dates and formatted as ISO 8601 in the manager's time zone. Y
		// values are formatted for the user's locale.
		String[] xValues = ChartUtil.formatDateISO8601(ChartUtil.createDateValues(dataModel.getXCoordinates()), chartModelManager.getTimeZone());
		String[] yValues = ChartUtil.formatValues(dataModel.getYCoordinates(), userSession.getLocale());
			
		XMLWriter xmlWriter = new XMLWriter(file);
		
		AbstractModelManager dataModelManager = AbstractModelManager.getManager(userSession);		
		// The product name comes from the first selected entity of ProductSingleSelection. If
		// nothing is selected, this lookup fails.
		dataModelManager.selectModel("ProductSingleSelection");
		
		ComponentData product = (ComponentData) dataModelManager.getSelectedEntities()[0];

		String[][] docAttributes = new String[][] { 
				{XmlTagsLoader.getTag("entries"), String.valueOf(nEntries)}, 
				{XmlTagsLoader.getTag("organization"), UserProfile.getInstance(userSession).getCustomerName()}, 
				{XmlTagsLoader.getTag("product-name"), product.getNameAndVersion()},
		};
		
		xmlWriter.createDocument(XmlTagsLoader.getTag("xmlExportRoot"), docAttributes);
		
		// Each sample writes its time and value elements, then closes the sample element, so the
		// nesting stays balanced.
		for(int i=0; i<nEntries; i++) {						
			xmlWriter.createElement(XmlTagsLoader.getTag("xmlTagSample"), true);
			xmlWriter.createElement(XmlTagsLoader.getTag("time"), true);
			xmlWriter.write(xValues[i]);	
			xmlWriter.closeElement(false);
			
			xmlWriter.createElement(XmlTagsLoader.getTag("value"), false);
			xmlWriter.write(yValues[i]);	
			xmlWriter.closeElement(false);
			
			xmlWriter.closeElement(true);
			
		}
		xmlWriter.closeDocument();
		
	}
	
	/**
	 * @param fileContainer
	 * @return the properties used during file download
	 */
	private Properties getDownloadProperties(FileContainer fileContainer) {
		Properties downloadProperties = new Properties();
		NumberFormat numberFormat = NumberFormat.getInstance(userSession.getLocale());

		downloadProperties.setProperty("RelativeURLPath", fileContainer.getRelativeURLPath());
		downloadProperties.setProperty("FileDisplayName", fileContainer.getFileDisplayName());

		Number fileSize = fileContainer.getLength(fileContainer.getFileSizeDimension());
		// The file size is shown with at most two decimals. For example, 12.3456 is shown as
		// "12.35" in an English locale.
		numberFormat.setMaximumFractionDigits(2);

		String formattedFileSize = numberFormat.format(fileSize.doubleValue());

		downloadProperties.setProperty("FileSizeDimension", "KBytes");
		downloadProperties.setProperty("FileSize", formattedFileSize);

		return downloadProperties;
	}


}
