// Stand-in for xUtils 2 (written from the app's calls): form fields and files of a request.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {
    private final List<String> names = new ArrayList<>();
    /** String or File, parallel to names. */
    private final List<Object> values = new ArrayList<>();
    private final String boundary = "xutils" + UUID.randomUUID().toString().replace("-", "");

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
    }

    boolean hasFile() {
        return values.stream().anyMatch(v -> v instanceof File);
    }

    /** multipart/form-data when a file was added, else a urlencoded form. */
    String contentType() {
        return hasFile() ? "multipart/form-data; boundary=" + boundary : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The fields as "a=1&b=2" (for a GET, this goes in the query string). */
    String urlEncoded() throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(names.get(i), "UTF-8"));
            if (values.get(i) != null) form.append('=').append(URLEncoder.encode(String.valueOf(values.get(i)), "UTF-8"));
        }
        return form.toString();
    }

    byte[] body() throws IOException {
        if (!hasFile()) return urlEncoded().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(names.get(i)).append('"');
            if (value instanceof File) {
                head.append("; filename=\"").append(((File) value).getName()).append("\"\r\nContent-Type: application/octet-stream");
            } else {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8");
            }
            out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
            // Each file is read whole into memory here, unlike xUtils, whose multipart entity
            // streams it while sending.
            out.write(value instanceof File ? Files.readAllBytes(((File) value).toPath())
                    : (value == null ? "" : value.toString()).getBytes(StandardCharsets.UTF_8));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }
}
