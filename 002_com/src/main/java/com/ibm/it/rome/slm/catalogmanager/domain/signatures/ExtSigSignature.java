package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 * Rappresentazione del modello dei dati
 * di una signature di tipo Extended Signature.
 *
 */
public class ExtSigSignature extends Signature {

    /**
     * Chiave della signature
     */
    private String key = null;

    /**
     * Body della signature
     */
    private String body = null;

    /**
     * Indica se il body della signature è stato modificato
     */
    private boolean isBodyChanged = false;

    /**
     * Tipologia signature
     */
    final static String SIG_TYPE_NAME = "ExtSig";

    /**
     * Scope di default
     */
    private final static SignatureScopeType DEFAULT_SCOPE = 
        SignatureScopeType.ANY;

    /**
     * Costruttore di default
     */
    public ExtSigSignature() {
        super();
    }

    /**
     * Costruttore con parametri
     *
     * @param key Chiave signature
     * @param body Body signature
     * @param targetPlatform Piattaforma di destinazione
     */
    public ExtSigSignature(
                    String key,
                    String body,
                    Platform targetPlatform) {
    	// The default scope is ANY.
    	this(key, DEFAULT_SCOPE, body, targetPlatform);
    }

    /**
     * Costruttore con parametri
     *
     * @param key Chiave signature
     * @param scope Scope signature
     * @param body Body signature
     * @param targetPlatform Piattaforma di destinazione
     */
    public ExtSigSignature(
                    String key,
                    SignatureScopeType scope,
                    String body,
                    Platform targetPlatform) {
        this(null, null, key, scope, body, targetPlatform);
    }

    /**
     * Costruttore con parametri
     *
     * @param localOID Object Identifier locale
     * @param externalOID Object Identifier esterno
     * @param key Chiave signature
     * @param scope Scope signature
     * @param body Body signature
     * @param targetPlatform Piattaforma di destinazione
     */
    protected ExtSigSignature(
                    Long localOID,
                    String externalOID,
                    String key,
                    SignatureScopeType scope,
                    String body,
                    Platform targetPlatform) {
        // setScope is used instead of direct assignment so that a null scope becomes ANY.
        super(localOID, externalOID, targetPlatform);
        this.key = key;
        this.body = body;
        this.setScope(scope);
    }

    /**
     * Ritorna la chiave della signature
     *
     * @return la key
     */
    public String getKey() {
        return key;
    }

    /**
     * Setta la chiave della signature
     *
     * @param key Chiave signature
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Ritorna il body della signature
     *
     * @return String il body
     */
    public String getBody() {
        return body;
    }

    /**
     * Setta il body della signature
     *
     * @param body Body signature
     */
    public void setBody(String body) {
        // The flag is set when a body is first given or a different one replaces it; setting the
        // same text again leaves it as it was. It is never cleared here.
        if ( (this.body == null) || (!this.body.equals(body)) ) {
            this.isBodyChanged = true;
        }
        this.body = body;
    }

    /**
     * Setta lo scope della signature
     *
     * @param scope Scope della signature
     */
    public void setScope(SignatureScopeType scope)  {

        // Null means the default scope, ANY, so scope is never left null.
        if (scope!=null) {
            this.scope = scope;
        } else {
            this.scope = DEFAULT_SCOPE;
        }

    }

    /**
     * Ritorna se è stato cambiato il body della signature
     *
     * @return true se cambiato body
     */
    public boolean isBodyChanged() {
        return this.isBodyChanged;
    }

    /**
     * Ritorna la natural key dell'oggetto
     *
     * @return la natural key
     */
    public SignatureNaturalKey getNaturalKey() {
        // The key and platform name identify the signature; size is fixed at 0. Fails if the
        // target platform is null.
        return new SignatureNaturalKey(key, new Long((long)0), null,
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
        if (!(obj instanceof ExtSigSignature)) {
            return false;
        }
        ExtSigSignature cp = (ExtSigSignature)obj;
        // Key and body are both compared, then the base fields.
        return EqualsUtil.areEqual(this.key, cp.key)
                        && EqualsUtil.areEqual(this.body, cp.body)
                        && super.equals(obj);
    }

    /**
     * Implementazione dell'hashCode per l'oggetto
     *
     */
    public int hashCode() {
    	// Fixed seeds, so all instances share one hash code, which agrees with any result of
    	// equals.
    	final int magicNumber1 = 23;
    	final int magicNumber2 = 3047921;
        return HashCodeUtil.hash(magicNumber1, magicNumber2);
    }

    /**
     * Rappresentazione l'oggetto in formato stringa
     *
     * @return In formato stringa l'oggetto
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(" ExtSig[").append(super.toString())
            .append(" key=\"").append(this.key).append("\"")
            .append(" body=\"").append(this.body).append("\"")
            .append(" ]");
        return buffer.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        Object obj = null;

        // The clone passes the current scope and is built through the constructor, so
        // isBodyChanged starts false in the copy.
        ExtSigSignature myclone = new ExtSigSignature(
                this.localOID,
                this.externalOID,
                this.key,
                this.scope,
                this.body,
                this.targetPlatform
                );
        myclone.setDeleted(this.isDeleted);
        myclone.setIbmSource(this.isIbmSource);
        myclone.setDescription(this.description);
        myclone.setVersion(this.version);
        obj = myclone;

        return obj;
    }
}
