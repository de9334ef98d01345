#!/usr/bin/env bash
# Build step run by the pom (generate-sources): expands the AARs' classes into the class folders,
# makes R for the app and its base library with Debian's aapt, packs the resource apk and tells
# Robolectric where the manifest, the resources and the package are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)

expand() { # expand <aar folder> <class folder>
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        tmp=$(mktemp -d)
        unzip -q -o "$aar" classes.jar -d "$tmp" 2>/dev/null || true
        [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$2"
        rm -rf "$tmp"
    done
}
expand "$target/aar/main" "$target/classes"
expand "$target/aar/test" "$target/test-classes"

mkdir -p "$target/generated-sources/r" "$target/android"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages com.solviza.base \
    -F "$target/android/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/android/resources.ap_
android_custom_package=com.zaldario.jzgsportal
PROPS
