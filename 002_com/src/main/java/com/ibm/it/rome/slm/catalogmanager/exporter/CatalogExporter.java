/*
 * Writes the software catalog from the persistence layer into one XML file whose root element is
 * IBMSoftwareUpdate. doExport writes six sections in a fixed order: platforms, vendors,
 * signatures, components, products and supersedes. The earlier sections give platforms, vendors
 * and signatures external ids and register them in PORegistry, and later sections write the
 * external ids of linked objects as references. For products, releases are first grouped into
 * product, version and release maps, products are sorted by how deeply their releases nest other
 * releases, and the hierarchy is then written as nested elements.
 */
package com.ibm.it.rome.slm.catalogmanager.exporter;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.AbstractElement;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.ComponentSignatureLink;
import com.ibm.it.rome.slm.catalogmanager.domain.IComposableElement;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseComponentLink;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseReleaseLink;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlProperty;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlTableHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;
import com.ibm.it.rome.slm.export.utils.XMLWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @see com.ibm.it.rome.slm.catalogmanager.domain.Component
 * @see com.ibm.it.rome.slm.catalogmanager.domain.ComponentSignatureLink
 * @see com.ibm.it.rome.slm.catalogmanager.domain.Platform
 * @see com.ibm.it.rome.slm.catalogmanager.domain.Product
 * @see com.ibm.it.rome.slm.catalogmanager.domain.Release
 * @see com.ibm.it.rome.slm.catalogmanager.domain.ReleaseComponentLink
 * @see com.ibm.it.rome.slm.catalogmanager.domain.Version
 * @see com.ibm.it.rome.slm.catalogmanager.domain.Vendor
 * @see com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature
 */
public class CatalogExporter implements XMLTags {
	/**
	 * The one writer that every section writes into; doExport opens the document on it first and
	 * closes it last.
	 */
	private XMLWriter writer;
	/**
	 * Memo of nesting depth, keyed by the local OID of both products and releases in the same map;
	 * the calculateDepth methods fill it, the product comparator reads it, and collectProducts
	 * clears it once sorting is done.
	 */
	private Map idDepthMap;
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CatalogExporter.class);
	
	/**
	 * Wraps a catalog element so that List.contains matches by local OID rather than by object
	 * identity; this keeps duplicates out when the same row comes back as different objects from
	 * different releases.
	 */
	private class SWFormatWrapper {
		private final AbstractElement elem;
		
		SWFormatWrapper(AbstractElement elem) {
			this.elem = elem;
		}
		
		/**
		 * Compares only against another wrapper, by local OID; the hash code below uses the same
		 * key so the two stay consistent.
		 */
		public boolean equals(Object o) {
			return ((SWFormatWrapper) o).getElem().getLocalOID().equals(elem.getLocalOID());
		}
		
		public int hashCode() {
			return elem.getLocalOID().hashCode();
		}
		
		public AbstractElement getElem() {
			return elem;
		}
	}
	
	/**
	 * Opens the output writer on the given file, which may throw IOException, and starts all three
	 * grouping maps empty.
	 */
	public CatalogExporter(File outFile) throws IOException {
		writer = new XMLWriter(outFile);
		idDepthMap = new HashMap();
		versionByProduct = new HashMap();
		releasesByProduct = new HashMap();
	}

	/**
	 * The section order matters: platform and vendor ids are assigned before signatures and
	 * components write them as references, and every section closes its own element before the
	 * next one opens.
	 */
	public void doExport() throws IOException, PersistenceException {
		trace.entry("doExport");
		
		// Root attributes come from getRootAttributes, which reads the catalog update date from
		// the control table and can therefore throw PersistenceException before anything is
		// written.
		writer.createDocument("IBMSoftwareUpdate", getRootAttributes());
		
		//platforms section
		exportPlatforms();
		
		//vendors section
		exportVendors();

		//signatures section
		exportSignatures();
		
		//components section
		exportComponents();
		
		//products section
		exportProducts();

		//supersedes section
		exportSupersedes();
		
		writer.closeDocument();
		
		trace.exit("doExport");
	}

	/**
	 * Returns name and value pairs in the order the writer emits them; only Date is read from
	 * storage, and every other value is fixed.
	 */
	private String[][] getRootAttributes() throws PersistenceException {
		String[][] arr = {
				/* name, value */
				{"xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"},
				{"xsi:noNamespaceSchemaLocation", "IBMSoftwareCatalog.xsd"},
				{"Copyright", "Copyright IBM 2005"},
				{"Date", ControlTableHandler.getValue(ControlProperty.CATALOG_UPDATE)},
				{"Description", "IBM Tivoli License Manager - Software Catalog Update"},
				{"Version", "1.0"},
				{"Exported", "true"}
		};
		return arr;
	}
	
	private void exportPlatforms() throws IOException {
		trace.entry("exportPlatforms");

		//platforms section
		writer.createElement("Platforms", true);
		List platforms = PersistenceFacade.loadAllPlatforms();
		//create external id for platform
		Iterator it = platforms.iterator();
		while(it.hasNext()) {
			Platform platform = (Platform) it.next();
			// The external id is the letter p followed by the local OID, so a platform with local
			// OID 42 becomes "p42"; the platform is then registered in PORegistry.
			platform.setExternalOID(new StringBuffer().append("p").append(
					platform.getLocalOID().toString()).toString());
			PORegistry.add(platform);
			//write to file
			String[][] arr2 = {
					/* id, name */
					{"ID", platform.getExternalOID()},
					{"Name", platform.getName()}
			};
			writer.emptyElement("Platform", arr2);
		}
		writer.closeElement(true);

		trace.exit("exportPlatforms");
	}

	private void exportVendors() throws IOException {
		trace.entry("exportVendors");

		//vendors section
		writer.createElement("Vendors", true);

		List vendors = PersistenceFacade.loadAllVendors();
		//create external id for vendor
		Iterator it = vendors.iterator();
		while(it.hasNext()) {
			Vendor vendor = (Vendor) it.next();
			// Vendors use the prefix v, so local OID 7 becomes "v7".
			vendor.setExternalOID(new StringBuffer().append("v").append(
					vendor.getLocalOID().toString()).toString());
			PORegistry.add(vendor);
			//write to file
			String[][] arr2 = {
					/* id, name */
					{"ID", vendor.getExternalOID()},
					{"Name", vendor.getName()}
			};
			writer.emptyElement("Vendor", arr2);
		}

		writer.closeElement(true);
		trace.exit("exportVendors");
	}
	
	/**
	 * Writes one element per signature; its tag and type-specific attributes are chosen by the
	 * runtime subclass after the shared attributes are collected.
	 */
	private void exportSignatures() throws IOException {
		trace.entry("exportSignatures");

		//signatures section
		writer.createElement("Signatures", true);

		List signatures = PersistenceFacade.loadAllSignatures();

		//write signatures
		Iterator it = signatures.iterator();
		while(it.hasNext()) {
			Signature signature = (Signature) it.next();
			// Signature ids use the prefix s; the TargetPlatform attribute below writes the
			// external id of the linked platform.
			signature.setExternalOID(new StringBuffer().append("s").append(
					signature.getLocalOID().toString()).toString());
			PORegistry.add(signature);
			// Ordered list of two-item name and value arrays; attributes are written in the order
			// they are added, so the shared ones always come before the type-specific ones.
			List properties = new ArrayList();
			//id
			addAttribute(properties, "ID", signature.getExternalOID());
			//target platform
			addAttribute(properties, "TargetPlatform",
					signature.getTargetPlatform().getExternalOID());
			//source
			if(!signature.getIbmSource())
				addAttribute(properties, "CustomerDefined",
						Boolean.toString(true));
			//deleted
			if(signature.isDeleted()) 
				addAttribute(properties, "IsDeleted",
						Boolean.toString(true));
			//description
			if(signature.getDescription() != null) 
				addAttribute(properties, "Description",
						signature.getDescription());
			//version
			if(signature.getVersion() != null) 
				addAttribute(properties, "Version",
						signature.getVersion());
			
			
			String tag = null;
			// ExtSig is the only signature written as an open element with a child, because its
			// body goes out as CDATA inside a Body element and not as an attribute.
			if(signature instanceof ExtSigSignature) {
				ExtSigSignature sig = (ExtSigSignature) signature;
				addAttribute(properties, "Key", sig.getKey());
				addAttribute(properties, "Scope", sig.getScope().toString());
				writer.createElement("ExtSig", true,
						(String[][]) properties.toArray(new String[0][0]));
				//body
				writer.createElement("Body", true);
				writer.writeCDATA(sig.getBody());
				writer.closeElement(true);
				
				writer.closeElement(true);
			} else {
				//other tags
				if(signature instanceof FileSignature) {
					// Every other signature type becomes one empty element whose tag is set in the
					// matching branch below.
					tag = "File";
					FileSignature sig = (FileSignature) signature;
					addAttribute(properties, "Name", sig.getName());
					addAttribute(properties, "Scope", sig.getScope().toString());
					addAttribute(properties, "Size", sig.getSize().toString());
				} else if (signature instanceof XslmIdSignature) {
					tag = "XslmId";
					XslmIdSignature sig = (XslmIdSignature) signature;
					addAttribute(properties, "PublisherID", sig.getPublisherID());
					addAttribute(properties, "ProductID", sig.getProductID());
					addAttribute(properties, "VersionID", sig.getVersionID());
					addAttribute(properties, "FeatureID", sig.getFeatureID());
				} else if(signature instanceof InstRegSignature) {
					tag = "InstReg";
					InstRegSignature sig = (InstRegSignature) signature;
					addAttribute(properties, "Key", sig.getProductId());
					// Data is optional for InstReg and WinReg and is written only when it is not
					// null.
					if(sig.getData() != null)
						addAttribute(properties, "Data", sig.getData());
					addAttribute(properties, "Source", sig.getSource().toString());
				} else if(signature instanceof WinRegSignature) {
					tag = "WinReg";
					WinRegSignature sig = (WinRegSignature) signature;
					addAttribute(properties, "Key", sig.getKey());
					if(sig.getData() != null)
						addAttribute(properties, "Data", sig.getData());
					addAttribute(properties, "Type", sig.getType().toString());
				} else if(signature instanceof AppServerSignature) {
					tag = "AppServer";
					AppServerSignature sig = (AppServerSignature) signature;
					addAttribute(properties, "Name", sig.getName());
				} else if(signature instanceof J2EEAppSignature) {
					tag = "J2EEApp";
					J2EEAppSignature sig = (J2EEAppSignature) signature;
					addAttribute(properties, "Name", sig.getName());
				}
				
				//write to file
				writer.emptyElement(tag, (String[][]) properties.toArray(new String[0][0]));
			}
		}
		
		writer.closeElement(true);
		
		trace.exit("exportSignatures");
	}
	
	/**
	 * Writes each component as a Component element holding one CVersion child that carries its id,
	 * version, platform and classified signature links.
	 */
	private void exportComponents() throws IOException, PersistenceException {
		trace.entry("exportComponents");

		//components section
		writer.createElement("Components", true);

		List components = PersistenceFacade.loadAllComponents();
		//assign external id to components and write section to file
		Iterator it = components.iterator();
		while(it.hasNext()) {
			Component component = (Component) it.next();
			// Reloads the component by its external OID so the full object, with its signature
			// links, is the one that gets registered and written.
			component = PersistenceFacade.loadComponent(
					component.getExternalOID());
			PORegistry.add(component);
			String[][] arr2 = {
					/* name, description, vendor */
					{"Name", component.getName()},
					{"Description", component.getDescription()},
					{"VendorID", component.getVendor().getExternalOID()}
			};
			//open
			writer.createElement("Component", true, arr2);
			//versions
			List properties = new ArrayList();
			addAttribute(properties, "ID", component.getExternalOID());
			addAttribute(properties, "Value", component.getVersionValue());
			addAttribute(properties, "SupportedPlatform",
					component.getSupportedPlatform().getExternalOID());
			if(component.isDeleted())
				addAttribute(properties, "IsDeleted", Boolean.toString(true));
			//signatures links
			//all signatures
			Iterator sigIt = component.getSignatureLinks().iterator();
			// Enabled links go to sb, and disabled links go to sb1, sb2 or sb3 by disabled scope
			// (1 monitoring, 2 recognition, 3 any); each non-empty buffer becomes its own
			// space-separated attribute.
			StringBuffer sb = new StringBuffer();
			StringBuffer sb1 = new StringBuffer();
			StringBuffer sb2 = new StringBuffer();
			StringBuffer sb3 = new StringBuffer();
			//scan links and classify them
			while(sigIt.hasNext()) {
				ComponentSignatureLink link = (ComponentSignatureLink)
					sigIt.next();
				StringBuffer strBuf = null;
				if(link.isEnabled()) {
					strBuf = sb;
				} else {
					//disabled scope: 1 monitoring, 2 recognition, 3 any
					switch(link.getDisabledScope()) {
					case 1 :
						strBuf = sb1;
						break;
					case 2 :
						strBuf = sb2;
						break;
					case 3 :
						strBuf = sb3;
						break;
					default :
						break;
					}
				}
				// A space is added only before the second and later ids, so two enabled links s3
				// and s9 give "s3 s9" with no trailing space.
				if(strBuf.length() != 0)
					strBuf.append(" ");
				strBuf.append(link.getLinkedSignature().getExternalOID());
			}
			//add all properties
			if(sb.length() != 0)
				addAttribute(properties, "Signatures", sb.toString());
			if(sb1.length() != 0)
				addAttribute(properties, "DisabledMonitoringSignatures",
						sb1.toString());
			if(sb2.length() != 0)
				addAttribute(properties, "DisabledRecognitionSignatures",
						sb2.toString());
			if(sb3.length() != 0)
				addAttribute(properties, "DisabledAnySignatures",
						sb3.toString());
			
			//write to file
			writer.emptyElement("CVersion",
					(String[][]) properties.toArray(new String[0][0]));
			
			//close
			writer.closeElement(true);
		}
		
		writer.closeElement(true);
		
		trace.exit("exportComponents");
	}
	
	//map product id -> list of version wrappers
	private Map versionByProduct;
	//map version id -> list of release wrappers
	private Map releasesByProduct;

	/**
	 * Writes Product elements in the sorted order from collectProducts, with Version elements
	 * nested inside each product and Release elements nested inside each version, using the maps
	 * filled during collection.
	 */
	private void exportProducts() throws IOException, PersistenceException {
		trace.entry("exportProducts");
		
		//products section
		writer.createElement("Products", true);
		
		List products = collectProducts();
		
		// With no products, the Products element is still closed so the document stays well
		// formed.
		if(products.isEmpty()) {
			writer.closeElement(true);
			return;
		}
 
		Iterator itProd = products.iterator();
		//create products
		while(itProd.hasNext()) {
			Product product = (Product) ((SWFormatWrapper)
				itProd.next()).getElem();
			// Each product in the list was added together with at least one version and release,
			// so both lookups below find a list.
			List versions = (List) versionByProduct.get(
					product.getLocalOID());
			//product
			createElement(product);
			
			Iterator itVers = versions.iterator();
			//create versions
			while(itVers.hasNext()) {
				Version version = (Version) ((SWFormatWrapper)
					itVers.next()).getElem();
				//version
				createElement(version);
				// This map is keyed by version local OID, not product OID, so it yields only the
				// releases of this version.
				List releases = (List) 
					releasesByProduct.get(version.getLocalOID());
				Iterator itRel = releases.iterator();
				//create releases
				while(itRel.hasNext()) {
					Release release = (Release) ((SWFormatWrapper)
						itRel.next()).getElem();
					//release
					emptyElement(release);
				}
				//close version
				writer.closeElement(true);
			}
			//close product
			writer.closeElement(true);
		}
		
		writer.closeElement(true);
		
		// The maps are emptied once written, so a second export does not carry over entries from
		// this one.
		versionByProduct.clear();
		releasesByProduct.clear();
		
		trace.exit("exportProducts");
	}

	/**
	 * Writes the Supersedes section as an empty element.
	 */
	private void exportSupersedes() throws IOException {

		//supersedes section
		writer.createElement("Supersedes", true);

		writer.closeElement(true);
	}

	/**
	 * Loads and reloads every release, keeps those with both a version and a product, groups them
	 * into the version and release maps without duplicates, and returns product wrappers sorted by
	 * ascending nesting depth.
	 */
	private List collectProducts() throws PersistenceException {
		trace.entry("collectReleases");
		//get all releases, one product => 1 or more versions + 1
		//or more releases
		//take loads of data, reorganize and save
		List releasesDataVector = PersistenceFacade.loadAllReleases();
		List rels = new ArrayList();
		List products = new ArrayList(); /*products keyVector*/
		Iterator relDataIt = releasesDataVector.iterator();
		while(relDataIt.hasNext()) {
			Release communRelease = (Release) relDataIt.next();
			// Reloads the full release by external OID so that its version, product and elements
			// are available.
			Release release = PersistenceFacade.loadRelease(
					communRelease.getExternalOID());
			//skip releases without version or product
			if(release.getVersion() != null
					&& release.getVersion().getProduct() != null) {
				// All valid releases are registered in this first loop, before any depth is
				// computed, because calculateDepth looks releases up in PORegistry by local OID.
				PORegistry.add(release);
				rels.add(release);
			}
		}
		Iterator releaseIt = rels.iterator();

		//fill the following arrays simultaneously
		while(releaseIt.hasNext()) {
			Release release = (Release) releaseIt.next();
			Version version = release.getVersion();
			// Depth is calculated once per product; the check on idDepthMap skips products whose
			// depth is already stored.
			Product product = version.getProduct();
			//depth
			if(idDepthMap.get(product.getLocalOID()) == null)
				calculateDepth(product);
			//releases
			List relList = (List) releasesByProduct.get(
					version.getLocalOID());
			// The first release seen for a version creates that version's list; later releases are
			// appended only if no wrapper with the same local OID is already present.
			if(relList==null) {
				List newRelList = new ArrayList();
				releasesByProduct.put(version.getLocalOID(), newRelList);
				newRelList.add(new SWFormatWrapper(release));				
			}
			else if(!relList.contains(new SWFormatWrapper(release)))
				relList.add(new SWFormatWrapper(release));
			
			//versions
			List verList = (List) versionByProduct.get(
					product.getLocalOID());
			if(verList==null) {
				List newVerList = new ArrayList(); 
				versionByProduct.put(product.getLocalOID(), newVerList);
				newVerList.add(new SWFormatWrapper(version));
			}
			else if(!verList.contains(new SWFormatWrapper(version)))
				verList.add(new SWFormatWrapper(version));
			//products
			if(!products.contains(new SWFormatWrapper(product))) {
				//add product to vector
				products.add(new SWFormatWrapper(product));
			}
		}

		trace.jtrace("collectReleases", "sorting products collection");
		// Sorts ascending by stored depth, so a product whose releases nest nothing (depth 1) is
		// written before one that nests a depth-1 release (depth 2).
		try {
		Collections.sort(products,
				new Comparator() {
					public int compare(Object o1, Object o2) {
						Product p1 = (Product) ((SWFormatWrapper)o1).getElem();
						Product p2 = (Product) ((SWFormatWrapper)o2).getElem();
						Integer int1 =
							(Integer) idDepthMap.get(p1.getLocalOID());
						Integer int2 =
							(Integer) idDepthMap.get(p2.getLocalOID());
						return int1.compareTo(int2);
					}
				}
		);
		} catch(RuntimeException e) {
			// A runtime exception thrown while comparing is printed, and the list is returned in
			// whatever order it then holds.
			e.printStackTrace();
		}
		trace.exit("collectReleases");
		
		// Cleared only after the sort, because the comparator reads depths from this map.
		idDepthMap.clear();
		
		return products;
	}

	/**
	 * Returns the depth stored as a Long under the given key; on a miss it stores 0 under that key
	 * and returns 0.
	 */
	private int getCurrentDepth(String productOid) {
		Long currDepth = (Long) idDepthMap.get(productOid);
		if(currDepth != null)
			return currDepth.intValue();
		idDepthMap.put(productOid, new Long(0));
		return 0;
	}
	
	/**
	 * A product's depth is the largest depth among its releases, or 0 if it has none; the result
	 * is memoised under the product's local OID.
	 */
	private Integer calculateDepth(Product product)
		throws PersistenceException {
		int maxDepth = 0;
		List relList = PersistenceFacade.loadReleasesByProduct(
				product.getLocalOID());
		Iterator it = relList.iterator();
		while(it.hasNext()) {
			// The loaded list holds release local OIDs as Long values, not Release objects.
			Long localID = (Long) it.next();
			Integer inDepth;
			//check if release is already in
			if(idDepthMap.get(localID) == null) {
				// A release without a stored depth is fetched from PORegistry and computed
				// recursively; the recursion stores its result in the memo.
				Release release = (Release) PORegistry.get(Release.class, localID);
				//start the chain
				Integer rDepth = calculateDepth(release);
				inDepth = rDepth;
				
			} else
				inDepth = (Integer) idDepthMap.get(localID);
			if(inDepth.intValue() > maxDepth)
				maxDepth = inDepth.intValue();
		}
		Integer depth = new Integer(maxDepth);
		idDepthMap.put(
				product.getLocalOID(), depth);
		return depth;
	}
		
	/**
	 * A release with no nested releases has depth 1, and each nesting level adds one: if A nests B
	 * and B nests nothing, B is 1 and A is 2.
	 */
	private Integer calculateDepth(Release release) {
		int maxDepth = 1;
		List elems = release.getElements();
		Iterator it = elems.iterator();
		while(it.hasNext()) {
			IComposableElement element = (IComposableElement) it.next();
			// Only release-to-release links affect depth; component links are skipped.
			if (!(element instanceof ReleaseReleaseLink))
				continue;

			ReleaseReleaseLink link = (ReleaseReleaseLink) element;
			Release rel = link.getNestedRelease();
			Integer inDepth;
			//check if nested release is already in
			if(idDepthMap.get(rel.getLocalOID()) == null) {
				//compute depth of the nested release
				Integer rDepth = calculateDepth((Release) PORegistry.get(Release.class, rel.getLocalOID()));
				inDepth = rDepth;
				
			} else
				inDepth = (Integer) idDepthMap.get(rel.getLocalOID());
			// The nested release counts one level more than its own depth, so a nested depth of 2
			// raises this release to at least 3.
			if(inDepth.intValue() + 1 > maxDepth)
				maxDepth = inDepth.intValue() + 1;
		}
		Integer depth = new Integer(maxDepth);
		// Stored so that later calls for the same release, from other products or other nesting
		// paths, reuse the value without walking again.
		idDepthMap.put(
				release.getLocalOID(), depth);
		return depth;
	}
		
	/**
	 * Appends one name and value pair; callers turn the list into a String[][] for the writer.
	 */
	private static void addAttribute(List properties, String name, String value) {
		String[] property = {name, value};
		properties.add(property);
	}

	/**
	 * Opens a Product element and leaves it open; exportProducts writes the versions inside it and
	 * then closes it.
	 */
	private void createElement(Product product) throws IOException {
		//id, name, vendor, description
		List properties = new ArrayList();
		//id
		addAttribute(properties, "ID", product.getExternalOID());
		//name
		addAttribute(properties, "Name", product.getName());
		//vendor
		addAttribute(properties, "VendorID", product.getVendor().getExternalOID());
		//ibm
		if(product.isIBM())
			addAttribute(properties, "IsIBM", Boolean.toString(product.isIBM()));
		//deleted
		if(product.isDeleted())
			addAttribute(properties, "IsDeleted", Boolean.toString(product.isDeleted()));
		//description
		if(product.getDescription() != null)
			addAttribute(properties, "Description", product.getDescription());
		
		//write to file

		writer.createElement("Product", true,
				(String[][]) properties.toArray(new String[0][0]));
	}

	/**
	 * Opens a Version element and leaves it open for its releases; ID and Value are always
	 * written, and the other attributes only when present.
	 */
	private void createElement(Version version) throws IOException {
		//id, name, vendor, description
		List properties = new ArrayList();
		//mandatory
		addAttribute(properties, "ID", version.getExternalOID());
		addAttribute(properties, "Value", version.getVersionValue());
		//not mandatory
		//name
		if(version.getName() != null)
			addAttribute(properties, "Name", version.getName());
		//description
		if(version.getDescription() != null)
			addAttribute(properties, "Description", version.getDescription());
		//vendor
		if(version.getVendor() != null)
			addAttribute(properties, "VendorID", version.getVendor().getExternalOID());
		//ibm
		if(version.isIBM())
			addAttribute(properties, "IsIBM", Boolean.toString(version.isIBM()));
		//deleted
		if(version.isDeleted())
			addAttribute(properties, "IsDeleted", Boolean.toString(version.isDeleted()));
		
		//write to file

		writer.createElement("Version", true,
				(String[][]) properties.toArray(new String[0][0]));
	}

	/**
	 * Writes a release as one empty element; platforms, components and nested releases become
	 * space-separated id lists in attributes.
	 */
	private void emptyElement(Release release) throws IOException {
		//id, name, vendor, description
		List properties = new ArrayList();
		//mandatory
		addAttribute(properties, "ID", release.getExternalOID());
		addAttribute(properties, "Value", release.getVersionValue());
		//not mandatory
		//ibm
		if(release.isIBM())
			addAttribute(properties, "IsIBM", Boolean.toString(release.isIBM()));
		//deleted
		if(release.isDeleted())
			addAttribute(properties, "IsDeleted", Boolean.toString(release.isDeleted()));
		//name
		if(release.getName() != null)
			addAttribute(properties, "Name", release.getName());
		//description
		if(release.getDescription() != null)
			addAttribute(properties, "Description", release.getDescription());
		//vendor
		if(release.getVendor() != null)
			addAttribute(properties, "VendorID", release.getVendor().getExternalOID());
		
		//platforms
		if(!release.getSupportedPlatforms().isEmpty()) {
			// Platform ids are joined with a single space between them and no trailing space.
			Iterator it = release.getSupportedPlatforms().iterator();
			StringBuffer sb1 = new StringBuffer();
			while(it.hasNext()) {
				Platform platform = (Platform) it.next();
				if(sb1.length() != 0)
					sb1.append(" ");
				sb1.append(platform.getExternalOID());
			}
			addAttribute(properties, "SupportedPlatforms", sb1.toString());
		}
		
		//components and products
		Iterator it = release.getElements().iterator();
		// Each id in these lists is followed by a space, so components c1 and c4 give "c1 c4 "
		// with a trailing space, unlike the platform list.
		StringBuffer compList = new StringBuffer();
		StringBuffer noChargeCompList = new StringBuffer();
		StringBuffer managedCompList = new StringBuffer();
		StringBuffer prodList = new StringBuffer();
		StringBuffer noChargeProdList = new StringBuffer();
		StringBuffer managedProdList = new StringBuffer();
		while(it.hasNext()) {
			IComposableElement element = (IComposableElement) it.next();
			// A component id always goes into Components, and also into ManagedComponents if the
			// link is managed and into NoChargeComponents if it is not charged.
			if(element instanceof ReleaseComponentLink) {
				ReleaseComponentLink link = (ReleaseComponentLink) element;
				Component component = link.getLinkedComponent();
				compList.append(new StringBuffer()
					.append(component.getExternalOID())
					.append(" ").toString());
				if(link.isManaged())
					managedCompList.append(new StringBuffer()
							.append(component.getExternalOID())
							.append(" ").toString());
				if(!link.isCharged())
					noChargeCompList.append(new StringBuffer()
							.append(component.getExternalOID())
							.append(" ").toString());
			} else if (element instanceof ReleaseReleaseLink) {
				// Nested releases are listed under the Products attribute names, with the same
				// managed and no-charge split as components.
				ReleaseReleaseLink link = (ReleaseReleaseLink) element;
				Release rel = link.getNestedRelease();
				prodList.append(new StringBuffer()
					.append(rel.getExternalOID()).
					append(" ").toString());
				if(!link.isCharged())
					noChargeProdList.append(new StringBuffer()
							.append(rel.getExternalOID())
							.append(" ").toString());
				if(link.isManaged())
					managedProdList.append(new StringBuffer()
							.append(rel.getExternalOID())
							.append(" ").toString());
			}
		}
		// Empty lists add no attribute, so a release without elements carries none of these six
		// attributes.
		if(compList.length() > 0)
			addAttribute(properties, "Components", compList.toString());
		if(noChargeCompList.length() > 0)
			addAttribute(properties, "NoChargeComponents", noChargeCompList.toString());
		if(managedCompList.length() > 0)
			addAttribute(properties, "ManagedComponents", managedCompList.toString());
		if(prodList.length() > 0)
			addAttribute(properties, "Products", prodList.toString());
		if(noChargeProdList.length() > 0)
			addAttribute(properties, "NoChargeProducts", noChargeProdList.toString());
		if(managedProdList.length() > 0)
			addAttribute(properties, "ManagedProducts", managedProdList.toString());
		
		//write to file
		writer.emptyElement("Release", 
				(String[][]) properties.toArray(new String[0][0]));
	}

	/**
	 * Compares the local OIDs of the two releases' versions; both releases need a non-null
	 * version.
	 */
	public boolean sameVersion(Release r1, Release r2) {
		return r1.getVersion().getLocalOID().equals(
				r2.getVersion().getLocalOID());
	}
	
	/**
	 * Compares the local OIDs of the products reached through each release's version; both
	 * releases need a version and a product.
	 */
	public boolean sameProduct(Release r1, Release r2) {
		return r1.getVersion().getProduct().getLocalOID().equals(
				r2.getVersion().getProduct().getLocalOID());
	}
	
}
