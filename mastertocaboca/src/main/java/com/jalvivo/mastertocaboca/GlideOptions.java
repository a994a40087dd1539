package com.jalvivo.mastertocaboca;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type GlideRequests stores. It adds nothing to Glide's RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}
