#!/usr/bin/env bash
# Recomputes excluded-sources.txt after changes: compiles the whole tree (nothing excluded) for
# kotlinc's errors, excludes those files and what needs them (tools/excluded-closure.py), then
# compiles normally and excludes what still fails (javac's errors show only once kotlinc passes)
# until the build is green. A file that was in the build before is only re-excluded if it fails.
# usage (from the repo root): bash tools/shrink-excluded.sh
set -uo pipefail
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx6g -Xss16m -XX:ReservedCodeCacheSize=240m}"
LOG=target/shrink; mkdir -p $LOG
mvnc() { mvn -B -o compile -Dkotlin.compiler.daemon=false > "$1" 2>&1; }
errfiles() { grep "^\[ERROR\] " "$1" | grep -o "target/src-main/[^:]*\.\(kt\|java\)" | sed 's#target/src-main/##' | sort -u; }
closure() { python3 tools/excluded-closure.py src/main/java "$1" tools/left-out.txt; }
fixloop() {
  : > $LOG/err.txt
  for i in 1 2 3 4 5 6 7 8; do
    mvnc $LOG/build.log && return 0
    errfiles $LOG/build.log > $LOG/new.txt
    [ -s $LOG/new.txt ] || { grep ERROR $LOG/build.log | head; return 1; }
    sort -u $LOG/new.txt $LOG/err.txt -o $LOG/err.txt
    { cat excluded-sources.txt; closure $LOG/err.txt; } | sort -u \
      | while read -r f; do [ -e "src/main/java/$f" ] && echo "$f"; done > $LOG/ex.txt
    cp $LOG/ex.txt excluded-sources.txt
  done
  return 1
}
sort -u excluded-sources.txt > $LOG/old.txt
ALL_SOURCES=1 mvnc $LOG/all.log
errfiles $LOG/all.log > $LOG/e0.txt
{ closure $LOG/e0.txt; cat tools/left-out.txt; } | sort -u | comm -12 - $LOG/old.txt > excluded-sources.txt
fixloop || exit 1
# what was in the build before stays in unless it fails
comm -13 $LOG/old.txt <(sort -u excluded-sources.txt) > $LOG/back.txt
if [ -s $LOG/back.txt ]; then
  comm -23 <(sort -u excluded-sources.txt) $LOG/back.txt > $LOG/ex.txt; cp $LOG/ex.txt excluded-sources.txt
  fixloop || exit 1
fi
echo "excluded-sources.txt: $(wc -l < $LOG/old.txt) -> $(wc -l < excluded-sources.txt) files"
