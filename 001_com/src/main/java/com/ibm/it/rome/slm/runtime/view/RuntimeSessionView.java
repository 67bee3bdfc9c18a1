package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.model.ReportEntry;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.report.Content;
import com.ibm.it.rome.slm.runtime.report.ContentLoader;
import com.ibm.it.rome.slm.runtime.report.UsageView;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class RuntimeSessionView extends View {

    /**
     * Turns a missing class into an Error, so a class name that cannot be resolved fails at use
     * instead of requiring a checked catch.
     */
    static Class classForName(String s) {
        Class class1;
        try {
            class1 = Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class1;
    }

    /**
     * Instance-level loader limited to the usage view; it loads each child entry's report in
     * handleCreateNode.
     */
    private final ContentLoader contentLoader = new ContentLoader(new Class[] {
        usageViewClass != null ? usageViewClass : (usageViewClass = classForName("com.ibm.it.rome.slm.runtime.report.UsageView"))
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
    
    
    
    
    /**
     * Class references are cached lazily on first use and shared by all instances.
     */
    static Class usageViewClass;
    static Class componentViewClass;
    static Class capacityViewClass;
    static Class licenseViewClass;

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
            componentViewClass != null ? componentViewClass : (componentViewClass = classForName("com.ibm.it.rome.slm.runtime.report.ComponentView")), capacityViewClass != null ? capacityViewClass : (capacityViewClass = classForName("com.ibm.it.rome.slm.runtime.report.CapacityView")), licenseViewClass != null ? licenseViewClass : (licenseViewClass = classForName("com.ibm.it.rome.slm.runtime.report.LicenseView")), usageViewClass != null ? usageViewClass : (usageViewClass = classForName("com.ibm.it.rome.slm.runtime.report.UsageView"))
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
        String capacityTypeName = contentBuilder.getCapacityType(license.getCapacityType());
        return capacityTypeName;
    }

}
