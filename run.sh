#!/usr/bin/env bash
# The app's start: ./run.sh [route] [png]
# Boots the real Application under Robolectric, opens the launcher (or the screen at ROUTE, e.g.
# /home/activity_main), prints the texts the screen shows and writes a PNG of it (default target/screen.png).
# The phone is at LOCATION_LATITUDE/LOCATION_LONGITUDE in LOCATION_CITY (default: 银川市), and its user allows what the app asks.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test -Dbuild.dir="${BUILD_DIR:-$PWD/target}" -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false \
    -Droute="${1:-}" -Dpng="${2:-$PWD/target/screen.png}" -DtrimStackTrace=false \
    -Dlocation.latitude="${LOCATION_LATITUDE:-38.4712}" -Dlocation.longitude="${LOCATION_LONGITUDE:-106.2405}" \
    -Dlocation.city="${LOCATION_CITY:-银川市}"
