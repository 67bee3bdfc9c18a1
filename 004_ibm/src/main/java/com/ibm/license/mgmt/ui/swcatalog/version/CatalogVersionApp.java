package com.ibm.license.mgmt.ui.swcatalog.version;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;

/**
 * This class is the entry point to the Catalog Versions page.
 * 
 * This page will display information about the catalog version used for all
 * Agents, including an overview of the state of the catalogs used.
 */
public class CatalogVersionApp extends MultiTaskWebApplicationAdapter
        implements CatalogVersionElement {

    /**
     * Copyright string.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /*
     * Tracing mechanism initialization
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            CatalogVersionApp.class);

    /**
     * Renders the Catalog Versions page.
     * 
     * @param node the node being used for rendering
     */
    public void render(String node) {
        trace.entry("render");

        // Only the "view" node builds the page; any other node value renders nothing and falls
        // through to the exit trace.
        if ("view".equals(node)) {
            try {

                /*
                 * The DataBean, TaskManager and Task are created and loaded
                 */
                trace.jtrace("render", "creating and loading panel Bean");

                // The user's locale is passed to the bean, the report links and the task manager
                // so all three resolve text in the same language.
                CatalogVersionPanelBean panelBean = new CatalogVersionPanelBean(
                        getUserContext().getLocale());

                // load data
                panelBean.load();

                // The same bean instance is handed to the task manager, so the report links and
                // task manager set on it below are visible through this array.
                DataBean[] dataBeans = { panelBean };

                /*
                 * Create Report Links using the values returned by the
                 * bean.
                 */
                trace.jtrace("render", "creating report links");

                // The report links take their parameters from the bean, so they are built only
                // after load() has filled it.
                HashMap queryParams = new HashMap();
                queryParams.put("catalogVersion", panelBean
                        .getCurrentCatalogVersion());
                queryParams.put("agentsWithOldCatalog", panelBean
                        .getNumberOfAgentsWithOldCatalogs());

                ReportLinkGroup reportLinkGroup = new ReportLinkGroup(
                        "SoftwareCatalogVersionsReport",
                        queryParams, getUserContext().getLocale());
                // Add links to the panel bean.
                panelBean.setReportLinkGroup(reportLinkGroup);

                // Send the report link properties to the UserTaskManager as
                // UTMProperties
                trace.jlog("render", "creating User Task Manager");
                // The link properties are passed here at construction, so the report link group
                // must exist before the task manager is created.
                UserTaskManager reportUtm = new UserTaskManager(
                        APP_FULL_PATH,
                        reportLinkGroup.getUtmProperties(),
                        PANEL_NAME,
                        dataBeans, getUserContext().getLocale(),
                        getUserContext());
                panelBean.setUtm(reportUtm);

                reportUtm
                        .addTaskActionListener(new CatalogVersionListener());

                /*
                 * Adding messages (if there are any) to panel
                 */
                trace.jlog("render", "add messages (if exists) to UTM ");
                // Messages queued by the bean during load are copied onto the task manager before
                // invoke, so they show on the first render.
                InlineMessageHelper.addMessagesToUserTaskManager(reportUtm, 
                        panelBean.getMessageQueue());
                
                // The task is registered before invoke so the application tracks it while the page
                // is shown.
                addTask(reportUtm);
                reportUtm.invoke();
            } catch (Throwable t) {
                trace.jerror("render()", t);
                ErrorPanel.displayErrorPage(getUserContext());
            }
        }
        
        trace.exit("render");
    }

}
