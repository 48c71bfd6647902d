#!/usr/bin/env python3
"""Flatten the Android dependency graph into an explicit Maven dependency list.

Why: Google's POMs for androidx / material are written for Gradle. Many name AAR-only
artifacts without <type>aar</type> (Maven then looks for a .jar that does not exist) and pin
sibling artifacts with exact ranges like [1.8.0] (Maven then silently downgrades even direct
dependencies, or fails with "Could not resolve version conflict").  So the pom lists every
Android artifact itself, each with <exclusions>*</exclusions>, at one version per artifact chosen
like Gradle does (highest version seen anywhere in the graph wins).

Usage: tools/lock-deps.py [tools/deps.txt] [pom.xml]
  deps.txt: one root per line, groupId:artifactId:version ; "#" comments; "!g:a" leaves g:a out;
            a line groupId:artifactId=version forces that version wherever it is met.
  Rewrites the block between <!-- BEGIN locked android deps --> and <!-- END locked android deps -->
  in pom.xml.  Reads POMs from ~/.m2; fetches a missing one with `mvn dependency:get`.
  Plain JVM jars (groupId outside androidx.* / com.google.android.* and not packaged as aar) are
  written without exclusions: Maven resolves their own dependencies as usual.
"""
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
EXCLUDED = set()   # "!groupId:artifactId" lines of deps.txt: not served, not needed
ANDROID_GROUPS = ("androidx.", "com.google.android.", "com.jakewharton")


def vkey(v):
    out = []
    for part in re.split(r"[.\-]", v):
        if part.isdigit():
            out.append((2, int(part), ""))
        else:
            q = part.lower()
            rank = {"alpha": 0, "a": 0, "beta": 1, "b": 1, "rc": 2, "cr": 2}.get(re.sub(r"\d+$", "", q), 1.5)
            out.append((-1, rank, q))   # any qualifier sorts below a release
    return out


def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch_pom(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom",
                        "-Dtransitive=false"], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return p if os.path.exists(p) else None


def strip_ns(root):
    for el in root.iter():
        if "}" in el.tag:
            el.tag = el.tag.split("}", 1)[1]
    return root


_cache = {}


def read_pom(g, a, v):
    """-> (packaging, [(g, a, version_spec, scope)], {(g, a): version} constraints, has_parent)"""
    key = (g, a, v)
    if key in _cache:
        return _cache[key]
    p = fetch_pom(g, a, v)
    if p is None:
        sys.exit(f"no POM for {g}:{a}:{v}")
    root = strip_ns(ET.parse(p).getroot())
    props = {"project.version": v, "project.groupId": g, "pom.version": v, "version": v}
    for pr in root.findall("properties/*"):
        props[pr.tag] = (pr.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    packaging = (root.findtext("packaging") or "jar").strip()
    deps = []
    for d in root.findall("dependencies/dependency"):
        scope = (d.findtext("scope") or "compile").strip()
        if scope not in ("compile", "runtime") or (d.findtext("optional") or "").strip() == "true":
            continue
        deps.append((sub(d.findtext("groupId")).strip(), sub(d.findtext("artifactId")).strip(),
                     sub(d.findtext("version")).strip(), scope))
    # Gradle publishes its dependency constraints (e.g. "all lifecycle-* at 2.11.1") as
    # dependencyManagement: they raise the version of such an artifact when it is in the graph.
    constraints = {}
    for d in root.findall("dependencyManagement/dependencies/dependency"):
        cv = sub(d.findtext("version")).strip()
        if cv and (d.findtext("scope") or "").strip() != "import":
            constraints[(sub(d.findtext("groupId")).strip(), sub(d.findtext("artifactId")).strip())] = spec_version(cv)
    _cache[key] = (packaging, deps, constraints, root.find("parent") is not None)
    return _cache[key]


def spec_version(spec):
    s = spec.strip()
    if s.startswith("[") or s.startswith("("):
        lo, _, hi = s.strip("[]()").partition(",")
        return (hi or lo).strip() if s.endswith("]") and hi.strip() else lo.strip()
    return s


def is_android(g, packaging):
    return g.startswith(ANDROID_GROUPS) or packaging == "aar"


def flattened(g, a, v):
    """Listed with exclusions (we follow its dependencies ourselves) unless its POM has a parent
    (guava & co): those are plain Maven artifacts that Maven resolves well on its own."""
    packaging, _, _, has_parent = read_pom(g, a, v)
    return is_android(g, packaging) or not has_parent


def resolve(roots, forced):
    """Highest version wins, edges taken only from the versions chosen in the previous pass."""
    start = {(g, a): forced.get((g, a), v) for g, a, v in roots}
    chosen = dict(start)
    for _ in range(50):
        seen = dict(start)
        queue = [(g, a) for g, a, _ in roots]
        visited = set()
        while queue:
            ga = queue.pop(0)
            if ga in visited:
                continue
            visited.add(ga)
            v = chosen.get(ga, seen[ga])
            if not flattened(ga[0], ga[1], v):
                continue             # plain jar with a parent POM: Maven resolves what it needs
            _, deps, _, _ = read_pom(ga[0], ga[1], v)
            for dg, da, dspec, _ in deps:
                if not dspec or (dg, da) in EXCLUDED:
                    continue
                dv = forced.get((dg, da), spec_version(dspec))
                if (dg, da) not in seen or vkey(dv) > vkey(seen[(dg, da)]):
                    seen[(dg, da)] = dv
                queue.append((dg, da))
        seen = {k: v for k, v in seen.items() if k in visited}
        for ga in visited:
            for cga, cv in read_pom(ga[0], ga[1], chosen.get(ga, seen[ga]))[2].items():
                if cga in seen and cga not in forced and vkey(cv) > vkey(seen[cga]):
                    seen[cga] = cv
        if seen == chosen:
            return chosen
        chosen = seen
    sys.exit("versions did not settle")


def main():
    deps_file = sys.argv[1] if len(sys.argv) > 1 else "tools/deps.txt"
    pom_file = sys.argv[2] if len(sys.argv) > 2 else "pom.xml"
    roots, forced = [], {}
    for line in open(deps_file):
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        if line.startswith("!"):
            EXCLUDED.add(tuple(line[1:].strip().split(":")))
            continue
        if "=" in line:
            ga, v = line.split("=", 1)
            g, a = ga.strip().split(":")
            forced[(g, a)] = v.strip()
        else:
            g, a, v = line.split(":")
            roots.append((g, a, v))
    chosen = resolve(roots, forced)
    # consumers before their dependencies (aapt: the first -S wins on a duplicate resource)
    post, done = [], set()

    def visit(ga):
        if ga in done:
            return
        done.add(ga)
        if flattened(ga[0], ga[1], chosen[ga]):
            for dg, da, _, _ in read_pom(ga[0], ga[1], chosen[ga])[1]:
                if (dg, da) in chosen:
                    visit((dg, da))
        post.append(ga)
    for g, a, _ in roots:
        visit((g, a))
    order = list(reversed(post))
    lines = []
    for (g, a) in order:
        v = chosen[(g, a)]
        packaging = read_pom(g, a, v)[0]
        typ = "<type>aar</type>" if packaging == "aar" else ""
        if packaging == "pom":
            continue
        excl = ("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
                if flattened(g, a, v) else "")
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                     f"<version>{v}</version>{typ}{excl}</dependency>")
    block = "\n".join(lines)
    pom = open(pom_file).read()
    if "<!-- END locked android deps -->" not in pom:
        sys.exit("markers not found in " + pom_file)
    new = re.sub(r"(<!-- BEGIN locked android deps[^>]*-->).*?(\n[ \t]*<!-- END locked android deps -->)",
                 lambda m: m.group(1) + "\n" + block + m.group(2), pom, flags=re.S)
    open(pom_file, "w").write(new)
    print(f"{len(lines)} artifacts locked", file=sys.stderr)
    for (g, a), v in sorted(chosen.items()):
        print(f"{g}:{a}:{v}")


if __name__ == "__main__":
    main()
