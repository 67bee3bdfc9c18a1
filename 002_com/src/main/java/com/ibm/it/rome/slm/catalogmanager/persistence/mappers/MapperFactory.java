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
		return (PlatformMapper) soleInstance.mappers.get( com.ibm.it.rome.slm.catalogmanager.domain.Platform.class);
	}	
	public static VendorMapper vendor() {
		return (VendorMapper) soleInstance.mappers.get( com.ibm.it.rome.slm.catalogmanager.domain.Vendor.class);
	}
	/**
	 * The key is the base Signature class only; mappers for each signature subtype are reached
	 * through getMapper with that subtype's class.
	 */
	public static SignatureMapper signature() {
		return (SignatureMapper) soleInstance.mappers.get( com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature.class);
	}	
	public static SupersedeMapper superSede() {
		return (SupersedeMapper) soleInstance.mappers.get( com.ibm.it.rome.slm.catalogmanager.domain.Supersede.class);
	}
	public static ComponentMapper component() {
		return (ComponentMapper) soleInstance.mappers.get( com.ibm.it.rome.slm.catalogmanager.domain.Component.class);
	}	
	public static ProductMapper product() {
		return (ProductMapper) soleInstance.mappers.get(com.ibm.it.rome.slm.catalogmanager.domain.Product.class);
	}	
	public static VersionMapper version() {
		return (VersionMapper) soleInstance.mappers.get(com.ibm.it.rome.slm.catalogmanager.domain.Version.class);
	}	
	public static ReleaseMapper release() {
		return (ReleaseMapper) soleInstance.mappers.get(com.ibm.it.rome.slm.catalogmanager.domain.Release.class);
	}	
	public static BranchMapper branch() {
		return (BranchMapper) soleInstance.mappers.get(com.ibm.it.rome.slm.catalogmanager.domain.algorithms.Branch.class);
	}	
	public static UnknownMapper unknown() {
		return (UnknownMapper) soleInstance.mappers.get(com.ibm.it.rome.slm.catalogmanager.domain.Unknown.class);
	}	
	public static SwareSigMapMapper swaresigmap() {
		return (SwareSigMapMapper) soleInstance.mappers.get(SwareSigMapMapper.class);
	}

	/**
	 * Each put keys a new mapper by its class; if two entries resolved to the same Class the later
	 * put would silently replace the earlier mapper.
	 */
	private void loadMappers() {
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.Platform.class, new PlatformMapper());
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.Vendor.class, new VendorMapper());
	    this.mappers
	        .put(com.ibm.it.rome.slm.catalogmanager.domain.Component.class, new ComponentMapper());
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.Product.class, new ProductMapper());
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.Version.class, new VersionMapper());
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.Release.class, new ReleaseMapper());
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.algorithms.Branch.class, new BranchMapper());
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.Unknown.class, new UnknownMapper());

	    // Signature subtypes get their own entries next to the base Signature mapper, since
	    // getMapper matches exact classes only.
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature.class,
	        new SignatureMapper());
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature.class,
	        new WinRegSignatureMapper());
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature.class,
	        new FileSignatureMapper());
	    this.mappers.put(
	            com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature.class, new InstRegSignatureMapper());
	    this.mappers.put(
	            com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature.class, new J2EEAppSignatureMapper());
	    this.mappers.put(
	            com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature.class, new AppServerSignatureMapper());
	    this.mappers.put(
	            com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature.class,
	            new XslmIdSignatureMapper());
	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature.class,
	        new ExtSigSignatureMapper());

	    this.mappers.put(com.ibm.it.rome.slm.catalogmanager.domain.Supersede.class, new SupersedeMapper());
	    this.mappers.put(
	            SwareSigMapMapper.class, new SwareSigMapMapper());
	}
}
