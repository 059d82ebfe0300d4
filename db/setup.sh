#!/bin/sh
# Run as root: installs MariaDB from Debian's packages when it is missing, starts it, creates the
# database tw2 with the user that WEB-INF/jetty-env.xml names, and loads the schema.
set -e
cd "$(dirname "$0")/.."
if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS tw2;
    CREATE USER IF NOT EXISTS 'tw2'@'localhost' IDENTIFIED BY 'tw2';
    GRANT ALL ON tw2.* TO 'tw2'@'localhost';"
mariadb tw2 < src/main/resources/schema.sql
