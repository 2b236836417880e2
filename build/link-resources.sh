#!/bin/sh
# Unpacks the AARs (their classes and libs into target/classes), then links the app's resources with
# theirs by Debian's aapt: R classes for the app, for every library package and for the other R
# packages the code names, and the resource package that Robolectric loads.
set -e
S=""; P="com.brarelix.android.core:com.brarelix.android.chromecast:com.brarelix.android.mediaplayer"
P="$P:com.brarelix.android.ui:registration.kotlin.registration"
mkdir -p target/classes target/aar
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../../$f")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd target/classes && jar xf "../../$j")
  done
  if [ -d "$d/res" ]; then
    # aapt v1 reads ids declared as <item type="id">, not as the newer <id> tag, and takes a
    # forward reference in a layout only as @+id
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' {} +
    find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    S="$S -S $d/res"
  fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
rm -rf target/classes/META-INF/*.SF target/classes/META-INF/*.RSA target/classes/META-INF/*.DSA
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  $A -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$P" -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_custom_package=com.brarelix.svod.historyvault\nandroid_merged_manifest=%s\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
