#!/usr/bin/env bash
# Prepares the Android parts that Maven doesn't know: the AARs' classes, the resources and R, and Robolectric's config.
# Usage: prepare.sh <basedir> <target dir>
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk

# 1. src/main/java, less pom.xml's <excluded.sources>, linked into the source root that Maven compiles
app=$target/generated-sources/app
rm -rf "$app"; mkdir -p "$app"
excluded=$(sed -n '/<excluded.sources>/,/<\/excluded.sources>/p' "$base/pom.xml" | sed 's/<[^>]*>//g; s/^ *//; s/ *$//' | grep -v '^$' || true)
(cd "$base/src/main/java" && find . -type f -printf '%P\n') | while read -r f; do
  grep -qxF "$f" <<<"$excluded" && continue
  mkdir -p "$app/$(dirname "$f")"; ln -s "$base/src/main/java/$f" "$app/$f"
done

# 2. Each AAR's classes.jar and libs/*.jar unpacked onto the class path; test-only ones onto the test class path
aars=$target/aars; mkdir -p "$aars" "$target/classes" "$target/test-classes"
tr ':' '\n' < "$target/aars-main.txt" | grep . > "$aars/main.list" || true
tr ':' '\n' < "$target/aars-test.txt" | grep . | grep -vxFf "$aars/main.list" > "$aars/test.list" || true
unpack() { # aar, classes dir
  local d=$aars/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$1" -d "$d"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class'; done
  return 0
}
while read -r a; do unpack "$a" "$target/classes"; done < "$aars/main.list"
while read -r a; do unpack "$a" "$target/test-classes"; done < "$aars/test.list"

# 3. Resources: aapt2 compile each AAR's res and the app's, then one link (last -R wins: AARs in reverse order, app last)
res=$target/res; rm -rf "$res"; mkdir -p "$res/flat" "$res/r"
zips=()
for a in $(tac "$aars/main.list"); do
  d=$aars/$(basename "$a" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$res/flat/$(basename "$d").zip"; zips+=(-R "$res/flat/$(basename "$d").zip")
  fi
done
if [ -d "$base/src/main/res" ]; then
  aapt2 compile --dir "$base/src/main/res" -o "$res/flat/app.zip"; zips+=(-R "$res/flat/app.zip")
fi
aapt2 link --auto-add-overlay -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" "${zips[@]}" \
  -o "$res/resources.ap_" --output-text-symbols "$res/R.txt"

# 4. R classes from the linked R.txt: all symbols for the app's packages, each AAR's own symbols for its package
gen=$target/generated-sources/r; rm -rf "$gen"; mkdir -p "$gen"
pkgs="com.privetia.app library.common.res lib.common.res app.resources.shared common.resources.shared base.common.res lib.shared.ui"
for p in $pkgs; do perl "$base/build/rjava.pl" "$res/R.txt" "$p" "" > "$res/r/$p.java"; done
while read -r a; do
  d=$aars/$(basename "$a" .aar)
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  grep -qw "$p" <<<"$pkgs" && continue
  [ -f "$res/r/$p.java" ] || perl "$base/build/rjava.pl" "$res/R.txt" "$p" "$d/R.txt" > "$res/r/$p.java"
done < "$aars/main.list"
for f in "$res"/r/*.java; do p=$(basename "$f" .java); mkdir -p "$gen/${p//.//}"; mv "$f" "$gen/${p//.//}/R.java"; done

# 5. Robolectric's config, as the Android Gradle plugin would write it
mkdir -p "$target/test-classes/com/android/tools" "$target/assets"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$res/resources.ap_
android_custom_package=com.privetia.app
CFG
