#!/usr/bin/env bash
# AspectJ weaving of the project's own classes, run by Maven (exec-maven-plugin) in process-classes,
# after javac. usage: weave.sh <compile class path>
#  - the aspects (com.daldaro.aspectlibrary.{AbsoluteAspect,AbsoluteBrowseAspect,GlobalAspect}) are
#    annotation-style and compiled by javac; each holds its own aspectOf(), so they go on the aspect
#    path as they are;
#  - only the classes of src/main/java are woven (target/classes also holds every AAR's classes),
#    and of those not the files that already hold the woven form (they call aspectOf() with a
#    closure; the aspects themselves match this too), so every annotated method passes through its
#    aspect once (a class that an earlier build wove is rewoven, not woven twice: ajc weaves
#    reweavably);
#  - ajc writes the woven classes to target/weave/out, which are copied back over target/classes.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
classes="$base/target/classes"
work="$base/target/weave"
tools=$(ls "$work"/aspectjtools*.jar | head -n 1)
rm -rf "$work/in" "$work/aspects" "$work/out"
mkdir -p "$work/in" "$work/aspects" "$work/out"

cd "$base/src/main/java"
find . -name '*.java' | sed 's/\.java$//' | sort > "$work/sources.txt"
grep -rl --include='*.java' 'aspectOf()' . | sed 's/\.java$//' | sort > "$work/prewoven.txt"
comm -23 "$work/sources.txt" "$work/prewoven.txt" | while read -r src; do
  for class in "$classes/$src.class" "$classes/$src"\$*.class; do
    if [ -f "$class" ]; then
      mkdir -p "$work/in/$(dirname "$src")" && cp "$class" "$work/in/$(dirname "$src")/"
    fi
  done
done
for aspect in AbsoluteAspect AbsoluteBrowseAspect GlobalAspect; do
  [ -f "$classes/com/daldaro/aspectlibrary/$aspect.class" ] || { echo "weave.sh: no aspects compiled, nothing woven"; exit 0; }
  mkdir -p "$work/aspects/com/daldaro/aspectlibrary"
  cp "$classes/com/daldaro/aspectlibrary/$aspect.class" "$work/aspects/com/daldaro/aspectlibrary/"
done

java -Xmx2g -cp "$tools" org.aspectj.tools.ajc.Main -1.8 -encoding UTF-8 -Xlint:ignore \
  -inpath "$work/in" -aspectpath "$work/aspects" -classpath "$1:$classes" -d "$work/out"
cp -r "$work/out/." "$classes/"
