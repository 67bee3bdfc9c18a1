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
     * Instance-level loader limited to the usage view; it loads each child entry's report in
     * handleCreateNode.
     */
    private final ContentLoader contentLoader = new ContentLoader(new Class[] {
        UsageView.class
    });
    
    private ContentNodeBuilder contentBuilder = null;
    /**
     * Compares case-insensitively; a null content never matches. Relies on contentBuilder having
     * been set by handleCreateNode.
     */
    private boolean filterSession(Content content, String s)
    {
        if(content == null) {
        
            return false;
        } else {
           License license1 = ((UsageView)content.getRootView()).getLicense();
            return s.equalsIgnoreCase(contentBuilder.getCapacityType(license1.getCapacityType()));
        }
        
    }
    
    
    
    
    protected Node handleCreateNode(Document document, Object obj)
        throws CmnException
    {
        tracer.trace("Entering <handleCreateNode> method.");
        Node node = null;
        Node node1 = null;
        ResultPageEntry resultpageentry = (ResultPageEntry)obj;
        node = document.createElement("RootEntry");
        // The builder is created again on every call, because it depends on this document and on
        // the current user session.
        contentBuilder = new ContentNodeBuilder(document, userSession);
        UserSessionMemento usersessionmemento = UserSessionMemento.getMemento(userSession);
        ReportEntry reportentry = (ReportEntry)usersessionmemento.getObjectParameter("ProductEntry");
        String s = usersessionmemento.getParameter("CapacityName");
        ContentLoader contentloader = new ContentLoader(new Class[] {
            ComponentView.class, CapacityView.class, LicenseView.class, UsageView.class
        });
        Content content = null;
        // The component node is built even when no product entry is selected, in which case null
        // content is passed to the builder.
        if(reportentry != null) {
            tracer.trace("Loading content for product with ID [{0}].", reportentry.getReport().getRootID());
            content = contentloader.loadContent(reportentry.getReport());
        }
        node1 = contentBuilder.buildComponentNode(content);
        node.appendChild(node1);
        if(reportentry == null) {
            tracer.trace("Leaving <handleCreateNode> method. Product entry is NULL.");
            return node;
        }
        List list = new ArrayList();
        tracer.trace("User selected capacity type is [{0}]", s);
        
        // Child entries are read only when the user chose a capacity type; otherwise the capacity
        // list stays empty.
        if(s != null) {
            for(int i = 0; i < resultpageentry.size(); i++) {
                ReportEntry childReportEntry = (ReportEntry)resultpageentry.getEntryAt(i);
                Content childContent = contentLoader.loadContent(childReportEntry.getReport());
                // Every distinct capacity type is collected for the selection list, but only
                // children whose type matches the user's choice, ignoring case, become session
                // nodes.
                String s1 = retrieveCapacityType(childContent);
                if(s1 != null && !list.contains(s1))
                    list.add(s1);

                if(s.equalsIgnoreCase(s1)) 
                    node1.appendChild(contentBuilder.buildSessionNode(childContent));
          
            }
        }

        node.appendChild(contentBuilder.buildCapacityListNode(list, s));
        contentloader = null;
        tracer.trace("Leaving <handleCreateNode> method.");
        return node;
    }

    /**
     * Returns "" for null content, so such a child adds "" to the capacity list and never matches
     * a chosen type.
     */
    private String retrieveCapacityType(Content content) {
        if(content == null)
            return "";
        License license = ((UsageView)content.getRootView()).getLicense();
        return contentBuilder.getCapacityType(license.getCapacityType());
    }

}
