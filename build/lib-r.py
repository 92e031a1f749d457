#!/usr/bin/env python3
"""Writes an R class for each library package (from the AAR's AndroidManifest.xml) with exactly the names
of its R.txt and the final ids of the app's R, so library bytecode reads the app's resource ids.
Usage: lib-r.py AAR_ROOT APP_R_JAVA OUT_DIR SKIP_PACKAGE..."""
import os, re, sys
from collections import defaultdict

aar_root, app_r, out, skip = sys.argv[1], sys.argv[2], sys.argv[3], set(sys.argv[4:])

values, cls = defaultdict(dict), None
for line in open(app_r):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cls = m.group(1)
        continue
    m = re.match(r'\s*public static final int(\[\])? (\w+)\s*=\s*(.*?);?\s*$', line)
    if m and cls:
        values[cls][m.group(2)] = m.group(3).rstrip(';')
# int[] bodies span lines in aapt output: re-read them whole
text = open(app_r).read()
for m in re.finditer(r'public static final int\[\] (\w+) = (\{.*?\});', text, re.S):
    values['styleable'][m.group(1)] = ' '.join(m.group(2).split())

names = defaultdict(lambda: defaultdict(dict))
for lib in sorted(os.listdir(aar_root)):
    rtxt, man = os.path.join(aar_root, lib, 'R.txt'), os.path.join(aar_root, lib, 'AndroidManifest.xml')
    if not (os.path.exists(rtxt) and os.path.getsize(rtxt) and os.path.exists(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    if pkg in skip:
        continue
    for row in open(rtxt):
        parts = row.split(None, 3)
        if len(parts) >= 3:
            names[pkg][parts[1]][parts[2]] = parts[0]

for pkg, types in names.items():
    body = [f'package {pkg};\n\npublic final class R {{\n    private R() {{}}\n']
    for t in sorted(types):
        body.append(f'    public static final class {t} {{\n')
        for n, kind in sorted(types[t].items()):
            v = values[t].get(n)
            if kind == 'int[]':
                body.append(f'        public static final int[] {n} = {v if v else "{}"};\n')
            else:
                body.append(f'        public static final int {n} = {v if v else "0"};\n')
        body.append('    }\n')
    body.append('}\n')
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write(''.join(body))
