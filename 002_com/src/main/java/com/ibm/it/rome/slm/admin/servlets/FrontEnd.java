package com.ibm.it.rome.slm.admin.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandler;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandlerFactory;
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
import com.ibm.it.rome.slm.action.ExtendedBackAction;
import com.ibm.it.rome.slm.action.ExtendedBackReloadedAction;
import com.ibm.it.rome.slm.action.ForwardDialogAction;
import com.ibm.it.rome.slm.action.ProcureLicensesForwardChangeAction;
import com.ibm.it.rome.slm.action.ReloadAction;
import com.ibm.it.rome.slm.action.SelTableDeselectAllAction;
import com.ibm.it.rome.slm.action.SelTableGetPageNumberAction;
import com.ibm.it.rome.slm.action.SelTableNextPageAction;
import com.ibm.it.rome.slm.action.SelTablePrevPageAction;
import com.ibm.it.rome.slm.action.SelTableRowsPerPageAction;
import com.ibm.it.rome.slm.action.SelTableSelectAllAction;
import com.ibm.it.rome.slm.action.TreeNodeAction;
import com.ibm.it.rome.slm.action.TreeSelectionAction;
import com.ibm.it.rome.slm.action.VoidAction;
import com.ibm.it.rome.slm.action.XMLGraphExportAction;
import com.ibm.it.rome.slm.admin.action.AdministratorCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsChangePasswordExFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsChangePasswordFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsDeleteAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsPasswordSaveAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsSecondAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsUpdateAction;
import com.ibm.it.rome.slm.admin.action.AgentsDeleteAction;
import com.ibm.it.rome.slm.admin.action.AgentsDetailsAction;
import com.ibm.it.rome.slm.admin.action.AgentsFirstAction;
import com.ibm.it.rome.slm.admin.action.AgentsQueryAction;
import com.ibm.it.rome.slm.admin.action.BatchReportFileDownloadAction;
import com.ibm.it.rome.slm.admin.action.BatchReportRequestDeleteAction;
import com.ibm.it.rome.slm.admin.action.BatchReportRequestEnqueueAction;
import com.ibm.it.rome.slm.admin.action.BatchReportRequestSearchAction;
import com.ibm.it.rome.slm.admin.action.BatchReportRequestStatusAction;
import com.ibm.it.rome.slm.admin.action.CProductCloseAction;
import com.ibm.it.rome.slm.admin.action.CProductsDeploymentAddGenericLinkAction;
import com.ibm.it.rome.slm.admin.action.CProductsDeploymentAddSpecificLinkAction;
import com.ibm.it.rome.slm.admin.action.CProductsDeploymentFirstAction;
import com.ibm.it.rome.slm.admin.action.CProductsDeploymentInstallsSearchAction;
import com.ibm.it.rome.slm.admin.action.CProductsDeploymentProductSearchAction;
import com.ibm.it.rome.slm.admin.action.CProductsDeploymentRemoveLinkAction;
import com.ibm.it.rome.slm.admin.action.CProductsDeploymentSearchGenericLinkAction;
import com.ibm.it.rome.slm.admin.action.CProductsDeploymentSecondAction;
import com.ibm.it.rome.slm.admin.action.CProductsDeploymentStoreLinksAction;
import com.ibm.it.rome.slm.admin.action.CustomerCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.CustomerCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.CustomersChangeFirstAction;
import com.ibm.it.rome.slm.admin.action.CustomersChangeLastAction;
import com.ibm.it.rome.slm.admin.action.CustomersDefineRolesAddAction;
import com.ibm.it.rome.slm.admin.action.CustomersDefineRolesFirstAction;
import com.ibm.it.rome.slm.admin.action.CustomersDefineRolesRemoveAction;
import com.ibm.it.rome.slm.admin.action.CustomersDeleteAction;
import com.ibm.it.rome.slm.admin.action.CustomersFirstAction;
import com.ibm.it.rome.slm.admin.action.DefaultAgentFilteringAction;
import com.ibm.it.rome.slm.admin.action.DefaultDivisionFilteringAction;
import com.ibm.it.rome.slm.admin.action.DefaultProductFilteringAction;
import com.ibm.it.rome.slm.admin.action.DefaultTopologyFilteringAction;
import com.ibm.it.rome.slm.admin.action.DefineCustomFieldsFourthAction;
import com.ibm.it.rome.slm.admin.action.DefineCustomFieldsSecondAction;
import com.ibm.it.rome.slm.admin.action.DefineCustomFieldsThirdAction;
import com.ibm.it.rome.slm.admin.action.DefineEnforcementFirstAction;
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
import com.ibm.it.rome.slm.admin.action.DistributeLicenseProcuredCloseAction;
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
import com.ibm.it.rome.slm.admin.action.DivisionFilteringAction;
import com.ibm.it.rome.slm.admin.action.DivisionsChangeFirstAction;
import com.ibm.it.rome.slm.admin.action.DivisionsChangeLastAction;
import com.ibm.it.rome.slm.admin.action.DivisionsCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.DivisionsCreateLastAction;
import com.ibm.it.rome.slm.admin.action.DivisionsDeleteAction;
import com.ibm.it.rome.slm.admin.action.DivisionsFirstAction;
import com.ibm.it.rome.slm.admin.action.DivisionsViewAgentsAction;
import com.ibm.it.rome.slm.admin.action.ExportIBMUsageCreateAction;
import com.ibm.it.rome.slm.admin.action.ExportIBMUsageDeleteAction;
import com.ibm.it.rome.slm.admin.action.ExportIBMUsageEditAction;
import com.ibm.it.rome.slm.admin.action.ExportIBMUsageHideAction;
import com.ibm.it.rome.slm.admin.action.ExportIBMUsageSaveAction;
import com.ibm.it.rome.slm.admin.action.ExportIbmUsageFirstAction;
import com.ibm.it.rome.slm.admin.action.IPLAExportAction;
import com.ibm.it.rome.slm.admin.action.InventoryAgentFilteringAction;
import com.ibm.it.rome.slm.admin.action.InventoryAgentSelectionAction;
import com.ibm.it.rome.slm.admin.action.InventoryCProductsDetailsByAgentAction;
import com.ibm.it.rome.slm.admin.action.InventoryDetailsByAgentAction;
import com.ibm.it.rome.slm.admin.action.InventoryDetailsByProductAction;
import com.ibm.it.rome.slm.admin.action.InventoryDivisionSelectionAction;
import com.ibm.it.rome.slm.admin.action.InventoryForwardAction;
import com.ibm.it.rome.slm.admin.action.InventoryProductFilteringAction;
import com.ibm.it.rome.slm.admin.action.InventoryProductSelectionAction;
import com.ibm.it.rome.slm.admin.action.InventoryReportByAgentAction;
import com.ibm.it.rome.slm.admin.action.InventoryReportByProductAction;
import com.ibm.it.rome.slm.admin.action.InventoryTimeRangeSelectionAction;
import com.ibm.it.rome.slm.admin.action.LicensedProductFilteringAction;
import com.ibm.it.rome.slm.admin.action.LicensesComplianceFilterAction;
import com.ibm.it.rome.slm.admin.action.LicensesComplianceLicReportAction;
import com.ibm.it.rome.slm.admin.action.LicensesComplianceProdUsageAction;
import com.ibm.it.rome.slm.admin.action.LogoffAction;
import com.ibm.it.rome.slm.admin.action.NodesChangeFirstAction;
import com.ibm.it.rome.slm.admin.action.NodesChangeLastAction;
import com.ibm.it.rome.slm.admin.action.NodesFirstAction;
import com.ibm.it.rome.slm.admin.action.NodesSearchAction;
import com.ibm.it.rome.slm.admin.action.NodesViewAgentsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicenseVUTSearchAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAddIBMProductsFirstAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAddNonIBMProductsFirstAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAddProductsFirstAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAddProductsSecondAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesApplyAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesAssignProductsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesBrowseFileAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesBusinessDetailsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesChangeAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesCloseAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesCreateAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesCreateFromFileAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesCreateLastAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesCustomFieldsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesDeleteAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesEEChangeAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesEELegalDetailsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesFirstAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesLegalDetailsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesProcTableDetailsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesRemoveProductsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesSearchProductsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesSecondAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesSubmitAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesSubmitProductsAction;
import com.ibm.it.rome.slm.admin.action.ProcureLicensesTabbedDialogUpdateAction;
import com.ibm.it.rome.slm.admin.action.ProductsDiscoveryFirstAction;
import com.ibm.it.rome.slm.admin.action.ProductsMultiInstanceFirstAction;
import com.ibm.it.rome.slm.admin.action.ProductsPropertyDisableAction;
import com.ibm.it.rome.slm.admin.action.ProductsPropertyEnableAction;
import com.ibm.it.rome.slm.admin.action.ProductsPropertySearchAction;
import com.ibm.it.rome.slm.admin.action.ProfileFinishAddAction;
import com.ibm.it.rome.slm.admin.action.ProfileFinishChangeAction;
import com.ibm.it.rome.slm.admin.action.ProfileFinishDeleteAction;
import com.ibm.it.rome.slm.admin.action.ProfileFirstAction;
import com.ibm.it.rome.slm.admin.action.ProfileOrganizationChangeAction;
import com.ibm.it.rome.slm.admin.action.ProfileOrganizationCreateAction;
import com.ibm.it.rome.slm.admin.action.ProfileOrganizationDeleteAction;
import com.ibm.it.rome.slm.admin.action.ProfileOrganizationSettingAddAction;
import com.ibm.it.rome.slm.admin.action.ProfileOrganizationSettingChangeAction;
import com.ibm.it.rome.slm.admin.action.ResUnkCompsDeploymentAction;
import com.ibm.it.rome.slm.admin.action.ResUnkCompsDeploymentApplyAction;
import com.ibm.it.rome.slm.admin.action.ResUnkCompsDeploymentFinishAction;
import com.ibm.it.rome.slm.admin.action.ResUnkCompsDeploymentSearchAction;
import com.ibm.it.rome.slm.admin.action.ResUnkCompsSearchAgentsAction;
import com.ibm.it.rome.slm.admin.action.ResUnkCompsSearchComponentsAction;
import com.ibm.it.rome.slm.admin.action.ResUnkCompsSearchProductsAction;
import com.ibm.it.rome.slm.admin.action.ResUnkCompsSelectAgentsAction;
import com.ibm.it.rome.slm.admin.action.ResUnkCompsSelectComponentsAction;
import com.ibm.it.rome.slm.admin.action.ResUnkCompsSelectProductsAction;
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
import com.ibm.it.rome.slm.admin.action.ServersSearchAction;
import com.ibm.it.rome.slm.admin.action.ServersSecondAction;
import com.ibm.it.rome.slm.admin.action.ServersUpdateAction;
import com.ibm.it.rome.slm.admin.action.ShowCustomFieldsLastAction;
import com.ibm.it.rome.slm.admin.action.ShowInfoAction;
import com.ibm.it.rome.slm.admin.action.ShowNextCustomFieldsAction;
import com.ibm.it.rome.slm.admin.action.ShowPrevCustomFieldsAction;
import com.ibm.it.rome.slm.admin.action.SplashPanelAction;
import com.ibm.it.rome.slm.admin.action.SplashPanelWarningAction;
import com.ibm.it.rome.slm.admin.action.UnlicensedUsageDetailReportAction;
import com.ibm.it.rome.slm.admin.action.UnlicensedUsageFilterAction;
import com.ibm.it.rome.slm.admin.action.UnlicensedUsageReportAction;
import com.ibm.it.rome.slm.admin.action.UsageLevelProductSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageLevelReportAction;
import com.ibm.it.rome.slm.admin.action.UsageLevelThresholdSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageLevelTopologySelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendDivisionSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendLicenseFilterAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendLicenseReportAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendLicenseSearchAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendLicenseSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendOtherSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendProductSelectionAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendReportAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendReportChangeStyleAction;
import com.ibm.it.rome.slm.admin.action.UsageTrendReportDescriptionAction;
import com.ibm.it.rome.slm.admin.action.UsersChangeFirstAction;
import com.ibm.it.rome.slm.admin.action.UsersChangeLastAction;
import com.ibm.it.rome.slm.admin.action.UsersCreateAction;
import com.ibm.it.rome.slm.admin.action.UsersCreateLastAction;
import com.ibm.it.rome.slm.admin.action.UsersDeleteAction;
import com.ibm.it.rome.slm.admin.action.UsersFirstAction;
import com.ibm.it.rome.slm.admin.action.UsersSearchAction;
import com.ibm.it.rome.slm.admin.action.ViewMappingCloseAction;
import com.ibm.it.rome.slm.admin.action.ViewMappingFirstAction;
import com.ibm.it.rome.slm.admin.action.ViewMappingSearchAction;
import com.ibm.it.rome.slm.admin.action.ViewMappingsGoToMappingAction;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.CommonServletUtils;
import com.ibm.it.rome.slm.util.PerformanceMonitor;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A servlet instance can serve many requests at once, so doPost keeps all per-request state in
 * local variables. The only instance field is the tracer. The reply table, the flow controller and
 * the two property values are static and are assigned once during class initialization, then
 * shared by every request.
 */
public final class FrontEnd extends HttpServlet {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2006. All rights reserved.";
    
    /**
     * The reply table maps a request key to the action to run, the context name used to render its
     * page, and the view type. The optional fifth argument marks the reply that starts a task;
     * such a reply clears the session memento before it runs (see doPost). A null context means
     * the page reuses the context stored in the memento. Every action instance here is created
     * once and serves as a template: each request runs a fresh instance of its class.
     */
    private final static Reply[] replySet = {
	//  constructor Reply( key, action, ctx_name, view_type )
        
    	new Reply( "HtmlAbout", new ShowInfoAction(), "AboutContents", "Html" ),
    	new Reply( "HtmlPrivacyPolicy", new ShowInfoAction(), "PrivacyPolicyContents", "Html" ),
    	new Reply( "HtmlUser", new ShowInfoAction(), "UserInfoContents", "Html" ),
    	new Reply( "HtmlAccessibilityInfo", new VoidAction(),"AccessibilityContents","Html" ),
    	new Reply( "HtmlLogoff", new LogoffAction(), "Logoff", "Html", true ),
    	new Reply( "HtmlBack", new BackAction(), null, "Html" ),
    	new Reply( "HtmlBackToBookmark", new BackToBookmarkAction(), null, "Html" ),
    	new Reply( "HtmlExtendedBackReloaded", new ExtendedBackReloadedAction(), null, "Html" ),
    	new Reply( "HtmlExtendedBack", new ExtendedBackAction(), null, "Html" ),
    	new Reply( "HtmlReload", new ReloadAction(), null, "Html" ),
    	new Reply( "HtmlSubmitPassword", new ChangePasswordExSecondAction(), "Message", "Html" ),
    	new Reply( "HtmlHome", new CloseTaskAction(), "Home", "Html", false ),
    	new Reply( "HtmlWelcome", new SplashPanelAction(), "SplashPanel", "Html", true ),

    	    	
    	/******* IPLA REPORT DOWNLOAD **************************/
    	new Reply( "IE_DOWNLOAD", new IPLAExportAction(), "IPLAReportDownload", "Html" ),

    	/******* IPLA PROCESS EXPORT ****************************/
    	new Reply( "HtmlIPLAReportExport", new ExportIBMUsageCreateAction(), "ExportIbmUsageFirst", "Html" ),
    	new Reply( 	"IE_DELETE", new ExportIBMUsageDeleteAction(), "ExportIbmUsageFirst", "Html" ),
    	new Reply( 	"IE_EDIT", new ExportIBMUsageEditAction(), "ExportIbmUsageFirst", "Html" ),
    	new Reply( 	"IE_SAVE", new ExportIBMUsageSaveAction(), "ExportIbmUsageFirst", "Html" ),
    	new Reply( 	"IE_HIDE", new ExportIBMUsageHideAction(), "ExportIbmUsageFirst", "Html" ),    	
    	
    	/*******************************************************/
    	new Reply( "HtmlCustomerSelection", new SelectCustomerAction(), "Home", "Html" ),
    	
    	/******* PAGINATION *****************************************/
    	new Reply( "HtmlSelTableNextPage", new SelTableNextPageAction(), null, "Html" ),
    	new Reply( "HtmlSelTablePrevPage", new SelTablePrevPageAction(), null, "Html" ),
    	new Reply( "HtmlSelTableGetPageNumber", new SelTableGetPageNumberAction(), null, "Html" ),
	    new Reply( "HtmlSelTableSelectAll", new SelTableSelectAllAction(), null, "Html" ),
	    new Reply( "HtmlSelTableDeselectAll", new SelTableDeselectAllAction(), null, "Html" ),
	    new Reply( "HtmlSelTableDisplayPerPage", new SelTableRowsPerPageAction(), null, "Html" ),
        
    	new Reply( "HtmlProductFilter", new DefaultProductFilteringAction.MultipleSelection(), null, "Html" ),
    	new Reply( "HtmlLicensedProductFilter", new LicensedProductFilteringAction(), null, "Html" ),
    	new Reply( "HtmlAgentFilter", new DefaultAgentFilteringAction.MultipleSelection(), null, "Html" ),
	    new Reply( "HtmlDivisionFilter", new DefaultDivisionFilteringAction.MultipleSelection(), null, "Html" ),
	    new Reply( "HtmlTopologySingleFilter", new DefaultTopologyFilteringAction.SingleSelection(), null, "Html" ),
	    new Reply( "HtmlProductSingleFilter", new DefaultProductFilteringAction.SingleSelection(), null, "Html" ),
		new Reply( "HtmlTreeNode", new TreeNodeAction(), null, "Html" ),
	    new Reply( "HtmlTreeSelection", new TreeSelectionAction(), null, "Html" ),

	    
	    
        /******* BATCH ENQUEUE ****************************/
	    new Reply( "E_B_R_R", new BatchReportRequestEnqueueAction(), null, "Html" ),      
        
	    new Reply( "HtmlFirstLoginWarning", new SplashPanelWarningAction(), "SplashPanelWarning", "Html"),
        /******* INVENTORY REPORT *************************/
        new Reply( "HtmlInstallsSnapshotAgentFilter", new InventoryAgentFilteringAction(), null, "Html" ),
        new Reply( "HtmlSWInventoryReportByProduct", new InventoryReportByProductAction(), "InventoryReport", "Html"),
        new Reply( "HtmlSWInventoryReportByAgent", new InventoryReportByAgentAction(), "InventoryReport", "Html"),
        new Reply( "HtmlSWInventoryDetailsByAgent", new InventoryDetailsByAgentAction(), "InventoryDetailsByAgent", "Html"),
        new Reply( "HtmlSWInventoryDetailsByProduct", new InventoryDetailsByProductAction(), "InventoryDetailsByProduct", "Html"),
        new Reply( "HtmlInstallsSnapshotFirst", new InventoryProductSelectionAction(), "InventoryProductSelection", "Html", true ),
        new Reply( "HtmlSWInventoryForward", new InventoryForwardAction(), "InventoryReport", "Html"),
        new Reply( "HtmlInstallsSnapshotAgentSel", new InventoryAgentSelectionAction(), "InventoryAgentSelection", "Html"),
	    new Reply( "HtmlInstallsSnapshotDivisionSel", new InventoryDivisionSelectionAction(), "InventoryDivisionSelection", "Html"),
	    new Reply( "HtmlInstallsSnapshotTimeRangeSel", new InventoryTimeRangeSelectionAction(), "InventoryTimeRangeSelection", "Html"),
	    new Reply( "HtmlInstallsSnapshotProductFilter", new InventoryProductFilteringAction(), null, "Html" ),
	    new Reply( "HtmlSWInventoryDetailsCPByAgent", new InventoryCProductsDetailsByAgentAction(), "InventoryDetailsByAgent", "Html"),
	    
        /******* USAGE LEVEL REPORT ************************/
        new Reply( "U_L_P_S", new UsageLevelProductSelectionAction(), "UsageLevelProductSelection", "Html", true ),
        new Reply( "U_L_TP_S", new UsageLevelTopologySelectionAction(), "UsageLevelTopologySelection", "Html"),
	    new Reply( "U_L_TH_S", new UsageLevelThresholdSelectionAction(), "UsageLevelThresholdSelection", "Html"),
	    new Reply( "U_L_U_L_V", new UsageLevelReportAction(), "UsageLevelReport", "Html"),
	    
	    /******* USAGE TREND REPORT ************************/
	    new Reply( "HtmlSoftwareUsageTrendProductSelection", new UsageTrendProductSelectionAction(), "UsageTrendProductSelection", "Html", true ),
	    new Reply( "HtmlSoftwareUsageTrendDivisionSelection", new UsageTrendDivisionSelectionAction(), "UsageTrendDivisionSelection", "Html" ),
	    new Reply( "HtmlSoftwareUsageTrendOtherSelection", new UsageTrendOtherSelectionAction(), "UsageTrendOtherSelection", "Html" ),
	    new Reply( "HtmlSoftwareUsageTrendReport", new UsageTrendReportAction(), "UsageTrendReport", "Html" ),
	    new Reply( "HtmlSoftwareUsageTrendReportChangeStyle", new UsageTrendReportChangeStyleAction(), "UsageTrendReport", "Html"),
	    new Reply( "HtmlSoftwareUsageTrendReportDescription", new UsageTrendReportDescriptionAction(), "UsageTrendReportDescription", "Html" ),
	    new Reply( "HtmlSoftwareUsageTrendGraphExport", new XMLGraphExportAction(), "XmlDownload", "Html" ),
	    new Reply( "HtmlSoftwareUsageTrendLicenseSelection", new UsageTrendLicenseSelectionAction(), "UsageTrendLicenseSelection", "Html", true ),
	    new Reply( "HtmlSoftwareUsageTrendLicenseSearch", new UsageTrendLicenseSearchAction(), "UsageTrendLicenseSelection", "Html", false ),
	    new Reply( "HtmlSoftwareUsageTrendLicenseFilter", new UsageTrendLicenseFilterAction(), "UsageTrendLicenseFilter", "Html", false ),
	    new Reply( "HtmlSoftwareUsageTrendLicenseReport", new UsageTrendLicenseReportAction(), "UsageTrendLicenseReport", "Html", false ),	            

        /******* BATCH REPORT REQUESTS ************************/
		new Reply( "B_R_S", new BatchReportRequestStatusAction(), "BatchReportStatus", "Html", true ),
		new Reply( "B_R_S_S", new BatchReportRequestSearchAction(), "BatchReportStatus", "Html" ),
	    new Reply( "B_R_F_D", new BatchReportFileDownloadAction(), "BatchReportStatus", "Html" ),
	    new Reply( "B_R_R_D", new BatchReportRequestDeleteAction(), "BatchReportStatus", "Html" ),

	    /******* DEFINE ENFORCEMENT OPTIONS ********************/
	    new Reply( "HtmlDefineEnforcementFirst", new DefineEnforcementFirstAction(), "DefineEnforcementFirst", "Html", true ),

	    /******* PRODUCT MANAGEMENT ********************/
	    new Reply( "P_P_S", new ProductsPropertySearchAction(), null, "Html" ),
	    new Reply( "P_P_E", new ProductsPropertyEnableAction(), null, "Html" ),
	    new Reply( "P_P_D", new ProductsPropertyDisableAction(), null, "Html" ),
	    new Reply( "P_D_1", new ProductsDiscoveryFirstAction(), "ProductsDiscoveryFirst", "Html", true  ),
	    new Reply( "P_M_1", new ProductsMultiInstanceFirstAction(), "ProductsMultiInstanceFirst", "Html", true ),
	    
	    /******* SCHEDULE INSTALLS ********************/
		new Reply( "HtmlScheduleSoftwareScansFirst", new ScheduleInstallsFirstAction(), "InventorySchedulingFirst", "Html", true ),
		new Reply( "HtmlScheduleSoftwareScansDivisionFiltering", new ScheduleInstallsDivisionFilteringAction(), "InventorySchedulingFirst", "Html" ),
		new Reply( "HtmlSoftwareInventorySchedulingSecond", new ScheduleInstallsSecondAction(), "InventorySchedulingSecond", "Html" ),
		new Reply( "HtmlScheduleInstallLast", new ScheduleInstallsLastAction(), "Message", "Html" ),
		
		/******* DIVISIONS MANAGEMENT *****************/
	    new Reply( "HtmlDivisionsFirst", new DivisionsFirstAction(), "DivisionsFirst", "Html", true ),
	    new Reply( "HtmlDivisionsSearch", new DivisionFilteringAction(), null, "Html" ),
	    new Reply( "HtmlDivisionsViewAgents", new DivisionsViewAgentsAction(), "DivisionsViewAgents", "Html" ),
	    new Reply( "HtmlDivisionsChangeFirst", new DivisionsChangeFirstAction(), "DivisionsSettings","Html" ),
	    new Reply( "HtmlDivisionsChangeLast", new DivisionsChangeLastAction(), "Message", "Html" ),
	    new Reply( "HtmlDivisionsCreateFirst", new DivisionsCreateFirstAction(), "DivisionsSettings", "Html" ),
	    new Reply( "HtmlDivisionsCreateLast", new DivisionsCreateLastAction(), "Message", "Html" ),
	    new Reply( "HtmlDivisionsDelete", new DivisionsDeleteAction(), "Message", "Html" ),

	    /******* NODES MANAGEMENT *****************/
	    new Reply( "HtmlNodesFirst", new NodesFirstAction(), "NodesFirst", "Html", true ),
	    new Reply( "HtmlNodesSearch", new NodesSearchAction(), "NodesFirst", "Html" ),
	    new Reply( "HtmlNodesChangeFirst", new NodesChangeFirstAction(), "NodesUpdateFirst", "Html" ),
	    new Reply( "HtmlNodesChangeLast", new NodesChangeLastAction(), "Message", "Html" ),
	    new Reply( "HtmlNodesViewAgents", new NodesViewAgentsAction(), "NodesViewAgents", "Html" ),
	    
	    /******* USERS MANAGEMENT *****************/
	    new Reply( "HtmlUsersFirst", new UsersFirstAction(), "UsersFirstAction", "Html", true  ),
	    new Reply( "HtmlTopologyUsersSecond", new UsersChangeFirstAction(), "UserChangeFirstAction", "Html" ),
	    new Reply( "HtmlTopologyUsersChange", new UsersChangeLastAction(), "Message", "Html" ),
	    new Reply( "HtmlTopologyUsersCreate", new UsersCreateAction(), "UsersCreateAction", "Html" ),
	    new Reply( "HtmlTopologyUsersCreateSecond", new UsersCreateLastAction(), "Message", "Html" ),
	    new Reply( "HtmlTopologyUsersDelete", new UsersDeleteAction(), "Message", "Html" ),
	    new Reply( "HtmlUserSearch", new UsersSearchAction(), "UsersFirstAction", "Html" ),
	    
	    /******* CAPACITY PRODUCTS DEPLOYMENT *****/
		new Reply( "C_P_D_1", new CProductsDeploymentFirstAction(), "CProductsDeploymentFirst", "Html", true ),
		new Reply( "C_P_D_2", new CProductsDeploymentSecondAction(), "CProductsDeploymentSecond", "Html" ),
		new Reply( "C_P_D_P_S", new CProductsDeploymentProductSearchAction(), "CProductsDeploymentFirst", "Html" ),
		new Reply( "C_P_D_C_M_S", new CProductsDeploymentInstallsSearchAction(), "CProductsDeploymentSecond", "Html" ),
		new Reply( "C_P_D_A_G", new CProductsDeploymentAddGenericLinkAction(), "CProductsDeploymentGenericLink", "Html" ),
		new Reply( "C_P_D_SE_G", new CProductsDeploymentSearchGenericLinkAction(), null, "Html" ),
		new Reply( "C_P_D_A_S", new CProductsDeploymentAddSpecificLinkAction(), "CProductsDeploymentSpecificLink", "Html" ),
		new Reply( "C_P_D_S_L", new CProductsDeploymentStoreLinksAction(), "CProductsDeploymentSecond", "Html" ),
		new Reply( "C_P_D_R_L", new CProductsDeploymentRemoveLinkAction(), null, "Html" ),
		new Reply( "C_P_D_CL",  new CProductCloseAction(), null, "Html" ),
	    
	    /******* SERVERS CONFIGURATION *****************/
	    new Reply( "HtmlServersFirst", new ServersFirstAction(), "ServersFirst", "Html", true ),
	    new Reply( "HtmlServersSecond", new ServersSecondAction(), "ServersSecond", "Html" ),
	    new Reply( "HtmlServersAgents", new ServersAgentsAction(), "ServersAgents", "Html" ),
	    new Reply( "HtmlServersCreateFirst", new ServersCreateFirstAction(), "ServersCreateFirst", "Html" ),
	    new Reply( "HtmlServersCreateSecond", new ServersCreateSecondAction(), "Message", "Html" ),
	    new Reply( "HtmlServersDelete", new ServersDeleteAction(), "Message", "Html" ),
	    new Reply( "HtmlServersChange", new ServersUpdateAction(), "Message", "Html" ),
	    new Reply( "HtmlServersSearch", new ServersSearchAction(), null, "Html" ),
	    new Reply( "HtmlServersPassword", new ServersChangePasswordFirstAction(), "ChangePassword", "Html" ),
	    
	    /******* RESOLVE UNKNOWN COMPONENTS ******************/
	    new Reply( "R_U_C_SEL_C", new ResUnkCompsSelectComponentsAction(), "ResolveUnknownComponentsSelComps", "Html", true ),
		new Reply( "R_U_C_SEA_C", new ResUnkCompsSearchComponentsAction(), null, "Html", false ),
		new Reply( "R_U_C_SEL_A", new ResUnkCompsSelectAgentsAction(), "ResolveUnknownComponentsSearchAgents", "Html", false),
		new Reply( "R_U_C_SEA_A", new ResUnkCompsSearchAgentsAction(), null, "Html", false ),
		new Reply( "R_U_C_SEL_P", new ResUnkCompsSelectProductsAction(), "ResolveUnknownComponentsSelProds", "Html", false ),
		new Reply( "R_U_C_SEA_P", new ResUnkCompsSearchProductsAction(), null, "Html", false ),
		new Reply( "R_U_C_D_D", new ResUnkCompsDeploymentAction(), "ResolveUnknownComponentsDeployment", "Html", false ),
		new Reply( "R_U_C_S_A_D", new ResUnkCompsDeploymentSearchAction(), null, "Html", false ),
		new Reply( "R_U_C_A", new ResUnkCompsDeploymentApplyAction(), null, "Html", false ),
		new Reply( "R_U_C_F", new ResUnkCompsDeploymentFinishAction(), null, "Html", false ),
	    
		/******* VIEW COMPONENT MAPPINGS **********************/
	    new Reply( "V_M_F", new ViewMappingFirstAction(), "ViewMappingsFirst", "Html", true ),
		new Reply( "V_M_S", new ViewMappingSearchAction(), null, "Html", false ),
		new Reply( "V_M_C", new ViewMappingCloseAction(), null, "Html", false ),
		new Reply( "V_M_GTM", new ViewMappingsGoToMappingAction(), "CProductsDeploymentSecond", "Html", false ),
	    
		/******* AGENT MANAGEMENT ************************************/
		new Reply( "HtmlAgentsFirst", new AgentsFirstAction(), "AgentsFirst", "Html", true ),
		new Reply( "HtmlAgentsQuery", new AgentsQueryAction(), "AgentsFirst", "Html" ),
		new Reply( "HtmlAgentsDelete", new AgentsDeleteAction(), null, "Html" ),
		new Reply( "HtmlAgentsDetails", new AgentsDetailsAction(), "AgentsDetails", "Html" ),
		
		/******* CUSTOMERS MANAGEMENT *********************************/
	    new Reply( "HtmlManageOrganizationFirst", new CustomersFirstAction(), "CustomersFirst", "Html", true ),
	    new Reply( "HtmlCustomersChangeFirst", new CustomersChangeFirstAction(), "CustomersSecond", "Html" ),
	    new Reply( "HtmlCustomersChangeLast", new CustomersChangeLastAction(), "Message", "Html" ),
	    new Reply( "HtmlCustomersCreate", new CustomerCreateFirstAction(), "CustomerCreateFirst", "Html" ),
	    new Reply( "HtmlCustomerCreateSecond", new CustomerCreateSecondAction(), "Message", "Html" ),
	    new Reply( "HtmlCustomersDelete", new CustomersDeleteAction(), "Message", "Html" ),
	    new Reply( "HtmlCustomerDefineRolesFirst", new CustomersDefineRolesFirstAction(), "CustomerDefineRoles", "Html" ),
	    new Reply( "HtmlCustomerDefineRolesAdd", new CustomersDefineRolesAddAction(), "CustomerDefineRoles", "Html"),
	    new Reply( "HtmlCustomerDefineRolesRemove", new CustomersDefineRolesRemoveAction(), "CustomerDefineRoles", "Html"),
	    
		/******* ADMINSTRATORS MANAGEMENT *****************************/
		new Reply( "HtmlAccountsFirst", new AdministratorsFirstAction(), "AdministratorsFirst", "Html", true ),
		new Reply( "HtmlAdministratorsSecond", new AdministratorsSecondAction(), "AdministratorsSecond", "Html" ),
		new Reply( "HtmlAdministratorCreate", new AdministratorCreateFirstAction(), "AdministratorCreateFirst", "Html" ),
		new Reply( "HtmlAdministratorCreateLast", new AdministratorCreateSecondAction(), "Message", "Html" ),
		new Reply( "HtmlAdministrationUpdate", new AdministratorsUpdateAction(), "Message", "Html" ),
		new Reply( "HtmlAdministrationDelete", new AdministratorsDeleteAction(), "Message", "Html" ),
		new Reply( "HtmlAdministratorChangePassword", new AdministratorsChangePasswordFirstAction(), "ChangePassword", "Html" ),
	    new Reply( "HtmlAdministratorChangeExPassword", new AdministratorsChangePasswordExFirstAction(), "ChangePassword", "Html" ),
		new Reply( "HtmlAdministratorChangePasswordLast", new AdministratorsPasswordSaveAction(), "Message", "Html" ),
		
		/******* PROFILE MANAGEMENT *****************************/
		new Reply( "HtmlProfileFirst", new ProfileFirstAction(), "ProfileFirst", "Html", true ),
		new Reply( "HtmlProfileOrganizationCreate", new ProfileOrganizationCreateAction(), "ProfileOrganization", "Html" ),
		new Reply( "HtmlProfileOrganizationChange", new ProfileOrganizationChangeAction(), "ProfileOrganization", "Html" ),
		new Reply( "HtmlProfileOrganizationDelete", new ProfileOrganizationDeleteAction(), "ProfileOrganization", "Html" ),
		new Reply( "HtmlProfileOrganizationSettingAdd", new ProfileOrganizationSettingAddAction(), "ProfileOrganizationSetting", "Html" ),
		new Reply( "HtmlProfileOrganizationSettingChange", new ProfileOrganizationSettingChangeAction(), "ProfileOrganizationSetting", "Html" ),
		new Reply( "HtmlProfileFinishAdd", new ProfileFinishAddAction(), "Message", "Html" ),
		new Reply( "HtmlProfileFinishChange", new ProfileFinishChangeAction(), "Message", "Html" ),
		new Reply( "HtmlProfileFinishDelete", new ProfileFinishDeleteAction(), "Message", "Html" ),
		
		/******* DEFINE CUSTOM FIELDS ***************************/
	    new Reply( "HtmlDefineCustomFieldsSecond", new DefineCustomFieldsSecondAction(), "DefineCustomFieldsSecond", "Html", true  ),
	    new Reply( "HtmlDefineCustomFieldsThird", new DefineCustomFieldsThirdAction(), "DefineCustomFieldsThird", "Html"  ),
	    new Reply( "HtmlDefineCustomFieldsFourth", new DefineCustomFieldsFourthAction(), "DefineCustomFieldsFourth", "Html"),
	    
		/******* PROCURE LICENSES MANAGEMENT ********************/
		new Reply( "HtmlLicensesFirst", new ProcureLicensesFirstAction(), "ProcuredLicensesFirst", "Html", true ),
	    new Reply( "HtmlProcureLicensesSearch", new ProcureLicensesSecondAction(), "ProcuredLicensesFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesCreate", new ProcureLicensesCreateAction(), "ProcuredLicensesCreateFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesChange", new ProcureLicensesChangeAction(), "ProcuredLicensesCreateFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesDelete", new ProcureLicensesDeleteAction(), "ProcuredLicensesFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesAssignProducts", new ProcureLicensesAssignProductsAction(), "ProcuredLicensesUpdateStatus", "Html" ),
	    new Reply( "HtmlProcureLicensesAddProductsFirst", new ProcureLicensesAddProductsFirstAction(), "ProcuredLicensesSearchCat", "Html" ),
	    new Reply( "HtmlProcureLicensesAddIBMProductsFirst", new ProcureLicensesAddIBMProductsFirstAction(), "ProcuredLicensesSearchCat", "Html" ),
	    new Reply( "HtmlProcureLicensesAddNonIBMProductsFirst", new ProcureLicensesAddNonIBMProductsFirstAction(), "ProcuredLicensesSearchCat", "Html" ),
	    new Reply( "HtmlProcureLicensesAddProductsSecond", new ProcureLicensesAddProductsSecondAction(), "ProcuredLicensesUpdateStatus", "Html" ),
	    new Reply( "HtmlProcureLicensesRemoveProducts", new ProcureLicensesRemoveProductsAction(), "ProcuredLicensesUpdateStatus", "Html" ),
	    new Reply( "HtmlProcureLicensesSearchProducts", new ProcureLicensesSearchProductsAction(), "ProcuredLicensesSearchCat", "Html" ),
	    new Reply( "HtmlProcureLicensesSubmitProducts", new ProcureLicensesSubmitProductsAction(), "ProcuredLicensesFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesApply", new ProcureLicensesApplyAction(), null, "Html" ),
	    new Reply( "HtmlProcureLicensesSubmit", new ProcureLicensesSubmitAction(), "ProcuredLicensesFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesCreateLast", new ProcureLicensesCreateLastAction(), "ProcuredLicensesFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesClose", new ProcureLicensesCloseAction(), "ProcuredLicensesFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesBusinessDetails", new ProcureLicensesBusinessDetailsAction(), "ProcuredLicensesCreateFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesLegalDetails", new ProcureLicensesLegalDetailsAction(), "ProcuredLicensesCreateSecond", "Html" ),
	    new Reply( "HtmlProcureLicensesProcTableDetails", new ProcureLicensesProcTableDetailsAction(), "ProcuredLicensesCreateProcTable", "Html" ),
	    new Reply( "HtmlProcureLicensesVUTSearch", new ProcureLicenseVUTSearchAction(), null, "Html" ),
	    new Reply( "HtmlProcureLicensesEELegalDetails", new ProcureLicensesEELegalDetailsAction(), "ProcuredLicensesCreateSecond", "Html" ),
	    new Reply( "HtmlProcureLicensesCustomFields", new ProcureLicensesCustomFieldsAction(), "ProcuredLicensesCustomFields", "Html" ),
	    new Reply( "HtmlProcureLicenseBrowseFile", new ProcureLicensesBrowseFileAction(), "ProcuredLicensesBrowseFile", "Html" ),
	    new Reply( "HtmlProcureLicenseImportFile", new ProcureLicensesCreateFromFileAction(), "ProcuredLicensesCreateFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesEEChange", new ProcureLicensesEEChangeAction(), "ProcuredLicensesCreateFirst", "Html" ),
	    new Reply( "HtmlProcureLicensesForwardChange", new ProcureLicensesForwardChangeAction(), null, "Html"),
	    new Reply( "HtmlTabbedDialogUpdate", new ProcureLicensesTabbedDialogUpdateAction(), "ProcuredLicensesCreateFirst", "Html"), 
	    
	    /******* DISTRIBUTE LICENSE MANAGEMENT *******************-*/
	    new Reply( "HtmlDistributeLicensesFirst", new DistributeLicenseFirstAction(), "DistributeLicenseFirst", "Html", true ),
	    new Reply( "DL_02", new DistributeLicenseSecondAction(), "DistributeLicenseSecond", "Html" ),
	    new Reply( "DL_30", new DistributeLicenseProcuredChangeAction(), "DistributeLicenseProcured", "Html" ),
	    new Reply( "DL_31", new DistributeLicenseProcuredFinishAction(), "DistributeLicenseSecond", "Html" ),
	    new Reply( "DL_40", new DistributeLicenseProductShowAction(), "DistributeLicenseProducts", "Html" ),
	    new Reply( "DL_41", new DistributeLicenseProductAddFirstAction(), "DistributeLicenseProductsSearch", "Html" ),
	    new Reply( "DL_ADD_IBM", new DistributeLicenseProductAddIBMProductsAction(), "DistributeLicenseProductsSearch", "Html" ),
	    new Reply( "DL_ADD_NON_IBM", new DistributeLicenseProductAddNonIBMProductsAction(), "DistributeLicenseProductsSearch", "Html" ),
	    new Reply( "DL_42", new DistributeLicenseProductRemoveAction(), "DistributeLicenseProducts", "Html" ),
	    new Reply( "DL_43", new DistributeLicenseProductSearchAction(), "DistributeLicenseProductsSearch", "Html" ),
	    new Reply( "DL_44", new DistributeLicenseProductAddLastAction(), "DistributeLicenseProducts", "Html" ),
	    new Reply( "DL_45", new DistributeLicenseProductFinishAction(), "DistributeLicenseSecond", "Html" ),
	    new Reply( "DL_32", new DistributeLicenseMoreDetailsAction(), "DistributeLicenseProcuredBusinessInfo", "Html" ),
	    new Reply( "DL_33", new DistributeLicenseBusinessDetailAction(), "DistributeLicenseProcuredBusinessInfo", "Html" ),
	    new Reply( "DL_34", new DistributeLicenseLegalDetailAction(), "DistributeLicenseProcuredLegalInfo", "Html" ),
	    new Reply( "DL_53", new DistributeLicenseDistributionShowAction(), "DistributeLicenseDistributionPool", "Html" ),
	    new Reply( "DL_50", new DistributeLicenseDistributionCreateAction(), "DistributeLicenseLicenseDetail", "Html" ),
	    new Reply( "DL_51", new DistributeLicenseDistributionChangeAction(), "DistributeLicenseLicenseDetail", "Html" ),
	    new Reply( "DL_52", new DistributeLicenseDistributionDeleteAction(), "DistributeLicenseDistributionPool", "Html" ),
	    new Reply( "DL_54", new DistributeLicenseDistributionFinishAction(), "DistributeLicenseDistributionPool", "Html" ),
		new Reply( "DL_60", new DistributeLicenseTargetsShowAction(), "DistributeLicenseTargets", "Html" ),
		new Reply( "DL_61", new DistributeLicenseTargetsAddFirstAction(), "DistributeLicenseTargetsSearch", "Html" ),
		new Reply( "DL_62", new DistributeLicenseTargetsRemoveAction(), "DistributeLicenseTargets", "Html" ),
		new Reply( "DL_63", new DistributeLicenseTargetsSearchAction(), "DistributeLicenseTargetsSearch", "Html" ),
		new Reply( "DL_64", new DistributeLicenseTargetsAddLastAction(), "DistributeLicenseTargets", "Html" ),
		new Reply( "DL_65", new DistributeLicenseTargetsConfirmAction(), "DistributeLicenseLicenseDetail", "Html" ),
		new Reply( "DL_70", new DistributeLicenseUsersShowAction(), "DistributeLicenseUsers", "Html" ),
		new Reply( "DL_71", new DistributeLicenseUsersAddFirstAction(), "DistributeLicenseUsersSearch", "Html" ),
		new Reply( "DL_72", new DistributeLicenseUsersRemoveAction(), "DistributeLicenseUsers", "Html" ),
		new Reply( "DL_73", new DistributeLicenseUsersSearchAction(), "DistributeLicenseUsersSearch", "Html" ),
		new Reply( "DL_74", new DistributeLicenseUsersAddLastAction(), "DistributeLicenseUsers", "Html" ),
		new Reply( "DL_75", new DistributeLicenseUsersConfirmAction(), "DistributeLicenseLicenseDetail", "Html" ),
		new Reply( "DL_76", new DistributeLicenseProcuredCloseAction(), "DistributeLicenseSecond", "Html" ),
	    
	    /******* SHOW CUSTOM FIELDS MANAGEMENT *******************-*/
	    new Reply( "SC_01", new ShowNextCustomFieldsAction(), "ShowCustomFields", "Html" ),
	    new Reply( "SC_02", new ShowPrevCustomFieldsAction(), "ShowCustomFields", "Html" ),
	    new Reply( "SC_03", new ShowCustomFieldsLastAction(), "Message", "Html" ),
	    
	    /******* LICENSES COMPLIANCE REPORT **********************/
	    new Reply( "HtmlLicensesComplianceFirst", new LicensesComplianceFilterAction(), "LicensesComplianceFilter", "Html", true ),
	    new Reply( "LC_r", new LicensesComplianceLicReportAction(), "LicensesComplianceLicReport", "Html" ),
	    new Reply( "LC_pu", new LicensesComplianceProdUsageAction(), "LicensesComplianceProdUsage", "Html" ),
	   
	    /******* GENERIC RADIO GROUP FORWARD **********************/
	    new Reply( "ForwardByRadioGroup", new ForwardDialogAction(), null, "Html" ),
	    
	    /******* UNLICENSED USAGE REPORT **********************/
	    new Reply( "HtmlUnlicensedUsageFilter", new UnlicensedUsageFilterAction(), "UnlicensedUsageFilter", "Html", true ),
	    new Reply( "HtmlUnlicensedUsageReport", new UnlicensedUsageReportAction(), "UnlicensedUsageReport", "Html" ),
	    new Reply( "HtmlUnlicensedUsageDetailReport", new UnlicensedUsageDetailReportAction(), "UnlicensedUsageDetailReport", "Html" ),
	    
	    /******* EXPORT IBM USAGE REPORT ***************************/
	    new Reply( "HtmlExportIbmUsage", new ExportIbmUsageFirstAction(), "ExportIbmUsageFirst", "Html", true )
	    
    };
    
    /**
     * Trace feeder keyed by the runtime class of the servlet. doGet and doPost write their entry,
     * exit, trace, log and error records through it, including the memory readings at the start
     * and end of each request.
     */
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

    /**
     * The flow controller is built once from the reply table and shared by all threads, so the
     * replies are shared across concurrent requests; each request builds its own action instance.
     */
    private static final FlowController flowController = new FlowController( replySet );
    /**
     * Static fields initialize in text order, so the reply table is fully built before the flow
     * controller is constructed from it, and SlmSystem is queried only after both. The format is
     * read once, when the class is initialized, and passed to ViewPageFactory.createViewPage on
     * every request. A change to the property therefore takes effect only when the class is loaded
     * again.
     */
    private static final String FORMAT = SlmSystem.getInstance().getProperty("format");
    /**
     * The property is read as a count of kilobytes and multiplied by 1024 to give bytes. For
     * example, a value of 512 yields 524288, and that byte limit is handed to
     * HttpRequestHandlerFactory for every request. Text that is not a decimal long makes
     * Long.parseLong throw during class initialization, so the servlet class fails to load. A
     * value large enough that the product passes Long.MAX_VALUE wraps around without any error.
     */
    private static final long MAX_ALLOWED_BODY_LENGTH = Long.parseLong(SlmSystem.getInstance().getProperty("maxHttpRequestBodyLength")) * 1024;
   
    /**
     * GET and POST are handled identically: the request and response are passed unchanged to
     * doPost, and doPost's own entry and exit records nest inside this method's records.
     */
    public void doGet( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException {
        tracer.entry("doGet");
        doPost( req, res );
        tracer.exit("doGet");
    }

    /**
     * Handles one request from start to finish in a fixed order. It reads the request, finds the
     * session, refuses the request during a password reset, selects the reply, clears the memento
     * when a task starts, checks access, prepares logoff, runs the action, updates the memento and
     * renders the page. Exceptions from processing and from the error handling are caught here.
     * Obtaining the stream, printing the fallback page, and the final flush and close lie outside
     * those catches, so exceptions from them can still leave this method.
     */
    public void doPost( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException {
        tracer.entry("doPost");
        
        // These locals are declared before the try blocks so the catch handlers can see how far
        // processing got. For example, a null userSession or localesHandler in a handler means the
        // failure came before that step completed.
        Action action = null;
        HttpRequestHandler httpRequestHandler = null;
        LocalesHandler localesHandler = null;
        Reply reply = null;
        UserSession userSession = null;
        ViewPage viewPage = null;

        // One stream serves every path: the view page, the ErrorHandler and the fallback
        // PrintWriter all write to it, and the finally block closes it.
        ServletOutputStream outputStream = null;
        String ctx_name = null;
        
        // This reading and the matching trace at the end of the method bracket the memory use of
        // one request in the trace output.
        tracer.trace("AVAILABLE MEMORY = {0}%.", PerformanceMonitor.getInstance().getAvailableMemoryPercentage());
        // The content type is set before the output stream is obtained, while the response can
        // still take headers. Every page this servlet produces, error pages included, is therefore
        // declared as UTF-8 HTML.
        res.setContentType("text/html; charset=UTF-8");
        // This call sits outside every try block. If it throws, the IOException leaves doPost
        // directly, no error page is written, and the finally block that closes the stream is
        // never entered.
        outputStream = res.getOutputStream();
        
        // There are two nested try blocks. The inner one turns processing failures into an error
        // page. The outer one catches any exception thrown while doing that, including one from
        // the forward to /login or from ErrorHandler, and it catches any Throwable raised anywhere
        // inside.
        try {
        try {
        	UserSessionMemento memento = null;
        	OperationContextsAliasList ocal;
        	Object modelObject;
            String userReference;
            
            // Every parameter read goes through this handler, which is built with the byte limit
            // computed from maxHttpRequestBodyLength. It comes first because the session lookup,
            // the locale and the reply selection all read from it. If it fails, both userSession
            // and localesHandler remain null for the catch handlers.
            httpRequestHandler = HttpRequestHandlerFactory.createHttpRequestHandler( req, MAX_ALLOWED_BODY_LENGTH );
            // SlmAccessManager uses the userReference parameter to find the user session. The
            // session is looked up this way on every request rather than taken from the
            // container's HttpSession.
            userReference = httpRequestHandler.getParameter("userReference");

            // builds a locales handler from the request data
            localesHandler = new LocalesHandler(httpRequestHandler);

            // get the user session
            userSession = SlmAccessManager.getInstance().getUserSession(userReference);

            // if the user's password is being reset, it throws the correct exception
            String resetting_user = (String)userSession.getAttribute("resettingPassword");
            // The session attribute is compared with the exact string "true", so a missing
            // attribute or any other value, such as "TRUE", lets the request through. On a match
            // the request stops before a reply is chosen or the memento is touched. CODIF1110E
            // then reaches the catch blocks with userSession already set.
            if(resetting_user != null && resetting_user.equals("true")) throw new SlmException("CODIF1110E");

            // get the UserSessionMemento instance
            memento = UserSessionMemento.getMemento(userSession);

            // Names the worker thread after the session's user id. Nothing in this method restores
            // the old name, so a thread keeps the last user id it served until another request
            // renames it.
            CommonServletUtils.setCurrentThreadName(userSession.getUserId());
            // The flow controller matches the request data against the reply table. The reply it
            // returns supplies the action to run, the page context and whether this request opens
            // a task.
            reply = flowController.getReply(httpRequestHandler);
            // Clearing happens before the action runs, so a task-opening reply such as
            // HtmlDivisionsFirst begins with an empty memento. The actions and contexts stored by
            // the previous task are gone before the new action executes.
            if (reply.isTaskFirstReply() )
                memento.clearAll();

            action = reply.getAction();
        
            // The alias list is read as a plain session attribute. It decides whether this session
            // may run ordinary actions at all.
            ocal = (OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList");
            // A session without the alias list may only run actions that implement AllowedAction.
            // Any other action fails here with CODIF7953E, with the user id as its argument,
            // before the session is attached or the entitlement is checked. The test uses the
            // concrete action object, so implementing that interface is what opens an action to
            // such sessions.
            if ( ocal == null && !(action instanceof AllowedAction) )
            	throw new SlmException( "CODIF7953E", null, new Object[] { userSession.getUserId() } , null );
        	
            // The session is attached before the entitlement check and before doAction, because
            // both operate on the action itself: the check receives the action, not the reply.
            action.setUserSession( userSession );

            // Comes after the session is attached and before the action executes. Any exception
            // raised here skips doAction and goes straight to the error handling below.
            SlmAccessManager.getInstance().checkEntitlement(userSession, action);

            // The logoff action is recognised only by its name "ad_lo". If an action with that
            // name is not a LogoffAction, the cast throws ClassCastException, which the general
            // catch below turns into CODIF0666E. Both URLs are set before doAction so the action
            // has them when it runs. The first is rebuilt from the session's FormAction attribute
            // and the second from the current request, both toward "Login".
            if(action.getName().equals("ad_lo")){ // HtmlLogoff reply
                ((LogoffAction)action).setRequestRealURL( CommonServletUtils.buildRequestURLByInitialConnection((String)userSession.getAttribute("FormAction"), "Login"));
                ((LogoffAction)action).setRequestSecureURL( CommonServletUtils.getRequestSecureURL(req, "Login"));
                // The container's session that the sign-in opened (Login) ends with it: 004's servlets find it closed.
                HttpSession httpSession = req.getSession(false);
                // getSession(false) returns null instead of creating a new container session, so a
                // logoff without one skips the invalidation. The container session ends before
                // doAction runs, while the user session from SlmAccessManager is still attached to
                // the action.
                if (httpSession != null) httpSession.invalidate();
            }

            // The action computes its model object, context and output format here. The steps
            // below read all three from the action after it has run.
            action.doAction();

            // The context is read after doAction, so the action's run decides it. A null value
            // here makes the page fall back to the memento's context further down.
            ctx_name = action.getContext();
            modelObject = action.getModelObject();
            // A null model object fails instanceof, so it takes the else branch and is stored like
            // any non-Dialog result.
            if (modelObject instanceof Dialog) {
                // A Dialog carrying errors is neither stored nor given its own context. The
                // memento keeps the last good action and context, and the page renders that stored
                // context with this action's model object, so the erroneous dialog is shown in the
                // previously stored context.
                if ( ((Dialog)modelObject).hasError() ) {
                    ctx_name = null; // the context is then taken from the memento
                } else {
                    // Only a Dialog without errors reaches this store. The memento then holds this
                    // action and its context, and later requests whose context is null render with
                    // them.
                    memento.store(action, ctx_name);
                }
            } else {
                // Non-Dialog results, including a null model object, are stored together with
                // whatever context the action produced, which may itself be null.
                memento.store(action,  ctx_name);
            }
            
      		// A new view page is created for each request, of the type named by the format
      		// property. It must receive the session, model, context and stream before
      		// generateOutput is called.
      		viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);
        	viewPage.setUserSession(userSession);
        	// The model object is fetched from the action again rather than taken from
        	// modelObject. Both values come from the same getter after doAction.
        	viewPage.setModelObject(action.getModelObject());
        	// The fallback covers both a Dialog with errors and an action that left its context
        	// null. For example, if a Dialog-based search under HtmlNodesSearch comes back with
        	// errors, ctx_name is cleared and the page uses the context the memento last stored,
        	// such as NodesFirst after HtmlNodesFirst ran.
        	if (ctx_name == null)
           		ctx_name = memento.getContext();
        	viewPage.setContext(ctx_name);
        	// The view writes straight into the response stream. If rendering throws partway, the
        	// ErrorHandler below receives the same stream, after whatever the view had already
        	// written to it.
        	viewPage.setOutputStream(outputStream);
        	// The output format comes from the action rather than the reply, so each action
        	// selects how its model is rendered by this view page.
        	viewPage.generateOutput( action.getOutputFormat()  );

        	// Reached only when rendering finished without an exception. A request that fails logs
        	// no exit record for doPost.
        	tracer.exit("doPost");
        	
        } catch (final CmnException ce) {
            // Exceptions of type CmnException land here before the general Exception catch. Their
            // error code decides between a forward to the login page and an error page.
            tracer.log("A common exception has been caught. Invoking Error Handler.");

        	// CODIF1101E gets an extra log line describing a timed-out session or a profile
        	// problem, whichever branch handles it afterwards.
        	if( ce.getErrorCode().equals("CODIF1101E") ) tracer.log("The user session has timed out after a period of inactivity or there is a problem with the user profile.");
            
        	// A timed-out session during logoff does not show an error page: when the request
        	// carried an HtmlLogoff parameter, it is forwarded to /login instead. The parameter is
        	// read from the raw request rather than through httpRequestHandler, so the test also
        	// works when the handler was never built. A failure of the forward itself falls to the
        	// outer catch.
        	if( ce.getErrorCode().equals("CODIF1101E") && req.getParameterValues("HtmlLogoff") != null ) {
        		RequestDispatcher dispatcher = getServletContext().getRequestDispatcher("/login");
        		dispatcher.forward( req, res );
        	}
        	else {
	        	// userSession is set once getUserSession has returned, so the error page is built
	        	// from the session for every later failure. Only failures in building the request
	        	// handler, the locales handler or the session lookup take the locale branch below.
	        	if( userSession != null ) 
	        		new ErrorHandler(ce, outputStream, userSession);
	        	else {
	                // Locale.US is the fallback when the failure happened before the locales
	                // handler existed, for example inside createHttpRequestHandler.
	                Locale locale = Locale.US;
	                if (localesHandler != null) {
	                    // setUserLocale runs before getLocale, so the locale passed to the
	                    // ErrorHandler is the one resolved from the request data rather than
	                    // whatever the handler held after construction.
	                    localesHandler.setUserLocale();
	                	locale = localesHandler.getLocale();
	                }
		        	// The ErrorHandler instance is not kept. As at the other ErrorHandler sites,
		        	// constructing it with the exception and the stream is the whole call.
		        	new ErrorHandler(ce, outputStream, locale);
	        	}
        	}
   
        } catch (final Exception eu) {
            // Every other exception ends here, including runtime failures such as a
            // NullPointerException or the ClassCastException from the logoff cast. It is traced in
            // full and then wrapped in SlmException CODIF0666E for the error page.
            tracer.log("A unexpected exception has been caught. Invoking Error Handler.");
            tracer.error(eu);
            // A missing message is replaced by "-": an exception created without a message yields
            // CODIF0666E with "-" as its only argument. userSession may still be null here and is
            // passed to the ErrorHandler as is.
            String localizedMessage = eu.getLocalizedMessage();
            new ErrorHandler( new SlmException("CODIF0666E", new Object[] { (localizedMessage != null ? localizedMessage : "-") }), outputStream, userSession );
        }
        } catch (final Exception e) {
            // the error handling itself failed: a plain HTML error page is printed
            tracer.log("A exception has been caught. Printing HTML error page...");
            // Failures inside the inner catch blocks end here, such as an exception from an
            // ErrorHandler or from the forward to /login. CommonServletUtils then prints a plain
            // page with no session or locale involved.
            tracer.error(e);
            // The PrintWriter buffers its text. The flush below must run before the finally block
            // closes the underlying stream, because closing the stream does not empty the writer's
            // buffer, and the page would otherwise be lost.
            PrintWriter writer = new PrintWriter(outputStream);
            CommonServletUtils.printUnmanageableException(e, writer);
            writer.flush();
        } catch (final Throwable t) {
            // Errors and other non-Exception Throwables from any step, including the error
            // handling itself, are traced here.
            tracer.log("A throwable has been caught.");
            tracer.error(t);
            // The servlet passes itself to SlmInit.halt. The finally block still flushes and
            // closes the stream afterwards.
            SlmInit.halt(this);
        } finally { 
    	        // Runs on every path once the stream was obtained, including after the forward to
    	        // /login and after a halt. An IOException from flush or close leaves doPost and
    	        // skips the closing memory trace.
    	        outputStream.flush();
    	        outputStream.close();
        }
    	
    	// Taken after the response stream is closed, so the difference from the first reading
    	// covers the action, the rendering and any error page of this request.
    	tracer.trace("AVAILABLE MEMORY = {0}%.", PerformanceMonitor.getInstance().getAvailableMemoryPercentage());
    }

}
