/*
 * Supplies Spanish texts for the three dataset error keys, found by ResourceBundle lookup for
 * Spanish locales, with the base DataSetMessages as the fallback.
 */
package com.ibm.itam.camt.common.dataset.nls;

import java.util.ListResourceBundle;

public class DataSetMessages_es extends ListResourceBundle
{
  static public final String COPYRIGHT     = "Licensed Materials - Property of IBM " +
    "IBM Tivoli Asset Compliance Center 5698-A86 " +
    "(C) Copyright IBM Corp. 2005, 2006. All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";

  static public final String CLASS_NAME    = "com.ibm.itam.camt.common.dataset.nls.DataSetMessages_es";

  //
  // Supported exception keys for exception construction immediately below
  //
  static public final String ROW_INDEX_ERROR = "ROW_INDEX_ERROR";
  static public final String COLUMN_NAME_ERROR = "COLUMN_NAME_ERROR";
  static public final String COLUMN_INDEX_ERROR = "COLUMN_INDEX_ERROR";
  private static final Object[][] CONTENTS = {
  { ROW_INDEX_ERROR, "IXUSC1030E El \u00edndice de fila,\n {0}, no es v\u00e1lido." },
  { COLUMN_NAME_ERROR, "IXUSC1031E El nombre de columna,\n {0}, no se ha encontrado en los metadatos." },
  { COLUMN_INDEX_ERROR, "IXUSC1032E El \u00edndice de columna,\n {0}, no es v\u00e1lido." }
  };
  
  public Object[][] getContents()
  {
    return CONTENTS;
  }
}
