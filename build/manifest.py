"""Splices each part's manifest pieces (build/manifest/*.xml) into the app's manifest."""
import glob, os, re, sys

main, pieces_dir, out = sys.argv[1:4]
text = open(main, encoding='utf-8').read()
top, inner = [], []
for piece in sorted(glob.glob(os.path.join(pieces_dir, '*.xml'))):
    body = open(piece, encoding='utf-8').read()
    body = re.sub(r'<\?xml[^>]*\?>', '', body)
    body = re.sub(r'</?pieces[^>]*>', '', body)
    for m in re.finditer(r'<uses-(permission|feature)[^>]*/>', body):
        top.append(m.group(0))
    inner.append(re.sub(r'<uses-(permission|feature)[^>]*/>', '', body))
text = text.replace('<application', '\n'.join(sorted(set(top))) + '\n    <application', 1)
text = text.replace('</application>', '\n'.join(inner) + '\n    </application>', 1)
open(out, 'w', encoding='utf-8').write(text)
