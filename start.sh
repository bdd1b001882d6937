#!/usr/bin/env bash
# Starts the servers SCE needs on this machine, then the web application in Jetty:
# http://localhost:8080/sce/ . Stop it with Ctrl-C; the background servers stop with Jetty.
set -e
cd "$(dirname "$0")"
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP=$(cat target/classpath.txt)
pids=()
trap 'kill "${pids[@]}" 2>/dev/null || true' EXIT
trap 'exit 130' INT TERM

# LDAP: users and profiles from src/main/ldap/sce.ldif (the tool checks no schema unless given one)
java -cp "$CP" com.unboundid.ldap.listener.InMemoryDirectoryServerTool \
  --port 10389 --baseDN o=solnoria,c=cl --ldifFile src/main/ldap/sce.ldif &
pids+=($!)

# SMTP: GreenMail on port 2525, user sce password sce (the Mail.* settings)
mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy \
  -Dartifact=com.icegreen:greenmail-standalone:2.1.13 -DoutputDirectory=target/greenmail
java -Dgreenmail.smtp.hostname=127.0.0.1 -Dgreenmail.smtp.port=2525 -Dgreenmail.users=sce:sce@localhost \
  -jar target/greenmail/greenmail-standalone-2.1.13.jar &
pids+=($!)

# Database: the HSQLDB server (port 9001, database alias sce, files under target/db)
./start-db.sh
pids+=($(cat target/db/server.pid))

# The support mail of ExceptionHandler takes its port from the JVM; PDF dates are in Spanish.
MAVEN_OPTS="$MAVEN_OPTS -Dmail.smtp.port=2525 -Duser.language=es -Duser.country=CL" mvn -B jetty:run
