#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for.

unpack <target> [<aars> <classes>]: unpacks each AAR of target/aars; their classes (and bundled jars) go to target/classes,
    their resources and manifests stay in target/aar/<name>/; those with an R are listed with their packages in
    target/aar/libraries.txt.
drop-method <name> <descriptor> <class file>...: removes that method from each class file (a compile-time
    android.jar has no hidden API).
aapt <app target> <root> <libs target>: makes R.java for the app, the gallery and each library package with
    resources (Debian's aapt), the resource apk, and the test_config.properties that Robolectric reads.
"""
import os, re, shutil, struct, subprocess, sys, zipfile


def unpack(target, aars="aars", classes="classes"):
    aars, out, classes = os.path.join(target, aars), os.path.join(target, "aar"), os.path.join(target, classes)
    os.makedirs(classes, exist_ok=True)
    listing = []
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(out, name[:-4])
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        libdir = os.path.join(dest, "libs")
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.endswith(".class"):
                            z.extract(entry, classes)
        res = os.path.join(dest, "res")
        with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        rtxt = os.path.join(dest, "R.txt")
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            listing.append(res + "\t" + package)
    with open(os.path.join(out, "libraries.txt"), "w", encoding="utf-8") as f:
        f.write("\n".join(listing) + "\n")


def aapt(target, root, libs_target):
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    res_dirs = [os.path.join(root, "src", "main", "res"), os.path.join(root, "stubs", "res")]
    packages = ["com.mirera.gallery", "cn.finalteam.rxgalleryfinal"]
    with open(os.path.join(libs_target, "aar", "libraries.txt"), encoding="utf-8") as f:
        for line in f:
            if line.strip():
                res, package = line.rstrip("\n").split("\t")
                res_dirs.append(res)
                packages.append(package)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-J", gen, "-M", manifest]
    for res in res_dirs:
        if os.path.isdir(res):
            cmd += ["-S", res]
    cmd += ["--extra-packages", ":".join(dict.fromkeys(packages)),
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, "robolectric", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.mirera.shop4sclient\n"
                % (manifest, apk))


def drop_method(name, descriptor, path):
    with open(path, "rb") as f:
        data = f.read()
    pos, count, utf8 = 10, struct.unpack(">H", data[8:10])[0], {}
    index = 1
    while index < count:  # the constant pool
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            utf8[index] = data[pos + 3:pos + 3 + length].decode("utf-8", "replace")
            pos += 3 + length
        else:
            pos += {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5,
                    19: 3, 20: 3}[tag]
        index += 2 if tag in (5, 6) else 1
    interfaces = struct.unpack(">H", data[pos + 6:pos + 8])[0]
    pos += 8 + 2 * interfaces

    def member_end(at):
        attributes, at = struct.unpack(">H", data[at + 6:at + 8])[0], at + 8
        for _ in range(attributes):
            at += 6 + struct.unpack(">I", data[at + 2:at + 6])[0]
        return at

    fields, pos = struct.unpack(">H", data[pos:pos + 2])[0], pos + 2
    for _ in range(fields):
        pos = member_end(pos)
    methods_at = pos
    count = struct.unpack(">H", data[pos:pos + 2])[0]
    pos += 2
    kept, dropped = [], 0
    for _ in range(count):
        end = member_end(pos)
        name_index, descriptor_index = struct.unpack(">HH", data[pos + 2:pos + 6])
        if utf8.get(name_index) == name and utf8.get(descriptor_index) == descriptor:
            dropped += 1
        else:
            kept.append(data[pos:end])
        pos = end
    with open(path, "wb") as f:
        f.write(data[:methods_at] + struct.pack(">H", count - dropped) + b"".join(kept) + data[pos:])


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(*sys.argv[2:])
    elif sys.argv[1] == "drop-method":
        for path in sys.argv[4:]:
            drop_method(sys.argv[2], sys.argv[3], path)
    else:
        aapt(*sys.argv[2:5])
