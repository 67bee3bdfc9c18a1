/*
 * Builds a "RootEntry" element for the product chosen in the user session. It holds a component
 * node for the product, session nodes for the child entries whose capacity type matches the chosen
 * one, and a list of the capacity types found. The product entry and chosen capacity come from the
 * session memento parameters "ProductEntry" and "CapacityName". Product content is loaded through
 * four report views, and each child entry through UsageView alone. A ContentNodeBuilder, created
 * fresh on each call and kept in a field, builds every output node and also maps license capacity
 * types to names.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.model.ReportEntry;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.report.CapacityView;
import com.ibm.it.rome.slm.runtime.report.ComponentView;
import com.ibm.it.rome.slm.runtime.report.Content;
import com.ibm.it.rome.slm.runtime.report.ContentLoader;
import com.ibm.it.rome.slm.runtime.report.LicenseView;
import com.ibm.it.rome.slm.runtime.report.UsageView;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class RuntimeSessionView extends View {

    /**
     * Used for child entries only. Its single UsageView root supplies the License whose capacity
     * type decides whether a session node is added.
     */
    private final ContentLoader contentLoader = new ContentLoader(new Class[] {
        UsageView.class
    });
    
    /**
     * Replaced at the start of every handleCreateNode call. filterSession and retrieveCapacityType
     * read it, so they work only after that point.
     */
    private ContentNodeBuilder contentBuilder = null;
    /**
     * Returns false for null content. Otherwise it compares the builder's name for the license
     * capacity type with capacityName, ignoring case, so capacityName must not be null.
     */
    private boolean filterSession(Content content, String capacityName)
    {
        if(content == null) {
        
            return false;
        } else {
           License license = ((UsageView)content.getRootView()).getLicense();
            return capacityName.equalsIgnoreCase(contentBuilder.getCapacityType(license.getCapacityType()));
        }
        
    }
    
    
    
    
    /**
     * The model object must be a ResultPageEntry whose entries are ReportEntry objects, since both
     * casts are unchecked.
     */
    protected Node handleCreateNode(Document document, Object obj)
        throws CmnException
    {
        tracer.trace("Entering <handleCreateNode> method.");
        Node node = null;
        Node componentNode = null;
        ResultPageEntry resultPageEntry = (ResultPageEntry)obj;
        node = document.createElement("RootEntry");
        contentBuilder = new ContentNodeBuilder(document, userSession);
        UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
        ReportEntry reportEntry = (ReportEntry)userSessionMemento.getObjectParameter("ProductEntry");
        String capacityName = userSessionMemento.getParameter("CapacityName");
        ContentLoader productContentLoader = new ContentLoader(new Class[] {
            ComponentView.class, CapacityView.class, LicenseView.class, UsageView.class
        });
        Content content = null;
        // With no product entry, the content stays null and the component node is built from null.
        // The method then returns before any capacity list is added.
        if(reportEntry != null) {
            tracer.trace("Loading content for product with ID [{0}].", reportEntry.getReport().getRootID());
            content = productContentLoader.loadContent(reportEntry.getReport());
        }
        componentNode = contentBuilder.buildComponentNode(content);
        node.appendChild(componentNode);
        if(reportEntry == null) {
            tracer.trace("Leaving <handleCreateNode> method. Product entry is NULL.");
            return node;
        }
        List capacityTypes = new ArrayList();
        tracer.trace("User selected capacity type is [{0}]", capacityName);
        
        // With no chosen capacity the loop is skipped, so no session nodes are added and an empty
        // capacity list is still rendered.
        if(capacityName != null) {
            for(int i = 0; i < resultPageEntry.size(); i++) {
                ReportEntry childReportEntry = (ReportEntry)resultPageEntry.getEntryAt(i);
                Content childContent = contentLoader.loadContent(childReportEntry.getReport());
                String capacityType = retrieveCapacityType(childContent);
                // Collects each distinct capacity type in the order first seen. A child whose
                // content is null yields "", which is non-null and so can be listed.
                if(capacityType != null && !capacityTypes.contains(capacityType))
                    capacityTypes.add(capacityType);

                // Matching ignores case. Matching session nodes are appended under the component
                // node, not under RootEntry.
                if(capacityName.equalsIgnoreCase(capacityType)) 
                    componentNode.appendChild(contentBuilder.buildSessionNode(childContent));
          
            }
        }

        node.appendChild(contentBuilder.buildCapacityListNode(capacityTypes, capacityName));
        productContentLoader = null;
        tracer.trace("Leaving <handleCreateNode> method.");
        return node;
    }

    /**
     * Returns "" for null content, otherwise the builder's name for the license capacity type. It
     * relies on contentBuilder having been set by handleCreateNode.
     */
    private String retrieveCapacityType(Content content) {
        if(content == null)
            return "";
        License license = ((UsageView)content.getRootView()).getLicense();
        return contentBuilder.getCapacityType(license.getCapacityType());
    }

}
