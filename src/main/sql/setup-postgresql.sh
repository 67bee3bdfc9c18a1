#!/usr/bin/env bash
# Database of the administration server on this machine: installs PostgreSQL (Debian's
# package) when it is missing, starts it, and creates role tlmsrv (password "tlmsrv", as
# WEB-INF/conf/passwd.properties holds it) and database tlma (WEB-INF/jetty-env.xml) with
# the schema and the first administrator. Run as root. A database that exists is kept,
# unless --new is given: then it is made anew.
set -euo pipefail
cd "$(dirname "$0")"
command -v pg_ctlcluster >/dev/null || { apt-get update -q && apt-get install -y -q postgresql; }
service postgresql start
as_postgres() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA "$@"; }
[ "$(as_postgres -c "SELECT 1 FROM pg_roles WHERE rolname = 'tlmsrv'")" = 1 ] \
  || as_postgres -c "CREATE ROLE tlmsrv LOGIN PASSWORD 'tlmsrv'"
[ "${1:-}" = --new ] && as_postgres -c "DROP DATABASE IF EXISTS tlma"
if [ "$(as_postgres -c "SELECT 1 FROM pg_database WHERE datname = 'tlma'")" != 1 ]; then
  as_postgres -c "CREATE DATABASE tlma OWNER tlmsrv"
  PGPASSWORD=tlmsrv psql -h localhost -U tlmsrv -d tlma -v ON_ERROR_STOP=1 -q \
    -f schema.sql -f first-admin.sql
fi
