#!/usr/bin/env bash
# The Android steps of the Maven build (called by maven-antrun-plugin):
#   prepare      the sources javac/kotlinc see, the AARs' classes and res, R.java and target/resources.ap_
#   test-config  the test_config.properties that Robolectric reads
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}

sources() {
  # src/main/java less the paths (or folder prefixes) named in build/excluded-sources.txt, plus stubs/java
  rm -rf "$T/build-src"; mkdir -p "$T/build-src"
  (cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$T/all-sources.txt"
  grep -v '^\s*\(#\|$\)' build/excluded-sources.txt | sed 's/\s*$//' > "$T/excluded.txt" || true
  awk 'NR==FNR { ex[++n]=$0; next }
       { for (i = 1; i <= n; i++) if (index($0, ex[i]) == 1) next; print }' "$T/excluded.txt" "$T/all-sources.txt" > "$T/built-sources.txt"
  tar -C src/main/java -cf - -T "$T/built-sources.txt" | tar -C "$T/build-src" -xf -
  if [ -d stubs/java ]; then cp -r stubs/java/. "$T/build-src/"; fi
  echo "sources: $(wc -l < "$T/built-sources.txt") of $(wc -l < "$T/all-sources.txt") project files, plus stubs"
}

unpack() { # unpack <aar dir> <classes dest>
  local dir=$1 dest=$2 aar name x
  mkdir -p "$dest"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); x="$T/aar-x/$name"
    if [ ! -f "$x/.done" ]; then
      rm -rf "$x"; mkdir -p "$x"
      unzip -q -o "$aar" -d "$x" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*' 2>/dev/null || true
      touch "$x/.done"
    fi
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
  done
}

resources() {
  local args=(-S src/main/res) pkgs=() x pkg
  if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
  for x in "$T"/aar-x/*/; do
    if [ -d "$x/res" ]; then args+=(-S "$x/res"); fi
    pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  done
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  local extra; extra=$(IFS=:; echo "${pkgs[*]}"):$R_PACKAGES
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
}

case "${1:-}" in
  prepare)
    sources
    unpack "$T/aars/main" "$T/classes"
    resources
    ;;
  test-config)
    unpack "$T/aars/test" "$T/test-aar-classes"
    mkdir -p "$T/test-classes/com/android/tools"
    cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.baidu.ks.videosearch
PROPS
    ;;
  *) echo "usage: $0 prepare|test-config" >&2; exit 2 ;;
esac
