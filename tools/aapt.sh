#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, Robolectric's into target/test-classes) and runs Debian's aapt over their res/
# and ours: R.java into target/generated-sources/r, the compiled resources into target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
t=${1:-target}; mkdir -p $t/classes $t/generated-sources/r $t/aar
res=(); pk=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# Robolectric's own AARs (androidx.test) go on the test class path.
mkdir -p $t/test-classes
for a in $t/test-aars/*.aar; do
  unzip -p "$a" classes.jar > $t/test-aar.jar && unzip -qo $t/test-aar.jar -d $t/test-classes -x 'META-INF/*' 2>/dev/null || true
done
rm -f $t/test-aar.jar
pk+=(com.melratix.ui com.melratix.base com.melratix.tencentim)
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $t/resources.ap_
