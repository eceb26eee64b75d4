#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (their classes go to target/classes), then
# runs aapt over the app's and the AARs' resources: R classes in target/r, target/res.apk for
# Robolectric (the assets ride inside it).
set -e
cd "$(dirname "$0")"
res=""
pkgs=""
mkdir -p target/classes target/r
for aar in target/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res="$res -S $dir/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${pkgs#:}" -J target/r -F target/res.apk
