/*
 * Describes a J2EE application signature identified by a single name and tied to a target
 * platform. Its scope is fixed to MONITORING at construction. The name alone fills the natural
 * key, and it joins the inherited fields in equality. Cloning rebuilds the object through the
 * protected constructor and then copies the base flags.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 *
 * J2EE application server signature for implementation class.
 *
 */
public class J2EEAppSignature extends Signature
{
    /**
     * Type-name prefix that SignatureFactory.createSignature expands to this class.
     */
    static final String SIG_TYPE_NAME = "J2EEApp";

    private String name = null;

    public J2EEAppSignature()
    {
        this(null,null);
    }

    public J2EEAppSignature(String name, Platform targetPlat)
    {
        this(null, null, name, targetPlat);
    }

    protected J2EEAppSignature(Long localOID, String externalOID, String name, Platform targetPlat)
    {
        super(localOID, externalOID, targetPlat);

        this.name = name;
        // Scope is set by each subclass; the base class has no setter, so this value stays for the
        // object's life.
        this.scope = SignatureScopeType.MONITORING;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
         this.name = name;
    }

    public SignatureNaturalKey getNaturalKey()
    {
        // The name goes into the key's name, size is 0 and value is null. A target platform must
        // be set, since its name is read.
        return new SignatureNaturalKey(
            name,
            new Long(0),
            null,
            getTargetPlatform().getName() );
    }

    //-------------------------------------------------
    //---------- Visitor
    //-------------------------------------------------

    public void accept (IDisplayableElementVisitor anIDisplayableElementVisitor)
    {
        anIDisplayableElementVisitor.visit(this);
    }

    //-------------------------------------------------
    //---------- Object section
    //-------------------------------------------------

    public boolean equals(Object anotherObject)
    {
        if (anotherObject==null) {
            return false;
        }

        if (this==anotherObject) return true;

        if (!(anotherObject instanceof J2EEAppSignature)) return false;

        J2EEAppSignature angelo = (J2EEAppSignature)anotherObject;
        // The subclass field is compared first, then base fields through Signature.equals.
        return
            EqualsUtil.areEqual(name, angelo.name)
            && super.equals(angelo);
    }

    public int hashCode()
    {
        // A fixed per-class constant, so all instances share one hash bucket but equal objects
        // always hash alike.
        return HashCodeUtil.hash(23, 3047971);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(" J2EEApp[").append(super.toString())
           .append(" name=\"").append(name).append("\"")
           .append(" ]");
        return buf.toString();
    }

    //-------------------------------------------------
    //---------- Cloneable
    //-------------------------------------------------

    public Object clone()
    {
        J2EEAppSignature cloneObj = null;

        // The constructor carries the identifiers, name and platform. The remaining base fields
        // are copied after it.
        cloneObj = new J2EEAppSignature(localOID, externalOID, name, targetPlatform);
        cloneObj.setDeleted(this.isDeleted);
        cloneObj.setIbmSource(this.isIbmSource);
        cloneObj.setDescription(this.description);
        cloneObj.setVersion(this.version);

        return cloneObj;
    }
}
