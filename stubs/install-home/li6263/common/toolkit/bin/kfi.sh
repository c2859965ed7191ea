#!/bin/sh
# STAND-IN for the FIX connector start script; the setup fills in the |KEY| values.
ROOT_DIR=|ROOT_DIR| ; export ROOT_DIR
echo "FIX connector of |LOCALHOST|"
