/*
 * Gathers the shared string tag and attribute names used in the XML records for discovered TMR and
 * managed-node data, discovered SP bundles, application plug-in definitions and step ordering,
 * plus integer install-type codes. It also offers two static helpers that read a message from a
 * ResourceBundle and can fill its placeholders. Every member is static. The two bundle-name
 * constants hold the fully qualified names of the NLS resource classes, which is the form
 * ResourceBundle.getBundle accepts.
 */
package com.syrerio.cmismp.producer.util;

import com.syrerio.cmismp.producer.SpbSpreaderNLSResources;
import com.syrerio.cmismp.producer.TmeProducerNLSResources;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 *
 *
 * This ProducerTags class is responsible for containing tag names needed 
 * be the ProducerFramework related objcets. It also contains integers values
 * representing the constants.
 *
 * Some of the methods which may be used commonly are provided here.
 *
 */
public class ProducerTags {
  /**
   * The private constructor blocks instantiation, so the class is used only through its static
   * members.
   */
  private ProducerTags() {}

  
  /**
   * Returns the bundle entry unformatted. ResourceBundle.getString throws MissingResourceException
   * for an unknown key and NullPointerException for a null key or bundle.
   */
  public static String getString(ResourceBundle res, String key) {
    return res.getString(key);
  }
    
  /**
   * Reads the entry as a MessageFormat pattern and substitutes args by position. For example,
   * "Host {0} failed" with args {"alpha"} gives "Host alpha failed". A placeholder with no
   * matching argument stays as literal text, so "{1}" is printed unchanged.
   */
  public static String getString(ResourceBundle res, String key,
                                  Object[] args) {
    // The MessageFormat(String) constructor uses the default locale, so numbers and dates in args
    // are formatted for that locale.
    MessageFormat messageFormatter = new MessageFormat("");
    // In a pattern, a single quote starts quoted text. A literal apostrophe must be written as two
    // quotes, for example "can''t". applyPattern throws IllegalArgumentException for a malformed
    // pattern.
    messageFormatter.applyPattern(res.getString(key));
    
    // A new formatter is built on each call because MessageFormat instances are not thread-safe,
    // and nothing is shared between callers.
    return messageFormatter.format(args);
  }  
  
  /** The copyright message */
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-C06\n(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";
  
  /** The NLS Resource bundle to use */
  public static final String SPB_NLS_RESOURCE_FILE = SpbSpreaderNLSResources.class.getName();
  
  /** The NLS Resource bundle to use */
  public static final String TME_NLS_RESOURCE_FILE = TmeProducerNLSResources.class.getName();
  
  /** The tag value for the TMR discovery record "root" */
  public static final String TMF_DISCOVERY_ROOT = "TMRDiscoveryData";
  
  /** TMF Discovered TMR data tags and attribtes  */
  public static final String TMF_DISC_REG_NAME = "regionName";
  /**
   * Goes with regionName as the second attribute of the discovery root.
   */
  public static final String TMF_DISC_REG_SERVER = "regionServer";

  /** The tag value for the Managed Node elements in the discovery record */
  public static final String TMF_DISCOVERY_MN_LIST = "ManagedNodes";
  
  /** The Managed Node element tag values, */
  public static final String TMF_DISCOVERY_MAN_NODE = "ManagedNode";
  /**
   * These are per-node tags. hostTags wraps repeated hostTag elements, and the gateway and
   * directory tags describe the node's installation.
   */
  public static final String TMF_DISC_MN_HOSTNAME = "hostName";
  public static final String TMF_DISC_MN_TAG_LIST = "hostTags";
  public static final String TMF_DISC_MN_TAG_ELEM = "hostTag";
  public static final String TMF_DISC_MN_INTERP = "interp";
  public static final String TMF_DISC_MN_PATCH_IDS = "patchIds";
  public static final String TMF_DISC_MN_GATEWAY = "gateway";
  public static final String TMF_DISC_MN_GW_LABEL = "gatewayLabel";
  public static final String TMF_DISC_MN_GW_PORT = "gatewayPort";
  public static final String TMF_DISC_MN_DESKTOP = "desktop";
  public static final String TMF_DISC_MN_INSTDIR = "destination";
  public static final String TMF_DISC_MN_BINDIR = "binDir";
  public static final String TMF_DISC_MN_DBDIR = "dbDir";
  public static final String TMF_DISC_MN_LIBDIR = "libDir";
  public static final String TMF_DISC_MN_MSGDIR = "msgDir";
  public static final String TMF_DISC_MN_MANDIR = "manDir";
  public static final String TMF_DISC_MN_APPDDIR = "appdDir";

  /** SP Bundle discovered records */
  public static final String SPB_DISCOVERY_ROOT = "spDiscovery";
  /**
   * Each spbElement holds a name, version and status. It also holds spVariable entries, each with
   * a variableKey and a variableValue.
   */
  public static final String SPB_DISCOVERY_ELEMENT = "spbElement";
  public static final String SPB_DISCOVERY_NAME = "spName";
  public static final String SPB_DISCOVERY_VERSION = "spVersion";
  public static final String SPB_DISCOVERY_STATUS = "spStatus"; 
  public static final String SPB_DISCOVERY_VAR = "spVariable"; 
  public static final String SPB_DISCOVERY_VAR_KEY = "variableKey"; 
  public static final String SPB_DISCOVERY_VAR_VAL = "variableValue";

  /** Application Plug-In definition */
  public static final String APPLICATION_ROOT = "Plugin";

  /** Application info */
  public static final String APP_PLUGIN_ID = "PluginID";
  public static final String APP_PLUGIN_VERSION = "PluginVersion";
  public static final String APP_NAME = "AppName";
  public static final String APP_VERSION = "AppVersion";
  /**
   * APP_DESCRIPTION and PKG_DESCRIPTION share the capitalised "Description", while
   * ELEM_DESCRIPTION is lowercase. XML names are case-sensitive, so these tags cannot be swapped.
   */
  public static final String APP_DESCRIPTION = "Description";
  public static final String APP_MESSAGE = "Message";
  public static final String APP_PACKAGE = "productPackage";
  public static final String PKG_PACKID = "packageId";
  public static final String PKG_DESCRIPTION = "Description";
  /**
   * SpbPackageInfo.dump reads the literal path "productElement.productId". Renaming this tag or
   * ELEM_PRODUCT_ID without updating that path would make dump look up a path that no longer
   * exists.
   */
  public static final String PKG_ELEMENT = "productElement";
  public static final String ELEM_INSTALL_TYPE = "installType";
  public static final String ELEM_ELEMENT_TYPE = "elementType";
  public static final String ELEM_FILE = "indFile";
  public static final String ELEM_PRODUCT_ID = "productId";
  public static final String ELEM_DESCRIPTION = "description";
  public static final String ELEM_SHORT_DESCRIPT = "shortDescription";
  public static final String ELEM_PATCH_ID = "patchId";
  public static final String ELEM_DEPEND_ID = "dependId";
  public static final String ELEM_TIME_TO_INSTALL = "timeToInstall";
  /**
   * An install option is a productInstallOption element holding a key, a value and a description.
   */
  public static final String ELEM_INSTALL_VAR = "productInstallOption";
  public static final String ELEM_INSTALL_VAR_KEY = "installOptionKey";
  public static final String ELEM_INSTALL_VAR_VAL = "installOptionValue";
  public static final String ELEM_INSTALL_VAR_MSG = "installOptionDescription";
  /**
   * conditions is the wrapper element, and it holds repeated condition children.
   */
  public static final String ELEM_CONDITIONS_LIST = "conditions";
  public static final String ELEM_CONDITION_ELEM = "condition";
  public static final String ELEM_NOT_INST_IF_ERR = "notInstallIfErrorState";
  public static final String ELEM_NOT_INST_BY_DEF = "NoDefaultInstallation";
  public static final String PKG_ROLLBACKABLE = "Rollbackable";
  public static final String PKG_ELEM_FLAG_REPORT = "flagToReport";
  public static final String ELEM_SPB_OPTIONS = "spbOptions";
  public static final String ELEM_SPB_FORCE = "spbForce";
  public static final String PKG_INDFILE_REF = "indRef";
  public static final String PKG_GLOBAL_DEPS = "GlobalDepend";
  /**
   * Package and element pre/post action lists hold action entries, which carry an actionClass and
   * repeated arg values.
   */
  public static final String PKG_PRE_ACTIONS = "packagePreActions";
  public static final String PKG_POST_ACTIONS = "packagePostActions";
  public static final String PKG_ELEM_CD_ID = "cdID";
  public static final String PKG_ELEM_ACTION = "action";
  public static final String PKG_ELEM_EXEC_ACTION = "executeAction";
  public static final String PKG_ELEM_ACTION_CLASS = "actionClass";
  public static final String PKG_ELEM_ACTION_ARG = "arg";
  public static final String ELEM_PRE_ACTIONS = "elementPreActions";
  public static final String ELEM_POST_ACTIONS = "elementPostActions";
  public static final String ELEM_MANIFEST_FRESH = "manifestFresh";
  /**
   * targets distinguishes InstallationTarget from DefinedTarget entries.
   */
  public static final String ELEM_TARGET = "targets";
  public static final String ELEM_TARGET_INSTALL = "InstallationTarget";
  public static final String ELEM_TARGET_DEFINED = "DefinedTarget";
  public static final String DEPLOY_APP_PRODUCT = "applicationProduct";
  public static final String DEPLOY_IND_FILE = "productFileIND";
  public static final String DEPLOY_PROD_DESC = "productDescription";
  public static final String DEPLOY_PROD_SHORTDESC = "productShortDescription";
  public static final String DEPLOY_PROD_TARGET = "productTargets";

  /** Step Ordering data */
  public static final String STEP_ORDER_ROOT = "StepOrder";
  /**
   * A StepOrder root lists StepBuilder entries, each identified by name with cdInfo and pclass
   * values.
   */
  public static final String STEP_ORDER_BUILDER = "StepBuilder";
  public static final String STEP_ORDER_STEP_NAME = "name";
  public static final String STEP_ORDER_CDINFO = "cdInfo";
  public static final String STEP_ORDER_PCLASS = "pclass";

  /** Install types integer constants */
  public static final int INST_UNKNOWN = -1;
  /**
   * INST_UNKNOWN is -1, outside the 0 to 2 range of the known install types, so it cannot collide
   * with them.
   */
  public static final int INST_FRESH = 0;
  public static final int INST_UPGRADE = 1;
  public static final int INST_MIXED = 2;

} // EoC
