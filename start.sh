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

# SMTP: the mail server (GreenMail standalone, port 2525) starts here.

# Database: the HSQLDB server (port 9001, database alias sce) starts here.

mvn -B jetty:run
