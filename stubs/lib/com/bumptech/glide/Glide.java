// Stands in for Glide: with(..).load(url) is one image request, fetched over HTTP (through the api.server
// setting), decoded with BitmapFactory and delivered on the main thread, into(ImageView) or submit() to load only.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.yanzhenjie.a.Redirect;

import java.io.IOException;
import java.net.HttpURLConnection;

public class Glide implements Target {
    private final Context context;
    private String url;
    private RequestListener listener;
    private ImageView view;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    /**
     * Unlike Glide, the load is not bound to the fragment's lifecycle, so its result is still
     * delivered after the fragment is gone.
     */
    public static Glide with(Fragment fragment) {
        return new Glide(fragment.getActivity());
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Glide listener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        this.view = view;
        submit();
    }

    /** Starts the load. */
    public void submit() {
        Handler main = new Handler(Looper.getMainLooper());
        // Each load fetches afresh on a new thread, with no memory or disk cache and no
        // downsampling to the view's size, unlike Glide.
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception cause = null;
            try {
                HttpURLConnection c = Redirect.open(url);
                try {
                    if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode());
                    bitmap = BitmapFactory.decodeStream(c.getInputStream());
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                cause = e;
            }
            Bitmap loaded = bitmap;
            GlideException failure = loaded == null ? new GlideException("Failed to load " + url, cause) : null;
            main.post(() -> deliver(loaded, failure));
        }).start();
    }

    private void deliver(Bitmap bitmap, GlideException failure) {
        if (failure != null) {
            if (listener != null) listener.onLoadFailed(failure, url, this, true);
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        boolean handled = listener != null && listener.onResourceReady(drawable, url, this, DataSource.REMOTE, true);
        if (!handled && view != null) view.setImageDrawable(drawable);
    }
}
