#!/bin/bash
# Builds what the Android Gradle plugin would: unpacks the AARs that Maven copied to target/aars
# (their classes into the class output, their res/ for aapt), compiles the app's resources with
# Debian's aapt into R classes and a resource package, and writes the test config that Robolectric
# reads to find the manifest and that package. Called by the pom in generate-sources.
# Argument: the framework-res.apk to link against.
set -euo pipefail
framework=$1
target=target
out=$target/aars/unpacked
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=()
unpack() { # unpack <aar> <class output>
    local dir=$out/$(basename "$1" .aar)
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
    [ -e "$aar" ] && unzip -q -o "$aar" classes.jar -d "$out/$(basename "$aar" .aar)" &&
        unzip -q -o "$out/$(basename "$aar" .aar)/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"

base=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$target/resources.ap_
android_custom_package=com.zenvalor.agendamusicalccb
PROPS
