/*
 * Defines the shared constants of the offerings products table: the resource bundle base name,
 * each column's name, the bundle keys for column titles, hint texts and note texts, and each
 * column's position in a row. Most keys are built by appending a suffix to a column name. For
 * example, the product-name title key is "ColumnProductName.TEXT". Implementing classes, such as
 * the products table bean, use these constants directly.
 */
package com.ibm.license.mgmt.ui.common.beans;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Names, resource keys and column indexes of the offerings products table.
 */
public interface OfferingsElement
{

    /** COPYRIGHT */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Base name for the locale-specific bundle that supplies every title and note text keyed
     * below.
     */
    public static final String BUNDLE_NAME = 
    	"com.ibm.license.mgmt.ui.common.beans.Offerings";

    public final static String TABLE_PRODUCTS = 
    	"TableProducts"; //$NON-NLS-1$
    
    /**
     * Column names are also the names that sort and filter criteria carry. Renaming one changes
     * which column a criterion maps to.
     */
    public final static String COLUMN_PRODUCT_NAME = 
    	"ColumnProductName"; //$NON-NLS-1$
    public final static String COLUMN_PRODUCT_NAME_TITLE =
    	COLUMN_PRODUCT_NAME + ".TEXT"; //$NON-NLS-1$
    public final static String COLUMN_PRODUCT_NAME_HINTTEXT =
    	COLUMN_PRODUCT_NAME + "HINTTEXT"; //$NON-NLS-1$
    public final static String COLUMN_CPU_CORE_FULL =
    	"ColumnCPUCoreFullCap"; //$NON-NLS-1$
    /**
     * Title keys are the column name plus ".TEXT", giving "ColumnCPUCoreFullCap.TEXT" here.
     */
    public final static String COLUMN_CPU_CORE_FULL_TITLE =
    	COLUMN_CPU_CORE_FULL + ".TEXT"; //$NON-NLS-1$ 
    public final static String COLUMN_CPU_CORE_FULL_HINTTEXT =
    	COLUMN_CPU_CORE_FULL + ".HINTTEXT"; //$NON-NLS-1$
    public final static String COLUMN_CPU_CORE_SUB =
    	"ColumnCPUCoreSubCap"; //$NON-NLS-1$
    public final static String COLUMN_CPU_CORE_SUB_TITLE =
    	COLUMN_CPU_CORE_SUB + ".TEXT"; //$NON-NLS-1$
    public final static String COLUMN_CPU_CORE_SUB_HINTTEXT =
    	COLUMN_CPU_CORE_SUB + ".HINTTEXT"; //$NON-NLS-1$
    
   
    /**
     * The PVU columns use the same name, title and hint key scheme as the CPU core columns.
     */
    public final static String COLUMN_PVU_FULL = "ColumnPVUFullCap"; //$NON-NLS-1$
    public final static String COLUMN_PVU_FULL_TITLE = COLUMN_PVU_FULL
            + ".TEXT"; //$NON-NLS-1$ 
    public final static String COLUMN_PVU_FULL_HINTTEXT = COLUMN_PVU_FULL
            + ".HINTTEXT"; //$NON-NLS-1$
    public final static String COLUMN_PVU_SUB = "ColumnPVUSubCap"; //$NON-NLS-1$
    public final static String COLUMN_PVU_SUB_TITLE = COLUMN_PVU_SUB + ".TEXT"; //$NON-NLS-1$
    public final static String COLUMN_PVU_SUB_HINTTEXT = COLUMN_PVU_SUB
            + ".HINTTEXT"; //$NON-NLS-1$
    

    public final static String COLUMN_NOTES = "ColumnNotes"; //$NON-NLS-1$
    public final static String COLUMN_NOTES_TITLE = COLUMN_NOTES + ".TEXT"; //$NON-NLS-1$
    public final static String COLUMN_NOTES_HINTTEXT = ".HINTTEXT"; //$NON-NLS-1$

    /**
     * Each index is a cell's slot in a six-cell row array, from 0 to 5. It must match the order in
     * which the table bean builds its column descriptors and row cells.
     */
    public static final int TABLE_PRODUCTS_COLUMN_PRODUCT_NAME_INDEX = 0; //$NON-NLS-1$
    public static final int TABLE_PRODUCTS_COLUMN_CPU_CORE_FULL_INDEX = 1; //$NON-NLS-1$
    public static final int TABLE_PRODUCTS_COLUMN_CPU_CORE_SUB_INDEX = 2; //$NON-NLS-1$
    public static final int TABLE_PRODUCTS_COLUMN_PVU_FULL_INDEX = 3; //$NON-NLS-1$
    public static final int TABLE_PRODUCTS_COLUMN_PVU_SUB_INDEX = 4; //$NON-NLS-1$
    public static final int TABLE_PRODUCTS_COLUMN_NOTES_INDEX = 5; //$NON-NLS-1$

    /**
     * Keys of the note texts. The full and subcapacity entries are message patterns formatted with
     * a saving amount.
     */
    public final static String TABLE_PRODUCTS_NOTES_SUB = 
    	"Table.Comments.SubCap.TEXT";
    public final static String TABLE_PRODUCTS_NOTES_FULL = 
    	"Table.Comments.FullCap.TEXT";
    public final static String TABLE_PRODUCTS_NOTES_AGGR_PENDING = 
    	"Table.Comments.AggregationPending.TEXT";
    public final static String TABLE_PRODUCTS_NOTES_AGGR_DATA_UNAVAILABLE = 
    	"Table.Comments.AggregationDataUnavailable.TEXT";
    public final static String TABLE_PRODUCTS_NOTES_SUB_IS_INELIGIBLE = 
    	"Table.Comments.SubcapacityIsIneligible.TEXT";
    public final static String TABLE_PRODUCTS_NOTES_ALL_INSTANCES_EXCLUDED = 
    	"Table.Comments.AllInstancesExluded.TEXT";
}
