#!/usr/bin/env bash
# Unpacks the classes of the AAR dependencies (copied to target/aars) into target/classes, those of
# the test ones into target/test-classes, and runs aapt once over this library's resources and
# theirs, making R for every package and the resource table that Robolectric loads through
# test_config.properties.
set -euo pipefail
gen=$1
out=target/aar-res
mkdir -p "$gen" "$out" target/classes target/test-classes/com/android/tools
res=(-S src/main/res -S src/test/res)
packages=()
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "$out/$name"
    unzip -q -o "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$out/$name" 2>/dev/null || true
    [ -f "$out/$name/classes.jar" ] && unzip -q -o "$out/$name/classes.jar" -d target/classes
    [ -d "$out/$name/res" ] && res+=(-S "$out/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml")")
done
for aar in target/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > target/classes.jar
    unzip -q -o target/classes.jar -d target/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.evdevex.carousel
PROPS
