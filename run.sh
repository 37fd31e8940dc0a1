#!/usr/bin/env bash
# The app's start: ./run.sh [route] [png]
# Boots the real Application under Robolectric, opens the launcher (or the screen at ROUTE, e.g.
# /home/activity_main), prints the texts the screen shows and writes a PNG of it (default target/screen.png).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test -Dbuild.dir="${BUILD_DIR:-$PWD/target}" -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false \
    -Droute="${1:-}" -Dpng="${2:-$PWD/target/screen.png}" -DtrimStackTrace=false
