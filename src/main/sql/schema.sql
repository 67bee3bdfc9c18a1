-- Schema of the server's database for PostgreSQL: the tables and columns that the
-- SQL of the built code reads and writes (schemas adm: administration server, rtm:
-- runtime server, swcat: software catalog, lic: licence data, sysibm: the one-row table
-- the code selects constants from).

-- ucase: the DB2 function some queries call.
CREATE FUNCTION ucase(text) RETURNS text AS 'SELECT upper($1)' LANGUAGE sql IMMUTABLE;
-- DB2's functions that the code's SQL calls; the DB2 forms PostgreSQL can't define are
-- rewritten by the DB2 driver stand-in (stubs/.../com/ibm/db2/jcc).
CREATE FUNCTION varchar_format(timestamp, text) RETURNS text AS 'SELECT to_char($1, $2)' LANGUAGE sql STABLE;
CREATE FUNCTION locate(text, text) RETURNS integer AS 'SELECT strpos($2, $1)' LANGUAGE sql IMMUTABLE;
CREATE FUNCTION timestamp_iso(timestamp) RETURNS timestamp AS 'SELECT $1' LANGUAGE sql IMMUTABLE;
-- A character value compared with a timestamp is read as one, in DB2's form
-- (2010-03-01-12.30.00.000000) or ISO's; any other value as NULL.
CREATE FUNCTION db2_timestamp(text) RETURNS timestamp AS
    'SELECT CASE WHEN $1 ~ ''^\d{4}-\d\d-\d\d[- ]\d\d[.:]\d\d[.:]\d\d'' THEN
        CAST(regexp_replace($1, ''^(\d{4}-\d\d-\d\d)-(\d\d)\.(\d\d)\.(\d\d)'', ''\1 \2:\3:\4'') AS timestamp) END'
    LANGUAGE sql IMMUTABLE;
CREATE FUNCTION db2_text_lt(text, timestamp) RETURNS boolean AS 'SELECT db2_timestamp($1) < $2' LANGUAGE sql IMMUTABLE;
CREATE FUNCTION db2_text_le(text, timestamp) RETURNS boolean AS 'SELECT db2_timestamp($1) <= $2' LANGUAGE sql IMMUTABLE;
CREATE FUNCTION db2_text_gt(text, timestamp) RETURNS boolean AS 'SELECT db2_timestamp($1) > $2' LANGUAGE sql IMMUTABLE;
CREATE FUNCTION db2_text_ge(text, timestamp) RETURNS boolean AS 'SELECT db2_timestamp($1) >= $2' LANGUAGE sql IMMUTABLE;
CREATE OPERATOR < (LEFTARG = text, RIGHTARG = timestamp, FUNCTION = db2_text_lt);
CREATE OPERATOR <= (LEFTARG = text, RIGHTARG = timestamp, FUNCTION = db2_text_le);
CREATE OPERATOR > (LEFTARG = text, RIGHTARG = timestamp, FUNCTION = db2_text_gt);
CREATE OPERATOR >= (LEFTARG = text, RIGHTARG = timestamp, FUNCTION = db2_text_ge);

CREATE SCHEMA IF NOT EXISTS adm;
CREATE SCHEMA IF NOT EXISTS lic;
CREATE SCHEMA IF NOT EXISTS rtm;
CREATE SCHEMA IF NOT EXISTS swcat;
CREATE SCHEMA IF NOT EXISTS sysibm;

CREATE TABLE adm.admin_cust_rel (
    administrator_id BIGINT,
    customer_id BIGINT,
    hide_group INTEGER,
    hide_host INTEGER,
    hide_host_inv INTEGER,
    hide_user INTEGER,
    profile_id BIGINT
);
CREATE TABLE adm.administrator (
    email_address VARCHAR(254),
    event_notification INTEGER,
    ext_id VARCHAR(254),
    fax VARCHAR(254),
    first_name VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    last_name VARCHAR(254),
    logon_name VARCHAR(254),
    middle_name VARCHAR(254),
    password VARCHAR(254),
    phone VARCHAR(254),
    pwd_creation_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    failed_logins SMALLINT NOT NULL DEFAULT 0,
    last_failed_login TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE (logon_name)
);
CREATE TABLE adm.admin_pwd_history (
    administrator_id BIGINT NOT NULL,
    password VARCHAR(254)
);
CREATE TABLE adm.agent (
    active INTEGER,
    custom_data1 VARCHAR(254),
    custom_data2 VARCHAR(254),
    custom_data3 VARCHAR(254),
    customer_id BIGINT,
    division_id BIGINT,
    force_agent_plug_in INTEGER,
    force_plug_in INTEGER,
    hostname VARCHAR(254),
    hwscan_time TIMESTAMP,
    id BIGINT,
    inv_synced INTEGER,
    ip_address VARCHAR(254),
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    last_sync_time TIMESTAMP,
    node_id BIGINT,
    os_name VARCHAR(254),
    os_version VARCHAR(254),
    plugin_time TIMESTAMP,
    scan_time TIMESTAMP,
    security_level INTEGER,
    server_id BIGINT,
    version VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.agent_cproduct_map (
    agent_id BIGINT,
    agent_inv_id BIGINT,
    branch_id BIGINT,
    deleted INTEGER,
    link_id BIGINT
);
CREATE TABLE adm.agent_event (
    agent_id BIGINT,
    event_id BIGINT,
    time TIMESTAMP
);
-- The agents, nodes and divisions of any day, as the aggregation and the inventory builder read
-- them (no history is kept: those of now, for all time).
CREATE VIEW adm.agent_full_aggregation_v AS SELECT id, os_name,
    TIMESTAMP '1970-01-01 00:00:00' AS start_time, TIMESTAMP '9999-12-31 00:00:00' AS end_time FROM adm.agent;
CREATE VIEW adm.agent_full_v AS SELECT id, node_id, division_id, customer_id, os_name,
    TIMESTAMP '1970-01-01 00:00:00' AS start_time, TIMESTAMP '9999-12-31 00:00:00' AS end_time FROM adm.agent;
CREATE TABLE adm.agent_inv (
    agent_id BIGINT,
    branch_id BIGINT,
    component_id BIGINT,
    customer_id BIGINT,
    id BIGINT,
    links INTEGER,
    mi_reason INTEGER,
    product_id BIGINT,
    remote INTEGER,
    scan_time TIMESTAMP,
    scope INTEGER,
    scope_id CHAR(24),
    simple_branch INTEGER,
    type INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.agent_status (
    agent_id BIGINT,
    customer_name VARCHAR(254),
    division_id BIGINT,
    endpoint_oid VARCHAR(254),
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    status INTEGER,
    sys_id VARCHAR(254)
);
CREATE TABLE adm.agent_sync_cust (
    customer_id BIGINT,
    sync_date TIMESTAMP,
    sync_ratio DOUBLE PRECISION
);
CREATE TABLE adm.agent_sync_div (
    division_id BIGINT,
    sync_date TIMESTAMP,
    sync_ratio DOUBLE PRECISION
);
CREATE TABLE adm.aggregation_property (
    end_time TIMESTAMP,
    ref_id BIGINT,
    start_time TIMESTAMP,
    type INTEGER,
    value_num REAL,
    value_str VARCHAR(4000)
);
CREATE TABLE adm.aggregation_skipped_agent (
    agent_id BIGINT,
    end_date TIMESTAMP,
    start_date TIMESTAMP
);
CREATE TABLE adm.agt_partial_vm (
    agent_id BIGINT,
    end_time TIMESTAMP,
    start_time TIMESTAMP
);
CREATE TABLE adm.agt_vm_rel (
    agent_id BIGINT,
    end_time TIMESTAMP,
    start_time TIMESTAMP,
    vm_id BIGINT
);
CREATE TABLE adm.algorithm_relationship (
    id BIGINT,
    sw_inv_algorithm_id BIGINT,
    target_id INTEGER,
    target_type INTEGER,
    type INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.base_property (
    id BIGINT,
    owner_id BIGINT,
    owner_type INTEGER,
    type INTEGER,
    value_int INTEGER,
    value_str VARCHAR(4000),
    PRIMARY KEY (id)
);
CREATE TABLE adm.batch_report (
    customer_id BIGINT,
    generation_time TIMESTAMP,
    id BIGINT,
    parameters BYTEA,
    report_data BYTEA,
    request_time TIMESTAMP,
    status VARCHAR(254),
    type VARCHAR(254),
    user_id VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.branch (
    component_id BIGINT,
    deleted INTEGER,
    id BIGINT,
    is_complex INTEGER,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    path VARCHAR(254),
    product_id BIGINT,
    type INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.catalog (
    hash BIGINT,
    platform VARCHAR(254),
    version VARCHAR(254)
);
CREATE TABLE adm.comp_entitl (
    active INTEGER,
    customer_id BIGINT,
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    mi_status INTEGER
);
CREATE TABLE adm.comp_mod_rel (
    component_id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    module_id BIGINT
);
CREATE TABLE adm.comp_sig_rel (
    component_id BIGINT,
    signature_id BIGINT,
    status INTEGER
);
CREATE TABLE adm.component (
    active INTEGER,
    category INTEGER,
    component_id BIGINT,
    deleted INTEGER,
    description VARCHAR(254),
    ext_id VARCHAR(254),
    id BIGINT,
    is_ibm INTEGER,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    level BIGINT,
    lines INTEGER,
    mi_status INTEGER,
    name VARCHAR(254),
    os_name VARCHAR(254),
    platform VARCHAR(254),
    tree_level INTEGER,
    type INTEGER,
    vendor_id BIGINT,
    version VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.contract (
    contract_num VARCHAR(254),
    cost DOUBLE PRECISION,
    cost_curr VARCHAR(254),
    customer_id BIGINT,
    end_date TIMESTAMP,
    ext_id VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    modified_by VARCHAR(254),
    notes VARCHAR(4000),
    owner VARCHAR(254),
    purchase_vendor VARCHAR(254),
    start_date TIMESTAMP,
    status INTEGER,
    supply_vendor VARCHAR(254),
    terms VARCHAR(4000),
    type INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.control (
    name VARCHAR(254),
    value VARCHAR(254)
);
CREATE TABLE adm.cust_opt_field (
    customer_id BIGINT,
    opt_field_id BIGINT
);
CREATE TABLE adm.cust_profile_to_ldapgroup (
    customer_id BIGINT,
    group_name VARCHAR(254),
    profile_id BIGINT
);
CREATE TABLE adm.customer (
    account_id VARCHAR(254),
    check_period INTEGER,
    country_code VARCHAR(254),
    description VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    request_scope INTEGER,
    unlicensed_feature INTEGER,
    PRIMARY KEY (id),
    UNIQUE (name)
);
CREATE TABLE adm.delta_report_summary (
    new_cores_full INTEGER,
    new_cores_sub INTEGER,
    new_pvu_full INTEGER,
    new_pvu_sub INTEGER,
    old_cores_full INTEGER,
    old_cores_sub INTEGER,
    old_pvu_full INTEGER,
    old_pvu_sub INTEGER,
    product_id BIGINT,
    report_id BIGINT
);
CREATE TABLE adm.delta_report_details (
    new_cores_full INTEGER,
    new_cores_sub INTEGER,
    new_pvu_full INTEGER,
    new_pvu_sub INTEGER,
    node_id BIGINT,
    old_cores_full INTEGER,
    old_cores_sub INTEGER,
    old_pvu_full INTEGER,
    old_pvu_sub INTEGER,
    processor_id BIGINT,
    product_id BIGINT,
    report_id BIGINT
);
CREATE TABLE adm.customer_control (
    customer_id BIGINT,
    name VARCHAR(254),
    value VARCHAR(254)
);
CREATE TABLE adm.notification (
    id BIGINT,
    customer_id BIGINT,
    email VARCHAR(254),
    name VARCHAR(254),
    subscriptions INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.shared_fs (
    id BIGINT,
    customer_id BIGINT,
    host_name VARCHAR(254),
    exported_directory VARCHAR(254),
    agent_id BIGINT,
    parent_id BIGINT,
    PRIMARY KEY (id)
);
-- The agents that mount a shared file system, and where (FSScanningAgentsBO).
CREATE TABLE adm.shared_fs_mount (
    agent_id BIGINT,
    fs_id BIGINT,
    mount_point VARCHAR(254)
);
CREATE TABLE adm.excluded_target (
    customer_id BIGINT,
    target_id BIGINT,
    target_type INTEGER,
    product_id BIGINT,
    reason INTEGER,
    comment VARCHAR(254)
);
CREATE TABLE adm.discovered_system (
    customer_id BIGINT,
    ip_address VARCHAR(254),
    host_name VARCHAR(254),
    mac_address VARCHAR(254),
    os_name VARCHAR(254),
    os_version VARCHAR(254),
    comment VARCHAR(254),
    excluded INTEGER,
    scan_time TIMESTAMP,
    accuracy INTEGER,
    PRIMARY KEY (customer_id, ip_address)
);
CREATE TABLE adm.division (
    creation_time TIMESTAMP,
    customer_id BIGINT,
    customer_name VARCHAR(254),
    description VARCHAR(254),
    division_id BIGINT,
    division_name VARCHAR(254),
    ext_id VARCHAR(254),
    hwinv_rate_type INTEGER,
    hwinv_rate_value INTEGER,
    hwinv_start_date TIMESTAMP,
    hwinv_virtual_disabled INTEGER,
    id BIGINT,
    inv_rate_type INTEGER,
    inv_rate_value INTEGER,
    inv_start_date TIMESTAMP,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    selfupdate INTEGER,
    unlicensed_feature INTEGER,
    PRIMARY KEY (id),
    UNIQUE (customer_id, name)
);
CREATE TABLE adm.division_deleted (
    customer_id BIGINT,
    deleted_time TIMESTAMP,
    id BIGINT
);
CREATE VIEW adm.division_full_v AS SELECT id, customer_id, name, unlicensed_feature,
    COALESCE(creation_time, TIMESTAMP '1970-01-01 00:00:00') AS creation_time,
    TIMESTAMP '9999-12-31 00:00:00' AS deleted_time FROM adm.division;
-- The agents, nodes and servers deleted, kept until purgedatabase (AdminDBPurgeManager)
-- removes those deleted before its period; a customer's go with it (Customer).
CREATE TABLE adm.agent_deleted (
    customer_id BIGINT,
    deleted_time TIMESTAMP,
    id BIGINT
);
CREATE TABLE adm.node_deleted (
    deleted_time TIMESTAMP,
    id BIGINT
);
CREATE TABLE adm.server_deleted (
    deleted_time TIMESTAMP,
    id BIGINT
);
CREATE TABLE adm.division_full (
    creation_time TIMESTAMP,
    customer_id BIGINT,
    deleted_time TIMESTAMP,
    description VARCHAR(254),
    id BIGINT,
    inv_rate_type INTEGER,
    inv_rate_value INTEGER,
    inv_start_date TIMESTAMP,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254)
);
CREATE TABLE adm.enduser (
    customer_id BIGINT,
    email_address VARCHAR(254),
    employee_no VARCHAR(254),
    ext_id VARCHAR(254),
    fax VARCHAR(254),
    first_name VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    last_name VARCHAR(254),
    location VARCHAR(254),
    logon_name VARCHAR(254),
    middle_name VARCHAR(254),
    phone VARCHAR(254),
    PRIMARY KEY (id),
    UNIQUE (customer_id, logon_name)
);
CREATE TABLE adm.entitlement (
    active INTEGER,
    component_id BIGINT,
    cust_ent INTEGER,
    customer_id BIGINT,
    id BIGINT,
    inv_status INTEGER,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    mi_status INTEGER,
    product_id BIGINT,
    PRIMARY KEY (id)
);
CREATE TABLE adm.ibm_report (
    approver VARCHAR(254),
    customer_comment VARCHAR(4000),
    customer_id BIGINT,
    discovered_systems INTEGER,
    end_date TIMESTAMP,
    excluded_systems INTEGER,
    generation_time TIMESTAMP,
    id BIGINT,
    is_exported INTEGER,
    pvu_table_version TIMESTAMP,
    regeneration INTEGER,
    rep_type INTEGER,
    report TEXT,
    signature_date TIMESTAMP,
    signed_zip BYTEA,
    start_date TIMESTAMP,
    status INTEGER,
    sw_catalog_version TIMESTAMP,
    systems_without_agents INTEGER,
    temp INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.inst_nativ_sware (
    agent_id BIGINT,
    file_path VARCHAR(254),
    native_id VARCHAR(254),
    scan_id BIGINT
);
CREATE TABLE adm.inv_h_div (
    date_usage TIMESTAMP,
    division_id BIGINT,
    hwm INTEGER,
    id BIGINT,
    product_id BIGINT,
    unlicensed_hwm INTEGER
);
CREATE TABLE adm.inv_h_lic (
    date_usage TIMESTAMP,
    hwm INTEGER,
    id BIGINT,
    license_id BIGINT
);
CREATE TABLE adm.inv_h_lic_prod (
    date_usage TIMESTAMP,
    hwm INTEGER,
    id BIGINT,
    license_id BIGINT,
    product_id BIGINT
);
CREATE TABLE adm.inv_h_plic (
    date_usage TIMESTAMP,
    hwm INTEGER,
    id BIGINT,
    plicense_id BIGINT
);
CREATE TABLE adm.inv_h_plic_prod (
    date_usage TIMESTAMP,
    hwm INTEGER,
    id BIGINT,
    plicense_id BIGINT,
    product_id BIGINT
);
CREATE TABLE adm.inv_h_prod (
    customer_id BIGINT,
    date_usage TIMESTAMP,
    hwm INTEGER,
    id BIGINT,
    product_id BIGINT,
    unlicensed_hwm INTEGER
);
CREATE TABLE adm.inventory_sig (
    body TEXT,
    id BIGINT,
    PRIMARY KEY (id)
);
CREATE TABLE adm.lic_target_hrel (
    end_time TIMESTAMP,
    license_id BIGINT,
    start_time TIMESTAMP,
    target_id INTEGER
);
CREATE TABLE adm.lic_target_rel (
    license_id BIGINT,
    target_id INTEGER
);
CREATE TABLE adm.lic_user_hrel (
    end_time TIMESTAMP,
    enduser_id INTEGER,
    license_id BIGINT,
    start_time TIMESTAMP
);
CREATE TABLE adm.lic_user_rel (
    enduser_id INTEGER,
    license_id BIGINT
);
CREATE TABLE adm.license (
    all_users INTEGER,
    capacity_type INTEGER,
    component_id BIGINT,
    customer_id BIGINT,
    description VARCHAR(254),
    entitlement_id BIGINT,
    expiration_date TIMESTAMP,
    ext_id VARCHAR(254),
    hard_stop INTEGER,
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    multi_instance INTEGER,
    plicense_id BIGINT,
    quantity INTEGER,
    serial_id BIGINT,
    start_date TIMESTAMP,
    target_type INTEGER,
    threshold INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.license_h (
    all_users INTEGER,
    end_time TIMESTAMP,
    id BIGINT,
    plicense_id BIGINT,
    quantity INTEGER,
    serial_id BIGINT,
    start_time TIMESTAMP,
    target_type INTEGER
);
CREATE TABLE adm.link (
    agent_id BIGINT,
    branch_del INTEGER,
    branch_id BIGINT,
    component_id BIGINT,
    customer_id BIGINT,
    id BIGINT,
    product_id BIGINT,
    scope INTEGER,
    scope_id CHAR(24),
    simple_branch INTEGER,
    type INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.master_vut_h_plic_rel (
    brand_int_value VARCHAR(254),
    deleted_time TIMESTAMP,
    end_date TIMESTAMP,
    model_int_value VARCHAR(254),
    past_replaced INTEGER,
    plic_creation_date TIMESTAMP,
    plicense_id BIGINT,
    start_date TIMESTAMP,
    tool_version VARCHAR(254),
    type_int_value VARCHAR(254),
    value_units INTEGER,
    vendor_int_value VARCHAR(254),
    vut_creation_time TIMESTAMP,
    vut_version VARCHAR(254)
);
CREATE TABLE adm.measure (
    end_time TIMESTAMP,
    id BIGINT,
    metric_id BIGINT,
    p1 INTEGER,
    processors INTEGER,
    qualifier INTEGER,
    quantity INTEGER,
    start_time TIMESTAMP,
    target_id INTEGER,
    target_type INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.measure_raw (
    agent_id BIGINT,
    date_scan TIMESTAMP,
    id BIGINT,
    layer_hash VARCHAR(254),
    metric_id BIGINT,
    qualifier INTEGER,
    quantity INTEGER
);
CREATE TABLE adm.module (
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    os_name VARCHAR(254),
    size BIGINT,
    PRIMARY KEY (id)
);
CREATE TABLE adm.nativ_sware (
    native_id VARCHAR(254),
    package_id VARCHAR(254),
    package_name VARCHAR(254),
    package_version VARCHAR(254),
    publisher VARCHAR(254)
);
CREATE TABLE adm.node (
    customer_id BIGINT,
    description VARCHAR(254),
    ext_id VARCHAR(254),
    hardware_manufacturer VARCHAR(254),
    hardware_model VARCHAR(254),
    hardware_type VARCHAR(254),
    hash VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    location VARCHAR(254),
    name VARCHAR(254),
    platform VARCHAR(254),
    plugin_time TIMESTAMP,
    serial_number VARCHAR(254),
    tag VARCHAR(254),
    PRIMARY KEY (id),
    UNIQUE (customer_id, tag)
);
CREATE VIEW adm.node_full_v AS SELECT id, name, hash, hardware_manufacturer, hardware_type, hardware_model, platform,
    TIMESTAMP '1970-01-01 00:00:00' AS creation_time, TIMESTAMP '9999-12-31 00:00:00' AS deleted_time FROM adm.node;
CREATE TABLE adm.node_h (
    capacity INTEGER,
    id BIGINT,
    max_plugin_time TIMESTAMP,
    name VARCHAR(254),
    oocod INTEGER,
    plugin_time BIGINT
);
CREATE TABLE adm.oid (
    block_size INTEGER,
    last_id BIGINT,
    table_name VARCHAR(254)
);
CREATE TABLE adm.opt_field (
    opt_field_id BIGINT,
    table_record_id BIGINT,
    value VARCHAR(254)
);
CREATE TABLE adm.opt_field_def (
    id BIGINT,
    name VARCHAR(254),
    table_name VARCHAR(254),
    type INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.platform (
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.plic_comp_hrel (
    component_id BIGINT,
    plicense_id BIGINT
);
CREATE TABLE adm.plic_prod_hrel (
    end_time TIMESTAMP,
    plicense_id BIGINT,
    product_id BIGINT,
    start_time TIMESTAMP
);
CREATE TABLE adm.plic_prod_rel (
    plicense_id BIGINT,
    product_id BIGINT
);
CREATE TABLE adm.plicense (
    ccid VARCHAR(254),
    contract_ref VARCHAR(254),
    cost DOUBLE PRECISION,
    cost_curr VARCHAR(254),
    customer_id BIGINT,
    delivery_date TIMESTAMP,
    ee_id VARCHAR(254),
    expiration_date TIMESTAMP,
    ext_id VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    license_key VARCHAR(254),
    license_type INTEGER,
    modified_by VARCHAR(254),
    notes VARCHAR(4000),
    order_ref VARCHAR(254),
    owner VARCHAR(254),
    pid VARCHAR(254),
    protected_mask INTEGER,
    purchase_type INTEGER,
    quantity INTEGER,
    ref_code VARCHAR(254),
    software_name VARCHAR(254),
    start_date TIMESTAMP,
    tc VARCHAR(4000),
    threshold INTEGER,
    tree_level INTEGER,
    verified INTEGER,
    vut_ref_date TIMESTAMP,
    PRIMARY KEY (id)
);
CREATE TABLE adm.plicense_h (
    ccid VARCHAR(254),
    customer_id BIGINT,
    delivery_date TIMESTAMP,
    ee_id VARCHAR(254),
    end_time TIMESTAMP,
    expiration_date TIMESTAMP,
    id BIGINT,
    license_type INTEGER,
    pid VARCHAR(254),
    quantity INTEGER,
    ref_code VARCHAR(254),
    software_name VARCHAR(254),
    start_date TIMESTAMP,
    start_time TIMESTAMP,
    threshold INTEGER,
    tree_level INTEGER,
    vut_ref_date TIMESTAMP
);
CREATE TABLE adm.processor_type (
    brand_disp_value VARCHAR(254),
    brand_int_value VARCHAR(254),
    description VARCHAR(254),
    id BIGINT,
    model_disp_value VARCHAR(254),
    model_int_value VARCHAR(254),
    type_disp_value VARCHAR(254),
    type_int_value VARCHAR(254),
    vendor_disp_value VARCHAR(254),
    vendor_int_value VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.prod_hinv (
    agent_id BIGINT,
    branch_id BIGINT,
    component_id BIGINT,
    end_time TIMESTAMP,
    id BIGINT,
    product_id BIGINT,
    scope INTEGER,
    scope_id CHAR(24),
    start_time TIMESTAMP,
    PRIMARY KEY (id)
);
CREATE TABLE adm.prod_inv (
    agent_id BIGINT,
    agent_inv_id BIGINT,
    branch_id BIGINT,
    component_id BIGINT,
    confirmed INTEGER,
    end_time TIMESTAMP DEFAULT '9999-12-31 00:00:00',
    id BIGINT,
    link_id BIGINT,
    product_id BIGINT,
    scope INTEGER,
    scope_id CHAR(24),
    start_time TIMESTAMP,
    type INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.product_pid (
    pa_name VARCHAR(254),
    pa_number VARCHAR(254),
    pid VARCHAR(254),
    product_id BIGINT
);
CREATE TABLE adm.pvu_usage (
    cores_full INTEGER,
    cores_sub INTEGER,
    customer_id BIGINT,
    date_usage TIMESTAMP,
    default_saving_full INTEGER,
    default_saving_sub INTEGER,
    node_id BIGINT,
    processor_id BIGINT,
    product_id BIGINT,
    pvu_full INTEGER,
    pvu_sub INTEGER
);
CREATE TABLE adm.prod_replacement (
    deployment_time TIMESTAMP,
    replaced_id BIGINT,
    replacing_id BIGINT
);
CREATE TABLE adm.profile (
    description VARCHAR(254),
    id BIGINT,
    name VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.profile_action (
    action_key VARCHAR(254),
    action_value VARCHAR(254),
    profile_id BIGINT
);
CREATE TABLE adm.packet_control (
    client_id BIGINT,
    packet_id BIGINT,
    service_id BIGINT
);
CREATE TABLE adm.server (
    address VARCHAR(254),
    admin_recovery INTEGER,
    agt_security_level INTEGER,
    backup_server_id BIGINT,
    customer_id BIGINT,
    download_period INTEGER,
    fips_enabled INTEGER,
    force_service VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    location VARCHAR(254),
    max_agent_inactivity INTEGER,
    name VARCHAR(254),
    outage_status INTEGER,
    password VARCHAR(254),
    password_type VARCHAR(254),
    port_number INTEGER,
    runtime_base_time BIGINT,
    runtime_plugin_period INTEGER,
    ssl_port_number INTEGER,
    upload_period INTEGER,
    version VARCHAR(254),
    warning_time TIMESTAMP,
    sw_catalog_version VARCHAR(254),
    upload_base_time_delta BIGINT,
    PRIMARY KEY (id),
    UNIQUE (name)
);
CREATE TABLE adm.server_h (
    customer_id BIGINT,
    end_action VARCHAR(254),
    end_time TIMESTAMP,
    id BIGINT,
    start_time TIMESTAMP
);
CREATE TABLE adm.server_service_time (
    last_service_time TIMESTAMP,
    server_id BIGINT
);
CREATE TABLE adm.service (
    description VARCHAR(254),
    force_check_time TIMESTAMP,
    inserted TIMESTAMP,
    server_id BIGINT,
    service_id BIGINT
);
CREATE TABLE adm.time_period_lock (
    customer_id BIGINT,
    end_time TIMESTAMP,
    report_id BIGINT,
    start_time TIMESTAMP
);
CREATE TABLE adm.signature (
    file_size BIGINT,
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    platform VARCHAR(254),
    sig_scope INTEGER,
    sig_type INTEGER,
    sig_value VARCHAR(4000),
    PRIMARY KEY (id)
);
CREATE TABLE adm.simplified_branch_v (
    branch_id BIGINT,
    component_id BIGINT,
    customer_id BIGINT,
    product_id BIGINT
);
CREATE TABLE adm.sw_inv_algorithm (
    id BIGINT,
    name VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.swprod_hier (
    active INTEGER,
    inv_status INTEGER,
    mi_status INTEGER,
    product_ent INTEGER,
    product_id BIGINT,
    release_ent INTEGER,
    release_id BIGINT,
    version_id BIGINT
);
CREATE TABLE adm.swproduct (
    active INTEGER,
    cust_ent INTEGER,
    deleted INTEGER,
    description VARCHAR(254),
    ext_id VARCHAR(254),
    id BIGINT,
    inv_status INTEGER,
    is_ibm INTEGER,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    mi_status INTEGER,
    name VARCHAR(254),
    release_ent INTEGER,
    release_id BIGINT,
    status INTEGER,
    tree_level INTEGER,
    type INTEGER,
    vendor_id BIGINT,
    version VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.unknown (
    checksum VARCHAR(254),
    description VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    os_name VARCHAR(254),
    path VARCHAR(254),
    size BIGINT,
    size_ BIGINT,
    text1 VARCHAR(254),
    text2 VARCHAR(254),
    type INTEGER,
    version VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.unlicensed_event_situations (
    agent_id BIGINT,
    customer_id BIGINT,
    end_date TIMESTAMP DEFAULT '9999-12-31',
    product_id BIGINT,
    start_date TIMESTAMP
);
CREATE TABLE adm.usage (
    agent_hostname VARCHAR(254),
    agent_id BIGINT,
    capacity_type INTEGER,
    component_id BIGINT,
    customer_id BIGINT,
    division_id BIGINT,
    end_time TIMESTAMP,
    group_name VARCHAR(254),
    id BIGINT,
    license_id BIGINT,
    logon_name VARCHAR(254),
    node_id BIGINT,
    quantity_granted INTEGER,
    server_id BIGINT,
    start_time TIMESTAMP,
    transaction_id BIGINT,
    PRIMARY KEY (id)
);
CREATE TABLE adm.usage_comp (
    agent_id BIGINT,
    agt_transaction_id BIGINT,
    component_id BIGINT,
    end_time TIMESTAMP,
    id BIGINT,
    scope_id CHAR(24),
    start_time TIMESTAMP,
    username VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.usage_h_div (
    awm DOUBLE PRECISION,
    date_usage TIMESTAMP,
    division_id BIGINT,
    hwm INTEGER,
    hwm_time TIME,
    id BIGINT,
    product_id BIGINT,
    unlicensed_hwm INTEGER
);
CREATE TABLE adm.usage_h_lic (
    awm DOUBLE PRECISION,
    date_usage TIMESTAMP,
    hwm INTEGER,
    hwm_time TIME,
    id BIGINT,
    license_id BIGINT
);
CREATE TABLE adm.usage_h_lic_prod (
    date_usage TIMESTAMP,
    hwm INTEGER,
    hwm_time TIME,
    id BIGINT,
    license_id BIGINT,
    product_id BIGINT
);
CREATE TABLE adm.usage_h_oocod (
    capacity INTEGER,
    component_id BIGINT,
    date_usage TIMESTAMP,
    id BIGINT,
    node_id BIGINT,
    plicense_id BIGINT
);
CREATE TABLE adm.usage_h_plic (
    awm DOUBLE PRECISION,
    date_usage TIMESTAMP,
    hwm INTEGER,
    hwm_time TIME,
    id BIGINT,
    plicense_id BIGINT
);
CREATE TABLE adm.usage_h_plic_prod (
    date_usage TIMESTAMP,
    hwm INTEGER,
    hwm_time TIME,
    id BIGINT,
    plicense_id BIGINT,
    product_id BIGINT
);
CREATE TABLE adm.usage_h_prod (
    awm DOUBLE PRECISION,
    customer_id BIGINT,
    date_usage TIMESTAMP,
    hwm INTEGER,
    hwm_time TIME,
    id BIGINT,
    product_id BIGINT,
    unlicensed_hwm INTEGER
);
CREATE TABLE adm.usage_lic (
    end_time TIMESTAMP,
    license_id BIGINT,
    quantity INTEGER,
    start_time TIMESTAMP,
    usage_comp_id BIGINT
);
CREATE TABLE adm.vendor (
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    web_site VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE adm.vm (
    depth INTEGER,
    id BIGINT,
    layer_hash VARCHAR(254),
    layer_name VARCHAR(254),
    node_id BIGINT,
    type INTEGER,
    vm_parent_id BIGINT,
    PRIMARY KEY (id)
);
CREATE TABLE adm.vut (
    creation_time TIMESTAMP,
    end_date TIMESTAMP,
    id BIGINT,
    past_replaced INTEGER,
    processor_type_id BIGINT,
    start_date TIMESTAMP,
    tool_version VARCHAR(254),
    value_units INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE adm.vut_plic_rel (
    creation_date TIMESTAMP,
    plicense_id BIGINT,
    vut_id BIGINT
);
CREATE TABLE lic.conf_key (
    id BIGINT,
    name VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE lic.conf_key_meta_info (
    conf_key_id BIGINT,
    version VARCHAR(254),
    max_visibility_height INTEGER,
    only_defaultable INTEGER,
    is_inheritable INTEGER,
    value_type SMALLINT,
    value_range_min VARCHAR(254),
    value_range_max VARCHAR(254),
    predefined_value VARCHAR(254),
    units VARCHAR(254)
);
CREATE TABLE lic.conf_key_value (
    conf_key_id BIGINT,
    group_id BIGINT,
    id BIGINT,
    resource_id BIGINT,
    state INTEGER,
    timestamp TIMESTAMP,
    value VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE lic.control_values (
    control_component VARCHAR(254),
    control_hidden INTEGER,
    control_key VARCHAR(254),
    control_value VARCHAR(4000),
    control_value_enum VARCHAR(254),
    control_value_max VARCHAR(254),
    control_value_min VARCHAR(254),
    control_value_type VARCHAR(254)
);
CREATE TABLE lic.group (
    end_time TIMESTAMP,
    group_id BIGINT,
    hier_id BIGINT,
    id BIGINT,
    level BIGINT,
    start_time TIMESTAMP
);
CREATE TABLE lic.group_group_rel (
    child_id BIGINT,
    end_time TIMESTAMP,
    parent_hier_id BIGINT,
    parent_id BIGINT,
    start_time TIMESTAMP
);
CREATE TABLE lic.property (
    end_date TIMESTAMP,
    entity_id BIGINT,
    entity_type VARCHAR(254),
    id BIGINT,
    intvalue INTEGER,
    name VARCHAR(254),
    parent_id BIGINT,
    start_date TIMESTAMP,
    strvalue VARCHAR(4000),
    PRIMARY KEY (id)
);
CREATE TABLE rtm.administrator (
    email_address VARCHAR(254),
    fax VARCHAR(254),
    first_name VARCHAR(254),
    hide_group INTEGER,
    hide_host INTEGER,
    hide_user INTEGER,
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    last_name VARCHAR(254),
    logon_name VARCHAR(254) UNIQUE,
    middle_name VARCHAR(254),
    notification INTEGER,
    password VARCHAR(254),
    phone VARCHAR(254),
    profile_id BIGINT,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.agent (
    config_procs INTEGER,
    custom_data1 VARCHAR(254),
    custom_data2 VARCHAR(254),
    custom_data3 VARCHAR(254),
    disks INTEGER,
    division_id BIGINT,
    driver_status INTEGER,
    force_plugin INTEGER DEFAULT 0,
    hardware_manufacturer VARCHAR(254),
    hardware_model VARCHAR(254),
    hardware_type VARCHAR(254),
    hostname VARCHAR(254),
    id BIGINT,
    inv_synced INTEGER,
    ip_address VARCHAR(254),
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    memory INTEGER,
    node_hash VARCHAR(254),
    node_id BIGINT,
    node_name VARCHAR(254),
    node_tag VARCHAR(254),
    num_agent INTEGER,
    online_procs INTEGER,
    os_name VARCHAR(254),
    os_version VARCHAR(254),
    platform VARCHAR(254),
    plugin_time BIGINT,
    scan_ready INTEGER,
    scan_serial BIGINT,
    scan_time BIGINT,
    security_level INTEGER,
    send_agent INTEGER DEFAULT 1,
    send_inventory INTEGER,
    storage INTEGER,
    version VARCHAR(254),
    warning_time BIGINT,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.agent_alive (
    agent_id BIGINT,
    alive_time BIGINT
);
CREATE TABLE rtm.agent_comp_rel (
    agent_id BIGINT,
    component_id BIGINT
);
CREATE TABLE rtm.agent_measures (
    agent_id BIGINT,
    id BIGINT,
    layer_hash VARCHAR(254),
    metric_id BIGINT,
    qualifier INTEGER,
    quantity INTEGER,
    sample_time BIGINT,
    send_state INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.agent_parameters (
    agent_id BIGINT,
    key_name VARCHAR(254),
    key_value VARCHAR(254)
);
CREATE TABLE rtm.agent_unk_rel (
    agent_id BIGINT,
    unknown_id BIGINT
);
CREATE TABLE rtm.agent_vmtopology (
    agent_id BIGINT,
    complete_topology TEXT,
    id BIGINT,
    node_name VARCHAR(254),
    sample_time BIGINT,
    send_state INTEGER,
    topology VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE rtm.catalog (
    hash BIGINT,
    platform VARCHAR(254),
    update_time BIGINT,
    version VARCHAR(254)
);
CREATE TABLE rtm.comm_message (
    agent_id BIGINT,
    id BIGINT,
    payload VARCHAR(254),
    send_state INTEGER,
    service_id BIGINT,
    service_ret_code BIGINT,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.command (
    action INTEGER,
    agent_id BIGINT,
    executed INTEGER,
    id BIGINT,
    parameter1 VARCHAR(254),
    parameter2 VARCHAR(254),
    parameter3 VARCHAR(254),
    parameter4 VARCHAR(254),
    parameter5 VARCHAR(254),
    result1 VARCHAR(254),
    result2 VARCHAR(254),
    result3 VARCHAR(254),
    successful INTEGER,
    type INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.comp_mod_rel (
    component_id BIGINT,
    link BIGINT,
    module_id BIGINT
);
CREATE TABLE rtm.comp_sig_rel (
    component_id BIGINT,
    link BIGINT,
    signature_id BIGINT
);
CREATE TABLE rtm.component (
    active INTEGER,
    cache_time BIGINT,
    component_id BIGINT,
    deleted INTEGER,
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    level_ INTEGER,
    lines INTEGER,
    max_value BIGINT,
    mi_status INTEGER,
    name VARCHAR(254),
    os_name VARCHAR(254),
    platform VARCHAR(254),
    runtime INTEGER,
    tree_level INTEGER,
    update_time BIGINT,
    vendor_id BIGINT,
    version VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE rtm.control (
    name VARCHAR(254),
    value VARCHAR(254)
);
CREATE TABLE rtm.default_parameters (
    division_id BIGINT,
    key_name VARCHAR(254),
    key_value VARCHAR(254)
);
CREATE TABLE rtm.division (
    description VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    security_level INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.division_old (
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.enduser (
    first_name VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    last_name VARCHAR(254),
    logon_name VARCHAR(254),
    middle_name VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE rtm.inventory (
    agent_id BIGINT,
    component_list VARCHAR(254),
    id BIGINT,
    sample_time BIGINT,
    send_state INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.lic_comp_rel (
    component_id BIGINT,
    id BIGINT,
    license_id BIGINT,
    link BIGINT
);
CREATE TABLE rtm.lic_target_rel (
    license_id BIGINT,
    link BIGINT,
    target_id INTEGER
);
CREATE TABLE rtm.lic_user_rel (
    enduser_id INTEGER,
    license_id BIGINT,
    link BIGINT
);
CREATE TABLE rtm.license (
    all_targets INTEGER,
    all_users INTEGER,
    capacity_type INTEGER,
    expiration_date BIGINT,
    hard_stop INTEGER,
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    license_type INTEGER,
    multi_instance INTEGER,
    quantity INTEGER,
    ref_code VARCHAR(254),
    software_name VARCHAR(254),
    start_date BIGINT,
    target_type INTEGER,
    threshold INTEGER,
    tree_level INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.module (
    cache_time BIGINT,
    id BIGINT,
    lines INTEGER,
    max_value BIGINT,
    name VARCHAR(254),
    os_name VARCHAR(254),
    runtime INTEGER,
    scope INTEGER,
    size_ BIGINT,
    type INTEGER,
    update_time BIGINT,
    value VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE rtm.node (
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    platform VARCHAR(254),
    tag VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE rtm.profile (
    description VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE rtm.profile_action (
    action_key VARCHAR(254),
    action_value VARCHAR(254),
    profile_id BIGINT
);
CREATE TABLE rtm.registry_scan_data (
    agent_id BIGINT,
    file_path VARCHAR(254),
    id BIGINT,
    native_id VARCHAR(254),
    package_id VARCHAR(254),
    package_name VARCHAR(254),
    package_version VARCHAR(254),
    publisher VARCHAR(254),
    scan_id BIGINT,
    send_state INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.serv_div_rel (
    division_id BIGINT,
    server_id BIGINT
);
CREATE TABLE rtm.server (
    address VARCHAR(254),
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    port INTEGER,
    ssl_port INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE rtm.packet_control (
    client_id BIGINT,
    packet_id BIGINT,
    service_id BIGINT
);
CREATE TABLE rtm.service_state (
    packet_id BIGINT,
    retry_num INTEGER,
    send_state INTEGER,
    service_id BIGINT
);
CREATE TABLE rtm.signature (
    es VARCHAR(254),
    file_size BIGINT,
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    lines INTEGER,
    max_value BIGINT,
    name VARCHAR(254),
    platform VARCHAR(254),
    scope INTEGER,
    type INTEGER,
    update_time BIGINT,
    value VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE rtm.unknown (
    description VARCHAR(254),
    id BIGINT,
    installed INTEGER,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    os_name VARCHAR(254),
    path VARCHAR(254),
    sent INTEGER,
    size_ BIGINT,
    text1 VARCHAR(254),
    text2 VARCHAR(254),
    type INTEGER,
    version VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE rtm.usage (
    agent_id BIGINT,
    agt_transaction_id BIGINT,
    component_id BIGINT,
    end_time BIGINT,
    id BIGINT,
    scope_id BIGINT,
    send_state INTEGER,
    start_time BIGINT,
    usage_type INTEGER,
    username VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE rtm.vendor (
    id BIGINT,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    name VARCHAR(254),
    PRIMARY KEY (id)
);
-- The software catalog (schema swcat), as the catalog manager's mappers read and write it.
CREATE TABLE swcat.branch (
    id BIGINT,
    product_id BIGINT,
    component_id BIGINT,
    type INTEGER,
    path VARCHAR(4000),
    deleted INTEGER,
    is_complex INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE swcat.comp_sig_rel (
    component_id BIGINT,
    signature_id BIGINT,
    status INTEGER
);
CREATE TABLE swcat.component (
    id BIGINT,
    name VARCHAR(254),
    version VARCHAR(254),
    platform VARCHAR(254),
    description VARCHAR(4000),
    vendor_id BIGINT,
    ext_id VARCHAR(254),
    deleted INTEGER,
    PRIMARY KEY (id)
);
CREATE TABLE swcat.control (
    name VARCHAR(254),
    ctrl_value VARCHAR(254)
);
-- The administration server reads the software catalog's controls under this name.
CREATE VIEW adm.swcat_control AS SELECT ctrl_value, name FROM swcat.control;
CREATE TABLE swcat.inventory_sig (
    id BIGINT,
    body TEXT,
    PRIMARY KEY (id)
);
CREATE TABLE swcat.oid (
    table_name VARCHAR(254),
    last_id BIGINT,
    block_size INTEGER
);
CREATE TABLE swcat.platform (
    id BIGINT,
    name VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE swcat.prod_replacement (
    replaced_id BIGINT,
    replacing_id BIGINT,
    deployment_time TIMESTAMP
);
CREATE TABLE swcat.rdnly_vendor (
    name VARCHAR(254)
);
CREATE TABLE swcat.signature (
    id BIGINT,
    platform VARCHAR(254),
    enabled INTEGER,
    ibm_source INTEGER,
    name VARCHAR(254),
    sig_value VARCHAR(4000),
    sig_scope INTEGER,
    sig_type INTEGER,
    file_size BIGINT,
    description VARCHAR(4000),
    version VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE swcat.sware_sig_map (
    id BIGINT,
    file_desc_id BIGINT,
    os_name VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE swcat.swprod_comp_rel (
    product_id BIGINT,
    component_id BIGINT,
    type INTEGER
);
CREATE TABLE swcat.swprod_hier (
    release_id BIGINT,
    version_id BIGINT,
    product_id BIGINT
);
CREATE TABLE swcat.swprod_plat_rel (
    product_id BIGINT,
    platform_id BIGINT
);
-- The administration server's product filters read the catalog's products by platform under this name.
CREATE VIEW adm.swprod_plat_rel AS SELECT product_id, platform_id FROM swcat.swprod_plat_rel;
CREATE TABLE swcat.swprod_swprod_rel (
    father_id BIGINT,
    child_id BIGINT,
    type INTEGER
);
CREATE TABLE swcat.swproduct (
    id BIGINT,
    ext_id VARCHAR(254),
    vendor_id BIGINT,
    name VARCHAR(254),
    version VARCHAR(254),
    is_ibm INTEGER,
    tree_level INTEGER,
    description VARCHAR(4000),
    deleted INTEGER,
    status INTEGER,
    type INTEGER DEFAULT 0,
    PRIMARY KEY (id)
);
CREATE TABLE swcat.unknown (
    id BIGINT,
    name VARCHAR(254),
    size_ BIGINT,
    type INTEGER,
    checksum VARCHAR(254),
    os_name VARCHAR(254),
    path VARCHAR(4000),
    description VARCHAR(4000),
    version VARCHAR(254),
    text1 VARCHAR(4000),
    text2 VARCHAR(4000),
    enabled INTEGER,
    last_modified TIMESTAMP DEFAULT LOCALTIMESTAMP,
    PRIMARY KEY (id)
);
CREATE TABLE swcat.vendor (
    id BIGINT,
    name VARCHAR(254),
    PRIMARY KEY (id)
);
CREATE TABLE sysibm.sysdummy1 (
    ibmreqd VARCHAR(254)
);

-- Rows the server needs from the start: the database version the server checks
-- (SlmPoolerFactory), the id counters per table (OidGenerator), the administrator
-- profiles (Profile), and the one row of sysibm.sysdummy1.
INSERT INTO adm.control (name, value) VALUES ('DATABASE_VERSION', '7.1.0.20');
INSERT INTO adm.control (name, value) VALUES ('DB_CREATION', to_char(CURRENT_DATE, 'YYYY-MM-DD'));
INSERT INTO adm.control (name, value) VALUES ('FIRST_AGENT_ID_NOT_ASSIGNED', '1');
INSERT INTO adm.control (name, value) VALUES ('LAST_INVENTORY_EXEC_TIME', to_char(now() AT TIME ZONE 'UTC', 'YYYY-MM-DD HH24:MI:SS'));
-- The administration server's identifier (ID2, a UUID) and its MD5 hash (ID1), which the
-- customers' registration checks; the first day to aggregate and the last aggregation step.
INSERT INTO adm.control (name, value) VALUES ('ID2', gen_random_uuid()::text);
INSERT INTO adm.control (name, value) SELECT 'ID1', md5(value) FROM adm.control WHERE name = 'ID2';
-- The administration server's id that its catalog files carry (AdminId; admin.cli.ImportCatalog,
-- catalogmanager DBCatalog).
INSERT INTO adm.control (name, value) SELECT 'ADMIN_ID', value FROM adm.control WHERE name = 'ID2';
INSERT INTO adm.control (name, value) VALUES ('FIRST_TO_AGGREGATE_DAY', to_char(CURRENT_DATE, 'YYYY-MM-DD'));
INSERT INTO adm.control (name, value) VALUES ('LAST_AGGREGATE_STEP', '0');
INSERT INTO adm.control (name, value) VALUES ('LAST_USAGE_HISTORICAL_DAY', to_char(CURRENT_DATE, 'YYYY-MM-DD'));
-- The inventory builder's step flag
INSERT INTO adm.control (name, value) VALUES ('INV_BUILD_STEP_FIELD', '0');
INSERT INTO adm.control (name, value) VALUES ('HARDWARE_SCAN_ENABLED', 'false');
INSERT INTO adm.control (name, value) VALUES ('ITCM_INSTALLED', '0');
-- The most rows that a screen's select-all takes (GetMaxSelectedRowsCountAction), the screens' own default.
INSERT INTO adm.control (name, value) VALUES ('MAX_SELECTED_ROWS_COUNT', '200');
-- The version (day) of the PVU table: the identity table's until one is imported (VUTHandler).
INSERT INTO adm.control (name, value) VALUES ('VUT_VERSION', '1970-01-01');
-- The version (day) of the software catalog, the day of the database until a catalog is imported.
INSERT INTO adm.control (name, value) VALUES ('CATALOG_UPDATE', to_char(CURRENT_DATE, 'YYYY-MM-DD'));
-- The default customer (id 1), on which part 004 works, as the install step creates it with
-- Customer.insert: its group of level 1 (id 1 + 10^18) under the root group 0, and its
-- hardware scan setting.
INSERT INTO adm.customer (id, name, check_period, request_scope, unlicensed_feature) VALUES (1, 'Default organization', 0, 0, 0);
-- The integration mode's rows (CatalogBuilderTMR, AgentStatusHandler), which ControlHandler.setValue only updates.
INSERT INTO adm.control (name, value) VALUES ('CATALOG_FILE_READY', 'false');
INSERT INTO adm.control (name, value) SELECT 'DEFAULT_CUSTOMER_NAME', name FROM adm.customer WHERE id = 1;
INSERT INTO lic.group (level, group_id, hier_id, start_time, end_time, id) VALUES (1, 1, 1, LOCALTIMESTAMP, NULL, 1000000000000000001);
INSERT INTO lic.group_group_rel (child_id, start_time, end_time, parent_id, parent_hier_id) VALUES (1000000000000000001, LOCALTIMESTAMP, NULL, 0, 1);
-- The software inventory algorithm that the code names (SWAlgorithm, MapcompsCMD, InventoryManager),
-- and the default customer's relationship to it with its enablement (on), as Customer.insert
-- makes them for each customer (SWInvAlgorithmHandler.insertCustomer).
INSERT INTO adm.sw_inv_algorithm (id, name) VALUES (1, 'MIN_PATH');
INSERT INTO adm.algorithm_relationship (id, sw_inv_algorithm_id, type, target_type, target_id) VALUES (1, 1, 1, 1, 1);
INSERT INTO adm.base_property (id, type, owner_type, owner_id, value_int, value_str) VALUES (1, 100, 3, 1, 1, NULL);
-- The default customer's reporting period (ReportingPeriodBean): a report a month (the default of
-- IBMReportAutomaticGenerationBO), the installer's finalization delay of 7 days and, as the delay's
-- check allows (SetReportFinalizationDelayAndGracePeriodAction), its longest grace period.
INSERT INTO adm.customer_control (customer_id, name, value) VALUES (1, 'REPORT_PERIOD', '1_MONTHS'),
    (1, 'REPORT_FINALIZATION_DELAY', '7'), (1, 'REPORT_FINALIZATION_GRACE_PERIOD', '30');
-- The agents' configuration keys (AgentParams) and their metadata for the agent versions the
-- configuration manager asks for: 7.1 (an agent's mapped version) and 7.1.0.20 (a group's,
-- Version.CURRENT_VERSION); the predefined values are the runtime server's defaults of its
-- system.properties (RuntimeCore's migration of them: update_start 0, the time 0 as a date), the
-- rate types 0-3 once/day/week/month; native_scan_enabled off, as DownloadParameters starts it.
INSERT INTO lic.conf_key (id, name) VALUES (1, 'inv_start_date');
INSERT INTO lic.conf_key (id, name) VALUES (2, 'inv_rate_type');
INSERT INTO lic.conf_key (id, name) VALUES (3, 'inv_rate_value');
INSERT INTO lic.conf_key (id, name) VALUES (4, 'update_enabled');
INSERT INTO lic.conf_key (id, name) VALUES (5, 'ping_period');
INSERT INTO lic.conf_key (id, name) VALUES (6, 'down_parms_period');
INSERT INTO lic.conf_key (id, name) VALUES (7, 'upload_usage_period');
INSERT INTO lic.conf_key (id, name) VALUES (8, 'upload_unk_period');
INSERT INTO lic.conf_key (id, name) VALUES (9, 'update_period');
INSERT INTO lic.conf_key (id, name) VALUES (10, 'resend_times');
INSERT INTO lic.conf_key (id, name) VALUES (11, 'proc_list_period');
INSERT INTO lic.conf_key (id, name) VALUES (12, 'sys_update_period');
INSERT INTO lic.conf_key (id, name) VALUES (13, 'was_check_period');
INSERT INTO lic.conf_key (id, name) VALUES (14, 'hw_scan_enabled');
INSERT INTO lic.conf_key (id, name) VALUES (15, 'virtual_hw_scan_disabled');
INSERT INTO lic.conf_key (id, name) VALUES (16, 'hw_inv_start_date');
INSERT INTO lic.conf_key (id, name) VALUES (17, 'hw_inv_rate_type');
INSERT INTO lic.conf_key (id, name) VALUES (18, 'hw_inv_rate_value');
INSERT INTO lic.conf_key (id, name) VALUES (19, 'update_start');
INSERT INTO lic.conf_key (id, name) VALUES (20, 'update_interval');
INSERT INTO lic.conf_key (id, name) VALUES (21, 'remote_scan_enabled');
INSERT INTO lic.conf_key (id, name) VALUES (22, 'native_scan_enabled');
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (1, '7.1', 2, 0, 1, 2, '1970-01-01-00.00.00.000', '9999-12-31-00.00.00.000', NULL, NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (2, '7.1', 2, 0, 1, 0, '0', '3', '2', NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (3, '7.1', 2, 0, 1, 0, '1', '365', '1', NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (4, '7.1', 2, 0, 1, 0, '0', '1', '0', NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (5, '7.1', 2, 0, 1, 0, '1', '10080', '60', 'minutes');
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (6, '7.1', 2, 0, 1, 0, '1', '10080', '360', 'minutes');
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (7, '7.1', 2, 0, 1, 0, '1', '10080', '360', 'minutes');
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (8, '7.1', 2, 0, 1, 0, '1', '10080', '180', 'minutes');
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (9, '7.1', 2, 0, 1, 0, '1', '43200', '10080', 'minutes');
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (10, '7.1', 2, 0, 1, 0, '0', '100', '5', NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (11, '7.1', 2, 0, 1, 0, '1', '10080', '300', 'seconds');
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (12, '7.1', 2, 0, 1, 0, '1', '10080', '30', 'minutes');
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (13, '7.1', 2, 0, 1, 0, '1', '10080', '1440', 'minutes');
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (14, '7.1', 2, 0, 1, 0, '0', '1', '0', NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (15, '7.1', 2, 0, 1, 0, '0', '1', '0', NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (16, '7.1', 2, 0, 1, 2, '1970-01-01-00.00.00.000', '9999-12-31-00.00.00.000', NULL, NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (17, '7.1', 2, 0, 1, 0, '0', '3', '2', NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (18, '7.1', 2, 0, 1, 0, '1', '365', '1', NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (19, '7.1', 2, 0, 1, 2, '1970-01-01-00.00.00.000', '9999-12-31-00.00.00.000', '1970-01-01-00.00.00.000', NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (20, '7.1', 2, 0, 1, 0, '1', '720', '6', 'hours');
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (21, '7.1', 2, 0, 1, 0, '0', '1', '0', NULL);
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) VALUES (22, '7.1', 2, 0, 1, 0, '0', '1', '0', NULL);
-- 7.1.0.20 has the same metadata as 7.1.
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) SELECT conf_key_id, '7.1.0.20', max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units FROM lic.conf_key_meta_info WHERE version = '7.1';
-- So has 2.3.0.20, the version that the command shell (ValidateCommand.getVersionMapping) and
-- the divisions' values name for a node that is not an agent.
INSERT INTO lic.conf_key_meta_info (conf_key_id, version, max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units) SELECT conf_key_id, '2.3.0.20', max_visibility_height, only_defaultable, is_inheritable, value_type, value_range_min, value_range_max, predefined_value, units FROM lic.conf_key_meta_info WHERE version = '7.1';
-- The default customer's hardware scan setting, as Customer.insert stores it.
INSERT INTO lic.conf_key_value (timestamp, value, state, id, conf_key_id, group_id, resource_id) VALUES (LOCALTIMESTAMP, '0', 0, 1, 14, 1000000000000000001, NULL);
-- The server's settings that the command line shows and sets (getServerConf/setServerConf,
-- lic.control_values): the periods in minutes of the administration server's tasks (component 0),
-- numeric (type 0), with their values of system.properties.
INSERT INTO lic.control_values (control_key, control_value, control_value_type, control_value_min, control_value_max, control_value_enum, control_component, control_hidden) VALUES ('agentCheckPeriod', '1440', '0', '1', '525600', NULL, '0', 0);
INSERT INTO lic.control_values (control_key, control_value, control_value_type, control_value_min, control_value_max, control_value_enum, control_component, control_hidden) VALUES ('cleanServicePeriod', '1440', '0', '1', '525600', NULL, '0', 0);
INSERT INTO lic.control_values (control_key, control_value, control_value_type, control_value_min, control_value_max, control_value_enum, control_component, control_hidden) VALUES ('aggregateUsagePeriod', '1440', '0', '1', '525600', NULL, '0', 0);
INSERT INTO lic.control_values (control_key, control_value, control_value_type, control_value_min, control_value_max, control_value_enum, control_component, control_hidden) VALUES ('productInventoryBuilderPeriod', '1440', '0', '1', '525600', NULL, '0', 0);
INSERT INTO lic.control_values (control_key, control_value, control_value_type, control_value_min, control_value_max, control_value_enum, control_component, control_hidden) VALUES ('inactivateDuplicatedAgentPeriod', '1440', '0', '1', '525600', NULL, '0', 0);
INSERT INTO lic.control_values (control_key, control_value, control_value_type, control_value_min, control_value_max, control_value_enum, control_component, control_hidden) VALUES ('recalculationPeriod', '10', '0', '1', '525600', NULL, '0', 0);
INSERT INTO lic.control_values (control_key, control_value, control_value_type, control_value_min, control_value_max, control_value_enum, control_component, control_hidden) VALUES ('cleanUnmountedDrivesPeriod', '1440', '0', '1', '525600', NULL, '0', 0);
INSERT INTO lic.control_values (control_key, control_value, control_value_type, control_value_min, control_value_max, control_value_enum, control_component, control_hidden) VALUES ('fsAssignmentInvalidPeriod', '7200', '0', '1', '525600', NULL, '0', 0);
INSERT INTO lic.control_values (control_key, control_value, control_value_type, control_value_min, control_value_max, control_value_enum, control_component, control_hidden) VALUES ('maxAgentInactivity', '10080', '0', '1', '525600', NULL, '0', 0);
INSERT INTO adm.control (name, value) VALUES ('COMPUTER_GUID_RULE', '');
-- The software catalog's controls (catalogmanager.persistence.ControlProperty) before the
-- first catalog is imported.
INSERT INTO swcat.control (name, ctrl_value) VALUES ('DATABASE_VERSION', '2.2');
INSERT INTO swcat.control (name, ctrl_value) VALUES ('CATALOG_INSTALL', to_char(CURRENT_DATE, 'YYYY-MM-DD'));
INSERT INTO swcat.control (name, ctrl_value) VALUES ('CATALOG_UPDATE', to_char(CURRENT_DATE, 'YYYY-MM-DD') || ' 00:00:00');
INSERT INTO swcat.control (name, ctrl_value) VALUES ('CATALOG_LAST_MODIFIED', to_char(CURRENT_DATE, 'YYYY-MM-DD') || ' 00:00:00.999999');
INSERT INTO swcat.control (name, ctrl_value) VALUES ('IBM_USE_ONLY', 'false');
INSERT INTO swcat.control (name, ctrl_value) VALUES ('ITCM_INSTALLED', 'false');
-- The catalog manager's steps that failed, one bit a step (StepsErrorHandler): none.
INSERT INTO swcat.control (name, ctrl_value) VALUES ('CAT_MGR_ERROR_CONTROL_FIELD', '0');
INSERT INTO swcat.control (name, ctrl_value) VALUES ('CATALOG_MODIFICATION_IN_PROGRESS', '0');
-- The runtime server's controls before it first reports to the administration server
-- (serverID 0: not yet known to it), and the state of its six upload services.
INSERT INTO rtm.control (name, value) VALUES ('serverID', '0');
INSERT INTO rtm.control (name, value) VALUES ('serverName', '');
INSERT INTO rtm.control (name, value) VALUES ('organizationName', '');
INSERT INTO rtm.control (name, value) VALUES ('usageTransactionID', '0');
INSERT INTO rtm.control (name, value) VALUES ('emptyCatalog', 'true');
INSERT INTO rtm.control (name, value) VALUES ('catalogFileReady', 'false');
INSERT INTO rtm.control (name, value) VALUES ('catalogFileConsistent', 'false');
INSERT INTO rtm.control (name, value) VALUES ('catalogUpdateTime', '0');
INSERT INTO rtm.control (name, value) VALUES ('topologyUpdateTime', '0');
INSERT INTO rtm.control (name, value) VALUES ('catalogVersion', '');
INSERT INTO rtm.control (name, value) VALUES ('adminRecovery', 'false');
INSERT INTO rtm.control (name, value) VALUES ('$sequenceTimer$', '0');
INSERT INTO rtm.service_state (service_id, packet_id, retry_num, send_state) VALUES (7, 0, 0, 0);
INSERT INTO rtm.service_state (service_id, packet_id, retry_num, send_state) VALUES (1, 0, 0, 0);
INSERT INTO rtm.service_state (service_id, packet_id, retry_num, send_state) VALUES (10, 0, 0, 0);
INSERT INTO rtm.service_state (service_id, packet_id, retry_num, send_state) VALUES (12, 0, 0, 0);
INSERT INTO rtm.service_state (service_id, packet_id, retry_num, send_state) VALUES (20, 0, 0, 0);
INSERT INTO rtm.service_state (service_id, packet_id, retry_num, send_state) VALUES (22, 0, 0, 0);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.administrator', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.agent', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.agent_full_aggregation_v', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.agent_inv', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.algorithm_relationship', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.base_property', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.batch_report', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.branch', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.component', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.contract', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.customer', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.division', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.division_deleted', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.division_full', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.enduser', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.entitlement', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.ibm_report', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.inv_h_div', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.inv_h_lic', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.inv_h_lic_prod', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.inv_h_plic', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.inv_h_plic_prod', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.inv_h_prod', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.inventory_sig', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.license', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.license_h', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.link', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.measure', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.measure_raw', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.module', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.node', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.notification', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.node_h', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.opt_field_def', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.platform', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.plicense', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.plicense_h', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.processor_type', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.prod_hinv', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.prod_inv', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.profile', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.server', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.server_h', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.signature', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.sw_inv_algorithm', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.swproduct', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.unknown', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.usage', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.usage_comp', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.usage_h_div', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.usage_h_lic', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.usage_h_lic_prod', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.usage_h_oocod', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.usage_h_plic', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.usage_h_plic_prod', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.usage_h_prod', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.vendor', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.vm', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.vut', 1000, 10);
INSERT INTO adm.oid (table_name, last_id, block_size) VALUES ('adm.vutid', 1000, 10);
INSERT INTO adm.opt_field_def (id, name, table_name, type) VALUES (1, 'INVOICE_NUMBER', 'ADM.PLICENSE', 0);
INSERT INTO adm.opt_field_def (id, name, table_name, type) VALUES (2, 'ORDER_DATE', 'ADM.PLICENSE', 0);
INSERT INTO adm.opt_field_def (id, name, table_name, type) VALUES (3, 'MAINTENANCE_COST', 'ADM.PLICENSE', 0);
INSERT INTO adm.profile (id, description) VALUES (1, 'Root');
INSERT INTO adm.profile (id, description) VALUES (2, 'Administrator');
INSERT INTO adm.profile (id, description) VALUES (3, 'Procurement Manager');
INSERT INTO adm.profile (id, description) VALUES (4, 'Software Resources Manager');
INSERT INTO adm.profile (id, description) VALUES (5, 'License Administrator');
INSERT INTO adm.profile (id, description) VALUES (6, 'System Resources Manager');
INSERT INTO adm.profile (id, description) VALUES (7, 'Procurement Licensing Manager');
-- The actions each profile is refused (adm.profile_action, value 'false'), as the screens offer them: only the
-- root administrator manages administrators (AdministratorsFirstAction), and only the Root, Administrator and
-- Procurement Licensing Manager profiles distribute licences (ProcureLicensesFirstAction).
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (2, 'ad_m_a_c_01', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (2, 'ad_m_a_c_02', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (2, 'ad_m_a_u', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (2, 'ad_m_a_d', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (3, 'ad_m_a_c_01', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (3, 'ad_m_a_c_02', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (3, 'ad_m_a_u', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (3, 'ad_m_a_d', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (4, 'ad_m_a_c_01', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (4, 'ad_m_a_c_02', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (4, 'ad_m_a_u', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (4, 'ad_m_a_d', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (5, 'ad_m_a_c_01', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (5, 'ad_m_a_c_02', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (5, 'ad_m_a_u', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (5, 'ad_m_a_d', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (6, 'ad_m_a_c_01', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (6, 'ad_m_a_c_02', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (6, 'ad_m_a_u', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (6, 'ad_m_a_d', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (7, 'ad_m_a_c_01', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (7, 'ad_m_a_c_02', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (7, 'ad_m_a_u', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (7, 'ad_m_a_d', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (3, 'ad_d_l_dst_lst', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (3, 'ad_d_l_dst_c', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (3, 'ad_d_l_dst_ch', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (3, 'ad_d_l_dst_d', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (3, 'ad_d_l_dst_end', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (4, 'ad_d_l_dst_lst', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (4, 'ad_d_l_dst_c', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (4, 'ad_d_l_dst_ch', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (4, 'ad_d_l_dst_d', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (4, 'ad_d_l_dst_end', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (5, 'ad_d_l_dst_lst', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (5, 'ad_d_l_dst_c', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (5, 'ad_d_l_dst_ch', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (5, 'ad_d_l_dst_d', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (5, 'ad_d_l_dst_end', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (6, 'ad_d_l_dst_lst', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (6, 'ad_d_l_dst_c', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (6, 'ad_d_l_dst_ch', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (6, 'ad_d_l_dst_d', 'false');
INSERT INTO adm.profile_action (profile_id, action_key, action_value) VALUES (6, 'ad_d_l_dst_end', 'false');
INSERT INTO sysibm.sysdummy1 (ibmreqd) VALUES ('Y');
INSERT INTO swcat.oid (table_name, last_id, block_size) VALUES ('swcat.branch', 1000, 100);
INSERT INTO swcat.oid (table_name, last_id, block_size) VALUES ('swcat.component', 1000, 100);
INSERT INTO swcat.oid (table_name, last_id, block_size) VALUES ('swcat.inventory_sig', 1000, 100);
INSERT INTO swcat.oid (table_name, last_id, block_size) VALUES ('swcat.platform', 1000, 100);
INSERT INTO swcat.oid (table_name, last_id, block_size) VALUES ('swcat.signature', 1000, 100);
INSERT INTO swcat.oid (table_name, last_id, block_size) VALUES ('swcat.sware_sig_map', 1000, 100);
INSERT INTO swcat.oid (table_name, last_id, block_size) VALUES ('swcat.swproduct', 1000, 100);
INSERT INTO swcat.oid (table_name, last_id, block_size) VALUES ('swcat.unknown', 1000, 100);
INSERT INTO swcat.oid (table_name, last_id, block_size) VALUES ('swcat.vendor', 1000, 100);
INSERT INTO swcat.oid (table_name, last_id, block_size) VALUES ('swcat.module', 1000, 100);

-- last_modified is the row's change time (the code compares it before it changes or deletes a row)
CREATE FUNCTION set_last_modified() RETURNS trigger AS
    'BEGIN NEW.last_modified := LOCALTIMESTAMP; RETURN NEW; END' LANGUAGE plpgsql;
DO 'DECLARE t record; BEGIN
    FOR t IN SELECT table_schema, table_name FROM information_schema.columns WHERE column_name = ''last_modified'' LOOP
        EXECUTE format(''CREATE TRIGGER last_modified BEFORE UPDATE ON %I.%I FOR EACH ROW EXECUTE FUNCTION set_last_modified()'', t.table_schema, t.table_name);
    END LOOP; END';

-- The history of the procured licences and of their products (adm.plicense_h, adm.plic_prod_hrel),
-- as the reports read it: a row holds from start_time to end_time (GMT); the current one ends
-- 9999-12-31. A change closes the current row and opens a new one; a deletion closes it.
CREATE FUNCTION adm.plicense_history() RETURNS trigger AS
    'BEGIN
        IF TG_OP <> ''INSERT'' THEN
            UPDATE adm.plicense_h SET end_time = now() AT TIME ZONE ''UTC'' WHERE id = OLD.id AND end_time = ''9999-12-31'';
        END IF;
        IF TG_OP <> ''DELETE'' THEN
            INSERT INTO adm.plicense_h (ccid, customer_id, delivery_date, ee_id, end_time, expiration_date, id, license_type, pid,
                quantity, ref_code, software_name, start_date, start_time, threshold, tree_level, vut_ref_date)
            VALUES (NEW.ccid, NEW.customer_id, NEW.delivery_date, NEW.ee_id, ''9999-12-31'', NEW.expiration_date, NEW.id,
                NEW.license_type, NEW.pid, NEW.quantity, NEW.ref_code, NEW.software_name, NEW.start_date,
                now() AT TIME ZONE ''UTC'', NEW.threshold, NEW.tree_level, NEW.vut_ref_date);
        END IF;
        RETURN NULL;
    END' LANGUAGE plpgsql;
CREATE TRIGGER history AFTER INSERT OR UPDATE OR DELETE ON adm.plicense FOR EACH ROW EXECUTE FUNCTION adm.plicense_history();
CREATE FUNCTION adm.plic_prod_history() RETURNS trigger AS
    'BEGIN
        IF TG_OP <> ''INSERT'' THEN
            UPDATE adm.plic_prod_hrel SET end_time = now() AT TIME ZONE ''UTC''
                WHERE plicense_id = OLD.plicense_id AND product_id = OLD.product_id AND end_time = ''9999-12-31'';
        END IF;
        IF TG_OP <> ''DELETE'' THEN
            INSERT INTO adm.plic_prod_hrel (end_time, plicense_id, product_id, start_time)
            VALUES (''9999-12-31'', NEW.plicense_id, NEW.product_id, now() AT TIME ZONE ''UTC'');
        END IF;
        RETURN NULL;
    END' LANGUAGE plpgsql;
CREATE TRIGGER history AFTER INSERT OR UPDATE OR DELETE ON adm.plic_prod_rel FOR EACH ROW EXECUTE FUNCTION adm.plic_prod_history();
-- The same for the distributed licences and their targets (adm.license_h, adm.lic_target_hrel),
-- which the aggregation reads (License.load at a date).
CREATE FUNCTION adm.license_history() RETURNS trigger AS
    'BEGIN
        IF TG_OP <> ''INSERT'' THEN
            UPDATE adm.license_h SET end_time = now() AT TIME ZONE ''UTC'' WHERE id = OLD.id AND end_time = ''9999-12-31'';
        END IF;
        IF TG_OP <> ''DELETE'' THEN
            INSERT INTO adm.license_h (all_users, end_time, id, plicense_id, quantity, serial_id, start_time, target_type)
            VALUES (NEW.all_users, ''9999-12-31'', NEW.id, NEW.plicense_id, NEW.quantity, NEW.serial_id,
                now() AT TIME ZONE ''UTC'', NEW.target_type);
        END IF;
        RETURN NULL;
    END' LANGUAGE plpgsql;
CREATE TRIGGER history AFTER INSERT OR UPDATE OR DELETE ON adm.license FOR EACH ROW EXECUTE FUNCTION adm.license_history();
CREATE FUNCTION adm.lic_target_history() RETURNS trigger AS
    'BEGIN
        IF TG_OP <> ''INSERT'' THEN
            UPDATE adm.lic_target_hrel SET end_time = now() AT TIME ZONE ''UTC''
                WHERE license_id = OLD.license_id AND target_id = OLD.target_id AND end_time = ''9999-12-31'';
        END IF;
        IF TG_OP <> ''DELETE'' THEN
            INSERT INTO adm.lic_target_hrel (end_time, license_id, start_time, target_id)
            VALUES (''9999-12-31'', NEW.license_id, now() AT TIME ZONE ''UTC'', NEW.target_id);
        END IF;
        RETURN NULL;
    END' LANGUAGE plpgsql;
CREATE TRIGGER history AFTER INSERT OR UPDATE OR DELETE ON adm.lic_target_rel FOR EACH ROW EXECUTE FUNCTION adm.lic_target_history();
