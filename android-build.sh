#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the AARs' classes on the class path (target/classes),
# links src/main/res with theirs into R and target/resources.ap_ (Debian's aapt), and builds the
# native "keys" library with gcc.  Arguments: target folder, main host URL, JAVA_HOME.
set -euo pipefail
target=$1 host=$2 jdk=$3
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/unpacked" "$target/generated-sources/r" "$target/native"
res=() packages=()
for aar in "$target"/aar/*.aar; do
    dir="$target/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" "-DMAIN_HOST_URL=\"$host\"" \
    src/main/c/keys.c -o "$target/native/libkeys.so"
