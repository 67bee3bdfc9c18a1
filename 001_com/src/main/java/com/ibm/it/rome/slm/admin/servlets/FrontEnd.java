/*
 * Dispatches every administration request through one servlet. A static table pairs each request
 * name with an action object, a view context name and an output format, and a FlowController built
 * from that table picks the entry for each request. doPost finds the caller's user session from
 * the userReference parameter and may switch its customer context from the Context parameter. It
 * then runs the chosen action after an entitlement check and renders the action's model through a
 * view page onto the response stream. A per-session memento keeps the last context and user
 * choices, so entries with no view context, such as HtmlBack or HtmlReload, can redraw the
 * previous page. Failures become localized error pages, and the response stream is flushed and
 * closed in every case.
 */
package com.ibm.it.rome.slm.admin.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.CustomerContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.action.AdminChangeCapacityAction;
import com.ibm.it.rome.slm.admin.action.AdminChangeChartTypeAction;
import com.ibm.it.rome.slm.admin.action.AdminChangeResultPageAction;
import com.ibm.it.rome.slm.admin.action.AdminChangeResultPageRangeAction;
import com.ibm.it.rome.slm.admin.action.AdminIterateResultPageAction;
import com.ibm.it.rome.slm.admin.action.AdminSWUsage1Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsage2Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsage3Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageSnapshotDocExportAction;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageSnapshotPageExportAction;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTA1Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTA2Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTA3Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTA4Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTAChartDAction;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTrendAnalysisPageExportAction;
import com.ibm.it.rome.slm.admin.action.AdministratorAddCustomerAction;
import com.ibm.it.rome.slm.admin.action.AdministratorCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.AdministratorRemoveCustomerAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsSecondAction;
import com.ibm.it.rome.slm.admin.action.BackAction;
import com.ibm.it.rome.slm.admin.action.ChangeContextAction;
import com.ibm.it.rome.slm.admin.action.ChangePageAction;
import com.ibm.it.rome.slm.admin.action.CustomerCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.CustomerCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.CustomersFirstAction;
import com.ibm.it.rome.slm.admin.action.CustomersSecondAction;
import com.ibm.it.rome.slm.admin.action.DeleteAction;
import com.ibm.it.rome.slm.admin.action.EntitlementFirstAction;
import com.ibm.it.rome.slm.admin.action.EntitlementSecondAction;
import com.ibm.it.rome.slm.admin.action.EntitlementThirdAction;
import com.ibm.it.rome.slm.admin.action.ExtendedBackAction;
import com.ibm.it.rome.slm.admin.action.GoHomeAction;
import com.ibm.it.rome.slm.admin.action.InventoryExportAction;
import com.ibm.it.rome.slm.admin.action.InventoryFirstAction;
import com.ibm.it.rome.slm.admin.action.InventorySchedulingFirstAction;
import com.ibm.it.rome.slm.admin.action.InventorySchedulingSecondAction;
import com.ibm.it.rome.slm.admin.action.InventorySchedulingThirdAction;
import com.ibm.it.rome.slm.admin.action.InventorySecondAction;
import com.ibm.it.rome.slm.admin.action.InventoryThirdAction;
import com.ibm.it.rome.slm.admin.action.LicenseAddUsersFirstAction;
import com.ibm.it.rome.slm.admin.action.LicenseAddUsersSecondAction;
import com.ibm.it.rome.slm.admin.action.LicenseAddUsersThirdAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateFinalAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateShowTargetsAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateShowUserInitialsAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateShowUsersAction;
import com.ibm.it.rome.slm.admin.action.LicenseDeleteAction;
import com.ibm.it.rome.slm.admin.action.LicenseFirstAction;
import com.ibm.it.rome.slm.admin.action.LicenseRemoveTargetsAction;
import com.ibm.it.rome.slm.admin.action.LicenseRemoveUsersAction;
import com.ibm.it.rome.slm.admin.action.LicenseUpdateAction;
import com.ibm.it.rome.slm.admin.action.LicenseUpdateTargetsFirstAction;
import com.ibm.it.rome.slm.admin.action.LicenseUpdateTargetsFourthAction;
import com.ibm.it.rome.slm.admin.action.LicenseUpdateTargetsSecondAction;
import com.ibm.it.rome.slm.admin.action.LicenseUpdateTargetsThirdAction;
import com.ibm.it.rome.slm.admin.action.LogoffAction;
import com.ibm.it.rome.slm.admin.action.ReloadAction;
import com.ibm.it.rome.slm.admin.action.ShowAdministrationSubmenuAction;
import com.ibm.it.rome.slm.admin.action.ShowChangePasswordAction;
import com.ibm.it.rome.slm.admin.action.ShowInventorySubmenuAction;
import com.ibm.it.rome.slm.admin.action.ShowTopologySubmenuAction;
import com.ibm.it.rome.slm.admin.action.ShowUsageSubmenuAction;
import com.ibm.it.rome.slm.admin.action.SubmitChangePasswordAction;
import com.ibm.it.rome.slm.admin.action.TopologyAgentsFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyAgentsSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyAgentsThirdAction;
import com.ibm.it.rome.slm.admin.action.TopologyDivisionCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyDivisionCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyDivisionsFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyDivisionsSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyDivisionsThirdAction;
import com.ibm.it.rome.slm.admin.action.TopologyNodeCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyNodeCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyNodesFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyNodesSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyNodesThirdAction;
import com.ibm.it.rome.slm.admin.action.TopologyServerCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyServerCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyServersFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyServersSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyServersThirdAction;
import com.ibm.it.rome.slm.admin.action.TopologyUserCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyUserCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyUsersFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyUsersSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyUsersThirdAction;
import com.ibm.it.rome.slm.admin.action.UpdateAction;
import com.ibm.it.rome.slm.admin.action.UsageThresholdExportAction;
import com.ibm.it.rome.slm.admin.action.UsageThresholdFirstAction;
import com.ibm.it.rome.slm.admin.action.UsageThresholdFourthAction;
import com.ibm.it.rome.slm.admin.action.UsageThresholdSecondAction;
import com.ibm.it.rome.slm.admin.action.UsageThresholdThirdAction;
import com.ibm.it.rome.slm.admin.action.VoidAction;
import com.ibm.it.rome.slm.admin.servlets.utils.ServletUtils;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Front controller servlet of the administration interface: maps each request
 * to a reply, runs its action and renders the resulting view.
 */
public final class FrontEnd extends HttpServlet {

	//------------
	// Flow data
	//------------

	private static final Reply[] replySet = {
	        //Frontend methods
	        new Reply("HtmlAbout", new VoidAction(), "AboutContents", "Html"),
	        new Reply("HtmlAccessibilityInfo", new VoidAction(), "AccessibilityContents", "Html"),
	        new Reply("HtmlLogoff", new LogoffAction(), "Logoff", "Html"),
	        new Reply("HtmlChangeContext", new ChangeContextAction(), "ChangeContext", "Html"),
	        new Reply("HtmlBack", new BackAction(), null, "Html"),
	        new Reply("HtmlExtendedBack", new ExtendedBackAction(), null, "Html"),
	        new Reply("HtmlReload", new ReloadAction(), null, "Html"),
	        new Reply("HtmlWelcome", new GoHomeAction(), "Welcome", "Html"),
	        new Reply("HtmlChangePassword", new ShowChangePasswordAction(), "ChangePassword", "Html"),
	        new Reply("HtmlSubmitPassword", new SubmitChangePasswordAction(), "ChangePasswordStatus", "Html"),
	        //Inventory functions:
	        new Reply("HtmlSoftwareInventory", new ShowInventorySubmenuAction(), "InventorySubmenu", "Html"),
	        new Reply("HtmlSoftwareInventoryFirst", new InventoryFirstAction(), "InventoryFirst", "Html", true),
	        new Reply("HtmlSoftwareInventorySecond", new InventorySecondAction(), "InventorySecond", "Html"),
	        new Reply("HtmlSoftwareInventoryThird", new InventoryThirdAction(), "InventoryThird", "Html"),
	        // in the same queue of HtmlSoftwareInventoryThird
	        new Reply("HtmlSoftwareInventoryChangePage", new ChangePageAction(), "InventoryThird", "Html"),
	        new Reply("HtmlSoftwareInventoryExport", new InventoryExportAction(), "XmlDownload", "Xml"),
	        new Reply("HtmlSoftwareInventorySchedulingFirst", new InventorySchedulingFirstAction(), "InventorySchedulingFirst", "Html", true),
	        new Reply("HtmlSoftwareInventorySchedulingSecond", new InventorySchedulingSecondAction(), "InventorySchedulingSecond", "Html"),
	        new Reply("HtmlSoftwareInventorySchedulingThird", new InventorySchedulingThirdAction(), "InventorySchedulingStatus", "Html"),
	        //Topology functions:
	        new Reply("HtmlTopology", new ShowTopologySubmenuAction(), "TopologySubmenu", "Html"),
	        new Reply("HtmlTopologyAgents", new TopologyAgentsFirstAction(), "TopologyAgentsFirst", "Html", true),
	        new Reply("HtmlTopologyAgentsSecond", new TopologyAgentsSecondAction(), "TopologyAgentsSecond", "Html"),
	        new Reply("HtmlTopologyAgentsThird", new TopologyAgentsThirdAction(), "TopologyAgentsThird", "Html"),
	        // in the same queue of HtmlTopologyAgentsThird
	        new Reply("HtmlTopologyAgentsChangePage", new ChangePageAction(), "TopologyAgentsThird", "Html"),
	        new Reply("HtmlTopologyDivisions", new TopologyDivisionsFirstAction(), "TopologyDivisionsFirst", "Html", true),
	        new Reply("HtmlTopologyDivisionsSecond", new TopologyDivisionsSecondAction(), "TopologyDivisionsSecond", "Html"),
	        new Reply("HtmlTopologyDivisionsThird", new TopologyDivisionsThirdAction(), "TopologyDivisionsSecond", "Html"),
	        // in the same queue of HtmlTopologyDivisionsThird
	        new Reply("HtmlTopologyDivisionsChangePage", new ChangePageAction(), "TopologyDivisionsSecond", "Html"),
	        new Reply("HtmlTopologyDivisionsCreate", new TopologyDivisionCreateFirstAction(), "TopologyDivisionCreateFirst", "Html"),
	        new Reply("HtmlTopologyDivisionsCreateSecond", new TopologyDivisionCreateSecondAction(), "TopologyUpdateStatus", "Html"),
	        new Reply("HtmlTopologyServers", new TopologyServersFirstAction(), "TopologyServersFirst", "Html", true),
	        new Reply("HtmlTopologyServersSecond", new TopologyServersSecondAction(), "TopologyServersSecond", "Html"),
	        new Reply("HtmlTopologyServersThird", new TopologyServersThirdAction(), "TopologyServersSecond", "Html"),
	        // in the same queue of HtmlTopologyServersThird
	        new Reply("HtmlTopologyServersChangePage", new ChangePageAction(), "TopologyServersSecond", "Html"),
	        new Reply("HtmlTopologyServersCreate", new TopologyServerCreateFirstAction(), "TopologyServerCreateFirst", "Html"),
	        new Reply("HtmlTopologyServersCreateSecond", new TopologyServerCreateSecondAction(), "TopologyUpdateStatus", "Html"),
	        new Reply("HtmlTopologyNodes", new TopologyNodesFirstAction(), "TopologyNodesFirst", "Html", true),
	        new Reply("HtmlTopologyNodesSecond", new TopologyNodesSecondAction(), "TopologyNodesSecond", "Html"),
	        new Reply("HtmlTopologyNodesThird", new TopologyNodesThirdAction(), "TopologyNodesThird", "Html"),
	        new Reply("HtmlTopologyNodesCreate", new TopologyNodeCreateFirstAction(), "TopologyNodesCreateFirst", "Html"),
	        new Reply("HtmlTopologyNodesCreateSecond", new TopologyNodeCreateSecondAction(), "TopologyUpdateStatus", "Html"),
	        new Reply("HtmlTopologyUsers", new TopologyUsersFirstAction(), "TopologyUsersFirst", "Html", true),
	        new Reply("HtmlTopologyUsersSecond", new TopologyUsersSecondAction(), "TopologyUsersSecond", "Html"),
	        new Reply("HtmlTopologyUsersThird", new TopologyUsersThirdAction(), "TopologyUsersThird", "Html"),
	        new Reply("HtmlTopologyUsersCreate", new TopologyUserCreateFirstAction(), "TopologyUserCreateFirst", "Html"),
	        new Reply("HtmlTopologyUserCreateSecond", new TopologyUserCreateSecondAction(), "TopologyUpdateStatus", "Html"),
	        new Reply("HtmlTopologyUpdate", new UpdateAction(), "TopologyUpdateStatus", "Html"),
	        new Reply("HtmlTopologyDelete", new DeleteAction(), "TopologyUpdateStatus", "Html"),
	        //Entitlement functions
	        new Reply("HtmlEntitlementFirst", new EntitlementFirstAction(), "EntitlementFirst", "Html", true),
	        new Reply("HtmlEntitlementSecond", new EntitlementSecondAction(), "EntitlementSecond", "Html"),
	        new Reply("HtmlEntitlementThird", new EntitlementThirdAction(), "EntitlementThird", "Html"),
	        new Reply("HtmlEntitlementUpdate", new UpdateAction(), "EntitlementUpdateStatus", "Html"),
	        //License functions
	        new Reply("HtmlLicenseDelete", new LicenseDeleteAction(), "LicenseDeleteStatus", "Html"),
	        new Reply("HtmlLicenseFirst", new LicenseFirstAction(), "LicenseFirst", "Html"),
	        new Reply("HtmlLicenseUpdate", new LicenseUpdateAction(), "LicenseUpdateStatus", "Html"),
	        new Reply("HtmlLicenseUsersRemove", new LicenseRemoveUsersAction(), "LicenseFirst", "Html"),
	        new Reply("HtmlLicenseTargetsRemove", new LicenseRemoveTargetsAction(), "LicenseFirst", "Html"),
	        new Reply("HtmlLicenseAddUsersFirst", new LicenseAddUsersFirstAction(), "LicenseAddUsersFirst", "Html"),
	        new Reply("HtmlLicenseAddUsersSecond", new LicenseAddUsersSecondAction(), "LicenseAddUsersSecond", "Html"),
	        new Reply("HtmlLicenseAddUsersThird", new LicenseAddUsersThirdAction(), "LicenseFirst", "Html"),
	        new Reply("HtmlLicenseUpdateTargetsFirst", new LicenseUpdateTargetsFirstAction(), "LicenseUpdateTargetsFirst", "Html"),
	        new Reply("HtmlLicenseUpdateTargetsSecond", new LicenseUpdateTargetsSecondAction(), "LicenseUpdateTargetsSecond", "Html"),
	        new Reply("HtmlLicenseUpdateTargetsThird", new LicenseUpdateTargetsThirdAction(), "LicenseUpdateTargetsThird", "Html"),
	        new Reply("HtmlLicenseUpdateTargetsFourth", new LicenseUpdateTargetsFourthAction(), "LicenseFirst", "Html"),
	        new Reply("HtmlLicenseCreate", new LicenseCreateFirstAction(), "LicenseCreateFirst", "Html"),
	        new Reply("HtmlLicenseCreateSecond", new LicenseCreateSecondAction(), "LicenseCreateSecond", "Html"),
	        new Reply("HtmlLicenseCreateShowTargets", new LicenseCreateShowTargetsAction(), "LicenseCreateShowTargets", "Html"),
	        new Reply("HtmlLicenseCreateShowUserInititials", new LicenseCreateShowUserInitialsAction(), "LicenseCreateShowUserInitials", "Html"),
	        new Reply("HtmlLicenseCreateShowUsers", new LicenseCreateShowUsersAction(), "LicenseCreateShowUsers", "Html"),
	        new Reply("HtmlLicenseCreateFinal", new LicenseCreateFinalAction(), "LicenseCreateFinal", "Html"),
	        //Administration functions:
	        new Reply("HtmlAdministration", new ShowAdministrationSubmenuAction(), "AdministrationSubmenu", "Html"),
	        new Reply("HtmlCustomers", new CustomersFirstAction(), "CustomersFirst", "Html", true),
	        new Reply("HtmlCustomersSecond", new CustomersSecondAction(), "CustomersSecond", "Html"),
	        new Reply("HtmlCustomersCreate", new CustomerCreateFirstAction(), "CustomerCreateFirst", "Html"),
	        new Reply("HtmlCustomerCreateSecond", new CustomerCreateSecondAction(), "AdministrationUpdateStatus", "Html"),
	        new Reply("HtmlAdministrators", new AdministratorsFirstAction(), "AdministratorsFirst", "Html", true),
	        new Reply("HtmlAdministratorsSecond", new AdministratorsSecondAction(), "AdministratorsSecond", "Html"),
	        new Reply("HtmlAdministratorCreate", new AdministratorCreateFirstAction(), "AdministratorCreateFirst", "Html"),
	        new Reply("HtmlAdministratorCreateSecond", new AdministratorCreateSecondAction(), "AdministrationUpdateStatus", "Html"),
	        new Reply("HtmlAdministratorAddCustomer", new AdministratorAddCustomerAction(), "AdministratorsSecond", "Html"),
	        new Reply("HtmlAdministratorRemoveCustomer", new AdministratorRemoveCustomerAction(), "AdministratorsSecond", "Html"),
	        new Reply("HtmlAdministrationUpdate", new UpdateAction(), "AdministrationUpdateStatus", "Html"),
	        new Reply("HtmlAdministrationDelete", new DeleteAction(), "AdministrationUpdateStatus", "Html"),

	        //SOFTWARE USAGE - ADMINISTRATOR ADAPTER FUNCTIONS
	        new Reply("HtmlSoftwareUsage", new ShowUsageSubmenuAction(), "UsageSubmenu", "Html"),
	        new Reply("HtmlSoftwareUsageFirst", new AdminSWUsage1Action(), "AdminSoftwareUsageFirst", "Html", true),
	        new Reply("HtmlSoftwareUsageSecond", new AdminSWUsage2Action(), "AdminSoftwareUsageSecond", "Html"),
	        new Reply("HtmlSoftwareUsageThird", new AdminSWUsage3Action(), "AdminSoftwareUsageThird", "Html"),
	        new Reply("HtmlSoftwareUsageThresholdFirst", new UsageThresholdFirstAction(), "UsageThresholdFirst", "Html", true),
	        new Reply("HtmlSoftwareUsageThresholdSecond", new UsageThresholdSecondAction(), "UsageThresholdSecond", "Html"),
	        new Reply("HtmlSoftwareUsageThresholdThird", new UsageThresholdThirdAction(), "UsageThresholdThird", "Html"),
	        new Reply("HtmlSoftwareUsageThresholdFourth", new UsageThresholdFourthAction(), "UsageThresholdFourth", "Html"),
	        // in the same queue of HtmlSoftwareUsageThresholdFourth
	        new Reply("HtmlSoftwareUsageThresholdChangePage", new ChangePageAction(), "UsageThresholdFourth", "Html"),
	        new Reply("chcap", new AdminChangeCapacityAction(), "AdminSoftwareUsageThird", "Html"),
	        new Reply("chpg", new AdminChangeResultPageAction(), "AdminSoftwareUsageThird", "Html"),
	        new Reply("chrg", new AdminChangeResultPageRangeAction(), "AdminSoftwareUsageThird", "Html"),
	        new Reply("itpg", new AdminIterateResultPageAction(), "AdminSoftwareUsageThird", "Html"),
	        new Reply("HtmlSoftwareUsageTrendFirst", new AdminSWUsageTA1Action(), "AdminSoftwareUsageTAFirst", "Html", true),
	        new Reply("HtmlSoftwareUsageTrendSecond", new AdminSWUsageTA2Action(), "AdminSoftwareUsageTASecond", "Html"),
	        new Reply("HtmlSoftwareUsageTrendThird", new AdminSWUsageTA3Action(), "AdminSoftwareUsageTAThird", "Html"),
	        new Reply("HtmlSoftwareUsageTrendFourth", new AdminSWUsageTA4Action(), "AdminSoftwareUsageTAThird", "Html"),
	        new Reply("HtmlSoftwareUsageThresholdExport", new UsageThresholdExportAction(), "XmlDownload", "Xml"),
	        new Reply("HtmlSoftwareUsageTrendChartD", new AdminSWUsageTAChartDAction(), "AdminSoftwareUsageTAChartD", "Html"),

	        //in the same queue of HtmlSoftwareUsageTrendThird
	        new Reply("chpg_ta", new AdminChangeResultPageAction(), "AdminSoftwareUsageTAThird", "Html"),
	        new Reply("chrg_ta", new AdminChangeResultPageRangeAction(), "AdminSoftwareUsageTAThird", "Html"),
	        new Reply("itpg_ta", new AdminIterateResultPageAction(), "AdminSoftwareUsageTAThird", "Html"),
	        new Reply("chchart_ta", new AdminChangeChartTypeAction(), "AdminSoftwareUsageTAThird", "Html"),

	        //export tasks
	        //Snapshot action
	        new Reply("exp_swupg", new AdminSWUsageSnapshotPageExportAction(), "AdminSoftwareUsageExport", "Html"),
	        new Reply("exp_swudoc", new AdminSWUsageSnapshotDocExportAction(), "AdminSoftwareUsageExport", "Html"),
	        //Trend analysis action
	        new Reply("exp_swupg_ta", new AdminSWUsageTrendAnalysisPageExportAction(), "AdminSoftwareUsageExport", "Html"),
	};

	/**
	 * Trace feeder bound to this servlet's class; every trace and debug message in doPost goes
	 * through it.
	 */
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

	/**
	 * Built once, when the class loads, from the static reply table, so one request-name-to-reply
	 * mapping serves every request; adding a new page means adding a Reply entry above, not
	 * touching doPost.
	 */
	private static final FlowController flowController = new FlowController(replySet);
	/**
	 * Presentation format read once from the system properties at class load and handed to
	 * ViewPageFactory for every view page, so changing the property takes effect only after the
	 * class is reloaded.
	 */
	private static final String FORMAT = SlmSystem.getInstance().getProperty("format");

/**
 * Delegates to doPost.
 */
public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
	// GET and POST go through the same code path, so every reply in the table is reachable with
	// either method and parameters are read the same way.
	doPost(request, response);

	}


/**
 * Runs the action bound to the request and writes its view; if the error occurs
 * before a user session is available, the error page uses the request locale.
 */
public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {


	// Declared outside the try blocks and started at null so the catch handlers can tell how far
	// the request got, most of all whether a user session was found.
	UserSession userSession = null;
	Action action = null;
	ViewPage viewPage = null;
	OperationContextsAliasList operationContextsAliasList = null;
	// Stays null only if building it from the request threw; the CmnException handler then falls
	// back to Locale.US.
	LocalesHandler localesHandler = null;

	// The matching "Leaving" trace is written only on the success path, so a missing exit line in
	// the trace marks a request that ended in an error page.
	tracer.trace("Entering <doPost>");

	// Taken from request parameters below; either may be null when the parameter is absent.
	String userReference = null;
	String contextAlias = null;
	// Set only when the session carries an alias list and the request names a context, so for most
	// requests it stays null.
	CustomerContext customerContext = null;

	// The content type is set before the output stream is obtained, and it applies to whatever is
	// written later, whether a view page or an error page.
	response.setContentType("text/html; charset=UTF-8");
	// The only output channel of the request: the view page, both ErrorHandler paths and the raw
	// Throwable printer all write to this stream, and the finally block closes it.
	ServletOutputStream outputStream = response.getOutputStream();

	// retrieve the user session reference
	userReference = request.getParameter("userReference");
	// Optional alias of the customer context to switch to; when it is present and the session has
	// an alias list, a new CustomerContext is assigned below.
	contextAlias = request.getParameter("Context");

	// Outer guard for anything the inner handlers do not catch, including Errors and exceptions
	// thrown while an error page is itself being written.
	try {

				// Inner guard that turns failures into localized error pages; CmnException is
				// caught first, then any other Exception.
				try {
					// Built from the request before the session lookup so that, if the lookup
					// fails, the error handler can still choose a locale from this object.
					localesHandler = new LocalesHandler(request);

					// retrieve the user session
					userSession = SlmAccessManager.getInstance().getUserSession(userReference);
					// Once a session exists, its locale governs the rest of the request, including
					// view pages and errors handled with the session.
					localesHandler.setUserLocale(userSession);

					// The session attribute may be absent; a null list means that only actions
					// that are AllowedAction instances can run, as the check further down
					// enforces.
					operationContextsAliasList = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
					// get the customer context when entering the user session

					if(operationContextsAliasList!=null && contextAlias!=null){
						// The alias from the request is applied to the session each time it is
						// sent; when it is not sent, whatever context the session already holds
						// stays in effect.
						customerContext = new CustomerContext(contextAlias);
						// Assigned before the reply is looked up, so the action and the
						// entitlement check below already see the new customer context.
						SlmAccessManager.getInstance().assignOperationContext(userSession, customerContext);
					}

					// retrieve the memento (used to save the last user data
					// input such as the user choice into a list view)
					UserSessionMemento memento = UserSessionMemento.getMemento(userSession);

					// Sets DEBUG information for further traces
					ServletUtils.setCurrentThreadName(userSession);

					// retrieve the action to perform given the request parameters
					Reply reply = flowController.getReply(request);

					// A reply that starts a task discards what earlier pages stored, so a new run
					// of, for example, HtmlSoftwareInventoryFirst does not show choices or reports
					// left from a previous run.
					if (reply.isTaskFirstReply()) {
						// Clears the stored choices and context; after this, a later Back or
						// Reload can only return to pages visited in the new task.
						memento.clearAll();
						// Drops every Report instance held for this session through the access
						// manager.
						SlmAccessManager.getInstance().removeInstances(userSession, Report.class);
					}

					// The action object comes from the static table, so the same instance is
					// returned for every request that maps to this reply.
					action = reply.getAction();

					// an AllowedAction needs no customer context information
					if (operationContextsAliasList==null && !(action instanceof AllowedAction)){
						// Builds the three markers for error 9953: the user id, the action name
						// and the context name, or the localized "undefined" text when no customer
						// context was built.
						Object[] markerObjects = new Object[3];
						markerObjects[0] = userSession.getUserId();
						markerObjects[1] = action.getName();
						markerObjects[2] = (customerContext==null ? DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "undefined") : operationContextsAliasList.findOperationContextAliasName(customerContext));
						// Thrown before the action gets the session or runs, so a session without
						// an alias list can reach only AllowedAction replies; the CmnException
						// handler below renders it with the session's locale.
						throw new SlmException(9953, null, markerObjects);
					}

					// set User Session Data into the Action
					action.setUserSession(userSession);

					//Entitlement Checker
					SlmAccessManager.getInstance().checkEntitlement(userSession, action);

					// Runs only if the entitlement check returned normally; an exception from that
					// check skips the action and goes to the error handlers.
					action.doAction();

					//the name referencing the view according to the action
					String viewableName = reply.getContext();
					// store the useful information in the memento such as the
					// user choice if any.
					memento.store(action, viewableName);

					// retrieve the proper presentation strategy used for
					// displaying the model
					viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);
					// The view page gets the session before its model and context so it can render
					// in the session's locale.
					viewPage.setUserSession(userSession);

					// The view renders whatever model the action produced and starts from the root
					// name the action reports.
					viewPage.setModelObject(action.getModelObject());
					// The root name comes from the action object, not from the reply table.
					viewPage.setViewableRootName(action.getViewableRootName());

					// Entries such as HtmlBack, HtmlExtendedBack and HtmlReload have a null
					// context in the table, so the page to draw is taken from the memento; store
					// above was called with this null value before the fallback.
					if(viewableName == null)
						viewableName = memento.getContext();
					// Context names are shared by several replies, for example
					// HtmlSoftwareInventoryThird and HtmlSoftwareInventoryChangePage both draw
					// "InventoryThird".
					viewPage.setContext(viewableName);
					// The view writes straight to the response stream; the finally block below
					// flushes and closes that stream after generateOutput returns.
					viewPage.setOutputStream(outputStream);
					// The format comes from the reply: for example, HtmlSoftwareInventoryExport
					// asks for "Xml" with the XmlDownload context, while most entries ask for
					// "Html".
					viewPage.generateOutput(reply.getOutputFormat());

					// Reached only when every step above succeeded.
					tracer.trace("Leaving <doPost>");
				}
				catch (CmnException cmnException) {
					// Application errors, including the 9953 thrown above, become an error page.
					tracer.debug("CmnException caught");
					// With a session, the error page uses the session's locale and data.
					if (userSession != null) {
						new ErrorHandler(cmnException, outputStream, userSession);
					} else {
						// Used when even the LocalesHandler could not be built from the request.
						Locale locale = Locale.US;
						if(localesHandler!=null){
							// The no-argument form is called because no session is available here,
							// and the locale is then read back from the handler.
							localesHandler.setUserLocale();
							locale = localesHandler.getLocale();
						}

						// The error page is written to the same stream as a normal view, so output
						// already written by a failing view may come before it.
						new ErrorHandler(cmnException, outputStream, locale);
					}
				}
				catch (Exception exception) {
					// Any other exception is wrapped into application error 666 so it is rendered
					// like a CmnException.
					tracer.debug("Unexpected exception caught");
					Object[] markerObjects = new Object[1];
					// The original message becomes the only marker; the exception's type and stack
					// are not passed on.
					markerObjects[0] = exception.getMessage();
					// Passes whatever session was obtained before the failure, which is null if
					// the failure came before the session lookup succeeded.
					new ErrorHandler(new SlmException(666, null, markerObjects), outputStream, userSession);
				}
}
catch (Throwable thr) {
	// Reached for Errors and for anything thrown by the two error handlers above.
	tracer.debug("Throwable caught");
	// print the unmanageable exception into the page
	PrintWriter writer = new PrintWriter((OutputStream) outputStream);
	// Writes the throwable's details directly into the page through ServletUtils.
	ServletUtils.printUnmanageableException(thr, writer);
	// Pushes the buffered text to the servlet stream; without this flush the text could be lost
	// when the stream is closed.
	writer.flush();
}
finally {
	((OutputStream) outputStream).flush();
	((OutputStream) outputStream).close();
}

	}
}
