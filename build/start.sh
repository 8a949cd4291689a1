#!/usr/bin/env bash
# Starts the app as its host does: the backend stand-in, App and the launcher activity under
# Robolectric (native graphics); prints each activity reached and writes target/screens/*.png.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
