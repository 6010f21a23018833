#!/usr/bin/env bash
# Packs src/main/res and src/main/assets into target/resources.ap_ with the ids of R.java,
# through a public.xml generated from R.java (only entries whose resource exists are pinned).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/public-res/values
mkdir -p "$out" src/main/assets
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  awk '/public static final class/{t=$5} /public static final int/{split($5,a,"=");sub(";","",a[2]);print t, a[1], a[2]}' \
      src/main/java/com/dorrevex/mobileprinter/R.java |
  while read -r type name id; do
    case $type in
      id|attr) ;;
      string|color|dimen|array|style) grep -rqs "name=\"$name\"" src/main/res/values* || continue ;;
      *) ls src/main/res/$type*/"$name".* >/dev/null 2>&1 || continue ;;
    esac
    [ "$type" = id ] && echo "  <item type=\"id\" name=\"$name\"/>"
    echo "  <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
  done
  echo '</resources>'
} > "$out/public.xml"
aapt package -f -M src/main/AndroidManifest.xml -S target/public-res -S src/main/res --auto-add-overlay \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
