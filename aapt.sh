#!/bin/bash
# 解包每个 AAR 的类到 target/classes，用 Debian 的 aapt 编译本应用与各 AAR 的资源，生成 R 与 resources.ap_，
# 并写出 Robolectric 读取的 test_config.properties
set -e
T=$PWD/target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pk=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo $a)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo $d/classes.jar -x 'META-INF/*')
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo $j -x 'META-INF/*'); done
  if [ -d $d/res ]; then res+=(-S $d/res); pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" ${extra:+--extra-packages $extra} -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lordaria.bogege
P
