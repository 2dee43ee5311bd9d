#!/usr/bin/env python3
"""Rewrites aapt2-era constructs of an AAR's res/ copy that aapt1 rejects:
  <id name="x"/>                 -> <item type="id" name="x"/>
  <macro name="m">V</macro>      -> removed, and every @macro/m replaced by V
  <attr format=".." name="android:x"/> inside a styleable -> <attr name="android:x"/>
  <dimen name="x">30%</dimen>    -> <item type="dimen" format="fraction" name="x">30%</item>
  "@id/x" in layouts and other files -> "@+id/x" (aapt1 resolves no forward id references)
usage: aapt1-fix.py RES_DIR
"""
import os
import re
import sys

res = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
macros = {}
for p in files:
    if "/values" in p:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
for p in files:
    s = t = open(p, encoding="utf-8").read()
    if "/values" in p:
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
        t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                   r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', t)
    else:
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
    if t != s:
        open(p, "w", encoding="utf-8").write(t)
