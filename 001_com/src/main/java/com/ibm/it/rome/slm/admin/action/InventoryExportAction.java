/*
 * Prepares an XML export of the inventory report that an earlier step stored in the user session
 * under "Inventory". It registers an "XMLExport" file container in the session and copies either
 * one page or every row of the report into the model vector. It then assigns the session an export
 * filter whose algorithm depends on the report's chosen order criterion.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.util.export.AbstractExportFilter;
import com.ibm.it.rome.slm.util.export.ExportFilterUtil;
import com.ibm.it.rome.slm.util.export.InventoryAgentFilterAlgorithm;
import com.ibm.it.rome.slm.util.export.InventoryProductFilterAlgorithm;
import com.ibm.it.rome.slm.util.export.SimpleExportFilter;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class InventoryExportAction extends Action {

  private static final int EXPORT_CURRENT_PAGE = 1;
  private static final int EXPORT_ALL_DOCUMENT = 2;

  public InventoryExportAction() {
    super("InventoryExport", new String[] { "ExportSelection", "CurrentPage" });
  }

  public final void service() throws CmnException {
    tracer.trace("Entering service");

    // it contains the objects to export
    Map pageResult = null;
    Object modelObject = new KeyValueContainer();
    Vector modelObjectElements = new Vector();
    //The currently displayed inventory report
    Report inventoryReport = null;
    //true = order by Product
    //false = order by Agent
    boolean orderByProduct;

    tracer.trace("Getting arguments of the request");
    final int exportSelectionArgumentIndex = getIndexOfArgumentName("ExportSelection");
    final String[] exportSelectionArgumentStringValues = getArgumentValues(exportSelectionArgumentIndex);
    // ExportSelection and CurrentPage must both parse as integers. CurrentPage is parsed even when
    // the whole report is exported, so a non-numeric value fails either way.
    final int exportSelectionArgumentValue = Integer.parseInt(exportSelectionArgumentStringValues[0]);
    final int currentPageArgumentIndex = getIndexOfArgumentName("CurrentPage");
    final String[] currentPageArgumentStringValues = getArgumentValues(currentPageArgumentIndex);
    final int currentPageArgumentValue = Integer.parseInt(currentPageArgumentStringValues[0]);

    inventoryReport = Report.getReport("Inventory", userSession);

    //Creates and configures the file container

    FileContainer fileContainer = new FileContainer("XMLExport", "FILE");
    fileContainer.setFileSizeDimension((short) 1);
    FileContainer.setFileContainer(fileContainer.getFileContainerName(), fileContainer, userSession);
    
    //Gets the order by criterion
    Argument arg = inventoryReport.getArgument("OrderCriterion");
    // The first chosen value of OrderCriterion must be a Boolean: true selects product ordering
    // and false selects agent ordering. It decides the filter algorithm set at the end.
    Object[] tmp = arg.getChosenValues();
    Boolean bool = (Boolean)tmp[0];
    orderByProduct = bool.booleanValue();
    // Selection 1 exports only the page numbered by CurrentPage; 2 and any other value export all
    // rows, so for example 7 behaves like 2.
    switch (exportSelectionArgumentValue) {
      case EXPORT_CURRENT_PAGE: {
        pageResult = inventoryReport.getPage(currentPageArgumentValue);
        break;
      }

      case EXPORT_ALL_DOCUMENT: {
        pageResult = inventoryReport.getAll();
        break;
      }

      default: {
        pageResult = inventoryReport.getAll();
      }
    }

    // Rows enter the vector in the key order of the returned map.
    Iterator iterator = pageResult.keySet().iterator();
    for (; iterator.hasNext();) {
      Object key = iterator.next();
      modelObjectElements.addElement(pageResult.get(key));
    }
    modelObjectElements.trimToSize();
    modelObject = modelObjectElements;
    
    this.modelObject = modelObject;
    this.viewableRootName = "XmlExport";

    AbstractExportFilter exportFilter = new SimpleExportFilter();
    
    if (orderByProduct){
      exportFilter.setAlgorithm(new InventoryProductFilterAlgorithm());
    }else{
      exportFilter.setAlgorithm(new InventoryAgentFilterAlgorithm());
    }
    
    // The filter chosen from orderByProduct is attached to the user session, not to this action's
    // model.
    ExportFilterUtil.assignExportFilter(userSession, exportFilter);

    tracer.trace("Service done");
  }
}
