/*
 * Declares the EMF package metadata for the criteria model: its name, namespace URI and prefix, an
 * integer classifier ID for each class, and an integer feature ID for each structural feature. It
 * also declares accessors that return the matching EClass, EAttribute and EReference objects. The
 * integer IDs are the switch keys in the Impl classes' eGet, eSet, eUnset and eIsSet and in the
 * factory's create method, so renumbering an ID means changing every switch that uses it.
 * eINSTANCE comes from CriteriaPackageImpl.init() when this interface is first loaded.
 */
package com.ibm.itam.camt.common.criteria;

import com.ibm.itam.camt.common.criteria.impl.CriteriaPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface CriteriaPackage extends EPackage {

	String eNAME = "criteria";

	String eNS_URI = "http://www.ibm.com/tivoli/ITAM/Criteria";

	String eNS_PREFIX = "criteria";

	CriteriaPackage eINSTANCE = CriteriaPackageImpl.init();

	/**
	 * Classifier IDs run from 0 to 4 across the five classes, and CriteriaFactoryImpl.create
	 * switches on them.
	 */
	int COMMON_TYPE = 0;

	int COMMON_TYPE__VALUE = 0;
	
	int COMMON_TYPE__DISPLAY_VALUE = 1;
	
	int COMMON_TYPE__PLATFORM_ID_VALUE = 2;

	/**
	 * Equals the number of COMMON_TYPE feature IDs declared above, which run from 0 to 2.
	 */
	int COMMON_TYPE_FEATURE_COUNT = 3;

	int CRITERIA_COMPOSITOR_TYPE = 1;

	int CRITERIA_COMPOSITOR_TYPE__AND = 0;

	int CRITERIA_COMPOSITOR_TYPE__OR = 1;

	int CRITERIA_COMPOSITOR_TYPE__NOT = 2;

	int CRITERIA_COMPOSITOR_TYPE__REQUIREMENT = 3;

	int CRITERIA_COMPOSITOR_TYPE_FEATURE_COUNT = 4;

	int DOCUMENT_ROOT = 2;

	/**
	 * The first three document-root features carry XML mixed content, namespace prefixes and
	 * schema locations; the criteria element follows at 3.
	 */
	int DOCUMENT_ROOT__MIXED = 0;

	int DOCUMENT_ROOT__XMLNS_PREFIX_MAP = 1;

	int DOCUMENT_ROOT__XSI_SCHEMA_LOCATION = 2;

	int DOCUMENT_ROOT__CRITERIA = 3;

	int DOCUMENT_ROOT_FEATURE_COUNT = 4;

	/**
	 * The classifier IDs do not follow declaration order here: STRING_RANGE_TYPE is 4 and
	 * REQUIREMENT_TYPE is 3.
	 */
	int STRING_RANGE_TYPE = 4;

	int STRING_RANGE_TYPE__EXACT = 0;

	int STRING_RANGE_TYPE__NOT_EXACT = 1;

	int STRING_RANGE_TYPE__EXACT_IGNORE_CASE = 2;

	int STRING_RANGE_TYPE__MINIMUM = 3;

	int STRING_RANGE_TYPE__MAXIMUM = 4;

	int STRING_RANGE_TYPE__NOTLIKE = 5;

	int STRING_RANGE_TYPE__LIKE = 6;

	int STRING_RANGE_TYPE__MANY = 7;

	int STRING_RANGE_TYPE__GREATER_THAN = 8;

	int STRING_RANGE_TYPE__STRICT_GREATER_THAN = 9;

	int STRING_RANGE_TYPE__LOWER_THAN = 10;

	int STRING_RANGE_TYPE__STRICT_LOWER_THAN = 11;

	/**
	 * Twelve features, with IDs 0 through 11.
	 */
	int STRING_RANGE_TYPE_FEATURE_COUNT = 12;

	/**
	 * RequirementType extends StringRangeType, so its IDs 0 to 11 repeat the string-range features
	 * in the same order, and its own four features follow at 12 to 15.
	 */
	int REQUIREMENT_TYPE = 3;

	int REQUIREMENT_TYPE__EXACT = 0;

	int REQUIREMENT_TYPE__NOT_EXACT = 1;

	int REQUIREMENT_TYPE__EXACT_IGNORE_CASE = 2;

	int REQUIREMENT_TYPE__MINIMUM = 3;

	int REQUIREMENT_TYPE__MAXIMUM = 4;

	int REQUIREMENT_TYPE__NOTLIKE = 5;

	int REQUIREMENT_TYPE__LIKE = 6;

	int REQUIREMENT_TYPE__MANY = 7;

	int REQUIREMENT_TYPE__GREATER_THAN = 8;

	int REQUIREMENT_TYPE__STRICT_GREATER_THAN = 9;

	int REQUIREMENT_TYPE__LOWER_THAN = 10;

	int REQUIREMENT_TYPE__STRICT_LOWER_THAN = 11;

	int REQUIREMENT_TYPE__ALIAS_INFO = 12;

	int REQUIREMENT_TYPE__BO_ATTRIBUTE = 13;

	int REQUIREMENT_TYPE__CRITERIA_TYPE = 14;

	int REQUIREMENT_TYPE__EXISTS_INFO = 15;

	/**
	 * 16 is the 12 inherited string-range features plus the 4 requirement features.
	 */
	int REQUIREMENT_TYPE_FEATURE_COUNT = 16;

	/**
	 * Each accessor returns the metadata object for one class or feature, which the reflective
	 * methods compare against.
	 */
	EClass getCommonType();

	EAttribute getCommonType_Value();
	
	EAttribute getCommonType_DisplayValue();
	
	EAttribute getCommonType_PlatformIDValue();

	EClass getCriteriaCompositorType();

	EReference getCriteriaCompositorType_And();

	EReference getCriteriaCompositorType_Or();

	EReference getCriteriaCompositorType_Not();

	EReference getCriteriaCompositorType_Requirement();

	EClass getDocumentRoot();

	EAttribute getDocumentRoot_Mixed();

	EReference getDocumentRoot_XMLNSPrefixMap();

	EReference getDocumentRoot_XSISchemaLocation();

	EReference getDocumentRoot_Criteria();

	EClass getRequirementType();

	EAttribute getRequirementType_AliasInfo();

	EAttribute getRequirementType_BoAttribute();

	EAttribute getRequirementType_CriteriaType();

	EAttribute getRequirementType_ExistsInfo();

	EClass getStringRangeType();

	/**
	 * Exact, notExact, exactIgnoreCase, many and the four ordering bounds are references to
	 * CommonType objects. Minimum, maximum, notlike and like are plain string attributes.
	 */
	EReference getStringRangeType_Exact();

	EReference getStringRangeType_NotExact();

	EReference getStringRangeType_ExactIgnoreCase();

	EAttribute getStringRangeType_Minimum();

	EAttribute getStringRangeType_Maximum();

	EAttribute getStringRangeType_Notlike();

	EAttribute getStringRangeType_Like();

	EReference getStringRangeType_Many();

	EReference getStringRangeType_GreaterThan();

	EReference getStringRangeType_StrictGreaterThan();

	EReference getStringRangeType_LowerThan();

	EReference getStringRangeType_StrictLowerThan();

	CriteriaFactory getCriteriaFactory();

}
