/*
 * Supplies the default English texts for three dataset error messages as a ListResourceBundle,
 * keyed by the constant strings declared here. ResourceBundle lookup falls back to this class when
 * no locale-specific sibling matches or when a sibling lacks a key.
 */
package com.ibm.itam.camt.common.dataset.nls;

import java.util.ListResourceBundle;

public class DataSetMessages extends ListResourceBundle
{
  static public final String COPYRIGHT     = "Licensed Materials - Property of IBM " +
    "IBM Tivoli Asset Compliance Center 5698-A86 " +
    "(C) Copyright IBM Corp. 2005, 2006. All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";

  static public final String CLASS_NAME    = "com.ibm.itam.camt.common.dataset.nls.DataSetMessages";

  //
  // Supported exception keys for exception construction immediately below
  //
  static public final String ROW_INDEX_ERROR = "ROW_INDEX_ERROR";
  static public final String COLUMN_NAME_ERROR = "COLUMN_NAME_ERROR";
  static public final String COLUMN_INDEX_ERROR = "COLUMN_INDEX_ERROR";
  /**
   * Each row pairs a key with a message whose {0} takes the invalid row index, column name or
   * column index, and the \n puts that value on its own line.
   */
  private static final Object[][] CONTENTS = {
  { ROW_INDEX_ERROR, "IXUSC1030E Row index,\n {0}, is not valid." },
  { COLUMN_NAME_ERROR, "IXUSC1031E The column name,\n {0}, was not found in the metadata." },
  { COLUMN_INDEX_ERROR, "IXUSC1032E The column index,\n {0}, is not valid." }
  };


  public Object[][] getContents()
  {
    return CONTENTS;
  }
}
