#!/usr/bin/env bash
# Makes R and target/resources.ap_ from src/main/res and every unpacked AAR's res/ (Debian's aapt),
# puts the AARs' classes where javac and the tests see them, and tells Robolectric where the
# resources are. Run by Maven in generate-sources, after the AARs are unpacked to target/aars.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
args=() pkgs=()
for a in $(find $T/aars -name '*.aar'); do
  [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"
done
for d in $(find $T/aars -name AndroidManifest.xml -printf '%h\n' | sort); do
  # The support libraries are there for Glide 3's API only: their classes, without their res/
  # (which clash with androidx's) and without the androidx.versionedparcelable copy in support-compat.
  case "$d" in
    $T/aars/androidx/*) ex=()
      [ -d "$d/res" ] && args+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)") ;;
    *) ex=(-x 'androidx/*') ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes "${ex[@]}" 2>/dev/null || true
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calroza.jkyhds
P
