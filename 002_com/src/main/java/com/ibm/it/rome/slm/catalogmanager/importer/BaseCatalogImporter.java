/*
 * Base for catalog importers that reports progress: each import method for a single element only
 * traces it and adds one to current, and importSupersedes adds one per array entry, so a monitor
 * can compare getCurrent with the total set through setLenght. The import status map is built in
 * the constructor with one zeroed entry per catalog set, keyed by the set element names from
 * XMLTags. importRDNLYVendor is the only method here that reaches persistence. An override that
 * does not call the base method leaves current unadvanced.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Supersede;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.exporter.XMLTags;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class BaseCatalogImporter implements ICatalogImporter, IMonitorableTask
{
	protected TraceHandler.TraceFeeder trace;

	protected Map importStatus = null;
	private int length = 0;
	private int current = 0;
	protected int importedElementsCount = 0;

/**
 * import handler constructor.
 */
	public BaseCatalogImporter()
	{
		super();
		trace = new TraceHandler.TraceFeeder(this);
		// Built here so getImportStatus never returns null once an instance exists.
		createImportStatusMap();
	}

/**
 * import a platform.
 * @param platform
 */
	public void importPlatform(Platform platform) throws PersistenceException
	{
		trace.jdata("importPlatform", "Importing {0}", platform);
		// One progress step per element; the counter is only increased, so setCurrent(0) is needed
		// to start a new count.
		current++;
	}

/**
 * import a vendor.
 * @param Vendor vendor
 */
	public void importVendor(Vendor vendor) throws PersistenceException
	{
		trace.jdata("importVendor", "Importing {0}", vendor);
		current++;
	}

/**
 * import a signature.
 * @param signature
 */
	public void importSignature(Signature signature) throws PersistenceException
	{
		trace.jdata("importSignature", "Importing {0}", signature);
		current++;
	}

/**
 * import a component.
 * @param component
 */
	public void importComponent(Component component) throws PersistenceException
	{
		trace.jdata("importComponent", "Importing {0}", component);
		current++;
	}

/**
 * import a product.
 * @param product
 */
	public void importProduct(Product product) throws PersistenceException
	{
		trace.jdata("importProduct", "Importing {0}", product);
		current++;
	}

/**
 * import the Supersedes.
 * @param supersedes
 */
	public void importSupersedes(Supersede[] supersedes)
	{
		// Each entry counts as one step, so three supersedes raise current by three; a null array
		// throws NullPointerException before any step.
		for (short i = 0; i < supersedes.length; i++)
		{
			trace.jdata("importSupersedes", "Importing {0}", supersedes[i]);
			current++;
		}
	}

/**
 * import the read only vendors
 * @param rdnlyVendors
 * @throws PersistenceException
 */
	public void importRDNLYVendor(List rdnlyVendors) throws PersistenceException
	{
		// Copying into a HashSet drops duplicates, so a list [A, A, B] reaches persistence as {A,
		// B}; a null list throws NullPointerException.
		PersistenceFacade.rebuildRDNLYVendors(new HashSet(rdnlyVendors));
	}

	public Map getImportStatus()
	{
		return importStatus;
	}

	public void setLenght(int length)
	{
		this.length = length;
	}

	public int getLenght()
	{
		return length;
	}

	public void setCurrent(int current)
	{
		this.current = current;
	}

	public int getCurrent()
	{
		return current;
	}

	private void createImportStatusMap()
	{
		importStatus = new HashMap();
		importStatus.put(XMLTags.PLATFORM_SET_ELEMENT, new ImportStatus(0l, 0l));
		importStatus.put(XMLTags.VENDOR_SET_ELEMENT, new ImportStatus(0l, 0l));
		importStatus.put(XMLTags.SIGNATURE_SET_ELEMENT, new ImportStatus(0l, 0l));
		importStatus.put(XMLTags.COMPONENT_SET_ELEMENT, new ImportStatus(0l, 0l));
		importStatus.put(XMLTags.PRODUCT_SET_ELEMENT, new ImportStatus(0l, 0l));
		importStatus.put(XMLTags.SUPERSEDES_SET_ELEMENT, new ImportStatus(0l, 0l));
	}
}
