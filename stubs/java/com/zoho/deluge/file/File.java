// Stand-in for the script engine's file value: a name and its content.
package com.zoho.deluge.file;

import java.io.InputStream;

public class File {

    private final String fileName;
    private final InputStream stream;

    public File(String fileName, InputStream stream) {
        this.fileName = fileName;
        this.stream = stream;
    }

    public String getFileName() {
        return fileName;
    }

    public InputStream getStream() {
        return stream;
    }
}
