#!/bin/sh
# Builds the mod and the host stand-in (stubs/), then starts the stand-in game with the mod loaded as Fabric would.
# Usage: ./start.sh GAME_DIR [SCRIPT_FILE] [--with jei]   (no script file: events are read from standard input)
set -e
root=$(cd "$(dirname "$0")" && pwd)
mvn -q -B -f "$root/pom.xml" -DskipTests package >&2
exec java -cp "$root/mod/target/blockpalettestudio-2.14.2.jar:$(cat "$root/mod/target/start-classpath.txt")" \
    net.fabricmc.loader.impl.launch.StandInLauncher "$@"
