#!/usr/bin/env bash
# 构建步骤（mvn 在 generate-sources 阶段调用）：解开 AAR，把其中的类放进 target/classes，
# 用 Debian 的 aapt 生成 R 和资源包，并写出 Robolectric 读取的 test_config.properties
set -e
root=$(pwd)
t=$root/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
packages=()
for aar in "$t"/aars/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
    done
    if [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.bradanix.xingainianyingyutwo
EOF
