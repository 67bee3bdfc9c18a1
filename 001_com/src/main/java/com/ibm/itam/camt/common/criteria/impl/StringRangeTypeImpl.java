/*
 * Holds one string-matching criterion as an EMF data object: seven single CommonType children, a
 * list of further CommonType children and four string attributes, each addressed by a fixed
 * feature number from 0 to 11. Typed getters and setters work on the fields directly. The
 * reflective eGet, eSet, eUnset and eIsSet switch on the same numbers and delegate to those
 * accessors, falling back to the dynamic implementations for any other feature. Setting a child
 * reference first detaches the old child and attaches the new one, then stores it through a
 * basicSet method, and only then dispatches the collected notifications. eInverseRemove is the
 * other half of that handshake: it clears the matching field or list entry when a child leaves,
 * without notifying on its own.
 */
package com.ibm.itam.camt.common.criteria.impl;

import com.ibm.itam.camt.common.criteria.CommonType;
import com.ibm.itam.camt.common.criteria.CriteriaPackage;
import com.ibm.itam.camt.common.criteria.StringRangeType;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.sdo.impl.EDataObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>String Range Type</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getExact <em>Exact</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getNotExact <em>Not Exact</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getExactIgnoreCase <em>Exact Ignore Case</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getMinimum <em>Minimum</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getMaximum <em>Maximum</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getNotlike <em>Notlike</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getLike <em>Like</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getMany <em>Many</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getGreaterThan <em>Greater Than</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getStrictGreaterThan <em>Strict Greater Than</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getLowerThan <em>Lower Than</em>}</li>
 *   <li>{@link com.ibm.itam.camt.common.criteria.impl.StringRangeTypeImpl#getStrictLowerThan <em>Strict Lower Than</em>}</li>
 * </ul>
 * </p>
 */
public class StringRangeTypeImpl extends EDataObjectImpl implements StringRangeType 
{
	/**
	 * The cached value of the '{@link #getExact() <em>Exact</em>}' containment reference.
	 * @see #getExact()
	 */
	protected CommonType exact = null;

	/**
     * The cached value of the '{@link #getNotExact() <em>Not Exact</em>}' containment reference.
     * @see #getNotExact()
     */
	protected CommonType notExact = null;

	/**
     * The cached value of the '{@link #getExactIgnoreCase() <em>Exact Ignore Case</em>}' containment reference.
     * @see #getExactIgnoreCase()
     */
	protected CommonType exactIgnoreCase = null;

	/**
     * The default value of the '{@link #getMinimum() <em>Minimum</em>}' attribute.
     * @see #getMinimum()
     */
	protected static final String MINIMUM_EDEFAULT = null;

	/**
     * The cached value of the '{@link #getMinimum() <em>Minimum</em>}' attribute.
     * @see #getMinimum()
     */
	protected String minimum = MINIMUM_EDEFAULT;

	/**
     * The default value of the '{@link #getMaximum() <em>Maximum</em>}' attribute.
     * @see #getMaximum()
     */
	protected static final String MAXIMUM_EDEFAULT = null;

	/**
     * The cached value of the '{@link #getMaximum() <em>Maximum</em>}' attribute.
     * @see #getMaximum()
     */
	protected String maximum = MAXIMUM_EDEFAULT;

	/**
     * The default value of the '{@link #getNotlike() <em>Notlike</em>}' attribute.
     * @see #getNotlike()
     */
	protected static final String NOTLIKE_EDEFAULT = null;

	/**
     * The cached value of the '{@link #getNotlike() <em>Notlike</em>}' attribute.
     * @see #getNotlike()
     */
	protected String notlike = NOTLIKE_EDEFAULT;

	/**
     * The default value of the '{@link #getLike() <em>Like</em>}' attribute.
     * @see #getLike()
     */
	protected static final String LIKE_EDEFAULT = null;

	/**
     * The cached value of the '{@link #getLike() <em>Like</em>}' attribute.
     * @see #getLike()
     */
	protected String like = LIKE_EDEFAULT;

	/**
     * The cached value of the '{@link #getMany() <em>Many</em>}' containment reference list.
     * @see #getMany()
     */
	protected EList many = null;

	/**
     * The cached value of the '{@link #getGreaterThan() <em>Greater Than</em>}' containment reference.
     * @see #getGreaterThan()
     */
	protected CommonType greaterThan = null;

	/**
     * The cached value of the '{@link #getStrictGreaterThan() <em>Strict Greater Than</em>}' containment reference.
     * @see #getStrictGreaterThan()
     */
	protected CommonType strictGreaterThan = null;

	/**
     * The cached value of the '{@link #getLowerThan() <em>Lower Than</em>}' containment reference.
     * @see #getLowerThan()
     */
	protected CommonType lowerThan = null;

	/**
     * The cached value of the '{@link #getStrictLowerThan() <em>Strict Lower Than</em>}' containment reference.
     * @see #getStrictLowerThan()
     */
	protected CommonType strictLowerThan = null;

	protected StringRangeTypeImpl() 
	{
		super();
	}

	/**
	 * Supplies the model class from the package singleton; eDerivedStructuralFeatureID resolves
	 * features against it, so the numbers 0 to 11 in the switches below depend on that class's
	 * feature order.
	 */
	protected EClass eStaticClass() 
	{
		return CriteriaPackage.eINSTANCE.getStringRangeType();
	}

	public CommonType getExact() 
	{
		return exact;
	}

	/**
	 * Stores the new child without touching either side's container link. When listeners exist, it
	 * appends a SET notification for feature 0 to msgs instead of sending it, so callers can batch
	 * it with the container updates. It returns the chain, which stays null if nothing was queued.
	 * Used by setExact and by eInverseRemove when the child leaves.
	 */
	public NotificationChain basicSetExact(CommonType newExact, NotificationChain msgs) 
	{
		CommonType oldExact = exact;
		exact = newExact;
		if (eNotificationRequired()) 
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldExact, newExact);
			// The first notification becomes the chain itself; later ones are added to it.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Public setter for feature 0 that keeps the containment consistent: the old child is released
	 * and the new one adopted before the field changes, and all resulting notifications go out
	 * together in one dispatch.
	 */
	public void setExact(CommonType newExact) 
	{
		// Identity comparison: passing the current child again changes nothing and, when listeners
		// exist, sends a SET whose old and new values are the same object.
		if (newExact != exact) 
		{
			NotificationChain msgs = null;
			// The negative ID -1, that is -1 minus feature 0, names the child's link to this
			// container rather than a feature of the child; in this class's own eInverseRemove a
			// negative ID goes to eBasicSetContainer instead of the feature switch.
			if (exact != null)
				msgs = ((InternalEObject)exact).eInverseRemove(this, -1, null, msgs);
			// Adopting the new child records this object as its container, with any notification
			// queued in the same chain.
			if (newExact != null)
				msgs = ((InternalEObject)newExact).eInverseAdd(this, -1, null, msgs);
			// The field changes only after both container updates, and its SET notification joins
			// the same chain.
			msgs = basicSetExact(newExact, msgs);
			// msgs is null when there was no child to update and no listener, so nothing is
			// dispatched.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newExact, newExact));
	}

	public CommonType getNotExact() 
	{
		return notExact;
	}

	/**
	 * Same pattern as basicSetExact, for feature 1.
	 */
	public NotificationChain basicSetNotExact(CommonType newNotExact, NotificationChain msgs) 
	{
		CommonType oldNotExact = notExact;
		notExact = newNotExact;
		if (eNotificationRequired()) 
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldNotExact, newNotExact);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Each containment setter pairs feature n with inverse ID -1 minus n: here 1 and -2, below 2
	 * and -3, then 8 and -9 up to 11 and -12.
	 */
	public void setNotExact(CommonType newNotExact) 
	{
		if (newNotExact != notExact) 
		{
			NotificationChain msgs = null;
			if (notExact != null)
				msgs = ((InternalEObject)notExact).eInverseRemove(this, -2, null, msgs);
			if (newNotExact != null)
				msgs = ((InternalEObject)newNotExact).eInverseAdd(this, -2, null, msgs);
			msgs = basicSetNotExact(newNotExact, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newNotExact, newNotExact));
	}

	public CommonType getExactIgnoreCase() 
	{
		return exactIgnoreCase;
	}

	/**
	 * Same pattern as basicSetExact, for feature 2.
	 */
	public NotificationChain basicSetExactIgnoreCase(CommonType newExactIgnoreCase, NotificationChain msgs) 
	{
		CommonType oldExactIgnoreCase = exactIgnoreCase;
		exactIgnoreCase = newExactIgnoreCase;
		if (eNotificationRequired()) 
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldExactIgnoreCase, newExactIgnoreCase);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same handshake as setExact, with feature 2 and inverse ID -3.
	 */
	public void setExactIgnoreCase(CommonType newExactIgnoreCase) 
	{
		if (newExactIgnoreCase != exactIgnoreCase) 
		{
			NotificationChain msgs = null;
			if (exactIgnoreCase != null)
				msgs = ((InternalEObject)exactIgnoreCase).eInverseRemove(this, -3, null, msgs);
			if (newExactIgnoreCase != null)
				msgs = ((InternalEObject)newExactIgnoreCase).eInverseAdd(this, -3, null, msgs);
			msgs = basicSetExactIgnoreCase(newExactIgnoreCase, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newExactIgnoreCase, newExactIgnoreCase));
	}

	public String getMinimum() 
	{
		return minimum;
	}

	/**
	 * Plain attribute setter with no equality check: it always stores the value and, when
	 * listeners exist, always emits a SET for feature 3, even when the old and new values are
	 * equal. Strings are not contained, so no inverse handshake is needed.
	 */
	public void setMinimum(String newMinimum) 
	{
		String oldMinimum = minimum;
		minimum = newMinimum;
		// Notifies with the field after assignment, which equals newMinimum.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldMinimum, minimum));
	}

	public String getMaximum() 
	{
		return maximum;
	}

	/**
	 * Same as setMinimum, for feature 4.
	 */
	public void setMaximum(String newMaximum) 
	{
		String oldMaximum = maximum;
		maximum = newMaximum;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldMaximum, maximum));
	}

	public String getNotlike() 
	{
		return notlike;
	}

	/**
	 * Same as setMinimum, for feature 5.
	 */
	public void setNotlike(String newNotlike) 
	{
		String oldNotlike = notlike;
		notlike = newNotlike;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldNotlike, notlike));
	}

	public String getLike() 
	{
		return like;
	}

	/**
	 * Same as setMinimum, for feature 6.
	 */
	public void setLike(String newLike) 
	{
		String oldLike = like;
		like = newLike;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldLike, like));
	}

	/**
	 * Creates the containment list on first access, so the result is never null. Adding an element
	 * makes this object its container under feature 7, and the list itself sends the add and
	 * remove notifications.
	 */
	public List getMany() 
	{
		// Because creation is lazy, eIsSet can still find many null; it treats that the same as an
		// empty list.
		if (many == null)
			many = new EObjectContainmentEList(CommonType.class, this, 7);

		return many;
	}

	public CommonType getGreaterThan() 
	{
		return greaterThan;
	}

	/**
	 * Same pattern as basicSetExact, for feature 8.
	 */
	public NotificationChain basicSetGreaterThan(CommonType newGreaterThan, NotificationChain msgs) 
	{
		CommonType oldGreaterThan = greaterThan;
		greaterThan = newGreaterThan;
		if (eNotificationRequired()) 
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 8, oldGreaterThan, newGreaterThan);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same handshake as setExact, with feature 8 and inverse ID -9.
	 */
	public void setGreaterThan(CommonType newGreaterThan) 
	{
		if (newGreaterThan != greaterThan) 
		{
			NotificationChain msgs = null;
			if (greaterThan != null)
				msgs = ((InternalEObject)greaterThan).eInverseRemove(this, -9, null, msgs);
			if (newGreaterThan != null)
				msgs = ((InternalEObject)newGreaterThan).eInverseAdd(this, -9, null, msgs);
			msgs = basicSetGreaterThan(newGreaterThan, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, newGreaterThan, newGreaterThan));
	}

	public CommonType getStrictGreaterThan() 
	{
		return strictGreaterThan;
	}

	/**
	 * Same pattern as basicSetExact, for feature 9.
	 */
	public NotificationChain basicSetStrictGreaterThan(CommonType newStrictGreaterThan, NotificationChain msgs) 
	{
		CommonType oldStrictGreaterThan = strictGreaterThan;
		strictGreaterThan = newStrictGreaterThan;
		if (eNotificationRequired()) 
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 9, oldStrictGreaterThan, newStrictGreaterThan);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same handshake as setExact, with feature 9 and inverse ID -10.
	 */
	public void setStrictGreaterThan(CommonType newStrictGreaterThan) 
	{
		if (newStrictGreaterThan != strictGreaterThan) 
		{
			NotificationChain msgs = null;
			if (strictGreaterThan != null)
				msgs = ((InternalEObject)strictGreaterThan).eInverseRemove(this, -10, null, msgs);
			if (newStrictGreaterThan != null)
				msgs = ((InternalEObject)newStrictGreaterThan).eInverseAdd(this, -10, null, msgs);
			msgs = basicSetStrictGreaterThan(newStrictGreaterThan, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, newStrictGreaterThan, newStrictGreaterThan));
	}

	public CommonType getLowerThan() 
	{
		return lowerThan;
	}

	/**
	 * Same pattern as basicSetExact, for feature 10.
	 */
	public NotificationChain basicSetLowerThan(CommonType newLowerThan, NotificationChain msgs) 
	{
		CommonType oldLowerThan = lowerThan;
		lowerThan = newLowerThan;
		if (eNotificationRequired()) 
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 10, oldLowerThan, newLowerThan);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same handshake as setExact, with feature 10 and inverse ID -11.
	 */
	public void setLowerThan(CommonType newLowerThan) 
	{
		if (newLowerThan != lowerThan) 
		{
			NotificationChain msgs = null;
			if (lowerThan != null)
				msgs = ((InternalEObject)lowerThan).eInverseRemove(this, -11, null, msgs);
			if (newLowerThan != null)
				msgs = ((InternalEObject)newLowerThan).eInverseAdd(this, -11, null, msgs);
			msgs = basicSetLowerThan(newLowerThan, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, newLowerThan, newLowerThan));
	}

	public CommonType getStrictLowerThan() 
	{
		return strictLowerThan;
	}

	/**
	 * Same pattern as basicSetExact, for feature 11.
	 */
	public NotificationChain basicSetStrictLowerThan(CommonType newStrictLowerThan, NotificationChain msgs) 
	{
		CommonType oldStrictLowerThan = strictLowerThan;
		strictLowerThan = newStrictLowerThan;
		if (eNotificationRequired()) 
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 11, oldStrictLowerThan, newStrictLowerThan);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same handshake as setExact, with feature 11 and inverse ID -12.
	 */
	public void setStrictLowerThan(CommonType newStrictLowerThan) 
	{
		if (newStrictLowerThan != strictLowerThan) 
		{
			NotificationChain msgs = null;
			if (strictLowerThan != null)
				msgs = ((InternalEObject)strictLowerThan).eInverseRemove(this, -12, null, msgs);
			if (newStrictLowerThan != null)
				msgs = ((InternalEObject)newStrictLowerThan).eInverseAdd(this, -12, null, msgs);
			msgs = basicSetStrictLowerThan(newStrictLowerThan, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, newStrictLowerThan, newStrictLowerThan));
	}

	/**
	 * Called with a non-negative feature number when a contained child is taken away from this
	 * object, and with a negative one when this object's own container link is cleared. For child
	 * features it empties the field or removes the list entry and only queues notifications in
	 * msgs for the caller to dispatch.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) 
	{
		if (featureID >= 0) 
		{
			// The raw ID is mapped against baseClass, so an ID given relative to another class
			// lands on the numbers used here.
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) 
			{
				case 0:
					return basicSetExact(null, msgs);
				case 1:
					return basicSetNotExact(null, msgs);
				case 2:
					return basicSetExactIgnoreCase(null, msgs);
				case 7:
					// basicRemove takes out exactly otherEnd without calling back into the child,
					// which is already on its way out.
					return ((InternalEList)getMany()).basicRemove(otherEnd, msgs);
				case 8:
					return basicSetGreaterThan(null, msgs);
				case 9:
					return basicSetStrictGreaterThan(null, msgs);
				case 10:
					return basicSetLowerThan(null, msgs);
				case 11:
					return basicSetStrictLowerThan(null, msgs);
				// Features 3 to 6 are strings and cannot hold children, so they fall through here
				// along with any unknown number to the dynamic handler.
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		// A negative ID refers to this object's own container link, which is cleared here.
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Reflective read by feature number. resolve does not affect features 0 to 11, because their
	 * values are returned straight from the fields. Reading feature 7 may create the empty list as
	 * a side effect.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) 
	{
		switch (eDerivedStructuralFeatureID(eFeature)) 
		{
			case 0:
				return getExact();
			case 1:
				return getNotExact();
			case 2:
				return getExactIgnoreCase();
			case 3:
				return getMinimum();
			case 4:
				return getMaximum();
			case 5:
				return getNotlike();
			case 6:
				return getLike();
			case 7:
				return getMany();
			case 8:
				return getGreaterThan();
			case 9:
				return getStrictGreaterThan();
			case 10:
				return getLowerThan();
			case 11:
				return getStrictLowerThan();
		}
		// Features outside 0 to 11 are handled by the dynamic implementation.
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Reflective write that delegates to the typed setters, so the same containment and
	 * notification rules apply. A value of the wrong type fails with a ClassCastException at the
	 * cast.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) 
	{
		switch (eDerivedStructuralFeatureID(eFeature)) 
		{
			case 0:
				setExact((CommonType)newValue);
				return;
			case 1:
				setNotExact((CommonType)newValue);
				return;
			case 2:
				setExactIgnoreCase((CommonType)newValue);
				return;
			case 3:
				setMinimum((String)newValue);
				return;
			case 4:
				setMaximum((String)newValue);
				return;
			case 5:
				setNotlike((String)newValue);
				return;
			case 6:
				setLike((String)newValue);
				return;
			case 7:
				// Replaces the whole list: clear removes the old children, then the elements of
				// newValue are added in their order. newValue must be a Collection.
				getMany().clear();
				getMany().addAll((Collection)newValue);
				return;
			case 8:
				setGreaterThan((CommonType)newValue);
				return;
			case 9:
				setStrictGreaterThan((CommonType)newValue);
				return;
			case 10:
				setLowerThan((CommonType)newValue);
				return;
			case 11:
				setStrictLowerThan((CommonType)newValue);
				return;
		}
		// Features outside 0 to 11 are written through the dynamic implementation.
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Restores a feature to its default through the typed setters, so listeners see a SET as
	 * usual. The default is null for every single-valued feature here, and feature 7 is emptied.
	 */
	public void eUnset(EStructuralFeature eFeature) 
	{
		switch (eDerivedStructuralFeatureID(eFeature)) 
		{
			case 0:
				setExact((CommonType)null);
				return;
			case 1:
				setNotExact((CommonType)null);
				return;
			case 2:
				setExactIgnoreCase((CommonType)null);
				return;
			case 3:
				setMinimum(MINIMUM_EDEFAULT);
				return;
			case 4:
				setMaximum(MAXIMUM_EDEFAULT);
				return;
			case 5:
				setNotlike(NOTLIKE_EDEFAULT);
				return;
			case 6:
				setLike(LIKE_EDEFAULT);
				return;
			case 7:
				// Only clears the list; if many was still null, the call creates it first.
				getMany().clear();
				return;
			case 8:
				setGreaterThan((CommonType)null);
				return;
			case 9:
				setStrictGreaterThan((CommonType)null);
				return;
			case 10:
				setLowerThan((CommonType)null);
				return;
			case 11:
				setStrictLowerThan((CommonType)null);
				return;
		}
		// Features outside 0 to 11 are reset through the dynamic implementation.
		eDynamicUnset(eFeature);
	}

	/**
	 * Reports whether a feature differs from the default that eUnset restores.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) 
	{
		switch (eDerivedStructuralFeatureID(eFeature)) 
		{
			case 0:
				return exact != null;
			case 1:
				return notExact != null;
			case 2:
				return exactIgnoreCase != null;
			case 3:
				// All four default constants are null, so the first branch applies and a string
				// attribute counts as set exactly when it is non-null.
				return MINIMUM_EDEFAULT == null ? minimum != null : !MINIMUM_EDEFAULT.equals(minimum);
			case 4:
				return MAXIMUM_EDEFAULT == null ? maximum != null : !MAXIMUM_EDEFAULT.equals(maximum);
			case 5:
				return NOTLIKE_EDEFAULT == null ? notlike != null : !NOTLIKE_EDEFAULT.equals(notlike);
			case 6:
				return LIKE_EDEFAULT == null ? like != null : !LIKE_EDEFAULT.equals(like);
			case 7:
				// An empty list counts as unset whether or not getMany has created it, so after
				// eUnset this returns false.
				return many != null && !many.isEmpty();
			case 8:
				return greaterThan != null;
			case 9:
				return strictGreaterThan != null;
			case 10:
				return lowerThan != null;
			case 11:
				return strictLowerThan != null;
		}
		// Features outside 0 to 11 are answered by the dynamic implementation.
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Lists only the four string attributes after the superclass text; child references are left
	 * out. For example, minimum "a" and like "b" with the rest null append " (minimum: a, maximum:
	 * null, notlike: null, like: b)".
	 */
	public String toString() 
	{
		// A proxy gets only the superclass text, without the attribute list.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (minimum: ");
		result.append(minimum);
		result.append(", maximum: ");
		result.append(maximum);
		result.append(", notlike: ");
		result.append(notlike);
		result.append(", like: ");
		result.append(like);
		result.append(')');
		return result.toString();
	}
} //StringRangeTypeImpl
