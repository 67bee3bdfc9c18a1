/*
 * Builds the XML node for a selection-list container: one child element per named list, holding
 * one Element child per item with the item's oid as its Id attribute and its text as content.
 * Lists the container marks as limited are cut to MAX_SELECTION_LIST_LENGTH items and flagged with
 * IsTruncated plus a localized message, while Empty and Size always describe the full list.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.runtime.model.SelectionListContainer;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Selections for forms.<br>
 */
public final class AdminSelectionListContainerView extends View {

  /* Element for identificative tags */
  public static final String ELEMENT = "Element";
  public static final String ID = "Id";
  public static final String EMPTY = "Empty";
  public static final String IS_TRUNCATED = "IsTruncated";
  public static final String TRUNCATION_MESSAGE = "TruncationMessage";
  public static final String SIZE = "Size";
  public static final String TRUE = "true";
  public static final String FALSE = "false";
  public static final String ROOT_NAME = "Selections";

  /* Truncate selection list as if limited on server */
  public static final int MAX_SELECTION_LIST_LENGTH;

  static {
    // The default of 25000 is kept when the property is absent, and restored when it is not a
    // parsable integer.
    int maxLength = 25000;
    try {
      String property = SlmSystem.getInstance().getProperty("maxSelectionListLength");
      if (property != null) {
        maxLength = Integer.parseInt(property);
      }
    } catch (NumberFormatException e) {
      maxLength = 25000;
    }
    MAX_SELECTION_LIST_LENGTH = maxLength;
  }

  protected final Node handleCreateNode(Document document, Object modelEntry) throws CmnException {
    SelectionListContainer container = (SelectionListContainer)modelEntry;
    Node root = document.createElement(ROOT_NAME);
    String[] selectionListsName = container.getSelectionListNames();
    List selectionList = null;
    String listName = null;
    Element listChunk = null;
    Selection selectionItem = null;
    Element element = null;
    boolean isSelectionListLimited = false;
    int truncatedListSize = 0;
    boolean truncated = false;
    // Loop through the selection lists
    for (int i = 0; i < selectionListsName.length; i++) {
      selectionList = container.getSelectionList(selectionListsName[i]);
      listName = selectionListsName[i];
      // Spaces in the list name become underscores so the name can be used as the element tag,
      // e.g. "Product Names" gives "Product_Names".
      listChunk = document.createElement(listName.replace( ' ', '_' ));
      isSelectionListLimited = container.isLimitated(selectionListsName[i]);
      // Set if selection list is empty
      listChunk.setAttribute(EMPTY, selectionList.isEmpty() ? "true" : "false");
      // Size records the full list length even when fewer items are written below.
      listChunk.setAttribute(SIZE, Integer.toString(selectionList.size()));
      truncatedListSize = selectionList.size();
      truncated = false;
      // Truncation needs both the container's limit flag and a length at or above the cap. With
      // the default cap, a limited list of 30000 items writes 25000 elements with IsTruncated
      // "true", and an unlimited list of 30000 writes all of them. A limited list of exactly 25000
      // is also marked truncated, though every item is written.
      if (isSelectionListLimited && truncatedListSize >= MAX_SELECTION_LIST_LENGTH) {
        truncatedListSize = MAX_SELECTION_LIST_LENGTH;
        truncated = true;
      }
      listChunk.setAttribute(IS_TRUNCATED, truncated ? TRUE : FALSE);
      if (isSelectionListLimited && truncated) {
        // The message reports the capped count, not the original list size.
        listChunk.setAttribute(TRUNCATION_MESSAGE, new SlmFormatter(userSession.getLocale(), SlmPatternNames.PATTERN_BUNDLE).format(
            "selectionListTruncationMessage", new Object[] { new Integer(truncatedListSize) }));
      }
      // Loop through list items
      for (int j = 0; j < truncatedListSize; j++) {
        selectionItem = (Selection)selectionList.get(j);
        element = document.createElement(ELEMENT);
        element.setAttribute(ID, Long.toString(selectionItem.getOid()));
        element.appendChild(document.createTextNode(selectionItem.getText()));
        listChunk.appendChild(element);
      }
      root.appendChild(listChunk);
    }
    selectionList = null;
    listName = null;
    listChunk = null;
    selectionItem = null;
    element = null;
    return root;
  }
}
