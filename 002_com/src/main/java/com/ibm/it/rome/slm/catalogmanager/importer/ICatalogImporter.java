package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.slm.catalogmanager.DBCorruptedException;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Supersede;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;

import java.util.List;
import java.util.Map;

//This interface defines the behavior of a catalog importer. In particular it 
//declares the methods that must be called for importing a catalog.
//Each import method is intended to persist an SLM element in the database.

public interface ICatalogImporter
{	 
	public void doInitialSteps(boolean skipRel) throws PersistenceException;
	 
	public void importPlatform(Platform slmElement)  throws PersistenceException;
	public void importVendor(Vendor slmElement) throws PersistenceException;
	public void importSignature(Signature slmElement) throws PersistenceException;
	public void importComponent(Component slmElement) throws PersistenceException;
	public void importProduct(Product slmElement) throws PersistenceException;
	/**
	 * Unlike the other import methods, this one declares no PersistenceException.
	 */
	public void importSupersedes(Supersede[] superdeeds);
	
	/**
	 * The only method here that may report DBCorruptedException.
	 */
	public void doFinalSteps() throws PersistenceException, DBCorruptedException;
	 
	public void setCatalogUpdateTime(String updateTime) throws PersistenceException;
	
	/**
	 * Raw Map; key and value types are left to the implementation.
	 */
	public Map getImportStatus();
	
	public boolean isSimpleComponent(String simpleComponentDenom);
	
	/**
	 * Takes a raw List, unlike the single-element import methods.
	 */
	public void importRDNLYVendor(List slmElement) throws PersistenceException;
	 
}
