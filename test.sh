#!/usr/bin/env bash
# Builds both parts and runs every test. Starts what the tests need when it is not there yet:
# a throwaway PostgreSQL on loopback (unless GARTEREL_DB_URL names a server) and Xvfb (unless
# DISPLAY is set). Extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")"
tmp=$(mktemp -d)
pgbin=""
as_pg=()
xvfb=""
cleanup() {
    if [ -f "$tmp/pgdata/postmaster.pid" ]; then
        "${as_pg[@]}" "$pgbin/pg_ctl" -D "$tmp/pgdata" -m immediate stop >/dev/null 2>&1 || true
    fi
    if [ -n "$xvfb" ]; then kill "$xvfb" 2>/dev/null || true; fi
    rm -rf "$tmp"
}
trap cleanup EXIT

if [ -z "${GARTEREL_DB_URL:-}" ]; then
    pgbin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
    if [ "$(id -u)" = 0 ]; then
        chown postgres "$tmp"
        as_pg=(runuser -u postgres --)
    fi
    port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("localhost", 0)); print(s.getsockname()[1])')
    "${as_pg[@]}" "$pgbin/initdb" -D "$tmp/pgdata" -A trust -U garterel >/dev/null
    "${as_pg[@]}" "$pgbin/pg_ctl" -D "$tmp/pgdata" -l "$tmp/pg.log" -w \
        -o "-c listen_addresses=localhost -p $port -k $tmp" start >/dev/null
    export GARTEREL_DB_URL="jdbc:postgresql://localhost:$port/garterel" GARTEREL_DB_USER=garterel GARTEREL_DB_PASSWORD=
fi

if [ -z "${DISPLAY:-}" ]; then
    Xvfb -displayfd 3 -screen 0 1600x1000x24 3>"$tmp/display" >/dev/null 2>&1 &
    xvfb=$!
    while [ ! -s "$tmp/display" ]; do sleep 0.1; done
    export DISPLAY=":$(cat "$tmp/display")"
fi

mvn -B install "$@"
