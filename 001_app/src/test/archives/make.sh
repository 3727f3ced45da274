#!/usr/bin/env bash
# Test data: archives of com.valsavo.firealarmsystem made with aapt and signed with jarsigner by two keys
# made here: "updater" (the updater's own key in the tests) and "other". Output: target/test-archives.
set -euo pipefail
out=target/test-archives
rm -rf "$out" && mkdir -p "$out/media"
for key in updater other; do
  keytool -genkeypair -keystore "$out/$key.jks" -storepass secret123 -keypass secret123 -alias "$key" \
    -dname "CN=$key" -keyalg RSA -keysize 2048 -validity 10000 2>/dev/null
  keytool -exportcert -keystore "$out/$key.jks" -storepass secret123 -alias "$key" -file "$out/$key.cer" 2>/dev/null
done
make() { # name versionCode key
  mkdir -p "$out/$1"
  cat > "$out/$1/AndroidManifest.xml" <<XML
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.valsavo.firealarmsystem"
    android:versionCode="$2" android:versionName="$2.0"><application android:hasCode="false"/></manifest>
XML
  aapt package -f -M "$out/$1/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk -F "$out/media/$1.apk"
  jarsigner -keystore "$out/$3.jks" -storepass secret123 "$out/media/$1.apk" "$3" >/dev/null
  rm -r "${out:?}/$1"
}
make old 1 updater
make newer-trusted 3 updater
make newer-other 4 other
