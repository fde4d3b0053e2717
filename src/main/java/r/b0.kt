package r

/** A loader that hands its models on to [loader]; [kind] says which form it is. */
class b0(val loader: r_2, val kind: Int) : r_2
