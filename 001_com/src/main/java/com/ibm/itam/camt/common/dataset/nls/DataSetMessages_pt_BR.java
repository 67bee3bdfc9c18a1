/*
 * Supplies Brazilian Portuguese texts for the three dataset error keys; the _pt_BR suffix makes
 * ResourceBundle search this class before more general candidates and the base DataSetMessages.
 */
package com.ibm.itam.camt.common.dataset.nls;

import java.util.ListResourceBundle;

/** Brazilian Portuguese resource bundle for the dataset error messages. */
public class DataSetMessages_pt_BR extends ListResourceBundle
{
  static public final String COPYRIGHT     = "Materiais Licenciados - Propriedade da IBM " +
    "IBM Tivoli Asset Compliance Center 5698-A86 " +
    "(C) Copyright IBM Corp. 2005, 2006. Todos os Direitos Reservados. " +
    "Direitos Restritos para Usuários do Governo dos Estados Unidos - Uso, " +
    "duplicação ou divulgação restritos pelo documento GSA ADP Schedule " +
    "Contract com a IBM Corp.";

  static public final String CLASS_NAME    = "com.ibm.itam.camt.common.dataset.nls.DataSetMessages_pt_BR";

  //
  // IS ITAM Dataset Exceptions
  //

  //
  // Supported exception keys for exception construction immediately below
  //
  static public final String ROW_INDEX_ERROR = "ROW_INDEX_ERROR";
  static public final String COLUMN_NAME_ERROR = "COLUMN_NAME_ERROR";
  static public final String COLUMN_INDEX_ERROR = "COLUMN_INDEX_ERROR";
  /**
   * Key strings must match those of the base class exactly, because lookup compares the string
   * values, not these per-class constants.
   */
  private static final Object[][] CONTENTS = {
  { ROW_INDEX_ERROR, "IXUSC1030E O índice de linha,\n {0}, não é válido." },
  { COLUMN_NAME_ERROR, "IXUSC1031E O nome da coluna,\n {0}, não foi localizado nos metadados." },
  { COLUMN_INDEX_ERROR, "IXUSC1032E O índice da coluna,\n {0}, não é válido." }
};
  
  public Object[][] getContents()
  {
    return CONTENTS;
  }
}
