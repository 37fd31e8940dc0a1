"""Writes an AAR's values in the forms Debian's aapt (aapt1) reads: <id name> as <item type="id">, and no
format on a re-declared android: attribute. Usage: fixres.py RES_DIR"""
import glob, os, re, sys

for f in glob.glob(os.path.join(sys.argv[1], 'values*', '*.xml')):
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'<id name=', '<item type="id" name=', s)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', t)
    t = re.sub(r'<attr name="(android:[^"]*)" format="[^"]*"', r'<attr name="\1"', t)
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
