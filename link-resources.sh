#!/usr/bin/env bash
# Called by Maven (generate-sources) after the AARs are copied to BUILD/aar and BUILD/aar-test:
# unpacks them, puts each AAR's classes beside the app's (Maven puts no AAR on a class path) and links the app's
# res with the AARs' res through Debian's aapt into R (the app's and each library package's) and
# BUILD/resources.ap_, the resource package that Robolectric loads.
set -euo pipefail
build=$1
framework=$2
cd "$(dirname "$0")"

mkdir -p "$build/classes" "$build/test-classes" "$build/generated-sources/r"
res_args=()
packages=()
for aar in "$build"/aar/*.aar "$build"/aar-test/*.aar; do
    rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
done
for dir in "$build"/aar/*/; do
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$build/classes"; fi
    done
    if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then
        res_args+=(-S "${dir}res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -n 1)")
    fi
done
for jar in "$build"/aar-test/*/classes.jar; do
    unzip -qo "$jar" -d "$build/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$build/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I "$framework" \
    --extra-packages "$extra" \
    -F "$build/resources.ap_"
