/*
 * Builds and holds the Ecore metadata for a criteria XML model: five classes describing boolean
 * compositors (and, or, not), requirements, string range tests, plain string values and a document
 * root. The static init call creates the package once, fills it in two passes and then freezes it.
 * createPackageContents makes each class and its features with numeric IDs, and
 * initializePackageContents then names and types them, links the supertype and attaches XML
 * mapping annotations. Every feature getter reads a class's local feature list by position, so
 * those positions depend on the creation order in createPackageContents. The isCreated and
 * isInitialized flags make each pass run at most once per instance.
 */
package com.ibm.itam.camt.common.criteria.impl;

import com.ibm.itam.camt.common.criteria.CommonType;
import com.ibm.itam.camt.common.criteria.CriteriaCompositorType;
import com.ibm.itam.camt.common.criteria.CriteriaFactory;
import com.ibm.itam.camt.common.criteria.CriteriaPackage;

import com.ibm.itam.camt.common.criteria.DocumentRoot;
import com.ibm.itam.camt.common.criteria.RequirementType;
import com.ibm.itam.camt.common.criteria.StringRangeType;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.impl.XMLTypePackageImpl;

/**
 * Runtime metadata for the criteria model: typed getters hand out the EClass, EAttribute and
 * EReference objects that callers can use to describe and reach each feature.
 */
public class CriteriaPackageImpl extends EPackageImpl implements CriteriaPackage {

    /**
     * Each of the five EClass fields stays null until createPackageContents runs, so the class
     * getters return null before that.
     */
    private EClass commonTypeEClass = null;

    private EClass criteriaCompositorTypeEClass = null;

    private EClass documentRootEClass = null;

    private EClass requirementTypeEClass = null;

    private EClass stringRangeTypeEClass = null;

    /**
     * Static, so it is shared across all instances: once set, init returns whatever package the
     * global registry holds for the namespace URI instead of building another.
     */
    private static boolean isInited = false;

    /**
     * Guards createPackageContents so a second call adds no duplicate classes or features.
     */
    private boolean isCreated = false;

    /**
     * Guards initializePackageContents the same way, so names, types, the supertype link and
     * annotations are applied once.
     */
    private boolean isInitialized = false;

    /**
     * Private, so instances come only through init; the namespace URI and the factory singleton
     * are handed to EPackageImpl.
     */
    private CriteriaPackageImpl()
    {
        super("http://www.ibm.com/tivoli/ITAM/Criteria", CriteriaFactory.eINSTANCE);
    }

    public static CriteriaPackage init()
    {
        // Repeat calls skip building and return the registry's entry for the namespace URI.
        if(isInited)return (CriteriaPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ibm.com/tivoli/ITAM/Criteria");
        // Reuses an instance already registered under the URI when it is of this class; otherwise
        // a new package is constructed. When the check succeeds, the registry lookup runs twice.
        com.ibm.itam.camt.common.criteria.impl.CriteriaPackageImpl theCriteriaPackage = (com.ibm.itam.camt.common.criteria.impl.CriteriaPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ibm.com/tivoli/ITAM/Criteria") instanceof com.ibm.itam.camt.common.criteria.impl.CriteriaPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ibm.com/tivoli/ITAM/Criteria") : ((EPackage) (new CriteriaPackageImpl())));
        // Set before the contents are built, so a nested call to init during the steps below
        // returns early instead of building a second package.
        isInited = true;
        // The XML type package must be ready first, because initializePackageContents fetches it
        // from the registry and takes its string type for every string attribute.
        XMLTypePackageImpl.init();
        // Creation must come before initialization: the init pass reads features back through the
        // positional getters, which need the lists created here.
        theCriteriaPackage.createPackageContents();
        theCriteriaPackage.initializePackageContents();
        // Freezing marks the metadata as complete, so it is treated as unchangeable from here on.
        theCriteriaPackage.freeze();
        return theCriteriaPackage;
    }

    public EClass getCommonType()
    {
        return commonTypeEClass;
    }

    /**
     * Index 0 matches the first createEAttribute call for this class; the three CommonType getters
     * cover indices 0 to 2 in creation order.
     */
    public EAttribute getCommonType_Value()
    {
        return (EAttribute)commonTypeEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getCommonType_DisplayValue()
    {
        return (EAttribute)commonTypeEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getCommonType_PlatformIDValue()
    {
        return (EAttribute)commonTypeEClass.getEStructuralFeatures().get(2);
    }

    public EClass getCriteriaCompositorType()
    {
        return criteriaCompositorTypeEClass;
    }

    /**
     * The four compositor getters read indices 0 to 3, the same order as the createEReference
     * calls, so And, Or, Not and Requirement must keep that order there.
     */
    public EReference getCriteriaCompositorType_And()
    {
        return (EReference)criteriaCompositorTypeEClass.getEStructuralFeatures().get(0);
    }

    public EReference getCriteriaCompositorType_Or()
    {
        return (EReference)criteriaCompositorTypeEClass.getEStructuralFeatures().get(1);
    }

    public EReference getCriteriaCompositorType_Not()
    {
        return (EReference)criteriaCompositorTypeEClass.getEStructuralFeatures().get(2);
    }

    public EReference getCriteriaCompositorType_Requirement()
    {
        return (EReference)criteriaCompositorTypeEClass.getEStructuralFeatures().get(3);
    }

    public EClass getDocumentRoot()
    {
        return documentRootEClass;
    }

    /**
     * DocumentRoot's feature list holds one attribute at index 0 and three references after it;
     * the casts here and below rely on that split.
     */
    public EAttribute getDocumentRoot_Mixed()
    {
        return (EAttribute)documentRootEClass.getEStructuralFeatures().get(0);
    }

    public EReference getDocumentRoot_XMLNSPrefixMap()
    {
        return (EReference)documentRootEClass.getEStructuralFeatures().get(1);
    }

    public EReference getDocumentRoot_XSISchemaLocation()
    {
        return (EReference)documentRootEClass.getEStructuralFeatures().get(2);
    }

    public EReference getDocumentRoot_Criteria()
    {
        return (EReference)documentRootEClass.getEStructuralFeatures().get(3);
    }

    public EClass getRequirementType()
    {
        return requirementTypeEClass;
    }

    /**
     * The list holds only RequirementType's own four attributes, so positions start at 0, even
     * though their feature IDs are 12 to 15 once the twelve StringRangeType features are
     * inherited.
     */
    public EAttribute getRequirementType_AliasInfo()
    {
        return (EAttribute)requirementTypeEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getRequirementType_BoAttribute()
    {
        return (EAttribute)requirementTypeEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getRequirementType_CriteriaType()
    {
        return (EAttribute)requirementTypeEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getRequirementType_ExistsInfo()
    {
        return (EAttribute)requirementTypeEClass.getEStructuralFeatures().get(3);
    }

    public EClass getStringRangeType()
    {
        return stringRangeTypeEClass;
    }

    /**
     * StringRangeType holds twelve features: references at 0 to 2 and 7 to 11, and attributes at 3
     * to 6. Each getter's cast must match what createPackageContents made at that position.
     */
    public EReference getStringRangeType_Exact()
    {
        return (EReference)stringRangeTypeEClass.getEStructuralFeatures().get(0);
    }

    public EReference getStringRangeType_NotExact()
    {
        return (EReference)stringRangeTypeEClass.getEStructuralFeatures().get(1);
    }

    public EReference getStringRangeType_ExactIgnoreCase()
    {
        return (EReference)stringRangeTypeEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getStringRangeType_Minimum()
    {
        return (EAttribute)stringRangeTypeEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getStringRangeType_Maximum()
    {
        return (EAttribute)stringRangeTypeEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getStringRangeType_Notlike()
    {
        return (EAttribute)stringRangeTypeEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getStringRangeType_Like()
    {
        return (EAttribute)stringRangeTypeEClass.getEStructuralFeatures().get(6);
    }

    public EReference getStringRangeType_Many()
    {
        return (EReference)stringRangeTypeEClass.getEStructuralFeatures().get(7);
    }

    public EReference getStringRangeType_GreaterThan()
    {
        return (EReference)stringRangeTypeEClass.getEStructuralFeatures().get(8);
    }

    public EReference getStringRangeType_StrictGreaterThan()
    {
        return (EReference)stringRangeTypeEClass.getEStructuralFeatures().get(9);
    }

    public EReference getStringRangeType_LowerThan()
    {
        return (EReference)stringRangeTypeEClass.getEStructuralFeatures().get(10);
    }

    public EReference getStringRangeType_StrictLowerThan()
    {
        return (EReference)stringRangeTypeEClass.getEStructuralFeatures().get(11);
    }

    /**
     * Returns the factory passed to the constructor, cast to the criteria factory type.
     */
    public CriteriaFactory getCriteriaFactory()
    {
        return (CriteriaFactory)getEFactoryInstance();
    }

    /**
     * First pass: creates empty classes and features, each given a numeric ID. Names, types and
     * bounds come later, in initializePackageContents.
     */
    public void createPackageContents()
    {
        if(isCreated)
        {
            return;
        } else
        {
            isCreated = true;
            // Class IDs 0 to 4 are given in the same order as the classes are created here.
            commonTypeEClass = createEClass(0);
            createEAttribute(commonTypeEClass, 0);
            createEAttribute(commonTypeEClass, 1);
            createEAttribute(commonTypeEClass, 2);
            criteriaCompositorTypeEClass = createEClass(1);
            createEReference(criteriaCompositorTypeEClass, 0);
            createEReference(criteriaCompositorTypeEClass, 1);
            createEReference(criteriaCompositorTypeEClass, 2);
            createEReference(criteriaCompositorTypeEClass, 3);
            documentRootEClass = createEClass(2);
            createEAttribute(documentRootEClass, 0);
            createEReference(documentRootEClass, 1);
            createEReference(documentRootEClass, 2);
            createEReference(documentRootEClass, 3);
            requirementTypeEClass = createEClass(3);
            // Feature IDs continue from 12 because RequirementType later gains StringRangeType as
            // its supertype, whose twelve features take IDs 0 to 11. For example, aliasInfo
            // becomes feature 12 of the combined class.
            createEAttribute(requirementTypeEClass, 12);
            createEAttribute(requirementTypeEClass, 13);
            createEAttribute(requirementTypeEClass, 14);
            createEAttribute(requirementTypeEClass, 15);
            stringRangeTypeEClass = createEClass(4);
            createEReference(stringRangeTypeEClass, 0);
            createEReference(stringRangeTypeEClass, 1);
            createEReference(stringRangeTypeEClass, 2);
            // Positions 3 to 6 are attributes placed between the two reference groups; reordering
            // these calls would break the positional casts in the getters.
            createEAttribute(stringRangeTypeEClass, 3);
            createEAttribute(stringRangeTypeEClass, 4);
            createEAttribute(stringRangeTypeEClass, 5);
            createEAttribute(stringRangeTypeEClass, 6);
            createEReference(stringRangeTypeEClass, 7);
            createEReference(stringRangeTypeEClass, 8);
            createEReference(stringRangeTypeEClass, 9);
            createEReference(stringRangeTypeEClass, 10);
            createEReference(stringRangeTypeEClass, 11);
            return;
        }
    }

    /**
     * Second pass: needs createPackageContents to have run, since every getter below reads the
     * lists it built; otherwise the class fields are null.
     */
    public void initializePackageContents()
    {
        if(isInitialized) return;
        isInitialized = true;
        setName("criteria");
        setNsPrefix("criteria");
        setNsURI("http://www.ibm.com/tivoli/ITAM/Criteria");
        // Fetched from the registry, which is why init readies the XML type package before this
        // runs.
        XMLTypePackageImpl theXMLTypePackage = (XMLTypePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http://www.eclipse.org/emf/2003/XMLType");
        // RequirementType inherits every StringRangeType feature, so a requirement carries both
        // its own four attributes and the range tests.
        requirementTypeEClass.getESuperTypes().add(getStringRangeType());
        initEClass(commonTypeEClass, CommonType.class, "CommonType", false, false, true);
        // Each string attribute is optional and single-valued (bounds 0 and 1), with no default
        // value.
        initEAttribute(getCommonType_Value(), theXMLTypePackage.getString(), "value", null, 0, 1, 
                CommonType.class, false, false, true, false, false, false, false, true);
        initEAttribute(getCommonType_DisplayValue(), theXMLTypePackage.getString(), "displayValue", null, 0, 1, 
                CommonType.class, false, false, true, false, false, false, false, true);
        initEAttribute(getCommonType_PlatformIDValue(), theXMLTypePackage.getString(), "platformIDValue", null, 0, 1, 
                CommonType.class, false, false, true, false, false, false, false, true);
        initEClass(criteriaCompositorTypeEClass, CriteriaCompositorType.class, "CriteriaCompositorType", false, false, true);
        // Upper bound -1 means unbounded, so a compositor may hold any number of nested and, or
        // and not compositors. The flags make these changeable containment references, so nested
        // criteria are owned by their parent and trees of any depth are allowed.
        initEReference(getCriteriaCompositorType_And(), getCriteriaCompositorType(), null, "and", null, 0, -1, 
                CriteriaCompositorType.class, false, false, true, true, false, false, true, false, true);
        initEReference(getCriteriaCompositorType_Or(), getCriteriaCompositorType(), null, "or", null, 0, -1, 
                CriteriaCompositorType.class, false, false, true, true, false, false, true, false, true);
        initEReference(getCriteriaCompositorType_Not(), getCriteriaCompositorType(), null, "not", null, 0, -1, 
                CriteriaCompositorType.class, false, false, true, true, false, false, true, false, true);
        // Requirements are likewise contained, in unlimited number.
        initEReference(getCriteriaCompositorType_Requirement(), getRequirementType(), null, "requirement", null, 0, -1, 
                CriteriaCompositorType.class, false, false, true, true, false, false, true, false, true);
        initEClass(documentRootEClass, DocumentRoot.class, "DocumentRoot", false, false, true);
        // The mixed feature map has no container class and upper bound -1, so it holds any number
        // of entries.
        initEAttribute(getDocumentRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, false, false, true, false, false, false, false, true);
        // The namespace prefix map and schema location references are marked transient, so they
        // are not persisted as ordinary features.
        initEReference(getDocumentRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, true, false, true, true, false, false, false, false, true);
        initEReference(getDocumentRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, true, false, true, true, false, false, false, false, true);
        // Upper bound -2 leaves the multiplicity unspecified. This reference is transient,
        // volatile and derived, so it stores no value of its own.
        initEReference(getDocumentRoot_Criteria(), getCriteriaCompositorType(), null, "criteria", null, 0, -2, null, true, true, true, true, false, false, true, true, true);
        initEClass(requirementTypeEClass, RequirementType.class, "RequirementType", false, false, true);
        initEAttribute(getRequirementType_AliasInfo(), theXMLTypePackage.getString(), "aliasInfo", null, 0, 1, 
                RequirementType.class, false, false, true, false, false, false, false, true);
        initEAttribute(getRequirementType_BoAttribute(), theXMLTypePackage.getString(), "boAttribute", null, 0, 1, 
                RequirementType.class, false, false, true, false, false, false, false, true);
        initEAttribute(getRequirementType_CriteriaType(), theXMLTypePackage.getString(), "criteriaType", null, 0, 1, 
                RequirementType.class, false, false, true, false, false, false, false, true);
        initEAttribute(getRequirementType_ExistsInfo(), theXMLTypePackage.getString(), "existsInfo", null, 0, 1, 
                RequirementType.class, false, false, true, false, false, false, false, true);
        initEClass(stringRangeTypeEClass, StringRangeType.class, "StringRangeType", false, false, true);
        // Exact, notExact and exactIgnoreCase each contain at most one CommonType value.
        initEReference(getStringRangeType_Exact(), getCommonType(), null, "exact", null, 0, 1, 
                StringRangeType.class, false, false, true, true, false, false, true, false, true);
        initEReference(getStringRangeType_NotExact(), getCommonType(), null, "notExact", null, 0, 1, 
                StringRangeType.class, false, false, true, true, false, false, true, false, true);
        initEReference(getStringRangeType_ExactIgnoreCase(), getCommonType(), null, "exactIgnoreCase", null, 0, 1, 
                StringRangeType.class, false, false, true, true, false, false, true, false, true);
        // The minimum, maximum, notlike and like tests are plain optional strings rather than
        // CommonType values, so they carry no display or platform value.
        initEAttribute(getStringRangeType_Minimum(), theXMLTypePackage.getString(), "minimum", null, 0, 1, 
                StringRangeType.class, false, false, true, false, false, false, false, true);
        initEAttribute(getStringRangeType_Maximum(), theXMLTypePackage.getString(), "maximum", null, 0, 1, 
                StringRangeType.class, false, false, true, false, false, false, false, true);
        initEAttribute(getStringRangeType_Notlike(), theXMLTypePackage.getString(), "notlike", null, 0, 1, 
                StringRangeType.class, false, false, true, false, false, false, false, true);
        initEAttribute(getStringRangeType_Like(), theXMLTypePackage.getString(), "like", null, 0, 1, 
                StringRangeType.class, false, false, true, false, false, false, false, true);
        // Many is the only unbounded reference in StringRangeType; every other CommonType
        // reference here has an upper bound of 1.
        initEReference(getStringRangeType_Many(), getCommonType(), null, "many", null, 0, -1, 
                StringRangeType.class, false, false, true, true, false, false, true, false, true);
        initEReference(getStringRangeType_GreaterThan(), getCommonType(), null, "greaterThan", null, 0, 1, 
                StringRangeType.class, false, false, true, true, false, false, true, false, true);
        initEReference(getStringRangeType_StrictGreaterThan(), getCommonType(), null, "strictGreaterThan", null, 0, 1, 
                StringRangeType.class, false, false, true, true, false, false, true, false, true);
        initEReference(getStringRangeType_LowerThan(), getCommonType(), null, "lowerThan", null, 0, 1, 
                StringRangeType.class, false, false, true, true, false, false, true, false, true);
        initEReference(getStringRangeType_StrictLowerThan(), getCommonType(), null, "strictLowerThan", null, 0, 1, 
                StringRangeType.class, false, false, true, true, false, false, true, false, true);
        // Gives the package a resource under its namespace URI before the annotations are added.
        createResource("http://www.ibm.com/tivoli/ITAM/Criteria");
        // Annotations come last because they are attached to the classes and features initialized
        // above.
        createExtendedMetaDataAnnotations();
    }

    /**
     * Attaches ExtendedMetaData annotations that map each class and feature to its XML form. The
     * kind key says whether a class has simple, element-only or mixed content, and whether a
     * feature is an XML element or an attribute; the name key gives the XML name.
     */
    protected void createExtendedMetaDataAnnotations()
    {
        String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
        // Keys and values alternate in each array, so every array must have an even length.
        addAnnotation(commonTypeEClass, source, new String[] {
            "name", "CommonType", 
            "kind", "simple"
        });
        // With CommonType marked simple, its value attribute is annotated as the element's text
        // content, while displayValue and platformIDValue become XML attributes.
        addAnnotation(getCommonType_Value(), source, new String[] {
            "name", ":0", 
            "kind", "simple"
        });
        addAnnotation(getCommonType_DisplayValue(), source, new String[] {
            "kind", "attribute", 
            "name", "displayValue"
        });
        addAnnotation(getCommonType_PlatformIDValue(), source, new String[] {
            "kind", "attribute", 
            "name", "platformIDValue"
        });
        // Element-only content means compositors contain child elements but no text.
        addAnnotation(criteriaCompositorTypeEClass, source, new String[] {
            "name", "CriteriaCompositorType", 
            "kind", "elementOnly"
        });
        addAnnotation(getCriteriaCompositorType_And(), source, new String[] {
            "kind", "element", 
            "name", "and"
        });
        addAnnotation(getCriteriaCompositorType_Or(), source, new String[] {
            "kind", "element", 
            "name", "or"
        });
        addAnnotation(getCriteriaCompositorType_Not(), source, new String[] {
            "kind", "element", 
            "name", "not"
        });
        addAnnotation(getCriteriaCompositorType_Requirement(), source, new String[] {
            "kind", "element", 
            "name", "requirement"
        });
        addAnnotation(documentRootEClass, source, new String[] {
            "name", "", 
            "kind", "mixed"
        });
        addAnnotation(getDocumentRoot_Mixed(), source, new String[] {
            "kind", "elementWildcard", 
            "name", ":mixed"
        });
        addAnnotation(getDocumentRoot_XMLNSPrefixMap(), source, new String[] {
            "kind", "attribute", 
            "name", "xmlns:prefix"
        });
        addAnnotation(getDocumentRoot_XSISchemaLocation(), source, new String[] {
            "kind", "attribute", 
            "name", "xsi:schemaLocation"
        });
        // Only the criteria reference carries a namespace entry, which places the criteria root
        // element in the package's target namespace.
        addAnnotation(getDocumentRoot_Criteria(), source, new String[] {
            "kind", "element", 
            "name", "criteria", 
            "namespace", "##targetNamespace"
        });
        addAnnotation(requirementTypeEClass, source, new String[] {
            "name", "RequirementType", 
            "kind", "elementOnly"
        });
        // RequirementType's own four strings are XML attributes, while its inherited range tests
        // stay child elements.
        addAnnotation(getRequirementType_AliasInfo(), source, new String[] {
            "kind", "attribute", 
            "name", "aliasInfo"
        });
        addAnnotation(getRequirementType_BoAttribute(), source, new String[] {
            "kind", "attribute", 
            "name", "boAttribute"
        });
        addAnnotation(getRequirementType_CriteriaType(), source, new String[] {
            "kind", "attribute", 
            "name", "criteriaType"
        });
        addAnnotation(getRequirementType_ExistsInfo(), source, new String[] {
            "kind", "attribute", 
            "name", "existsInfo"
        });
        addAnnotation(stringRangeTypeEClass, source, new String[] {
            "name", "StringRangeType", 
            "kind", "elementOnly"
        });
        addAnnotation(getStringRangeType_Exact(), source, new String[] {
            "kind", "element", 
            "name", "exact"
        });
        addAnnotation(getStringRangeType_NotExact(), source, new String[] {
            "kind", "element", 
            "name", "notExact"
        });
        addAnnotation(getStringRangeType_ExactIgnoreCase(), source, new String[] {
            "kind", "element", 
            "name", "exactIgnoreCase"
        });
        // Although minimum, maximum, notlike and like are attributes in the model, they are mapped
        // to XML elements, not XML attributes.
        addAnnotation(getStringRangeType_Minimum(), source, new String[] {
            "kind", "element", 
            "name", "minimum"
        });
        addAnnotation(getStringRangeType_Maximum(), source, new String[] {
            "kind", "element", 
            "name", "maximum"
        });
        addAnnotation(getStringRangeType_Notlike(), source, new String[] {
            "kind", "element", 
            "name", "notlike"
        });
        addAnnotation(getStringRangeType_Like(), source, new String[] {
            "kind", "element", 
            "name", "like"
        });
        addAnnotation(getStringRangeType_Many(), source, new String[] {
            "kind", "element", 
            "name", "many"
        });
        addAnnotation(getStringRangeType_GreaterThan(), source, new String[] {
            "kind", "element", 
            "name", "greaterThan"
        });
        addAnnotation(getStringRangeType_StrictGreaterThan(), source, new String[] {
            "kind", "element", 
            "name", "strictGreaterThan"
        });
        addAnnotation(getStringRangeType_LowerThan(), source, new String[] {
            "kind", "element", 
            "name", "lowerThan"
        });
        addAnnotation(getStringRangeType_StrictLowerThan(), source, new String[] {
            "kind", "element", 
            "name", "strictLowerThan"
        });
    }

}
