/*
 * Joins a component to one signature and records whether that link is enabled and, when it is
 * disabled, for which scope. The scope is kept as an int code and can also be set or read as a
 * SignatureScopeType. Both scope setters are ignored while the link is enabled, and enabling
 * resets the scope to the invalid code. Equality covers the signature, the enabled state and the
 * scope, while the hash comes from the signature alone. Display visitors see the link and then its
 * signature.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;

public class ComponentSignatureLink implements IDisplayableElement, Cloneable {
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	//attributes
	private Signature linkedSignature;
	private boolean enabled = true;
	/**
	 * Starts at DISABLED_INVALID and holds one of the three DISABLED_ codes only after the link is
	 * disabled and a scope is then set.
	 */
	private int disabledScope = DISABLED_INVALID;

	public static final int DISABLED_MONITORING = 1;
	public static final int DISABLED_RECOGNITION = 2;
	public static final int DISABLED_BOTH = 3;

	private static final int DISABLED_INVALID = -1;

	// constructors
	public ComponentSignatureLink() {
		super();
	}

	/**
	 * @param linkedSignature
	 */
	public ComponentSignatureLink(Signature linkedSignature) {
		super();
		this.linkedSignature = linkedSignature;
	}

	/**
	 * @return enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public boolean getEnabled() {
		return enabled;
	}

	/**
	 * @param enabled
	 *            The enabled to set.
	 */
	public void setEnabled(boolean enabled) {
		// Enabling discards any scope, so a link that is later disabled again has scope -1 until a
		// new scope is set.
		if (enabled)
			disabledScope = DISABLED_INVALID;

		this.enabled = enabled;
	}

	/**
	 * @return disabledScope.
	 */
	public int getDisabledScope() {
		return disabledScope;
	}

	/**
	 * @param disabledScope
	 *            The disabledScope to set.
	 */
	public void setDisabledScope(int disabledScope) {
		// Silently dropped while the link is enabled, so callers must disable it first.
		if (!enabled)
			this.disabledScope = disabledScope;
	}

	/**
	 * Maps ANY to DISABLED_BOTH, RECOGNITION to DISABLED_RECOGNITION and MONITORING to
	 * DISABLED_MONITORING; any other value, or an enabled link, leaves the scope unchanged.
	 */
	public void setDisabledScopeFromSignatureScope(SignatureScopeType scopeType) {
		if (!enabled) {
			// scope values 0, 1, 2 stand for any, recognition and monitoring
			switch (scopeType.getValue()) {
				case SignatureScopeType.ANY_VALUE : {
					disabledScope = DISABLED_BOTH;
					break;
				}
				case SignatureScopeType.RECOGNITION_VALUE : {
					disabledScope = DISABLED_RECOGNITION;
					break;
				}
				case SignatureScopeType.MONITORING_VALUE : {
					disabledScope = DISABLED_MONITORING;
					break;
				}
			}
		}
	}

	/**
	 * Inverse of the mapping above; returns null for an enabled link and for a disabled link whose
	 * scope is still -1.
	 */
	public SignatureScopeType getDisabledScopeAsSignatureScope() {
		if (enabled)
			return null;
		else {
			switch (disabledScope) {
				case DISABLED_MONITORING : {
					return SignatureScopeType.MONITORING;
				}
				case DISABLED_RECOGNITION : {
					return SignatureScopeType.RECOGNITION;
				}
				case DISABLED_BOTH : {
					return SignatureScopeType.ANY;
				}
				default :
					return null;
			}
		}

	}

	/**
	 * @return linkedSignature.
	 */
	public Signature getLinkedSignature() {
		return linkedSignature;
	}

	/**
	 * @param linkedSignature
	 *            The linkedSignature to set.
	 */
	public void setLinkedSignature(Signature linkedSignature) {
		this.linkedSignature = linkedSignature;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElement#accept(com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor)
	 */
	public void accept(IDisplayableElementVisitor visitor) {
		visitor.visit(this);
		// The link is visited before its signature, so a visitor meets each signature right after
		// the link that holds it.
		linkedSignature.accept(visitor);
	}

	public String toString() {
		StringBuffer ret = new StringBuffer();

		ret.append(" ComponentSignatureLink[");

		ret.append(linkedSignature.toString());

		ret.append(" enabled=").append(enabled);
		ret.append(" disabledScope=").append(disabledScope);
		ret.append(" ]");

		return ret.toString();
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (obj == this)
			return true;

		if (!(obj instanceof ComponentSignatureLink)) {
			return false;
		}

		ComponentSignatureLink e = (ComponentSignatureLink) obj;

		return EqualsUtil.areEqual(this.enabled, e.enabled)
				&& EqualsUtil.areEqual(this.disabledScope, e.disabledScope)
				&& EqualsUtil.areEqual(this.linkedSignature, e.linkedSignature);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// The clone shares the signature object with the original rather than cloning it.
		ComponentSignatureLink ret = new ComponentSignatureLink(this.linkedSignature);

		// setEnabled must run before setDisabledScope: the new link starts enabled, so for an
		// original disabled with scope 2, setting the scope first would be dropped and leave -1.
		ret.setEnabled(this.enabled);
		ret.setDisabledScope(this.disabledScope);
		
		return ret;
	}
	
	public int hashCode() {
		// Agrees with equals, which also requires equal signatures; a link held in a HashSet whose
		// signature is then replaced stays filed under its old hash.
		return linkedSignature.hashCode();
	}

	public static ComponentSignatureLink newCustomLink(Signature custom) {
		// The result is enabled with scope -1.
		ComponentSignatureLink ret = new ComponentSignatureLink(custom);
		ret.setEnabled(true);
		
		return ret;
		}

}
