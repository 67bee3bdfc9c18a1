package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of one mapper per domain class, keyed by the Class object, built once when this class
 * is initialised and shared by every caller through the static accessors.
 */
public class MapperFactory {
	
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";

	/**
	 * Created eagerly during class initialisation, so a domain class that cannot be loaded makes
	 * this class fail to initialise on first use rather than at a later lookup.
	 */
	private static MapperFactory	soleInstance  = new MapperFactory();
	private Map mappers = null;
	private MapperFactory() {
		mappers = new HashMap();
		loadMappers();
	}

	/**
	 * Cached Class objects filled on first use; each is only read or written through the "field ==
	 * null ? field = loadClass(...) : field" idiom, so a concurrent first call at worst loads the
	 * same class twice.
	 */
	static  Class	classPlatform;
	static  Class	classVendor;
	static  Class	classSignature;
	static  Class	classSupersede;
	static  Class	classComponent;
	static  Class	classProduct;
	static  Class	classVersion;
	static  Class	classRelease;
	static  Class	classBranch;
	static  Class	classUnknown;
	
	/**
	 * This key is the mapper's own class, not a domain class, so swaresigmap() looks up
	 * SwareSigMapMapper.class.
	 */
	static  Class	classSwareSigMapMapper;
	
	static  Class	classWinRegSignature;
	static  Class	classFileSignature;
	static  Class	classInstRegSignature;
	static  Class	classJ2EEAppSignature;
	static  Class	classAppServerSignature;
	static  Class	classXslmIdSignature;
	static  Class	classExtSigSignature;
	
	/**
	 * Returns the live internal map, not a copy; callers that modify it change what every accessor
	 * returns.
	 */
	public static Map getAllMappers() {
		return soleInstance.mappers;
	}
	/**
	 * Returns null for a class with no registered mapper; the lookup is by exact Class, so a
	 * subclass does not find its parent's mapper.
	 */
	public static IMapper getMapper(Class mappedClass) {
		return (IMapper)soleInstance.mappers.get(mappedClass);
	}
	public static PlatformMapper platform() {
		return (PlatformMapper) soleInstance.mappers.get( classPlatform==null?classPlatform=loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Platform"):classPlatform);
	}	
	public static VendorMapper vendor() {
		return (VendorMapper) soleInstance.mappers.get( classVendor==null?classVendor=loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Vendor"):classVendor);
	}
	/**
	 * The key is the base Signature class only; mappers for each signature subtype are reached
	 * through getMapper with that subtype's class.
	 */
	public static SignatureMapper signature() {
		return (SignatureMapper) soleInstance.mappers.get( classSignature==null?classSignature=loadClass("com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature"):classSignature);
	}	
	public static SupersedeMapper superSede() {
		return (SupersedeMapper) soleInstance.mappers.get( classSupersede==null?classSupersede=loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Supersede"):classSupersede);
	}
	public static ComponentMapper component() {
		return (ComponentMapper) soleInstance.mappers.get( classComponent==null?classComponent=loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Component"):classComponent);
	}	
	public static ProductMapper product() {
		return (ProductMapper) soleInstance.mappers.get(classProduct== null ? classProduct = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Product") : classProduct);
	}	
	public static VersionMapper version() {
		return (VersionMapper) soleInstance.mappers.get(classVersion== null ? classVersion = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Version") : classVersion);
	}	
	public static ReleaseMapper release() {
		return (ReleaseMapper) soleInstance.mappers.get(classRelease== null ? classRelease = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Release") : classRelease);
	}	
	public static BranchMapper branch() {
		return (BranchMapper) soleInstance.mappers.get(classBranch== null ? classBranch = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.algorithms.Branch") : classBranch);
	}	
	public static UnknownMapper unknown() {
		return (UnknownMapper) soleInstance.mappers.get(classUnknown== null ? classUnknown = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Unknown") : classUnknown);
	}	
	public static SwareSigMapMapper swaresigmap() {
		return (SwareSigMapMapper) soleInstance.mappers.get(classSwareSigMapMapper== null ? classSwareSigMapMapper = loadClass("com.ibm.it.rome.slm.catalogmanager.persistence.mappers.SwareSigMapMapper") : classSwareSigMapMapper);
	}

	/**
	 * Each put keys a new mapper by its class; if two entries resolved to the same Class the later
	 * put would silently replace the earlier mapper.
	 */
	private void loadMappers() {
	    this.mappers.put(classPlatform == null ? classPlatform = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Platform") : classPlatform, new PlatformMapper());
	    this.mappers.put(classVendor == null ? classVendor = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Vendor") : classVendor, new VendorMapper());
	    this.mappers
	        .put(classComponent == null ? classComponent = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Component") : classComponent, new ComponentMapper());
	    this.mappers.put(classProduct == null ? classProduct = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Product") : classProduct, new ProductMapper());
	    this.mappers.put(classVersion == null ? classVersion = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Version") : classVersion, new VersionMapper());
	    this.mappers.put(classRelease == null ? classRelease = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Release") : classRelease, new ReleaseMapper());
	    this.mappers.put(classBranch == null ? classBranch = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.algorithms.Branch") : classBranch, new BranchMapper());
	    this.mappers.put(classUnknown == null ? classUnknown = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Unknown") : classUnknown, new UnknownMapper());

	    // Signature subtypes get their own entries next to the base Signature mapper, since
	    // getMapper matches exact classes only.
	    this.mappers.put(classSignature == null ? classSignature = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature") : classSignature,
	        new SignatureMapper());
	    this.mappers.put(classWinRegSignature == null ? classWinRegSignature = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature") : classWinRegSignature,
	        new WinRegSignatureMapper());
	    this.mappers.put(classFileSignature == null ? classFileSignature = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature") : classFileSignature,
	        new FileSignatureMapper());
	    this.mappers.put(
	            classInstRegSignature == null ? classInstRegSignature = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature")
	                    : classInstRegSignature, new InstRegSignatureMapper());
	    this.mappers.put(
	            classJ2EEAppSignature == null ? classJ2EEAppSignature = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature")
	                    : classJ2EEAppSignature, new J2EEAppSignatureMapper());
	    this.mappers.put(
	            classAppServerSignature == null ? classAppServerSignature = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature")
	                    : classAppServerSignature, new AppServerSignatureMapper());
	    this.mappers.put(
	            classXslmIdSignature == null ? classXslmIdSignature = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature") : classXslmIdSignature,
	            new XslmIdSignatureMapper());
	    this.mappers.put(classExtSigSignature == null ? classExtSigSignature = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature") : classExtSigSignature,
	        new ExtSigSignatureMapper());

	    this.mappers.put(classSupersede == null ? classSupersede = loadClass("com.ibm.it.rome.slm.catalogmanager.domain.Supersede") : classSupersede, new SupersedeMapper());
	    this.mappers.put(
	            classSwareSigMapMapper == null ? classSwareSigMapMapper = loadClass("com.ibm.it.rome.slm.catalogmanager.persistence.mappers.SwareSigMapMapper")
	                    : classSwareSigMapMapper, new SwareSigMapMapper());
	}
	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be used inside field
	 * initialisers and expressions without a throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
