#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied (their classes go
# into target/classes), then links the app's and the AARs' resources with Debian's aapt into R.java and the
# resource apk that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
t=target
x=$t/aar-x
rm -rf "$x" "$t/generated-sources/r"
mkdir -p "$x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for a in "$t"/aars/*.aar; do
    d=$x/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$t/classes/META-INF"
# Three things in the AARs that aapt v1 rejects, rewritten in the unpacked copies.
find "$x" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g; s/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g; s/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
find "$x" -path '*/res/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
extra=$(printf '%s\n' "${pkgs[@]}" asav.sensor | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$extra" -F "$t/resources.ap_"
root=$(pwd)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=asav.magnet\n' \
    "$root/$t/resources.ap_" "$root/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
