/*
 * Builds a Release from the attributes of one Release element and hands it to the enclosing
 * handler. When the element ends, endElement does four things in order: it copies the scalar
 * attributes, resolves the vendor and platforms, splits the component and product reference lists
 * into charged, free and managed groups, and records a link for each reference. Components and
 * releases are looked up in PORegistry by external id, so a referenced release must already be
 * registered, which means it must appear earlier in the input. After the release is passed to
 * parentHandler, stopHandlingEvents ends this handler's turn.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseComponentLink;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseReleaseLink;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.ProductComponentRelationType;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.ProductProductRelationType;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.util.CollectionUtil;

import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Handles release entity </p> 
 */
public class ReleaseHandler extends ElementHandler {

  static final String COPYRIGHT=
    "(C) Copyright Example Vendor 2005. All rights reserved.";

  public static final String RELEASE_TAG = "Release";
  public static final String ID_ATTR  = "ID";
  public static final String IS_DELETED_ATTR = "IsDeleted";
  public static final String NAME_ATTR="Name";
  public static final String VERSION_VALUE_ATTR="Value";
  public static final String DESCRIPTION_ATTR="Description";
  public static final String VENDOR_ID_ATTR="VendorID";
  public static final String IS_IBM_ATTR="IsIBM";
  public static final String SUPPORTED_PLATFORMS_ATTR="SupportedPlatforms";
  public static final String COMPONENTS_ATTR="Components";
  public static final String NO_CHARGE_COMPONENTS_ATTR="NoChargeComponents";
  public static final String PRODUCTS_ATTR="Products";
  public static final String NO_CHARGE_PRODUCTS_ATTR="NoChargeProducts";
  public static final String MANAGED_PRODUCTS_ATTR="ManagedProducts";
  public static final String MANAGED_COMPONENTS_ATTR="ManagedComponents";
  
  /**
   * Reassigned on every endElement call; addPlatforms, addComponents and addReleases all write
   * into it, so they may only run after it has been set.
   */
  private Release release=null;
  
  protected ReleaseHandler() {
    super();
  }

  public void startElement(String uri, String localName, 
                           String qName, Attributes attrs) throws org.xml.sax.SAXException {		
    super.startElement(uri, localName, qName, attrs);
  }

  /**
   * Builds the release from currentAttributes, which holds the attributes saved when the element
   * started, not from the end-tag arguments.
   */
  public void endElement(String uri, String localName, String qName) throws SAXException {
    try {
      release=new Release();
      release.setExternalOID(currentAttributes.getValue(ID_ATTR));
      release.setName(currentAttributes.getValue(NAME_ATTR));
      release.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
      release.setVersionValue(currentAttributes.getValue(VERSION_VALUE_ATTR));
      // Boolean.valueOf on a String yields TRUE only for "true" in any letter case, so a missing
      // IsDeleted attribute (null) gives FALSE.
      release.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR)));

      Vendor vendor = getVendor(currentAttributes.getValue(VENDOR_ID_ATTR));
      release.setVendor(vendor);

      release.setIBM(Boolean.valueOf(currentAttributes.getValue(IS_IBM_ATTR)));

      // SupportedPlatforms is an IDREFS-style attribute; getListFromIDREFS turns it into a list of
      // id strings that addPlatforms resolves one at a time.
      addPlatforms(CollectionUtil.getListFromIDREFS(currentAttributes.getValue(SUPPORTED_PLATFORMS_ATTR)));

      {
        List charged = CollectionUtil.getListFromIDREFS(currentAttributes.getValue(COMPONENTS_ATTR));
        List free = CollectionUtil.getListFromIDREFS(currentAttributes.getValue(NO_CHARGE_COMPONENTS_ATTR));
        List managed = CollectionUtil.getListFromIDREFS(currentAttributes.getValue(MANAGED_COMPONENTS_ATTR));
        // chargedOnly is the charged list minus any id also listed as free or managed, so such an
        // id gets only its free or managed link. Example: Components "A B C", NoChargeComponents
        // "B" and ManagedComponents "C" give charged [A], free [B] and managed [C].
        List chargedOnly = CollectionUtil.diffLists(charged,
                                                    CollectionUtil.unionLists(free,
                                                                              managed));
        addComponents(chargedOnly, ProductComponentRelationType.CHARGED);
        addComponents(free, ProductComponentRelationType.FREE);
        addComponents(managed, ProductComponentRelationType.MANAGED);
      }

      {
        List charged = CollectionUtil.getListFromIDREFS(currentAttributes.getValue(PRODUCTS_ATTR));
        List free = CollectionUtil.getListFromIDREFS(currentAttributes.getValue(NO_CHARGE_PRODUCTS_ATTR));
        List managed = CollectionUtil.getListFromIDREFS(currentAttributes.getValue(MANAGED_PRODUCTS_ATTR));
        List chargedOnly = CollectionUtil.diffLists(charged,
                                                    CollectionUtil.unionLists(free,
                                                                              managed));
        // The same split is applied to product references, but every id here must already be a
        // registered Release, or addReleases throws.
        addReleases(chargedOnly, ProductProductRelationType.CHARGED);
        addReleases(free, ProductProductRelationType.FREE);
        addReleases(managed, ProductProductRelationType.MANAGED);
      }
      
      // VersionHandler.setAttribute receives the release here under RELEASE_TAG and attaches it to
      // its Version.
      parentHandler.setAttribute(RELEASE_TAG, release);
      stopHandlingEvents();
    } catch (RuntimeException re) {
      // Runtime exceptions, such as the IllegalStateException from addReleases, pass through
      // unchanged; checked exceptions are wrapped in SAXException so the parser stops.
      throw re;
    } catch (Exception e){
      throw new SAXException(e);
    }
  }

  /**
   * Each list entry is cast to String and resolved through getPlatform before being added to the
   * current release.
   */
  private void addPlatforms(List aPlatformsList) {
    for (Iterator iter=aPlatformsList.iterator(); iter.hasNext(); ) {
      String platformExtId=(String) iter.next();
      Platform p=getPlatform(platformExtId);
      release.addPlatform(p);
    }
  }

  /**
   * Ids that the importer reports as simple components are skipped without a link. Any other id is
   * looked up in PORegistry; if it is not found, an error is traced and the id is skipped.
   * Otherwise a ReleaseComponentLink is added whose flags follow aRelType.
   */
  private void addComponents(List aComponentsList, 
                             ProductComponentRelationType aRelType) {
    for (Iterator iter=aComponentsList.iterator(); iter.hasNext(); ) {
      String componentExtId=(String) iter.next();
      if (importer.isSimpleComponent(componentExtId)) {
        //NOP - we are targeting a simple component and there
        //are not specific informations about such component to
        //be imported
      } else {
        Component c=getComponent(componentExtId);
        ReleaseComponentLink compLink=new ReleaseComponentLink(c);
        if(c==null){
          trace.jtraceError("addComponents","Unable to find component '"+componentExtId+"'",false);
          continue;
        }
        // Maps the relation type value to the two flags: 10 (free) sets neither flag, 11 (charged)
        // sets charged only, and 20 (managed) sets both. Any other value leaves the link with its
        // constructor defaults.
        switch (aRelType.getValue()) {
          case 10: // free
            compLink.setCharged(false);
            compLink.setManaged(false);
            break;
          case 11: // charged
            compLink.setCharged(true);
            compLink.setManaged(false);
            break;
          case 20: // managed
            compLink.setCharged(true);
            compLink.setManaged(true);
            break;
        }
        release.addElement(compLink);
      }
    }
  }

  /**
   * Unlike addComponents, an unresolved id aborts the whole import with IllegalStateException
   * instead of being logged and skipped.
   */
  private void addReleases(List aReleasesList,
                           ProductProductRelationType aRelType) {
    for (Iterator iter=aReleasesList.iterator(); iter.hasNext(); ) {
      String releaseExtId=(String) iter.next();
      Release r=getRelease(releaseExtId);
      if (r==null) {
        throw new IllegalStateException("Cannot retrieve release "+releaseExtId+" referenced by release "+release.getExternalOID()+". Possible forward referencing ?");
      }
      ReleaseReleaseLink compLink=new ReleaseReleaseLink(r);
      switch (aRelType.getValue()) {
        case 10: // free
          compLink.setCharged(false);
          compLink.setManaged(false);
          break;
        case 11: // charged
          compLink.setCharged(true);
          compLink.setManaged(false);
          break;
        case 20: // managed
          compLink.setCharged(true);
          compLink.setManaged(true);
          break;
      }
      release.addElement(compLink);
    }
  }

  /**
   * Returns the Component registered under this external id, or null when none is registered;
   * addComponents handles the null case.
   */
  private Component getComponent(String externalOid) {
    return (Component) PORegistry.get(
                                      Component.class, 
                                      externalOid);
  }

  /**
   * Returns the registered Release for the external id, or null; addReleases treats null as a
   * reference to a release defined later in the input.
   */
  private Release getRelease(String externalOid) {
    return (Release) PORegistry.get(
                                      Release.class, 
                                      externalOid);
  }
}
