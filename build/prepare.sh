#!/usr/bin/env bash
# Run by Maven (generate-sources): lays out what javac, kotlinc and Robolectric need in BUILD_DIR.
#  - BUILD_DIR/src: src/main/java less the parts listed in build/left-out.txt (less those named in INCLUDE);
#    BUILD_DIR/test-src likewise from src/test/java
#  - BUILD_DIR/classes: the classes of every AAR (Maven puts no AAR on a class path)
#  - BUILD_DIR/AndroidManifest.xml: src/main/AndroidManifest.xml with build/manifest/*.xml spliced in
#  - BUILD_DIR/generated-sources/r: R (and butterknife's R2) for the app and every package that imports one
#  - BUILD_DIR/resources.ap_ + robolectric/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$1
INCLUDE=${2:-}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
cd "$ROOT"
mkdir -p "$B/src" "$B/generated-sources/r" "$B/robolectric/com/android/tools"

# Sources
python3 build/sources.py "$ROOT/src/main/java" "$B/src" "$ROOT/build/left-out.txt" "$INCLUDE"
mkdir -p "$ROOT/src/test/java" "$B/test-src"
python3 build/sources.py "$ROOT/src/test/java" "$B/test-src" "$ROOT/build/left-out.txt" "$INCLUDE"

# javac, with the Kotlin classes that have a @Route named for ARouter's processor, and that processor
# pointed at AndroidX's Fragment (see the pom)
python3 - "$B/src" > "$B/routes.args" <<'PY'
import os, re, sys
for root, _, files in os.walk(sys.argv[1]):
    for f in sorted(files):
        if f.endswith('.kt'):
            text = open(os.path.join(root, f), encoding='utf-8').read()
            pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
            for m in re.finditer(r'@Route\([^)]*\)\s*(?:@\w+(?:\([^)]*\))?\s*)*(?:(?:open|abstract|internal|public|final)\s+)*class\s+(\w+)', text):
                print((pkg.group(1) + '.' if pkg else '') + m.group(1))
PY
cat > "$B/javac" <<SH
#!/bin/sh
for a in "\$@"; do case "\$a" in @*) python3 "$ROOT/build/jetify.py" --processor "\${a#@}" "$B/arouter-compiler.jar";; esac; done
exec javac -J-Xmx2500m "\$@" $(tr '\n' ' ' < "$B/routes.args")
SH
chmod +x "$B/javac"

# AARs (and the old jars that want jetifying): their classes go to the output folder BUILD_DIR/classes,
# which is on the class path; when the set changes, that folder starts afresh.
mkdir -p "$B/aar"
RES_ARGS=()
PKGS=()
LIBS=()
for lib in "$B"/aars/*.aar "$B"/jars/*.jar; do
  [ -e "$lib" ] || continue
  name=$(basename "$lib")
  d="$B/aar/${name%.*}"
  LIBS+=("$d")
  if [ ! -d "$d" ] || [ "$lib" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    case "$lib" in
      *.aar) unzip -qo "$lib" -d "$d" ;;
      *.jar) cp "$lib" "$d/classes.jar" ;;
    esac
    [ -d "$d/res" ] && python3 build/fixres.py "$d/res"
    touch "$d"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
listing=$(for d in "${LIBS[@]}"; do echo "$d $(stat -c %Y "$d")"; done)
if [ "$listing" != "$(cat "$B/aar-classes.list" 2>/dev/null)" ] || [ ! -d "$B/classes/androidx" ]; then
  rm -rf "$B/aar-classes" "$B/classes"; mkdir -p "$B/aar-classes"
  for d in "${LIBS[@]}"; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$B/aar-classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true
    done
  done
  python3 build/jetify.py "$B/aar-classes"
  cp -r "$B/aar-classes" "$B/classes"
  echo "$listing" > "$B/aar-classes.list"
fi

# Manifest
python3 build/manifest.py "$ROOT/src/main/AndroidManifest.xml" "$ROOT/build/manifest" "$B/AndroidManifest.xml"

# R for the project's own packages that import one (com.frame.log.R is a given file)
for p in $(grep -rhoE '^import [a-z0-9_.]+\.R2?;' src/main/java stubs/java 2>/dev/null | sed -E 's/import (.*)\.R2?;/\1/' | sort -u); do
  [ "$p" = com.frame.log ] || PKGS+=("$p")
done
APP_PKG=$(grep -o 'package="[^"]*"' "$B/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)

mkdir -p "$ROOT/src/main/assets"
# aapt stops at the first file that names a resource that is not there; such a file is set aside (and said),
# so that the rest builds: code that uses it then fails to compile instead.
rm -rf "$B/res"; cp -r "$ROOT/src/main/res" "$B/res"
for try in $(seq 1 60); do
  rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
  if aapt package -f -m --auto-add-overlay --no-version-vectors \
      -M "$B/AndroidManifest.xml" -S "$B/res" "${RES_ARGS[@]}" -A "$ROOT/src/main/assets" \
      -I /usr/share/android-framework-res/framework-res.apk \
      -J "$B/generated-sources/r" -F "$B/resources.ap_" --extra-packages "$EXTRA" > "$B/aapt.log" 2>&1; then
    break
  fi
  bad=$(grep -oE "^$B/res/[^:]+" "$B/aapt.log" | sort -u)
  if [ -z "$bad" ]; then cat "$B/aapt.log" >&2; exit 1; fi
  for f in $bad; do echo "aapt: set aside ${f#$B/}: $(grep -m1 -F "$f" "$B/aapt.log" | sed 's/.*error: //')" >&2; rm -f "$f"; done
done

# butterknife's R2: R's final constants under another name, for the packages that use it
for p in $(grep -rhoE '^import [a-z0-9_.]+\.R2;' src/main/java | sed -E 's/import (.*)\.R2;/\1/' | sort -u); do
  f="$B/generated-sources/r/${p//.//}/R.java"
  [ -f "$f" ] && sed -e 's/public final class R {/public final class R2 {/' "$f" > "${f%R.java}R2.java"
done

cat > "$B/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=$APP_PKG
PROPS
