// Stands in for Glide's Target: what a load is for (no member is called).
package com.bumptech.glide.request.target;

public interface Target {
}
