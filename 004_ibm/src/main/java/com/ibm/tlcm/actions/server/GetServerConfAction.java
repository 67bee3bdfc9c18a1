/*
 * Reads server configuration parameters through SystemConfigurationManagerDelegate and copies each
 * one into a ServerParameterBean array that getServerParametersList returns. If setKeyName was
 * called before execution, only that key is read; otherwise every key is fetched. Any
 * ConfigurationException is rethrown as an SlmException with the same error code and text
 * parameters.
 */
package com.ibm.tlcm.actions.server;

import com.ibm.it.rome.itam.configuration.business.impl.SystemConfigurationManagerDelegate;
import com.ibm.it.rome.itam.configuration.dto.ConfigurationKeyProperties;
import com.ibm.it.rome.itam.configuration.exceptions.ConfigurationException;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ServerParameterBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The Class GetServerConfAction.
 */
public class GetServerConfAction extends AbstractServerAction {

  /** The Constant COPYRIGHT. */
  public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /** The key name. */
  private String keyName = null;

  /** Configuration parameters. */
  private ServerParameterBean[] serverParametersList = null;

  /* (non-Javadoc)
   * @see com.ibm.tlcm.actions.AbstractAction#doAction()
   */
  protected void doAction() throws SlmException {
    Collection collection = null;

    SystemConfigurationManagerDelegate configMgrDelegate = null;

    try {
      configMgrDelegate = new SystemConfigurationManagerDelegate();

      // A null key means all keys. For a named key, its single properties object is wrapped in a
      // one-element list so the same copy loop below handles both cases.
      if (keyName == null) {
        // Retrieves all properties
        collection = configMgrDelegate.getAllKeys(true);
      } else {
        // Retrieves conf properties
        ConfigurationKeyProperties key = configMgrDelegate
            .getParameterProperties(keyName);

        collection = new ArrayList();

        collection.add(key);

      }

      // The array is sized from the collection so that i fills it exactly; for example, three keys
      // fill slots 0, 1 and 2, and an empty collection yields an empty array rather than null.
      serverParametersList = new ServerParameterBean[collection.size()];

      int i = 0;

      for (Iterator it = collection.iterator(); it.hasNext();) {
        ConfigurationKeyProperties element = (ConfigurationKeyProperties) it
            .next();

        ServerParameterBean bean = new ServerParameterBean();
        bean.setName(element.getName());
        bean.setValue(element.getValue());
        bean.setType(element.getType());
        bean.setComponent(element.getComponent());
        bean.setRangeMinValue(element.getRangeMinValue());
        bean.setRangeMaxValue(element.getRangeMaxValue());

        // Permitted values are copied only when present; otherwise the bean's permitted values
        // stay unset.
        if (element.getPermittedValues() != null) {
          // Permitted values.
          String[] permittedValues = (String[]) element.getPermittedValues()
              .toArray(new String[element.getPermittedValues().size()]);

          bean.setPermittedValues(permittedValues);
        }

        serverParametersList[i++] = bean;
      }

    } catch (ConfigurationException e) {

      throw new SlmException(e.getErrorCode(), e.getTextParameters());
    }
  }

  /**
   * Sets the keyName.
   * 
   * @param keyName the key name
   */
  public void setKeyName(final String keyName) {
    this.keyName = keyName;
  }

  /**
   * Return all the server configuration parameters.
   * 
   * @return the serverParametersList
   */
  public ServerParameterBean[] getServerParametersList() {
    return serverParametersList;
  }

}
