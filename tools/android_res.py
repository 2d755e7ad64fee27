#!/usr/bin/env python3
"""Resource step of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the classes of every AAR that maven-dependency-plugin copied (target/aars/main into
   target/classes, test-only ones into target/test-classes).
2. Links src/main/res with the AARs' res/ by Debian's aapt v1 into target/resources.ap_, the APK
   that Robolectric reads, after rewriting the aapt2-only syntax that aapt v1 rejects.
3. Keeps every number of the committed R.java (res/values/public.xml is generated from it) and
   fails when a linked id differs.
4. Writes the libraries' R classes into target/generated-sources/r.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, "target")
WORK = os.path.join(TARGET, "android-res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_RES = os.path.join(ROOT, "src/main/res")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_R = os.path.join(ROOT, "src/main/java/com/belbevel/app/R.java")
ANDROID_ALL = os.path.expanduser(
    "~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/"
    "android-all-15-robolectric-14663667-2.jar")
ANDROID_NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'


def run(cmd, **kw):
    res = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if res.returncode != 0:
        sys.stderr.write(res.stdout + res.stderr)
        sys.exit("command failed: " + " ".join(cmd[:3]))
    return res.stdout


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            tmp = os.path.join(WORK, "jar.tmp")
            with open(tmp, "wb") as f:
                f.write(z.read(name))
            with zipfile.ZipFile(tmp) as j:
                for entry in j.namelist():
                    # Kotlin needs META-INF/*.kotlin_module to find a library's top-level functions.
                    if entry.endswith(".class") or entry.endswith(".kotlin_module") or (
                            not entry.endswith("/") and not entry.startswith("META-INF/")):
                        j.extract(entry, dest)
            os.remove(tmp)


def rewrite_values(text, macros):
    text = re.sub(r"<id\s+name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<macro\s+name=\"[^\"]+\">.*?</macro>", "", text, flags=re.S)
    for name, body in macros.items():
        text = text.replace("@macro/" + name, body)
    text = re.sub(r"<dimen\s+name=(\"[^\"]+\")>([^<]*%)</dimen>", r'<item type="dimen" name=\1>\2</item>', text)
    # aapt v1 refuses a format on an android attribute re-declared inside a styleable.
    text = re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    return text


def extract_res(aar, dest):
    """Copies an AAR's res/ into dest, rewritten for aapt v1; returns (package, R.txt text)."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        package = None
        if "AndroidManifest.xml" in names:
            m = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode("utf-8", "replace"))
            package = m.group(1) if m else None
        rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
        macros = {}
        for n in names:
            if n.startswith("res/values") and n.endswith(".xml"):
                for m in re.finditer(r"<macro\s+name=\"([^\"]+)\">(.*?)</macro>", z.read(n).decode("utf-8"), re.S):
                    macros[m.group(1)] = m.group(2).strip()
        for n in names:
            if not n.startswith("res/") or n.endswith("/"):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(n)
            if n.startswith("res/values") and n.endswith(".xml"):
                data = rewrite_values(data.decode("utf-8"), macros).encode("utf-8")
            elif n.endswith(".xml") and macros and b"@macro/" in data:
                text = data.decode("utf-8")
                for name, body in macros.items():
                    text = text.replace("@macro/" + name, body)
                data = text.encode("utf-8")
            with open(out, "wb") as f:
                f.write(data)
    return package, rtxt


def ids_used(res_dir):
    ids = set()
    for path in glob.glob(os.path.join(res_dir, "*/*.xml")):
        with open(path, encoding="utf-8", errors="replace") as f:
            ids.update(re.findall(r"@\+?id/([A-Za-z0-9_]+)", f.read()))
    return ids


def app_r_fields():
    """{(type, field): value} of the committed R.java."""
    fields, kind = {}, None
    with open(APP_R, encoding="utf-8") as f:
        for line in f:
            m = re.match(r"\s*public static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.match(r"\s*public static (?:final )?int (\w+)\s*=\s*(-?\w+);", line)
            if m and kind:
                fields[(kind, m.group(1))] = int(m.group(2), 0)
    return fields


def defined_names(res_dirs):
    """{(type, name)} that the given res dirs define (style names keep their dots)."""
    found = set()
    for res_dir in res_dirs:
        for path in glob.glob(os.path.join(res_dir, "*/*")):
            folder = os.path.basename(os.path.dirname(path)).split("-")[0]
            base = os.path.basename(path).split(".")[0]
            if folder != "values":
                found.add((folder, base))
                with open(path, "rb") as f:
                    for i in re.findall(rb"@\+id/([A-Za-z0-9_]+)", f.read()):
                        found.add(("id", i.decode()))
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            for tag, name in re.findall(r"<(string|color|dimen|style|bool|integer|array|string-array|plurals|attr|declare-styleable)\s+name=\"([^\"]+)\"", text):
                found.add(({"string-array": "array", "declare-styleable": "styleable"}.get(tag, tag), name))
            for kind, name in re.findall(r"<item\s+type=\"(\w+)\"\s+name=\"([^\"]+)\"", text):
                found.add((kind, name))
            for name, kind in re.findall(r"<item\s+name=\"([^\"]+)\"\s+type=\"(\w+)\"", text):
                found.add((kind, name))
    return found


def mini_android():
    """A tiny 'android' package with the public framework resources that framework-res (API 29)
    lacks, each pinned to its real id read from android-all."""
    apk = os.path.join(WORK, "android-extra.apk")
    if os.path.exists(apk):
        return apk
    # Private framework entries (^attr-private/x) clash with a public one of the same name too.
    have = {f"{t}/{n}" for t, n in re.findall(r"spec resource 0x[0-9a-f]+ android:\^?(\w+?)(?:-private)?/(\w+)",
                                                run(["aapt", "dump", "resources", FRAMEWORK]))}
    values, public = [], []
    for kind in ["attr", "color", "dimen", "string", "integer", "bool", "id", "drawable"]:
        out = run(["javap", "-cp", ANDROID_ALL, "-constants", "android.R$" + kind])
        for name, value in re.findall(r"public static final int (\w+) = (-?\d+);", out):
            if f"{kind}/{name}" in have:
                continue
            hexid = "0x%08x" % (int(value) & 0xffffffff)
            public.append(f'<public type="{kind}" name="{name}" id="{hexid}"/>')
            if kind == "attr":
                values.append(f'<attr name="{name}" format="reference|color|dimension|float|integer|boolean|string|fraction"/>')
            elif kind == "color":
                values.append(f'<color name="{name}">#ff000000</color>')
            elif kind == "dimen":
                values.append(f'<dimen name="{name}">0dp</dimen>')
            elif kind == "string":
                values.append(f'<string name="{name}">{name}</string>')
            elif kind == "integer":
                values.append(f'<integer name="{name}">0</integer>')
            elif kind == "bool":
                values.append(f'<bool name="{name}">false</bool>')
            elif kind == "id":
                values.append(f'<item type="id" name="{name}"/>')
            else:
                values.append(f'<item type="drawable" name="{name}">#00000000</item>')
    d = os.path.join(WORK, "android-extra")
    write(os.path.join(d, "res/values/values.xml"), "<resources>\n" + "\n".join(values) + "\n</resources>\n")
    write(os.path.join(d, "res/values/public.xml"), "<resources>\n" + "\n".join(public) + "\n</resources>\n")
    write(os.path.join(d, "AndroidManifest.xml"),
          f'<manifest {ANDROID_NS} package="android"><application/></manifest>\n')
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"), "-S", os.path.join(d, "res"),
         "-I", FRAMEWORK, "-F", apk])
    return apk


def parse_rtxt(text):
    """[(kind, type, name, value)] of an R.txt."""
    rows = []
    for line in text.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            rows.append(tuple(parts))
    return rows


def library_r(package, lib_rows, linked):
    by_type = {}
    for kind, typ, name, _ in lib_rows:
        key = (kind, typ, name)
        if key in linked:
            by_type.setdefault(typ, []).append((kind, name, linked[key]))
    lines = [f"package {package};", "", "public final class R {", "  private R() {}"]
    for typ in sorted(by_type):
        lines.append(f"  public static final class {typ} {{")
        for kind, name, value in by_type[typ]:
            if kind == "int[]":
                lines.append(f"    public static final int[] {name} = {value};")
            else:
                lines.append(f"    public static final int {name} = {value};")
        lines.append("  }")
    lines.append("}")
    write(os.path.join(TARGET, "generated-sources/r", package.replace(".", "/"), "R.java"), "\n".join(lines) + "\n")


def main():
    os.makedirs(WORK, exist_ok=True)
    main_aars = sorted(glob.glob(os.path.join(TARGET, "aars/main/*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(TARGET, "aars/test/*.aar"))) if os.path.basename(a) not in main_names]
    for aar in main_aars:
        unpack_classes(aar, os.path.join(TARGET, "classes"))
    for aar in test_aars:
        unpack_classes(aar, os.path.join(TARGET, "test-classes"))

    lib_res, libs = [], []
    shutil.rmtree(os.path.join(WORK, "aar-res"), ignore_errors=True)
    for aar in main_aars:
        dest = os.path.join(WORK, "aar-res", os.path.basename(aar)[:-4])
        package, rtxt = extract_res(aar, dest)
        if os.path.isdir(os.path.join(dest, "res")):
            lib_res.append(os.path.join(dest, "res"))
        if package and rtxt.strip():
            libs.append((package, parse_rtxt(rtxt)))
    # Material's resources come first among the libraries: its overrides of appcompat win.
    lib_res.sort(key=lambda p: 0 if "material" in os.path.basename(os.path.dirname(p)) else 1)

    # Generated app values: ids declared up front (aapt v1 wants @id/x declared before use),
    # names that res/ does not define yet reserved as @null, and public.xml pinning R.java.
    fields = app_r_fields()
    defined = defined_names([APP_RES] if os.path.isdir(APP_RES) else [])
    gen = os.path.join(WORK, "gen-res")
    shutil.rmtree(gen, ignore_errors=True)
    all_ids = set(ids_used(APP_RES)) if os.path.isdir(APP_RES) else set()
    for d in lib_res:
        all_ids |= ids_used(d)
    all_ids |= {name for (typ, name) in fields if typ == "id"}
    reserved, public = [], []
    for (typ, field), value in sorted(fields.items(), key=lambda kv: kv[1]):
        name = field
        if typ == "style":
            dotted = [n for (t, n) in defined if t == "style" and n.replace(".", "_") == field]
            name = dotted[0] if dotted else field.replace("_", ".")
        if typ != "id" and (typ, name) not in defined:
            reserved.append(f'<item type="{typ}" name="{name}">@null</item>' if typ != "style"
                            else f'<style name="{name}" parent=""/>')
        public.append(f'<public type="{typ}" name="{name}" id="0x{value & 0xffffffff:08x}"/>')
    ids = "\n".join(f'<item type="id" name="{i}"/>' for i in sorted(all_ids))
    write(os.path.join(gen, "values/ids.xml"), f"<resources>\n{ids}\n</resources>\n")
    write(os.path.join(gen, "values/reserved.xml"), "<resources>\n" + "\n".join(reserved) + "\n</resources>\n")
    write(os.path.join(gen, "values/public.xml"), "<resources>\n" + "\n".join(public) + "\n</resources>\n")
    if reserved:
        print(f"android_res: {len(reserved)} R.java names not in src/main/res yet, reserved as @null")

    out = os.path.join(WORK, "aapt-out")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK, "-I", mini_android(), "-S", gen]
    if os.path.isdir(APP_RES):
        cmd += ["-S", APP_RES]
    for d in lib_res:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-F", os.path.join(TARGET, "resources.ap_"), "-J", out, "--output-text-symbols", out]
    run(cmd)

    linked_rows = parse_rtxt(open(os.path.join(out, "R.txt"), encoding="utf-8").read())
    linked = {(kind, typ, name): value for kind, typ, name, value in linked_rows}
    wrong = []
    for (typ, field), value in fields.items():
        got = linked.get(("int", typ, field))
        if got is None or int(got, 0) != value:
            wrong.append(f"R.{typ}.{field}: R.java {value}, linked {got}")
    if wrong:
        sys.exit("android_res: linked ids differ from R.java:\n  " + "\n  ".join(wrong[:40]))

    shutil.rmtree(os.path.join(TARGET, "generated-sources/r"), ignore_errors=True)
    seen = set()
    for package, rows in libs:
        if package not in seen and package != "com.belbevel.app":
            seen.add(package)
            library_r(package, rows, linked)
    print(f"android_res: linked {len(lib_res)} library res dirs, {len(fields)} R.java ids checked, {len(seen)} library R classes")


if __name__ == "__main__":
    main()
