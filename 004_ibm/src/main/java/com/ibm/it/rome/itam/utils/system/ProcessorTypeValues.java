package com.ibm.it.rome.itam.utils.system;

public final class ProcessorTypeValues
{
	/** The separator used in qualifier */
	public static final char QUALIFIER_SEPARATOR_CHAR = 0x07;

	/** Number of tokens for the qualify process */
	public static final int QUALIFIER_TOKENS = 4;


	public static final String UNK_VENDOR = "UNK";
	public static final String UNK_BRAND = "UNK";
	/**
	 * Unlike the other unknown markers, the type is "0", and it is shown as "One Core".
	 */
	public static final String UNK_TYPE = "0";
	public static final String UNK_MODEL = "UNK";

	public static final String UNK_VENDOR_DISPLAY = "Other";
	public static final String UNK_BRAND_DISPLAY = "Other";
	public static final String UNK_TYPE_DISPLAY = "One Core";
	public static final String UNK_MODEL_DISPLAY = "All";

	public static final String UNAVAIL_VENDOR = "UNAVAIL";
	public static final String UNAVAIL_BRAND = "UNAVAIL";
	public static final String UNAVAIL_TYPE = "UNAVAIL";
	public static final String UNAVAIL_MODEL = "UNAVAIL";
	/**
	 * The PVU-per-core value paired with the UNAVAIL markers.
	 */
	public static final long UNAVAIL_PVU_PER_CORE = 100;


	/*
	 * The separator char between key and value inside a single field.
	 */
	public static final String AGGREGATION_PROC_VALUE_SEPARETOR =
		Character.toString(QUALIFIER_SEPARATOR_CHAR);



	/**
	 * The unknown and unavailable ids are 1 and -1, keeping the two states apart.
	 */
	public static final long UNKVALUE_ID  = 1;
	public static final long UNAVAIL_ID  = -1;
}
