#!/usr/bin/env python3
"""Usage: resources.py BASEDIR TARGET FRAMEWORK_RES_APK
Compiles the resources: src/main/res (first, it wins) and each library res/ unpacked under TARGET/aar/ go
through aapt into TARGET/resources.ap_ and the R classes under TARGET/generated-sources/r (one R per app
package and per library package). build/ressw.py then swaps types 0x01/0x04 (anim <-> attr, see there).
Every pinned id of the id tables under src/main/java must equal the packaged id and R: else the build fails.
Then runs build/gen_tables.py (if present) on the R sources, and writes com/android/tools/test_config.properties
into TARGET/classes, which tells Robolectric where the packaged resources and the manifest are.
aapt and the rest are skipped while no input changed since the last run (TARGET/resources.stamp).
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

sys.dont_write_bytecode = True
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import ressw

base, target, framework = (os.path.abspath(a) for a in sys.argv[1:4])
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
app_res = os.path.join(base, 'src/main/res')
app_assets = os.path.join(base, 'src/main/assets')
java = os.path.join(base, 'src/main/java')
gen = os.path.join(target, 'generated-sources/r')
apk = os.path.join(target, 'resources.ap_')
gen_tables = os.path.join(base, 'build/gen_tables.py')

# R classes the code reads (build-notes 6.5); the manifest package gives jp.selrerex.android
APP_PACKAGES = ['jp.selrerex.resources', 'jp.selrerex.android.renew', 'jp.selrerex.android.renew.mail',
                'jp.selrerex.android.renew.task', 'jp.selrerex.android.renew.localfiles',
                'jp.selrerex.android.renew.addressbook', 'jp.selrerex.android.renew.smartbrowser',
                'jp.selrerex.common.resources', 'jp.selrerex.library.resources', 'jp.selrerex.android.app.onedertalk',
                'github.ankushsachdeva.emojicon', 'jp.selrerex.android.widget',
                'jp.selrerex.msteam.presentation.ui.chattimeline', 'jp.selrerex.msteam.presentation.ui.threadreplychat']

# The id tables (build-notes 6.1), relative to src/main/java; their type is the type byte of their values
TABLES = '''android/support/v7/d/c android/support/v7/d/d com/app/res/LayoutIds jp/selrerex/android/renew/AnimResources
jp/selrerex/android/renew/ArrayResources jp/selrerex/android/renew/DimenResources jp/selrerex/android/renew/IntegerResources
jp/selrerex/android/renew/JodaTimeStringIds jp/selrerex/android/renew/LayoutResourceIds jp/selrerex/android/renew/MiscResourceIds
jp/selrerex/android/renew/addressbook/DimenResources jp/selrerex/android/renew/addressbook/LayoutResources
jp/selrerex/android/renew/addressbook/MenuResources jp/selrerex/android/renew/core/DimenIds jp/selrerex/android/renew/core/LayoutIds
jp/selrerex/android/renew/localfiles/AttrIds jp/selrerex/android/renew/localfiles/LayoutIds jp/selrerex/android/renew/mail/ArrayResourceIds
jp/selrerex/android/renew/mail/DimenResourceIds jp/selrerex/android/renew/mail/LayoutRes2 jp/selrerex/android/renew/memo/DimenResourceIds
jp/selrerex/android/renew/memo/MemoAnimRes jp/selrerex/android/renew/memo/MemoColorRes jp/selrerex/android/renew/memo/MemoResourceIds
jp/selrerex/android/renew/task/DimenIds jp/selrerex/android/renew/task/LayoutResources jp/selrerex/android/renew/task/ResourceIds
jp/selrerex/android/res/AnimRes jp/selrerex/android/res/ArrayRes jp/selrerex/android/res/DimenRes jp/selrerex/android/res/LayoutIds
jp/selrerex/android/res/MenuIds jp/selrerex/android/res/SoundIds jp/selrerex/resources/AnimationResourceIds
jp/selrerex/resources/ArrayResourceIds jp/selrerex/resources/BooleanResourceIds jp/selrerex/resources/DimenResources
jp/selrerex/resources/LayoutIds jp/selrerex/resources/RawResourceIds jp/selrerex/resources/XmlResources
jp/selrerex/resources2/ArrayResources jp/selrerex/resources2/LayoutIds jp/selrerex/resources2/ResourceAnim'''.split()
TYPE_NAMES = {0x01: 'anim', 0x03: 'array', 0x05: 'bool', 0x07: 'dimen', 0x08: 'drawable', 0x0a: 'integer',
              0x0c: 'layout', 0x0d: 'menu', 0x0e: 'plurals', 0x0f: 'raw', 0x13: 'xml'}


def lib_res_dirs():
    """{package: res dir} of the unpacked libraries that bring resources, from each one's manifest."""
    out, aar = {}, os.path.join(target, 'aar')
    for name in sorted(os.listdir(aar)):
        res = os.path.join(aar, name, 'res')
        if os.path.isdir(res) and os.listdir(res):
            with open(os.path.join(aar, name, 'AndroidManifest.xml'), encoding='utf-8') as f:
                out[re.search(r'package="([^"]+)"', f.read()).group(1)] = res
    return out


def stamp(paths):
    h = hashlib.sha256()
    for p in paths:
        files = [p] if os.path.isfile(p) else sorted(os.path.join(d, f) for d, _, fs in os.walk(p) for f in fs
                                                     if '__pycache__' not in d)
        for f in files:
            st = os.stat(f)
            h.update(('%s %d %d\n' % (f, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


def pinned_ids():
    """{(type, name): id} from the tables: `static final int x = 0x7f...;` (or decimal), also set in static {}."""
    ids = {}
    for t in TABLES:
        with open(os.path.join(java, t + '.java'), encoding='utf-8') as f:
            src = re.sub(r'//[^\n]*', '', re.sub(r'/\*.*?\*/', '', f.read(), flags=re.S))
        for name, value in re.findall(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', src):
            v = int(value, 0)
            ids[(TYPE_NAMES[v >> 16 & 0xff], name)] = v
    return ids


# Two layouts no table names, read through jp.selrerex.android.widget.R; pinned in the table's gaps (build-notes 6.1)
GAP_LAYOUTS = {('layout', 'layout_collapsed_notification'): 0x7f0c016d, ('layout', 'layout_expanded_notification'): 0x7f0c0179}


def r_ids(path):
    ids = {}
    with open(path, encoding='utf-8') as f:
        for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', f.read(), flags=re.S):
            for name, value in re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', body):
                ids[(cls, name)] = int(value, 16)
    return ids


def check(table, rjava):
    pinned = pinned_ids()
    if len(pinned) != 1957:
        sys.exit('resources.py: expected 1957 pinned names in the tables, found %d' % len(pinned))
    pinned.update(GAP_LAYOUTS)
    bad = ['%s/%s: table 0x%08x, packaged %s, R %s' % (t, n, v, hex(table.get((t, n), 0)), hex(rjava.get((t, n), 0)))
           for (t, n), v in sorted(pinned.items()) if table.get((t, n)) != v or rjava.get((t, n)) != v]
    if bad:
        sys.exit('resources.py: %d pinned ids differ:\n  %s' % (len(bad), '\n  '.join(bad[:50])))
    print('resources.py: the %d pinned ids (1957 of the tables + 2 gap layouts) match' % len(pinned))


def build(libs):
    work = os.path.join(target, 'res-work')
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, 'r'))
    cmd = ['aapt', 'package', '-f', '-m', '-M', manifest, '-S', app_res]
    for package in sorted(libs):
        cmd += ['-S', libs[package]]
    if os.path.isdir(app_assets):
        cmd += ['-A', app_assets]
    cmd += ['--auto-add-overlay', '-I', framework, '--extra-packages', ':'.join(APP_PACKAGES + sorted(libs)),
            '-J', os.path.join(work, 'r'), '-F', os.path.join(work, 'resources.ap_')]
    run = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    log = [l for l in run.stdout.splitlines() if 'INVALID TYPE CONFIG' not in l]
    if log:
        print('\n'.join(log))
    if run.returncode:
        sys.exit('resources.py: aapt failed (%d)' % run.returncode)
    ressw.swap_apk(os.path.join(work, 'resources.ap_'))
    for d, _, fs in os.walk(os.path.join(work, 'r')):
        for f in fs:
            p = os.path.join(d, f)
            with open(p, encoding='utf-8') as fh:
                text = ressw.swap_java(fh.read())
            with open(p, 'w', encoding='utf-8') as fh:
                fh.write(text)
    with zipfile.ZipFile(os.path.join(work, 'resources.ap_')) as z:
        table = ressw.read_table(z.read('resources.arsc'))
    check(table, r_ids(os.path.join(work, 'r/jp/selrerex/android/R.java')))
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(os.path.dirname(gen), exist_ok=True)
    os.replace(os.path.join(work, 'r'), gen)
    os.replace(os.path.join(work, 'resources.ap_'), apk)
    shutil.rmtree(work)
    if os.path.exists(gen_tables):
        if subprocess.run([sys.executable, gen_tables, gen]).returncode:
            sys.exit('resources.py: build/gen_tables.py failed')


def write_test_config():
    """Read by org.robolectric.internal.DefaultManifestFactory (Robolectric 4.18.1) from the class path."""
    path = os.path.join(target, 'classes/com/android/tools/test_config.properties')
    text = 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' % (manifest, apk)
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)


libs = lib_res_dirs()
here = os.path.dirname(os.path.abspath(__file__))
inputs = [manifest, app_res, app_assets, framework, here] + [libs[p] for p in sorted(libs)] + \
         [os.path.join(java, t + '.java') for t in TABLES]       # here: build/ (these scripts, gen_tables.py and its data)
stamp_file, digest = os.path.join(target, 'resources.stamp'), stamp(inputs)
if not (os.path.exists(stamp_file) and open(stamp_file).read() == digest and os.path.exists(apk) and os.path.isdir(gen)):
    if os.path.exists(stamp_file):
        os.remove(stamp_file)
    build(libs)
    with open(stamp_file, 'w') as f:
        f.write(digest)
else:
    print('resources.py: inputs unchanged, aapt skipped')
write_test_config()
