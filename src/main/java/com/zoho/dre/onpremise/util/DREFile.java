package com.zoho.dre.onpremise.util;

import java.io.InputStream;

/**
 * A file to send as a request body: its name and its content.
 */
public class DREFile {

	private final String fileName;

	private final InputStream fileStream;

	public DREFile(String fileName, InputStream fileStream) {
		this.fileName = fileName;
		this.fileStream = fileStream;
	}

	public String getFileName() {
		return fileName;
	}

	public InputStream getFileStream() {
		return fileStream;
	}
}
