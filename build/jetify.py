"""Points an old library's class files at AndroidX (what the Android build's jetifier does for it):
rewrites the support-library class names in each class file's constant pool. Usage: jetify.py DIR
or, for ARouter's processor (whose support-library Fragment is a dotted name), jetify.py --processor
JAVAC_ARGFILE OUT_JAR: jetifies the arouter-compiler jar named in javac's argument file into OUT_JAR and
names OUT_JAR there instead."""
import os, re, struct, sys, zipfile

MAP = {
    b'android/support/v4/view/AccessibilityDelegateCompat': b'androidx/core/view/AccessibilityDelegateCompat',
    b'android/support/v4/view/accessibility/AccessibilityNodeInfoCompat': b'androidx/core/view/accessibility/AccessibilityNodeInfoCompat',
    b'android/support/v4/view/MotionEventCompat': b'androidx/core/view/MotionEventCompat',
    b'android/support/v4/view/VelocityTrackerCompat': b'androidx/core/view/VelocityTrackerCompat',
    b'android/support/v4/widget/EdgeEffectCompat': b'androidx/core/widget/EdgeEffectCompat',
    b'android/support/v4/util/LongSparseArray': b'androidx/collection/LongSparseArray',
    b'android/support/v4/util/SparseArrayCompat': b'androidx/collection/SparseArrayCompat',
    b'android/support/v4/app/Fragment': b'androidx/fragment/app/Fragment',
    b'android/support/v4/app/FragmentActivity': b'androidx/fragment/app/FragmentActivity',
    b'android/support/v4/app/FragmentManager': b'androidx/fragment/app/FragmentManager',
    b'android/support/v4/app/FragmentTransaction': b'androidx/fragment/app/FragmentTransaction',
    b'android/support/v4/app/ActivityCompat': b'androidx/core/app/ActivityCompat',
    b'android/support/v4/app/ActivityOptionsCompat': b'androidx/core/app/ActivityOptionsCompat',
    b'android/support/v4/content/ContextCompat': b'androidx/core/content/ContextCompat',
    b'android/support/v4/view/NestedScrollingChild': b'androidx/core/view/NestedScrollingChild',
    b'android/support/v4/view/NestedScrollingChildHelper': b'androidx/core/view/NestedScrollingChildHelper',
    b'android/support/v4/view/NestedScrollingParent': b'androidx/core/view/NestedScrollingParent',
    b'android/support/v4/view/NestedScrollingParentHelper': b'androidx/core/view/NestedScrollingParentHelper',
    b'android/support/v4/view/ScrollingView': b'androidx/core/view/ScrollingView',
    b'android/support/v4/view/ViewCompat': b'androidx/core/view/ViewCompat',
    b'android/support/v4/view/ViewPager': b'androidx/viewpager/widget/ViewPager',
    b'android/support/v4/widget/NestedScrollView': b'androidx/core/widget/NestedScrollView',
    b'android/support/v7/widget/RecyclerView': b'androidx/recyclerview/widget/RecyclerView',
    b'android/support/design/widget/AppBarLayout': b'com/google/android/material/appbar/AppBarLayout',
    b'android/support/design/widget/CoordinatorLayout': b'androidx/coordinatorlayout/widget/CoordinatorLayout',
    b'android/support/annotation/': b'androidx/annotation/',
}
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


NAMES = re.compile(b'(^|L)(' + b'|'.join(re.escape(k) for k in sorted(MAP, key=len, reverse=True)) + b')')


def remap(s):
    # a class name alone, or inside a descriptor or signature; a nested class keeps its $ suffix
    def one(m):
        old = m.group(2)
        rest = s[m.end():m.end() + 1]
        if old.endswith(b'/') or rest in (b'', b';', b'$', b'<'):
            return m.group(1) + MAP[old]
        return m.group(0)
    return NAMES.sub(one, s)


DOTTED = {b'android.support.v4.app.Fragment': b'androidx.fragment.app.Fragment'}


def jetify(data):
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    pos, i = 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            s = remap(data[pos + 3:pos + 3 + n])
            s = DOTTED.get(s, s)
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


def processor(argfile, out):
    text = open(argfile, encoding='utf-8').read()
    jar = re.search(r'[^:"\s]*arouter-compiler-[^:"\s/]*\.jar', text)
    if not jar:
        return
    if not os.path.exists(out):
        with zipfile.ZipFile(jar.group(0)) as src, zipfile.ZipFile(out + '.tmp', 'w') as dst:
            for entry in src.infolist():
                data = src.read(entry)
                if entry.filename.endswith('.class') and b'android' in data:
                    data = jetify(data)
                dst.writestr(entry, data)
        os.replace(out + '.tmp', out)
    open(argfile, 'w', encoding='utf-8').write(text.replace(jar.group(0), out))


if sys.argv[1] == '--processor':
    processor(sys.argv[2], sys.argv[3])
else:
    for root, _, files in os.walk(sys.argv[1]):
        for f in files:
            if f.endswith('.class'):
                p = os.path.join(root, f)
                data = open(p, 'rb').read()
                if b'android/support/' in data:
                    open(p, 'wb').write(jetify(data))
