#!/bin/sh
# STAND-IN for the product media's installer script ninstall.sh, which the home chooser
# (JInitializer -cd <media>) starts as "ninstall.sh -h <home> -d <media>". It does the visible
# part only: it writes its arguments to <home>/ninstall.args and says what it was asked.
home=""; media=""
while [ $# -gt 0 ]; do
  case "$1" in
    -h) home="$2"; shift ;;
    -d) media="$2"; shift ;;
  esac
  shift
done
[ -n "$home" ] || { echo "usage: ninstall.sh -h <home> -d <media>" >&2; exit 1; }
mkdir -p "$home" && echo "-h $home -d $media" > "$home/ninstall.args"
echo "installing from $media into $home"
