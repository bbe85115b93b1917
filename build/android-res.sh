#!/bin/bash
# Android build step that Maven has no plugin for. Run by exec-maven-plugin in generate-sources:
#  1. puts the classes of every AAR (copied to target/aar-files by maven-dependency-plugin) on the
#     class path, by unpacking them into target/classes;
#  2. links the app's resources with each AAR's resources using Debian's aapt against
#     framework-res.apk, writing target/resources.ap_ and R.java for the app, for
#     com.zaltevel.ybye.core and for every AAR package that has resources;
#  3. tells Robolectric where the manifest, assets and resource APK are (test_config.properties).
set -euo pipefail
BASE="$1"
FRAMEWORK="$2"
T="$BASE/target"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

RES=()
PKGS="com.zaltevel.ybye.core"
for aar in "$T"/aar-files/*.aar; do
    d="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
        rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
        done
    fi
    if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
        RES+=(-S "$d/res")
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" \
    -A "$BASE/src/main/assets" -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$PKGS"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.zaltevel.ybye
PROPS
