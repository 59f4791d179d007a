#!/usr/bin/env bash
# Android build step run by Maven at generate-sources (see pom.xml):
#  1. unpacks the AARs copied by maven-dependency-plugin: their classes go to target/classes, their res to aapt;
#  2. runs Debian's aapt over src/main/res and the AAR res, writing R for the app and every R package;
#  3. makes each R2 class (butterknife) as a copy of R, and the merged source tree that Maven compiles:
#     src/main/java and stubs/src less the parts in build/excluded.txt, with the generated R/R2 in place of the
#     tracked empty ones.
set -euo pipefail
# Arguments: the build directory (default target) and the list of parts left out (default build/excluded.txt).
cd "$(dirname "$0")/.."
T=${1:-target}
EXCLUDED=${2:-build/excluded.txt}
APP_PACKAGE=com.brivinia.doc
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x $T/test-aar-classes $T/generated-r

unpack() { # $1 aar, $2 classes dir
  local name out; name=$(basename "$1" .aar); out=$T/aar-x/$name
  if [ ! -f "$out/.done" ] || [ "$1" -nt "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"; unzip -q -o "$1" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$2"
    for j in "$out"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
    touch "$out/.done"
  fi
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-aar-classes; done

# R packages: the app's own (build/r-packages.txt) and the support libraries'
R_PACKAGES=$( { grep -v '^#' build/r-packages.txt
  for d in $T/aar-x/*; do
    if [ -s "$d/R.txt" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1; fi
  done
} | sort -u | tr '\n' ':' | sed 's/:$//')
RES_ARGS=(-S src/main/res)
for d in $T/aar-x/*/res; do [ -d "$d" ] && [ -n "$(ls -A "$d")" ] && RES_ARGS+=(-S "$d"); done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $T/generated-r; mkdir -p $T/generated-r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I $FRAMEWORK -J $T/generated-r --extra-packages "$R_PACKAGES" -F $T/resources.ap_ >&2

# merged sources
M=$T/merged-src
rm -rf $M; mkdir -p $M
cp -a src/main/java/. $M/
[ -d stubs/src ] && cp -a stubs/src/. $M/
while read -r p; do
  [ -n "$p" ] && [ "${p:0:1}" != "#" ] && rm -rf "${M:?}/$p"
done < "$EXCLUDED"
(cd $T/generated-r && find . -name R.java) | while read -r f; do
  mkdir -p "$M/$(dirname "$f")"; cp "$T/generated-r/$f" "$M/$f"
done
# R2: a copy of R in each package that tracks an R2.java
(cd $M && find . -name R2.java) | while read -r f; do
  sed -e 's/public final class R {/public final class R2 {/' "$T/generated-r/$(dirname "$f")/R.java" > "$M/$f"
done
