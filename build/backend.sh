#!/bin/sh
# Builds stubs/backend, the stand-in for the app's servers, and serves it over https on port 443 of
# this machine for every host its data names (stubs/backend/data.json, "hosts"). Makes what a JVM
# needs to reach it, in target/backend (not committed):
#   hosts      those hosts mapped to this machine         (-Djdk.net.hosts.file=...)
#   trust.p12  the self-signed certificate made here      (-Djavax.net.ssl.trustStore=..., password "backend")
# build/backend.sh run    serves in the foreground
# build/backend.sh start  serves in the background until the calling process (the Maven build) ends
set -e
cd "$(dirname "$0")/.."
out=target/backend; pass=backend; data=stubs/backend/data.json
bin=${JAVA_HOME:+$JAVA_HOME/bin/}
gson=${M2_REPO:-$HOME/.m2/repository}/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar
cp=$out/classes:$gson
rm -rf $out && mkdir -p $out/classes
"${bin}javac" -d $out/classes -cp "$gson" stubs/backend/Backend.java
hosts=$("${bin}java" -cp "$cp" backend.Backend $data --hosts)
echo "127.0.0.1 $hosts" > $out/hosts
san=$(echo "$hosts" | sed 's/[^ ]*/dns:&/g; s/ /,/g')
"${bin}keytool" -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 365 -dname "CN=stubs-backend" \
  -ext "SAN=$san" -keystore $out/server.p12 -storetype PKCS12 -storepass $pass -keypass $pass 2>/dev/null
"${bin}keytool" -exportcert -rfc -alias backend -keystore $out/server.p12 -storepass $pass -file $out/server.cer 2>/dev/null
"${bin}keytool" -importcert -noprompt -alias backend -file $out/server.cer -keystore $out/trust.p12 \
  -storetype PKCS12 -storepass $pass 2>/dev/null
run="${bin}java -cp $cp backend.Backend $data $out/server.p12 $pass 443"
[ "$1" = start ] || exec $run
$run $PPID </dev/null >$out/backend.log 2>&1 &
i=0
until grep -qs listening $out/backend.log; do
  kill -0 $! 2>/dev/null && [ $i -lt 200 ] || { cat $out/backend.log >&2; exit 1; }
  i=$((i + 1)); sleep 0.1
done
