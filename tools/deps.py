#!/usr/bin/env python3
"""Regenerates the dependency lists of libs/pom.xml and testlibs/pom.xml from the top-level
coordinates below (run from anywhere: python3 tools/deps.py; it needs mvn and the network).

Maven can't resolve this closure itself (Gradle POMs name AARs as jars, AndroidX pins exact
ranges, Gradle's group alignment is invisible to Maven). So: collect the graph from POMs with
dependency:tree -Dverbose (a conflict of pinned ranges is settled by managing the highest
version), take the highest version of each groupId:artifactId, keep the ALIGN groups on one
version, force the Kotlin stdlib, repeat until nothing changes; then write every artifact as a
direct dependency with exclusions *:* and the type of its POM's packaging, dependents first
(the order aapt's -S gets the AARs' res in)."""
import os, re, subprocess, sys, tempfile

MAIN = """org.jetbrains.kotlin:kotlin-stdlib:2.2.21 androidx.appcompat:appcompat:1.7.1
androidx.activity:activity-ktx:1.10.1 androidx.fragment:fragment-ktx:1.8.9
androidx.lifecycle:lifecycle-runtime-ktx:2.9.4 androidx.lifecycle:lifecycle-viewmodel-ktx:2.9.4
androidx.navigation:navigation-fragment-ktx:2.9.5 androidx.navigation:navigation-ui-ktx:2.9.5
androidx.constraintlayout:constraintlayout:2.2.1 androidx.cardview:cardview:1.0.0
androidx.core:core-ktx:1.16.0 androidx.localbroadcastmanager:localbroadcastmanager:1.1.0
androidx.databinding:viewbinding:8.10.1 androidx.room:room-runtime:2.7.0
androidx.datastore:datastore-preferences:1.1.7 com.google.android.material:material:1.13.0
com.github.bumptech.glide:glide:4.16.0 com.squareup.retrofit2:retrofit:2.11.0
com.squareup.retrofit2:converter-gson:2.11.0 com.squareup.okhttp3:okhttp:4.12.0
com.google.code.gson:gson:2.11.0 org.jetbrains.kotlinx:kotlinx-coroutines-android:1.10.2
com.google.firebase:firebase-messaging:24.1.0 javax.inject:javax.inject:1
com.github.f0ris.sweetalert:library:1.6.2 com.google.dagger:dagger:2.57.2""".split()
TEST = """junit:junit:4.13.2 org.robolectric:robolectric:4.18.1
org.robolectric:nativeruntime-dist-compat:1.0.19
androidx.test:core:1.6.1 androidx.test.ext:junit:1.2.1""".split()
PINNED = {("org.robolectric", "nativeruntime-dist-compat"): "1.0.19"}
ALIGN = [r"androidx\.(activity|collection|datastore|emoji2|fragment|lifecycle|navigation|room|savedstate|sqlite):",
         r"org\.jetbrains\.kotlinx:kotlinx-coroutines-", r"org\.jetbrains\.kotlinx:kotlinx-serialization-"]
KOTLIN = "org\\.jetbrains\\.kotlin:kotlin-stdlib(-jdk7|-jdk8|-common)?:"
M2 = os.path.expanduser("~/.m2/repository")
NODE = re.compile(r"([\w.-]+):([\w.-]+):(\w+):(?:[\w.-]+:)?([\w.-]+):(compile|runtime|provided|test|system)")

def vkey(v):
    return [(1, int(p)) if p.isdigit() else (0, p) for p in re.split(r"[.-]", v)]

def dep(g, a, v, extra=""):
    return f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{extra}</dependency>"

def tree(tops, dm, work):
    # managed per type: Maven's key includes it, and POMs name the same artifact as jar and as aar
    mg = "".join(dep(g, a, v, f"<type>{t}</type>") for (g, a), v in sorted(dm.items()) for t in ("jar", "aar"))
    ds = "".join(dep(*t.split(":")) for t in tops)
    with open(f"{work}/pom.xml", "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>x</groupId><artifactId>x</artifactId><version>1</version><packaging>pom</packaging>'
                f"<dependencyManagement><dependencies>{mg}</dependencies></dependencyManagement>"
                f"<dependencies>{ds}</dependencies></project>")
    r = subprocess.run(["mvn", "-B", "-q", "-f", f"{work}/pom.xml", "-Dverbose", f"-DoutputFile={work}/tree.txt",
                        "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree"], capture_output=True, text=True)
    return r.returncode, r.stdout, (open(f"{work}/tree.txt").read() if r.returncode == 0 else "")

def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def closure(tops, locked, work):
    """Returns ({(g, a): version}, [(g, a) edges]) for tops, with the versions in locked kept."""
    dm = {**locked, **PINNED}
    real, lone = {}, set()  # highest published version seen per GA; GAs not published at their group's
    for _ in range(100):
        rc, out, text = tree(tops, dm, work)
        if rc:
            m = re.search(r"Could not resolve version conflict among \[(.*)\] -> \[Help", out)
            if not m:
                sys.exit(out[-4000:])
            for chain in m.group(1).split(", "):
                g, a, _, v = chain.split(" -> ")[-1].split(":")
                v = max(v.strip("[]").split(","), key=vkey)
                if (g, a) not in locked and vkey(v) > vkey(dm.get((g, a), "0")):
                    dm[(g, a)] = v
            continue
        edges, stack = [], [("x", "x")]
        for line in text.splitlines():
            m = NODE.search(line)
            if not m:
                continue
            g, a, _, v, _ = m.groups()
            if os.path.exists(pom_path(g, a, v)) and vkey(v) > vkey(real.get((g, a), "0")):
                real[(g, a)] = v
            elif (g, a) in dm and dm[(g, a)] == v and not os.path.exists(pom_path(g, a, v)):
                lone.add((g, a))
            del stack[m.start() // 3:]
            edges.append((stack[-1], (g, a)))
            stack.append((g, a))
        nodes = {c for _, c in edges}
        if nodes - set(real):
            sys.exit(f"not served: {sorted(nodes - set(real))}")
        want = {ga: real[ga] for ga in nodes}
        groups = {}
        for ga in want:
            m = next((m for m in (re.match(p, ":".join(ga) + ":") for p in ALIGN) if m), None)
            if m and ga not in locked and ga not in lone:
                groups.setdefault(m.group(0), []).append(ga)
        for group in groups.values():
            top = max((want[ga] for ga in group), key=vkey)
            for ga in group:
                want[ga] = top
        for ga in want:
            if re.match(KOTLIN, ":".join(ga) + ":"):
                want[ga] = "2.2.21"
        want.update({ga: v for ga, v in {**locked, **PINNED}.items() if ga in want})
        if all(dm.get(ga) == v and os.path.exists(pom_path(*ga, v)) for ga, v in want.items()):
            return want, edges
        dm.update(want)
    sys.exit("no fixed point")

def packaging(g, a, v):
    m = re.search(r"<packaging>(\w+)</packaging>", open(pom_path(g, a, v)).read())
    p = m.group(1) if m else "jar"
    return "jar" if p == "bundle" else p

def ordered(versions, edges):
    """Dependents before their dependencies (reverse post-order), tree order otherwise."""
    kids = {}
    for p, c in edges:
        kids.setdefault(p, []).append(c)
    roots = [c for p, c in edges if p == ("x", "x")] or list(versions)
    done, out = set(), []
    def visit(ga):
        if ga in done:
            return
        done.add(ga)
        for c in kids.get(ga, []):
            visit(c)
        out.append(ga)
    for ga in list(roots) + list(versions):
        visit(ga)
    return [ga for ga in reversed(out) if ga in versions]

def write(pom, versions, edges):
    lines = []
    for g, a in ordered(versions, edges):
        v = versions[(g, a)]
        t = packaging(g, a, v)
        if t == "pom":
            continue
        extra = (f"<type>{t}</type>" if t != "jar" else "") + \
            "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
        lines.append("    " + dep(g, a, v, extra))
    text = open(pom).read()
    begin, end = "<!-- deps.py begin -->\n", "    <!-- deps.py end -->"
    i, j = text.index(begin) + len(begin), text.index(end)
    with open(pom, "w") as f:
        f.write(text[:i] + "\n".join(lines) + "\n" + text[j:])
    print(f"{pom}: {len(lines)} artifacts")

if __name__ == "__main__":
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    with tempfile.TemporaryDirectory() as work:
        main, main_edges = closure(MAIN, {}, work)
        both, both_edges = closure(MAIN + TEST, main, work)
    write(f"{root}/libs/pom.xml", main, main_edges)
    write(f"{root}/testlibs/pom.xml", {ga: v for ga, v in both.items() if ga not in main}, both_edges)
