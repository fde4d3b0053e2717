/*
 * Formats an HTTP status line as protocol, code and reason, each separated by one space, for
 * example "HTTP/1.1 404 Not Found".
 */
package app.http

import okhttp3.Protocol

class StatusLine(val protocol: Protocol, val code: Int, val reasonPhrase: String?) {

    override fun toString(): String {
        return StringBuilder().run {
            // Every protocol except HTTP_1_0 is written as HTTP/1.1, including HTTP/2.
            if (protocol != Protocol.HTTP_1_0) {
                append("HTTP/1.1")
            } else {
                append("HTTP/1.0")
            }
            append(' ').append(code).append(' ').append(reasonPhrase)
            toString()
        }
    }
}
