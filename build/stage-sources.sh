#!/bin/sh
# Stages the sources the compilers see in target/staged-sources: src/main/java less the files that
# build/left-out.txt names, and the stand-ins of stubs/ (stubs/backend is a program of its own,
# stubs/native a C library that the pom builds).
set -e
out=target/staged-sources
# a class compiled before its file was left out must not linger on the class path
rm -rf "$out" target/classes && mkdir -p "$out"
(cd src/main/java && find . -type f | sed 's|^\./||' | sort) > target/all-sources.txt
sed 's/[[:space:]]*#.*//; /^$/d' build/left-out.txt | sort > target/left-out-paths.txt
stale=$(comm -13 target/all-sources.txt target/left-out-paths.txt)
[ -z "$stale" ] || { echo "build/left-out.txt names files that do not exist: $stale" >&2; exit 1; }
comm -23 target/all-sources.txt target/left-out-paths.txt > target/staged-paths.txt
tar -C src/main/java -cf - -T "$PWD/target/staged-paths.txt" | tar -C "$out" -xf -
[ ! -d stubs ] || tar -C stubs --exclude=./backend --exclude=./native -cf - . | tar -C "$out" -xf -
