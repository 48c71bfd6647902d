#!/usr/bin/env bash
# The program's start: builds, then runs the app in Robolectric (src/test/java/.../start/StartHost)
# with the stand-in hosts of stubs/java/hosts on this machine. Commands on standard input:
#   tap ID|TEXT, long ID|TEXT, type ID TEXT, back, wait SECONDS, show, push JSON,
#   frame ORDER JOIN TYPE CONTENT, relaunch, open CLASS [key=value...], widget [N],
#   bluetooth on|off   (ends at end of input)
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/setup.sh >&2
mvn -B -q test-compile >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "$(cat target/test-classpath.txt)" com.zenvotor.smartphone.start.StartHost
