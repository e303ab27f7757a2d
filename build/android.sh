#!/usr/bin/env bash
# The Android part of the build, run by Maven (exec-maven-plugin) in generate-sources, after
# maven-dependency-plugin has copied every AAR to target/aar/:
#  1. each AAR is unpacked to target/aar/<name>/; its classes.jar (and its libs/*.jar) goes into target/classes, so that it is on the
#     compile and test class path;
#  2. Debian's aapt builds the resource package target/resources.ap_ from src/main/res, the AARs'
#     res/ and src/main/assets, and writes R for the app package, for every package the code imports
#     R from, and for every AAR's package; ButterKnife's R2 is a copy of each R;
#  3. Robolectric finds the resource package through com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/r"
# packages the code imports R (and R2) from; com.daldaro.refreshandload and
# com.daldaro.common.retrofithttputil keep their hand-written R
code_packages="cn.taldanor.cases cn.taldanor.dt.basicres cn.taldanor.dt.calendar cn.taldanor.dt.componentservice
  cn.taldanor.dt.consultation cn.taldanor.dt.myself com.daldaro.account com.daldaro.basefeature
  com.bilibili.boxing_impl cn.sharesdk com.daldaro.msc"

command -v aapt >/dev/null || { echo "android.sh: aapt is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "android.sh: $framework is missing (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$target/classes" "$gen"
res_args=()
aar_packages=()
for file in "$target"/aar/*.aar; do
  aar="${file%.aar}/"
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; fi  # 11: nothing but META-INF
  done
  [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] && res_args+=(-S "${aar%/}/res")
  if [ -f "$aar"AndroidManifest.xml ]; then
    aar_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
  fi
done

extra=$(printf '%s\n' $code_packages "${aar_packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" "${asset_args[@]}" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"

for pkg in cn.fendano.dt $code_packages; do
  dir="$gen/${pkg//.//}"
  sed -e 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=cn.fendano.dt
EOF
