// Stands in for NoHttp's OnResponseListener (obfuscated name e); all calls arrive on the main thread.
package com.yanzhenjie.a.g;

public interface e<T> {
    /** onStart */
    void a(int what);

    /** onSucceed */
    void a(int what, j<T> response);

    /** onFailed */
    void b(int what, j<T> response);

    /** onFinish */
    void b(int what);
}
