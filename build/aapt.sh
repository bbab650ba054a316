#!/usr/bin/env bash
# Links the app's resources with Debian's aapt: makes R for the app and for the libraries whose
# code reads its own R, the resource package Robolectric loads, and Robolectric's test_config.
# The AARs are unpacked to target/aar, and their res get the edits that let aapt link material 1.9.0.
# Usage: build/aapt.sh <target dir> <app package> <library packages, colon-separated>
set -euo pipefail
target=$1 package=$2 extra=$3
aar=$target/aar gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

if [ ! -f "$aar/.res-edited" ]; then
  # Each AAR that Maven copied to target/aar-files, unpacked to target/aar/<name>.
  for f in "$target"/aar-files/*.aar; do
    name=$(basename "$f" .aar); mkdir -p "$aar/$name"; (cd "$aar/$name" && jar xf "$f")
  done
  # Folders for API 30 and up use what this aapt doesn't know.
  find "$aar"/*/res -mindepth 1 -maxdepth 1 -type d | grep -E -- '-v(3[0-9]|[4-9][0-9])(-|$)' | xargs -r rm -rf
  # material's <macro>: each @macro/x use takes the macro's value.
  macros=$(grep -ho '<macro name="[^"]*">[^<]*</macro>' "$aar"/*/res/values/values.xml || true)
  if [ -n "$macros" ]; then
    printf '%s\n' "$macros" > "$aar/macros.txt"
    grep -rl '@macro/\|<macro ' "$aar"/*/res | xargs -r perl -pi -e '
      BEGIN { open my $m, "<", "'"$aar"'/macros.txt"; while (<$m>) { $v{$1} = $2 if /<macro name="([^"]*)">([^<]*)</ } }
      s/\@macro\/([A-Za-z0-9_.]+)/$v{$1}/g; $_ = "" if /^\s*<macro /'
  fi
  find "$aar"/*/res -name '*.xml' -print0 | xargs -0 perl -pi -e '
    s/<id name="([^"]*)"\s*\/>/<item name="$1" type="id"\/>/g;
    s/<dimen name="([^"]*)">(\d+%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
    s/\s*android:lStar="[^"]*"//g; $_ = "" if /<attr name="android:lStar"\s*\/>/;
    s/(<attr name="android:[^"]*") format="[^"]*"/$1/g; s/(<attr) format="[^"]*" (name="android:[^"]*")/$1 $2/g'
  find "$aar"/*/res -path '*/layout*/*.xml' -print0 | xargs -0 perl -pi -e 's/"\@id\//"\@+id\//g'
  touch "$aar/.res-edited"
fi

libres=()
for r in "$aar"/*/res; do libres+=(-S "$r"); done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${libres[@]}" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

# android:lStar (API 31) is not in this aapt's framework, so its declaration was dropped above; the
# host's framework has it (0x01010647), and androidx.core reads ColorStateListItem_android_lStar:
# put it back into that styleable, in attribute-id order.
find "$gen" -name R.java -print0 | xargs -0 perl -0pi -e '
  s/(int\[\] ColorStateListItem = \{\s*0x010101a5, 0x0101031f), /$1, 0x01010647, /;
  s/(ColorStateListItem_alpha = )2;/${1}3;/;
  s/(ColorStateListItem_lStar = )3;/${1}4;\n        public static final int ColorStateListItem_android_lStar = 2;/'

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=$package
PROPS
