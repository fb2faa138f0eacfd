#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources): puts the classes of the AARs that Maven resolved on the
# class paths, links the app's resources with theirs through aapt, and tells Robolectric where
# the result lies. Arguments: the build folder (target) and Debian's framework-res.apk.
set -euo pipefail
mkdir -p "$1"
target=$(cd "$1" && pwd)
framework=$2
pkg_dir=com/zalvovik/ugoilbruco00/campiel_01_0
out="$target/aar"
mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # archive (absolute path), folder, then unzip's further arguments
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2" "${@:3}"; else (cd "$2" && jar xf "$1"); fi
}
extract() { # aar, folder
  rm -rf "$2"; mkdir -p "$2"
  unpack "$1" "$2"
}
classes_into() { # unpacked aar, class folder
  [ -f "$1/classes.jar" ] || return 0
  unpack "$1/classes.jar" "$2" -x 'META-INF/*'
}

res_args=(-S src/main/res)
packages=()
IFS=: read -r -a main_aars < "$target/aar-main.txt" || true
for aar in "${main_aars[@]}"; do
  [ -n "$aar" ] || continue
  dir="$out/$(basename "$aar" .aar)"
  extract "$aar" "$dir"
  classes_into "$dir" "$target/classes"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages+=("$p")
done

main_list=":$(cat "$target/aar-main.txt"):"
IFS=: read -r -a test_aars < "$target/aar-test.txt" || true
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  case "$main_list" in *":$aar:"*) continue;; esac
  dir="$out/test-$(basename "$aar" .aar)"
  extract "$aar" "$dir"
  classes_into "$dir" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/app.apk"
# The committed R.java stays the app's R.
rm -f "$target/generated-sources/r/$pkg_dir/R.java"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.apk
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.zalvovik.ugoilbruco00.campiel_01_0
PROPS
