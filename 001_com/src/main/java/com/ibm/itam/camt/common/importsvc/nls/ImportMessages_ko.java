/*
 * Supplies the Korean-locale texts for the import service's messages through the standard
 * ListResourceBundle mechanism. ResourceBundle.getBundle picks this class for a Korean locale by
 * its _ko suffix, then calls getContents once to build its key-to-text table; later getString
 * calls with one of the key constants below return the matching text. Each text starts with a
 * message ID such as IXUIM1750I, followed by wording that may hold numbered inserts which the
 * caller fills with java.text.MessageFormat. The key constants are the only link between callers
 * and CONTENTS, so a key's string value must not change on one side only.
 */
package com.ibm.itam.camt.common.importsvc.nls;

import java.util.ListResourceBundle;

/**
 * Korean message resource bundle for the import service.
 */
public class ImportMessages_ko extends ListResourceBundle {

  /**
   * Legal notice kept as a constant. It is not one of the CONTENTS pairs, so a lookup through this
   * bundle does not return it.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft "
      + "Examplesoft Asset Compliance Center 5698-A86 (C) Copyright Examplesoft 2005, 2006. "
      + "All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with Examplesoft.";

  /**
   * Fully qualified name of this class, spelled out as a literal, so it has to be edited by hand
   * if the class is moved or renamed.
   */
  public static final String CLASS_NAME = "com.ibm.itam.camt.common.importsvc.nls.ImportMessages_ko";

  /**
   * Each key constant's value is identical to its own Java name, and the value, not the
   * identifier, is what the bundle looks up. This key's text is the only one whose ID uses the
   * IXUCM prefix rather than IXUIM. It takes three inserts, and {1} appears before {0}, so callers
   * must pass arguments by index, not by the order the inserts appear in the text.
   */
  public static final String MSG_BUNDLE_ERROR = "MSG_BUNDLE_ERROR"; //$NON-NLS-1$
  /**
   * Its text has one insert, {0}. For example, MessageFormat.format(text, "inv.xml") places
   * inv.xml where {0} stands. If no argument is passed, MessageFormat leaves the literal {0} in
   * the output.
   */
  public static final String IMPORT_SUCCEEDED = "IMPORT_SUCCEEDED"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}, with an embedded newline before {1}, so the second argument starts
   * on its own line.
   */
  public static final String XML_PARSE_ERRORS = "XML_PARSE_ERRORS"; //$NON-NLS-1$ 
  /**
   * Its text takes one insert, {0}, preceded by a newline.
   */
  public static final String QUEUE_TBL_INIT_ERROR = "QUEUE_TBL_INIT_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}.
   */
  public static final String QUEUE_TBL_ADD_ERROR = "QUEUE_TBL_ADD_ERROR"; //$NON-NLS-1$
  /**
   * Its text has no inserts, so formatting it with any arguments returns it unchanged.
   */
  public static final String QUEUE_TBL_ADD_RETRY_ERROR = "QUEUE_TBL_ADD_RETRY_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}.
   */
  public static final String QUEUE_TBL_ERROR = "QUEUE_TBL_ERROR"; //$NON-NLS-1$
  /**
   * Its text has no inserts.
   */
  public static final String IMPORT_IN_PROGRESS = "IMPORT_IN_PROGRESS"; //$NON-NLS-1$
  /**
   * Its text takes {0} and ends with a trailing newline, which is printed after the text.
   */
  public static final String UNRECOGNIZED_FILETYPE_ERROR = "UNRECOGNIZED_FILETYPE_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes one insert, {0}, preceded by a newline.
   */
  public static final String INVALID_RESPONSE = "INVALID_RESPONSE"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline, and names the servlet that received the request.
   */
  public static final String INVALID_REQUEST = "INVALID_REQUEST"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}, preceded by a newline.
   */
  public static final String SERVER_ERROR = "SERVER_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0}, which is placed on a new line.
   */
  public static final String MISSING_VERSION_ERROR = "MISSING_VERSION_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline.
   */
  public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}, preceded by a newline.
   */
  public static final String FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST"; //$NON-NLS-1$
  /**
   * Its text takes {0} and names the element AMImport in single quotes. Under MessageFormat,
   * single quotes act as quoting characters, so keep them in mind if this text is edited.
   */
  public static final String MISSING_IMPORT_TAG = "MISSING_IMPORT_TAG"; //$NON-NLS-1$
  /**
   * Its text starts with a newline after the ID and takes {0}.
   */
  public static final String IO_ERROR_READING_FILE = "IO_ERROR_READING_FILE"; //$NON-NLS-1$
  /**
   * Its text takes {0} and names the Import.properties file literally, so renaming that file would
   * leave this text out of date.
   */
  public static final String PROPERTIES_FILE_NOT_FOUND_ERROR = "PROPERTIES_FILE_NOT_FOUND_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}.
   */
  public static final String XSD_FILE_NOT_FOUND_ERROR = "XSD_FILE_NOT_FOUND_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}.
   */
  public static final String CUSTOMSQL_FILE_NOT_FOUND_ERROR = "CUSTOMSQL_FILE_NOT_FOUND_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0}, preceded by a newline.
   */
  public static final String LOGIN_ERROR = "LOGIN_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline.
   */
  public static final String APP_UNREACHABLE = "APP_UNREACHABLE"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}. Both appear in index order.
   */
  public static final String SERVER_APP_ERROR = "SERVER_APP_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline.
   */
  public static final String SERVER_UNREACHABLE_ERROR = "SERVER_UNREACHABLE_ERROR"; //$NON-NLS-1$
  /**
   * The DISTILLER_ keys cover reading and converting Distiller files. This text takes {0} and {1},
   * with {1} on a new line.
   */
  public static final String DISTILLER_TRANSFORM_ERROR = "DISTILLER_TRANSFORM_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}, with {1} on a new line.
   */
  public static final String DISTILLER_READ_ERROR = "DISTILLER_READ_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}, and names z/OS literally.
   */
  public static final String DISTILLER_UNIX_FILE_ERROR = "DISTILLER_UNIX_FILE_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}.
   */
  public static final String DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR = "DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}. Here {0} sits inside parentheses, while in
   * DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR it does not.
   */
  public static final String DISTILLER_MISSING_RECORD_ERROR = "DISTILLER_MISSING_RECORD_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes four inserts, {0} to {3}. Each of {1}, {2} and {3} follows an embedded newline
   * and a label, so they print as three separate lines. Passing Integer values formats them with
   * locale digit grouping: 1234 prints as 1,234, while passing the String "1234" prints it
   * unchanged.
   */
  public static final String DISTILLER_RECORD_COUNT_ERROR = "DISTILLER_RECORD_COUNT_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} to {3}. The last three each follow a newline and a label, giving one line
   * per value.
   */
  public static final String DISTILLER_NUMBER_FORMAT_ERROR = "DISTILLER_NUMBER_FORMAT_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}.
   */
  public static final String DISTILLER_CREATE_XML_DOCUMENT_ERROR = "DISTILLER_CREATE_XML_DOCUMENT_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} to {2}, each on its own labelled line. Unlike its neighbours, it has no
   * insert for a file name.
   */
  public static final String DISTILLER_REQUIRED_FIELD_MISSING = "DISTILLER_REQUIRED_FIELD_MISSING"; //$NON-NLS-1$
  /**
   * Its text takes {0}, {1} and {2}. The last two follow newlines and labels numbered 1 and 2.
   */
  public static final String DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR = "DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}, and names the header field EncodingFactor literally.
   */
  public static final String DISTILLER_ENCODED_FILE_ERROR = "DISTILLER_ENCODED_FILE_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}, names the header field DistillerVersion, and writes the version
   * 0202 as fixed text. Changing the supported version therefore means editing this string.
   */
  public static final String DISTILLER_VERSION_ERROR = "DISTILLER_VERSION_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline.
   */
  public static final String XSLT_FILE_NOT_FOUND_ERROR = "XSLT_FILE_NOT_FOUND_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}.
   */
  public static final String XSLT_CONVERT_ERROR = "XSLT_CONVERT_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}, and names JDBC literally.
   */
  public static final String BATCH_EXEC_ERROR = "BATCH_EXEC_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}.
   */
  public static final String DB_CONNECT_ERROR = "DB_CONNECT_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline, and names the attribute fileId literally.
   */
  public static final String MISSING_FILEID_ERROR = "MISSING_FILEID_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes two inserts, and {1} appears before {0}. MessageFormat fills by index, so
   * format(text, "a.xml", "42") still places a.xml at {0} and 42 at {1}, wherever they sit in the
   * text.
   */
  public static final String FILE_ALREADY_IMPORTED = "FILE_ALREADY_IMPORTED"; //$NON-NLS-1$
  /**
   * Its text starts with a newline after the ID and takes {0} and {1}.
   */
  public static final String ERROR_READING_IMPORTTBL = "ERROR_READING_IMPORTTBL"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}.
   */
  public static final String DB_ERROR = "DB_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}.
   */
  public static final String NO_CONTENT = "NO_CONTENT"; //$NON-NLS-1$
  /**
   * The IMPORT_CLI_ keys cover the command-line client. This text takes {0}, preceded by a newline
   * and followed by a trailing space.
   */
  public static final String IMPORT_CLI_UNEXPECTED_ERROR = "IMPORT_CLI_UNEXPECTED_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0}, preceded by a newline.
   */
  public static final String IMPORT_CLI_MISSING_DASH = "IMPORT_CLI_MISSING_DASH"; //$NON-NLS-1$
  /**
   * Its text takes {0} on a line of its own, followed by a trailing space.
   */
  public static final String IMPORT_CLI_INVALID_CMDLINE_KEY = "IMPORT_CLI_INVALID_CMDLINE_KEY"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}, after a newline.
   */
  public static final String IMPORT_CLI_INVALID_CMD = "IMPORT_CLI_INVALID_CMD"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline. Unlike IMPORT_CLI_PORT_RANGE, its text holds no bounds.
   */
  public static final String IMPORT_CLI_INVALID_PORT = "IMPORT_CLI_INVALID_PORT"; //$NON-NLS-1$
  /**
   * Its text takes {0} on a separate line, followed by a trailing space.
   */
  public static final String IMPORT_CLI_INVALID_RETRY = "IMPORT_CLI_INVALID_RETRY"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline.
   */
  public static final String IMPORT_CLI_INVALID_INTERVAL = "IMPORT_CLI_INVALID_INTERVAL"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline.
   */
  public static final String IMPORT_CLI_INVALID_KEY = "IMPORT_CLI_INVALID_KEY"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline.
   */
  public static final String IMPORT_CLI_INVALID_FILE = "IMPORT_CLI_INVALID_FILE"; //$NON-NLS-1$
  /**
   * Its text has no inserts. It names the parameter -filename literally and ends with a newline.
   */
  public static final String IMPORT_CLI_MISSING_FILE = "IMPORT_CLI_MISSING_FILE"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline.
   */
  public static final String IMPORT_CLI_INVALID_PROPFILE = "IMPORT_CLI_INVALID_PROPFILE"; //$NON-NLS-1$
  /**
   * Its text has no inserts. It names -cmd literally and ends with a newline.
   */
  public static final String IMPORT_CLI_MISSING_CMD = "IMPORT_CLI_MISSING_CMD"; //$NON-NLS-1$
  /**
   * Its text has no inserts. It names -host literally and ends with a newline.
   */
  public static final String IMPORT_CLI_MISSING_HOST = "IMPORT_CLI_MISSING_HOST"; //$NON-NLS-1$
  /**
   * Its text takes {0} and writes the bounds 1 and 65535 as fixed text, so a change to the allowed
   * port range needs this string changed too. An Integer argument of 70000 would print as 70,000
   * because of MessageFormat's number grouping.
   */
  public static final String IMPORT_CLI_PORT_RANGE = "IMPORT_CLI_PORT_RANGE"; //$NON-NLS-1$
  /**
   * Its text has no inserts and names -cr literally.
   */
  public static final String IMPORT_CLI_MISSING_CONTEXT_ROOT = "IMPORT_CLI_MISSING_CONTEXT_ROOT"; //$NON-NLS-1$
  /**
   * Its text has no inserts and names -id literally.
   */
  public static final String IMPORT_CLI_MISSING_ID = "IMPORT_CLI_MISSING_ID"; //$NON-NLS-1$
  /**
   * Its text has no inserts and names -pw literally.
   */
  public static final String IMPORT_CLI_MISSING_PW = "IMPORT_CLI_MISSING_PW"; //$NON-NLS-1$
  /**
   * Its text takes {0} and writes the bound -1 as fixed text, not as an insert.
   */
  public static final String IMPORT_CLI_RETRY_RANGE = "IMPORT_CLI_RETRY_RANGE"; //$NON-NLS-1$
  /**
   * Its text takes {0} and writes the bound 0 as fixed text.
   */
  public static final String IMPORT_CLI_INTERVAL_RANGE = "IMPORT_CLI_INTERVAL_RANGE"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}, each following a newline.
   */
  public static final String IMPORT_CLI_CREATE_PROPFILE_ERROR = "IMPORT_CLI_CREATE_PROPFILE_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline.
   */
  public static final String IMPORT_CLI_CREATE_CLIENT_ERROR = "IMPORT_CLI_CREATE_CLIENT_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes two inserts, and {1} precedes {0}. Going by the shared wording of keys 85 to
   * 87, argument 0 is the rejected value and argument 1 is the properties file; this order is the
   * reverse of IMPORT_CLI_ERROR_PROPFILE_OPEN.
   */
  public static final String IMPORT_CLI_INVALID_PROP_PORT = "IMPORT_CLI_INVALID_PROP_PORT"; //$NON-NLS-1$
  /**
   * Like IMPORT_CLI_INVALID_PROP_PORT, its text places {1} before {0}.
   */
  public static final String IMPORT_CLI_INVALID_PROP_RETRY = "IMPORT_CLI_INVALID_PROP_RETRY"; //$NON-NLS-1$
  /**
   * Its text also places {1} before {0}, matching the other two _PROP_ keys.
   */
  public static final String IMPORT_CLI_INVALID_PROP_INTERVAL = "IMPORT_CLI_INVALID_PROP_INTERVAL"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}, each after a newline.
   */
  public static final String IMPORT_CLI_ERROR_PROPFILE_OPEN = "IMPORT_CLI_ERROR_PROPFILE_OPEN"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}, with the same layout as IMPORT_CLI_ERROR_PROPFILE_OPEN.
   */
  public static final String IMPORT_CLI_ERROR_PROPFILE_READ = "IMPORT_CLI_ERROR_PROPFILE_READ"; //$NON-NLS-1$
  /**
   * Its text takes {0} after a newline and ends with a further line of fixed text.
   */
  public static final String IMPORT_XSLT_MISSING_SCHEMA = "IMPORT_XSLT_MISSING_SCHEMA"; //$NON-NLS-1$
  /**
   * Its text takes a single insert, {0}.
   */
  public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED"; //$NON-NLS-1$
  /**
   * Its text takes three inserts, {0}, {1} and {2}, in index order.
   */
  public static final String CDM_CREATE_ERROR = "CDM_CREATE_ERROR"; //$NON-NLS-1$
  /**
   * The CD_ keys below each take {0} first in their text. This one takes {0} to {2}.
   */
  public static final String CD_INSERT_ERROR = "CD_INSERT_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} to {2}, with the same insert layout as CD_INSERT_ERROR.
   */
  public static final String CD_UPDATE_ERROR = "CD_UPDATE_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} to {2}, and names ImportManager literally.
   */
  public static final String CD_MCE_ERROR = "CD_MCE_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} to {2}, and names ImportManager literally.
   */
  public static final String CD_MCSE_ERROR = "CD_MCSE_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0} and {1}.
   */
  public static final String CD_GENERAL_ERROR = "CD_GENERAL_ERROR"; //$NON-NLS-1$
  /**
   * Its text takes {0}, and its ID ends in I, as does IMPORT_MGR_FINISHED.
   */
  public static final String IMPORT_MGR_STARTED = "IMPORT_MGR_STARTED";
  /**
   * Its text takes {0}, with the same layout as IMPORT_MGR_STARTED.
   */
  public static final String IMPORT_MGR_FINISHED = "IMPORT_MGR_FINISHED";
  /**
   * Its text takes {0} and names OutOfMemoryError literally.
   */
  public static final String OUT_OF_MEMORY_ERROR = "OUT_OF_MEMORY_ERROR";

  /**
   * Pairs of message key and message text; the text may hold
   * java.text.MessageFormat inserts such as {0}, {1}.
   */
  private static final Object[][] CONTENTS = {
      // @.begin_translatable

      {
          MSG_BUNDLE_ERROR,
          "IXUCM1000E {1} \ubc88\ub4e4\uc5d0\uc11c \uba54\uc2dc\uc9c0 \uc790\uc6d0({0})\uc744 \uac00\uc838\uc624\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. {2} \uc624\ub958\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_SUCCEEDED,
          "IXUIM1750I {0} \ud30c\uc77c\uc774 \ubc18\uc785\ub418\uc5c8\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          XML_PARSE_ERRORS,
          "IXUIM1751E \ubc18\uc785 \ud30c\uc77c({0})\uc758 \uc720\ud6a8\uc131\uc744 \uac80\uc99d\ud558\ub294 \uc911 \ud558\ub098 \uc774\uc0c1\uc758 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.\n {1} \uc624\ub958\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          QUEUE_TBL_INIT_ERROR,
          "IXUIM1752E \ud050 \ud14c\uc774\ube14\uc744 \ucd08\uae30\ud654\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc608\uc678\ub294\n {0}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          QUEUE_TBL_ADD_ERROR,
          "IXUIM1753E \uc774 \ubc18\uc785 \uc694\uccad\uc744 \ud050\uc789\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc624\ub958\ub294 {0}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          QUEUE_TBL_ADD_RETRY_ERROR,
          "IXUIM1754E \ubc18\uc785 \ub9e4\ub2c8\uc800\uac00 \ubc18\uc785 \uc694\uccad\uc744 \ud050\uc5d0 \ucd94\uac00\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          QUEUE_TBL_ERROR,
          "IXUIM1755E \ubc18\uc785 \ud050\uc5d0 \uc561\uc138\uc2a4\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc624\ub958\ub294 {0}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_IN_PROGRESS,
          "IXUIM1756E \ubc18\uc785\uc774 \uc9c4\ud589 \uc911\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          UNRECOGNIZED_FILETYPE_ERROR,
          "IXUIM1757E {0} \ud30c\uc77c\uc774 \uc62c\ubc14\ub978 XML \ud30c\uc77c \ub610\ub294 Distiller \ud30c\uc77c\uc774 \uc544\ub2d9\ub2c8\ub2e4.\n" }, //$NON-NLS-1$
      {
          INVALID_RESPONSE,
          "IXUIM1758E \uc11c\ubc84\uc5d0\uc11c \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740\n {0} \uc751\ub2f5\uc744 \uc218\uc2e0\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          INVALID_REQUEST,
          "IXUIM1759E \uc11c\ubc84\uc5d0\uc11c \uc2e4\ud589 \uc911\uc778 \ubc18\uc785 servlet\uc5d0\uc11c \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc694\uccad\uc744 \uc218\uc2e0\ud588\uc2b5\ub2c8\ub2e4. \uc694\uccad\uc740\n {0}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          SERVER_ERROR,
          "IXUIM1760E \uc11c\ubc84\uc5d0\uc11c \uc608\uae30\uce58 \uc54a\uc740\n {0} \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          MISSING_VERSION_ERROR,
          "IXUIM1761E XML \ud30c\uc77c\n{0}\uc5d0 \ud544\uc218 \ud615\uc2dd \uc18d\uc131\uc774 \uc5c6\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          UNEXPECTED_ERROR,
          "IXUIM1762E \ubc18\uc785 \ud30c\uc77c\uc744 \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 \ubc18\uc785 \ud074\ub77c\uc774\uc5b8\ud2b8\uc5d0 \uc608\uae30\uce58 \uc54a\uc740 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc624\ub958\ub294\n {0}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          FILE_DOES_NOT_EXIST,
          "IXUIM1763E \ud30c\uc77c\n {0}\uc774(\uac00) \uc5c6\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          MISSING_IMPORT_TAG,
          "IXUIM1764E \n {0} \ud30c\uc77c\uc774 XML \ud30c\uc77c\ud615\uc2dd\uc774\uc9c0\ub9cc, \uc2dc\uc791 \uc694\uc18c 'AMImport'\uac00 \ub204\ub77d\ub418\uc5c8\uac70\ub098 \uc774 \uc694\uc18c\uac00 \uc62c\ubc14\ub974\uac8c \uc885\ub8cc\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IO_ERROR_READING_FILE,
          "IXUIM1765E \n {0} \ud30c\uc77c\uc744 \uc77d\ub294 \uc911\uc5d0 \ubc18\uc785 \ud074\ub77c\uc774\uc5b8\ud2b8\uc5d0\uc11c I/O \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          PROPERTIES_FILE_NOT_FOUND_ERROR,
          "IXUIM1766E \ubc18\uc785 \ub9e4\ub2c8\uc800\uac00\n {0} \ubc84\uc804\uc5d0 \ub300\ud55c \ubc18\uc785 \uc790\uc6d0\uc774 \ud3ec\ud568\ub41c Import.properties \ud30c\uc77c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          XSD_FILE_NOT_FOUND_ERROR,
          "IXUIM1767E \ubc18\uc785 \ub9e4\ub2c8\uc800\uac00\n {0} \ubc84\uc804\uc5d0 \ub300\ud574 \uc77c\uce58\ud558\ub294 XML \uc2a4\ud0a4\ub9c8 \uc815\uc758 \ud30c\uc77c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          CUSTOMSQL_FILE_NOT_FOUND_ERROR,
          "IXUIM1768E \ubc18\uc785 \ub9e4\ub2c8\uc800\uac00\n {0} \ubc84\uc804\uc5d0 \ub300\ud574 \uc77c\uce58\ud558\ub294 \uc0ac\uc6a9\uc790 \uc815\uc758 SQL \ud30c\uc77c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          LOGIN_ERROR,
          "IXUIM1769E \n {0} \ud30c\uc77c\uc744 \ubc18\uc785\ud558\ub294 \uc911\uc5d0 \uc778\uc99d \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          APP_UNREACHABLE,
          "IXUIM1770E \uc11c\ubc84 \uc5b4\ud50c\ub9ac\ucf00\uc774\uc158\uc5d0 \uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n {0}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          SERVER_APP_ERROR,
          "IXUIM1771E \n {0} \ud30c\uc77c\uc744 \ubc18\uc785\ud558\ub294 \uc911\uc5d0 \uc11c\ubc84\uac00 \uc608\uae30\uce58 \uc54a\uc740 \uc624\ub958\ub97c \uac10\uc9c0\ud588\uc2b5\ub2c8\ub2e4. {1} \uc608\uc678\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          SERVER_UNREACHABLE_ERROR,
          "IXUIM1772E \uc11c\ubc84\uc5d0 \uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n {0} \ud30c\uc77c \ubc18\uc785\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          DISTILLER_TRANSFORM_ERROR,
          "IXUIM1774E Distiller \ud30c\uc77c {0}\uc744(\ub97c) XML \ud30c\uc77c\ub85c \ubcc0\ud658\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.\n {1} \uc624\ub958\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          DISTILLER_READ_ERROR,
          "IXUIM1775E Distiller \ud30c\uc77c {0}\uc744(\ub97c) \uc77d\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.\n {1} \uc624\ub958\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          DISTILLER_UNIX_FILE_ERROR,
          "IXUIM1776E \ubd84\uc0b0 \uc2dc\uc2a4\ud15c\uc6a9 Distiller \ud30c\uc77c\uc774 \ubc1c\uacac\ub418\uc5c8\uc2b5\ub2c8\ub2e4. z/OS Distiller \ud30c\uc77c\uc744 \ubc18\uc785\ud558\ub294 \uac83\ub9cc \uc9c0\uc6d0\ub429\ub2c8\ub2e4.\n {0} \ud30c\uc77c\uc5d0 {1} \ud5e4\ub354 \ub808\ucf54\ub4dc\uac00 \ud3ec\ud568\ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR,
          "IXUIM1777E Distiller \ud30c\uc77c {0}\uc744(\ub97c) \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 \ub808\ucf54\ub4dc \uc720\ud615\uc774 {1}\uc778 \ub808\ucf54\ub4dc\uac00 \uc5ec\ub7ec \uac1c \ubc1c\uacac\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uc2a4\ud399\uc5d0\uc11c\ub294 \uc774 \uc720\ud615\uc758 \ub808\ucf54\ub4dc\ub97c \ud558\ub098\ub9cc \ud5c8\uc6a9\ud569\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          DISTILLER_MISSING_RECORD_ERROR,
          "IXUIM1778E Distiller \ud30c\uc77c({0})\uc744 \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 \ub808\ucf54\ub4dc \uc720\ud615\uc774 {1}\uc778 \ub808\ucf54\ub4dc\uac00 \ubc1c\uacac\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4. \uc2a4\ud399\uc5d0 \uc774 \ub808\ucf54\ub4dc \uc720\ud615\uc774 \ud544\uc218\ub85c \uba85\uc2dc\ub418\uc5c8\uc9c0\ub9cc \ub808\ucf54\ub4dc\uac00 \ubc1c\uacac\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          DISTILLER_RECORD_COUNT_ERROR,
          "IXUIM1779E Distiller \ud30c\uc77c({0})\uc744 \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 \ud30c\uc77c\uc5d0\uc11c \uc77d\uc740 \ub808\ucf54\ub4dc \uc218\uac00 \ud5e4\ub354 \ub610\ub294 \ud2b8\ub808\uc77c\ub7ec \ub808\ucf54\ub4dc\uc758 \uac12\uacfc \uc77c\uce58\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n\uc77d\uc740 \ub77c\uc778 : {1} \n\ud5e4\ub354 \ub808\ucf54\ub4dc : {2} \n\ud2b8\ub808\uc77c\ub7ec \ub808\ucf54\ub4dc : {3} " }, //$NON-NLS-1$
      {
          DISTILLER_NUMBER_FORMAT_ERROR,
          "IXUIM1780E Distiller \ud30c\uc77c {0}\uc744(\ub97c) \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 \ud544\ub4dc\ub97c \uc22b\uc790\ub85c \ubcc0\ud658\ud560 \ub54c \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.\n\ud544\ub4dc : {1} \n\uc2e4\uc81c \ub370\uc774\ud130 : {2} \n\ub808\ucf54\ub4dc \ub370\uc774\ud130 : {3} " }, //$NON-NLS-1$
      {
          DISTILLER_CREATE_XML_DOCUMENT_ERROR,
          "IXUIM1781E \uc0c8 XML \ubb38\uc11c\ub97c \ub9cc\ub4dc\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \ubc1c\uc0dd\ud55c \uc624\ub958\ub294 {0}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          DISTILLER_REQUIRED_FIELD_MISSING,
          "IXUIM1782E Distiller \ub808\ucf54\ub4dc\uc5d0 \ud544\uc218 XML \uc18d\uc131\uc778 \ud544\ub4dc\uac00 \ub204\ub77d\ub41c \ub808\ucf54\ub4dc\uac00 \uc788\uc2b5\ub2c8\ub2e4.\n\ud544\ub4dc : {0} \n\uc2e4\uc81c \ub370\uc774\ud130 : {1} \n\ub808\ucf54\ub4dc \ub370\uc774\ud130 : {2} " }, //$NON-NLS-1$
      {
          DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR,
          "IXUIM1783E Distiller \ud30c\uc77c {0}\uc744(\ub97c) \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 \ub0a0\uc9dc \ud544\ub4dc\ub97c \uc22b\uc790\ub85c \ubcc0\ud658\ud560 \ub54c \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.\n\uc2e4\uc81c \ub370\uc774\ud130 1 : {1} \n\uc2e4\uc81c \ub370\uc774\ud130 2 : {2} " }, //$NON-NLS-1$
      {
          DISTILLER_ENCODED_FILE_ERROR,
          "IXUIM1784E \uc778\ucf54\ub4dc\ub41c Distiller \ud30c\uc77c\uc774 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. {0} \ud30c\uc77c\uc5d0 \uc788\ub294 \ud5e4\ub354 \ub808\ucf54\ub4dc\uc758 EncodingFactor \ud544\ub4dc\uac00 {1}\ub85c \uc124\uc815\ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          DISTILLER_VERSION_ERROR,
          "IXUIM1785E 0202\uc774\ud558 \ubc84\uc804\uc758 Distiller \ud30c\uc77c\uc740 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. {0} \ud30c\uc77c\uc5d0 \uc788\ub294 \ud5e4\ub354 \ub808\ucf54\ub4dc\uc758 DistillerVersion \ud544\ub4dc\uac00 {1}\uc73c\ub85c \uc124\uc815\ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          XSLT_FILE_NOT_FOUND_ERROR,
          "IXUIM1786E \ubc18\uc785 \ub9e4\ub2c8\uc800\uac00\n {0} \ubc84\uc804\uc5d0 \ub300\ud574 \uc77c\uce58\ud558\ub294 XSLT \ud30c\uc77c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          XSLT_CONVERT_ERROR,
          "IXUIM1787E XML \ud30c\uc77c\uc744 insert \ubb38\uc73c\ub85c \ubcc0\ud658\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc624\ub958\ub294 {0}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          BATCH_EXEC_ERROR,
          "IXUIM1788E JDBC \ubb38 \ubc30\uce58\ub97c \uc2e4\ud589\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc624\ub958\ub294 {0}\uc785\ub2c8\ub2e4. \ubc30\uce58\ub294 \ub2e4\uc74c {1} \ubb38\uc73c\ub85c \uad6c\uc131\ub418\uc5c8\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          DB_CONNECT_ERROR,
          "IXUIM1789E \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0 \uc5f0\uacb0\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc624\ub958\ub294 {0}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          MISSING_FILEID_ERROR,
          "IXUIM1790E XML \ud30c\uc77c\n {0}\uc5d0 \ud544\uc218 fileId \uc18d\uc131\uc774 \uc5c6\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          FILE_ALREADY_IMPORTED,
          "IXUIM1791E \ud30c\uc77c ID\uac00 {1}\uc778 \ud30c\uc77c {0}\uc774(\uac00) \uc774\ubbf8 \ubc18\uc785\ub418\uc5c8\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          ERROR_READING_IMPORTTBL,
          "IXUIM1792E \n {0} \ud30c\uc77c\uc774 \uc774\ubbf8 \ubc18\uc785\ub418\uc5c8\ub294\uc9c0 \ud655\uc778\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \ubc1c\uc0dd\ud55c \uc624\ub958\ub294 {1}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$  

      {
          DB_ERROR,
          "IXUIM1793E {0} \ud30c\uc77c\uc744 \ubc18\uc785\ud558\ub294 \uc911\uc5d0 \ub370\uc774\ud130\ubca0\uc774\uc2a4\ub97c \uac31\uc2e0\ud560 \ub54c \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. {1} \uc624\ub958\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          NO_CONTENT,
          "IXUIM1794E {0} \ud30c\uc77c\uc5d0 \ub370\uc774\ud130\uac00 \ud3ec\ud568\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$

      {
          IMPORT_CLI_UNEXPECTED_ERROR,
          "IXUIM1795E \ub2e4\uc74c\uacfc \uac19\uc740 \uc608\uae30\uce58 \uc54a\uc740 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.\n {0} " }, //$NON-NLS-1$
      {
          IMPORT_CLI_MISSING_DASH,
          "IXUIM1796E ImportCLI \uad6c\ubb38 \uc624\ub958\uac00 \uac10\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uba85\ub839 \uc2a4\uc704\uce58\n {0}\uc5d0 \uc120\ud589 \ub300\uc2dc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_CMDLINE_KEY,
          "IXUIM1797E ImportCLI \uad6c\ubb38 \uc624\ub958\uac00 \uac10\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uba85\ub839 \uad6c\ubb38 \ud0a4 \ubc0f \uac12 \uc30d\uc774 \uac10\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n {0} " }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_CMD,
          "IXUIM1798E ImportCLI \uad6c\ubb38 \uc624\ub958\uac00 \uac10\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uba85\ub839\n {0}\uc774(\uac00) \uc804\ub2ec\ub418\uc5c8\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_PORT,
          "IXUIM1799E ImportCLI \uad6c\ubb38 \uc624\ub958\uac00 \uac10\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \ud3ec\ud2b8\n {0}\uc774(\uac00) \uc804\ub2ec\ub418\uc5c8\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_RETRY,
          "IXUIM1800E ImportCLI \uad6c\ubb38 \uc624\ub958\uac00 \uac10\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ub2e4\uc74c\uacfc \uac19\uc740 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc7ac\uc2dc\ub3c4 \uac12\uc774 \uc804\ub2ec\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n {0} " }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_INTERVAL,
          "IXUIM1801E ImportCLI \uad6c\ubb38 \uc624\ub958\uac00 \uac10\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc7ac\uc2dc\ub3c4 \uac04\uaca9 \uac12\n {0}\uc774(\uac00) \uc804\ub2ec\ub418\uc5c8\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_KEY,
          "IXUIM1802E ImportCLI \uad6c\ubb38 \uc624\ub958\uac00 \uac10\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uba85\ub839 \uc2a4\uc704\uce58\n {0}\uc774(\uac00) \uc804\ub2ec\ub418\uc5c8\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_FILE,
          "IXUIM1803E ImportCLI\uc5d0\uc11c \ubc18\uc785\ud560 \ud30c\uc77c\uc758 \ubb38\uc81c\uc810\uc744 \ubc1c\uacac\ud588\uc2b5\ub2c8\ub2e4.\n {0} \ud30c\uc77c\uc774 \uc5c6\uac70\ub098 \uc774\ub984\uc774 \ud30c\uc77c\uc744 \ub098\ud0c0\ub0b4\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_MISSING_FILE,
          "IXUIM1804E ImportCLI\uc5d0 \ud544\uc218 \ub9e4\uac1c\ubcc0\uc218 -filename\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.\n" }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_PROPFILE,
          "IXUIM1805E ImportCLI\uc5d0\uc11c \uc81c\uacf5\ub41c \ud2b9\uc131 \ud30c\uc77c\uc758 \ubb38\uc81c\uc810\uc744 \ubc1c\uacac\ud588\uc2b5\ub2c8\ub2e4.\n {0} \ud30c\uc77c\uc774 \uc5c6\uac70\ub098 \uc774\ub984\uc774 \ud30c\uc77c\uc744 \ub098\ud0c0\ub0b4\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_MISSING_CMD,
          "IXUIM1806E ImportCLI\uc5d0 \ud544\uc218 \ub9e4\uac1c\ubcc0\uc218 -cmd\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\n" }, //$NON-NLS-1$
      {
          IMPORT_CLI_MISSING_HOST,
          "IXUIM1807E ImportCLI\uc5d0 \ud544\uc218 \ub9e4\uac1c\ubcc0\uc218\uc778 -host\uac00 \ub204\ub77d\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n" }, //$NON-NLS-1$
      {
          IMPORT_CLI_PORT_RANGE,
          "IXUIM1808E ImportCLI\uc5d0\uc11c \ubc94\uc704\ub97c \ubc97\uc5b4\ub09c \ud3ec\ud2b8 \uac12\uc744 \uac10\uc9c0\ud588\uc2b5\ub2c8\ub2e4.\n {0} \ud3ec\ud2b8 \uac12\uc740 1\ubcf4\ub2e4 \uc791\uac70\ub098 65535\ubcf4\ub2e4 \ucee4\uc57c \ud569\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_MISSING_CONTEXT_ROOT,
          "IXUIM1809E ImportCLI\uc5d0 \ud544\uc218 \ub9e4\uac1c\ubcc0\uc218 -cr\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.\n" }, //$NON-NLS-1$
      {
          IMPORT_CLI_MISSING_ID,
          "IXUIM1810E ImportCLI\uc5d0 \ud544\uc218 \ub9e4\uac1c\ubcc0\uc218 -id\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\n" }, //$NON-NLS-1$
      {
          IMPORT_CLI_MISSING_PW,
          "IXUIM1811E ImportCLI\uc5d0 \ud544\uc218 \ub9e4\uac1c\ubcc0\uc218 -pw\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\n" }, //$NON-NLS-1$
      {
          IMPORT_CLI_RETRY_RANGE,
          "IXUIM1812E ImportCLI\uac00 \uc7ac\uc2dc\ub3c4 \uac12\uc774 \ubc94\uc704\ub97c \ubc97\uc5b4\ub0ac\uc74c\uc744 \uac10\uc9c0\ud588\uc2b5\ub2c8\ub2e4. \uc7ac\uc2dc\ub3c4 \uac12\n {0}\uc774(\uac00) -1\ubcf4\ub2e4 \uc791\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_INTERVAL_RANGE,
          "IXUIM1813E ImportCLI\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uac04\uaca9 \uac12\uc744 \uac10\uc9c0\ud588\uc2b5\ub2c8\ub2e4.\n {0} \uac04\uaca9 \uac12\uc740 0\ubcf4\ub2e4 \ucee4\uc57c \ud569\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_CREATE_PROPFILE_ERROR,
          "IXUIM1814E ImportCLI\uc5d0\uc11c \uc694\uccad\ud55c \ud2b9\uc131 \ud30c\uc77c\n {0}\uc744(\ub97c) \uc791\uc131\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.\n {1} \uc624\ub958\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_CREATE_CLIENT_ERROR,
          "IXUIM1815E ImportCLI\uc5d0\uc11c \uc11c\ubc84\uc640 \ud1b5\uc2e0\uc744 \uc124\uc815\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.\n {0} \uc624\ub958\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_PROP_PORT,
          "IXUIM1816E ImportCLI\uac00 {1} \ud2b9\uc131 \ud30c\uc77c\uc5d0\uc11c\n\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \ud3ec\ud2b8 \uac12 {0}\uc744(\ub97c) \uac10\uc9c0\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_PROP_RETRY,
          "IXUIM1817E ImportCLI\uac00 {1} \ud2b9\uc131 \ud30c\uc77c\uc5d0\uc11c\n\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc7ac\uc2dc\ub3c4 \uac12 {0}\uc744(\ub97c) \uac10\uc9c0\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_INVALID_PROP_INTERVAL,
          "IXUIM1818E ImportCLI\uac00 {1} \ud2b9\uc131 \ud30c\uc77c\uc5d0\uc11c\n\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uac04\uaca9 \uac12 {0}\uc744(\ub97c) \uac10\uc9c0\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_ERROR_PROPFILE_OPEN,
          "IXUIM1819E ImportCLI\uc5d0\uc11c\n {0} \ud2b9\uc131 \ud30c\uc77c\uc744 \uc5ec\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.\n {1} \uc624\ub958\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_CLI_ERROR_PROPFILE_READ,
          "IXUIM1820E ImportCLI\uc5d0\uc11c\n {0} \ud2b9\uc131 \ud30c\uc77c\uc744 \uc77d\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.\n {1} \uc624\ub958\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_XSLT_MISSING_SCHEMA,
          "IXUIM1821E XSLT \ucc98\ub9ac \uc911\uc5d0\n {0} \ubc84\uc804\uc5d0 \uc0ac\uc6a9\ud560 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc2a4\ud0a4\ub9c8\uc758 \uc774\ub984\uc774 \uc62c\ubc14\ub974\uac8c \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n\ucc98\ub9ac\ub97c \uacc4\uc18d\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          NOT_AUTHORIZED,
          "IXUIM1822E {0} \uc0ac\uc6a9\uc790\uc5d0\uac8c \ub370\uc774\ud130\ub97c \ubc18\uc785\ud560 \uad8c\ud55c\uc774 \ubd80\uc5ec\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$

      {
          CDM_CREATE_ERROR,
          "IXUIM1823E {0} \ubc84\uc804\uc6a9 \uc0ac\uc6a9\uc790 \uc815\uc758 \ub370\uc774\ud130 \ub9e4\ub2c8\uc800 {1}\uc744(\ub97c) \uc778\uc2a4\ud134\uc2a4\ud654\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc624\ub958\ub294 {2}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          CD_INSERT_ERROR,
          "IXUIM1824E {0} \ud30c\uc77c\uc744 \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 {1} \ud655\uc7a5 \ud14c\uc774\ube14\uc5d0 \ub370\uc774\ud130\ub97c \uc0bd\uc785\ud560 \ub54c \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc624\ub958\ub294 {2}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          CD_UPDATE_ERROR,
          "IXUIM1825E {0} \ud30c\uc77c\uc744 \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 {1} \ud655\uc7a5 \ud14c\uc774\ube14\uc758 \uae30\uc874 \ub808\ucf54\ub4dc\ub97c \uac31\uc2e0\ud560 \ub54c \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc624\ub958\ub294 {2}\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          CD_MCE_ERROR,
          "IXUIM1826E {0} \ud30c\uc77c\uc744 \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 ImportManager\uac00 {1} \ud14c\uc774\ube14\uc5d0\uc11c {2}\uc640(\uacfc) \uc77c\uce58\ud558\ub294 \uceec\ub7fc\uc744 \ucc3e\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          CD_MCSE_ERROR,
          "IXUIM1827E {0} \ud30c\uc77c\uc744 \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 ImportManager\uc5d0\uc11c \ub3d9\uc77c\ud55c \ud655\uc7a5 \ud14c\uc774\ube14 \ub808\ucf54\ub4dc\uc5d0 \ub300\ud574 \ub3d9\uc77c\ud55c \uc774\ub984\uc744 \uac00\uc9c4 \uc5ec\ub7ec \uac1c\uc758 \uc0ac\uc6a9\uc790 \uc815\uc758 \ub370\uc774\ud130 \uc124\uc815\uac12\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \ub300\uc0c1 \ud14c\uc774\ube14\uc740 {1}\uc774\uace0 {2}\uc774(\uac00) \uc5ec\ub7ec \ubc88 \uc785\ub825\ub418\uc5c8\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          CD_GENERAL_ERROR,
          "IXUIM1828E {0} \ud30c\uc77c\uc744 \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 ImportManager\uc5d0\uc11c \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. {1} \uc624\ub958\uc785\ub2c8\ub2e4." }, //$NON-NLS-1$

      {
          IMPORT_MGR_STARTED,
          "IXUIM1829I \ubc18\uc785 \ub9e4\ub2c8\uc800\uac00 {0} \ud30c\uc77c \ubc18\uc785 \uc694\uccad \ucc98\ub9ac\ub97c \uc2dc\uc791\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          IMPORT_MGR_FINISHED,
          "IXUIM1830I \ubc18\uc785 \ub9e4\ub2c8\uc800\uac00 {0} \ud30c\uc77c \ubc18\uc785 \uc694\uccad \ucc98\ub9ac\ub97c \uc644\ub8cc\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$
      {
          OUT_OF_MEMORY_ERROR,
          "IXUIM1831E {0} \ud30c\uc77c\uc744 \ucc98\ub9ac\ud558\ub294 \uc911\uc5d0 OutOfMemoryError \uc608\uc678\uac00 \ubc1c\uc0dd\ud558\uc5ec \ubc18\uc785 \ub9e4\ub2c8\uc800\uc5d0\uc11c \ud30c\uc77c \ucc98\ub9ac\ub97c \uc911\uc9c0\ud588\uc2b5\ub2c8\ub2e4." }, //$NON-NLS-1$

  // @.end_translatable
  };

  /**
   * ListResourceBundle calls this to fill its lookup table, which it then uses for every getString
   * or getObject on this bundle. Each row must hold a non-null String key and a value; a null key
   * makes the table build fail. If a key appears twice, the table keeps one entry for it. A key
   * not found here is looked up in the parent bundle, if the bundle chain has one; if no bundle
   * has it, getString throws MissingResourceException.
   */
  public Object[][] getContents() {
    return CONTENTS;
  }
}
