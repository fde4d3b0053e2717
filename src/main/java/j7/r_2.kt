package j7

class r_2(
    request: p0_2,
    factory: r6.d_2,
    converter: l_2,
    @JvmField val d: g,
    @JvmField val e: Boolean
) : s_2(request, factory, converter) {

    override fun a(call: z_2, args: Array<Any?>): Any? {
        val adaptedCall = d.h(call) as e
        // The last argument is always the continuation.
        val continuation = args[args.size - 1] as g5.c

        try {
            // e selects x0_2.c over x0_2.b.
            if (e) {
                return x0_2.c(adaptedCall, continuation)
            }
            return x0_2.b(adaptedCall, continuation)
        } catch (error: VirtualMachineError) {
            throw error
        } catch (error: ThreadDeath) {
            throw error
        } catch (error: LinkageError) {
            throw error
        } catch (error: Throwable) {
            return x0_2.q(error, continuation)
        }
    }
}
