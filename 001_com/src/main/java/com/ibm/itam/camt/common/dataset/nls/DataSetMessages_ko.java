/*
 * Supplies Korean texts for the three dataset error keys; Korean locale lookups resolve here first
 * and fall back to the base DataSetMessages for anything missing.
 */
package com.ibm.itam.camt.common.dataset.nls;

import java.util.ListResourceBundle;

/** Korean resource bundle for the dataset error messages. */
public class DataSetMessages_ko extends ListResourceBundle
{
  static public final String COPYRIGHT       =
    "Licensed Materials - Property of IBM " +
    "IBM Tivoli Asset Compliance Center 5698-A86 " +
    "(C) Copyright IBM Corp. 2005, 2006. All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";

  static public final String CLASS_NAME      = "com.ibm.itam.camt.common.dataset.nls.DataSetMessages_ko";

  //
  // IS ITAM Dataset Exceptions
  //

  //
  // Supported exception keys for exception construction immediately below
  //
  static public final String ROW_INDEX_ERROR           = "ROW_INDEX_ERROR";
  static public final String COLUMN_NAME_ERROR         = "COLUMN_NAME_ERROR";
  static public final String COLUMN_INDEX_ERROR        = "COLUMN_INDEX_ERROR";
  private static final Object[][] CONTENTS       = {

  // LOCALE SPECIFIC EXCEPTIONS
  { ROW_INDEX_ERROR, 
                 "IXUSC1030E 행 색인\n {0}이(가) 올바르지 않습니다." },
  { COLUMN_NAME_ERROR, 
                 "IXUSC1031E 컬럼 이름\n {0}이(가) 메타데이터에 없습니다." },
  { COLUMN_INDEX_ERROR, 
                 "IXUSC1032E 컬럼 색인\n {0}이(가) 올바르지 않습니다." },

  };

  public Object[][] getContents()
  {
    return CONTENTS;
  }
}
