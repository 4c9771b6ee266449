#!/usr/bin/env python3
"""Build step (exec-maven-plugin, generate-sources): links the files of src/main/java that are built into one tree.

kotlinc has no exclude option, and it reads the Java sources beside the Kotlin ones, so both compilers read a tree
of links that leaves out the files that pom.xml names (the arguments after OUTDIR: Ant patterns relative to
src/main/java, in order, the last one that matches a file wins; a pattern that starts with ! brings a file back).
The README's section "Left out of the build" must name the same patterns, each on a line "- `pattern`: reason".
usage: python3 tools/sources.py BASEDIR OUTDIR PATTERN...
"""
import os
import re
import shutil
import sys

BASE, OUT, patterns = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]), sys.argv[3:]
SRC = os.path.join(BASE, "src", "main", "java")


def ant_regex(p):
    if p.endswith("/"):
        p += "**"
    out, i = "", 0
    while i < len(p):
        if p.startswith("**/", i):
            out += "(?:.*/)?"; i += 3
        elif p.startswith("**", i):
            out += ".*"; i += 2
        elif p[i] in "*?":
            out += "[^/]*" if p[i] == "*" else "[^/]"; i += 1
        else:
            out += re.escape(p[i]); i += 1
    return re.compile(out + r"\Z")


readme = open(os.path.join(BASE, "README.md"), encoding="utf-8").read()
section = re.search(r"^## Left out of the build\n(.*?)(?=^## |\Z)", readme, re.S | re.M)
listed = re.findall(r"^- `([^`]+)`", section.group(1), re.M) if section else []
if sorted(listed) != sorted(patterns):
    sys.exit("README 'Left out of the build' and pom.xml disagree: only in pom: %s; only in README: %s" % (
        sorted(set(patterns) - set(listed)), sorted(set(listed) - set(patterns))))

rules = [(p.startswith("!"), ant_regex(p.lstrip("!"))) for p in patterns]
used = set()
shutil.rmtree(OUT, ignore_errors=True)
n = 0
for root, dirs, files in os.walk(SRC):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), SRC).replace(os.sep, "/")
        excluded = False
        for i, (back, rx) in enumerate(rules):
            if rx.match(rel):
                used.add(i)
                excluded = not back
        if excluded:
            continue
        dest = os.path.join(OUT, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(root, f), dest)
        n += 1
unused = [patterns[i] for i in range(len(patterns)) if i not in used]
if unused:
    sys.exit("patterns that match no file: " + ", ".join(unused))
print(f"[sources] {n} files of src/main/java built; {len(patterns)} patterns")
