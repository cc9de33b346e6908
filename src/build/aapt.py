#!/usr/bin/env python3
"""Build step run by exec-maven-plugin (generate-sources) from the project directory:
1. classes.jar + libs/*.jar of target/aar/main/*.aar -> target/classes (target/aar/test/*.aar -> target/test-classes)
2. res/ of each main AAR -> target/aapt/res/<aar>/, rewritten so that Debian's aapt (framework-res API 29) takes it
3. aapt -> target/app.ap_ + R.java of the app; an R.java per library package from the AAR's R.txt, with the app's ids
4. target/test-classes/com/android/tools/test_config.properties, which tells Robolectric where all that is
5. target/generated-sources/app: links to the sources of src/main/java that pending.txt does not list
"""
import collections, glob, io, os, re, shutil, subprocess, sys, zipfile

FW = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST, RES, ASSETS = 'src/main/AndroidManifest.xml', 'src/main/res', 'src/main/assets'
T = os.path.abspath('target')
GEN = f'{T}/generated-sources/r'
APP_PKG = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
if not (shutil.which('aapt') and os.path.exists(FW)): sys.exit('needs: apt-get install -y aapt android-framework-res')
# public resources of the framework we compile against (API 29): android:attr/lStar (API 31) is not one of them
FW_RES = set(re.findall(r'spec resource 0x\w+ android:(\w+/[\w.]+): flags=0x4',
                        subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout))


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or re.fullmatch(r'libs/[^/]+\.jar', name):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for e in jar.namelist():
                        if not e.endswith('/') and e != 'META-INF/MANIFEST.MF' and not e.endswith('module-info.class'):
                            jar.extract(e, dest)


def sanitize(text, macros, shims):
    """Rewrite one resource XML so that aapt1 accepts it."""
    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)  # <macro>: inline its value
    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)  # short form of AGP 8
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', text)  # no re-typing android attrs
    unknown = lambda name: 'attr/' + name not in FW_RES

    def styleable_attr(m):  # keeps the R.styleable.X_android_lStar field the library code reads
        if not unknown(m.group(1)): return m.group(0)
        shims.add(m.group(1))
        return f'<attr name="android_{m.group(1)}"/>'
    text = re.sub(r'<attr name="android:(\w+)"\s*/>', styleable_attr, text)
    text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    return re.sub(r'@android:color/(\w+)', lambda m: m.group(0) if 'color/' + m.group(1) in FW_RES else '#ff808080', text)


def symbols(text):  # R.txt lines: "int attr foo 0x7f040001", "int[] styleable Foo { 0x7f040001 }", "int styleable Foo_bar 0"
    return {(t, n): (jt, v) for jt, t, n, v in re.findall(r'^(int(?:\[\])?) (\w+) (\w+) (.*)$', text, re.M)}


def write_r(pkg, syms, ids):
    by_type, missing = collections.defaultdict(list), 0
    for (t, n), (jt, _) in sorted(syms.items()):
        v = ids.get((t, n), (jt, '0' if jt == 'int' else '{}'))[1]
        missing += (t, n) not in ids
        by_type[t].append(f'    public static final {jt} {n} = {v};')
    out = f'{GEN}/{pkg.replace(".", "/")}/R.java'
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, 'w').write(f'package {pkg};\n\npublic final class R {{\n' + ''.join(
        f'  public static final class {t} {{\n' + '\n'.join(lines) + '\n  }\n' for t, lines in by_type.items()) + '}\n')
    return missing


def link_sources():
    pending = {l.strip() for l in open('pending.txt') if l.strip()}
    for root, _, names in os.walk('src/main/java'):
        for n in names:
            rel = os.path.relpath(os.path.join(root, n), 'src/main/java')
            if rel not in pending:
                os.makedirs(os.path.dirname(f'{T}/generated-sources/app/{rel}'), exist_ok=True)
                os.symlink(os.path.abspath(os.path.join(root, n)), f'{T}/generated-sources/app/{rel}')


def main():
    for d in ('aapt', 'generated-sources/r', 'generated-sources/app'): shutil.rmtree(f'{T}/{d}', ignore_errors=True)
    link_sources()
    os.makedirs(GEN)
    res_dirs, lib_syms, shims = [], collections.defaultdict(dict), set()
    for aar in sorted(glob.glob(f'{T}/aar/test/*.aar')):  # Robolectric needs no resources of test AARs
        unpack_classes(aar, f'{T}/test-classes')
    for aar in sorted(glob.glob(f'{T}/aar/main/*.aar')):
        unpack_classes(aar, f'{T}/classes')
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            if 'R.txt' in z.namelist(): lib_syms[pkg].update(symbols(z.read('R.txt').decode()))
            files = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')
                     and int((re.search(r'-v(\d+)/', n) or [0, 0])[1]) <= 29]  # drop res/*-v30/ and up
            xml = {n: z.read(n).decode('utf-8') for n in files if n.endswith('.xml')}
            macros = dict(m for t in xml.values() for m in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
            for n in files:
                out = f'{T}/aapt/res/{name}/{n[4:]}'
                os.makedirs(os.path.dirname(out), exist_ok=True)
                if n not in xml:
                    open(out, 'wb').write(z.read(n))
                    continue
                text = sanitize(xml[n], macros, shims)
                if not n.startswith('res/values'): text = text.replace('"@id/', '"@+id/')  # aapt1: define before use
                open(out, 'w', encoding='utf-8').write(text)
        if files: res_dirs.append(f'{T}/aapt/res/{name}')
    shim_dir = f'{T}/aapt/res/zz-shims'
    os.makedirs(f'{shim_dir}/values')
    open(f'{shim_dir}/values/shims.xml', 'w').write('<resources>\n' + ''.join(
        f'  <attr name="android_{a}" format="reference|string|color|dimension|boolean|integer|float"/>\n'
        for a in sorted(shims)) + '</resources>\n')

    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-I', FW, '-M', MANIFEST, '-F', f'{T}/app.ap_',
           '-m', '-J', GEN, '--output-text-symbols', f'{T}/aapt', '-S', RES]  # for duplicates the first -S wins
    for d in res_dirs + [shim_dir]: cmd += ['-S', d]
    if os.path.isdir(ASSETS): cmd += ['-A', ASSETS]
    if subprocess.run(cmd).returncode: sys.exit('aapt failed')
    ids = symbols(open(f'{T}/aapt/R.txt').read())
    lib_syms.pop(APP_PKG, None)
    missing = sum(write_r(pkg, syms, ids) for pkg, syms in lib_syms.items())
    print(f'aapt.py: {len(res_dirs)} resource dirs, R.java for {len(lib_syms)} library packages '
          f'({missing} symbols not in the app resource table set to 0)')

    cfg = f'{T}/test-classes/com/android/tools/test_config.properties'
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    open(cfg, 'w').write(f'android_merged_manifest={os.path.abspath(MANIFEST)}\n'
                         f'android_resource_apk={T}/app.ap_\n'
                         f'android_merged_assets={os.path.abspath(ASSETS)}\n'
                         f'android_custom_package={APP_PKG}\n')


main()
