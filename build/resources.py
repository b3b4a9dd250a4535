#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
puts their classes on the class path, compiles src/main/res with their resources through Debian's aapt,
writes the R classes (the app's, radium.compass3.distance/.uikit, and each library's own) and the
configuration by which Robolectric finds the manifest and the resource APK."""
import glob, os, re, shutil, subprocess, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
AARS, UNPACKED = os.path.join(TARGET, "aars"), os.path.join(TARGET, "aar")
CLASSES, GEN = os.path.join(TARGET, "classes"), os.path.join(TARGET, "generated-sources", "r")
MANIFEST, RES = os.path.join(BASE, "src/main/AndroidManifest.xml"), os.path.join(BASE, "src/main/res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APK, SYMBOLS = os.path.join(TARGET, "resources.ap_"), os.path.join(TARGET, "symbols")


def unpack(aar, classes=CLASSES):
    out = os.path.join(UNPACKED, os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)
    return out


def mend_res(res):
    """Rewrites the three constructs aapt v1 rejects."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        new = re.sub(r'<attr\s+format="[^"]*"\s+name="android:', '<attr name="android:', new)
        new = re.sub(r'(<attr\s+name="android:[^"]*")\s+format="[^"]*"', r"\1", new)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def symbols(path):
    """R.txt lines -> {(type, name): (java type, value)}"""
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, keys, values):
    types = {}
    for key in sorted(keys):
        if key in values:
            types.setdefault(key[0], []).append((key[1],) + values[key])
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind, fields in sorted(types.items()):
            f.write("  public static final class %s {\n" % kind)
            for name, jtype, value in fields:
                f.write("    public static %s %s = %s;\n" % (jtype, name, value))
            f.write("  }\n")
        f.write("}\n")


def main():
    for d in (UNPACKED, GEN, SYMBOLS):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    os.makedirs(CLASSES, exist_ok=True)
    libraries = [unpack(a) for a in sorted(glob.glob(os.path.join(AARS, "*.aar")))]
    for aar in glob.glob(os.path.join(TARGET, "test-aars", "*.aar")):  # the test runner's own AARs
        unpack(aar, os.path.join(TARGET, "test-classes"))
    res_dirs = [os.path.join(l, "res") for l in libraries if os.path.isdir(os.path.join(l, "res"))]
    for res in res_dirs:
        mend_res(res)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK, "-S", RES]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-J", GEN, "--output-text-symbols", SYMBOLS, "-F", APK,
                "--extra-packages", "radium.compass3.distance:radium.compass3.uikit"]
    subprocess.run(command, check=True)
    values = symbols(os.path.join(SYMBOLS, "R.txt"))
    own = {}
    for lib in libraries:
        rtxt, manifest = os.path.join(lib, "R.txt"), os.path.join(lib, "AndroidManifest.xml")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) and os.path.exists(manifest):
            package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
            own.setdefault(package, set()).update(symbols(rtxt))
    for package, keys in own.items():
        if package not in ("radium.compass3", "radium.compass3.distance", "radium.compass3.uikit"):
            write_r(package, keys, values)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=radium.compass3\n"
                % (MANIFEST, APK))


main()
