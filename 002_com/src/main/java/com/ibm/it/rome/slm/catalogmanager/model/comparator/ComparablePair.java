package com.ibm.it.rome.slm.catalogmanager.model.comparator;

import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 * Handle comparable elements pair.
 * 
 */
public class ComparablePair {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private ComparablePairItem leftElement;
	private ComparablePairItem rightElement;
	/**
	 * A new pair starts UNDETERMINED, so countActions never meets a null action unless
	 * setAction(null) is called.
	 */
	private ComparisonActionType action = ComparisonActionType.UNDETERMINED;

	public ComparablePair() {
		super();
	}

	/**
	 * Constructor specifying left & right items.
	 * 
	 * @param leftElement
	 * @param rightElement
	 */
	public ComparablePair(ComparablePairItem leftElement,
			ComparablePairItem rightElement) {
		super();
		this.leftElement = leftElement;
		this.rightElement = rightElement;
	}

	/**
	 * left element getter.
	 * 
	 * @return left element.
	 */
	public Object getLeftElement() {
		return leftElement;
	}

	/**
	 * right element getter.
	 * 
	 * @return right element.
	 */
	public Object getRightElement() {
		return rightElement;
	}

	/**
	 * left element mutator.
	 * 
	 * @param leftElement
	 */
	public void setLeftElement(ComparablePairItem leftElement) {
		this.leftElement = leftElement;
	}

	/**
	 * right element mutator.
	 * 
	 * @param rightElement
	 */
	public void setRightElement(ComparablePairItem rightElement) {
		this.rightElement = rightElement;
	}

	/**
	 * action getter.
	 * 
	 * @return action.
	 */
	public ComparisonActionType getAction() {
		return action;
	}

	/**
	 * The action to perform on the pair.
	 * 
	 * @param action
	 */
	public void setAction(ComparisonActionType action) {
		this.action = action;
	}

	/**
	 * equals method.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj == this) {
			return true;
		} else if (!(obj instanceof ComparablePair)) {
			return false;
		} else {
			ComparablePair a = (ComparablePair) obj;
			return (EqualsUtil.areEqual(leftElement, a.leftElement) &&
			EqualsUtil.areEqual(rightElement, a.rightElement) &&
			EqualsUtil.areEqual(action, a.action));			
		}

	}

	public int hashCode() {
		// Uses the same three fields as equals, so equal pairs hash alike; changing an item or the
		// action changes the hash while the pair is in a hashed collection.
		int result = 23;
		result = HashCodeUtil.hash(result, leftElement);
		result = HashCodeUtil.hash(result, rightElement);
		result = HashCodeUtil.hash(result, action);
		return result;
	}

	public String toString() {
		StringBuffer lResult = new StringBuffer();

		lResult.append(" ComparablePair[");
		lResult.append(" action=").append(this.action);
		lResult.append(" leftElement={").append(this.leftElement).append("}");
		lResult.append(" rightElement={").append(this.rightElement).append("}"); //ComparablePairItem.toString()
		lResult.append(" ]");

		return lResult.toString();

	}

}
