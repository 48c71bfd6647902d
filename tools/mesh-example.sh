#!/usr/bin/env bash
# The mesh library's example (src/test/java/.../start/MeshManagersExample): builds, then logs in to
# the stand-in mesh (stubs/java/meshdevices) in Robolectric and calls UartDaliManager,
# NaturalLightManager, DeviceRepairManager and NfcToolManager, printing what comes back (about 1 min).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/setup.sh >&2
mvn -B -q test-compile >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "$(cat target/test-classpath.txt)" com.zenvotor.smartphone.start.MeshManagersExample
