package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureFinder;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This mapper is able to execute CRUD operations over any kind of
 * signature specialization class. It uses the type code stored for each
 * signature to find the right specialization of signature
 * when asked to load a certain record. This way a client is free to work with polimorphic
 * signatures, which are treated in a uniform way.
 */
public final class SignatureMapper extends AbstractMapper implements
    SignatureFinder {
  
  final static String COPYRIGHT  
    = "(C) Copyright Acme Software 2005. " +
    		"All rights reserved.";
  
  private Class[] signatureClasses 
    = new Class[] {
      FileSignature.class,
      WinRegSignature.class,
      InstRegSignature.class,
      AppServerSignature.class,
      J2EEAppSignature.class,
      XslmIdSignature.class,
      ExtSigSignature.class
      };
  
  /**
   * Ctor.
   */
  protected SignatureMapper() {
    super();
    trace = new TraceHandler.TraceFeeder(this);
    // Inizializza la mappa
    loadAllSignatureTypes();
  }
  
  /**
   * Writes are sent to the mapper registered for the runtime class of obj, so a new specialization
   * needs its own factory entry.
   */
  public Long insert(PersistentObject obj) throws PersistenceException {
    return getMapperFor(obj).insert(obj);
  }
  public Long insert(Connection conn, PersistentObject obj) throws PersistenceException {
    return getMapperFor(obj).insert(conn, obj);
  }
  public PersistentObject load(long localOID) throws PersistenceException {
    return load(new Long(localOID));
  }
  public PersistentObject load(Long localOID) throws PersistenceException {
    return getMapperFor(localOID).load(localOID);
  }
  public void update(PersistentObject obj) throws PersistenceException {
    getMapperFor(obj).update(obj);
  }
  public void update(Connection conn, PersistentObject obj) throws PersistenceException {
    getMapperFor(obj).update(conn, obj);
  }
  public void delete(long localOID) throws PersistenceException {
    delete(new Long(localOID));
  }
  public void delete(Long localOID) throws PersistenceException {
    // Unlike insert and update, delete runs on the inherited implementation and does not pick a
    // specialized mapper.
    super.delete(localOID);
  }

  public Signature findByLocalOID(long localOID) {
    return findByLocalOID(new Long(localOID));
  }
  public Signature findByLocalOID(Long localOID) {
    try {
      // Any PersistenceException, including an unknown oid or type code, is traced with its
      // wrapped cause and turned into a null result.
      return (Signature) load(localOID);
    } catch (PersistenceException e) {
        trace.jerror("findByLocalOID",  e);
    	trace.jerror("findByLocalOID:embeddedEx", e.getException());
      return null;
    }
  }
  /**
   * Concatenates the results for each class in the order of signatureClasses, so all file
   * signatures come first and ExtSig signatures last.
   */
  public java.util.List findAll(){
    List allSignature = new LinkedList();
    Iterator signIter = Arrays.asList(signatureClasses).iterator();
    while(signIter.hasNext()){
      Class nextSignData = (Class)signIter.next();
      allSignature.addAll(findAll(nextSignData));
    }
    return allSignature;
  }
  /**
   * Only the seven listed signature classes are recognized; any other class, and a specialized
   * mapper that returns null, both give an empty list. A null clazz throws NullPointerException.
   */
  public java.util.List findAll(Class clazz){
    List res = null;
    if(clazz.equals(FileSignature.class)){
	    FileSignatureMapper fileSign = new FileSignatureMapper();
	    res = fileSign.findAll();
    } else if(clazz.equals(WinRegSignature.class)){
      WinRegSignatureMapper winRegisterSign = new WinRegSignatureMapper();
      res = winRegisterSign.findAll();
    } else if(clazz.equals(InstRegSignature.class)){
      InstRegSignatureMapper instRegisterSign = new InstRegSignatureMapper();
      res = instRegisterSign.findAll();
    } else if(clazz.equals(AppServerSignature.class)){
      AppServerSignatureMapper appserverInstSign = new AppServerSignatureMapper();
      res = appserverInstSign.findAll();
    } else if(clazz.equals(J2EEAppSignature.class)){
    	J2EEAppSignatureMapper j2eeAppSign = new J2EEAppSignatureMapper();
      res = j2eeAppSign.findAll();
    } else if (clazz.equals(XslmIdSignature.class)) {
      XslmIdSignatureMapper xslmIdSign = new XslmIdSignatureMapper();
      res = xslmIdSign.findAll();
    } else if (clazz.equals(ExtSigSignature.class)) {
      ExtSigSignatureMapper extSigSign = new ExtSigSignatureMapper();
      res = extSigSign.findAll();
    }
    return (null != res) ? res : Collections.EMPTY_LIST;
  }

  /**
   * Find a signature basing on its natural key. It looks up the
   * signature type first, then loads the signature through
   * the appropriate mapper.
   * 
   * @param name
   * @param fileSize
   * @param platform
   * @param value
   * @return a suitable instance of Signature or null
   */
  public Signature findByNaturalKey(String name, Long fileSize, String platform, String value) {
    try {
      // Only ID and SIG_TYPE are read at this step; the full signature is then loaded again by its
      // oid through the specialized mapper. A lookup failure or a failed load is traced and gives
      // null.
      SignatureType sigType = 
        (SignatureType) abstractFindSingle(new FindByNaturalKey(name, fileSize, platform, value));
      return (Signature) load(sigType.getLocalOID());
    } catch (PersistenceException e) {
      trace.jerror("findByNaturalKey",  e);
      trace.jerror("findByNaturalKey:embeddedEx", e.getException());
      return null;
    }
  }

  /**
   * Loads the type code of every signature.
   */
  public List loadAllSignatureTypes() { 
    // On failure the error is traced and null is returned, so callers get null rather than an
    // empty list.
    List result = null;
    try {
      result = abstractFindMultiple(new AllSignatureTypesLoader());
    } catch (PersistenceException e) {
      trace.jerror("loadAllSignatureTypes", e);
    }
    return result;
  }
  
  /**
   * Linear scan that stops at the first match; an empty array never matches.
   */
  private boolean isTypeCodeIn(int[] validTypes, int subject) {
    boolean match = false;
    for (int i=0; i<validTypes.length && !match;++i) {
      match = (subject == validTypes[i]);
    }
    return match;
  }
  
  /**
   * 
   * @param clazz
   * @return a mapper suitable for the handling of instances of the specified class.
   */
  private IMapper getMapperFor(Class clazz) {
    return MapperFactory.getMapper(clazz);
  }
  
  private IMapper getMapperFor(PersistentObject signature) {
    return getMapperFor(signature.getClass());
  }
  
  /**
   * Return an IMapper basing on the signature type code. It attempts to load
   * the signatureType from the registry first. Based on the typeCode it
   * selects an appropriate IMapper.
   * @param localOID the oid of the signature to get a mapper for
   * @return a suitable instance of IMapper 
   * @throws PersistenceException
   */
  private IMapper getMapperFor(Long localOID) throws PersistenceException {
    // Resolves the concrete mapper in two steps: first the stored type code of the record by
    // localOID, then the specialized mapper owning that code. A missing record and an unmatched
    // code both end in PersistenceException.
    SignatureType sigType = null;
    // The registry is filled again when the oid is missing, as when it holds no SignatureType data
    // at all, so a signature added after the first load is still found.
    sigType = (SignatureType) PORegistry.get(SignatureType.class, localOID);
    if (null == sigType) {
      loadAllSignatureTypes();
      sigType = (SignatureType) PORegistry.get(SignatureType.class, localOID);
    }
    if (null == sigType) {
      throw new PersistenceException("Unable to determine signature type for localOID=" + localOID);
    }
    IMapper specializedMapper;
    // Type codes are tested in this fixed order and the first mapper whose TYPE_CODES contains the
    // code wins; if two mappers ever share a code, moving a branch changes which class loads the
    // record.
    if (isTypeCodeIn(WinRegSignatureMapper.TYPE_CODES, sigType.getTypeCode())) {
      specializedMapper = getMapperFor(WinRegSignature.class);
    } else if (isTypeCodeIn(FileSignatureMapper.TYPE_CODES, sigType.getTypeCode())) {
      specializedMapper = getMapperFor(FileSignature.class);
    } else if (isTypeCodeIn(InstRegSignatureMapper.TYPE_CODES, sigType.getTypeCode())) {
      specializedMapper = getMapperFor(InstRegSignature.class);
    } else if (isTypeCodeIn(AppServerSignatureMapper.TYPE_CODES, sigType.getTypeCode())) {
      specializedMapper = getMapperFor(AppServerSignature.class);
    } else if (isTypeCodeIn(J2EEAppSignatureMapper.TYPE_CODES, sigType.getTypeCode())) {
    	specializedMapper = getMapperFor(J2EEAppSignature.class);
    } else if (isTypeCodeIn(XslmIdSignatureMapper.TYPE_CODES, sigType.getTypeCode())) {
      specializedMapper = getMapperFor(XslmIdSignature.class);
    } else if (isTypeCodeIn(ExtSigSignatureMapper.TYPE_CODES, sigType.getTypeCode())) {
      specializedMapper = getMapperFor(ExtSigSignature.class);
    } else {
      throw new PersistenceException("Unknown signature type.");
    }
    return specializedMapper;
  }
  
  /**
   * Holds only the oid and type code of a signature row; it is used to pick a mapper and is never
   * stored through this class.
   */
  private final class SignatureType extends PersistentObject {
    private int typeCode;
    public int getTypeCode() {
      return typeCode;
    }
    public void setTypeCode(int typeCode) {
      this.typeCode = typeCode;
    }
    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append(" SignatureType[")
        .append(super.toString())
        .append(" typeCode=").append(typeCode)
        .append(" ]");
      return sb.toString();
    }
    /**
     * Type rows are read-only lookups here, so they are never reported as deleted.
     */
    public boolean isDeleted() {
      return false;
    }
  }
  
  /**
   * The generic load machinery builds result rows through this factory, so every row read by this
   * mapper becomes a SignatureType.
   */
  protected PersistentObject createPersistentObject() {
    return new SignatureType();
  }
  /**
   * This mapper does not write type rows itself; inserts and updates go through the mapper for the
   * concrete class, so these hooks are empty.
   */
  protected String insertStatement() {
    return null;
  }
  protected void doInsert(PersistentObject obj, PreparedStatement stmt)
      throws SQLException {
  }
  protected String loadStatement() {
    return null;
  }
  
  /**
   * Factory.
   * @param rs
   * @return a reference to type SignatureType.
   * @throws SQLException
   */
  protected PersistentObject doLoad(ResultSet rs) throws SQLException {
    SignatureType signatureType 
      = (SignatureType) createPersistentObject();
    // Column order matches the SELECT lists below: column 1 is ID, column 2 is SIG_TYPE.
    signatureType.setLocalOID(rs.getLong(1));
    signatureType.setTypeCode(rs.getInt(2));
    return signatureType;
  }
  protected String updateStatement() {
    return null;
  }
  protected void doUpdate(PersistentObject obj, PreparedStatement stmt)
      throws SQLException {
  }
  protected String deleteStatement() {
    return null;
  }

  
  /**
   * The load from an object is not delegated and always returns null.
   */
  public PersistentObject load(PersistentObject obj)
      throws PersistenceException {
    return null;
  }
  
  /**
   * Load the type of every signature.
   *
   */
  private static class AllSignatureTypesLoader implements IStatementSource {
    
    /**
     * Ctor.
     */
    AllSignatureTypesLoader() {
      super();
    }
    public String sqlStatement() {
      // No filter is applied: every signature row is loaded together with its type code.
      return "SELECT ID, SIG_TYPE FROM SWCAT.SIGNATURE";
    }
    public Object[] parameters() {
      return new Object[0];
    }
  }
  
  /**
   * Load a specific signature by its natural key.
   *
   */
  private static class FindByNaturalKey implements IStatementSource {
    
    private String name;
    private Long fileSize;
    private String platform;
    private String value;
    
    /**
     * Ctor.
     * @param name
     * @param fileSize
     * @param platform
     * @param value
     */
    public FindByNaturalKey(String name, Long fileSize, String platform, String value) {
      super();
      this.name = name;
      this.fileSize = fileSize;
      this.platform = platform;
      this.value = value;
    }

    /**
     * The SQL and parameters() must change together: when value is null the SIG_VALUE test becomes
     * IS NULL and takes no placeholder, so parameters() returns three items instead of four. All
     * text matches are case-insensitive through UPPER on both sides, while FILE_SIZE is compared
     * exactly.
     */
    public String sqlStatement() {
      StringBuffer sb = new StringBuffer();
      sb.append("SELECT ID, SIG_TYPE FROM SWCAT.SIGNATURE")
      .append(" WHERE UPPER(NAME) = UPPER(CAST(? AS VARCHAR(254)))")
      .append(" AND ");
      sb.append(" FILE_SIZE = ?");
      sb.append(" AND ");
      sb.append(" UPPER(PLATFORM) = UPPER(CAST(? AS VARCHAR(50)))");
      if (null == value) {
        sb.append(" AND SIG_VALUE IS NULL");
      } else {
        sb.append(" AND UPPER(SIG_VALUE) = UPPER(CAST(? AS VARCHAR(254))) ");
      }
      return sb.toString();
    }

    public Object[] parameters() {
      if (null == value) {
        return new Object[] {name, fileSize, platform};
      } else {
        return new Object[] {name, fileSize, platform, value};
      }
    }
  }
  
} // eof
