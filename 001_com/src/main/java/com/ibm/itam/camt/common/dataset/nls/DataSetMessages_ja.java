package com.ibm.itam.camt.common.dataset.nls;

import java.util.ListResourceBundle;

/** Japanese resource bundle for the dataset error messages. */
public class DataSetMessages_ja extends ListResourceBundle
{
  static public final String COPYRIGHT       =
    "Licensed Materials - Property of IBM " +
    "IBM Tivoli Asset Compliance Center 5698-A86 " +
    "(C) Copyright IBM Corp. 2005, 2006. All Rights Reserved.";

  static public final String CLASS_NAME      = "com.ibm.itam.camt.common.dataset.nls.DataSetMessages_ja";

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
   * The {0} placeholder sits mid-sentence to suit Japanese word order; translations may move it
   * but must keep it.
   */
  private static final Object[][] CONTENTS       = {

  // LOCALE SPECIFIC EXCEPTIONS
  { ROW_INDEX_ERROR, 
          "IXUSC1030E 行の索引\n {0} が無効です。" },
  { COLUMN_NAME_ERROR, 
          "IXUSC1031E 列名\n {0} がメタデータ内に見つかりませんでした。" },
  { COLUMN_INDEX_ERROR, 
          "IXUSC1032E 列の索引\n {0} が無効です。" },

  };

  public Object[][] getContents()
  {
   return CONTENTS;
  }
}
