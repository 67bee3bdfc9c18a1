package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.message.CmnErrorMessageTemplate;
import com.ibm.it.rome.slm.admin.message.ErrorCategoryResolver;
import com.ibm.it.rome.slm.admin.message.SlmErrorMessageManager;
import com.ibm.it.rome.slm.admin.message.SlmErrorMessagesBundle;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

/**
 * Must be sent to the nls to be formatted
 */ 
public class SlmException extends CmnException implements SlmErrorCategories {


  private static final long serialVersionUID = 2812774342538506427L;
  
  protected String externalMessage = null;

  protected String internalMessage = null;

  protected String actionMessage = null;


  public String getText() {
    if (externalMessage != null)
      return externalMessage;
    return super.getText();
  }

  public String getExplanation() {
    if (internalMessage != null)
      return internalMessage;
    return super.getExplanation();
  }

  public String getAction() {
    if (actionMessage != null)
      return actionMessage;
    return super.getAction();
  }

  
  public SlmException(String errorCode, Object[] textParameters) {
    super(errorCode, textParameters);
    // Dumps messages according the error category mapping.
    dump();
  }
  
  
  public SlmException(String errorCode, Object[] textParameters, Object[] explanationParameters) {
	  super(errorCode, textParameters, explanationParameters);
	    // Dumps messages according the error category mapping.
	    dump();
	  }

  /**
   * actionParameters is not passed to the superclass, so action text is built without these
   * arguments.
   */
  public SlmException(String errorCode, Object[] textParameters, Object[] explanationParameters, Object[] actionParameters) {
	    super(errorCode, textParameters, explanationParameters);
	    // Dumps messages according the error category mapping.
	    dump();
	  }
  
  /**
   * The copy constructor already dumps the exception; formatting then overrides the copied texts
   * with localized ones.
   */
  public SlmException(CmnException e, Locale locale) {
    this(e);
    format(locale);
  }

  protected void format(Locale locale) {
    CmnErrorMessageTemplate messageTemplate =
      SlmErrorMessageManager.getInstance().getErrorMessageTemplateList(locale).getErrorMessageTemplate(getErrorCode());
    // The locale is defaulted only after the template list lookup, so that lookup receives the
    // original, possibly null, locale.
    if (locale == null) {
      locale = SlmErrorMessagesBundle.getInstance().getLocale(); 
    }
    externalMessage = messageTemplate.formatExternalMessage(getTextParameters(), locale);
    // Explanation and action are formatted with no parameters, while the text uses
    // getTextParameters().
    internalMessage = messageTemplate.formatInternalMessage(null, locale);
    actionMessage = messageTemplate.formatActionMessage(null, locale);
    // The category comes from the message template and replaces any value set earlier.
    errorCategory = messageTemplate.getErrorCategory();
  }
	  
  /**
   * Formats all texts depending on the specified <code>locale</code> 
   * 
   * @param locale
   */
  public void formatMessages(Locale locale) {
    format(locale);  
    tracer.debug(" An SlmException occurred. Category: [{0}]", errorCategoryNumberToString(errorCategory));
    tracer.debug(" [EXT] : {0}", getMessage());
    tracer.debug(" [INT] : {0}", getExplanation());
    tracer.debug(" [CAT] : {0}", new Integer(this.errorCategory));
  }
  

  public SlmException(CmnException e) {
    super(e);
    externalMessage = e.getMessage();
    internalMessage = e.getExplanation();
    actionMessage = e.getAction();
    // Dumps messages according the error category mapping.
    dump();
  }

 
  
  public SlmException(String errorCode) {
    super(errorCode);
    // Dumps messages according the error category mapping.
    dump();
  }
  
  private SlmException(){}
  

  /**
   * Given a numeric error category, it returns explicative text.
   */
  public static final String errorCategoryNumberToString(int errorCategory) {
	  Class classObject = SlmErrorCategories.class;
	  Field[] fields;
    
    fields = classObject.getFields();
    
    char[] name;
    
    for (int i = 0; i < fields.length; i++) {
      try {
        // Fields that are not int-readable throw and are skipped by the empty catch; the first
        // field whose value matches wins.
        if (fields[i].getInt(null) == errorCategory) {
          // For example, a field named SYSTEM_ERROR becomes "System error".
          name = fields[i].getName().toLowerCase().replace('_', ' ').toCharArray();
          // sets the first character to be uppercase
          name[0] = Character.toUpperCase(name[0]);
          return new String(name);
        }
      } catch (Exception e) {
        
      }
    }

    // Returned when no public constant of SlmErrorCategories has this value.
    return "Error category name unavailable"; 
  } 
  
  /**
   * Dumps - if needed - the messages according the error category mapping
   */
  private final void dump() {
    // This category is resolved from the error code on its own and is not stored in the
    // errorCategory field.
    int errorCategory = ErrorCategoryResolver.getInstance().resolveErrorCategory(getErrorCode());
    
    int[] tracedErrorCategories = loadTracedErrorCategories();
    
    if (tracedErrorCategories == null || tracedErrorCategories.length == 0) {
    	return;
    }
    
    // binarySearch requires a sorted array, so the sort must stay ahead of the search.
    Arrays.sort(tracedErrorCategories);
    int index = Arrays.binarySearch(tracedErrorCategories, errorCategory);
    
    
    if (index >= 0){
      // the category has been found -> dumps
      tracer.error(this);
    }
  }
  
  /**
   * gets the categories to be traced
   */
  private final int[] loadTracedErrorCategories() {
    
    // At present only category 2 is traced, so only exceptions resolving to 2 are logged at error
    // level on construction.
    int[] errorCategoriesToBeTraced;
    errorCategoriesToBeTraced = new int[ 1 ];
    errorCategoriesToBeTraced[0] = 2;
    
    return errorCategoriesToBeTraced;
  }
}
