#!/usr/bin/env bash
# Starts Compass 3 under Robolectric: the backend replacement (stubs/backend) on this machine, then the app.
# Usage: bash start.sh [activity class] [png path]   e.g. bash start.sh radium.compass3.ui.StartActivity
set -euo pipefail
cd "$(dirname "$0")"
port=${BACKEND_PORT:-8089}
python3 stubs/backend/server.py "$port" & backend=$!
trap 'kill $backend 2>/dev/null' EXIT
mvn -B -q test-compile
mvn -B -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=radium.compass3.AppLauncher \
  -Drobolectric.usePreinstrumentedJars=false -Dcompass3.backend="http://127.0.0.1:$port/" \
  -Dactivity="${1:-radium.compass3.MainActivity}" -Dpng="${2:-target/screen.png}"
