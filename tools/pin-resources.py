#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from what src/main/res defines.

The committed R.java holds the resource numbers the code was compiled with; aapt takes them from
public.xml, one line per resource that res/ defines. Ids that layouts create with @+id/ also go
into ids.xml, because aapt accepts a public line only for a defined resource.
Run it after adding or removing a resource; it fails on a resource that R.java does not name.
"""
import os, re, sys

top = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
res = os.path.join(top, "src/main/res")
rjava = os.path.join(top, "src/main/java/com/quatevex/about_class/R.java")
GENERATED = ("public.xml", "ids.xml")

numbers, kind = {}, None
for line in open(rjava, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        numbers[(kind, m.group(1))] = int(m.group(2))

defined, ids = set(), set()
for folder in sorted(os.listdir(res)):
    path = os.path.join(res, folder)
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(path)):
        text = open(os.path.join(path, name), encoding="utf-8", errors="replace").read()
        if kind == "values":
            if name in GENERATED:
                continue
            for tag, attrs in re.findall(r"<(string|color|dimen|style|attr|item|drawable)\b([^>]*)>", text):
                n = re.search(r'\bname="([^"]+)"', attrs)
                t = re.search(r'\btype="([^"]+)"', attrs)
                if tag == "item":
                    if t and n:
                        defined.add((t.group(1), n.group(1)))
                elif n:
                    defined.add((tag, n.group(1)))
        else:
            defined.add((kind, name.split(".")[0]))
        ids.update(re.findall(r"@\+id/(\w+)", text))

defined.update(("id", i) for i in ids)
key = lambda d: (d[0], d[1].replace(".", "_"))
unknown = sorted(d for d in defined if key(d) not in numbers)
if unknown:
    sys.exit("not in R.java: " + ", ".join("%s/%s" % d for d in unknown))

with open(os.path.join(res, "values/ids.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(ids):
        f.write('    <item type="id" name="%s"/>\n' % i)
    f.write("</resources>\n")
with open(os.path.join(res, "values/public.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined):
        f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, numbers[key((kind, name))]))
    f.write("</resources>\n")
print("%d resources pinned, %d ids" % (len(defined), len(ids)))
