#!/usr/bin/env python3
"""Runs before the app module resolves its dependencies (root pom.xml, phase initialize).

Maven puts no AAR on a class path, so this step:
  1. collects the app's dependency graph (dependency:tree -Dverbose, POMs only);
  2. downloads every AAR of it and copies each AAR's classes (with libs/*.jar) beside it as <a>-<v>.jar;
  3. writes two flat POMs (main and test), one entry per group:artifact at the newest version asked for;
  4. compiles the app's and the libraries' resources with aapt2 and links them against Debian's
     framework-res.apk, keeping every id of the hand-written R.java; writes the library R classes and
     Robolectric's test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
from functools import cmp_to_key

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "target", "prep")
REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
APP_PACKAGE = "com.dramerio.technicalistandroid"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"
FLAT_GROUP = "local.technicalist"


def run(cmd, **kw):
    if cmd[:2] != ["aapt2", "compile"]:
        print("prepare: " + " ".join(cmd[:4]) + (" ..." if len(cmd) > 4 else ""), flush=True)
    subprocess.run(cmd, check=True, **kw)


def version_key(v):
    """Maven order: numbers compare numerically; a qualifier (alpha, beta, rc) comes before the release."""
    m = re.match(r"([\d.]*)(.*)", v)
    nums = [int(p) for p in m.group(1).split(".") if p.isdigit()] + [0] * 4
    return nums[:4], m.group(2) == "", m.group(2)


def newer(a, b):
    ka, kb = version_key(a), version_key(b)
    return ka > kb


def repo_dir(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v)


def collect_graph():
    tree = os.path.join(OUT, "tree.txt")
    run(["mvn", "-B", "-q", "-f", os.path.join(ROOT, "app.pom.xml"), "-Dseed",
         DEP_PLUGIN + ":tree", "-Dverbose", "-DoutputFile=" + tree])
    best, scope = {}, {}
    pat = re.compile(r"([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):(\w+)")
    for line in open(tree):
        for g, a, t, v, s in pat.findall(line):
            key = (g, a)
            versions = [v] + re.findall(r"omitted for conflict with ([\w.\-]+)", line)
            for ver in versions:
                if key not in best or newer(ver, best[key]):
                    best[key] = ver
            if scope.get(key) != "main":
                scope[key] = "main" if s in ("compile", "runtime", "provided") else "test"
    return best, scope


def is_aar(g, a, v):
    pom = os.path.join(repo_dir(g, a, v), f"{a}-{v}.pom")
    if not os.path.exists(pom):
        return False
    text = open(pom, encoding="utf-8", errors="replace").read()
    if not re.search(r"<packaging>\s*aar\s*</packaging>", text):
        return False
    # A Kotlin-multiplatform root names its -android / -jvm artifact and has no AAR of its own.
    return not re.search(rf"<artifactId>{re.escape(a)}-(android|jvm)</artifactId>", text)


def fetch_aars(aars):
    missing = [(g, a, v) for g, a, v in aars
               if not os.path.exists(os.path.join(repo_dir(g, a, v), f"{a}-{v}.aar"))]
    if missing:
        deps = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"<type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
            f"</exclusion></exclusions></dependency>" for g, a, v in missing)
        pom = os.path.join(OUT, "aars.pom.xml")
        with open(pom, "w") as f:
            f.write(f"<project><modelVersion>4.0.0</modelVersion><groupId>{FLAT_GROUP}</groupId>"
                    f"<artifactId>aars</artifactId><version>1</version><packaging>pom</packaging>"
                    f"<dependencies>{deps}</dependencies></project>")
        run(["mvn", "-B", "-q", "-f", pom, DEP_PLUGIN + ":resolve"])
    for g, a, v in aars:
        d = repo_dir(g, a, v)
        jar = os.path.join(d, f"{a}-{v}.jar")
        if os.path.exists(jar):
            continue
        tmp = jar + ".tmp"
        seen = set()
        with zipfile.ZipFile(os.path.join(d, f"{a}-{v}.aar")) as aar, \
                zipfile.ZipFile(tmp, "w", zipfile.ZIP_DEFLATED) as out:
            inner = [n for n in aar.namelist() if n == "classes.jar"
                     or (n.startswith("libs/") and n.endswith(".jar"))]
            for name in inner:
                with zipfile.ZipFile(aar.open(name)) as src:
                    for entry in src.infolist():
                        if entry.filename in seen or entry.is_dir():
                            continue
                        seen.add(entry.filename)
                        out.writestr(entry, src.read(entry))
        os.replace(tmp, jar)


def write_flat(best, scope):
    for part in ("main", "test"):
        deps = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>"
            f"</exclusions></dependency>"
            for (g, a), v in sorted(best.items())
            if scope[(g, a)] == part and not a.startswith("android-all"))
        d = repo_dir(FLAT_GROUP, "flat-" + part, "1")
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, f"flat-{part}-1.pom"), "w") as f:
            f.write(f"<project><modelVersion>4.0.0</modelVersion><groupId>{FLAT_GROUP}</groupId>"
                    f"<artifactId>flat-{part}</artifactId><version>1</version><packaging>pom</packaging>"
                    f"<dependencies>{deps}</dependencies></project>")


# Library resources that name framework symbols newer than Debian's framework-res.apk (API 29).
NEWER_FRAMEWORK = re.compile(r'.*(android:lStar|android:clipToOutline|@android:color/system_).*\n')
DIMEN_FIX = {"@android:dimen/system_app_widget_background_radius": "16dp",
             "@android:dimen/system_app_widget_inner_radius": "8dp"}


def extract_res(g, a, v, dest):
    with zipfile.ZipFile(os.path.join(repo_dir(g, a, v), f"{a}-{v}.aar")) as aar:
        names = aar.namelist()
        package = None
        if "AndroidManifest.xml" in names:
            m = re.search(r'package="([^"]+)"', aar.read("AndroidManifest.xml").decode("utf-8", "replace"))
            package = m.group(1) if m else None
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            return package, False
        for n in res:
            data = aar.read(n)
            if n.endswith(".xml"):
                text = NEWER_FRAMEWORK.sub("", data.decode("utf-8"))
                for k, val in DIMEN_FIX.items():
                    text = text.replace(k, val)
                data = text.encode("utf-8")
            path = os.path.join(dest, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)
        return package, True


def referenced_r_packages(aars):
    """The packages whose R class some library class names (only those R classes are generated)."""
    found = set()
    for g, a, v in aars:
        with zipfile.ZipFile(os.path.join(repo_dir(g, a, v), f"{a}-{v}.jar")) as jar:
            for n in jar.namelist():
                if n.endswith(".class"):
                    found.update(m.decode().replace("/", ".") for m in re.findall(rb"([\w/]+)/R\$", jar.read(n)))
    return found


def stable_ids():
    """The ids of the hand-written R.java, as aapt2's --stable-ids wants them."""
    src = open(os.path.join(ROOT, "src/main/java/com/dramerio/technicalistandroid/R.java")).read()
    ids, kind = {}, None
    for line in src.splitlines():
        m = re.search(r"class (\w+) \{", line)
        if m and m.group(1) != "R":
            kind = m.group(1)
        m = re.search(r"int (\w+) = (0x[0-9a-f]+);", line)
        if m and kind:
            name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
            ids[f"{kind}/{name}"] = m.group(2)
    return ids


def link_resources(aars):
    res_out = os.path.join(OUT, "res")
    shutil.rmtree(res_out, ignore_errors=True)
    os.makedirs(res_out)
    zips, packages, used = [], [], referenced_r_packages(aars)
    for g, a, v in aars:
        package, has_res = extract_res(g, a, v, os.path.join(res_out, f"{g}_{a}"))
        if package and package != APP_PACKAGE and package in used:
            packages.append(package)
        if has_res:
            z = os.path.join(res_out, f"{g}_{a}.zip")
            run(["aapt2", "compile", "--dir", os.path.join(res_out, f"{g}_{a}", "res"), "-o", z])
            zips.append(z)
    app_zip = os.path.join(res_out, "app.zip")
    run(["aapt2", "compile", "--dir", os.path.join(ROOT, "src/main/res"), "-o", app_zip])

    manifest = os.path.join(OUT, "AndroidManifest.xml")
    text = open(os.path.join(ROOT, "src/main/AndroidManifest.xml")).read()
    with open(manifest, "w") as f:
        f.write(text.replace("${applicationId}", APP_PACKAGE))

    wanted = stable_ids()
    ids_in = os.path.join(OUT, "stable-ids.txt")
    with open(ids_in, "w") as f:
        f.writelines(f"{APP_PACKAGE}:{k} = {v}\n" for k, v in wanted.items())
    java_out = os.path.join(ROOT, "target", "generated-sources", "aapt")
    shutil.rmtree(java_out, ignore_errors=True)
    ids_out = os.path.join(OUT, "emitted-ids.txt")
    apk = os.path.join(OUT, "resources.apk")
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", manifest, "-o", apk, "--auto-add-overlay",
           "--no-version-vectors", "--stable-ids", ids_in, "--emit-ids", ids_out, "--java", java_out,
           "--extra-packages", ":".join(sorted(set(packages)))]
    for z in zips:
        cmd += ["-R", z]
    cmd += ["-R", app_zip]
    run(cmd)
    # The app's R is the hand-written one in src/main/java.
    os.remove(os.path.join(java_out, *APP_PACKAGE.split("."), "R.java"))
    emitted = dict(line.split(" = ") for line in open(ids_out).read().split("\n") if " = " in line)
    for k, v in wanted.items():
        got = emitted.get(f"{APP_PACKAGE}:{k}")
        if got is not None and got.lower() != v.lower():
            sys.exit(f"prepare: resource {k} got id {got}, R.java says {v}")

    cfg = os.path.join(OUT, "test-config", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                f"android_custom_package={APP_PACKAGE}\n")


def main():
    os.makedirs(OUT, exist_ok=True)
    best, scope = collect_graph()
    aars = [(g, a, v) for (g, a), v in sorted(best.items()) if is_aar(g, a, v)]
    fetch_aars(aars)
    write_flat(best, scope)
    link_resources(aars)
    print(f"prepare: {len(best)} artifacts, {len(aars)} AARs", flush=True)


if __name__ == "__main__":
    main()
