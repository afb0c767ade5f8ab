#!/usr/bin/env bash
# Run by Maven (pom.xml). Maven puts no AAR on a class path: this unpacks the AARs that
# maven-dependency-plugin copied to target/aar-<scope>/ and their jars into the class folder given.
# For main it also makes R (for the app and for every AAR with resources) and target/resources.ap_
# with Debian's aapt.
set -eu
scope=$1 classes=$2
cd "$(dirname "$0")"
rm -rf target/aar/"$scope"
for aar in target/aar-"$scope"/*.aar; do
    dir=target/aar/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
done
[ "$scope" = main ] || exit 0

res=() packages=()
for dir in target/aar/main/*; do
    [ -d "$dir/res" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview's R.java is part of src/main/java
    [ "$package" = androidx.cardview ] && continue
    res+=(-S "$dir/res")
    packages+=("$package")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
