#!/usr/bin/env bash
# Compiles app + library (AAR) resources with Debian's aapt v1 against the API-29 framework.
# Inputs : src/main/{AndroidManifest.xml,res,assets}, target/aars/*.aar (copied by maven-dependency-plugin)
# Outputs: target/aar/<name>/ (unpacked AARs), their classes in target/classes,
#          target/generated-sources/r/**/R.java (app package + every AAR package that has an R.txt),
#          target/resources.ap_ (binary resources + manifest + assets, read by Robolectric)
set -euo pipefail
base=${1:?basedir}; target=${2:?build dir}
aars=$target/aar; gen=$target/generated-sources/r; classes=$target/classes
rm -rf "$gen" "$aars" && mkdir -p "$gen" "$aars" "$classes"
uz() { local rc=0; unzip -qo "$@" || rc=$?; [ $rc -le 1 ] || [ $rc -eq 11 ]; }  # 11 = nothing matched
for f in "$target"/aars/*.aar; do
  d=$aars/$(basename "$f" .aar)
  uz "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ ! -f "$j" ] || uz "$j" -d "$classes" -x 'META-INF/*'
  done
done
res_args=(-S "$base/src/main/res")   # first -S wins on conflicts; the rest are overlays
pkgs=()
for d in "$aars"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ]; then
    # aapt v1 + API-29 framework cannot parse two newer constructs; rewrite them (idempotent):
    #  <id name="x"/>              -> <item name="x" type="id"/>   (shorthand unknown to aapt v1)
    #  <attr name="android:lStar"/> -> local attr android_lStar     (API 31 attr; keeps the R field
    #                                  ColorStateListItem_android_lStar that androidx.core code reads)
    if [ -n "${AAPT_PATCH:-}" ]; then { grep -rlZ --include='*.xml' -e '<id name=' -e '"android:lStar"' "$d/res" || true; } | xargs -0 -r sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'; fi
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for com.Mobile.Caller.Number.Locator + ${extra//:/ }"
