#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path, compiles the resources with aapt into one
# resource package with every R class, and writes the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"
res_args=()
packages="com.evvavik:com.branetec.unity"
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
  if [ -d "$dir/res" ]; then
    # aapt 10 reads <id name="x"/> inside values only as <item type="id" name="x"/>
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$packages"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.EvmeNex.BOG2.pangu
PROPS

# The server stand-ins' certificate (for every server name the code calls), a trust store holding
# it, and a hosts file that points those names at this machine (regions "0" and "1": the hosts of
# region "2" stay unknown, as a server out of reach).
names="accountapi.sdk.example accountapi-sg.sdk.example pay-huawei-prd.sdk.example pay-huawei-dev.sdk.example pay-sg-prd.sdk.example pay-sg-dev.sdk.example pay.example"
if [ ! -f "$T/standin.p12" ]; then
  san=$(printf 'dns:%s,' $names); san=${san%,}
  keytool -genkeypair -keystore "$T/standin.p12" -storetype PKCS12 -storepass standin -keypass standin \
    -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "SAN=$san" >/dev/null
  keytool -exportcert -keystore "$T/standin.p12" -storepass standin -alias standin -file "$T/standin.cer" >/dev/null
  keytool -importcert -noprompt -keystore "$T/standin-trust.p12" -storetype PKCS12 -storepass standin \
    -alias standin -file "$T/standin.cer" >/dev/null 2>&1
fi
{ echo "127.0.0.1 localhost"; for n in $names; do echo "127.0.0.1 $n"; done; } > "$T/hosts"
