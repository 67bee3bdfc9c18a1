/*
 * Holds an installation-registry signature: one space-separated data string plus a product id and
 * a source, with a descriptor, modification level and manufacturer split out of that string. The
 * three-part setData joins its parts, trims spaces at the ends, and re-derives the split fields.
 * The single-string setter only re-derives them, and the constructors do neither. Equality and the
 * natural key use the raw data string, not the derived fields. The scope is fixed to RECOGNITION
 * at construction.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.InstRegSourceType;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

import java.util.StringTokenizer;

/**
 *
 * Instreg signature for implementation class.
 *
 */
public class InstRegSignature extends Signature
{
    /**
     * Type name this signature answers to; it matches the class-name prefix that
     * SignatureFactory.createSignature expands with "Signature".
     */
    static final String SIG_TYPE_NAME = "InstReg";

    /**
     * Both the join in setData and the tokenizing in setDerivedAttributes use this one separator,
     * so the joined parts can be split back apart.
     */
    private static final String DEFAULT_SEPARATOR = " ";

    private String data = null;
    private InstRegSourceType source = InstRegSourceType.ANY;
    /**
     * Kept non-null: setProductId turns null into an empty string.
     */
    private String productId = "";

    /**
     * The next three fields are filled only by setDerivedAttributes. They stay null after
     * construction until a setData call runs.
     */
    private String productDescriptor = null;
    private String modificationLevel = null;
    private String manufacturer = null;

    public InstRegSignature()
    {
        this(null, null);
    }

    public InstRegSignature (String data, Platform targetPlat)
    {
        this(data, InstRegSourceType.ANY, targetPlat);
    }

    public InstRegSignature (String data, InstRegSourceType source, Platform targetPlat)
    {
        this(null, null, data, source, targetPlat);
    }

    protected InstRegSignature (Long localOID, String externalOID, String data, InstRegSourceType source, Platform targetPlat)
    {
        super(localOID, externalOID, targetPlat);

        // An empty string is stored as null, so "" and null compare equal in equals and give the
        // same natural key.
        this.data =  (data==null || data.length()==0)?null:data;
        this.source = source;
        this.scope = SignatureScopeType.RECOGNITION;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String anInstRegData)
    {
        data =  (anInstRegData==null || anInstRegData.length()==0)?null:anInstRegData;
        // The string is not trimmed here, but StringTokenizer skips leading and repeated spaces
        // anyway, so the derived fields come out the same.
        setDerivedAttributes();
    }

    public void setData(String aProductDescriptor, String aModificationLevel, String aManufacturer)
    {
        // A null part is appended as the text "null", and an empty part leaves a doubled or
        // trailing space. For example ("prod", "2", "vendor") gives "prod 2 vendor", while
        // ("prod", "2", "") gives "prod 2 " before trimming.
        data = new StringBuffer().append(aProductDescriptor)
                                 .append(DEFAULT_SEPARATOR).append(aModificationLevel)
                                 .append(DEFAULT_SEPARATOR).append(aManufacturer)
                                 .toString();
        // Trimming must come before deriving. If every part is empty the data becomes an empty
        // string rather than null, and no field is derived.
        normalizeData();
        setDerivedAttributes();
    }

    public InstRegSourceType getSource()
    {
        return source;
    }

    public void setSource(InstRegSourceType source)
    {
        this.source = source;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId==null?"":productId;
    }

    /*
     * Derived attributes
     */

    public String getManufacturer()
    {
        return manufacturer;
    }

    public String getModificationLevel()
    {
        return modificationLevel;
    }

    public String getProductDescriptor()
    {
        return productDescriptor;
    }


    public SignatureNaturalKey getNaturalKey()
    {
        // Maps productId to the key's name and data to its value, with size fixed at 0. The target
        // platform must be set, since its name is read here.
        return new SignatureNaturalKey(
            productId,
            new Long(0),
            data,
            getTargetPlatform().getName() );
    }

    //-------------------------------------------------
    //---------- private section
    //-------------------------------------------------

    private void setDerivedAttributes()
    {
        // Fields are only assigned, never cleared. With "prod 2" the manufacturer keeps whatever
        // value it had before, and tokens after the third are ignored.
        if (data != null) {
            StringTokenizer tokenizer = new StringTokenizer(data, DEFAULT_SEPARATOR);
            if (tokenizer.hasMoreTokens()) {
                 productDescriptor = tokenizer.nextToken();
            }
            if (tokenizer.hasMoreTokens()) {
                 modificationLevel = tokenizer.nextToken();
            }
            if (tokenizer.hasMoreTokens()) {
                 manufacturer = tokenizer.nextToken();
            }
        }
    }

    private void normalizeData()
    {
        int sepLen = DEFAULT_SEPARATOR.length();

        // Removes one separator per pass, so "  prod 2 vendor " loses every leading and trailing
        // space.
        while(data.endsWith(DEFAULT_SEPARATOR)) {
            data = data.substring(0, data.length() - sepLen);
        }
        while(data.startsWith(DEFAULT_SEPARATOR)) {
            data = data.substring(sepLen);
        }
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

        if (!(anotherObject instanceof InstRegSignature)) return false;

        // Derived fields are left out of the comparison because they follow from data.
        InstRegSignature angelo = (InstRegSignature)anotherObject;
        return
            EqualsUtil.areEqual(productId, angelo.productId)
            && EqualsUtil.areEqual(data, angelo.data)
            && EqualsUtil.areEqual(source, angelo.source)
            && super.equals(angelo);
    }

    public int hashCode()
    {
        // Returns the same constant for every instance of this class, which keeps equal objects on
        // equal hashes whatever their fields.
        return HashCodeUtil.hash(23, 3047963);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(" InstReg[").append(super.toString())
           .append(" productId=\"").append(productId).append("\"")
           .append(" data=\"").append(data).append("\"")
           .append(" source=\"").append(source).append("\"")
           .append(" ]");
        return buf.toString();
    }

    //-------------------------------------------------
    //---------- Cloneable
    //-------------------------------------------------

    public Object clone()
    {
        InstRegSignature cloneObj = null;

        // Base fields the constructor does not take are copied one by one below.
        cloneObj = new InstRegSignature(localOID, externalOID, data, source, targetPlatform);
        cloneObj.setDeleted(this.isDeleted);
        cloneObj.setProductId(this.productId);
        // Re-running setData on the copied data rebuilds the derived fields, which the constructor
        // leaves unset.
        cloneObj.setData(this.data);
        cloneObj.setIbmSource(this.isIbmSource);
        cloneObj.setDescription(this.description);
        cloneObj.setVersion(this.version);

        return cloneObj;
    }
}
