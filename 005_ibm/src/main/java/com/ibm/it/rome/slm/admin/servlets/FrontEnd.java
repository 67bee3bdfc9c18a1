/*
 * Serves every request of the administration web client. Each request name is resolved to a Reply
 * that pairs an action with a view name and an output format. The action runs against the caller's
 * user session, and its model object is rendered by a view page built for the configured format.
 * The reply table, the flow controller built from it and the format are static, so all threads and
 * requests share them, while navigation history lives in a per-session memento. GET is routed into
 * POST, and failures fall through nested catch layers into an error page, a plain fallback page or
 * an application halt.
 */
package com.ibm.it.rome.slm.admin.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.BackAction;
import com.ibm.it.rome.slm.action.BackToBookmarkAction;
import com.ibm.it.rome.slm.action.ChangePasswordExSecondAction;
import com.ibm.it.rome.slm.action.CloseTaskAction;
import com.ibm.it.rome.slm.action.ExportIbmNodeFilteringAction;
import com.ibm.it.rome.slm.action.ExtendedBackAction;
import com.ibm.it.rome.slm.action.ExtendedBackReloadedAction;
import com.ibm.it.rome.slm.action.ForwardDialogAction;
import com.ibm.it.rome.slm.action.ReloadAction;
import com.ibm.it.rome.slm.action.ReportExportAction;
import com.ibm.it.rome.slm.action.SelTableDeselectAllAction;
import com.ibm.it.rome.slm.action.SelTableGetPageNumberAction;
import com.ibm.it.rome.slm.action.SelTableNextPageAction;
import com.ibm.it.rome.slm.action.SelTablePrevPageAction;
import com.ibm.it.rome.slm.action.SelTableSelectAllAction;
import com.ibm.it.rome.slm.action.VoidAction;
import com.ibm.it.rome.slm.action.XMLGraphExportAction;
import com.ibm.it.rome.slm.admin.action.AdministratorCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsChangePasswordExFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsChangePasswordFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsDeleteAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsSecondAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsUpdateAction;
import com.ibm.it.rome.slm.admin.action.AgentsDeleteAction;
import com.ibm.it.rome.slm.admin.action.AgentsDetailsAction;
import com.ibm.it.rome.slm.admin.action.AgentsFirstAction;
import com.ibm.it.rome.slm.admin.action.AgentsQueryAction;
import com.ibm.it.rome.slm.admin.action.CustomerCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.CustomerCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.CustomersChangeFirstAction;
import com.ibm.it.rome.slm.admin.action.CustomersChangeLastAction;
import com.ibm.it.rome.slm.admin.action.CustomersDeleteAction;
import com.ibm.it.rome.slm.admin.action.CustomersFirstAction;
import com.ibm.it.rome.slm.admin.action.DefaultAgentFilteringAction;
import com.ibm.it.rome.slm.admin.action.DefaultDivisionFilteringAction;
import com.ibm.it.rome.slm.admin.action.DefaultProductFilteringAction;
import com.ibm.it.rome.slm.admin.action.DefaultTopologyFilteringAction;
import com.ibm.it.rome.slm.admin.action.DefaultUserFilteringAction;
import com.ibm.it.rome.slm.admin.action.DefineCustomFieldsFirstAction;
import com.ibm.it.rome.slm.admin.action.DefineCustomFieldsFourthAction;
import com.ibm.it.rome.slm.admin.action.DefineCustomFieldsSecondAction;
import com.ibm.it.rome.slm.admin.action.DefineCustomFieldsThirdAction;
import com.ibm.it.rome.slm.admin.action.DefineEnforcementApplyAction;
import com.ibm.it.rome.slm.admin.action.DefineEnforcementFirstAction;
import com.ibm.it.rome.slm.admin.action.DefineEnforcementSecondAction;
import com.ibm.it.rome.slm.admin.action.DefineEnforcementThirdAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseBusinessDetailAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseDistributionChangeAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseDistributionCreateAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseDistributionDeleteAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseDistributionFinishAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseDistributionShowAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseFirstAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseLegalDetailAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseMoreDetailsAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProcuredChangeAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProcuredFinishAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProductAddFirstAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProductAddIBMProductsAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProductAddLastAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProductAddNonIBMProductsAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProductFinishAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProductRemoveAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProductSearchAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProductShowAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseSecondAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseTargetsAddFirstAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseTargetsAddLastAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseTargetsConfirmAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseTargetsRemoveAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseTargetsSearchAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseTargetsShowAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseUsersAddFirstAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseUsersAddLastAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseUsersConfirmAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseUsersRemoveAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseUsersSearchAction;
import com.ibm.it.rome.slm.admin.action.DistributeLicenseUsersShowAction;
import com.ibm.it.rome.slm.admin.action.DivisionsChangeFirstAction;
import com.ibm.it.rome.slm.admin.action.DivisionsChangeLastAction;
import com.ibm.it.rome.slm.admin.action.DivisionsCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.DivisionsCreateLastAction;
import com.ibm.it.rome.slm.admin.action.DivisionsDeleteAction;
import com.ibm.it.rome.slm.admin.action.DivisionsFirstAction;
import com.ibm.it.rome.slm.admin.action.DivisionsViewAgentsAction;
import com.ibm.it.rome.slm.admin.action.ExportIbmUsageFirstAction;
import com.ibm.it.rome.slm.admin.action.ExportIbmUsageNodesSelectionAction;
import com.ibm.it.rome.slm.admin.action.IPLAExportAction;
import com.ibm.it.rome.slm.admin.action.InstallsHistoryAgentDetailsAction;
import com.ibm.it.rome.slm.admin.action.InstallsHistoryAgentSelectionAction;
import com.ibm.it.rome.slm.admin.action.InstallsHistoryDefineReportAction;
import com.ibm.it.rome.slm.admin.action.InstallsHistoryDivisionSelectionAction;
import com.ibm.it.rome.slm.admin.action.InstallsHistoryProductDetailsAction;
import com.ibm.it.rome.slm.admin.action.InstallsHistoryProductSelectionAction;
import com.ibm.it.rome.slm.admin.action.InstallsHistoryReportAction;
import com.ibm.it.rome.slm.admin.action.InventoryAgentFilteringAction;
import com.ibm.it.rome.slm.admin.action.InventoryAgentSelectionAction;
import com.ibm.it.rome.slm.admin.action.InventoryDetailsAction;
import com.ibm.it.rome.slm.admin.action.InventoryDivisionSelectionAction;
import com.ibm.it.rome.slm.admin.action.InventoryProductSelectionAction;
import com.ibm.it.rome.slm.admin.action.InventoryReportAction;
import com.ibm.it.rome.slm.admin.action.InventoryTimeRangeSelectionAction;
import com.ibm.it.rome.slm.admin.action.LicensedProductFilteringAction;
import com.ibm.it.rome.slm.admin.action.LicensesComplianceFilterAction;
import com.ibm.it.rome.slm.admin.action.LicensesComplianceLicReportAction;
import com.ibm.it.rome.slm.admin.action.LicensesComplianceProdUsageAction;
import com.ibm.it.rome.slm.admin.action.LogoffAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsApplyAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsBusinessDetailsAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsChangeAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsCreateAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsCustomFieldsAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsDeleteAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsFirstAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsLegalDetailsAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsSecondAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsSubmitAction;
import com.ibm.it.rome.slm.admin.action.ManageContractsViewLicensesAction;
import com.ibm.it.rome.slm.admin.action.NodesChangeFirstAction;
import com.ibm.it.rome.slm.admin.action.NodesChangeLastAction;
import com.ibm.it.rome.slm.admin.action.NodesCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.NodesCreateLastAction;
import com.ibm.it.rome.slm.admin.action.NodesDeleteAction;
import com.ibm.it.rome.slm.admin.action.NodesFirstAction;
import com.ibm.it.rome.slm.admin.action.NodesSearchAction;
import com.ibm.it.rome.slm.admin.action.NodesViewAgentsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAddIBMProductsFirstAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAddNonIBMProductsFirstAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAddProductsFirstAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAddProductsSecondAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesApplyAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAssignContractAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAssignProductsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesBusinessDetailsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesChangeAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesCreateAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesCreateLastAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesCustomFieldsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesDeleteAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesFirstAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesLegalDetailsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesRemoveProductsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesSearchContractsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesSearchProductsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesSecondAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesSubmitAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesSubmitContractAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesSubmitProductsAction;
import com.ibm.it.rome.slm.admin.action.ProfileFinishAddAction;
import com.ibm.it.rome.slm.admin.action.ProfileFinishChangeAction;
import com.ibm.it.rome.slm.admin.action.ProfileFinishDeleteAction;
import com.ibm.it.rome.slm.admin.action.ProfileFirstAction;
import com.ibm.it.rome.slm.admin.action.ProfileOrganizationChangeAction;
import com.ibm.it.rome.slm.admin.action.ProfileOrganizationCreateAction;
import com.ibm.it.rome.slm.admin.action.ProfileOrganizationDeleteAction;
import com.ibm.it.rome.slm.admin.action.ProfileOrganizationSettingAddAction;
import com.ibm.it.rome.slm.admin.action.ProfileOrganizationSettingChangeAction;
import com.ibm.it.rome.slm.admin.action.ScheduleInstallsDivisionFilteringAction;
import com.ibm.it.rome.slm.admin.action.ScheduleInstallsFirstAction;
import com.ibm.it.rome.slm.admin.action.ScheduleInstallsLastAction;
import com.ibm.it.rome.slm.admin.action.ScheduleInstallsSecondAction;
import com.ibm.it.rome.slm.admin.action.SelectCustomerAction;
import com.ibm.it.rome.slm.admin.action.ServersAgentsAction;
import com.ibm.it.rome.slm.admin.action.ServersChangePasswordFirstAction;
import com.ibm.it.rome.slm.admin.action.ServersCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.ServersCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.ServersDeleteAction;
import com.ibm.it.rome.slm.admin.action.ServersFirstAction;
import com.ibm.it.rome.slm.admin.action.ServersMaintainBackUpAction;
import com.ibm.it.rome.slm.admin.action.ServersMaintainFirstAction;
import com.ibm.it.rome.slm.admin.action.ServersMaintainRestoreAction;
import com.ibm.it.rome.slm.admin.action.ServersMaintainRollBackAction;
import com.ibm.it.rome.slm.admin.action.ServersSearchAction;
import com.ibm.it.rome.slm.admin.action.ServersSecondAction;
import com.ibm.it.rome.slm.admin.action.ServersUpdateAction;
import com.ibm.it.rome.slm.admin.action.ShowCustomFieldsLastAction;
import com.ibm.it.rome.slm.admin.action.ShowInfoAction;
import com.ibm.it.rome.slm.admin.action.ShowNextCustomFieldsAction;
import com.ibm.it.rome.slm.admin.action.ShowPrevCustomFieldsAction;
import com.ibm.it.rome.slm.admin.action.SplashPanelAction;
import com.ibm.it.rome.slm.admin.action.SplashPanelWarningAction;
import com.ibm.it.rome.slm.admin.action.UnlicensedUsageFilterAction;
import com.ibm.it.rome.slm.admin.action.UnlicensedUsageReportAction;
import com.ibm.it.rome.slm.admin.action.UsageLevelProductSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageLevelReportAction;
import com.ibm.it.rome.slm.admin.action.UsageLevelThresholdSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageLevelTopologySelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotAgentSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotDivisionSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotHWMLicenseSessionAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotHWMProductSessionAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotLicenseSessionAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotLicenseUsageAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotProductSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotProductSessionAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotProductUsageAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotTimeRangeSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageSnapshotUserSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendAgentSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendDivisionSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendOtherSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendProductSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendReportAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendReportChangeStyleAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendReportDescriptionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendUserSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsersChangeFirstAction;
import com.ibm.it.rome.slm.admin.action.UsersChangeLastAction;
import com.ibm.it.rome.slm.admin.action.UsersCreateAction;
import com.ibm.it.rome.slm.admin.action.UsersCreateLastAction;
import com.ibm.it.rome.slm.admin.action.UsersDeleteAction;
import com.ibm.it.rome.slm.admin.action.UsersFirstAction;
import com.ibm.it.rome.slm.admin.action.UsersSearchAction;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.CommonServletUtils;
import com.ibm.it.rome.slm.util.PerformanceMonitor;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is the single object that is allowed to receive requests coming from the
 * client. It is responsible for dispatching calls coming from the Web Client to
 * Actions and to build the response formatting it with the Viewer and sending
 * it back to the client.
 */
public final class FrontEnd extends HttpServlet {

    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

    // Reply objects mapping each request name to its action and view.
    private static final Reply[] replySet = new Reply[] {
        // Process Home request
        new Reply("HtmlAbout", new ShowInfoAction(), "AboutContents", "Html"),
        new Reply("HtmlPrivacyPolicy", new ShowInfoAction(), "PrivacyPolicyContents", "Html"),
        new Reply("HtmlUser", new ShowInfoAction(), "UserInfoContents", "Html"),
        new Reply("HtmlAccessibilityInfo", new VoidAction(), "AccessibilityContents", "Html"), new Reply("HtmlLogoff", new LogoffAction(), "Logoff", "Html", true),
        new Reply("HtmlBack", new BackAction(), null, "Html"), new Reply("HtmlBackToBookmark", new BackToBookmarkAction(), null, "Html"),
        new Reply("HtmlExtendedBackReloaded", new ExtendedBackReloadedAction(), null, "Html"), new Reply("HtmlExtendedBack", new ExtendedBackAction(), null, "Html"),
        new Reply("HtmlReload", new ReloadAction(), null, "Html"), new Reply("HtmlSubmitPassword", new ChangePasswordExSecondAction(), "Message", "Html"),
        new Reply("HtmlHome", new CloseTaskAction(), "Home", "Html", true), 
    	new Reply("HtmlWelcome", new SplashPanelAction(), "SplashPanel", "Html", true), new Reply("HtmlReportExport", new ReportExportAction(), "XmlDownload", "Xml"),
    	new Reply("HtmlIPLAReportExport", new IPLAExportAction(), "XmlDownload", "Html"), new Reply("HtmlCustomerSelection", new SelectCustomerAction(), "Home", "Html"),
        new Reply("HtmlSelTableNextPage", new SelTableNextPageAction(), null, "Html"), new Reply("HtmlSelTablePrevPage", new SelTablePrevPageAction(), null, "Html"),
        new Reply("HtmlSelTableGetPageNumber", new SelTableGetPageNumberAction(), null, "Html"), new Reply("HtmlSelTableSelectAll", new SelTableSelectAllAction(), null, "Html"),
        new Reply("HtmlSelTableDeselectAll", new SelTableDeselectAllAction(), null, "Html"), new Reply("HtmlProductFilter", new DefaultProductFilteringAction.MultipleSelection(), null, "Html"),
        new Reply("HtmlLicensedProductFilter", new LicensedProductFilteringAction(), null, "Html"), new Reply("HtmlAgentFilter", new DefaultAgentFilteringAction.MultipleSelection(), null, "Html"),
        new Reply("HtmlDivisionFilter", new DefaultDivisionFilteringAction.MultipleSelection(), null, "Html"), new Reply("HtmlUserFilter", new DefaultUserFilteringAction.MultipleSelection(), null, "Html"),
        new Reply("HtmlTopologySingleFilter", new DefaultTopologyFilteringAction.SingleSelection(), null, "Html"),
        new Reply("HtmlProductSingleFilter", new DefaultProductFilteringAction.SingleSelection(), null, "Html"),
        new Reply("HtmlFirstLoginWarning", new SplashPanelWarningAction(), "SplashPanelWarning", "Html"),

        // Process Software Inventory History Detail
        new Reply("HtmlInstallsSnapshotAgentFilter", new InventoryAgentFilteringAction(), null, "Html"),
        new Reply("HtmlInstallsSnapshotThird", new InventoryReportAction(), "InventoryReport", "Html"),
        new Reply("HtmlInstallsSnapshotFourth", new InventoryDetailsAction(), "InventoryDetails", "Html"),
        new Reply("HtmlInstallsSnapshotAgentSel", new InventoryAgentSelectionAction(), "InventoryAgentSelection", "Html"),
        new Reply("HtmlInstallsSnapshotDivisionSel", new InventoryDivisionSelectionAction(), "InventoryDivisionSelection", "Html"),
        new Reply("HtmlInstallsSnapshotFirst", new InventoryProductSelectionAction(), "InventoryProductSelection", "Html", true),
        new Reply("HtmlInstallsSnapshotTimeRangeSel", new InventoryTimeRangeSelectionAction(), "InventoryTimeRangeSelection", "Html"),

        // Process Usage Snapshot
        new Reply("U_S_P_S", new UsageSnapshotProductSelectionAction(), "UsageSnapshotProductSelection", "Html", true),
        new Reply("U_S_A_S", new UsageSnapshotAgentSelectionAction(), "UsageSnapshotAgentSelection", "Html"),
        new Reply("U_S_D_S", new UsageSnapshotDivisionSelectionAction(), "UsageSnapshotDivisionSelection", "Html"),
        new Reply("U_S_U_S", new UsageSnapshotUserSelectionAction(), "UsageSnapshotUserSelection", "Html"),
        new Reply("U_S_T_S", new UsageSnapshotTimeRangeSelectionAction(), "UsageSnapshotTimeRangeSelection", "Html"),
        new Reply("U_S_P_U_V", new UsageSnapshotProductUsageAction(), "UsageSnapshotProductUsage", "Html"),
        new Reply("U_S_P_S_V", new UsageSnapshotProductSessionAction(), "UsageSnapshotProductSession", "Html"),
        new Reply("U_S_HWM_P_S_V", new UsageSnapshotHWMProductSessionAction(), null, "Html"),
        new Reply("U_S_L_U_V", new UsageSnapshotLicenseUsageAction(), "UsageSnapshotLicenseUsage", "Html"),
        new Reply("U_S_L_S_V", new UsageSnapshotLicenseSessionAction(), "UsageSnapshotLicenseSession", "Html"),
        new Reply("U_S_HWM_L_S_V", new UsageSnapshotHWMLicenseSessionAction(), null, "Html"),

        // Process Usage Level
        new Reply("U_L_P_S", new UsageLevelProductSelectionAction(), "UsageLevelProductSelection", "Html", true),
        new Reply("U_L_TP_S", new UsageLevelTopologySelectionAction(), "UsageLevelTopologySelection", "Html"),
        new Reply("U_L_TH_S", new UsageLevelThresholdSelectionAction(), "UsageLevelThresholdSelection", "Html"),
        new Reply("U_L_U_L_V", new UsageLevelReportAction(), "UsageLevelReport", "Html"),

        // Process Software Usage Trend
        new Reply("HtmlSoftwareUsageTrendProductSelection", new UsageTrendProductSelectionAction(), "UsageTrendProductSelection", "Html", true),
        new Reply("HtmlSoftwareUsageTrendAgentSelection", new UsageTrendAgentSelectionAction(), "UsageTrendAgentSelection", "Html"),
        new Reply("HtmlSoftwareUsageTrendUserSelection", new UsageTrendUserSelectionAction(), "UsageTrendUserSelection", "Html"),
        new Reply("HtmlSoftwareUsageTrendDivisionSelection", new UsageTrendDivisionSelectionAction(), "UsageTrendDivisionSelection", "Html"),
        new Reply("HtmlSoftwareUsageTrendOtherSelection", new UsageTrendOtherSelectionAction(), "UsageTrendOtherSelection", "Html"),
        new Reply("HtmlSoftwareUsageTrendReport", new UsageTrendReportAction(), "UsageTrendReport", "Html"),
        new Reply("HtmlSoftwareUsageTrendReportChangeStyle", new UsageTrendReportChangeStyleAction(), "UsageTrendReport", "Html"),
        new Reply("HtmlSoftwareUsageTrendReportDescription", new UsageTrendReportDescriptionAction(), "UsageTrendReportDescription", "Html"),
        new Reply("HtmlSoftwareUsageTrendGraphExport", new XMLGraphExportAction(), "XmlDownload", "Html"),

        // Process Define Usage Rules (Enforcement)
        new Reply("HtmlDefineEnforcementFirst", new DefineEnforcementFirstAction(), "DefineEnforcementFirst", "Html", true),
        new Reply("HtmlDefineEnforcementSecond", new DefineEnforcementSecondAction(), "DefineEnforcementSecond", "Html"),
        new Reply("HtmlDefineEnforcementThird", new DefineEnforcementThirdAction(), "DefineEnforcementThird", "Html"),
        new Reply("HtmlDefineEnforcementApply", new DefineEnforcementApplyAction(), "DefineEnforcementApply", "Html"),

        // Schedule Software Scans
        new Reply("HtmlScheduleSoftwareScansFirst", new ScheduleInstallsFirstAction(), "InventorySchedulingFirst", "Html", true),
        new Reply("HtmlScheduleSoftwareScansDivisionFiltering", new ScheduleInstallsDivisionFilteringAction(), "InventorySchedulingFirst", "Html"),
        new Reply("HtmlSoftwareInventorySchedulingSecond", new ScheduleInstallsSecondAction(), "InventorySchedulingSecond", "Html"),
        new Reply("HtmlScheduleInstallLast", new ScheduleInstallsLastAction(), "Message", "Html"),

        // Process Actions related to Divisions Topology subsection.
        new Reply("HtmlDivisionsFirst", new DivisionsFirstAction(), "DivisionsFirst", "Html", true),
        new Reply("HtmlDivisionsViewAgents", new DivisionsViewAgentsAction(), "DivisionsViewAgents", "Html"),
        new Reply("HtmlDivisionsChangeFirst", new DivisionsChangeFirstAction(), "DivisionsSettings", "Html"),
        new Reply("HtmlDivisionsChangeLast", new DivisionsChangeLastAction(), "Message", "Html"),
        new Reply("HtmlDivisionsCreateFirst", new DivisionsCreateFirstAction(), "DivisionsSettings", "Html"),
        new Reply("HtmlDivisionsCreateLast", new DivisionsCreateLastAction(), "Message", "Html"),
        new Reply("HtmlDivisionsDelete", new DivisionsDeleteAction(), "Message", "Html"),

        // Process Actions related to Nodes Topology subsection.
        new Reply("HtmlNodesFirst", new NodesFirstAction(), "NodesFirst", "Html", true),
        new Reply("HtmlNodesCreateFirst", new NodesCreateFirstAction(), "NodesUpdateFirst", "Html"),
        new Reply("HtmlNodesCreateLast", new NodesCreateLastAction(), "Message", "Html"),
        new Reply("HtmlNodesSearch", new NodesSearchAction(), "NodesFirst", "Html"),
        new Reply("HtmlNodesChangeFirst", new NodesChangeFirstAction(), "NodesUpdateFirst", "Html"),
        new Reply("HtmlNodesChangeLast", new NodesChangeLastAction(), "Message", "Html"),
        new Reply("HtmlNodesDelete", new NodesDeleteAction(), "Message", "Html"),
        new Reply("HtmlNodesViewAgents", new NodesViewAgentsAction(), "NodesViewAgents", "Html"),

        // Process Actions related to Users Topology subsection.
        new Reply("HtmlUsersFirst", new UsersFirstAction(), "UsersFirstAction", "Html", true),
        new Reply("HtmlTopologyUsersSecond", new UsersChangeFirstAction(), "UserChangeFirstAction", "Html"),
        new Reply("HtmlTopologyUsersChange", new UsersChangeLastAction(), "Message", "Html"),
        new Reply("HtmlTopologyUsersCreate", new UsersCreateAction(), "UsersCreateAction", "Html"),
        new Reply("HtmlTopologyUsersCreateSecond", new UsersCreateLastAction(), "Message", "Html"),
        new Reply("HtmlTopologyUsersDelete", new UsersDeleteAction(), "Message", "Html"),
        new Reply("HtmlUserSearch", new UsersSearchAction(), "UsersFirstAction", "Html"),

        // Process Actions related to System Agents Topology Subsection.
        new Reply("HtmlServersFirst", new ServersFirstAction(), "ServersFirst", "Html", true),
        new Reply("HtmlServersSecond", new ServersSecondAction(), "ServersSecond", "Html"),
        new Reply("HtmlServersAgents", new ServersAgentsAction(), "ServersAgents", "Html"),
        new Reply("HtmlServersCreateFirst", new ServersCreateFirstAction(), "ServersCreateFirst", "Html"),
        new Reply("HtmlServersCreateSecond", new ServersCreateSecondAction(), "Message", "Html"),
        new Reply("HtmlServersDelete", new ServersDeleteAction(), "Message", "Html"), new Reply("HtmlServersChange", new ServersUpdateAction(), "Message", "Html"),
        new Reply("HtmlServersSearch", new ServersSearchAction(), null, "Html"), new Reply("HtmlServersMaintain", new ServersMaintainFirstAction(), "ServersMaintainFirst", "Html"),
        new Reply("HtmlServersBackUp", new ServersMaintainBackUpAction(), "ServersMaintainFirst", "Html"),
        new Reply("HtmlServersRollBack", new ServersMaintainRollBackAction(), "Message", "Html"),
        new Reply("HtmlServersRestore", new ServersMaintainRestoreAction(), "Message", "Html"),
        new Reply("HtmlServersPassword", new ServersChangePasswordFirstAction(), "ChangePassword", "Html"),

        // Process Actions related to Agents Topology Subsection
        new Reply("HtmlAgentsFirst", new AgentsFirstAction(), "AgentsFirst", "Html", true), new Reply("HtmlAgentsQuery", new AgentsQueryAction(), "AgentsFirst", "Html"),
        new Reply("HtmlAgentsDelete", new AgentsDeleteAction(), "Message", "Html"), new Reply("HtmlAgentsDetails", new AgentsDetailsAction(), "AgentsDetails", "Html"),

        // Process SLM Management Process on a Customer
        new Reply("HtmlManageOrganizationFirst", new CustomersFirstAction(), "CustomersFirst", "Html", true),
        new Reply("HtmlCustomersChangeFirst", new CustomersChangeFirstAction(), "CustomersSecond", "Html"),
        new Reply("HtmlCustomersChangeLast", new CustomersChangeLastAction(), "Message", "Html"),
        new Reply("HtmlCustomersCreate", new CustomerCreateFirstAction(), "CustomerCreateFirst", "Html"),
        new Reply("HtmlCustomerCreateSecond", new CustomerCreateSecondAction(), "Message", "Html"), new Reply("HtmlCustomersDelete", new CustomersDeleteAction(), "Message", "Html"),

        // Process Actions related to Administration subsection.
        new Reply("HtmlAccountsFirst", new AdministratorsFirstAction(), "AdministratorsFirst", "Html", true),
        new Reply("HtmlAdministratorsSecond", new AdministratorsSecondAction(), "AdministratorsSecond", "Html"),
        new Reply("HtmlAdministratorCreate", new AdministratorCreateFirstAction(), "AdministratorCreateFirst", "Html"),
        new Reply("HtmlAdministratorCreateLast", new AdministratorCreateSecondAction(), "Message", "Html"),
        new Reply("HtmlAdministrationUpdate", new AdministratorsUpdateAction(), "Message", "Html"),
        new Reply("HtmlAdministrationDelete", new AdministratorsDeleteAction(), "Message", "Html"),
        new Reply("HtmlAdministratorChangePassword", new AdministratorsChangePasswordFirstAction(), "ChangePassword", "Html"),
        new Reply("HtmlAdministratorChangeExPassword", new AdministratorsChangePasswordExFirstAction(), "ChangePassword", "Html"),

        // Process Profile Management
        new Reply("HtmlProfileFirst", new ProfileFirstAction(), "ProfileFirst", "Html", true),
        new Reply("HtmlProfileOrganizationCreate", new ProfileOrganizationCreateAction(), "ProfileOrganization", "Html"),
        new Reply("HtmlProfileOrganizationChange", new ProfileOrganizationChangeAction(), "ProfileOrganization", "Html"),
        new Reply("HtmlProfileOrganizationDelete", new ProfileOrganizationDeleteAction(), "ProfileOrganization", "Html"),
        new Reply("HtmlProfileOrganizationSettingAdd", new ProfileOrganizationSettingAddAction(), "ProfileOrganizationSetting", "Html"),
        new Reply("HtmlProfileOrganizationSettingChange", new ProfileOrganizationSettingChangeAction(), "ProfileOrganizationSetting", "Html"),
        new Reply("HtmlProfileFinishAdd", new ProfileFinishAddAction(), "Message", "Html"), new Reply("HtmlProfileFinishChange", new ProfileFinishChangeAction(), "Message", "Html"),
        new Reply("HtmlProfileFinishDelete", new ProfileFinishDeleteAction(), "Message", "Html"),

        // Process Actions related to Define Custom Fields subsection.
        new Reply("HtmlDefineCustomFieldsFirst", new DefineCustomFieldsFirstAction(), "DefineCustomFieldsFirst", "Html", true),
        new Reply("HtmlDefineCustomFieldsSecond", new DefineCustomFieldsSecondAction(), "DefineCustomFieldsSecond", "Html"),
        new Reply("HtmlDefineCustomFieldsThird", new DefineCustomFieldsThirdAction(), "DefineCustomFieldsThird", "Html"),
        new Reply("HtmlDefineCustomFieldsFourth", new DefineCustomFieldsFourthAction(), "DefineCustomFieldsFourth", "Html"),

        // Process Actions related to Purchase Licenses subsection
        new Reply("HtmlLicensesFirst", new ProcureLicensesFirstAction(), "ProcuredLicensesFirst", "Html", true),
        new Reply("HtmlProcureLicensesSearch", new ProcureLicensesSecondAction(), "ProcuredLicensesSecond", "Html"),
        new Reply("HtmlProcureLicensesCreate", new ProcureLicensesCreateAction(), "ProcuredLicensesCreateFirst", "Html"),
        new Reply("HtmlProcureLicensesChange", new ProcureLicensesChangeAction(), "ProcuredLicensesCreateFirst", "Html"),
        new Reply("HtmlProcureLicensesDelete", new ProcureLicensesDeleteAction(), "ProcuredLicensesSecond", "Html"),
        new Reply("HtmlProcureLicensesAssignProducts", new ProcureLicensesAssignProductsAction(), "ProcuredLicensesUpdateStatus", "Html"),
        new Reply("HtmlProcureLicensesAddProductsFirst", new ProcureLicensesAddProductsFirstAction(), "ProcuredLicensesSearchCat", "Html"),
        new Reply("HtmlProcureLicensesAddIBMProductsFirst", new ProcureLicensesAddIBMProductsFirstAction(), "ProcuredLicensesSearchCat", "Html"),
        new Reply("HtmlProcureLicensesAddNonIBMProductsFirst", new ProcureLicensesAddNonIBMProductsFirstAction(), "ProcuredLicensesSearchCat", "Html"),
        new Reply("HtmlProcureLicensesAddProductsSecond", new ProcureLicensesAddProductsSecondAction(), "ProcuredLicensesUpdateStatus", "Html"),
        new Reply("HtmlProcureLicensesRemoveProducts", new ProcureLicensesRemoveProductsAction(), "ProcuredLicensesUpdateStatus", "Html"),
        new Reply("HtmlProcureLicensesSearchProducts", new ProcureLicensesSearchProductsAction(), "ProcuredLicensesSearchCat", "Html"),
        new Reply("HtmlProcureLicensesSubmitProducts", new ProcureLicensesSubmitProductsAction(), "ProcuredLicensesSecond", "Html"),
        new Reply("HtmlProcureLicensesAssignContract", new ProcureLicensesAssignContractAction(), "ProcuredLicensesSearchContract", "Html"),
        new Reply("HtmlProcureLicensesSearchContract", new ProcureLicensesSearchContractsAction(), "ProcuredLicensesSearchContract", "Html"),
        new Reply("HtmlProcureLicensesSubmitContract", new ProcureLicensesSubmitContractAction(), "ProcuredLicensesSecond", "Html"),
        new Reply("HtmlProcureLicensesApply", new ProcureLicensesApplyAction(), null, "Html"),
        new Reply("HtmlProcureLicensesSubmit", new ProcureLicensesSubmitAction(), "ProcuredLicensesSecond", "Html"),
        new Reply("HtmlProcureLicensesCreateLast", new ProcureLicensesCreateLastAction(), "ProcuredLicensesSecond", "Html"),
        new Reply("HtmlProcureLicensesBusinessDetails", new ProcureLicensesBusinessDetailsAction(), "ProcuredLicensesCreateFirst", "Html"),
        new Reply("HtmlProcureLicensesLegalDetails", new ProcureLicensesLegalDetailsAction(), "ProcuredLicensesCreateSecond", "Html"),
        new Reply("HtmlProcureLicensesCustomFields", new ProcureLicensesCustomFieldsAction(), "ProcuredLicensesCustomFields", "Html"),

        // Process Actions related to Distribute Licenses subsection
        new Reply("HtmlDistributeLicensesFirst", new DistributeLicenseFirstAction(), "DistributeLicenseFirst", "Html", true),
        new Reply("DL_02", new DistributeLicenseSecondAction(), "DistributeLicenseSecond", "Html"),
        new Reply("DL_30", new DistributeLicenseProcuredChangeAction(), "DistributeLicenseProcured", "Html"),
        new Reply("DL_31", new DistributeLicenseProcuredFinishAction(), "DistributeLicenseSecond", "Html"),
        new Reply("DL_40", new DistributeLicenseProductShowAction(), "DistributeLicenseProducts", "Html"),
        new Reply("DL_41", new DistributeLicenseProductAddFirstAction(), "DistributeLicenseProductsSearch", "Html"),
        new Reply("DL_ADD_IBM", new DistributeLicenseProductAddIBMProductsAction(), "DistributeLicenseProductsSearch", "Html"),
        new Reply("DL_ADD_NON_IBM", new DistributeLicenseProductAddNonIBMProductsAction(), "DistributeLicenseProductsSearch", "Html"),
        new Reply("DL_42", new DistributeLicenseProductRemoveAction(), "DistributeLicenseProducts", "Html"),
        new Reply("DL_43", new DistributeLicenseProductSearchAction(), "DistributeLicenseProductsSearch", "Html"),
        new Reply("DL_44", new DistributeLicenseProductAddLastAction(), "DistributeLicenseProducts", "Html"),
        new Reply("DL_45", new DistributeLicenseProductFinishAction(), "DistributeLicenseSecond", "Html"),
        new Reply("DL_32", new DistributeLicenseMoreDetailsAction(), "DistributeLicenseProcuredBusinessInfo", "Html"),
        new Reply("DL_33", new DistributeLicenseBusinessDetailAction(), "DistributeLicenseProcuredBusinessInfo", "Html"),
        new Reply("DL_34", new DistributeLicenseLegalDetailAction(), "DistributeLicenseProcuredLegalInfo", "Html"),
        new Reply("DL_53", new DistributeLicenseDistributionShowAction(), "DistributeLicenseDistributionPool", "Html"),
        new Reply("DL_50", new DistributeLicenseDistributionCreateAction(), "DistributeLicenseLicenseDetail", "Html"),
        new Reply("DL_51", new DistributeLicenseDistributionChangeAction(), "DistributeLicenseLicenseDetail", "Html"),
        new Reply("DL_52", new DistributeLicenseDistributionDeleteAction(), "DistributeLicenseDistributionPool", "Html"),
        new Reply("DL_54", new DistributeLicenseDistributionFinishAction(), "DistributeLicenseDistributionPool", "Html"),
        new Reply("DL_60", new DistributeLicenseTargetsShowAction(), "DistributeLicenseTargets", "Html"),
        new Reply("DL_61", new DistributeLicenseTargetsAddFirstAction(), "DistributeLicenseTargetsSearch", "Html"),
        new Reply("DL_62", new DistributeLicenseTargetsRemoveAction(), "DistributeLicenseTargets", "Html"),
        new Reply("DL_63", new DistributeLicenseTargetsSearchAction(), "DistributeLicenseTargetsSearch", "Html"),
        new Reply("DL_64", new DistributeLicenseTargetsAddLastAction(), "DistributeLicenseTargets", "Html"),
        new Reply("DL_65", new DistributeLicenseTargetsConfirmAction(), "DistributeLicenseLicenseDetail", "Html"),
        new Reply("DL_70", new DistributeLicenseUsersShowAction(), "DistributeLicenseUsers", "Html"),
        new Reply("DL_71", new DistributeLicenseUsersAddFirstAction(), "DistributeLicenseUsersSearch", "Html"),
        new Reply("DL_72", new DistributeLicenseUsersRemoveAction(), "DistributeLicenseUsers", "Html"),
        new Reply("DL_73", new DistributeLicenseUsersSearchAction(), "DistributeLicenseUsersSearch", "Html"),
        new Reply("DL_74", new DistributeLicenseUsersAddLastAction(), "DistributeLicenseUsers", "Html"),
        new Reply("DL_75", new DistributeLicenseUsersConfirmAction(), "DistributeLicenseLicenseDetail", "Html"),

        // Process Actions related to Manage Contract subsection
        new Reply("HtmlContractsFirst", new ManageContractsFirstAction(), "ManageContractsFirst", "Html", true),
        new Reply("MC_02", new ManageContractsSecondAction(), "ManageContractsSecond", "Html"),
        new Reply("MC_04", new ManageContractsChangeAction(), "ManageContractsUpdateFirst", "Html"),
        new Reply("MC_03", new ManageContractsCreateAction(), "ManageContractsUpdateFirst", "Html"),
        new Reply("MC_BD", new ManageContractsBusinessDetailsAction(), "ManageContractsUpdateFirst", "Html"),
        new Reply("MC_LD", new ManageContractsLegalDetailsAction(), "ManageContractsUpdateSecond", "Html"),
        new Reply("MC_CF", new ManageContractsCustomFieldsAction(), "ManageContractsCustomFields", "Html"),
        new Reply("MC_07", new ManageContractsViewLicensesAction(), "ManageContractsViewLicenses", "Html"),
        new Reply("MC_05", new ManageContractsDeleteAction(), "ManageContractsSecond", "Html"),
        new Reply("MC_APPLY", new ManageContractsApplyAction(), null, "Html"),
        new Reply("MC_SUBMIT", new ManageContractsSubmitAction(), "ManageContractsSecond", "Html"),

        // Process Software Installs History (Historical Reports)
        new Reply("HtmlInstallsHistoryFirst", new InstallsHistoryProductSelectionAction(), "InstallsHistoryProductSelection", "Html", true),
        new Reply("IH_a_s", new InstallsHistoryAgentSelectionAction(), "InstallsHistoryAgentSelection", "Html"),
        new Reply("IH_d_s", new InstallsHistoryDivisionSelectionAction(), "InstallsHistoryDivisionSelection", "Html"),
        new Reply("IH_d_r", new InstallsHistoryDefineReportAction(), "InstallsHistoryDefineReport", "Html"),
        new Reply("IH_r", new InstallsHistoryReportAction(), "InstallsHistoryReport", "Html"),
        new Reply("IH_p_d", new InstallsHistoryProductDetailsAction(), "InstallsHistoryReportDetails", "Html"),
        new Reply("IH_a_d", new InstallsHistoryAgentDetailsAction(), "InstallsHistoryReportDetails", "Html"),

        // Process Actions related to Show Custom Fields subsection
        new Reply("SC_01", new ShowNextCustomFieldsAction(), "ShowCustomFields", "Html"), new Reply("SC_02", new ShowPrevCustomFieldsAction(), "ShowCustomFields", "Html"),
        new Reply("SC_03", new ShowCustomFieldsLastAction(), "Message", "Html"),

        // Process Licenses Compliance
        new Reply("HtmlLicensesComplianceFirst", new LicensesComplianceFilterAction(), "LicensesComplianceFilter", "Html", true),
        new Reply("LC_r", new LicensesComplianceLicReportAction(), "LicensesComplianceLicReport", "Html"),
        new Reply("LC_pu", new LicensesComplianceProdUsageAction(), "LicensesComplianceProdUsage", "Html"),

        // Dialog Forwarding
        new Reply("ForwardByRadioGroup", new ForwardDialogAction(), null, "Html"),

        new Reply("HtmlUnlicensedUsageFilter", new UnlicensedUsageFilterAction(), "UnlicensedUsageFilter", "Html", true),
        new Reply("HtmlUnlicensedUsageReport", new UnlicensedUsageReportAction(), "UnlicensedUsageReport", "Html"),

        // Export IBM Usage
        new Reply("HtmlExportIbmUsage", new ExportIbmUsageFirstAction(), "ExportIbmUsageFirst", "Html", true),
        new Reply("HtmlExportIbmNodeSelection", new ExportIbmUsageNodesSelectionAction(), "ExportIbmUsageNodeSelection", "Html"),
        new Reply("HtmlHtmlExportIbmNodeSearch", new ExportIbmNodeFilteringAction(), null, "Html") };

    // Tracing feeder
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

    // The only static Flow Controller used in FrontEnd
    private static final FlowController flowController = new FlowController(FrontEnd.replySet);

    // Gets the Formatting option
    private static final String FORMAT = SlmSystem.getInstance().getProperty("format");

    /**
     * Handles GET requests the same way as POST requests.
     * 
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // Marks entry for tracing. The matching exit below is reached only when doPost returns
        // normally; a ServletException or IOException thrown from it skips the rest of this
        // method, including its exit trace.
        tracer.entry("doGet");
        // Runs exactly the same handling as a POST. A request name and "userReference" sent in a
        // query string therefore reach the same action as form fields would, because getParameter
        // reads both the query string and a form-encoded POST body.
        this.doPost(req, resp);
        tracer.exit("doGet");
    }

    /**
     * Runs the action mapped to the request and writes the resulting page.
     * 
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // Entry is traced here, but exit is traced only at the end of a successful render. A trace
        // showing an entry with no exit for a request marks one that went through an error branch.
        tracer.entry("doPost");
        // All per-request values start as null outside the try blocks so the catch branches can
        // tell how far processing got. The common-exception branch tests the session and the
        // locale handler for null to choose which error handler constructor to use.
        Action action = null;
        // Holds what the action produced. The type test against Dialog below decides whether the
        // step is recorded in the session history.
        Object modelObject = null;
        ViewPage viewPage = null;
        // Name of the view context to render. It is cleared to null when a dialog reports an error
        // and then refilled from the session memento.
        String context = null;
        // Stays null if building it from the request fails, and in that case the error branch
        // falls back to the US locale.
        LocalesHandler localesHandler = null;
        // Remains null when the session lookup, or anything before it, fails. The generic error
        // branch passes it to the error handler as it stands.
        UserSession userSession = null;
        // The entry the flow controller matched for this request; its action and its task-first
        // flag drive the steps below.
        Reply reply = null;
        // Read from the session under the attribute name "operationContextsAliasList". Its absence
        // restricts the request to actions of type AllowedAction.
        OperationContextsAliasList operationContextsAliasList = null;
        // Per-session history of actions and contexts, used here to clear history at the start of
        // a task, record successful steps and supply a fallback context.
        UserSessionMemento userSessionMemento = null;

        // Paired with the trace at the end of the method, so the log shows the free-memory
        // percentage before and after each request. The closing trace also runs after handled
        // errors, because it follows the finally block.
        tracer.trace("AVAILABLE MEMORY = {0}%.", PerformanceMonitor.getInstance().getAvailableMemoryPercentage());

        // Formats the page output...
        response.setContentType("text/html; charset=UTF-8");
        // Taken before any try block, so an IOException here leaves the method with no error page
        // and without reaching the finally block. Once this stream is obtained, the servlet API
        // forbids getWriter on the same response, which is why the fallback branch wraps this
        // stream in a PrintWriter. The content type is set just above, before anything is written,
        // so its UTF-8 charset applies to the response.
        ServletOutputStream out = response.getOutputStream();
        // The client sends the session key as the "userReference" request parameter on every call.
        // When the parameter is missing the value is null, and it is handed to the access manager
        // unchanged.
        String userSessionID = request.getParameter("userReference");
        // Outer layer: catches exceptions thrown by the inner layer's own error handling, plus
        // Throwables such as Errors that the inner catch of Exception does not cover.
        try {
            // Inner layer: every failure from locale setup to page generation is turned into an
            // error page through ErrorHandler.
            try {
                // Built first, before the session lookup. If the session cannot be found, the
                // common-exception branch can still take a locale from this request instead of
                // using the US default.
                localesHandler = new LocalesHandler(request);
                // Resolves the session from the shared access manager using the id the client
                // sent. Every later step, from the entitlement check to view rendering, uses this
                // object.
                userSession = SlmAccessManager.getInstance().getUserSession(userSessionID);
                // The memento belongs to the session and carries the navigation history across
                // requests from the same user.
                userSessionMemento = UserSessionMemento.getMemento(userSession);
                // Labels the current worker thread with the user id, so log lines written by this
                // thread during the request can be tied to that user.
                CommonServletUtils.setCurrentThreadName(userSession.getUserId());
                // Maps the request to its Reply through the static flow controller built from the
                // reply table.
                reply = flowController.getReply(request);

                // The first page of a task clears the stored history
                if (reply.isTaskFirstReply()) {
                    // Starting a task wipes the stored history, so back and reload requests cannot
                    // step into pages of an earlier task. This happens before the entitlement
                    // check, so a first-page request that is later refused has still cleared the
                    // history.
                    userSessionMemento.clearAll();
                }

                // getReply hands each request its own copy of the reply and of its action
                // (Reply.newCopy), so concurrent requests with the same name share no per-request
                // state such as the user session.
                action = reply.getAction();

                /*
                 * Without an operation contexts list in the session only
                 * allowed actions may run.
                 */
                operationContextsAliasList = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
                // In a session without the operation contexts list, only subclasses of
                // AllowedAction may run. For example, a session lacking that attribute that sends
                // a request mapped to any other action type stops here, before the action receives
                // the session.
                if (operationContextsAliasList == null && !(action instanceof AllowedAction)) {
                    // The user id is passed as the message insert. The exception goes to whichever
                    // catch below matches its type, and the action never runs.
                    throw new SlmException("CODIF7953E", null, new Object[] { userSession.getUserId() }, null);
                }

                // The session must be attached before the entitlement check and doAction, since
                // both are given this action after this point.
                action.setUserSession(userSession);

                // Runs after the action has its session and before any of its work. If the check
                // throws, doAction is skipped and the error branch renders the page. The logoff
                // URLs set next are therefore computed only for requests that passed this check.
                SlmAccessManager.getInstance().checkEntitlement(userSession, action);

                /* The logoff action needs the login URLs to redirect the client */
                if (action.getName().equals("ad_lo")) {
                    ((LogoffAction) action).setRequestRealURL(CommonServletUtils.buildRequestURLByInitialConnection(
                            (String) userSession.getAttribute("FormAction"), "Login"));
                    ((LogoffAction) action).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(request, "Login"));
                }

                // Runs the action's work. For the action named "ad_lo", the real and secure login
                // URLs were set just before this call, so the logoff action already has them. The
                // action's context and model object are read only after this call.
                action.doAction();
                // The context names the view to show. It is read once here, may be cleared below,
                // and is filled from the history when cleared.
                context = action.getContext();
                // Read only to decide how the step is recorded; the view page below asks the
                // action for its model object again.
                modelObject = action.getModelObject();
                // A Dialog model is checked for errors so that a failed step leaves no entry in
                // the history. Any other model type is always recorded.
                if (modelObject instanceof Dialog) {
                    if (((Dialog) modelObject).hasError()) {
                        // Clearing the context makes the fallback below use the context held by
                        // the memento. Example: a dialog submitted with invalid input reports
                        // hasError true, so the context becomes null and nothing is stored. The
                        // page is then drawn with the context recorded by the previous stored
                        // step.
                        context = null;
                    } else {
                        // For an error-free dialog, the action and its context are stored, so a
                        // later back or reload request can return to this step.
                        userSessionMemento.store(action, context);
                    }
                } else {
                    // Non-dialog results are stored without any error test.
                    userSessionMemento.store(action, context);
                }
                // Creates a fresh view page for each request, using the format read once from the
                // "format" system property when this class was loaded. Changing that property has
                // no effect until the class is loaded again.
                viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);
                // The view page receives the same session the action used.
                viewPage.setUserSession(userSession);
                // The model object is taken from the action again rather than from the local copy;
                // both come from the same getter after doAction.
                viewPage.setModelObject(action.getModelObject());

                // Null here means either the action gave no context or its dialog reported an
                // error.
                if (context == null) {
                    // Falls back to the context currently held by the session memento.
                    context = userSessionMemento.getContext();
                }
                // The context must be set before generateOutput, which renders the view for it.
                viewPage.setContext(context);
                // The view writes directly to the servlet output stream obtained at the start. The
                // finally block below flushes and closes that stream after rendering.
                viewPage.setOutputStream(out);
                // The output format is supplied by the action. It is a separate choice from the
                // format that selected the view page class.
                viewPage.generateOutput(action.getOutputFormat());
                // Exit is traced only on this path; every error branch leaves without it.
                tracer.exit("doPost");
            } catch (CmnException e) {
                // Common exceptions get an error page through ErrorHandler. Which constructor is
                // used depends on whether the session was resolved.
                tracer.log("A common exception has been caught. Invoking Error Handler.");
                // When a session exists, the handler receives the session itself along with the
                // output stream.
                if (userSession != null) {
                    // The handler is created only for its effect and the object is not kept, so
                    // whatever it does happens during construction.
                    new ErrorHandler(e, out, userSession);
                } else {
                    // Default used when no session exists and the locale handler could not be
                    // built.
                    Locale locale = Locale.US;
                    // The locale handler exists when the failure came later, for example in the
                    // session lookup, so the request's own locale can still be used.
                    if (localesHandler != null) {
                        // The locale is read on the next line only after setUserLocale has run,
                        // and this order is kept.
                        localesHandler.setUserLocale();
                        locale = localesHandler.getLocale();
                    }
                    // Session-less variant of the handler, given the locale chosen above.
                    new ErrorHandler(e, out, locale);
                }
            } catch (Exception e) {
                // Any other exception ends here, including runtime ones such as a
                // NullPointerException or a ClassCastException from the casts in the steps above.
                tracer.log("A unexpected exception has been caught. Invoking Error Handler.");
                // The full exception is traced here, because the error page below carries only its
                // message.
                tracer.error(e);
                // The message is the only insert. For exceptions created without a message,
                // getMessage returns null and the insert is null.
                Object[] errorInserts = { e.getMessage() };
                // The failure is rewrapped with code CODIF0666E. userSession is passed as it
                // stands, so it is null when the failure came before the session lookup completed.
                new ErrorHandler(new SlmException("CODIF0666E", null, errorInserts), out, userSession);
            }
        } catch (Exception e) {
            // Reached when an ErrorHandler constructor itself throws, so no managed error page
            // could be produced.
            tracer.log("A exception has been caught. Printing HTML error page...");
            tracer.error(e);
            // Wraps the same output stream, because getOutputStream has already been called on
            // this response and getWriter is no longer allowed.
            PrintWriter pw = new PrintWriter(out);
            // the error handler itself failed: print a plain error page
            CommonServletUtils.printUnmanageableException(e, pw);
            // The PrintWriter buffers its text. Without this flush the page could stay in the
            // writer, since the finally block flushes only the underlying stream, never the
            // writer.
            pw.flush();
        } catch (Throwable t) {
            // unrecoverable error: halt the application
            tracer.log("A throwable has been caught.");
            // Errors such as OutOfMemoryError are traced first, so the cause is in the log before
            // the halt.
            tracer.error(t);
            // Passes this servlet to SlmInit.halt. If halt returns or throws, the finally block
            // still flushes and closes the stream.
            SlmInit.halt(this);
        } finally {
            // Runs on every path that entered the try, whether it succeeded or failed, so whatever
            // was written is pushed to the client.
            out.flush();
            // Closing the stream ends the response body. An IOException from flush or close leaves
            // doPost as an IOException and skips the closing memory trace; a failed flush also
            // skips the close.
            out.close();
        }
        // Second memory reading. Together with the first, it shows how free memory changed while
        // this request was handled.
        tracer.trace("AVAILABLE MEMORY = {0}%.", PerformanceMonitor.getInstance().getAvailableMemoryPercentage());
    }
}
