#!/usr/bin/env bash
# The program's start: builds, then runs the app in Robolectric (src/test/java/.../start/StartHost)
# with the stand-in hosts of stubs/java/hosts on this machine. Commands on standard input:
#   tap ID|TEXT [X,Y], long ID|TEXT [X,Y] (a finger's touch; X,Y a point of the view, fractions 0..1),
#   type ID TEXT, back (the BACK key), swipe ID|TEXT up|down|left|right,
#   drag ID|TEXT FRACTION (a slider), drag ID|TEXT X0,Y0 X1,Y1... (a finger drawn through the view's points),
#   pick FILE (the open picker),
#   scan TEXT (the open QR scanner), wait SECONDS, show, push [JSON], notify JSON (a pushed message),
#   frame ORDER JOIN TYPE CONTENT, relaunch, home (the HOME key), launcher (the app's icon),
#   open CLASS [key=value...], widget [N], bluetooth on|off, say TEXT (to the open microphone),
#   speaker CODE (a speaker binds with the invite code)   (ends at end of input)
# A view is an id or text on the top screen or a dialog or popup over it; ID#N is the N-th one,
# LISTID:N the N-th row of a list or grid. The toasts shown are printed after each command.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/setup.sh >&2
mvn -B -q test-compile >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "$(cat target/test-classpath.txt)" com.zenvotor.smartphone.start.StartHost
