#!/usr/bin/env python3
"""Usage: unpack_aars.py TARGET [AARS_DIR CLASSES_DIR]
Unpacks each AAR in TARGET/aars: its res/, R.txt and manifest to TARGET/aar/NAME/,
its classes.jar into TARGET/classes (Maven puts no AAR on a class path).
An apklib brings its res/ and src/ (compiled with the main code) the same way."""
import io, os, sys, zipfile

target = sys.argv[1]
aars = os.path.join(target, sys.argv[2] if len(sys.argv) > 2 else "aars")
classes = os.path.join(target, sys.argv[3] if len(sys.argv) > 3 else "classes")
os.makedirs(classes, exist_ok=True)
for aar in sorted(os.listdir(aars)):
    if not aar.endswith((".aar", ".apklib")):
        continue
    name = aar.rsplit(".", 1)[0]
    dest = os.path.join(target, "aar", name)
    stamp = os.path.join(dest, ".unpacked-" + os.path.basename(classes))
    if os.path.exists(stamp):
        continue
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        for entry in z.namelist():
            if entry.startswith(("res/", "src/")) or entry in ("R.txt", "AndroidManifest.xml"):
                z.extract(entry, dest)
        if "classes.jar" in z.namelist():
            with zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) as jar:
                for entry in jar.namelist():
                    if not entry.startswith("META-INF/"):
                        jar.extract(entry, classes)
    os.makedirs(dest, exist_ok=True)
    open(stamp, "w").close()
