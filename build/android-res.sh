#!/usr/bin/env bash
# Run by Maven (exec, generate-sources). Unpacks the AARs that maven-dependency-plugin copied to
# target/aar-files, puts their classes into target/classes (main) and target/test-classes (test),
# makes their res/ readable by Debian's aapt1 and runs aapt once: the app's R, the resource apk that
# Robolectric loads (target/robolectric/resources.ap_), then an R for each library package.
set -eu
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar
sig=$( (ls -l --time-style=+%s $T/aar-files/main $T/aar-files/test; cat build/aar-res-fix.py) | md5sum | cut -d' ' -f1)
if [ "$(cat $T/aar/.sig 2>/dev/null || true)" != "$sig" ]; then
  rm -rf $T/aar/main $T/aar/test
  for kind in main test; do
    for f in $T/aar-files/$kind/*.aar; do
      d="$T/aar/$kind/$(basename "$f" .aar)"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    done
  done
  python3 build/aar-res-fix.py $T/aar/main
  echo "$sig" > $T/aar/.sig
fi
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  mkdir -p $out
  if [ "$(cat $out/.aar-sig 2>/dev/null || true)" != "$sig" ]; then
    for j in $T/aar/$kind/*/classes.jar $T/aar/$kind/*/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d $out; fi
    done
    echo "$sig" > $out/.aar-sig
  fi
done
apk=$T/robolectric/resources.ap_
R=$T/generated-sources/r
newer=$(find src/main/AndroidManifest.xml src/main/res build $T/aar/.sig -newer $apk 2>/dev/null | head -1 || true)
if [ ! -f $apk ] || [ ! -d $R ] || [ -n "$newer" ]; then
  res=()
  for d in $T/aar/main/com.google.android.material.material-*/res $T/aar/main/*/res; do
    if [ -d "$d" ] && [ -n "$(ls -A "$d")" ]; then
      case " ${res[*]-} " in *" -S $d "*) ;; *) res+=(-S "$d") ;; esac
    fi
  done
  rm -rf $R; mkdir -p $R $T/robolectric
  assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" ${assets[@]+"${assets[@]}"} -I $FW -J $R -F $apk
  # androidx.cardview keeps the first-commit androidx/cardview/R.java (its ids are pinned in public.xml)
  python3 build/lib-r.py $T/aar/main $R/com/mivavik/arcprint/R.java $R com.mivavik.arcprint androidx.cardview
fi
