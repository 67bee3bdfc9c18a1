package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The class SeverityEnumeration manages the severity descriptions.
 */
public class SeverityEnumeration
   extends LocalizedEnumeration {
   private static final short LOW = 2;
   private static final short MEDIUM = 1;
   private static final short SEVERITY_CRITICAL = 0;

   /**
    * Creates a new SeverityEnumeration of default size using a default locale.
    */
   public SeverityEnumeration() {
      // When no locale is given, the descriptions are built in Locale.US.
      this(Locale.US);
   }

   /**
    * Creates a new SeverityEnumeration of default size using a specified locale.
    * @param locale Locale to be used
    */
   public SeverityEnumeration(Locale locale) {
      super(locale);
   }

   /**
    * Returns the image key associated with this SeverityEnumeration entry.
    * @param key The key to the desired <i>Severity</i>
    * @return The image key associated with the specified key
    */
   public static String getImgKey(short key) {
      String imgKey;
      // Lower numbers mean higher severity; any unknown value is shown with the critical image.
      switch (key) {
         case SEVERITY_CRITICAL:
            imgKey = "sevCritical";
            break;
         case MEDIUM:
            imgKey = "sevMedium";
            break;
         case LOW:
            imgKey = "sevLow";
            break;
         default:
            imgKey = "sevCritical";
      }
      return imgKey;
   }

   /* (non-Javadoc)
    * @see com.ibm.it.rome.common.model.LocalizedEnumeration#initEnumeration(java.util.Locale)
    */
   protected Map initEnumeration(Locale locale) {
      Map enumSeverity = new HashMap();
      // The map is keyed by the ReportConstants values, not by the private short constants above.
      // The key name is also passed as the fallback text, so a missing translation shows the key
      // itself.
      enumSeverity.put(ReportConstants.SEVERITY_LOW, DisplayNamesBundle.getStringFromBundle(locale, "severityLow", "severityLow"));
      enumSeverity.put(ReportConstants.SEVERITY_MEDIUM, DisplayNamesBundle.getStringFromBundle(locale, "severityMedium", "severityMedium"));
      enumSeverity.put(ReportConstants.SEVERITY_CRITICAL, DisplayNamesBundle.getStringFromBundle(locale, "severityCritical", "severityCritical"));
      return enumSeverity;
   }
}
