/*
 * Builds a human-readable view of one catalog element as a Properties map, with localized
 * attribute labels as keys, plus a short display name. Each visit for a specific type first calls
 * the visit for its general type (Signature or AbstractElement), so the common attributes are
 * added before the specific ones. That general visit may also set a display name, which the
 * specific visit then replaces. Visits only add entries, so the caller must call reset between
 * elements, otherwise values from the previous element stay in the map. The three link visits add
 * nothing.
 */
package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.slm.catalogmanager.domain.AbstractElement;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.ComponentSignatureLink;
import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseComponentLink;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseReleaseLink;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerBundle;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;

import java.util.Iterator;
import java.util.Properties;

/**
 * This class populates a properties list intended for displaying the data of 
 * an element
 * in a human readable fashion, i.e. with proper names for the attributes 
 * and in a natural language.
 */
public class DisplayablePropertiesVisitor implements IDisplayableElementVisitor {
    /**
     * Resource bundle used to turn each attribute key into its localized label, and to supply the
     * signature type names used as display names.
     */
    CatalogManagerBundle bundle = CatalogManagerResources.getCatManBundle();   
	
	LocalizationHelper locHelper;
	/**
	 * Keys are the localized label texts, not the raw resource keys. Two entries whose labels
	 * resolve to the same text share one key, and the later value replaces the earlier one.
	 */
	Properties props = new Properties();
	String displayableName;
	
	public DisplayablePropertiesVisitor() {
		this.locHelper = new LocalizationHelper();
	}
	
	/**
	 * Resets the name as well as the map, so a link visit that follows a reset leaves the display
	 * name null.
	 */
	public void reset() {
		props.clear();
		displayableName = null;
	}
	
	public java.util.Properties getDisplayableProperties() {
		// Returns the field itself, not a copy, so a later visit or reset changes what the caller
		// already holds.
		return props;
	}
	
	public String getDisplayableName() {
		return displayableName;
	}
	
	/** 
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature)
	 */
	public void visit(Signature sign) {
		set( props, "text.signature.targetplatform", sign.getTargetPlatform().getName());
		set( props, "text.signature.scope", locHelper.getSignatureScopeType(sign.getScope()));
	}
	
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature)
	 */
	public void visit(FileSignature fileSign) {
		// The cast makes Java pick the Signature overload, which adds the platform and scope
		// entries. Without it the call would resolve to this same method and recurse without end.
		this.visit( (Signature) fileSign );
		set( props, "text.signature.file.filename", fileSign.getName());
		set( props, "text.signature.file.filesize", fileSign.getSize().toString());
		set( props, "text.signature.file.description", fileSign.getDescription());
		set( props, "text.signature.file.fileversion", fileSign.getVersion());
		// For signatures the display name is the localized type label, not a value taken from the
		// signature itself.
		setDisplayableName( bundle.getResource( "text.signature.type.file" ));
	}
	
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature)
	 */
	public void visit(InstRegSignature instreg) {
		// Adds the common platform and scope entries first. The source value is localized through
		// the helper; the other fields are shown as stored.
		this.visit( (Signature) instreg );
		set( props, "text.signature.instreg.source", locHelper.getSignatureSourceType( instreg.getSource()));
		set( props, "text.signature.instreg.productId", instreg.getProductId());
		set( props, "text.signature.instreg.proddescriptor", instreg.getProductDescriptor());
		set( props, "text.signature.instreg.modiflevel", instreg.getModificationLevel());
		set( props, "text.signature.instreg.prodmanufact", instreg.getManufacturer());
		setDisplayableName( bundle.getResource( "text.signature.type.instreg" ));
	}
	
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature)
	 */
	public void visit(WinRegSignature winreg) {
		this.visit( (Signature) winreg );
		set( props, "text.signature.winreg.keypath", winreg.getKey());
		set( props, "text.signature.winreg.keyvalue", winreg.getData());
		set( props, "text.signature.winreg.datatype", locHelper.getSignatureWinRegDataType( winreg.getType()));
		// The data type is translated through the helper, while the key and data are shown as
		// stored.
		setDisplayableName( bundle.getResource( "text.signature.type.winreg" ));
	}
	
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature)
	 */
	public void visit(ExtSigSignature extsig) {
		this.visit( (Signature) extsig );
		set( props, "text.signature.extsig.key", extsig.getKey());
		set( props, "text.signature.extsig.body", extsig.getBody());
		setDisplayableName( bundle.getResource( "text.signature.type.extsig" ));
	}
	
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature)
	 */
	public void visit(AppServerSignature j2eeSign) {
		// Uses the same label key as the J2EE application visit below. The two differ only in the
		// display name.
		this.visit( (Signature) j2eeSign );
		set( props, "text.signature.j2ee.j2eename", j2eeSign.getName());
		setDisplayableName( bundle.getResource( "text.signature.type.j2ee.serv" ));
	}
	
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature)
	 */
	public void visit(J2EEAppSignature j2eeSign) {
		this.visit( (Signature) j2eeSign );
		set( props, "text.signature.j2ee.j2eename", j2eeSign.getName());
		setDisplayableName( bundle.getResource( "text.signature.type.j2ee.app" ));
	}
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature)
	 */
	public void visit(XslmIdSignature xSign) {
		this.visit( (Signature) xSign );
		set( props, "text.signature.xslmid.productid", xSign.getProductID());
		set( props, "text.signature.xslmid.versionid", xSign.getVersionID());
		set( props, "text.signature.xslmid.featureid", xSign.getFeatureID());
		set( props, "text.signature.xslmid.publisherid", xSign.getPublisherID());
		setDisplayableName( bundle.getResource( "text.signature.type.xslmid" ));
	}
	
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.ReleaseComponentLink)
	 */
	public void visit(ReleaseComponentLink entity) {
	}

	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.ReleaseReleaseLink)
	 */
	public void visit( ReleaseReleaseLink entity ) {
		
	}


	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.Component)
	 */
	public void visit( Component comp ) {
		this.visit( (AbstractElement) comp );
		set( props, "text.component.version", comp.getVersionValue());
		set( props, "text.component.supportedplatform", comp.getSupportedPlatform().getName() );
		// Shows the version next to the name, so name "Foo" with version "1.0" becomes "Foo
		// [1.0]".
		setDisplayableName( comp.getName() + " [" + comp.getVersionValue() + "]" );
	}
	
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.ComponentSignatureLink)
	 */
	public void visit( ComponentSignatureLink entity ) {
		
	}

	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.Product)
	 */
	public void visit( Product product ) {
		// Products get only the common entries, and their display name stays the plain element
		// name.
		this.visit( (AbstractElement) product );
	}
	

	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.Release)
	 */
	public void visit( Release release ) {
		this.visit( (AbstractElement) release );
		// Joins the platform names with ", ". The counter adds a separator before every name
		// except the first, so platforms A, B and C give "A, B, C". An empty set gives an empty
		// string.
		StringBuffer sb = new StringBuffer();
		int i = 0;
		for ( Iterator iter = release.getSupportedPlatforms().iterator(); iter.hasNext(); ) {
			if ( i++ > 0 ) {
				sb.append( ", " );
			}
			sb.append( ((Platform)iter.next()).getName());
		}
		set( props, "text.product.supportedplatforms", sb.toString() );
		setDisplayableName( release.getName() + " [" + release.getVersionValue() + "]" );
	}
	
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.Version)
	 */
	public void visit( Version version ) {
		// Versions add no entries of their own beyond the common ones; only the display name gains
		// the version value.
		this.visit( (AbstractElement) version);
		setDisplayableName( version.getName() + " [" + version.getVersionValue() + "]" );
	}

	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor#visit(com.ibm.it.rome.slm.catalogmanager.domain.AbstractElement)
	 */
	public void visit( AbstractElement element ) {
		set( props, "text.name", element.getName());
		set( props, "text.vendor", element.getVendor().getName());
		set( props, "text.description", element.getDescription() != null ? element.getDescription() : "" );
		// Default display name. Each subtype visit that calls this method may overwrite it right
		// afterwards.
		setDisplayableName( element.getName() );
	}
	
	
	private void set( Properties props, String key, String value ) {
		// Null becomes an empty string, because Properties, being a Hashtable, rejects null
		// values.
		value = ( value != null ? value : "" );
		// The key stored is the bundle's localized label for the resource key, not the resource
		// key itself.
		props.put( bundle.getResource( key ), value );
	}
	
	private void setDisplayableName( String displayableName ) {
		this.displayableName = displayableName;
	}

}
