package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.action.AdminSWUsage1Action;
import com.ibm.it.rome.slm.admin.blreport.AgentView;
import com.ibm.it.rome.slm.admin.blreport.CapacityView;
import com.ibm.it.rome.slm.admin.blreport.ComponentView;
import com.ibm.it.rome.slm.admin.blreport.Content;
import com.ibm.it.rome.slm.admin.blreport.ContentLoader;
import com.ibm.it.rome.slm.admin.blreport.LicenseView;
import com.ibm.it.rome.slm.admin.blreport.Report;
import com.ibm.it.rome.slm.admin.blreport.ReportBuilder;
import com.ibm.it.rome.slm.admin.blreport.UsageView;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.runtime.model.AdminReportEntry;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class creates the software usage XML document (components, agents, capacities, licenses and sessions) which
 * will be processed by XSL to produce the corresponding HTML file.
 */
public final class AdminSWUsageView extends View {

  // The document used to generate the xml document in this class. It is also more easy to work at
  // the class level rather than within each view
  private Document document = null;

  // Builder for this class
  private ContentNodeBuilder contentBuilder = null;

  // Loader for the usage related elements. Since this view have to process the UsageContent, then provide
  // this class as possible root
  private final ContentLoader usageContentLoader = new ContentLoader(
      new Class[] { ComponentView.class, CapacityView.class, LicenseView.class, UsageView.class });

  // Loader for the inventory related elements
  private final ContentLoader inventoryContentLoader = new ContentLoader(new Class[] { AgentView.class });

  // Control whether the inventory (resp usage) data are limited to "maxDisplaySize" entries
  private boolean inventoryLimited = false;
  /**
   * The limited flags tell the XSL to show a truncation message. They are reset on each call
   * because the view instance is reused.
   */
  private boolean usageLimited = false;

  // Control the maximum size of root nodes to display
  private int maxDisplaySize = 1;
  /**
   * This is the overall budget shared among all reports. The static block below may overwrite it.
   */
  private static int TOTAL_DISPLAY_SIZE = 500;

  // Map the license oids to the in-use quantities to report, so that capacity figures can be computed
  private Map licenseMapQuantity = null;

  // The total display size is read from the 'maxUsageDisplaySize' property;
  // if not present or if a parsing error occurs we take the default value of 500
  static {
    String maxDisplaySize;
    maxDisplaySize = SlmSystem.getInstance().getProperty("maxUsageDisplaySize");
    if (maxDisplaySize == null || maxDisplaySize.trim().length() == 0) {
      TOTAL_DISPLAY_SIZE = 500;
    } else {
      try {
        // A negative or zero value is accepted as it stands, and it makes every per-report limit
        // zero or less.
        TOTAL_DISPLAY_SIZE = Integer.parseInt(maxDisplaySize);
      } catch (NumberFormatException e) {
        TOTAL_DISPLAY_SIZE = 500;
      }
    }
  }

  /**
   * According to base class this method must be overwritten and returns the appropriate Node value. It generates the
   * part of the XML document which will be processed by the XSL in order to generate the HTML file.
   */
  protected final Node handleCreateNode(Document xmlDocument, Object modelEntry) throws CmnException {
    // Check if we're in the correct trace level
    tracer.trace("Entering <handleCreateNode> method.");

    // Clean state for instance attributes
    this.usageLimited = false;
    this.inventoryLimited = false;
    // The value 1 applies only when there are no reports, in which case no loop uses it.
    this.maxDisplaySize = 1;

    // Initialize the content builder associated to this document
    contentBuilder = new ContentNodeBuilder(xmlDocument, userSession);

    // Temporarily store the provided document
    this.document = xmlDocument;

    // Create the root node
    Node businessMeasurementRootNode = xmlDocument.createElement("RootEntry");

    ResultPageEntry capacityMeasurementModelEntry = (ResultPageEntry) modelEntry;

    Date startTime = null;
    Date stopTime = null;
    int measureTimeRangeType = 0;
    long customerOid = 0;
    List capacityTypeReportList = new ArrayList();

    // Extract the parameters from the user session, including the measured data
    UserSessionMemento currentMemento = UserSessionMemento.getMemento(userSession);
    startTime = (Date) currentMemento.getObjectParameter("StartTime");
    stopTime = (Date) currentMemento.getObjectParameter("EndTime");
    // This throws NullPointerException if "SelectedTimeRange" is missing from the memento.
    measureTimeRangeType = ((Integer) currentMemento.getObjectParameter("SelectedTimeRange")).intValue();
    customerOid = AdminSWUsage1Action.getCustomerId(userSession);
    // visitCapacity and visitLicense read this map, and each license oid shown must have an
    // Integer entry.
    this.licenseMapQuantity = (Map) currentMemento.getObjectParameter("LicenseMapQuantity");

    // Mantain inserted parameters from Inventory phase and Usage measurement phase
    businessMeasurementRootNode.appendChild(contentBuilder.createKeyValueElement("IsHWMTimeRangeSelected",
        (measureTimeRangeType == 0) ? "false" : "true"));

    businessMeasurementRootNode.appendChild(contentBuilder.createKeyValueElement("FormattedStartTime", currentMemento
        .getParameter("FormattedStartTime")));
    businessMeasurementRootNode.appendChild(contentBuilder.createKeyValueElement("FormattedStopTime", currentMemento
        .getParameter("FormattedStopTime")));

    ReportBuilder reportBuilder = new ReportBuilder();
    // Load a content for each Report
    int size = capacityMeasurementModelEntry.size();
    if (size > 0) {
      // compute the maximum display size for each element in order not to exceed the
      // totaldisplaySizeLimitation
      this.maxDisplaySize = TOTAL_DISPLAY_SIZE / size;
      tracer.trace("Usage max display size set to {0}.", java.lang.Integer.toString(this.maxDisplaySize));
    }

    // Loop through available reports
    for (int i = 0; i < size; i++) {
      // For each component node get capacities and agents
      Report componentReport = ((AdminReportEntry) capacityMeasurementModelEntry.getEntryAt(i)).getReport();
      Content usageContent = null;
      // A time range of 0 is the high-water-mark mode, which measures at the stop time only. Any
      // other value uses the start to stop range.
      if (measureTimeRangeType != 0) {
        usageContent = usageContentLoader.loadContent(componentReport, customerOid, startTime, stopTime);
      } else {
        usageContent = usageContentLoader.loadContent(componentReport, customerOid, stopTime);
      }
      // Top down build the content document: firstly the component node with its agent description
      Node componentContentNode = contentBuilder.buildComponentNode(usageContent);

      // check the addition of the inventory details
      // retrieve the number of agent for the couponent root oid
      Report inventorySubReport = reportBuilder.reportAdminInventoryByComponent(componentReport.getRootID(),
          customerOid, stopTime);
      int queriedAgentCount = 0;
      if (inventorySubReport != null) {
        queriedAgentCount = inventorySubReport.size();
      }
      tracer.trace("Number of agents to be loaded: {0}", queriedAgentCount);
      // Append the total installed
      componentContentNode.appendChild(contentBuilder.createKeyValueElement("TotalInstall", (queriedAgentCount == 0) ? null
          : java.lang.Integer.toString(queriedAgentCount)));
      // check if we require to add the details
      int innerAgentSize = queriedAgentCount;
      // Only the listed agents are capped. TotalInstall above still holds the full count.
      if (queriedAgentCount > this.maxDisplaySize) {
        // we have to limit on the size of the iteration, ans we should give feedback to the end user
        innerAgentSize = this.maxDisplaySize;
        inventoryLimited = true;
        tracer.trace("Software Usage inventory info details will be limited to {0} entries.",
            java.lang.Integer.toString(this.maxDisplaySize));
      }

      // Top down build the content document: agent node directly under the parent component node
      for (int q = 0; q < innerAgentSize; q++) {
        // When inventorySubReport is null, innerAgentSize is 0, so this line is never reached with
        // a null report.
        Report agentContent = inventorySubReport.getSubReport(q);// we forward the sub report
        Node agentContentNode = contentBuilder.buildAgentNode(inventoryContentLoader.loadContent(agentContent));
        componentContentNode.appendChild(agentContentNode);
      }

      // Append component content under the root node
      businessMeasurementRootNode.appendChild(componentContentNode);

      // For each capacity node get licenses and sessions
      int capacityContentSize = usageContent.size();
      // Top down build the content document: capacity node directly under the parent component node
      for (int j = 0; j < capacityContentSize; j++) {
        Content capacityContent = usageContent.getSubContent(j);

        // Collect the distinct capacity types for the capacity list
        String capacityType = contentBuilder.getCapacityType(((CapacityView) capacityContent.getRootView()).capacityType);
        // The list keeps the first-seen order and holds no duplicates, and it is shared by all
        // reports.
        if (!capacityTypeReportList.contains(capacityType)) {
          capacityTypeReportList.add(capacityType);
        }
        // Append a capacity node
        Node capacityContentNode = contentBuilder.buildCapacityNode(capacityContent);

        // Append capacity content under the parent component
        componentContentNode.appendChild(capacityContentNode);

        // For each license node get sessions
        int licenseContentSize = capacityContent.size();
        for (int k = 0; k < licenseContentSize; k++) {
          // Get the license content
          Content licenseContent = capacityContent.getSubContent(k);
          // Append a license node
          Node licenseContentNode = contentBuilder.buildLicenseNode(licenseContent);
          // Append license content under the parent capacity
          capacityContentNode.appendChild(licenseContentNode);
          // For each session node get usage
          int sessionContentSize = licenseContent.size();
          // check if we need to limit the list of sessions
          int innerLicenseSourceSize = sessionContentSize;
          // The session cap applies to each license on its own, so one report can show up to
          // maxDisplaySize sessions per license.
          if (sessionContentSize > this.maxDisplaySize) {
            // we have to limit on the size of the iteration, ans we should give feedback to the end user
            innerLicenseSourceSize = this.maxDisplaySize;
            usageLimited = true;
            tracer.trace("Software Usage use details will be limited to {0} entries.",
                java.lang.Integer.toString(this.maxDisplaySize));
          }

          // loop on the reduced collection if needed
          for (int l = 0; l < innerLicenseSourceSize; l++) {
            // Get the session content
            Content sessionContent = licenseContent.getSubContent(l);
            // Append a session node
            Node sessionContentNode = contentBuilder.buildSessionNode(sessionContent);
            // Append session content under the parent license
            licenseContentNode.appendChild(sessionContentNode);
          }

          // Visit the current license
          visitLicense(licenseContent, licenseContentNode);
        }
        // Visit the current capacity
        visitCapacity(capacityContent, capacityContentNode);
      }
    }

    String capacityName = UserSessionMemento.getMemento(userSession).getParameter("CapacityName");

    // Append Capacity List to the root node
    businessMeasurementRootNode.appendChild(contentBuilder.buildCapacityListNode(capacityTypeReportList, capacityName));
    SlmFormatter formatter = new SlmFormatter(userSession.getLocale(), SlmPatternNames.PATTERN_BUNDLE);

    // Add the appropriate elements to support the control
    if (this.inventoryLimited) {
      // Size reports the per-report limit, not TOTAL_DISPLAY_SIZE.
      Element inventoryElement = xmlDocument.createElement("InventoryLimited");
      inventoryElement.setAttribute("Size", java.lang.Integer.toString(this.maxDisplaySize));
      Node inventoryMessage = xmlDocument.createElement("Message");

      inventoryMessage.appendChild(xmlDocument.createTextNode(formatter.format("usageSnapshotTotalInstalledLimitMessage",
          new Object[] { java.lang.Integer.toString(this.maxDisplaySize) })));
      inventoryElement.appendChild(inventoryMessage);
      businessMeasurementRootNode.appendChild(inventoryElement);
    }
    if (this.usageLimited) {
      Element usageElement = xmlDocument.createElement("UsageLimited");
      usageElement.setAttribute("Size", java.lang.Integer.toString(this.maxDisplaySize));
      Node usageMessage = xmlDocument.createElement("Message");

      usageMessage.appendChild(xmlDocument.createTextNode(formatter.format("usageSnapshotInUseLimitMessage",
          new Object[] { java.lang.Integer.toString(this.maxDisplaySize) })));
      usageElement.appendChild(usageMessage);
      businessMeasurementRootNode.appendChild(usageElement);
    }
    tracer.trace("Leaving <handleCreateNode> method.");
    // Return the document
    return businessMeasurementRootNode;
  }

  /**
   * Visit a capacity node to append the total in-use quantity and the total license quantity of its licenses.
   */
  void visitCapacity(Content capacityContent, Node capacityNode) {
    // This falls back to US when there is no session or locale. The locale is not used further in
    // this method.
    Locale locale = null;
    if (userSession != null) {
      locale = userSession.getLocale();
    }
    if (locale == null) {
      locale = Locale.US;
    }
    // Loop through licenses to find out the used quantities
    int licenseQuantity = 0;
    int inUseQuantity = 0;
    int filteredLicenseQuantity = 0;
    boolean totalQuantitySet = false;
    for (int iterator = 0; iterator < capacityContent.size(); iterator++) {
      // Iterate over licenses
      Content licenseContent = capacityContent.getSubContent(iterator);
      licenseQuantity = ((LicenseView) licenseContent.getRootView()).quantity;
      int quantity;
      // A negative license quantity is left out of the total. If every license is negative, the
      // total shows the localized not-available string instead of 0.
      if (licenseQuantity >= 0) {
        quantity = licenseQuantity;
        filteredLicenseQuantity += quantity;
        totalQuantitySet = true;
      }

      // This throws if the map lacks the license oid. The in-use figure comes from the map, not
      // from the displayed sessions.
      int effectiveUsage = ((Integer) this.licenseMapQuantity.get(new Long(licenseContent.getRootView().entityViewOid)))
          .intValue();
      inUseQuantity += effectiveUsage;
    }

    Element filteredInUse = document.createElement("FilteredInUse");

    filteredInUse.appendChild(document.createTextNode(java.lang.Integer.toString(inUseQuantity)));
    capacityNode.appendChild(filteredInUse);

    // Check NotAvailable string.
    String NAMessage = contentBuilder.getLocalizedNAString();

    // Configure the license quantity.

    Node licenseQuantityElement = document.createElement("LicenseQuantity");
    licenseQuantityElement.appendChild(document.createTextNode((totalQuantitySet) ? java.lang.Integer
        .toString(filteredLicenseQuantity) : NAMessage));
    capacityNode.appendChild(licenseQuantityElement);

  }

  /**
   * This appends the in-use count for one license, looked up by its root view oid in
   * licenseMapQuantity.
   */
  void visitLicense(Content licenseContent, Node licenseNode) {
    Node inUseElement = null;
    int inUseCount = 0;
    inUseCount = ((Integer) licenseMapQuantity.get(new Long(licenseContent.getRootView().entityViewOid))).intValue();

    inUseElement = document.createElement("InUse");
    inUseElement.appendChild(document.createTextNode(java.lang.Integer.toString(inUseCount)));
    licenseNode.appendChild(inUseElement);

  }

}
