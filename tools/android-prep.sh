#!/usr/bin/env bash
# Android inputs for a plain Maven build (no Android Gradle Plugin, no SDK).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
#   compile+runtime AARs to  $TARGET/aar-files/main
#   all (incl. test) AARs to $TARGET/aar-files/all
#
#  1. extracts every AAR once into $TARGET/android/aar/<group.artifact-version>/
#  2. merges classes.jar + libs/*.jar of main AARs into $TARGET/classes and of test-only AARs
#     into $TARGET/test-classes: both are on the class path of kotlinc, javac and surefire.
#     Kotlin's META-INF/*.kotlin_module files are renamed per AAR (kotlinc reads every
#     *.kotlin_module in META-INF; same-named ones would overwrite each other), and
#     META-INF/services files are concatenated.
#  3. aapt (Debian's aapt1) links src/main/res + every AAR's res against the framework
#     resources of android-all 14 (API 34; aapt1 cannot read android-all 15's resources.arsc,
#     and Debian's framework-res.apk is API 29, which lacks android:lStar and other
#     attributes newer androidx resources use), writes the app's R.java and the resource apk
#     Robolectric loads; tools/lib-r.py then writes each library's R class from its R.txt.
#  4. writes com/android/tools/test_config.properties (read by Robolectric) into test-classes.
#
# usage: android-prep.sh BASEDIR TARGET APP_PACKAGE FRAMEWORK(dir or apk with resources.arsc)
set -euo pipefail

BASE=$(cd "$1" && pwd)
TARGET=$2
APP_PKG=$3
FRAMEWORK=$4
mkdir -p "$TARGET"
TARGET=$(cd "$TARGET" && pwd)

MAIN_AARS=$TARGET/aar-files/main
ALL_AARS=$TARGET/aar-files/all
OUT=$TARGET/android
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
GEN=$TARGET/generated-sources/r
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res

command -v aapt >/dev/null || { echo "android-prep: aapt not found (apt-get install -y aapt)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip not found (apt-get install -y unzip)" >&2; exit 1; }

# another AAR set than last time (versions changed): classes merged before would linger in
# target/(test-)classes, so start those two over (kotlinc/javac recompile anyway)
set_id=$(ls "$ALL_AARS" "$MAIN_AARS" 2>/dev/null | md5sum | cut -c1-32)
if [ "$(cat "$OUT/aar-set" 2>/dev/null)" != "$set_id" ]; then
  rm -rf "$CLASSES" "$TEST_CLASSES" "$OUT/merged"
fi
mkdir -p "$OUT/aar" "$OUT/merged" "$CLASSES" "$TEST_CLASSES"
echo "$set_id" > "$OUT/aar-set"

# merge_jar JAR DEST TAG: unpack JAR into DEST, keeping per-AAR Kotlin module files and services
merge_jar() {
  local jar=$1 dest=$2 tag=$3 tmp
  tmp=$(mktemp -d "$OUT/tmp.XXXXXX")
  unzip -q -o "$jar" -d "$tmp"
  if [ -d "$tmp/META-INF" ]; then
    mkdir -p "$dest/META-INF"
    for m in "$tmp"/META-INF/*.kotlin_module; do
      [ -e "$m" ] || continue
      mv "$m" "$dest/META-INF/${tag}__$(basename "$m")"
    done
    if [ -d "$tmp/META-INF/services" ]; then
      mkdir -p "$dest/META-INF/services"
      for s in "$tmp"/META-INF/services/*; do
        [ -f "$s" ] || continue
        cat "$s" >> "$dest/META-INF/services/$(basename "$s")"
        echo >> "$dest/META-INF/services/$(basename "$s")"
      done
      rm -rf "$tmp/META-INF/services"
    fi
    rm -f "$tmp/META-INF/MANIFEST.MF"
  fi
  cp -a "$tmp"/. "$dest"/
  rm -rf "$tmp"
}

shopt -s nullglob
res_args=()
pkgs=()
manifests=()
for aar in "$ALL_AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$OUT/aar/$name
  if [ ! -f "$dir/.extracted" ]; then   # name carries group, artifact and version
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    touch "$dir/.extracted"
  fi
  [ -f "$dir/AndroidManifest.xml" ] && manifests+=("$dir/AndroidManifest.xml")
  if [ -f "$MAIN_AARS/$name.aar" ]; then dest=$CLASSES; scope=main; else dest=$TEST_CLASSES; scope=test; fi
  marker=$OUT/merged/$name.$scope
  if [ ! -f "$marker" ] || [ ! -f "$dest/.android-merged" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && merge_jar "$jar" "$dest" "$name"
    done
    touch "$marker"
  fi
  # resources: AARs hold aapt2-era XML; normalise the few constructs aapt1 rejects
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f "$dir/.res-fixed" ]; then
      rm -rf "$dir/res1" && cp -a "$dir/res" "$dir/res1"
      python3 "$(dirname "$0")/aapt1-fix.py" "$dir/res1"
      touch "$dir/.res-fixed"
    fi
    res_args+=(-S "$dir/res1")
  fi
  # library R class: symbols of its R.txt (AARs without resources may still have one)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg=$dir/R.txt")
  fi
done
touch "$CLASSES/.android-merged" "$TEST_CLASSES/.android-merged"
# the code's other R packages (old version's com.sprint.multiline, small in-house ones): an R
# class each with the names listed in tools/r-packages/<package>.txt, ids from the app's R
for rp in "$(dirname "$0")"/r-packages/*.txt; do
  pkgs+=("$(basename "$rp" .txt)=$rp")
done

# Robolectric (binary resources) parses the manifest inside the resource apk: link the merged one
python3 "$(dirname "$0")/merge-activities.py" "$MANIFEST" "$OUT/AndroidManifest.xml" "${manifests[@]}"
rm -rf "$GEN"
mkdir -p "$GEN"
app_res=()
[ -d "$APP_RES" ] && app_res=(-S "$APP_RES")
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$OUT/AndroidManifest.xml" -I "$FRAMEWORK" "${app_res[@]}" "${res_args[@]}"
  -J "$GEN" -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"
if ! "${cmd[@]}"; then
  echo "android-prep: aapt failed; command in $OUT/aapt-command.txt" >&2
  exit 1
fi
python3 "$(dirname "$0")/lib-r.py" "$GEN/${APP_PKG//.//}/R.java" "$GEN" "${pkgs[@]}"

# native libraries the code loads by name for pjsip (org/pjsip/core/main/PjSipManager): empty
# stand-ins, since the pjsua2 classes are Java stand-ins in stubs/ (see README); surefire puts
# this folder on java.library.path
mkdir -p "$TARGET/native"
for lib in c++_shared pjsua2; do
  [ -f "$TARGET/native/lib$lib.so" ] || echo 'int stand_in;' | gcc -shared -x c - -o "$TARGET/native/lib$lib.so"
done

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-prep: $(ls "$ALL_AARS" | wc -l) AARs, ${#res_args[@]} -S args, R for $APP_PKG + ${#pkgs[@]} library R.txt"
