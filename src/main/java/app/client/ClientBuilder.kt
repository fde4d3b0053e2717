package app.client

typealias ClientBuilder = com.google.android.gms.common.api.Api.AbstractClientBuilder<*, *>
