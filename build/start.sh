#!/usr/bin/env bash
# The start command: builds the app, then runs it under Robolectric with the server stand-in (build/start.sh [port]).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
{ mvn -B -q test-compile && mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-cp.txt; } \
  </dev/null >target/start-build.log 2>&1 || { cat target/start-build.log; exit 1; }
graphics=$([ "$(uname -m)" = x86_64 ] && echo NATIVE || echo LEGACY)
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Drobolectric.graphicsMode=$graphics -Dport="${1:-8080}" \
  -cp "target/test-classes:target/classes:$(cat target/start-cp.txt)" org.junit.runner.JUnitCore com.privetia.app.AppConsole
