// Stand-in for the work engine's HTTP request settings: methods, body types and response types.
package com.zoho.workengine.services.integration;

public class DoHttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS;

        public static boolean isEntityEnclosingMethod(HttpMethod method) {
            return method == POST || method == PUT || method == PATCH;
        }
    }

    public enum BodyType {
        MULTIPARTFORMDATA("multipart/form-data"),
        FORMURLENCODED("application/x-www-form-urlencoded"),
        BINARY("application/octet-stream");

        private final String contentType;

        BodyType(String contentType) {
            this.contentType = contentType;
        }

        public String getContentType() {
            return contentType;
        }
    }

    public enum ResponseType {
        DEFAULT
    }
}
