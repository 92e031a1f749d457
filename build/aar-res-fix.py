#!/usr/bin/env python3
"""Makes the res/ folders of unpacked AARs (AAPT2-era) readable by Debian's aapt1, which links against
framework-res.apk of API 29. Edits the copies under the folder given (target/aar/main) in place."""
import glob, os, re, subprocess, sys

root = sys.argv[1]
fw_cache = 'target/fw-public.txt'
if not os.path.exists(fw_cache):
    dump = subprocess.run(['aapt', 'dump', 'resources', '/usr/share/android-framework-res/framework-res.apk'],
                          capture_output=True, text=True).stdout
    names = set()
    for m in re.finditer(r'spec resource 0x\w+ android:(\w+)/(\S+): flags=0x40000000', dump):
        names.add(f'{m.group(1)}/{m.group(2)}')
    open(fw_cache, 'w').write('\n'.join(sorted(names)))
public = set(open(fw_cache).read().split())


def known(kind, name):
    return f'{kind}/{name}' in public


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)

    def styleable(m):
        body = re.sub(r'(<attr[^>]*name="android:[^"]+")\s+format="[^"]*"', r'\1', m.group(0))
        body = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")', r'\1\2', body)

        def local(a):
            return a.group(0) if known('attr', a.group(1)) else f'<attr name="android_{a.group(1)}" format="float"/>'
        return re.sub(r'<attr name="android:(\w+)"\s*/>', local, body)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    # style items and other references to framework names newer than API 29
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>.*?</item>',
                  lambda m: m.group(0) if known('attr', m.group(1)) else '', text, flags=re.S)
    return text


def unmacro(text):
    return re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)


def fix_xml(text):
    text = re.sub(r'="@id/', '="@+id/', text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: m.group(0) if known('attr', m.group(1)) else '', text)
    return text


def fw_refs_ok(text):
    for kind, name in re.findall(r'@android:(\w+)/(\w+)', text):
        if not known(kind, name):
            return False
    for name in re.findall(r'\?android:attr/(\w+)', text):
        if not known('attr', name):
            return False
    return True


macros = {}
for lib in sorted(os.listdir(root)):
    for f in glob.glob(os.path.join(root, lib, 'res', 'values*', '*.xml')):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
for _ in range(3):  # macros that name macros
    macros = {k: re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}

for lib in sorted(os.listdir(root)):
    res = os.path.join(root, lib, 'res')
    if not os.path.isdir(res):
        continue
    for folder in sorted(os.listdir(res)):
        path = os.path.join(res, folder)
        v = re.search(r'-v(\d+)', folder)
        if v and int(v.group(1)) >= 30:
            subprocess.run(['rm', '-rf', path])
            continue
        for f in os.listdir(path):
            p = os.path.join(path, f)
            if not f.endswith('.xml'):
                continue
            text = open(p, encoding='utf-8').read()
            new = unmacro(fix_values(text) if folder.startswith('values') else fix_xml(text))
            if not fw_refs_ok(new):
                if folder.startswith('values'):
                    new = re.sub(r'\s*<item name="[^"]+"[^>]*>[^<]*@android:\w+/\w+[^<]*</item>',
                                 lambda m: m.group(0) if fw_refs_ok(m.group(0)) else '', new)
                else:
                    os.remove(p)
                    continue
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)
