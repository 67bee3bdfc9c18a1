-- The first administrator: the root administrator tlmroot (Administrator.ROOT_ADMINISTRATOR_ID 1,
-- ROOT_ADMINISTRATOR_LOGON_NAME), stored as Administrator's own INSERT stores an administrator,
-- with the password hashed as Administrator.setPassword does
-- (EncryptionAlgorithm.sha1HashWithSaltHexString("tlmroot#1")). Change it once signed in.
INSERT INTO adm.administrator
  (id, logon_name, first_name, middle_name, last_name, password,
   email_address, event_notification, phone, fax)
VALUES (1, 'tlmroot', 'Root', NULL, 'Administrator', '3d41f4293dd98a7d112d95a76af45a90988808b1',
   NULL, 0, NULL, NULL);
-- The runtime server's first administrator (rtm.administrator, which the runtime's sign-in reads):
-- tlmroot with the same password and profile 1; those created on the runtime's accounts screen
-- get profile 2. Change the password once signed in.
INSERT INTO rtm.administrator
  (id, logon_name, first_name, middle_name, last_name, password, email_address, phone, fax, profile_id)
VALUES (1, 'tlmroot', 'Root', NULL, 'Administrator', '3d41f4293dd98a7d112d95a76af45a90988808b1',
   NULL, NULL, NULL, 1);
