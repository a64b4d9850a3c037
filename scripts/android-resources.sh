#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar onto the class
# path, makes R and the resources apk with aapt, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-x" "$t/r"
mkdir -p "$t/aar-x" "$t/r" "$t/assets" "$t/classes/com/android/tools"
res=(-S src/main/res)
packages=com.zenvevia
for aar in "$t"/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
  -J "$t/r" -F "$t/resources.apk"
# aapt writes Manifest classes for the declared permissions; the project keeps its own.
find "$t/r" -name Manifest.java -delete
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' \
  "$t/resources.apk" "$PWD/src/main/AndroidManifest.xml" "$t/assets" \
  > "$t/classes/com/android/tools/test_config.properties"
