package com.selsatra.model.base;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request options kept by {@link GlideRequests}.
 */
public final class GlideOptions extends RequestOptions {
}
