#!/bin/bash
# Run by Maven at generate-sources, after copy-dependencies: puts each AAR's classes on the class
# path (test-scope AARs on the test class path) and makes R and the resource apk with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
res=()
packages=()
for scope in main test; do
    classes=target/classes
    [ $scope = test ] && classes=target/test-classes
    mkdir -p $classes
    for aar in target/aars/$scope/*.aar; do
        dir=target/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        unzip -q -o "$dir/classes.jar" -d $classes -x 'META-INF/*'
        [ $scope = main ] || continue
        [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
        packages+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2))
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
