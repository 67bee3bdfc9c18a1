/*
 * Supplies Simplified Chinese texts for the three dataset error keys, picked by ResourceBundle
 * lookup for the zh_CN locale before the base DataSetMessages.
 */
package com.ibm.itam.camt.common.dataset.nls;

import java.util.ListResourceBundle;

/** Simplified Chinese resource bundle for the dataset error messages. */
public class DataSetMessages_zh_CN extends ListResourceBundle
{
  static public final String COPYRIGHT       =
    "Licensed Materials - Property of IBM " +
    "IBM Tivoli Asset Compliance Center 5698-A86 " +
    "(C) Copyright IBM Corp. 2005, 2006. All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";

  static public final String CLASS_NAME      = "com.ibm.itam.camt.common.dataset.nls.DataSetMessages_zh_CN";

  //
  // IS ITAM Dataset Exceptions
  //

  //
  // Supported exception keys for exception construction immediately below
  //
  static public final String ROW_INDEX_ERROR           = "ROW_INDEX_ERROR";
  static public final String COLUMN_NAME_ERROR         = "COLUMN_NAME_ERROR";
  static public final String COLUMN_INDEX_ERROR        = "COLUMN_INDEX_ERROR";
  /**
   * In the column-name message {0} sits last, just before the closing full stop; only the text
   * around the placeholder may move, never the key or the message id.
   */
  private static final Object[][] CONTENTS       = {

  // LOCALE SPECIFIC EXCEPTIONS
  { ROW_INDEX_ERROR,
          "IXUSC1030E 行索引\n {0} 无效。" },
  { COLUMN_NAME_ERROR,
          "IXUSC1031E 在元数据中找不到列名\n {0}。" },
  { COLUMN_INDEX_ERROR,
          "IXUSC1032E 列索引\n {0} 无效。" },

  };

  /**
   * Returns the class's single static table, from which ListResourceBundle builds its key map on
   * first lookup.
   */
  public Object[][] getContents()
  {
    return CONTENTS;
  }
}
