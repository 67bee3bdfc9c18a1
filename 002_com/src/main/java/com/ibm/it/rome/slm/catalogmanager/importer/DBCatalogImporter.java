/*
 * Merges an incoming catalog into the database through PersistenceFacade and PORegistry:
 * platforms, vendors, signatures, components, product trees and supersede lists are each matched
 * against stored data and then inserted, updated, renamed or handed to the conflict handler. A
 * full import starts with doInitialSteps, which soft-deletes everything; doFinalSteps then runs
 * fix-up passes once the imports are done. importSignature has to run before importComponent,
 * because the conflicting signature ids it records in conflictingSignaturesExternalOIDs decide how
 * each component's signature links are rewritten. Counts per element type go to the inherited
 * importStatus map under keys such as "Signatures" and "Components".
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.slm.catalogmanager.DBCorruptedException;
import com.ibm.it.rome.slm.catalogmanager.domain.AbstractElement;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.ComponentSignatureLink;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.Supersede;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;
import com.ibm.it.rome.slm.catalogmanager.persistence.ProductHierManager;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.MapperFactory;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.SignatureMapper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;


/**
 * Holds per-run state, so one instance covers a single import run: the conflicting-signature set,
 * the skipped simple components and the one-time signature-type load flag all persist between
 * calls.
 */
public class DBCatalogImporter extends BaseCatalogImporter {
	static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2005. All rights reserved.";

	/**
	 * Told about new, updated and conflicting signatures, and about components whose conflicting
	 * signatures had no disabled stored link to fall back on.
	 */
	private IConflictHandler conflictHandler;
	
	/**
	 * Incremented only for simple components and used only in trace output.
	 */
	private long skippedComponents = 0;
	
	/**
	 * External ids of simple components that importComponent skipped; isSimpleComponent reads
	 * them.
	 */
	private Set simpleComponentIDs;
	
	
	/**
	 * Filled by importSignature when an incoming signature matches a stored, non-deleted signature
	 * whose isIbmSource() is false; read by updateComponentSignatureLinks for every later
	 * component.
	 */
	private HashSet conflictingSignaturesExternalOIDs;

	/**
	 * Suffixes appended by checkAndRenameElement to resolve name clashes; their length is taken
	 * out of the byte budget in modifyElementName.
	 */
	private final String IBM_IMPORT = "_IBM";
	private final String IBM_DELETED = "_DELETED";

	
/**
 * Becomes true after the first non-simple component triggers loadAllSignatureTypes, so that load
 * happens once per instance.
 */
boolean bComponents = false;	
	
	/**
	 * The private no-argument constructor is reached only through this(), so every instance gets a
	 * handler and both sets.
	 */
	public DBCatalogImporter( IConflictHandler _conflictHandler )
	{
		this();
		conflictHandler = _conflictHandler;
		conflictingSignaturesExternalOIDs = new HashSet();
		simpleComponentIDs = new HashSet();
	}
	
		

	private DBCatalogImporter() {
		super();
	}


	/**
	 * Soft-deletes the whole catalog level by level: each object is flagged deleted, but only the
	 * topmost object reached is passed to update (the product if one exists, else the version,
	 * else the release).
	 */
	public void deleteAll() throws PersistenceException {
		Release release;
		Version version;
		Product product;
		List releases = PersistenceFacade.loadAllReleases();
		for (Iterator it = releases.iterator(); it.hasNext();) {
			release = (Release) it.next();
			release.setDeleted(true);
			// Releases also lose their element list before they are saved.
			release.setElements(new ArrayList());
			version = release.getVersion();
			if (version == null) {
				PersistenceFacade.update(release);
			} else {
				version.setDeleted(true);
				product = version.getProduct();
				if (product == null) {
					PersistenceFacade.update(version);
				} else {
					product.setDeleted(true);
					PersistenceFacade.update(product);
				}
			}
		}
		List versions = PersistenceFacade.loadAllVersions();
		for (Iterator it = versions.iterator(); it.hasNext();) {
			version = (Version) it.next();
			version.setDeleted(true);
			product = version.getProduct();
			if (product == null) {
				PersistenceFacade.update(version);
			} else {
				product.setDeleted(true);
				PersistenceFacade.update(product);
			}
		}
		List products = PersistenceFacade.loadAllProducts();
		for (Iterator it = products.iterator(); it.hasNext();) {
			product = (Product) it.next();
			product.setDeleted(true);
			PersistenceFacade.update(product);
		}
		// Components drop all their signature links before being flagged, and signatures are
		// flagged last.
		List componentsToRemove = PersistenceFacade.loadAllComponents();
		for (Iterator it = componentsToRemove.iterator(); it.hasNext();) {
			Component component = (Component) it.next();
			component.setSignatureLinks(new HashSet());
			component.setDeleted(true);
			PersistenceFacade.update(component);
		}

		List signaturesToRemove = PersistenceFacade.loadAllSignatures();
		for (Iterator it = signaturesToRemove.iterator(); it.hasNext();) {
			Signature signature = (Signature) it.next();
			signature.setDeleted(true);
			PersistenceFacade.update(signature);
		}
	}

	/**
	 * With fullImport false, the stored data is kept and later imports merge into it.
	 */
	public void doInitialSteps(boolean fullImport) throws PersistenceException {
		if (fullImport)
			deleteAll();
	}
	

	/**
	 * Platforms are matched by name only. On a match, the incoming object takes the stored local
	 * OID and is registered without a write, so only new platforms are ever counted.
	 */
	public void importPlatform(Platform platform) throws PersistenceException {
		super.importPlatform(platform);
		ImportStatus platformStatus = (ImportStatus) importStatus.get("Platforms");
		try {
			Platform oldPlatform = PORegistry.getPlatform(platform.getName());
			if (oldPlatform != null) {
				platform.setLocalOID(oldPlatform.getLocalOID());
				PORegistry.add(platform);
			} else {
				PersistenceFacade.insert(platform);
				trace.trace("Inserted: {0}", platform);
				platformStatus.increaseNewCount();
			}
		} catch (PersistenceException pe) {
			trace.jerror("importPlatform", pe);
			throw pe;
		}
		importStatus.put("Platforms", platformStatus);
	}

	/**
	 * Follows the same name-match pattern as importPlatform: a match reuses the local OID and
	 * registers the vendor, and anything else is inserted and counted as new.
	 */
	public void importVendor(Vendor vendor) throws PersistenceException {
		trace.jdebug("importVendor", "start: " + vendor.getExternalOID());
		super.importVendor(vendor);
		ImportStatus vendorStatus = (ImportStatus) importStatus.get("Vendors");
		try {

			Vendor oldVendor = PORegistry.getVendor(vendor.getName());
			if (oldVendor != null) {
				vendor.setLocalOID(oldVendor.getLocalOID());
				PORegistry.add(vendor);
			} else {
				PersistenceFacade.insert(vendor);
				trace.trace("Inserted: {0}", vendor);
				vendorStatus.increaseNewCount();
			}

		} catch (PersistenceException pe) {
			trace.jerror("importVendor", pe);
			trace.jdebug("importVendor", "exit: " + vendor.getExternalOID());
			throw pe;
		}

		importStatus.put("Vendors", vendorStatus);
		trace.jdebug("importVendor", "exit: " + vendor.getExternalOID());
	}

	/**
	 * Has three outcomes: a matching stored signature is updated or reused, a conflicting one is
	 * paired with the incoming signature for the handler, and an unmatched one is inserted.
	 */
	public void importSignature(Signature signature) throws PersistenceException {

		trace.jdebug("importSignature", "start: " + signature.getExternalOID());

		super.importSignature(signature);
		ImportStatus signaturesStatus = (ImportStatus) importStatus.get("Signatures");
		Signature oldSignature;
		int resultAction = 0;boolean conflict = false;
		try {

			oldSignature = PersistenceFacade.searchForExistingSignature(signature, null);
			if (( oldSignature != null ))
			{
				// If both signatures pass isIbmSource(), the incoming one is deleted and the
				// target platforms differ, the handler is told about the stored signature and
				// nothing is written or counted.
				if ( (signature.isIbmSource()) && (oldSignature.isIbmSource()) &&
						(signature.isDeleted()) &&
						(!signature.getTargetPlatform().equals(oldSignature.getTargetPlatform()))
					) {
					trace.jdebug("importSignature", "exit: " + signature.getExternalOID());
					conflictHandler.notifySignatureUpdate(oldSignature);
					return; 
					
				}
			}
			// A conflict exists only when the stored match is not deleted and its isIbmSource() is
			// false.
			conflict = ((oldSignature != null) && (!oldSignature.isIbmSource()) && (oldSignature.isDeleted() == false));
			
			if (oldSignature != null) {
				if (!conflict) 
				{
					trace.trace("Existing: {0}", oldSignature);
					trace.trace("New: {0}", signature);
					trace.trace("isInConflict: {0}", conflict);
					
					// Copying the local OID makes the update hit the stored row. When the two are
					// equal, the stored object instead takes the incoming external id and is
					// registered, so lookups by that id find it.
					signature.setLocalOID(oldSignature.getLocalOID());
					if (!(signature.equals(oldSignature))) {
						PersistenceFacade.update(signature);
						conflictHandler.notifySignatureUpdate(signature);
						trace.trace("Updated: {0}", signature);
						signaturesStatus.increaseUpdateCount();
					} else {
						oldSignature.setExternalOID(signature.getExternalOID());
						PORegistry.add(oldSignature);
						conflictHandler.notifySignatureUpdate(oldSignature);
					}
				} else {
					
					// The incoming signature is never written here; both are registered, and its
					// external id is recorded so that importComponent later swaps its links.
					PORegistry.add(signature);
					PORegistry.add(oldSignature);
					
					signature.setLocalOID(oldSignature.getLocalOID());
					
					trace.trace("Existing: {0}", oldSignature);
					trace.trace("New: {0}", signature);
					trace.trace("isInConflict: {0}", conflict);
					
					this.conflictingSignaturesExternalOIDs.add(signature.getExternalOID());
					
					conflictHandler.addSignature(signature.getExternalOID(), signature, oldSignature);
				}
			} else {
				// Only a signature with no stored match reaches insert.
				PersistenceFacade.insert(signature);
				conflictHandler.notifySignatureNew(signature);
				trace.trace("Inserted: {0}", signature);
				signaturesStatus.increaseNewCount();
			}

		} catch (PersistenceException pe) {
			trace.jerror("importSignature", pe);
			throw pe;
		}
		importStatus.put("Signatures", signaturesStatus);
		trace.jdebug("importSignature", "exit: " + signature.getExternalOID());

	}

	/**
	 * Skips simple components. For every other component, it rewrites the signature links against
	 * the stored copy, renames on name clashes, writes only on a change and reports conflicting
	 * signatures.
	 */
	public void importComponent(Component component) throws PersistenceException {

		trace.jdebug("importComponent", "start: " + component.getExternalOID());
		
		super.importComponent(component);
		
		// Simple components are never persisted, only remembered for isSimpleComponent.
		if (component.isSimple())
		{
			trace.jdebug("importComponent", "Component '" + component.getExternalOID()+"' is simple: skipping import");
			simpleComponentIDs.add(component.getExternalOID());
			trace.jdebug("importComponent", "Currently skipped components: "+(++skippedComponents));
			trace.jdebug("importComponent", "exit: " + component.getExternalOID());
			return;
		}

if(!bComponents) {
	trace.jdata("importComponent", "calling SignatureMapper.loadAllSignatureTypes");
	((SignatureMapper)MapperFactory.getMapper(Signature.class)).loadAllSignatureTypes();
	bComponents = true;
}		

		
		Component oldComponent = null;

		ImportStatus signaturesStatus = (ImportStatus) importStatus.get("Signatures");
		ImportStatus componentsStatus = (ImportStatus) importStatus.get("Components");

		String component_external_oid = component.getExternalOID();
		try {

			// oldComponent is null for a new component. The link rewrite runs in both cases and
			// returns the external ids of conflicting signatures that had no disabled stored link
			// to restore.
			oldComponent = PersistenceFacade.loadComponent(component_external_oid);
			Set conflicts = updateComponentSignatureLinks(component,oldComponent);

			boolean conflict = false;
			if (oldComponent != null) {
				component.setLocalOID(oldComponent.getLocalOID());
				trace.trace("Existing: {0}", oldComponent);
				trace.trace("New: {0}", component);
				trace.trace("Conflicting: {0}", (conflicts.size() != 0) );
				// equals runs after the links were rewritten, so differing links alone count as a
				// change.
				conflict = (!component.equals(oldComponent));
			}

			// New components, changed components and those with unresolved conflicts are checked
			// for name clashes against a 254-byte name budget.
			if ((oldComponent == null) || conflict || (conflicts.size() != 0)) {
				checkAndRenameElement(component, 254);
			} 
			
			if (oldComponent != null) 
			{
				// An unchanged stored component is neither written nor counted.
				if (!component.equals(oldComponent)) {
					PersistenceFacade.update(component);
					trace.trace("Updated: {0}", component);
					componentsStatus.increaseUpdateCount();
				}
			} else {
				PersistenceFacade.insert(component);
				trace.trace("Inserted: {0}", component);
				componentsStatus.increaseNewCount();

			}
			
			// signaturesStatus goes to the handler with the conflicts and is put back into
			// importStatus below.
			if (conflicts.size() != 0) {
				conflictHandler.addComponent(conflicts, component,signaturesStatus);
			} 
			
		} catch (PersistenceException pe) {
			trace.jerror("importComponent", pe);
			throw pe;
		}
		importStatus.put("Signatures", signaturesStatus);
		importStatus.put("Components", componentsStatus);
		
		trace.jdebug("importComponent", "exit: " + component.getExternalOID());

	}
	
	
	/**
	 * Copies each entry with cloneMe, so the ID redirection in importSupersedes edits the copies
	 * and leaves existingSuperSedes as loaded for the later diff.
	 */
	private List cloneSuperSedes(List supersedes)
	{
		Vector sp = new Vector(supersedes.size());
		for (int ii=0;ii<supersedes.size();ii++)
			sp.add(((Supersede)supersedes.get(ii)).cloneMe());
		return sp;
	}
	
	/**
	 * Merges incoming supersede entries with the stored, undeployed ones and collapses chains. It
	 * then deletes stored entries that dropped out, inserts the new ones and marks each newly
	 * superseded element.
	 */
	public void importSupersedes( Supersede[] supersedes ) 
	{
		super.importSupersedes(supersedes);
		
		try {
			List existingSuperSedes = new Vector(Arrays.asList(PersistenceFacade.loadAllSuperSedes()));
			
			List newSuperSedes = new Vector(Arrays.asList(PersistenceFacade.fillWithLocalIDs(supersedes)));
			
			// If every incoming entry already exists (by equals), the method returns before any
			// write.
			newSuperSedes.removeAll(existingSuperSedes);
			
			if ( newSuperSedes.isEmpty() )
				return ;
			
			// Walking backwards keeps remove(index) from shifting entries not yet visited.
			// Deployed entries drop out here, so they are never deleted below.
			for (int ii=existingSuperSedes.size()-1; ii>=0; ii-- )
			{
				if ( ((Supersede)existingSuperSedes.get(ii)).deployed() )
					existingSuperSedes.remove(ii);
			}
			
			newSuperSedes.addAll(cloneSuperSedes(existingSuperSedes));
			
			// Both arrays hold the same objects, so setNewID on sps2[jj] also changes the entry
			// seen as sps1. Example in array order A→B, B→C, C→D: pass B→C turns A→B into A→C,
			// then pass C→D turns A→C and B→C into A→D and B→D.
			Supersede[] sps1 = (Supersede[]) newSuperSedes.toArray(new Supersede[0]);
			Supersede[] sps2 = (Supersede[]) newSuperSedes.toArray(new Supersede[0]);

			// redirect entries whose new element is itself superseded to the final replacement
			for (short ii=0; ii<sps1.length; ii++) {
				for (short jj=0; jj<sps2.length; jj++)
				{
					if ( sps1[ii].getOldID() == sps2[jj].getNewID() )
					{
						sps2[jj].setNewID(sps1[ii].getNewID());
						sps2[jj].setEXTNewID(sps1[ii].getEXTNewID());
					}
				}
			}
			
			// Rebuilding with contains drops entries that redirection made equal.
			newSuperSedes.clear();
			for (short ii=0; ii<sps1.length; ii++) {
				if ( ! newSuperSedes.contains(sps1[ii]) )
					newSuperSedes.add(sps1[ii]);
			}
			
			// deleteInsert holds the result entries not stored yet, and delete holds the stored
			// undeployed entries missing from the result; deletes are applied before inserts.
			List deleteInsert = new Vector(newSuperSedes);
			deleteInsert.removeAll(existingSuperSedes);
			
			List delete = new Vector(existingSuperSedes);
			delete.removeAll(newSuperSedes);

			if (!delete.isEmpty())
				PersistenceFacade.deleteSuperSedes((Supersede[])delete.toArray(new Supersede[0]));
			if (!deleteInsert.isEmpty())
				PersistenceFacade.insertSupersede( (Supersede[])deleteInsert.toArray(new Supersede[0]) );
			
			trace.jdata("importSupersedes", deleteInsert.size() + " elements must be marked as superseded");
			// Only newly inserted entries mark their old element, which is looked up by its
			// external old id.
			for (Iterator iDel = deleteInsert.iterator(); iDel.hasNext();) {
				Supersede sp = (Supersede) iDel.next();
				trace.jdata("importSupersedes", "marking " + sp.getExternalOID());
				PersistenceFacade.markSuperseded(sp.getEXTOldID());
			}
		} catch (Exception e) {
			trace.jerror("importSupersedes", e);
		}
	}
	
	
	

	/**
	 * Takes a product carrying at most one version and one release. The method either marks a
	 * deleted subtree or writes the product when it is new or changed; unchanged products only
	 * have their release branches updated.
	 */
	public void importProduct(Product product) throws PersistenceException {

		trace.jdebug("importProduct", "entry: " + product.getExternalOID());


		super.importProduct(product);

		ImportStatus productStatus = (ImportStatus) importStatus.get("Products");

		Product oldProduct = null;
		Version oldVersion = null;
		Release oldRelease = null;
		Version newVersion = null;
		Release newRelease = null;
		try {
			// If any level is flagged deleted, the stored tree is marked deleted from the topmost
			// flagged element down and counted as an update; nothing else is written.
			String deletedExternalOID = checkForDeletion(product);
			if (deletedExternalOID != null) {

				trace.jdata("importProduct", "product with external id " + deletedExternalOID + " must be deleted");
				ProductHierManager.markTreeDeleted(deletedExternalOID);
				trace.trace("Deleted: {0}", product);
				productStatus.increaseUpdateCount();

				trace.jdebug("importProduct", "exit: " + product.getExternalOID());

				return;
			}

			
			// Each level is loaded by external id, and its local OID is copied onto the incoming
			// object so that update targets the existing rows.
			oldProduct = (Product) PersistenceFacade.load(product.getExternalOID(), Product.class);

			if (oldProduct != null) {
				product.setLocalOID(oldProduct.getLocalOID());
			}

			if (product.hasVersion()) {
				newVersion = product.getVersion();
				oldVersion = (Version) PersistenceFacade.load(newVersion.getExternalOID(), Version.class);
				if (oldVersion != null) {
					newVersion.setLocalOID(oldVersion.getLocalOID());
				}
				if ((newVersion != null) && (newVersion.hasRelease())) {
					newRelease = newVersion.getRelease();
					oldRelease = (Release) PersistenceFacade.load(newRelease.getExternalOID(), Release.class);
					if (oldRelease != null) {
						newRelease.setLocalOID(oldRelease.getLocalOID());
					}
				}
			}
			

			if (oldProduct != null) {
				
				// Clones of the stored objects are relinked to one another (the release clone to
				// the version clone, the version clone to the product clone), so the comparisons
				// below act on copies, not on the loaded objects.
				oldProduct = (Product)oldProduct.clone();
				
								
				if (oldVersion != null) {
					
					
					oldVersion = (Version)oldVersion.clone();
					
					oldVersion.setProduct(oldProduct);					
											
					if (oldRelease != null) {
						
						oldRelease = (Release) oldRelease.clone();

						oldRelease.setVersion(oldVersion);
					}
				}
			}

			// Renaming checks run from the release up to the version; each level is checked only
			// when it is new or differs from the stored one, while the product is always checked
			// before it is written.
			if ((oldProduct == null) || (!(product.equals(oldProduct)))) {
				Release release = null;
				Version version = product.getVersion();
				if (version != null)
					release = version.getRelease();

				if ( release != null && ( oldRelease == null || !release.equals(oldRelease) ) ) {
					checkAndRenameElement(release, 254);
				}
				if ((version != null) && ((oldVersion == null) || !version.equals(oldVersion)))
					checkAndRenameElement(version, 254);
				checkAndRenameElement(product, 254);

				if (oldProduct != null) {
					if (!(product.equals(oldProduct))) {

						PersistenceFacade.update(product);
						productStatus.increaseUpdateCount();
						trace.trace("Updated: {0}", product);
					}
				} else {
					PersistenceFacade.insert(product);
					trace.trace("Inserted: {0}", product);

					productStatus.increaseNewCount();

				}
			} else if (product.hasVersion() && product.getVersion().hasRelease()) {
				// An unchanged product with a release only gets its branches refreshed.
				PersistenceFacade.updateBranches(product.getVersion().getRelease());
			}
		} catch (PersistenceException ex) {
			trace.jerror("importProduct", ex);
			throw ex;
		}

		trace.jdebug("importProduct", "exit: " + product.getExternalOID());



	}
	/**
	 * Runs three fix-up passes in fixed order after all elements are imported; a
	 * DBCorruptedException from them propagates.
	 */
	public void doFinalSteps() throws PersistenceException,DBCorruptedException 
	{
		PersistenceFacade.fixComplexProducts();
		PersistenceFacade.fixPlatformsRel();
		PersistenceFacade.fixUnlinkedComponents();
	}
	
	public void setCatalogUpdateTime( String catalogUpdateTime ) throws PersistenceException
	{
		PersistenceFacade.updateCatalogUpdateTime(catalogUpdateTime);
	}
	/**
	 * Cuts the name's UTF-8 bytes so that the name plus suffix fits availableSpace. Example: with
	 * 254 and the four-character IBM_IMPORT suffix, a 300-byte name keeps its first 250 bytes and
	 * then gets the suffix. The suffix length is counted in characters.
	 */
	private void modifyElementName(AbstractElement ae, String toAppend, int availableSpace) {
		try {
			String name = ae.getName();

			byte[] nameBytes = name.getBytes("UTF-8");

			if (nameBytes.length > (availableSpace - toAppend.length())) {
				name = new String(nameBytes, 0, (availableSpace - toAppend.length()), "UTF-8");

			}

			ae.setName(name + toAppend);
		} catch (UnsupportedEncodingException uee) {
			trace.error(uee);
		}
	}
	/**
	 * Rewrites the new component's links in place against the stored component and returns the
	 * external ids of conflicting signatures that had no disabled stored link.
	 */
	private Set updateComponentSignatureLinks(Component selectedNewComponent, Component selectedDbComponent) {
		HashMap conflictingIBM = new HashMap();
		HashMap nonConflictingIBM = new HashMap();
		
		HashSet backupTrustLinks = new HashSet();
		
		Signature ibmSignature;
		
		// currentLinks is the incoming component's own set: it is edited directly and then set
		// back.
		Set currentLinks = selectedNewComponent.getSignatureLinks();
		Iterator links = currentLinks.iterator();
		// Links are split by external id into those flagged by importSignature and the rest; a
		// repeated external id keeps the last link.
		while (links.hasNext()) {
			ComponentSignatureLink currentLink = (ComponentSignatureLink) links.next();
			String externalOID = currentLink.getLinkedSignature().getExternalOID();
			if (conflictingSignaturesExternalOIDs.contains(externalOID)) 
				conflictingIBM.put(externalOID, currentLink);
			else
				nonConflictingIBM.put(externalOID, currentLink);
		}
		// Enabled stored links whose signatures fail isIbmSource() and have no enabled incoming
		// link with the same natural key are cloned into backups, so they survive the rewrite.
		if ( selectedDbComponent != null ) {
			links = selectedDbComponent.getSignatureLinks().iterator();
			while (links.hasNext()) {
				ComponentSignatureLink currentLink = (ComponentSignatureLink) links.next();
				ibmSignature = currentLink.getLinkedSignature();
				if ( (!ibmSignature.isIbmSource()) && 
						(selectedNewComponent.getSignatureLinkFromSignatureKey(ibmSignature.getNaturalKey(), true)==null) &&
						currentLink.isEnabled())
					backupTrustLinks.add(new ComponentSignatureLink((Signature)currentLink.getLinkedSignature().clone()));
			}
		}
		// Each conflicting incoming link is removed. A disabled stored link with the same key
		// comes back as a clone whose disabled scope follows the incoming signature; otherwise the
		// id is reported. An enabled stored link comes back as a fresh link to its stored
		// signature.
		Set notifiedTrustLinks = new HashSet();
		Iterator conflictingIBMIt = conflictingIBM.entrySet().iterator();
		while (conflictingIBMIt.hasNext()) {
			Map.Entry mapEntry = (Map.Entry)conflictingIBMIt.next();
			ComponentSignatureLink ibmLinkToDisable = (ComponentSignatureLink) mapEntry.getValue();
			ibmSignature = ibmLinkToDisable.getLinkedSignature();
			ComponentSignatureLink signatureEnabledLinkToInstall = null;
			ComponentSignatureLink signatureDisabledLinkToInstall = null;
			if ( selectedDbComponent != null ) {
				signatureEnabledLinkToInstall = selectedDbComponent.getSignatureLinkFromSignatureKey(ibmSignature.getNaturalKey(), true);
				signatureDisabledLinkToInstall = selectedDbComponent.getSignatureLinkFromSignatureKey(ibmSignature.getNaturalKey(), false);
			}
			currentLinks.remove(ibmLinkToDisable); 
			
			if ( signatureDisabledLinkToInstall == null ) {
				notifiedTrustLinks.add(ibmSignature.getExternalOID());
			}
			else {
				ComponentSignatureLink signatureDisabledLinkToInstallCopy = (ComponentSignatureLink)signatureDisabledLinkToInstall.clone();
				signatureDisabledLinkToInstallCopy.setDisabledScopeFromSignatureScope(ibmSignature.getScope());
				currentLinks.add(signatureDisabledLinkToInstallCopy);
			}
			
			if ( signatureEnabledLinkToInstall != null ) 
				currentLinks.add(new ComponentSignatureLink(signatureEnabledLinkToInstall.getLinkedSignature()));
		}
			
		// For non-conflicting links, a key that is disabled in the database stays disabled: the
		// incoming link is replaced by a disabled link to the incoming signature.
		Iterator nonConflictingIBMIt = nonConflictingIBM.entrySet().iterator();
		ComponentSignatureLink signatureDisabledLinkToInstall;
		while (nonConflictingIBMIt.hasNext()) {
			Map.Entry mapEntry = (Map.Entry)nonConflictingIBMIt.next();
			ComponentSignatureLink ibmLinkToDisable = (ComponentSignatureLink) mapEntry.getValue();
			ibmSignature = ibmLinkToDisable.getLinkedSignature();
			signatureDisabledLinkToInstall = null;
			if ( selectedDbComponent != null ) {
				signatureDisabledLinkToInstall = selectedDbComponent.getSignatureLinkFromSignatureKey(ibmSignature.getNaturalKey(), false);
			}
			if ( signatureDisabledLinkToInstall != null ) {
				currentLinks.remove(ibmLinkToDisable); 
				ComponentSignatureLink disabledLink=new ComponentSignatureLink(ibmSignature);
				disabledLink.setEnabled(false);
				disabledLink.setDisabledScopeFromSignatureScope(ibmSignature.getScope());
				currentLinks.add(disabledLink); 
			}
		}
		
		// Backups are added last. With no stored component, only the conflicting links are removed
		// and every conflicting id is returned.
		currentLinks.addAll(backupTrustLinks);
		selectedNewComponent.setSignatureLinks(currentLinks);
		return notifiedTrustLinks;
	}
	
	

	/**
	 * Looks up a stored element matching ae; only the name changes between the lookups below, so
	 * the match is driven by the name. Nothing happens when the only match is ae's own external
	 * id.
	 */
	private void checkAndRenameElement(AbstractElement ae, int maxNameLength) throws PersistenceException {
		AbstractElement oldElement = (AbstractElement) PersistenceFacade.load(ae);
		if ((oldElement != null) && (!ae.getExternalOID().equals(oldElement.getExternalOID()))) {
			// When the clashing element is live, the incoming element takes the IBM_IMPORT suffix
			// and the stored one is untouched.
			if (!oldElement.isDeleted()) {
				modifyElementName(ae, IBM_IMPORT, maxNameLength);
			}
			else {
				// When the clashing element is deleted, it is renamed instead: name X becomes X +
				// IBM_DELETED, then IBM_DELETED followed by _1, _2 and so on (always rebuilt from
				// ae's name) until no match is found. It is then saved, and the incoming element
				// keeps its name.
				int deletedIndex = 1;
				modifyElementName(oldElement, IBM_DELETED, maxNameLength);
				while (PersistenceFacade.load(oldElement) != null) {
					oldElement.setName(ae.getName());
					modifyElementName(oldElement, new StringBuffer().append(IBM_DELETED).append("_").append(deletedIndex++).toString(), maxNameLength);
				}
				PersistenceFacade.update(oldElement);
				trace.trace("Deleted name modified: {0}", ae);
			}
		}
	}
	/**
	 * Checks product, then version, then release, returning the external id of the first deleted
	 * one, or null if none is deleted.
	 */
	private String checkForDeletion(Product product) {
		if (product.isDeleted())
			return product.getExternalOID();
		if (product.hasVersion()) {
			Version version = product.getVersion();
			if (version.isDeleted())
				return version.getExternalOID();
			if (version.hasRelease()) {
				Release release = version.getRelease();
				if (release.isDeleted())
					return release.getExternalOID();
			}
		}
		return null;
	}
	
	/**
	 * The loaded lists are discarded; the calls are made only for their effects inside
	 * PersistenceFacade.
	 */
	public void preloadData()
	{
		trace.entry("preloadData");
		trace.jlog("preloadData", "preloading platforms");
		PersistenceFacade.loadAllPlatforms();
		trace.jlog("preloadData", "preloading vendors");
		PersistenceFacade.loadAllVendors();
		trace.jlog("preloadData", "preloading signatures");
		PersistenceFacade.loadAllSignatures();
		trace.exit("preloadData");
	}
	
	/**
	 * True only for ids that importComponent skipped as simple on this instance.
	 */
	public boolean isSimpleComponent(String componentID)
	{
		return simpleComponentIDs.contains(componentID);
	}
	

}
