package com.ibm.itam.camt.common.importsvc.nls;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese messages for the import service.
 */
public class ImportMessages_zh_CN extends ListResourceBundle 
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM "
        + "IBM Tivoli Asset Compliance Center 5698-A86 (C) Copyright IBM Corp. 2005, 2007. All Rights Reserved. US Government "
        + "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * This must equal this class's fully qualified name. It does not change automatically if the
     * class is moved or renamed.
     */
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.importsvc.nls.ImportMessages_zh_CN";
    
                                                  /* Import service keys   */
    public static final String MSG_BUNDLE_ERROR = "MSG_BUNDLE_ERROR";
    /**
     * Each key constant holds exactly its own name. A lookup matches on this string, so the value
     * must stay identical to the key used in the default bundle and in every other locale of this
     * family. If a key is renamed here alone, lookups for this locale fall back to a parent
     * bundle, or fail with MissingResourceException when no parent has the key.
     */
    public static final String IMPORT_SUCCEEDED = "IMPORT_SUCCEEDED";
    /**
     * The text for this key takes {0} for the file and {1} for the error list. The arguments must
     * be passed in that order, because MessageFormat fills the slots by index and not by where
     * they appear in the Chinese sentence.
     */
    public static final String XML_PARSE_ERRORS = "XML_PARSE_ERRORS";
    public static final String QUEUE_TBL_INIT_ERROR = "QUEUE_TBL_INIT_ERROR";
    public static final String QUEUE_TBL_ADD_ERROR = "QUEUE_TBL_ADD_ERROR";
    /**
     * Unlike QUEUE_TBL_ADD_ERROR, this message has no placeholder, so any arguments passed with it
     * are silently ignored by MessageFormat.
     */
    public static final String QUEUE_TBL_ADD_RETRY_ERROR = "QUEUE_TBL_ADD_RETRY_ERROR";
    public static final String QUEUE_TBL_ERROR = "QUEUE_TBL_ERROR";
    public static final String IMPORT_IN_PROGRESS = "IMPORT_IN_PROGRESS";
    public static final String UNRECOGNIZED_FILETYPE_ERROR = "UNRECOGNIZED_FILETYPE_ERROR";
    public static final String INVALID_RESPONSE = "INVALID_RESPONSE";
    public static final String INVALID_REQUEST = "INVALID_REQUEST";
    public static final String SERVER_ERROR = "SERVER_ERROR";
    /**
     * The text prints {0} even though no parameter is documented for it. A caller that passes no
     * argument sees the literal "{0}" in the output, because MessageFormat leaves unfilled slots
     * as they are.
     */
    public static final String MISSING_VERSION_ERROR = "MISSING_VERSION_ERROR";
    public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";
    public static final String FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST";
    /**
     * The quoted element name is wrapped in full-width Chinese quotation marks and not an ASCII
     * apostrophe. An ASCII single quote would be read by MessageFormat as an escape and would
     * swallow the placeholders that follow it.
     */
    public static final String MISSING_IMPORT_TAG = "MISSING_IMPORT_TAG";
    public static final String IO_ERROR_READING_FILE = "IO_ERROR_READING_FILE";
    public static final String PROPERTIES_FILE_NOT_FOUND_ERROR = "PROPERTIES_FILE_NOT_FOUND_ERROR";
    public static final String XSD_FILE_NOT_FOUND_ERROR = "XSD_FILE_NOT_FOUND_ERROR";
    public static final String CUSTOMSQL_FILE_NOT_FOUND_ERROR = "CUSTOMSQL_FILE_NOT_FOUND_ERROR";
    public static final String LOGIN_ERROR = "LOGIN_ERROR";
    public static final String APP_UNREACHABLE = "APP_UNREACHABLE";
    public static final String SERVER_APP_ERROR = "SERVER_APP_ERROR";
    public static final String SERVER_UNREACHABLE_ERROR = "SERVER_UNREACHABLE_ERROR";
    public static final String DISTILLER_TRANSFORM_ERROR = "DISTILLER_TRANSFORM_ERROR";
    public static final String DISTILLER_READ_ERROR = "DISTILLER_READ_ERROR";
    public static final String DISTILLER_UNIX_FILE_ERROR = "DISTILLER_UNIX_FILE_ERROR";
    public static final String DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR = "DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR";
    public static final String DISTILLER_MISSING_RECORD_ERROR = "DISTILLER_MISSING_RECORD_ERROR";
    /**
     * This text takes four arguments, {0} through {3}: the file, the lines read, the header record
     * and the trailer record. It is one of the few messages that needs more than three values.
     */
    public static final String DISTILLER_RECORD_COUNT_ERROR = "DISTILLER_RECORD_COUNT_ERROR";
    /**
     * This message also takes four arguments: the file, the field, the actual data and the record
     * data, in that order.
     */
    public static final String DISTILLER_NUMBER_FORMAT_ERROR = "DISTILLER_NUMBER_FORMAT_ERROR";
    public static final String DISTILLER_CREATE_XML_DOCUMENT_ERROR = "DISTILLER_CREATE_XML_DOCUMENT_ERROR";
    /**
     * Unlike its neighbours, this text has no file-name slot. {0} is the field, so callers must
     * not pass the file name first.
     */
    public static final String DISTILLER_REQUIRED_FIELD_MISSING = "DISTILLER_REQUIRED_FIELD_MISSING";
    public static final String DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR = "DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR";
    public static final String DISTILLER_ENCODED_FILE_ERROR = "DISTILLER_ENCODED_FILE_ERROR";
    /**
     * The text states a minimum Distiller version of 0202. It only reports the limit, and any
     * check against it happens elsewhere.
     */
    public static final String DISTILLER_VERSION_ERROR = "DISTILLER_VERSION_ERROR";
    public static final String XSLT_FILE_NOT_FOUND_ERROR = "XSLT_FILE_NOT_FOUND_ERROR";
    public static final String XSLT_CONVERT_ERROR = "XSLT_CONVERT_ERROR";
    public static final String BATCH_EXEC_ERROR = "BATCH_EXEC_ERROR";
    public static final String DB_CONNECT_ERROR = "DB_CONNECT_ERROR";
    public static final String MISSING_FILEID_ERROR = "MISSING_FILEID_ERROR";
    /**
     * In this text {1} comes before {0}, because Chinese word order puts the file identifier
     * first. The caller must still pass the file name as {0} and the fileID as {1}.
     */
    public static final String FILE_ALREADY_IMPORTED = "FILE_ALREADY_IMPORTED";
    public static final String ERROR_READING_IMPORTTBL = "ERROR_READING_IMPORTTBL";
    public static final String DB_ERROR = "DB_ERROR";
    /**
     * The text uses {0} for the file name even though no parameter is documented for it.
     */
    public static final String NO_CONTENT = "NO_CONTENT";

    
                                                       /* ImportCLI keys   */
    public static final String IMPORT_CLI_UNEXPECTED_ERROR = "IMPORT_CLI_UNEXPECTED_ERROR";
    public static final String IMPORT_CLI_MISSING_DASH = "IMPORT_CLI_MISSING_DASH";
    /**
     * {0} is the whole invalid key/value pair as typed on the command line.
     */
    public static final String IMPORT_CLI_INVALID_CMDLINE_KEY = "IMPORT_CLI_INVALID_CMDLINE_KEY";
    public static final String IMPORT_CLI_INVALID_CMD = "IMPORT_CLI_INVALID_CMD";
    public static final String IMPORT_CLI_INVALID_PORT = "IMPORT_CLI_INVALID_PORT";
    public static final String IMPORT_CLI_INVALID_RETRY = "IMPORT_CLI_INVALID_RETRY";
    public static final String IMPORT_CLI_INVALID_INTERVAL = "IMPORT_CLI_INVALID_INTERVAL";
    public static final String IMPORT_CLI_INVALID_KEY = "IMPORT_CLI_INVALID_KEY";
    public static final String IMPORT_CLI_INVALID_FILE = "IMPORT_CLI_INVALID_FILE";
    public static final String IMPORT_CLI_MISSING_FILE = "IMPORT_CLI_MISSING_FILE";
    public static final String IMPORT_CLI_INVALID_PROPFILE = "IMPORT_CLI_INVALID_PROPFILE";
    public static final String IMPORT_CLI_MISSING_CMD = "IMPORT_CLI_MISSING_CMD";
    public static final String IMPORT_CLI_MISSING_HOST = "IMPORT_CLI_MISSING_HOST";
    /**
     * The text describes the valid range as 1 to 65535 inclusive. For example, 0 and 65536 would
     * both be reported with this message.
     */
    public static final String IMPORT_CLI_PORT_RANGE = "IMPORT_CLI_PORT_RANGE";
    public static final String IMPORT_CLI_MISSING_CONTEXT_ROOT = "IMPORT_CLI_MISSING_CONTEXT_ROOT";
    public static final String IMPORT_CLI_MISSING_ID = "IMPORT_CLI_MISSING_ID";
    public static final String IMPORT_CLI_MISSING_PW = "IMPORT_CLI_MISSING_PW";
    /**
     * According to the text, -1 is the lowest retry value accepted. For example, -1 is valid and
     * -2 triggers this message.
     */
    public static final String IMPORT_CLI_RETRY_RANGE = "IMPORT_CLI_RETRY_RANGE";
    /**
     * The interval must be strictly greater than 0, so a value of 0 is reported as out of range.
     */
    public static final String IMPORT_CLI_INTERVAL_RANGE = "IMPORT_CLI_INTERVAL_RANGE";
    public static final String IMPORT_CLI_CREATE_PROPFILE_ERROR = "IMPORT_CLI_CREATE_PROPFILE_ERROR";
    /**
     * This text ends with an ASCII period instead of the full-width 。 used in the other messages.
     * That period is part of what the user sees.
     */
    public static final String IMPORT_CLI_CREATE_CLIENT_ERROR = "IMPORT_CLI_CREATE_CLIENT_ERROR";
    /**
     * In the texts for this key and the two that follow, {1} is the properties file and appears
     * before {0}, the bad value. The caller keeps the order value first, file second.
     */
    public static final String IMPORT_CLI_INVALID_PROP_PORT = "IMPORT_CLI_INVALID_PROP_PORT";
    public static final String IMPORT_CLI_INVALID_PROP_RETRY = "IMPORT_CLI_INVALID_PROP_RETRY";
    public static final String IMPORT_CLI_INVALID_PROP_INTERVAL = "IMPORT_CLI_INVALID_PROP_INTERVAL";
    public static final String IMPORT_CLI_ERROR_PROPFILE_OPEN = "IMPORT_CLI_ERROR_PROPFILE_OPEN";
    public static final String IMPORT_CLI_ERROR_PROPFILE_READ = "IMPORT_CLI_ERROR_PROPFILE_READ";

    
    /**
     * Supplemental keys
     */    
    public static final String IMPORT_XSLT_MISSING_SCHEMA = "IMPORT_XSLT_MISSING_SCHEMA";
    /**
     * {0} is the user name.
     */
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED";

    /**
     * Custom data keys
     */
    public static final String CDM_CREATE_ERROR = "CDM_CREATE_ERROR";
    /**
     * The extension-table messages from here on take the input file as {0}, the target table as
     * {1} and the detail as {2}.
     */
    public static final String CD_INSERT_ERROR = "CD_INSERT_ERROR";
    public static final String CD_UPDATE_ERROR = "CD_UPDATE_ERROR";
    /**
     * {2} is the value that could not be found in the matching columns of table {1}.
     */
    public static final String CD_MCE_ERROR = "CD_MCE_ERROR";
    /**
     * {2} is the custom data setting name that was seen more than once for the same extension
     * table record.
     */
    public static final String CD_MCSE_ERROR = "CD_MCSE_ERROR";
    public static final String CD_GENERAL_ERROR = "CD_GENERAL_ERROR";
    //import manager progress and failure messages
    public static final String IMPORT_MGR_STARTED = "IMPORT_MGR_STARTED";
    public static final String IMPORT_MGR_FINISHED = "IMPORT_MGR_FINISHED";
    /**
     * The text tells the user that processing of the file stopped after an OutOfMemoryError was
     * caught.
     */
    public static final String OUT_OF_MEMORY_ERROR = "OUT_OF_MEMORY_ERROR";
    
    // Pairs of message key and localized message text.
    private static final Object[][] CONTENTS = {

    /**
     * {0} param - message key
     * {1} param - bundle name
     * {2} param - error
     */
    { MSG_BUNDLE_ERROR,"IXUCM1000E 从束 {1} 获取消息资源 {0} 时发生错误。"
             + " 错误为 {2}。"},

    /** Import successful */
    {IMPORT_SUCCEEDED, "IXUIM1750I {0} 文件已成功导入。"},
    
    /**
     * Validation of the import file found errors.
     *
     * {0} param - the file being imported
     * {1} param - list of error messages
     */
    {XML_PARSE_ERRORS, "IXUIM1751E 验证导入文件 {0} 时发生一个或多个错误。"
        + " 错误为：\n {1}。"},
    
    /**
     * The queue table could not be initialized.
     *
     * {0} param - the exception that occurred
     */
    {QUEUE_TBL_INIT_ERROR, "IXUIM1752E 初始化队列表时发生错误。"
        + " 异常为：\n {0}。"},
    
    /**
     * The import request could not be queued.
     *
     * {0} param - error
     */
    {QUEUE_TBL_ADD_ERROR,"IXUIM1753E 尝试对此导入请求排队时发生错误。"
        + " 错误为 {0}。"},
    
    /** The import request could not be added to the queue. */
    {QUEUE_TBL_ADD_RETRY_ERROR, "IXUIM1754E 导入管理器无法向队列添加此导入请求。"},
    
    /**
     * Accessing the import queue failed.
     *
     * {0} param - error
     */
    {QUEUE_TBL_ERROR, "IXUIM1755E 访问导入队列时发生错误。"
        + " 错误为 {0}。"},

    
    /** An import is already in progress. */
    {IMPORT_IN_PROGRESS, "IXUIM1756E 导入已在进行中。"},
    

    /**
     * The file is neither an XML file nor a Distiller file.
     *
     * {0} param - fileName
     */
    {UNRECOGNIZED_FILETYPE_ERROR, "IXUIM1757E 文件 {0} 不是有效的 XML 文件或 Distiller 文件。\n"},
    
    /** {0} param - the invalid response */
    {INVALID_RESPONSE, "IXUIM1758E 从服务器接收到无效响应：\n {0} "},
    
    /** {0} param - the invalid request */
    { INVALID_REQUEST, "IXUIM1759E 在服务器上运行的导入 servlet 接收到无效请求。"
        + " 该请求为\n {0}。"},
    
    /** {0} param - error */
    { SERVER_ERROR, "IXUIM1760E 在服务器上遇到意外错误：\n {0} "},
    
    /** The XML file lacks the required format attribute. */
    {MISSING_VERSION_ERROR,"IXUIM1761E XML 文件\n {0} 未包含必需的格式属性。"},

    /** {0} param - error */
    {UNEXPECTED_ERROR, "IXUIM1762E 处理导入文件时，导入客户机遇到意外错误。错误为\n {0}。"},

    
    /** {0} param - file name */
    {FILE_DOES_NOT_EXIST, "IXUIM1763E 文件\n {0} 不存在。"},

    
    /** The file lacks the AMImport root element, or it is not closed properly. */
    { MISSING_IMPORT_TAG, "IXUIM1764E 文件\n {0} 似乎为 XML 文件，但是它缺少起始"
        + "元素“AMImport”，或者此元素未正确终止。"},
     
     
    /** An I/O error occurred while reading the file. */
    { IO_ERROR_READING_FILE, "IXUIM1765E 在读取\n {0} 文件时，导入客户机遇到 I/O 错误。"},
   

    /**
     * No Import.properties file was found for the version.
     *
     * {0} param - version
     */
    { PROPERTIES_FILE_NOT_FOUND_ERROR, "IXUIM1766E 导入管理器无法找到包含版本\n {0} 的导入资源的 Import.properties 文件。"},
      
      
    /**
     * No matching XML schema definition file was found for the version.
     *
     * {0} param - version
     */
    {XSD_FILE_NOT_FOUND_ERROR, "IXUIM1767E 导入管理器无法为版本\n {0} 找到匹配的 XML 模式定义文件。"},
    

    /**
     * No matching custom SQL file was found for the version.
     *
     * {0} param - version
     */
    {CUSTOMSQL_FILE_NOT_FOUND_ERROR, "IXUIM1768E 导入管理器无法为版本\n {0} 找到匹配的定制 SQL 文件。"},
    

    /**
     * Authentication failed.
     *
     * {0} param - file to import
     */
    {LOGIN_ERROR, "IXUIM1769E 导入文件\n {0} 时发生认证错误。"},
    

    /**
     * The server application could not be reached.
     *
     * {0} param - exception caught.
     */
     {APP_UNREACHABLE, "IXUIM1770E 无法连接服务器应用程序。\n {0}。"},
     
    
    /**
     * {0} param - file to import
     * {1} param - exception caught.
     */    
    {SERVER_APP_ERROR, "IXUIM1771E 导入文件\n {0} 时，服务器检测到意外错误。 捕获的异常为 {1}。"},
    

    /**
     * The server could not be reached.
     *
     * {0} param - file to import
     */
    {SERVER_UNREACHABLE_ERROR, "IXUIM1772E 无法连接服务器。文件\n {0} 导入失败。"},
    
    
    /**
     * Converting a Distiller file to XML failed.
     *
     * {0} param - file to import
     * {1} param - error
     */
    {DISTILLER_TRANSFORM_ERROR, "IXUIM1774E 将 Distiller 文件 {0} 转换为 XML 文件时发生错误。\n错误为 {1}。"},
    
     
    /**
    * Reading a Distiller file failed.
    *
    * {0} param - file to import
    * {1} param - error
    */
    {DISTILLER_READ_ERROR, "IXUIM1775E 读取 Distiller 文件 {0} 时发生错误。\n错误为 {1}。"},

    
     /**
      * Only z/OS Distiller files are supported.
      *
      * {0} param - the name of the import file processed.
      * {1} param - header record
      */
    {DISTILLER_UNIX_FILE_ERROR, "IXUIM1776E 遇到用于分布式系统的 Distiller 文件。仅支持导入 z/OS Distiller 文件。\n文件 {0} 包含以下头记录：{1}。"},
    

    /**
     * More than one record of a type that may occur only once.
     *
     * {0} param - the name of the import file processed.
     * {1} param - record type.
     */
    {DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR, "IXUIM1777E 处理 Distiller 文件 {0} 时，遇到多个记录类型为 {1} 的记录。"
        + "规范声明了仅允许有一个此类型记录，且仅允许有一个此类型记录。"},
    
    
    /**
     * A required record type was not found.
     *
     * {0} param - the name of the import file processed.
     * {1} param - record type.
     */
    {DISTILLER_MISSING_RECORD_ERROR, "IXUIM1778E 处理 Distiller 文件 {0} 时，未遇到任何记录类型为 {1} 的记录。 规范声明此记录类型是必需的，但是没有找到。"},
    

    /**
     * The number of records read does not match the header or trailer record.
     *
     * {0} param - the name of the import file processed.
     * {1} param - lines read
     * {2} param - header record
     * {3} param - trailer record
     */
    {DISTILLER_RECORD_COUNT_ERROR, "IXUIM1779E 处理 Distiller 文件 {0} 时，从文件中读取的记录数目与头记录或尾记录中的值不匹配。\n读取行数：{1} \n头记录：{2} \n尾记录：{3} "},
    

    /**
     * A field could not be converted to a number.
     *
     * {0} param - the name of the import file processed.
     * {1} param - field
     * {2} param - actual data
     * {3} param - record data
     */
    {DISTILLER_NUMBER_FORMAT_ERROR, "IXUIM1780E 在处理 Distiller 文件 {0} 的同时将字段转换称数字时发生错误。\n字段：{1} \n实际数据：{2} \n记录数据：{3}"},


    /**
     * Creating a new XML document failed.
     *
     * {0} param - error caught
     */
    {DISTILLER_CREATE_XML_DOCUMENT_ERROR, "IXUIM1781E 尝试创建新的 XML 文档时发生错误。捕获的错误为 {0}。"},
    
    
    /**
     * A Distiller record lacks a field for a required XML attribute.
     *
     * {0} param - field
     * {1} param - actual data
     * {2} param - record data
     */
    {DISTILLER_REQUIRED_FIELD_MISSING, "IXUIM1782E Distiller 记录缺少属于必需 XML 属性的字段。\n字段：{0} \n实际数据：{1} \n记录数据：{2}"},
    

    /**
     * A date field could not be converted to a number.
     *
     * {0} param - file to import
     * {1} param - actual data 1
     * {2} param - actual data 2
     */
    {DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR, "IXUIM1783E 在处理 Distiller 文件 {0} 的同时尝试将日期字段转换为数字时发生错误。\n实际数据 1：{1} \n实际数据 2：{2} "},


    /**
     * Encoded Distiller files are not supported.
     *
     * {0} param - file to import
     * {1} param - the EncodingFactor field of the header record
     */
    {DISTILLER_ENCODED_FILE_ERROR, "IXUIM1784E 不支持编码 Distiller 文件。文件 {0} 中头记录的 EncodingFactor 字段设置为 {1}。"},

    
    /**
     * Distiller files older than version 0202 are not supported.
     *
     * {0} param - file to import
     * {1} param - the DistillerVersion field of the header record
     */
    {DISTILLER_VERSION_ERROR, "IXUIM1785E 不支持版本低于 0202 的 Distiller 文件。{0} 文件中头记录的 DistillerVersion 字段设置为 {1}。"},

    
    /**
     * No matching XSLT file was found for the version.
     *
     * {0} param - version
     */
    {XSLT_FILE_NOT_FOUND_ERROR,"IXUIM1786E 导入管理器无法为版本\n {0} 找到匹配的 XSLT 文件。"},
    

    /**
     * Converting the XML file to insert statements failed.
     *
     * {0} param - error
     */
    {XSLT_CONVERT_ERROR,"IXUIM1787E 将 XML 文件转换为插入语句时发生错误。 错误为 {0}。"},
    
    
    /**
     * Executing a JDBC statement batch failed.
     *
     * {0} param - error
     * {1} param - statements in the batch
     */
    {BATCH_EXEC_ERROR,"IXUIM1788E 执行 JDBC 语句批处理时发生错误。 错误为 {0}。"
      + " 批处理由以下语句组成：{1}。"},
    
    
    /**
     * Connecting to the database failed.
     *
     * {0} param - error
     */
    {DB_CONNECT_ERROR,"IXUIM1789E 连接到数据库时发生错误。 错误为 {0}。"},

    
     /**
      * The XML file lacks the required fileId attribute.
      *
      * {0} param - file name
      */
     {MISSING_FILEID_ERROR, "IXUIM1790E XML 文件\n {0} 未包含必需的 fileId 属性。"},

 
      /**
       * The file was already imported.
       *
       * {0} param - input file name
       * {1} param - fileID value
       */
      {FILE_ALREADY_IMPORTED, "IXUIM1791E 带有文件标识 {1} 的文件 {0} 已导入。"},
      
      
      /**
       * Checking whether the file was already imported failed.
       *
       * {0} param - input file name
       * {1} param - error
       */
      {ERROR_READING_IMPORTTBL, "IXUIM1792E 检查\n {0} 文件是否已导入过时发生错误。遇到的错误为 {1}。"},
      
      
      /**
       * Updating the database during the import failed.
       *
       * {0} param - input file name
       * {1} param - error
       */
      {DB_ERROR, "IXUIM1793E 在尝试导入 {0} 文件的期间更新数据库时发生错误。 错误为 {1}。"},


    /** The file contains no data. */
    { NO_CONTENT, "IXUIM1794E 文件 {0} 不包含任何数据。"},
    
    
    /******************************************************************
     * ImportCLI
     ******************************************************************/
       

    /**
    * {0} param - error
    */
    {IMPORT_CLI_UNEXPECTED_ERROR, "IXUIM1795E 遇到意外错误：\n {0} "},
    

    /**
    * A command switch lacks the leading dash.
    *
    * {0} param - cmd line argument.
    */
    {IMPORT_CLI_MISSING_DASH, "IXUIM1796E 检测到 ImportCLI 语法错误。命令开关\n {0} 缺少前置短划线。"},
    

    /**
    * {0} param - invalid key/value pair
    */
    {IMPORT_CLI_INVALID_CMDLINE_KEY, "IXUIM1797E 检测到 ImportCLI 语法错误。检测到无效的命令语法键值对：\n {0} "},

    
    /**
    * {0} param - invalid command
    */
    {IMPORT_CLI_INVALID_CMD, "IXUIM1798E 检测到 ImportCLI 语法错误。传递了无效的命令：\n {0} "},
    
    
    /**
    * {0} param - invalid port
    */
    {IMPORT_CLI_INVALID_PORT, "IXUIM1799E 检测到 ImportCLI 语法错误。传递了无效端口：\n {0} "},
    
    
    /**
    * {0} param - invalid retry value
    */
    {IMPORT_CLI_INVALID_RETRY, "IXUIM1800E 检测到 ImportCLI 语法错误。传递了一个无效重试值：\n {0} "},

    
    /**
    * {0} param - invalid retry interval
    */
    {IMPORT_CLI_INVALID_INTERVAL, "IXUIM1801E 检测到 ImportCLI 语法错误。传递了无效的重试时间间隔值：\n {0} "},
    
    
    /**
    * {0} param - invalid command switch
    */
    {IMPORT_CLI_INVALID_KEY, "IXUIM1802E 检测到 ImportCLI 语法错误。传递了无效的命令开关：\n {0} "},
    

    /**
    * The file to import does not exist or is not a file.
    *
    * {0} param - file name
    */
    {IMPORT_CLI_INVALID_FILE, "IXUIM1803E ImportCLI 检测到要导入的文件有问题。\n {0} 文件不存在，或该名称不代表文件。"},
    

    /** The required -filename parameter is missing. */
    {IMPORT_CLI_MISSING_FILE, "IXUIM1804E ImportCLI 缺少必需参数 -filename\n"},
    

    /**
    * The properties file does not exist or is not a file.
    *
    * {0} param - file name
    */
    {IMPORT_CLI_INVALID_PROPFILE, "IXUIM1805E ImportCLI 检测到提供的属性文件有问题。文件\n {0} 不存在，或该名称不代表文件。"},
    

    /** The required -cmd parameter is missing. */
    {IMPORT_CLI_MISSING_CMD, "IXUIM1806E ImportCLI 缺少必需参数 -cmd。\n"},
    

    /** The required -host parameter is missing. */
    {IMPORT_CLI_MISSING_HOST, "IXUIM1807E ImportCLI 缺少必需参数 -host\n"},
    

    /**
    * The port is less than 1 or greater than 65535.
    *
    * {0} param - port value
    */
    {IMPORT_CLI_PORT_RANGE,"IXUIM1808E ImportCLI 检测到端口值超出范围。端口值\n {0} 小于 1 或大于 65535。"},
    

    /** The required -cr parameter is missing. */
    { IMPORT_CLI_MISSING_CONTEXT_ROOT, "IXUIM1809E ImportCLI 缺少必需参数 -cr。\n"},
    

    /** The required -id parameter is missing. */
    {IMPORT_CLI_MISSING_ID, "IXUIM1810E ImportCLI 缺少必需参数 -id。\n"},
    

    /** The required -pw parameter is missing. */
    {IMPORT_CLI_MISSING_PW, "IXUIM1811E ImportCLI 缺少必需参数 -pw。\n"},
    

    /**
    * The retry value is less than -1.
    *
    * {0} param - retry value
    */
    {IMPORT_CLI_RETRY_RANGE, "IXUIM1812E ImportCLI 检测到重试值超出范围。重试值\n {0} 小于 -1。"},
    

    /**
    * The interval is not greater than 0.
    *
    * {0} param - interval value
    */
    {IMPORT_CLI_INTERVAL_RANGE, "IXUIM1813E ImportCLI 检测到无效时间间隔值。时间间隔值\n {0} 必须 > 0。"},

    
    /**
    * Creating the properties file failed.
    *
    * {0} param - propFileName
    * {1} param - reason
    */
    {IMPORT_CLI_CREATE_PROPFILE_ERROR,"IXUIM1814E ImportCLI 尝试创建请求的属性文件\n {0} 时遇到错误。 错误为\n {1}。"},

    
    /**
    * Communication with the server could not be established.
    *
    * {0} param - error
    */
    {IMPORT_CLI_CREATE_CLIENT_ERROR, "IXUIM1815E ImportCLI 尝试与服务器建立通信时遇到错误。 错误为\n {0}."},
    

    /**
     * {0} param - invalid port value
     * {1} param - properties file
     */
    {IMPORT_CLI_INVALID_PROP_PORT, "IXUIM1816E ImportCLI 在 {1} 属性文件中检测到无效的端口值\n {0}。"},
    

    /**
     * {0} param - invalid retry value
     * {1} param - properties file
     */
    {IMPORT_CLI_INVALID_PROP_RETRY, "IXUIM1817E ImportCLI 在 {1} 属性文件中检测到无效的重试值\n {0}。"},

    
    /**
     * {0} param - invalid interval
     * {1} param - properties file
     */
    {IMPORT_CLI_INVALID_PROP_INTERVAL, "IXUIM1818E ImportCLI 在 {1} 属性文件中检测到无效的时间间隔\n {0}。"},

    
    /**
    * Opening the properties file failed.
    *
    * {0} param - fileName
    * {1} param - reason
    */
    {IMPORT_CLI_ERROR_PROPFILE_OPEN, "IXUIM1819E ImportCLI 在打开\n {0} 属性文件时遇到错误。\n错误为 {1}。"},
    
    
    /**
    * Reading the properties file failed.
    *
    * {0} param - fileName
    * {1} param - reason
    */
    {IMPORT_CLI_ERROR_PROPFILE_READ, "IXUIM1820E ImportCLI 在读取\n {0} 属性文件时遇到错误。\n错误为 {1}。"},


 /* ************************************************************
  * Supplemental Messages
  *************************************************************/

     /**
      * The database schema name was not set for the version.
      *
      * {0} param - version
      */
     {IMPORT_XSLT_MISSING_SCHEMA, "IXUIM1821E XSLT 处理未为版本\n {0} 正确设置要使用的数据库模式的名称。\n处理无法继续。"},    
     
    /**
     * The user is not authorized to import data.
     *
     * {0} param - username
     */
    {NOT_AUTHORIZED, "IXUIM1822E 用户 {0} 无权导入数据。"},


    /**
     * Instantiating the custom data manager failed.
     *
     * {0} param - version
     * {1} param - custom data manager
     * {2} param - error
     */
    {CDM_CREATE_ERROR, "IXUIM1823E 为版本 {0} 实例化定制数据管理器 {1} 时发生错误。错误为 {2}。"},

    /**
     * Inserting into an extension table failed.
     *
     * {0} param - input file for processing
     * {1} param - target table
     * {2} param - error
     */
    {CD_INSERT_ERROR, "IXUIM1824E 处理文件 {0} 时，当向扩展表 {1} 插入数据时发生错误。 错误为 {2}。"},

    /**
     * Updating an existing record in an extension table failed.
     *
     * {0} param - input file for processing
     * {1} param - target table
     * {2} param - error
     */
    {CD_UPDATE_ERROR, "IXUIM1825E 处理文件 {0} 时，当更新扩展表 {1} 中的现有记录时发生错误。 错误为 {2}。"},

    /**
     * A value was not found in the matching columns of the table.
     *
     * {0} param - input file for processing
     * {1} param - target table
     * {2} param - value looked up
     */
    {CD_MCE_ERROR, "IXUIM1826E 处理文件 {0} 时，导入管理器无法在表 {1} 的匹配列中 查找{2}。"},

    /**
     * Several custom data settings with the same name for one extension table record.
     *
     * {0} param - input file for processing
     * {1} param - target table
     * {2} param - repeated setting
     */
    {CD_MCSE_ERROR, "IXUIM1827E 处理文件 {0} 时，对同一扩展表记录，导入管理器遇到名称相同的多个定制数据设置。目标表为 {1}，且多次遇到 {2}。"},

    /**
     * {0} param - input file for processing
     * {1} param - error
     */
    {CD_GENERAL_ERROR, "IXUIM1828E 处理文件 {0} 时，导入管理器遇到错误。错误为 {1}。"},

    /**
     * The import manager started processing the import request.
     *
     * {0} param - input file for processing
     */
    {IMPORT_MGR_STARTED, "IXUIM1829I 导入管理器已开始处理对文件 {0} 的导入请求。"},

    /**
     * The import manager finished processing the import request.
     *
     * {0} param - input file for processing
     */
    {IMPORT_MGR_FINISHED, "IXUIM1830I 导入管理器已完成处理对文件 {0} 的导入请求。"},

    /**
     * An OutOfMemoryError stopped processing of the file.
     *
     * {0} param - input file for processing
     */
    {OUT_OF_MEMORY_ERROR, "IXUIM1831E 处理文件 {0} 时捕获到 OutOfMemoryError 异常，并且导入管理器停止处理该文件。"},
  };

    /**
     * Returns the shared CONTENTS array itself, not a copy. ListResourceBundle reads it to build
     * its key lookup, so any change made to the array through this reference would alter the
     * messages seen by every caller of this bundle.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }

}
