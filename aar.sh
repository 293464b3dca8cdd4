#!/bin/bash
# Run by Maven in target/: puts each aar's classes on the classpath and makes R with Debian's aapt.
set -e
rm -rf aar gen
mkdir -p aar gen classes
for a in dependency/*.aar; do
    d=aar/$(basename $a .aar)
    unzip -qo $a -d $d
    if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d classes; fi
    if [ -d $d/res ]; then res="$res -S $d/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -F app.apk -J gen \
    -S ../src/main/res $res --extra-packages ${packages#:}
javac -nowarn -d classes $(find gen -name R.java)
