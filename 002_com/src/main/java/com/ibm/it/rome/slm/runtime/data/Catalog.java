package com.ibm.it.rome.slm.runtime.data;

/**
 * Immutable value holding the hash and update time of one platform's catalog version.
 */
public class Catalog {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved."; //NLS-CHECK

	/**
	 * The 2.1 catalog carries zero for time, hash and update time, so it reads as never updated.
	 */
	private static final long CATALOG_21_TIME = 0;

	private static final String CATALOG_21_VERSION = "2.1"; //NLS-CHECK

	private static final long CATALOG_21_HASH = 0;

	private static final long CATALOG_21_UPDATETIME = 0;


	private String platform;
	private String version;
	private long hash;
	private long updateTime;



	/**
	 * Costruttore della classe Catalog.
	 *
	 * @param platform String
	 * @param version String
	 * @param hash long
	 * @param updateTime long
	 */
	public Catalog(String platform, String version, long hash, long updateTime) {

		this.platform = platform;
		this.version = version;
		this.hash = hash;
		this.updateTime = updateTime;
	}
	/**
	 * Metodo getHash.
	 *
	 * @return long
	 */
	public long getHash() {
		return hash;
	}

/**
 * Metodo getPlatform.
 *
 * @return String
 */
	public String getPlatform() {
		return platform;
	}

/**
 * Metodo getUpdateTime.
 *
 * @return long
 */
	public long getUpdateTime() {
		return updateTime;
	}

/**
 * Metodo getVersion.
 *
 * @return String
 */
	public String getVersion() {
		return version;
	}
	/**
	 * Metodo get21Catalog
	 * Ritorna la versione 21 del catalogo
	 * @param platform String
	 * @return Catalog
	 */
	public static Catalog get21Catalog( String platform ) {
		return new Catalog(
			platform, CATALOG_21_VERSION, CATALOG_21_HASH, CATALOG_21_UPDATETIME );
	}

/**
 * Metodo toString
 *
 * @return String
 */
public String toString()
	{
	StringBuffer x = new StringBuffer()
		.append( "CATALOG  { PLATFORM=" ).append(platform) //NLS-CHECK
		.append( " UPDATE_TIME=" ).append(updateTime)//NLS-CHECK
		.append( " HASH=" ).append(hash)//NLS-CHECK
		.append( " VERSION=" ).append(version)//NLS-CHECK
		.append( " } " ); //NLS-CHECK
	return x.toString();
	}
}
