#!/usr/bin/env bash
# Runs the game stand-in under the loader stand-in's agent, building first when needed.
cd "$(dirname "$0")" || exit 1
[ -f target/classpath.txt ] || mvn -B -q package -DskipTests || exit 1
exec java -javaagent:target/astralsorcery-true-skies-agent.jar -cp "target/classes:$(cat target/classpath.txt)" \
    hellfirepvp.astralsorcery.AstralSorcery "$@"
