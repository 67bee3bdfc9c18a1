/*
 * Keeps one registry, built eagerly when the class is initialized, that maps a Class key to the
 * single mapper instance handling it. The private constructor creates the map and then fills it
 * through loadMappers, so every accessor sees a fully loaded map. Callers fetch mappers either
 * generically through getMapper or through typed static accessors that look up a fixed key and
 * cast. Lookups use the exact Class as the key, so each signature subclass resolves to its own
 * mapper rather than to the Signature one.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.Supersede;
import com.ibm.it.rome.slm.catalogmanager.domain.Unknown;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;
import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.Branch;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature;

import java.util.HashMap;
import java.util.Map;

public class MapperFactory {
	
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";

	/**
	 * Created during static initialization, so every registered mapper is constructed as soon as
	 * this class is first used.
	 */
	private static MapperFactory	soleInstance  = new MapperFactory();
	private Map mappers = null;
	private MapperFactory() {
		mappers = new HashMap();
		loadMappers();
	}
	
	/**
	 * Hands out the internal map itself, so a caller's changes affect every later lookup through
	 * this factory.
	 */
	public static Map getAllMappers() {
		return soleInstance.mappers;
	}
	/**
	 * Returns null for a class with no entry; no superclass lookup is made, so a subclass of a
	 * registered domain type gets null unless it is registered too.
	 */
	public static IMapper getMapper(Class mappedClass) {
		return (IMapper)soleInstance.mappers.get(mappedClass);
	}
	public static PlatformMapper platform() {
		return (PlatformMapper) soleInstance.mappers.get( Platform.class);
	}	
	public static VendorMapper vendor() {
		return (VendorMapper) soleInstance.mappers.get( Vendor.class);
	}
	public static SignatureMapper signature() {
		return (SignatureMapper) soleInstance.mappers.get( Signature.class);
	}	
	public static SupersedeMapper superSede() {
		return (SupersedeMapper) soleInstance.mappers.get( Supersede.class);
	}
	public static ComponentMapper component() {
		return (ComponentMapper) soleInstance.mappers.get( Component.class);
	}	
	public static ProductMapper product() {
		return (ProductMapper) soleInstance.mappers.get(Product.class);
	}	
	public static VersionMapper version() {
		return (VersionMapper) soleInstance.mappers.get(Version.class);
	}	
	public static ReleaseMapper release() {
		return (ReleaseMapper) soleInstance.mappers.get(Release.class);
	}	
	public static BranchMapper branch() {
		return (BranchMapper) soleInstance.mappers.get(Branch.class);
	}	
	public static UnknownMapper unknown() {
		return (UnknownMapper) soleInstance.mappers.get(Unknown.class);
	}	
	/**
	 * Unlike the other accessors, the key here is the mapper's own class rather than a domain
	 * class, matching how it is registered in loadMappers.
	 */
	public static SwareSigMapMapper swaresigmap() {
		return (SwareSigMapMapper) soleInstance.mappers.get(SwareSigMapMapper.class);
	}

	/**
	 * Each key must be paired with the mapper type its typed accessor casts to; registering
	 * another type under Platform.class, for example, would make platform() throw
	 * ClassCastException. A second put with the same key replaces the earlier mapper.
	 */
	private void loadMappers() {
	    this.mappers.put(Platform.class, new PlatformMapper());
	    this.mappers.put(Vendor.class, new VendorMapper());
	    this.mappers
	        .put(Component.class, new ComponentMapper());
	    this.mappers.put(Product.class, new ProductMapper());
	    this.mappers.put(Version.class, new VersionMapper());
	    this.mappers.put(Release.class, new ReleaseMapper());
	    this.mappers.put(Branch.class, new BranchMapper());
	    this.mappers.put(Unknown.class, new UnknownMapper());

	    this.mappers.put(Signature.class,
	        new SignatureMapper());
	    this.mappers.put(WinRegSignature.class,
	        new WinRegSignatureMapper());
	    this.mappers.put(FileSignature.class,
	        new FileSignatureMapper());
	    this.mappers.put(
	            InstRegSignature.class, new InstRegSignatureMapper());
	    this.mappers.put(
	            J2EEAppSignature.class, new J2EEAppSignatureMapper());
	    this.mappers.put(
	            AppServerSignature.class, new AppServerSignatureMapper());
	    this.mappers.put(
	            XslmIdSignature.class,
	            new XslmIdSignatureMapper());
	    this.mappers.put(ExtSigSignature.class,
	        new ExtSigSignatureMapper());

	    this.mappers.put(Supersede.class, new SupersedeMapper());
	    this.mappers.put(
	            SwareSigMapMapper.class, new SwareSigMapMapper());
	}
}
