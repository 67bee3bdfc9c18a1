/*
 * Supplies the Korean texts for the business layer's error messages as a Java resource bundle. The
 * public string constants serve as lookup keys, and each key's value is its own name. The CONTENTS
 * table pairs each key with a Korean text that begins with a message identifier. The inherited
 * ResourceBundle machinery calls getContents, builds its lookup map from those pairs, and answers
 * getString or getObject by key. Callers can name keys through these constants rather than through
 * literal strings.
 */
package com.ibm.itam.camt.common.bl.nls;

import java.util.ListResourceBundle;

/**
 * Under the ResourceBundle naming rule, the _ko suffix lets getBundle pick this class for a Korean
 * locale when it is asked for the base name ending in BLMessages.
 */
public class BLMessages_ko extends ListResourceBundle
{
    /**
     * Plain notice text that is not a row in CONTENTS, so no bundle lookup ever returns it.
     */
    public final static String COPYRIGHT = "Licensed Materials - Property of IBM " +
    "IBM Tivoli Asset Compliance Center 5698-A86 (C) Copyright IBM Corp. " +
    "2005, 2006. All Rights Reserved. US Government Users Restricted " +
    "Rights - Use, duplication or disclosure restricted by GSA ADP " +
    "Schedule Contract with IBM Corp.";
    
    /**
     * Holds the fully qualified name of this class as a string, matching the package and class
     * declaration. Moving or renaming the class leaves this value unchanged unless it is edited by
     * hand.
     */
    public final static String CLASS_NAME = "com.ibm.itam.camt.common.bl.nls.BLMessages_ko";
    
    /**
     * Each key constant's value is its own name, so getString(REPORT_REQUEST_INVALID) looks up
     * "REPORT_REQUEST_INVALID" and returns the text paired with it in CONTENTS. A key absent from
     * this bundle goes to the parent bundle, and getString throws MissingResourceException if no
     * bundle in the chain has it.
     */
    public final static String REPORT_REQUEST_INVALID = "REPORT_REQUEST_INVALID";
    public final static String INVALID_REPORT_TYPE_ID = "INVALID_REPORT_TYPE_ID";
    public final static String INVALID_REPORT_ACTION_TYPE = "INVALID_REPORT_ACTION_TYPE";
    /**
     * The text for this key takes one argument, {0}, naming the report plugin whose new instance
     * could not be obtained.
     */
    public final static String NULL_REPORT_PLUGIN_OBJECT = "NULL_REPORT_PLUGIN_OBJECT";
    public final static String NULL_REPORT_PARAMETERS = "NULL_REPORT_PARAMETERS";
    public final static String FETCH_ERROR = "FETCH_ERROR";
    
    /**
     * This text, like those of ABOF_SERVER_ERROR and LOGIN_SERVER_ERROR, holds an embedded \n, so
     * the formatted message spans two lines with the {0} detail on the second.
     */
    public final static String REPORT_SERVER_ERROR = "REPORT_SERVER_ERROR";
    
    //ABOF messages
    public final static String ABOF_REQUEST_INVALID = "ABOF_REQUEST_INVALID";
    public final static String INVALID_PLUGIN_TYPE = "INVALID_PLUGIN_TYPE";
    public final static String INVALID_PLUGIN_ACTION_TYPE = "INVALID_PLUGIN_ACTION_TYPE";
    public final static String NULL_PLUGIN_OBJECT = "NULL_PLUGIN_OBJECT";
    
    public final static String ABOF_SERVER_ERROR = "ABOF_SERVER_ERROR";
    
    //Login messages
    public final static String LOGIN_REQUEST_INVALID = "LOGIN_REQUEST_INVALID";
    public final static String LOGIN_SERVER_ERROR = "LOGIN_SERVER_ERROR";
    /**
     * In the Korean text {1} comes before {0}. Placeholders are matched by index, not by position,
     * so arguments ("update", "report") still put "update" as the access kind and "report" as its
     * target.
     */
    public final static String PERMISSION_DENIED = "PERMISSION_DENIED";
    public final static String NO_USERID = "NO_USERID";
    /**
     * The text ends with ": {1} " including a trailing space, so whatever is passed as the second
     * argument, such as an error detail, follows the colon.
     */
    public final static String ERROR_GETTING_SECURITY_CONTEXT = "ERROR_GETTING_SECURITY_CONTEXT";
    public final static String INTERNAL_SECURITY_ERROR = "INTERNAL_SECURITY_ERROR";
    public final static String USER_NOT_FOUND = "USER_NOT_FOUND";
    public final static String UPDATE_ACCESS_DENIED = "UPDATE_ACCESS_DENIED";
    
    public final static String UNABLE_TO_GET_DB_SERVICE = "UNABLE_TO_GET_DB_SERVICE";
    public final static String UNABLE_TO_ACQUIRE_DB_CONN = "UNABLE_TO_ACQUIRE_DB_CONN";
    public final static String UNABLE_TO_GET_DATA = "UNABLE_TO_GET_DATA";
    public final static String UNABLE_TO_UPDATE_DATA = "UNABLE_TO_UPDATE_DATA";
    public final static String UNABLE_TO_PROCESS_BO = "UNABLE_TO_PROCESS_BO";
    public final static String UNABLE_TO_CONVERT_METADATA_TO_DATASET="UNABLE_TO_CONVERT_METADATA_TO_DATASET"; 
    public final static String UNABLE_TO_DELETE_DATA="UNABLE_TO_DELETE_DATA";
    public final static String UNABLE_TO_GET_SW_USE_DATA="UNABLE_TO_GET_SW_USE_DATA";
    
    public final static String UNABLE_TO_ACQUIRE_METADATA_MGR="UNABLE_TO_ACQUIRE_METADATA_MGR";
    public final static String UNABLE_TO_GET_GLOBAL_DATA="UNABLE_TO_GET_GLOBAL_DATA";
    public final static String UNABLE_TO_DERIVE_DB_ADAPTER_TYPE="UNABLE_TO_DERIVE_DB_ADAPTER_TYPE";
    
    public final static String DATASOURCE_FOUND_BUT_CONNECTION_FAILED="DATASOURCE_FOUND_BUT_CONNECTION_FAILED";
    
    public final static String DBS_UNEXPECTED_ERROR="DBS_UNEXPECTED_ERROR";
    /**
     * Of the data-layer keys from UNABLE_TO_GET_DB_SERVICE to OPTIMISTIC_SAVE_ERROR, only this
     * one's text takes an argument: {0} names the namespace whose lookup failed.
     */
    public final static String DBS_NAMESPACE_LOOKUP_FAILURE="DBS_NAMESPACE_LOOKUP_FAILURE";
    public final static String REFERRENTIAL_INTEGRITY_ERROR="REFERRENTIAL_INTEGRITY_ERROR";
    public final static String OPTIMISTIC_SAVE_ERROR="OPTIMISTIC_SAVE_ERROR";
    
    /**
     * The texts for PARENT_DOMAIN_INVALID and PARENT_LOCATION_INVALID state the same rule: on
     * update, a new parent must sit at the same hierarchy level as the existing one.
     */
    public final static String PARENT_DOMAIN_INVALID="PARENT_DOMAIN_INVALID";
    public final static String PARENT_LOCATION_INVALID="PARENT_LOCATION_INVALID";
    
    //Data Layer messages
    public final static String DL_INIT_ERROR="DL_INIT_ERROR";
    /**
     * Its text puts \n before {0}, so the exception detail starts on its own line.
     */
    public final static String DL_EXCEPTION="DL_EXCEPTION";
    
    //BL messages
    public final static String OBJECT_NOT_FOUND="OBJECT_NOT_FOUND";
    /**
     * This message takes two arguments: {0} is the attribute and {1} is the reason it is not
     * valid.
     */
    public final static String VALIDATION_FAILED="VALIDATION_FAILED";
    /**
     * This key's text takes one argument after the colon. The texts for OBJECT_NOT_FOUND and
     * CANNOT_DELETE_BUILTIN_OBJECT take none, so any arguments passed with those keys have no
     * place in the output.
     */
    public final static String BL_INTERNAL_ERROR="BL_INTERNAL_ERROR";
    
    //Message Number : IXUSR0008E
    public final static String CANNOT_DELETE_BUILTIN_OBJECT="CANNOT_DELETE_BUILTIN_OBJECT";
    
    /**
     * Its text takes no placeholder and reports a GUID mismatch when customization XML is applied.
     */
    public final static String CANNOT_APPLY_CUSTOMIZATION_OBJECT="CANNOT_APPLY_CUSTOMIZATION_OBJECT";
    
    /**
     * Each row must hold the key at index 0 and the text at index 1. ListResourceBundle loads
     * every row into a map on the first lookup. A null key or null text in any row makes that load
     * throw NullPointerException, and a repeated key keeps only the later row's text.
     */
    private static final Object[][] CONTENTS = {
        { REPORT_REQUEST_INVALID, "IXURP2250E 이 보고서용으로 받은 요청 오브젝트가 올바르지 않습니다." }, 
        { INVALID_REPORT_TYPE_ID, "IXURP2251E 지정된 보고서 유형 ID인 {0}이(가) 올바르지 않습니다." }, 
        { INVALID_REPORT_ACTION_TYPE, "IXURP2252E 지정된 보고서 조치 유형인 {0}이(가) 올바르지 않습니다." }, 
        { NULL_REPORT_PLUGIN_OBJECT, "IXURP2253E {0} 보고서 플러그인 오브젝트의 새 인스턴스를 가져올 수 없습니다." },
        { NULL_REPORT_PARAMETERS, "IXURP2254E 보고서 매개변수가 널(null)입니다." },
        { FETCH_ERROR, "IXURP2255E 보고 계층이 백엔드 보고 엔진에서 보고서 내용을 가져올 수 없습니다." },
        { REPORT_SERVER_ERROR, "IXURP2256E 서버에서 예기치 않은\n {0} 오류가 발생했습니다." },
        
        //ABOF messages 3500~
        { ABOF_REQUEST_INVALID, "IXUSR3500E 비즈니스 계층이 받은 요청 오브젝트가 올바르지 않습니다." },
        { INVALID_PLUGIN_TYPE, "IXUSR3501E 지정된 플러그인 유형인 {0}이(가) 올바르지 않습니다." }, 
        { INVALID_PLUGIN_ACTION_TYPE, "IXUSR3502E 지정된 플러그인 조치 유형인 {0}이(가) 올바르지 않습니다." },
        { NULL_PLUGIN_OBJECT, "IXUSR3503E {0} 플러그인 오브젝트의 새 인스턴스를 가져올 수 없습니다." },
        { ABOF_SERVER_ERROR, "IXUSR3504E 서버에서 예기치 않은\n {0} 오류가 발생했습니다." },
        
        //Login messages 3000~
        { LOGIN_REQUEST_INVALID, "IXUSC3000E 수신한 요청 오브젝트가 올바르지 않습니다." },
        { LOGIN_SERVER_ERROR, "IXUSC3001E 서버에서 예기치 않은\n {0} 오류가 발생했습니다." },
        { PERMISSION_DENIED, "IXUSC3002E {1}(으)로의 {0} 액세스에 대한 권한이 거부되었습니다." },
        { NO_USERID, "IXUSC3003E 사용자 ID가 지정되지 않아서 보안 컨텍스트를 초기화할 수 없습니다." },
        { ERROR_GETTING_SECURITY_CONTEXT, "IXUSC3004E {0} 사용자의 보안 컨텍스트를 가져오는 중에 오류가 발생했습니다: {1} " },
        { INTERNAL_SECURITY_ERROR, "IXUSC3005E {0} 사용자의 권한을 처리하는 중에 예기치 않은 내부 오류가 발생했습니다: {1} " },
        { USER_NOT_FOUND, "IXUSC3006E {0} 사용자가 없습니다." },
        { UPDATE_ACCESS_DENIED, "IXUSC3007E {0} 갱신 권한이 거부되었습니다." },
        
        
        //Data Layer messages 0200~
        { UNABLE_TO_GET_DB_SERVICE, "IXUSR0250E 데이터 계층이 데이터베이스 서비스를 확보할 수 없습니다." },
        { UNABLE_TO_ACQUIRE_DB_CONN, "IXUSR0251E 데이터베이스에 연결할 수 없습니다." },
        { UNABLE_TO_GET_DATA, "IXUSR0252E 데이터 계층이 요청된 데이터를 확보할 수 없습니다." },
        { UNABLE_TO_UPDATE_DATA, "IXUSR0253E 데이터 계층이 데이터를 갱신할 수 없습니다." },
        { UNABLE_TO_PROCESS_BO, "IXUSR0254E 데이터 계층이 비즈니스 오브젝트를 처리할 수 없습니다." },
        { UNABLE_TO_CONVERT_METADATA_TO_DATASET, "IXUSR0255E 메타데이터를 데이터 세트로 변환할 수 없습니다." },
        { UNABLE_TO_DELETE_DATA, "IXUSR0256E 데이터 삭제에 실패했습니다." },
        { UNABLE_TO_GET_SW_USE_DATA, "IXUSR0257E 소프트웨어 사용법 데이터 확보에 실패했습니다." },
     
        { UNABLE_TO_ACQUIRE_METADATA_MGR, "IXUSR0258E 데이터 계층이 메타데이터 매니저를 확보하지 못했습니다." },
        { UNABLE_TO_GET_GLOBAL_DATA, "IXUSR0259E 데이터 계층이 지정된 요청에 대한 글로벌 데이터를 확보할 수 없습니다." },
        { UNABLE_TO_DERIVE_DB_ADAPTER_TYPE, "IXUSR0260E 데이터 계층이 지정된 요청에 필요한 데이터베이스 어댑터 유형을 확보하는 데 실패했습니다." },
        { DATASOURCE_FOUND_BUT_CONNECTION_FAILED, "IXUSR0261E 데이터 계층이 JNDI에서 데이터 원본을 찾았으나 연결할 수 없습니다." },
        { DBS_UNEXPECTED_ERROR, "IXUSR0262E 데이터 계층에서 예기치 않은 오류가 발생하여 이 요청을 처리할 수 없습니다." },
        { DBS_NAMESPACE_LOOKUP_FAILURE, "IXUSR0263E {0} 이름 공간을 검색하는 데 실패했습니다." },
        { REFERRENTIAL_INTEGRITY_ERROR, "IXUSR0264E 데이터베이스 작업을 수행하는 중에 참조 무결성 오류가 발생했습니다." },
        { OPTIMISTIC_SAVE_ERROR, "IXUSR0265E 데이터를 수정하는 중에 낙관적 동시성 오류가 발생했습니다." },
        
        
        //Data Layer messages 001~
        { PARENT_DOMAIN_INVALID, "IXUSR0001E 갱신 시 올바르지 않은 상위 도메인이 지정되었습니다. 새 상위는 기존 상위와 동일한 계층 구조 레벨에 있어야 합니다." },
        { PARENT_LOCATION_INVALID, "IXUSR0003E 갱신 시 올바르지 않은 상위 위치가 지정되었습니다. 새 상위는 기존 상위와 동일한 계층 구조 레벨에 있어야 합니다." },
        { DL_INIT_ERROR, "IXUSR0002E 데이터 계층을 초기화할 수 없습니다. 데이터베이스 연결을 확인한 후 데이터 계층을 다시 초기화하십시오." },
        { DL_EXCEPTION, "IXUSR004E 예기치 않은 데이터 계층 예외가 발생했습니다:\n {0} " },
        
        
        //BL messages 000~
        { OBJECT_NOT_FOUND, "IXUSR0005E 요청된 오브젝트가 없습니다." },
        { VALIDATION_FAILED, "IXUSR0006E 오브젝트 유효성 검증에 실패했습니다. {0} 속성이 올바르지 않습니다: {1} " },
        { BL_INTERNAL_ERROR, "IXUSR0007E 내부 비즈니스 계층 오류가 발생했습니다: {0} " },
        { CANNOT_DELETE_BUILTIN_OBJECT, "IXUSR0008E 요청된 오브젝트는 시스템에 빌드되었기 때문에 삭제할 수 없습니다." },
        { CANNOT_APPLY_CUSTOMIZATION_OBJECT, "IXUSR0009E GUID 불일치로 인해 사용자 정의 XML을 적용할 수 없습니다." },
    };


    /**
     * Returns the static table without copying it. The inherited lookup calls this when first
     * needed and afterwards answers from its own map.
     */
    public Object[][] getContents()
    {
        return CONTENTS;
    }
}
