# Unzips the AARs that Maven copied to target/aar-files (classes into target/classes), then compiles
# src/main/res with their res/ by Debian's aapt into target/resources.ap_ and R classes for the app
# package, for every R package that the code imports, and for the AARs' packages.
set -e
mkdir -p target/aar target/classes target/generated-sources/r
RES=""; PK=""
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename $f .aar); rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d target/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
# the project's own R packages (those whose R.java is checked in under src/main/java are left out)
PK="$PK:$(grep -v '^#' r-packages.txt | tr '\n' ':' | sed 's/:*$//')"
rm -rf target/generated-sources/r/*
# the app's assets (src/main/assets), when it has any
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "${PK#:}" -F target/resources.ap_
