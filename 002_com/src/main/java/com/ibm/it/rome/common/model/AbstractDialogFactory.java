package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.CProductFilterVisitor;
import com.ibm.it.rome.slm.admin.model.CProductFormatterVisitor;
import com.ibm.it.rome.slm.admin.model.ResultManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;
import java.util.Locale;

/**
 * Base for the dialog factories. The public builders here assemble widget layouts, and subclasses
 * supply the tables, selection lists and emptiness checks through the abstract hooks at the end of
 * the class.
 */
public abstract class AbstractDialogFactory {

  static final String copyright = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  /**
   * Dialog ids used by the selection builders. createCProductSelectionDialog passes the same text
   * as a literal, so its dialog shares this id.
   */
  private static final String PRODUCT_SELECTION_ID = "PRODUCT_SELECTION_DIALOG";

  private static final String DIVISION_SELECTION_ID = "DIVISION_SELECTION_DIALOG";

  private static final String AGENT_SELECTION_ID = "AGENT_SELECTION_DIALOG";

  private static final String USER_SELECTION_ID = "USER_SELECTION_DIALOG";

  private static final String COMPONENT_SELECTION_ID = "COMPONENT_SELECTION_DIALOG";

  /**
   * Created per instance with the runtime class, so trace output is tagged with the concrete
   * subclass, not this abstract one.
   */
  protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

  // ----------------------------------------------
  //  Common methods
  // ----------------------------------------------
  
  /**
   * Helper method that creates an HTML report dialog, adding a standard set
   * of buttons. 
   * 
   * @param dialogId The dialog identifier.
   * @param locale The locale to load the default labels for standard buttons.
   * @return The dialog enriched by a standard set of buttons. These are
   * the back, next, cancel, close, browseReport and exportData buttons.
   */
  public Dialog createDefaultReportDialog (String dialogId, Locale locale) {
    // Widgets are added in a fixed order: back, next, cancel, close, browseReport, exportData.
    // Only cancel is built with true as its third argument, and it is the only one here with a
    // target besides back.
    final Dialog dialog = new Dialog(dialogId);
    dialog.addWidget(new Button("back", "HtmlBack", false, locale));
    dialog.addWidget(new Button("next", null, false, locale));
    dialog.addWidget(new Button("cancel", "HtmlHome", true, locale));
    dialog.addWidget(new Button("close", null, false, locale));
    dialog.addWidget(new Button("browseReport", null, false, locale));
    dialog.addWidget(new Button("exportData", null, false, locale));
    return dialog;
  }

  /**
   * Helper method that creates an Administration dialog, adding a standard set
   * of buttons. 
   * 
   * @param dialogId The dialog identifier.
   * @param locale The locale to load default labels.
   * @return The dialog enriched by a standard set of buttons. These are
   * the back, next, cancel, close and finish buttons.
   */
  public Dialog createDefaultAdministrationDialog (String dialogId, Locale locale) {
    final Dialog dialog = new Dialog(dialogId);
    fillDefaultAdministrationDialog(dialog, locale);
    return dialog;
  }

  /**
   * Helper method that creates a Status dialog, adding a standard set
   * of buttons. 
   * 
   * @param id The dialog identifier.
   * @param locale The locale to load default labels.
   * @return The dialog enriched by a standard set of buttons. These are
   * the cancel and close buttons.
   */
  public Dialog createDefaultStatusDialog(String id, Locale locale) {
    // Only close and cancel, in that order. The status dialog has no back/next navigation.
    final Dialog dialog = new Dialog(id);
    dialog.addWidget(new Button("close", null, false, locale));
    dialog.addWidget(new Button("cancel", "HtmlHome", true, locale));
    return dialog;
  }

  /**
   * Helper method that fills an Administration Dialog, adding a standard set
   * of buttons. These are the back, next, cancel, close and finish buttons.
   * 
   * @param dialog The dialog to fill.
   * @param locale The locale to load default labels.
   */
  public void fillDefaultAdministrationDialog(Dialog dialog, Locale locale) {
    // Same order as createDefaultReportDialog for the first four buttons, with finish last in
    // place of the report buttons. Callers may pass a dialog that already has widgets, because
    // this method only appends.
    dialog.addWidget(new Button("back", "HtmlBack", false, locale));
    dialog.addWidget(new Button("next", null, false, locale));
    dialog.addWidget(new Button("cancel", "HtmlHome", true, locale));
    dialog.addWidget(new Button("close", null, false, locale));
    dialog.addWidget(new Button("finish", null, false, locale));
  }

  /**
   * Creates the common part of the divisions table selection dialogs.
   * @param session The user session.
   * @param tableName The table name.
   * @param isMultipleTable True if the agent table is checked too.
   * @return A dialog containing a divisions table.
   * @throws CmnException
   */
  public Dialog createDivisionSelectionDialog (UserSession session, String tableName, boolean isMultipleTable) throws CmnException {
    // Precedence matters here. The agent check runs first, and only when isMultipleTable is set.
    // An empty division table is checked only after that, so each path shows at most one warning.
    // The table and the name field are added only when neither warning applies.
    final Dialog dialog = createDefaultReportDialog(DIVISION_SELECTION_ID, session.getLocale());
    
    // we create a dialog with a warning message in the case no agents are present
    // if the bean requires to create multiple table both for divisions and agents
    // and there are no agents, we show the dialog with no division table and a warning message
    if (isMultipleTable && isAgentTableEmpty(session)) {
      dialog.addMessage(new SlmMessage("CODWI8705W", null));
    
    } else if (isDivisionTableEmpty(session)) {
       
      dialog.addMessage(new SlmMessage("CODWI8942W", null));

    } else {
      
      final TextField divisionName = new TextField("divisionName");
      // The division name filter accepts at most 40 characters and may be left blank.
      divisionName.setMaxLength(40);
      divisionName.setRequired(false);
      
      final SelectionTable divisions = createEmptyTable(session, tableName);
      // Only multiple-choice tables get an empty-model mark, so that an empty selection can be
      // shown as "all divisions selected".
      if (divisions.isMultipleChoice()) {
        divisions.setEmptyModelMark("allDivisionsSelected");
      }
      divisions.setTitle("filteredDivisions", null);
      dialog.addWidget(divisions);
      dialog.addWidget(divisionName);
      
    }

    return dialog;
  }

  /**
   * Defaults to true, so the agent table is also checked for emptiness.
   */
  public Dialog createDivisionSelectionDialog (UserSession session, String tableName) throws CmnException {
    return createDivisionSelectionDialog(session, tableName, true);
  }

  public Dialog createAgentSelectionDialog (UserSession session, String tableName) throws CmnException {

    final Dialog result = createDefaultReportDialog(AGENT_SELECTION_ID, session.getLocale());
    final SelectionListFactory selectFactory = createSelectionListFactory(session);
    // Turns on the "all" entry before the lists are created, so the division and platform lists
    // built from this factory can offer it.
    selectFactory.setAllEntry();

    SelectionList divisionList = null;
    final QueryParameterMap agentMap = DialogAction.getQueryParameterMap(session);

    // Passes 25 to createDivisionList together with the id.
    divisionList = selectFactory.createDivisionList("division", new Integer(25));
    divisionList.setDefaultSelection();
    divisionList.setEnabled(true);
    divisionList.setRequired(true);
    divisionList.setMultiple(true);
    divisionList.setDisplaySize(4);

    // The plain "division" entry is swapped for an empty DIVISION_ID_LIST entry. This changes the
    // session's shared parameter map, not a copy local to this dialog.
    agentMap.remove("division");
    agentMap.put(QueryParameterType.DIVISION_ID_LIST, null);

    final TextField agentName = new TextField("agentName");
    // The agent name filter allows 60 characters, longer than the 40 used for division and user
    // names.
    agentName.setMaxLength(60);
    agentName.setRequired(false);
    agentName.setEnabled(true);

    final SelectionList platformList = selectFactory.createAgentOSList("agentPlatform");
    platformList.setEnabled(true);
    platformList.setDefaultSelection();

    final String[] platformIds = null;

    final SelectionTable agentTable = createEmptyTable(session, tableName);
    if (agentTable.isMultipleChoice()) {
      agentTable.setEmptyModelMark("allAgentsSelected");
    }

    platformList.setMultiple(true);
    platformList.setDisplaySize(4);

    agentTable.setTitle("filteredAgents", null);
    // Widgets are added in this order: name, platform, division, table. This differs from the
    // order in which they were configured.
    result.addWidget(agentName);
    result.addWidget(platformList);
    result.addWidget(divisionList);
    result.addWidget(agentTable);
    return result;
  }
  
  /*
   * returns true if the string corresponding to a platform code
   * is contained in an array of platform codes 
   */
  protected boolean isPlatformSelected(String platformId, String[] platformIds) {
    // Returns false when platformIds is null or empty. The loop stops at the first match, and a
    // null entry in the array would throw.
    boolean result = false;
    if (platformIds != null) {
      for (int i = 0; i < platformIds.length && !result; i++) {
        result = platformIds[i].equals(platformId);
      }
    }
    return result;
  }
  
  public Dialog createUserSelectionDialog (UserSession session, String tableName) throws CmnException {
    final Dialog dialog = createDefaultReportDialog(USER_SELECTION_ID, session.getLocale());
    // Only switches on the "all" entry of a fresh factory. No list from it is added to this
    // dialog.
    createSelectionListFactory(session).setAllEntry();
    final RadioGroup usersSelection = new RadioGroup("usersSelection");
    usersSelection.addRadioButton("usersByLogonName");
    usersSelection.addRadioButton("usersByLastName");
    // Index 0 makes search by logon name the default choice.
    usersSelection.select(0);
    
    final TextField filter = new TextField("userName");
    // Both arguments are 40, so the limit is 40.
    filter.setMaxLength(Math.max(40, 40));
    filter.setRequired(false);
    
    dialog.addWidget(usersSelection);
    dialog.addWidget(filter);
    dialog.addWidget(new Button("search", null));
    
    final SelectionTable table = createEmptyTable(session, tableName);
    if (table.isMultipleChoice()) {
      table.setEmptyModelMark("allUsersSelected");
    }
    
    table.setTitle("filteredUsers", null);
    
    dialog.addWidget(table);
    return dialog;
  }

  public Dialog createProductSelectionDialog(UserSession session, String tableName) throws CmnException {
    // A null eomVendorChecked is passed through to createVendorList unchanged.
    return createProductSelectionDialog(session, tableName, null);   
  }
  
  /**
   * The search button is added before the filter widgets, and the table is added last.
   */
  public Dialog createProductSelectionDialog (UserSession session, String tableName, Boolean eomVendorChecked) throws CmnException {
    final Dialog dialog = createDefaultReportDialog(PRODUCT_SELECTION_ID, session.getLocale());
    dialog.addWidget(new Button("search", null));
    addProductFilterWidgets(session, dialog, eomVendorChecked);
    
    final SelectionTable table = createEmptyTable(session, tableName);
    if (table.isMultipleChoice()) {
      table.setEmptyModelMark("allVersionsSelected");
    }
    
    table.setTitle("filteredProducts", null);
    
    dialog.addWidget(table);
    return dialog;
  }
  
  public void addProductFilterWidgets(UserSession session, Dialog dialog) throws CmnException {
    addProductFilterWidgets(session,dialog,null);
  }
  
  public void addProductFilterWidgets (UserSession session, Dialog dialog, Boolean eomVendorChecked) throws CmnException {
    final SelectionListFactory selectFactory = createSelectionListFactory(session);
    selectFactory.setAllEntry();

    final RadioGroup componentTreeLevelRadio = new RadioGroup("componentTreeLevel");
    componentTreeLevelRadio.addRadioButton("productComponentLevel");
    componentTreeLevelRadio.addRadioButton("versionComponentLevel");
    componentTreeLevelRadio.addRadioButton("releaseComponentLevel");
    // Index 1 makes the version level the default. The three levels are ordered product, version,
    // release.
    componentTreeLevelRadio.select(1);
    dialog.addWidget(componentTreeLevelRadio);
    
    final CheckGroup replacedOnly = new CheckGroup("replacedProductsFilter");
    replacedOnly.addCheckBox("showOnlyReplacedProducts");
    dialog.addWidget(replacedOnly);

    SelectionList selectVendor =
      selectFactory.createVendorList("vendors", new Integer(25), eomVendorChecked);
    selectVendor.setEnabled(true);
    selectVendor.setRequired(true);
    selectVendor.setMultiple(true);
    selectVendor.setDisplaySize(4);
    selectVendor.setDefaultSelection();
    dialog.addWidget(selectVendor);

    final SelectionList productPlatformList = selectFactory.createProductPlatformList("productPlatform");
    productPlatformList.setEnabled(true);
    productPlatformList.setRequired(true);
    productPlatformList.setMultiple(true);
    productPlatformList.setDisplaySize(4);
    productPlatformList.setDefaultSelection();
    dialog.addWidget(productPlatformList);

    final TextField productName = new TextField("productName");
    productName.setEnabled(true);
    productName.setRequired(false);
    // Product and component name filters allow 80 characters.
    productName.setMaxLength(80);
    dialog.addWidget(productName);

  }

  /**
   * Same vendor, platform and name filters as addProductFilterWidgets, without the tree-level
   * radio and the replaced-products check box.
   */
  public void addComponentFilterWidgets (UserSession session, Dialog dialog) throws CmnException {
    final SelectionListFactory selectFactory = createSelectionListFactory(session);
    selectFactory.setAllEntry();

    SelectionList selectVendor =
      selectFactory.createVendorList("vendors", new Integer(25), null);
    selectVendor.setEnabled(true);
    selectVendor.setRequired(true);
    selectVendor.setMultiple(true);
    selectVendor.setDisplaySize(4);
    selectVendor.setDefaultSelection();
    dialog.addWidget(selectVendor);

    final SelectionList productPlatformList = selectFactory.createProductPlatformList("productPlatform");
    productPlatformList.setEnabled(true);
    productPlatformList.setRequired(true);
    productPlatformList.setMultiple(true);
    productPlatformList.setDisplaySize(4);
    productPlatformList.setDefaultSelection();
    dialog.addWidget(productPlatformList);

    final TextField componentName = new TextField("componentName");
    componentName.setEnabled(true);
    componentName.setRequired(false);
    componentName.setMaxLength(80);
    dialog.addWidget(componentName);

  }

  public void addCProductDeploymentWidgets (QueryParameterMap params, UserSession session, Dialog dialog ) throws CmnException {

    final SelectionListFactory selectFactory = createSelectionListFactory(session);
    selectFactory.setAllEntry();
    
    final ResultManager manager = ResultManager.getManager(session);
    // Sets the manager's target to 3 before the model is built, so the created Result reflects
    // that target.
    manager.setTarget(3);
    final Result result = manager.createModel(params);
    
    final SelectableTree complexProducts = new SelectableTree("complexProduct", true);
    complexProducts.setResult(result);
    // The tree is collapsed first and then only the root is expanded, so it opens one level deep.
    complexProducts.collapseAll();
    complexProducts.expandRoot();
    complexProducts.setFormatterVisitor(new CProductFormatterVisitor(session.getLocale()));
    complexProducts.setRequired(true);
    final CProductFormatterVisitor filter = null;
    List selected = complexProducts.filterEntities(new CProductFilterVisitor());
    SWComponentData[] ssoIdentities;
    // With no matching entities an empty array is still passed to select and enableLeafsById. The
    // CODWI9013W warning is added in this case.
    if (!selected.isEmpty()) {
      ssoIdentities = (SWComponentData[])selected.toArray(new SWComponentData[selected.size()]);
    } else {
      ssoIdentities = new SWComponentData[] {};
      dialog.addMessage(new SlmMessage("CODWI9013W", null));
    }
    complexProducts.select(ssoIdentities);
    complexProducts.enableLeafsById(ssoIdentities);
    dialog.addWidget(complexProducts);
    
    final SelectionList divisionList =
      selectFactory.createDivisionList(
          "division");
    divisionList.setRequired(true);
    // Unlike the other division lists, this one allows a single choice only.
    divisionList.setMultiple(false);
    divisionList.setDisplaySize(4);
    divisionList.setDefaultSelection();
    dialog.addWidget(divisionList);

    final SelectionList productPlatformList = selectFactory.createProductPlatformList("productPlatform");
    productPlatformList.setEnabled(true);
    productPlatformList.setRequired(true);
    productPlatformList.setMultiple(true);
    productPlatformList.setDisplaySize(4);
    productPlatformList.setDefaultSelection();
    dialog.addWidget(productPlatformList);

    final TextField agentName = new TextField("agentName");
    agentName.setEnabled(true);
    agentName.setRequired(false);
    agentName.setMaxLength(60);
    dialog.addWidget(agentName);

  }

  public Dialog createCProductSelectionDialog (UserSession session) throws CmnException {

    final Dialog dialog = createDefaultAdministrationDialog("PRODUCT_SELECTION_DIALOG", session.getLocale());
    dialog.addWidget(new Button("apply", null, false));
    
    addProductFilterWidgets(session, dialog);
    // The product filters are reused, then the replaced-products check box is removed by its id.
    // This only works after addProductFilterWidgets has added it.
    dialog.removeWidget("replacedProductsFilter");
    dialog.addWidget(new Button("search", null));
    
    final SelectionTable table = createEmptyTable(session, "ComplexProductDeploymentProducts");
    table.setTitle("filteredComplexProducts", null);
    dialog.addWidget(table);
    
    final CheckGroup csBasedFilter = new CheckGroup("complexProductsFilters");
    csBasedFilter.addCheckBox("licensedProducts");
    csBasedFilter.addCheckBox("installedProducts");
    csBasedFilter.addCheckBox("deployedProducts");
    // Positions are looked up by name, so licensed and installed products start checked and
    // deployed does not.
    csBasedFilter.check(csBasedFilter.getCheckBoxPosition("licensedProducts"));
    csBasedFilter.check(csBasedFilter.getCheckBoxPosition("installedProducts"));
    dialog.addWidget(csBasedFilter);

    return dialog;
  }

  public Dialog createComponentSelectionDialog (UserSession session) throws CmnException {

    final Dialog dialog = createDefaultAdministrationDialog(COMPONENT_SELECTION_ID, session.getLocale());
    addComponentFilterWidgets(session, dialog);
    // This factory and its "all" entry are not used by the rest of the method.
    final SelectionListFactory selectFactory = createSelectionListFactory(session);
    selectFactory.setAllEntry();
    dialog.addWidget(new Button("search", null));
    final CheckGroup useBasedFilter = new CheckGroup("useBasedCharge");
    useBasedFilter.addCheckBox("showOnlyUseBasedChargeComponents");
    dialog.addWidget(useBasedFilter);
    final SelectionTable table = createEmptyTable(session, "ResUnknCompsSearchComps");
    table.setTitle("filteredUnknownComponents", null);
    dialog.addWidget(table);
    
    return dialog;
  }

  public Dialog createCProductDeploymentDialog (String dialogId, UserSession session, QueryParameterMap params ) throws CmnException {
    final Dialog dialog = createDefaultAdministrationDialog(dialogId, session.getLocale());
    
    // Link buttons come before the deployment widgets, and search is added after them.
    dialog.addWidget(new Button("addGenericLink", null, true));
    dialog.addWidget(new Button("addSpecificLink", null, true));
    dialog.addWidget(new Button("removeLink", null, false));

    addCProductDeploymentWidgets(params, session, dialog);

    dialog.addWidget(new Button("search", null));

    return dialog;
  }

  // ----------------------------------------------
  //  Common methods - END
  // ----------------------------------------------

  /** Sets a button of a dialog associated with the page of the reply.
   * 
   */
  public final void setButtonReply(Dialog dialog, String label, String buttonName, boolean isReturningButton, boolean isDefaultButton) {
    // Reuses an existing widget with this id, or creates and adds one. The cast throws if that id
    // belongs to a widget that is not a Button.
    Button tmpButton = (Button)(dialog.getWidget(label));
    if (tmpButton == null) {
      tmpButton  = new Button(label, buttonName, true);
      dialog.addWidget(tmpButton); 
    }
    tmpButton.setName(buttonName);
    // Despite the names, isReturningButton sets enabled and isDefaultButton sets hidden.
    tmpButton.setEnabled(isReturningButton);
    tmpButton.setHidden(isDefaultButton);
  }
  
  public final void setButtonReply(Dialog dialog, String label, String buttonName) {
    // Defaults to an enabled, visible button.
    setButtonReply(dialog, label, buttonName, true, false);
  }

  public final void setBackButtonToBookmarked(Dialog dialog) {
    Button tmpButton = (Button)(dialog.getWidget("back"));
    if (tmpButton == null) {
      tmpButton  = new Button("back", "HtmlBack");
      dialog.addWidget(tmpButton);
    }
    tmpButton.setEnabled(true);
    // Keeps the "back" id but renames the button, so it targets the bookmark.
    tmpButton.setName("HtmlBackToBookmark");
  }
  
  public final void addWaitMessage(Dialog dialog) {
    final SlmMessage wiatMessage = new SlmMessage("CODWI9902I", null);
    // Added hidden, so the page decides when to show the wait message.
    wiatMessage.setVisible(false);
    dialog.addMessage(wiatMessage);
  }
  
  /**
   * Helper method to create a SelectionListFactory. This method is
   * responsible for the instantiation of the correct subclass of 
   * the SelectionListFactory.
   * 
   * @param session The user session.
   * @return A suitable instance of SelectionListFactory.
   */
  protected abstract SelectionListFactory createSelectionListFactory (UserSession session);

  /**
   * Helper method for SelectionTable creation.
   * 
   * @param session The user session.
   * @param id The table identifier.
   * @return A SelectionTable with columns and the initial sorting set. The table may be empty.
   * @throws SlmException
   */
  protected abstract SelectionTable createEmptyTable (UserSession session, String id) throws SlmException;
  
  /**
   * Helper method for initialized SelectionTable creation. This method is
   * responsible for the instantiation of the correct subclass of
   * the SelectionList.
   * 
   * @param session The user session
   * @param id The table identifier.
   * @param params A map of query parameters.
   * @return A SelectionTable with columns, the initial sorting set and
   * data generated by the Request Handler using the supplied query parameters.
   * @throws SlmException
   */
  protected abstract SelectionTable createTable (UserSession session, String id, QueryParameterMap params) throws SlmException;
  
  /**
   * Tells if there are no agent instances of one of the supported platforms  
   * @param session The user session.
   * @return True if there are no agents with platform within the supported platforms.
   * @throws SlmException
   */
  public abstract boolean isAgentTableEmpty (UserSession session) throws SlmException;

  /**
   * Returns the suitable message corresponding to an empty table of agents 
   * @return The message. 
   */
  protected abstract SlmMessage getEmptyAgentTableMessage(String[] selectedPlatforms);
  
  
  /**
   * Tells if there are no divisions at all.
   * @param session The user session.
   * @return True if there are no divisions.
   * @throws SlmException
   */
  public abstract boolean isDivisionTableEmpty(UserSession session) throws SlmException;
}
