/*
 * Abstract base for all catalog signatures. It holds the fields every kind shares: target
 * platform, deleted flag, source flag, description, version and scope. Subclasses set the scope in
 * their constructors and supply the natural key, visitor dispatch and clone. Subclass equals calls
 * this equals, which in turn defers to PersistentObject, so equality covers three levels of
 * fields. isIbmPrivate reaches the persistence layer and may throw.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElement;
import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.persistence.BusinessLogic;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 * Abstract Signature class. <br>
 *
 * Class hierarchy:<br>
 *   <ul>
 *     <li><code>Signature(abstract)
 *       <ul>
 *         <li><code>AppServerSignature</code>
 *         <li><code>ExtSigSignature</code>
 *         <li><code>FileSignature</code>
 *         <li><code>InstRegSignature</code>
 *         <li><code>J2EEAppSignature</code>
 *         <li><code>WinRegSignature</code>
 *         <li><code>XslmIdSignature</code>
 *       </ul>
 *
 *
 */
public abstract class Signature extends PersistentObject
                    implements IDisplayableElement, Cloneable {

    /**
     * Subclasses read this platform's name when building natural keys, so it has to be set before
     * getNaturalKey is called.
     */
    protected Platform targetPlatform = null;

    protected boolean isDeleted = false;

    /**
     * Defaults to true, so a newly created signature counts as IBM-sourced until told otherwise.
     */
    protected boolean isIbmSource = true;

    protected String description = null;

    protected String version = null;

    /**
     * Starts as ANY. Each concrete subclass constructor shown overwrites it with RECOGNITION or
     * MONITORING.
     */
    protected SignatureScopeType scope = SignatureScopeType.ANY;

    public Signature() {
        super();
    }

    protected Signature(Platform targetPlat) {
        // Leaves both identifiers null, marking an object not yet tied to a stored record.
        this(null, null, targetPlat);
    }

    protected Signature(Long oid, String externalOid, Platform targetPlat) {
        super(oid, externalOid);
        targetPlatform = targetPlat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Platform getTargetPlatform() {
        return targetPlatform;
    }

    public void setTargetPlatform(Platform targetPlatform) {
        this.targetPlatform = targetPlatform;
    }

    public SignatureScopeType getScope() {
        return scope;
    }

    public void setIbmSource(boolean isIbmSource) {
        this.isIbmSource = isIbmSource;
    }

    /**
     * returns true if the signature source is IBM.
     */
    public boolean isIbmSource() {
        return this.isIbmSource;
    }

    public boolean isIbmPrivate() throws PersistenceException {
        // The && short-circuits, so BusinessLogic is consulted, and can throw
        // PersistenceException, only when the source flag is true.
        return isIbmSource
            && BusinessLogic.isSignatureIBMPrivate(this);
    }

    public boolean getIbmSource() {
        return this.isIbmSource;
    }

    public abstract SignatureNaturalKey getNaturalKey();

    public abstract void accept(IDisplayableElementVisitor aVisitor);

    // ------------------------------------------------------------------------------
    // Object section
    // ------------------------------------------------------------------------------

    public boolean equals(Object anObj) {
        if (anObj==null) {
            return false;
        }

        if (this==anObj) return true;

        if (!(anObj instanceof Signature)) return false;

        Signature angelo = (Signature)anObj;

        // Compares every shared field except nothing subclass-specific, then the persistence
        // identity in the superclass. Two signatures differing only in description are therefore
        // unequal.
        return
           EqualsUtil.areEqual(this.isDeleted,angelo.isDeleted)
           && EqualsUtil.areEqual(this.targetPlatform,angelo.targetPlatform)
           && EqualsUtil.areEqual(this.scope, angelo.scope)
           && EqualsUtil.areEqual(this.isIbmSource, angelo.isIbmSource)
           && EqualsUtil.areEqual(this.description, angelo.description)
           && EqualsUtil.areEqual(this.version, angelo.version)
           && super.equals(angelo);
    }

    public int hashCode() {
        // Constant per class, which stays consistent with equals however the fields change.
        return HashCodeUtil.hash(23, 3047911);
    }

    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append(super.toString())
        .append(" targetPlatform=").append("{").append(targetPlatform).append("}")
        .append(" scope=\"").append(scope).append("\"")
        .append(" description=\"").append(description).append("\"")
        .append(" version=\"").append(version).append("\"");
        // The two flags are printed only when true, so a missing entry in the output means false.
        if (isDeleted) {
            sb.append(" isDeleted=").append(Boolean.TRUE);
        }
        if (isIbmSource) {
            sb.append(" isIbmSource=").append(Boolean.TRUE);
        }

        return sb.toString();
    }

    /**
     * Subclasses build copies through their own constructors instead of Object.clone.
     */
    public abstract Object clone();

}
