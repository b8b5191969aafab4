#!/usr/bin/env bash
# Does what the Android build would do for Maven: unpacks the AARs that Maven copied to target/aar,
# puts their classes in target/classes, compiles the app's and the libraries' resources with aapt
# into target/resources.ap_, compiles the libraries' R classes and tells Robolectric where all is.
set -euo pipefail
cd "$(dirname "$0")/.."
export t=$PWD/target
rm -rf "$t/aar-res" "$t/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-res" "$t/r"
packages=() res=()
for aar in "$t"/aar/*.aar; do
  d=$t/aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || [ $? -eq 11 ]
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x "META-INF/*" -d "$t/classes" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
# The libraries were built for aapt2 and API 31+: mend what aapt v1 can't read.
rm -rf "$t"/aar-res/*/res/*-v3[0-9]*
find "$t/aar-res" -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl -i -pe '
  BEGIN { for (glob "$ENV{t}/aar-res/*/res/values/values.xml") { open my $f, "<", $_;
    while (<$f>) { $macro{$1} = $2 while /<macro name="([^"]+)">([^<]*)<\/macro>/g } } }
  s/<macro name="[^"]+">[^<]*<\/macro>//g;
  s/\@macro\/([\w.]+)/$macro{$1}/g;
  s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout};
  s/<dimen (name="[^"]+")>([\d.]+%)<\/dimen>/<item $1 type="dimen">$2<\/item>/g;
  s/<attr name="android:lStar"\/>//;
  s/<id name=/<item type="id" name=/g;
  s/<attr format="[^"]*" (name="android:)/<attr $1/g;'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -F "$t/resources.ap_" -J "$t/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app keeps its own src/main/java/com/solrinor/R.java; the libraries get theirs from aapt.
rm "$t/r/com/solrinor/R.java"
# framework-res (API 29) lacks android:lStar (API 31): core reads its own lStar attr in its place.
find "$t/r" -name R.java -print0 | xargs -0 perl -i -pe \
  's/(public static final int ColorStateListItem_)lStar = (\d+);/$&\n$1android_lStar = $2;/'
javac -nowarn -d "$t/classes" $(find "$t/r" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.solrinor\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
