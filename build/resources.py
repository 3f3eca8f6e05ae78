#!/usr/bin/env python3
"""Links the app's resources with its AARs' for the Maven build, with Debian's aapt (v1).

Usage: resources.py <project dir> <target dir>
- unpacks every AAR that maven-dependency-plugin copied to <target>/aars (repository layout, with POMs);
  their classes.jar and libs/*.jar go to <target>/aar-classes, their res/ to <target>/aar-res;
- rewrites what aapt v1 can't read in the AARs' aapt2-era resources;
- stages src/main/res (navigation graphs become xml resources, as aapt v1 has no navigation type);
- links everything into <target>/resources.ap_ and writes R for the app and for every library package
  into <target>/generated-sources/r;
- writes com/android/tools/test_config.properties for Robolectric into <target>/test-classes.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

PACKAGE = "com.valvinor.capsule"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
POM_NS = {"m": "http://maven.apache.org/POM/4.0.0"}

project, target = sys.argv[1], sys.argv[2]
aars_dir = os.path.join(target, "aars")
classes_dir = os.path.join(target, "aar-classes")
res_root = os.path.join(target, "aar-res")
gen_dir = os.path.join(target, "generated-sources", "r")
app_res = os.path.join(target, "app-res")


def aar_list():
    """AARs with their artifact keys and the keys they depend on, dependents first."""
    found = {}
    for path in glob.glob(os.path.join(aars_dir, "**", "*.aar"), recursive=True):
        pom = ET.parse(path[:-4] + ".pom").getroot()
        key = pom.findtext("m:artifactId", namespaces=POM_NS)
        group = pom.findtext("m:groupId", namespaces=POM_NS) or pom.findtext("m:parent/m:groupId", namespaces=POM_NS)
        deps = [d.findtext("m:groupId", namespaces=POM_NS) + ":" + d.findtext("m:artifactId", namespaces=POM_NS)
                for d in pom.findall("m:dependencies/m:dependency", POM_NS)]
        found[group + ":" + key] = (path, deps)
    order, done = [], set()

    def visit(key):
        if key in done or key not in found:
            return
        done.add(key)
        for dep in found[key][1]:
            visit(dep)
        order.append(key)

    for key in sorted(found):
        visit(key)
    order.reverse()  # dependents before their dependencies
    return [(key, found[key][0]) for key in order]


def unpack(key, path):
    out = os.path.join(res_root, key.replace(":", "_"))
    with zipfile.ZipFile(path) as aar:
        names = aar.namelist()
        for name in names:
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                jar = os.path.join(target, "aar-jars", key.replace(":", "_") + "_" + os.path.basename(name))
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                with open(jar, "wb") as f:
                    f.write(aar.read(name))
                with zipfile.ZipFile(jar) as classes:
                    for entry in classes.namelist():
                        if entry.endswith(".class") and not entry.startswith("META-INF/"):
                            classes.extract(entry, classes_dir)
            elif name.startswith("res/") or name in ("R.txt", "AndroidManifest.xml"):
                aar.extract(name, out)
    manifest = ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot()
    return out, manifest.get("package")


def version_qualifier(folder):
    match = re.search(r"-v(\d+)$", folder)
    return int(match.group(1)) if match else 0


def rewrite_library_res(res):
    """Makes an AAR's res/ readable by aapt v1 (see build-notes)."""
    if not os.path.isdir(res):
        return
    macros = {}
    for folder in os.listdir(res):
        if version_qualifier(folder) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    values_files = glob.glob(os.path.join(res, "values*", "*.xml"))
    for path in values_files:
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        folder = os.path.basename(os.path.dirname(path))
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        if folder.startswith("values"):
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr (?:format="[^"]*" )?(name="android:\w+")(?: format="[^"]*")?', r"<attr \1", new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                         r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", new)
        else:
            new = new.replace('"@id/', '"@+id/')
            new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def stage_app_res():
    """Copies src/main/res, turning navigation graphs into xml resources."""
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(project, "src", "main", "res"), app_res)
    graphs = []
    nav = os.path.join(app_res, "navigation")
    if os.path.isdir(nav):
        os.makedirs(os.path.join(app_res, "xml"), exist_ok=True)
        for name in os.listdir(nav):
            shutil.move(os.path.join(nav, name), os.path.join(app_res, "xml", name))
            graphs.append(name[:-4])
        os.rmdir(nav)
    for path in glob.glob(os.path.join(app_res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        if "@navigation/" in text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text.replace("@navigation/", "@xml/"))
    return graphs


def read_symbols(path):
    """R.txt as {(type, name): value} and {styleable: (ids, {attr: index})}; an attr's index lines follow
    its styleable's array line."""
    ints, styleables, current = {}, {}, None
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, value = parts
        if kind == "int[]":
            current = name
            styleables[name] = ([int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)], {})
        elif rtype == "styleable":
            styleables[current][1][name[len(current) + 1:]] = int(value)
        else:
            ints[(rtype, name)] = int(value.strip(), 16)
    return ints, styleables


def write_library_r(package, lib_txts, app_ints):
    lib_ints, lib_styleables = {}, {}
    for lib_txt in lib_txts:
        ints, styleables = read_symbols(lib_txt)
        lib_ints.update(ints)
        lib_styleables.update(styleables)
    by_type = {}
    for (rtype, name), value in lib_ints.items():
        by_type.setdefault(rtype, []).append((name, app_ints.get((rtype, name), value)))
    # Styleables: each attr's final id (the framework's stay), sorted by id as aapt does.
    for styleable, (old_ids, indices) in lib_styleables.items():
        indexed = {}
        for attr, idx in indices.items():
            old = old_ids[idx]
            indexed[attr] = app_ints.get(("attr", attr), old) if old == 0 or old >> 24 == 0x7f else old
        ordered = sorted(indexed.items(), key=lambda kv: kv[1])
        by_type.setdefault("styleable", []).append((styleable, "{ " + ", ".join(hex(v) for _, v in ordered) + " }"))
        for i, (attr, _) in enumerate(ordered):
            by_type["styleable"].append((styleable + "_" + attr, i))
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("  public static final class %s {" % rtype)
        for name, value in by_type[rtype]:
            if isinstance(value, str):
                lines.append("    public static int[] %s = new int[] %s;" % (name, value))
            else:
                lines.append("    public static int %s = %s;" % (name, hex(value) if value > 0xffff else value))
        lines.append("  }")
    lines.append("}")
    out = os.path.join(gen_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    for path in (classes_dir, res_root, gen_dir, os.path.join(target, "aar-jars")):
        shutil.rmtree(path, ignore_errors=True)
    libraries = []
    for key, path in aar_list():
        out, package = unpack(key, path)
        rewrite_library_res(os.path.join(out, "res"))
        libraries.append((out, package))
    graphs = stage_app_res()
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    assets = os.path.join(project, "src", "main", "assets")
    symbols = os.path.join(target, "r-symbols")
    os.makedirs(gen_dir, exist_ok=True)
    os.makedirs(symbols, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", FRAMEWORK, "-S", app_res]
    for out, _ in libraries:
        if os.path.isdir(os.path.join(out, "res")):
            cmd += ["-S", os.path.join(out, "res")]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen_dir, "--custom-package", PACKAGE, "-F", apk, "--output-text-symbols", symbols]
    subprocess.run(cmd, check=True)
    app_ints = read_symbols(os.path.join(symbols, "R.txt"))[0]
    # aapt v1 links graphs as xml: R.navigation names the same ids.
    r_java = os.path.join(gen_dir, *PACKAGE.split("."), "R.java")
    text = open(r_java, encoding="utf-8").read().rstrip()
    assert text.endswith("}")
    nav = "".join("        public static final int %s = 0x%08x;\n" % (g, app_ints[("xml", g)]) for g in sorted(graphs))
    with open(r_java, "w", encoding="utf-8") as f:
        f.write(text[:-1] + "    public static final class navigation {\n" + nav + "    }\n}\n")
    by_package = {}
    for out, package in libraries:
        txt = os.path.join(out, "R.txt")
        if package != PACKAGE and os.path.exists(txt):
            by_package.setdefault(package, []).append(txt)
    for package, txts in by_package.items():
        write_library_r(package, txts, app_ints)
    config = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    main()
