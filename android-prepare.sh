#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the Android libraries that Maven copied into
# target/aars, puts their classes into target/classes, merges their resources with the app's by
# Debian's aapt into R classes and a resource package, and writes Robolectric's test config.
set -euo pipefail
target=target
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools"
res_args=() packages=(android.support.v4)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); name=${name%-[0-9]*}
  dir=$aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ "$name" = androidx.test.monitor ] || [ ! -f "$dir/classes.jar" ] || { unzip -qo "$dir/classes.jar" -d "$target/classes" -x "META-INF/*" || [ $? -eq 11 ]; }
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
ptr=$aars/pulltorefresh
if [ ! -d "$ptr" ]; then
  mkdir -p "$ptr" && unzip -qo "$aars"/*pulltorefresh*.apklib -d "$ptr"
  patch -s -p0 -d "$ptr" < stubs/pulltorefresh-refreshing.patch
fi
res_args+=(-S "$ptr/res")
packages+=(com.handmark.pulltorefresh.library)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.selvabex.paoxiaobenbu
CONF
