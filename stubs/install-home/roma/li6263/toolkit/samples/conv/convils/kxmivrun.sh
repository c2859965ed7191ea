#!/bin/sh
# sample script, filled in by the base-layer configuration
CANDLEHOME=|CANDLEHOME|; export CANDLEHOME
echo kxmivrun.sh for |PARTITION|
