#!/bin/bash
# Turns the AARs that maven-dependency-plugin copied to target/aars/{main,test} into things Maven can use:
#  - classes.jar and libs/*.jar contents -> target/classes (main) or target/test-classes (test)
#  - R.java for the app and for every library package that has resources -> target/generated-sources/r
#  - the linked binary resources + manifest Robolectric loads               -> target/app-resources.ap_
# usage: tools/android-prep.sh BASEDIR BUILDDIR
set -euo pipefail
base=$1; build=$2
fw=/usr/share/android-framework-res/framework-res.apk
res=(-S "$base/src/main/res")      # aapt: the first -S wins over the overlays that follow
pkgs=()
for scope in main test; do
  classes=$build/classes; [ $scope = test ] && classes=$build/test-classes
  mkdir -p "$classes"
  for f in "$build"/aars/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=$build/aar/$scope/$(basename "$f" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$classes"; fi
    done
    if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt (v1) does not know aapt2's <id name=".."/> shorthand
      find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
      res+=(-S "$d/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
rm -rf "$build/generated-sources/r"; mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$fw" \
  -J "$build/generated-sources/r" -F "$build/app-resources.ap_"
