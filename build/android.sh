#!/usr/bin/env bash
# Android steps that Maven has no plugin for here (see ../shared/BUILD.md):
#   unpack <classpath-file> <out>    unpack the AARs listed (in Maven's order) into <out>, their classes into
#                                    target/classes, and mend what aapt v1 rejects
#   res <package> [<libs-dir>]       aapt: R.java, target/resources.ap_ and Robolectric's test_config.properties
#   sources <src> <out> <dir> <list> copy <src> to <out> less the files and folders (globs, relative to <dir>)
#                                    that <list> names, one a line
#   buildconfig <package>            BuildConfig.java into target/generated-sources/r
#   dex <r8.jar> <android.jar> <apk> D8 over target/classes, packed with the resources into <apk>
# Run from the module's folder.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() {
  local list=$1 out=$2
  rm -rf "$out" && mkdir -p "$out" target/classes
  : > "$out/res-dirs.txt"; : > "$out/packages.txt"
  local n=0
  for aar in $(tr ':' '\n' < "$list"); do
    [ -f "$aar" ] || continue
    n=$((n + 1))
    local dir="$out/$(printf %02d $n)-$(basename "$aar" .aar)"
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    # room-rxjava2 2.8's Kotlin 2.1 module metadata is refused by Kotlin 1.9: its classes are enough
    case "$aar" in */room-rxjava2-*) rm -f target/classes/META-INF/room-rxjava2*.kotlin_module ;; esac
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    # com.android.support's resources stay out of aapt (their androidx copies are in): only its R is made
    if [ -d "$dir/res" ] && [[ "$aar" != */com/android/support/* ]]; then
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e 's{<attr ([^>]*name="android:[^>]*)>}{my $a = $1; $a =~ s/\s*format="[^"]*"//; "<attr $a>"}ge' {} +
      for f in $(grep -lE '"@id/' "$dir"/res/layout*/*.xml 2>/dev/null || true); do
        perl -0pi -e 'my %seen; s{"@(\+?)id/([A-Za-z0-9_]+)"}{ my $r = ($1 || $seen{$2}++) ? "\"\@$1id/$2\"" : "\"\@+id/$2\""; $seen{$2} = 1; $r }ge' "$f"
      done
      echo "$dir/res" >> "$out/res-dirs.txt"
    fi
    if [ -s "$dir/R.txt" ]; then
      sed -nE 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$out/packages.txt"
    fi
  done
}

sources() {
  local src=$1 out=$2
  rm -rf "$out" && mkdir -p "$out" && cp -r "$src/." "$out/"
  (cd "$out/$3" && while read -r line; do
    line=${line%%#*}; line=$(echo $line)
    [ -z "$line" ] || rm -rf $line
  done <<< "$4")
}

buildconfig() {
  mkdir -p "target/generated-sources/r/${1//.//}"
  cat > "target/generated-sources/r/${1//.//}/BuildConfig.java" <<EOF
package $1;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$1";
}
EOF
}

res() {
  local pkg=$1 libs=${2:-}
  local args=() extra=""
  [ ! -d src/main/res ] || args+=(-S src/main/res)
  if [ -n "$libs" ]; then
    while read -r d; do args+=(-S "$d"); done < "$libs/res-dirs.txt"
    extra=$(sort -u "$libs/packages.txt" | grep -vx "$pkg" | paste -sd: -)
  fi
  local assets=target/assets
  mkdir -p target/generated-sources/r "$assets" target/test-classes/com/android/tools
  [ ! -d src/main/assets ] || cp -r src/main/assets/. "$assets/"
  [ $# -le 2 ] || cp "${@:3}" "$assets/"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${args[@]}" \
    -A "$assets" -J target/generated-sources/r -F target/resources.ap_ ${extra:+--extra-packages "$extra"}
  cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_merged_assets=$PWD/$assets
android_custom_package=$pkg
EOF
}

dex() {
  local r8=$1 androidjar=$2 apk=$3
  rm -rf target/dex && mkdir -p target/dex
  java -cp "$r8" com.android.tools.r8.D8 --release --min-api 26 --lib "$androidjar" \
    --output target/dex $(find target/classes -name '*.class')
  cp target/resources.ap_ "$apk"
  (cd target/dex && aapt add -f "$(cd - >/dev/null && realpath "$apk")" classes.dex >/dev/null)
}

"$@"
