#!/usr/bin/env python3
"""Flatten Android (AAR) dependencies into a pinned, non-transitive list for pom.xml.

Why: Maven cannot resolve modern AndroidX trees as published:
  * many Gradle-written POMs name AAR dependencies without <type>aar</type>, so Maven
    asks for a .jar that does not exist (e.g. compose ui-android -> emoji2);
  * Maven keeps the *nearest* version, Gradle the *highest*; AndroidX relies on the latter
    (and on Gradle module metadata, which Maven ignores);
  * the same library is referenced as type jar and type aar, which Maven treats as two
    different artifacts.
This script resolves like Gradle (highest version wins, dependencyManagement entries of the
POMs act as upgrade-only constraints, compile+runtime scopes followed, optional skipped),
takes each artifact's type from its POM <packaging>, and writes every artifact of the
closure as a direct dependency with a wildcard exclusion between the markers
    <!-- BEGIN android-lock -->  and  <!-- END android-lock -->
of the pom. Missing POMs are fetched with `mvn dependency:get` into the local repository.
Run it by hand when the seed list changes; CI only reads the pom.

usage: android-lock.py SEEDS_FILE POM_FILE
SEEDS_FILE: one `group:artifact:version [test]` a line, # comments; a version ending in !
is forced (never raised); a line `-group:artifact` leaves that artifact (not served) out of
the closure. Artifacts the pom declares by hand outside the markers are left
out of the lock (the hand-written declaration wins).
"""
import os
import re
import subprocess
import sys
import xml.etree.ElementTree as ET
from collections import deque

M2 = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"


def pom_path(g, a, v):
    return os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")


def fetch(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(["mvn", "-q", "-B", "dependency:get", "-Dtransitive=false",
                        f"-Dartifact={g}:{a}:{v}:pom"], check=False,
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    if not os.path.exists(p):
        raise LookupError(f"{g}:{a}:{v}")
    return p


def available(g, a, v):
    try:
        fetch(g, a, v)
        return True
    except LookupError:
        return False


def txt(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


_cache = {}


def load(g, a, v):
    """effective (packaging, props, managed{(g,a):v}, deps[(g,a,v,scope,optional,type)])"""
    key = (g, a, v)
    if key in _cache:
        return _cache[key]
    root = ET.parse(fetch(g, a, v)).getroot()
    props, managed = {}, {}
    parent = root.find(NS + "parent")
    if parent is not None:
        pg, pa, pv = txt(parent, "groupId"), txt(parent, "artifactId"), txt(parent, "version")
        _, pprops, pmanaged, _ = load(pg, pa, pv)
        props.update(pprops)
        managed.update(pmanaged)
    gid = txt(root, "groupId") or (txt(parent, "groupId") if parent is not None else g)
    ver = txt(root, "version") or (txt(parent, "version") if parent is not None else v)
    props.update({"project.groupId": gid, "project.version": ver, "pom.version": ver,
                  "project.artifactId": a})
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()

    def interp(s):
        for _ in range(10):
            n = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if n == s:
                break
            s = n
        return s

    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            dg, da, dv = (interp(txt(d, t) or "") for t in ("groupId", "artifactId", "version"))
            if txt(d, "scope") == "import":
                managed.update(load(dg, da, dv)[2])
            elif dv:
                managed[(dg, da)] = dv
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            dg, da = interp(txt(d, "groupId")), interp(txt(d, "artifactId"))
            dv = interp(txt(d, "version") or managed.get((dg, da), ""))
            deps.append((dg, da, dv, txt(d, "scope") or "compile",
                         (txt(d, "optional") or "false") == "true", txt(d, "type") or "jar",
                         txt(d, "classifier")))
    packaging = txt(root, "packaging") or "jar"
    _cache[key] = (packaging, props, managed, deps)
    return _cache[key]


def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            out.append((1, int(p), ""))
        else:
            q = p.lower()
            rank = {"alpha": -4, "a": -4, "beta": -3, "b": -3, "rc": -2, "cr": -2}.get(
                re.sub(r"\d+$", "", q), -1)
            out.append((0, rank, q))
    return out


def vmax(a, b):
    return a if b is None or vkey(a) >= vkey(b) else b


def clean(v):
    # "[1.7.6]" -> 1.7.6 ; "[1.0,2.0)" -> 1.0 (lower bound)
    if v and v[0] in "[(":
        inner = v.strip("[]()")
        return inner.split(",")[0].strip() or inner.split(",")[1].strip()
    return v


def main():
    seeds_file, pom_file = sys.argv[1], sys.argv[2]
    seeds = []
    forced = {}
    skipped = set()
    for line in open(seeds_file):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("-"):
            skipped.add(tuple(line[1:].split(":")[:2]))
            continue
        parts = line.split()
        g, a, v = parts[0].split(":")
        if v.endswith("!"):
            v = v[:-1]
            forced[(g, a)] = v
        seeds.append((g, a, v, "test" if len(parts) > 1 and parts[1] == "test" else "main"))

    selected, constraint, scope = {}, {}, {}

    def pick(ga, v):
        return forced.get(ga, v)
    q = deque()
    for g, a, v, s in seeds:
        selected[(g, a)] = pick((g, a), vmax(v, selected.get((g, a))))
        scope[(g, a)] = "main" if s == "main" or scope.get((g, a)) == "main" else "test"
        q.append((g, a))
    while q:
        ga = q.popleft()
        v = selected[ga]
        _, _, managed, deps = load(ga[0], ga[1], v)
        for (mg, ma), mv in managed.items():  # Gradle constraints: upgrade-only
            mv = clean(mv)
            if mv and vmax(mv, constraint.get((mg, ma))) == mv:
                constraint[(mg, ma)] = mv
            if (mg, ma) in selected and mv and (mg, ma) not in forced and vkey(mv) > vkey(selected[(mg, ma)]):
                if not available(mg, ma, mv):
                    print(f"android-lock: warning: {mg}:{ma}:{mv} (constraint of {ga[0]}:{ga[1]}:{v}) "
                          f"is not served; keeping {selected[(mg, ma)]} (pin a higher version in the seeds)",
                          file=sys.stderr)
                    continue
                selected[(mg, ma)] = mv
                q.append((mg, ma))
        for dg, da, dv, dscope, opt, dtype, cls in deps:
            if opt or dscope not in ("compile", "runtime") or cls or (dg, da) in skipped:
                continue
            dv = clean(dv)
            if not dv:
                sys.exit(f"no version for {dg}:{da} in {ga}")
            d = (dg, da)
            new = pick(d, vmax(dv, constraint.get((dg, da))))
            changed = False
            if d not in selected or vkey(new) > vkey(selected[d]):
                selected[d] = pick(d, vmax(new, selected.get(d)))
                changed = True
            if scope.get(ga) == "main" and scope.get(d) != "main":
                scope[d] = "main"
                changed = True
            elif d not in scope:
                scope[d] = scope[ga]
            if changed:
                q.append(d)

    text = open(pom_file).read()
    begin, end = "<!-- BEGIN android-lock -->", "<!-- END android-lock -->"
    outside = text[:text.index(begin)] + text[text.index(end):]
    outside = outside[outside.find("</dependencyManagement>") + 1:]  # managed entries don't count
    by_hand = set(re.findall(r"<dependency>\s*<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>", outside))
    lines = []
    for (g, a) in sorted(selected):
        if (g, a) in by_hand:
            continue
        v = selected[(g, a)]
        packaging = load(g, a, v)[0]
        if packaging == "pom":
            continue
        typ = "<type>aar</type>" if packaging == "aar" else ""
        sc = "<scope>test</scope>" if scope[(g, a)] == "test" else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                     f"<version>{v}</version>{typ}{sc}<exclusions><exclusion><groupId>*</groupId>"
                     f"<artifactId>*</artifactId></exclusion></exclusions></dependency>")
    i, j = text.index(begin) + len(begin), text.index(end)
    text = text[:i] + "\n" + "\n".join(lines) + "\n    " + text[j:]
    open(pom_file, "w").write(text)
    print(f"android-lock: {len(lines)} artifacts "
          f"({sum(1 for l in lines if '<type>aar' in l)} aar) written to {pom_file}")


if __name__ == "__main__":
    main()
