/*
 * Writes FileSignature objects into SWCAT.SWARE_SIG_MAP, storing each one's local OID, an MD5 hex
 * digest of its natural key's name and file size, and its target platform name. doInsert and
 * doUpdate both get the digest from md5HashCalculate, which hands the raw digest to toHex. The
 * insert binds values in COLUMNS order, while the update binds the UPDATABLE_COLUMNS values first
 * and the ID key last. The create, load and delete hooks return null.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SwareSigMapMapper extends AbstractMapper {
	//constants
	static final String COPYRIGHT =	"(C) Copyright IBM Corporation 2005. All rights reserved.";

	protected static final String TABLE_NAME = "SWCAT.SWARE_SIG_MAP";
	/**
	 * The order here fixes the parameter indexes doInsert binds: ID first, then the digest, then
	 * the platform name.
	 */
	private static final String[] COLUMNS = {
		"ID",
		"FILE_DESC_ID",
		"OS_NAME"
	};
	
	private static final String[] UPDATABLE_COLUMNS = {
		"FILE_DESC_ID",
		"OS_NAME"
	};

	

    /**
     * Constructor
     */
	protected SwareSigMapMapper() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
	}


  	// ...AbstractMapper abstract methods...
	protected void doInsert(PersistentObject persistentObject, PreparedStatement ps) throws SQLException, PersistenceException {
		FileSignature sig = (FileSignature) persistentObject;
		
		//PK: id
		ps.setLong(1, sig.getLocalOID());
		ps.setString(2, md5HashCalculate(sig));
		ps.setString(3, sig.getTargetPlatform().getName());
	}



	protected void doUpdate(PersistentObject persistentObject, PreparedStatement ps) throws SQLException, PersistenceException {
		FileSignature sig = (FileSignature) persistentObject;

        ps.setString(1, md5HashCalculate(sig));
		ps.setString(2, sig.getTargetPlatform().getName());
        // Bound last because it fills the ID placeholder of the WHERE clause built by
        // updateStatement, after the two UPDATABLE_COLUMNS values.
        ps.setLong(3, sig.getLocalOID()); //PK.
	}

	private String md5HashCalculate(FileSignature fs) throws PersistenceException {
		String name = fs.getNaturalKey().getName();
		String size = fs.getNaturalKey().getFileSize().toString();
		byte [] mdData = null;
		
		try {
			byte[] valueBytes = name.getBytes("UTF-8");
			byte[] sizeBytes = size.getBytes("UTF-8");
			// The digest input is the name bytes, a zero byte, the size bytes and a zero byte; for
			// name "a" and size 5 that is 'a', 0, '5', 0, four bytes in all, and the separators
			// keep pairs such as ("a1", 2) and ("a", 12) from hashing the same bytes.
			mdData = new byte [valueBytes.length + sizeBytes.length + 2];
			System.arraycopy(valueBytes,0,mdData,0,valueBytes.length);
			mdData [valueBytes.length] = 0x0;
			System.arraycopy(sizeBytes,0,mdData,valueBytes.length + 1,sizeBytes.length);
			mdData [mdData.length - 1] = 0x0;
			valueBytes = null;
		}
		catch(UnsupportedEncodingException ude) {
			throw new PersistenceException(ude);
		}
	
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(mdData);
			byte[] digest = md.digest();
			md.reset();
			return toHex(digest);
	    }
	    catch(NoSuchAlgorithmException nsare) {
	        trace.jerror("md5HashCalculate", nsare);
	        throw new PersistenceException(nsare);
	    }
	}

	/**
	 * Emits two lowercase hex digits per byte, high nibble first, so a 16-byte MD5 digest yields a
	 * 32-character string.
	 */
	private String toHex(byte [] data) {
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<data.length; i++) {
			// The mask drops the sign extension from the shift, so byte 0xFF gives index 15 and
			// the digit f rather than a negative index.
			sb.append("0123456789abcdef".charAt((data[i] >> 4) & 0x0F));
			sb.append("0123456789abcdef".charAt((data[i]) & 0x0F));
		}
		return sb.toString(); 
	}
	
	protected PersistentObject createPersistentObject() {
		return null;
	}
	protected String insertStatement() {
		return createInsertStatement(COLUMNS, TABLE_NAME);
	}

	protected String loadStatement() {
		return null;
	}

	protected PersistentObject doLoad(ResultSet rs) throws SQLException, PersistenceException {
		return null;
	}

	protected String updateStatement() {
		return createUpdateStatement(UPDATABLE_COLUMNS, TABLE_NAME, "ID");
	}

	protected String deleteStatement() {
		return null;
	}

	public PersistentObject load(PersistentObject persObj) throws PersistenceException {
		return null;
	}
}
