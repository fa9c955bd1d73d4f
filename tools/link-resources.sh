#!/bin/bash
# Maven's generate-sources step (see pom.xml): puts the classes of every AAR dependency on the
# class path, links the app's resources with the libraries' against Debian's framework-res.apk
# using aapt v1, and writes R.java files plus the resource apk that Robolectric reads.
#
# The committed androidx/cardview/R.java holds fixed ids with attr at type 0x03. aapt v1 always
# puts attr at type 0x01, so aapt gets a copy of res/values/public.xml with types 0x01 and 0x03
# swapped, and SwapResourceTypes.java swaps them back in the linked apk; R.java files likewise.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/res-for-aapt $T/generated-sources/r $T/r-raw
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/r-raw

unpack_classes() { # aar-dir, classes-dir
    if [ -f "$1/classes.jar" ]; then unzip -qqo "$1/classes.jar" -d "$2" ; fi
    for jar in "$1"/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -d "$2" ; done
    return 0
}

RES_ARGS=() ASSET_ARGS=() PACKAGES=()
for aar in $T/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" $T/classes
    case "$name" in
        support-compat-*|support-core-ui-*) continue ;;  # old support classes only, for the slider
    esac
    [ -d "$dir/assets" ] && ASSET_ARGS+=(-A "$dir/assets")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        # androidx.cardview's R.java is committed with its own fixed ids.
        [ "$package" != androidx.cardview ] && PACKAGES+=("$package")
    fi
done
for aar in $T/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d $T/aar/$name ] && continue
    unzip -qo "$aar" -d $T/aar/$name
    unpack_classes $T/aar/$name $T/test-classes
done

cp -r src/main/res $T/res-for-aapt
perl -pi -e 's/0x7f0([13])/"0x7f0".($1==1?3:1)/ge' $T/res-for-aapt/values/public.xml

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S $T/res-for-aapt "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
    -J $T/r-raw -F $T/resources-raw.apk

java tools/SwapResourceTypes.java $T/resources-raw.apk $T/milcos-resources.apk 1 3
(cd $T/r-raw && find . -name R.java) | while read -r r; do
    mkdir -p "$(dirname $T/generated-sources/r/$r)"
    perl -pe 's/0x7f0([13])/"0x7f0".($1==1?3:1)/ge' "$T/r-raw/$r" > "$T/generated-sources/r/$r"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/milcos-resources.apk
android_custom_package=com.alvator.milcos
PROPS
