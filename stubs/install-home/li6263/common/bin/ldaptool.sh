#!/bin/sh
# STAND-IN for the directory server's command-line tools (ldapadd, ldapmodify, ldapsearch,
# ldapdelete, ldapback) of the product's base layer; the real ones talk LDAP to the server kxsserv.
# This one keeps the directory as an LDIF file per port beside the server stand-in:
#   <common>/ldap/dbb/entries.<port>.ldif   (entries separated by blank lines)
# and needs a running "kxsserv -p <port>" (else exit 91, "can not contact the server").
# Called through the links ldapadd, ldapmodify, ldapsearch, ldapdelete, ldapback in this directory.
#   ldapadd    -h host -D dn -w pw -f file [-c] [-v] -p port   add entries; 68 when one already exists
#   ldapmodify -h host -D dn -w pw -f file [-c] [-v] -p port   replace entries of the same dn
#   ldapsearch [-L] [-z n] [-v] -h host -p port [-b base] filter   print entries; filter (attr=value), * allowed
#   ldapdelete -h host -D dn -w pw -p port dn...                 remove entries
#   ldapback   -h host -p port -D dn -w pw [-f out]               write every entry (to out or stdout)
tool=$(basename "$0")
dir=$(cd "$(dirname "$(readlink -f "$0")")/.." && pwd)  # links elsewhere (roma/<arch>/ldap/bin) share this directory
host=""; port=389; file=""; base=""; cont=0
while [ $# -gt 0 ]; do
  case "$1" in
    -h) host=$2; shift 2;; -p) port=$2; shift 2;; -f) file=$2; shift 2;; -b) base=$2; shift 2;;
    -D|-w|-z) shift 2;; -c) cont=1; shift;; -v|-L) shift;;
    *) break;;
  esac
done
if ! ps -ef | grep "kxsserv -p $port " | grep -v grep >/dev/null; then
  echo "$tool: can not contact the directory server on $host:$port" >&2; exit 91
fi
db=$dir/ldap/dbb/entries.$port.ldif
touch "$db"
# awk over the entries (blank-line separated paragraphs; dn compared ignoring case)
case "$tool" in
  ldapadd|ldapmodify)
    [ -r "$file" ] || { echo "$tool: can not read $file" >&2; exit 2; }
    awk -v tool="$tool" -v cont="$cont" -v out="$db.new" -v dbf="$db" '
      BEGIN { RS = ""; FS = "\n" }
      function dnof(e,  l) { split(e, l, "\n"); sub(/^dn: */, "", l[1]); return tolower(l[1]) }
      function clean(e,  l, n, i, s) { n = split(e, l, "\n"); s = ""; for (i = 1; i <= n; i++) if (l[i] !~ /^#/ && l[i] != "") s = s (s == "" ? "" : "\n") l[i]; return s }
      BEGIN { while ((getline p < dbf) > 0) { e = clean(p); if (e == "") continue; d = dnof(e); order[++n] = d; ent[d] = e } }
      { e = clean($0); if (e !~ /^dn:/) next; d = dnof(e)
        if (d in ent) {
          if (tool == "ldapadd") { print "ldap_add: Already exists: " d; rc = 68; if (cont == 1) next; else exit }
          print "modifying entry " d
        } else { print "adding new entry " d; order[++n] = d }
        ent[d] = e }
      END { for (i = 1; i <= n; i++) print ent[order[i]] "\n" > out; close(out); exit rc }' "$file"
    rc=$?; mv "$db.new" "$db"; exit $rc;;
  ldapsearch)
    filter=${1:-"(objectclass=*)"}; f=$(echo "$filter" | tr -d '()'); a=${f%%=*}; v=${f#*=}
    awk -v a="$a" -v v="$v" -v base="$base" 'BEGIN { RS = ""; FS = "\n"; a = tolower(a); v = tolower(v) }
      { ok = 0; for (i = 1; i <= NF; i++) { k = tolower($i); if (index(k, a ":") == 1) { val = substr(k, length(a) + 2); sub(/^ */, "", val); if (v == "*" || val == v) ok = 1 } }
        if (base != "" && tolower($1) !~ tolower(base) "$") ok = 0
        if (ok) print $0 "\n" }' "$db"; exit 0;;
  ldapdelete)
    for dn in "$@"; do
      awk -v d="$dn" 'BEGIN { RS = ""; FS = "\n"; d = tolower(d) } { x = tolower($1); sub(/^dn: */, "", x); if (x != d) print $0 "\n" }' "$db" > "$db.new"
      mv "$db.new" "$db"; echo "deleting entry $dn"
    done; exit 0;;
  ldapback)
    if [ -n "$file" ]; then cp "$db" "$file"; else cat "$db"; fi; exit 0;;
esac
echo "$tool: unknown tool" >&2; exit 1
