#!/usr/bin/env python3
"""Swaps the resource type ids 0x01 and 0x04 of package 0x7f in a packaged resource file (resources.ap_)
and in generated R.java text, and reads a packaged resource table back for checks.

Why: the app's id tables put anim at type 0x01, but aapt aborts ("First type is not attr!") unless attr
is type 0x01. So res/values/public.xml pins anim at 0x04, aapt puts attr at 0x01, and this swaps them.
Swapped in resources.arsc: the type-string pool order, the typeSpec/type chunk ids (chunks re-sorted by id),
every reference/attribute value, bag key and bag parent. In each compiled XML: the resource map and every
attribute and CDATA typed value. In R.java: every 0x7f01xxxx / 0x7f04xxxx literal.
Usage as a script: ressw.py APK [R.java ...]   (rewrites the files in place)
"""
import struct, sys, zipfile

A, B = 0x01, 0x04
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # Res_value: REFERENCE, ATTRIBUTE, DYNAMIC_REFERENCE, DYNAMIC_ATTRIBUTE


def swap_id(x):
    if x >> 24 == 0x7f and (x >> 16) & 0xff in (A, B):
        return x ^ ((A ^ B) << 16)
    return x


def _swap_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))


def _swap_value(buf, off):
    """Res_value at off: u16 size, u8 res0, u8 dataType, u32 data."""
    if buf[off + 3] in REF_TYPES:
        _swap_u32(buf, off + 4)


def _chunks(buf, start, end):
    """Yields (offset, type, headerSize, size) of the chunks laid end to end in buf[start:end]."""
    while start < end:
        typ, hsize, size = struct.unpack_from('<HHI', buf, start)
        if size < 8 or start + size > end:
            raise ValueError('bad chunk at %d' % start)
        yield start, typ, hsize, size
        start += size


def _patch_type_chunk(buf, off, hsize):
    tid, flags, _, count, entries_start = struct.unpack_from('<BBHII', buf, off + 8)
    if flags & 0x01:
        raise ValueError('sparse type chunk not supported')
    buf[off + 8] = swap_id(0x7f000000 | tid << 16) >> 16 & 0xff
    for i in range(count):
        eo = struct.unpack_from('<I', buf, off + hsize + 4 * i)[0]
        if eo == 0xffffffff:
            continue
        e = off + entries_start + eo
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:  # FLAG_COMPLEX: ResTable_map_entry (parent, count) then ResTable_map[count]
            _swap_u32(buf, e + 8)
            n = struct.unpack_from('<I', buf, e + 12)[0]
            for m in range(n):
                mo = e + esize + 12 * m
                _swap_u32(buf, mo)          # bag key (an attr id)
                _swap_value(buf, mo + 4)
        else:
            _swap_value(buf, e + esize)


def swap_arsc(data):
    buf = bytearray(data)
    _, hsize, size, _ = struct.unpack_from('<HHII', buf, 0)
    for off, typ, phs, psize in _chunks(buf, hsize, size):
        if typ != 0x0200:
            continue
        pkg_id, = struct.unpack_from('<I', buf, off + 8)
        if pkg_id != 0x7f:
            continue
        type_strings, = struct.unpack_from('<I', buf, off + 268)
        pool = off + type_strings                  # swap strings 0 and 3 ("attr" <-> "anim") by their offsets
        _, shs, _, count, _, flags = struct.unpack_from('<HHIIII', buf, pool)
        o = pool + shs
        s0, s3 = struct.unpack_from('<I', buf, o)[0], struct.unpack_from('<I', buf, o + 12)[0]
        struct.pack_into('<I', buf, o, s3)
        struct.pack_into('<I', buf, o + 12, s0)
        struct.pack_into('<I', buf, pool + 16, flags & ~0x1)  # no longer sorted
        head, groups, seen_type = [], {}, False
        for c, ctyp, chs, csize in _chunks(buf, off + phs, off + psize):
            if ctyp == 0x0201:
                _patch_type_chunk(buf, c, chs)
            elif ctyp == 0x0202:
                buf[c + 8] = swap_id(0x7f000000 | buf[c + 8] << 16) >> 16 & 0xff
            if ctyp in (0x0201, 0x0202):
                seen_type = True
                groups.setdefault(buf[c + 8], []).append(bytes(buf[c:c + csize]))
            elif seen_type:
                raise ValueError('chunk 0x%x after the type chunks' % ctyp)
            else:
                head.append(bytes(buf[c:c + csize]))
        body = b''.join(head) + b''.join(b''.join(groups[t]) for t in sorted(groups))
        buf[off + phs:off + psize] = body          # same length: only the order of the type chunks changes
    return bytes(buf)


def swap_xml(data):
    buf = bytearray(data)
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for off, typ, chs, csize in _chunks(buf, hsize, size):
        if typ == 0x0180:                           # resource map: attribute-name ids
            for p in range(off + chs, off + csize, 4):
                _swap_u32(buf, p)
        elif typ == 0x0102:                         # start element: ResXMLTree_attrExt, then attributes
            ext = off + chs
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                _swap_value(buf, ext + astart + i * asize + 12)
        elif typ == 0x0104:                         # CDATA: data ref, then Res_value
            _swap_value(buf, off + chs + 4)
    return bytes(buf)


def is_compiled_xml(name, data):
    return data[:4] == b'\x03\x00\x08\x00' and not name.startswith('res/raw')


def swap_apk(path):
    """Rewrites the zip in place, entries in the same order, with fixed times (deterministic output)."""
    with zipfile.ZipFile(path) as z:
        items = [(i, z.read(i)) for i in z.infolist()]
    with zipfile.ZipFile(path, 'w') as out:
        for info, data in items:
            if info.filename == 'resources.arsc':
                data = swap_arsc(data)
            elif is_compiled_xml(info.filename, data):
                data = swap_xml(data)
            zi = zipfile.ZipInfo(info.filename, (1980, 1, 1, 0, 0, 0))
            zi.compress_type = info.compress_type
            zi.external_attr = 0o644 << 16
            out.writestr(zi, data)


def swap_java(text):
    """aapt writes every id in R.java as 0x7fTTEEEE (lower case), so plain replacing is enough."""
    return text.replace('0x7f01', '0x7f__').replace('0x7f04', '0x7f01').replace('0x7f__', '0x7f04')


def _pool_strings(buf, pool):
    _, hs, _, count, _, flags, sstart = struct.unpack_from('<HHIIIII', buf, pool)
    utf8, out = flags & 0x100, []
    for i in range(count):
        p = pool + sstart + struct.unpack_from('<I', buf, pool + hs + 4 * i)[0]
        if utf8:
            p += 2 if buf[p] & 0x80 else 1          # length in UTF-16 units
            n = buf[p]
            if n & 0x80:
                n, p = (n & 0x7f) << 8 | buf[p + 1], p + 2
            else:
                p += 1
            out.append(bytes(buf[p:p + n]).decode('utf-8'))
        else:
            n = struct.unpack_from('<H', buf, p)[0]
            if n & 0x8000:
                n, p = (n & 0x7fff) << 16 | struct.unpack_from('<H', buf, p + 2)[0], p + 4
            else:
                p += 2
            out.append(bytes(buf[p:p + 2 * n]).decode('utf-16-le'))
    return out


def read_table(data):
    """{(type, name): id} of the entries of package 0x7f in a resources.arsc."""
    buf, ids = bytes(data), {}
    _, hsize, size, _ = struct.unpack_from('<HHII', buf, 0)
    for off, typ, phs, psize in _chunks(buf, hsize, size):
        if typ != 0x0200 or struct.unpack_from('<I', buf, off + 8)[0] != 0x7f:
            continue
        types = _pool_strings(buf, off + struct.unpack_from('<I', buf, off + 268)[0])
        keys = _pool_strings(buf, off + struct.unpack_from('<I', buf, off + 276)[0])
        for c, ctyp, chs, csize in _chunks(buf, off + phs, off + psize):
            if ctyp != 0x0201:
                continue
            tid, _, _, count, estart = struct.unpack_from('<BBHII', buf, c + 8)
            for i in range(count):
                eo = struct.unpack_from('<I', buf, c + chs + 4 * i)[0]
                if eo != 0xffffffff:
                    key = struct.unpack_from('<I', buf, c + estart + eo + 4)[0]
                    ids[(types[tid - 1], keys[key])] = 0x7f000000 | tid << 16 | i
    return ids


if __name__ == '__main__':
    swap_apk(sys.argv[1])
    for f in sys.argv[2:]:
        with open(f, encoding='utf-8') as fh:
            text = fh.read()
        with open(f, 'w', encoding='utf-8') as fh:
            fh.write(swap_java(text))
