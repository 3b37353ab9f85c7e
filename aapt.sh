#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin listed the AAR files.
# AAR classes -> target/classes (test-only AARs -> target/test-classes); aapt (v1) -> R.java for the
# app and every AAR package that has resources + target/resources.ap_; Robolectric finds the apk and
# manifest through com/android/tools/test_config.properties on the test class path.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # <aar> <classes dir>: unzip the AAR to target/aar/<name>, its jars into the classes dir
  local x="$T/aar/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$x"
  for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}

res=(-S src/main/res) pkgs=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  unpack "$aar" "$T/classes"
  x="$T/aar/$(basename "$aar" .aar)"
  [ -d "$x/res" ] && res+=(-S "$x/res")
  [ -f "$x/res/values/values.xml" ] && sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$x/res/values/values.xml"
  # an AAR whose R.txt is empty never references its R class
  [ -s "$x/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n1)")
done
for aar in $(tr ':' ' ' < "$T/test-aars.txt"); do unpack "$aar" "$T/test-classes"; done

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric 4.18.1 reads exactly these three keys (android_merged_assets/_resources are ignored)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dradabex.yhgz
PROPS
