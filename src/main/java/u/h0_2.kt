package u

/** The bitmap pool of app.receivers.o_2 as a second library interface names it; no members of its own. */
interface h0_2
