package r

/** Builds a loader (k) from the loaders known to [z_2]. */
interface s_2 {
    fun k(defs: z_2): r_2
}
