#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (classes to target/classes, res to aapt) and
# links the app's resources with Debian's aapt: R classes for com.basis and the libraries, and the
# resource package that Robolectric loads.
set -e
target=$1
framework=$2
base=$(pwd)
aars=$target/aar
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r"
resdirs=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' > /dev/null 2>&1 || true
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qqo "$jar" -d "$target/classes" -x 'META-INF/*' > /dev/null 2>&1 || true
        done
        if [ -d "$dir/res" ]; then
            # aapt1 reads neither <id name=../> nor a format on an android: attr in a styleable.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
                's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
                 s{(<attr\b[^>]*>)}{my $a = $1; $a =~ s/\s+format="[^"]*"// if $a =~ /name="android:/; $a}ge' {} +
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${resdirs[@]}" -A "$base/src/main/assets" \
    -J "$target/generated-sources/r" --custom-package com.basis --extra-packages "$extra" \
    -F "$target/resources.ap_" 2>&1
