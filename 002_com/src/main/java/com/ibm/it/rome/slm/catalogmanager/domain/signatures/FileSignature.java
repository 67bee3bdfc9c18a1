package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 * Rappresentazione del modello dei dati
 * di una signature di tipo File.
 *
 */
public class FileSignature extends Signature {

	/**
	 * Nome del file della signature
	 */
    private String name = null;

    /**
     * Dimensione del file della signature
     */
    private Long size = null;

    /**
     * Tipologia signature
     */
    final static String SIG_TYPE_NAME = "File";

    /**
     * Scope di default
     */
    private final static SignatureScopeType DEFAULT_SCOPE =
        SignatureScopeType.ANY;

    /**
     * Costruttore di default
     */
    public FileSignature() {
        // Leaves name, size and platform null and does not call setScope here.
        super();
    }

    /**
     * Costruttore senza scope
     *
     * @param name Nome del file
     * @param size Size del file
     * @param targetPlatform Piattaforma di destinazione
     */
    public FileSignature(
                    String name,
                    Long size,
                    Platform targetPlatform) {
        // The default scope is ANY.
        this(name, size, DEFAULT_SCOPE, targetPlatform);
    }

    /**
     * Costruttore con scope
     *
     * @param name Nome del file
     * @param size Size del file
     * @param scope Scope signature
     * @param targetPlatform Piattaforma di destinazione
     */
    public FileSignature(
                    String name,
                    Long size,
                    SignatureScopeType scope,
                    Platform targetPlatform) {
        this(null, null, name, size, scope, targetPlatform);
    }

    /**
     * Costruttore con tutti i parametri
     *
     * @param localOID Object Identifier locale
     * @param externalOID Object Identifier esterno
     * @param name Nome del file
     * @param size Size del file
     * @param scope Scope signature
     * @param targetPlatform Piattaforma di destinazione
     */
    protected FileSignature(
                    Long localOID,
                    String externalOID,
                    String name,
                    Long size,
                    SignatureScopeType scope,
                    Platform targetPlatform) {
        // setScope turns a null scope into ANY.
        super(localOID, externalOID, targetPlatform);
        this.name = name;
        this.size = size;
        this.setScope(scope);
    }

    /**
     * Ritorna il nome del file
     *
     * @return Nome del file
     */
    public String getName() {
        return name;
    }

    /**
     * Setta il nome del file
     *
     * @param name Nome del file
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setta lo scope della signature
     *
     * @param scope signature
     */
    public void setScope(SignatureScopeType scope)  {

        // Null is replaced by ANY so the scope always holds a value.
        if (scope!=null) {
            this.scope = scope;
        } else {
            this.scope = DEFAULT_SCOPE;
        }

    }

    /**
     * Ritorna la dimensione del file
     *
     * @return Dimensione del file
     */
    public Long getSize() {
        return size;
    }

    /**
     * Setta la dimensione del file
     *
     * @param size Dimensione del file
     */
    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Ritorna la natural key della signature
     *
     * @return la natural key della signature
     */
    public SignatureNaturalKey getNaturalKey() {
        // Name, size and platform name form the key, so two files with the same name but different
        // sizes are distinct. Fails if the target platform is null.
        return new SignatureNaturalKey(name, size, null,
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
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (! (obj instanceof FileSignature)) {
            return false;
        }
        FileSignature cp = (FileSignature)obj;
        // Name and size are compared null-safely, then the base fields.
        return EqualsUtil.areEqual(this.name, cp.name)
                && EqualsUtil.areEqual(this.size, cp.size)
                && super.equals(obj);
    }

    /**
     * Implementazione dell'hashCode per l'oggetto
     *
     */
    public int hashCode() {
    	// Fixed seeds: every FileSignature has the same hash code regardless of name or size.
    	final int magicNumber1 = 23;
    	final int magicNumber2 = 3047909;
        return HashCodeUtil.hash(magicNumber1, magicNumber2);
    }

    /**
     * Rappresentazione l'oggetto in formato stringa
     *
     * @return In formato stringa l'oggetto
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(" File[")
            .append(super.toString())
            .append(" name=\"").append(this.name).append("\"")
            .append(" size=").append(this.size)
            .append(" ]");
        return buffer.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        // The copy keeps the OIDs and the current scope; base flags and the version are copied
        // after construction.
        FileSignature myclone = new FileSignature(
                this.localOID,
                this.externalOID,
                this.name,
                this.size,
                this.scope,
                this.targetPlatform
                );
        myclone.setDeleted(this.isDeleted);
        myclone.setDescription(this.description);
        myclone.setVersion(this.version);
        myclone.setIbmSource(this.isIbmSource);

        return myclone;
    }
}
