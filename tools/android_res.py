#!/usr/bin/env python3
"""Android build steps Maven cannot do, for a plain-Maven + Robolectric project.

Run by exec-maven-plugin (generate-sources) from the project directory, after
maven-dependency-plugin has copied the main AARs to target/aar/*.aar and the
test-only ones (androidx.test:monitor, ...) to target/aar-test/*.aar.

1. classes: each AAR is unzipped to target/aar/<name>/; its classes.jar (+ libs/*.jar)
   is extracted into target/classes (test-only AARs: target/test-classes), so
   Maven's own compile and test class paths see them.
2. resources: each AAR's res/ is copied to target/aar-res/<artifactId>/ through a few
   explicit rewrite rules (VALUES_RULES, OTHER_XML_RULES) for syntax that aapt v1 does not know.
3. aapt v1 links src/main/res + all AAR res against framework-res.apk into
   target/resources.ap_ and writes R.java for the app package and for every AAR
   package (--extra-packages) into target/generated-sources/r.
4. Robolectric (binary resources) finds them through
   target/test-classes/com/android/tools/test_config.properties.
"""
import argparse
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ap = argparse.ArgumentParser()
ap.add_argument("--framework", required=True, help="framework-res.apk for aapt -I")
ap.add_argument("--manifest", default="src/main/AndroidManifest.xml")
ap.add_argument("--res", default="src/main/res")
ap.add_argument("--assets", default="src/main/assets")
ap.add_argument("-v", "--verbose", action="store_true", help="report rule hits and a summary")
args = ap.parse_args()

TARGET = os.path.abspath("target")
AARS = os.path.join(TARGET, "aar")
AAR_RES = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")

# Rewrite rules for AAR resource XML (aapt2-isms that aapt v1 rejects): (description, regex, replacement).
VALUES_RULES = [
    ("<id name=..> -> <item type=id>", re.compile(r"<id (name=\"[^\"]+\")\s*/>"), r'<item type="id" \1/>'),
    ("drop <macro> (aapt2-only)", re.compile(r"\s*<macro [^>]*>.*?</macro>", re.S), ""),
    ("no format= on android: attr refs", re.compile(r'<attr format="[^"]*" (name="android:[^"]+")'), r"<attr \1"),
]
OTHER_XML_RULES = [  # layout/, menu/, xml/, ...
    ("forward @id/ -> @+id/", re.compile(r'"@id/'), '"@+id/'),
]


def log(msg):
    if args.verbose:
        print(msg)


def unzip_aar(aar):
    d = aar[:-len(".aar")]
    shutil.rmtree(d, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    return d


def extract_classes(aar_dir, dest):
    jars = [os.path.join(aar_dir, "classes.jar")]
    libs = os.path.join(aar_dir, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in filter(os.path.isfile, jars):
        with zipfile.ZipFile(jar) as z:
            for e in z.infolist():
                if e.filename.startswith("META-INF/") and not e.filename.startswith("META-INF/services/"):
                    continue
                if not e.is_dir():
                    z.extract(e, dest)


def copy_res(src, dst):
    hits = {}
    for root, _, files in os.walk(src):
        if re.search(r"-v(3[1-9]|[4-9][0-9])\b", os.path.basename(root)):
            continue  # API 31+ resources name attributes the API 29 framework-res.apk lacks
        out = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out, exist_ok=True)
        for f in files:
            s, d = os.path.join(root, f), os.path.join(out, f)
            if f.endswith(".xml"):
                rules = VALUES_RULES if os.path.basename(root).startswith("values") else OTHER_XML_RULES
                text = open(s, encoding="utf-8").read()
                for name, rx, rep in rules:
                    text, n = rx.subn(rep, text)
                    if n:
                        hits[name] = hits.get(name, 0) + n
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)
    return hits


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)


def main():
    shutil.rmtree(AAR_RES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    for aar in glob.glob(os.path.join(TARGET, "aar-test", "*.aar")):
        extract_classes(unzip_aar(aar), os.path.join(TARGET, "test-classes"))
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(AARS, "*.aar"))):
        d = unzip_aar(aar)
        name = os.path.basename(d)
        extract_classes(d, os.path.join(TARGET, "classes"))
        res, rtxt = os.path.join(d, "res"), os.path.join(d, "R.txt")
        if os.path.isdir(res) and os.listdir(res):
            for rule, n in copy_res(res, os.path.join(AAR_RES, name)).items():
                log(f"android_res: {name}: {rule}: {n}")
            res_dirs.append(os.path.join(AAR_RES, name))
        elif not (os.path.isfile(rtxt) and os.path.getsize(rtxt)):
            continue  # no resources and no R of its own
        pkg = package_of(os.path.join(d, "AndroidManifest.xml"))
        if pkg not in packages:
            packages.append(pkg)

    os.makedirs(GEN, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", args.manifest, "-I", args.framework, "-J", GEN, "-F", APK, "-S", args.res]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir(args.assets):
        cmd += ["-A", args.assets]
    cmd += ["--extra-packages", ":".join(packages)]
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    # aapt v1 is chatty about harmless things; show only real problems
    noisy = ("No default translation", "Added an additional resource", "in the overlay")
    for line in r.stdout.splitlines():
        if not any(n in line for n in noisy):
            print("aapt:", line)
    if r.returncode:
        sys.exit(f"aapt failed ({r.returncode})")
    # an R class that the sources already hold (androidx.viewpager.R) is not generated twice
    for pkg in packages:
        rel = os.path.join(*pkg.split("."), "R.java")
        if os.path.isfile(os.path.join("src", "main", "java", rel)):
            os.remove(os.path.join(GEN, rel))

    cfg = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath(args.manifest)}\n")
        f.write(f"android_resource_apk={APK}\n")
        f.write(f"android_custom_package={package_of(args.manifest)}\n")
    log(f"android_res: {len(res_dirs)} AAR res dirs, R for {len(packages) + 1} packages, {APK}")


main()
