// Stands in for NoHttp's RequestMethod (obfuscated name q).
package com.yanzhenjie.a;

public enum q {
    POST
}
