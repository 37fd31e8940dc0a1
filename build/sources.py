"""Copies the source tree into the build, less the parts left out of it (build/left-out.txt);
a line starting with ! names a file that is built all the same."""
import os, shutil, sys

src, dst, left_out_file, include = sys.argv[1:5]
# Ant (which runs this for Maven) reads "$$" as "$": a proxy's "Durian$$X$$Proxy.java" arrives as "Durian$X$Proxy.java".
included = [p.strip().strip('/') for p in include.split(',') if p.strip()]
included = [p if '$$' in p else p.replace('$', '$$') for p in included]
left_out, kept = [], []
for line in open(left_out_file, encoding='utf-8'):
    line = line.split('#', 1)[0].strip().strip('/')
    if line.startswith('!'):
        kept.append(line[1:])
    elif line and not any(line == i or line.startswith(i + '/') for i in included):
        left_out.append(line)

wanted = {}
for root, dirs, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel not in kept and any(rel == p or rel.startswith(p + '/') for p in left_out):
            continue
        wanted[rel] = os.path.join(root, f)

for root, dirs, files in os.walk(dst, topdown=False):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), dst)
        if rel not in wanted:
            os.remove(os.path.join(root, f))
    if root != dst and not os.listdir(root):
        os.rmdir(root)
for rel, path in wanted.items():
    out = os.path.join(dst, rel)
    if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(path) and os.path.getsize(out) == os.path.getsize(path):
        continue
    os.makedirs(os.path.dirname(out), exist_ok=True)
    shutil.copy2(path, out)
