#!/usr/bin/env bash
# Unzips each AAR's classes.jar and libs/*.jar (copied to target/aar-files) into the module's target/classes.
set -euo pipefail
mod=$1; out=$mod/target/classes; tmp=$mod/target/aar-tmp
mkdir -p "$out"; rm -rf "$tmp"
for aar in "$mod"/target/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  d=$tmp/$(basename "$aar" .aar); mkdir -p "$d"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$out"; done
done
# A newer-format Kotlin module file that Kotlin 1.7 can't read.
rm -f "$out"/META-INF/runner_monitor_java_androidx_test-monitor_kt.kotlin_module
