/*
 * Defines an ID-based signature made of four hexadecimal identifiers: publisher, product, version
 * and feature. Each setter checks its identifier's length and characters and throws
 * IllegalArgumentException on failure. The field-taking constructors route through those setters,
 * while the no-argument one leaves all four null. The scope is fixed to MONITORING. The natural
 * key joins the four IDs with dots into its name, and clone rebuilds through the validating
 * constructor.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 *
 *  ID Signature for implementation class.
 *
 */
public class XslmIdSignature extends Signature
{
    /**
     * Separator placed between the four IDs in the natural key name.
     */
    public final static String DEFAULT_SEPARATOR = ".";

    /**
     * Must be 32 hex characters, since checkHexString is called with 16 bytes at two characters
     * each.
     */
    private String publisherID = null;

    /**
     * Product, version and feature IDs each hold 16 hex characters, which is 8 bytes.
     */
    private String productID = null;

    private String versionID = null;

    private String featureID = null;


    public XslmIdSignature()
    {
        super();
        // Skips validation entirely, so all four IDs stay null until their setters are called.
        this.scope = SignatureScopeType.MONITORING;
    }

    public XslmIdSignature (String publisherID, String productID, String versionID, String featureID,
                            Platform targetPlat)
    {
        this(null, null, publisherID, productID, versionID, featureID, targetPlat);
    }

    protected XslmIdSignature (Long localOID, String externalOID,
                               String publisherID, String productID, String versionID, String featureID,
                               Platform targetPlat)
    {
        super(localOID, externalOID, targetPlat);
        // Validation stops at the first bad ID, so a later field is never set if an earlier one
        // throws.
        setPublisherID(publisherID);
        setProductID(productID);
        setVersionID(versionID);
        setFeatureID(featureID);
        this.scope = SignatureScopeType.MONITORING;
    }

    public String getFeatureID()
    {
        return featureID;
    }

    public void setFeatureID(String aFeatureID)
    {
        // A null ID fails in checkHexString with a NullPointerException before this message is
        // built.
        if (checkHexString(aFeatureID, 8)) {
            this.featureID = aFeatureID;
        } else {
            throw new IllegalArgumentException(new StringBuffer()
                .append("'").append(aFeatureID)
                .append("' is not a valid FeatureID; ")
                .append("an eight bytes hexadecimal string is expected.").toString());
        }
    }

    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String aProductID)
    {
        if (checkHexString(aProductID, 8)) {
            this.productID = aProductID;
        } else {
            throw new IllegalArgumentException(new StringBuffer()
                .append("'").append(aProductID)
                .append("' is not a valid ProductID; ")
                .append("an eight bytes hexadecimal string is expected.").toString());
        }
    }

    public String getPublisherID()
    {
        return publisherID;
    }

    public void setPublisherID(String aPublisherID)
    {
        if (checkHexString(aPublisherID, 16)) {
            this.publisherID = aPublisherID;
        } else {
            throw new IllegalArgumentException(new StringBuffer()
                .append("'").append(aPublisherID)
                .append("' is not a valid PublisherID; ")
                .append("an sixteen bytes hexadecimal string is expected.").toString());
        }
    }

    public String getVersionID()
    {
        return versionID;
    }

    public void setVersionID(String aVersionID)
    {
        if (checkHexString(aVersionID, 8)) {
            this.versionID = aVersionID;
        } else {
            throw new IllegalArgumentException(new StringBuffer()
                .append("'").append(aVersionID)
                .append("' is not a valid VersionID; ")
                .append("an eight bytes hexadecimal string is expected.").toString());
        }
    }

    /**
     * The Natural key is composed of the set of 4 IDs separated by dots.<br>
     * For istance: "PUBLISHERID.PRODUCTID.VERSIONID.FEATUREID"
     *
     */
    public SignatureNaturalKey getNaturalKey()
    {
        // With valid IDs this gives 32+1+16+1+16+1+16 = 83 characters. A null ID appears as the
        // text "null".
        StringBuffer buf = new StringBuffer();
        buf.append(publisherID).append(DEFAULT_SEPARATOR)
           .append(productID).append(DEFAULT_SEPARATOR)
           .append(versionID).append(DEFAULT_SEPARATOR)
           .append(featureID);

        // Size 0 and a null value leave the joined IDs and the platform name as the whole
        // identity. The target platform must be set.
        return new SignatureNaturalKey(
            buf.toString(),
            new Long(0),
            null,
            getTargetPlatform().getName() );
    }


    private boolean checkHexString(String testee, int byteCount)
    {
        // Length is checked first, so "ABC" against 8 bytes fails without running the regex. The
        // regex then accepts only digits and the letters a to f in either case.
        if (testee.length() != (2 * byteCount)) {
            return false;
        }
        // The pattern accepts upper and lower case, so "0a" and "0A" are both valid yet stored and
        // compared as different strings.
        return testee.matches("[0-9a-fA-F]*");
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

    public boolean equals(Object anObj)
    {
        if (anObj==null) {
            return false;
        }
        if (this==anObj) return true;

        if (!(anObj instanceof XslmIdSignature)) return false;

        XslmIdSignature angelo = (XslmIdSignature)anObj;
        // The four IDs are compared first, then base fields through Signature.equals.
        return
            EqualsUtil.areEqual(publisherID, angelo.publisherID)
            && EqualsUtil.areEqual(productID, angelo.productID)
            && EqualsUtil.areEqual(versionID, angelo.versionID)
            && EqualsUtil.areEqual(featureID, angelo.featureID)
            && super.equals(angelo);
    }

    public int hashCode()
    {
        // A fixed per-class constant, so equal objects always hash alike.
        return HashCodeUtil.hash(23, 3048047);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(" XslmId[").append(super.toString())
           .append(" publisherID=\"").append(publisherID).append("\"")
           .append(" productID=\"").append(productID).append("\"")
           .append(" versionID=\"").append(versionID).append("\"")
           .append(" featureID=\"").append(featureID).append("\"")
           .append(" ]");
        return buf.toString();
    }

    //-------------------------------------------------
    //---------- Cloneable
    //-------------------------------------------------

    public Object clone()
    {
       XslmIdSignature cloneObj = null;

        // Goes through the validating setters again, so cloning needs all four IDs set. An
        // instance still holding the null IDs from the no-argument constructor cannot be cloned.
        cloneObj = new XslmIdSignature(localOID, externalOID, publisherID,
                   productID, versionID, featureID, targetPlatform);
        cloneObj.setDeleted(this.isDeleted);
        cloneObj.setIbmSource(this.isIbmSource);
        cloneObj.setDescription(this.description);
        cloneObj.setVersion(this.version);

        return cloneObj;

    }
}
