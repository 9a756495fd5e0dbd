#!/usr/bin/env bash
# Android pre-compile step, run by Maven (maven-antrun-plugin, phase generate-sources).
# Needs: bash, unzip, awk, sed, Debian's aapt (v1) and framework-res.apk.
#  1. explodes every AAR from target/aar-main.txt / target/aar-test.txt (written by
#     maven-dependency-plugin:build-classpath) into target/aars/<name>/ and unzips its
#     classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs);
#  2. stages the sources listed in build/sources.txt (src/main/java, stubs/android) into target/generated-sources/app
#     (the only Java/Kotlin source root of the build);
#  3. runs aapt: R.java for com.velretor.velretor + target/resources.ap_ + target/R.txt, then generates
#     R.java for every AAR package from the AAR's own R.txt with the merged ids;
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources).
set -euo pipefail

ROOT=$(cd "$(dirname "$0")/.." && pwd)
T=$ROOT/target
APP_PACKAGE=com.velretor.velretor
MANIFEST=$ROOT/src/main/AndroidManifest.xml
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
SRC_LIST=$ROOT/build/sources.txt
SEL=$T/generated-sources/app
AAPT_OUT=$T/aapt

command -v aapt >/dev/null || { echo "android-prep: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing" >&2; exit 1; }
mkdir -p "$T/aars" "$T/classes" "$T/test-classes"

# Names the -I framework defines (type/name, e.g. attr/lStar is absent from API 29): used to drop
# what newer AARs reference but aapt v1 cannot resolve against this framework-res.apk.
FW_NAMES=$T/framework-names.txt
if [ ! -s "$FW_NAMES" ] || [ "$FRAMEWORK_RES" -nt "$FW_NAMES" ]; then
  aapt dump resources "$FRAMEWORK_RES" | sed -nE 's#^ *spec resource 0x[0-9a-f]+ android:([a-z-]+/[A-Za-z0-9_.]+):.*#\1#p' | sort -u > "$FW_NAMES"
fi

# ---------------------------------------------------------------- 1. AARs
aar_list() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
MAIN_AARS=$(aar_list "$T/aar-main.txt")
TEST_AARS=$(aar_list "$T/aar-test.txt" | grep -vxF -f <(printf '%s\n' "$MAIN_AARS") || true)

# <groupId-last-segment>-<file name>, e.g. appcompat-appcompat-1.3.1
aar_dir() { echo "$T/aars/$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)"; }

# Newer AARs (material >= 1.5, core >= 1.7) are built by aapt2 against API 31-34. Patch the unpacked
# copy so that aapt v1 + the API 29 framework accept it:
#  a) aapt2 <macro name="m">value</macro> (material 1.12): inline every @macro/m, drop the <macro> lines
#     (aapt2 itself inlines macros at compile time, so this is exact);
#  b) files that reference a framework RESOURCE the -I framework lacks (@android:color/system_accent1_100,
#     API 31/34; only in material's color-v31, values-v31, values-v34) are deleted;
#  c) framework ATTRS the -I framework lacks (android:lStar, API 31) are dropped: <attr name="android:x"/>
#     in declare-styleable, <item name="android:x"> in styles, android:x="..." on XML elements.
#     gen-r.awk maps the then-missing Styleable_android_x index to Styleable_x when that exists.
aapt1_compat() { # $1 = res dir of one unpacked AAR
  local res=$1 f n
  # a) macros
  if grep -rqs '<macro ' "$res" --include='*.xml'; then
    grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" --include='*.xml' |
      sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1 \2#' > "$res/../macros.txt"
    { grep -rlsE '@macro/|<macro ' "$res" --include='*.xml' || true; } | while IFS= read -r f; do
      awk 'FNR == NR { m[$1] = $2; next }
           /<macro / { next }
           { out = ""
             while (match($0, /@macro\/[A-Za-z0-9_.]+/)) {
               k = substr($0, RSTART + 7, RLENGTH - 7)
               if (!(k in m)) { print "aapt1_compat: undefined macro " k > "/dev/stderr"; exit 1 }
               out = out substr($0, 1, RSTART - 1) m[k]; $0 = substr($0, RSTART + RLENGTH) }
             print out $0 }' "$res/../macros.txt" "$f" > "$f.tmp" && mv "$f.tmp" "$f"
    done
  fi
  # b) + c) references to framework names that the -I framework-res does not define
  local unknown
  unknown=$(grep -rhoE '@android:[a-z]+/[A-Za-z0-9_.]+|\?android:(attr/)?[A-Za-z0-9_]+|android:[A-Za-z0-9_]+=|name="android:[A-Za-z0-9_]+"' "$res" --include='*.xml' |
    sed -E 's#^@android:##; s#^\?android:(attr/)?#attr/#; s#^android:([A-Za-z0-9_]+)=#attr/\1#; s#^name="android:([^"]+)"#attr/\1#' |
    sort -u | grep -vxF -f "$FW_NAMES" || true)
  [ -z "$unknown" ] && return 0
  local unk_res unk_attr
  unk_res=$(printf '%s\n' "$unknown" | grep -v '^attr/' | sed 's#^#@android:#' || true)
  unk_attr=$(printf '%s\n' "$unknown" | grep '^attr/' | sed 's#^attr/##' || true)
  # also ?android:attr/x and ?android:x, which can only be satisfied by a framework attr
  for n in $unk_attr; do unk_res+=$'\n'"?android:attr/$n"$'\n'"?android:$n"; done
  if [ -n "$(printf '%s' "$unk_res" | tr -d '\n')" ]; then
    # A file is only an API-level variant when its directory has a -vNN qualifier; then all directories
    # with that -vNN go (they reference each other, e.g. color-v31 -> @color/.. defined in values-v31).
    local bad api dir
    bad=$({ grep -rlswF -f <(printf '%s\n' "$unk_res" | sed '/^$/d') "$res" --include='*.xml' || true; })
    for api in $(printf '%s\n' "$bad" | sed -nE 's#.*/[^/]*-(v[0-9]+)/[^/]*$#\1#p' | sort -u); do
      for dir in "$res"/*-"$api"; do
        echo "android-prep: aapt1_compat: dropped ${dir#"$T/aars/"}/ (references framework resources newer than $(basename "$FRAMEWORK_RES"))"
        rm -rf "$dir"
      done
    done
    for f in $bad; do [ -f "$f" ] || continue
      echo "android-prep: aapt1_compat: dropped ${f#"$T/aars/"} (references framework resources newer than $(basename "$FRAMEWORK_RES"))"
      rm -f "$f"
    done
  fi
  for n in $unk_attr; do
    echo "android-prep: aapt1_compat: dropped android:$n in $(basename "$(dirname "$res")")"
    { grep -rlsE "android:$n\b" "$res" --include='*.xml' || true; } | xargs -r sed -i -E \
      -e "/<attr name=\"android:$n\"[^>]*\/>/d" \
      -e "/<item name=\"android:$n\">[^<]*<\/item>/d" \
      -e "s#[[:space:]]+android:$n=\"[^\"]*\"##g"
    # the same <item> written over several lines (core-splashscreen's values-v31)
    { grep -rlsE "android:$n\b" "$res" --include='*.xml' || true; } | xargs -r perl -0pi -e \
      "s#[ \t]*<item name=\"android:$n\">[^<]*</item>\n?##g"
  done
}

explode() { # $1 = aar file, $2 = class output dir
  local aar=$1 out=$2 d
  d=$(aar_dir "$aar")
  if [ ! -f "$d/.exploded" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt v1 cannot read some aapt2-era constructs found in AAR resources:
      #  <id name="x"/>                         -> <item type="id" name="x"/>
      #  <attr format=".." name="android:x"/>   -> <attr name="android:x"/> ("already defined")
      #  <dimen name="x">30%</dimen>            -> <item name="x" type="dimen" format="fraction">30%</item>
      #                                            ("Fraction types not allowed"; same value type as aapt2's)
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<dimen name="([^"]*)">([-+0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
      aapt1_compat "$d/res"
      # aapt v1 needs every @id/x used in a file declared before use (aapt2 does not)
      local ids
      ids=$(grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$d/res" --include='*.xml' | sed -E 's#@\+?id/##' | sort -u || true)
      if [ -n "$ids" ]; then
        mkdir -p "$d/res/values"
        { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
          for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done
          echo '</resources>'; } > "$d/res/values/zz_aapt1_ids.xml"
      fi
    fi
    touch "$d/.exploded"
  fi
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$out"; fi
  if [ -d "$d/libs" ]; then
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  fi
  return 0
}
for a in $MAIN_AARS; do explode "$a" "$T/classes"; done
for a in $TEST_AARS; do explode "$a" "$T/test-classes"; done

# ---------------------------------------------------------------- 2. source set
rm -rf "$SEL"; mkdir -p "$SEL"
n=0
while IFS= read -r line || [ -n "$line" ]; do
  line=${line%%#*}                                   # '#' starts a comment
  line="${line#"${line%%[![:space:]]*}"}"; line="${line%"${line##*[![:space:]]}"}"
  [ -z "$line" ] && continue
  case "$line" in
    src/main/java/*.java|src/main/java/*.kt) rel=${line#src/main/java/} ;;
    stubs/android/*.java|stubs/android/*.kt) rel=${line#stubs/android/} ;;   # stand-ins for outside libraries
    *) echo "android-prep: $SRC_LIST: not a src/main/java/** or stubs/android/** .java|.kt path: $line" >&2; exit 1 ;;
  esac
  [ -f "$ROOT/$line" ] || { echo "android-prep: $SRC_LIST: no such file: $line" >&2; exit 1; }
  mkdir -p "$SEL/$(dirname "$rel")"
  cp -p "$ROOT/$line" "$SEL/$rel"                    # -p keeps mtime: javac/kotlinc staleness works
  n=$((n + 1))
done < "$SRC_LIST"
echo "android-prep: $n source files staged from build/sources.txt"

# ---------------------------------------------------------------- 3. resources
# -S order = priority (first wins): app, then AARs in Maven's dependency order.
RES_ARGS=(-S "$ROOT/src/main/res")
for a in $MAIN_AARS; do d=$(aar_dir "$a"); [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res"); done
ASSET_ARGS=()
[ -d "$ROOT/src/main/assets" ] && ASSET_ARGS=(-A "$ROOT/src/main/assets")

stamp=$AAPT_OUT/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$ROOT/src/main/res" "$ROOT/src/main/assets" "$MANIFEST" "$T/aar-main.txt" "$0" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$AAPT_OUT"; mkdir -p "$AAPT_OUT/java"
  aapt package -f -m --auto-add-overlay \
    -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -I "$FRAMEWORK_RES" \
    -J "$AAPT_OUT/java" --output-text-symbols "$AAPT_OUT" \
    -F "$AAPT_OUT/resources.ap_"
  # R classes for the AAR packages: the AAR's own R.txt symbols, merged ids from target/aapt/R.txt
  for a in $MAIN_AARS; do
    d=$(aar_dir "$a")
    [ -s "$d/R.txt" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$pkg" = "$APP_PACKAGE" ] && continue
    echo "$pkg $d/R.txt"
  done | sort | awk '{ f[$1] = f[$1] " " $2 } END { for (p in f) print p f[p] }' |
  while read -r pkg files; do
    out=$AAPT_OUT/java/${pkg//.//}/R.java
    mkdir -p "$(dirname "$out")"
    # shellcheck disable=SC2086
    cat $files | awk -v pkg="$pkg" -f "$ROOT/build/gen-r.awk" "$AAPT_OUT/R.txt" - > "$out"
  done
  touch "$stamp"
fi
cp -pR "$AAPT_OUT/java/." "$SEL/"

# ---------------------------------------------------------------- 4. Robolectric
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$AAPT_OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
