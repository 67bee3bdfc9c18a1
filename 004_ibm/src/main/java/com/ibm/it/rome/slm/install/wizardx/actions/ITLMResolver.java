package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.StringResolverMethodDef;

import java.io.IOException;

/**
 * This class is used to build the ITLMResolverImpl.class and add it into the installation image.
 * This class is called when this installation project is built, and it copies the ITLMResolverImpl.class
 * into the installation image.
 * This class registers ITLMResolverImpl as a string resolver for custom variables.
 */
public class ITLMResolver extends WizardAction implements MessagesInterface {

  /**
   * Sole constructor for the object
   */
  public ITLMResolver() {
    super();
  }

  public void build(WizardBuilderSupport support) {
    support.putRequiredService("systemUtilService");

    try {
      //add the ITLMResolverImpl.class into the installation package
      support.putClass(this.getClass().getPackage().getName() + ".ITLMResolverImpl");
      // The resolver is registered by the same package-qualified name that putClass just copied,
      // so both calls must name the same class.
      support.putStringResolverMethod(new StringResolverMethodDef(this.getClass().getPackage().getName() + ".ITLMResolverImpl", 3));
    }
    catch (IOException e) {
      support.logEvent(this, "err", e.toString());
      support.logEvent(this, "err", "Could not add " + this.getClass().getPackage().getName() + ".ITLMResolverImpl");
      support.setBuildCanceled(true);
    }
  }
}
