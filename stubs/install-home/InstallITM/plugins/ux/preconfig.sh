# STAND-IN: a component install plugin of the ux agent (run by PluginProcessing with sh, for the
# preconfig call point). $1 = arguments file, $2 = product; the arguments are also in the
# environment. It shows what it was given and exits 0 (50 = errors found, 100 = stop the step).
echo "ux preconfig plugin: product $2, home $ITM_HOME, arch $COMP_ARCH, operation $INSTALL_TYPE"
grep "^$2\." "$1"
exit 0
