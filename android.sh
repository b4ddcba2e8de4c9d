#!/usr/bin/env bash
# Run by Maven before compiling: puts the AARs' classes on the class path, links the app's
# resources with theirs through Debian's aapt, compiles the library R classes and writes
# Robolectric's test_config.properties.
set -euo pipefail
t=target
rm -rf $t/aar-x $t/gen && mkdir -p $t/aar-x $t/gen $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res) pkgs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$t/classes; [[ $aar == $t/aar-test/* ]] && out=$t/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  [[ $aar == $t/aar-test/* || ! -d $d/res ]] && continue
  # aapt v1 knows no <id> tag, and framework-res (API 29) has no android:lStar.
  find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
  res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/gen -F $t/resources.ap_
# The committed R.java stays the app's R: every id it holds must be the one aapt assigned.
app=$t/gen/xyz/bramevan/desk/R.java
grep -o '[A-Za-z_]* = 0x7f[0-9a-f]*' src/main/java/xyz/bramevan/desk/R.java | while read -r name _ id; do
  grep -q "int $name=$id;" $app || { echo "R.$name is not $id in aapt's R" >&2; exit 1; }
done
rm $app
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=xyz.bramevan.desk
P
