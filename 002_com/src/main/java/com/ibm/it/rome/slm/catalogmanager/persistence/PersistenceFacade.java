package com.ibm.it.rome.slm.catalogmanager.persistence;

import com.ibm.it.rome.slm.catalogmanager.DBCorruptedException;
import com.ibm.it.rome.slm.catalogmanager.domain.AbstractElement;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.Supersede;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;
import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.ComplexProductsFlagBuilder;
import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.ProductsPlatformRelBuilder;
import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.UnlinkedComponentsCleaner;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.HierarchyLevelType;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureNaturalKey;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.AbstractMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.AbstractSignatureMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.AppServerSignatureMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.ComponentMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.FileSignatureMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.InstRegSignatureMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.J2EEAppSignatureMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.MapperFactory;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.PlatformMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.ProductMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.ReleaseMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.SignatureMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.VersionMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.WinRegSignatureMapper;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.XslmIdSignatureMapper;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.utils.StepsErrorHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class PersistenceFacade
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

	// Sole PersistenceFacade instance
	private static PersistenceFacade soleInstance = new PersistenceFacade();

	// Mappers collection
	private Map mappers;

	private PersistenceFacade()
	{
		this.mappers = MapperFactory.getAllMappers();
	}

	/**
	 * Loads and returns an object persisted in the data base.
	 */
	public static PersistentObject load(Long localOID, Class theClass) throws PersistenceException
	{
		// Mappers are keyed by exact class, so a subclass without its own entry finds no mapper.
		IMapper theMapper = (IMapper)soleInstance.mappers.get(theClass);
		return theMapper.load(localOID);
	}

	/**
	 * Loads and returns an object persisted in the data base.
	 */
	public static PersistentObject load(long localOID, Class theClass) throws PersistenceException
	{
		return PersistenceFacade.load(new Long(localOID), theClass);
	}

	/**
	 * Loads and returns an object persisted in the data base given its external OID.
	 */
	public static PersistentObject load(String externalOID, Class theClass) throws PersistenceException
	{
		// Only the four hierarchy classes support lookup by external OID.
		if (theClass.equals(Component.class))
		{
			return PersistenceFacade.loadComponent(externalOID);
		}
		else if (theClass.equals(Product.class))
		{
			return PersistenceFacade.loadProduct(externalOID);
		}
		else if (theClass.equals(Version.class))
		{
			return PersistenceFacade.loadVersion(externalOID);
		}
		else if (theClass.equals(Release.class))
		{
			return PersistenceFacade.loadRelease(externalOID);
		}
		else
		{
			throw new PersistenceException(theClass.getName() + " doesn't support load by externalOID");
		}
	}

	/**
	* Loads and returns an object given another object of the same class.
	*/
	public static PersistentObject load(PersistentObject theObject) throws PersistenceException
	{
		IMapper theMapper = (IMapper)soleInstance.mappers.get(theObject.getClass());
		return theMapper.load(theObject);
	}	
	
	public static Component loadComponent(String externalOID) throws PersistenceException
	{
		return MapperFactory.component().findByExternalOID(externalOID);
	}	
	
	public static Product loadProduct(String externalOID) throws PersistenceException
	{
		return MapperFactory.product().findByExternalOID(externalOID);
	}	
	
	public static Version loadVersion(String externalOID) throws PersistenceException
	{
		return MapperFactory.version().findByExternalOID(externalOID);
	}	
	
	public static Release loadRelease(String externalOID) throws PersistenceException
	{
		return MapperFactory.release().findByExternalOID(externalOID);
	}	

	public static Product loadProductByRelease(String externalOID) throws PersistenceException
	{
		Product product = null;
		Release release = MapperFactory.release().findByExternalOID(externalOID);
		if (release != null)
		{
			// A found release is assumed to have a version and the version a product; neither is
			// null-checked.
			Version version = release.getVersion();
			product = version.getProduct();
		}
		return product;
	}	

	public static Product loadProductByVersion(String externalOID) throws PersistenceException
	{
		Product product = null;
		Version v = MapperFactory.version().findByExternalOID(externalOID);
		if (v != null)
		{
			product = v.getProduct();
		}
		return product;
	}	

	public static List loadProductsByProperties(String externalOID, Long vendorOID, Long platformOID, int searchTextType) throws PersistenceException
	{
		ProductMapper productMapper = MapperFactory.product();
		return productMapper.loadByProperties(externalOID, vendorOID, platformOID, searchTextType);
	}

	public static List loadReleasesByProduct(Long localOID) throws PersistenceException
	{
		ReleaseMapper rm = MapperFactory.release();
		return rm.loadReleaseOIDbyProduct(localOID);
	}	

	public static List loadVersionsByProperties(String externalOID, String versionName, Long vendorOID, Long platformOID, int searchTextType) throws PersistenceException
	{
		VersionMapper versionMapper = MapperFactory.version();
		return versionMapper.loadByProperties(externalOID, versionName, vendorOID, platformOID, searchTextType);
	}
		
	public static List loadReleasesByProperties(String name, String description, Long vendorOID, Long platformOID, int searchTextType) throws PersistenceException
	{
		ReleaseMapper releaseMapper = MapperFactory.release();
		return releaseMapper.loadByProperties(name, description, vendorOID, platformOID, searchTextType);
	}

	/**
	* Stores an object in the data base deciding which operation has to be executed (an insert or an update).
	*
	* the insert operation returns the new localOID,
	* the update operation returns the object's localOID.
	* 
	*/
	public static Long store(PersistentObject theObject) throws PersistenceException
	{
		IMapper theMapper;
		Long localOID = null;
	
		// The mapper is picked by the exact runtime class; a class with no mapper in the map gives
		// null and fails on the insert or update call.
		theMapper = (IMapper)soleInstance.mappers.get(theObject.getClass());

		// I check if the object is a new one or not
		// applying the insert or the update operation.
		if( (theObject != null) && theObject.isNew())
		{
			localOID = theMapper.insert(theObject);
		}
		else
		{
			theMapper.update(theObject);
			localOID = theObject.getLocalOID();
		}
		return localOID;
	}	
	
	/**
	* Inserts a new object in the data base.
	* It returns a localOID Long object.
	* 
	*/
	public static Long insert(PersistentObject theObject) throws PersistenceException
	{
		IMapper theMapper;
		Long localOID = null;
		if (theObject == null)
			return null;
		theMapper = (IMapper)soleInstance.mappers.get(theObject.getClass());
		localOID = theMapper.insert(theObject);
		return localOID;
	}	

	/**
	* Updates an object in the data base.
	* It returns a localOID Long object.
	* 
	*/	
	public static Long update(PersistentObject theObject) throws PersistenceException
	{
		IMapper theMapper;
		if (theObject == null)
			return null;
		theMapper = (IMapper)soleInstance.mappers.get(theObject.getClass());
		theMapper.update(theObject);
		return theObject.getLocalOID();
	}
	
	public static List loadAllPlatforms()
	{
		return MapperFactory.platform().findAll();
	}

	public static List loadAllVendors()
	{
		return MapperFactory.vendor().findAll();
	}

	public static List loadAllSignatures()
	{
		return MapperFactory.signature().findAll();
	}	

	public static List loadAllComponents()
	{
		return MapperFactory.component().findAll();
	}

	public static List loadAllReleases()
	{
		return MapperFactory.release().findAll();
	}

	public static List loadAllVersions()
	{
		return MapperFactory.version().findAll();
	}

	public static List loadAllProducts()
	{
		return MapperFactory.product().findAll();
	}

	public static void markProductDeleted(Long localOID) throws PersistenceException
	{
		ProductHierManager.markProductTreeDeleted(localOID);
	}

	public static void markVersionDeleted(Long localOID) throws PersistenceException
	{
		ProductHierManager.markVersionTreeDeleted(localOID);
	}

	public static void markReleaseDeleted(Long localOID) throws PersistenceException
	{
		Release rel = MapperFactory.release().findByLocalOID(localOID);
		PersistenceFacade.markDeleted(rel);
	}

	public static void markDeleted(Release rel) throws PersistenceException
	{
		ReleaseMapper rm = MapperFactory.release();
		rm.markDeleted(rel.getExternalOID());
	}

	/* ********************* Signature methods *************************** */
	public static List loadFileSignatures(String fileName, String dirName, Long parentCompOID, String platfPartNbr,
		String fileLang, SignatureScopeType scope)
		throws PersistenceException
	{
		FileSignatureMapper fsm = (FileSignatureMapper) MapperFactory.getMapper(FileSignature.class);
		return fsm.findByProperties(fileName, dirName, parentCompOID, platfPartNbr, fileLang, scope, true, false, null);
	}

	public static List loadDisabledFileSignatures(String fileName, String dirName, Long parentCompOID, String platfPartNbr,
		String fileLang, SignatureScopeType scope)
		throws PersistenceException
	{
		FileSignatureMapper fsm = (FileSignatureMapper) MapperFactory.getMapper(FileSignature.class);
		return fsm.findByProperties(fileName, dirName, parentCompOID, platfPartNbr, fileLang, scope, false, false, null);
	}
	
	public static List loadDisabledJ2EESignatures(String j2eeName) throws PersistenceException
	{
		J2EEAppSignatureMapper jasm = (J2EEAppSignatureMapper) MapperFactory.getMapper(J2EEAppSignature.class);
		return jasm.findByProperties(j2eeName, false, false, null);

	}	
	
	public static List loadDisabledAppServerSignatures(String j2eeName) throws PersistenceException
	{
		AppServerSignatureMapper asm = (AppServerSignatureMapper) MapperFactory.getMapper(AppServerSignature.class);
		return asm.findByProperties(j2eeName, false, false, null);

	}	
	
	public static List loadLinkableFileSignatures(Component c, String fileName, String updateBehaviour) throws PersistenceException
	{
		FileSignatureMapper fsm = (FileSignatureMapper) MapperFactory.getMapper(FileSignature.class);
		// For IBM-source components the component's localOID is passed to the mapper; otherwise
		// null is passed.
		if(c.isIbmSource())
			return fsm.findByProperties(fileName, null, null, null, updateBehaviour, null, true, true, c.getLocalOID());
		else
			return fsm.findByProperties(fileName, null, null, null, updateBehaviour, null, true, true, null);
	}
	
	public static List loadLinkableWinRegSignatures(Component c, String keyName) throws PersistenceException
	{
		WinRegSignatureMapper wrm = (WinRegSignatureMapper) MapperFactory.getMapper(WinRegSignature.class);
		if(c.isIbmSource())
			return wrm.findByProperties(keyName, null, true, c.getLocalOID());
		else
			return wrm.findByProperties(keyName, null, true, null);
	}
	
	public static List loadLinkableInstRegSignatures(Component c, String regLong, String valueName) throws PersistenceException
	{
		InstRegSignatureMapper irm = (InstRegSignatureMapper) MapperFactory.getMapper(InstRegSignature.class);
		if(c.isIbmSource())
			return irm.findByProperties(regLong, null, valueName, true, c.getLocalOID());
		else
			return irm.findByProperties(regLong, null, valueName, true, null);
	}

	public static List loadLinkedReleases(Long compOID) throws PersistenceException
	{
		ReleaseMapper rm = MapperFactory.release();
		return rm.loadByComponentOID(compOID);
	}

	public static List loadAllSignatures(Class clazz) throws PersistenceException 
	{
		SignatureMapper sm = MapperFactory.signature();
		return sm.findAll(clazz);
	}	

	/**
	 * Get a list of signature objects
	 * 
	 * @param xslmIDSigName - XSLM ID SIGNATURE NAME
	 * @return List 
	 * @throws PersistenceException
	 */
	public static List loadXslmIdSignatures(String xslmIDSigName, String tmpVarName1, String tmpVarName2, String tmpVarName3, String tmpVarName4) throws PersistenceException
	{
		XslmIdSignatureMapper xim = (XslmIdSignatureMapper) MapperFactory.getMapper(XslmIdSignature.class);
		return xim.findByProperties(xslmIDSigName, tmpVarName1, tmpVarName2, tmpVarName3, tmpVarName4);
	}

	/**
	 * Get a list of signature objects
	 * 
	 * @param instRegName 	- InstReg NAME
	 * @param regLongName   - InstReg REGLONG NAME
	 * @param valueName     - InstReg VALUE NAME
	 * @return List 
	 * @throws PersistenceException
	 */
	public static List loadInstRegSignatures(String instRegName, String regLongName, String valueName) throws PersistenceException
	{
		InstRegSignatureMapper irm = (InstRegSignatureMapper) MapperFactory.getMapper(InstRegSignature.class);
		return irm.findByProperties(instRegName, regLongName, valueName, false, null);
	}	

	/**
	 * Get a list of signature objects
	 * 
	 * @param winRegKeyName - WINREG KEYNAME 
	 * @param valueName     - WINREG VALUE NAME
	 * @return List 
	 * @throws PersistenceException
	 */
	public static List loadWinRegSignatures(String winRegKeyName, String valueName) throws PersistenceException
	{
		WinRegSignatureMapper wrm = (WinRegSignatureMapper) MapperFactory.getMapper(WinRegSignature.class);
		return wrm.findByProperties(winRegKeyName, valueName, false, null);		
	}	

	/**
	 * Get a list of <i>AppServerSignature</i> objects
	 * and <i>J2EEAppSignature</i> objects
	 * 
	 * @param j2eeName - J2EEAPP NAME
	 * @return List of the <i>APPSERVER</i> and <i>J2EEAPP</i> signatures sorted by name
	 * @throws PersistenceException
	 */	
	public static List loadJ2EESignatures(String j2eeName) throws PersistenceException
	{
		AppServerSignatureMapper m1 = (AppServerSignatureMapper) MapperFactory.getMapper(AppServerSignature.class);
		List l = m1.findByProperties(j2eeName);
		J2EEAppSignatureMapper m2 = (J2EEAppSignatureMapper) MapperFactory.getMapper(J2EEAppSignature.class);
		l.addAll(m2.findByProperties(j2eeName));		
		// The two lists are merged and sorted by natural-key name. This mutates the list returned
		// by the first mapper and fails if any name is null.
		Collections.sort(l, new Comparator() {
			public int compare(Object a, Object b)
			{
				return ((Signature)a).getNaturalKey().getName().compareTo(((Signature)b).getNaturalKey().getName());
			}
		});
		return l;
	}	

	/**
	 * Get a list of linkable <i>J2EESignature</i> objects
	 * 
	 * @param component target component
	 * @param j2eeName J2EE NAME
	 * 
	 * @return list of J2EESignature objects
	 * @throws PersistenceException
	 */
	public static List loadLinkableJ2EESignatures(Component component, String j2eeName) throws PersistenceException
	{
		J2EEAppSignatureMapper jasm = (J2EEAppSignatureMapper) MapperFactory.getMapper(J2EEAppSignature.class);
		return jasm.findByProperties(j2eeName, true, true, component.getLocalOID());
	}				

	/**
	 * Get a list of linkable <i>AppServerSignature</i> objects
	 * 
	 * @param component target component
	 * @param j2eeName AppServer NAME
	 * 
	 * @return list of AppServerSignature objects
	 * @throws PersistenceException
	 */
	public static List loadLinkableAppServerSignatures(Component component, String j2eeName) throws PersistenceException
	{
		AppServerSignatureMapper asm = (AppServerSignatureMapper) MapperFactory.getMapper(AppServerSignature.class);
		return asm.findByProperties(j2eeName, true, true, component.getLocalOID());
	}

	/** Load a list of components associated to the given signature OID in the specified role */
	public static List loadComponentsBySignature(Long localOID, int role) throws PersistenceException
	{
		ComponentMapper cm = MapperFactory.component();
		List compList = cm.findBySignatureOID(localOID, role);
		// The role-based query is taken to return only partial components, so each one is replaced
		// in place by a full load through its external OID. This costs one extra query per
		// component.
		for(int i = 0; i < compList.size(); i++)
		{
			Component comp = (Component) compList.get(i);
			Component fullComp = PersistenceFacade.loadComponent(comp.getExternalOID());
			compList.set(i, fullComp);
		}
		return compList;
	}

	/** Load the list of components matching the given search text, owner and platform */
	public static List loadComponents(String platfPartNo, Long ownerOID, String searchText, String searchTextType) throws PersistenceException
	{
		ComponentMapper cm = MapperFactory.component();
		return cm.findByProperties(searchText, searchTextType, ownerOID, platfPartNo,false);
	}

	/** load components presentable for linking to this signature (public or private depending upon signature) */
	public static List loadLinkableComponents(Signature signature, String platfPartNo, Long ownerOID,
			String searchText)
		throws PersistenceException
	{
		List compList = null;
		if(signature.isIbmPrivate())
		{
			// Private signatures offer only components already linked in role 2, and the search
			// filters are ignored. Public signatures use the normal search with no search text
			// type.
			compList = PersistenceFacade.loadComponentsBySignature(signature.getLocalOID(), 2);
		}
		else
		{
			compList = PersistenceFacade.loadComponents(platfPartNo, ownerOID, searchText, null);
		}
		// Callers get an empty list instead of null.
		if (compList == null)
			return new LinkedList();
		return compList;
	}

	public static List loadCustomerComponents(String platfPartNo, Long ownerOID, String searchText, String searchTextType) throws PersistenceException
	{
		ComponentMapper cm = MapperFactory.component();
		return cm.findByProperties(searchText, searchTextType, ownerOID, platfPartNo, true);
	}

	public static List loadPlatformByName(String platformName)
	{
		PlatformMapper pm = MapperFactory.platform();
		return pm.findByName(platformName);
	}

	public static List loadUnknownFiles(Platform platf, String fileLang, String fileName)
	{
		return MapperFactory.unknown().findAllUnkFilesByPlatformNameDesc(platf, fileLang, fileName);
	}

	public static List loadUnknownJ2EE(String j2eeName)
	{
		return MapperFactory.unknown().findAllUnkJ2EEByName(j2eeName);
	}

	public static void fixComplexProducts() throws PersistenceException, DBCorruptedException
	{
		new ComplexProductsFlagBuilder().buildComplexFlag();
		PersistenceFacade.updateCatalogLastModifiedTime();
	}

	public static void fixPlatformsRel() throws PersistenceException, DBCorruptedException
	{
		new ProductsPlatformRelBuilder().buildPlatformLinks();
		PersistenceFacade.updateCatalogLastModifiedTime();
	}	
	
	public static void fixPlatformsRel(Long productOID) throws PersistenceException, DBCorruptedException
	{
		new ProductsPlatformRelBuilder().buildPlatformLinks(productOID);
		PersistenceFacade.updateCatalogLastModifiedTime();
	}	

	public static void fixUnlinkedComponents() throws PersistenceException, DBCorruptedException
	{
		new UnlinkedComponentsCleaner().cleanUnlinkedComponents();
		PersistenceFacade.updateCatalogLastModifiedTime();
	}

	public static boolean hasFailedTasks() throws PersistenceException, DBCorruptedException
	{
		StepsErrorHandler handler = StepsErrorHandler.getInstance();
		return handler.getFailedSteps().length != 0;
	}
	
	public static void recoveryFailedTasks() throws PersistenceException, DBCorruptedException
	{
		StepsErrorHandler handler = StepsErrorHandler.getInstance();
		Integer[] ints = handler.getFailedSteps();
		// Failed step numbers are 1, 2, 4 and 8, and because executeTask falls through, several
		// failed steps can cause the same later step to run more than once in one recovery.
		for(int i=0; i<ints.length; i++)
			executeTask(ints[i].intValue());
		PersistenceFacade.updateCatalogLastModifiedTime();
	}

	// Each task also runs all the tasks that follow it
	private static void executeTask(int task) throws PersistenceException, DBCorruptedException 
	{
		// Each case has no break, so it falls through: a failed step N also reruns every step
		// after it (1 runs 2, 4 and 8; 4 runs 8). Only step 8 is reset here; steps 1, 2 and 4 are
		// left for their own code to clear in the step handler.
		switch(task)
		{
			case 1: 
			{
					new ComplexProductsFlagBuilder().buildComplexFlag();
			}
			case 2:
			{
					new ProductsPlatformRelBuilder().buildPlatformLinks();
			}
			case 4:
			{
					new UnlinkedComponentsCleaner().cleanUnlinkedComponents();
			}
			case 8:
			{
					// Step 8 is the same removal that rebuildRDNLYVendors records as failed, so
					// recovering it clears the step flag only after the removal completes without
					// throwing.
					MapperFactory.component().removeDisabledLinksForNot_RDNLYVendors();
				StepsErrorHandler.getInstance().resetStep(8);
			}
		}
	}

	/** Load all supersedes */
	public static Supersede[] loadAllSuperSedes() throws PersistenceException
	{
		return (Supersede[]) MapperFactory.superSede().findAll().toArray(new Supersede[0]);
	}

	/** Insert technical key in supersede object from external key */
	public static Supersede[] fillWithLocalIDs(Supersede[] supersedesArray) throws PersistenceException
	{
		return MapperFactory.superSede().fillByExtIDs(supersedesArray);
	}

	/** Delete the specified supersedes */
	public static void deleteSuperSedes(Supersede[] supersedesArray) throws PersistenceException
	{
		// A short index overflows past 32767 entries; the same holds for insertSupersede.
		for(short i=0; i < supersedesArray.length; i++)
		{
			Supersede supSede = supersedesArray[i];
			MapperFactory.superSede().delete(supSede.getNewID(), supSede.getOldID());
		}
		// The modified time is set once after all deletes, not per row; a failure midway leaves
		// earlier deletes done and the time unchanged.
		PersistenceFacade.updateCatalogLastModifiedTime();
	}

	/** Insert new supersedes */
	public static void insertSupersede(Supersede[] supersedesArray) throws PersistenceException
	{
		for(short i=0; i < supersedesArray.length; i++)
		{
			Supersede supSede = supersedesArray[i];
			MapperFactory.superSede().insert(supSede);
		}
		PersistenceFacade.updateCatalogLastModifiedTime();
	}

	/** Set flag superseded to the product, version or release given the external OID (update time not set) */
	public static void markSuperseded(String externalOID) throws PersistenceException
	{
		HierarchyLevelType hierType = ProductHierManager.getHierarchyLevel(externalOID);
		if(hierType == null) return;
		// Values 1, 2 and 3 select product, version and release; any other level does nothing, as
		// does an unknown OID giving null.
		switch (hierType.getValue())
		{
			case 1:
				ProductMapper pm = MapperFactory.product();
				pm.markSuperseded(externalOID);
				break;
			case 2:
				VersionMapper vm = MapperFactory.version();
				vm.markSuperseded(externalOID);
				break;
			case 3:
				ReleaseMapper rm = MapperFactory.release();
				rm.markSuperseded(externalOID);
				break;
		}
	}

	/** Searches for an existing signature adjusting the search properties
	 * but (unless mapper is null) not using planned signatures
	 */
	public static Signature searchForExistingSignature(Signature sg, IMapper mapper) throws PersistenceException
	{
		AbstractSignatureMapper m = (AbstractSignatureMapper) mapper;
		String[] nixOSVariants = { "Linux", "AIX", "HPUX", "Solaris", "Unix" };

		// when the platform is one of the Unix variants,
		// search the signature on all the variants

		SignatureNaturalKey nk = sg.getNaturalKey();
		Signature signature = null;
		Class searchClass = sg.getClass();

		// A Unix-like platform name widens the search to all five variants in array order, and the
		// first hit wins, e.g. a key for "AIX" is first tried as "Linux". If none match, the
		// method returns null without trying the AppServer/J2EEApp swap below.
		for(int i=0; i < nixOSVariants.length; i++)
		{
			if(nixOSVariants[i].equals(nk.getPlatformName()))
			{
				// we are loading signature for platforms variations
				for(int j=0; j < nixOSVariants.length; j++)
				{
					// Only the platform name changes; name, file size and value of the original
					// key are kept, since each new key is built from the previous one.
					nk = new SignatureNaturalKey(nk.getName(), nk.getFileSize(), nk.getValue(), nixOSVariants[j]);
					// A null mapper means the lookup goes to the in-memory registry instead of the
					// database.
					if(m == null)
					{
						// search in reg and dereference based on type
						signature = PORegistry.getSignature(searchClass, nk);
					}
					else
					{
						// search in the db if we are not using planned signatures
						signature = (Signature) m.load(nk);
					}		

					if(signature != null) return signature;
				}
				// nothing found, return null
				return null;
			}
		}

		// Tests the argument mapper, which is null exactly when the cast m is null.
		if(mapper == null)
		{
			signature = PORegistry.getSignature(searchClass, nk);

			// check diff between Application Server / J2EE Application
			if(signature == null)
			{
				// load the "brother" class, if any (check AppServer <-> J2EEApp)
				if(searchClass.getName().equals(J2EEAppSignature.class.getName()))
				{
					searchClass = AppServerSignature.class;
					signature = PORegistry.getSignature(searchClass, nk);
				}
				else if (searchClass.getName().equals(AppServerSignature.class.getName()))
				{
					searchClass = J2EEAppSignature.class;
					signature = PORegistry.getSignature(searchClass, nk);
				}
			}
		}
		else
		{
			// The database path looks up by the whole signature, not by the natural key built
			// above.
			signature = (Signature) m.load(sg);
		}

		return signature;
	}

	/** Check if the object has to be reinstate into catalog
	  	and update objetc LocalOID setting related DB LocalOID */
	public static Long checkIfDeleted(PersistentObject theObject) throws PersistenceException
	{
		IMapper theMapper;
		Long localOID = null;
		PersistentObject object = null;
		if (theObject == null)
		{		
			return null;
		}

		
		theMapper = (IMapper)soleInstance.mappers.get(theObject.getClass());

		// Always true here, since null returned early above.
		if( (theObject != null) )
		{
			if(!(theObject instanceof Signature))
			{
				object = theMapper.load(theObject);
			}
			else // deal with signatures
			{
				object = searchForExistingSignature((Signature) theObject, theMapper);	
			}

			if(object != null)
			{
				// Only a deleted match is reinstated: the incoming object takes the stored
				// localOID so that a later store updates that row instead of inserting a new one.
				// A live or missing match returns null.
				if(object.isDeleted())
				{
					theObject.setLocalOID(object.getLocalOID());

					// fix external OID if it's the case
					AbstractMapper.fixExternalOID(theObject);
					localOID = theObject.getLocalOID();
				}
			}
		}
		return localOID;
	}	

	/** Check if the object already exists into catalog */
	public static boolean checkIfExist(PersistentObject theObject) throws PersistenceException
	{
		IMapper theMapper;
		PersistentObject object = null;
		if (theObject == null)
		{		
			return false;
		}

		theMapper = (IMapper)soleInstance.mappers.get(theObject.getClass());

		// I check the existence of the object.
		if( (theObject != null) )
		{
			if(!(theObject instanceof Signature))
			{
				object = theMapper.load(theObject);
			}
			else // deal with signatures
			{
				object = searchForExistingSignature((Signature) theObject, theMapper);
			}

			if(object != null)
			{
				// A deleted match counts as not existing, so callers can reinstate it through
				// checkIfDeleted.
				if(!object.isDeleted())
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		return false;
	}	
	
	/** Update the catalog last update time */
	public static void updateCatalogUpdateTime(String timeString) throws PersistenceException
	{	
		ControlTableHandler.setValue(ControlProperty.CATALOG_UPDATE, timeString);
	}

    /** Update the catalog last modified time */
    public static void updateCatalogLastModifiedTime() throws PersistenceException
    {
            // The expression is passed raw to the database, so the time is computed in SQL as UTC
            // at second precision with a fixed ".999999" fraction appended.
            ControlTableHandler.setValueRaw(ControlProperty.CATALOG_LAST_MODIFIED, " (VARCHAR_FORMAT(CURRENT TIMESTAMP - CURRENT TIMEZONE, 'YYYY-MM-DD HH24:MI:SS') concat '.999999') ");
    }
	/** Manage the many to many relations between CAT_REL for piggyback branches */
	public static void updateBranches(Release release) throws PersistenceException
	{
		Connection conn = null;
		try
		{
			conn = DatabaseManager.getConnection();
			// Autocommit is turned off so that all branch links are written or rolled back as one
			// unit. The finally block restores autocommit before the connection is released, even
			// after a failure.
			conn.setAutoCommit(false);
			ReleaseMapper relMapper = MapperFactory.release();
			relMapper.linkBranches(conn, release);
			conn.commit();
		}
		catch(SQLException e)
		{
			DatabaseManager.rollback(conn);
			throw new PersistenceException("Error updating branches for release:" + release.getExternalOID(), e);
		}
		finally
		{
			DatabaseManager.unsetAutoCommit(conn);
			DatabaseManager.cleanUp(conn);
		}
	}

	/** Return whether the catalog is flagged for IBM use only */
	public static boolean isIbmUseOnly() throws PersistenceException
	{
		String prop = ControlTableHandler.getValue(ControlProperty.IBM_USE_ONLY);
		boolean isIbmUseOnly = false;

		if(prop != null)
		{
			// Only a value equal to "true", ignoring case, counts as true; a missing or other
			// value gives false.
			isIbmUseOnly = Boolean.valueOf(prop).booleanValue();
		}
		return isIbmUseOnly;
	}

	/** Get the current catalog version as a Date object */
	public static Date getCurrentCatalogVersion() throws PersistenceException, ParseException
	{
		String prop = ControlTableHandler.getValue(ControlProperty.CATALOG_UPDATE);
		// The stored update time must match this pattern; "kk" is the 1-24 hour field, so a stored
		// hour of 24 is accepted and 00 is still parsed. A null value makes parse throw.
		return	(new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US)).parse(prop);
	}
	
	/**
	 * Facade initialization operation
	 */
	public static void initialize() throws PersistenceException
	{
		// The RDNLY vendors must be loaded before being copied to AbstractElement, which reads
		// them from the vendor mapper.
		MapperFactory.vendor().loadRDNLY();
		AbstractElement.setRDNLYVendors( MapperFactory.vendor().getRDNLYVendors() ); 
	}

	/**
	 * Updates the RDNLY list, removing the disabled links of the vendors that are in removed Vendors.
	 */
	public static void rebuildRDNLYVendors(Set newRDNLYSet) throws PersistenceException
	{
		// load the set of the current RDNLY vendors
		MapperFactory.vendor().loadRDNLY();
		Set oldRDNLYSet = MapperFactory.vendor().getRDNLYVendors();

		//create a list of the vendor objects that are in oldRDNLYSet but not in the newRDNLYSet
		//subtract the newRDNLYSet from the oldRDNLYSet
		Vector newRemovedRdnlyVendors = new Vector(oldRDNLYSet);
		newRemovedRdnlyVendors.removeAll(newRDNLYSet);

		//stores the newRDNLYSet
		MapperFactory.vendor().setRDNLY(newRDNLYSet);

		try
		{
			//1. update the step error handler (set step to be fixed)
			StepsErrorHandler.getInstance().setSetpFailed(8);
			//2. remove the disabled links of the vendors that are no more RDNLY
			removeAllDisabledLinks();
			//3. reset the step (removing it from step error handler)
			StepsErrorHandler.getInstance().resetStep(8);
		}
		catch(DBCorruptedException e)
		{
			throw new PersistenceException(e);
		}
	}

	private static void removeAllDisabledLinks() throws PersistenceException
	{
		MapperFactory.component().removeDisabledLinksForNot_RDNLYVendors();

	}
}
