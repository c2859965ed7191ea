#!/bin/sh
# STAND-IN for the product's seeding tool <home>/bin/seed.sh (the real one loads SQL into a
# monitoring server's tables through the server; it comes with the product and can't be had here).
# As CandleSeed runs it:  seed.sh <cms> <file>   or   seed.sh <cms> <addr> <port> <proto>: <file>
# where <file> is a name in <home>/tables/cicatrsq/SQLLIB.
# - A file that does not start with SELECT is seeded: it is appended to the server's record
#   <home>/tables/<cms>/seeded.sql after a line "-- seeded <file>".
# - A SELECT on O4SRV.TAPPLPROPS (seeding switches) is answered with the lines of
#   <home>/tables/<cms>/TAPPLPROPS ("TMS <PC> <state>") for the product it names.
# - Any other SELECT (the TSITDESC count queries) is answered with "Row Count: <n>", n being the
#   number of recorded lines that hold one of the query's double-quoted values (affinities or
#   situation names; "%" wildcards dropped).
home=`dirname "$0"`/..
cms=$1
eval file=\${$#}
sql="$home/tables/cicatrsq/SQLLIB/$file"
dir="$home/tables/$cms"
store="$dir/seeded.sql"
if [ ! -f "$sql" ]; then
    echo "seed.sh: no file $sql" >&2
    exit 1
fi
mkdir -p "$dir"
if grep -qi '^[[:space:]]*SELECT' "$sql"; then
    if grep -qi 'TAPPLPROPS' "$sql"; then
        pc=`sed -n "s/.*PRODUCT *= *'\([^']*\)'.*/\1/p" "$sql"`
        if [ -f "$dir/TAPPLPROPS" ]; then
            grep "^TMS[[:space:]][[:space:]]*$pc\([[:space:]]\|$\)" "$dir/TAPPLPROPS"
        fi
        exit 0
    fi
    values=`tr '\n' ' ' < "$sql" | grep -o '"[^"]*"' | tr -d '"%' | grep -v '^AFFSYS$' | tr ',' '\n' | sed 's/^ *//;s/ *$//' | grep -v '^$'`
    n=0
    if [ -f "$store" ] && [ -n "$values" ]; then
        n=`echo "$values" | grep -c -F -f - "$store"`
    fi
    echo "Row Count: $n"
    exit 0
fi
echo "-- seeded $file" >> "$store"
cat "$sql" >> "$store"
echo "seed.sh: $file seeded into $cms"
exit 0
