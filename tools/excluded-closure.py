#!/usr/bin/env python3
"""Static reference graph of src/main/java (imports, same-package names, qualified names): prints
the given files and every file that needs one of them, directly or through another (paths relative
to ROOT). An over-approximation: tools/shrink-excluded.sh lets the compiler take back what builds.
usage: excluded-closure.py ROOT FILE_LIST [LEFT_OUT]
LEFT_OUT lists files that stay out for good (README); their declarations link nothing (e.g. an
extension function named like a member, which the member wins over)."""
import os, re, sys, collections
root = sys.argv[1]
def strip(s):
    s = re.sub(r'/\*.*?\*/', ' ', s, flags=re.S)
    s = re.sub(r'//[^\n]*', ' ', s)
    s = re.sub(r'"(?:\\.|[^"\\\n])*"', '""', s)
    return s
files = []
for d, _, fs in os.walk(root):
    for f in fs:
        if f.endswith(('.kt', '.java')):
            files.append(os.path.relpath(os.path.join(d, f), root))
pkg, decl, refs = {}, collections.defaultdict(set), {}
texts = {}
left_out = set(l.strip() for l in open(sys.argv[3]) if l.strip()) if len(sys.argv) > 3 else set()
for f in files:
    s = strip(open(os.path.join(root, f), encoding='utf-8', errors='replace').read())
    texts[f] = s
    m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
    pkg[f] = m.group(1) if m else ''
    if f in left_out:
        pass
    elif f.endswith('.kt'):
        for m in re.finditer(r'^(?:[a-z@][\w()." ,=]*\s+)?(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)', s, re.M):
            decl[(pkg[f], m.group(1))].add(f)
    else:
        for m in re.finditer(r'^(?:public\s+|final\s+|abstract\s+|sealed\s+)*(?:class|interface|enum|@interface|record)\s+(\w+)', s, re.M):
            decl[(pkg[f], m.group(1))].add(f)
bypkg = collections.defaultdict(set)
for (p, n) in decl: bypkg[p].add(n)
for f in files:
    s = texts[f]
    r = set()
    toks = set(re.findall(r'\b[A-Za-z_]\w*\b', s))
    for m in re.finditer(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?', s, re.M):
        q = m.group(1)
        if m.group(2):
            for n in bypkg.get(q, ()):
                if n in toks: r.add((q, n))
        else:
            parts = q.split('.')
            for i in range(len(parts) - 1, 0, -1):
                key = ('.'.join(parts[:i]), parts[i])
                if key in decl: r.add(key); break
    for n in bypkg.get(pkg[f], ()):
        if n in toks: r.add((pkg[f], n))
    for m in re.finditer(r'\b((?:[a-z]\w*\.)+)([A-Z]\w*)', s):
        key = (m.group(1)[:-1], m.group(2))
        if key in decl: r.add(key)
    refs[f] = r
rev = collections.defaultdict(set)
for f, r in refs.items():
    for key in r:
        for g in decl[key]:
            if g != f: rev[g].add(f)
start = [l.strip() for l in open(sys.argv[2]) if l.strip()]
seen = set(start); q = list(start)
while q:
    g = q.pop()
    for f in rev.get(g, ()):
        if f not in seen: seen.add(f); q.append(f)
for f in sorted(seen): print(f)
