/*
 * Migrates catalog identities onto components already stored in the database. The import callbacks
 * register platforms, vendors, signatures, non-simple components, products, versions and releases
 * in PORegistry. They also record the IDs of simple components and queue each release that links
 * exactly one component. doFinalSteps runs after the imports: it loads the database release
 * matching each queued release, moves that release's single stored component to a temporary ID,
 * and then gives it the catalog component's ID. Finally it writes the CATALOG_FIXED control value,
 * which makes the constructor refuse any later run.
 */
package com.ibm.it.rome.slm.catalogmanager.migrator;

import com.ibm.it.rome.slm.catalogmanager.DBCorruptedException;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.IComposableElement;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseComponentLink;
import com.ibm.it.rome.slm.catalogmanager.domain.Supersede;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.importer.BaseCatalogImporter;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlProperty;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlTableHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.DuplicateKeyException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class allows importing all the elements of a catalog file <code>PORegistry</code> It
 * behaves in an "intelligent" way with respect to simple components. It registers them
 * but it does not add them in the catalog.
 * 
 */
public class DBCatalogMigrator extends BaseCatalogImporter {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * External OIDs of simple components seen by importComponent; these components never reach
	 * PORegistry, and isSimpleComponent answers from this set.
	 */
	private Set simpleComponentIDs = new HashSet();
	
	/**
	 * Catalog releases, in import order, that link exactly one component; every pass of
	 * doFinalSteps walks this list, so a release is migrated only if importProduct queued it.
	 */
	private List catalogReleases = new ArrayList();

	/**
	 * Database releases keyed by external OID, filled in step 0; a queued release with no database
	 * match has no entry here and is skipped by steps 1 and 2.
	 */
	private HashMap dbReleases = new HashMap();

	/**
	 * Step 2 builds the ID of a displaced component by replacing the first
	 * componentPrefix.length() characters of its old ID with deletedPrefix.
	 */
	private final String deletedPrefix = "IBM_M";
	private final String componentPrefix = "IBM_C";
	
	/**
	 * Construct a DBCatalogMigrator.
	 * 
	 * @throws PersistenceException
	 *             if the catalog fix step was already performed
	 */
	public DBCatalogMigrator() throws PersistenceException {
		super();
		trace.entry("DBCatalogMigrator");
		
		// Any PersistenceException from getValue, not only an absent value, is taken to mean the
		// fix never ran; a successful read means it did, and construction fails so the migration
		// cannot run twice.
		boolean alreadyFixedDB = false;
		try {
			ControlTableHandler.getValue(ControlProperty.CATALOG_FIXED);
			alreadyFixedDB = true;
		} catch (PersistenceException pe) {
			trace.jdebug("DBCatalogMigrator", "The fixing process was never executed");	
		}
		if (alreadyFixedDB) {
			trace.jdebug("DBCatalogMigrator", "Fixing already executed");	
			throw new PersistenceException("Fix step already performed");
		}
		trace.exit("DBCatalogMigrator");
	}

	public void doInitialSteps(boolean merge) throws PersistenceException {

	}

	public void importPlatform(Platform platform) throws PersistenceException {
		trace.entry("importPlatform");
		PORegistry.add(platform);

		trace.exit("importPlatofrm");
	}

	public void importVendor(Vendor vendor) throws PersistenceException {
		trace.entry("importVendor");
		PORegistry.add(vendor);
		trace.exit("importVendor");
	}

	public void importSignature(Signature signature)
			throws PersistenceException {
		trace.entry("importSignature");
		PORegistry.add(signature);
		trace.exit("importSignature");
	}

	public void importComponent(Component component)
			throws PersistenceException {
		trace.entry("importComponent");

		trace.jdata("importComponent", "component: " + component);
		// Simple components are recorded by external OID and returned from early, so they are
		// never added to PORegistry.
		if (component.isSimple()) {

			trace.jdebug("importComponent", "Component '"
					+ component.getExternalOID() + "' is simple: "
					+ "skipping import");

			simpleComponentIDs.add(component.getExternalOID());

			trace.jdebug("importComponent", "exit: "
					+ component.getExternalOID());

			return;
		}

		PORegistry.add(component);
		trace.exit("importComponent");

	}

	/**
	 * Supersedes are dropped: nothing in the array is registered or stored.
	 */
	public void importSupersedes(Supersede[] array) {

	}
	
	/**
	 * Returns the one component linked through a ReleaseComponentLink, ignoring other element
	 * types. With no link it returns null; on a second link it stops at once and also returns
	 * null, so null means zero or several components.
	 */
	private Component extractComponent(Release release) {
		trace.entry("extractComponent");
		trace.jdata("extractComponent", "release: release");
		Component component = null;
		Iterator itr = release.getElements().iterator();
		while(itr.hasNext()) {
			IComposableElement next = (IComposableElement)itr.next();
			if (next instanceof ReleaseComponentLink) {
				ReleaseComponentLink link = (ReleaseComponentLink)next;
				if (component != null) {
					trace.jdebug("extractComponent", "two components found: " + component + " " + link.getLinkedComponent());
					trace.exit("extractComponent");
					return null;
				}
				component = link.getLinkedComponent();
				trace.jdata("extractComponent", "found component: " + component);
			}		
		}
		trace.jdata("extractComponent", "returning: " + component);
		trace.exit("extractComponent");
		return component;
	}
	

	public void importProduct(Product product) throws PersistenceException {
		
		trace.entry("importProduct");
		trace.jdata("importProduct", "product: " + product);

		// The product is registered even without a version; the version and the release are each
		// registered only if the level above them exists.
		PORegistry.add(product);

		Version version = product.getVersion();
		if (version == null) {
			trace.jdebug("importProduct", "No version for product: " + product);
			trace.exit("importProduct");
			return;
		}		
		

		PORegistry.add(version);

		Release release = version.getRelease();
		if (release == null) {
			trace.jdebug("importProduct", "No release for product: " + product);
			trace.exit("importProduct");
			return;
		}
		
		PORegistry.add(release);
		
		// Only a release with exactly one component is queued; with zero or two, product, version
		// and release stay registered but doFinalSteps never touches them.
		Component component = extractComponent(release);
		if (component == null) {
			trace.jdebug("importProduct", "No single component for product: " + product);
			trace.exit("importProduct");
			return;
		}
		

		trace.jdata("importProduct", "adding release to catalogReleases: " + release);
		catalogReleases.add(release);

		trace.exit("importProduct");
	}
	


	public void doFinalSteps() throws PersistenceException, DBCorruptedException {
		
		trace.entry("doFinalSteps");
		
		PORegistry.initialize();
		
		//STEP 0 load from the DB the releases matching the catalog releases
		Iterator itr = catalogReleases.iterator();
		
		while (itr.hasNext()) {
			Release release = (Release)itr.next();
			trace.jdebug("doFinalSteps", "Loading db release for release: " + release);

			// Looked up by the catalog release's external OID; a miss is only traced, and that
			// release gets no entry in dbReleases.
			Release dbRelease = PersistenceFacade.loadRelease(release.getExternalOID());  

			if (dbRelease == null) {
				trace.jdebug("doFinalSteps", "db Release not found");
			} else {
				trace.jdebug("doFinalSteps", "Found db release: " + dbRelease);
				dbReleases.put(dbRelease.getExternalOID(), dbRelease);
			}

		}

		PORegistry.initialize();

		//STEP 1 rename the db components to a dummy external OID ("D" prefix)
		// so that they do not clash with each other in step 2.
	
		itr = catalogReleases.iterator();
		while (itr.hasNext()) {
			Release release = (Release)itr.next();
			
			trace.jdebug("doFinalSteps", "Processing release (step 1): " + release);
			
			Release dbRelease = (Release)dbReleases.get(release.getExternalOID());
			Component dbComponent = null;
			// A database release with zero or several components is skipped here and again in step
			// 2, so its components keep their IDs.
			if ((dbRelease != null) && ((dbComponent = extractComponent(dbRelease)) != null)) {
				trace.jdebug("doFinalSteps", "Release and component found (step 1). Release: " + dbRelease);		
				trace.jdebug("doFinalSteps", " Now changing the ExtID from "  + dbComponent.getExternalOID() + " to dummy one (D" + dbComponent.getExternalOID() + ")");
				// For example, if stored component X must take Y's current ID while Y takes X's,
				// this prefixed rename lets both updates in step 2 succeed.
				dbComponent.setExternalOID("D" + dbComponent.getExternalOID());
				PersistenceFacade.update(dbComponent);
				continue;
			}
			trace.jdebug("doFinalSteps", "Not able to find release or component (step 1). Release: " + dbRelease + " Component: " + dbComponent);		
		}
		
		PORegistry.initialize();

		//STEP 2 give the db components the external OID of the catalog components,
		// marking as deleted any conflicting component.
	
		itr = catalogReleases.iterator();
		while (itr.hasNext()) {
			Release release = (Release)itr.next();
			// Never null here: importProduct queued this release only after extractComponent
			// returned a component for it.
			Component component = extractComponent(release);
			trace.jdebug("doFinalSteps", "Processing release (step 2): " + release);
			
			Release dbRelease = (Release)dbReleases.get(release.getExternalOID());
			Component dbComponent = null;
			if ((dbRelease != null) && ((dbComponent = extractComponent(dbRelease)) != null)) {
				trace.jdebug("doFinalSteps", "Release and component found (step 2). Release: " + dbRelease);		
				trace.jdebug("doFinalSteps", "Now changing the ExtID from "  + dbComponent.getExternalOID() + " to " + component.getExternalOID());
				dbComponent.setExternalOID(component.getExternalOID());
				try {
					// A DuplicateKeyException means another stored component already holds this
					// catalog ID.
					PersistenceFacade.update(dbComponent);
				} catch (DuplicateKeyException dke) {
					//There is alread a component with the same external ID.
					//Let's delete that component
					trace.jdebug("doFinalSteps", "There is already a component with the same external ID. Going to delete it.");
					// The holder of the catalog ID is renamed, flagged deleted and updated first,
					// freeing the ID before dbComponent is updated again; reversing the two
					// updates would raise the same duplicate key.
					Component toBeDeleted = PersistenceFacade.loadComponent(component.getExternalOID());
					trace.jdebug("doFinalSteps", "Just loaded component: " + toBeDeleted);
					String oldExtId = toBeDeleted.getExternalOID();
					// For an old ID made of the five-character component prefix followed by 42,
					// the new ID is the deleted prefix followed by 42.
					toBeDeleted.setExternalOID(deletedPrefix + oldExtId.substring(componentPrefix.length()));
					toBeDeleted.setDeleted(true);
					trace.jdebug("doFinalSteps", "Updating conflicting component: " + toBeDeleted);
					PersistenceFacade.update(toBeDeleted);
					trace.jdebug("doFinalSteps", "Updating the ExtID of component: " + toBeDeleted);
					PersistenceFacade.update(dbComponent);
				}
				continue;
			}
			trace.jdebug("doFinalSteps", "Not able to find release or component. Release: " + dbRelease + " Component: " + dbComponent);		
		}
		
		// Written only after both passes finish; if any step throws first, the flag stays absent
		// and the constructor allows another run.
		ControlTableHandler.createValueRaw(ControlProperty.CATALOG_FIXED, "true");	
		
		PersistenceFacade.updateCatalogLastModifiedTime();
		trace.exit("doFinalSteps");
	}

	public void setCatalogUpdateTime(String lastModificationTime)
			throws PersistenceException {

	}

	/**
	 * Method isSimpleComponent.
	 * 
	 * @param componentId
	 * @return boolean
	 */
	public boolean isSimpleComponent(String componentId) {

		// True only for IDs that importComponent recorded on this instance; false before any
		// import.
		return simpleComponentIDs.contains(componentId);
	}
	
	/**
	 * Preloads all platforms and vendors.
	 */
	public void preloadData() {
		trace.entry("preloadData");
		trace.jlog("preloadData", "preloading platforms"); //$NON-NLS-1$
		// The returned collections are not kept by this class.
		PersistenceFacade.loadAllPlatforms();
		trace.jlog("preloadData", "preloading vendors"); //$NON-NLS-1$
		PersistenceFacade.loadAllVendors();
		trace.exit("preloadData");
	}

}
