package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFInstallInfo;

import java.util.Locale;

/**
 *
 * <p>The CMISetTypicalLanguage class is the wizard action class that sets the
 * installation language for the typical install case.</p>
 *
 */
public class CMISetTypicalLanguage
  extends WizardAction
{
  /**
   * The _COPYRIGHT_ data member holds the copyright string.
   * <p>do NOT translate</p>
   *
   * @see String
   */
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. " +
    "All Rights Reserved.\nUS Government Users Restricted " +
    "Rights - Use, duplication or\ndisclosure restricted by GSA ADP " +
    "Schedule Contract with IBM Corp.\n\n";

  /**
   * The _execute_ method is invoked when the action needs to be executed.
   *
   * @param         event the wizard event that causes the execution.
   */
  public void execute(WizardBeanEvent event) {
    logEvent(this, "dbg", "Enter execute");

    TMFInstallInfo instInfo = TMFEngineStore.getInstallInfo();

    // An empty result from the locale lookup leaves the configured languages unchanged.
    String langs = getSelectedLocale();

    if (!StringUtils.isWhitespace(langs)) {
      instInfo.setLanguages(langs);
    }

    logEvent(this, "dbg", "Exit execute");
  } // execute

  /**
   * Matches the default locale's language, ignoring case and country, so "fr_FR" gives "FR" and
   * "zh_CN" "ZHCN"; only zh_TW and pt_BR are matched whole. Any other locale gives "".
   */
  private String getSelectedLocale() {
    // get the default locale
    String locale = Locale.getDefault().toString();
    String language = Locale.getDefault().getLanguage();
    String lang = "";

    // map the default locale to the CM language code
    if ("zh".equalsIgnoreCase(language) && !"zh_TW".equalsIgnoreCase(locale)) {
      lang = "ZHCN";
    } else if ("zh_TW".equalsIgnoreCase(locale)) {
      lang = "ZHTW";
    } else if ("fr".equalsIgnoreCase(language)) {
      lang = "FR";
    } else if ("de".equalsIgnoreCase(language)) {
      lang = "DE";
    } else if ("it".equalsIgnoreCase(language)) {
      lang = "IT";
    } else if ("ja".equalsIgnoreCase(language)) {
      lang = "JA";
    } else if ("ko".equalsIgnoreCase(language)) {
      lang = "KO";
    } else if ("pt_BR".equalsIgnoreCase(locale)) {
      lang = "PTBR";
    } else if ("es".equalsIgnoreCase(language)) {
      lang = "ES";
    } // end if

    return (lang);
  } // getSelectedLocale

  /**
   * The _build_ method constructs the data stream for the action, including
   * the classes methods needed for the action's execution.
   *
   * @param       support  Reference to the WizardBuilderSupport class used to
   *                        construct the data stream for the action from
   */
  public void build(WizardBuilderSupport support) {
    super.build(support);
  } // build
}
