// Stands in for NoHttp's Response (obfuscated name j).
package com.yanzhenjie.a.g;

public class j<T> {
    private final T body;

    j(T body) {
        this.body = body;
    }

    /** The body: text for a string request, a decoded Bitmap for an image request, null after a failure. */
    public T b() {
        return body;
    }
}
