"""AAPT1 wants an id declared with @+id before a layout uses it as @id: give the first use the +."""
import os, re, sys

for root, _, files in os.walk(sys.argv[1]):
    if "/res/layout" not in root:
        continue
    for name in files:
        path = os.path.join(root, name)
        text = open(path, encoding="utf-8").read()
        seen = set()

        def plus(m):
            key = m.group(2)
            if m.group(1) == "@+id/":
                seen.add(key)
                return m.group(0)
            if key in seen:
                return m.group(0)
            seen.add(key)
            return "@+id/" + key

        new = re.sub(r"(@\+id/|@id/)([A-Za-z0-9_.]+)", plus, text)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
