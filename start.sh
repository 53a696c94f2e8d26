#!/usr/bin/env bash
# Starts the stand-in server with the mod, as a Fabric server would; its console reads standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath < /dev/null
exec java -cp "target/classes:$(cat target/classpath)" net.fabricmc.loader.launch.ServerLauncher
