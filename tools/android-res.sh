#!/usr/bin/env bash
# Android step of the Maven build. Usage: android-res.sh <basedir> <build dir>
# Env: COMMITTED_R (R.java files, relative to basedir: ids kept, not compiled), COMPILE_EXCLUDES
#      (find -path patterns under src/main/java, '*' crosses '/'), AAPT2, FRAMEWORK_RES
set -euo pipefail
BASE=$1 T=$2
AAPT2=${AAPT2:-aapt2}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
COMMITTED_R=${COMMITTED_R:-} COMPILE_EXCLUDES=${COMPILE_EXCLUDES:-}
OUT=$T/aapt GEN=$T/generated-sources/aapt MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v "$AAPT2" >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "apt-get install aapt android-framework-res unzip" >&2; exit 1; }

# 0. target/main-java (the pom's sourceDirectory) = src/main/java minus excluded files, hard links
M=$T/main-java
rm -rf "$M"; cp -al "$BASE/src/main/java" "$M" 2>/dev/null || { rm -rf "$M"; cp -a "$BASE/src/main/java" "$M"; }
set -f
for f in $COMMITTED_R; do rm -f "$M/${f#src/main/java/}"; echo "${f#src/main/java/}"; done > "$T/main-java.excluded.txt"
for p in $COMPILE_EXCLUDES; do find "$M" -type f -path "$M/$p" -print -delete | sed "s#^$M/##"; done >> "$T/main-java.excluded.txt"
set +f
# stand-ins for outside libraries (stubs/libs) are compiled with the app
if [ -d "$BASE/stubs/libs" ]; then cp -al "$BASE/stubs/libs/." "$M/" 2>/dev/null || cp -a "$BASE/stubs/libs/." "$M/"; fi
echo "android-res: $(wc -l < "$T/main-java.excluded.txt") files not compiled (target/main-java.excluded.txt)"

# 1. AARs (again only when the AAR set or this script changes): classes, res -> flat zips
main_aars=(); test_aars=()
while IFS= read -r line; do   # "   group:artifact:aar[:classifier]:version:scope:/path/x.aar"
  [[ $line == *:aar:* ]] || continue
  line=${line%% -- *}; path=${line##*:}; rest=${line%:*}
  case ${rest##*:} in compile|runtime|provided) main_aars+=("$path") ;; *) test_aars+=("$path") ;; esac
done < "$T/aar/aars.txt"
sig=$(printf '%s\n' "${main_aars[@]}" -- "${test_aars[@]}" -- "$(cat "$0")")
if [ "$(cat "$T/aar/signature" 2>/dev/null)" != "$sig" ]; then
  rm -rf "$T"/aar/{main,test,classes,test-classes,flat} "$OUT"
  mkdir -p "$T"/aar/{main,test,classes,test-classes,flat}
  unpack() { # <aar> <unpack dir> <classes dir>
    local d=$2/$(basename "$1" .aar) j
    mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi; done
  }
  for a in "${main_aars[@]}"; do unpack "$a" "$T/aar/main" "$T/aar/classes"; done
  for a in "${test_aars[@]}"; do unpack "$a" "$T/aar/test" "$T/aar/test-classes"; done
  rm -f "$T"/aar/{classes,test-classes}/META-INF/MANIFEST.MF
  pids=()
  for d in "$T"/aar/main/*/ "$T"/aar/test/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    # android:lStar (API 31) is unknown to the API-29 framework: a private attr keeps the R field
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
    "$AAPT2" compile --dir "$d/res" -o "$T/aar/flat/$(basename "$d").zip" & pids+=($!)
  done
  for p in "${pids[@]}"; do wait "$p"; done
  printf '%s' "$sig" > "$T/aar/signature"
fi
# class dirs rebuilt each run: nothing Hilt made earlier may linger on kapt's class path
sync_classes() {
  rm -rf "$T/classes" "$T/test-classes"
  cp -a "$T/aar/classes" "$T/classes"; cp -a "$T/aar/test-classes" "$T/test-classes"
}

# 2. resource APK
inputs=("$MANIFEST" "$BASE/tools")
for d in res assets; do [ -d "$BASE/src/main/$d" ] && inputs+=("$BASE/src/main/$d"); done
for f in $COMMITTED_R; do inputs+=("$BASE/$f"); done
if [ -f "$OUT/.stamp" ] && [ -z "$(find "${inputs[@]}" -newer "$OUT/.stamp" -print -quit)" ]; then
  sync_classes; echo "android-res: resources up to date"; exit 0
fi
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT" "$GEN"
if [ -s "$T/aar/r-classes.txt" ]; then (cd "$T/aar/classes" && xargs -r rm -f < "$T/aar/r-classes.txt"); fi
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
link_in=()   # overlays: libraries first, the app's res last (it wins)
for z in "$T"/aar/flat/*.zip; do [ -e "$z" ] && link_in+=(-R "$z"); done
if [ -d "$BASE/src/main/res" ]; then
  "$AAPT2" compile --dir "$BASE/src/main/res" -o "$OUT/app.zip"; link_in+=(-R "$OUT/app.zip")
fi
pkgs=()      # R packages: AARs with symbols + packages of the committed R files
for d in "$T"/aar/main/*/ "$T"/aar/test/*/; do
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for f in $COMMITTED_R; do pkgs+=("$(sed -n 's/^package \([^;]*\);.*/\1/p' "$BASE/$f" | head -1)"); done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vxF -e "$app_pkg" -e '' | sort -u | paste -sd: -)

# Stable ids from the committed R files, all under the app package; R fields turn '.' into '_',
# so dotted names (styles) are read back from the values XML.
{ [ -d "$BASE/src/main/res" ] && find "$BASE/src/main/res" -path '*/values*/*.xml' -print0
  find "$T"/aar/main "$T"/aar/test -path '*/res/values*/*.xml' -print0; } | xargs -0 -r cat | awk '
  { s = $0
    while (match(s, /<[a-z-]+[ \t][^>]*name="[^"]*\.[^"]*"/)) {
      m = substr(s, RSTART, RLENGTH); s = substr(s, RSTART + RLENGTH)
      tag = substr(m, 2); sub(/[ \t].*/, "", tag)
      nm = m; sub(/.*name="/, "", nm); sub(/".*/, "", nm)
      if (tag == "item") { if (m !~ / type="/) continue; tag = m; sub(/.* type="/, "", tag); sub(/".*/, "", tag) }
      if (tag ~ /-array$/) tag = "array"
      mg = nm; gsub(/\./, "_", mg); print tag "/" mg, nm
    } }' | sort -u > "$OUT/dotted-names.txt"
stable=()
if [ -n "$COMMITTED_R" ]; then
  rfiles=(); for f in $COMMITTED_R; do rfiles+=("$BASE/$f"); done
  awk -v PKG="$app_pkg" -v MAP="$OUT/dotted-names.txt" '
    BEGIN { while ((getline l < MAP) > 0) { split(l, a, " "); real[a[1]] = a[2] } }
    match($0, /class [A-Za-z0-9_]+/) { type = substr($0, RSTART + 6, RLENGTH - 6); next }
    type == "" || type == "styleable" { next }
    match($0, /[A-Za-z_][A-Za-z0-9_]* *= *(0x[0-9a-fA-F]+|[0-9]+) *;/) {   # "int x = 1;", static { x = 1; }
      f = substr($0, RSTART, RLENGTH); n = f; sub(/ *=.*/, "", n); v = f; sub(/.*= */, "", v); sub(/ *;/, "", v)
      if (v ~ /^0x/) { v = tolower(v); while (length(v) < 10) v = "0x0" substr(v, 3) } else v = sprintf("0x%08x", v + 0)
      k = type "/" n; if (k in real) k = type "/" real[k]
      print PKG ":" k " = " v
    }' "${rfiles[@]}" | sort -u > "$OUT/stable-ids.txt"
  bad=$( (cut -d' ' -f1 "$OUT/stable-ids.txt" | uniq -d; cut -d' ' -f3 "$OUT/stable-ids.txt" | sort | uniq -d) | head -5)
  [ -z "$bad" ] || { echo "committed R files disagree on: $bad" >&2; exit 1; }
  stable=(--stable-ids "$OUT/stable-ids.txt")
fi
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
"$AAPT2" link -o "$OUT/resources.ap_" --manifest "$MANIFEST" -I "$FRAMEWORK_RES" --auto-add-overlay \
  "${stable[@]}" --java "$GEN" ${extra:+--extra-packages "$extra"} --output-text-symbols "$OUT/R.txt" \
  "${assets[@]}" "${link_in[@]}"
if [ -n "$COMMITTED_R" ]; then   # every committed id of a linked resource must have kept its value
  awk 'NR == FNR { k = $1; sub(/^[^:]*:/, "", k); gsub(/\./, "_", k); want[k] = $3; next }
    $2 != "styleable" && (($2 "/" $3) in want) { n++; if (want[$2 "/" $3] != $4) { print $2 "/" $3 ": " want[$2 "/" $3] " -> " $4; bad++ } }
    END { print "android-res: " (n + 0) " committed ids defined in res" (bad ? ", " bad " MOVED" : ", all kept"); exit (bad > 0) }' \
    "$OUT/stable-ids.txt" "$OUT/R.txt"
fi

# 3. R classes straight into the class output (as sources: megabytes for kapt and kotlinc)
find "$GEN" -name R.java > "$OUT/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$OUT/r-classes" @"$OUT/r-sources.txt"
(cd "$OUT/r-classes" && find . -name '*.class') > "$T/aar/r-classes.txt"
cp -a "$OUT/r-classes/." "$T/aar/classes/"
touch "$OUT/.stamp"; sync_classes
echo "android-res: $(ls "$T/aar/flat" | wc -l) library res sets linked, R classes for $(wc -l < "$OUT/r-sources.txt") packages"
