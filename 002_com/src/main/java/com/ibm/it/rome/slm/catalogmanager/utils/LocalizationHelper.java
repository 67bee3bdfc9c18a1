/*
 * Turns catalog domain values (signature scope, signature class, installation-registry source,
 * registry data type, product hierarchy level, yes/no flags and definition origin) into localized
 * display text from the catalog manager resource bundle. Most methods pick one resource key from
 * their input and return the bundle's string for it. The enum-based methods return null when the
 * value matches no case. The three getDefinitionSource overloads all end in the boolean variant.
 */
package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.slm.catalogmanager.domain.AbstractElement;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.HierarchyLevelType;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.InstRegSourceType;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.WinRegDataType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerBundle;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;

public class LocalizationHelper {

  private CatalogManagerBundle bundle = CatalogManagerResources.getCatManBundle();

  /**
   * Switches on the numeric value of the scope type. Any value other than 1, 2 or 0 leaves the
   * result null, and a null argument throws NullPointerException.
   */
  public String getSignatureScopeType(SignatureScopeType scopeType) {
    String types = null;
    switch ( scopeType.getValue()) {
      case 1:
        types = bundle.getResource("text.signature.scope.recognition");
        break;
      case 2:
        types = bundle.getResource("text.signature.scope.monitoring");
        break;
      // This is the last case, so falling off the end of the switch needs no break.
      case 0:
        types = bundle.getResource("text.signature.scope.both");
    }
    return types;
  }
  
  /**
   * The instanceof tests run in order and the first match wins, so a subclass of a listed
   * signature class gets its ancestor's text. A null or unlisted signature returns null.
   */
  public String getSignatureType(Signature signature) {
    String types = null;
    if (signature instanceof FileSignature) {
      types = bundle.getResource("text.signature.type.file");
    } else if (signature instanceof WinRegSignature) {
      types = bundle.getResource("text.signature.type.winreg");
    } else if (signature instanceof InstRegSignature) {
      types = bundle.getResource("text.signature.type.instreg");
    } else if (signature instanceof ExtSigSignature) {
      types = bundle.getResource("text.signature.type.extsig");
    } else if (signature instanceof AppServerSignature) {
      types = bundle.getResource("text.signature.type.j2ee.serv");
    } else if (signature instanceof J2EEAppSignature) {
      types = bundle.getResource("text.signature.type.j2ee.app");
    } else if (signature instanceof XslmIdSignature) {
      types = bundle.getResource("text.signature.type.xslmid");
    } 
    return types;
  }
  
  /**
   * Only the three values 150, 151 and 152 have keys. Any other source value returns null.
   */
  public String getSignatureSourceType(InstRegSourceType sourceType) {
    String types = null;

    switch ( sourceType.getValue() ) {
      case 150:
        types = bundle.getResource("text.signature.instreg.source.both");
        break;
      case 152:
        types = bundle.getResource("text.signature.instreg.source.os");
        break;
      case 151:
        types = bundle.getResource("text.signature.instreg.source.ismp");
        break;
    }
    return types;   
  }
  
  /**
   * Maps the registry data type values 100 to 104 to their resource keys. Values outside that set
   * return null.
   */
  public String getSignatureWinRegDataType(WinRegDataType dataType) {
    String types = null;

    switch ( dataType.getValue() ) {
      case 104:
        types = bundle.getResource("text.signature.winreg.datatype.binary");
        break;
      case 103:
        types = bundle.getResource("text.signature.winreg.datatype.dword");
        break;
      case 102:
        types = bundle.getResource("text.signature.winreg.datatype.expstring");
        break;
      case 101:
        types = bundle.getResource("text.signature.winreg.datatype.multistring");
        break;
      case 100:
        types = bundle.getResource("text.signature.winreg.datatype.string");
        break;       
    }
    return types;   
  }
  
  /**
   * Only levels 1, 2 and 3 are mapped. Any other level value returns null.
   */
  public String getHierarchyLevel(HierarchyLevelType hierarchyLevel) {
    String types = null;
    switch ( hierarchyLevel.getValue() ) {
      case 1:
        types = bundle.getResource("text.product.level.product");
        break;
      case 2:
        types = bundle.getResource("text.product.level.version");
        break;
      case 3:
        types = bundle.getResource("text.product.level.release");
        break;       
    }
    return types;
  }
  
  public String getYesForTrue(boolean flag) {
    String message = ""; 
    if (flag) {
      message = bundle.getResource("text.yes");
    } else {
      message = bundle.getResource("text.no");
    }
    return message;
  }
  
  /**
   * The prefix test is case-sensitive and needs a non-null external OID. An OID that starts with
   * the prefix counts as catalog-sourced; anything else, including an empty OID, counts as
   * customer-defined.
   */
  public String getDefinitionSource(AbstractElement element) {
    return getDefinitionSource(element.getExternalOID().startsWith("IBM_"));
  }
  
  /**
   * The element and signature overloads both resolve to this method, so the resource keys live
   * only here.
   */
  public String getDefinitionSource(boolean isIbmSource) {
    String message = ""; 
    if (isIbmSource) {
      message = bundle.getResource("text.ibmcatalog");
    } else {
      message = bundle.getResource("text.customer");
    }
    return message;
  }
  
  /**
   * Unlike the element overload, this uses the signature's own flag and ignores its OID.
   */
  public String getDefinitionSource(Signature signature) {
    return getDefinitionSource(signature.isIbmSource());
  }
}
