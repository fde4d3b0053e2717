package r

/** Looks up the loader from one model class to one data class (c). */
interface z_2 {
    fun c(model: Class<*>, data: Class<*>): r_2
}
