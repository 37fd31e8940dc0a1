"""Points an old library's class files at AndroidX (what the Android build's jetifier does for it):
rewrites the support-library class names in each class file's constant pool. Usage: jetify.py DIR"""
import os, struct, sys

MAP = {
    b'android/support/v4/app/Fragment': b'androidx/fragment/app/Fragment',
    b'android/support/v4/app/ActivityCompat': b'androidx/core/app/ActivityCompat',
    b'android/support/v4/app/ActivityOptionsCompat': b'androidx/core/app/ActivityOptionsCompat',
}
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def remap(s):
    for old, new in MAP.items():
        s = s.replace(b'L' + old + b';', b'L' + new + b';')
        if s == old:
            s = new
    return s


def jetify(data):
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    pos, i = 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            s = remap(data[pos + 3:pos + 3 + n])
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            pos += 3 + n
        else:
            size = SIZES[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    return bytes(out + data[pos:])


for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            p = os.path.join(root, f)
            data = open(p, 'rb').read()
            if b'android/support/v4/app/' in data:
                open(p, 'wb').write(jetify(data))
