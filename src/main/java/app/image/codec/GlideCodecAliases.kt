package app.image.codec

import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options

/* The app's names for Glide's encoding types. */

/** Writes a resource to a file for Glide's disk cache (Glide's Encoder). */
typealias FileEncoder = Encoder<Any>

/** Adds an option's value to a disk cache key (Glide's Option.CacheKeyUpdater). */
typealias DiskKeyUpdater = Option.CacheKeyUpdater<Any>

/** The options a load is encoded with (Glide's Options). */
typealias EncodeOptions = Options
