"""Writes an R class for each library package, holding the symbols of its R.txt with the app's ids."""
import os, re, sys

target = sys.argv[1]
ids = {}
for line in open(os.path.join(target, "R.txt")):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    ids[(typ, name)] = (kind, value)

out = os.path.join(target, "generated-sources", "r")
packages = {}
for lib in sorted(os.listdir(os.path.join(target, "aar-x"))):
    d = os.path.join(target, "aar-x", lib)
    manifest, rtxt = os.path.join(d, "AndroidManifest.xml"), os.path.join(d, "R.txt")
    if not (os.path.exists(manifest) and os.path.exists(rtxt)):
        continue
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    if not m or m.group(1) == "com.cylerix.translate":
        continue
    wanted = packages.setdefault(m.group(1), set())
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            wanted.add((parts[1], parts[2]))

for pkg, wanted in packages.items():
    by_type = {}
    for typ, name in sorted(wanted):
        if (typ, name) in ids:
            by_type.setdefault(typ, []).append((name,) + ids[(typ, name)])
    lines = ["package %s;" % pkg, "", "public final class R {"]
    for typ, entries in sorted(by_type.items()):
        lines.append("  public static final class %s {" % typ)
        for name, kind, value in entries:
            lines.append("    public static %s %s = %s;" % (kind, name, value))
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(out, *pkg.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")
