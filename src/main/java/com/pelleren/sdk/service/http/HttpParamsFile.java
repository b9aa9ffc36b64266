/*
 * Collects the named files of a multipart upload. addPart appends a part and returns the same
 * object so calls chain, and HttpRequest.body sends each part under its key with the file's own
 * name.
 */
package com.pelleren.sdk.service.http;

import java.io.File;
import java.util.ArrayList;

/** File parts of a multipart request, in call order. */
public class HttpParamsFile {

    /**
     * Kept in insertion order, and repeated keys stay as separate parts.
     */
    ArrayList<FilePart> keyValueModels = new ArrayList<>();

    public HttpParamsFile addPart(String key, File file) {
        keyValueModels.add(new FilePart(key, file));
        return this;
    }

    public ArrayList<FilePart> getKeyValueModels() {
        return keyValueModels;
    }

    public static class FilePart {
        final String key;
        final File file;

        public FilePart(String key, File file) {
            this.key = key;
            this.file = file;
        }

        public String getKey() {
            return key;
        }

        public File getFile() {
            return file;
        }
    }
}
