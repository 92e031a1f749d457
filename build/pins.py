#!/usr/bin/env python3
"""Reads `mvn -B dependency:tree -Dverbose` on stdin; prints a <dependencyManagement> pin for every
artifact at the highest version seen (typed aar where the artifact is an AAR), then the jar-typed edges
to AARs that need an <exclusion> on the named top-level dependency (Maven asks for a missing .jar there)."""
import os, re, sys

LINE = re.compile(r'^\[INFO\] ([| +\\-]*)\(?([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):(\w+)')


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]


def is_aar(g, a, v):
    pom = os.path.expanduser(f'~/.m2/repository/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom')
    return os.path.exists(pom) and '<packaging>aar</packaging>' in open(pom, errors='replace').read()


best, aar, edges, top = {}, set(), [], None
for line in sys.stdin:
    m = LINE.match(line)
    if not m:
        continue
    indent, g, a, t, v, scope = m.groups()
    if len(indent) == 3:
        top = f'{g}:{a}'
    if t == 'aar' or is_aar(g, a, v):
        aar.add((g, a))
    if (g, a) not in best or vkey(v) > vkey(best[(g, a)]):
        best[(g, a)] = v
    edges.append((top, g, a, t))
for (g, a), v in sorted(best.items()):
    typ = '<type>aar</type>' if (g, a) in aar else ''
    print(f'      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}</dependency>')
for top, g, a, t in sorted(set(edges)):
    if t == 'jar' and (g, a) in aar:
        print(f'JAR-TYPED AAR under {top}: {g}:{a}', file=sys.stderr)
