#!/bin/bash
# Run by Maven (antrun) in generate-sources, after dependency:copy-dependencies put every AAR in target/aars/.
#  1. unpack each AAR to target/aars/<name>/ and extract its classes.jar (+ libs/*.jar) into target/classes
#  2. aapt (Debian, API 29 framework-res): src/main/res + every AAR res/ -> target/app.ap_ and R.java for
#     the app package and for each AAR package that has a non-empty R.txt (its classes reference its own R)
set -euo pipefail
cd "$(dirname "$0")/../.."
JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"
AARS=target/aars
CLASSES="$PWD/target/classes"
OUT=target/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "need Debian's aapt + framework-res: apt-get update && apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$CLASSES"
rm -rf "$OUT"; mkdir -p "$OUT"
res=(-S src/main/res)
pkgs=()
for aar in "$AARS"/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && "$JAR" xf "$PWD/../$(basename "$aar")")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$CLASSES" && "$JAR" xf "$OLDPWD/$j" && rm -f META-INF/MANIFEST.MF module-info.class)
  done
  if [ -d "$d/res" ]; then
    # AARs are built for aapt2; make their values aapt(1)-compatible:
    #  <id name="x"/> -> <item type="id" name="x"/>;  drop format= on re-declared android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT" --extra-packages "$extra" \
  -F target/app.ap_
echo "aapt: R.java for com.pelvavik.zhaozhao:$extra"
