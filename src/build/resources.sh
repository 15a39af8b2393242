#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs aapt:
# R classes for the app and for each library with resources, and the resource package for Robolectric.
set -e
aars=$1 gen=$2 classes=$3 testclasses=$4 apk=$5
base=$(cd "$(dirname "$0")/../.." && pwd)
mkdir -p "$gen" "$classes" "$testclasses"
res=() pkgs=()
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    case "$(basename "$dir")" in
        androidx.test*) out="$testclasses" ;;
        *) out="$classes" ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
    "${assets[@]}" --extra-packages "$extra" -J "$gen" -F "$apk"
