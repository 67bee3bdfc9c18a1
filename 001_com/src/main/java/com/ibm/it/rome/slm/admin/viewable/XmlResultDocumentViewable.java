/*
 * Builds XML for a paged ResultDocument, nesting Document, Container, Page and a root entry under
 * the root element. doDOM stores the target document and a ContentNodeBuilder in fields, and every
 * helper reads them, so the helpers only work after doDOM has set them. The root entry either
 * comes from a View created for the entry's view class or, when that class is null, is built from
 * each report's content tree. That tree runs component, capacity, license and usage, with
 * per-capacity totals and a list of distinct capacity types added. An empty document, container or
 * page is marked with Empty="true" and gets no further children.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ReportEntry;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultDocumentKeywords;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.report.CapacityView;
import com.ibm.it.rome.slm.runtime.report.ComponentView;
import com.ibm.it.rome.slm.runtime.report.Content;
import com.ibm.it.rome.slm.runtime.report.ContentLoader;
import com.ibm.it.rome.slm.runtime.report.LicenseView;
import com.ibm.it.rome.slm.runtime.report.UsageView;
import com.ibm.it.rome.slm.runtime.view.ContentNodeBuilder;
import com.ibm.it.rome.slm.runtime.view.View;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XmlResultDocumentViewable extends XmlViewable implements ResultDocumentKeywords 
{
  /**
   * Set at the start of each doDOM call; every node built by the helpers belongs to this document.
   */
  private org.w3c.dom.Document document = null;
  /**
   * Recreated in each doDOM call for the current document and session, and used by
   * createRootEntryNode and visitCapacity.
   */
  private ContentNodeBuilder contentBuilder = null;
  
  /**
   * An empty or null current container yields a Container element with only Empty="true";
   * otherwise it holds page counts, page bounds and navigation flags.
   */
  final Node createResultPageContainerNode(ResultDocument resultDocument) 
  {
    final ResultPageContainer resultPageContainer = resultDocument.getCurrentPageContainer();
    final Element root = document.createElement("Container");
    if (resultPageContainer != null && !resultPageContainer.isEmpty()) {
        
        int numberOfPages = resultDocument.getNumberOfResultPages();
        boolean hasNextPage = resultDocument.hasNext(resultPageContainer);
        boolean hasPrevPage = resultDocument.hasPrev(resultPageContainer);
      
        root.setAttribute("Empty", "false");
      
        Node numberOfPagesNode = document.createElement("NumberOfPages");
        numberOfPagesNode.appendChild(document.createTextNode(Integer.toString(numberOfPages)));
        root.appendChild(numberOfPagesNode);

        Node hasNextPageNode = document.createElement("Next");
        hasNextPageNode.appendChild(document.createTextNode((hasNextPage ? "true" : "false")));
        root.appendChild(hasNextPageNode);
      
        Node hasPrevPageNode = document.createElement("Prev");
        hasPrevPageNode.appendChild(document.createTextNode((hasPrevPage ? "true" : "false")));
        root.appendChild(hasPrevPageNode);
      
        Node firstPageNode = document.createElement("FirstPage");
        firstPageNode.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getFirstPage().getPageNumber())));
        root.appendChild(firstPageNode);
      
        Node lastPageNode = document.createElement("LastPage");
        lastPageNode.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getLastPage().getPageNumber())));
        root.appendChild(lastPageNode);
        
        Node currentPageNode = document.createElement("CurrentPage");
        currentPageNode.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getCurrentPage().getPageNumber())));
        root.appendChild(currentPageNode);
        
        Node totalNumberOfEntriesNode = document.createElement("TotalNumberOfEntries");
        totalNumberOfEntriesNode.appendChild(document.createTextNode(Integer.toString(resultDocument.getNumberOfEntries())));
        root.appendChild(totalNumberOfEntriesNode);
        
        Node pageNumberOfEntriesNode = document.createElement("CurrentPageNumberOfEntries");
        pageNumberOfEntriesNode.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getCurrentPage().getNumberOfEntries())));
        root.appendChild(pageNumberOfEntriesNode);
        
        Node nextPage = document.createElement("NextPage");
        // NextPage and PrevPage are computed here rather than taken from hasNext/hasPrev: on page
        // 3 of 3, NextPage is "false" and PrevPage is "true", and page 1 always gives PrevPage
        // "false".
        nextPage.appendChild(document.createTextNode((resultPageContainer.getCurrentPage().getPageNumber() < resultDocument.getNumberOfResultPages() ? "true" :"false")));
        root.appendChild(nextPage);
        
        Node prevPage = document.createElement("PrevPage");
        prevPage.appendChild(document.createTextNode((resultPageContainer.getCurrentPage().getPageNumber() > 1 ? "true" :"false")));
        root.appendChild(prevPage);

        nextPage = null;
        prevPage = null;
      } else {
        root.setAttribute("Empty", "true");
      }
      return root;
  }

  /**
   * A null or empty current page gives Empty="true" with no Number attribute.
   */
  final Node createResultPageNode(ResultPageContainer resultPageContainer) 
  {
    final ResultPage resultPage = resultPageContainer.getCurrentPage();
    final Element root = document.createElement("Page");
    if (resultPage == null || resultPage.isEmpty()) {
      root.setAttribute("Empty", "true");
    } else {
      root.setAttribute("Empty", "false");
      root.setAttribute("Number", Integer.toString(resultPage.getPageNumber()));
    }
    return root;
  }

  final Node createRootEntryNode(ResultPage resultPage) throws SlmException
  {
    ResultPageEntry rootEntry = resultPage.getRootEntry();
    Class rootEntryClass = rootEntry.getViewClass();
    // With a view class, rendering is handed to a View created for that class and given the
    // session, and a CmnException from it is rethrown wrapped in an SlmException.
    if (rootEntryClass != null) {
      try {
        View view = View.createView(rootEntryClass);
        view.setUserSession(userSession);
        return view.createNode(document, rootEntry);
      } catch(CmnException cmnEx) {
        throw new SlmException(cmnEx);
      }
    }
    // unknown root view class
    final Element root = document.createElement("RootEntry");
    ReportEntry reportEntry;
    Content subContent, capacityContent, usageContent, licenseContent, sessionContent;
    Node capacityNode, licenseNode, sessionNode, usageNode;
    CapacityView capacityView;
    
    List capacityTypes = new ArrayList();
    String capacityType;
    
    // For each report entry the loaded content tree is walked level by level: component, then
    // capacity sub-contents, then license sub-contents, then their children rendered with
    // buildSessionNode, which is the usage level in the loader's order.
    final int reportEntries = rootEntry.size();
    for (int eIndex = 0; eIndex < reportEntries; eIndex++) {
      reportEntry = (ReportEntry)rootEntry.getEntryAt(eIndex);
      Content content = contentLoader.loadContent(reportEntry.getReport());
      Node componentNode = contentBuilder.buildComponentNode(content);
      root.appendChild(componentNode);
      for (int capacityIndex=0; capacityIndex<content.size(); capacityIndex++) {
        subContent = content.getSubContent(capacityIndex);
        capacityNode = contentBuilder.buildCapacityNode(subContent);
        capacityView = (CapacityView)subContent.getRootView();
        capacityType = contentBuilder.getCapacityType(capacityView.getType());
        // capacityTypes keeps first-seen order without duplicates; for example types X, Y, X give
        // [X, Y].
        if (!capacityTypes.contains(capacityType)) {
          capacityTypes.add(capacityType);
        }
        componentNode.appendChild(capacityNode);        
        for (int licenseIndex=0;licenseIndex<subContent.size();licenseIndex++) {
          licenseContent = subContent.getSubContent(licenseIndex);
          licenseNode = contentBuilder.buildLicenseNode(licenseContent);
          capacityNode.appendChild(licenseNode);
          for (int sessionIndex=0; sessionIndex<licenseContent.size(); sessionIndex++) {
            sessionContent = licenseContent.getSubContent(sessionIndex);
            sessionNode = contentBuilder.buildSessionNode(sessionContent);
            licenseNode.appendChild(sessionNode);
          }
        }
        // Appended after the license children, so each capacity node ends with its FilteredInUse
        // and LicenseQuantity totals.
        visitCapacity(subContent, capacityNode);
      }
    }
    
    // add capacity names to the root node
    UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
    // The CapacityName parameter saved in the session memento is passed to the capacity list node
    // together with the distinct types.
    String capacityName = memento.getParameter("CapacityName");
    root.appendChild(contentBuilder.buildCapacityListNode(capacityTypes, capacityName));    
    licenseNode = null;
    sessionNode = null;
    usageNode = null;
    reportEntry = null;
    subContent = null;
    capacityContent = null;
    usageContent = null;
    licenseContent = null;
    sessionContent = null;
    capacityNode = null;
    capacityView = null;
    capacityType = null;
    // The list is cleared once buildCapacityListNode returns, so that call must not keep a
    // reference to it.
    capacityTypes.clear();
    capacityTypes = null;
    return root;
  }

  public Document doDOM(Document doc) throws CmnException {
    tracer.trace("Entering <doDOM> method.");
    this.document = doc;
    // Both fields must be set before any helper runs, because every helper builds nodes from them.
    this.contentBuilder = new ContentNodeBuilder(document, this.userSession);
    // create root node
    final Element root = document.createElement(rootName);
    if (writeUserReference && this.userSession != null) {
      root.setAttribute("UserReference", userSession.getUserRef());
    }
    ResultDocument rd = (ResultDocument)modelObject;
    Node rdNode;
    final Element resultDocument = document.createElement("Document");
    // An empty result document returns early with just Document Empty="true" under the root, with
    // no container or page.
    if (rd.isEmpty()) {
      tracer.trace("Result document is empty.");
      resultDocument.setAttribute("Empty", "true");
      root.appendChild(resultDocument);
      document.appendChild(root);
      return document;
    }
    resultDocument.setAttribute("Empty", "false");
    Node resultPageEntry = createResultPageContainerNode(rd);
    tracer.trace("Result page container node created!");
    resultDocument.appendChild(resultPageEntry);
    Node resultPageNode = createResultPageNode(rd.getCurrentPageContainer());
    tracer.trace("Result page node created.");
    resultPageEntry.appendChild(resultPageNode);
    // This assumes a non-empty document has a current container and page: createRootEntryNode uses
    // the page directly, even when createResultPageNode has marked it empty.
    Node rootEntryNode = createRootEntryNode(rd.getCurrentPageContainer().getCurrentPage());
    tracer.trace("Root entry node created.");
    resultPageNode.appendChild(rootEntryNode);
    root.appendChild(resultDocument);
    document.appendChild(root);
    rdNode = null;
    resultPageEntry = null;
    resultPageNode = null;
    rootEntryNode = null;
    rd = null;
    tracer.trace("Leaving <doDOM> method.");
    return document;
  }

  /**
   * Only the model type is checked here and rootName is not set, so doDOM relies on rootName being
   * set some other way.
   */
  protected void handleSetModelObject() throws CmnException {
    if (!(modelObject instanceof ResultDocument)) {
      throw new SlmException("CODWI7900E",null,new Object[] {modelObject.getClass().getName(), ResultDocument.class.getName()});
    }
  }
  /**
   * A field initializer, so it runs for each new instance. The order is component, capacity,
   * license, usage.
   */
  private final ContentLoader contentLoader = new ContentLoader(new Class[] {
    ComponentView.class,
    CapacityView.class,
    LicenseView.class,
    UsageView.class});

  /**
   * Sums license quantities over the capacity's license children and in-use counts over each
   * license's usage children. For example, licenses of 5 and 10 with usages of 2, 3 and 1 give
   * FilteredInUse 6 and LicenseQuantity 15.
   */
  void visitCapacity(Content capacity, Node capacityNode) {
    int filteredInUse = 0;
    int licenseQuantity = 0;
    Content licenseContent, sessionContent, usageContent;
    LicenseView licenseView;
    UsageView usageView;
    Node licenseQuantityNode, filteredInUseNode;
    for(int licenseIndex=0;licenseIndex<capacity.size();licenseIndex++) {
      licenseContent = capacity.getSubContent(licenseIndex);
      licenseView = (LicenseView)licenseContent.getRootView();
      licenseQuantity = licenseQuantity + licenseView.getLicense().getQuantity();
      for(int usageIndex=0; usageIndex<licenseContent.size(); usageIndex++) {
        usageContent = licenseContent.getSubContent(usageIndex);
        usageView = (UsageView)usageContent.getRootView();
        filteredInUse = filteredInUse + usageView.getInUse();
      }
    }
    filteredInUseNode = document.createElement("FilteredInUse");
    filteredInUseNode.appendChild(document.createTextNode(Integer.toString(filteredInUse)));
    capacityNode.appendChild(filteredInUseNode);
    String na = contentBuilder.getLocalizedNAString();
    licenseQuantityNode = document.createElement("LicenseQuantity");
    // A negative license total is written as the localized N/A text instead of the number.
    licenseQuantityNode.appendChild(document.createTextNode((licenseQuantity >= 0 ? Integer.toString(licenseQuantity) : na)));
    capacityNode.appendChild(licenseQuantityNode);
    filteredInUseNode = null;
    licenseQuantityNode = null;
  }

	
} // XmlResultDocumentViewable
