package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 * Rappresentazione del modello dei dati
 * di una signature di tipo AppServer.
 *
 */
public class AppServerSignature extends Signature {

    /**
     * Nome della signature
     */
    private String name = null;

    /**
     * Nome tipologia signature
     */
    final static String SIG_TYPE_NAME = "AppServer";

    /**
     * Costruttore di default
     */
    public AppServerSignature() {
        // Both name and target platform start as null; getNaturalKey dereferences the platform, so
        // set one first.
        this(null, null);
    }

    /**
     * Costruttore con nome e piattaforma
     *
     * @param name Nome della signature
     * @param targetPlatform Piattaforma di destinazione
     */
    public AppServerSignature(String name, Platform targetPlatform) {
        this(null, null, name, targetPlatform);
    }

    /**
     * Costruttore con tutti i parametri
     *
     * @param localOID Object Identifier Locale
     * @param externalOID Object Identifier Esterno
     * @param name Nome della signature
     * @param targetPlatform Piattaforma di destinazione
     */
    protected AppServerSignature(
                    Long localOID,
                    String externalOID,
                    String name,
                    Platform targetPlatform) {
        // Scope is always MONITORING for this type, whatever the caller passes.
        super(localOID, externalOID, targetPlatform);
        this.name = name;
        this.scope = SignatureScopeType.MONITORING;
    }

    /**
     * Ritorna il nme della signature
     *
     * @return la signature
     */
    public String getName() {
        return name;
    }

    /**
     * Setta il nome della signature
     *
     * @param name Nome della signature
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Ritorna la chiave naturale dell'oggetto
     *
     * @return la natural key
     */
    public SignatureNaturalKey getNaturalKey() {
        // Size is always 0 for this type, so only the name and the platform name set the key.
        // Throws NullPointerException when there is no target platform.
        return new SignatureNaturalKey(name, new Long((long)0), null,
                        getTargetPlatform().getName());
    }

    /**
     * Visita (metodo accept) il Visitor per il DisplayableElement
     *
     * @param v Visitor
     */
    public void accept(IDisplayableElementVisitor v) {
        v.visit(this);
    }

    /**
     * Implementazione del metodo equals per l'oggetto
     *
     * @param obj oggetto da confrontare
     */
    public boolean equals(Object obj) {
        // The fields of this class are compared first, then the Signature base fields through
        // super.equals.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppServerSignature)) {
            return false;
        }
        AppServerSignature cp = (AppServerSignature)obj;
        return EqualsUtil.areEqual(this.name, cp.name)
                        && super.equals(obj);
    }

    /**
     * Implementazione dell'hashCode per l'oggetto
     *
     */
    public int hashCode() {
        // Fixed seeds only: every AppServerSignature has the same hash code whatever its fields,
        // which keeps equal objects with equal hashes.
        final int magicNumber1 = 23;
        final int magicNumber2 = 3047953;
        return HashCodeUtil.hash(magicNumber1, magicNumber2);
    }

    /**
     * Rappresentazione l'oggetto in formato stringa
     *
     * @return In formato stringa l'oggetto
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(" AppServer[")
            .append(super.toString())
            .append(" name=\"").append(this.name).append("\"")
            .append(" ]");
        return buffer.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        // Built through the full constructor so the OIDs are kept; the base-class flags are then
        // copied one by one.
        AppServerSignature myclone = new AppServerSignature(
                this.localOID,
                this.externalOID,
                this.name,
                this.targetPlatform
                );
        myclone.setDeleted(this.isDeleted);
        myclone.setIbmSource(this.isIbmSource);
        myclone.setDescription(this.description);
        myclone.setVersion(this.version);

        return myclone;
    }
}
