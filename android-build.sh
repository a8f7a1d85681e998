#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that Maven copied to target/aars, puts their
# classes beside the app's, links the app's and their resources with Debian's aapt into
# target/app.apk (which Robolectric reads) and R.java, and builds the photo-filter stand-in's C.
set -euo pipefail
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r $t/native
res=() pkgs=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    if [ -d "$d/res" ]; then
        # aapt 1 does not read <id name="x"/>; it reads the same as <item type="id" name="x"/>.
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" stubs/com/zomato/photofilters/imageprocessors/NativeImageProcessor.c \
    -o $t/native/libNativeImageProcessor.so
