// Stands in for Glide's RequestListener; calls arrive on the main thread.
package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface RequestListener {
    /** Returns true when it has handled the failure itself. */
    boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource);

    /** Returns true when it has put the resource in place itself. */
    boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource);
}
