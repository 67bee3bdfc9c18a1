/*
 * Builds error message template lists, one for a given locale or a default one, through
 * subclasses.
 */
package com.ibm.it.rome.common.message;

import java.util.Locale;

public abstract class CmnErrorMessageListFactory {

  public abstract CmnErrorMessageTemplateList createErrorMessageTemplateList( Locale locale );
  public abstract CmnErrorMessageTemplateList createDefaultErrorMessageTemplateList();
}
