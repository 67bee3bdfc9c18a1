/*
 * Renders a paged SelectionTable model as XML. handleSetModelObject accepts only a SelectionTable
 * and sets the root name to "SelectionTableRoot". doDOM wraps doDOMImpl, which builds a Page
 * element with paging flags, nests a Page.model element holding the SelectionTable element inside
 * it, and appends Page to the document element last. Inside the table it adds the toolbar label,
 * earlier summary tables rendered by XmlTableViewable, manager and target ids, column headers,
 * optional XML-export hints, and one DataEntry per displayed row. If the model has an error, a
 * message rendered by XmlSlmMessageViewable is imported onto the root ahead of Page.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public final class XmlSelectionTableViewable extends XmlViewable {

	//page properties;
	private static final String PAGE_NAME = "Page";
	/**
	 * Page.model sits inside Page and holds the SelectionTable element.
	 */
	private static final String PAGE_INNER_MODEL = "Page.model";
	private static final String PAGE_NUMBER_ATT = "Number";
	private static final String HAS_ROWS_ATT = "HasRows";
	private static final String PAGE_HAS_ERROR_ATT = "HasError";
	private static final String PAGE_HAS_PAGE_ERROR_ATT = "HasPageError";
	private static final String PAGE_WRONG_NUMBER_ATT = "WrongNumber";
	private static final String PAGE_TOTAL_NUMBER_ATT = "Total";
	private static final String PAGE_HAS_PREVIOUS_ATT = "HasPrev";
	private static final String PAGE_HAS_NEXT_ATT = "HasNext";

	//table properties;	
	private static final String SEL_TABLE_NAME = "SelectionTable";
	/**
	 * SEL_TABLE_ID_ATT also names each DataEntry's Id. SEL_TABLE_SIZE_ATT is reused on both the
	 * colNames element and the entries element.
	 */
	private static final String SEL_TABLE_TITLE_ATT = "Title";
	private static final String SEL_TABLE_ID_ATT = "Id";
	private static final String SEL_TABLE_SIZE_ATT = "Size";
	private static final String SEL_COL_WIDTH_ATT = "ColWidth";
	private static final String SEL_TABLE_IS_EMPTY_ATT = "IsEmpty";
	private static final String SEL_TABLE_IS_ENABLED_ATT = "IsEnabled";
	private static final String SEL_TABLE_MULTI_CHOICE_ATT = "MultipleChoice";
	private static final String SEL_TABLE_SELECT_REQ_ATT = "SelectionRequired";
	private static final String SEL_TABLE_DISP_ENTRIES_ATT = "DisplayedEntries";
	private static final String SEL_TABLE_TOTAL_ENTRIES_ATT = "TotalEntries";
	private static final String SEL_TABLE_SELECTED_ATT = "Selected";
	private static final String SEL_TABLE_COL_NAMES = "SelectionTable.colNames";
	
	//xml exported flags
	private static final String EXPORT_XML_SECTION = "Export.xml";
	/**
	 * EXPORT_XML_TAG_ATT and EXPORT_XML_TAG_VALUE are both "Tag": the first is an attribute on
	 * Export.xml, and the second is the name of each child element under XmlTagNames.
	 */
	private static final String EXPORT_XML_ROOT_ATT = "Root";
	private static final String EXPORT_XML_TAG_ATT = "Tag";
	private static final String EXPORT_XML_TAG_NAMES = "XmlTagNames";
	private static final String EXPORT_XML_TAG_VALUE = "Tag";
	private static final String EXPORT_XML_ENTRIES_ATT = "Entries";
	
	//additional utility constants
	private static final String SEL_TABLE_DISPLAY_VALUE = "Value";
	private static final String SEL_TABLE_DATA_ENTRY = "DataEntry";
	private static final String SEL_TABLE_DATA_ENTRY_LIST = "SelectionTable.entries";
	private static final String SEL_TABLE_DATA_ENTRY_VALUES = "DataEntry.values";
	private static final String TRUE_VALUE = "true";
	private static final String FALSE_VALUE = "false";
	private static final String SEL_TABLE_DATA_ENTRY_ENABLED = "IsEnabled";
	
	//entry and manager ids;
	private static final String DATA_MODEL_TARGET_ID = "TargetId";
	private static final String DATA_MODEL_TARGET_ID_NAME_ATT = "Name";
	private static final String DATA_MODEL_TARGET_ID_VALUE_ATT = "Value";
	private static final String DATA_MODEL_MANAGER_ID = "ManagerId";
	private static final String DATA_MODEL_MANAGER_ID_NAME_ATT = "ManagerName";
	private static final String DATA_MODEL_MANAGER_ID_VALUE_ATT = "ManagerValue";

	
	//footer infos;
	private static final String SEL_TABLE_FOOTER_SX_ATT = "footerSx";
	private static final String SEL_TABLE_FOOTER_DX_ATT = "footerDx";
	
	//toolbar;
	private static final String SEL_TABLE_TOOLBAR_NAME = "Toolbar";
	private static final String SEL_TABLE_TOOLBAR_LABEL_NAME = "Label";
	
	//select column;
	private static final String SEL_TABLE_SELECT_COLUMN = "SelColLabel";

public final Document doDOM(Document doc) throws com.ibm.it.rome.common.CmnException {

	tracer.entry("doDOM");
	// The returned root is not used, because doDOMImpl fills doc's document element in place.
	doDOMImpl(doc);
	tracer.exit("doDOM");
	return doc;
}
protected final Element doDOMImpl(Document doc) throws CmnException {
	
	// This cast is unchecked and relies on handleSetModelObject having accepted the model as a
	// SelectionTable.
	SelectionTable selTable = (SelectionTable)modelObject;
	//is the entire XMLDOM
	Element root = doc.getDocumentElement(); 
	
	// Page is built here but appended to root only at the very end. A message element appended in
	// the meantime therefore comes before Page among root's children.
	Element elePage = doc.createElement(PAGE_NAME);
	//sets page info
	elePage.setAttribute(PAGE_NUMBER_ATT, Integer.toString(selTable.getPageNumber()));
	elePage.setAttribute(PAGE_TOTAL_NUMBER_ATT, Integer.toString(selTable.getTotalPageNumber()));
	elePage.setAttribute(PAGE_HAS_NEXT_ATT, (selTable.hasNextPage() ? TRUE_VALUE : FALSE_VALUE));
	elePage.setAttribute(PAGE_HAS_PREVIOUS_ATT, (selTable.hasPreviousPage() ? TRUE_VALUE : FALSE_VALUE));
	elePage.setAttribute(PAGE_HAS_ERROR_ATT, (selTable.hasError() ? TRUE_VALUE : FALSE_VALUE));
	elePage.setAttribute(PAGE_HAS_PAGE_ERROR_ATT, (selTable.hasPageError() ? TRUE_VALUE : FALSE_VALUE));
	// HasRows comes from getRowCount, while the entries' IsEmpty later comes from isEmpty. The two
	// are separate model calls.
	elePage.setAttribute(HAS_ROWS_ATT, (selTable.getRowCount() > 0 ? TRUE_VALUE : FALSE_VALUE));
	// WrongNumber is written only when a page error is flagged, so it is absent otherwise.
	if(selTable.hasPageError()) {
		elePage.setAttribute(PAGE_WRONG_NUMBER_ATT, selTable.getWrongPageNumber());
	}
	
	if(selTable.hasError()) {
		//defines a viewable for the tms message;
		XmlSlmMessageViewable slmMsgViewable = new XmlSlmMessageViewable();
		slmMsgViewable.setUserSession(userSession);
		slmMsgViewable.setIncludeSessionData(false);
		slmMsgViewable.setModelObject(selTable.getMessage());
		Document msgXmlDom = (Document)slmMsgViewable.getOutput();
		Element msgRoot = msgXmlDom.getDocumentElement();
		Element msgImportEle = null;
		try{
			// importNode with deep set to true copies the whole message tree into doc. Under DOM
			// rules a node owned by another document cannot be appended directly.
			msgImportEle = (Element)doc.importNode(msgRoot, true);
			root.appendChild(msgImportEle);
		} catch(DOMException dex) {
			Object[] args = {SelectionTable.class.getName()};
			throw new CmnException("CODWI7931E", null, args);
		}
	}
	
	//create a page.model section: it will contains each pageable model-specific information;
	Node innerPageEle = doc.createElement(PAGE_INNER_MODEL);
	// Page.model is attached before the table is filled. DOM children are live references, so
	// everything added to selTableEle later still appears under Page.
	elePage.appendChild(innerPageEle);
	
	//define the main selectionTable element;
	Element selTableEle = doc.createElement(SEL_TABLE_NAME);
	//then defines the selection table attributes;
	selTableEle.setAttribute(SEL_TABLE_ID_ATT, selTable.getId());
	selTableEle.setAttribute(SEL_TABLE_TITLE_ATT, selTable.getTitle());
	
	//toolbar
	Node toolbarEle = doc.createElement(SEL_TABLE_TOOLBAR_NAME);
	Node labelEle = doc.createElement(SEL_TABLE_TOOLBAR_LABEL_NAME);
	labelEle.appendChild(doc.createTextNode(selTable.getToolbarLabel()));
	toolbarEle.appendChild(labelEle);
	selTableEle.appendChild(toolbarEle);
	
	//previous data informations;
	Iterator it = selTable.getPreviousSummaryData();
	XmlTableViewable historyViewable = null;
	Document historyDocument = null;
	while(it.hasNext()) {
		historyViewable = new XmlTableViewable();
		historyViewable.setHistoryFlag(true); //it is an history table;
		historyViewable.setModelObject(it.next());
		historyViewable.setUserSession(userSession);
		historyDocument = (Document)historyViewable.getOutput();
		selTableEle.appendChild(doc.importNode(historyDocument.getDocumentElement(), true));
	}
	
	//data model attributes;
	selTableEle.setAttribute(SEL_TABLE_MULTI_CHOICE_ATT, 
									(selTable.isMultipleChoice() ? TRUE_VALUE : FALSE_VALUE));
	selTableEle.setAttribute(SEL_TABLE_SELECT_REQ_ATT,
									(selTable.isSelectionRequired() ? TRUE_VALUE : FALSE_VALUE));
	selTableEle.setAttribute(SEL_TABLE_IS_ENABLED_ATT, 
									(selTable.isEnabled() ? TRUE_VALUE : FALSE_VALUE));			
	// DisplayedEntries equals the row count looped over below, while TotalEntries comes from a
	// separate model value.
	selTableEle.setAttribute(SEL_TABLE_DISP_ENTRIES_ATT,
									Integer.toString(selTable.getRowCount()));
	selTableEle.setAttribute(SEL_TABLE_TOTAL_ENTRIES_ATT,
									Integer.toString(selTable.getTotalEntriesNumber()));
	
	//footer infos;
	selTableEle.setAttribute(SEL_TABLE_FOOTER_SX_ATT, selTable.getFooterSx());
	selTableEle.setAttribute(SEL_TABLE_FOOTER_DX_ATT, selTable.getFooterDx());
	
	//set some entry-publisher identification info;
	Element managerEle = doc.createElement(DATA_MODEL_MANAGER_ID);
	// The Name attributes are the fixed labels MANAGER_ID and TARGET_ID; only the Value attributes
	// come from the model.
	managerEle.setAttribute(DATA_MODEL_MANAGER_ID_NAME_ATT, "MANAGER_ID");
	managerEle.setAttribute(DATA_MODEL_MANAGER_ID_VALUE_ATT, selTable.getManagerId());
	Element targetEle = doc.createElement(DATA_MODEL_TARGET_ID);
	targetEle.setAttribute(DATA_MODEL_TARGET_ID_NAME_ATT, "TARGET_ID");
	targetEle.setAttribute(DATA_MODEL_TARGET_ID_VALUE_ATT, selTable.getTargetId());
	//appends manager and target ids			
	selTableEle.appendChild(managerEle);
	selTableEle.appendChild(targetEle);
	
	//select column label;
	Node selColLabel = doc.createElement(SEL_TABLE_SELECT_COLUMN);
	selColLabel.appendChild(doc.createTextNode(selTable.getSelectColLabelValue()));
	selTableEle.appendChild(selColLabel);
	
	//the colNames section.
	String[] colTag = selTable.getXmlTagNames();
	String[] colNames = selTable.getColNames();
	String[] colIDs = selTable.getColIDs();
	
	Element colNamesEle = doc.createElement(SEL_TABLE_COL_NAMES);
	//set some info on colNames element;
	colNamesEle.setAttribute(SEL_TABLE_SIZE_ATT, Integer.toString(selTable.getColCount()));
	colNamesEle.setAttribute(SEL_COL_WIDTH_ATT,  Integer.toString(selTable.getColWidth()));
	selTableEle.appendChild(colNamesEle);
	
	String xmlRootElement = selTable.getXmlRootElement();
	String xmlTagElement = selTable.getXmlTagElement();
	Element xmlExport = null; 
	Element xmlTagNamesEle = null;
	// Export hints are switched on by xmlTagElement alone. xmlRootElement is written as given,
	// without a check.
	boolean exportXml = (xmlTagElement != null);
	if(exportXml) {
		//then defines some guide info to export an xml report view
		xmlExport = doc.createElement(EXPORT_XML_SECTION);
		xmlExport.setAttribute(EXPORT_XML_ROOT_ATT, xmlRootElement);
		xmlExport.setAttribute(EXPORT_XML_TAG_ATT, xmlTagElement);
		// Entries is the displayed row count, the same number that drives the DataEntry loop.
		xmlExport.setAttribute(EXPORT_XML_ENTRIES_ATT, Integer.toString(selTable.getRowCount()));
		
		//append to selectionTable;
		selTableEle.appendChild(xmlExport);
		xmlTagNamesEle = doc.createElement(EXPORT_XML_TAG_NAMES);
		xmlExport.appendChild(xmlTagNamesEle);
	}
	Element valueEle = null;
	// With colNames {A, B, C} and B hidden, this writes Value A and Value C, plus export tags for
	// A and C only, so the header list and the tag list stay aligned.
	for(int i = 0; i < colNames.length; i++) {
		Text txt = null;
		//if the column is hidden skip it;
		if(!selTable.isColumnHidden(colIDs[i])) {
			valueEle = doc.createElement(SEL_TABLE_DISPLAY_VALUE);
			txt = doc.createTextNode(colNames[i]);
			valueEle.appendChild(txt);
			colNamesEle.appendChild(valueEle);
			if(exportXml) {
				Element tagValueEle = doc.createElement(EXPORT_XML_TAG_VALUE);
				txt = doc.createTextNode(colTag[i]);
				tagValueEle.appendChild(txt);
				xmlTagNamesEle.appendChild(tagValueEle);
			}
		}
	}
	//then the dataModel;
	Element tableDataEle = doc.createElement(SEL_TABLE_DATA_ENTRY_LIST);
	tableDataEle.setAttribute(SEL_TABLE_IS_EMPTY_ATT, 
			(selTable.isEmpty() ? TRUE_VALUE : FALSE_VALUE));
	tableDataEle.setAttribute(SEL_TABLE_SIZE_ATT, 
			Integer.toString(selTable.getRowCount()));
	
	//loop on the displayed entries;	
	int recordCount = selTable.getRowCount();
	Element entry = null;
	Element values = null;
	String[] rowValues = null;
	Text txt = null;
	for(int de = 0; de < recordCount; de++) {
		//sets entry objects;
		entry = doc.createElement(SEL_TABLE_DATA_ENTRY);
		// The row Id is the model's long row id written in decimal.
		entry.setAttribute(SEL_TABLE_ID_ATT, 
								Long.toString(selTable.getRowId(de)));
		entry.setAttribute(SEL_TABLE_SELECTED_ATT, 
								(selTable.isSelected(de) ? TRUE_VALUE : FALSE_VALUE));
		entry.setAttribute(SEL_TABLE_DATA_ENTRY_ENABLED, 
								(selTable.isEntryEnabled(de) ? TRUE_VALUE : FALSE_VALUE));
		//now each value;
		rowValues = selTable.getRowAt(de);
		values = doc.createElement(SEL_TABLE_DATA_ENTRY_VALUES);
		for(int de1 = 0; de1 < rowValues.length; de1++) {
			// Cells are filtered by the same colIDs positions as the headers, so each
			// DataEntry.values lines up with the header Value list. In the example above, a row's
			// cells for A and C are kept and the cell for B is dropped.
			if(!selTable.isColumnHidden(colIDs[de1])) {
				valueEle = doc.createElement(SEL_TABLE_DISPLAY_VALUE);
				txt = doc.createTextNode(rowValues[de1]);
				valueEle.appendChild(txt);
				values.appendChild(valueEle);
			}
		}
		//appends every thing to the DataEntry list;
		entry.appendChild(values);
		tableDataEle.appendChild(entry);
	}
	// The entries list is attached only after every row has been built, and it comes after the
	// colNames and any Export.xml sections inside the table.
	selTableEle.appendChild(tableDataEle);
	//then append the selection table to the page model element;
	innerPageEle.appendChild(selTableEle);
	// Page is appended last, after any imported message element.
	root.appendChild(elePage);
	
	return root;
}
/**
 * checks that the model object is a SelectionTable and sets the root name.
 */
protected final void handleSetModelObject() throws com.ibm.it.rome.common.CmnException {
	// Any other type is rejected with SlmException CODWI7900E, carrying the actual and the
	// expected class names as arguments.
	if(!(modelObject instanceof SelectionTable)) {
		Object[] args = {modelObject.getClass().getName(), SelectionTable.class.getName()};
		throw new SlmException("CODWI7900E", null, args); 
	}
	// The root name is set only after the type check passes.
	super.rootName = "SelectionTableRoot";
}
}
