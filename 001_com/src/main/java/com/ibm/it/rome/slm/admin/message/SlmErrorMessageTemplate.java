package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorMessageTemplate;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * SLM error message.
 */
public class SlmErrorMessageTemplate
extends CmnErrorMessageTemplate
{
  protected String extPattern;
  protected String intPattern;
  protected int errorCategory;
  private MessageFormat formatter = null;

  /**
   * Construct an error message.
   */
  public SlmErrorMessageTemplate(String extPattern,
                                 String intPattern,
                                 int errorCategory)
  {
    super();
    this.extPattern = extPattern;
    this.intPattern = intPattern;
    this.errorCategory = errorCategory;
    // One MessageFormat is reused by both format methods; the pattern and the locale are set again
    // on every call.
    formatter = new MessageFormat("");
  }

 /**
   * Format a parametric error string given a set of parameters.
   * @param args a variable-length list of parameters (objects).
   * @return the formatted error string.
   */
  public String formatExternalMessage(Object[] args, Locale locale)
  {
    // Arguments are placed by index, so "{3}" reads args[3]; a short args array leaves that
    // placeholder unformatted.
    synchronized (formatter) {
      formatter.setLocale(locale);
      formatter.applyPattern(extPattern);
      return formatter.format(args);
    }
  }

  /**
   * Format a parametric error string given a set of parameters.
   * @param args a variable-length list of parameters (objects).
   * @return the formatted error string.
   */
  public String formatInternalMessage(Object[] args, Locale locale)
  {
    synchronized (formatter) {
      formatter.setLocale(locale);
      formatter.applyPattern(intPattern);
      return formatter.format(args);
    }
  }

  public int getErrorCategory() { return errorCategory; }
}
