package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the groupware server: Resource.do getIcons, as common.data.icon.IconResourceClient
 * calls it. Each repeated field icon = "id:ICON,width:W,height:H" asks for one service icon; the
 * reply holds icons/icon (id, width, height, encoding = content type; text = base64 image). The
 * icon is drawn here: a W x H PNG filled with the service's colour. Unknown ids are left out.
 */
public class ResourceHandler implements ActionHandler {

    public static final String ACTION_FILE = "Resource.do";
    private static final int MAX_EDGE = 1024;

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if (!"getIcons".equals(action)) {
            return null;
        }
        Session session;
        try {
            session = req.session();
        } catch (ActionFailure failure) {
            // The client reads the icons element whatever the code (IconResourceClient
            // convertToResourceList), so an error reply carries an empty one.
            ActionReply reply = failure.toReply();
            reply.add("icons");
            return reply;
        }
        ActionReply reply = req.successFor(session);
        XmlNode icons = reply.add("icons");
        for (String line : req.params("icon")) {
            String id = null;
            int width = 0;
            int height = 0;
            for (String part : line.split(",")) {
                int colon = part.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = part.substring(0, colon).trim();
                String value = part.substring(colon + 1).trim();
                if ("id".equals(key)) {
                    id = value;
                } else if ("width".equals(key)) {
                    width = ServiceHandler.parseInt(value, 0);
                } else if ("height".equals(key)) {
                    height = ServiceHandler.parseInt(value, 0);
                }
            }
            Integer color = iconColor(req.store(), id);
            if (color == null || width <= 0 || height <= 0 || width > MAX_EDGE || height > MAX_EDGE) {
                continue;
            }
            icons.add("icon").attr("id", id).attr("width", width).attr("height", height)
                    .attr("encoding", "image/png")
                    .text(Base64.getEncoder().encodeToString(solidPng(width, height, color)));
        }
        return reply;
    }

    private static Integer iconColor(Store store, String iconId) {
        if (iconId == null) {
            return null;
        }
        synchronized (store) {
            for (Service s : store.services()) {
                if (iconId.equals(s.iconId)) {
                    return s.iconColor;
                }
            }
        }
        return null;
    }

    /** A PNG of one colour (8-bit RGB, no interlace). */
    static byte[] solidPng(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                deflate.write(row);
            }
            deflate.close();

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            out.flush();
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
