#!/usr/bin/env bash
# Brings the AARs onto the class paths and makes app.R (and the AARs' R classes) with aapt.
# Called by the build in generate-sources: build/resources.sh <target dir>
set -euo pipefail
cd "$(dirname "$0")/.."
target=$(realpath "$1")
work="$target/aar/unpacked"
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir -p "$work/$name"
    unzip -q -o "$aar" -d "$work/$name"
    # AARs that the main code depends on go to the main classes; the rest (androidx.test) to the tests.
    if [ -f "$target/aar/main/$name.aar" ]; then
        classes="$target/classes"
        if [ -d "$work/$name/res" ]; then
            # aapt v1 reads no <id name=".."/>, only <item type="id" name=".."/>
            find "$work/$name/res" -path '*/values*' -name '*.xml' \
                -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res_args+=(-S "$work/$name/res")
            packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$work/$name/AndroidManifest.xml" | head -n 1)")
        fi
    else
        classes="$target/test-classes"
    fi
    if [ -f "$work/$name/classes.jar" ]; then
        unzip -q -o "$work/$name/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --custom-package app \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=app
PROPS
