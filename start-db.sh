#!/usr/bin/env bash
# Starts the HSQLDB server for the application and PruebaBD: localhost:9001, database alias sce,
# files under target/db. The schema (src/main/resources/db/schema.sql, CREATE TABLE IF NOT EXISTS)
# and the core services' tables (db/core.sql, recreated with their sample rows) are applied to the
# database files first, so a clean checkout and later starts both work.
# The server runs in the background; its process id is written to target/db/server.pid.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/db
mvn -q -B dependency:build-classpath -DincludeGroupIds=org.hsqldb -Dmdep.outputFile=target/db/hsqldb.classpath
CP=$(cat target/db/hsqldb.classpath)
java -cp "$CP" org.hsqldb.cmdline.SqlTool --autoCommit \
  "--inlineRc=url=jdbc:hsqldb:file:target/db/sce;shutdown=true,user=SA,password=" \
  src/main/resources/db/schema.sql src/main/resources/db/core.sql
java -cp "$CP" org.hsqldb.server.Server --address localhost --port 9001 \
  --database.0 file:target/db/sce --dbname.0 sce > target/db/server.log 2>&1 &
echo $! > target/db/server.pid
for i in $(seq 30); do
  (echo > /dev/tcp/localhost/9001) 2>/dev/null && exit 0
  sleep 1
done
echo "HSQLDB server did not start; see target/db/server.log" >&2
exit 1
