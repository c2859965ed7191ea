#!/bin/sh
# STAND-IN for the product's terminal/permission script <home>/bin/canxterm.sh (the real one comes
# with the product and can't be had here). The installer runs it at the end of an install as
#   canxterm.sh setperm <width> <height> <x> <y> <home>
# This one sets the permissions the installer asks for (bin writable by its owner, logs by all)
# and writes the line "<action> <arguments>" to <home>/logs/canxterm.log.
action=$1
shift
eval home=\${$#}
chmod 755 "$home/bin" 2>/dev/null
chmod 777 "$home/logs" 2>/dev/null
echo "$action $*" >> "$home/logs/canxterm.log"
exit 0
