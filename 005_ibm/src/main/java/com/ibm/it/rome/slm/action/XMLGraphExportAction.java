package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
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
 * This class extends the DialogAction and implements the StorableAction interface
 * The action exports the data of a chart to an XML file.
 */
public class XMLGraphExportAction extends DialogAction
    implements StorableAction
{
    public static final String ACTION_ID = "ad_u_t_exp";

    /**
     * This action operates on a dialog and therefore its identifier is required
     * by the super-class constructor.
     * This action supplies the following arguments:
     * <ul>
     *   <li>the identifier of the chart model to export</li>
     * </ul>
     */

    public XMLGraphExportAction()
    {
        super(ACTION_ID,
            new String[]{"TARGET_ID"});
    }

    /**
     * Uses the ChartModelManager in order to recreate the ChartDataModel
     * from the data used to create the ChartModel and writes the information to an
     * XML file.
     */
    protected void execute()
        throws CmnException
    {
        // A default administration dialog is built with a close button, which shows either the
        // success or the error message.
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog = factory.createDefaultAdministrationDialog(ACTION_ID,
                userSession.getLocale());

        factory.setButtonReply(dialog,"close","HtmlBack",true,false);

        //creates the file container
        FileContainer fileContainer = new FileContainer("XmlExport",
                DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "xmlExportFile"));
        // The size dimension 1 is the one read back in getDownloadProperties, and the result is
        // labelled KBytes there.
        fileContainer.setFileSizeDimension((short) 1);
        // The container is registered in the session under its name so that the download can find
        // it later.
        FileContainer.setFileContainer(fileContainer.getFileContainerName(), fileContainer,
                userSession);

        try {

            IOManager ioManager = IOManager.getInstance();
            // The export file is placed in a new temporary directory under the web document
            // location.
            File tmpFolder = ioManager.createTmpDir(SlmRoot.getInstance().getWebDocFileLocation());

            File xmlFile = ioManager.createFile(userSession, tmpFolder, "xml");
            // The file is attached to the container before it is written, so the container refers
            // to it even if writing fails.
            fileContainer.setSerializedObject(new SerializedObject(xmlFile, IOManager.getTmpFolderName()));

            doExport(xmlFile);
            // Download properties are set only after a successful export, because an IOException
            // skips this line.
            dialog.setDialogProperty(getDownloadProperties(fileContainer));
            dialog.addMessage(new SlmMessage("CODWI9900I", null));

        } catch (IOException e) {
            XMLGraphExportAction.tracer.trace("An IO ERROR occurred while exporting document.");
            XMLGraphExportAction.tracer.error(e);
            dialog.addMessage(new SlmMessage("CODIF1501E",null));
        }
        modelObject = dialog;
    }

    /**
     * Retrieves the ChartModelManager from the session and selects the model to
     * export via its id.
     * Generates the data for the XML elements and write them to the file.
     * @param xmlFile The file were the data will be written.
     */
    private void doExport(File xmlFile)
        throws IOException, CmnException
    {
        ChartModelManager chartManager = (ChartModelManager) AbstractModelManager.getManager(userSession,
                "model.chartManager");

        // Without a chart manager in the session there is nothing to export.
        if(chartManager == null) {
            throw new IllegalStateException("ChartModelManager was not found in session");
        }

        chartManager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]);
        TlmChartDataModel chartModel = chartManager.getChartDataModel();

        // The number of x coordinates sets the count of samples; yCoord is assumed to be at least
        // as long.
        int entries = chartModel.getXCoordinates().length;

        // Timestamps are turned into dates and then into ISO 8601 strings in the chart manager's
        // time zone.
        String[] xCoord = ChartUtil.formatDateISO8601(
                ChartUtil.createDateValues(chartModel.getXCoordinates()),
                chartManager.getTimeZone());

        //To format the decimal value using the user locale.
        String[] yCoord = ChartUtil.formatValues(chartModel.getYCoordinates(),
                userSession.getLocale());

        XMLWriter exporter = new XMLWriter(xmlFile);
        // This is the default manager, not the chart manager; it supplies the selected product
        // name.
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);

        manager.selectModel("ProductSingleSelection");
        // The first selected entity is taken as the product, so an empty selection fails here.
        ComponentData model = (ComponentData)(manager.getSelectedEntities()[0]);

        // These are the root attributes, which give the entry count, the customer name and the
        // product name.
        String a[][] = {{XmlTagsLoader.getTag("entries"), String.valueOf(entries)},
                        {XmlTagsLoader.getTag("organization"), UserProfile.getInstance(userSession).getCustomerName()},
                        {XmlTagsLoader.getTag("product-name"), model.getName()}};

        exporter.createDocument(XmlTagsLoader.getTag("xmlExportRoot"), a);

        // Each sample is written as a time element and a value element at the same index.
        for(int i = 0; i < entries; i++) {

            exporter.createElement(XmlTagsLoader.getTag("xmlTagSample"), true);

                exporter.createElement(XmlTagsLoader.getTag("time"), true);
                    exporter.write(xCoord[i]);
                    exporter.closeElement(false);

                exporter.createElement(XmlTagsLoader.getTag("value"), false);
                    exporter.write(yCoord[i]);
                    exporter.closeElement(false);

                exporter.closeElement(true);
        }
        exporter.closeDocument();

    }

    private Properties getDownloadProperties(FileContainer fileContainer) {
        Properties displayProps = new Properties();

        // The size is formatted for the user's locale with at most two decimals, for example
        // 12.3456 becomes "12.35" in an English locale.
        NumberFormat double2digit = NumberFormat.getInstance(userSession.getLocale());
        displayProps.setProperty("RelativeURLPath", fileContainer.getRelativeURLPath());
        displayProps.setProperty("FileDisplayName", fileContainer.getFileDisplayName());

        Number size = fileContainer.getLength(fileContainer.getFileSizeDimension());
        double2digit.setMaximumFractionDigits(2);
        String fileSizeString = double2digit.format(size.doubleValue());

        displayProps.setProperty("FileSizeDimension", "KBytes");
        displayProps.setProperty("FileSize", fileSizeString);

        return displayProps;
    }
}
