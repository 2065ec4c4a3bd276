#!/bin/bash
# Run by Maven at generate-sources: opens the AARs that target/aar holds, puts their classes in
# target/classes, has Debian's aapt make R and the resource apk, and tells Robolectric where they are.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
libs=""
pkgs=""
for a in $t/aar/*.aar; do
	d=${a%.aar}
	rm -rf $d
	unzip -qo $a -d $d
	[ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
	[ -d $d/res ] && libs="$libs -S $d/res"
	if [ -s $d/R.txt ]; then
		p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
		case ":$pkgs:" in *":$p:"*) ;; *) pkgs="$pkgs${pkgs:+:}$p" ;; esac
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $libs \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$pkgs" -J $t/generated-sources/r -F $t/app.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=mipl.aeicashew
EOF
