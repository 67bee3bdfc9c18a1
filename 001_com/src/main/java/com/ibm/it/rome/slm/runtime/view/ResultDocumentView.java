/*
 * Turns a ResultDocument into a DOM subtree rooted at a "Document" element for the current page.
 * handleCreateNode sets the emptiness flag and then nests the pieces in order. First comes a
 * "Container" element describing paging for the document's current page container. Inside it goes
 * a "Page" element for that container's current page. Inside the page goes the node for the page's
 * root entry. That last node is built by a separate View, created from the entry's own view class
 * and given this view's user session.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds the result document (XML). 
 */
public final class ResultDocumentView extends View{

    /**
     * Builds the "Container" element that summarises paging. A null or empty container yields only
     * Empty="true" with no children. Otherwise, nine child elements are appended in a fixed order,
     * each holding one text value. Next and Prev come from the document's own hasNext/hasPrev
     * checks on the container. NextPage and PrevPage are derived here from the current page number
     * alone.
     */
    final Node createResultPageContainerNode(Document document, ResultDocument resultDocument) {
        ResultPage resultPage = null;
        ResultPageContainer resultPageContainer = resultDocument.getCurrentPageContainer();
        Element element = document.createElement("Container");
        if(resultPageContainer == null || resultPageContainer.isEmpty()) {
            element.setAttribute("Empty", "true");
            
            return element;
        } else {
            element.setAttribute("Empty", "false");
            Node node = document.createElement("NumberOfPages");
            // NumberOfPages and TotalNumberOfEntries count the whole document. FirstPage,
            // LastPage, CurrentPage and CurrentPageNumberOfEntries come from the current container
            // and its pages.
            node.appendChild(document.createTextNode(Integer.toString(resultDocument.getNumberOfResultPages())));
            element.appendChild(node);
            Node node1 = document.createElement("Next");
            node1.appendChild(document.createTextNode(resultDocument.hasNext(resultPageContainer) ? "true" : "false"));
            element.appendChild(node1);
            Node node2 = document.createElement("Prev");
            node2.appendChild(document.createTextNode(resultDocument.hasPrev(resultPageContainer) ? "true" : "false"));
            element.appendChild(node2);
            Node node3 = document.createElement("FirstPage");
            node3.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getFirstPage().getPageNumber())));
            element.appendChild(node3);
            Node node4 = document.createElement("LastPage");
            node4.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getLastPage().getPageNumber())));
            element.appendChild(node4);
            Node node5 = document.createElement("CurrentPage");
            node5.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getCurrentPage().getPageNumber())));
            element.appendChild(node5);
            Node node6 = document.createElement("TotalNumberOfEntries");
            node6.appendChild(document.createTextNode(Integer.toString(resultDocument.getNumberOfEntries())));
            element.appendChild(node6);
            Node node7 = document.createElement("CurrentPageNumberOfEntries");
            node7.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getCurrentPage().getNumberOfEntries())));
            element.appendChild(node7);
            Node node8 = document.createElement("NextPage");
            // NextPage is true while the current page number is below the document's page count.
            // For example, page 3 of 5 gives "true" and page 5 of 5 gives "false".
            node8.appendChild(document.createTextNode(resultPageContainer.getCurrentPage().getPageNumber() < resultDocument.getNumberOfResultPages() ? "true" : "false"));
            element.appendChild(node8);
            Node node9 = document.createElement("PrevPage");
            // PrevPage treats 1 as the first page number, so page 1 gives "false" and page 2 gives
            // "true".
            node9.appendChild(document.createTextNode(resultPageContainer.getCurrentPage().getPageNumber() > 1 ? "true" : "false"));
            element.appendChild(node9);
            resultPageContainer = null;
            resultPage = null;
            return element;
        }
    }

    /**
     * Builds the "Page" element for the container's current page, carrying only the Empty and
     * Number attributes. Entries are not rendered here; handleCreateNode appends the root entry
     * node afterwards. The container argument is dereferenced directly, so it must not be null.
     */
    final Node createResultPageNode(Document document, ResultPageContainer resultPageContainer) {
        ResultPageEntry resultPageEntry = null;
        ResultPage resultPage = resultPageContainer.getCurrentPage();
        Element element = document.createElement("Page");
        if(resultPage == null || resultPage.isEmpty()) {
            element.setAttribute("Empty", "true");
            
            return element;
        } else {
            element.setAttribute("Empty", "false");
            element.setAttribute("Number", Integer.toString(resultPage.getPageNumber()));
            resultPageEntry = null;
            return element;
        }
    }

    /**
     * Delegates rendering of the page's root entry to a view instantiated from the entry's view
     * class. The user session is passed on so the delegate can use it, for example for its locale.
     * A CmnException from the delegate is wrapped in SlmException, while an SlmException from
     * createView propagates as is.
     */
    final Node createRootEntryNode(Document document, ResultPage resultPage) throws SlmException {
        this.tracer.trace("Starting creation of ROOT ENTRY PAGE NODE.");
        Node node = null;
        ResultPageEntry rootEntry = resultPage.getRootEntry();
        
        try {
            View view = View.createView(rootEntry.getViewClass());
            view.setUserSession(userSession);
            node = view.createNode(document, rootEntry);
        }
        catch(CmnException e) {
            throw new SlmException(e);
        }
        
        
        this.tracer.trace("ROOT ENTRY PAGE NODE [{0}]        successfully created!!", node.getNodeName());
        return node;
    }

    /**
     * The model object must be a ResultDocument, since it is cast without a check. An empty
     * document returns a "Document" element carrying only Empty="true", and no container, page or
     * entry node is built.
     */
    protected Node handleCreateNode(Document document, Object obj)
        throws CmnException
    {
        this.tracer.trace("Entering <handleCreateNode> method.");
        Node node = null;
        ResultPageContainer resultPageContainer = null;
        ResultPage resultPage = null;
        ResultPageEntry resultPageEntry = null;
        ResultDocument resultDocument = (ResultDocument)obj;
        Element element = document.createElement("Document");
        if(resultDocument.isEmpty()) {
            this.tracer.trace("Result document is empty.");
            element.setAttribute("Empty", "true");
            
            return element;
        }
        element.setAttribute("Empty", "false");
        node = createResultPageContainerNode(document, resultDocument);
        this.tracer.trace("Result page container node created!");
        element.appendChild(node);
        resultPageContainer = resultDocument.getCurrentPageContainer();
        // The container is fetched again from the document, the same one
        // createResultPageContainerNode just read, so the page node describes the page that the
        // container node reports as current.
        Node pageNode = createResultPageNode(document, resultPageContainer);
        this.tracer.trace("Result page node created.");
        resultPage = resultPageContainer.getCurrentPage();
        // The page node goes inside the container element, not directly under "Document", giving
        // the nesting Document/Container/Page/root entry.
        node.appendChild(pageNode);
        Node rootEntryNode = createRootEntryNode(document, resultPage);
        this.tracer.trace("Root entry node created.");
        pageNode.appendChild(rootEntryNode);        
        node = null;        
        resultPageContainer = null;
        resultPage = null;
        resultPageEntry = null;
        this.tracer.trace("Leaving <handleCreateNode> method.");
        return element;
    }

    
}
