#!/usr/bin/env bash
# Android step of the Maven build: exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin has copied the AARs to target/aars/main (compile/runtime scope) and
# target/aars/test (test scope only).
#  1. unzips each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
#     (test-only AARs: into target/test-classes), so javac, surefire and Robolectric see them;
#  2. rewrites aapt2-only syntax in those unpacked copies into the aapt v1 equivalent;
#  3. aapt (v1, Debian) compiles src/main/res (+ src/main/assets) and every AAR's res/ into target/app-res.apk (found by
#     Robolectric via com/android/tools/test_config.properties) and writes R.java for the app
#     package and, via --extra-packages, for each AAR package whose classes use their own R.
# Usage: android-res.sh <basedir> <build-dir>
set -eu   # no pipefail: "unzip -p | grep -q" must not fail on SIGPIPE
base=$1; target=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }
manifest=$base/src/main/AndroidManifest.xml

# 1. AARs -> classes on the classpath ------------------------------------------------------------
explode() { # <dir of .aar files> <unpack dir> <class output dir>
  rm -rf "$2"; mkdir -p "$2" "$3"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="$2/$(basename "$a" .aar)"
    unzip -qqo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$3"; fi
    done
  done
}
explode "$target/aars/main" "$target/aar" "$target/classes"
explode "$target/aars/test" "$target/aar-test" "$target/test-classes"

# 2. aapt2-only forms -> aapt v1 forms (same resources, same R), in target/ copies only ----------
#   <id name="x"/>                               -> <item type="id" name="x"/>     (lifecycle>=2.3, savedstate>=1.1)
#   <attr format="float" name="android:alpha"/>  -> <attr name="android:alpha"/>   (constraintlayout 2.x)
#   ="@id/x" before the layout's @+id/x          -> ="@+id/x"  (aapt v1 resolves ids in file order; material)
find "$target/aar" -path '*/res/values*/*.xml' -exec perl -pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
  s{<attr\s+(name="android:[^"]+")\s+format="[^"]*"}{<attr $1}g;
' {} +
find "$target/aar" -path '*/res/*/*.xml' ! -path '*/res/values*' -exec perl -pi -e 's{="\@id/}{="\@+id/}g' {} +

# 3. aapt ----------------------------------------------------------------------------------------
res=(-S "$base/src/main/res")   # first -S wins on duplicates: app overrides libraries
extra=()
for d in "$target"/aar/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an AAR needs an R of its own only if its classes reference <package>/R$...
  if [ -n "$p" ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" '*.class' | grep -aqF "${p//.//}/R\$"; then
    extra+=("$p")
  fi
done
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
gen=$target/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
echo "aapt: $((${#res[@]} / 2)) res dirs; R.java for $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1) + ${#extra[@]} AAR packages: ${extra[*]}"
aapt package -f -m --auto-add-overlay -M "$manifest" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -F "$target/app-res.apk"
