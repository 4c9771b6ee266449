#!/usr/bin/env python3
"""Android step of the Maven build; exec-maven-plugin runs it in generate-sources.

Input : target/aars.txt  - the resolved .aar files (maven-dependency-plugin:build-classpath, includeTypes=aar)
        src/main/AndroidManifest.xml, src/main/res
Output: target/classes/...                   the classes of every AAR (classes.jar and libs/*.jar), so that
                                             kotlinc, javac and surefire see them (Maven puts no AAR on a class path)
        target/android/resources.ap_         resources compiled by aapt (v1) against Debian's framework-res.apk
        target/android/AndroidManifest.xml   the manifest Robolectric reads (test_config.properties points here)
        target/android/R.txt                 all symbols with their final ids
        target/generated-sources/android-r/  R.java for every AAR package (only that AAR's own symbols, as in its R.txt),
                                             and, with all symbols, for the app package and the packages in APP_R_PACKAGES
It does nothing when its inputs are unchanged since the last run.
usage: python3 tools/android-prep.py BASEDIR [APP_PACKAGE]
"""
import hashlib
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.join(BASE, "target")
OUT = os.path.join(T, "android")
CLASSES = os.environ.get("AAR_CLASSES_DIR") or os.path.join(T, "classes")
GEN = os.path.join(T, "generated-sources", "android-r")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
RES = os.path.join(BASE, "src", "main", "res")
ASSETS = os.path.join(BASE, "src", "main", "assets")
# the app's resources are also read through this package's R (the app was a set of modules)
APP_R_PACKAGES = ["com.elrivik.zepeto.resource"]
FRAMEWORK = os.environ.get("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
AAPT = os.environ.get("AAPT", "aapt")


def log(*a):
    if not os.environ.get("ANDROID_PREP_QUIET"):
        print("[android-prep]", *a, flush=True)


def tree_digest(*paths):
    h = hashlib.sha1()
    for p in paths:
        if os.path.isfile(p):
            h.update(p.encode()); h.update(open(p, "rb").read())
        elif os.path.isdir(p):
            for root, dirs, files in sorted(os.walk(p)):
                dirs.sort()
                for f in sorted(files):
                    fp = os.path.join(root, f)
                    h.update(fp.encode()); h.update(str(os.path.getmtime(fp)).encode())
    return h.hexdigest()


aars = [p for p in open(os.path.join(T, "aars.txt")).read().strip().split(os.pathsep) if p]
app_pkg = sys.argv[2] if len(sys.argv) > 2 else re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
digest = tree_digest(os.path.join(T, "aars.txt"), MANIFEST, RES, ASSETS, __file__)
stamp = os.path.join(OUT, ".stamp")
class_stamp = os.path.join(CLASSES, ".aar-classes")
if os.path.exists(stamp) and open(stamp).read() == digest and os.path.exists(class_stamp):
    log("up to date")
    sys.exit(0)

shutil.rmtree(OUT, ignore_errors=True)
shutil.rmtree(GEN, ignore_errors=True)
os.makedirs(OUT); os.makedirs(GEN); os.makedirs(CLASSES, exist_ok=True)

# ---------------------------------------------------------------- 1. AAR classes -> target/classes
services = {}
n_classes = 0


def extract_jar(data, tag):
    global n_classes
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for e in z.infolist():
            name = e.filename
            if e.is_dir() or name.startswith("META-INF/") and (name.endswith((".SF", ".RSA", ".DSA")) or name == "META-INF/MANIFEST.MF"):
                continue
            if name.startswith("META-INF/services/"):
                services.setdefault(name, []).append(z.read(e).decode("utf-8", "replace"))
                continue
            if name.startswith("META-INF/") and name.endswith(".kotlin_module"):
                # every module needs its own file: kotlinc finds top-level functions through them
                name = name[:-len(".kotlin_module")] + "__" + tag + ".kotlin_module"
            dest = os.path.join(CLASSES, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, "wb") as f:
                f.write(z.read(e))
            n_classes += name.endswith(".class")


libs = []   # (tag, package, res_dir or None, own symbols or None)
for aar in aars:
    tag = os.path.basename(aar)[:-4]           # artifactId-version
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if "classes.jar" in names:
            extract_jar(z.read("classes.jar"), tag)
        for n in names:
            if n.startswith("libs/") and n.endswith(".jar"):
                extract_jar(z.read(n), tag + "_" + os.path.basename(n)[:-4])
        pkg = None
        if "AndroidManifest.xml" in names:
            m = re.search(rb'package\s*=\s*"([^"]+)"', z.read("AndroidManifest.xml"))
            pkg = m.group(1).decode() if m else None
        symbols = None
        if "R.txt" in names:
            symbols = set()
            for line in z.read("R.txt").decode().splitlines():
                f = line.split()
                if len(f) >= 3:
                    symbols.add((f[1], f[2]))
        res_dir = None
        if any(n.startswith("res/") and not n.endswith("/") for n in names):
            res_dir = os.path.join(OUT, "aar-res", tag)
            for n in names:
                if n.startswith("res/") and not n.endswith("/"):
                    dest = os.path.join(res_dir, n[4:])
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, "wb") as f:
                        f.write(z.read(n))
        libs.append((tag, pkg, res_dir, symbols))

for name, parts in services.items():
    dest = os.path.join(CLASSES, name)
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    seen, lines = set(), []
    for p in parts:
        for line in p.splitlines():
            if line.strip() and line not in seen:
                seen.add(line); lines.append(line)
    open(dest, "w").write("\n".join(lines) + "\n")
open(class_stamp, "w").write(digest)
log(f"{len(aars)} AARs: {n_classes} classes into target/classes")

# ---------------------------------------------------------------- 2. library res that aapt v1 (Android 10) can't take
# Debian's framework-res.apk is API 29: attributes added later (android:lStar, ...) are unknown to it.
# They are dropped from the library copies (only), as an app built for API 29 would never see them anyway.
dump = subprocess.run([AAPT, "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
known_attrs = set(re.findall(r"spec resource 0x010[0-9a-f]{5} android:attr/(\w+)", dump))
if not known_attrs:
    sys.exit("could not read the attributes of " + FRAMEWORK)
ATTR_USE = re.compile(r'\s+android:(\w+)\s*=\s*"[^"]*"')
STYLEABLE_ATTR = re.compile(r'\s*<attr\b[^>]*?\bname="android:(\w+)"[^>]*?/>')
STYLE_ITEM = re.compile(r'\s*<item\s+name="android:(\w+)"[^>]*>.*?</item>', re.S)
dropped = {}
styleable_extra = {}     # styleable -> {android attr names removed from it}; put back into R with their API 35 ids


def dedupe_styleable(m):
    seen = set()

    def once(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    body = re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?/>', once, m.group(2))
    return m.group(1) + body + m.group(3)


def sanitize(res_dir):
    for sub in os.listdir(res_dir):
        d = os.path.join(res_dir, sub)
        for f in os.listdir(d):
            if not f.endswith(".xml"):
                continue
            p = os.path.join(d, f)
            txt = open(p, encoding="utf-8").read()
            new = txt

            def keep(match):
                if match.group(1) in known_attrs:
                    return match.group(0)
                dropped[match.group(1)] = dropped.get(match.group(1), 0) + 1
                return ""
            for ds in re.finditer(r'<declare-styleable\s+name="(\w+)"\s*>(.*?)</declare-styleable>', new, re.S):
                for a in re.findall(r'<attr\s+name="android:(\w+)"', ds.group(2)):
                    if a not in known_attrs:
                        styleable_extra.setdefault(ds.group(1).replace(".", "_"), set()).add(a)
            if sub.startswith("values"):
                new = STYLEABLE_ATTR.sub(keep, new)
                new = STYLE_ITEM.sub(keep, new)
                # aapt2 shorthands and leniencies that aapt v1 rejects:
                new = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', new)   # <id name=../>
                new = re.sub(r'<attr\b[^>]*?\bname="android:(\w+)"[^>]*?/>', r'<attr name="android:\1"/>', new)  # format= on android: attrs
                new = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', dedupe_styleable, new, flags=re.S)
            if not sub.startswith("values"):
                new = ATTR_USE.sub(keep, new)
            if new != txt:
                open(p, "w", encoding="utf-8").write(new)


for tag, pkg, res_dir, symbols in libs:
    if res_dir:
        sanitize(res_dir)
if dropped:
    log("dropped from library res (newer than API 29):", ", ".join(f"{k}x{v}" for k, v in sorted(dropped.items())))

# ---------------------------------------------------------------- 3. aapt
shutil.copy(MANIFEST, os.path.join(OUT, "AndroidManifest.xml"))
cmd = [AAPT, "package", "-f", "--auto-add-overlay", "--no-version-vectors", "--non-constant-id",
       "-M", MANIFEST, "-I", FRAMEWORK, "-F", os.path.join(OUT, "resources.ap_"),
       "--output-text-symbols", OUT, "-J", os.path.join(OUT, "r-app"), "-S", RES]
if os.path.isdir(ASSETS):
    cmd += ["-A", ASSETS]
for tag, pkg, res_dir, symbols in libs:
    if res_dir:
        cmd += ["-S", res_dir]
os.makedirs(os.path.join(OUT, "r-app"))
p = subprocess.run(cmd, capture_output=True, text=True)
if p.returncode != 0:
    sys.stderr.write(p.stdout + p.stderr)
    sys.exit("aapt failed")
log("aapt: resources.ap_", os.path.getsize(os.path.join(OUT, "resources.ap_")), "bytes")

# ---------------------------------------------------------------- 4. R.java files
# R.txt lines: "int string hello 0x7f110204" / "int[] styleable View { 0x..., 0x... }" / "int styleable View_x 0"
entries = []
for line in open(os.path.join(OUT, "R.txt")):
    m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)$", line.strip())
    if m:
        entries.append(m.groups())


# Put the removed android:* attributes back into their styleables with the ids of the SDK Robolectric runs
# (android-all's android.R$attr), so library code such as R.styleable.ColorStateListItem_android_lStar links.
if styleable_extra:
    jar = open(os.path.join(T, "android-all.txt")).read().strip()
    jp = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$attr"], capture_output=True, text=True).stdout
    sdk_ids = {n: int(v) for n, v in re.findall(r"int (\w+) = (-?\d+);", jp)}
    # in aapt's R.txt the index fields of a styleable follow its int[] line
    owner, cur = [], None
    for jt, t, n, v in entries:
        if t == "styleable":
            cur = n if jt == "int[]" else cur
        owner.append(cur if t == "styleable" and jt == "int" else None)
    arrays = {n: [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", v)] for jt, t, n, v in entries if jt == "int[]" and t == "styleable"}
    patched = []
    for s, extra in styleable_extra.items():
        if s not in arrays:
            continue
        old = arrays[s]
        new = sorted(set(old + [sdk_ids[a] for a in extra if a in sdk_ids]))
        out = []
        for (jt, t, n, v), o in zip(entries, owner):
            if t == "styleable" and jt == "int[]" and n == s:
                out.append((jt, t, n, "{ " + ", ".join("0x%08x" % x for x in new) + " }"))
                out += [("int", "styleable", f"{s}_android_{a}", str(new.index(sdk_ids[a]))) for a in sorted(extra) if a in sdk_ids]
            elif o == s:
                out.append((jt, t, n, str(new.index(old[int(v)]))))
            else:
                out.append((jt, t, n, v))
        entries = out
        owner = [None] * len(entries)   # recomputed lazily below if another styleable needs it
        cur = None
        for i, (jt, t, n, v) in enumerate(entries):
            if t == "styleable":
                cur = n if jt == "int[]" else cur
                owner[i] = cur if jt == "int" else None
        patched.append(s)
    log("styleables given back API 35 attributes:", ", ".join(sorted(patched)))


def write_r(pkg, wanted):
    by_type = {}
    for jtype, rtype, name, value in entries:
        if wanted is None or (rtype, name) in wanted:
            by_type.setdefault(rtype, []).append((jtype, name, value))
    d = os.path.join(GEN, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write(f"package {pkg};\n\n/** Generated by tools/android-prep.py from aapt's symbol table. */\npublic final class R {{\n")
        for rtype in sorted(by_type):
            f.write(f"  public static final class {rtype} {{\n")
            for jtype, name, value in by_type[rtype]:
                f.write(f"    public static {jtype} {name} = {'new int[]' + value if jtype == 'int[]' else value};\n")
            f.write("  }\n")
        f.write("}\n")


done = set()
for tag, pkg, res_dir, symbols in libs:
    if not pkg or pkg in done:
        continue
    if symbols is not None and not symbols:
        continue
    if symbols is None and not res_dir:
        continue
    done.add(pkg)
    wanted = None
    if symbols is not None:
        # a styleable's attribute indexes are "styleable Name_attr"; keep those of the styleables it owns
        styleables = {n for t, n in symbols if t == "styleable"}
        wanted = set(symbols) | {("styleable", n) for jt, t, n, v in entries
                                 if t == "styleable" and any(n.startswith(s + "_") for s in styleables)}
    write_r(pkg, wanted)
for pkg in [app_pkg] + APP_R_PACKAGES:
    write_r(pkg, None)
log(f"R.java for {len(done)} library packages and", ", ".join([app_pkg] + APP_R_PACKAGES))

open(stamp, "w").write(digest)
