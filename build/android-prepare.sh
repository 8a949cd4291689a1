#!/usr/bin/env bash
# Android side of the Maven build (called by exec-maven-plugin in generate-sources):
# unpacks the AARs that Maven copied to target/aar, puts their classes.jar and libs/*.jar on the class
# path (target/classes), runs Debian's aapt over the app's and the AARs' resources to make R for every
# package (R2 is a copy of R for the three component packages), and writes the .ap_ and
# com/android/tools/test_config.properties that Robolectric reads in binary resource mode.
set -euo pipefail
T=$1
FW=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
X=$T/aar-x
GEN=$T/generated-sources/r
CFG=$T/generated-test-resources/android/com/android/tools
mkdir -p "$T/classes" "$CFG"
# One build at a time here; the AARs are unpacked once.
exec 9>"$T/.android-prepare.lock"
flock 9
OUT=$(mktemp -d "$T/r.XXXX")
if [ ! -f "$X/.done" ]; then rm -rf "$X"; fi
mkdir -p "$X"
resdirs=(-S "$ROOT/src/main/res")
pkgs=(com.melrario.aipark.componentlibrary com.melrario.aipark.homecomponent com.melrario.aipark.usercomponent)
for a in "$T"/aar/*.aar; do
  d=$X/$(basename "$a" .aar)
  if [ ! -f "$X/.done" ]; then
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rejects <id name=".."/> in values (the same id as an item) and a format on android: attrs.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resdirs+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
if [ ! -f "$X/.done" ]; then
  java -cp "$(ls "$T"/jetify/*.jar | tr '\n' :)" "$ROOT/build/Jetify.java" "$T/classes/com/scwang" "$T/classes/com/alibaba"
fi
touch "$X/.done"
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
aapt package -f --auto-add-overlay -m -J "$OUT" -M "$ROOT/src/main/AndroidManifest.xml" "${resdirs[@]}" "${assets[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
for p in componentlibrary homecomponent usercomponent; do
  dir=$OUT/com/melrario/aipark/$p
  sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done
rm -rf "$GEN"
mkdir -p "$(dirname "$GEN")"
mv "$OUT" "$GEN"
cat > "$CFG/test_config.properties" <<CFGEOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.melrario.aipark.chifeng
CFGEOF
