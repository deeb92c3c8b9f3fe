#!/bin/sh -e
# Run by Maven (generate-sources) after the AARs were copied to target/aar.
# 1) AAR classes (+ libs/*.jar) -> target/classes   2) aapt: R classes + resource apk
# 3) Robolectric's test_config.properties   4) TLS material + hosts file for the merchant server stand-in
RES="recyclerview core app-updater crashreport_upgrade"  # AARs whose R is needed at runtime
T=target; S=; P=
for n in $(cd $T/aar && ls *.aar | sed 's/\.aar$//'); do
  d=$T/aar/$n; unzip -qo $d.aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  case " $RES " in *" $n "*) S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)";; esac
done
mkdir -p $T/r
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M src/main/AndroidManifest.xml \
  -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_merged_assets=$PWD/src/main/assets
P
# Merchant server stand-in (stubs/server): self-signed server cert, a trust store holding it, and a hosts file
H=app.merchant-service.example
rm -f $T/server.p12 $T/trust.p12
keytool -genkeypair -keystore $T/server.p12 -storepass changeit -alias s -keyalg RSA -dname CN=$H -ext SAN=dns:$H -validity 2 2>/dev/null
keytool -exportcert -keystore $T/server.p12 -storepass changeit -alias s -file $T/server.cer 2>/dev/null
keytool -importcert -noprompt -keystore $T/trust.p12 -storepass changeit -alias s -file $T/server.cer 2>/dev/null
echo "127.0.0.1 $H" > $T/hosts
