package app.image.pool

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

/** The pool of reusable byte arrays (Glide's ArrayPool). */
typealias BufferPool = ArrayPool
