#!/bin/sh
# STAND-IN for the base layer's pre-configuration script, run by the post-install step of
# MQSecureConfig (RomaPostInstall) as: .eBP_PreConfig.sh <install home> <platform home>.
# The real one prepares the directory server files; this one notes the call in <home>/logs/preconfig.log.
mkdir -p "$1/logs"
echo "$(date) pre-configuration of $2" >> "$1/logs/preconfig.log"
