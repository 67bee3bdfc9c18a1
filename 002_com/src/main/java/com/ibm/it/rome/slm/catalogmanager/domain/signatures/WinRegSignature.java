/*
 * Represents a Windows-registry signature made of a key, its data and a data type, tied to a
 * target platform. An empty data string is stored as null by both the constructor and the setter.
 * The key and type are kept as given. The scope is fixed to RECOGNITION at construction. The key
 * and data form the natural key, and all three fields join the inherited ones in equality.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.WinRegDataType;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 *
 * Windows Registry signature for implementation class.
 *
 */
public class WinRegSignature extends Signature
{
    /**
     * Type-name prefix that SignatureFactory.createSignature expands to this class.
     */
    static final String SIG_TYPE_NAME = "WinReg";

    private String key = null;

    private String data = null;

    private WinRegDataType type = null;


    public WinRegSignature()
    {
        // Every field starts null, including the target platform, which getNaturalKey needs before
        // it can be called.
        this(null, null, null, null);
    }

    public WinRegSignature (String key, String data, WinRegDataType type, Platform targetPlat)
    {
        this(null, null, key, data, type, targetPlat);
    }

    protected WinRegSignature (Long localOID, String externalOID,
                               String key, String data, WinRegDataType type,
                               Platform targetPlat)
    {
        super(localOID, externalOID, targetPlat);
        this.key = key;
        // Normalizes "" to null so an empty and a missing value compare equal and give the same
        // natural key.
        this.data = (data == null || data.length()==0)?null:data;
        this.type = type;
        this.scope = SignatureScopeType.RECOGNITION;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String aWinRegData)
    {
        // Applies the same empty-to-null rule as the constructor, so the field never holds "".
        this.data = (aWinRegData == null || aWinRegData.length()==0)?null:aWinRegData;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public WinRegDataType getType()
    {
        return type;
    }

    public void setType(WinRegDataType type)
    {
        this.type = type;
    }

    public SignatureNaturalKey getNaturalKey()
    {
        // The registry key goes into the key's name and the data into its value, with size fixed
        // at 0. The type is not part of the key, so two signatures that differ only in type share
        // a natural key.
        return new SignatureNaturalKey(
            key,
            new Long(0),
            data,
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

        if (!(anotherObject instanceof WinRegSignature)) return false;

        WinRegSignature angelo = (WinRegSignature)anotherObject;
        // Unlike the natural key, equality includes the type, so objects that are unequal here can
        // still share a natural key.
        return
            EqualsUtil.areEqual(key, angelo.key)
            && EqualsUtil.areEqual(data, angelo.data)
            && EqualsUtil.areEqual(type, angelo.type)
            && super.equals(angelo);
    }

    public int hashCode()
    {
        // A fixed per-class constant, so equal objects always hash alike.
        return HashCodeUtil.hash(23, 3048043);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(" WinReg[").append(super.toString())
           .append(" key=\"").append(key).append("\"")
           .append(" data=\"").append(data).append("\"")
           .append(" type=\"").append(type).append("\"")
           .append(" ]");
        return buf.toString();
    }

    //-------------------------------------------------
    //---------- Cloneable
    //-------------------------------------------------

    public Object clone()
    {
        WinRegSignature cloneObj = null;

        // Passing data back through the protected constructor re-applies the empty-to-null rule,
        // which leaves the stored value unchanged.
        cloneObj = new WinRegSignature(localOID, externalOID, key, data, type, targetPlatform);
        cloneObj.setDeleted(this.isDeleted);
        cloneObj.setIbmSource(this.isIbmSource);
        cloneObj.setDescription(this.description);
        cloneObj.setVersion(this.version);

        return cloneObj;

    }
}
