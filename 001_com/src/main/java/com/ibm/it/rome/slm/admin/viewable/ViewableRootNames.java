/*
 * String names for viewable root elements, passed to ViewPage.setViewableRootName. Login uses
 * DB_CONNECTION_STATUS for its pre-sign-in page.
 */
package com.ibm.it.rome.slm.admin.viewable;

public interface ViewableRootNames {
   public static final String REPORT = "Report";
   public static final String ARGUMENTS = "Arguments";
   public static final String PAGE_INFORMATION = "PageInformation";
   public static final String PAGE = "Page";
   public static final String OPERATION_CONTEXTS_ALIAS_LIST = "OperationContextsAliasList";
   public static final String USER_SESSION = "UserSession";
   public static final String XML_EXPORT = "XmlExport";
   public static final String DB_CONNECTION_STATUS = "DBConnectionStatus";
   }
