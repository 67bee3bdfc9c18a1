package com.ibm.it.rome.slm.language;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * SlmFormatter is the class used to format messages stored in the Propeties object
 * "patternBundle.properties". It uses the MessageFormat to apply a pattern
 * String value to an array of Objects.
 * <p>
 * For concrete examples , see method javaDoc, and the standard bundle format
 * "patternName = pattern" with {0} , {1} ... to designate the positions
 * of passed objects.
 *
 */

public class SlmFormatter implements SlmPatternNames{

  private ResourceBundle resourceBundle   = null;
  private MessageFormat messageFormat     = null;
  private TraceHandler.TraceFeeder  tracer = null;

  private String bundleName = PATTERN_BUNDLE;

  /**
   * Constuctor for the SlmFormatter.
   * Try to get the Resource Bundle Container. Try to create
   * the Message Format Object.
   * @param a_locale  : the country locale.
   * @exception CmnException
   */
  public SlmFormatter(Locale a_locale)  throws CmnException
  {
    super();

    try{
      resourceBundle = ResourceBundle.getBundle(bundleName,a_locale);
    } catch (MissingResourceException mre) {
        Object[] repl = { bundleName + ".properties" };
        // A missing bundle is reported as error 9910, with the file name as both replacement
        // arrays.
        throw new CmnException (9910, repl, repl);
    }
    // The empty pattern is a placeholder. format applies the real pattern on each call, reusing
    // one instance.
    messageFormat   = new MessageFormat("");
    // Sets the locale used for numbers and dates in the arguments. It must be set before
    // applyPattern, which uses the current locale for its subformats.
    messageFormat.setLocale(a_locale);
  }


  /**
   * Custom Patter Bundle Constructor for the SlmFormatter.
   * Try to get the Resource Bundle Container. Try to create
   * the Message Format Object.
   * @param a_locale    : the country locale.
   * @param patternType     : the bundle name.
   * @exception CmnException
   */
  public SlmFormatter(Locale a_locale,String patternType) throws CmnException
  {
    super();
    // just for tracing purposes
    tracer  = new TraceHandler.TraceFeeder(this.getClass());
    // Replaces the PATTERN_BUNDLE default, so missing bundle errors name this bundle.
    bundleName = patternType;
    try{
      resourceBundle = ResourceBundle.getBundle(bundleName,a_locale);
    }  catch (MissingResourceException mre) {
        Object[] repl = { bundleName + ".properties" };
        throw new CmnException (9910, repl, repl);
    }
    messageFormat = new MessageFormat("");
    messageFormat.setLocale(a_locale);
  }


  /**
   * This format method devolve the Message Formatting Operation to the
   * MessageFormat Class.
   * <p>
   * Example :
   * Having elements ["john","doe"] as strings or ["john",33] as Object[],
   * and the following patter in the bundle properties : firstName lastName is {0} {1}
   * the method returns "firstName lastName is john doe", if the Strings set or
   * "firstName lastName is john 33", if the Object[] is used.
   *  @param patternName 		:   name of the patter in the bundle
   *  @param replacementObjects  	:   array of replacement objects
   *  @exception        CmnException
   *  @return String  -   piece of text formatted as specified.
   */

  public String format(String patternName, Object[] replacementObjects)
   throws CmnException
  {
    try {
      // Replaces the shared pattern, so one instance must not format from two threads at once.
      messageFormat.applyPattern(resourceBundle.getString(patternName));

    } catch (MissingResourceException mre) {
      Object[] repl = { bundleName + ".properties" };
      throw new CmnException (9910, repl, repl);
    } catch (RuntimeException rn)
    {
      throw new CmnException(1502, null, null);
    }

    // Example: pattern "{0} of {1}" with {3, 10} gives "3 of 10". Placeholders with no matching
    // argument stay literal.
    return messageFormat.format(replacementObjects);
  }

}
