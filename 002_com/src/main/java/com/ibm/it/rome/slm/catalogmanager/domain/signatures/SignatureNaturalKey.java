/*
 * Value object holding the four fields that identify a signature for uniqueness checks: name, file
 * size, value and platform name. Each signature kind maps its own data onto these slots in
 * getNaturalKey. The kinds shown pass a size of 0, and some pass a null value. Equality and
 * hashing both cover exactly these four fields, so keys can serve as hash-map keys.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 * Signature Natural Key Class. <br>
 * Signature is an abstract class. Need of a static structure which defines Natural Key
 * to check for "uniqueness".
 *
 *
 *
 */
public class SignatureNaturalKey {

    private String name = null;

    /**
     * Held as a boxed Long, so null and 0 are different keys.
     */
    private Long fileSize = null;

    /**
     * May be null. The J2EE and ID signatures pass null here and carry their identity in name.
     */
    private String value = null;

    private String platformName = null;

    public SignatureNaturalKey(String name, Long fileSize, String value, String platformName)
    {
        // Arguments are stored as given, with no null checks or trimming.
        this.name = name;
        this.fileSize = fileSize;
        this.value = value;
        this.platformName = platformName;

    }

    /**
     * @return Returns the fileSize.
     */
    public Long getFileSize() {
        return fileSize;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @return Returns the platformName.
     */
    public String getPlatformName() {
        return platformName;
    }

    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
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

        if (!(anotherObject instanceof SignatureNaturalKey)) return false;

        SignatureNaturalKey angelo = (SignatureNaturalKey)anotherObject;
        // Every field is compared through EqualsUtil, and all four must match for two keys to be
        // equal.
        return
            EqualsUtil.areEqual(name,angelo.name)
            && EqualsUtil.areEqual(fileSize, angelo.fileSize)
            && EqualsUtil.areEqual(value, angelo.value)
            && EqualsUtil.areEqual(platformName, angelo.platformName);
    }

    public int hashCode()
    {
        // Folds the same four fields that equals compares, starting from 23, so equal keys always
        // give equal hashes.
        int result = 23;
        result = HashCodeUtil.hash(result, name);
        result = HashCodeUtil.hash(result, fileSize);
        result = HashCodeUtil.hash(result, value);
        result = HashCodeUtil.hash(result, platformName);
        return result;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(" SignatureNaturalKey[")
           .append(" name=\"").append(name).append("\"")
           .append(" fileSize=").append(fileSize)
           .append(" value=\"").append(value).append("\"")
           .append(" platformName=\"").append(platformName).append("\"")
           .append(" ]");
        return buf.toString();
    }

}
