#!/usr/bin/env bash
# Runs inside `mvn` (exec-maven-plugin, phase generate-sources); see pom.xml.
#  1. unpacks every AAR listed by maven-dependency-plugin:build-classpath (Maven's resolution order);
#  2. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes (compile-scope AARs)
#     or target/test-classes (test-only AARs, e.g. androidx.test:monitor) -> on the class path;
#  3. writes android-all's Context/ContextWrapper without their SDK-hidden getUserId()/getUser() into target/classes
#     (build-tools/StripHiddenApi.java; compile only, Robolectric runs the real android-all);
#  4. runs aapt over app res + AAR res -> R.java (target/generated-sources/r) and target/resources.ap_.
set -euo pipefail
: "${TARGET:?}" "${MANIFEST:?}" "${RES_DIRS:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "no $AAPT: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "no $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

work=$TARGET/aar
gen=$TARGET/generated-sources/r
rm -rf "$work/unpacked" "$gen"
mkdir -p "$work/unpacked" "$gen" "$TARGET/classes" "$TARGET/test-classes"

list() { [ -f "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
main_aars=$(list "$work/main.classpath")
test_aars=$(list "$work/test.classpath")

res_args=() asset_args=() pkgs=()
[ -n "${EXTRA_PACKAGES:-}" ] && IFS=: read -r -a pkgs <<< "$EXTRA_PACKAGES"
add_pkg() { local p; for p in "${pkgs[@]}"; do [ "$p" = "$1" ] && return; done; pkgs+=("$1"); }

n=0
unpack() { # $1=aar  $2=class output dir ; sets $dir
  n=$((n + 1))
  dir=$work/unpacked/$(printf %02d $n)-$(basename "$1" .aar)   # numbered: artifactIds repeat (2x runtime-1.1.1)
  unzip -qo "$1" -d "$dir"
  local j
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" && rm -f "$2/META-INF/MANIFEST.MF"
  done
  return 0
}

while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$TARGET/classes"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ] && asset_args+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then   # library has resources/R references -> needs its own R class
    add_pkg "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)"
  fi
done <<< "$main_aars"

while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" "$TARGET/test-classes"
done <<< "$test_aars"

# android-all shows members that the public SDK hides; javac reads these two classes without them first.
if [ -n "${STRIP_HIDDEN:-}" ]; then
  java -cp "$TARGET/build-tools/asm.jar" "$STRIP_HIDDEN" "${ANDROID_ALL:?}" "$TARGET/classes"
fi

cmd=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST" -I "$FRAMEWORK_RES" -J "$gen" -F "$TARGET/resources.ap_")
IFS=: read -r -a app_res <<< "$RES_DIRS"
for r in "${app_res[@]}"; do [ -d "$r" ] && cmd+=(-S "$r"); done   # first -S wins on conflicts
cmd+=("${res_args[@]}")
[ -n "${ASSETS_DIR:-}" ] && [ -d "$ASSETS_DIR" ] && cmd+=(-A "$ASSETS_DIR")
cmd+=("${asset_args[@]}")
((${#pkgs[@]})) && cmd+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
printf '%q ' "${cmd[@]}" > "$TARGET/aapt-command.txt"; echo >> "$TARGET/aapt-command.txt"
echo "[android-prep] $n AARs unpacked; running: $(cat "$TARGET/aapt-command.txt")"
"${cmd[@]}"
