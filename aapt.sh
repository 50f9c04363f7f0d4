#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR dependency to target/aar. Each AAR is unpacked once: its
# classes.jar goes into target/classes (so it is on the compile and test class
# path) and its res is patched for aapt v1. Then aapt builds target/app.ap_ (read
# by Robolectric) and R.java for the app, for every AAR that has resources, and
# for the extra packages the app's files import R from.
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk   # Android 10, API 29
T=target
mkdir -p $T/classes $T/generated-sources/r
res=() pkgs=com.nf.common.lib:com.nf.applovin_max_2_lib:com.nf.firebase
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
    # aapt v1 knows no <id name=".."/> (aapt2 shorthand) and rejects a format on android: attrs
    find "$d" -path '*/res/values*/*.xml' -exec sed -i -E \
      -e 's#<id name=#<item type="id" name=#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # the AAR's classes use <its package>.R at run time
    pkgs+=:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/app.ap_
